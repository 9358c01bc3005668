/*
 * Fragment that shows a fixed title and place name above a list built from a hard-coded JSON array
 * of two key/count items. onCreateView parses the array and hands it to Adaptercategory. The
 * adapter inflates one cell per item and writes only that item's count into one text view of the
 * cell; the other views it finds keep whatever the layout defines. If parsing fails, the exception
 * is only printed and the list gets no adapter.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketingOperations extends Fragment {

    private TextView title, stateName;
    private RecyclerView recyclerView;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.commitment_vs_billing_gap_alert, container, false);

        title = view.findViewById(R.id.TittleDisc);
        stateName = view.findViewById(R.id.Statename);
        recyclerView = view.findViewById(R.id.RVListitems);

        title.setText("Performance Alert");
        stateName.setText("Bengaluru");

        // This literal is well-formed, so with it the catch branch is not taken.
        try {
            JSONArray jsonArray = new JSONArray("[{\"key\":\"Challenge Target\", \"count\":5564},{\"key\":\"Challenge collection\", \"count\":5567} ]");
            Adaptercategory adapter = new Adaptercategory(jsonArray);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    public class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {

        /**
         * Kept as given; items are read by index only when a row is bound.
         */
        private final JSONArray itemList;

        public Adaptercategory(JSONArray itemList) {
            this.itemList = itemList;
        }

        @NotNull
        @Override
        public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.commitment_vs_billing_cell, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NotNull ViewHolder holder, int position) {

            try {

                // The fields are read in order, so a missing key, a missing count or a count that
                // is not an integer throws before the text is set. The exception is printed and
                // the cell stays unbound; for the first item the text becomes 5564.
                JSONObject item = itemList.getJSONObject(position);
                String key = item.getString("key");
                int count = item.getInt("count");
                holder.tvchtargetAmt.setText(String.valueOf(count));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // One row per array element, which is two for the literal above.
            return itemList.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvchtarget;
            private final TextView tvPBCTarget, tvchtargetAmt, tvPBCTargetAmt, tvdate, tvCommitment, tvMTDBiling, tvCommitmentamt, tvMTDBilingamt, tvAchived, tvGap, tvAchivedpercentage, tvGapamt;

            /**
             * Looks up the cell's views once per holder; only tvchtargetAmt is written when
             * binding.
             */
            public ViewHolder(@NotNull View itemView) {
                super(itemView);
                tvPBCTarget = itemView.findViewById(R.id.tvPBCTarget);
                tvchtargetAmt = itemView.findViewById(R.id.tvchtargetAmt);
                tvPBCTargetAmt = itemView.findViewById(R.id.tvPBCTargetAmt);
                tvdate = itemView.findViewById(R.id.tvdate);
                tvCommitment = itemView.findViewById(R.id.tvCommitment);
                tvMTDBiling = itemView.findViewById(R.id.tvMTDBiling);
                tvCommitmentamt = itemView.findViewById(R.id.tvCommitmentamt);
                tvMTDBilingamt = itemView.findViewById(R.id.tvMTDBilingamt);
                tvAchived = itemView.findViewById(R.id.tvAchived);
                tvGap = itemView.findViewById(R.id.tvGap);
                tvAchivedpercentage = itemView.findViewById(R.id.tvAchivedpercentage);
                tvGapamt = itemView.findViewById(R.id.tvGapamt);
            }
        }
    }

}
