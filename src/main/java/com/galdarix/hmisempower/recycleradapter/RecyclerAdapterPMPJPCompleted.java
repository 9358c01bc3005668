/*
 * Shows completed planned visits in the PM row layout: address, dealer, code, date, id and status,
 * with no tap handler. RecyclerView inflates rows in onCreateViewHolder, fills them in
 * onBindViewHolder and sizes the list from getItemCount. These read one list that setFilter can
 * replace with a copy.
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

public class RecyclerAdapterPMPJPCompleted extends RecyclerView.Adapter<RecyclerViewHolderPJPCompleted> {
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
    public RecyclerAdapterPMPJPCompleted(Context contexts, ArrayList<GetSetDealer> arrayList) {
        this.contexts = contexts;
        this.arrayList = arrayList;
    }


    @Override
    public RecyclerViewHolderPJPCompleted onCreateViewHolder(ViewGroup parent, int i) {
        // Uses the PM layout with the completed-row holder type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pm_pjp_assigned_list, null);
        RecyclerViewHolderPJPCompleted recyclerViewHolderPJPCompleted = new RecyclerViewHolderPJPCompleted(view);
        return recyclerViewHolderPJPCompleted;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPJPCompleted holder, int position) {

        final GetSetDealer gettersetter = arrayList.get(position);
        // Joins the five location fields with " | ", e.g. "North | B1 | S | D | T". The channel
        // partner view is left as the layout defines it.
        holder.tvAddress.setText(gettersetter.getRegionName()+ " | " +gettersetter.getBranchName()+" | "+gettersetter.getStateName()+" | "+gettersetter.getDistrictName()+" | "+gettersetter.getTownName());
        holder.tvDealerName.setText(gettersetter.getDealerName());
        holder.tvPJPCode.setText(gettersetter.getPJPCode());
        holder.tvVisitDate.setText(gettersetter.getVisitDate());
        holder.tvPJPId.setText(Integer.toString(gettersetter.getPJPId()));
        holder.tvStatus.setText(gettersetter.getActiveStatus());
        // The exact "COMPLETED" gets the parsed hex colour and any other status is red. A null
        // status throws here.
        if (gettersetter.getActiveStatus().equals("COMPLETED"))
        {
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        }else{
            holder.tvStatus.setTextColor(Color.RED);

        }
    }

    /**
     * Copies the items into a new list and rebinds all rows. An empty list shows nothing.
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
