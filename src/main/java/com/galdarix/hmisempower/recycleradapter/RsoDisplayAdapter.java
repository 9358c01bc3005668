/*
 * Renders a JSONArray of dealer records into item_display rows, re-reading each field from the
 * array by position on every bind. Each row shows dealer identity, location, per-category values
 * and a display punch status. Tapping a row passes the dealer id, coordinates and three flags to
 * the DisplayListener. getItemViewType picks the empty layout only when the array has no elements,
 * and the empty holder shows the first element's Status text.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.annotation.SuppressLint;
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

/**
 * Shows dealers from a JSONArray in item_display rows. The from value switches on the Special
 * Outlets status panel.
 */
public class RsoDisplayAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, never copied, so the row count follows the caller's array.
     */
    JSONArray jSONArray;
    DisplayListener displayListener;

    public interface DisplayListener {

        void onItemClick(String dealerId, String latitude, String longitude, boolean isDisplaySrNoPermission, boolean isManual, boolean isScan);
    }

    /**
     * getItemViewType returns these codes, and both onCreateViewHolder and onBindViewHolder check
     * them. The 0 returned for a null array matches neither code, so it gets the empty layout.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    private final String from;
    /**
     * Resolved once here so binding does not look up the green color per row; red uses the
     * platform Color constant.
     */
    private final int colorGreen;

    public RsoDisplayAdapter(Context context, DisplayListener displayListener, JSONArray jSONArray, String from) {
        this.jSONArray = jSONArray;
        this.displayListener = displayListener;
        this.from = from;
        this.colorGreen = context.getResources().getColor(R.color.color_green);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEW_TYPE_DATA gets item_display; every other type, including 0, inflates
        // item_empty.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_display, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                final MyHolder myHolder = (MyHolder) holder;
                // Data holders are kept out of the reuse pool. The Completed branches below only
                // ever make the eye icons visible and nothing here hides them again, so a reused
                // holder would carry them into a Pending row.
                myHolder.setIsRecyclable(false);
                // getString throws JSONException for a missing key, and the catch at the end then
                // stops binding. Fields after the missing one keep their inflated values, and the
                // click listener may not be set.
                myHolder.tv_dealer_id.setText(jSONArray.getJSONObject(position).getString("DealerId"));
                myHolder.tv_dealer_name.setText(jSONArray.getJSONObject(position).getString("DealerName"));
                myHolder.tv_sap_code.setText(jSONArray.getJSONObject(position).getString("SAPCode"));
                myHolder.tv_auto_code.setText(jSONArray.getJSONObject(position).getString("AutoCode"));
                myHolder.tv_chanel_name.setText(jSONArray.getJSONObject(position).getString("ChannelPartnerName"));
                // Region and branch are joined with "/ " (slash and space), while state, district
                // and town below use a bare "/".
                myHolder.tv_region.setText(jSONArray.getJSONObject(position).getString("RegionName") + "/ " + jSONArray.getJSONObject(position).getString("BranchName"));
                myHolder.tv_distt.setText(jSONArray.getJSONObject(position).getString("StateName") + "/" + jSONArray.getJSONObject(position).getString("DistrictName") + "/" + jSONArray.getJSONObject(position).getString("TownName"));
                myHolder.tvLastDisplayPunch.setText(jSONArray.getJSONObject(position).getString("LastDisplayPunch"));
                myHolder.tvAC.setText(jSONArray.getJSONObject(position).getString("AC"));
                myHolder.tvREF.setText(jSONArray.getJSONObject(position).getString("REF"));
                myHolder.tvCE.setText(jSONArray.getJSONObject(position).getString("CE"));
                myHolder.tvWM.setText(jSONArray.getJSONObject(position).getString("WM"));
                myHolder.tvDF.setText(jSONArray.getJSONObject(position).getString("DF"));
                myHolder.tvWH.setText(jSONArray.getJSONObject(position).getString("WH"));
                myHolder.tvMWO.setText(jSONArray.getJSONObject(position).getString("MWO"));
                myHolder.tvKA.setText(jSONArray.getJSONObject(position).getString("KA"));

                // optString returns an empty string instead of throwing when coordinates are
                // absent, so a row without them still binds.
                myHolder.latitude = jSONArray.getJSONObject(position).optString("Latitude");
                myHolder.longitude = jSONArray.getJSONObject(position).optString("Longitude");

                // Every row calls back, Special Outlets rows too: their list opens the special
                // outlet grid from the callback.
                    myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Values are re-read from the array at tap time. optBoolean yields
                                // false for a missing flag, so a record without IsScan reports
                                // isScan as false.
                                displayListener.onItemClick(jSONArray.getJSONObject(position).getString("DealerId"),
                                        jSONArray.getJSONObject(position).optString("Latitude"),
                                        jSONArray.getJSONObject(position).optString("Longitude"),
                                        jSONArray.getJSONObject(position).optBoolean("IsDisplaySrNoPermission"),
                                        jSONArray.getJSONObject(position).optBoolean("IsMannual"),
                                        jSONArray.getJSONObject(position).optBoolean("IsScan"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                // Only the text "false", in any case, counts as pending. A missing
                // DisplayPunchStatus gives "" from optString and so shows Completed.
                if (jSONArray.getJSONObject(position).optString("DisplayPunchStatus").equalsIgnoreCase("false")) {
                    myHolder.tv_status.setText("Pending");
                    myHolder.tv_status.setTextColor(Color.RED);
                } else {
                    myHolder.tv_status.setText("Completed");
                    myHolder.tv_status.setTextColor(colorGreen);
                    myHolder.iv_eye.setVisibility(View.VISIBLE);
                }

                // from is compared with equals, so it must be non-null and the match is
                // case-sensitive.
                if (from.equals("Special Outlets")) {
                    myHolder.tv_status_lbl.setText("Display");
                    myHolder.ll_status_special_outlet.setVisibility(View.VISIBLE);

                    // Same rule as the display status: anything but "false" (ignoring case),
                    // including a missing key, shows Completed.
                    if (jSONArray.getJSONObject(position).optString("SpecialOutletStatus").equalsIgnoreCase("false")) {
                        myHolder.tv_status_special_outlet.setText("Pending");
                        myHolder.tv_status_special_outlet.setTextColor(Color.RED);
                    } else {
                        myHolder.tv_status_special_outlet.setText("Completed");
                        myHolder.tv_status_special_outlet.setTextColor(colorGreen);
                        myHolder.iv_eye_special_outlet.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Hidden explicitly for every other from value, so the panel appears only on
                    // the Special Outlets list.
                    myHolder.ll_status_special_outlet.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        } else {
            // Shows the Status string of the array's first element. A JSONException from a missing
            // element or key is caught and leaves the inflated text.
            final EmptyHolder myHolder = (EmptyHolder) holder;
            try {
                myHolder.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // A null array returns 0, which onCreateViewHolder treats as the empty type.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return 0;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status_lbl, tv_status, tv_state, tv_town, tv_branch, tv_region, tv_distt, tv_status_special_outlet, tvLastDisplayPunch, tvREF, tvAC, tvCE, tvWM, tvDF, tvWH, tvMWO, tvKA;
        ImageView iv_eye, iv_eye_special_outlet;
        private final LinearLayout ll_status_special_outlet;
        private String latitude, longitude;
        TextView tv_dealer_names;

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
            tv_distt  = itemView.findViewById(R.id.tv_distt);
            ll_status_special_outlet = itemView.findViewById(R.id.ll_status_special_outlet);
            tv_status_special_outlet = itemView.findViewById(R.id.tv_status_special_outlet);
            iv_eye_special_outlet = itemView.findViewById(R.id.iv_eye_special_outlet);
            tvLastDisplayPunch = itemView.findViewById(R.id.tvLastDisplayPunch);
            tvREF = itemView.findViewById(R.id.tvREF);
            tvAC = itemView.findViewById(R.id.tvAC);
            tvCE = itemView.findViewById(R.id.tvCE);
            tvWM = itemView.findViewById(R.id.tvWM);
            tvDF = itemView.findViewById(R.id.tvDF);
            tvWH = itemView.findViewById(R.id.tvWH);
            tvMWO = itemView.findViewById(R.id.tvMWO);
            tvKA = itemView.findViewById(R.id.tvKA);


        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
