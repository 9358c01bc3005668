/*
 * Binds a list of All_SRList entries to rows built from the item_sr_list layout, one row for each
 * entry. Each view holder looks up its six text views once, and onBindViewHolder fills them from
 * the entry at the given position. The request-type line is hidden when that value is empty.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.All_SRList;

import java.util.ArrayList;

public class SRListAdapter extends RecyclerView.Adapter<SRListAdapter.MyViewHolder> {

    /**
     * The list is held by reference, so changes to it show up only after the caller notifies the
     * adapter.
     */
    private final ArrayList<All_SRList> all_SRLists;
    private final Context context;

    public SRListAdapter(Context context, ArrayList<All_SRList> all_SRLists) {
       this.context = context;
       this.all_SRLists = all_SRLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sr_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception stops binding at the step where it occurs and is ignored, so the remaining
        // fields keep whatever a recycled holder last showed.
        try {
            holder.refNoTV.setText("Case ID:"+ all_SRLists.get(position).getReferenceNo());
            holder.nameTV.setText(all_SRLists.get(position).getFirstName() + " " + all_SRLists.get(position).getLastName());
            holder.productNameTV.setText(context.getString(R.string.product_name)+": "+ all_SRLists.get(position).getProductName());
            holder.productNameTV.setText(all_SRLists.get(position).getProductName());
            holder.modelTV.setText(all_SRLists.get(position).getModel());
            holder.serialNoTV.setText(all_SRLists.get(position).getSerialNo());
            // A non-empty type is shown with its label; an empty one hides the line, which also
            // clears visibility left from a recycled row.
            if(all_SRLists.get(position).getRequestType().length() > 0) {
                holder.reqTypeTV.setText(context.getString(R.string.req_type) + ": " + all_SRLists.get(position).getRequestType());
                holder.reqTypeTV.setVisibility(View.VISIBLE);
            }else{
                holder.reqTypeTV.setVisibility(View.GONE);
            }

        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return all_SRLists.size();
    }

    /**
     * Holds the view lookups so that binding a recycled row does not call findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView refNoTV;
        private final TextView nameTV;
        private final TextView productNameTV;
        private final TextView modelTV;
        private final TextView serialNoTV;
        private final TextView reqTypeTV;

        public MyViewHolder(View view) {
            super(view);

            refNoTV = view.findViewById(R.id.tv_ref_no);
            nameTV = view.findViewById(R.id.tv_name);
            productNameTV = view.findViewById(R.id.tv_product_name);
            modelTV = view.findViewById(R.id.tv_model);
            serialNoTV = view.findViewById(R.id.tv_serial_no);
            reqTypeTV = view.findViewById(R.id.tv_req_type);
        }
    }
}
