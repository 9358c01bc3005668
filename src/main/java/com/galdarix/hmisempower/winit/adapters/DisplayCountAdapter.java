/*
 * Always reports six rows of the display-count cell layout. Binding sets no data, so each cell
 * shows only what the layout file itself defines.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayCountAdapter extends RecyclerView.Adapter<DisplayCountAdapter.ViewHolder> {

    private ArrayList<DisplayCounts> itemList;
    private Context context;
    private HashMap<String, Integer> drawableMap;

    @NonNull
    @Override
    public DisplayCountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
        return new DisplayCountAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayCountAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {

        // The count is a constant that does not depend on any data, so showing a different number
        // of cells means changing this value.
        return 6;
    }

    /**
     * Looks up the count, type label and logo views once per inflated cell, so binding does not
     * have to search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView display_count,display_count_type;
        ImageView ivlogo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            display_count = itemView.findViewById(R.id.display_count);
            display_count_type = itemView.findViewById(R.id.display_count_type);
            ivlogo = itemView.findViewById(R.id.ivlogo);
        }
    }
}
