/*
 * Holds the category, classification and status views of one row, found once when the holder is
 * built.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

/**
 * Public fields let the binding adapter set text directly on every bind without further lookups.
 */
public class RecyclerViewHolderStandModel extends RecyclerView.ViewHolder {
    public TextView tvCategory,tvClassification,tvStatus;
    public RecyclerViewHolderStandModel(View view) {
        super(view);
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        tvClassification = (TextView) view.findViewById(R.id.tvClassification);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
    }
}
