/*
 * Lists attendance entries from a JSONArray, one row per object showing the capitalized ISDName,
 * DealerName, AttendanceType, TimeIn and TimeOut, with the header strip visible only on the first
 * row. The row count is the array length, and each bind reads its own object by position.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class TodayAttendanceAdapter extends RecyclerView.Adapter<TodayAttendanceAdapter.MyHolder> {

    JSONArray jsonArray;

    public TodayAttendanceAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_attendance, parent, false);
        return new MyHolder(view);
    }
    /**
     * Turns each run of letters into one word with an upper-case first letter and a lower-case
     * rest, leaving digits, spaces and punctuation as they were; for example, "NORTH zone" gives
     * "North Zone".
     */
    private String capitalize(String str) {
        StringBuffer sb = new StringBuffer();
/* ([a-z])([a-z]*) */
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            m.appendReplacement(sb, m.group(1).toUpperCase()
                    + m.group(2).toLowerCase());
        }
        return m.appendTail(sb).toString();
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull TodayAttendanceAdapter.MyHolder holder, int position) {
        try {
            // This is set on every bind because holders are reused; without the GONE branch, a
            // recycled first-row holder would keep its header.
            if (position==0){
                holder.ll_header.setVisibility(View.VISIBLE);
            }
            else {
                holder.ll_header.setVisibility(View.GONE);
            }
            // Only ISDName is read with getString, so if it is absent this throws, the remaining
            // fields are skipped, and the error is only logged; the optString reads give an empty
            // string for a missing key.
            holder.tv_isd_name.setText(capitalize(jsonArray.getJSONObject(position).getString("ISDName")));
            holder.tv_dealer_name.setText(jsonArray.getJSONObject(position).optString("DealerName"));
            holder.tv_type.setText(jsonArray.getJSONObject(position).optString("AttendanceType"));
            holder.tv_time_in.setText(jsonArray.getJSONObject(position).optString("TimeIn"));
            holder.tv_time_out.setText(jsonArray.getJSONObject(position).optString("TimeOut"));
        } catch (JSONException e) {
            Log.d("MyApp", "onBindViewHolder: "+e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty array shows no rows and no header.
        return jsonArray.length();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_isd_name, tv_dealer_name, tv_type, tv_time_in, tv_time_out;
        LinearLayout ll_header;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_isd_name = itemView.findViewById(R.id.tv_isd_name);
            tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time_in = itemView.findViewById(R.id.tv_time_in);
            tv_time_out = itemView.findViewById(R.id.tv_time_out);
            ll_header = itemView.findViewById(R.id.ll_header);
        }
    }
}
