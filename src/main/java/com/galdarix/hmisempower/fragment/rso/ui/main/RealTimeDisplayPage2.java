/*
 * Fragment that reuses the fragment_r_s_o_performance_page1 layout, attaching a new
 * RSO_Volume_Adapter to rv_volume and a new RSO_Focused_Adapter to rv_focused. No data is fetched.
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

public class RealTimeDisplayPage2 extends Fragment {

    /**
     * Framework re-creation needs this public no-argument constructor.
     */
    public RealTimeDisplayPage2() {
        // Required empty public constructor
    }

    RecyclerView rv_volume, rvfocused;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_r_s_o_performance_page1, container, false);
    }

    /**
     * Views are looked up here because the hierarchy exists only after onCreateView returns. Both
     * ids must exist in the reused layout, or setAdapter throws.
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
