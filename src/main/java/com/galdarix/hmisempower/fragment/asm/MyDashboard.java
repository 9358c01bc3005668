/*
 * Shows the dashboard grid through My_Dasboard_Adapter, with this fragment as its click listener,
 * and swaps the chosen report fragment into the activity's frame container. The user id comes from
 * the UserId argument when arguments exist, otherwise from UserPref, and is passed on to every
 * report it opens. The clicked title is reused as the header text and as the transaction tag.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.My_Dasboard_Adapter;

public class MyDashboard extends Fragment implements My_Dasboard_Adapter.GridListener {
    RecyclerView rv_asm_dashboard;
    Main2Activity main2Activity;
    /**
     * Last clicked title; loadSelectedFragment uses it as the tag of the fragment it puts in
     * place.
     */
    String CurrentTAG = "";
    String userId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rv_asm_dashboard = view.findViewById(R.id.rv_dasboard);
        rv_asm_dashboard.setAdapter(new My_Dasboard_Adapter(this));
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.i().getUserId();
        }
    }

    /**
     * Titles are matched exactly. An unknown title still changes the header and CurrentTAG but
     * opens nothing.
     */
    @Override
    public void onItemClick(String title) {
        ((Main2Activity) getActivity()).tv_title.setText(title);
        CurrentTAG = title;
        switch (title) {
            case "ISD Productivity":
                loadSelectedFragment(new IsdProductivity());
                break;
            case "AR OD Collection Dealer Wise":
                loadSelectedFragment(new AR_OD_Dealer_Wise());
                break;
            case "ISD Sell-Out Report":
                loadSelectedFragment(new SaleOutDasboard());
                break;
            case "AR / OD / Collection":
                loadSelectedFragment(new Ar_Od_Collection());
                break;
            case "PJP Performance":
                loadSelectedFragment(new ASMPJPPerformance());
                break;
            case "Predictive KPI":
                loadSelectedFragment(new PredictiveKPI());
                break;
            case "ISD Display Summary":
                loadSelectedFragment(new DisplaySummary());
                break;
            case "Sell-In Report Dealer Wise":
                loadSelectedFragment(new ASM_Dealer_Wise_Summary());
                break;
            case "Sell-In Report Over All":
                loadSelectedFragment(new SalelnDasboard());
                break;

        }
    }

    private void loadSelectedFragment(Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        // Every report receives the same UserId argument this dashboard was given or resolved.
        fragment.setArguments(bundle);

        // Adding to the back stack lets Back pop the report and return to this dashboard.
        transaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, at the cost of that change being lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

}
