/*
 * Fragment that inflates the second performance layout, attaching a new RSO_Volume_Adapter to the
 * dealer list and a new RSO_Focused_Adapter to the focused list.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Focused_Adapter;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Volume_Adapter;

public class RSOPerformancePage2 extends Fragment {
    RecyclerView rv_dealer_biled, rv_page2_fouced;

    /**
     * Needed so the framework can re-create the fragment after process death or a configuration
     * change.
     */
    public RSOPerformancePage2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_r_s_o_performance_page2, container, false);
    }

    /**
     * Runs after onCreateView, so the inflated view and its children are available. The layout
     * must define both ids, or setAdapter throws on the null lookup.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_dealer_biled = view.findViewById(R.id.rv_dealer_biled);
        rv_page2_fouced = view.findViewById(R.id.rv_page2_fouced);

        rv_dealer_biled.setAdapter(new RSO_Volume_Adapter());
        rv_page2_fouced.setAdapter(new RSO_Focused_Adapter());
    }
}
