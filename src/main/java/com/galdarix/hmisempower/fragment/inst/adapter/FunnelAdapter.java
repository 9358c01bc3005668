/*
 * Binds Customer records into item_funnel_list rows, showing the funnel details: name with SAP
 * code, end customer, product, model number, quantity, NSR, next follow-up date and level. A tap
 * on a row's edit icon passes that row's Customer to a listener held in a static field and set
 * through setFunnelAdapterListener. The backing list is fixed at construction, so the shown rows
 * change only when the caller changes that same list and notifies the adapter.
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
import com.galdarix.hmisempower.fragment.inst.models.Customer;

import java.util.ArrayList;

public class FunnelAdapter extends RecyclerView.Adapter<FunnelAdapter.MyHolder> {

    private final ArrayList<Customer> customers;

    /**
     * This field is static and package-visible, so every FunnelAdapter shares the last listener
     * set. While it is null, taps are ignored.
     */
    static FunnelAdapterListener mListener;

    public FunnelAdapter(ArrayList<Customer> Customer) {
        this.customers = Customer;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_funnel_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        try {
            // With recycling off, the position captured by the click listener stays tied to this
            // holder.
            holder.setIsRecyclable(false);
            // The name is shown with the SAP code in parentheses, the same format used for
            // customer rows.
            holder.tv_customer_name.setText(customers.get(position).getCustomerName() + " (" + customers.get(position).getSAPCode() + ")");
            holder.tv_end_customer_name.setText(customers.get(position).getEndCustomerName());
            // The view named for the segment shows the product name in this layout.
            holder.tv_segment_name.setText(customers.get(position).getProductName());
            holder.tv_model_no.setText(customers.get(position).getModelNo());
            holder.tvQuantity.setText(customers.get(position).getQuantity());
            holder.tvNSR.setText(customers.get(position).getNSR());
            holder.tvNextFollowUpdate.setText(customers.get(position).getNextFollowupDate());
            holder.tvLevel.setText(customers.get(position).getLevelName());

            holder.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListener != null) {
                        // The captured position is looked up in the list at tap time, so the
                        // callback receives that row's Customer.
                        mListener.onClickFunnel(customers.get(position));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_customer_name;
        TextView tv_end_customer_name;
        TextView tv_segment_name;
        TextView tv_model_no;
        TextView tvQuantity;
        TextView tvNSR;
        TextView tvNextFollowUpdate;
        TextView tvLevel;

        ImageView editImageView;

        public MyHolder(View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_end_customer_name = itemView.findViewById(R.id.tv_end_customer_name);
            tv_segment_name = itemView.findViewById(R.id.tv_segment_name);
            tv_model_no = itemView.findViewById(R.id.tv_model_no);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvNSR = itemView.findViewById(R.id.tvNSR);
            tvNextFollowUpdate = itemView.findViewById(R.id.tvNextFollowUpdate);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            editImageView = itemView.findViewById(R.id.editImageView);
        }
    }

    public interface FunnelAdapterListener {
        void onClickFunnel(Customer customer);
    }

    public static void setFunnelAdapterListener(FunnelAdapterListener listener) {
        mListener = listener;
    }
}
