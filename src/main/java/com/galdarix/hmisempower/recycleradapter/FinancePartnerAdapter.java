/*
 * Lists finance partners and reports the tapped dealer id to a listener. Each row shows dealer id
 * and name, SAP and auto codes, channel partner name, region with branch, and state, district and
 * town. It extends the raw RecyclerView.Adapter, so onBindViewHolder casts each holder to
 * MyHolder. onCreateViewHolder only creates MyHolder, so the cast holds for holders it made.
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

public class FinancePartnerAdapter extends RecyclerView.Adapter {

    private final FinancePartnerListener partnerListener;
    private final List<FinancePartner> partnerList;

    public FinancePartnerAdapter(FinancePartnerListener partnerListener, List<FinancePartner> partnerList) {
        this.partnerList = partnerList;
        this.partnerListener = partnerListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_partner, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Binding sits in one try whose catch is empty, so a failed cast or a failing getter
            // stops this row's binding with nothing logged.
            MyHolder nodRouteHolder = (MyHolder) holder;

            nodRouteHolder.tv_dealer_id.setText(partnerList.get(position).getDealerId());
            nodRouteHolder.tv_dealer_name.setText(partnerList.get(position).getDealerName());
            // Each code is followed by " : ", so a SAP code of 1001 shows as "1001 : ".
            nodRouteHolder.tv_sap_code.setText(partnerList.get(position).getSAPCode() + " : ");
            nodRouteHolder.tv_auto_code.setText(partnerList.get(position).getAutoCode() + " : ");
            nodRouteHolder.tv_chanel_name.setText(partnerList.get(position).getChannelPartnerName());
            // Region and branch are joined by a slash and a space, so North and Central give
            // "North/ Central"; string concatenation prints a null part as the text null.
            nodRouteHolder.tv_region.setText(partnerList.get(position).getRegionName() + "/ " + partnerList.get(position).getBranchName());
            // State, district and town are joined by bare slashes, so S, D and T give "S/D/T".
            nodRouteHolder.tv_distt.setText(partnerList.get(position).getStateName() + "/" + partnerList.get(position).getDistrictName() + "/" + partnerList.get(position).getTownName());
            nodRouteHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Uses the position captured at bind; any exception from the lookup or the
                        // listener is printed rather than thrown.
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
        // Item count follows partnerList directly; an empty list shows no rows.
        return partnerList.size();
    }

    public interface FinancePartnerListener {
        void onItemClick(String uid);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status_lbl, tv_status;
        TextView tv_dealer_names, tv_state, tv_town, tv_branch;
        ImageView iv_eye;
        TextView tv_region, tv_distt;
        LinearLayout ll_status_special_outlet;
        TextView tv_status_special_outlet;
        ImageView iv_eye_special_outlet;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is looked up once per holder here, so binding does no view searches.
            tv_dealer_id = itemView.findViewById(R.id.tv_dealer_id);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_sap_code = itemView.findViewById(R.id.tv_sap_code);
            tv_auto_code = itemView.findViewById(R.id.tv_auto_code);
            tv_chanel_name = itemView.findViewById(R.id.tv_chanel_name);
            tv_status_lbl = itemView.findViewById(R.id.tv_status_lbl);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_eye = itemView.findViewById(R.id.iv_eye);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_region = itemView.findViewById(R.id.tv_region);
            tv_distt = itemView.findViewById(R.id.tv_distt);

            // Special Outlet
            ll_status_special_outlet = itemView.findViewById(R.id.ll_status_special_outlet);
            tv_status_special_outlet = itemView.findViewById(R.id.tv_status_special_outlet);
            iv_eye_special_outlet = itemView.findViewById(R.id.iv_eye_special_outlet);
        }
    }

    /**
     * A holder exposing a single tv_empty_text view; it is public and static, so it can be created
     * without an adapter instance.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;


        public EmptyHolder(@NonNull View itemView) {
            super(itemView);

            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
