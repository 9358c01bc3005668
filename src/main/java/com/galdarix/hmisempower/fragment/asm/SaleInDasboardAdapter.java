/*
 * Binds a JSONArray of product-category rows to a table-like list, reading the YTD-keyed fields
 * when the type given at construction is "YTD" and the MTD-keyed fields otherwise. Each data row
 * shows target, actual, achievement and growth figures, colours the achievement and growth cells
 * from their numeric value, and the final row gets dotted_blue backgrounds. An empty array is
 * shown as one empty-layout row and a null array as no rows. filter swaps in a new array and
 * redraws everything.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

public class SaleInDasboardAdapter extends RecyclerView.Adapter {
    int size = 0;
    /**
     * onCreateViewHolder treats any view type other than VIEW_TYPE_DATA as empty.
     */
    int VIEW_TYPE_EMPTY = 0x01;

    int VIEW_TYPE_DATA = 0x02;
    JSONArray jSONArray;
    Context context;
    /**
     * Compared case-insensitively with "YTD"; any other value selects the MTD keys in
     * onBindViewHolder.
     */
    String type;

    public SaleInDasboardAdapter(Context context, JSONArray jsonArray, String type) {
        this.jSONArray = jsonArray;
        this.context = context;
        this.type = type;
    }

    public interface ISDListener {
        void onItemClick(String level, String plant);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Anything that isn't VIEW_TYPE_DATA gets the item_empty layout, which is the lone row
        // shown for an empty array.
        if (i == VIEW_TYPE_DATA) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dashboard_salein, viewGroup, false);
            return new MyHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
            return new SaleInDasboardAdapter.EmptyHolder(v);
        }
    }

    /**
     * onBindViewHolder never touches this holder, so the row shows whatever text item_empty
     * defines.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Empty-state rows are skipped; only data rows are bound.
        if (viewHolder.getItemViewType() == VIEW_TYPE_DATA){
            MyHolder myHolder = (MyHolder) viewHolder;
        // Only the last element gets dotted_blue backgrounds on all nine cells, e.g. position 5 of
        // a 6-element array.
        if (i == jSONArray.length()-1){
            myHolder.tv_product.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_target_qty.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_target_val.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_actual_qty.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_actual_nsr.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_ach_qty.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_ach_nsr.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_gwth_val.setBackgroundResource(R.drawable.dotted_blue);
            myHolder.tv_gwth_qty.setBackgroundResource(R.drawable.dotted_blue);
        }
        // Each bind first restores the colours MyHolder captured from the layout, because a
        // recycled holder may still carry green or red from the row it showed before; without this
        // a value between the thresholds would keep a stale colour.
        myHolder.tv_gwth_qty.setTextColor(myHolder.gwthQtyColors);
        myHolder.tv_gwth_val.setTextColor(myHolder.gwthValColors);
        myHolder.tv_ach_qty.setTextColor(myHolder.achQtyColors);
        myHolder.tv_ach_nsr.setTextColor(myHolder.achNsrColors);
        // Any JSON or number error stops binding at that point and is only logged, so the row's
        // remaining cells keep whatever text and colour they already had.
        try {
            myHolder.tv_product.setText(jSONArray.getJSONObject(i).getString("ProductCat"));

            // type picks the target, actual and achievement keys; the growth keys GWTHQTYP and
            // GWTHNSRP are read in both branches.
            if (type.equalsIgnoreCase("YTD")){
                myHolder.tv_target_qty.setText(jSONArray.getJSONObject(i).getString("TGTYTDQTY"));
                myHolder.tv_target_val.setText(jSONArray.getJSONObject(i).getString("TGTYTDNSR"));
                myHolder.tv_actual_qty.setText(jSONArray.getJSONObject(i).getString("ACVYTDQTY"));
                myHolder.tv_actual_nsr.setText(jSONArray.getJSONObject(i).getString("ACVYTDNSR"));
                myHolder.tv_ach_qty.setText(jSONArray.getJSONObject(i).getString("ACVYTDQTYP"));
                myHolder.tv_ach_nsr.setText(jSONArray.getJSONObject(i).getString("ACVYTDNSRP"));
                myHolder.tv_gwth_qty.setText(jSONArray.getJSONObject(i).getString("GWTHQTYP"));
                myHolder.tv_gwth_val.setText(jSONArray.getJSONObject(i).getString("GWTHNSRP"));

                // Each value defaults to 0, so a "null" string skips parsing and leaves 0, which
                // the checks below turn red.
                double qty_growth = 0;
                double val_growth = 0;
                double qty_ach = 0;
                double val_ach = 0;
                if (!"null".equalsIgnoreCase(jSONArray.getJSONObject(i).getString("GWTHQTYP"))){
                    // The percent sign is stripped before parsing, e.g. "112.5%" becomes 112.5,
                    // which then turns the cell green.
                    qty_growth = Double.parseDouble(jSONArray.getJSONObject(i).getString("GWTHQTYP").replace("%", ""));
                }
                if (!"null".equalsIgnoreCase(jSONArray.getJSONObject(i).getString("GWTHNSRP"))){
                    val_growth = Double.parseDouble(jSONArray.getJSONObject(i).getString("GWTHNSRP").replace("%", ""));
                }
                if (!"null".equalsIgnoreCase(jSONArray.getJSONObject(i).getString("ACVYTDQTYP"))){
                    qty_ach = Double.parseDouble(jSONArray.getJSONObject(i).getString("ACVYTDQTYP").replace("%", ""));
                }
                if (!"null".equalsIgnoreCase(jSONArray.getJSONObject(i).getString("ACVYTDNSRP"))){
                    val_ach = Double.parseDouble(jSONArray.getJSONObject(i).getString("ACVYTDNSRP").replace("%", ""));
                }

                // At 100 or more the cell turns green, at 0 or less it turns red, and anything in
                // between, e.g. 50, keeps the layout's colour.
                if (qty_growth >= 100){
                    myHolder.tv_gwth_qty.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (val_growth >= 100){
                    myHolder.tv_gwth_val.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (qty_growth <=0){
                    myHolder.tv_gwth_qty.setTextColor(Color.RED);
                }if (val_growth <=0){
                    myHolder.tv_gwth_val.setTextColor(Color.RED);
                }
                if (qty_ach >= 100){
                    myHolder.tv_ach_qty.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (val_ach >= 100){
                    myHolder.tv_ach_nsr.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (qty_ach <=0){
                    myHolder.tv_ach_qty.setTextColor(Color.RED);
                }if (val_ach <=0){
                    myHolder.tv_ach_nsr.setTextColor(Color.RED);
                }
            }else {
                myHolder.tv_target_qty.setText(jSONArray.getJSONObject(i).getString("TGTMTDQTY"));
                myHolder.tv_target_val.setText(jSONArray.getJSONObject(i).getString("TGTMTDNSR"));
                myHolder.tv_actual_qty.setText(jSONArray.getJSONObject(i).getString("ACVMTDQTY"));
                myHolder.tv_actual_nsr.setText(jSONArray.getJSONObject(i).getString("ACVMTDNSR"));
                myHolder.tv_ach_qty.setText(jSONArray.getJSONObject(i).getString("ACVMTDQTYP"));
                myHolder.tv_ach_nsr.setText(jSONArray.getJSONObject(i).getString("ACVMTDNSRP"));
                myHolder.tv_gwth_qty.setText(jSONArray.getJSONObject(i).getString("GWTHQTYP"));
                myHolder.tv_gwth_val.setText(jSONArray.getJSONObject(i).getString("GWTHNSRP"));

                // Unlike the YTD branch there is no "null" check; a value that is not numeric
                // throws, and the catch ends the bind with these cells still in the colours
                // restored above.
                double qty_growth = Double.parseDouble(jSONArray.getJSONObject(i).getString("GWTHQTYP").replace("%", ""));
                double val_growth = Double.parseDouble(jSONArray.getJSONObject(i).getString("GWTHNSRP").replace("%", ""));
                double qty_ach = Double.parseDouble(jSONArray.getJSONObject(i).getString("ACVMTDQTYP").replace("%", ""));
                double val_ach = Double.parseDouble(jSONArray.getJSONObject(i).getString("ACVMTDNSRP").replace("%", ""));

                // Same thresholds as the YTD branch: e.g. "-3%" parses to -3.0 and turns red, and
                // "100%" turns green.
                if (qty_growth >= 100){
                    myHolder.tv_gwth_qty.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (val_growth >= 100){
                    myHolder.tv_gwth_val.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (qty_growth <=0){
                    myHolder.tv_gwth_qty.setTextColor(Color.RED);
                }if (val_growth <=0){
                    myHolder.tv_gwth_val.setTextColor(Color.RED);
                }
                if (qty_ach >= 100){
                    myHolder.tv_ach_qty.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (val_ach >= 100){
                    myHolder.tv_ach_nsr.setTextColor(context.getResources().getColor(R.color.color_green));
                }
                if (qty_ach <=0){
                    myHolder.tv_ach_qty.setTextColor(Color.RED);
                }if (val_ach <=0){
                    myHolder.tv_ach_nsr.setTextColor(Color.RED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        }
    }

    @Override
    public int getItemCount() {
        // A null array shows no rows at all, whereas an empty one shows the single empty row.
        if (jSONArray == null) {
            return 0;
        }
        // an empty list still shows one row for the empty view
        return jSONArray.length() == 0 ? 1 : jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty array yields VIEW_TYPE_EMPTY for its one row; a null array reports
        // VIEW_TYPE_DATA, but getItemCount returns 0 for it, so no row is bound.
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
     * Replaces the array and redraws every row; type stays as given to the constructor.
     */
    public void filter(JSONArray jsonArray) {
        this.jSONArray = jsonArray;
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_product,tv_target_qty,tv_target_val,tv_actual_qty,tv_actual_nsr,tv_ach_qty,tv_ach_nsr,tv_gwth_val,tv_gwth_qty;
        ColorStateList gwthQtyColors, gwthValColors, achQtyColors, achNsrColors;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_product = itemView.findViewById(R.id.tv_product);
            tv_target_qty = itemView.findViewById(R.id.tv_target_qty);
            tv_target_val = itemView.findViewById(R.id.tv_target_val);
            tv_actual_qty = itemView.findViewById(R.id.tv_actual_qty);
            tv_actual_nsr = itemView.findViewById(R.id.tv_actual_nsr);
            tv_ach_nsr = itemView.findViewById(R.id.tv_ach_nsr);
            tv_ach_qty = itemView.findViewById(R.id.tv_ach_qty);
            tv_gwth_val = itemView.findViewById(R.id.tv_gwth_val);
            tv_gwth_qty = itemView.findViewById(R.id.tv_gwth_qty);
            // The layout's own text colours are saved before any bind changes them, so
            // onBindViewHolder can reset recycled rows to them.
            gwthQtyColors = tv_gwth_qty.getTextColors();
            gwthValColors = tv_gwth_val.getTextColors();
            achQtyColors = tv_ach_qty.getTextColors();
            achNsrColors = tv_ach_nsr.getTextColors();
        }
    }

}
