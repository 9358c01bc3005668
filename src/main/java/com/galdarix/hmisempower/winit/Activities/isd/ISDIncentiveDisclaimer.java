/*
 * Static fragment that only inflates the incentive disclaimer layout, with no data loading,
 * listeners or state of its own.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class ISDIncentiveDisclaimer extends Fragment {

    public ISDIncentiveDisclaimer() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.isd_dashboard_incentive_disclaimer, container, false);
        return view;
    }
}
