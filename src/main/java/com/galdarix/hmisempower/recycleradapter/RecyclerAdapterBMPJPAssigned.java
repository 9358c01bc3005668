/*
 * Shows planned dealer visits in a RecyclerView and, when a row is tapped, adds
 * DealerVisitGridBmFragment for that visit on top of the screen. The arrayList field backs both
 * binding and getItemCount. It is set from the constructor or replaced with a copy by setFilter,
 * which then redraws. Binding fills the shared row layout and marks the status green only for
 * "COMPLETED". The click path copies the row's identifiers and names into fragment arguments and
 * commits an add-to-back-stack transaction on the BaseActivity passed as Context.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.fragment.bm.DealerVisitGridBmFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterBMPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {

    private final Context contexts;
    ArrayList<GetSetDealer> arrayList;
    View v;
    String searchText;
    public static String DEALER_NAME_KEY;
    public static String PJP_ID_KEY;
    public static String PJP_CODE_KEY;
    public static String CHANNEL_PARTNER_KEY;
    public static String VISIT_DATE_KEY;
    public static String ADDRESS_KEY;
    public static String ACTIVE_STATUS_KEY;
    private Fragment fragments;

    public RecyclerAdapterBMPJPAssigned(Context contexts, ArrayList<GetSetDealer> arrayList) {
        this.contexts = contexts;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerViewHolderPJPAssigned onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so nothing is attached until the RecyclerView adds
        // the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pjp_assigned_list, null);
        RecyclerViewHolderPJPAssigned viewHolder = new RecyclerViewHolderPJPAssigned(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPJPAssigned viewHolder, final int position) {

        // The index comes from the RecyclerView and is always valid for the list reported by
        // getItemCount().
        final GetSetDealer model = arrayList.get(position);

        // The location levels are shown from broadest to narrowest, separated by " | ". A null
        // level shows up as "null" in the text.
        viewHolder.tvAddress.setText(model.getRegionName() + " | " + model.getBranchName() + " | " + model.getStateName() + " | " + model.getDistrictName() + " | " + model.getTownName());
        viewHolder.tvChannelPartner.setText(model.getSAPCode() + " | " + model.getChannelPartnerName());
        viewHolder.tvDealerName.setText(model.getDealerName());
        viewHolder.tvPJPCode.setText(model.getPJPCode());
        viewHolder.tvVisitDate.setText(model.getVisitDate());
        viewHolder.tvPJPId.setText(Integer.toString(model.getPJPId()));
        viewHolder.tvStatus.setText(model.getActiveStatus());

        // Only the exact, case-sensitive "COMPLETED" turns green; every other status is red.
        // Setting a colour on both paths clears any colour left by a recycled holder.
        if (model.getActiveStatus().equals("COMPLETED")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#008000"));
        }
        else {
            viewHolder.tvStatus.setTextColor(Color.RED);
        }




        // A new listener is attached on each bind and reads arrayList at the pos it receives.
        // After setFilter, that index refers to the new list.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                DealerVisitGridBmFragment bmFragment = new DealerVisitGridBmFragment();
                Bundle bundle = new Bundle();
                // Only visit-level fields go into the Bundle here, with no dealer or user id. Ids
                // are sent as decimal strings.
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(pos).PJPId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(pos).DealerName);
                bundle.putString("PJP_CODE_KEY", arrayList.get(pos).PJPCode);
                bundle.putString("SAP_CODE_KEY", arrayList.get(pos).SAPCode);
                bundle.putString("DISTRIBUTOR_NAME_KEY", arrayList.get(pos).ChannelPartnerName);
                bundle.putString("VISIT_DATE", arrayList.get(pos).VisitDate);
                bundle.putString("CURRENT_DATE", arrayList.get(pos).CurrentDate);
                bmFragment.setArguments(bundle);

                // The Context is cast to BaseActivity to reach its support FragmentManager, so any
                // other Context throws ClassCastException.
                FragmentTransaction transaction = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                // The tag carries the SAP code, so a visit with SAP code 1001 is tagged "SAP Code
                // - 1001". Rows sharing a SAP code share a tag.
                transaction.add(R.id.frame, bmFragment, "SAP Code - " + arrayList.get(pos).SAPCode);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * A copy of listItem replaces the current rows, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setFilter(ArrayList<GetSetDealer> listItem, String searchText) {
        arrayList = new ArrayList<>();
        this.arrayList.addAll(listItem);
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count always matches the list last set by the constructor or setFilter.
        return arrayList.size();
    }
}
