/*
 * Shows a list of category and status rows, giving them one of two background colours in turn by
 * row position and a status colour chosen by whether the status is exactly "PENDING". The rows
 * come from the list given to the constructor. `setFilter` puts a new copy of a list in its place
 * and has every row bound again. `onCreateViewHolder` inflates the card layout, `onBindViewHolder`
 * fills it from the item at that position, and `getItemCount` bounds the positions by the list
 * size.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDisplayStatus;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderDemoModel;

import java.util.ArrayList;

public class RecyclerAdapterDemoModel extends RecyclerView.Adapter<RecyclerViewHolderDemoModel>{

    private final Context contexts;
    private Fragment fragments;
    ArrayList<GetSetDisplayStatus> arrayList;
    String searchText;
    private final int[] itemColors;
    View v;
    Activity activity;


    public RecyclerAdapterDemoModel(Activity context, ArrayList<GetSetDisplayStatus> arrayList) {
        this.contexts = context;
        this.activity = context;
        this.arrayList = arrayList;
        // Two shades, picked by `position % 2` in `onBindViewHolder`: row 4 gets the first (4 % 2
        // = 0) and row 5 the second (5 % 2 = 1).
        itemColors = new int[] {Color.parseColor("#F9F9F9"),Color.parseColor("#ffffff")};
    }



    @Override
    public RecyclerViewHolderDemoModel onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with `false` applies the parent's layout params without attaching the
        // view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_demomodel, parent, false);
        RecyclerViewHolderDemoModel hh = new RecyclerViewHolderDemoModel(view);
        return hh;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolderDemoModel holder, int position) {

        GetSetDisplayStatus getSetDisplayStatus = arrayList.get(position);
        final int color = itemColors[position % itemColors.length];
        holder.itemView.setBackgroundColor(color);

        holder.tvCategory.setText(getSetDisplayStatus.getCategory());
        holder.tvStatus.setText(getSetDisplayStatus.getStatus());
        // The match is case-sensitive, so "Pending" takes the else branch, and a null status
        // throws NullPointerException here.
        if(getSetDisplayStatus.getStatus().equals("PENDING")){
            holder.tvStatus.setTextColor(Color.parseColor("#FF6B00"));
            holder.tvStatus.setTypeface(null, Typeface.BOLD);
        }
        else{
            holder.tvStatus.setTextColor(Color.parseColor("#4EB12C"));
            holder.tvStatus.setTypeface(null, Typeface.BOLD);
        }

    }

    public void setFilter(ArrayList<GetSetDisplayStatus> arrayList, String searchText) {
        // The adapter keeps its own list, so adding to or removing from the caller's list
        // afterwards does not change the rows shown; the items themselves are shared.
        this.arrayList = new ArrayList<>();
        this.arrayList.addAll(arrayList);

        this.searchText = searchText;
        // Every visible row is rebound from the new list.
        notifyDataSetChanged();
    }




    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
