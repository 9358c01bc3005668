/*
 * Holds the category, classification and status views of one row, plus the row's LinearLayout
 * container.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class RecyclerViewHolderNormalModel extends RecyclerView.ViewHolder {
    public TextView tvCategory,tvClassification,tvStatus;
    /**
     * Container of the row, exposed so the binding adapter can act on the whole row rather than on
     * one text view.
     */
    public LinearLayout llrecyclerdata;
    public RecyclerViewHolderNormalModel(View view) {
        super(view);
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        tvClassification = (TextView) view.findViewById(R.id.tvClassification);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        llrecyclerdata = (LinearLayout) view.findViewById(R.id.llrecyclerdata);
    }
}
