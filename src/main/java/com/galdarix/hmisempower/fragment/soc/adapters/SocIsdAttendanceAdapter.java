/*
 * Lists ISDs by capitalized name, one row each. Tapping a row toggles a nested RecyclerView that
 * shows that ISD's "Attendance" array through a fresh AttendanceTimeAdapter. Holders are marked
 * non-recyclable so each row's expanded or collapsed state stays with it.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class SocIsdAttendanceAdapter extends RecyclerView.Adapter<SocIsdAttendanceAdapter.MyHolder> {
    JSONArray jsonArray;

    public SocIsdAttendanceAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;

    }


    @NonNull
    @Override
    public SocIsdAttendanceAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soc_isd_name, parent, false);

        return new SocIsdAttendanceAdapter.MyHolder(view);
    }

    /**
     * Rewrites each run of ASCII letters with its first letter upper-case and the rest lower-case,
     * leaving other characters as they are. For example, "aBC dEF-gh2x" becomes "Abc Def-Gh2X".
     * Replacements contain only letters, so appendReplacement's special handling of '$' and '\'
     * never applies.
     */
    private String capitalize(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            matcher.appendReplacement(stringBuffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(stringBuffer).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull SocIsdAttendanceAdapter.MyHolder holder, int position) {

        try {
            // Without this, a holder reused for another row would bring along the previous row's
            // nested list visibility and adapter. The cost is that no holders are reused while
            // scrolling.
            holder.setIsRecyclable(false);
            holder.tv_isd_name.setText(capitalize(jsonArray.getJSONObject(position).getString("ISDName")));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Visibility toggles first, and then a new nested adapter is set on every
                        // tap, even when collapsing, so the list always reflects the element's
                        // current data.
                        if (holder.rv_isd_attendance.getVisibility() == View.GONE) {
                            holder.rv_isd_attendance.setVisibility(View.VISIBLE);
                        } else {
                            holder.rv_isd_attendance.setVisibility(View.GONE);
                        }
                        // optJSONArray gives null when the key is missing or is not an array. The
                        // empty-array substitute makes the nested adapter's count 0 instead of
                        // failing.
                        JSONArray attendance = jsonArray.getJSONObject(position).optJSONArray("Attendance");
                        holder.rv_isd_attendance.setAdapter(new AttendanceTimeAdapter(attendance != null ? attendance : new JSONArray()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (JSONException e) {
            Log.d("MyApp", "onBindViewHolder: " + e);
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The array must be non-null, because its length is read here.
        return jsonArray.length();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_isd_attendance;
        TextView tv_isd_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rv_isd_attendance = itemView.findViewById(R.id.rv_isd_attendance);
            tv_isd_name = itemView.findViewById(R.id.tv_isd_name);
        }
    }

}
