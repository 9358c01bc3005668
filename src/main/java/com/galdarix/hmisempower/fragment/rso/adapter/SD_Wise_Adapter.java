/*
 * Builds an outer list of three fixed rows from item_sdwise_page2. Each row holds a header shown
 * only on the first row and a nested RecyclerView filled by a new SD_Category_Adapter. The
 * jSONArray set through filter only switches between that layout and item_empty, and none of its
 * values are bound.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

public class SD_Wise_Adapter extends RecyclerView.Adapter {

    Context context;
    JSONArray jSONArray;
    int size = 0;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    /**
     * Leaves jSONArray null, so all three rows use the data layout until filter supplies an empty
     * array.
     */
    public SD_Wise_Adapter() {
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdwise_page2, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder vh = (MyHolder) holder;

            // only the first row shows the header
            if (position == 0) {
                vh.ll_header.setVisibility(View.VISIBLE);
            } else {
                // Needed because holders are recycled: without resetting to GONE, a holder first
                // bound at position 0 would keep its header when reused for a later row.
                vh.ll_header.setVisibility(View.GONE);
            }

            // A new inner adapter is set on every bind, with its array null, so each nested list
            // shows five category rows and drops the adapter it had before.
            vh.rv_cat.setAdapter(new SD_Category_Adapter());
        }


    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 whatever the array holds.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    /**
     * Only changes which layout is chosen; notifyDataSetChanged rebinds every row and gives each a
     * new inner adapter.
     */
    public void filter(JSONArray data) {
        jSONArray = data;

        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_cat;
        LinearLayout ll_header;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            rv_cat = itemView.findViewById(R.id.rv_cat);

        }
    }


    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);

        }
    }


    public interface ISDListener {
        void onItemClick(String code, String name);
    }
}
