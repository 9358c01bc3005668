/*
 * Displays a fixed title, a fixed location label and a vertical list of rows, each showing three
 * fields from an in-memory JSON array. onCreateView parses a literal JSON string into a JSONArray
 * and hands it to Adaptercategory. The adapter binds one array element per row through ViewHolder,
 * which caches the row's three TextViews.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZeroselloutFragment extends Fragment {

    private RecyclerView RVListitems;
    private TextView title,stateName;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commitment_vs_billing_gap_alert, container, false);
        RVListitems = view.findViewById(R.id.RVListitems);
        title = view.findViewById(R.id.TittleDisc);
        stateName = view.findViewById(R.id.Statename);

        title.setText("Zero Sellout ISD for Today & Day -1");
        stateName.setText("Bengaluru");

        // If parsing fails, the stack trace is printed and neither a layout manager nor an adapter
        // is set, so the list stays empty.
        try {
            // Static sample data shown in the list
            String yourJsonArrayString = "[{\"delarName\":\"Ravi Kumar Sharma\", \"code\":\"654321\", \"mobileNumber\":\"+91 9000000001\"}, {\"delarName\":\"John Doe\", \"code\":\"123456\", \"mobileNumber\":\"+91 9876543210\"}]";

            // The array's length becomes the row count; the sample holds two objects.
            JSONArray jsonArray = new JSONArray(yourJsonArrayString);
            Adaptercategory adapter = new Adaptercategory(jsonArray);

            // Set up your RecyclerView and adapter
            RVListitems.setLayoutManager(new LinearLayoutManager(getContext()));
            RVListitems.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * RecyclerView adapter over a JSONArray that it keeps by reference; a row's position is used
     * directly as the array index.
     */
    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {

        private final JSONArray itemList;

        public Adaptercategory(JSONArray itemList) {
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zerosellout_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                JSONObject itemObject = itemList.getJSONObject(position);
                String delarName = itemObject.getString("delarName");
                String code = itemObject.getString("code");
                String mobileNumber = itemObject.getString("mobileNumber");

                holder.delarName.setText(delarName);
                holder.code.setText(code);
                holder.mobileNumber.setText(mobileNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemList.length();
        }

        /**
         * Looks up the three row TextViews once per inflated row, so binding needs no repeated
         * findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView delarName;
            private final TextView code;
            private final TextView mobileNumber;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                delarName = itemView.findViewById(R.id.tvdelarname);
                code = itemView.findViewById(R.id.tvcode);
                mobileNumber = itemView.findViewById(R.id.tvmobilenumber);
            }
        }
    }

}
