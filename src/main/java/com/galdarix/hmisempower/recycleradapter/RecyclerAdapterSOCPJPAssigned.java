/*
 * Lists assigned PJP dealer visits and opens a dealer visit grid chosen by the user's role when a
 * row is tapped. Binding fills the location path, channel partner, dealer name, PJP code, visit
 * date, id and a status that is green only for COMPLETED. It also sets a click listener that
 * rereads the tapped row from the current list. The listener builds a Bundle of that row's ids,
 * names, codes and dates and adds the chosen fragment to the frame container on the back stack.
 * setFilter swaps in a copy of a search result that both binding and clicks then use.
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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.regional_trainer.DealerVisitGridRTFragment;
import com.galdarix.hmisempower.fragment.soc.DealerVisitGridSocFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterSOCPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {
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

    public RecyclerAdapterSOCPJPAssigned(Context context, ArrayList<GetSetDealer> arrayList) {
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

        // Five location parts joined by " | ", e.g. "R1 | B1 | S1 | D1 | T1"; a null part appears
        // as "null".
        viewHolder.tvAddress.setText(objects.getRegionName() + " | " +
                objects.getBranchName() + " | " + objects.getStateName() + " | " + objects.getDistrictName() + " | " + objects.getTownName());
        viewHolder.tvChannelPartner.setText(objects.getSAPCode() + " | " + objects.getChannelPartnerName());
        viewHolder.tvDealerName.setText(objects.getDealerName());
        viewHolder.tvPJPCode.setText(objects.getPJPCode());
        viewHolder.tvVisitDate.setText(objects.getVisitDate());
        viewHolder.tvPJPId.setText(Integer.toString(objects.getPJPId()));
        viewHolder.tvStatus.setText(objects.getActiveStatus());


        // The comparison is exact and case-sensitive: COMPLETED is green, anything else red, and a
        // null status throws.
        if (objects.getActiveStatus().equals("COMPLETED")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#008000"));
        } else {
            viewHolder.tvStatus.setTextColor(Color.RED);
        }

        // Rebinding replaces the listener, so a recycled holder acts on its current row. pos
        // indexes arrayList at click time.
        viewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Fragment metadataDealerGridFragment;
                // A user type of REGIONAL TRAINER, in any letter case, opens
                // DealerVisitGridRTFragment; every other type opens DealerVisitGridSocFragment.
                // Both get the same arguments. A null user type throws here.
                if (UserPref.i().getUserType().equalsIgnoreCase("REGIONAL TRAINER")){
                    metadataDealerGridFragment = new DealerVisitGridRTFragment();
                }else{
                    metadataDealerGridFragment = new DealerVisitGridSocFragment();
                }


                Bundle bundle = new Bundle();

                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(pos).getPJPId()));
                // DealerId is converted with String.valueOf, e.g. 17 becomes "17"; readers must
                // parse it back if they need a number.
                bundle.putString("DEALER_ID", String.valueOf(arrayList.get(pos).DealerId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(pos).getDealerName());
                bundle.putString("PJP_CODE_KEY", arrayList.get(pos).getPJPCode());
                bundle.putString("SAP_CODE_KEY", arrayList.get(pos).getSAPCode());
                bundle.putString("DISTRIBUTOR_NAME_KEY", arrayList.get(pos).getChannelPartnerName());
                bundle.putString("VISIT_DATE", arrayList.get(pos).getVisitDate());
                bundle.putString("CURRENT_DATE", arrayList.get(pos).CurrentDate);
                metadataDealerGridFragment.setArguments(bundle);
                // The cast requires the adapter to be built with a BaseActivity; any other context
                // makes a tap throw ClassCastException.
                FragmentTransaction fr = ((BaseActivity) contexts).getSupportFragmentManager().beginTransaction();
                // add layers the grid over the current frame content, and back-stacking it lets
                // Back return to this list. The tag records the SAP code.
                fr.add(R.id.frame, metadataDealerGridFragment, "SAP Code - "+arrayList.get(pos).getSAPCode());
                fr.addToBackStack(null);
                fr.commit();

            }
        });

    }

    /**
     * Copies searchList so later edits by the caller don't leak in, stores the search text and
     * rebinds all rows.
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
