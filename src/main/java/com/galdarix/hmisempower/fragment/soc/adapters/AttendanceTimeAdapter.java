/*
 * Shows one attendance punch record per element of a JSONArray, filling date, attendance type,
 * time-in and time-out from each element's keys. optString returns an empty string for a missing
 * key, so a missing field shows blank text instead of failing the row. SocIsdAttendanceAdapter
 * builds one of these for each ISD from that ISD's nested "Attendance" array.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;

public class AttendanceTimeAdapter extends RecyclerView.Adapter<AttendanceTimeAdapter.MyHolder> {
    /**
     * Must be non-null, because getItemCount reads its length on every layout pass.
     */
    JSONArray jsonArray;

    public AttendanceTimeAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;

    }


    @NonNull
    @Override
    public AttendanceTimeAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soc_isd_attendance, parent, false);

        return new AttendanceTimeAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceTimeAdapter.MyHolder holder, int position) {

        try {
            // The header strip shows only above the first row. The else branch matters because
            // holders are recycled: a holder first bound at position 0 would otherwise keep its
            // header when it is reused for a later row.
            if (position == 0) {
                holder.ll_header.setVisibility(View.VISIBLE);
            } else {
                holder.ll_header.setVisibility(View.GONE);
            }
            // getJSONObject throws JSONException when the element at this position is not an
            // object. The catch below only logs it, so that row keeps whatever text the holder
            // held before.
            holder.tv_date.setText(jsonArray.getJSONObject(position).optString("PunchDate"));
            holder.tv_type.setText(jsonArray.getJSONObject(position).optString("AttendanceType"));
            holder.tv_time_in.setText(jsonArray.getJSONObject(position).optString("TimeIn"));
            holder.tv_time_out.setText(jsonArray.getJSONObject(position).optString("TimeOut"));

        } catch (JSONException e) {
            Log.d("MyApp", "onBindViewHolder: " + e);
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_header;
        TextView tv_date, tv_type, tv_time_in,tv_time_out;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            ll_header = itemView.findViewById(R.id.ll_header);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time_in = itemView.findViewById(R.id.tv_time_in);
            tv_time_out = itemView.findViewById(R.id.tv_time_out);
        }
    }
}
