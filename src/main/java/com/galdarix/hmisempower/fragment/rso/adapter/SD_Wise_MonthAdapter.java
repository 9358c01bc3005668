/*
 * Supplies three fixed rows of the item_seg layout for the nested list inside each
 * SD_Wise_page3Adapter row. It binds no data: tv_header and rv_months are looked up but keep what
 * the layout defines. The jSONArray set through filter only chooses between item_seg and the
 * item_empty placeholder.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

public class SD_Wise_MonthAdapter extends RecyclerView.Adapter {

    Context context;
    JSONArray jSONArray;
    int size = 0;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    /**
     * Leaves jSONArray null, so each row uses VIEW_TYPE_DATA until filter supplies an empty array.
     */
    public SD_Wise_MonthAdapter() {
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seg, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            // rows show the static item layout; no data is bound
            MyHolder vh = (MyHolder) holder;
        }


    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3, so an empty array gives three placeholder rows.
        return 3;
    }


    /**
     * The position is ignored, so every row gets the same type.
     */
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
     * Only the layout choice depends on the new array; rebinding writes nothing into the rows.
     */
    public void filter(JSONArray data) {
        jSONArray = data;

        notifyDataSetChanged();
    }


    /**
     * Looks up the row's header text and nested list once per inflated row.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_header;
        RecyclerView rv_months;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_header = itemView.findViewById(R.id.tv_header);
            rv_months = itemView.findViewById(R.id.rv_months);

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
