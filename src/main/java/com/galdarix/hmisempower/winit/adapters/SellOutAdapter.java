/*
 * Binds a list of Sellout entries to rows inflated from the secondary dashboard cell layout. The
 * ViewHolder looks up the two text views once per row. onBindViewHolder fills them and sets the
 * row's tap handler for each position. getItemCount sizes the list from the same list object the
 * caller passed in, which the constructor keeps by reference.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.Sellout;

import java.util.ArrayList;

/**
 * One dashboard tile per sell-out entry, showing its title and value. Taps go to the listener with
 * the row position and "Sellout" as the type.
 */
public class SellOutAdapter extends RecyclerView.Adapter<SellOutAdapter.ViewHolder> {
    Context context;
    ArrayList<Sellout> selloutArrayList;
    PrimaryAdapter.PrimaryCellListener primaryCellListener;

    public SellOutAdapter(Context context, ArrayList<Sellout> selloutArrayList, PrimaryAdapter.PrimaryCellListener primaryCellListener) {
        this.context = context;
        this.selloutArrayList = selloutArrayList;
        this.primaryCellListener = primaryCellListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the layout's root layout attributes are dropped, so the
        // RecyclerView's layout manager gives the row its default layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_secondary_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Sellout sellout = selloutArrayList.get(position);
        // A null entry skips binding, so a recycled row keeps the text and click listener it last
        // had.
        if (sellout != null) {
            holder.tvdescription.setText(sellout.title);
            holder.tvPrice.setText(sellout.value);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; the listener decides what a
                    // Sellout tap opens.
                    primaryCellListener.onCellSelected(position, "Sellout");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (selloutArrayList != null && selloutArrayList.size() > 0)
            return selloutArrayList.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvdescription;
        TextView tvPrice;

        public ViewHolder(@NonNull View view) {
            super(view);
            // Found once per holder and reused on every rebind of that row.
            tvdescription = (TextView) view.findViewById(R.id.tvdescription);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        }
    }
}
