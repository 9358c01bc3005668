/*
 * Shows a list of MyTeamsClick as rows in the training_my_team_cell layout, copying six string
 * fields of each element straight into its text views. The list can be given at construction or
 * replaced later through refresh. The constructors without a list leave it null, which yields zero
 * rows.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.MyTeamsClick;
import com.galdarix.hmisempower.winit.listeners.OnSelectedMyTeamListener;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

import java.util.ArrayList;

public class MyteamResultAdapter extends RecyclerView.Adapter<MyteamResultAdapter.ViewHolder> {

    Context context;
    OnSelectedOptionListener OnSelectedOptionListener;
    OnSelectedMyTeamListener onSelectedMyTeamOptionListener;
    MyteamResultAdapter adapter;
    ArrayList<MyTeamsClick> arrMyteamClicks;

    public MyteamResultAdapter(Context context, OnSelectedMyTeamListener onSelectedMyTeamOptionListener, ArrayList<MyTeamsClick> arrMyteamClicks) {
        this.context = context;
        this.onSelectedMyTeamOptionListener = onSelectedMyTeamOptionListener;
        this.arrMyteamClicks = arrMyteamClicks;
    }
    /**
     * Swaps in a new list and calls notifyDataSetChanged, so the RecyclerView re-reads
     * getItemCount and rebinds the visible rows. The list is kept by reference rather than copied,
     * and passing null clears the rows.
     */
    public void refresh(ArrayList<MyTeamsClick> arrMyteamClicks){
        this.arrMyteamClicks=arrMyteamClicks;
        notifyDataSetChanged();

    }

    public MyteamResultAdapter(Context context, OnSelectedOptionListener OnSelectedOptionListener) {
        this.context = context;
        this.OnSelectedOptionListener = OnSelectedOptionListener;

    }

    public MyteamResultAdapter() {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_my_team_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each field is read with its own get(position). The null check matches getItemCount,
        // which returns 0 for a null list.
        if (arrMyteamClicks != null) {
                holder.tvStoreName.setText(arrMyteamClicks.get(position).UserName);
                holder.tvStoreCode.setText(arrMyteamClicks.get(position).UserCode);
                holder.tvName.setText(arrMyteamClicks.get(position).DealerName);
                holder.tvCode.setText(arrMyteamClicks.get(position).DealerCode);
                holder.tvAttendenceStatus.setText(arrMyteamClicks.get(position).Attendance);
                // AvgProductivity is shown as given, with no percent sign appended.
                holder.tvAvgProductivity.setText(arrMyteamClicks.get(position).AvgProductivity);

                }
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (arrMyteamClicks != null && arrMyteamClicks.size() > 0) {
            return arrMyteamClicks.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvpassedValue, tvScorePercValue;
        public TextView tvStoreName, tvStoreCode, tvName, tvCode, tvAttendenceStatus, tvAvgProductivity;

        /**
         * Looks up the six row views by id. Each must exist in the inflated layout because
         * onBindViewHolder writes to all of them.
         */
        public ViewHolder(View view) {
            super(view);
            this.tvStoreName = view.findViewById(R.id.tvStoreName);
            this.tvStoreCode = view.findViewById(R.id.tvStoreCode);
            this.tvName = view.findViewById(R.id.tvName);
            this.tvCode = view.findViewById(R.id.tvCode);
            this.tvAttendenceStatus = view.findViewById(R.id.tvAttendenceStatus);
            this.tvAvgProductivity = view.findViewById(R.id.tvAvgProductivity);
        }
    }
}
