/*
 * Trainer dashboard that shows a grid of labelled items, each opening a report screen in the
 * activity's main frame. onViewCreated hides the activity header, marks the window secure and
 * binds the grid adapter with this fragment as its click listener. It then takes the user id from
 * the "UserId" argument, or from the stored login when there are no arguments. onItemClick maps
 * the clicked label to a fragment, and loadSelectedFragment passes the user id on so every report
 * shows the same user.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.AR_OD_Dealer_Wise;
import com.galdarix.hmisempower.fragment.asm.ASM_Dealer_Wise_Summary;
import com.galdarix.hmisempower.fragment.asm.Ar_Od_Collection;
import com.galdarix.hmisempower.fragment.asm.SalelnDasboard;
import com.galdarix.hmisempower.fragment.regional_trainer.adapters.My_RT_Dasboard_Adapter;

public class MyRTDashboard extends Fragment implements My_RT_Dasboard_Adapter.GridListener {

    RecyclerView rv_asm_dashboard;
    Main2Activity main2Activity;
    String CurrentTAG = "";
    String userId = "";

    public MyRTDashboard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_dashboard, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is detached. The cast assumes a Main2Activity
        // host, which the header and app-bar calls below need.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);


        rv_asm_dashboard = view.findViewById(R.id.rv_dasboard);
        rv_asm_dashboard.setAdapter(new My_RT_Dasboard_Adapter(this));

        // Forwarding this id lets a dashboard opened for another user pass that user down to each
        // report.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else {
            userId = UserPref.i().getUserId();
        }

    }


    @Override
    public void onItemClick(String item) {
        ((Main2Activity) getActivity()).tv_title.setText(item);
        // The label becomes the tag of the fragment added in loadSelectedFragment.
        CurrentTAG = item;
        // Labels must match the adapter's strings exactly, including case, punctuation and
        // spacing, as in "AR / OD / Collection".
        switch (item) {
            case "ISD Today Attendance":
                loadSelectedFragment(new RTIsdTodayAttendanceFragment());
                break;
            case "ISD Monthly Attendance":
                loadSelectedFragment(new IsdAttendanceFragment());
                break;
            case "ISD Display Summary":
                loadSelectedFragment(new RTDisplaySummary());
                break;
            case "ISD Sell-Out Report":
                loadSelectedFragment(new RTSaleOutDasboard());
                break;
            case "ISD Productivity":
                loadSelectedFragment(new RTIsdProductivity());
                break;
            case "Quiz Status":
                loadSelectedFragment(new ISDRTTestStatusFragment());
                break;
            case "PJP Performance":
                loadSelectedFragment(new RT_PJP_Performance());
                break;
            case "Sell-In Report Dealer Wise":
                loadSelectedFragment(new ASM_Dealer_Wise_Summary());
                break;
            case "Sell-In Report Over All":
                loadSelectedFragment(new SalelnDasboard());
                break;
            case "AR OD Collection Dealer Wise":
                loadSelectedFragment(new AR_OD_Dealer_Wise());
                break;
            case "AR / OD / Collection":
                loadSelectedFragment(new Ar_Od_Collection());
                break;
        }
    }

    private void loadSelectedFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        // setArguments replaces any arguments the target fragment had, so each screen receives
        // only "UserId".
        bundle.putString("UserId", userId);
        fragment.setArguments(bundle);
        // replace removes whatever the frame currently shows, and addToBackStack lets Back return
        // to this dashboard.
        transaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        // commitAllowingStateLoss avoids the exception that commit throws after the activity has
        // saved its state. The cost is that the transaction may be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

}
