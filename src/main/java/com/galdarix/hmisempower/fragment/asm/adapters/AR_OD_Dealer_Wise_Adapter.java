/*
 * Binds each object of a JSONArray to one RecyclerView row for a dealer's receivables and overdue
 * figures: zone and branch, customer, collections, net and current outstanding, overdue buckets
 * and cheque bounces. Every value is shown as the text from optString, except the month count,
 * which goes through optInt. Six of the fields are then read as numbers after any "%" is removed,
 * and their text turns red when the value is zero or below. sort swaps in a new array and rebinds
 * every row.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;

public class AR_OD_Dealer_Wise_Adapter extends RecyclerView.Adapter<AR_OD_Dealer_Wise_Adapter.MyHolder> {


    /**
     * Source rows, one JSON object per row. Replaced by sort, and read on every bind and count.
     */
    JSONArray jsonArray;
    GridListener gridListener;
    int size = 0;
    String usertype;

    public AR_OD_Dealer_Wise_Adapter(JSONArray jsonArray) {
        this.gridListener = gridListener;
        this.jsonArray = jsonArray;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ar_od_dealer_wise, parent, false);
        MyHolder myholder = new MyHolder(view);
        return myholder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Keeps this holder out of the recycle pool. Red colours set below are never reset to
        // another colour, so a reused holder could show red on a row whose values are positive.
        holder.setIsRecyclable(false);
        try {
            // optString returns an empty string for a missing key, so a row without Zone shows " /
            // " followed by the branch.
            holder.tv_zone_branch.setText(jsonArray.getJSONObject(position).optString("Zone") + " / " + jsonArray.getJSONObject(position).optString("BRANCH"));
            holder.tv_customer_code.setText(jsonArray.getJSONObject(position).optString("CustomerCode") + " / " + jsonArray.getJSONObject(position).optString("CustomerName"));

            holder.tv_mnth_op_os.setText(jsonArray.getJSONObject(position).optString("OPOS"));
            holder.tv_coll_ag_op_os.setText(jsonArray.getJSONObject(position).optString("Coll_Against_AR"));
            holder.tv_mnth_op_os_per.setText(jsonArray.getJSONObject(position).optString("Coll_Against_AR_P"));
            holder.tv_adv_coll.setText(jsonArray.getJSONObject(position).optString("Adv_Coll"));
            holder.tv_ttl_coll.setText(jsonArray.getJSONObject(position).optString("TTLColl"));
            holder.tv_net_ar.setText(jsonArray.getJSONObject(position).optString("NetAR"));
            holder.tv_curr_os.setText(jsonArray.getJSONObject(position).optString("CURR"));

            holder.tv_curr_od.setText(jsonArray.getJSONObject(position).optString("TotalOD"));
            holder.tv_od_per.setText(jsonArray.getJSONObject(position).optString("TotalODP"));
            holder.tv_od_60.setText(jsonArray.getJSONObject(position).optString("P60_Days"));
            holder.tv_od_90.setText(jsonArray.getJSONObject(position).optString("P90_Days"));
            holder.tv_od_180.setText(jsonArray.getJSONObject(position).optString("P180_Days"));

            holder.tv_chq_bns.setText(jsonArray.getJSONObject(position).optString("NoofChequeBounce"));
            holder.tv_chq_bnc_val.setText(jsonArray.getJSONObject(position).optString("ChequeBounceValue"));
            // optInt gives 0 when the key is missing or the value isn't numeric, so the count
            // shows "0" in that case.
            holder.tv_od_count_mth.setText(Integer.toString(jsonArray.getJSONObject(position).optInt("NoofMonthODCount")));

            // All text is set before these checks, so a parse failure here still leaves the whole
            // row filled in. Example: "-2.5%" becomes "-2.5", which is at most 0, so it shows red;
            // "12%" keeps the layout colour. An empty or non-numeric value throws
            // NumberFormatException, which skips the checks that follow for this row.
            if (Double.parseDouble(jsonArray.getJSONObject(position).optString("TotalODP").replaceAll("%", "")) <= 0) {
                holder.tv_od_per.setTextColor(Color.RED);
            }
            if (Double.parseDouble(jsonArray.getJSONObject(position).optString("P60_Days").replaceAll("%", "")) <= 0) {
                holder.tv_od_60.setTextColor(Color.RED);
            }
            if (Double.parseDouble(jsonArray.getJSONObject(position).optString("P90_Days").replaceAll("%", "")) <= 0) {
                holder.tv_od_90.setTextColor(Color.RED);
            }
            if (Double.parseDouble(jsonArray.getJSONObject(position).optString("P180_Days").replaceAll("%", "")) <= 0) {
                holder.tv_od_180.setTextColor(Color.RED);
            }
            // This is the same field shown through optInt above, read here as a string. For
            // example, "0" parses to 0.0 and shows red.
            if (Double.parseDouble(jsonArray.getJSONObject(position).optString("NoofMonthODCount").replaceAll("%", "")) <= 0) {
                holder.tv_od_count_mth.setTextColor(Color.RED);
            }
            if (Double.parseDouble(jsonArray.getJSONObject(position).optString("TotalOD").replaceAll("%", "")) <= 0) {
                holder.tv_curr_od.setTextColor(Color.RED);
            }

        } catch (Exception e) {
            // Catches any failure from getJSONObject or parseDouble. It logs the failure and
            // leaves the row as far as binding had reached.
            Log.d("MyApp", "onBindViewHolder: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per array element, with no header or placeholder row.
        return jsonArray.length();
    }

    /**
     * Resolves the 17 TextViews once, when the row view is inflated, so binding needs no lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_zone_branch, tv_customer_code, tv_mnth_op_os, tv_coll_ag_op_os,
                tv_mnth_op_os_per, tv_adv_coll, tv_ttl_coll, tv_net_ar,
                tv_curr_os, tv_curr_od, tv_od_per, tv_od_60, tv_od_90, tv_od_180,
                tv_chq_bns, tv_chq_bnc_val, tv_od_count_mth;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_zone_branch = itemView.findViewById(R.id.tv_zone_branch);
            tv_customer_code = itemView.findViewById(R.id.tv_customer_code);
            tv_net_ar = itemView.findViewById(R.id.tv_net_ar);
            tv_mnth_op_os = itemView.findViewById(R.id.tv_mnth_op_os);
            tv_coll_ag_op_os = itemView.findViewById(R.id.tv_coll_ag_op_os);
            tv_mnth_op_os_per = itemView.findViewById(R.id.tv_mnth_op_os_per);
            tv_adv_coll = itemView.findViewById(R.id.tv_adv_coll);
            tv_ttl_coll = itemView.findViewById(R.id.tv_ttl_coll);
            tv_curr_os = itemView.findViewById(R.id.tv_curr_os);
            tv_curr_od = itemView.findViewById(R.id.tv_curr_od);
            tv_od_per = itemView.findViewById(R.id.tv_od_per);
            tv_od_60 = itemView.findViewById(R.id.tv_od_60);
            tv_od_90 = itemView.findViewById(R.id.tv_od_90);
            tv_od_180 = itemView.findViewById(R.id.tv_od_180);
            tv_chq_bns = itemView.findViewById(R.id.tv_chq_bns);
            tv_chq_bnc_val = itemView.findViewById(R.id.tv_chq_bnc_val);
            tv_od_count_mth = itemView.findViewById(R.id.tv_od_count_mth);

        }
    }

    /**
     * Doesn't order anything itself. It adopts the caller's array as given, without copying it,
     * and redraws all rows because positions and count may both change.
     */
    public void sort(JSONArray filteredBranchPerformance) {
        this.jsonArray = filteredBranchPerformance;
        notifyDataSetChanged();
    }

    /**
     * Callback shape carrying a position and a status, both passed as strings.
     */
    public interface GridListener {
        void onItemClick(String pos, String status);
    }

}
