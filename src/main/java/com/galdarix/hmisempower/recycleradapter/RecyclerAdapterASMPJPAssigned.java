/*
 * Shows planned dealer visits as RecyclerView rows and, when a row is tapped, opens
 * DealerVisitGridAsmFragment for that visit. Every bind and getItemCount read the arrayList field.
 * The constructor stores the caller's list as given, while setFilter swaps in a fresh copy and
 * redraws. onCreateViewHolder inflates the shared row layout, and onBindViewHolder fills it with "
 * | "-joined text, colours the status and attaches a click listener. The listener packs the tapped
 * row's fields into a Bundle and stacks the fragment on the activity's back stack, so the
 * constructor's Context must be a BaseActivity.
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
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterASMPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {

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

    public RecyclerAdapterASMPJPAssigned(Context contexts, ArrayList<GetSetDealer> arrayList) {
        this.contexts = contexts;
        this.arrayList = arrayList;
    }

    @Override
    public RecyclerViewHolderPJPAssigned onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing null as the parent inflates the row without laying it out against the
        // RecyclerView, so the root's layout params from the XML are not resolved against the
        // list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pjp_assigned_list, null);
        RecyclerViewHolderPJPAssigned viewHolder = new RecyclerViewHolderPJPAssigned(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPJPAssigned viewHolder, final int position) {

        // The RecyclerView only asks for positions below getItemCount(), so the index is always
        // inside the current arrayList.
        final GetSetDealer model = arrayList.get(position);

        // The five location levels are joined in a fixed order, so region R1, branch B2, state S3,
        // district D4 and town T5 show as "R1 | B2 | S3 | D4 | T5". A null level appears as the
        // text "null" because string concatenation converts it.
        viewHolder.tvAddress.setText(model.getRegionName() + " | " + model.getBranchName() + " | " + model.getStateName() + " | " + model.getDistrictName() + " | " + model.getTownName());
        viewHolder.tvChannelPartner.setText(model.getSAPCode() + " | " + model.getChannelPartnerName());
        // The dealer line is prefixed with the auto code, giving text such as "A12 | Dealer".
        viewHolder.tvDealerName.setText(model.getAutoCode() + " | " + model.getDealerName());
        viewHolder.tvPJPCode.setText(model.getPJPCode());
        viewHolder.tvVisitDate.setText(model.getVisitDate());
        viewHolder.tvPJPId.setText(Integer.toString(model.getPJPId()));
        viewHolder.tvStatus.setText(model.getActiveStatus());

        // The status colour is set in every branch because holders are reused, and a recycled row
        // would otherwise keep the previous row's colour. Exact "COMPLETED" gives green, "PUNCH
        // IN" in any letter case gives orange and everything else gives red. Because the first
        // check is case-sensitive, "completed" shows red.
        if (model.getActiveStatus().equals("COMPLETED")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#008000"));
        } else if (model.getActiveStatus().equalsIgnoreCase("PUNCH IN")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#FF9800"));
        } else {
            viewHolder.tvStatus.setTextColor(Color.RED);
        }

        // A new listener replaces the one from the holder's previous row on each bind. It looks
        // the row up by the pos it receives rather than using the captured model.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                DealerVisitGridAsmFragment asmFragment = new DealerVisitGridAsmFragment();
                Bundle bundle = new Bundle();
                // Bundle keys are literal strings that the receiving fragment must read with
                // exactly the same spelling. Integer ids are sent as decimal text.
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(pos).PJPId));
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(pos).PJPId));
                bundle.putString("DealerId", Integer.toString(arrayList.get(pos).DealerId));
                bundle.putString("UserId", Integer.toString(arrayList.get(pos).UserId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(pos).DealerName);
                bundle.putString("PJP_CODE_KEY", arrayList.get(pos).PJPCode);
                bundle.putString("SAP_CODE_KEY", arrayList.get(pos).SAPCode);
                bundle.putString("DISTRIBUTOR_NAME_KEY", arrayList.get(pos).ChannelPartnerName);
                bundle.putString("VISIT_DATE", arrayList.get(pos).VisitDate);
                bundle.putString("CURRENT_DATE", arrayList.get(pos).CurrentDate);
                // The three visit flags are passed through their getters as strings, unchanged.
                bundle.putString("IsPunchIn", arrayList.get(pos).getIsPunchIn());
                bundle.putString("IsShopFront", arrayList.get(pos).getIsShopFront());
                bundle.putString("IsCompetition", arrayList.get(pos).getIsCompetition());
                asmFragment.setArguments(bundle);

                // The cast throws ClassCastException unless the adapter was built with a
                // BaseActivity as its Context.
                FragmentTransaction transaction = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                // add() stacks the grid over whatever R.id.frame already holds rather than
                // replacing it. The tag embeds the SAP code, for example "SAP Code - 1001".
                transaction.add(R.id.frame, asmFragment, "SAP Code - " + arrayList.get(pos).SAPCode);
                // Because the transaction is on the back stack, pressing Back removes the grid and
                // reveals the list underneath.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * The rows are copied into a new list, so later changes to listItem do not reach the adapter.
     * notifyDataSetChanged then rebinds every row, and an empty listItem leaves zero rows.
     */
    public void setFilter(ArrayList<GetSetDealer> listItem, String searchText) {
        arrayList = new ArrayList<>();
        this.arrayList.addAll(listItem);
        this.searchText = searchText;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from the current arrayList, which setFilter may have replaced.
        return arrayList.size();
    }
}
