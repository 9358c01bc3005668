/*
 * Binds a list of dealer records into rows. Each row shows the location path, dealer name, an
 * optional code, the id, the plan code, an approval status coloured by its value and a rank
 * colour. The adapter keeps the caller's list by reference, so rows show whatever that list holds
 * when binding runs. Each bound row also stores a listener that, when invoked, opens a visit-grid
 * fragment in the host activity's frame container. The listener passes the dealer, plan, user,
 * visit and flag fields to that fragment as string arguments.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.ItemClickListener;

import java.util.ArrayList;

public class SubdealerAdapter extends RecyclerView.Adapter<SubdealerAdapter.MyViewHolder> {
    Context context;
    /**
     * Read directly by both getItemCount and onBindViewHolder and never copied, so the caller must
     * notify the adapter after changing it.
     */
    private final ArrayList<GetSetDealer> dealerArrayList;
    public SubdealerAdapter(Context context, ArrayList<GetSetDealer> dealerArrayList) {
        this.context = context;
        this.dealerArrayList = dealerArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // Inflating with a null parent skips the XML root layout params; the row gets default
        // params from the RecyclerView's layout manager instead.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.today_pjp_list, null);
        MyViewHolder lh = new MyViewHolder(view);
        return lh;

    }


    @Override
    public void onBindViewHolder(MyViewHolder vh, final int position) {

        // getItemCount returns 0 for a null list, so this guard only matters if binding is reached
        // anyway; it avoids an exception then.
        if (dealerArrayList != null) {

            final GetSetDealer GSD = dealerArrayList.get(position);

            if (GSD != null) {
                // String concatenation turns a null getter into the text "null" in its slot, e.g.
                // "North | null | StateA | DistX | TownY".
                vh.tvAddress.setText(GSD.getRegionName() + " | " + GSD.getBranchName() + " | " + GSD.getStateName() + " | " + GSD.getDistrictName() + " | " + GSD.getTownName());
                vh.tvDealerName.setText("" + GSD.getDealerName());
                // The constructor hides this view; binding shows it only when a code exists and
                // hides it again otherwise, because a recycled holder may still have it visible.
                if (GSD.getAutoCode() != null) {
                    vh.tvAuthCode.setVisibility(View.VISIBLE);
                    vh.tvAuthCode.setText("" + GSD.getAutoCode());
                } else {
                    vh.tvAuthCode.setVisibility(View.GONE);
                }
                vh.tvDealerId.setText("" + GSD.DealerId);
                 vh.tvPJPCode.setText(GSD.getPJPCode());
                // Only a case-insensitive "Approved" gets dark green; every other value, such as
                // "Pending", gets red. ApprovalStatus1 must be non-null, since equalsIgnoreCase is
                // called on it.
                if (GSD.ApprovalStatus1.equalsIgnoreCase("Approved")) {
                    vh.tvApprovalStatus.setText("" + GSD.ApprovalStatus1);
                    vh.tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.color_dark_green));
                } else {
                    vh.tvApprovalStatus.setText("" + GSD.ApprovalStatus1);
                    vh.tvApprovalStatus.setTextColor(context.getResources().getColor(R.color.red_new));
                }

                // rankColorCode is a colour resource id, not a colour value, so it is resolved
                // through resources for both the bar and the tint.
                vh.view1.setBackgroundColor(context.getResources().getColor(GSD.rankColorCode));
                // Background tint setters exist from API 21, so older devices get only the
                // coloured bar.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    vh.llRankIndicator.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                    vh.llRankIndicator.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(GSD.rankColorCode)));
                }
                vh.tvRank.setText(GSD.OutletBusinessClassificationName);

                // The listener's own position parameter shadows the bound position, and every
                // lookup below uses the parameter.
                vh.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        Fragment fragment = null;
                        fragment = new DealerVisitGridAsmFragment();
                        Bundle args = new Bundle();

                        args.putString("PJP_ID_KEY", Integer.toString(dealerArrayList.get(position).PJPId));

                        args.putString("PJP_ID_KEY", Integer.toString(dealerArrayList.get(position).PJPId));
                        // Integer ids are sent as strings, so the receiving fragment must read
                        // them with getString and parse them.
                        args.putString("DealerId", Integer.toString(dealerArrayList.get(position).DealerId));
                        args.putString("UserId", Integer.toString(dealerArrayList.get(position).UserId));

                        args.putString("DEALER_NAME_KEY", dealerArrayList.get(position).DealerName);
                        args.putString("PJP_CODE_KEY", dealerArrayList.get(position).PJPCode);
                        args.putString("SAP_CODE_KEY", dealerArrayList.get(position).SAPCode);
                        args.putString("DISTRIBUTOR_NAME_KEY", dealerArrayList.get(position).ChannelPartnerName);

                        args.putString("VISIT_DATE", dealerArrayList.get(position).VisitDate);
                        args.putString("CURRENT_DATE", dealerArrayList.get(position).CurrentDate);

                        args.putString("IsPunchIn", dealerArrayList.get(position).getIsPunchIn());
                        args.putString("IsShopFront", dealerArrayList.get(position).getIsShopFront());
                        args.putString("IsCompetition", dealerArrayList.get(position).getIsCompetition());

                        fragment.setArguments(args);
                        // The context given to the constructor must be a BaseActivity, or this
                        // cast throws ClassCastException.
                        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // add keeps the list underneath and stacks the new fragment in R.id.frame,
                        // tagged with its SAP code (e.g. "SAP Code - 1001"). The back-stack entry
                        // lets Back remove it.
                        fragmentTransaction.add(R.id.frame, fragment, "SAP Code - " + dealerArrayList.get(position).SAPCode);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (dealerArrayList != null && dealerArrayList.size() > 0) {
            return dealerArrayList.size();
        }
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDealerName, tvAddress, tvAuthCode, tvDealerId, tvApprovalStatus, tvPJPCode, tvRank;
        View view1;
        LinearLayout llRankIndicator;
        ItemClickListener itemClickListener;

        public MyViewHolder(View view) {
            super(view);

            // Views are looked up once per holder and reused across every bind of that holder.
            view1 = itemView.findViewById(R.id.view1);
            llRankIndicator = itemView.findViewById(R.id.llRankIndicator);
            tvRank = itemView.findViewById(R.id.tvRank);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDealerName = itemView.findViewById(R.id.tvDealerName);
            tvPJPCode = itemView.findViewById(R.id.tvPJPCode);
            tvAuthCode = itemView.findViewById(R.id.tvAuthCode);
            tvDealerId = itemView.findViewById(R.id.tvDealerId);
            tvApprovalStatus = itemView.findViewById(R.id.tvApprovalStatus);
            tvAuthCode.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener ic) {
            this.itemClickListener = ic;
        }

        @Override
        public void onClick(View v) {
            // Row clicks are not forwarded to itemClickListener.
        }
    }
}
