/*
 * Lists products with their achieved quantity, one item_sd_wise_performance row per element of a
 * JSONArray, showing the Products and ACHVQty values. filter swaps in a whole new array and
 * redraws the list. The view type comes from the array's length, and a null array still counts as
 * data.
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

public class SDWIisePerformanceAdapter extends RecyclerView.Adapter {

    Context context;
    JSONArray jSONArray;
    int size = 0;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    String type;

    /**
     * The array must be non-null before the list asks for a count, because getItemCount reads its
     * length directly.
     */
    public SDWIisePerformanceAdapter(JSONArray jSONArray) {
        this.type = type;
        this.jSONArray = jSONArray;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sd_wise_performance, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Placeholder rows are not bound, so they show the item_empty layout's default text.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder vh = (MyHolder) holder;
            try {

                // optString gives an empty string for a missing key, so a row without Products or
                // ACHVQty shows blank text; getJSONObject can still throw, and the catch below
                // only logs it.
                vh.tvPrduct.setText(jSONArray.getJSONObject(position).optString("Products"));
                vh.tvQty.setText(jSONArray.getJSONObject(position).optString("ACHVQty"));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public int getItemCount() {
        // The count follows the array's length, so an empty array shows no rows.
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
            // A null array is treated as data, unlike an empty one.
            return VIEW_TYPE_DATA;
        }
    }

    /**
     * Replaces the whole array rather than narrowing it in place, and notifyDataSetChanged makes
     * every visible row rebind from the new data.
     */
    public void filter(JSONArray data) {
        jSONArray = data;

        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView tvPrduct, tvQty;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvPrduct = itemView.findViewById(R.id.tvPrduct);
            tvQty = itemView.findViewById(R.id.tvQty);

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
        public void onItemClick(String code, String name);
    }
}
