/*
 * Builds an outer list of three fixed rows of item_segment. Each row has a nested RecyclerView
 * that gets a new SD_Wise_MonthAdapter on every bind, so the screen shows three inner rows inside
 * each of three outer rows. No constructor is declared, so jSONArray starts null and every row
 * uses the data layout until filter supplies an empty array.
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

public class SD_Wise_page3Adapter extends RecyclerView.Adapter {
    Context context;
    JSONArray jSONArray;
    int size = 0;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows are left unbound and show item_empty's default text.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder vh = (MyHolder) holder;

            // A new inner adapter is created each time the row is bound, replacing the one a
            // recycled holder carried.
            vh.rv_segment.setAdapter(new SD_Wise_MonthAdapter());

        }


    }

    @Override
    public int getItemCount() {
        // The count is fixed at 3 and does not follow the array.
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
     * Swapping the array only affects the view type; notifyDataSetChanged rebinds every row and
     * gives each a new inner adapter.
     */
    public void filter(JSONArray data) {
        jSONArray = data;

        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_header;
        RecyclerView rv_segment;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Only the nested list is resolved, since onBindViewHolder touches nothing else in the
            // row.
            rv_segment = itemView.findViewById(R.id.rv_segment);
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
        public void onItemClick(String superA1StartDate, String superA1EndDate);
    }
}
