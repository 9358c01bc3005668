/*
 * Shows one user's training record: header values from a Trainingcount, plus a list that two
 * buttons switch between attended and pending entries. The record comes from the constructor or
 * from the arguments bundle. onViewCreated fills the header and starts the list with the attended
 * entries. The list is then set on the UI thread through a posted setAdapterNew. Every list read
 * uses only the first element of trainingCountSubs.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.adapters.TrainingResultAdapter;
import com.galdarix.hmisempower.winit.adapters.TrainingUserParticipatedListAdapter;
import com.galdarix.hmisempower.winit.dataobject.TrainingCountSub;
import com.galdarix.hmisempower.winit.dataobject.Trainingcount;
import com.galdarix.hmisempower.winit.dataobject.UserParticipatedDO;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

import java.util.ArrayList;

public class TrainingUserParticipatedListFragment extends Fragment implements OnSelectedOptionListener {
    RecyclerView rvTrainingList;
    TextView tvName, tvLevel, tvDate, tvAch, tvAchPerc, tvPending, tvAttended;
    TrainingUserParticipatedListAdapter trainingUserParticipatedListAdapter;
    RecyclerView.LayoutManager layoutManager;
    Main2Activity main2Activity;

    public ArrayList<UserParticipatedDO> arrRecList;
    TrainingResultAdapter trainingResultAdapter;
    Trainingcount trainingcount;

    ArrayList<TrainingCountSub> arrTrainingCount;

    /**
     * The trainingcount is also kept in the arguments bundle, so that a page the system recreates
     * gets it back. It must be non-null because initControls reads it directly.
     */
    public TrainingUserParticipatedListFragment(Trainingcount trainingcount){
        this.trainingcount = trainingcount;
        Bundle args = new Bundle();
        args.putSerializable("trainingcount", trainingcount);
        setArguments(args);
    }

    /**
     * Used when the system recreates the page. trainingcount then comes only from the arguments
     * bundle.
     */
    public TrainingUserParticipatedListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.training_userwise_participated_list, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        if (getArguments() != null) {
            // A value from the arguments replaces the one set by the constructor, so both creation
            // paths end with the same record.
            trainingcount = (Trainingcount) getArguments().getSerializable("trainingcount");
        }
        initControls(view);
        loadData();
        // Marks Attended as active and Pending as inactive. The tint is applied only from API 21
        // up, while text colours change on all versions. It then swaps the list to the attended
        // entries. The adapter is set by a posted task, so it must already exist when the button
        // is tapped.
        tvAttended.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tvPending.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    tvAttended.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                }
                tvPending.setTextColor(getResources().getColor(R.color.text_blue));
                tvAttended.setTextColor(getResources().getColor(R.color.white));
                trainingUserParticipatedListAdapter.refresh(trainingcount.trainingCountSubs.get(0).attendedSubs);
            }
        });
        // The mirror of the Attended button: it highlights Pending and shows the pending entries
        // of the first TrainingCountSub.
        tvPending.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tvAttended.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    tvPending.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                }
                tvAttended.setTextColor(getResources().getColor(R.color.text_blue));
                tvPending.setTextColor(getResources().getColor(R.color.white));
                trainingUserParticipatedListAdapter.refresh(trainingcount.trainingCountSubs.get(0).pendingSubs);
            }
        });
    }

    private void initControls(View view) {
        tvPending = view.findViewById(R.id.tvPending);
        tvAttended = view.findViewById(R.id.tvAttended);
        tvName = view.findViewById(R.id.tvName);
        tvLevel = view.findViewById(R.id.tvLevel);
        tvDate = view.findViewById(R.id.tvDate);
        tvAch = view.findViewById(R.id.tvAch);
        tvAchPerc = view.findViewById(R.id.tvAchPerc);
        rvTrainingList = view.findViewById(R.id.rvTrainingList);

        // tvAch shows the target, not the achieved count. The achieved count goes into tvAchPerc
        // below.
        tvName.setText("Product - " + trainingcount.product);
        tvLevel.setText(trainingcount.level);
        tvDate.setText(trainingcount.date);
        tvAch.setText("" + trainingcount.target);

        // The initial list is the attended entries, the same list the Attended button shows. This
        // needs trainingCountSubs to have at least one element.
        arrRecList = trainingcount.trainingCountSubs.get(0).attendedSubs;
        // Joins the attended count and its percentage field without spaces. For example, 12 and
        // "60" display as "12(60)".
        tvAchPerc.setText((trainingcount.noofAttendend + "(" + trainingcount.noofAttendendPer + ")"));
    }

    private void loadData() {
        synchronized("Options") {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // requireActivity throws if the fragment is detached before this thread runs.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdapterNew();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    private void setAdapterNew() {
        if (trainingUserParticipatedListAdapter == null) {
            // Each call builds a new adapter over arrRecList and a new LinearLayoutManager, so
            // later calls replace the list state rather than reuse it.
            trainingUserParticipatedListAdapter = new TrainingUserParticipatedListAdapter(requireContext(), this, arrRecList);
        } else {
            trainingUserParticipatedListAdapter = new TrainingUserParticipatedListAdapter(requireContext(), this, arrRecList);
        }
        layoutManager = new LinearLayoutManager(requireContext());
        rvTrainingList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip relayout for them.
        rvTrainingList.setHasFixedSize(true);
        rvTrainingList.setAdapter(trainingUserParticipatedListAdapter);
    }

    @Override
    public void onOptionSelected() {

    }
}
