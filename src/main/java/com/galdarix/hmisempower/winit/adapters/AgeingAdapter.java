/*
 * Shows an over-ageing report as exactly two rows, each with a key selector and a nested list of
 * detail cells. Both rows read only the first header object. Each row starts on the details for
 * its first key, and picking another key from the popup menu swaps the nested list to that key's
 * details. Each row keeps its own nested adapter in a field, created on its first bind. The inner
 * AgeingCellAdapter draws one line per detail with alternating background colours.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageCellDo;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingHeaderDo;

import java.util.ArrayList;

public class AgeingAdapter extends RecyclerView.Adapter<AgeingAdapter.ViewHolder> {

    Context context;
    ArrayList<MarketCoverageCellDo> arrMarketCellDos;
    ArrayList<OverAgeingHeaderDo> arrOverAgeHeaderDo;
    /**
     * Nested adapters for row 0 and row 1. Each is created and attached only while its field is
     * null, so later binds do not attach it again.
     */
    AgeingCellAdapter AgeingCellAdapter, AgeingCellAdapter2;

    /**
     * Needs at least one header whose arrKeys holds at least one key, because both rows call
     * get(0) on each and throw IndexOutOfBoundsException otherwise.
     */
    public AgeingAdapter(Context context, ArrayList<OverAgeingHeaderDo> arrOverAgeHeaderDo) {
        this.context = context;
        this.arrOverAgeHeaderDo = arrOverAgeHeaderDo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.over_aging_qty_report, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 uses AgeingCellAdapter and position 1 uses AgeingCellAdapter2. The two
        // branches are otherwise the same, and both read header 0.
        if (position == 0) {
            OverAgeingHeaderDo overAgeingHeaderDo = arrOverAgeHeaderDo.get(0);
            ArrayList<OverAgeingDetailsDo> arrMarketCellDos1 = overAgeingHeaderDo.hmAgeingDetails.get(overAgeingHeaderDo.arrKeys.get(0));

            // A new vertical LinearLayoutManager is set on every bind, before the nested adapter
            // check.
            holder.rv_overageing.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            if (AgeingCellAdapter == null) {
                AgeingCellAdapter = new AgeingCellAdapter(arrMarketCellDos1);
                holder.rv_overageing.setAdapter(AgeingCellAdapter);
            }
            // The label starts on the first key, matching the details given to a new adapter. On a
            // rebind it resets to that key even after another key was picked, while the adapter
            // keeps the picked list.
            holder.tvCategory.setText(overAgeingHeaderDo.arrKeys.get(0));
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is rebuilt on each tap, with one item per key in arrKeys order.
                    PopupMenu popup = new PopupMenu(v.getContext(), v);
                    for (String day : overAgeingHeaderDo.arrKeys) {
                        popup.getMenu().add(day);
                    }
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The chosen title serves both as the label and as the lookup key into
                            // hmAgeingDetails. A key with no entry passes null, which refresh
                            // accepts and shows as zero cells.
                            holder.tvCategory.setText(item.getTitle());
                            AgeingCellAdapter.refresh(overAgeingHeaderDo.hmAgeingDetails.get(item.getTitle()));
                            return false;
                        }
                    });
                }
            });
        } else {
            OverAgeingHeaderDo overAgeingHeaderDo = arrOverAgeHeaderDo.get(0);
            ArrayList<OverAgeingDetailsDo> arrMarketCellDos1 = overAgeingHeaderDo.hmAgeingDetails.get(overAgeingHeaderDo.arrKeys.get(0));

            holder.rv_overageing.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            if (AgeingCellAdapter2 == null) {
                AgeingCellAdapter2 = new AgeingCellAdapter(arrMarketCellDos1);
                holder.rv_overageing.setAdapter(AgeingCellAdapter2);
            }
            holder.tvCategory.setText(overAgeingHeaderDo.arrKeys.get(0));
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(v.getContext(), v);
                    for (String day : overAgeingHeaderDo.arrKeys) {
                        popup.getMenu().add(day);
                    }
                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            holder.tvCategory.setText(item.getTitle());
                            AgeingCellAdapter2.refresh(overAgeingHeaderDo.hmAgeingDetails.get(item.getTitle()));
                            return false;
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, whatever the number of headers.
        return 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_overageing;
        TextView tvCategory;
        LinearLayout llCategory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_overageing = itemView.findViewById(R.id.rv_overageing);
            llCategory = itemView.findViewById(R.id.llCategory);
            tvCategory = itemView.findViewById(R.id.tvCategory);
        }
    }


    public class AgeingCellAdapter extends RecyclerView.Adapter<AgeingCellAdapter.ViewHolder> {

        ArrayList<OverAgeingDetailsDo> arrayList;
        ArrayList<MarketCoverageCellDo> arrMarketCellDos;

        public AgeingCellAdapter(ArrayList<OverAgeingDetailsDo> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Replaces the list and redraws every cell; null is accepted and gives zero rows.
         */
        public void refresh(ArrayList<OverAgeingDetailsDo> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.over_aging_qty_report_cell, null);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            OverAgeingDetailsDo oadd = arrayList.get(position);
            // Odd positions get list_cell_grey and even ones white; for example, positions 1 and 3
            // are grey and 0 and 2 are white. Both branches set a colour, so a recycled cell never
            // keeps its old one.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            holder.tvDate.setText(oadd.Date);
            holder.tvInventory.setText(String.valueOf(oadd.Inventory));
            holder.tvOverAging.setText(oadd.OverAgeing);
            holder.tvAgeing.setText(oadd.Ageing);
        }

        @Override
        public int getItemCount() {
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvInventory, tvOverAging, tvAgeing;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tvDate = itemView.findViewById(R.id.tvDate);
                tvInventory = itemView.findViewById(R.id.tvInventory);
                tvOverAging = itemView.findViewById(R.id.tvOverAging);
                tvAgeing = itemView.findViewById(R.id.tvAgeing);
            }
        }
    }
}
