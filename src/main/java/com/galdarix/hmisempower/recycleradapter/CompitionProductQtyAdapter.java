/*
 * Keeps one competitor-display quantity per product classification for a single company, with one
 * entry field per product. The constructor builds a DisplayData per product carrying the company
 * id, the product and classification ids, quantity "0" and the current user id, plus a parallel
 * typedQty array. Edits update both at the holder's current position, binding refills the field
 * from typedQty, and getCompitioniDisplayData hands the live records to the caller.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Compny;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.ProductClassification;

import java.util.ArrayList;

import org.json.JSONArray;

public class CompitionProductQtyAdapter extends RecyclerView.Adapter<CompitionProductQtyAdapter.MyHolder> {
    Context context;
    int size = 0;
    Compny compny;
    JSONArray jsonArray;
    ArrayList<ProductClassification> productClassification;
    ArrayList<DisplayData> displayDataList;
    String[] typedQty;

    public CompitionProductQtyAdapter(Context context, ArrayList<ProductClassification> productClassification, Compny compny) {
        this.context = context;
        this.productClassification = productClassification;
        this.compny = compny;
        displayDataList = new ArrayList<>();
        // Same length and order as productClassification and displayDataList; entries stay null
        // until edited.
        typedQty = new String[productClassification.size()];

        for (int i = 0; i < productClassification.size(); i++) {
            DisplayData displayData = new DisplayData(compny.getCompanyId(), productClassification.get(i).getProductId(), productClassification.get(i).getClassificationId(), "0",UserPref.i().getUserId());
            displayDataList.add(displayData);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        EditText ed_qty;

        public MyHolder(View itemView) {
            super(itemView);
            ed_qty = itemView.findViewById(R.id.ed_qty);
        }
    }

    @Override
    public CompitionProductQtyAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_display_quantity_cell, parent, false);
        return new CompitionProductQtyAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompitionProductQtyAdapter.MyHolder holder, final int position) {
        // The watcher is kept in the field's tag; on a first bind the tag holds no TextWatcher and
        // nothing is removed.
        if (holder.ed_qty.getTag() instanceof TextWatcher) {
            holder.ed_qty.removeTextChangedListener((TextWatcher) holder.ed_qty.getTag());
        }
        // A never-edited row shows "" while its record still holds "0"; detaching the old watcher
        // first keeps this setText from being stored as an edit.
        holder.ed_qty.setText(typedQty[position] == null ? "" : typedQty[position]);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                DisplayData displayData = displayDataList.get(holder.getAdapterPosition());
                displayData.setQuantity(s.toString());
                displayDataList.set(holder.getAdapterPosition(), displayData);
                // getAdapterPosition is read at edit time, so typing "3" in row 1 sets record 1
                // and typedQty[1] to "3" whichever row the holder showed before.
                typedQty[holder.getAdapterPosition()] = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.ed_qty.addTextChangedListener(watcher);
        // Stored after adding so the next bind of this holder can find and detach it.
        holder.ed_qty.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return productClassification.size();
    }

    public ArrayList<DisplayData> getCompitioniDisplayData() {
        return displayDataList;
    }
}
