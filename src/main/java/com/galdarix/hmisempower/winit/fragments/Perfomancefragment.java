/*
 * Shows a fixed "Commitment vs Billing Gap Alert" screen. onCreateView sets a constant title and
 * state name, builds a one-entry JSON array from a literal and hands it to the inner
 * Adaptercategory, which renders one cell per array element. Each cell shows its element's integer
 * "count" value, and no data is fetched.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Perfomancefragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView title,stateName;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.commitment_vs_billing_gap_alert, container, false);
        title=view.findViewById(R.id.TittleDisc);
        stateName=view.findViewById(R.id.Statename);
        recyclerView = view.findViewById(R.id.RVListitems);
        title.setText("Commitment vs Billing Gap Alert");
        stateName.setText("Bengaluru");
        try {
            // The literal parses to one object, so the list gets one row whose count is 5564. A
            // JSONException from parsing is only logged and leaves the RecyclerView without an
            // adapter.
            JSONArray jsonArray = new JSONArray("[{\"key\":\"Challenge Target\", \"count\":5564} ]");
            Adaptercategory adaptercategory = new Adaptercategory(jsonArray);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adaptercategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        return view;
    }

    /**
     * Reads the JSONArray directly by index, and getItemCount uses its length, so each element
     * becomes one row.
     */
    public  class Adaptercategory extends RecyclerView.Adapter<Adaptercategory.ViewHolder> {

        private final JSONArray itemList;

        public Adaptercategory(JSONArray itemList) {
            this.itemList = itemList;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context, so the adapter needs no Context of its own.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisernew_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            try {
                // Example: position 0 gives {"key":"Challenge Target","count":5564}, and tvcode
                // shows "5564". A missing or non-numeric "count" throws JSONException, which is
                // logged and leaves tvcode with whatever text the recycled cell already held.
                JSONObject jsonObject = itemList.getJSONObject(position);
                jsonObject.getString("key");
                int count = jsonObject.getInt("count");
                holder.tvcode.setText(String.valueOf(count));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemList.length();
        }

        /**
         * Looks up thirteen views in the advisernew_cell layout; onBindViewHolder sets text only
         * on tvcode.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvchatarget;
            private final TextView tvpbctarget;
            private final TextView tvcode;
            private final TextView tvcodenew;
            private final TextView tvdatetime;
            private final TextView tvCommitment;
            private final TextView tvdate;
            private final TextView tvcount;
            private final TextView tvndtcount;
            private final TextView tvAchived;
            private final TextView tvgap;
            private final TextView tvachivedamt;
            private final TextView tvndtcountgap;


            public ViewHolder(View itemView) {
                super(itemView);
                tvchatarget = itemView.findViewById(R.id.tvchatarget);
                tvpbctarget = itemView.findViewById(R.id.tvpbctarget);
                tvcode = itemView.findViewById(R.id.tvcode);
                tvcodenew = itemView.findViewById(R.id.tvcodenew);
                tvdatetime = itemView.findViewById(R.id.tvdatetime);
                tvCommitment = itemView.findViewById(R.id.tvCommitment);
                tvdate = itemView.findViewById(R.id.tvdate);
                tvcount = itemView.findViewById(R.id.tvcount);
                tvndtcount = itemView.findViewById(R.id.tvndtcount);
                tvAchived = itemView.findViewById(R.id.tvAchived);
                tvgap = itemView.findViewById(R.id.tvgap);
                tvachivedamt = itemView.findViewById(R.id.tvachivedamt);
                tvndtcountgap = itemView.findViewById(R.id.tvndtcountgap);
            }
        }
    }
}
