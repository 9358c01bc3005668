/*
 * Looks up the row's two text views once, when the holder is created, so that binding a recycled
 * row only sets their text.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

/**
 * Holds the category and status views of one display-status row.
 */
public class RecyclerViewHolderDemoModel extends RecyclerView.ViewHolder {
    public TextView tvCategory,tvStatus;
    public RecyclerViewHolderDemoModel(View view) {
        super(view);
        // findViewById returns null when the row layout lacks the id, and the field then stays
        // null.
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
    }
}
