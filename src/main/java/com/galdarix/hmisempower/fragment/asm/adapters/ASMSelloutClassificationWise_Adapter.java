/*
 * Shows sell-out figures per product and classification code: quantity and value for today, the
 * previous day, month to date and year to date. When the array is null or empty, it shows a single
 * placeholder row inflated from item_empty instead. getItemCount and getItemViewType use the same
 * test, so they always agree: null or empty gives one empty-type row, otherwise one data row per
 * element. Rows whose classification is TOTAL get a dotted border background.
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

public class ASMSelloutClassificationWise_Adapter extends RecyclerView.Adapter {

    /**
     * May be null; the count and view-type methods both treat null as empty.
     */
    JSONArray jSONArray;
    Context context;
    /**
     * Only VIEW_TYPE_DATA is checked for, so any other type inflates the empty layout.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    public ASMSelloutClassificationWise_Adapter(Context context, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout based on the viewType
        if (viewType == VIEW_TYPE_DATA) {
            // Data rows use the classification layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sellout_classification_wise, parent, false);
            return new MyHolder(view);
        } else {
            // Used for the single row shown when there is no data.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty rows need no binding, so nothing is done for them.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder holder1 = (MyHolder) holder;
            // The TOTAL background below is set but never cleared, so keeping this holder out of
            // the recycle pool stops the border from showing up on an ordinary row.
            holder1.setIsRecyclable(false);
            try {

                // The match ignores case, so "Total" or "total" also gets the border.
                if (jSONArray.getJSONObject(position).getString("ClassificationCode").equalsIgnoreCase("TOTAL")) {
                    holder1.itemView.setBackgroundResource(R.drawable.dotted_blue_softborder);
                }
                // For example, ProductCode "P1" with ClassificationCode "A" shows "P1 : A".
                // getString throws on a missing key, unlike optString.
                holder1.tv_product.setText(jSONArray.getJSONObject(position).getString("ProductCode") + " : " + jSONArray.getJSONObject(position).getString("ClassificationCode"));
                holder1.tv_today_qty.setText(jSONArray.getJSONObject(position).getString("TODAYQTY"));
                holder1.tv_today_val.setText(jSONArray.getJSONObject(position).getString("TODAYVAL"));
                holder1.tv_d1_qty.setText(jSONArray.getJSONObject(position).getString("YDAYQTY"));
                holder1.tv_d1_val.setText(jSONArray.getJSONObject(position).getString("YDAYVAL"));
                holder1.tv_mtd_qty.setText(jSONArray.getJSONObject(position).getString("MTDQTY"));
                holder1.tv_mtd_val.setText(jSONArray.getJSONObject(position).getString("MTDVAL"));
                holder1.tv_ytd_qty.setText(jSONArray.getJSONObject(position).getString("YTDQTY"));
                holder1.tv_ytd_val.setText(jSONArray.getJSONObject(position).getString("YTDVAL"));
            } catch (JSONException e) {
                // A missing key ends binding for this row, and the text views after it keep their
                // layout defaults.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives 1, a length of 0 gives 1, and a length of 4 gives 4. The one row in
        // the first two cases is the empty placeholder.
        return jSONArray == null || jSONArray.length() == 0 ? 1 : jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole array, not the position, so every row gets the same type;
        // a null array is treated as empty.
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

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_product, tv_today_qty, tv_today_val,
                tv_d1_qty, tv_d1_val, tv_mtd_qty,
                tv_mtd_val, tv_ytd_qty, tv_ytd_val;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_product = itemView.findViewById(R.id.tv_product);
            tv_today_qty = itemView.findViewById(R.id.tv_today_qty);
            tv_today_val = itemView.findViewById(R.id.tv_today_val);
            tv_d1_qty = itemView.findViewById(R.id.tv_d1_qty);
            tv_d1_val = itemView.findViewById(R.id.tv_d1_val);
            tv_mtd_qty = itemView.findViewById(R.id.tv_mtd_qty);
            tv_mtd_val = itemView.findViewById(R.id.tv_mtd_val);
            tv_ytd_qty = itemView.findViewById(R.id.tv_ytd_qty);
            tv_ytd_val = itemView.findViewById(R.id.tv_ytd_val);
        }
    }

    /**
     * Its text is never set by this adapter, so the row shows whatever item_empty itself defines.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

}
