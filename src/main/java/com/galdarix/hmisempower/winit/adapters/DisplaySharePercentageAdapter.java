/*
 * Lists DisplayPerformances rows, each showing two percentages, a title and a collapsible nested
 * list of sub-category rows drawn by the static DisplayShareReportAdaptercategoryCell. The row
 * layout is a caller-supplied resource id, or the default share-percentage cell when layoutid is
 * 0. Each bind resets the row to collapsed and attaches click handlers to the two arrow images;
 * these handlers show or hide the nested list and swap which arrow is visible. Expansion state
 * lives only in the views, so a rebound or recycled row always comes back collapsed.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformanceSubCat;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplaySharePercentageAdapter extends RecyclerView.Adapter<DisplaySharePercentageAdapter.ViewHolder> {
    /**
     * 0 means the default cell layout; the constructors that take no layoutid leave it at 0.
     */
    int layoutid = 0;
    FragmentActivity fragmentActivity;

    /**
     * Leaves arrdisplayPerformance null, so getItemCount returns 0 until a list is supplied.
     */
    public DisplaySharePercentageAdapter() {}

    public DisplaySharePercentageAdapter(int layoutid, FragmentActivity fragmentActivity) {
        this.layoutid = layoutid;
        this.fragmentActivity = fragmentActivity;

    }
    ArrayList<DisplayPerformances> arrdisplayPerformance ;

    public DisplaySharePercentageAdapter(int layoutid, FragmentActivity fragmentActivity, ArrayList<DisplayPerformances> arrdisplayPerformance) {
        this.layoutid = layoutid;
        this.fragmentActivity = fragmentActivity;
        this.arrdisplayPerformance = arrdisplayPerformance;
    }

    public DisplaySharePercentageAdapter(FragmentActivity fragmentActivity, ArrayList<DisplayPerformances> arrdisplayPerformance) {

        this.fragmentActivity = fragmentActivity;
        this.arrdisplayPerformance = arrdisplayPerformance;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // For example, layoutid 0 inflates the default cell, while any other value is inflated as
        // given. Such a layout must contain every id that ViewHolder looks up, because
        // onBindViewHolder uses each view without a null check.
        if(layoutid==0){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.isd_dashboard_sharepercentage_cell, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutid, parent, false);

        }

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        DisplayPerformances displayPerformances = arrdisplayPerformance.get(position);
        // String concatenation turns haierPerc into its text form, whatever its declared type;
        // compPerc is passed to setText as it is.
        holder.tv_value1.setText(displayPerformances.haierPerc+"");
        holder.tv_value2.setText(displayPerformances.compPerc);
        holder.tvCategory.setText(displayPerformances.title);

        // Every bind starts collapsed. The nested list is only filled when there are
        // sub-categories; a null or empty list leaves it empty.
        holder.rv_sharepercentage_cell.setVisibility(View.GONE);
        holder.sharepercentage_drop_up.setVisibility(View.GONE);
        holder.sharepercentage_drop_down.setVisibility(View.VISIBLE);
        if (displayPerformances.displayPerformanceSubCats != null && displayPerformances.displayPerformanceSubCats.size() > 0) {
            // A new layout manager and nested adapter are made on every bind, replacing whatever a
            // recycled holder carried.
            holder.rv_sharepercentage_cell.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
            holder.rv_sharepercentage_cell.setAdapter(new DisplayShareReportAdaptercategoryCell(displayPerformances.displayPerformanceSubCats));
        } else {
            // Clearing the adapter stops a recycled holder from still showing the sub-categories
            // of the row it held before.
            holder.rv_sharepercentage_cell.setAdapter(null);
        }

        // title must be non-null. Only the three codes below set an icon; any other title leaves
        // the logo as it was.
        String prod_name = displayPerformances.title;
        if (prod_name.equalsIgnoreCase("AC")) {
            holder.ivlogo.setImageResource(R.drawable.ac_new);
        }
        else if(prod_name.equalsIgnoreCase("CE")){
            holder.ivlogo.setImageResource(R.drawable.dbce);
        }
        else if (prod_name.equalsIgnoreCase("REF")){
            holder.ivlogo.setImageResource(R.drawable.dbref);
        }

        // The total row stays in the data and keeps its adapter position; only its view is hidden.
        // The else branch is needed because a recycled view may have been hidden earlier.
        if (displayPerformances.title.equalsIgnoreCase("TotalHaierSharePerc")){
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // Each bind installs new listeners that capture this holder, replacing the ones from any
        // earlier bind of the same view.
        holder.sharepercentage_drop_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rv_sharepercentage_cell.setVisibility(View.VISIBLE);
                holder.sharepercentage_drop_up.setVisibility(View.VISIBLE);
                holder.sharepercentage_drop_down.setVisibility(View.GONE);
            }
        });

        holder.sharepercentage_drop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rv_sharepercentage_cell.setVisibility(View.GONE);
                holder.sharepercentage_drop_up.setVisibility(View.GONE);
                holder.sharepercentage_drop_down.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (arrdisplayPerformance != null && arrdisplayPerformance.size() > 0) {
            return arrdisplayPerformance.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_value2, tv_value1, tvCategory;
        ImageView sharepercentage_drop_down, sharepercentage_drop_up, ivlogo;
        RecyclerView rv_sharepercentage_cell;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rv_sharepercentage_cell = itemView.findViewById(R.id.rv_sharepercentage_cell);
            sharepercentage_drop_down = itemView.findViewById(R.id.sharepercentage_drop_down);
            sharepercentage_drop_up = itemView.findViewById(R.id.sharepercentage_drop_up);
            tv_value2 = itemView.findViewById(R.id.tv_value2);
            tv_value1 = itemView.findViewById(R.id.tv_value1);
            tvCategory = itemView.findViewById(R.id.tvCategory);
            ivlogo = itemView.findViewById(R.id.ivlogo);
        }
    }

    /**
     * Static, so it needs no outer instance. It binds one sub-category per row; the no-arg
     * constructor leaves the list null, which gives zero rows.
     */
    public static class DisplayShareReportAdaptercategoryCell extends RecyclerView.Adapter<DisplayShareReportAdaptercategoryCell.ViewHolder> {
        private ArrayList<PerformanceReportSubCat> itemList;
        private Context context;
        private HashMap<String, Integer> drawableMap;
        ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats;

        public DisplayShareReportAdaptercategoryCell() {}

        public DisplayShareReportAdaptercategoryCell(ArrayList<DisplayPerformanceSubCat> displayPerformanceSubCats) {
            this.displayPerformanceSubCats = displayPerformanceSubCats;
        }

        @NonNull
        @Override
        public DisplayShareReportAdaptercategoryCell.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_sharepercentage_cell, parent, false);
            return new DisplayShareReportAdaptercategoryCell.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DisplayShareReportAdaptercategoryCell.ViewHolder holder, int position) {

            DisplayPerformanceSubCat displayPerformanceSubCat = displayPerformanceSubCats.get(position);

            // A null entry skips every setText, so a recycled cell keeps the texts of the row it
            // showed before.
            if(displayPerformanceSubCat != null){
                holder.sp_haierPerc.setText(displayPerformanceSubCat.haierPerc);
                holder.sp_compPerc.setText(displayPerformanceSubCat.compPerc);
                holder.sp_title.setText(displayPerformanceSubCat.title);
            }
        }

        @Override
        public int getItemCount() {

            if (displayPerformanceSubCats != null && displayPerformanceSubCats.size() > 0) {
                return displayPerformanceSubCats.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_value2, tv_value1, tvCategory, sp_title, sp_haierPerc, sp_compPerc;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tv_value2 = itemView.findViewById(R.id.tv_value2);
                tv_value1 = itemView.findViewById(R.id.tv_value1);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                sp_title = itemView.findViewById(R.id.sp_title);
                sp_haierPerc = itemView.findViewById(R.id.sp_haierPerc);
                sp_compPerc = itemView.findViewById(R.id.sp_compPerc);
            }
        }
    }
}
