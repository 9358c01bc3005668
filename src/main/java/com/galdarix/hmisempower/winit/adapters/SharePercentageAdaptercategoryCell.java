/*
 * Binds the sub-category rows (title, Haier percentage and competitor percentage) of the nested
 * list inside each SharePercentageAdaptercategory row; the parent creates a new instance on every
 * bind, passing that item's sub-category list.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformanceSubCat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Package-private, so only classes in this package can create it.
 */
class SharePercentageAdaptercategoryCell extends RecyclerView.Adapter<SharePercentageAdaptercategoryCell.ViewHolder> {
    private Context context;
    private ArrayList<DisplayPerformanceSubCat> itemList;
    private HashMap<String, Integer> drawableMap;

    /**
     * Leaves itemList null, so getItemCount reports zero and onBindViewHolder is never called.
     */
    public SharePercentageAdaptercategoryCell(){

    }

    public SharePercentageAdaptercategoryCell(ArrayList<DisplayPerformanceSubCat> itemList) {
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.isd_dashboard_sharepercentage_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DisplayPerformanceSubCat displayPerformanceSubCat = itemList.get(position);
        if (displayPerformanceSubCat != null) {
            holder.sp_title.setText(displayPerformanceSubCat.title);
            // Values go straight to setText, unlike the parent adapter, which concatenates
            // haierPerc with an empty string first.
            holder.sp_haierPerc.setText(displayPerformanceSubCat.haierPerc);
            holder.sp_compPerc.setText(displayPerformanceSubCat.compPerc);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (itemList != null && itemList.size() > 0)
            return this.itemList.size();
        else
            return 0;
    }

    /**
     * Only the three text columns are looked up; pr_achCM and pr_targetCM stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sp_title,sp_haierPerc,sp_compPerc,pr_achCM,pr_targetCM;

        public ViewHolder(View itemView) {
            super(itemView);
            sp_title = itemView.findViewById(R.id.sp_title);
            sp_haierPerc = itemView.findViewById(R.id.sp_haierPerc);
            sp_compPerc = itemView.findViewById(R.id.sp_compPerc);
        }
    }
}
