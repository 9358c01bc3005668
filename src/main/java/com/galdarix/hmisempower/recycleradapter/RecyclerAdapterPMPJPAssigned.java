/*
 * Shows assigned planned visits in the PM layout and opens a PM visit grid when a row is tapped.
 * Rows show address, dealer, code, date, id and status, but no channel partner line. RecyclerView
 * inflates rows in onCreateViewHolder, fills them and attaches a tap handler in onBindViewHolder,
 * and sizes the list from getItemCount. All of these read the one dealer list, which setFilter can
 * swap for a copy. A tap passes five dealer fields to the grid fragment and stacks it on the
 * activity's back stack.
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
import com.galdarix.hmisempower.fragment.pm.DealerVisitGridPMFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterPMPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {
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
     * Keeps the caller's list by reference, so it must be non-null. The context must be a
     * BaseActivity for taps to work.
     */
    public RecyclerAdapterPMPJPAssigned(Context contexts, ArrayList<GetSetDealer> arrayList) {
        this.contexts = contexts;
        this.arrayList = arrayList;
    }


    @Override
    public RecyclerViewHolderPJPAssigned onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates the PM layout but binds it through the shared assigned-row holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pm_pjp_assigned_list, null);
        RecyclerViewHolderPJPAssigned recyclerViewHolderPJPAssigned = new RecyclerViewHolderPJPAssigned(view);
        return recyclerViewHolderPJPAssigned;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPJPAssigned holder, int position) {

        final GetSetDealer gettersetter = arrayList.get(position);
        // Joins the five location fields with " | ". For example, "North", "B1", "S", "D" and "T"
        // give "North | B1 | S | D | T".
        holder.tvAddress.setText(gettersetter.getRegionName()+ " | " +gettersetter.getBranchName()+" | "+gettersetter.getStateName()+" | "+gettersetter.getDistrictName()+" | "+gettersetter.getTownName());
        // tvChannelPartner is not filled here, so it shows whatever the PM layout defines.
        holder.tvDealerName.setText(gettersetter.getDealerName());
        holder.tvPJPCode.setText(gettersetter.getPJPCode());
        holder.tvVisitDate.setText(gettersetter.getVisitDate());
        holder.tvPJPId.setText(Integer.toString(gettersetter.getPJPId()));
        holder.tvStatus.setText(gettersetter.getActiveStatus());
        // Only the exact, case-sensitive "COMPLETED" gets the parsed hex colour; any other status
        // is red. A null status throws here.
        if (gettersetter.getActiveStatus().equals("COMPLETED"))
        {
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        }else{
            holder.tvStatus.setTextColor(Color.RED);

        }

        // A new listener is set on each bind because holders are reused across rows.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DealerVisitGridPMFragment fragment = new DealerVisitGridPMFragment();
                Bundle bundle = new Bundle();
                // Only five values are passed, under literal keys. The dealer is fetched with the
                // position the holder gives the listener.
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(position).PJPId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(position).DealerName);
                bundle.putString("PJP_CODE_KEY", arrayList.get(position).PJPCode);
                bundle.putString("VISIT_DATE", arrayList.get(position).VisitDate);
                bundle.putString("CURRENT_DATE", arrayList.get(position).CurrentDate);

                fragment.setArguments(bundle);
                // The cast throws for a non-BaseActivity context. add() puts the grid over
                // R.id.frame, and addToBackStack lets back return to this list.
                FragmentTransaction transaction = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frame, fragment, "PJP_PMAssignedFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Copies the items into a fresh list so later caller edits do not leak in. Then every row is
     * rebound.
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
