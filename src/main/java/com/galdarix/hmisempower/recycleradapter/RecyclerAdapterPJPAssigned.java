/*
 * Shows assigned planned visits as dealer rows and opens a dealer visit screen when one is tapped.
 * That screen receives both single fields and the whole GetSetDealer. RecyclerView inflates rows
 * in onCreateViewHolder, fills them and attaches a tap handler in onBindViewHolder, and sizes the
 * list from getItemCount. Every callback reads the one dealer list, which setFilter can replace
 * with a copy. A tap builds the argument Bundle and adds the visit fragment over the current
 * screen on the hosting activity's back stack.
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
import com.galdarix.hmisempower.fragment.rso.DealerVisitFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {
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
     * Stores the caller's list by reference, so it must be non-null. Row taps need the context to
     * be a BaseActivity.
     */
    public RecyclerAdapterPJPAssigned(Context contexts, ArrayList<GetSetDealer> arrayList) {
        this.contexts = contexts;
        this.arrayList = arrayList;
    }


    @Override
    public RecyclerViewHolderPJPAssigned onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pjp_assigned_list, null);
        RecyclerViewHolderPJPAssigned recyclerViewHolderPJPAssigned = new RecyclerViewHolderPJPAssigned(view);
        return recyclerViewHolderPJPAssigned;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPJPAssigned holder, int position) {

        final GetSetDealer gettersetter = arrayList.get(position);
        // Built once per bind and kept final so the tap handler can pass this same string as
        // "Address". For example, "North", "B1", "S", "D" and "T" give "North | B1 | S | D | T".
        final String address = gettersetter.getRegionName() + " | " + gettersetter.getBranchName() + " | " + gettersetter.getStateName() + " | " + gettersetter.getDistrictName() + " | " + gettersetter.getTownName();
        holder.tvAddress.setText(address);
        holder.tvChannelPartner.setText(gettersetter.getSAPCode() + " | " + gettersetter.getChannelPartnerName());

        holder.tvDealerName.setText(gettersetter.getDealerName());
        holder.tvPJPCode.setText(gettersetter.getPJPCode());
        holder.tvVisitDate.setText(gettersetter.getVisitDate());
        holder.tvPJPId.setText(Integer.toString(gettersetter.getPJPId()));
        holder.tvStatus.setText(gettersetter.getActiveStatus());
        // The exact, case-sensitive "COMPLETED" gets the parsed hex colour; any other status is
        // red. A null status throws here.
        if (gettersetter.getActiveStatus().equals("COMPLETED")) {
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        } else {
            holder.tvStatus.setTextColor(Color.RED);

        }

        // A new listener is attached on every bind because holders are reused for different rows.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DealerVisitFragment fragment = new DealerVisitFragment();
                Bundle bundle = new Bundle();
                // Keys are literal strings rather than the static fields above. The dealer for
                // each value is looked up with the position the holder passes to the listener.
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(position).PJPId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(position).DealerName);
                bundle.putString("PJP_CODE_KEY", arrayList.get(position).PJPCode);
                bundle.putString("SAP_CODE_KEY", arrayList.get(position).SAPCode);
                bundle.putString("DISTRIBUTOR_NAME_KEY", arrayList.get(position).ChannelPartnerName);
                bundle.putString("VISIT_DATE", arrayList.get(position).VisitDate);
                bundle.putString("CURRENT_DATE", arrayList.get(position).CurrentDate);
                bundle.putString("AutoCode", arrayList.get(position).AutoCode);
                bundle.putString("Address", address);
                bundle.putString("DealerTypeId", arrayList.get(position).DealerTypeId);
                // DealerId goes in as an int, so it must be read back with getInt.
                bundle.putInt("DealerId", arrayList.get(position).DealerId);
                // putSerializable only compiles because GetSetDealer is Serializable, so it
                // carries the whole dealer object alongside the single fields.
                bundle.putSerializable("GetSetDealer", arrayList.get(position));

                fragment.setArguments(bundle);
                // The cast fails with ClassCastException for any other context. add() stacks the
                // visit screen over R.id.frame, and addToBackStack makes back return to this list.
                FragmentTransaction transaction = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frame, fragment, "PJP_AssignedFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Copies the items into a fresh list, so later edits to the caller's list stay out until the
     * next call. Every row is then rebound.
     */
    public void setFilter(ArrayList<GetSetDealer> arrayList, String searchtext) {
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
