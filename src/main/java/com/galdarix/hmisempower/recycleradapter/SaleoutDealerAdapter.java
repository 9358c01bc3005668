/*
 * Shows a list of dealers from a JSON array in a RecyclerView, choosing for the whole list between
 * dealer rows and a single status row. getItemViewType looks only at the array length,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder reads each
 * field by key from the element at the row's position. Tapping a dealer row hands that element,
 * serialized as a JSON string, to the DisplayListener given to the constructor.
 */
package com.galdarix.hmisempower.recycleradapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class SaleoutDealerAdapter extends RecyclerView.Adapter {
    JSONArray jSONArray;
    DisplayListener displayListener;
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    /**
     * Resolved once from the context's resources, so every bind reuses the same green for
     * completed rows.
     */
    private final int colorGreen;

    public SaleoutDealerAdapter(Context context, DisplayListener displayListener, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.displayListener = displayListener;
        colorGreen = context.getResources().getColor(R.color.color_green);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;
        // Any type other than VIEW_TYPE_DATA, including 0, gets the item_empty layout and an
        // EmptyHolder.
        if (viewType == VIEW_TYPE_DATA) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer, parent, false);
            return new MyHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder.getItemViewType() == VIEW_TYPE_DATA) {
            // Each key is read with getString, which throws when the key is missing. The catch
            // below then ends the bind, so views set after the failing key keep whatever the
            // recycled row last showed.
            try {
                ((MyHolder) viewholder).tv_dealer_id.setText(jSONArray.getJSONObject(position).getString("DealerId"));
                ((MyHolder) viewholder).tv_dealer_name.setText(jSONArray.getJSONObject(position).getString("DealerName"));
                ((MyHolder) viewholder).tv_sap_code.setText(jSONArray.getJSONObject(position).getString("SAPCode") + " : ");
                ((MyHolder) viewholder).tv_auto_code.setText(jSONArray.getJSONObject(position).getString("AutoCode") + " : ");
                ((MyHolder) viewholder).tv_chanel_name.setText(jSONArray.getJSONObject(position).getString("ChannelPartnerName"));
                ((MyHolder) viewholder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // position is the value captured when this row was bound. The listener
                            // receives the whole dealer object as a JSON string, not just its id.
                            displayListener.onItemClick(jSONArray.getJSONObject(position).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Only a SalePunchStatus of "false", in any case, counts as pending. Any other
                // value, such as "true", shows Completed in green with the eye icon. Both branches
                // set the text, color and visibility, so a recycled row never keeps the previous
                // dealer's state.
                if (jSONArray.getJSONObject(position).getString("SalePunchStatus").equalsIgnoreCase("false")) {
                    ((MyHolder) viewholder).tv_status.setText("Pending");
                    ((MyHolder) viewholder).tv_status.setTextColor(Color.RED);
                    ((MyHolder) viewholder).iv_eye.setVisibility(View.GONE);
                } else {
                    ((MyHolder) viewholder).tv_status.setText("Completed");
                    ((MyHolder) viewholder).tv_status.setTextColor(colorGreen);
                    ((MyHolder) viewholder).iv_eye.setVisibility(View.VISIBLE);
                }
                ((MyHolder) viewholder).tv_region.setText(jSONArray.getJSONObject(position).getString("RegionName")
                        + "/ " + jSONArray.getJSONObject(position).getString("BranchName"));

                ((MyHolder) viewholder).tv_distt.setText(jSONArray.getJSONObject(position).getString("StateName") + "/"
                        + jSONArray.getJSONObject(position).getString("DistrictName") + "/"
                        + jSONArray.getJSONObject(position).getString("TownName"));
            } catch (Exception e) {

            }
        } else {
            // This branch runs only when the array has exactly one element, so the message is read
            // from element 0. A missing Status key leaves the text as it was inflated.
            try {
                ((EmptyHolder) viewholder).tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the array length. For example, 0 shows nothing, 1 shows one status row,
        // and 3 shows three dealer rows.
        return jSONArray.length();
    }

    public interface DisplayListener {
        /**
         * Called with the JSONObject.toString() of the tapped dealer.
         */
        void onItemClick(String getString);
    }

    @Override
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            // A single element carries only the status message
            if (jSONArray.length() == 1) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else {
            // Zero matches neither constant, so onCreateViewHolder falls to its else branch and
            // builds an EmptyHolder.
            return 0;
        }
    }

    /**
     * Holds the item_dealer views, looked up once per inflated row. onBindViewHolder writes
     * exactly the nine views found here.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_dealer_id, tv_dealer_name, tv_status, tv_sap_code, tv_auto_code, tv_chanel_name, tv_dealer_names, tv_state, tv_town, tv_distt, tv_branch, tv_region;
        ImageView iv_eye;

        public MyHolder(View itemView) {
            super(itemView);
            tv_dealer_id = itemView.findViewById(R.id.tv_dealer_id);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_sap_code = itemView.findViewById(R.id.tv_sap_code);
            tv_auto_code = itemView.findViewById(R.id.tv_auto_code);
            tv_chanel_name = itemView.findViewById(R.id.tv_chanel_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_eye = itemView.findViewById(R.id.iv_eye);
            tv_region = itemView.findViewById(R.id.tv_region);
            tv_distt = itemView.findViewById(R.id.tv_distt);

        }
    }

    /**
     * Holds the single text view of item_empty that shows the Status message.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
