/*
 * Binds a list of SharePercentage rows into a RecyclerView, one brand per row. Each row gets a
 * striped background, a logo chosen from the brand name, and up to four category percentages from
 * the brand's ASM sub-list, which falls back to a copy of its MERC sub-list when the ASM list is
 * empty. The list constructor feeds onBindViewHolder and getItemCount. The map constructor instead
 * builds a brand-rank lookup and a sorted key list, and leaves arrSharePercentage unset. While
 * binding, the Haier row also writes its total into a TextView owned by the caller, so that label
 * changes only when the Haier row is bound.
 */
package com.galdarix.hmisempower.winit.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
import com.galdarix.hmisempower.winit.dataobject.SharePercentageASMSubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SharePercentageAdapter extends RecyclerView.Adapter<SharePercentageAdapter.ViewHolder> {
    /**
     * Maps a brand name to its index in rankOrder; only the map constructor builds it, and only
     * the key comparator reads it.
     */
    Map<String, Integer> hm;
    ArrayList<String> arrkeys = new ArrayList<>();

    Context context;
    ArrayList<SharePercentage> sharePercentageArrayList;
    ArrayList<SharePercentage> arrSharePercentage;
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
    TextView totalView;
    /**
     * Array position is the sort rank: Haier 0, SAMSUNG 1, SONY 2, LG 3. Lookups are exact and
     * case-sensitive, so "Samsung" does not match "SAMSUNG" and ranks as unknown.
     */
    String[] rankOrder = {"Haier", "SAMSUNG", "SONY", "LG", ""};

    public SharePercentageAdapter(HashMap<String, ArrayList<SharePercentage>> hmSharePercentage, Context context) {
        this.hmSharePercentage = hmSharePercentage;
        this.context = context;

        // A null or empty map skips ranking entirely, leaving hm null and arrkeys as the empty
        // list from the field initialiser.
        if (hmSharePercentage!=null && hmSharePercentage.size() > 0) {
            // brand name -> position in rankOrder; unknown brands sort last
            hm = new HashMap<>();
            for (int i = 0; i < rankOrder.length; i++) {
                hm.put(rankOrder[i], i);
            }

            arrkeys = new ArrayList<>(hmSharePercentage.keySet());
            // Map.getOrDefault only exists from API 24, so on older devices arrkeys keeps the
            // HashMap's unspecified key order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrkeys, new Comparator<String>() {
                    @Override
                    public int compare(String arg0, String arg1) {
                        // Brands missing from hm rank as Integer.MAX_VALUE and sort after every
                        // listed brand. Integer.compare avoids the overflow a subtraction would
                        // hit with that value. For example, the keys LG, Voltas, Haier sort to
                        // Haier (0), LG (3), Voltas (MAX_VALUE).
                        return Integer.compare(hm.getOrDefault(arg0, Integer.MAX_VALUE), hm.getOrDefault(arg1, Integer.MAX_VALUE));
                    }
                });
            }
        }
    }

    /**
     * Constructor for the list that is displayed; totalView may be null, and onBindViewHolder
     * checks for that before writing the Haier total.
     */
    public SharePercentageAdapter(ArrayList<SharePercentage> sharePercentageArrayList, Context context, TextView totalView) {
        this.arrSharePercentage = sharePercentageArrayList;
        this.context = context;
        this.totalView = totalView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's root layout_ attributes are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.total_share_percentage_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SharePercentage sharePercentage = arrSharePercentage.get(position);
        if (sharePercentage != null) {
            // Both branches set a colour because recycled row views keep the background from their
            // previous position; odd positions are grey and even ones white.
            if(position %2 == 1)
            {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));
            }
            else
            {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // Lower-casing makes the match case-insensitive. Unlisted names, including spelling
            // variants, get the no_image placeholder; this adapter matches the plural "others".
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
                case "others":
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
            // If several rows are Haier, the last one bound sets the label; a null totalPerc shows
            // "0%".
            if(sharePercentage.brand.equalsIgnoreCase("Haier"))
            {
                if(totalView != null) {
                    totalView.setText(sharePercentage.totalPerc != null?sharePercentage.totalPerc:"0%");
                }
            }

            // The fallback applies only when the ASM list exists but is empty; a null ASM list
            // stays null. The copy is stored back on the data object, so later binds of the same
            // item skip this step.
            if(sharePercentage.sharePercentageASMSubs!=null && sharePercentage.sharePercentageASMSubs.size()<=0 && sharePercentage.sharePercentageMERCSubs!=null && sharePercentage.sharePercentageMERCSubs.size()>0)
                sharePercentage.sharePercentageASMSubs = new ArrayList<>(sharePercentage.sharePercentageMERCSubs);

            // Clearing first stops a recycled row from showing another brand's figures, and leaves
            // blank any category that is missing from the sub-list.
            holder.tvac.setText("");
            holder.tvce.setText("");
            holder.tvref.setText("");
            holder.tvwm.setText("");
            if(sharePercentage.sharePercentageASMSubs!=null && sharePercentage.sharePercentageASMSubs.size()>0){

                // Each matching entry overwrites its column, so with duplicate categories the last
                // one in the list wins; CE and LED share one column, and other categories are
                // ignored.
                for(SharePercentageASMSubs sharePercentageASMSubs:sharePercentage.sharePercentageASMSubs){
                    if(sharePercentageASMSubs.category.equalsIgnoreCase("AC"))
                    {
                        holder.tvac.setText(sharePercentageASMSubs.percentage);
                    }
                    else if(sharePercentageASMSubs.category.equalsIgnoreCase("CE") || sharePercentageASMSubs.category.equalsIgnoreCase("LED")){
                        holder.tvce.setText(sharePercentageASMSubs.percentage);
                    }else if(sharePercentageASMSubs.category.equalsIgnoreCase("REF")){
                        holder.tvref.setText(sharePercentageASMSubs.percentage);

                    }else if(sharePercentageASMSubs.category.equalsIgnoreCase("WM")){
                        holder.tvwm.setText(sharePercentageASMSubs.percentage);

                    }
                }

            }


        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so an adapter built with the map constructor
        // shows nothing.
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

    /**
     * Sorts arr in place by natural String order, ascending when dir is true and descending when
     * false, then returns a fresh copy. For example, ["b","c","a"] with dir false becomes
     * ["c","b","a"] in both the argument and the result.
     */
    public ArrayList<String> sortListByProductDesc(final boolean dir, ArrayList<String> arr) {
        Collections.sort(arr, new Comparator<String>() {
            public int compare(String one, String other) {
                return dir ? one.compareTo(other) : other.compareTo(one);
            }
        });
        return new ArrayList<>(arr);
    }
}
