/*
 * Shows display status rows for the star model in striped cards with category, classification and
 * a coloured, bold status. Each bind reads the row at that position, picks one of two backgrounds
 * by index, and colours the status orange when it is PENDING and green otherwise. setFilter swaps
 * in a copy of search results and rebinds the whole list, and getItemCount follows whichever list
 * is current.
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
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderStarModel;

import java.util.ArrayList;

public class RecyclerAdapterStarModel extends RecyclerView.Adapter<RecyclerViewHolderStarModel> {
    private final Context contexts;
    Activity activity;
    View v;
    private Fragment fragments;
    String searchText;
    ArrayList<GetSetDisplayStatus> arrayList;

    /**
     * Light grey and white backgrounds, alternated by row position.
     */
    private final int[] itemColors;


    public RecyclerAdapterStarModel(Activity context, ArrayList<GetSetDisplayStatus> arrayList) {
        this.contexts = context;
        this.activity = context;
        this.arrayList = arrayList;
        itemColors = new int[]{Color.parseColor("#F9F9F9"), Color.parseColor("#ffffff")};

    }

    @NonNull
    @Override
    public RecyclerViewHolderStarModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent is passed with attachToRoot false so the card keeps its layout parameters;
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_starmodel, parent, false);

        RecyclerViewHolderStarModel rcv = new RecyclerViewHolderStarModel(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolderStarModel viewHolder, @SuppressLint("RecyclerView") final int position) {

        final GetSetDisplayStatus objects = arrayList.get(position);

        // With two colours, even rows are #F9F9F9 and odd rows white, e.g. position 5 gives 5 % 2
        // = 1, which is white.
        int color = itemColors[position % itemColors.length];
        viewHolder.itemView.setBackgroundColor(color);


        viewHolder.tvCategory.setText(objects.getCategory());
        viewHolder.tvClassification.setText(objects.getClassification());
        viewHolder.tvStatus.setText(objects.getStatus());

        // Matching is exact and case-sensitive, so "pending" shows green. Bold is set in both
        // branches so recycled rows stay consistent; a null status throws.
        if (objects.getStatus().equals("PENDING")) {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#FF6B00"));
            viewHolder.tvStatus.setTypeface(null, Typeface.BOLD);
        } else {
            viewHolder.tvStatus.setTextColor(Color.parseColor("#4EB12C"));
            viewHolder.tvStatus.setTypeface(null, Typeface.BOLD);
        }


    }

    /**
     * Copies the search result into a new list, stores the text and redraws all rows.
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
