/*
 * Binds a list of sales records to rows showing product, sub product, model, a status text and
 * selling price, with the status text colored by its value. All rows share one holder type.
 * setFilter replaces the displayed list with a copy of the one passed in and redraws it.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetTodaySales;
import com.galdarix.hmisempower.recyclerviewholder.RecyclerViewHolderTodaySales;

import java.util.ArrayList;

public class StatusWMSAdapter extends RecyclerView.Adapter<RecyclerViewHolderTodaySales>
{
    public static String ASSIGNED_TO_KEY;
    public static String ASSIGNED_TO_ID_KEY;
    public static String CUSTOMER_CODE_KEY;
    public static String CUSTOMER_ID_KEY;
    public static String CUSTOMER_NAME_KEY;
    public static String IS_ACTIVE_KEY;
    public static String TASK_ID_KEY;
    public static String TASK_REMARKS_KEY;
    String searchText;
    Activity activity;
    View v;
    ArrayList<GetSetTodaySales> arrayList;
    private final Context contexts;
    private Fragment fragments;

    /**
     * The same Activity serves both as the Context for color lookups and as the activity field.
     */
    public StatusWMSAdapter(Activity contexts, ArrayList<GetSetTodaySales> arrayList)
    {
        this.contexts = contexts;
        activity = contexts;
        this.arrayList = arrayList;
    }
    @Override
    public RecyclerViewHolderTodaySales onCreateViewHolder(final ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statuswms, null);
        RecyclerViewHolderTodaySales viewHolder = new RecyclerViewHolderTodaySales(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderTodaySales recyclerViewHolder, final int i) {
        final GetSetTodaySales current = arrayList.get(i);
        recyclerViewHolder.tvProductName.setText(current.getProductName());
        recyclerViewHolder.tvSubProductName.setText(current.getSubProductName());
        recyclerViewHolder.tvModelNo.setText(current.getModelNo());

        // Matching ignores case. Any value other than the two checked, for example an empty
        // string, takes the approved color. Each branch sets a color, so a recycled row never
        // keeps the previous record's color.
        if (current.getSAPCode().equalsIgnoreCase("Pending"))
        {
            recyclerViewHolder.tvPODate.setTextColor(contexts.getResources().getColor(R.color.pending));
        }
        else if (current.getSAPCode().equalsIgnoreCase("Rejected "))
        {
            recyclerViewHolder.tvPODate.setTextColor(contexts.getResources().getColor(R.color.rejected));

        }
        else
        {
            recyclerViewHolder.tvPODate.setTextColor(contexts.getResources().getColor(R.color.approved));
        }
        recyclerViewHolder.tvPODate.setText(current.getSAPCode());
        recyclerViewHolder.tvSellingPrice.setText(current.getSellingPrice());
    }

    public void setFilter(ArrayList<GetSetTodaySales> arrayList1,String searchText)
    {
        // Copies into a new list, so later changes to the caller's list do not alter what is shown
        // until setFilter is called again.
        arrayList = new ArrayList<>();
        arrayList.addAll(arrayList1);
        this.searchText=searchText;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount()
    {
        // Equals the size of the current list, which is the copy after any setFilter call.
        return arrayList.size();
    }
}
