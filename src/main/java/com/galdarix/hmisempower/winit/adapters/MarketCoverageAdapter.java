/*
 * Wraps a list of market coverage rows in one outer item that hosts a nested vertical
 * RecyclerView. The inner MarketCoverageCellAdapter binds each MarketCoverageCellDo to five text
 * columns and gives alternate rows different background colours. Because the inner adapter is a
 * non-static inner class, it uses the outer adapter's context for its colour lookups and can only
 * be created through an outer instance. The list passed to the constructor is handed on to each
 * new inner adapter unchanged.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageCellDo;

import java.util.ArrayList;

public class MarketCoverageAdapter extends RecyclerView.Adapter<MarketCoverageAdapter.ViewHolder> {
    Context context;
    ArrayList<MarketCoverageCellDo> arrMarketCellDos;

    public MarketCoverageAdapter(Context context, ArrayList<MarketCoverageCellDo> arrMarketCellDos) {
        this.context = context;
        this.arrMarketCellDos = arrMarketCellDos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params of the layout's root are not applied, and
        // RecyclerView gives the view its default params instead.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_coverage, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind makes a fresh layout manager and inner adapter over the same list; with a
        // single outer item, this happens on every rebind of that item.
        holder.rv_market_cell.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.rv_market_cell.setAdapter(new MarketCoverageCellAdapter(arrMarketCellDos));
    }

    @Override
    public int getItemCount() {
        // There is always exactly one outer item, even for a null or empty list, in which case the
        // nested list shows zero rows.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_market_cell;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_market_cell = itemView.findViewById(R.id.rv_market_cell);


        }
    }

    /**
     * A non-static inner class, because onBindViewHolder reads the enclosing adapter's context to
     * look up colours.
     */
    public class MarketCoverageCellAdapter extends RecyclerView.Adapter<MarketCoverageCellAdapter.ViewHolder> {

        ArrayList<MarketCoverageCellDo> arrMarketCellDos;

        public MarketCoverageCellAdapter(ArrayList<MarketCoverageCellDo> arrMarketCellDos) {
            this.arrMarketCellDos = arrMarketCellDos;
        }


        @NonNull
        @Override
        public MarketCoverageCellAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A null parent here too means the root's layout params from market_coverage_cell are
            // not used.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.market_coverage_cell, null);
            return new MarketCoverageCellAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MarketCoverageCellAdapter.ViewHolder holder, int position) {
            MarketCoverageCellDo mccd = arrMarketCellDos.get(position);

            // Odd positions are grey and even ones are white: position 0 is white, 1 is grey and 2
            // is white. Both branches set a colour, so a recycled row never keeps its old shade.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // mccd must be non-null; each field is passed to setText as it is.
            holder.tvZone.setText(mccd.zone);
            holder.tvRSO.setText(mccd.Rso);
            holder.tvTarget.setText(mccd.target);
            holder.tvAch.setText(mccd.Ach);
            holder.tvAchPerc.setText(mccd.AchPer);
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows.
            if (arrMarketCellDos != null && arrMarketCellDos.size() > 0) {
                return arrMarketCellDos.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvRSO, tvTarget, tvAch, tvAchPerc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvZone = itemView.findViewById(R.id.tvZone);
                tvRSO = itemView.findViewById(R.id.tvRSO);
                tvTarget = itemView.findViewById(R.id.tvTarget);
                tvAch = itemView.findViewById(R.id.tvAch);
                tvAchPerc = itemView.findViewById(R.id.tvAchPerc);
            }
        }
    }
}
