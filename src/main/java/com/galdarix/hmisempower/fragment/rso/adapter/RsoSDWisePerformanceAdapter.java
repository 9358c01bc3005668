/*
 * Shows one dealer row per element of a JSONArray in the item_display layout, and hands the tapped
 * row's DealerId, DealerName and AutoCode to the DisplayListener given at construction.
 * getItemViewType picks the data or empty layout from the array's length. onCreateViewHolder
 * inflates that layout, and onBindViewHolder reads the element at the bound position into the
 * row's views. The from string, fixed in the constructor, decides whether the special outlet
 * status block is filled in for every row.
 */
package com.galdarix.hmisempower.fragment.rso.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class RsoSDWisePerformanceAdapter extends RecyclerView.Adapter {

    /**
     * Called on each row tap with no null check, so it must be non-null whenever data rows are on
     * screen.
     */
    DisplayListener displayListener;
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; getItemViewType can also
     * return 0, which gets the empty layout.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    /**
     * Each element must be a JSON object holding the keys read in onBindViewHolder, and
     * getItemCount reads its length with no null check.
     */
    JSONArray jSONArray;
    /**
     * Compared with the exact, case-sensitive text "Special Outlets", so it must be non-null.
     */
    private final String from;
    /**
     * Resolved once here so that binding a row does not look the colour resource up again.
     */
    private final int colorGreen;

    public interface DisplayListener {
        /**
         * This adapter always passes an empty string as state_code and the row's AutoCode as
         * tag_id.
         */
        void onItemClick(String dealerId, String dealerName, String state_code, String tag_id);
    }

    public RsoSDWisePerformanceAdapter(Context c, DisplayListener displayListener, JSONArray jSONArray, String from) {
        this.jSONArray = jSONArray;
        this.displayListener = displayListener;
        this.from = from;
        colorGreen = c.getResources().getColor(R.color.color_green);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_DATA, including the 0 returned for a null array, gets the
        // empty placeholder layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder vh = (MyHolder) holder;
            try {
                // getString throws JSONException when the key is absent, and the catch below skips
                // every later step, so views after the failing line keep what a recycled holder
                // last showed.
                vh.tv_dealer_id.setText(jSONArray.getJSONObject(position).getString("DealerId"));
                vh.tv_dealer_name.setText(jSONArray.getJSONObject(position).getString("DealerName"));
                // The separator is appended to the value, so SAPCode "123" shows as "123 : ";
                // AutoCode gets the same suffix.
                vh.tv_sap_code.setText(jSONArray.getJSONObject(position).getString("SAPCode") + " : ");
                vh.tv_auto_code.setText(jSONArray.getJSONObject(position).getString("AutoCode") + " : ");
                vh.tv_chanel_name.setText(jSONArray.getJSONObject(position).getString("ChannelPartnerName"));
                // Region and branch are joined with "/ ", so RegionName R and BranchName B show as
                // "R/ B".
                vh.tv_region.setText(jSONArray.getJSONObject(position).getString("RegionName") + "/ " + jSONArray.getJSONObject(position).getString("BranchName"));
                // The three names are joined with "/" and no spaces, so S, D and T show as
                // "S/D/T".
                vh.tv_distt.setText(jSONArray.getJSONObject(position).getString("StateName") + "/" + jSONArray.getJSONObject(position).getString("DistrictName") + "/" + jSONArray.getJSONObject(position).getString("TownName"));

                // A new listener is set on every bind and replaces the one a recycled holder
                // carried, so a tap always reports the row last bound to this view.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The element is read again at tap time, so if the array has changed
                            // since binding, the tap reports whatever now sits at that index.
                            displayListener.onItemClick(jSONArray.getJSONObject(position).getString("DealerId"), jSONArray.getJSONObject(position).getString("DealerName"), "", jSONArray.getJSONObject(position).getString("AutoCode"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // optString returns an empty string for a missing key, so only the text "false" in
                // any case gives Pending; a missing or other value counts as Completed.
                if (jSONArray.getJSONObject(position).optString("DisplayPunchStatus").equalsIgnoreCase("false")) {
                    vh.tv_status.setText("Pending");
                    vh.tv_status.setTextColor(Color.RED);
                } else {
                    vh.tv_status.setText("Completed");
                    vh.tv_status.setTextColor(colorGreen);
                    vh.iv_eye.setVisibility(View.VISIBLE);
                }

                if (from.equals("Special Outlets")) {
                    vh.tv_status_lbl.setText("Display Status");
                    vh.ll_status_special_outlet.setVisibility(View.VISIBLE);

                    // Uses the same rule as DisplayPunchStatus: only "false", ignoring case,
                    // counts as Pending.
                    if (jSONArray.getJSONObject(position).optString("SpecialOutletStatus").equalsIgnoreCase("false")) {
                        vh.tv_status_special_outlet.setText("Pending");
                        vh.tv_status_special_outlet.setTextColor(Color.RED);
                    } else {
                        vh.tv_status_special_outlet.setText("Completed");
                        vh.tv_status_special_outlet.setTextColor(colorGreen);
                        vh.iv_eye_special_outlet.setVisibility(View.VISIBLE);
                    }
                } else {
                    vh.ll_status_special_outlet.setVisibility(View.GONE);
                }

                // Status views are hidden in every case
                vh.tv_status.setVisibility(View.GONE);
                vh.tv_status_lbl.setVisibility(View.GONE);
                vh.iv_eye_special_outlet.setVisibility(View.GONE);
                vh.iv_eye.setVisibility(View.GONE);
                vh.ll_status_special_outlet.setVisibility(View.GONE);
            } catch (Exception e) {
                // a malformed row is left as it is
            }
        } else {
            EmptyHolder vh = (EmptyHolder) holder;
            try {
                // The placeholder shows the first element's Status; with an empty array
                // getJSONObject(0) throws, and the layout's default text stays.
                vh.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
                // no status message available
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty array gives a count of 0.
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // A null array gives type 0, which onCreateViewHolder maps to the empty layout.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            return 0;
        }
    }

    /**
     * Looks up the row's views once when the layout is inflated, so onBindViewHolder only sets
     * values on them.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_dealer_id, tv_dealer_names, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status_lbl, tv_status, tv_region, tv_branch, tv_state, tv_town, tv_distt;
        ImageView iv_eye;
        TextView tv_status_special_outlet;
        ImageView iv_eye_special_outlet;
        private final LinearLayout ll_status_special_outlet;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_dealer_id = itemView.findViewById(R.id.tv_dealer_id);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_sap_code = itemView.findViewById(R.id.tv_sap_code);
            tv_auto_code = itemView.findViewById(R.id.tv_auto_code);
            tv_chanel_name = itemView.findViewById(R.id.tv_chanel_name);
            tv_status_lbl = itemView.findViewById(R.id.tv_status_lbl);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_eye = itemView.findViewById(R.id.iv_eye);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_region = itemView.findViewById(R.id.tv_region);
            tv_distt = itemView.findViewById(R.id.tv_distt);
            ll_status_special_outlet = itemView.findViewById(R.id.ll_status_special_outlet);
            tv_status_special_outlet = itemView.findViewById(R.id.tv_status_special_outlet);
            iv_eye_special_outlet = itemView.findViewById(R.id.iv_eye_special_outlet);
        }
    }

    /**
     * Declared static because it uses nothing from the adapter instance.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }

}
