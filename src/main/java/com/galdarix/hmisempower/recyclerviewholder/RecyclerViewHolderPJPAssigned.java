/*
 * Holds the views of one assigned visit row and turns a tap anywhere on the row into an
 * ItemClickListener call carrying the row's position.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.utils.ItemClickListener;

public class RecyclerViewHolderPJPAssigned extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvPJPId,tvPJPCode,tvAddress,tvDealerName,tvVisitDate,tvStatus,tvChannelPartner;
    ItemClickListener itemClickListener;
    public RecyclerViewHolderPJPAssigned(View view) {
        super(view);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvChannelPartner = (TextView) view.findViewById(R.id.tvChannelPartner);
        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        tvPJPCode = (TextView) view.findViewById(R.id.tvPJPCode);
        tvPJPId = (TextView) view.findViewById(R.id.tvPJPId);
        tvVisitDate = (TextView) view.findViewById(R.id.tvVisitDate);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        // The whole row view is the click target, so a tap on any child view that does not consume
        // clicks reaches onClick.
        view.setOnClickListener(this);
    }

    /**
     * Must be called before the row can be tapped, since onClick calls the listener without a null
     * check.
     */
    public void setItemClickListener(ItemClickListener ic)
    {
        itemClickListener=ic;
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition is the position from the latest layout pass, which can differ from the
        // adapter position while updates are still pending.
        itemClickListener.onItemClick(view,getLayoutPosition() );
    }
}
