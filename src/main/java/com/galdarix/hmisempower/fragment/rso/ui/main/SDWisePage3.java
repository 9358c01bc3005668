/*
 * Fragment that inflates the fragment_s_d_wise_page3 layout and, once the view exists, attaches a
 * new SD_Wise_page3Adapter to its rv_months list.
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
import com.galdarix.hmisempower.fragment.rso.adapter.SD_Wise_page3Adapter;

public class SDWisePage3 extends Fragment {

    RecyclerView rv_months;


    /**
     * The framework re-creates fragments through this no-argument constructor.
     */
    public SDWisePage3() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_s_d_wise_page3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must define rv_months, or findViewById returns null and setAdapter throws.
        // Each new view gets a fresh adapter instance.
        rv_months = view.findViewById(R.id.rv_months);
        rv_months.setAdapter(new SD_Wise_page3Adapter());

    }
}
