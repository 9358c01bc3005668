/*
 * Fragment showing two lists from the fragment_r_s_o_performance_page1 layout: one gets a new
 * RSO_Volume_Adapter and the other a new RSO_Focused_Adapter.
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

public class RSOPerformancePage1 extends Fragment {


    /**
     * Fragments need a public no-argument constructor because the framework re-creates them by
     * reflection.
     */
    public RSOPerformancePage1() {
        // Required empty public constructor
    }

    RecyclerView rv_volume, rvfocused;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_r_s_o_performance_page1, container, false);
    }

    /**
     * Lookups run here, after onCreateView has returned the inflated layout. Both ids must exist
     * in that layout, or setAdapter throws on the null result.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        rv_volume = view.findViewById(R.id.rv_volume);
        rvfocused = view.findViewById(R.id.rv_focused);

        rv_volume.setAdapter(new RSO_Volume_Adapter());
        rvfocused.setAdapter(new RSO_Focused_Adapter());
    }
}
