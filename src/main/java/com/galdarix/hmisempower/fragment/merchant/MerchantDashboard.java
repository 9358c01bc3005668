/*
 * Shows a grid of merchandiser dashboard tiles and opens the screen picked from it. After the view
 * is created it hides the header, restores the previous app bar, blocks screenshots and screen
 * recording for the window, and fixes which user the dashboard is for. A tile tap sets the
 * activity title and, for the one title it knows, replaces the main frame with that screen,
 * passing the user id along.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.merchant.Adapter.MerchantDashboardAdapter;

public class MerchantDashboard extends Fragment implements MerchantDashboardAdapter.GridListener {
    /**
     * Holds the last tapped title, used as the fragment tag in the transaction.
     */
    private String CurrentTAG = "";
    Main2Activity main2Activity;

    //userId taken from the arguments, else from the logged-in user

    private String userId = "";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();

        //prevent the image from screen recorder and screen shot
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        RecyclerView rv_dashboard = view.findViewById(R.id.rv_dasboard);
        rv_dashboard.setAdapter(new MerchantDashboardAdapter(this));
        // If arguments exist but have no "UserId" key, userId becomes null rather than falling
        // back to the logged-in user.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.i().getUserId();

        }

    }


    @Override
    public void onItemClick(String title) {
        ((Main2Activity) getActivity()).tv_title.setText(title);
        CurrentTAG = title;
        // Only "PJP Performance" opens a screen; any other title just changes the app bar title
        // and CurrentTAG.
        switch (title) {
            case "PJP Performance":
                loadSelectedFragment(new MerchantPJPPerformance());
                break;

        }
    }

    private void loadSelectedFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Animations start
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        Bundle bundle = new Bundle();
        // The next screen gets the same user id under the same "UserId" key this fragment reads.
        bundle.putString("UserId", userId);
        fragment.setArguments(bundle);

        // Added to the back stack so Back returns here; commitAllowingStateLoss lets the commit go
        // through even after the activity saved its state.
        ft.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        // Commit a transaction
        ft.commitAllowingStateLoss();

    }
}
