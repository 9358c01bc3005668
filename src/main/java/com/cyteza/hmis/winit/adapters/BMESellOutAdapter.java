/*
 * Binds each SelloutBME row into a dashboard cell. Each cell shows the row's title and up to two
 * sub-figures from selloutBMEBMESubs: the first fills the MTD column and the second fills the LM
 * column. Each figure gets a lakh-formatted amount, plus an arrow and colour chosen by the sign of
 * its increment. The second column block ll2 is shown only when a row has at least two
 * sub-figures. Tapping a row opens a BMEBottomsheetselloutData bottom sheet through
 * main2Activity's fragment manager, passing the row's title, its api and the DealerID given at
 * construction.
 */
package com.cyteza.hmis.winit.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.dataobject.SelloutBME;
import com.galdarix.hmisempower.winit.dataobject.SellthroughASMSubs;
import com.galdarix.hmisempower.winit.fragments.BMEBottomsheetselloutData;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

public class BMESellOutAdapter extends RecyclerView.Adapter<BMESellOutAdapter.ViewHolder> {

    ArrayList<SelloutBME> selloutArrayList;
    Main2Activity main2Activity;
    Context context;
    /**
     * One dealer id for the whole adapter, copied unchanged into the arguments of every bottom
     * sheet that callFragment opens.
     */
    int DealerID = 0;

