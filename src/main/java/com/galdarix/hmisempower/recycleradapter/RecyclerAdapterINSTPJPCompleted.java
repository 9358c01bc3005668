/*
 * Shows the same dealer rows as the assigned-visit adapter, with a location line, name, PJP code,
 * visit date, id and a coloured status. Here the rows have no click handling. `setFilter` swaps in
 * a copy of a new list and rebinds every row.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPJPCompleted;

import java.util.ArrayList;

public class RecyclerAdapterINSTPJPCompleted extends RecyclerView.Adapter<RecyclerViewHolderPJPCompleted> {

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

    public RecyclerAdapterINSTPJPCompleted(Context context, ArrayList<GetSetDealer> arrayList) {
        this.contexts = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerViewHolderPJPCompleted onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The assigned adapter's row layout is reused, so any view
        // `RecyclerViewHolderPJPCompleted` looks up must exist in that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_pm_pjp_assigned_list, null);
        RecyclerViewHolderPJPCompleted hh = new RecyclerViewHolderPJPCompleted(view);
        return hh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderPJPCompleted holder, int position) {


        final GetSetDealer getSet = arrayList.get(position);

            // Location parts are joined with " | ", so "North", "B1", "S" and "D" show as "North |
            // B1 | S | D".
            holder.tvAddress.setText(getSet.getRegionName() + " | " + getSet.getBranchName() + " | " +
                    getSet.getStateName() + " | " + getSet.getDistrictName());

            holder.tvDealerName.setText(getSet.getDealerName());
            holder.tvPJPCode.setText(getSet.getPJPCode());
            holder.tvVisitDate.setText(getSet.getVisitDate());
        // The int is converted to text first, because `setText(int)` would look it up as a string
        // resource id.
        holder.tvPJPId.setText(Integer.toString(getSet.getPJPId()));
        holder.tvStatus.setText(getSet.getActiveStatus());
        // Only an exact "COMPLETED" gets the first colour; any other value is red, and a null
        // status throws NullPointerException.
        if(getSet.getActiveStatus().equals("COMPLETED")){
            holder.tvStatus.setTextColor(Color.parseColor("#008000"));
        }
        else {
            holder.tvStatus.setTextColor(Color.RED);
        }
    }

    public void setFilter(ArrayList<GetSetDealer> arrayList, String searchText) {
        // The copy means later changes to the caller's list do not change the rows until
        // `setFilter` is called again.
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
