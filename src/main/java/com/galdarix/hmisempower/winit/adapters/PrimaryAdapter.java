/*
 * Fills dashboard_primary_cell rows from a list of Primary records. Each row shows a title and up
 * to two figures taken from the record's PrimaryASMSubs: the first goes in the MTD slot and the
 * second in the LM slot. Each figure has its amount formatted by
 * CalendarUtils.formatAmountforLakhs and a coloured arrow for the sign of its increment. The
 * container ll2, which holds the second slot, is shown only when a second entry exists. A tap on a
 * row is reported to the PrimaryCellListener given to the constructor, with the row position and
 * the type "Primary".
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
import com.galdarix.hmisempower.winit.dataobject.Primary;
import com.galdarix.hmisempower.winit.dataobject.PrimaryASMSubs;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

public class PrimaryAdapter extends RecyclerView.Adapter<PrimaryAdapter.ViewHolder> {
    Context context;
    ArrayList<Primary> primaryArrayList ;
    /**
     * Receives row taps. It is called without a null check, so the constructor must be given a
     * non-null listener.
     */
    PrimaryCellListener primaryCellListener;
    public PrimaryAdapter(Context context, ArrayList<Primary> primaryArrayList, PrimaryCellListener primaryCellListener) {
        this.context = context;
        this.primaryArrayList=primaryArrayList;
        this.primaryCellListener = primaryCellListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null root, so the layout_ attributes on the cell's root view are not
        // applied from a parent at inflate time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell,null);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Primary primary = primaryArrayList.get(position);
        if(primary!=null){
            holder.tvdescription.setText(primary.title);
            // Each entry carries its value and increment as strings, which are parsed below.
            ArrayList<PrimaryASMSubs> subList = primary.PrimaryASMSubs;
            if(subList!=null && subList.size()>0)
            {
                // Only indexes 0 and 1 are drawn; any further entries are still parsed but not
                // shown.
                for (int i = 0; i<subList.size();i++)
                {
                    PrimaryASMSubs primaryASMSubs = subList.get(i);
                    // Double.parseDouble throws NumberFormatException for non-numeric text and
                    // NullPointerException for null, and nothing here catches either. Every entry,
                    // even past index 1, must therefore hold parseable value and increment
                    // strings.
                    Double value = Double.parseDouble(primaryASMSubs.value);
                    Double increment = Double.parseDouble(primaryASMSubs.increment);
                        if(i==0){
                            holder.tvMtd.setText(primaryASMSubs.header);
                            holder.tvMtdPercentage.setText(primaryASMSubs.increment);
                            holder.tvMTDPrice.setText(CalendarUtils.formatAmountforLakhs(value));
                            // Visibility is set back to VISIBLE before the sign check because a
                            // recycled holder may have had these views hidden by an earlier zero
                            // increment.
                            holder.tvMtdPercentage.setVisibility(View.VISIBLE);
                            holder.ivMTDstatus.setVisibility(View.VISIBLE);
                            // The sign of the increment picks the look. Above zero shows a green
                            // up arrow, and exactly zero hides both the percent and the arrow.
                            // Below zero shows a red down arrow; for example, "-1.5" parses to
                            // -1.5 and gives red text "-1.5" with the down arrow.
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
                // With no entries, the MTD slot is blanked and hidden. The LM texts are not reset,
                // but ll2 below is hidden for this case.
                holder.tvMtd.setText("");
                holder.tvMtdPercentage.setText("");
                holder.tvMTDPrice.setText("");
                holder.tvMtdPercentage.setVisibility(View.GONE);
                holder.ivMTDstatus.setVisibility(View.GONE);
            }
            // ll2 holds the LM slot, so it is visible only when a second entry exists; a list of
            // one entry hides it.
            if(subList!=null && subList.size()>1){
                holder.ll2.setVisibility(View.VISIBLE);
            }
            else{
                holder.ll2.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured when this row was bound.
                    primaryCellListener.onCellSelected(position,"Primary");
                }
            });
        }
    }

    /**
     * Returns null, not an empty list, when there is nothing to show, so callers must check for
     * null.
     */
    public ArrayList<Primary> getData(){

        if(primaryArrayList!=null && primaryArrayList.size()>0)
            return primaryArrayList;
        else
            return null;
    }
    @Override
    public int getItemCount() {
        if(primaryArrayList!=null && primaryArrayList.size()>0)
            return primaryArrayList.size();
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
            ll2 = (LinearLayout) view.findViewById(R.id.ll2);
        }
    }
    /**
     * Callback for row taps; type names the adapter the tap came from.
     */
    public interface PrimaryCellListener{
        void onCellSelected(int position, String type);
    }
}
