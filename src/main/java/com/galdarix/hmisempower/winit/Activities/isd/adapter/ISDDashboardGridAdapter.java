/*
 * Draws a grid of dashboard tiles from two parallel arrays, holding a title and an icon resource
 * for each index, and reports taps by title through GridListener. The tile count comes from the
 * titles alone, so icons must hold at least as many entries or binding throws at the extra
 * positions.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class ISDDashboardGridAdapter extends RecyclerView.Adapter<ISDDashboardGridAdapter.MyHolder> {

    private final int[] icons;
    private final String[] title;
    private final GridListener gridListener;

    public ISDDashboardGridAdapter(GridListener gridListener, String[] title, int[] icons) {
        this.gridListener = gridListener;
        this.title = title;
        this.icons = icons;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);


        holder.itemView.setOnClickListener(view -> {
            // The listener gets the tile's title text rather than its index, so it must match the
            // same strings passed in. The position is the one captured at bind.
            gridListener.onItemClick(title[position]);
        });
    }

    @Override
    public int getItemCount() {
        return title.length;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface GridListener {
        void onItemClick(String name);
    }
}
