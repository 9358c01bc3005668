/*
 * Shows a horizontal strip of alert cells in rvAlerts, inside the layout this fragment hands to
 * BaseFragment through provideYourFragmentView. onViewCreated first finds rvAlerts, then builds an
 * AlertsAdapter over an empty list and attaches it with a horizontal LinearLayoutManager.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardChildDOTemp;

import java.util.ArrayList;

public class DashBoardGlobalSocFragment extends BaseFragment {


    /**
     * Returns the dash_board_fragment_global_soc layout, inflated with attachToRoot false so the
     * view is returned rather than added to viewGroup.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.dash_board_fragment_global_soc, viewGroup, false);
    }

    RecyclerView rvAlerts;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initControls must run first, because setAdapter calls methods on rvAlerts and would
        // throw NullPointerException if the field were still null.
        initControls(view);
        setAdapter();
    }

    private void setAdapter() {
        // The adapter gets a new empty list; the number of cells comes from getItemCount rather
        // than from this list's size.
        alertsAdapter = new AlertsAdapter(new ArrayList<PunchInDashBoardChildDOTemp>());
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);


        rvAlerts.setLayoutManager(manager);
        rvAlerts.setAdapter(alertsAdapter);
    }

    AlertsAdapter alertsAdapter;

    /**
     * Uses the generic RecyclerView.ViewHolder type so onCreateViewHolder can return a
     * PrimaryViewHolder.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int viewType1;
        int viewType;
        ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();

        public AlertsAdapter(ArrayList<PunchInDashBoardChildDOTemp> arrChildList2) {
            this.arrChildList2 = arrChildList2;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the view using the layout you created
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_alert_cell, null);

            // Create and return a new PrimaryViewHolder instance
            return new PrimaryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 5;
        }

        /**
         * Holds the seven TextViews of dashboard_alert_cell, found once when a cell is inflated so
         * later updates need no lookup.
         */
        public class PrimaryViewHolder extends RecyclerView.ViewHolder {

            TextView tvdescription;
            TextView tvMtd;
            TextView tvLM;
            TextView tvMtdPercentage;
            TextView tvLmPercentage;
            TextView tvMTDPrice;
            TextView tvLMPrice;

            public PrimaryViewHolder(@NonNull View itemView) {
                super(itemView);

                if (itemView != null) {
                    tvdescription = itemView.findViewById(R.id.tvdescription);
                    tvMtd = itemView.findViewById(R.id.tvMtd);
                    tvLM = itemView.findViewById(R.id.tvLM);
                    tvMtdPercentage = itemView.findViewById(R.id.tvMtdPercentage);
                    tvLmPercentage = itemView.findViewById(R.id.tvLmPercentage);
                    tvMTDPrice = itemView.findViewById(R.id.tvMTDPrice);
                    tvLMPrice = itemView.findViewById(R.id.tvLMPrice);
                }
            }
        }
    }

    /**
     * This Method is used to initiate the view
     */
    private void initControls(View view) {
        rvAlerts = view.findViewById(R.id.rvAlerts);
    }
}
