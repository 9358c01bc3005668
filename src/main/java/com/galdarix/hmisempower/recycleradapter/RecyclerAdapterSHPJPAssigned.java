/*
 * Lists assigned PJP dealer visits and opens a visit grid for the one tapped. Each row shows a
 * location path, the channel partner, dealer name, PJP code, visit date, id and a status coloured
 * by whether it equals COMPLETED. A click listener is set on the holder during binding. It reads
 * the clicked row from the current list by position, packs that row's fields into a Bundle and
 * adds DealerVisitGridSHFragment to the frame container on the back stack. setFilter replaces the
 * list with a copy of search results, and later clicks read from that copy.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.fragment.sh.DealerVisitGridSHFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterSHPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned>  {

    private final Context contexts;
    View v;
    private Fragment fragments;
    String searchText;
    ArrayList<GetSetDealer> arrayList;

    public static String PJP_ID_KEY;
    public static String DEALER_NAME_KEY;
    public static String PJP_CODE_KEY;
    public static String ADDRESS_KEY;
    public static String CHANNEL_PARTNER_KEY;
    public static String VISIT_DATE_KEY;
    public static String ACTIVE_STATUS_KEY;

    public RecyclerAdapterSHPJPAssigned(Context context, ArrayList<GetSetDealer> arrayList) {
        this.contexts = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerViewHolderPJPAssigned onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_pjp_assigned_list, null);

        RecyclerViewHolderPJPAssigned rcv = new RecyclerViewHolderPJPAssigned(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderPJPAssigned viewHolder, int position) {

        final GetSetDealer objects = arrayList.get(position);

        // Joins region, branch, state, district and town with " | ", e.g. "R1 | B1 | S1 | D1 |
        // T1". A null part is printed as the text "null" by string concatenation.
        viewHolder.tvAddress.setText(objects.getRegionName()+" | "+
                objects.getBranchName()+" | "+objects.getStateName()+" | "+objects.getDistrictName()+" | "+objects.getTownName());
        viewHolder.tvChannelPartner.setText(objects.getSAPCode()+" | "+objects.getChannelPartnerName());
        viewHolder.tvDealerName.setText(objects.getDealerName());
        viewHolder.tvPJPCode.setText(objects.getPJPCode());
        viewHolder.tvVisitDate.setText(objects.getVisitDate());
        viewHolder.tvPJPId.setText(Integer.toString(objects.getPJPId()));
        viewHolder.tvStatus.setText(objects.getActiveStatus());



        // Only the exact, case-sensitive text COMPLETED turns the status green; any other value,
        // including "completed", is red. A null status throws here.
        if (objects.getActiveStatus().equals("COMPLETED")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#008000"));
        }else{
            viewHolder.tvStatus.setTextColor(Color.RED);
        }

        // The listener is set again on every bind, so a recycled holder always gets a fresh one.
        // The pos it receives indexes arrayList as it stands at click time, which after setFilter
        // is the filtered copy.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                DealerVisitGridSHFragment shsDealerVisitGridFragment = new DealerVisitGridSHFragment();
                Bundle bundle = new Bundle();

                // Keys are literal strings, so whatever reads these arguments must use the same
                // names. The PJP id is sent as text, e.g. 42 becomes "42".
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(pos).getPJPId()));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(pos).getDealerName());
                bundle.putString("PJP_CODE_KEY", arrayList.get(pos).getPJPCode());
                bundle.putString("SAP_CODE_KEY", arrayList.get(pos).getSAPCode());
                bundle.putString("DISTRIBUTOR_NAME_KEY", arrayList.get(pos).getChannelPartnerName());
                bundle.putString("VISIT_DATE", arrayList.get(pos).getVisitDate());
                bundle.putString("CURRENT_DATE", arrayList.get(pos).CurrentDate);
                shsDealerVisitGridFragment.setArguments(bundle);
                // Casts the constructor's context to BaseActivity, so this adapter must be built
                // with that activity and not some other context, or a tap fails with
                // ClassCastException.
                FragmentTransaction fr = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                // add, not replace, puts the grid over the current content of R.id.frame.
                // addToBackStack(null) lets Back remove it, and the tag carries the dealer's SAP
                // code.
                fr.add(R.id.frame, shsDealerVisitGridFragment, "SAP Code - "+arrayList.get(pos).getSAPCode());
                fr.addToBackStack(null);
                fr.commit();

            }
        });

    }

    /**
     * Copies the search result into a new list and rebinds every row; searchText is only stored,
     * not applied.
     */
    public void setFilter(ArrayList<GetSetDealer> searchList, String seatchText) {
        arrayList = new ArrayList<>();
        arrayList.addAll(searchList);
        searchText = seatchText;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
