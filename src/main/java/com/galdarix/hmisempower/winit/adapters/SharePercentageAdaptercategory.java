/*
 * Shows one row per category with its title, the Haier and competitor percentages and an icon.
 * Each row nests a second RecyclerView that lists the category's sub-categories through
 * SharePercentageAdaptercategoryCell. Every bind resets the row to collapsed; when sub-categories
 * exist, the down and up arrows are wired to show or hide the nested list. The expanded state
 * lives only in view visibility, not in the data, so a row that scrolls out and is rebound comes
 * back collapsed.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePercentageAdaptercategory extends RecyclerView.Adapter<SharePercentageAdaptercategory.ViewHolder> {
    private final Context context;

    private final ArrayList<DisplayPerformances> itemList;
    private HashMap<String, Integer> drawableMap;


    public SharePercentageAdaptercategory(Context context, ArrayList<DisplayPerformances> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.isd_dashboard_sharepercentage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DisplayPerformances displayPerformances = itemList.get(position);
        if (displayPerformances != null) {
            // A fresh vertical layout manager is created on every bind and replaces any manager
            // already set on the recycled nested list.
            holder.rv_sharepercentage_cell.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            // Even positions use a light grey and odd ones white, the opposite parity to the brand
            // adapters.
            if (position%2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
            }
            else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            holder.sp_title.setText(displayPerformances.title);
            // Concatenating with an empty string passes the text form of haierPerc to setText,
            // whatever its declared type.
            holder.sp_haierPerc.setText(""+displayPerformances.haierPerc);
            holder.sp_compPerc.setText(displayPerformances.compPerc);

            String title = displayPerformances.title;
            // Only AC, CE and REF set an icon; any other title leaves the icon from the view's
            // previous bind in place.
            if (title.equalsIgnoreCase("AC")) {
                holder.sp_logo.setImageResource(R.drawable.ac_new);
            }
            else if(title.equalsIgnoreCase("CE")) {
                holder.sp_logo.setImageResource(R.drawable.dbce);
            }
            else if(title.equalsIgnoreCase("REF")) {
                holder.sp_logo.setImageResource(R.drawable.dbref);
            }

            // sub-categories expand and collapse via the drop-down / drop-up arrows
            holder.rv_sharepercentage_cell.setVisibility(View.GONE);
            holder.sp_dropup.setVisibility(View.GONE);
            int collapsedColor = ContextCompat.getColor(context, R.color.black);
            holder.sp_title.setTextColor(collapsedColor);
            holder.sp_haierPerc.setTextColor(collapsedColor);
            holder.sp_compPerc.setTextColor(collapsedColor);
            // A null sub-category list hides the down arrow, so the row cannot expand. A non-null
            // but empty list still shows the arrow and expands to an empty nested list.
            if(displayPerformances.displayPerformanceSubCats!=null){
                holder.sp_dropdown.setVisibility(View.VISIBLE);
                // A new nested adapter is built on each bind, so a recycled row always lists the
                // current item's sub-categories.
                holder.rv_sharepercentage_cell.setAdapter(new SharePercentageAdaptercategoryCell(displayPerformances.displayPerformanceSubCats));
                // The arrows only toggle visibility and text colour. Every bind starts with the
                // nested list and the up arrow hidden. Expanded rows use
                // winit_blue text; collapsed rows go back to black.
                holder.sp_dropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures holder, so a click acts on whichever item the
                        // holder is bound to at that moment.
                        holder.rv_sharepercentage_cell.setVisibility(View.VISIBLE);
                        holder.sp_dropup.setVisibility(View.VISIBLE);
                        holder.sp_dropdown.setVisibility(View.GONE);
                        int arrowColor = ContextCompat.getColor(context, R.color.winit_blue);
                        holder.sp_title.setTextColor(arrowColor);
                        holder.sp_haierPerc.setTextColor(arrowColor);
                        holder.sp_compPerc.setTextColor(arrowColor);
                    }
                });

                holder.sp_dropup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.rv_sharepercentage_cell.setVisibility(View.GONE);
                        holder.sp_dropup.setVisibility(View.GONE);
                        holder.sp_dropdown.setVisibility(View.VISIBLE);
                        int arrowColor = ContextCompat.getColor(context, R.color.black);
                        holder.sp_title.setTextColor(arrowColor);
                        holder.sp_haierPerc.setTextColor(arrowColor);
                        holder.sp_compPerc.setTextColor(arrowColor);
                    }
                });
            }else {
                holder.sp_dropdown.setVisibility(View.GONE);
            }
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_sharepercentage_cell;
        ImageView sp_dropup,sp_dropdown,sp_logo;
        TextView sp_title,sp_haierPerc,sp_compPerc,pr_achCM,pr_targetCM;

        public ViewHolder(View itemView) {
            super(itemView);
            rv_sharepercentage_cell = itemView.findViewById(R.id.rv_sharepercentage_cell);
            sp_dropup = itemView.findViewById(R.id.sp_dropup);
            sp_dropdown = itemView.findViewById(R.id.sp_dropdown);
            sp_logo = itemView.findViewById(R.id.sp_logo);
            sp_title = itemView.findViewById(R.id.sp_title);
            sp_haierPerc = itemView.findViewById(R.id.sp_haierPerc);
            sp_compPerc = itemView.findViewById(R.id.sp_compPerc);
            pr_achCM = itemView.findViewById(R.id.pr_achCM);
            pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
        }
    }
}
