/*
 * Shows a two-tile grid and passes the label of a tapped tile to the GridListener supplied at
 * construction. The number of tiles is title.length. Each tile is bound from the title and icons
 * arrays at the same index, so those arrays must be kept the same length when a tile is added or
 * removed. Rows use the shared item_training_modules layout.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class RSOSpecialOutletsGridAdapter extends RecyclerView.Adapter<RSOSpecialOutletsGridAdapter.MyHolder> {

    int size = 0;
    /**
     * Order here sets both the grid order and the string passed to the listener for each position.
     */
    String[] title = {"Market Mapping","Market Mapping Display"};
    int[] icons = {R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph};

    String usertype;
    GridListener gridListener;


    public interface GridListener {
        public void onItemClick(String name);
    }

    public RSOSpecialOutletsGridAdapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new RSOSpecialOutletsGridAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 1 in this list, for example, results in onItemClick("Market Mapping
                // Display").
                gridListener.onItemClick(title[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return title.length;
    }


    /**
     * Holds the title and icon views found once when the row is inflated; both ids must exist in
     * item_training_modules or the fields are null.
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
