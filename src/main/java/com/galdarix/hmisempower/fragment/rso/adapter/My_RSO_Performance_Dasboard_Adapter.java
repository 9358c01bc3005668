/*
 * Shows a fixed grid of four report tiles and tells the GridListener passed to the constructor
 * which tile was tapped. Row count comes from title.length. onBindViewHolder reads the title and
 * icons arrays at the same index, so the two arrays must stay in step, with icons at least as long
 * as title. Rows reuse the item_training_modules layout, which is shared with the other grid
 * adapters here.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class My_RSO_Performance_Dasboard_Adapter extends RecyclerView.Adapter<My_RSO_Performance_Dasboard_Adapter.MyHolder> {

    int size = 0;
    /**
     * Labels in on-screen order. Each label doubles as the value sent to onItemClick, so renaming
     * a tile changes what the listener receives.
     */
    String[] title = {"Volume Target vs Achievement","Billing Point Target vs Achievement","Display Target vs Achievement","Average Display count at SD Level"};
    int[] icons = {R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph};

    String usertype;
    GridListener gridListener;


    public interface GridListener {
        public void onItemClick(String name);
    }

    public My_RSO_Performance_Dasboard_Adapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new My_RSO_Performance_Dasboard_Adapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tile by its label. Tapping position 3, for example, delivers
                // "Average Display count at SD Level".
                gridListener.onItemClick(title[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return title.length;
    }


    /**
     * Looks up the title and icon views once per inflated row, so rebinding a recycled row does
     * not search the view tree again.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView iv_icon;

        public MyHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);

        }
    }
}
