/*
 * Shows a static screen: the fragment only inflates its layout and returns it, with no data
 * loading, listeners or state of its own.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class NetworkCoverage extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_coverage, container, false);

        return view;
    }
}
