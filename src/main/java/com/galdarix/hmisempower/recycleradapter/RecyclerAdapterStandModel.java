/*
 * Shows display status rows in striped cards, each with category, classification and a status that
 * is orange for PENDING and green otherwise. Rows are built from the cardview_starmodel layout.
 * The adapter reads its list by position on each bind and alternates two background colours by row
 * index. setFilter swaps the list for a copy of search results and triggers a full rebind.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDisplayStatus;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderStandModel;

import java.util.ArrayList;

public class RecyclerAdapterStandModel extends RecyclerView.Adapter<RecyclerViewHolderStandModel> {
    private final Context contexts;
    Activity activity;
    View v;
    private Fragment fragments;
    String searchText;
    ArrayList<GetSetDisplayStatus> arrayList;

    /**
     * Two row backgrounds, light grey then white, chosen in onBindViewHolder by position.
     */
    private final int[] itemColors;


    public RecyclerAdapterStandModel(Activity context, ArrayList<GetSetDisplayStatus> arrayList) {
        this.contexts = context;
        this.activity = context;
        this.arrayList = arrayList;
        itemColors = new int[]{Color.parseColor("#F9F9F9"), Color.parseColor("#ffffff")};

    }

    @NonNull
    @Override
    public RecyclerViewHolderStandModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false lets the layout's own LayoutParams apply
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_starmodel, parent, false);

        RecyclerViewHolderStandModel rcv = new RecyclerViewHolderStandModel(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderStandModel viewHolder, @SuppressLint("RecyclerView") final int position) {

        final GetSetDisplayStatus objects = arrayList.get(position);

        // position % 2 alternates the colours: rows 0, 2 and 4 get #F9F9F9 and rows 1 and 3 get
        // white. Setting the colour on every bind also resets recycled views.
        int color = itemColors[position % itemColors.length];
        viewHolder.itemView.setBackgroundColor(color);


        viewHolder.tvCategory.setText(objects.getCategory());
        viewHolder.tvClassification.setText(objects.getClassification());
        viewHolder.tvStatus.setText(objects.getStatus());

        // Exact PENDING gives orange text, anything else green. Both branches set bold, so a
        // recycled view never keeps a stale style. A null status throws.
        if (objects.getStatus().equals("PENDING")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#FF6B00"));
            viewHolder.tvStatus.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#4EB12C"));
            viewHolder.tvStatus.setTypeface(null, Typeface.BOLD);
        }


    }

    /**
     * Replaces the list with a copy of searchList, keeps the text and rebinds every row.
     */
    public void setFilter(ArrayList<GetSetDisplayStatus> searchList, String seatchText) {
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
