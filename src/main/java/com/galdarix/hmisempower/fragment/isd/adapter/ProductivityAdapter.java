/*
 * Binds a list of Productivity objects to item_productivity rows, one row per list element,
 * copying five getter values into TextViews without formatting. The adapter holds the caller's
 * list itself, so the caller's changes to it appear after a notify call on this adapter.
 */
package com.galdarix.hmisempower.fragment.isd.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.Productivity;

import java.util.ArrayList;

/**
 * Typed adapter, so RecyclerView hands bind a MyHolder directly and no cast is needed.
 */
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

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        try {
            // Marks the holder as not recyclable, so RecyclerView does not return it to the pool
            // when it scrolls off and creates new holders instead.
            holder.setIsRecyclable(false);

            holder.month.setText(productivityArrayList.get(position).getMonthYear());
            // Values are shown exactly as the getters return them.
            holder.productivity.setText(productivityArrayList.get(position).getTotalValueSale());
            holder.zeroDays.setText(productivityArrayList.get(position).getZeroSaleDays());
            holder.highEndSale.setText(productivityArrayList.get(position).getHighEndValueSale());
            holder.highEndPercentage.setText(productivityArrayList.get(position).getHighEndSaleRatio());

        } catch (Exception e) {
            // A failure while binding is printed, and any fields set before it stay on screen.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Zero elements give zero rows; this adapter has no empty-state view.
        return productivityArrayList.size();
    }

    /**
     * Caches the five TextViews of item_productivity so bind does not search the view tree.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView month;
        TextView productivity;
        TextView zeroDays;
        TextView highEndSale;
        TextView highEndPercentage;

        public MyHolder(View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
            productivity = itemView.findViewById(R.id.productivity);
            zeroDays = itemView.findViewById(R.id.zeroDays);
            highEndSale = itemView.findViewById(R.id.highEndSale);
            highEndPercentage = itemView.findViewById(R.id.highEndPercentage);
        }
    }

}
