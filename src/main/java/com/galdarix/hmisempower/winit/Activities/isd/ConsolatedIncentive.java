/*
 * Shows the consolidated incentive layout with no data loading or listeners; onCreateView only
 * inflates it without attaching it to the container.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class ConsolatedIncentive extends Fragment {

    public ConsolatedIncentive() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_consolated_incentive, container, false);

        return rootView;
    }
}
