/*
 * Shows the static training-scores layout; the fragment loads no data and handles no input.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class TrainingScoresFragment extends Fragment {
    /**
     * Passing false leaves attaching the inflated view to container to the fragment manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_training_scores, container, false);

    }
}
