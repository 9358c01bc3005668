/*
 * Turns each Sellthrough into a primary dashboard cell. onBindViewHolder sets the title, then
 * passes up to two sub-entries to setColumn, which fills a header, a percentage, an arrow and an
 * amount formatted by CalendarUtils.formatAmountforLakhs. The second column's container is shown
 * only when a second sub-entry exists. The ViewHolder looks up its ten views once per inflated
 * row, and every bind reuses them.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.Sellthrough;
import com.galdarix.hmisempower.winit.dataobject.SellthroughASMSubs;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

/**
 * Dashboard cells in the layout and rules of PrimaryAdapter, reading each sell-through entry's
 * sub-entries: index 0 fills the MTD column and index 1 the LM column. Taps go to the listener
 * with the row position and "SellThrough" as the type.
 */
public class SellThroughAdapter extends RecyclerView.Adapter<SellThroughAdapter.ViewHolder> {
    Context context;
    ArrayList<Sellthrough> sellthroughArrayList;
    PrimaryAdapter.PrimaryCellListener primaryCellListener;

    public SellThroughAdapter(Context context, ArrayList<Sellthrough> sellthroughArrayList, PrimaryAdapter.PrimaryCellListener primaryCellListener) {
        this.context = context;
        this.sellthroughArrayList = sellthroughArrayList;
        this.primaryCellListener = primaryCellListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout's root layout attributes are dropped, and the row takes
        // the layout manager's default parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Sellthrough sellthrough = sellthroughArrayList.get(position);
        if (sellthrough != null) {
            holder.tvdescription.setText(sellthrough.title);
            ArrayList<SellthroughASMSubs> subList = sellthrough.sellthroughASMSubsArrayList;
            // With no sub-entries the MTD column is not touched, so a recycled row keeps the
            // previous entry's MTD values.
            if (subList != null && subList.size() > 0) {
                setColumn(subList.get(0), holder.tvMtd, holder.tvMtdPercentage, holder.ivMTDstatus, holder.tvMTDPrice);
            }
            // A list of one sub-entry fills MTD and hides ll2. Two or more fill both columns and
            // show ll2, and any entries past index 1 are ignored.
            if (subList != null && subList.size() > 1) {
                setColumn(subList.get(1), holder.tvLM, holder.tvLmPercentage, holder.ivLMstatus, holder.tvLMPrice);
                holder.ll2.setVisibility(View.VISIBLE);
            } else {
                holder.ll2.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bind-time position; the listener decides what a SellThrough tap
                    // opens.
                    primaryCellListener.onCellSelected(position, "SellThrough");
                }
            });
        }
    }

    /**
     * Value and increment must be numeric text. A positive increment shows a green up arrow, a
     * negative one a red down arrow, and zero hides the percentage and arrow.
     */
    private void setColumn(SellthroughASMSubs sub, TextView tvHeader, TextView tvPercentage, ImageView ivStatus, TextView tvPrice) {
        // Parsed before any view changes, so a non-numeric increment throws NumberFormatException
        // with the column untouched. A bad value throws later, on the amount line, after the
        // header and percentage text are already set.
        double increment = Double.parseDouble(sub.increment);
        tvHeader.setText(sub.header);
        tvPercentage.setText(sub.increment);
        tvPrice.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(sub.value)));
        // An increment of "0" hides both the percentage and the arrow. An increment of "-3.5"
        // shows them with the red arrow and red text.
        tvPercentage.setVisibility(increment == 0 ? View.GONE : View.VISIBLE);
        ivStatus.setVisibility(increment == 0 ? View.GONE : View.VISIBLE);
        // A zero increment sets neither image nor colour, so the views keep what the recycled row
        // had; they are hidden in that case anyway.
        if (increment > 0) {
            ivStatus.setImageResource(R.drawable.green_arrowup);
            tvPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
        } else if (increment < 0) {
            ivStatus.setImageResource(R.drawable.red_arrowdown);
            tvPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (sellthroughArrayList != null && sellthroughArrayList.size() > 0)
            return sellthroughArrayList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvdescription;
        TextView tvMtd;
        TextView tvMtdPercentage;
        ImageView ivMTDstatus;
        TextView tvMTDPrice;
        TextView tvLM;
        TextView tvLmPercentage;
        ImageView ivLMstatus;
        TextView tvLMPrice;
        LinearLayout ll2;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvdescription = (TextView) view.findViewById(R.id.tvdescription);
            tvMtd = (TextView) view.findViewById(R.id.tvMtd);
            tvMtdPercentage = (TextView) view.findViewById(R.id.tvMtdPercentage);
            ivMTDstatus = (ImageView) view.findViewById(R.id.ivMTDstatus);
            tvMTDPrice = (TextView) view.findViewById(R.id.tvMTDPrice);
            tvLM = (TextView) view.findViewById(R.id.tvLM);
            tvLmPercentage = (TextView) view.findViewById(R.id.tvLmPercentage);
            ivLMstatus = (ImageView) view.findViewById(R.id.ivLMstatus);
            tvLMPrice = (TextView) view.findViewById(R.id.tvLMPrice);
            // ll2 is the one view whose visibility onBindViewHolder switches per row, together
            // with whether the LM column is filled.
            ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        }
    }
}
