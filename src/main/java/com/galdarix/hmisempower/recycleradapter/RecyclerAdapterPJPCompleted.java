/*
 * Shows completed planned visits as dealer rows with address, channel partner, dealer, code, date,
 * id and status. No tap handler is attached to these rows. RecyclerView inflates rows in
 * onCreateViewHolder, fills them in onBindViewHolder and sizes the list from getItemCount. All
 * three read one list that setFilter can replace with a copy.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPCompleted;

import java.util.ArrayList;

public class RecyclerAdapterPJPCompleted extends RecyclerView.Adapter<RecyclerViewHolderPJPCompleted> {
    private Fragment fragments;
    private final Context contexts;
    String searchText;
    ArrayList<GetSetDealer> arrayList;
    View v;
    public static String PJP_ID_KEY;
    public static String DEALER_NAME_KEY;
    public static String PJP_CODE_KEY;
    public static String VISIT_DATE_KEY;
    public static String ADDRESS_KEY;
    public static String CHANNEL_PARTNER_KEY;
    public static String ACTIVE_STATUS_KEY;


    /**
     * Keeps the caller's list by reference, so it must be non-null.
     */
    public RecyclerAdapterPJPCompleted(Context contexts, ArrayList<GetSetDealer> arrayList) {
        this.contexts = contexts;
        this.arrayList = arrayList;
    }


    @Override
    public RecyclerViewHolderPJPCompleted onCreateViewHolder(ViewGroup parent, int i) {
        // Reuses the assigned-list layout, bound through the completed-row holder type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pjp_assigned_list, null);
        RecyclerViewHolderPJPCompleted recyclerViewHolderPJPCompleted = new RecyclerViewHolderPJPCompleted(view);
        return recyclerViewHolderPJPCompleted;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPJPCompleted holder, int position) {

        final GetSetDealer gettersetter = arrayList.get(position);
        // Five location fields joined with " | ", e.g. "North | B1 | S | D | T".
        holder.tvAddress.setText(gettersetter.getRegionName()+ " | " +gettersetter.getBranchName()+" | "+gettersetter.getStateName()+" | "+gettersetter.getDistrictName()+" | "+gettersetter.getTownName());
        holder.tvChannelPartner.setText(gettersetter.getSAPCode()+" | "+gettersetter.getChannelPartnerName());
        // The dealer name is prefixed with its auto code, so "A12" and "Dealer" show as "A12 |
        // Dealer".
        holder.tvDealerName.setText(gettersetter.getAutoCode()+" | "+gettersetter.getDealerName());
        holder.tvPJPCode.setText(gettersetter.getPJPCode());
        holder.tvVisitDate.setText(gettersetter.getVisitDate());
        holder.tvPJPId.setText(Integer.toString(gettersetter.getPJPId()));
        holder.tvStatus.setText(gettersetter.getActiveStatus());
        // The exact "COMPLETED" gets the parsed hex colour and anything else is red. A null status
        // throws here.
        if (gettersetter.getActiveStatus().equals("COMPLETED"))
        {
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        }else{
            holder.tvStatus.setTextColor(Color.RED);

        }
    }

    /**
     * Copies the given items into a new list and redraws all rows. An empty list leaves the view
     * blank.
     */
    public void setFilter(ArrayList<GetSetDealer> arrayList,String searchtext) {
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);
        this.searchText = searchtext;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }


}
