/*
 * Fragment that only inflates the training scores layout; it holds no state, makes no requests and
 * attaches no listeners.
 */
package com.galdarix.hmisempower.fragment.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;

public class TrainingScoresFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training_scores, container, false);
        return v;
    }
}
