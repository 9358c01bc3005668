/*
 * Binds a JSON array of attendance records to a list, one row per array element, with a column
 * header shown only above the first row. The constructor keeps a reference to the array and does
 * not copy it, and each bind reads from it, so later changes to the array appear on the next
 * rebind. RTIsdAttendanceAdapter builds one of these for each ISD from that ISD's "Attendance"
 * array.
 */
package com.galdarix.hmisempower.fragment.regional_trainer.adapters;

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

    JSONArray jsonArray;

    public AttendanceTimeAdapter( JSONArray jsonArray) {
        this.jsonArray=jsonArray;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soc_isd_attendance, parent, false);
        return new MyHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {

            // The header is part of every row layout, so it has to be hidden on every other
            // position; otherwise a recycled first-row view would carry its header into the middle
            // of the list.
            if(position == 0) {
                holder.ll_header.setVisibility(View.VISIBLE);
            } else {
                holder.ll_header.setVisibility(View.GONE);
            }
            // optString returns an empty string for a missing key, so an absent field leaves its
            // column blank. Only an element that is not a JSON object throws, and that skips all
            // four fields of the row.
            holder.tv_date.setText(jsonArray.getJSONObject(position).optString("PunchDate"));
            holder.tv_type.setText(jsonArray.getJSONObject(position).optString("AttendanceType"));
            holder.tv_time_in.setText(jsonArray.getJSONObject(position).optString("TimeIn"));
            holder.tv_time_out.setText(jsonArray.getJSONObject(position).optString("TimeOut"));
        } catch (JSONException e) {
            Log.d("MyApp","onBindViewHolder: "+e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_header;
        TextView tv_date, tv_type, tv_time_in, tv_time_out;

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
