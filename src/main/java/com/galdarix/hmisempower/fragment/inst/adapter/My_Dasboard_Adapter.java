/*
 * Fills a fixed grid of five dashboard entries, each with a title and a graph icon taken from
 * parallel arrays by position. Tapping an entry passes its title text to the GridListener given to
 * the constructor. Receivers therefore tell entries apart by title string, and renaming a title
 * changes what they receive.
 */
package com.galdarix.hmisempower.fragment.inst.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

public class My_Dasboard_Adapter extends RecyclerView.Adapter<My_Dasboard_Adapter.MyHolder> {
    int size = 0;
    String usertype;
    String[] title;
    int[] icons;
    GridListener gridListener;


    public My_Dasboard_Adapter(GridListener gridListener) {
        // The array order fixes each entry's grid position, and the same title text is what the
        // click callback reports.
        this.title = new String[]{
                "Sell-In Report Over All",
                "Sell-In Report Dealer Wise",
                "AR / OD / Collection",
                "AR OD Collection Dealer Wise",
                "PJP Performance"
        };

        // Icons are read by the same position as titles, and every entry uses the same graph
        // drawable.
        this.icons = new int[]{
                R.drawable.ic_dashboard_graph,
                R.drawable.ic_dashboard_graph,
                R.drawable.ic_dashboard_graph,
                R.drawable.ic_dashboard_graph,
                R.drawable.ic_dashboard_graph,
                R.drawable.ic_dashboard_graph
        };
        this.gridListener = gridListener;
    }

    /**
     * The user type is stored for later use and does not affect the fixed titles or icons set in
     * the constructor.
     */
    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_modules, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.iv_icon.setImageResource(icons[position]);
        holder.tv_title.setText(title[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the title, not the index; for example, position 4 delivers
                // "PJP Performance".
                gridListener.onItemClick(title[position]);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count comes from the titles array, so the grid shows five entries.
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

    /**
     * The item argument is the tapped entry's title exactly as written in the titles array.
     */
    public interface GridListener {
        void onItemClick(String item);
    }
}
