/*
 * Shows PerformanceReports as expandable rows, each with a title, a target value and an achieved
 * value, and each holding a nested list of its sub-category titles. onCreateViewHolder inflates
 * either the default layout or the layout id given to the constructor. onBindViewHolder fills the
 * row, attaches a PerfromanceReportAdaptercategoryCell built from item.performanceReportSubCats,
 * and resets the row to its collapsed state. A "Grand Total" row is still counted but is hidden.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReports;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPerformanceAdapternew extends RecyclerView.Adapter<MyPerformanceAdapternew.ViewHolder> {
    public ArrayList<PerformanceReports> performancereports;
    /**
     * Layout resource id for the rows; 0 selects isd_dashboard_performancereport.
     */
    int view1 = 0;
    FragmentActivity fragmentActivity;

    /**
     * Leaves performancereports null, so the adapter shows no rows until the public field is set.
     */
    public MyPerformanceAdapternew(int view1, FragmentActivity fragmentActivity) {
        this.view1 = view1;
        this.fragmentActivity = fragmentActivity;


    }

    public MyPerformanceAdapternew(int view1, FragmentActivity fragmentActivity, ArrayList<PerformanceReports> performancereports) {
        this.view1 = view1;
        this.performancereports = performancereports;
        this.fragmentActivity = fragmentActivity;

    }

    @Override
    public MyPerformanceAdapternew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: new MyPerformanceAdapternew(0, activity, list) inflates
        // isd_dashboard_performancereport, while a non-zero layout id inflates that layout
        // instead. That layout must contain every view id ViewHolder looks up, because
        // onBindViewHolder calls methods on each of them.
        View view = view1 == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(view1, parent, false);

        return new MyPerformanceAdapternew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyPerformanceAdapternew.ViewHolder holder, int position) {
        // title, targetCM and achCM go straight into text views; title must be non-null for the
        // Grand Total check below.
        final PerformanceReports item = performancereports.get(position);
        holder.tv_value1.setText(item.targetCM);
        holder.tv_value2.setText(item.achCM);
        holder.tvCategory.setText(item.title);
        holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
        // A new nested adapter is built on each bind from this item's sub-category list, so a
        // recycled holder shows only the current report's sub-categories.
        holder.rv_performancereport_cell.setAdapter(new PerfromanceReportAdaptercategoryCell(item.performanceReportSubCats));
        // Every bind collapses the row, hiding the nested list and the up arrow, so expanded state
        // is not carried over to the next item bound to this holder.
        holder.rv_performancereport_cell.setVisibility(View.GONE);
        holder.performancereport_drop_up.setVisibility(View.GONE);
        holder.performancereport_dropdown.setVisibility(View.VISIBLE);

        // Tapping the down arrow shows the nested list and swaps in the up arrow; tapping up
        // reverses this.
        holder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                holder.performancereport_dropdown.setVisibility(View.GONE);

            }
        });
        holder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rv_performancereport_cell.setVisibility(View.GONE);
                holder.performancereport_drop_up.setVisibility(View.GONE);
                holder.performancereport_dropdown.setVisibility(View.VISIBLE);

            }
        });
        // The match ignores case. The row stays in getItemCount, but its view is GONE. The else
        // branch matters because a holder hidden for Grand Total may be reused for another row.
        if (item.title.equalsIgnoreCase("Grand Total")) {
           holder.itemView.setVisibility(View.GONE);
        } else {
           holder.itemView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (performancereports != null && performancereports.size() > 0) {
            return performancereports.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory, tv_value1, tv_value2;
        RecyclerView rv_performancereport_cell;
        ImageView performancereport_dropdown, performancereport_drop_up;

        public ViewHolder(View view) {
            super(view);
            this.tv_value2 = (TextView) view.findViewById(R.id.tv_value2);
            this.tv_value1 = (TextView) view.findViewById(R.id.tv_value1);
            this.tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            this.rv_performancereport_cell = view.findViewById(R.id.rv_performancereport_cell);
            this.performancereport_dropdown = view.findViewById(R.id.performancereport_drop_down);
            this.performancereport_drop_up = view.findViewById(R.id.performancereport_drop_up);

        }
    }

    /**
     * Lists the sub-category titles of one report. layoutid 0 selects
     * merch_dashboard_performance_cell; any other value is inflated as the row layout.
     */
    public static class PerfromanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerfromanceReportAdaptercategoryCell.ViewHolder> {
        int layoutid = 0;
        private ArrayList<PerformanceReportSubCat> performanceReportSubCats;
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public PerfromanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> performanceReportSubCats) {
            this.performanceReportSubCats = performanceReportSubCats;
        }

        public PerfromanceReportAdaptercategoryCell(int layoutid) {
            this.layoutid = layoutid;

        }

        public PerfromanceReportAdaptercategoryCell() {

        }

        public PerfromanceReportAdaptercategoryCell(int layoutid, ArrayList<PerformanceReportSubCat> performanceReportSubCats) {
            this.performanceReportSubCats = performanceReportSubCats;
            this.layoutid = layoutid;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutid == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.merch_dashboard_performance_cell, parent, false)
                    : LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Only tvCategory is filled; tv_value1 and tv_value2 keep whatever the layout gives
            // them.
            PerformanceReportSubCat item = performanceReportSubCats.get(position);
            holder.tvCategory.setText(item.title);
        }


        @Override
        public int getItemCount() {
            // The constructors that take only layoutid or nothing leave the list null, which gives
            // zero rows here.
            if (performanceReportSubCats != null && performanceReportSubCats.size() > 0) {
                return performanceReportSubCats.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tv_value1, tv_value2;


            public ViewHolder(View view) {
                super(view);
                this.tvCategory = (TextView) view.findViewById(R.id.tvCategory);
                this.tv_value1 = (TextView) view.findViewById(R.id.tv_value1);
                this.tv_value2 = (TextView) view.findViewById(R.id.tv_value2);
            }
        }
    }
}
