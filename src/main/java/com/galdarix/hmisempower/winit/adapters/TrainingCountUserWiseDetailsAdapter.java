/*
 * Lists TrainingResultSubDO entries, one row each, showing product, level, date, target and
 * attendance, and reports the tapped row's entry to an OnSelectedTrainingResultListener. The list
 * is taken by reference in the constructor and read by position during binding. There is no
 * refresh method, so changes to the public trainingResultSubs field need a notify call from the
 * caller before they show.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.TrainingResultSubDO;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedTrainingResultListener;

import java.util.ArrayList;

public class TrainingCountUserWiseDetailsAdapter extends RecyclerView.Adapter<TrainingCountUserWiseDetailsAdapter.ViewHolder> {
    Context context;
    TrainingUserParticipatedListAdapter participatedListAdapter;
    OnSelectedOptionListener onSelectedOptionListener;
    OnSelectedTrainingResultListener onSelectedTrainingResultListeneer;

    /**
     * Public, so callers can read or replace the list directly; the adapter keeps no copy of its
     * own.
     */
    public
    ArrayList<TrainingResultSubDO> trainingResultSubs;

    public TrainingCountUserWiseDetailsAdapter(Context context, OnSelectedTrainingResultListener onSelectedTrainingResultListeneer, ArrayList<TrainingResultSubDO> trainingResultSubs) {
        this.context = context;
        this.onSelectedTrainingResultListeneer = onSelectedTrainingResultListeneer;
        this.trainingResultSubs = trainingResultSubs;
    }

    /**
     * Leaves the list and listener null, so the adapter reports zero rows.
     */
    public TrainingCountUserWiseDetailsAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attach set to false applies the RecyclerView's layout
        // params while leaving the attaching to RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_count_user_detail_cell, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // No null check is needed here, because getItemCount returns zero for a null list and
        // RecyclerView then binds no position.
        final TrainingResultSubDO trainingResultSubDO = trainingResultSubs.get(position);

        holder.tvName.setText("Product - "+trainingResultSubDO.product);
        holder.tvLevel.setText(trainingResultSubDO.level);
        holder.tvDate.setText(trainingResultSubDO.date);
        holder.tvTarget.setText(trainingResultSubDO.target);
        // With a percentage the cell shows the attended count followed by the percentage in
        // brackets, so 12 and 40% give "12(40%)"; without a percentage only the count shows.
        if(trainingResultSubDO.no_of_attendedPer != null) {
            holder.tvAchPerc.setText(trainingResultSubDO.no_of_attended + "(" +trainingResultSubDO.no_of_attendedPer + ")");
        } else {
            holder.tvAchPerc.setText(trainingResultSubDO.no_of_attended);

        }

        // The entry captured at bind time is the one passed on a tap, so replacing the list does
        // not change what this row reports until it is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectedTrainingResultListeneer.onOptionSelected(trainingResultSubDO);

            }
        });
    }

    @Override
    public int getItemCount() {
        if (trainingResultSubs != null && trainingResultSubs.size() > 0)
            return trainingResultSubs.size();
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLevel, tvAchPerc, tvDate, tvTarget;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvLevel = view.findViewById(R.id.tvLevel);
            tvAchPerc = view.findViewById(R.id.tvAchPerc);
            tvDate = view.findViewById(R.id.tvDate);
            tvTarget = view.findViewById(R.id.tvTarget);
        }
    }
}
