/*
 * Serves as one page in the user-wise tab pager: it hides the activity's header and menu, finds
 * its list, and binds a MyTeamListAdapter_New built without a data list, with this fragment as the
 * listener. The adapter is set through a worker thread that hands the work straight back to the UI
 * thread.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.adapters.MyTeamListAdapter_New;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

public class MyTeamUserWiseListFragment extends Fragment implements OnSelectedOptionListener {
    Main2Activity main2Activity;
    RecyclerView rvTrainingList;
    RecyclerView.LayoutManager layoutManager;
    TrainingResultAdapter trainingResultAdapter;
    MyTeamListAdapter_New teamListAdapter_new;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment after a
     * configuration change or process death.
     */
    public MyTeamUserWiseListFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.training_userwise_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        rvTrainingList = view.findViewById(R.id.rvTrainingList);
        loadData();
    }

    private void loadData() {
        synchronized ("Options") {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // requireActivity throws IllegalStateException if this page is detached before
                    // the worker thread runs.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapterNew();
                        }
                    });
                }
            }).start();
        }
    }

    private void setAdapterNew(){
        // pass list to adapter and set in recview
        if (teamListAdapter_new == null) {
            // Unlike MyTeamFragment, no list is passed here; the two-argument constructor is used.
            teamListAdapter_new = new MyTeamListAdapter_New(requireContext(),this);
        } else {
            teamListAdapter_new = new MyTeamListAdapter_New(requireContext(), this);
        }
        // Each call sets a new layout manager and adapter, so rebinding starts at the top.
        layoutManager = new LinearLayoutManager(requireContext());
        rvTrainingList.setLayoutManager(layoutManager);
        rvTrainingList.setHasFixedSize(true);
        rvTrainingList.setAdapter(teamListAdapter_new);
    }

    @Override
    public void onOptionSelected() {

    }
}
