/*
 * Binds a list of POSMItem records into item_posm_received rows and sends popup-menu actions on a
 * row back to the POSMReceived fragment. onBindViewHolder copies the item's fields into the row's
 * text views and shows the head-office confirmation quantity only for branch-confirmed items. It
 * can also adjust the last row's bottom margin. Each ViewHolder wires its menu button once, in its
 * constructor. The chosen menu title and the item at the holder's current adapter position go to
 * loadFragment, except that confirming an already branch-confirmed item only shows a toast.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.fragment.posm.POSMReceived;
import com.galdarix.hmisempower.model.POSMItem;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.List;

public class POSMReceivedListAdapter extends RecyclerView.Adapter<POSMReceivedListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held as passed in, not copied; getItemCount and every bind read it directly, so a caller
     * that changes the list must notify the adapter.
     */
    private final List<POSMItem> posmItemList;
    /**
     * Receives the menu actions; it must be non-null before any menu item is tapped, since the
     * click handler calls it without a check.
     */
    POSMReceived posmRecievingListAdapterListener;

    public POSMReceivedListAdapter(Context context, List<POSMItem> posmItemList, POSMReceived posmRecievingListAdapterListener) {
        this.context = context;
        this.posmItemList = posmItemList;
        this.posmRecievingListAdapterListener = posmRecievingListAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posm_received, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull POSMReceivedListAdapter.ViewHolder holder, int position) {
        // Any exception thrown in this block is caught and ignored, so binding stops at the
        // failing step without reaching the caller.
        try {
            holder.productTV.setText(posmItemList.get(position).getProductName());
            holder.classification_POSM_TV.setText(posmItemList.get(position).getClassificationName() + " / " + posmItemList.get(position).getPOSMName());
            holder.branchTv.setText(posmItemList.get(position).getBranchName());
            // Concatenating with an empty string passes a String, because TextView.setText(int)
            // would treat a bare number as a resource id.
            holder.assignQtyTV.setText("" + posmItemList.get(position).getQuantity());
            holder.posmDateTv.setText(posmItemList.get(position).getPosmDate());
            holder.docketTv.setText(posmItemList.get(position).getDocketNo());
            // Until the branch has confirmed, the received column shows a dash rather than the
            // head-office quantity.
            if (posmItemList.get(position).getBranchConfirmed()) {
                holder.receivedQtyTv.setText("" + posmItemList.get(position).getHoConfirmationQty());
            } else {
                holder.receivedQtyTv.setText("-");
            }

            // Only the last item gets a bottom margin
            if (new POSMMain().checkType()) {
                // This block runs only when checkType() on a new POSMMain returns true; the last
                // row then gets the _10sdp margin.
                if (position == getItemCount() - 1) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    // getDimension returns pixels as a float; the cast drops the fraction.
                    layoutParams.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen._10sdp);
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    // Resetting to 0 is needed because holders are recycled: a view that was last
                    // and got the margin may be reused for a middle row.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public int getItemCount() {
        // Size of the list passed in; a null list would throw here.
        return posmItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private final TextView productTV;
        private final TextView classification_POSM_TV;
        private final TextView branchTv;
        private final TextView assignQtyTV;
        private final TextView posmDateTv;
        private final TextView docketTv;
        private final TextView receivedQtyTv;
        private final TextView branchQtyTv;
        private final LinearLayout receivedQty_ll;
        private final LinearLayout branchQty_ll;
        private final ImageView menuButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            productTV = itemView.findViewById(R.id.tv_product_name);
            classification_POSM_TV = itemView.findViewById(R.id.tv_classification_posm);
            branchTv = itemView.findViewById(R.id.tv_branch);
            assignQtyTV = itemView.findViewById(R.id.tv_assignQty);
            posmDateTv = itemView.findViewById(R.id.tv_posmDate);
            docketTv = itemView.findViewById(R.id.tv_docket);
            receivedQtyTv = itemView.findViewById(R.id.receivedQtyTv);
            branchQtyTv = itemView.findViewById(R.id.branchQtyTv);
            receivedQty_ll = itemView.findViewById(R.id.receivedQty_ll);
            branchQty_ll = itemView.findViewById(R.id.branchQty_ll);
            menuButton = itemView.findViewById(R.id.menu_button);
            // The listener is set once per holder, not per bind, so it looks up the item with
            // getAdapterPosition at click time instead of using a bound position.
            menuButton.setOnClickListener(view -> {
                PopupMenu popupMenu = new PopupMenu(context, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

                // The menu item's title is used as the action type. It must match the titles in
                // R.menu.popup_menu exactly, e.g. "Confirm POSM".
                popupMenu.setOnMenuItemClickListener(item -> {
                    String type = String.valueOf(item.getTitle());
                    // Only an already-confirmed item combined with the "Confirm POSM" title is
                    // blocked; any other title, or an unconfirmed item, goes to loadFragment.
                    if (posmItemList.get(getAdapterPosition()).getBranchConfirmed() && type.equals("Confirm POSM")) {
                        DialogUtil.showToastShortLength("Already Confirmed");
                    } else {
                        posmRecievingListAdapterListener.loadFragment(type, posmItemList.get(getAdapterPosition()));
                    }

                    // Returning true marks the menu click as handled.
                    return true;
                });
                popupMenu.show();
            });



        }


    }

}
