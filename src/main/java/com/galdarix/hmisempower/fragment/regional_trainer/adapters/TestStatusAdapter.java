/*
 * Lists quiz test status per ISD from a JSON array: a column header above the first row, then a
 * capitalized ISD name, the status and the user type. The status text is red when it reads
 * "Pending" in any letter case and green otherwise. When a row has no ISDName, the bind falls back
 * to showing the first element's "Status" value. A one-element array that carries only a status
 * message therefore still shows that message.
 */
package com.galdarix.hmisempower.fragment.regional_trainer.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class TestStatusAdapter extends RecyclerView.Adapter<TestStatusAdapter.MyHolder> {

    JSONArray jsonArray;
    public TestStatusAdapter(JSONArray jsonArray) {
        this.jsonArray=jsonArray;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_status, parent, false);
        return new MyHolder(view);
    }


    /**
     * Same word capitalization as the other ISD adapters: each run of ASCII letters gets an
     * upper-case first letter and a lower-case rest, so "aBc dEF" becomes "Abc Def".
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
            // The header belongs to each row view, so it is hidden again on every other position
            // to keep recycled views from repeating it.
            if(position == 0) {
                holder.ll_header.setVisibility(View.VISIBLE);
            } else {
                holder.ll_header.setVisibility(View.GONE);
            }
            holder.tv_isd_name.setText(capitalize(jsonArray.getJSONObject(position).getString("ISDName")));

            holder.tv_test_status.setText(jsonArray.getJSONObject(position).optString("TestStatus"));
            holder.tv_test_type.setText(jsonArray.getJSONObject(position).optString("UserType"));


            // equalsIgnoreCase makes "PENDING" and "pending" red as well. Any other status,
            // including an empty one from a missing key, is green.
            if(jsonArray.getJSONObject(position).optString("TestStatus").equalsIgnoreCase("Pending")) {
                holder.tv_test_status.setTextColor(Color.RED);
            } else {
                // The adapter holds no Context, so the green colour is read through the
                // application instance.
                holder.tv_test_status.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_green));
            }

        } catch (JSONException e) {
            // Reached when getString finds no ISDName. Header visibility is already set, but the
            // status, type and colour steps are skipped. Element 0's Status, if it has one, is
            // shown instead, even when the failing row is not the first.
            try {
                if(jsonArray.getJSONObject(0).has("Status")) {
                    holder.tv_test_status.setText(jsonArray.getJSONObject(0).optString("Status"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_isd_name,tv_test_status,tv_test_type;
        LinearLayout ll_header,ll_main;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_isd_name = itemView.findViewById(R.id.tv_isd_name);
            tv_test_status = itemView.findViewById(R.id.tv_test_status);
            ll_header = itemView.findViewById(R.id.ll_header);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_test_type = itemView.findViewById(R.id.tv_test_type);
        }
    }
}
