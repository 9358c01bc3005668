/*
 * Lists test results from a JSONArray, one row per object showing the capitalized ISDName, the
 * TestStatus and the UserType, with a header strip shown only above the first row. A Pending
 * status is drawn red and any other status green. When a row's fields cannot be read, the row
 * falls back to the first object's Status text, so a status-only response still shows its message.
 */
package com.galdarix.hmisempower.fragment.soc.adapters;

import android.annotation.SuppressLint;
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
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_status, parent, false);
        return new MyHolder(view);
    }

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
    public void onBindViewHolder(@NonNull TestStatusAdapter.MyHolder holder, int position) {
        try {
            // Recycled holders can come back at any position, so the header is set both ways
            // rather than only shown on row 0.
            if (position == 0) {
                holder.ll_header.setVisibility(View.VISIBLE);
            } else {
                holder.ll_header.setVisibility(View.GONE);
            }
            // getString throws if ISDName is absent, which sends control to the catch block; the
            // other fields use optString, which gives an empty string for a missing key.
            holder.tv_isd_name.setText(capitalize(jsonArray.getJSONObject(position).getString("ISDName")));
            holder.tv_test_status.setText(jsonArray.getJSONObject(position).optString("TestStatus"));
            holder.tv_test_type.setText(jsonArray.getJSONObject(position).optString("UserType"));
            // The comparison ignores case, so PENDING and pending are both drawn red.
            if (jsonArray.getJSONObject(position).optString("TestStatus").equalsIgnoreCase("Pending")) {
                holder.tv_test_status.setTextColor(Color.RED);
            } else {
                holder.tv_test_status.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.color_green));
            }
        } catch (JSONException e) {
            try {
                // For [{"Status":"No records"}], the missing ISDName lands here and the status
                // column shows No records.
                if (jsonArray.getJSONObject(0).has("Status")) {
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

        TextView tv_isd_name, tv_test_status, tv_test_type;
        LinearLayout ll_header, ll_main;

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
