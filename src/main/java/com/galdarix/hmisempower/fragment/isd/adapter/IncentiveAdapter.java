/*
 * Shows a JSON array of incentive records in a RecyclerView, one row per object, or a single
 * empty-state row when the array has no elements. getItemCount and getItemViewType both read the
 * current array, so they agree: length 0 yields one row of the empty type, otherwise every
 * position is a data row. onCreateViewHolder picks the layout by view type and caches the rupee
 * symbol string, and onBindViewHolder puts that symbol in front of each incentive value. filter
 * swaps in a new array and triggers a full rebind.
 */
package com.galdarix.hmisempower.fragment.isd.adapter;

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

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as the base ViewHolder type and bind
 * casts them after checking the view type.
 */
public class IncentiveAdapter extends RecyclerView.Adapter{
    int size = 0;
    JSONArray jSONArray;
    Context context;

    /**
     * Set in onCreateViewHolder from the parent's resources; binding always follows the creation
     * of at least one holder, so the value is set before it is read.
     */
    private String symbolRupee;

    /**
     * View type codes returned by getItemViewType and compared in create and bind; the two values
     * must differ for the layouts to be told apart.
     */
    int VIEW_TYPE_EMPTY =1;
    int VIEW_TYPE_DATA =  2;

    public IncentiveAdapter(JSONArray jArray) {
        this.jSONArray = jArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        symbolRupee = parent.getContext().getString(R.string.symbol_rupee);
        // Any type other than VIEW_TYPE_DATA gets the empty layout.
        if(viewType == VIEW_TYPE_DATA) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_incentive_performance,
                    parent, false);
            return new MyHolder(v);
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty,
                    parent, false);
            return new EmptyHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Empty rows are not filled here and keep the text the item_empty layout gives them.
        if(holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder = (MyHolder) holder;
            // The header strip shows only above the first row; GONE is set explicitly because
            // holders are recycled, and a holder that once bound position 0 would otherwise keep
            // its header.
            if (position == 0) {
                myHolder.ll_header.setVisibility(View.VISIBLE);
            } else {
                myHolder.ll_header.setVisibility(View.GONE);
            }
            // optString returns an empty string for a missing key, so absent fields show blank;
            // getJSONObject throws if the element is not an object, and the catch then leaves the
            // row partly filled.
            try {
                // item_incentive_performance
                if (position == 0) {
                    myHolder.tv_product.setText(jSONArray.getJSONObject(position).optString("ProductName"));
                    myHolder.tv_classification.setText(jSONArray.getJSONObject(position).optString("Classification"));
                    // For example, an Incentive of "500" displays as the rupee symbol followed by
                    // 500.
                    myHolder.tv_incentive.setText(symbolRupee + jSONArray.getJSONObject(position).optString("Incentive"));
                    myHolder.tv_model_no.setText(jSONArray.getJSONObject(position).optString("ModelNo"));
                } else {
                    myHolder.tv_product.setText(jSONArray.getJSONObject(position).optString("ProductName"));
                    myHolder.tv_classification.setText(jSONArray.getJSONObject(position).optString("Classification"));
                    myHolder.tv_incentive.setText(symbolRupee + jSONArray.getJSONObject(position).optString("Incentive"));
                    myHolder.tv_model_no.setText(jSONArray.getJSONObject(position).optString("ModelNo"));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // The array must be non-null here. Length 0 gives one row for the empty-state view.
        if (jSONArray.length() == 0) {
            return 1;
        }
        return jSONArray.length();
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on the array length, not on position: length 0 gives
        // VIEW_TYPE_EMPTY for the single row, and length 3 gives VIEW_TYPE_DATA for positions 0 to
        // 2.
        if(jSONArray!=null) {
            if(jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            }
            return VIEW_TYPE_DATA;
        }
        return VIEW_TYPE_DATA;
    }

    /**
     * Caches the row's views from item_incentive_performance, including the header container that
     * bind shows or hides by position.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product;
        TextView tv_classification;
        TextView tv_incentive;
        TextView tv_model_no;
        LinearLayout ll_header;


        public MyHolder(View itemView) {
            super(itemView);
            ll_header = itemView.findViewById(R.id.ll_header);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_classification = itemView.findViewById(R.id.tv_classification);
            tv_model_no = itemView.findViewById(R.id.tv_model_no);
            tv_incentive = itemView.findViewById(R.id.tv_incentive);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }


    public interface ISDListener {
        void onItemClick(String pointFlag,String isdCode);
    }


    /**
     * Replaces the whole data set rather than filtering in place; callers pass an already filtered
     * array, and notifyDataSetChanged rebinds every row, which also switches between the empty
     * view and data views.
     */
    public void filter(JSONArray array) {
        jSONArray = array;
        notifyDataSetChanged();
    }

}
