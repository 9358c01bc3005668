/*
 * Renders a JSON array of product rows as a RecyclerView list, one row per array element, showing
 * its Products, TGTQty, ACHVQty and ACHVPercentage strings. When the array is null or empty, the
 * adapter reports one item of the empty view type, so the list shows a single placeholder row
 * instead of nothing. getItemViewType, onCreateViewHolder and onBindViewHolder agree on the two
 * type constants. filter swaps the shared array and redraws the whole list.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class VolumeTGTvsAchAdapter extends RecyclerView.Adapter {
    Context context;
    public interface ISDListener {
        void onItemClick(String categoryName, String totalQty);
    }
    int size = 0;
    /**
     * The two view-type codes must differ, because getItemViewType returns one of them and both
     * onCreateViewHolder and onBindViewHolder branch on the same values.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    String type;
    JSONArray jSONArray;

    /**
     * The array is kept by reference. Null is allowed and yields the single placeholder row.
     */
    public VolumeTGTvsAchAdapter(JSONArray jSONArray) {
        this.type = type;
        this.jSONArray = jSONArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volume_tgt_vs_achievement,
                    parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent,
                    false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Placeholder holders fall through without binding, so they show whatever text their
        // layout defines.
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_DATA) {
            final MyHolder myHolder = (MyHolder) holder;

            // optString yields an empty string for a missing key, so absent fields show blank
            // cells. getJSONObject throws if the element at this position is not an object, and
            // the catch then leaves the row with text from any earlier binding.
            try {
                myHolder.tvCategory.setText(jSONArray.getJSONObject(position).optString(
                        "Products"));
                myHolder.tvTGT.setText(jSONArray.getJSONObject(
                        position).optString("TGTQty"));
                myHolder.tvAchv.setText(jSONArray.getJSONObject(
                        position).optString("ACHVQty"));
                myHolder.tvAchvPercentage.setText(jSONArray.getJSONObject(
                        position).optString("ACHVPercentage"));

                // A row named TOTAL in any letter case is set bold. For example, "Total" matches
                // and "Totals" does not.
                if (jSONArray.getJSONObject(
                        position).optString("Products").equalsIgnoreCase("TOTAL")){
                    myHolder.tvCategory.setTypeface(myHolder.tvCategory.getTypeface(),Typeface.BOLD);
                    myHolder.tvTGT.setTypeface(myHolder.tvCategory.getTypeface(),Typeface.BOLD);
                    myHolder.tvAchv.setTypeface(myHolder.tvCategory.getTypeface(),Typeface.BOLD);
                    myHolder.tvAchvPercentage.setTypeface(myHolder.tvCategory.getTypeface(),Typeface.BOLD);

                } else {
                    myHolder.tvCategory.setTypeface(Typeface.create(myHolder.tvCategory.getTypeface(), Typeface.NORMAL));
                    myHolder.tvTGT.setTypeface(Typeface.create(myHolder.tvTGT.getTypeface(), Typeface.NORMAL));
                    myHolder.tvAchv.setTypeface(Typeface.create(myHolder.tvAchv.getTypeface(), Typeface.NORMAL));
                    myHolder.tvAchvPercentage.setTypeface(Typeface.create(myHolder.tvAchvPercentage.getTypeface(), Typeface.NORMAL));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public int getItemCount() {
        // Worked counts: null or [] gives 1 (the placeholder), and three objects give 3.
        if (jSONArray == null || jSONArray.length() == 0) {
            return 1;
        }
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // This gives the placeholder type exactly when getItemCount returned 1 for a null or empty
        // array, so position 0 is then the only position asked for.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            return VIEW_TYPE_EMPTY;
        }

    }

    /**
     * Replaces the array reference and refreshes every row. Passing null or an empty array
     * switches the list to the placeholder row.
     */
    public void filter(JSONArray jsonArray){
        jSONArray = jsonArray;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvCategory, tvTGT,tvAchv, tvAchvPercentage;

        public MyHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvTGT = itemView.findViewById(R.id.tvTGT);
            tvAchv = itemView.findViewById(R.id.tvAchv);
            tvAchvPercentage = itemView.findViewById(R.id.tvAchvPercentage);
        }
    }
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
