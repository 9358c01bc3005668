/*
 * Shows a list of trainees handed in through the fragment arguments; it makes no network call and
 * only wraps that list in an OnlineTraineeAdapter once the view exists.
 */
package com.galdarix.hmisempower.fragment.training;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.recycleradapter.OnlineTraineeAdapter;

import java.util.ArrayList;

public class TraineeList extends Fragment {
    /*required fields*/
    RecyclerView rv_trainee;

    public TraineeList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trainee_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_trainee = view.findViewById(R.id.rv_trainee);

        /*get Data from bundle*/
        ArrayList listTrainee = (ArrayList) getArguments().getSerializable("data");
        rv_trainee.setAdapter(new OnlineTraineeAdapter(listTrainee));
        Log.d("MyApp", "onSessionClicked: " + listTrainee.size());
    }
}
