/*
 * Shows one row per dealer record, with a location line, dealer name, PJP code, visit date, PJP id
 * and a status whose colour depends on whether it equals "COMPLETED". Tapping a row builds a
 * Bundle from that record, opens `DealerVisitGridINSTFragment` with it, and adds that fragment
 * over the `R.id.frame` container on the back stack. The constructor's context must be a
 * `BaseActivity`, because the click handler casts it to reach the fragment manager. `setFilter`
 * replaces the list with a copy and rebinds.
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
import com.galdarix.hmisempower.fragment.inst.DealerVisitGridINSTFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPAssigned;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class RecyclerAdapterINSTPJPAssigned extends RecyclerView.Adapter<RecyclerViewHolderPJPAssigned> {

    private final Context contexts;
    private Fragment fragments;
    ArrayList<GetSetDealer> arrayList;
    String searchText;
    View v;

    public static String PJP_ID_KEY;
    public static String ADDRESS_KEY;

    public static String PJP_CODE_KEY;
    public static String DEALER_NAME_KEY;
    public static String VISIT_DATE_KEY;
    public static String CHANNEL_PARTNER_KEY;
    public static String ACTIVE_STATUS_KEY;

    public RecyclerAdapterINSTPJPAssigned(Context context, ArrayList<GetSetDealer> arrayList) {
        this.contexts = context;
        this.arrayList = arrayList;
    }


    @Override
    public RecyclerViewHolderPJPAssigned onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pm_pjp_assigned_list, null);
        RecyclerViewHolderPJPAssigned hh = new RecyclerViewHolderPJPAssigned(view);
        return hh;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolderPJPAssigned holder, int position) {

        final GetSetDealer getSet = arrayList.get(position);

        // The four location names are joined with " | ", so region "North", branch "B1", state "S"
        // and district "D" give "North | B1 | S | D".
        holder.tvAddress.setText(getSet.getRegionName() + " | " + getSet.getBranchName() + " | " +
                getSet.getStateName() + " | " + getSet.getDistrictName());

        holder.tvDealerName.setText(getSet.getDealerName());
        holder.tvPJPCode.setText(getSet.getPJPCode());
        holder.tvVisitDate.setText(getSet.getVisitDate());
        // The id goes through `Integer.toString` because `setText(int)` would treat the number as
        // a string resource id.
        holder.tvPJPId.setText(Integer.toString(getSet.getPJPId()));
        holder.tvStatus.setText(getSet.getActiveStatus());
        // Only an exact, case-sensitive "COMPLETED" gets the first colour; any other status gets
        // red, and a null status throws here.
        if (getSet.getActiveStatus().equals("COMPLETED")) {
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        } else {
            holder.tvStatus.setTextColor(Color.RED);
        }

        // A new listener is set on every bind. Its `position` parameter hides the bound one, so
        // the record is read at the position the holder reports when clicked.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Fragment fragment = new DealerVisitGridINSTFragment();
                Bundle bundle = new Bundle();
                // The keys are literal strings, and the opened fragment must read back these same
                // keys; the whole record also travels as a Serializable under "GetSetDealer".
                bundle.putString("PJP_ID_KEY", Integer.toString(arrayList.get(position).PJPId));
                bundle.putString("DEALER_NAME_KEY", arrayList.get(position).DealerName);
                bundle.putString("PJP_CODE_KEY", arrayList.get(position).PJPCode);
                bundle.putString("VISIT_DATE", arrayList.get(position).VisitDate);
                bundle.putString("CURRENT_DATE", arrayList.get(position).CurrentDate);
                bundle.putString("DealerId", Integer.toString(arrayList.get(position).DealerId));
                bundle.putString("DealerTypeId", arrayList.get(position).DealerTypeId);
                bundle.putSerializable("GetSetDealer", arrayList.get(position));

                fragment.setArguments(bundle);

                // Throws ClassCastException if the constructor received a context that is not a
                // `BaseActivity`.
                BaseActivity baseactivity = (BaseActivity) contexts;
                FragmentTransaction fm = baseactivity.getSupportFragmentManager().beginTransaction();
                // `add` keeps the list fragment underneath the new one, and `addToBackStack` lets
                // Back remove the new fragment and show the list again.
                fm.add(R.id.frame, fragment, "Customer Visit");
                fm.addToBackStack(null);
                // `commit` throws IllegalStateException if it runs after the activity has saved
                // its state.
                fm.commit();

            }
        });
    }

    public void setFilter(ArrayList<GetSetDealer> arrayList, String searchText) {
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);

        this.searchText = searchText;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
