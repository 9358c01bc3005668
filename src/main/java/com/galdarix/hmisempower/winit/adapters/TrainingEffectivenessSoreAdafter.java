/*
 * Shows a fixed four rows of the total_training_efeective_cell layout, whose visible content comes
 * from the layout itself because binding writes nothing into the views the holder finds. Tapping
 * any row calls the listener's no-argument onOptionSelected, so the listener cannot tell rows
 * apart.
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
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

public class TrainingEffectivenessSoreAdafter extends RecyclerView.Adapter<TrainingEffectivenessSoreAdafter.ViewHolder> {
    OnSelectedOptionListener onSelectedOptionListener;
    Context context;


    /**
     * Leaves the listener null; only the two-argument constructor supplies one for row taps.
     */
    public TrainingEffectivenessSoreAdafter() {
    }
    public TrainingEffectivenessSoreAdafter(Context context, OnSelectedOptionListener onSelectedOptionListener) {
        this.context = context;
        this.onSelectedOptionListener = onSelectedOptionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_training_efeective_cell, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onSelectedOptionListener.onOptionSelected();
          }
      });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four and does not depend on any data.
        return 4;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvproduct_name,tvref,tvac,tvwm,tvce1;
        ImageView ivlogo;

        /**
         * Finds the logo and five text views, none of which onBindViewHolder fills.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivlogo = itemView.findViewById(R.id.ivlogo);
            tvproduct_name = itemView.findViewById(R.id.tvproduct_name);
            tvref = itemView.findViewById(R.id.tvref);
            tvac = itemView.findViewById(R.id.tvac);
            tvwm = itemView.findViewById(R.id.tvwm);
            tvce1 = itemView.findViewById(R.id.tvce1);

        }
    }

}
