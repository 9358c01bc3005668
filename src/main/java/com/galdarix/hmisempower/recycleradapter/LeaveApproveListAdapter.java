/*
 * Lists leave requests as item_leave_approve rows, one per LeaveApproveItem, and passes the tapped
 * item to the LeaveApproveList screen. onBindViewHolder fills eight text views from the item at
 * the position. The click handler looks the item up again when tapped. The list is held by
 * reference, so its size at each call decides the row count.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApproveList;
import com.galdarix.hmisempower.model.LeaveApproveItem;

import java.util.List;

public class LeaveApproveListAdapter extends RecyclerView.Adapter<LeaveApproveListAdapter.ViewHolder> {
    private final List<LeaveApproveItem> leaveApproveList;
    /**
     * The owning LeaveApproveList receives the whole tapped item through its onItemClick, not just
     * an id.
     */
    private final LeaveApproveList leaveApproveItemAdapterListener;

    public LeaveApproveListAdapter(List<LeaveApproveItem> leaveApproveList,LeaveApproveList listener) {
        this.leaveApproveList = leaveApproveList;
        leaveApproveItemAdapterListener=listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_leave_approve, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try{
            // Name and user type are joined as "FullName (UserType)". For example, "Name" and
            // "Manager" give "Name (Manager)".
            holder.nameTv.setText(leaveApproveList.get(position).getFullName()+" ("+leaveApproveList.get(position).getUser_Type_Name()+")");
            holder.regionTv.setText(leaveApproveList.get(position).getRegion_Name());
            holder.branchTv.setText(leaveApproveList.get(position).getBranch_Name());
            holder.fromDateTv.setText(leaveApproveList.get(position).getFromDate());
            holder.toDateTv.setText(leaveApproveList.get(position).getToDate());
            holder.daysTv.setText(leaveApproveList.get(position).getApplyLeaveCount());
            holder.leaveTv.setText(leaveApproveList.get(position).getLeave());
            holder.reasonTv.setText(leaveApproveList.get(position).getReason());

            // Set again on every bind since holders are recycled. Position is captured now and the
            // item fetched at tap time, so the item at that index when tapped is the one sent.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leaveApproveItemAdapterListener.onItemClick(leaveApproveList.get(position));
                }
            });
        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        return leaveApproveList.size();
    }

    /**
     * Holds the eight text views, looked up once per inflated row from the ids in
     * item_leave_approve.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView regionTv;
        private final TextView branchTv;
        private final TextView fromDateTv;
        private final TextView toDateTv;
        private final TextView daysTv;
        private final TextView leaveTv;
        private final TextView reasonTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_full_name);
            regionTv = itemView.findViewById(R.id.tv_region);
            branchTv = itemView.findViewById(R.id.tv_branch);
            fromDateTv = itemView.findViewById(R.id.tv_fDate);
            toDateTv = itemView.findViewById(R.id.tv_tDate);
            daysTv = itemView.findViewById(R.id.tv_days);
            leaveTv = itemView.findViewById(R.id.leaveType_tv);
            reasonTv = itemView.findViewById(R.id.leaveReason_tv);
        }
    }


}
