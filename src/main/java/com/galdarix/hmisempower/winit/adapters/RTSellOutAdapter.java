/*
 * Fills dashboard_primary_cell rows from a list of SelloutRT records. Each row draws up to two
 * figures from its SelloutSubs into the MTD and LM slots, using the same formatting and arrow
 * rules as the primary dashboard rows. A tap opens an RTBottomsheetselloutData bottom sheet over
 * Main2Activity. The sheet receives the row's title and api and the dealer id given to the
 * constructor. Both the activity and the dealer id stay fixed for the adapter's lifetime.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.dataobject.SelloutRT;
import com.galdarix.hmisempower.winit.dataobject.SelloutSubs;
import com.galdarix.hmisempower.winit.fragments.RTBottomsheetselloutData;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

public class RTSellOutAdapter extends RecyclerView.Adapter<RTSellOutAdapter.ViewHolder> {
    Context context;
    ArrayList<SelloutRT> selloutArrayList;
    /**
     * Its support fragment manager hosts the bottom sheet, so it must be non-null whenever a row
     * is tapped.
     */
    Main2Activity main2Activity;
    /**
     * The same for every row; it is passed unchanged into each sheet's arguments.
     */
    int DealerID=0;
    public RTSellOutAdapter(Main2Activity main2Activity, Context context, ArrayList<SelloutRT> selloutArrayList, int DealerID) {

        this.context = context;
        this.main2Activity=main2Activity;
        this.selloutArrayList=selloutArrayList;
        this.DealerID=DealerID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the cell's root layout_ attributes are not resolved
        // against a parent at inflate time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell,null);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelloutRT selloutRT = selloutArrayList.get(position);
        ArrayList<SelloutSubs> subList = selloutRT != null ? selloutRT.selloutSubs : null;
        if(selloutRT!=null){
            holder.tvdescription.setText(selloutRT.title);
            ArrayList<SelloutSubs> selloutSubs = selloutRT.selloutSubs;
            if(selloutSubs!=null && selloutSubs.size()>0)
            {
                // Only the first two entries are drawn, though every entry is parsed.
                for (int i = 0; i<selloutSubs.size();i++)
                {
                    SelloutSubs primaryASMSubs = selloutSubs.get(i);
                    // A null or non-numeric value or increment string makes parseDouble throw
                    // here, and nothing catches it, so the bind fails for that row.
                    Double value = Double.parseDouble(primaryASMSubs.value);
                    Double increment = Double.parseDouble(primaryASMSubs.increment);
                    if(i==0){
                        holder.tvMtd.setText(primaryASMSubs.header);
                        holder.tvMtdPercentage.setText(primaryASMSubs.increment);
                        holder.tvMTDPrice.setText(CalendarUtils.formatAmountforLakhs(value));
                        // Visibility is reset first because a recycled holder may still have these
                        // views hidden from an earlier zero increment.
                        holder.tvMtdPercentage.setVisibility(View.VISIBLE);
                        holder.ivMTDstatus.setVisibility(View.VISIBLE);
                        // A positive increment such as "3.2" gives a green up arrow, exactly "0"
                        // hides both the percent and the arrow, and a negative one gives red text
                        // with a down arrow.
                        if(increment>=0){
                            holder.tvMtdPercentage.setText(primaryASMSubs.increment);
                            if (increment > 0) {
                                holder.ivMTDstatus.setImageResource(R.drawable.green_arrowup);
                                holder.tvMtdPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
                            } else{
                                holder.tvMtdPercentage.setVisibility(View.GONE);
                                holder.ivMTDstatus.setVisibility(View.GONE);
                            }
                        }
                        else{
                            holder.ivMTDstatus.setImageResource(R.drawable.red_arrowdown);
                            holder.tvMtdPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                        }
                    }else if (i==1){
                        holder.tvLM.setText(primaryASMSubs.header);
                        holder.tvLmPercentage.setText(primaryASMSubs.increment);
                        holder.tvLMPrice.setText(CalendarUtils.formatAmountforLakhs(value));
                        holder.tvLmPercentage.setVisibility(View.VISIBLE);
                        holder.ivLMstatus.setVisibility(View.VISIBLE);
                        if(increment>=0){
                            if (increment > 0) {
                                holder.ivLMstatus.setImageResource(R.drawable.green_arrowup);
                                holder.tvLmPercentage.setTextColor(context.getResources().getColor(R.color.green_dark));
                            } else {
                                holder.tvLmPercentage.setVisibility(View.GONE);
                                holder.ivLMstatus.setVisibility(View.GONE);
                            }
                        }else {
                            holder.ivLMstatus.setImageResource(R.drawable.red_arrowdown);
                            holder.tvLmPercentage.setTextColor(context.getResources().getColor(R.color.red_dark));
                        }
                    }
                }
            } else {
                // With no entries, only the MTD slot is cleared and hidden; the LM slot is covered
                // by hiding ll2 below.
                holder.tvMtd.setText("");
                holder.tvMtdPercentage.setText("");
                holder.tvMTDPrice.setText("");
                holder.tvMtdPercentage.setVisibility(View.GONE);
                holder.ivMTDstatus.setVisibility(View.GONE);
            }
            // ll2 holds the LM slot, so it shows only when there are at least two entries.
            if(selloutSubs!=null && selloutSubs.size()>1){
                holder.ll2.setVisibility(View.VISIBLE);
            }
            else{
                holder.ll2.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record captured from this bind supplies the title and api, so the sheet
                    // matches the row that was tapped.
                    callFragment(selloutRT.title,selloutRT.api,DealerID);
                }
            });
        }
    }

    /**
     * The bundle keys are plain strings, so renaming one here must be matched wherever
     * RTBottomsheetselloutData reads its arguments. getTag on a fragment not yet added returns
     * null, so the sheet is shown without a tag.
     */
    private void callFragment(String title, String api, int dealerID) {
        RTBottomsheetselloutData fragment= new RTBottomsheetselloutData();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("api",api);
        bundle.putInt("DealerID",dealerID);
        fragment.setArguments(bundle);
        fragment.show(main2Activity.getSupportFragmentManager(),fragment.getTag());
    }

    /**
     * Returns null rather than an empty list when there are no records, so callers must check for
     * null.
     */
    public ArrayList<SelloutRT> getData(){

        if(selloutArrayList!=null && selloutArrayList.size()>0)
            return selloutArrayList;
        else
            return null;
    }
    @Override
    public int getItemCount() {
        if(selloutArrayList!=null && selloutArrayList.size()>0)
            return selloutArrayList.size();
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
            tvdescription = (TextView)view.findViewById(R.id.tvdescription);
            tvMtd = (TextView)view.findViewById(R.id.tvMtd);
            tvMtdPercentage = (TextView)view.findViewById(R.id.tvMtdPercentage);
            ivMTDstatus = (ImageView)view.findViewById(R.id.ivMTDstatus);
            tvMTDPrice = (TextView)view.findViewById(R.id.tvMTDPrice);
            tvLM = (TextView)view.findViewById(R.id.tvLM);
            tvLmPercentage = (TextView)view.findViewById(R.id.tvLmPercentage);
            ivLMstatus = (ImageView)view.findViewById(R.id.ivLMstatus);
            tvLMPrice = (TextView)view.findViewById(R.id.tvLMPrice);
            ll2 = view.findViewById(R.id.ll2);
        }
    }
}
