/*
 * Binds a list of SR records to item_sr_list rows in a RecyclerView. Each row shows the reference
 * number, the first and last name joined by a space, and labelled product, model and serial lines
 * built from string resources. The request-type line is shown only when that value is non-empty
 * and is otherwise removed from the layout. The adapter keeps the caller's list reference, so the
 * caller must notify the adapter after changing that list.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.isd.srModels.All_SRList;

import java.util.ArrayList;

public class SRListAdapter extends RecyclerView.Adapter<SRListAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<All_SRList> all_SRLists;

    public SRListAdapter(Context context, ArrayList<All_SRList> all_SRLists) {
        this.context = context;
        this.all_SRLists = all_SRLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sr_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // Any exception during binding is caught and ignored. For example, a null request type
        // makes length() throw, and the request-type line then keeps whatever state the recycled
        // holder last had.
        try {

            holder.refNoTV.setText(all_SRLists.get(position).getReferenceNo());

            holder.nameTV.setText(all_SRLists.get(position).getFirstName()+" "+all_SRLists.get(position).getLastName());

            holder.productNameTV.setText(context.getString(R.string.product_name)+": "+all_SRLists.get(position).getProductName());

            holder.modelTV.setText(context.getString(R.string.model)+": "+all_SRLists.get(position).getModel());

            holder.serialNoTV.setText(context.getString(R.string.serial_no)+": "+all_SRLists.get(position).getSerialNo());

            if(all_SRLists.get(position).getRequestType().length()>0) {
                holder.reqTypeTV.setText(context.getString(R.string.req_type)+": "+all_SRLists.get(position).getRequestType());
                holder.reqTypeTV.setVisibility(View.VISIBLE);
            }else {
                // GONE rather than INVISIBLE, so the empty line takes no space. Because holders
                // are recycled, both branches must set the visibility.
                holder.reqTypeTV.setVisibility(View.GONE);
            }

        } catch (Exception ex) {


        }

    }

    @Override
    public int getItemCount() {

        // Reads the size of the shared list at call time, so it reflects changes the caller makes
        // to that list.
        return all_SRLists.size();

    }


    /**
     * Looks up the six TextViews once per holder so that binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView refNoTV, nameTV, productNameTV, modelTV, serialNoTV, reqTypeTV;


        public MyViewHolder(View itemView) {
            super(itemView);

            refNoTV = itemView.findViewById(R.id.tv_ref_no);
            nameTV = itemView.findViewById(R.id.tv_name);
            productNameTV = itemView.findViewById(R.id.tv_product_name);
            modelTV = itemView.findViewById(R.id.tv_model);
            serialNoTV = itemView.findViewById(R.id.tv_serial_no);
            reqTypeTV = itemView.findViewById(R.id.tv_req_type);
        }
    }

}
