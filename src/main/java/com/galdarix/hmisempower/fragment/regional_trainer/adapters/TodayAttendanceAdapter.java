/*
 * Fills one row per JSON element with today's attendance for an ISD, with a column header shown
 * only above the first row. Each row shows the capitalized ISD name, the dealer name, the
 * attendance type, and the in and out times. ISDName is required, while the other fields fall back
 * to blank text.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/** <docs>
 *
 *
 * Adapter that displays today's attendance of ISDs.
 *
 *
 * </docs>
 */

public class TodayAttendanceAdapter extends RecyclerView.Adapter<TodayAttendanceAdapter.MyHolder> {

    /**
     * Kept by reference and read on every bind; getItemCount uses its length.
     */
    JSONArray jsonArray;
    public TodayAttendanceAdapter(JSONArray jsonArray) {
        this.jsonArray=jsonArray;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_attendance, parent, false);
        return new MyHolder(view);
    }

    /**
     * Upper-cases the first letter of each ASCII letter run and lower-cases the rest, leaving
     * other characters as they are, so "EAST zone-2" becomes "East Zone-2".
     */
    private String capitalize(final String line) {
        StringBuffer resultString = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(line);
        while (matcher.find())
            matcher.appendReplacement(resultString, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        return matcher.appendTail(resultString).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {

            // Hidden on every other position because the header is part of each reused row view.
            if(position == 0) {
                holder.ll_header.setVisibility(View.VISIBLE);
            } else {
                holder.ll_header.setVisibility(View.GONE);
            }

            // getString throws when ISDName is missing, and the catch then skips the dealer, type
            // and time fields for this row.
            holder.tv_isd_name.setText(capitalize(jsonArray.getJSONObject(position).getString("ISDName")));

            // optString gives an empty string for a missing key, so an absent value shows as blank
            // instead of failing the bind.
            holder.tv_dealer_name.setText(jsonArray.getJSONObject(position).optString("DealerName"));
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
        TextView tv_isd_name,tv_dealer_name, tv_type, tv_time_in, tv_time_out;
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
