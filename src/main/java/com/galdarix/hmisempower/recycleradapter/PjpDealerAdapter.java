/*
 * Lists dealers from a DealerList array as checkable item_pjp_creation rows and turns the checked
 * ones into PJP creation requests. Selection lives on each DealerList object, not in the views.
 * The checkbox listener set in MyHolder writes it, onBindViewHolder reads it back, and after each
 * change PJPListener tells the host whether anything is selected and how many. filter swaps in a
 * new array, and getData builds requests from whichever array is current.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.DealerList;
import com.galdarix.hmisempower.model.PjpCreationRequest;

import java.util.ArrayList;

public class PjpDealerAdapter extends RecyclerView.Adapter {
    Context context;
    int size = 0;

    PJPListener pjpListener;
    /**
     * Must be non-null: getItemCount, the counters and getData all read its length.
     */
    DealerList[] dealerLists;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    String userid;

    public PjpDealerAdapter(Context context, PJPListener pjpListener, DealerList[] dealerLists) {
        this.pjpListener = pjpListener;
        this.context = context;
        this.dealerLists = dealerLists;
        this.userid = userid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pjp_creation, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == VIEW_TYPE_DATA) {

            try {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.checkBox.setVisibility(View.VISIBLE);
                // The tag carries the dealer id on the checkbox view itself.
                myHolder.checkBox.setTag(dealerLists[position].getDealerId());
                myHolder.tv_region.setText(dealerLists[position].getRegionName() + " / " + dealerLists[position].getBranchName());
                myHolder.tv_state_dist_town.setText(dealerLists[position].getStateName() + " / " + dealerLists[position].getDistrictName() + " / " + dealerLists[position].getTownName());
                myHolder.tvChannelPartner.setText(dealerLists[position].getSAPCode() + " / " + dealerLists[position].getChannelPartnerName());
                myHolder.tvDealerName.setText(dealerLists[position].getDealerName());
                // setChecked can fire the listener set in MyHolder when the state changes; that
                // listener writes the same value back to the model and reports the count to the
                // host again.
                myHolder.checkBox.setChecked(dealerLists[myHolder.getAdapterPosition()].getIsDealerSelected());

            } catch (Exception e) {
                // Only a fixed message is logged; the exception itself is not passed to Log.d.
                Log.d("MyApp", "onBindViewHolder: ");
            }

        }
    }

    @Override
    public int getItemCount() {
        return dealerLists.length;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DATA;

    }

    /**
     * Recounts over the whole current array on each call; for example, three dealers with two
     * selected gives 2.
     */
    private int getSelectedCount() {
        int count = 0;
        for (DealerList dealer : dealerLists) {
            if (dealer.getIsDealerSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stops at the first selected dealer; an empty array returns false.
     */
    private boolean isAnySelected() {
        for (DealerList dealer : dealerLists) {
            if (dealer.getIsDealerSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only selected dealers of the current array become requests, in array order, each carrying
     * just the dealer id. After filter, selected dealers outside the filtered array are not
     * included.
     */
    public ArrayList<PjpCreationRequest> getData() {
        ArrayList<PjpCreationRequest> request = new ArrayList<>();
        for (int i = 0; i < dealerLists.length; i++) {
            PjpCreationRequest pjpCreationRequest = new PjpCreationRequest();
            pjpCreationRequest.setDealerId(dealerLists[i].getDealerId());
            if (dealerLists[i].getIsDealerSelected()) {
                request.add(pjpCreationRequest);
            }
        }
        return request;
    }

    /**
     * Replaces the array reference and rebinds. Selection flags travel with the DealerList
     * objects, so a dealer keeps its checked state if the same object is in the new array.
     */
    public void filter(DealerList[] filteredArray) {
        dealerLists = filteredArray;
        notifyDataSetChanged();
    }

    public interface PJPListener {
        void onItemClick(String name, String value);

        void count_update(int count);

        void isAnySelected(Boolean anySelected);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView tv_region;
        TextView tv_state_dist_town;
        TextView tvChannelPartner;
        TextView tvDealerName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check);
            tvChannelPartner = (TextView) itemView.findViewById(R.id.tvChannelPartner);
            tvDealerName = (TextView) itemView.findViewById(R.id.tvDealerName);
            tv_state_dist_town = (TextView) itemView.findViewById(R.id.tv_state_dist_town);
            tv_region = (TextView) itemView.findViewById(R.id.tv_region_branch);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // A holder without an adapter position, for example while it is being removed,
                    // would index the array with -1, so the change is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    if (b) {

                        dealerLists[getAdapterPosition()].setIsDealerSelected(true);
                        // Checking one dealer is enough to report true at once, without a scan.
                        pjpListener.isAnySelected(true);

                    } else {

                        dealerLists[getAdapterPosition()].setIsDealerSelected(false);

                        // Unchecking reports false only if a full scan finds no other selected
                        // dealer. For example, unchecking one of two selected dealers sends no
                        // isAnySelected call, and count_update then gets 1.
                        if (!isAnySelected()) {
                            pjpListener.isAnySelected(false);

                        }


                    }
                    pjpListener.count_update(getSelectedCount());
                }
            });
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);

            tv_empty_text = (TextView) itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
