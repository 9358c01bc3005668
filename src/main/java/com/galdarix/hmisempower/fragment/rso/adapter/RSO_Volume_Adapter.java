/*
 * Shows a fixed number of rows, each built from either the item_volume data layout or the
 * item_empty placeholder. Which one is used depends on the JSONArray set through filter.
 * getItemViewType selects the layout, onCreateViewHolder inflates it as MyHolder or EmptyHolder,
 * and onBindViewHolder casts data rows to MyHolder. filter replaces the array and calls
 * notifyDataSetChanged, so the choice is made again for all rows.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

public class RSO_Volume_Adapter extends RecyclerView.Adapter {
    Context context;

    int size = 0;
    /**
     * The codes only have to differ. onCreateViewHolder tests for VIEW_TYPE_DATA and treats
     * anything else as the empty layout.
     */
    int VIEW_TYPE_EMPTY = 0x01;
    int VIEW_TYPE_DATA = 0x02;

    JSONArray jSONArray;
    String type;

    public RSO_Volume_Adapter() {
        type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Testing the holder's type first keeps an EmptyHolder away from the MyHolder cast, which
        // would otherwise throw ClassCastException.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder = (MyHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The type comes from the array alone, never from position, so all rows match. Null gives
        // DATA, an empty array gives EMPTY, and a non-empty array gives DATA. After filter(new
        // JSONArray()), for example, all three rows show item_empty.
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

    public void filter(JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        // Needed because the new array may change the view type. Without it, rows already on
        // screen keep the holder type they were inflated with.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, unlike the five in the sibling adapters. It does not depend on the
        // array's length.
        return 3;
    }


    /**
     * Caches the data row's text fields and ll_mtd_ach container, found once in item_volume. An id
     * absent from that layout leaves its field null.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_cntr, tv_dspl, tv_lw_cntr, tv_lw_dspl, tv_avg, tv_lw_avg, tv_lme_cntr, tv_lme_dspl, tv_lme_avg, tv_mtd_tgt, tv_mtd_ach;
        LinearLayout ll_mtd_ach;

        public MyHolder(View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_cntr = itemView.findViewById(R.id.tv_cntr);
            tv_dspl = itemView.findViewById(R.id.tv_dspl);
            tv_lw_cntr = itemView.findViewById(R.id.tv_lw_cntr);
            tv_lw_dspl = itemView.findViewById(R.id.tv_lw_dspl);
            tv_avg = itemView.findViewById(R.id.tv_avg);
            tv_lw_avg = itemView.findViewById(R.id.tv_lw_avg);
            tv_lme_cntr = itemView.findViewById(R.id.tv_lme_cntr);
            tv_lme_dspl = itemView.findViewById(R.id.tv_lme_dspl);
            tv_lme_avg = itemView.findViewById(R.id.tv_lme_avg);
            tv_mtd_tgt = itemView.findViewById(R.id.tv_mtd_tgt);
            tv_mtd_ach = itemView.findViewById(R.id.tv_mtd_ach);
            ll_mtd_ach = itemView.findViewById(R.id.ll_mtd_ach);


        }
    }

    /**
     * Static because it uses no adapter state. It backs the rows shown when the array is empty.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);

            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

    public interface ISDListener {
        void onItemClick(String cnt, String type);
    }
}
