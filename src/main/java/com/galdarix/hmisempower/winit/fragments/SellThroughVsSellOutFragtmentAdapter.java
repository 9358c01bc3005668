/*
 * Shows sell-through and sell-out figures per category as a striped table. Rows come from the
 * arrlistData list given to the two-argument constructor. The one-argument constructor leaves
 * arrlistData as its initial empty list, so that table has no rows. Each row shows Category, then
 * ST_C, SO_C, ST_P and SO_P in the five text cells.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DealerPerformanceReportSTSODO;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportRSO;

import java.util.ArrayList;
import java.util.HashMap;

public class SellThroughVsSellOutFragtmentAdapter extends RecyclerView.Adapter<SellThroughVsSellOutFragtmentAdapter.ViewHolder> {

    private final ArrayList<DisplayPerformances> itemList;
    private final Context context;
    ArrayList<PerformanceReportRSO> performanceReports;
    ArrayList<DealerPerformanceReportSTSODO> arrlistData = new ArrayList<>();
    private HashMap<String, Integer> drawableMap;

    public SellThroughVsSellOutFragtmentAdapter(Context context) {
        itemList = new ArrayList<>();
        this.context = context;

    }

    public SellThroughVsSellOutFragtmentAdapter(Context context, ArrayList<DealerPerformanceReportSTSODO> arrlistData) {
        itemList = new ArrayList<>();
        this.context = context;
        this.performanceReports= performanceReports;
        this.arrlistData= arrlistData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rso_dashboard_trainnig_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        DealerPerformanceReportSTSODO DealerPerformanceReportSTSODO = arrlistData.get(position);
        // Odd positions get a light grey background and even ones white, so positions 0, 1 and 2
        // show white, grey, white; both branches set a colour because row views are recycled.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        if (DealerPerformanceReportSTSODO!=null) {
            holder.tvCategory.setText(DealerPerformanceReportSTSODO.Category);
            holder.tvValue1.setText(DealerPerformanceReportSTSODO.ST_C);
            holder.tvValue2.setText(DealerPerformanceReportSTSODO.SO_C);
            holder.tvValue3.setText(DealerPerformanceReportSTSODO.ST_P);
            holder.tvValue4.setText(DealerPerformanceReportSTSODO.SO_P);
        }

    }


    @Override
    public int getItemCount() {
        // A null list, for example one passed to the two-argument constructor, gives zero rows.
        if (arrlistData!=null && arrlistData.size()>0)
            return arrlistData.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivlogo;
        TextView tvCategory, tvValue1, tvValue2, tvValue3, tvValue4;

        /**
         * Finds the logo and the five text cells in the row layout once for each holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
                ivlogo = itemView.findViewById(R.id.ivlogo);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                tvValue1 = itemView.findViewById(R.id.tvValue1);
                tvValue2 = itemView.findViewById(R.id.tvValue2);
                tvValue3 = itemView.findViewById(R.id.tvValue3);
                tvValue4 = itemView.findViewById(R.id.tvValue4);
        }
    }


}
