/*
 * Shows a fixed grid of dashboard tiles, each an icon and a title taken from two parallel arrays
 * by position. A tap is reported by passing the tile's title text to the GridListener given at
 * construction. The listener therefore has to dispatch on the exact title strings, and changing a
 * title changes what it receives.
 */
package com.galdarix.hmisempower.fragment.regional_trainer.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class My_RT_Dasboard_Adapter extends RecyclerView.Adapter<My_RT_Dasboard_Adapter.MyHolder> {
     int size=0;
     /**
      * There are seven titles, and getItemCount uses this length, so only the first seven entries
      * of icons are ever read. Each title needs an icon at the same index.
      */
     String [] title={"ISD Sell-Out Report","ISD Productivity","ISD Display Summary","PJP Performance","ISD Monthly Attendance","ISD Today Attendance","Quiz Status"};
     int [] icons={R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,

             R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,

             R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph};
    GridListener gridListener;
    String usertype;
    public My_RT_Dasboard_Adapter(GridListener gridListener) {
        this.gridListener=gridListener;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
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
        // The click handler uses the position captured at bind time. A new listener is set on
        // every bind, so a recycled view reports the title of the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridListener.onItemClick(title[position]);
            }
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
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_icon=itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * The host implements this to react to a tile tap; the argument is always one of the strings
     * in title.
     */
    public interface GridListener {
        public void onItemClick(String title);
    }
}
