/*
 * Fragment that inflates the fragment_s_dwise_page2 layout and attaches a new SD_Wise_Adapter to
 * its rv_sdwise_page list.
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
import com.galdarix.hmisempower.fragment.rso.adapter.SD_Wise_Adapter;

public class SDwisePage2 extends Fragment {

    RecyclerView rv_sdwise_page;


    /**
     * Framework re-creation requires this public no-argument constructor.
     */
    public SDwisePage2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_s_dwise_page2, container, false);
    }

    /**
     * Runs after onCreateView has returned the inflated view. The layout must define
     * rv_sdwise_page, or setAdapter throws on the null lookup.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_sdwise_page = view.findViewById(R.id.rv_sdwise_page);
        rv_sdwise_page.setAdapter(new SD_Wise_Adapter());
    }
}
