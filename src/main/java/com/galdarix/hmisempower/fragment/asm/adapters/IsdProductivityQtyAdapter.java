/*
 * Lists per-dealer product-group quantities and values from a JSONArray in a RecyclerView, one row
 * per entry inflated from item_counter. The view type comes from the array length,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder copies string fields by key
 * into sixteen text views. Nothing is computed or formatted beyond one concatenation, so the
 * figures shown are exactly the strings in the JSON.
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

public class IsdProductivityQtyAdapter extends RecyclerView.Adapter{
    /**
     * Rows in display order. getItemCount reads its length, so it must be non-null once the list
     * is laid out.
     */
    JSONArray jSONArray;

    Context context;

    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    /**
     * The argument order is array first, then context, unlike the other adapters in this package.
     */
    public IsdProductivityQtyAdapter(JSONArray jSONArray, Context context) {
        this.jSONArray = jSONArray;
        this.context=context;
    }


    public static class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tv_empty_text;
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text=itemView.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * Caches the sixteen cells of item_counter: dealer name, ISD name, then a quantity and value
     * pair for each of the REF, CE, AC, WM, DF and Other groups, and for the grand total.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_dealername, tv_isd_name, tv_ref_qty, tv_ref_val, tv_ce_qty, tv_ce_val, tv_ac_qty, tv_ac_val, tv_wm_qty, tv_wm_val, tv_df_qty, tv_df_val,
                tv_oth_qty, tv_oth_val, tv_g_total_qty, tv_g_total_val;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_dealername = itemView.findViewById(R.id.tv_dealername);
            tv_isd_name = itemView.findViewById(R.id.tv_isd_name);
            tv_ref_qty = itemView.findViewById(R.id.tv_ref_qty);
            tv_ref_val = itemView.findViewById(R.id.tv_ref_val);
            tv_ce_qty = itemView.findViewById(R.id.tv_ce_qty);
            tv_ce_val = itemView.findViewById(R.id.tv_ce_val);
            tv_ac_qty = itemView.findViewById(R.id.tv_ac_qty);
            tv_ac_val = itemView.findViewById(R.id.tv_ac_val);
            tv_wm_qty = itemView.findViewById(R.id.tv_wm_qty);
            tv_wm_val = itemView.findViewById(R.id.tv_wm_val);
            tv_df_qty = itemView.findViewById(R.id.tv_df_qty);
            tv_df_val = itemView.findViewById(R.id.tv_df_val);
            tv_oth_qty = itemView.findViewById(R.id.tv_oth_qty);
            tv_oth_val = itemView.findViewById(R.id.tv_oth_val);
            tv_g_total_qty = itemView.findViewById(R.id.tv_g_total_qty);
            tv_g_total_val = itemView.findViewById(R.id.tv_g_total_val);

        }
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the empty type only for a non-null array with no entries; otherwise it returns
        // the data type.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return VIEW_TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type code inflates item_empty instead.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_counter, parent, false);
            return new IsdProductivityQtyAdapter.MyHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new IsdProductivityQtyAdapter.EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty holders need no binding.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            IsdProductivityQtyAdapter.MyHolder myHolder=(IsdProductivityQtyAdapter.MyHolder)holder;
            try {
                myHolder.tv_dealername.setText(jSONArray.getJSONObject(position).getString("DealerName"));
                // Appends DOJ in parentheses after the name, so ISDName "X" and DOJ "Y" give "X
                // (Y)".
                myHolder.tv_isd_name.setText(jSONArray.getJSONObject(position).getString("ISDName")+" ("+jSONArray.getJSONObject(position).getString("DOJ")+")");
                // Each group writes its QTY key to the _qty cell and its NSR key to the _val cell.
                // Every key is read as a string, so numbers appear exactly as the JSON holds them.
                myHolder.tv_ref_qty.setText(jSONArray.getJSONObject(position).getString("REFQTY"));
                myHolder.tv_ref_val.setText(jSONArray.getJSONObject(position).getString("REFNSR"));
                myHolder.tv_ce_qty.setText(jSONArray.getJSONObject(position).getString("CEQTY"));
                myHolder.tv_ce_val.setText(jSONArray.getJSONObject(position).getString("CENSR"));
                myHolder.tv_ac_qty.setText(jSONArray.getJSONObject(position).getString("ACQTY"));
                myHolder.tv_ac_val.setText(jSONArray.getJSONObject(position).getString("ACNSR"));
                myHolder.tv_wm_qty.setText(jSONArray.getJSONObject(position).getString("WMQTY"));
                myHolder.tv_wm_val.setText(jSONArray.getJSONObject(position).getString("WMNSR"));
                myHolder.tv_df_qty.setText(jSONArray.getJSONObject(position).getString("DFQTY"));
                myHolder.tv_df_val.setText(jSONArray.getJSONObject(position).getString("DFNSR"));
                myHolder.tv_oth_qty.setText(jSONArray.getJSONObject(position).getString("OtherQTY"));
                myHolder.tv_oth_val.setText(jSONArray.getJSONObject(position).getString("OtherNSR"));
                myHolder.tv_g_total_qty.setText(jSONArray.getJSONObject(position).getString("GrandTotalQTY"));
                myHolder.tv_g_total_val.setText(jSONArray.getJSONObject(position).getString("GrandTotalNSR"));
            } catch (JSONException e) {
                // A missing key or an entry that is not an object raises JSONException, which is
                // printed. Cells after the failing call keep their earlier text, which for a
                // reused holder is another row's data.
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per array entry.
        return jSONArray.length();
    }
}
