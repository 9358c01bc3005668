/*
 * Shows service request items from srItemArrList, one cell per SRItem. Each cell is filled with
 * the work order number prefixed by "SR No: ", the channel id, the first and last name joined by a
 * space, and the product, model, serial number, service type, creation date and status, each shown
 * as the item returns it.
 */
package com.cyteza.hmis.winit.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.cyteza.hmis.winit.dataobject.SRItem;

import java.util.ArrayList;

public class SRListAdapterNew extends RecyclerView.Adapter<SRListAdapterNew.MyViewHolder> {

    private ArrayList<SRItem> srItemArrList;

    public SRListAdapterNew(ArrayList<SRItem> srItemArrayList) {
        this.srItemArrList = srItemArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView while
        // leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sr_list_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, so a failing row keeps only the
        // fields set before the failure.
        try {
            // A null work order number clears the text, so a reused holder does not keep an
            // earlier row's number.
            if (srItemArrList.get(position).getWorkOrderNumber() != null)
                holder.workOrderNoTV.setText(String.format("SR No: %s", srItemArrList.get(position).getWorkOrderNumber()));
            else
                holder.workOrderNoTV.setText("");
            holder.refNoTV.setText(srItemArrList.get(position).getChannelId());
            // String.format prints "null" for a missing part, so first name "A" with a null last
            // name shows "A null".
            holder.nameTV.setText(String.format("%s %s", srItemArrList.get(position).getFirstName(),
                    srItemArrList.get(position).getLastName()));
            holder.productNameTV.setText(srItemArrList.get(position).getProductName());
            holder.modelTV.setText(srItemArrList.get(position).getProductModel());
            holder.serialNoTV.setText(srItemArrList.get(position).getSerialNumber());
            holder.reqTypeTV.setText(srItemArrList.get(position).getServiceType());
            holder.requestDate.setText(srItemArrList.get(position).getWorkOrderCreatedDate());
            holder.statusTV.setText(srItemArrList.get(position).getWorkOrderStatus());
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; unlike the adapters above, there is no null check here.
        return srItemArrList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView refNoTV, workOrderNoTV, nameTV,productNameTV, modelTV,serialNoTV, reqTypeTV,requestDate,statusTV;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            refNoTV = itemView.findViewById(R.id.tv_ref_no);
            workOrderNoTV = itemView.findViewById(R.id.tv_work_order_no);
            nameTV = itemView.findViewById(R.id.tv_name);
            productNameTV = itemView.findViewById(R.id.tv_product_name);
            modelTV = itemView.findViewById(R.id.tv_model);
            serialNoTV = itemView.findViewById(R.id.tv_serial_no);
            reqTypeTV = itemView.findViewById(R.id.tv_req_type);
            requestDate = itemView.findViewById(R.id.tv_created_on);
            statusTV = itemView.findViewById(R.id.tv_status);
        }
    }
}
