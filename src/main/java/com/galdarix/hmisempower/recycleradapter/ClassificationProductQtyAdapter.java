/*
 * Shows one quantity entry row per product of a category and keeps a DisplayData record per
 * product for submission. The constructor builds the records and a typedQty array of the same
 * length. Each edit updates both at the holder's current position, and binding refills the field
 * from typedQty, so typed values survive recycling.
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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.ProductClassification;

import java.util.ArrayList;

import org.json.JSONArray;

public class ClassificationProductQtyAdapter extends RecyclerView.Adapter<ClassificationProductQtyAdapter.MyHolder> {
    Context context;
    int size = 0;
    JSONArray jsonArray;
    ArrayList<ProductClassification> list = new ArrayList<>();
    ArrayList<DisplayData> displayDataList;
    /**
     * Raw text per row, null until the row is first edited; indexed like list and displayDataList.
     */
    String[] typedQty;

    public ClassificationProductQtyAdapter(Context context, ArrayList<ProductClassification> list) {
        this.list = list;
        this.context = context;
        displayDataList = new ArrayList<>();
        typedQty = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each record starts with "1" as its first value, quantity "0" and the current user id
            // from UserPref.
            DisplayData displayData = new DisplayData("1", list.get(i).getProductId(), list.get(i).getClassificationId(), "0", UserPref.i().getUserId());
            displayDataList.add(displayData);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_product_name;
        EditText ed_qty;
        TextWatcher qtyWatcher;

        public MyHolder(View itemView) {
            super(itemView);

            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            ed_qty = itemView.findViewById(R.id.ed_qty);
        }
    }

    @Override
    public ClassificationProductQtyAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_haier_display_cell, parent, false);
        return new ClassificationProductQtyAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassificationProductQtyAdapter.MyHolder holder, final int position) {
        holder.tv_product_name.setText(list.get(position).getClassification());

        // The old watcher is removed first so the setText below is not recorded as an edit and a
        // recycled field never carries two watchers.
        if (holder.qtyWatcher != null) holder.ed_qty.removeTextChangedListener(holder.qtyWatcher);
        // A null entry, for a row never edited, shows as an empty field while its record still
        // holds "0".
        holder.ed_qty.setText(typedQty[position]);
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DisplayData displayData = displayDataList.get(holder.getAdapterPosition());
                displayData.setQuantity(s.toString());
                displayDataList.set(holder.getAdapterPosition(), displayData);
                // Typing "5" in row 2 sets record 2's quantity and typedQty[2] to "5"; clearing
                // the field stores "" rather than "0".
                typedQty[holder.getAdapterPosition()] = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.ed_qty.addTextChangedListener(holder.qtyWatcher);
    }

    public ArrayList<DisplayData> getHaierDisplayData() {
        // Returns the live list, so the caller sees every quantity typed so far.
        return displayDataList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
