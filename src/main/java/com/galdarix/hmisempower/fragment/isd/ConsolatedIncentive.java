/*
 * Inflates fragment_consolated_incentive as this fragment's view and adds no listeners, data
 * loading or other setup of its own.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class ConsolatedIncentive extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consolated_incentive, container, false);



        return view;
    }
}
