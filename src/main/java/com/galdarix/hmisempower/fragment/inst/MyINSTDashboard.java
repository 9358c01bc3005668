/*
 * Dashboard of report cards for one user. The adapter reports a tapped card's title through
 * GridListener, and that title picks which report fragment replaces the activity's frame. The user
 * id comes from the "UserId" argument when arguments are present, or from UserPref otherwise, and
 * is handed to each opened report under the same key. The window is marked secure while this
 * screen is set up.
 */
package com.galdarix.hmisempower.fragment.inst;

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
import com.galdarix.hmisempower.fragment.asm.ASM_Dealer_Wise_Summary;
import com.galdarix.hmisempower.fragment.asm.INST_SalelnDasboard;
import com.galdarix.hmisempower.fragment.inst.adapter.My_Dasboard_Adapter;

public class MyINSTDashboard extends Fragment implements My_Dasboard_Adapter.GridListener {

    RecyclerView rv_asm_dashboard;
    String CurrentTAG = "";
    Main2Activity main2Activity;
    String userId="";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_dashboard, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a Main2Activity; any other activity makes this cast throw
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.setPreviousAppBar();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        rv_asm_dashboard = view.findViewById(R.id.rv_dasboard);
        rv_asm_dashboard.setAdapter(new My_Dasboard_Adapter(this));

        // If arguments exist but lack "UserId", getString returns null and that null is what gets
        // forwarded to the reports.
        if(getArguments()!=null){
            userId= getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        }else{
            userId= UserPref.i().getUserId();
        }
    }

    @Override
    public void onItemClick(String cardTitle) {
        ((Main2Activity) getActivity()).tv_title.setText(cardTitle);
        CurrentTAG = cardTitle;
        // Titles are matched exactly and case-sensitively. An unmatched title still changes the
        // toolbar title and CurrentTAG but opens nothing.
        switch (cardTitle) {

            case "Sell-In Report Over All":
                loadSelectedFragment(new  INST_SalelnDasboard());
                break;

            case "Sell-In Report Dealer Wise":
                loadSelectedFragment(new ASM_Dealer_Wise_Summary());
                break;

            case "PJP Performance":
                loadSelectedFragment(new INST_PJP_Performance());
                break;

            case "AR OD Collection Dealer Wise":
                loadSelectedFragment(new INST_AR_OD_Dealer_Wise());
                break;


            case "AR / OD / Collection":
                loadSelectedFragment(new INST_Ar_Od_Collection());
                break;




        }


    }



    /**
     * Replaces any arguments the target had with a bundle holding only the user id. It tags the
     * fragment with the card title and adds the transaction to the back stack, so Back returns
     * here. Committing while allowing state loss avoids an exception after state is saved, but the
     * change can then be lost on restore.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle=new Bundle();
        bundle.putString("UserId",userId);
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        transaction.commitAllowingStateLoss();
    }


}
