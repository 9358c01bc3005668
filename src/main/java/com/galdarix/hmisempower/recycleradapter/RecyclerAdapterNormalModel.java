/*
 * Lists display-status entries as cards showing category, classification and status, with rows
 * striped in two alternating background colours. RecyclerView inflates cards in
 * onCreateViewHolder, fills them in onBindViewHolder and sizes the list from getItemCount. All
 * three read the one list, which setFilter can replace with a copy.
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
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderNormalModel;

import java.util.ArrayList;

public class RecyclerAdapterNormalModel extends RecyclerView.Adapter<RecyclerViewHolderNormalModel> {
    private Fragment fragments;
    Activity activity;
    private final Context contexts;
    String searchText;
    ArrayList<GetSetDisplayStatus> arrayList;
    View v;

    // Alternating row background colours
    private final int[] itemColors = {
            Color.parseColor("#F9F9F9"),
            Color.parseColor("#ffffff")
    };
    int Evencolor,Oddcolor;


    /**
     * The same Activity is stored as both the context and the activity. The list is kept by
     * reference and must be non-null.
     */
    public RecyclerAdapterNormalModel(Activity contexts, ArrayList<GetSetDisplayStatus> arrayList) {
        this.contexts = contexts;
        this.activity = contexts;
        this.arrayList = arrayList;

    }


    @Override
    public RecyclerViewHolderNormalModel onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_normalmodel, parent, false);
        RecyclerViewHolderNormalModel recyclerViewHolderNormalModel = new RecyclerViewHolderNormalModel(view);
        return recyclerViewHolderNormalModel;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderNormalModel holder, int position) {

        final GetSetDisplayStatus gettersetter = arrayList.get(position);
        // Position modulo the two colours picks the stripe: rows 0 and 2 get the first colour, and
        // rows 1 and 3 get the second. It is set on every bind because a recycled view keeps its
        // previous row's background.
        int colorPos = position % itemColors.length;
        holder.itemView.setBackgroundColor(itemColors[colorPos]);

        holder.tvCategory.setText(gettersetter.getCategory());
        holder.tvClassification.setText(gettersetter.getClassification());
        holder.tvStatus.setText(gettersetter.getStatus());


        // Only the exact text "PENDING" gets the first hex colour; every other status gets the
        // second. Both are bold. A null status throws here.
        if (gettersetter.getStatus().equals("PENDING")) {
            holder.tvStatus.setTextColor(Color.parseColor("#FF6B00"));
            holder.tvStatus.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tvStatus.setTextColor(Color.parseColor("#4EB12C"));
            holder.tvStatus.setTypeface(null, Typeface.BOLD);

        }
    }

    /**
     * Replaces the list with a copy of the given items and redraws all rows. An empty list shows
     * no cards.
     */
    public void setFilter(ArrayList<GetSetDisplayStatus> arrayList, String searchtext) {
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
