/*
 * Shows a display summary for one user, fetched from a web service as a JSON array and shown in
 * two recycler lists with five column headers. onViewCreated first picks the user id, from the
 * arguments or else from UserPref. It then sets the host activity's title and info icon, and
 * requests data only when a network is present. Tapping the info icon replaces this screen with
 * RTIsdDisplayPendingStatusFragment and passes the same id under "UserId", which that fragment
 * reads to build its request. The first element of the response supplies the date shown in the
 * title and every header text.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.Display_Summary_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class RTDisplaySummary extends Fragment {
    ProgressDialog progressDialog;
    RecyclerView rv_pjp_performance, rv_display_summary_mtd;
    Main2Activity main2Activity;
    /**
     * userId is set in onViewCreated before getData or loadSelectedFragment read it; CurrentTAG
     * stays empty and is passed as the transaction tag.
     */
    String userId = "",CurrentTAG = "";
    TextView tv_mtd_header, tv_cw_header, tv_lw_header, tv_lme_header, tv_slme_header;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set on the host activity's whole window, so it blocks screenshots of every
        // screen shown there, and nothing here clears it.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so it stays up until onResponse or onError dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_pjp_performance = view.findViewById(R.id.rv_display_summary);
        rv_display_summary_mtd = view.findViewById(R.id.rv_display_summary_mtd);

        // Arguments win, so a caller can open the summary for another user's id; with no arguments
        // the stored user's id is used.
        if(getArguments() != null){
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        }else {
            userId = UserPref.i().getUserId();
        }

        // The cast requires Main2Activity as host; its shared tv_title and iv_info views are
        // changed by each fragment shown in it.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("ISD Display Summary");
        main2Activity.iv_info.setVisibility(View.VISIBLE);
        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new RTIsdDisplayPendingStatusFragment());
            }
        });


        tv_mtd_header = view.findViewById(R.id.tv_mtd_header);
        tv_cw_header = view.findViewById(R.id.tv_cw_header);
        tv_lw_header = view.findViewById(R.id.tv_lw_header);
        tv_lme_header = view.findViewById(R.id.tv_lme_header);
        tv_slme_header = view.findViewById(R.id.tv_slme_header);

        // When offline, only the error dialog appears: no request is made and the lists stay
        // empty.
        if (!Utils.isNetworkConnected()) DialogUtil.showNetworkError();
        else getData();
    }

    /**
     * Hides the info icon again, then swaps the given fragment into R.id.frame. The entry goes on
     * the back stack, so Back recreates this view and runs onViewCreated, and with it the request,
     * again.
     */
    private void loadSelectedFragment(Fragment selectedFragment) {

        main2Activity.iv_info.setVisibility(View.GONE);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);

        Bundle args = new Bundle();
        args.putString("UserId", userId);
        selectedFragment.setArguments(args);

        ft.replace(R.id.frame, selectedFragment, CurrentTAG).addToBackStack("");
        // Allowing state loss lets the commit run even after the activity has saved its state; the
        // swap may then be dropped if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTDisplaySummary?userId="+userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        try {
                            // An empty array makes getJSONObject(0) throw here, which is caught
                            // below, so neither the title, the adapters nor the headers get set.
                            main2Activity.tv_title.setText("ISD Display Summary\n[ As on Date : " + response.getJSONObject(0).getString("Date")+" ]");

                            // Both lists receive the same full array and differ only in the mode
                            // string handed to the adapter.
                            rv_pjp_performance.setAdapter(new Display_Summary_Adapter(getActivity(), response, "first"));
                            rv_display_summary_mtd.setAdapter(new Display_Summary_Adapter(getActivity(), response, "second"));
                            // Header texts come only from element 0; getString throws if any key
                            // is missing, which leaves the later headers unset.
                            tv_mtd_header.setText(response.getJSONObject(0).getString("CMMTDHeader"));
                            tv_cw_header.setText(response.getJSONObject(0).getString("CWHeader"));
                            tv_lme_header.setText(response.getJSONObject(0).getString("LMEHeader"));
                            tv_lw_header.setText(response.getJSONObject(0).getString("LWHeader"));
                            tv_slme_header.setText(response.getJSONObject(0).getString("SLMEHeader"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // On failure the lists and title keep whatever they showed before.
                        DialogUtil.showServerError();

                    }
                });
    }
}
