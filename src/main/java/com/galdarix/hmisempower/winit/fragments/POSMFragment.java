package com.galdarix.hmisempower.winit.fragments;

import androidx.fragment.app.Fragment;

/**
 * Holds no layout, so the default onCreateView returns null and this fragment shows nothing.
 */
public class POSMFragment extends Fragment {
    
    public POSMFragment() {
        // Required empty public constructor
    }
}