    public BMESellOutAdapter(Main2Activity main2Activity, Context context, ArrayList<SelloutBME> outArrayList, int dealerid) {
        this.main2Activity = main2Activity;
        this.context = context;
        this.selloutArrayList = outArrayList;
        this.DealerID = dealerid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry leaves the holder untouched: no text, visibility or click listener is set
        // for it.
        SelloutBME model = selloutArrayList.get(position);
        if (model != null) {
            holder.tvdescription.setText(model.title);
            ArrayList<SellthroughASMSubs> bmeBMESubs = model.selloutBMEBMESubs;
            if (bmeBMESubs != null && bmeBMESubs.size() > 0) {
                // Only indices 0 and 1 are drawn, but every sub-figure is still parsed below, so a
                // third entry must also hold numeric strings.
                for (int i = 0; i < bmeBMESubs.size(); i++) {
                    SellthroughASMSubs subModel = bmeBMESubs.get(i);
                    // value and increment must be numeric strings; parseDouble throws on anything
                    // else and the exception is not caught here.
                    Double value = Double.parseDouble(subModel.value);
                    Double increment = Double.parseDouble(subModel.increment);
                    if (i == 0)  {
                        holder.tvMtd.setText(subModel.header);
                        holder.tvMtdPercentage.setText(subModel.increment);
                        holder.tvMTDPrice.setText(CalendarUtils.formatAmountforLakhs(value));
                        // Visibility is set back to VISIBLE on every bind before the sign check,
                        // because holders are reused and an earlier row with a zero increment may
                        // have hidden these views.
                        holder.tvMtdPercentage.setVisibility(View.VISIBLE);
                        holder.ivMTDstatus.setVisibility(View.VISIBLE);
                        // Three cases by sign. Above zero shows a green up arrow and green text,
                        // exactly zero hides both the percentage and the arrow, and below zero
                        // shows a red down arrow with red text. For example, "2.5" is green, "0.0"
                        // is hidden and "-1.2" is red.
                        if (increment >= 0) {
                            holder.tvMtdPercentage.setText(subModel.increment);
                            if (increment > 0) {
                                holder.ivMTDstatus.setImageResource(R.drawable.green_arrowup);
                                holder.tvMtdPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
                            }else{
                                holder.tvMtdPercentage.setVisibility(View.GONE);
                                holder.ivMTDstatus.setVisibility(View.GONE);
                            }
                        } else {
                            holder.ivMTDstatus.setImageResource(R.drawable.red_arrowdown);
                            holder.tvMtdPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                        }

                    } else if (i == 1) {
                        holder.tvLM.setText(subModel.header);
                        holder.tvLmPercentage.setText(subModel.increment);
                        holder.tvLMPrice.setText(CalendarUtils.formatAmountforLakhs(value));
                        holder.tvLmPercentage.setVisibility(View.VISIBLE);
                        holder.ivLMstatus.setVisibility(View.VISIBLE);
                        // Same three-way sign rule as the MTD column; the percentage text was
                        // already set above, so only the arrow, colour and visibility change here.
                        if (increment >= 0) {
                            if (increment > 0) {
                                holder.ivLMstatus.setImageResource(R.drawable.green_arrowup);
                                holder.tvLmPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
                            }
                            else{
                                holder.tvLmPercentage.setVisibility(View.GONE);
                                holder.ivLMstatus.setVisibility(View.GONE);
                            }

                        } else {
                            holder.ivLMstatus.setImageResource(R.drawable.red_arrowdown);
                            holder.tvLmPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                        }
                    }
                }
            } else {
                // With no sub-figures only the MTD column is cleared; the LM column is hidden
                // through ll2 just below.
                holder.tvMtd.setText("");
                holder.tvMtdPercentage.setText("");
                holder.tvMTDPrice.setText("");
                holder.tvMtdPercentage.setVisibility(View.GONE);
                holder.ivMTDstatus.setVisibility(View.GONE);
            }

            // ll2 is shown only for two or more sub-figures, so a row with one figure shows the
            // MTD column alone.
            if (bmeBMESubs != null && bmeBMESubs.size() > 1) {
                holder.ll2.setVisibility(View.VISIBLE);
            } else {
                holder.ll2.setVisibility(View.GONE);
            }
            // The listener is set again on each bind so that it captures this position's model
            // rather than one from an earlier bind of the same holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callFragment(model.title, model.api);
                }
            });
        }
    }

    /**
     * Packs title, api and DealerID into a Bundle under those exact keys and shows the sheet as a
     * dialog fragment on main2Activity.
     */
    private void callFragment(String title, String api) {
        BMEBottomsheetselloutData btsellout = new BMEBottomsheetselloutData();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("api", api);
        args.putInt("DealerID", DealerID);
        btsellout.setArguments(args);
        btsellout.show(main2Activity.getSupportFragmentManager(), btsellout.getTag());
    }

    /**
     * Returns null, not an empty list, when the list is null or empty, so callers must check for
     * null.
     */
    public ArrayList<SelloutBME> getData() {
        if (selloutArrayList != null && selloutArrayList.size() > 0) {
            return selloutArrayList;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        if (selloutArrayList != null && selloutArrayList.size() > 0) {
            return selloutArrayList.size();
        }
        return 0;
    }

    /**
     * Looks up every view once per inflated cell, so onBindViewHolder only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvdescription;
        TextView tvMtd;
        TextView tvMtdPercentage;
        TextView tvMTDPrice;
        TextView tvLM;
        TextView tvLmPercentage;
        TextView tvLMPrice;
        ImageView ivMTDstatus;
        ImageView ivLMstatus;
        LinearLayout ll2;

        public ViewHolder(View itemView) {
            super(itemView);
            tvdescription = itemView.findViewById(R.id.tvdescription);
            tvMtd = itemView.findViewById(R.id.tvMtd);
            tvMtdPercentage = itemView.findViewById(R.id.tvMtdPercentage);
            ivMTDstatus = itemView.findViewById(R.id.ivMTDstatus);
            tvMTDPrice = itemView.findViewById(R.id.tvMTDPrice);
            tvLM = itemView.findViewById(R.id.tvLM);
            tvLmPercentage = itemView.findViewById(R.id.tvLmPercentage);
            ivLMstatus = itemView.findViewById(R.id.ivLMstatus);
            tvLMPrice = itemView.findViewById(R.id.tvLMPrice);
            ll2 = itemView.findViewById(R.id.ll2);
        }
    }
}
