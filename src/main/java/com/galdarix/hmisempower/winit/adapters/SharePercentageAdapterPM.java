/*
 * Binds SharePercentage rows into the same cell layout as SharePercentageAdapter but fills only
 * two columns: the ISD and RSO percentages from the first entry of each brand's ASM sub-list. When
 * the ASM list is empty, the MERC sub-list is copied into it first. The AC and CE columns are
 * hidden whenever a sub-list has data. Binding also writes into TextViews owned by the caller: the
 * Haier row sets the ISD and RSO totals, and every row with data sets the product heading, so
 * those labels reflect the last matching row bound.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SharePercentageAdapterPM extends RecyclerView.Adapter<SharePercentageAdapterPM.ViewHolder> {
    Map<String, Integer> hm;
    ArrayList<String> arrkeys = new ArrayList<>();

    Context context;
    ArrayList<SharePercentage> sharePercentageArrayList;
    ArrayList<SharePercentage> arrSharePercentage;
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
    TextView totalView;
    TextView tvRsoTotal;
    TextView tvIsdTotal;
    String[] rankOrder = {"Haier", "SAMSUNG", "SONY", "LG", ""};
    TextView tvSharePercentageProduct;

    /**
     * With this constructor the ISD and RSO total views stay null, so the Haier branch in
     * onBindViewHolder writes nothing to them.
     */
    public SharePercentageAdapterPM(ArrayList<SharePercentage> sharePercentageArrayList, Context context, TextView totalView, TextView tvSharePercentageProduct) {
        this.arrSharePercentage = sharePercentageArrayList;
        this.context = context;
        this.totalView = totalView;
        this.tvSharePercentageProduct = tvSharePercentageProduct;
    }

    /**
     * With this constructor the Haier row fills the ISD and RSO total views; any of the three
     * views may be null, and each write checks for that first.
     */
    public SharePercentageAdapterPM(ArrayList<SharePercentage> sharePercentageArrayList, Context context, TextView tvRsoTotal, TextView tvIsdTotal, TextView tvSharePercentageProduct) {
        this.arrSharePercentage = sharePercentageArrayList;
        this.context = context;
        this.tvRsoTotal = tvRsoTotal;
        this.tvIsdTotal = tvIsdTotal;
        this.tvSharePercentageProduct = tvSharePercentageProduct;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.total_share_percentage_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SharePercentage sharePercentage = arrSharePercentage.get(position);
        if (sharePercentage != null) {
            // Both branches set a colour because recycled rows keep their old background.
            if(position %2 == 1)
            {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));
            }
            else
            {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // Uses the same logo table as SharePercentageAdapter, except that it matches the
            // singular "other", so "others" gets no_image here.
            switch (sharePercentage.brand.toLowerCase()){
                case "whirlpool":
                    holder.ivlogo.setImageResource(R.drawable.whirlpool_logo_new);
                    break;
                case "panasonic":
                    holder.ivlogo.setImageResource(R.drawable.panasonic__logo_new);
                    break;
                case "godrej":
                    holder.ivlogo.setImageResource(R.drawable.godrej__logo_new);
                    break;
                case "other":
                    holder.ivlogo.setImageResource(R.drawable.others_logo_new);
                    break;
                case "voltas beko":
                    holder.ivlogo.setImageResource(R.drawable.voltas_logo_new);
                    break;
                case "lg":
                    holder.ivlogo.setImageResource(R.drawable.lg_logo_new);
                    break;
                case "ifb":
                    holder.ivlogo.setImageResource(R.drawable.ifb_logo_new);
                    break;
                case "sony":
                    holder.ivlogo.setImageResource(R.drawable.sony_logo_new);
                    break;
                case "bosch":
                    holder.ivlogo.setImageResource(R.drawable.bosch_logo_new);
                    break;
                case "haier":
                    holder.ivlogo.setImageResource(R.drawable.haier_logo_new_1);
                    break;
                case "lloyd":
                    holder.ivlogo.setImageResource(R.drawable.lloyd_logo_new);
                    break;
                case "hitachi":
                    holder.ivlogo.setImageResource(R.drawable.hitachi_logo_new);
                    break;
                case "samsung":
                    holder.ivlogo.setImageResource(R.drawable.samsung_logo_new);
                    break;
                case "blue star":
                    holder.ivlogo.setImageResource(R.drawable.bluestar_logo_new);
                    break;
                default:
                    holder.ivlogo.setImageResource(R.drawable.no_image);
                    break;
            }

            // Same MERC-to-ASM fallback, stored on the data object; a null ASM list gets no
            // fallback.
            if(sharePercentage.sharePercentageASMSubs!=null && sharePercentage.sharePercentageASMSubs.size()<=0 && sharePercentage.sharePercentageMERCSubs!=null && sharePercentage.sharePercentageMERCSubs.size()>0)
                sharePercentage.sharePercentageASMSubs = new ArrayList<>(sharePercentage.sharePercentageMERCSubs);

            if(sharePercentage.sharePercentageASMSubs!=null && sharePercentage.sharePercentageASMSubs.size()>0){
                // Nothing in this adapter sets these two views back to visible, so a holder once
                // bound with data keeps them hidden.
                holder.tvac.setVisibility(View.GONE);
                holder.tvce.setVisibility(View.GONE);

                if(sharePercentage.brand.equalsIgnoreCase("Haier"))
                {
                    if (tvIsdTotal != null) {
                        // Only the first sub-list entry is read; a value of 12 shows as "12%".
                        tvIsdTotal.setText(sharePercentage.sharePercentageASMSubs.get(0).iSD_Percentage + "%");
                    }
                    if (tvRsoTotal != null) {
                        tvRsoTotal.setText(sharePercentage.sharePercentageASMSubs.get(0).rSO_Percentage + "%");
                    }
                }

                // Values above zero show as a bare number without "%", and zero or negative values
                // show "--". For example, ISD 0 and RSO 7 give "--" and "7".
                if(sharePercentage.sharePercentageASMSubs.get(0).iSD_Percentage > 0) {
                    holder.tvref.setText(sharePercentage.sharePercentageASMSubs.get(0).iSD_Percentage + "");
                }
                else {
                    holder.tvref.setText("--");
                }

                if(sharePercentage.sharePercentageASMSubs.get(0).rSO_Percentage > 0) {
                    holder.tvwm.setText(sharePercentage.sharePercentageASMSubs.get(0).rSO_Percentage + "");
                }
                else {
                    holder.tvwm.setText("--");
                }

                if(tvSharePercentageProduct != null) {
                    // The heading is the first entry's category plus a fixed suffix, so "AC" gives
                    // "AC Total Share Percentage"; every row with data overwrites it.
                    tvSharePercentageProduct.setText(sharePercentage.sharePercentageASMSubs.get(0).category + " Total Share Percentage");
                }

            }
            else {
                // Without sub-list data both columns show "--", so a recycled row never keeps
                // another brand's figures; AC and CE visibility is left as it was.
                holder.tvref.setText("--");
                holder.tvwm.setText("--");
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (arrSharePercentage != null && arrSharePercentage.size() > 0)
            return this.arrSharePercentage.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvce, tvac, tvref, tvwm, tvBrand;
        ImageView ivlogo;

        public ViewHolder(View itemView) {
            super(itemView);

            tvce = itemView.findViewById(R.id.tvce1);
            tvac = itemView.findViewById(R.id.tvac);
            tvref = itemView.findViewById(R.id.tvref);
            tvwm = itemView.findViewById(R.id.tvwm);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            ivlogo = itemView.findViewById(R.id.ivlogo);
        }
    }
}
