/*
 * Fills alert_item_cell rows from a list of PresidentAlertDO records. Each row shows a title, its
 * alert count, its total count, and a circular ring set to the alert count as a whole-number
 * percent of the total. The list is kept by reference, and refresh swaps it and redraws every row.
 * Row views are found once in ViewHolder and reused when RecyclerView recycles a row.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;

public class PresidentAlertAdapter extends RecyclerView.Adapter<PresidentAlertAdapter.ViewHolder> {
    Context context;
    ArrayList<PresidentAlertDO> arrAlerts;
    public PresidentAlertAdapter(Context context, ArrayList<PresidentAlertDO> arrAlerts){
        this.context = context;
        this.arrAlerts = arrAlerts;
    }
    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row rebinds.
     * Passing null makes getItemCount report zero rows.
     */
    public void refresh(ArrayList<PresidentAlertDO> arrAlerts){
        this.arrAlerts = arrAlerts;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_item_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PresidentAlertDO pado = arrAlerts.get(position);
        // A null entry is left unbound, so none of the holder's views are touched for it.
        if(pado==null)
            return;
        holder.tvdisc.setText(pado.Title +"");
        holder.tvSellCount.setText(pado.AlertItemCount+"");
        holder.tvTotalCount.setText("Of "+pado.TotalItemCount);
        // The TotalItemCount>0 test keeps a zero total from being used as a divisor; such rows
        // show 0%.
        double percentage = pado.TotalItemCount>0? StringUtils.roundDouble(pado.AlertItemCount*100/pado.TotalItemCount,2):0.0d;
        // The percent goes through its string form into an int, and that int is the value both the
        // label and the ring use.
        int progressint =StringUtils.getInt(percentage+"");
        holder.progressbar_text.setText(progressint + "%");
        // With the maximum fixed at 100, the percent can be passed to setProgress as it is.
        holder.progressbar.setMax(100);
        holder.progressbar.setProgress(progressint);
        holder.progressbar.setIndicatorColor(context.getResources().getColor(R.color.red_dark));
        holder.progressbar.show();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(arrAlerts!=null && arrAlerts.size()>0)
            return arrAlerts.size();
        else
            return 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvdisc,tvSellCount,progressbar_text;
        ImageView ivPercentage ;
        TextView tvTotalCount ;

        public CircularProgressIndicator progressbar;
        LinearLayout advisersellout;
        public ViewHolder(@NonNull View view) {
            super(view);
            tvdisc = (TextView)view.findViewById(R.id.tvdisc);
            tvSellCount = (TextView)view.findViewById(R.id.tvSellCount);
            progressbar_text = (TextView)view.findViewById(R.id.progressbar_text);
            ivPercentage = (ImageView)view.findViewById(R.id.ivPercentage);
            tvTotalCount = (TextView)view.findViewById(R.id.tvTotalCount);
            progressbar = (CircularProgressIndicator)view.findViewById(R.id.progressbar);
            advisersellout= view.findViewById(R.id.advisersellout);
        }
    }
}
