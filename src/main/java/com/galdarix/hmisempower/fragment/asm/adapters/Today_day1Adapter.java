/*
 * Shows a table of product categories with today's and yesterday's quantity and NSR values from a
 * JSON array. When the array has no items, it shows a single empty-state row instead. getItemCount
 * and getItemViewType both check the array length: an empty array counts as one item of the empty
 * type. onCreateViewHolder inflates the empty layout for that type, while onBindViewHolder fills
 * only data rows. filter replaces the array and redraws the list.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class Today_day1Adapter extends RecyclerView.Adapter {

    JSONArray jSONArray;
    int size = 0;
    Context context;
    String type;
    /**
     * View type codes. Any type other than VIEW_TYPE_DATA gets the empty layout in
     * onCreateViewHolder.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    public Today_day1Adapter(Context context, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_d1, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder=(MyHolder)holder;
            // Only the last data row gets the dotted blue background on all five cells. With four
            // items, that is position 3.
            if (position==jSONArray.length()-1){
                myHolder.tv_product.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_today_qty.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_today_val.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_d1_qty.setBackgroundResource(R.drawable.dotted_blue);
                myHolder.tv_d1_nsr.setBackgroundResource(R.drawable.dotted_blue);
            }
            try {

                // Each getString throws when its key is missing, which skips the remaining cells.
                // Those cells keep the text they held before.
                myHolder.tv_product.setText(jSONArray.getJSONObject(position).getString("ProductCat"));
                myHolder.tv_today_val.setText(jSONArray.getJSONObject(position).getString("TDAYNSR"));
                myHolder.tv_today_qty.setText(jSONArray.getJSONObject(position).getString("TDAYQTY"));
                myHolder.tv_d1_qty.setText(jSONArray.getJSONObject(position).getString("YDAYQTY"));
                myHolder.tv_d1_nsr.setText(jSONArray.getJSONObject(position).getString("YDAYNSR"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty array still counts as one item so the empty-state row can appear. Length 0
        // gives a count of 1, while length 3 gives 3.
        return jSONArray.length() == 0 ? 1 : jSONArray.length();
    }


    @Override
    public int getItemViewType(int position) {
        // A null array is reported as the data type. Only a non-null array of length 0 selects the
        // empty row.
        if (jSONArray != null) {
            return jSONArray.length() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_DATA;
        } else {

            return VIEW_TYPE_DATA;
        }
    }

    /**
     * Replaces the array with one the caller has already filtered and redraws. An empty result
     * shows the empty-state row.
     */
    public void filter(JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        notifyDataSetChanged();
    }

    public interface ISDListener {
        void onItemClick(String hci_code, String provincecode);
    }

    /**
     * Caches the five cells of a product row.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_today_qty, tv_today_val, tv_d1_qty, tv_d1_nsr;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_today_qty = itemView.findViewById(R.id.tv_today_qty);
            tv_today_val = itemView.findViewById(R.id.tv_today_val);
            tv_d1_qty = itemView.findViewById(R.id.tv_d1_qty);
            tv_d1_nsr = itemView.findViewById(R.id.tv_d1_nsr);

        }
    }

    /**
     * Static because it reads nothing from the adapter, only the empty-state text view.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
