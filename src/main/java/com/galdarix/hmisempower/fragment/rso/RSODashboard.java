/*
 * Shows the RSO dashboard grid and opens the report or calculator screen for whichever tile is
 * tapped. onViewCreated hides the activity header, marks the window FLAG_SECURE, attaches the grid
 * adapter with this fragment as its click listener, and works out which user the screens are for.
 * onItemClick maps the tile title to a new fragment. loadSelectedFragment hands that fragment the
 * user id and swaps it into the activity's frame. onResume puts the dashboard title back.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.os.Bundle;
import android.util.Log;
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
import com.galdarix.hmisempower.fragment.rso.adapter.My_RSO_Dasboard_Adapter;
import com.galdarix.hmisempower.fragment.rso.ui.main.RealTimeDisplayPage1;

public class RSODashboard extends Fragment implements My_RSO_Dasboard_Adapter.GridListener {
    Main2Activity main2Activity;

    RecyclerView rv_asm_dashboard;
    /**
     * Title of the last tapped tile, reused as the tag of the fragment put into R.id.frame.
     */
    String CurrentTAG = "";
    /**
     * User whose data the child screens load; each fragment opened from here receives it under the
     * "UserId" argument.
     */
    String userId = "";

    public RSODashboard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while this
        // screen is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,    WindowManager.LayoutParams.FLAG_SECURE);

        rv_asm_dashboard = view.findViewById(R.id.rv_dasboard);
        My_RSO_Dasboard_Adapter commonAdapter = new My_RSO_Dasboard_Adapter(this);
        rv_asm_dashboard.setAdapter(commonAdapter);

        // A user id passed in by the caller takes priority; without arguments the screens open for
        // the logged-in user from UserPref.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        }else {
            userId = UserPref.getUserPref().getUserId();
        }
    }

    @Override
    public void onItemClick(String title) {
        main2Activity.tv_title.setText(title);
        CurrentTAG  = title;
        // Titles must match the adapter's tile labels exactly; an unmatched title still changes
        // the header text and CurrentTAG but opens nothing.
        switch (title){
            case "RSO Incentive Calc":
                loadSelectedFragment(new RSOIncentivCalc());
                break;
            case "Real Time Display":
                loadSelectedFragment(new RealTimeDisplayPage1());
                break;
            case "Performance Report":
                loadSelectedFragment(new RSOPerformanceDashboard());
                break;
            case "Sd wise Performance Report":
                loadSelectedFragment(new RSOSDWisePerformanceReport());
                break;

        }
    }

    private void loadSelectedFragment(Fragment fragment) {
        // Each call builds a fresh Bundle, so the target fragment must not already have arguments
        // that it relies on.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        Bundle args = new Bundle();
        args.putString("UserId", userId);
        fragment.setArguments(args);

        // Replacing with a back-stack entry lets Back return to this dashboard, which then runs
        // onResume again.
        fragmentTransaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        // commitAllowingStateLoss lets the switch happen even after the activity saved its state,
        // but the transaction can then be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onItemClick overwrote the shared title with the tile name, so it is reset whenever the
        // dashboard comes back into view.
        main2Activity.tv_title.setText("RSO Dashboard");

    }

}
