/*
 * Shows one row per group of POSMAssigned items, where each group is a value in a map keyed by
 * string. The map-based constructor copies the keys into a list once, and row i reads the group
 * stored under key i. The group's first item supplies the dealer, product, location text and
 * product logo, while the assigned and consumed quantities are summed over the whole group. A row
 * tap hands a new PerformPOSM fragment and the first item's POSM id to the listener. The listener
 * field is static, so every instance shares it and the last one constructed sets it.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.posm.POSMConsumedList;
import com.galdarix.hmisempower.model.POSMAssigned;
import com.galdarix.hmisempower.winit.fragments.PerformPOSM;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class POSMConsumedListAdapter extends RecyclerView.Adapter<POSMConsumedListAdapter.ViewHolder> {
    List<POSMAssigned> posmConsumedItemList;
    /**
     * Static: each constructor overwrites it, so all instances call the listener passed to the
     * adapter built most recently.
     */
    static POSMConsumedList posmConsumedListAdapterListener;
    Context context;
    /**
     * Rows come from this map, and getItemCount returns its size.
     */
    HashMap<String,ArrayList<POSMAssigned>> hashPosmData;
    /**
     * Keys in row order; row i shows hashPosmData.get(arrkeys.get(i)).
     */
    ArrayList<String> arrkeys;
    public POSMConsumedListAdapter(Context context, List<POSMAssigned> posmConsumedItemList,POSMConsumedList posmConsumedListAdapterListener) {
        this.context = context;
        this.posmConsumedItemList = posmConsumedItemList;
        this.posmConsumedListAdapterListener = posmConsumedListAdapterListener;
    }


    public POSMConsumedListAdapter(Context context, HashMap<String, ArrayList<POSMAssigned>> hashPosmData,POSMConsumedList posmConsumedListAdapterListener) {
        this.context = context;
        this.hashPosmData = hashPosmData;
        this.posmConsumedListAdapterListener = posmConsumedListAdapterListener;
        // arrkeys stays null for a null or empty map. getItemCount then returns 0, so
        // onBindViewHolder is not called.
        if (hashPosmData != null && hashPosmData.size() >0){
            arrkeys = new ArrayList<>();
            // Row order follows HashMap key iteration, which has no defined order; it is captured
            // here once.
            for (String index : hashPosmData.keySet()){
                arrkeys.add(index);
            }

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_posm, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        try {
            // The group supplies the totals, and its first item, at index 0, supplies every other
            // field shown on the row.
            ArrayList<POSMAssigned> posmAssignedArrayList = hashPosmData.get(arrkeys.get(i));
            POSMAssigned posmAssigned = hashPosmData.get(arrkeys.get(i)).get(0);
            holder.avai_consume_qty.setVisibility(View.VISIBLE);
            holder.non_avai_consume_qty.setVisibility(View.GONE);
            // Unlike the assigned list, the available-quantity part is hidden here, leaving only
            // the assigned and consumed figures.
            holder.available_qty.setVisibility(View.GONE);

            String dealerName = posmAssigned.getDealerName();
            holder.dealerNameTV.setText("");
            holder.tv_shopnumber.setText("");
            if (dealerName != null && !dealerName.equalsIgnoreCase("null")) {
                String[] split = dealerName.split("-");
                holder.dealerNameTV.setText(split[0]);
                holder.tv_shopnumber.setText(split.length > 1 ? split[1].replaceAll("[()]","") : "");
            }

            // Sums over the whole group. Quantities "5" and "3" with consumed "2" and "1" show 8
            // assigned and 3 consumed. A value that is not a number, such as an empty or "null"
            // one, counts as 0.
            int assigned_qty= 0;
            int consume_qty= 0;
            for (POSMAssigned posmAssigned1 : posmAssignedArrayList) {
                assigned_qty += StringUtils.getInt(posmAssigned1.getQuantity());
                consume_qty += StringUtils.getInt(posmAssigned1.Consume_Qty);
            }
            holder.assigned_qty.setText(""+assigned_qty);
            holder.cons_qty.setText(""+consume_qty);
            holder.productTV.setText(posmAssigned.getProduct_Name());
            holder.classificationandPOSMTv.setText(posmAssigned.getClassificationName() + " / " + posmAssigned.getPOSMName());
            // qty_tv shows only the first item's quantity, while assigned_qty above shows the
            // group total; for quantities "5" and "3" these read 5 and 8.
            holder.qty_tv.setText(posmAssigned.getQuantity());
            holder.regionTv.setText(posmAssigned.getRegion_Name());
            holder.branchTv.setText(posmAssigned.getBranch_Name());
            holder.cityTv.setText(posmAssigned.getCity());
            holder.townTv.setText(posmAssigned.getTown_Name());

            // The logo is picked by product name, ignoring case, from "AC", "CE", "REF" and "WM";
            // any other name sets no image in this bind.
            if (posmAssigned.getProduct_Name().equalsIgnoreCase("AC")){
                holder.mi_ivlogo.setImageResource(R.drawable.ac_new);
            }else if (posmAssigned.getProduct_Name().equalsIgnoreCase("CE")){
                holder.mi_ivlogo.setImageResource(R.drawable.dbce);
            }else if (posmAssigned.getProduct_Name().equalsIgnoreCase("REF")){
                holder.mi_ivlogo.setImageResource(R.drawable.dbref);
            }else if (posmAssigned.getProduct_Name().equalsIgnoreCase("WM")){
                holder.mi_ivlogo.setImageResource(R.drawable.dbwm);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Passes a new PerformPOSM together with the POSM id of the group's first
                    // item.
                    posmConsumedListAdapterListener.loadSelectedFragment(new PerformPOSM(),posmAssigned.getPOSMId());
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // Counts groups, not items: a map with two keys holding 3 items and 1 item gives 2 rows.
        if (hashPosmData != null && hashPosmData.size() >0) {
            return hashPosmData.size();
        }
        return 0;
    }

    /**
     * Static holder for the item_posm views. It hides llUserData, so consumed rows show no user
     * type, id or name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView productTV;
        TextView classificationandPOSMTv;
        TextView dealerNameTV;
        TextView regionTv;
        TextView branchTv;
        TextView cityTv;
        TextView townTv;
        ImageView mi_ivlogo;
        TextView qty_tv;
        TextView tv_shopnumber;
        TextView assigned_qty,avai_qty,cons_qty;
        LinearLayout available_qty;
        LinearLayout non_avai_consume_qty;
        LinearLayout avai_consume_qty;
        TextView tvUsername, tvUserId;
        TextView tvUsertype;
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
            assigned_qty = itemView.findViewById(R.id.assigned_qty);
            available_qty = itemView.findViewById(R.id.available_qty);
            non_avai_consume_qty = itemView.findViewById(R.id.non_avai_consume_qty);
            avai_consume_qty = itemView.findViewById(R.id.avai_consume_qty);
            avai_qty = itemView.findViewById(R.id.avai_qty);
            cons_qty = itemView.findViewById(R.id.cons_qty);
            mi_ivlogo = itemView.findViewById(R.id.mi_ivlogo);

            tvUsername = itemView.findViewById(R.id.tvUsername);
            tvUsertype = itemView.findViewById(R.id.tvUsertype);
            tvUserId = itemView.findViewById(R.id.tvUserId);
            llUserData = itemView.findViewById(R.id.llUserData);

            llUserData.setVisibility(View.GONE);
        }
    }
}
