package com.galdarix.hmisempower.fragment.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.recycleradapter.MultiViewTypeAdapter;

/**
 * The first screen after login and the one every unknown module falls back to: the user,
 * location, device and app cards, with the header and bottom bar shown.
 */
public class HomeFragment extends BaseFragment {

    /**
     * BaseFragment asks for the layout through this hook instead of onCreateView.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        // The header and bottom bar are shown again each time this view is created, so coming back
        // to Home restores them.
        main2Activity.showHeaderAndMenu();
        main2Activity.tv_title.setText("Home");
        RecyclerView rv_home = view.findViewById(R.id.rv_home);
        rv_home.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The cards are built from the context alone. No request is made, so there is no network
        // check.
        rv_home.setAdapter(new MultiViewTypeAdapter(requireContext()));
    }
}
