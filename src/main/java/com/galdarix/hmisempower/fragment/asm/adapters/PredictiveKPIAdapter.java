/*
 * Lays out a KPI scorecard from a list of KPI models. A row named "Overall EMC KPI Score",
 * compared ignoring case, is drawn as a summary row. It has a bold name and weightage and shows
 * its score, hides the target, actual, achievement and bottom-line cells, and puts blue borders on
 * every cell. Other rows show all of their figures, with "%" appended to the target and actual
 * when the model is flagged as a percentage. After either branch, the name is checked against two
 * fixed lists and gets a red "*" or a blue "**" prefix.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.KPI;

import java.util.ArrayList;

public class PredictiveKPIAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList<KPI> kpiList;

    public PredictiveKPIAdapter(Context context, ArrayList<KPI> kpiList) {
        this.context = context;
        this.kpiList = kpiList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_predictive_kpi, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            MyHolder myHolder = (MyHolder) holder;
            // Holders are never recycled, so the summary row's bold type, hidden cells and blue
            // borders cannot carry over to an ordinary row. The other branch never resets them.
            myHolder.setIsRecyclable(false);

            if (kpiList.get(position).getKpi().equalsIgnoreCase("Overall EMC KPI Score")) {
                myHolder.tv_kpi.setText(kpiList.get(position).getKpi());
		        myHolder.tv_kpi.setTypeface(null, Typeface.BOLD);

                myHolder.tv_target.setVisibility(View.INVISIBLE);
                myHolder.tv_actual.setVisibility(View.INVISIBLE);
                myHolder.tv_ach_per.setVisibility(View.INVISIBLE);
                myHolder.tv_btm_line.setVisibility(View.INVISIBLE);

                myHolder.tv_weightage.setText(kpiList.get(position).getWeightage());
                myHolder.tv_weightage.setTypeface(null, Typeface.BOLD);

                myHolder.tv_score.setText(kpiList.get(position).getScore());

                myHolder.mainLayout.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_kpi.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_target.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_actual.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_ach_per.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_btm_line.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_weightage.setBackgroundResource(R.drawable.squre_border_blue);
                myHolder.tv_score.setBackgroundResource(R.drawable.squre_border_blue);
            } else {
                myHolder.tv_kpi.setText(kpiList.get(position).getKpi());
                // Target and actual gain "%" only for percentage KPIs. For example, a target of 80
                // with isPercentage true shows "80%", and with it false shows "80".
                myHolder.tv_target.setText(kpiList.get(position).getTarget() + ((kpiList.get(position).isPercentage()) ? "%" : ""));
                myHolder.tv_actual.setText(kpiList.get(position).getActual() + ((!kpiList.get(position).isPercentage()) ? "" : "%"));
                myHolder.tv_ach_per.setText(kpiList.get(position).getAchPer());
                myHolder.tv_btm_line.setText(kpiList.get(position).getBottomLinePer());
                myHolder.tv_weightage.setText(kpiList.get(position).getWeightage());
                myHolder.tv_score.setText(kpiList.get(position).getScore());
            }

            // Matching uses String.contains on the trimmed name, so a name matches if it appears
            // anywhere inside the quoted text, whole or partial. For example, "Sell through" gets
            // a red "*" and "OD" gets a blue "**". The prefix is added to the text already set
            // above. The summary row's name appears in neither list, so it is shown in black.
            if ("Network Consistency (Direct), Sub-dealer Billing Point, Sell through, ISD Productivity and Product Display (Direct)".contains(kpiList.get(position).getKpi().trim())) {
                myHolder.tv_kpi.setTextColor(Color.RED);
                myHolder.tv_kpi.setText("*" + myHolder.tv_kpi.getText());
            } else if ("Sales Forecast Accuracy, Over Ageing Stock, OD and Sales Achievement".contains(kpiList.get(position).getKpi().trim())) {
                myHolder.tv_kpi.setTextColor(Color.BLUE);
                myHolder.tv_kpi.setText("**" + myHolder.tv_kpi.getText());
            } else {
                myHolder.tv_kpi.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return kpiList.size();
    }

    /**
     * Caches the cell views of item_predictive_kpi, including mainLayout, whose background the
     * summary row replaces.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_kpi, tv_target, tv_actual, tv_ach_per, tv_btm_line, tv_weightage, tv_score;
        LinearLayout mainLayout;

        public MyHolder(View view) {
            super(view);
            tv_kpi = view.findViewById(R.id.tv_kpi);
            tv_target = view.findViewById(R.id.tv_target);
            tv_actual = view.findViewById(R.id.tv_actual);
            tv_ach_per = view.findViewById(R.id.tv_ach_per);
            tv_btm_line = view.findViewById(R.id.tv_btm_line);
            tv_weightage = view.findViewById(R.id.tv_weightage);
            tv_score = view.findViewById(R.id.tv_score);
            mainLayout = view.findViewById(R.id.mainLayout);
        }
    }
}
