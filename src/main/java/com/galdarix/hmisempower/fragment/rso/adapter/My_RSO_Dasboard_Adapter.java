/*
 * Shows a fixed grid of four menu tiles and reports each tap to the GridListener given to the
 * constructor. Every tile uses the same graph icon and takes its text from the title array. The
 * title and icons arrays are parallel: getItemCount takes the row count from title, and
 * onBindViewHolder reads both arrays at the same position. So icons must have at least as many
 * entries as title.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class My_RSO_Dasboard_Adapter extends RecyclerView.Adapter<My_RSO_Dasboard_Adapter.MyHolder> {

    int size = 0;
    /**
     * Tile labels in display order. Each label is also the exact string handed to the listener, so
     * any receiver that matches on these texts must be changed along with them.
     */
    String[] title = {"Performance Report","Sd wise Performance Report","Real Time Display","RSO Incentive Calc"};
    int[] icons = {R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph,R.drawable.ic_dashboard_graph};

    String usertype;
    GridListener gridListener;


    public interface GridListener {
        public void onItemClick(String name);
    }

    public My_RSO_Dasboard_Adapter(GridListener gridListener) {
        this.gridListener = gridListener;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new My_RSO_Dasboard_Adapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the label, not the index. Tapping position 2, for example, calls
                // onItemClick("Real Time Display").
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

        public MyHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);

        }
    }
}
