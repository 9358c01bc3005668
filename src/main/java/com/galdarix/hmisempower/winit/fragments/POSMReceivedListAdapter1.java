/*
 * Binds a list of received POSM items into RecyclerView rows and routes row actions back to a
 * POSMReceived listener. Each row shows product, classification and POSM names, branch, region,
 * quantities, date and docket number. Whether the branch has confirmed an item decides both the
 * received-quantity text and which of two action buttons is visible. Tapping the visible button
 * calls loadFragment on the listener with a label and the row's item, leaving navigation to the
 * listener.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.fragment.posm.POSMReceived;
import com.galdarix.hmisempower.model.POSMItem;

import java.util.List;

public class POSMReceivedListAdapter1 extends RecyclerView.Adapter<POSMReceivedListAdapter1.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount reads its size on every call, so changes the
     * caller makes to it need a RecyclerView notify call before the rows refresh.
     */
    private final List<POSMItem> posmItemList;
    private final Context context;
    POSMReceived posmRecievingListAdapterListener;

    public POSMReceivedListAdapter1(Context context, List<POSMItem> posmItemList, POSMReceived posmRecievingListAdapterListener) {
        this.context = context;
        this.posmItemList = posmItemList;
        this.posmRecievingListAdapterListener = posmRecievingListAdapterListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posm_received1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            holder.productTV.setText(posmItemList.get(position).getProductName());
            holder.classification_POSM_TV.setText(posmItemList.get(position).getClassificationName() + " / " + posmItemList.get(position).getPOSMName());
            holder.branchTv.setText(posmItemList.get(position).getBranchName());

            holder.tvRegion.setText(posmItemList.get(position).getRegionName());

            // Appending "" turns the value into a String for setText.
            holder.assignQtyTV.setText(posmItemList.get(position).getQuantity() + "");
            holder.posmDateTv.setText(posmItemList.get(position).getPosmDate());
            holder.docketTv.setText(posmItemList.get(position).getDocketNo());
            // Confirmed items show the HO confirmation quantity in both the label and the edit
            // field. Unconfirmed items show "-" and an empty field with hint "0". Every branch
            // sets the text, so a recycled holder never keeps the previous row's value.
            if (posmItemList.get(position).getBranchConfirmed()) {
                holder.receivedQtyTv.setText(posmItemList.get(position).getHoConfirmationQty() + "");
                holder.et_receivedQtyTv.setText(posmItemList.get(position).getHoConfirmationQty() + "");
            } else {
                holder.receivedQtyTv.setText("-");
                holder.et_receivedQtyTv.setText("");
                holder.et_receivedQtyTv.setHint("0");
            }

            // The edit field is disabled for every row, so it only displays the quantity.
            holder.et_receivedQtyTv.setClickable(false);
            holder.et_receivedQtyTv.setEnabled(false);


            // Exactly one of the two buttons is visible: rec_assign for confirmed items and
            // rec_confirm otherwise. Setting both every time clears the state a recycled holder
            // carried over.
            if (posmItemList.get(position).getBranchConfirmed()){
                holder.rec_assign.setVisibility(View.VISIBLE);
                holder.rec_confirm.setVisibility(View.GONE);
            }else {
                holder.rec_assign.setVisibility(View.GONE);
                holder.rec_confirm.setVisibility(View.VISIBLE);
            }


            // When checkType() on a new POSMMain returns true, only the last row gets a _10sdp
            // bottom margin. The else branch resets the margin to 0 because a holder that once
            // bound the last row can be reused for a middle one.
            if (new POSMMain().checkType()){
                if (position == getItemCount()-1){
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    params.bottomMargin = (int)holder.itemView.getContext().getResources().getDimension(R.dimen._10sdp);
                    holder.itemView.setLayoutParams(params);
                }else {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    params.bottomMargin = 0;
                    holder.itemView.setLayoutParams(params);
                }
            }

            // position is captured at bind time, and each rebind installs a fresh listener, so the
            // item passed always matches the row as last bound. "Confirm POSM" goes with the
            // unconfirmed state and "POSM" with the confirmed one.
            holder.rec_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    posmRecievingListAdapterListener.loadFragment("Confirm POSM",posmItemList.get(position));

                }
            });

            holder.rec_assign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    posmRecievingListAdapterListener.loadFragment("POSM",posmItemList.get(position));

                }
            });



        } catch (Exception ignored) {

        }

    }

    @Override
    public int getItemCount() {
        return posmItemList.size();
    }

    /**
     * Caches a row's views once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView productTV;
        private final TextView classification_POSM_TV;
        private final TextView branchTv;
        TextView tvRegion;
        private final TextView assignQtyTV;
        private final TextView posmDateTv;
        private final TextView docketTv;
        private final TextView receivedQtyTv;
        private LinearLayout branchQty_ll;
        private LinearLayout receivedQty_ll;
        private ImageView menuButton;
        TextView rec_confirm;
        TextView posm_rec;
        EditText et_receivedQtyTv;
        TextView rec_assign;



        public ViewHolder(View itemView) {
            super(itemView);
            productTV = itemView.findViewById(R.id.tv_product_name);
            classification_POSM_TV = itemView.findViewById(R.id.tv_classification_posm);
            branchTv = itemView.findViewById(R.id.tv_branch);
            tvRegion = itemView.findViewById(R.id.tvRegion);
            assignQtyTV = itemView.findViewById(R.id.tv_assignQty);
            posmDateTv = itemView.findViewById(R.id.tv_posmDate);
            docketTv = itemView.findViewById(R.id.tv_docket);
            receivedQtyTv = itemView.findViewById(R.id.receivedQtyTv);
            rec_confirm = itemView.findViewById(R.id.rec_confirm);
            posm_rec = itemView.findViewById(R.id.posm_rec);
            et_receivedQtyTv = itemView.findViewById(R.id.et_receivedQtyTv);
            rec_assign = itemView.findViewById(R.id.rec_assign);
        }

    }
}
