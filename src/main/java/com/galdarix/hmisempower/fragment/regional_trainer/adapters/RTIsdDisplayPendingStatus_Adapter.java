/*
 * Lists pending display entries from a JSON array, one row per element. Each row shows three "left
 * : right" pairs: region and branch, SAP code and channel partner, and user name and full name.
 * Two view types are declared: the empty layout with its message view for an array of length zero,
 * and the data layout otherwise. onCreateViewHolder and onBindViewHolder both branch on that type,
 * and only data rows get filled.
 */
package com.galdarix.hmisempower.fragment.regional_trainer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class RTIsdDisplayPendingStatus_Adapter extends RecyclerView.Adapter {

    /**
     * The two codes only need to differ. onCreateViewHolder checks for VIEW_TYPE_DATA, so any
     * other type value inflates the empty layout.
     */
    int VIEW_TYPE_EMPTY=1;
    int VIEW_TYPE_DATA=2;
    JSONArray jSONArray;
    Context context;

    public RTIsdDisplayPendingStatus_Adapter( Context context,JSONArray jSONArray) {
        this.jSONArray=jSONArray;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isd_display_pending_status, parent, false);
            return new MyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty holders need no binding, because their text comes from the item_empty layout.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {

            MyHolder myHolder = (MyHolder) holder;
            try {
                // Each line joins two getString results; for example, RegionName "North" with
                // BranchName "B1" shows "North : B1". A missing key throws and leaves this line
                // and the following lines unset.
                myHolder.tv_region_name.setText(jSONArray.getJSONObject(position).getString("RegionName")+" : "+jSONArray.getJSONObject(position).getString("BranchName"));
                myHolder.tv_cp_name.setText(jSONArray.getJSONObject(position).getString("SAPCode")+" : "+jSONArray.getJSONObject(position).getString("ChannelPartnerName"));
                myHolder.tv_user_full_name.setText(jSONArray.getJSONObject(position).getString("UserName")+" : "+jSONArray.getJSONObject(position).getString("FullName"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        return jSONArray.length();
    }


    @Override
    public int getItemViewType(int position) {

       // A null array falls through to the data type.
       if (jSONArray != null) {
           if (jSONArray.length() == 0) {
               return VIEW_TYPE_EMPTY;
           } else {
               return VIEW_TYPE_DATA;
           }
       }

       return VIEW_TYPE_DATA;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_region_name,tv_cp_name, tv_user_full_name;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_region_name = itemView.findViewById(R.id.tv_region_name);
            tv_cp_name = itemView.findViewById(R.id.tv_cp_name);
            tv_user_full_name = itemView.findViewById(R.id.tv_user_full_name);

        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_text;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
        }
    }
}
