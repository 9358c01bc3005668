/*
 * Lists incentive entries from a JSONArray, one row per object. Each row shows the product name,
 * classification, model number and rupee-prefixed incentive, and a header strip sits over the
 * first row. When the array is empty, a single placeholder row with the empty layout is shown
 * instead. filter swaps in a new array and redraws everything, so the array field is the state
 * that getItemCount, getItemViewType and onBindViewHolder all read.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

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

public class IncentiveAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * Filled from the parent's context when a holder is created, before any row is bound, since
     * the constructor gets no Context.
     */
    private String symbolRupee;
    int size = 0;
    int VIEW_TYPE_EMPTY = 1, VIEW_TYPE_DATA = 2;
    JSONArray jSONArray;

    public IncentiveAdapter(JSONArray jSONArray) {

        this.jSONArray = jSONArray;


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        symbolRupee = parent.getContext().getString(R.string.symbol_rupee);
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_incentive_performance, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            final MyHolder holder_1 = (MyHolder) holder;
            // Only the first data row shows the column header. Recycled rows must hide it
            // explicitly, or a header would reappear lower down.
            if (position == 0) {

                holder_1.ll_header.setVisibility(View.VISIBLE);
            } else {
                holder_1.ll_header.setVisibility(View.GONE);
            }
            try {

                // optString does not throw for a missing key, so one absent field does not stop
                // the others from being filled.
                holder_1.tv_product.setText(jSONArray.getJSONObject(position).optString("ProductName"));
                holder_1.tv_classification.setText(jSONArray.getJSONObject(position).optString("Classification"));

                // The symbol loaded in onCreateViewHolder is prepended, so an Incentive of "500"
                // shows as the symbol followed by 500.
                holder_1.tv_incentive.setText(symbolRupee + jSONArray.getJSONObject(position).optString("Incentive"));
                holder_1.tv_model_no.setText(jSONArray.getJSONObject(position).optString("ModelNo"));


            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty array makes room for the placeholder row, which getItemViewType
        // then marks as empty.
        if (jSONArray.length() == 0) {
            return 1;
        }
        return jSONArray.length();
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

    public void filter(JSONArray newJSON) {
        jSONArray = newJSON;
        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_header;
        TextView tv_product, tv_model_no, tv_classification, tv_incentive;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_classification = itemView.findViewById(R.id.tv_classification);
            tv_model_no = itemView.findViewById(R.id.tv_model_no);
            tv_incentive = itemView.findViewById(R.id.tv_incentive);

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
        void onItemClick(String from, String id);
    }
}
