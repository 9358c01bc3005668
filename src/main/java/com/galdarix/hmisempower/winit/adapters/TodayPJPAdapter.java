/*
 * Shows one row per dealer from a GetSetDealer list in a RecyclerView. Each row holds the dealer
 * name, a location line, a rank colour and classification, approval and punch-in state, and, for
 * users whose type is not "PM", the dealer id, code fields and two icons. Rows come from the
 * today_pjp_list layout and are bound by position from dealerArrayList, which refresh replaces as
 * a whole. A tap on a row hands the dealer at that position to the PJPListListener, and also
 * passes the CustomDialog when the adapter was built in dashboard mode.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.ItemClickListener;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDo;
import com.galdarix.hmisempower.winit.dataobject.PJPDo;
import com.galdarix.hmisempower.winit.dataobject.PJPRankingDo;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;

import java.util.ArrayList;

public class TodayPJPAdapter extends RecyclerView.Adapter<TodayPJPAdapter.MyViewHolder> {
    Context context;
    PJPListListener pjpListener;
    ArrayList<GetSetDealer> dealerArrayList;
    ArrayList<PJPDo> arrPJPDos = new ArrayList<>();
    ArrayList<PJPRankingDo> arrRankDos = new ArrayList<>();
    /**
     * True only when set through the five-argument constructor; it selects the click overload that
     * also receives customDialog.
     */
    boolean isFromPJPDashBoard;

    CustomDialog customDialog;

    /**
     * Callback for row taps; this adapter calls only the two GetSetDealer overloads and picks
     * between them by isFromPJPDashBoard.
     */
    public interface PJPListListener {
        void onItemClick(GetSetDealer pjpDo);

        void onItemClick(GetSetDealer pjpDo, CustomDialog customDialog);
        void onItemClick(MyAlertsDo alertsDo);

        void onItemClick();
    }

    /**
     * Leaves isFromPJPDashBoard false and customDialog null, so taps go to
     * onItemClick(GetSetDealer).
     */
    public TodayPJPAdapter(Context context, PJPListListener pjpListener, ArrayList<GetSetDealer> dealerArrayList) {
        this.context = context;
        this.dealerArrayList = dealerArrayList;
        this.pjpListener = pjpListener;
    }

    public TodayPJPAdapter(Context context, PJPListListener pjpListener, ArrayList<GetSetDealer> dealerArrayList, CustomDialog customDialog, boolean isFromPJPDashBoard) {
        this.context = context;
        this.dealerArrayList = dealerArrayList;
        this.pjpListener = pjpListener;
        this.customDialog = customDialog;
        this.isFromPJPDashBoard = isFromPJPDashBoard;
    }

    /**
     * Has the same effect as the first constructor; only the parameter order differs.
     */
    public TodayPJPAdapter(Context context, ArrayList<GetSetDealer> dealerArrayList, PJPListListener pjpListener) {
        this.context = context;
        this.dealerArrayList = dealerArrayList;
        this.pjpListener = pjpListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.today_pjp_list, null);
        final MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With a null list getItemCount reports zero rows, so RecyclerView does not bind any
        // position; a null element at a position skips every setter below, so that row keeps what
        // it last showed.
        if (dealerArrayList != null) {
            final GetSetDealer dealer = dealerArrayList.get(position);
            if (dealer != null) {
                // Joins five location names with " | ". For example, region R, branch B, state S,
                // district D and town T give "R | B | S | D | T"; a null part appears as the text
                // null.
                holder.tvAddress.setText(dealer.getRegionName() + " | " + dealer.getBranchName() + " | " + dealer.getStateName() + " | " + dealer.getDistrictName() + " | " + dealer.getTownName());
                // Prefixing "" turns the value into text, so a null name shows as null.
                holder.tvDealerName.setText("" + dealer.getDealerName());
                // The user type comes from the stored preferences and must be non-null; it is
                // matched ignoring case, so "pm" also hides the id, code and icon views.
                if (UserPref.getUserPref().getUserType().equalsIgnoreCase("PM")) {
                    holder.tvDealerId.setVisibility(View.GONE);
                    holder.tvAuthCode.setVisibility(View.GONE);
                    holder.im1.setVisibility(View.GONE);
                    holder.im2.setVisibility(View.GONE);
                } else {
                holder.im1.setVisibility(View.VISIBLE);
                holder.im2.setVisibility(View.VISIBLE);
                    holder.tvDealerId.setVisibility(View.VISIBLE);
                    holder.tvAuthCode.setVisibility(View.VISIBLE);
                    holder.tvDealerId.setText("" + dealer.DealerId);
                holder.tvAuthCode.setText("" + dealer.getAutoCode());
                    // The PJP code is written only in this branch, with two leading spaces.
                    holder.tvPJPCode.setText("  " + dealer.getPJPCode());
                }
                // ActiveStatus must be non-null; the punch-in label shows only for "PUNCHIN" in
                // any case, and the else branch hides it so a reused row does not keep it.
                if (dealer.ActiveStatus.equalsIgnoreCase("PUNCHIN")) {
                    holder.tvPunchIn.setVisibility(View.VISIBLE);
                } else {
                    holder.tvPunchIn.setVisibility(View.GONE);

                }
                // ApprovalStatus1 must be non-null. An approved row keeps the dealer's own
                // spelling, so "APPROVED" shows as "  APPROVED" in dark green; any other value,
                // including an empty one, shows the fixed text "Approval Pending" in red.
                if (dealer.ApprovalStatus1.equalsIgnoreCase("Approved")) {
                    holder.tvApprovalStatus.setText("  " + dealer.ApprovalStatus1);
                    holder.tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.color_dark_green));

                } else {
                    holder.tvApprovalStatus.setText("  Approval Pending");
                    holder.tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.red_new));

                }
                // Both branches set visibility so a reused row never keeps the special-outlet
                // badge of another dealer.
                if (dealer.isSpecialOutlet) {
                    holder.llSpecialOutlet.setVisibility(View.VISIBLE);
                } else {
                    holder.llSpecialOutlet.setVisibility(View.GONE);
                }

                // rankColorCode is passed to getResources().getColor, so it holds a colour
                // resource id, not a packed colour value.
                holder.view1.setBackgroundColor(context.getResources().getColor(dealer.rankColorCode));
                // Background tint lists need API 21, so below that only view1 shows the rank
                // colour. SRC_ATOP paints the tint only where the indicator's own background is
                // drawn, which keeps its shape.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.llRankIndicator.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                    holder.llRankIndicator.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(dealer.rankColorCode)));
                }
                holder.tvRank.setText(dealer.OutletBusinessClassificationName);

                // This listener replaces the one MyViewHolder set on itemView in its constructor,
                // so taps on a bound row come here. The dealer is read from the current list by
                // the captured position at tap time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFromPJPDashBoard)
                            pjpListener.onItemClick(dealerArrayList.get(position), customDialog);
                        else
                            pjpListener.onItemClick(dealerArrayList.get(position));
                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference, with no copy, and redraws every row; passing null leaves the
     * list with no rows.
     */
    public void refresh(ArrayList<GetSetDealer> dealerArrayList) {
        this.dealerArrayList = dealerArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (dealerArrayList != null && dealerArrayList.size() > 0) {
            return dealerArrayList.size();
        }
        return 0;
    }

    private void onClickListeners(final MyViewHolder holder) {


    }

    /**
     * Holds the row's views, found once per inflated row so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvRank, tvAddress, tvDealerName, tvPJPCode, tvApprovalStatus, tvPunchIn, tvAuthCode, tvDealerId;
        LinearLayout llRankIndicator, llSpecialOutlet;
        ItemClickListener itemClickListener;
        View view1;
        ImageView im1,im2;

        public MyViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view1);
            llRankIndicator = itemView.findViewById(R.id.llRankIndicator);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDealerName = itemView.findViewById(R.id.tvDealerName);
            tvPJPCode = itemView.findViewById(R.id.tvPJPCode);
            tvAuthCode = itemView.findViewById(R.id.tvAuthCode);
            tvApprovalStatus = itemView.findViewById(R.id.tvApprovalStatus);
            tvPunchIn = itemView.findViewById(R.id.tvPunchIn);
            tvDealerId = itemView.findViewById(R.id.tvDealerId);
            im1 = itemView.findViewById(R.id.im1);
            im2 = itemView.findViewById(R.id.im2);
            llSpecialOutlet = itemView.findViewById(R.id.llSpecialOutlet);
            // Routes taps to itemClickListener with the layout position, so setItemClickListener
            // must be called before a tap reaches this. The bind step then replaces this listener
            // on the same itemView.
            itemView.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            this.itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }
}
