/*
 * Shows one row per PJP suggestion with its classification, counter and visit figures and a gap
 * coloured by sign. Each row also holds a nested list of that suggestion's detail entries, driven
 * by a PJPSuggestionDetailAdapter. The visibility of that nested list and the arrow icon follow
 * the model's expanded flag. Tapping a row flips that flag, so the expansion state lives in the
 * list items rather than in the views and survives rebinding after scrolling. Rows with no detail
 * entries show a collapsed arrow and ignore taps.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.PJPSuggestion;

import java.util.ArrayList;

public class PJPSuggestionAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, and getItemCount reads its size on each call, so changes to
     * the list appear only after the caller notifies the adapter.
     */
    private final ArrayList<PJPSuggestion> pjpSuggestionAL;
    /**
     * These colours are resolved from resources in onCreateViewHolder and shared by all rows. A
     * holder is always created before it is bound, so they are set before any bind reads them.
     */
    private int colorRed;
    private int colorGreen;
    private int colorBlack;

    public PJPSuggestionAdapter(ArrayList<PJPSuggestion> pjpSuggestionAL) {
        this.pjpSuggestionAL = pjpSuggestionAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_suggestion, parent, false);

        colorRed = parent.getContext().getResources().getColor(R.color.color_dark_red);
        colorGreen = parent.getContext().getResources().getColor(R.color.color_dark_green);
        colorBlack = parent.getContext().getResources().getColor(R.color.black);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            MyHolder myHolder = (MyHolder) holder;

            // A positive gap is dark red, a negative gap is dark green and zero is black. For
            // example, a gap of 3 shows "3" in red, and a gap of -2 shows "-2" in green.
            int gap = pjpSuggestionAL.get(position).getGap();
            if (gap > 0) myHolder.tv_gap.setTextColor(colorRed);
            else if (gap < 0) myHolder.tv_gap.setTextColor(colorGreen);
            else myHolder.tv_gap.setTextColor(colorBlack);

            myHolder.tv_classification.setText(pjpSuggestionAL.get(position).getOutletClassification());
            myHolder.tv_total_counters.setText(pjpSuggestionAL.get(position).getNoOfCounter());
            myHolder.tv_monthly_visits.setText(pjpSuggestionAL.get(position).getExpectedVisitCount());
            myHolder.tv_total_visits.setText(pjpSuggestionAL.get(position).getTotalVisits());
            myHolder.tv_actual_visits.setText(pjpSuggestionAL.get(position).getActualVisits());
            myHolder.tv_gap.setText(String.valueOf(gap));

            if (!pjpSuggestionAL.get(position).getData().isEmpty()) {
                // A new detail adapter is attached on every bind, so a recycled holder never keeps
                // another row's detail entries.
                myHolder.rv_pjp_suggestion_detail.setAdapter(new PJPSuggestionDetailAdapter(pjpSuggestionAL.get(position).getData()));
                myHolder.rv_pjp_suggestion_detail.setVisibility(pjpSuggestionAL.get(position).isExpanded() ? View.VISIBLE : View.GONE);
                myHolder.iv_arrow.setImageResource(pjpSuggestionAL.get(position).isExpanded() ? R.drawable.ic_arrow_fill_up : R.drawable.ic_arrow_fill_down);

                // The tap handler flips the model flag and updates the nested list and the arrow
                // directly, without notifying the adapter, so only this row redraws.
                myHolder.itemView.setOnClickListener(view -> {
                    pjpSuggestionAL.get(position).setExpanded(!pjpSuggestionAL.get(position).isExpanded());
                    myHolder.rv_pjp_suggestion_detail.setVisibility(pjpSuggestionAL.get(position).isExpanded() ? View.VISIBLE : View.GONE);
                    myHolder.iv_arrow.setImageResource(pjpSuggestionAL.get(position).isExpanded() ? R.drawable.ic_arrow_fill_up : R.drawable.ic_arrow_fill_down);
                });
            } else {
                // Every piece of expandable state is reset here, because this holder may earlier
                // have been bound to a row that had details and a click listener.
                myHolder.rv_pjp_suggestion_detail.setAdapter(null);
                myHolder.rv_pjp_suggestion_detail.setVisibility(View.GONE);
                myHolder.iv_arrow.setImageResource(R.drawable.ic_arrow_fill_down);
                myHolder.itemView.setOnClickListener(null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return pjpSuggestionAL.size();
    }

    /**
     * Looks up the views of item_pjp_suggestion once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_arrow;
        private final TextView tv_classification;
        private final TextView tv_total_counters;
        private final TextView tv_monthly_visits;
        private final TextView tv_total_visits;
        private final TextView tv_actual_visits;
        private final TextView tv_gap;
        private final RecyclerView rv_pjp_suggestion_detail;

        public MyHolder(@NonNull View view) {
            super(view);

            iv_arrow = view.findViewById(R.id.iv_arrow);
            tv_classification = view.findViewById(R.id.tv_classification);
            tv_total_counters = view.findViewById(R.id.tv_total_counters);
            tv_monthly_visits = view.findViewById(R.id.tv_monthly_visits);
            tv_total_visits = view.findViewById(R.id.tv_total_visits);
            tv_actual_visits = view.findViewById(R.id.tv_actual_visits);
            tv_gap = view.findViewById(R.id.tv_gap);

            rv_pjp_suggestion_detail = view.findViewById(R.id.rv_pjp_suggestion_detail);
        }
    }
}
