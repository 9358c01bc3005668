/*
 * Shows a list of finance partner records as RecyclerView rows. There is one row per list element,
 * each inflated from item_finance_partner_new and wrapped in MyHolder. onBindViewHolder copies
 * eight text fields of the partner at the given position into the holder's views. It also sets a
 * row click that hands that partner's dealer id to the FinancePartnerListener supplied by the
 * caller. The list is kept by reference and the adapter never notifies itself, so changes the
 * caller makes reach the screen only after the caller notifies the adapter.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.FinancePartner;

import java.util.List;

public class FinancePartnerAdapter1 extends RecyclerView.Adapter {
    /**
     * Held by reference and read directly by getItemCount and every bind, so it must not be null
     * or getItemCount fails.
     */
    private final List<FinancePartner> partnerList;
    private final FinancePartnerListener partnerListener;

    public FinancePartnerAdapter1(FinancePartnerListener partnerListener, List<FinancePartner> partnerList) {
        this.partnerList = partnerList;
        this.partnerListener = partnerListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, because getItemViewType is not overridden and every
        // position is a partner row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_finance_partner_new, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            MyHolder myHolder = (MyHolder) holder;
            // Each field reads partnerList.get(position) afresh. For example, the partner at
            // position 2 fills all eight text views from partnerList.get(2).
            myHolder.tv_dealer_name.setText(partnerList.get(position).getDealerName());
            myHolder.tv_sap_code.setText(partnerList.get(position).getSAPCode());
            myHolder.tv_auto_code.setText(partnerList.get(position).getAutoCode());
            myHolder.tv_chanel_name.setText(partnerList.get(position).getChannelPartnerName());
            myHolder.tv_region.setText(partnerList.get(position).getRegionName());
            myHolder.tv_branch.setText(partnerList.get(position).getBranchName());
            myHolder.tv_city.setText(partnerList.get(position).getDistrictName());
            myHolder.tv_town.setText(partnerList.get(position).getTownName());
            // Replaced on every bind because holders are recycled. It captures this bind's
            // position and looks the partner up again at tap time, so it reports the dealer id of
            // whatever element sits at that index when tapped.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        partnerListener.onItemClick(partnerList.get(position).getDealerId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return partnerList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Only eight of these views are looked up in the constructor. The rest stay null and
         * onBindViewHolder does not touch them.
         */
        TextView tv_dealer_id, tv_status, tv_dealer_names, tv_state, tv_distt, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status_special_outlet, tv_status_lbl, tv_town, tv_branch, tv_region, tv_city;
        ImageView iv_eye, iv_eye_special_outlet;
        LinearLayout ll_status_special_outlet;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_sap_code = itemView.findViewById(R.id.tv_sap_code);
            tv_auto_code = itemView.findViewById(R.id.tv_auto_code);
            tv_chanel_name = itemView.findViewById(R.id.tv_chanel_name);
            tv_region = itemView.findViewById(R.id.tv_region);
            tv_town = itemView.findViewById(R.id.tv_town);
            tv_branch = itemView.findViewById(R.id.tv_branch);
            tv_city = itemView.findViewById(R.id.tv_city);

        }
    }


    /**
     * Implemented by the screen that owns the list, which receives the dealer id of the tapped
     * row.
     */
    public interface FinancePartnerListener {
        void onItemClick(String dealerId);
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
