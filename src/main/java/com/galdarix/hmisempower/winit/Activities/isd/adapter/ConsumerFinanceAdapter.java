/*
 * Shows consumer finance offers in a list, one row per Offer with its vendor, customer PF, DBD
 * without GST, offer text, and a minimum and maximum amount. Rows are inflated in
 * onCreateViewHolder, MyHolder looks up their six text views once, and onBindViewHolder copies the
 * Offer at each position into them.
 */
package com.galdarix.hmisempower.winit.Activities.isd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.Offer;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ConsumerFinanceAdapter extends RecyclerView.Adapter<ConsumerFinanceAdapter.MyHolder> {

    private final ArrayList<Offer> offers;


    public ConsumerFinanceAdapter(ArrayList<Offer> offers) {
        this.offers = offers;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consumer_finance1, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        try {
            // Keeps RecyclerView from putting this holder back in its pool for reuse, so rows
            // scrolled back into view get newly created holders.
            holder.setIsRecyclable(false);
            holder.vendor.setText(offers.get(position).getVendorName());
            holder.customerPF.setText(offers.get(position).getCustomerPF());
            holder.dbdWithoutGST.setText(offers.get(position).getDBDWithoutGST());
            holder.offer.setText(offers.get(position).getOffer());
            // The pattern shows at most two decimals and drops trailing zeros, with no cap on
            // whole digits: 2500.0 shows as "2500" and 1234.567 as "1234.57".
            holder.minAmount.setText("" + new DecimalFormat("##.##").format(offers.get(position).getMinAmount()));
            holder.maxAmount.setText("" + new DecimalFormat("##.##").format(offers.get(position).getMaxAmount()));
        } catch (Exception e) {
            // A failure is only printed, and fields set before it keep their text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView vendor, customerPF, dbdWithoutGST, minAmount, maxAmount, offer;

        public MyHolder(@NonNull View view) {
            super(view);

            vendor = view.findViewById(R.id.vendor);
            customerPF = view.findViewById(R.id.customerPF);
            dbdWithoutGST = view.findViewById(R.id.dbdWithoutGST);
            minAmount = view.findViewById(R.id.minAmount);
            maxAmount = view.findViewById(R.id.maxAmount);
            offer = view.findViewById(R.id.offer);
        }
    }
}
