/*
 * Shows a sale-out entry form with one row per product from a JSON array, where the user types a
 * quantity and an amount for each. The constructor builds a Saleout list parallel to the array, in
 * the same order, so row position p indexes both. Binding fills the product fields from the JSON
 * and the typed fields from the list, and text watchers write each edit back into the list, which
 * getData hands to the caller. A one-element array is treated as a status message, not data.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.Saleout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AddSaleoutAdapter extends RecyclerView.Adapter {

    JSONArray jSONArray = null;
    Context context;
    int size = 0;
    String usertype;
    DisplayListener displayListener;
    ArrayList<Saleout> arrayList;

    /**
     * Every element gets a Saleout, even one missing a product key: the JSONException is only
     * printed, fields set before it stay, and qty and amount still start at "0". The dealer and
     * user ids are copied onto every record.
     */
    public AddSaleoutAdapter(DisplayListener displayListener, JSONArray jSONArray, String dealerId, String userId) {
        this.jSONArray = jSONArray;
        this.displayListener = displayListener;
        arrayList = new ArrayList<>();

        for (int i = 0; i < jSONArray.length(); i++) {
            Saleout saleout = new Saleout();
            try {
                saleout.setProductId(jSONArray.getJSONObject(i).getString("Product_Id"));
                saleout.setProductCode(jSONArray.getJSONObject(i).getString("Product_Code"));
                saleout.setProductName(jSONArray.getJSONObject(i).getString("Product_Name"));
                saleout.setDealerId(dealerId);
                saleout.setUserId(userId);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            saleout.setAmount("0");
            saleout.setQty("0");
            arrayList.add(saleout);
        }
    }

    /**
     * Returns the adapter's own list, so it reflects every edit made so far through the row
     * watchers.
     */
    public ArrayList<Saleout> getData() {
        return arrayList;
    }

    /**
     * Keeps its current watchers so the next bind can detach them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        EditText et_sr, et_category, et_qty, et_amount;
        TextWatcher qtyWatcher, amountWatcher;

        public MyHolder(View itemView) {
            super(itemView);
            et_amount = itemView.findViewById(R.id.et_amount);
            et_qty = itemView.findViewById(R.id.et_qty);
            et_sr = itemView.findViewById(R.id.et_product_id);
            et_category = itemView.findViewById(R.id.et_category);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View v) {
            super(v);
            tv_empty_text = (TextView) v.findViewById(R.id.tv_empty_text);
        }
    }

    /**
     * Any other value, such as the 0 from getItemViewType, falls to the else branch of
     * onCreateViewHolder and gets an empty row.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saleout_form, parent, false);
            return new MyHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.et_sr.setText(jSONArray.getJSONObject(p).getString("Product_Id"));
                myHolder.et_category.setText(jSONArray.getJSONObject(p).getString("Product_Code"));

                // Watchers are detached before setText so loading the stored qty and amount is not
                // written back as an edit, and so a recycled holder never carries more than one
                // watcher per field.
                myHolder.et_qty.removeTextChangedListener(myHolder.qtyWatcher);
                myHolder.et_amount.removeTextChangedListener(myHolder.amountWatcher);
                myHolder.et_qty.setText(arrayList.get(p).getQty());
                myHolder.et_amount.setText(arrayList.get(p).getAmount());

                myHolder.qtyWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // getAdapterPosition is read at edit time rather than the bound p, so
                        // typing 12 into row 3's qty sets arrayList.get(3) qty to "12".
                        Saleout item = arrayList.get(myHolder.getAdapterPosition());
                        item.setQty(s.toString());
                        arrayList.set(myHolder.getAdapterPosition(), item);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                myHolder.et_qty.addTextChangedListener(myHolder.qtyWatcher);

                myHolder.amountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Saleout item = arrayList.get(myHolder.getAdapterPosition());
                        item.setAmount(s.toString());
                        arrayList.set(myHolder.getAdapterPosition(), item);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                myHolder.et_amount.addTextChangedListener(myHolder.amountWatcher);
            } catch (Exception e) {

            }

        } else {
            // Shows the single element's Status text; if that key is missing, the view keeps its
            // old text.
            EmptyHolder myHolder = (EmptyHolder) holder;
            try {
                myHolder.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per JSON element, matching the Saleout list built in the constructor.
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly one element means the no-data response, so every position gets the empty view;
        // with two or more elements all rows are data rows.
        if (jSONArray != null) {
            if (jSONArray.length() == 1) /**NO DATA AVAILABLE**/ {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return 0;
    }

    public interface DisplayListener {
        void onItemClick(String distributorId);
    }
}
