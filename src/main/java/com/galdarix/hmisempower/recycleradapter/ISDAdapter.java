/*
 * Shows ISD records from a JSONArray as item_isd rows, or as a single item_empty row when the
 * array is empty. getItemCount and getItemViewType decide which together: a non-empty array yields
 * VIEW_TYPE_DATA rows, an empty one yields one VIEW_TYPE_EMPTY row, and a null array yields no
 * rows. Data rows show dealer and ISD fields and colour the status text by its value. On tap they
 * send the row's ids and a pending or completed flag to one of two listener types, chosen at click
 * time from the stored user type. filter swaps in a new array and redraws every row.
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
import com.galdarix.hmisempower.database.UserPref;

import org.json.JSONArray;
import org.json.JSONException;

public class ISDAdapter extends RecyclerView.Adapter {
    /**
     * Only one of these two listeners is set, depending on which constructor ran. The click
     * handler picks between them by user type, not by which one is non-null.
     */
    ISDListener displayListener;
    SOCISDListener displaySocListener;
    JSONArray jSONArray;
    Context context;
    int size=0;
    /**
     * Read when each MyHolder is built, so setIsFromSocDashboard must be called before the
     * RecyclerView creates holders. Holders that already exist keep the status visibility they
     * were given.
     */
    boolean isFromSocDashboard=false;
    /**
     * Compared against holder.getItemViewType(). getItemViewType returns 0 for a null array, but
     * getItemCount is 0 then, so no row ever asks for that type.
     */
    int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;
    public ISDAdapter(Context context,ISDListener displayListener, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.displayListener = displayListener;
        this.context=context;
    }
    /**
     * Same as the other constructor but stores a SOCISDListener, leaving displayListener null.
     */
    public ISDAdapter(Context context,SOCISDListener displayListener, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.displaySocListener = displayListener;
        this.context=context;
    }

    public void setIsFromSocDashboard(boolean isFromSocDashboard){
        this.isFromSocDashboard = isFromSocDashboard;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_DATA gets the empty layout.
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_isd, parent, false);
            return new MyHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            try {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_dealer_name.setText(jSONArray.getJSONObject(position).getString("DealerName"));
                // The auto code gets a trailing " : " separator, so a code "A12" is shown as "A12
                // : ".
                myHolder.tv_auto_code.setText(jSONArray.getJSONObject(position).getString("AutoCode")+" : ");
                myHolder.tv_isd_name.setText(jSONArray.getJSONObject(position).getString("ISDName"));
                myHolder.tv_isd_user_name.setText(jSONArray.getJSONObject(position).getString("UserName"));
                myHolder.tv_isd_id.setText(jSONArray.getJSONObject(position).getString("User_Id"));
                // Rebuilt on every bind for recycled holders. It captures position and reads the
                // array again when tapped.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The user type comes from UserPref at tap time, not at bind time. SOC
                            // users get dealer id, user id, status and ISD name through
                            // displaySocListener. All other users get only user id and status
                            // through displayListener.
                            if ("SOC".equalsIgnoreCase(UserPref.getUserPref().getUserType())) {
                                // Only the text "false", in any letter case, maps to "pending".
                                // Every other value, including "Punching Pending", is reported as
                                // "completed".
                                if (jSONArray.getJSONObject(position).getString("IsActiveStatus").equalsIgnoreCase("false")) {
                                    displaySocListener.onItemClick(jSONArray.getJSONObject(position).getString("DealerId"), jSONArray.getJSONObject(position).getString("User_Id"), "pending", jSONArray.getJSONObject(position).getString("ISDName"));
                                } else {
                                    displaySocListener.onItemClick(jSONArray.getJSONObject(position).getString("DealerId"), jSONArray.getJSONObject(position).getString("User_Id"), "completed",jSONArray.getJSONObject(position).getString("ISDName"));
                                }
                            } else {
                                if (jSONArray.getJSONObject(position).getString("IsActiveStatus").equalsIgnoreCase("false")) {
                                    displayListener.onItemClick(jSONArray.getJSONObject(position).getString("User_Id"), "pending");
                                } else {
                                    displayListener.onItemClick(jSONArray.getJSONObject(position).getString("User_Id"), "completed");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                myHolder.tv_status.setText(jSONArray.getJSONObject(position).getString("IsActiveStatus"));
                // Hidden first because holders are recycled. Only the green branch below shows it
                // again, so a row never keeps the eye icon from an earlier bind.
                myHolder.iv_eye.setVisibility(View.GONE);
                // Status colour, matched ignoring case: "Punching Pending" is red, "Approval
                // Pending" is dark yellow, and anything else is green with the eye icon visible.
                if (jSONArray.getJSONObject(position).getString("IsActiveStatus").equalsIgnoreCase("Punching Pending")) {
                    myHolder.tv_status.setTextColor(Color.RED);
                } else if (jSONArray.getJSONObject(position).getString("IsActiveStatus").equalsIgnoreCase("Approval Pending")) {
                    myHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_dark_yellow));
                }else{
                    myHolder.tv_status.setTextColor(context.getResources().getColor(R.color.color_green));
                    myHolder.iv_eye.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            try {
                emptyHolder.tv_empty_text.setText(jSONArray.getJSONObject(0).getString("Status"));
            } catch (JSONException e) {
            }
        }
    }



    @Override
    public int getItemCount() {
          // One row per array element, or a single empty row for an empty array.
          return jSONArray == null ? 0 : Math.max(1, jSONArray.length());

    }

    /**
     * Returns VIEW_TYPE_EMPTY only for an empty array. Together with getItemCount, this makes the
     * lone empty row position 0.
     */
    public int getItemViewType(int position) {
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        } else
            return 0;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Several of these fields are never looked up and stay null. Only the ones assigned in the
         * constructor can be used in onBindViewHolder.
         */
        TextView  tv_dealer_id, tv_isd_id, tv_isd_user_name, tv_isd_name, tv_status, tv_dealer_name,
                tv_sap_code, tv_auto_code, tv_chanel_name,tv_state,tv_distt,tv_branch,tv_region,tv_town;
        ImageView iv_eye;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_dealer_id = itemView.findViewById(R.id.tv_dealer_id);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_sap_code = itemView.findViewById(R.id.tv_sap_code);
            tv_auto_code = itemView.findViewById(R.id.tv_auto_code);
            tv_chanel_name = itemView.findViewById(R.id.tv_chanel_name);
            tv_isd_id = itemView.findViewById(R.id.tv_isd_id);
            tv_isd_user_name = itemView.findViewById(R.id.tv_isd_user_name);
            tv_isd_name = itemView.findViewById(R.id.tv_isd_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_eye = itemView.findViewById(R.id.iv_eye);
            tv_region = itemView.findViewById(R.id.tv_region);
            tv_distt = itemView.findViewById(R.id.tv_distt);
            // Uses the adapter's flag as it stands when this holder is created. INVISIBLE keeps
            // the status text's space in the row, unlike GONE.
            if(isFromSocDashboard)
                tv_status.setVisibility(View.INVISIBLE);
            else
                tv_status.setVisibility(View.VISIBLE);

        }
    }

    public interface ISDListener {
        void onItemClick( String dealerId,String status);
    }
    public interface SOCISDListener {
        void onItemClick(String dealerId, String isdId,String status,String isdName );
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
    /**
     * Replaces the array with the one given; passing null makes getItemCount return 0.
     * notifyDataSetChanged then rebinds every row and recomputes view types.
     */
    public void filter(JSONArray jSONArray){
        this.jSONArray = jSONArray;
        notifyDataSetChanged();
    }
}
