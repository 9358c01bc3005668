/*
 * Shows one row per ISD from a JSON array, each row holding a capitalized name and a nested list
 * whose visibility flips on tap. On each tap the row also attaches a new AttendanceTimeAdapter
 * built from that ISD's "Attendance" array. If that key is missing or is not an array, the adapter
 * gets an empty array instead. Whether a row is expanded is kept only in the nested view's
 * visibility, not in the data.
 */
package com.galdarix.hmisempower.fragment.regional_trainer.adapters;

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

public class RTIsdAttendanceAdapter extends RecyclerView.Adapter<RTIsdAttendanceAdapter.MyHolder> {
    /** <docs>
     *
     *
     * Lists ISD names; tapping a name toggles that ISD's attendance history.
     *
     *
     * </docs>
     */

    JSONArray jsonArray;

    public RTIsdAttendanceAdapter(JSONArray jsonArray) {
        this.jsonArray=jsonArray;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_soc_isd_name, parent, false);
        return new MyHolder(view);
    }

    /** <docs>
     *Capitalizes the first letter of each word and lower-cases the rest.
     *
     * </docs>
     */

    private String capitalize(final String line) {
        StringBuffer resultString = new StringBuffer();
        // With CASE_INSENSITIVE, [a-z] matches ASCII letters of either case, so each maximal run
        // of letters is one match. For example, "nORTH-east zone 2" becomes "North-East Zone 2",
        // and hyphens, spaces and digits are copied through unchanged.
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(line);
        // The replacement text holds only letters, so it never contains the $ or \ that
        // appendReplacement would read as a group reference or an escape.
        while (matcher.find())
            matcher.appendReplacement(resultString, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        return matcher.appendTail(resultString).toString();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        try {
            // A non-recyclable holder keeps each row's toggled visibility and nested adapter from
            // being handed to another position while the list scrolls.
            holder.setIsRecyclable(false);
            // getString throws if ISDName is missing, and the catch then skips setting the click
            // listener for that row.
            holder.tv_isd_name.setText(capitalize(jsonArray.getJSONObject(position).getString("ISDName")));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(holder.rv_isd_attendance.getVisibility() == View.GONE) {
                            holder.rv_isd_attendance.setVisibility(View.VISIBLE);
                        } else {
                            holder.rv_isd_attendance.setVisibility(View.GONE);
                        }
                        // The nested adapter is rebuilt on every tap, on collapse as well as
                        // expand, so the nested rows match the outer array as it is at the moment
                        // of the tap.
                        JSONArray attendance = jsonArray.getJSONObject(position).optJSONArray("Attendance");
                        holder.rv_isd_attendance.setAdapter(new AttendanceTimeAdapter(attendance != null ? attendance : new JSONArray()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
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
        TextView tv_isd_name;
        RecyclerView rv_isd_attendance;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            rv_isd_attendance = itemView.findViewById(R.id.rv_isd_attendance);
            tv_isd_name = itemView.findViewById(R.id.tv_isd_name);
        }
    }
}
