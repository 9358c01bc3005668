/*
 * Binds each detail entry of a PJP suggestion to a row showing its outlet, its total and actual
 * visits, and a gap coloured by sign. PJPSuggestionAdapter builds one instance for each expandable
 * parent row and passes that row's detail list.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.PJPSuggestionDetail;

import java.util.ArrayList;

public class PJPSuggestionDetailAdapter extends RecyclerView.Adapter {

    /**
     * These are the detail entries of a single parent suggestion, held by reference. The parent
     * adapter creates a new instance of this adapter on each bind.
     */
    private final ArrayList<PJPSuggestionDetail> pjpSuggestionChildAL;
    /**
     * These colours are set in onCreateViewHolder, which always runs before a holder is bound.
     */
    private int colorRed;
    private int colorGreen;
    private int colorBlack;

    public PJPSuggestionDetailAdapter(ArrayList<PJPSuggestionDetail> pjpSuggestionChildAL) {
        this.pjpSuggestionChildAL = pjpSuggestionChildAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_suggestion_detail, parent, false);

        colorRed = parent.getContext().getResources().getColor(R.color.color_dark_red);
        colorGreen = parent.getContext().getResources().getColor(R.color.color_dark_green);
        colorBlack = parent.getContext().getResources().getColor(R.color.black);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            MyHolder myHolder = (MyHolder) holder;

            // The same sign rule as the parent rows applies: above zero is dark red, below zero is
            // dark green and zero is black. For example, a gap of -1 shows "-1" in green.
            int gap = pjpSuggestionChildAL.get(position).getGap();
            if (gap > 0) myHolder.tv_gap.setTextColor(colorRed);
            else if (gap < 0) myHolder.tv_gap.setTextColor(colorGreen);
            else myHolder.tv_gap.setTextColor(colorBlack);

            myHolder.tv_outlet.setText(pjpSuggestionChildAL.get(position).getOutlet());
            myHolder.tv_total_visits.setText(pjpSuggestionChildAL.get(position).getTotalVisits());
            myHolder.tv_actual_visits.setText(pjpSuggestionChildAL.get(position).getActualVisits());
            myHolder.tv_gap.setText(String.valueOf(gap));
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return pjpSuggestionChildAL.size();
    }

    /**
     * Holds the four text views of item_pjp_suggestion_detail, looked up once when the row is
     * inflated.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_outlet;
        private final TextView tv_total_visits;
        private final TextView tv_actual_visits;
        private final TextView tv_gap;

        public MyHolder(@NonNull View view) {
            super(view);

            tv_outlet = view.findViewById(R.id.tv_outlet);
            tv_total_visits = view.findViewById(R.id.tv_total_visits);
            tv_actual_visits = view.findViewById(R.id.tv_actual_visits);
            tv_gap = view.findViewById(R.id.tv_gap);
        }
    }
}
