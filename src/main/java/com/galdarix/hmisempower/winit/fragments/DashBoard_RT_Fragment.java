/*
 * Shows the dashboard_rt_fragment layout and does no other setup.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;

public class DashBoard_RT_Fragment extends BaseFragment {

    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.dashboard_rt_fragment, viewGroup, false);
    }

    /**
     * Inflates the layout itself without calling super.onCreateView, so the base class's version
     * is skipped and provideYourFragmentView is not called from here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View mView = inflater.inflate(R.layout.dashboard_rt_fragment, container, false);
         return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
