/*
 * Shows a grid of tiles for one dealer's special outlet screens and opens the chosen screen in the
 * activity's main frame. onViewCreated gives the adapter this fragment as its listener. The
 * adapter reports a tapped tile's title to onItemClick, which sets the title bar, picks the screen
 * by that exact title and passes on this fragment's own arguments. onResume puts the grid's
 * heading back each time the user returns here.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.rso.adapter.RSOSpecialOutletsGridAdapter;

/**
 * Grid of the special outlet screens for one dealer. The arguments from RSODMSDisplayDealerList
 * (dealer id, location and the serial number flags) are handed on to the screen a tile opens.
 */
public class RSOSpecialOutletsGrid extends Fragment implements RSOSpecialOutletsGridAdapter.GridListener {
    Main2Activity main2Activity;
    RecyclerView rv_special_outlets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the dashboard layout; the tiles go into its RecyclerView with the id rv_dasboard.
        return inflater.inflate(R.layout.fragment_my_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any tap or resume uses main2Activity. requireActivity throws when the
        // fragment is detached, and the cast throws when the host is not a Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        rv_special_outlets = view.findViewById(R.id.rv_dasboard);
        rv_special_outlets.setAdapter(new RSOSpecialOutletsGridAdapter(this));
    }

    @Override
    public void onItemClick(String title) {
        // The title bar is set before the switch, so an unknown title still changes the heading
        // even though no screen opens.
        main2Activity.tv_title.setText(title);
        Fragment fragment;
        // The match is exact and case-sensitive. "Market Mapping" opens RSOSpecialOutlets, "Market
        // Mapping Display" opens RSOSpecialOutletsDisplayDetails, and any other title returns
        // without a transaction.
        switch (title) {
            case "Market Mapping":
                fragment = new RSOSpecialOutlets();
                break;
            case "Market Mapping Display":
                fragment = new RSOSpecialOutletsDisplayDetails();
                break;
            default:
                return;
        }
        // Hands on the Bundle that getArguments returns, or null when this fragment was given
        // none, so the opened screen sees the same dealer keys.
        fragment.setArguments(getArguments());
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The tile title doubles as the fragment tag. The back stack entry lets Back return to
        // this grid, whose onResume then restores the heading.
        fragmentTransaction.replace(R.id.frame, fragment, title).addToBackStack("");
        // Commits even after the activity has saved its state; such a transaction is not kept if
        // the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every return from a screen that changed the title bar.
        main2Activity.tv_title.setText("Special Outlets");
    }
}
