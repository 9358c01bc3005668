/*
 * Shows resignation entries in item_resign_approve rows, setting five text fields per item. A
 * tapped item is forwarded to the ResignApproveList passed in, through its onItemClick. The list
 * is held by reference, so the count and bound data follow whatever the caller puts in it once the
 * adapter is notified.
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
import com.galdarix.hmisempower.fragment.others.resignation.ResignApproveList;
import com.galdarix.hmisempower.model.ResignApproveItem;

import java.util.List;

public class ResignApproveListAdapter  extends RecyclerView.Adapter<ResignApproveListAdapter.ViewHolder> {
    private final List<ResignApproveItem> resignApproveList;
    private final Context context;

    ResignApproveList resignApproveListAdapterListener;

    public ResignApproveListAdapter(Context context, List<ResignApproveItem> resignApproveList, ResignApproveList listener) {
        this.context = context;
        this.resignApproveList = resignApproveList;
        this.resignApproveListAdapterListener = listener;
    }

    /**
     * Looks up the five TextViews once per inflated row, so binding only sets text on reused
     * views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameTv;
        private final TextView branchTv;
        private final TextView userTypeTv;
        private final TextView resignDateTv;
        private final TextView lwdDateTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_full_name);
            branchTv = itemView.findViewById(R.id.tv_branch);
            userTypeTv = itemView.findViewById(R.id.tv_user_type);
            resignDateTv = itemView.findViewById(R.id.tv_rDate);
            lwdDateTv = itemView.findViewById(R.id.tv_lwdDate);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's. attachToRoot is false
        // so RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_resign_approve, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding is swallowed. The row then keeps whatever text was set
        // before the failure and gets no new click listener.
        try {
            holder.nameTv.setText(resignApproveList.get(position).getFullName());
            holder.branchTv.setText(resignApproveList.get(position).getBranchName());
            holder.userTypeTv.setText(resignApproveList.get(position).getUserType());
            holder.resignDateTv.setText(resignApproveList.get(position).getResignDate());
            holder.lwdDateTv.setText(resignApproveList.get(position).getLwDate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read from the list at tap time, using the position captured when
                    // this row was bound rather than the holder's current position.
                    resignApproveListAdapterListener.onItemClick(resignApproveList.get(position));
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return resignApproveList.size();
    }
}
