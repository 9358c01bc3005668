/*
 * Lists POSMAssigned items in the shared item_posm layout, with the available/consumed block shown
 * and the approve-side block hidden. Each bind fills the user fields, the dealer and shop, the
 * assigned, available and consumed quantities, and the product and location text from the item at
 * that position. A row tap passes the row's current adapter position to the POSMAssignedList
 * listener through loadFragment. A null or empty list gives an empty view through getItemCount.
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
import com.galdarix.hmisempower.fragment.posm.POSMAssignedList;
import com.galdarix.hmisempower.model.POSMAssigned;

import java.util.List;

public class POSMAssignedListAdapter extends RecyclerView.Adapter<POSMAssignedListAdapter.ViewHolder> {
    List<POSMAssigned> posmAssignedItemList;
    Context context;
    /**
     * Receives row taps through loadFragment.
     */
    POSMAssignedList posmAssignedListAdapterListener;

    public POSMAssignedListAdapter(Context context, List<POSMAssigned> posmAssignedItemList,POSMAssignedList posmAssignedListAdapterListener) {
        this.context = context;
        this.posmAssignedItemList = posmAssignedItemList;
        this.posmAssignedListAdapterListener = posmAssignedListAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_posm, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        try {
            holder.avai_consume_qty.setVisibility(View.VISIBLE);
            holder.non_avai_consume_qty.setVisibility(View.GONE);
            // Available quantity comes straight from the AvailableQty field, and consumed comes
            // from Consume_Qty1 further down.
            holder.avai_qty.setText(posmAssignedItemList.get(i).AvailableQty);
            holder.tvUsertype.setText(posmAssignedItemList.get(i).userType);
            // The name field goes to tvUsername, and the userName field goes to tvUserId.
            holder.tvUsername.setText(posmAssignedItemList.get(i).name);
            holder.tvUserId.setText(posmAssignedItemList.get(i).userName);
            // Only non-empty names are split, and the text "null" is skipped as well. The format
            // is "name-(shop)", so "ABC-(1234)" gives "ABC" and "1234". A name with no '-' leaves
            // the shop number empty.
            holder.dealerNameTV.setText("");
            holder.tv_shopnumber.setText("");
            if (posmAssignedItemList.get(i).getDealerName() != null && !posmAssignedItemList.get(i).getDealerName().isEmpty()) {
                String dealerName = posmAssignedItemList.get(i).getDealerName();
                if (!dealerName.equalsIgnoreCase("null") && dealerName != null){

                String[] split = dealerName.split("-");
                holder.dealerNameTV.setText(split[0]);
                if (split.length > 1) holder.tv_shopnumber.setText(split[1].replaceAll("[()]",""));
            }}
            // A null quantity shows "0" in assigned_qty; any other value is turned into text
            // through string concatenation.
            if (posmAssignedItemList.get(i).getQuantity() != null) {
                holder.assigned_qty.setText(""+posmAssignedItemList.get(i).getQuantity());
            }else {
                holder.assigned_qty.setText("0");
            }

            holder.productTV.setText(posmAssignedItemList.get(i).getProduct_Name());
            holder.classificationandPOSMTv.setText(posmAssignedItemList.get(i).getClassificationName() + " / " + posmAssignedItemList.get(i).getPOSMName());
            // qty_tv gets the raw quantity with no "0" fallback, unlike assigned_qty above.
            holder.qty_tv.setText(posmAssignedItemList.get(i).getQuantity());
            holder.regionTv.setText(posmAssignedItemList.get(i).getRegion_Name());
            holder.branchTv.setText(posmAssignedItemList.get(i).getBranch_Name());
            holder.cityTv.setText(posmAssignedItemList.get(i).getCity());
            holder.townTv.setText(posmAssignedItemList.get(i).getTown_Name());
            holder.cons_qty.setText(posmAssignedItemList.get(i).Consume_Qty1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the position at tap time, or -1
                    // (RecyclerView.NO_POSITION) when the holder no longer has one.
                    posmAssignedListAdapterListener.loadFragment(holder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            // An exception while binding is printed to standard error, and the setters after the
            // failing one are not run for that row.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder with a null
        // list.
        if (posmAssignedItemList != null && posmAssignedItemList.size() > 0) {
            return posmAssignedItemList.size();
        }
        return 0;
    }

    /**
     * Static, so it holds no reference to the adapter. It caches the item_posm views and always
     * shows llUserData.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView productTV;
        TextView classificationandPOSMTv;
        TextView dealerNameTV;
        TextView regionTv;
        TextView branchTv;
        TextView cityTv;
        TextView townTv;
        TextView qty_tv;
        TextView tv_shopnumber;
        LinearLayout avai_consume_qty, non_avai_consume_qty;
        TextView tvUsername, tvUserId;
        TextView tvUsertype;
        TextView assigned_qty,avai_qty,cons_qty;
        LinearLayout llUserData;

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
            tv_shopnumber = itemView.findViewById(R.id.tv_shopnumber);

            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvUsertype = itemView.findViewById(R.id.tvUsertype);
            tvUserId = itemView.findViewById(R.id.tvUserId);

            // These three quantity fields are the ones filled for this list. The consumed adapter
            // also fills assigned_qty and cons_qty, but it hides available_qty.
            assigned_qty = itemView.findViewById(R.id.assigned_qty);
            non_avai_consume_qty = itemView.findViewById(R.id.non_avai_consume_qty);
            avai_consume_qty = itemView.findViewById(R.id.avai_consume_qty);
            avai_qty = itemView.findViewById(R.id.avai_qty);
            cons_qty = itemView.findViewById(R.id.cons_qty);

            llUserData = itemView.findViewById(R.id.llUserData);

            llUserData.setVisibility(View.VISIBLE);

        }
    }
}
