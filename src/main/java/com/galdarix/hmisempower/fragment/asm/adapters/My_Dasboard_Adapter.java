/*
 * Supplies a fixed grid of dashboard menu tiles. The title and icons arrays are both indexed by
 * adapter position, and a tap reports the tile's title string to the GridListener given at
 * construction. The row count comes from title alone, and the listener identifies the choice by
 * that text rather than by position.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class My_Dasboard_Adapter extends RecyclerView.Adapter<My_Dasboard_Adapter.MyHolder>{
    /**
     * Sets the tile order and the exact strings sent to the listener. Renaming an entry changes
     * what onItemClick receives.
     */
    String title[] = {"Sell-In Report Over All", "Sell-In Report Dealer Wise", "AR / OD / Collection", "AR OD Collection Dealer Wise",
            "ISD Sell-Out Report", "ISD Productivity", "ISD Display Summary", "PJP Performance",
            "Predictive KPI"};
    /**
     * Read at the same index as title, so it needs at least as many entries as title, because
     * getItemCount uses title's length.
     */
    int icons[] = {R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph};
    public interface GridListener {
        void onItemClick(String item);
    }
    GridListener gridListener;
    String usertype;

    /**
     * The listener must be non-null, because each tap calls it directly.
     */
    public My_Dasboard_Adapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }
    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        ImageView iv_icon;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_icon=itemView.findViewById(R.id.iv_icon);
        }
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click listener captures this position and sends title[position] when the tile is
        // tapped.
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridListener.onItemClick(title[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Nine titles give nine tiles.
        return title.length;
    }
}
