/*
 * Lists pending display records from a JSONArray. Each row shows three "left : right" lines:
 * region and branch, SAP code and channel partner name, and user name and full name. When the
 * array is empty, getItemViewType selects the empty layout. The empty holder's text is never set
 * here, and rows have no click handling.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.annotation.SuppressLint;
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

public class SOCIsdDisplayPendingStatus_Adapter extends RecyclerView.Adapter {
    Context context;
    JSONArray jSONArray;
    /**
     * View-type ids. Any type other than VIEW_TYPE_DATA inflates the empty layout.
     */
    int    VIEW_TYPE_EMPTY = 1, VIEW_TYPE_DATA = 2;

    public SOCIsdDisplayPendingStatus_Adapter(Context context, JSONArray jSONArray) {
        this.jSONArray = jSONArray;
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
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            MyHolder myHolder = (MyHolder) holder;
            try {
                // getString throws JSONException on a missing key, which stops the remaining
                // setText calls for this row. For example, if "SAPCode" is missing, the region
                // line updates but the partner and user lines keep the holder's earlier text.
                myHolder.tv_region_name.setText(jSONArray.getJSONObject(position).getString("RegionName") + " : " + jSONArray.getJSONObject(position).getString("BranchName"));
                myHolder.tv_cp_name.setText(jSONArray.getJSONObject(position).getString("SAPCode") + " : " + jSONArray.getJSONObject(position).getString("ChannelPartnerName"));
                myHolder.tv_user_full_name.setText(jSONArray.getJSONObject(position).getString("UserName") + " : " + jSONArray.getJSONObject(position).getString("FullName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, because its length is read here.
        return jSONArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // A null array falls through to VIEW_TYPE_DATA.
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
        TextView tv_region_name, tv_cp_name, tv_user_full_name;
        @SuppressLint("NewApi")
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_region_name = itemView.findViewById(R.id.tv_region_name);
            tv_cp_name = itemView.findViewById(R.id.tv_cp_name);
            tv_user_full_name = itemView.findViewById(R.id.tv_user_full_name);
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
