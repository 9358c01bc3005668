/*
 * Inflates a list layout and fills its RecyclerView with a MenuAdapter that reports taps back to
 * this fragment. On a tap it sets the host activity's title text and swaps the module's fragment
 * into the activity's frame.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.MenuAdapter;

/**
 * The Menu screen: the user's modules that the bottom bar does not hold (the role's "others"
 * menu). A tapped module opens through the role's lookup, and Back returns to this list.
 */
public class OthersASM extends Fragment implements MenuAdapter.MenuListener {

    Main2Activity main2Activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_others, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is detached, and the cast expects a Main2Activity
        // host; onItemClick depends on this field being set here.
        main2Activity = (Main2Activity) requireActivity();

        RecyclerView rv = view.findViewById(R.id.list_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this makes onItemClick the adapter's tap callback.
        rv.setAdapter(new MenuAdapter(this));
    }

    @Override
    public void onItemClick(String item) {
        main2Activity.tv_title.setText(item);
        FragmentTransaction ft = main2Activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The module name serves as both the title and the fragment tag. The back-stack entry lets
        // Back pop the replacement.
        ft.replace(R.id.frame, main2Activity.getModuleFragment(item), item).addToBackStack("");
        // Lets the transaction run even after the activity has saved its state; the change can
        // then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
