/*
 * Shows month-by-month productivity figures, one row per Productivity entry with its month, total
 * sale value, zero-sale days, high-end sale value and high-end sale ratio. onCreateViewHolder
 * inflates the row, MyHolder finds its five text views once, and onBindViewHolder copies the entry
 * at each position into them without any formatting.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.Productivity;

import java.util.ArrayList;

public class ProductivityAdapter extends RecyclerView.Adapter<ProductivityAdapter.MyHolder> {

    private final ArrayList<Productivity> productivityArrayList;


    public ProductivityAdapter(ArrayList<Productivity> productivityArrayList) {
        this.productivityArrayList = productivityArrayList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productivity, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        try {
            // RecyclerView will not put this holder back into its pool, so a row is never reused
            // for another position and each newly shown row gets a fresh holder.
            holder.setIsRecyclable(false);
            holder.month.setText(productivityArrayList.get(position).getMonthYear());
            // Values go straight to setText, so they appear exactly as the entry holds them.
            holder.productivity.setText(productivityArrayList.get(position).getTotalValueSale());
            holder.zeroDays.setText(productivityArrayList.get(position).getZeroSaleDays());
            holder.highEndSale.setText(productivityArrayList.get(position).getHighEndValueSale());
            holder.highEndPercentage.setText(productivityArrayList.get(position).getHighEndSaleRatio());
        } catch (Exception e) {
            // A failure is only printed, and views set before it keep their text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return productivityArrayList.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView month, productivity, zeroDays, highEndSale, highEndPercentage;

        public MyHolder(@NonNull View view) {
            super(view);

            month = view.findViewById(R.id.month);
            productivity = view.findViewById(R.id.productivity);
            zeroDays = view.findViewById(R.id.zeroDays);
            highEndSale = view.findViewById(R.id.highEndSale);
            highEndPercentage = view.findViewById(R.id.highEndPercentage);
        }
    }
}
