/*
 * Fragment that only inflates the fragment_s_d_wise_page1 layout. It attaches no adapters and
 * loads no data.
 */
package com.galdarix.hmisempower.fragment.rso.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class SDWisePage1Fragment extends Fragment {


    /**
     * Required by the framework to re-create the fragment.
     */
    public SDWisePage1Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_s_d_wise_page1, container, false);
    }

    /**
     * Only calls through to the superclass; nothing in the inflated view is looked up or bound
     * here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
