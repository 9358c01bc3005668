/*
 * Shows a merchant's assigned planned visits as a scrolling list of dealer rows, and opens a visit
 * grid screen when a row is tapped. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it from the GetSetDealer at that position and attach a tap handler.
 * getItemCount sizes the list. All three read the one dealer list, which setFilter can swap for a
 * copy of new data before redrawing. A tap packs the tapped dealer's fields into a Bundle and
 * stacks the grid fragment on the hosting activity's back stack.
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
import com.galdarix.hmisempower.fragment.merchant.DealerVisitGridMerchantFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterMerchantPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {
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
     * Keeps the caller's list by reference, so it must be non-null before RecyclerView asks for a
     * count. The context must be a BaseActivity for row taps to work.
     */
    public RecyclerAdapterMerchantPJPAssigned(Context contexts, ArrayList<GetSetDealer> arrayList) {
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
        // Joins five location fields with " | ". For example, region "North", branch "B1", state
        // "S", district "D" and town "T" give "North | B1 | S | D | T".
        holder.tvAddress.setText(gettersetter.getRegionName() + " | " + gettersetter.getBranchName() +
                " | " + gettersetter.getStateName() + " | " + gettersetter.getDistrictName() + " | " + gettersetter.getTownName());
        holder.tvChannelPartner.setText(gettersetter.getSAPCode() + " | " + gettersetter.getChannelPartnerName());
        holder.tvDealerName.setText(gettersetter.getDealerName());
        holder.tvPJPCode.setText(gettersetter.getPJPCode());
        holder.tvVisitDate.setText(gettersetter.getVisitDate());
        holder.tvPJPId.setText(Integer.toString(gettersetter.getPJPId()));
        holder.tvStatus.setText(gettersetter.getActiveStatus());
        // Only the exact, case-sensitive "COMPLETED" gets the parsed hex colour; any other status,
        // even "completed", is drawn red. A null status throws here, so every dealer needs one.
        if (gettersetter.getActiveStatus().equals("COMPLETED")) {
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        } else {
            holder.tvStatus.setTextColor(Color.RED);

        }


        // A fresh listener is attached on each bind because holders are recycled across rows.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DealerVisitGridMerchantFragment fragment = new DealerVisitGridMerchantFragment();
                Bundle bundle = new Bundle();
                // Values go under these literal keys, not under the static fields above, so the
                // grid fragment's arguments hold exactly these strings. The dealer is looked up
                // with the position the holder hands to the listener.
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(position).PJPId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(position).DealerName);
                bundle.putString("PJP_CODE_KEY", arrayList.get(position).PJPCode);
                bundle.putString("SAP_CODE_KEY", arrayList.get(position).SAPCode);
                bundle.putString("DISTRIBUTOR_NAME_KEY", arrayList.get(position).ChannelPartnerName);
                bundle.putString("VISIT_DATE", arrayList.get(position).VisitDate);
                bundle.putString("CURRENT_DATE", arrayList.get(position).CurrentDate);

                fragment.setArguments(bundle);
                // The cast throws ClassCastException for any non-BaseActivity context. add()
                // places the grid over the list in R.id.frame rather than replacing it, and
                // addToBackStack lets the back button return to the list.
                FragmentTransaction transaction = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.frame, fragment, "DealerVisitGridMerchantFragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    /**
     * Copies the items into a new list, so later edits to the caller's list are not seen until the
     * next setFilter. notifyDataSetChanged rebinds every row, since no per-item change is worked
     * out.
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
