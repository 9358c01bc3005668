/*
 * Shows performance report rows, one card per entry, with product name, quantity, total value and
 * the two achievement figures bound into the text views of the view holder. The adapter keeps the
 * list it was given and reads it by position in onBindViewHolder. getItemCount reports that list's
 * size. setFilter swaps in a fresh copy of a search result and asks the RecyclerView to rebind
 * every row.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetPerformanceReport;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderPerformanceReport;

import java.util.ArrayList;

public class RecyclerAdapterPerformanceReport extends RecyclerView.Adapter<RecyclerViewHolderPerformanceReport> {
    private final Context contexts;
    Activity activity;
    View v;
    private Fragment fragments;
    String searchText;
    ArrayList<GetSetPerformanceReport> arrayList;

    /**
     * Both context fields hold the same Activity. The list is kept by reference, so changes the
     * caller makes to it show on the next bind until setFilter replaces it.
     */
    public RecyclerAdapterPerformanceReport(Activity context, ArrayList<GetSetPerformanceReport> arrayList) {
        this.contexts = context;
        this.activity = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerViewHolderPerformanceReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_performance_report, null);

        RecyclerViewHolderPerformanceReport rcv = new RecyclerViewHolderPerformanceReport(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderPerformanceReport viewHolder, @SuppressLint("RecyclerView") final int position) {

        final GetSetPerformanceReport preport = arrayList.get(position);

        viewHolder.tvProductName.setText(preport.getProductName());
        viewHolder.tvQuantity.setText(preport.getQuantity());
        viewHolder.tvValue.setText(preport.getTotalValue());
        viewHolder.tvAchievementQuantity.setText(preport.getAcheivementQuantity());
        viewHolder.tvAchievementValue.setText(preport.getAcheivementValue());
    }

    /**
     * Copies searchList into a new list, so later edits to the caller's list don't change what is
     * shown; searchText is only stored. notifyDataSetChanged rebinds all rows, and an empty
     * searchList leaves an empty screen.
     */
    public void setFilter(ArrayList<GetSetPerformanceReport> searchList, String seatchText) {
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
