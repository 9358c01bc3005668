/*
 * Binds a list of Customer records into item_customer_list rows. Each row shows the name with the
 * SAP code in parentheses, the end customer, segment, contact, mobile, email, branch, state and
 * district. Tapping a row's edit icon hands that row's Customer to a listener kept in a static
 * field, so one listener registered through setCustomerAdapterListener serves every
 * CustomerAdapter instance. filterList replaces the backing list wholesale, and both item count
 * and binding then read the new list.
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

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyHolder> {

    private ArrayList<Customer> customers;
    /**
     * Because the field is static, the last listener set wins for all adapters. While it is null,
     * edit taps do nothing.
     */
    public static CustomerAdapterListener mListener;

    /**
     * The caller's list object is stored by reference, so later changes to it show once the
     * adapter is notified.
     */
    public CustomerAdapter(ArrayList<Customer> Customer) {
        this.customers = Customer;
    }

    @NonNull
    @Override
    public CustomerAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_list, parent, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_customer_name;

        TextView tv_end_customer_name;
        TextView tv_segment_name;
        TextView tv_contact_person;
        TextView tv_mobile_no;
        TextView tv_email_address;
        TextView tv_branch;
        TextView tv_state;
        ImageView editImageView;
        TextView tv_District;

        public MyHolder(View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_end_customer_name = itemView.findViewById(R.id.tv_end_customer_name);
            tv_segment_name = itemView.findViewById(R.id.tv_segment_name);
            tv_contact_person = itemView.findViewById(R.id.tv_contact_person);
            tv_mobile_no = itemView.findViewById(R.id.tv_mobile_no);
            tv_email_address = itemView.findViewById(R.id.tv_email_address);
            editImageView = itemView.findViewById(R.id.editImageView);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_branch = itemView.findViewById(R.id.tv_branch);
            tv_District = itemView.findViewById(R.id.tv_District);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomerAdapter.MyHolder holder, final int position) {
        try {
            // Turning off recycling keeps each holder from being reused for another position. That
            // keeps the position captured by the click listener tied to this row.
            holder.setIsRecyclable(false);
            // The SAP code is appended in parentheses; for example, name "ABC" with code "1002"
            // shows "ABC (1002)".
            holder.tv_customer_name.setText(customers.get(position).getCustomerName() + " (" + customers.get(position).getSAPCode() + ")");
            holder.tv_end_customer_name.setText(customers.get(position).getEndCustomerName());
            holder.tv_segment_name.setText(customers.get(position).getSegmentName());
            holder.tv_contact_person.setText(customers.get(position).getContactPersonName());
            holder.tv_mobile_no.setText(customers.get(position).getMobileNo());
            holder.tv_email_address.setText(customers.get(position).getEmailId());
            holder.tv_branch.setText(customers.get(position).getBranchName());
            holder.tv_state.setText(customers.get(position).getStateName());
            holder.tv_District.setText(customers.get(position).getDistrict_Name());
            holder.editImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position captured at bind time is looked up in the customers list
                        // current at tap time.
                        mListener.onCustomerClick(customers.get(position));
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

    public void filterList(ArrayList<Customer> filteredList) {
        customers = filteredList;
        // notifyDataSetChanged redraws every row because the whole list has been replaced.
        notifyDataSetChanged();
    }

    public interface CustomerAdapterListener {
        /**
         * Despite the parameter name, the callback receives the tapped Customer object, not an
         * index.
         */
        void onCustomerClick(Customer position);
    }

    public static void setCustomerAdapterListener(CustomerAdapterListener listener) {
        mListener = listener;
    }
}
