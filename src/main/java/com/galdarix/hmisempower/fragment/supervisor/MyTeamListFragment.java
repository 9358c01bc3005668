/*
 * Shows a vertically scrolling team list backed by a MyTeamListAdapter: the layout is inflated,
 * then the adapter and a layout manager are attached to the RecyclerView, and the root view goes
 * back to the host.
 */
package com.galdarix.hmisempower.fragment.supervisor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.supervisor.adapter.MyTeamListAdapter;

import java.util.ArrayList;

public class MyTeamListFragment extends Fragment {
    private RecyclerView whereIsMyTeamRV;
    private MyTeamListAdapter myTeamListAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_team_list, container, false);
        // The adapter starts from a new empty list, so the RecyclerView shows no rows until data
        // is added to the adapter.
        myTeamListAdapter = new MyTeamListAdapter(new ArrayList<>());
        whereIsMyTeamRV = view.findViewById(R.id.whereIsMyTeamRV);

        // Built with only a context, LinearLayoutManager stacks rows vertically, one per line.
        RecyclerView.LayoutManager layoutManagerCategory = new LinearLayoutManager(getActivity());

        whereIsMyTeamRV.setLayoutManager(layoutManagerCategory);
        whereIsMyTeamRV.setAdapter(myTeamListAdapter);

        return view;
    }
}
