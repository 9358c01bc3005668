/*
 * Shows one row per UserParticipatedDO, with its code, name and status, in a RecyclerView. The
 * caller passes in the list and a listener, and refresh swaps in a new list and redraws every row.
 * The status text is green when it equals "Attended" in any letter case and red otherwise. A tap
 * on any row calls the listener's onOptionSelected, which takes no arguments, so the row and its
 * position are not passed on.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.UserParticipatedDO;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

import java.util.ArrayList;

public class TrainingUserParticipatedListAdapter extends RecyclerView.Adapter<TrainingUserParticipatedListAdapter.ViewHolder> {
    Context context;
    OnSelectedOptionListener onSelectedOptionListener;
    public ArrayList<UserParticipatedDO> arrRecList;
    TrainingUserParticipatedListAdapter adapter;

    public TrainingUserParticipatedListAdapter(Context context, OnSelectedOptionListener onSelectedOptionListener, ArrayList<UserParticipatedDO> arrRecList) {
        this.context = context;
        this.onSelectedOptionListener = onSelectedOptionListener;
        this.arrRecList = arrRecList;

    }

    /**
     * This constructor leaves context, listener and list null, so getItemCount reports 0 until
     * refresh supplies a list.
     */
    public TrainingUserParticipatedListAdapter() {

    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible row. Passing null empties the view.
     */
    public void refresh(ArrayList<UserParticipatedDO> arrRecList) {
        this.arrRecList = arrRecList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_user_participated_cell, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserParticipatedDO updo = arrRecList.get(position);
        holder.tvCode.setText(updo.code);
        holder.tvName.setText(updo.name);
        holder.tvStatus.setText(updo.status);

        // Checking for null first avoids a NullPointerException, and a null status falls to red.
        // For example, "attended" gives green and "Absent" gives red.
        if (updo.status != null && updo.status.equalsIgnoreCase("Attended")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.greennewcolor));
        } else {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.toolbar_red));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectedOptionListener.onOptionSelected();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so an empty list draws no rows.
        if (arrRecList != null && arrRecList.size() > 0)
            return arrRecList.size();
        return 0;
    }


    /**
     * Looks up the three TextViews once per inflated row, so a rebind does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCode, tvName, tvStatus;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCode = (TextView) itemView.findViewById(R.id.tvCode);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
