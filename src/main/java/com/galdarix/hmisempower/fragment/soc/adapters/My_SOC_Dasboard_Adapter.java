/*
 * Builds a fixed dashboard grid of eight tiles. Each tile's icon and title come from two parallel
 * arrays at the same position, and a tap sends that tile's title string to GridListener. The item
 * count comes from the title array, so only the first eight icon entries are ever used.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class My_SOC_Dasboard_Adapter extends RecyclerView.Adapter<My_SOC_Dasboard_Adapter.MyHolder> {
    GridListener gridListener;

    /**
     * Each title is also the value passed to the listener on tap, so renaming a title changes what
     * the listener receives.
     */
    String[] title = {"ISD Sell-Out Report", "ISD Productivity", "ISD Display Summary", "PJP Performance", "ISD Monthly Attendance", "ISD Today Attendance", "Quiz Status", "ISD Performance Report"};

    /**
     * Indexed by the same position as title, so it must hold at least as many entries as title. It
     * has 13 against 8 titles, so positions 0–7 are read and the ic_performance entry at index 12
     * is never shown.
     */
    int[] icons = {R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph,
            R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_dashboard_graph, R.drawable.ic_performance};
    int size = 0;
    String usertype;

    public My_SOC_Dasboard_Adapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    public interface GridListener {
        /**
         * The parameter named url receives the tapped tile's title, not a URL.
         */
        void onItemClick(String url);
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @NonNull
    @Override
    public My_SOC_Dasboard_Adapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new My_SOC_Dasboard_Adapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull My_SOC_Dasboard_Adapter.MyHolder holder, final int position) {
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Capturing position is enough here because the arrays never change after
                // construction.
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

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }

    }
}
