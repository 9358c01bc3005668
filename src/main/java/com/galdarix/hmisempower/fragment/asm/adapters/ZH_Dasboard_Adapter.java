/*
 * Shows a fixed set of three tiles, ZH, BM and ASM, each with the same graph icon. Tapping a tile
 * reports its title to the GridListener passed to the constructor. The item count comes from
 * title, so the title and icons arrays must stay the same length.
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

public class ZH_Dasboard_Adapter extends RecyclerView.Adapter<ZH_Dasboard_Adapter.MyHolder>
{

    String usertype;
    String[] title = {"ZH","BM","ASM"};
    /**
     * One icon per title, read by the same position index.
     */
    int[] icons = {R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph};
    GridListener gridListener;

    public ZH_Dasboard_Adapter(GridListener gridListener)
    {
        this.gridListener = gridListener;
    }
    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new ZH_Dasboard_Adapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  MyHolder holder, @SuppressLint("RecyclerView") int position)
    {
        // The bind position indexes both arrays, so a position past either array's end would
        // throw.
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);


        // The listener captures the bind position. The list is fixed at three items and never
        // changes, so the captured value stays valid, and the annotation silences lint's warning
        // about using it here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sends the tile's title, so tapping the second tile passes "BM". The listener
                // given to the constructor must be non-null.
                gridListener.onItemClick(title[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    /**
     * Caches the title and icon views from the tile layout.
     */
    class MyHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(@NonNull View itemView)
        {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Receives the title string of the tapped tile.
     */
    public interface GridListener
    {
        void onItemClick(String module);
    }
}
