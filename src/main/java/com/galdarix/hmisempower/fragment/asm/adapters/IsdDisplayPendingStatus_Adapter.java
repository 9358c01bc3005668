/*
 * Shows a JSONArray of pending-status entries in a RecyclerView, one row per entry. Each row is
 * built from three pairs of string fields joined as "first : second". getItemViewType picks the
 * data or empty type from the array length, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only data holders from the entry at the bound position.
 */
package com.galdarix.hmisempower.fragment.asm.adapters;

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

public class IsdDisplayPendingStatus_Adapter extends RecyclerView.Adapter{
    JSONArray jSONArray;
    Context context;
 /**
  * View type codes. They only need to differ, and getItemViewType and onCreateViewHolder must
  * agree on them.
  */
 int VIEW_TYPE_EMPTY = 1;
    int VIEW_TYPE_DATA = 2;

    public IsdDisplayPendingStatus_Adapter(Context context,JSONArray jSONArray) {
        this.jSONArray = jSONArray;
        this.context=context;

    }


    public static class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tv_empty_text;
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty_text=itemView.findViewById(R.id.tv_empty_text);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_region_name,tv_cp_name,tv_user_full_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_region_name = itemView.findViewById(R.id.tv_region_name);
            tv_cp_name = itemView.findViewById(R.id.tv_cp_name);
            tv_user_full_name = itemView.findViewById(R.id.tv_user_full_name);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Returns the empty type only for a non-null, zero-length array. A null array still
        // reports the data type.
        if (jSONArray != null) {
            if (jSONArray.length() == 0) {
                return VIEW_TYPE_EMPTY;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
        return VIEW_TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_isd_display_pending_status, parent, false);
            return new MyHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty holders are left as inflated; only data holders are written.
        if (holder.getItemViewType() == VIEW_TYPE_DATA) {
            IsdDisplayPendingStatus_Adapter.MyHolder myHolder=(IsdDisplayPendingStatus_Adapter.MyHolder)holder;
            try {
                // Each line joins two keys with " : ", so RegionName "North" and BranchName
                // "Central" give "North : Central". A missing key throws JSONException, which is
                // caught below, and any later lines stay unwritten.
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
        // One row per array entry. The array must be non-null here.
        return jSONArray.length();
    }
}
