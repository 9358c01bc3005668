/*
 * Shows one dashboard count cell per DisplayCounts item. Each cell gets an icon chosen by a
 * case-insensitive match on the category code, the code itself as its label, and the value shown
 * as a whole number. The list is passed in once through the constructor and only read afterwards.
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

public class DisplaycountAdaptercategory extends RecyclerView.Adapter<DisplaycountAdaptercategory.ViewHolder> {

    private final ArrayList<DisplayCounts> itemList;
    private final Context context;
    private HashMap<String, Integer> drawableMap;

    public DisplaycountAdaptercategory(Context context, ArrayList<DisplayCounts> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null item or an empty category skips all view updates; category must be non-null,
        // because isEmpty is called on it directly.
        DisplayCounts displayCounts = this.itemList.get(position);
            if (displayCounts != null) {
            if (!(displayCounts.category.isEmpty())) {
                // Checks run top to bottom and the first match wins; "CE" and "LED" share one
                // icon, and any code not listed falls through to no_image.
                if (displayCounts.category.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (displayCounts.category.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.ref_new);
                } else if (displayCounts.category.equalsIgnoreCase("WM")) {
                    holder.ivlogo.setImageResource(R.drawable.wm_new);
                }else if (displayCounts.category.equalsIgnoreCase("CE") || displayCounts.category.equalsIgnoreCase("LED")) {
                    holder.ivlogo.setImageResource(R.drawable.cs_new);
                }else if (displayCounts.category.equalsIgnoreCase("DF")) {
                    holder.ivlogo.setImageResource(R.drawable.df_new);
                }
                else if (displayCounts.category.equalsIgnoreCase("KA")) {
                    holder.ivlogo.setImageResource(R.drawable.ka);
                }
                else if (displayCounts.category.equalsIgnoreCase("MWO")) {
                    holder.ivlogo.setImageResource(R.drawable.mwo);
                }
                else if (displayCounts.category.equalsIgnoreCase("WH")) {
                    holder.ivlogo.setImageResource(R.drawable.wh);
                }
                else {
                    holder.ivlogo.setImageResource(R.drawable.no_image);
                }
                holder.display_count_type.setText(displayCounts.category);
                // The value is parsed as a double and then cast to int, which truncates toward
                // zero: "12.7" shows 12 and "-3.9" shows -3. A null value or non-numeric text
                // throws and stops the bind.
                holder.display_count.setText((int) Double.parseDouble(displayCounts.value) + "");
            }

            }


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cells.
        if (itemList != null && itemList.size() > 0) {
            return itemList.size();
        }
        return 0;
    }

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
