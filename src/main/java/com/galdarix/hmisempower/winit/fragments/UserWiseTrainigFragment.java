package com.galdarix.hmisempower.winit.fragments;

import androidx.fragment.app.Fragment;

/**
 * The user-wise training page that the training and team screens keep a field for; they never
 * create or call it, so it has no members of its own.
 */
public class UserWiseTrainigFragment extends Fragment {
}
