/*
 * Shows leave status records as item_leave_status rows, one per LeaveStatusItem. Each row shows
 * from and to dates, day count, leave, apply date and a colour-coded status. Rows are inflated
 * with the Context given to the constructor, which also supplies the status colours.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.LeaveStatusItem;

import java.util.List;

public class LeaveStatusListAdapter extends RecyclerView.Adapter<LeaveStatusListAdapter.ViewHolder> {
    private final List<LeaveStatusItem> leaveStatusList;
    private final Context context;

    public LeaveStatusListAdapter(Context context, List<LeaveStatusItem> list) {
        this.context = context;
        this.leaveStatusList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's. That context must be able to
        // inflate this layout and must stay valid for as long as the adapter is used.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_leave_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try{
            // Read once and reused for both the status text and the colour choice below.
            String status=leaveStatusList.get(position).getStatus();
            holder.fromDate.setText(leaveStatusList.get(position).getFromDate());
            holder.toDate.setText(leaveStatusList.get(position).getToDate());
            holder.nDays.setText(leaveStatusList.get(position).getLeaveCount());
            holder.statusTv.setText(status);
            holder.applyDate.setText(leaveStatusList.get(position).getApplyDate());
            holder.leave.setText(leaveStatusList.get(position).getLeave());

            // Matching is exact and case-sensitive: "PENDING" is dark yellow and "APPROVED" is
            // green. Anything else is red, for example "REJECTED" or "Pending". A null status
            // throws here, after the texts above are already set.
            if(status.equals("PENDING"))holder.statusTv.setTextColor(context.getResources().getColor(R.color.color_dark_yellow));
            else if(status.equals("APPROVED")) holder.statusTv.setTextColor(context.getResources().getColor(R.color.color_green));
            else holder.statusTv.setTextColor(context.getResources().getColor(R.color.color_red));

        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The row count follows the list as it is now, since the adapter never changes the list
        // itself.
        return leaveStatusList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView fromDate;
        private final TextView toDate;
        private final TextView nDays;
        private final TextView statusTv;
        private final TextView applyDate;
        private final TextView leave;

        public ViewHolder(View itemView) {
            super(itemView);
            fromDate = itemView.findViewById(R.id.tv_fromDate);
            toDate = itemView.findViewById(R.id.tv_toDate);
            nDays = itemView.findViewById(R.id.tv_days);
            statusTv = itemView.findViewById(R.id.tv_status);
            applyDate = itemView.findViewById(R.id.tv_applied_date);
            leave = itemView.findViewById(R.id.tv_leave);
        }
    }


}
