/*
 * Shows one row per TrainingResultSubDO with its category, date, a category logo and four level
 * values, l1 to l4. The logo is picked by matching the category, ignoring case, against AC, REF,
 * WM and CE, with a fallback image for anything else. A level value equal to "0" shows as a dot in
 * the trainingResult colour, and any other value shows as itself in black. Binding sets no click
 * listener, and the list is taken by reference in the constructor with no refresh method.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultSubDO;

import java.util.ArrayList;

public class TrainingResultCategoryAdapter extends RecyclerView.Adapter<TrainingResultCategoryAdapter.ViewHolder> {

    TrainingCountUserWiseDetailsAdapter countUserWiseDetailsAdapter;
    Context context;
    ArrayList<TrainingResultSubDO> trainingResultSubs ;

    /**
     * context is used for colour lookups on every bind, so it must be non-null whenever there are
     * rows.
     */
    public TrainingResultCategoryAdapter(Context context,  ArrayList<TrainingResultSubDO> trainingResultSubs) {
        this.context = context;
        this.trainingResultSubs = trainingResultSubs;
    }

    /**
     * Leaves the list and context null; getItemCount then returns zero, so no bind ever reaches
     * the context.
     */
    public TrainingResultCategoryAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_category_cell, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // category and l1 to l4 must be non-null, since equalsIgnoreCase is called on each of
        // them.
        TrainingResultSubDO trsdo = trainingResultSubs.get(position);
        holder.tvCategory.setText(trsdo.category);
        holder.tvDateValue.setText(trsdo.date);

        // Matching ignores case, so "ac" or "Ac" selects the same logo as "AC"; the no_image
        // fallback also replaces any logo left from a previous row.
        if(trsdo.category.equalsIgnoreCase("AC")) {
            holder.ivlogo.setImageResource(R.drawable.dbac);
        }else if(trsdo.category.equalsIgnoreCase("REF")) {
            holder.ivlogo.setImageResource(R.drawable.dbref);
        }else if(trsdo.category.equalsIgnoreCase("WM")) {
            holder.ivlogo.setImageResource(R.drawable.dbwm);
        }else if(trsdo.category.equalsIgnoreCase("CE")) {
            holder.ivlogo.setImageResource(R.drawable.dbce);
        }else {
            holder.ivlogo.setImageResource(R.drawable.no_image);

        }
        // Only the exact text "0" counts as zero, so "00" or " 0" is shown as it is, in black.
        // Setting the colour in both branches keeps a reused row from carrying the previous row's
        // colour.
        if(trsdo.l1.equalsIgnoreCase("0")) {
            holder.l1Value.setText(".");
            holder.l1Value.setTextColor(context.getResources().getColor(R.color.trainingResult));
        }else{
            holder.l1Value.setText(trsdo.l1);
            holder.l1Value.setTextColor(context.getResources().getColor(R.color.black));
        }
        if(trsdo.l2.equalsIgnoreCase("0")){
            holder.l2Value.setText(".");
            holder.l2Value.setTextColor(context.getResources().getColor(R.color.trainingResult));
        }else{
            holder.l2Value.setText(trsdo.l2);
            holder.l2Value.setTextColor(context.getResources().getColor(R.color.black));

        }
        if(trsdo.l3.equalsIgnoreCase("0")){
            holder.l3Value.setText(".");
            holder.l3Value.setTextColor(context.getResources().getColor(R.color.trainingResult));
        }else{
            holder.l3Value.setText(trsdo.l3);
            holder.l3Value.setTextColor(context.getResources().getColor(R.color.black));

        }
        if(trsdo.l4.equalsIgnoreCase("0")){
            holder.l4Value.setText(".");
            holder.l4Value.setTextColor(context.getResources().getColor(R.color.trainingResult));
        }else{
            holder.l4Value.setText(trsdo.l4);
            holder.l4Value.setTextColor(context.getResources().getColor(R.color.black));

        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(trainingResultSubs != null && trainingResultSubs.size() > 0) {
            return trainingResultSubs.size();
        }
        return 0;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory,tvDateValue,l1Value,l2Value,l3Value,l4Value;
        ImageView ivlogo;
        public ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            // The date goes into the view with id tvValue.
            tvDateValue = itemView.findViewById(R.id.tvValue);
            ivlogo = itemView.findViewById(R.id.ivlogo);
            l1Value = itemView.findViewById(R.id.l1Value);
            l2Value = itemView.findViewById(R.id.l2Value);
            l3Value = itemView.findViewById(R.id.l3Value);
            l4Value = itemView.findViewById(R.id.l4Value);

        }
    }
}
