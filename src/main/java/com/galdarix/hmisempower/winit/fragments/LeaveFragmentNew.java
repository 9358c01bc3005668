/*
 * Fragment that only shows the list layout. provideYourFragmentView and the overriding
 * onCreateView each inflate the same layout, and onCreateView returns its own result without
 * calling the superclass.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;

public class LeaveFragmentNew extends BaseFragment {

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, parent, false);


        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, parent, false);
    }

}
