/*
 * Shows PosmApprove items in the shared item_posm layout, with this list's quantity block shown
 * and the available/consumed block hidden. Each bind fills the text fields from the item at that
 * position, resets the dealer and shop fields, and wires two clicks. The row click records which
 * row was last touched, so that SwipeHelper can close a swipe left open on another row. The
 * approve button hands the row's current position to the POSMApproveList listener. When
 * POSMMain.checkType() returns false, only the last row gets a bottom margin.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.posm.POSMApproveList;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.model.PosmApprove;
import com.galdarix.hmisempower.winit.SwipeHelper;

import java.util.List;

public class POSMApproveListAdapter extends RecyclerView.Adapter<POSMApproveListAdapter.ViewHolder> {
    private final List<PosmApprove> posmApproveItemList;
    private final Context context;
    /**
     * Receives approve taps through onItemClick, with the adapter position of the tapped row.
     */
    POSMApproveList posmApproveListAdapterListener;
    /**
     * Adapter position of the last row clicked, or -1 before any click; every row's click handler
     * reads and writes this one value.
     */
    private int swipedPos = -1;

    public POSMApproveListAdapter(Context context, List<PosmApprove> posmApproveItemList,POSMApproveList posmApproveListAdapterListener) {
        this.context = context;
        this.posmApproveItemList = posmApproveItemList;
        this.posmApproveListAdapterListener = posmApproveListAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_posm, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The approve list shows the non_avai_consume_qty block and hides avai_consume_qty,
            // while the assigned and consumed adapters inflate the same item_posm layout and
            // choose the opposite.
            holder.non_avai_consume_qty.setVisibility(View.VISIBLE);
            holder.avai_consume_qty.setVisibility(View.GONE);
            holder.qty_tv1.setVisibility(View.VISIBLE);
            String dealerName = posmApproveItemList.get(position).getDealerName();
            // The literal text "null" marks a missing dealer. In that case the dealer and shop
            // fields are left empty.
            holder.dealerNameTV.setText("");
            // Both fields are cleared before the check, so a recycled holder that last showed a
            // dealer does not keep that text for a row that has no dealer.
            holder.tv_shopnumber.setText("");
            if (dealerName != null && !dealerName.equalsIgnoreCase("null")) {
                // Expects "name-(shop)", so "ABC-(1234)" gives "ABC" and "1234". Only the first
                // two pieces are used. A name with no '-' leaves the shop number empty.
                String[] split = dealerName.split("-");
                holder.dealerNameTV.setText(split[0]);
                holder.tv_shopnumber.setText(split.length > 1 ? split[1].replaceAll("[()]","") : "");
            }

            holder.tvUsertype.setText(posmApproveItemList.get(position).userType);
            holder.tvUserId.setText(posmApproveItemList.get(position).userId);
            holder.tvUsername.setText(posmApproveItemList.get(position).userName);

            holder.productTV.setText(posmApproveItemList.get(position).getProduct_Name());
            // Joined as "classification / POSM"; a null part prints as the text "null" through
            // string concatenation, so a missing classification gives "null / Banner".
            holder.classificationandPOSMTv.setText(posmApproveItemList.get(position).getClassificationName() + " / " + posmApproveItemList.get(position).getPOSMName());
            holder.qty_tv.setText(posmApproveItemList.get(position).getQuantity());
            holder.regionTv.setText(posmApproveItemList.get(position).getRegion_Name());
            holder.branchTv.setText(posmApproveItemList.get(position).getBranch_Name());
            holder.cityTv.setText(posmApproveItemList.get(position).getCity());
            holder.townTv.setText(posmApproveItemList.get(position).getTown_Name());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the open swipe only when one was recorded and it belongs to another
                    // row. With swipedPos 2, a tap on row 5 calls closeSwipe and then stores 5; a
                    // second tap on row 5 only stores 5 again.
                    if (swipedPos >= 0 && swipedPos != position) {
                        SwipeHelper.closeSwipe();
                    }
                    swipedPos = holder.getAdapterPosition();
                }
            });
            holder.approveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at tap time, so inserts or
                    // removals since the bind are taken into account. It returns -1
                    // (RecyclerView.NO_POSITION) when the holder no longer has a position, and the
                    // listener gets that value unchanged.
                    posmApproveListAdapterListener.onItemClick(holder.getAdapterPosition());

                }
            });
            // A new POSMMain is created on each bind to call checkType. When it returns false, the
            // last row gets a bottom margin and every other row gets 0.
            if(! new POSMMain().checkType()){
                if(position==getItemCount()-1)
                {
                    // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    // getDimension returns pixels as a float, and the int cast drops the fraction,
                    // so 27.5px becomes 27.
                    layoutParams.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen._10sdp);
                    holder.itemView.setLayoutParams(layoutParams);
                }else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    // The margin is reset to 0 here because a holder that was once the last row
                    // can be reused further up the list.
                    layoutParams.bottomMargin = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list handed to the constructor. It is held by reference, so the
        // caller's later changes show after a notify call.
        return posmApproveItemList.size();
    }

    /**
     * Looks up each item_posm view once per holder. llUserData is always shown here, so the user
     * type, id and name stay visible on approve rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView productTV;
        TextView classificationandPOSMTv;
        TextView dealerNameTV;
        TextView regionTv;
        TextView branchTv;
        TextView cityTv;
        TextView townTv;
        TextView qty_tv;
        TextView approveBtn;
        TextView tv_shopnumber;
        LinearLayout avai_consume_qty,non_avai_consume_qty;
        TextView tvUsername,tvUserId,tvUsertype;
        LinearLayout llUserData;
        LinearLayout qty_tv1;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productTV = itemView.findViewById(R.id.tv_product_name);
            classificationandPOSMTv = itemView.findViewById(R.id.tv_classification_posm);
            dealerNameTV = itemView.findViewById(R.id.tv_dealerName);
            regionTv = itemView.findViewById(R.id.tv_region);
            branchTv = itemView.findViewById(R.id.tv_branch);
            cityTv = itemView.findViewById(R.id.tv_city);
            townTv = itemView.findViewById(R.id.tv_town);
            qty_tv = itemView.findViewById(R.id.qty_tv);
            approveBtn = itemView.findViewById(R.id.approve_btn);
            tv_shopnumber=itemView.findViewById(R.id.tv_shopnumber);
            avai_consume_qty =itemView.findViewById(R.id.avai_consume_qty);
            non_avai_consume_qty =itemView.findViewById(R.id.non_avai_consume_qty);

            tvUsertype = itemView.findViewById(R.id.tvUsertype);
            tvUserId = itemView.findViewById(R.id.tvUserId);
            tvUsername = itemView.findViewById(R.id.tvUsername);
            llUserData = itemView.findViewById(R.id.llUserData);

            llUserData.setVisibility(View.VISIBLE);
            qty_tv1 = itemView.findViewById(R.id.qty_tv1);

            // This empty listener is replaced by the one set in onBindViewHolder on every bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
