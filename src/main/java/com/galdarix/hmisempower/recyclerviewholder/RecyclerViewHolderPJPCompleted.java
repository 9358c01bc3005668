/*
 * Holds the views of one completed visit row. The views are found once when the holder is built.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.utils.ItemClickListener;

/**
 * Same views as the assigned visit holder, but no click listener is registered on the row, so taps
 * on it are not reported.
 */
public class RecyclerViewHolderPJPCompleted extends RecyclerView.ViewHolder {
    public TextView tvPJPId,tvPJPCode,tvAddress,tvDealerName,tvVisitDate,tvStatus,tvChannelPartner;
    ItemClickListener itemClickListener;
    public RecyclerViewHolderPJPCompleted(View view) {
        super(view);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvChannelPartner = (TextView) view.findViewById(R.id.tvChannelPartner);
        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvPJPId = (TextView) view.findViewById(R.id.tvPJPId);
        tvVisitDate = (TextView) view.findViewById(R.id.tvVisitDate);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);

    }

}
