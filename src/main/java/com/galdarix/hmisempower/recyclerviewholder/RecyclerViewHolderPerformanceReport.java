/*
 * Holds the product, target and achievement views of one performance report row, found once when
 * the holder is built.
 */
package com.galdarix.hmisempower.recyclerviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

/**
 * Quantity and value each appear twice, once as the target and once as the achievement, so the
 * binding adapter can show both side by side.
 */
public class RecyclerViewHolderPerformanceReport extends RecyclerView.ViewHolder {
    public TextView tvProductName,tvQuantity,tvValue,tvAchievementQuantity,tvAchievementValue;
    public RecyclerViewHolderPerformanceReport(View view) {
        super(view);
        tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
        tvValue = (TextView) view.findViewById(R.id.tvValue);
        tvAchievementQuantity = (TextView) view.findViewById(R.id.tvAchievementQuantity);
        tvAchievementValue = (TextView) view.findViewById(R.id.tvAchievementValue);
    }
}
