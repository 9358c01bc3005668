/*
 * Prepares an incentive calculation screen for one user inside a Main2Activity host. onViewCreated
 * marks the window secure and takes the user id from the "UserId" argument, falling back to the
 * stored preference. It then retitles the host's toolbar, hides its info icon and attaches an
 * RSO_Incentive_Adapter to the list. The info icon's click handler opens
 * IsdDisplayPendingStatusFragment through loadSelectedFragment, which forwards the same user id
 * under the same key.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.IsdDisplayPendingStatusFragment;
import com.galdarix.hmisempower.fragment.rso.adapter.RSO_Incentive_Adapter;

public class RSOIncentivCalc extends Fragment {
    RecyclerView rv_incentive;
    Main2Activity main2Activity;
    String userId="",CurrentTAG="";

    TextView tv_mtd_header,tv_cw_header,tv_lw_header,tv_lme_header,tv_slme_header;
    ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_rso_incentiv_calc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays. It
        // applies to the whole activity window and is not cleared in this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // attach Progress Dialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_incentive=view.findViewById(R.id.rv_incentive);

        // A bundle that exists but lacks "UserId" yields null from getString, so the preference
        // fallback applies only when there are no arguments at all.
        if(getArguments()!=null){
            userId=getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        }
        else {
            userId= UserPref.getUserPref().getUserId();
        }

        // The cast requires the host activity to be Main2Activity; any other host throws
        // ClassCastException here.
        main2Activity=(Main2Activity)getActivity();
        main2Activity.tv_title.setText("RSO Incentive Calc");
        main2Activity.iv_info.setVisibility(View.GONE);

        // The icon was hidden on the line above, so this listener can only fire once the icon is
        // visible again.
        main2Activity.iv_info.setOnClickListener(v
                -> loadSelectedFragment(new IsdDisplayPendingStatusFragment()));
        tv_mtd_header=view.findViewById(R.id.tv_mtd_header);
        tv_cw_header=view.findViewById(R.id.tv_cw_header);
        tv_lw_header=view.findViewById(R.id.tv_lw_header);
        tv_lme_header=view.findViewById(R.id.tv_lme_header);
        tv_slme_header=view.findViewById(R.id.tv_slme_header);
        rv_incentive.setAdapter(new RSO_Incentive_Adapter());

    }

    private void loadSelectedFragment(Fragment selectedFragment) {
        // The icon is hidden again before the next screen replaces this one.
        main2Activity.iv_info.setVisibility(View.GONE);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle=new Bundle();
        // The user id is forwarded under the same "UserId" key that this fragment reads, so the
        // next screen works on the same user.
        bundle.putString("UserId",userId);
        selectedFragment.setArguments(bundle);
        ft.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
