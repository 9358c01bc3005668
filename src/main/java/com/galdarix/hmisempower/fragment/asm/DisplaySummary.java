/*
 * Shows an ISD display summary for one user in two recycler lists under five column headers. The
 * user id comes from the "UserId" argument when arguments exist, otherwise from the stored user.
 * getData fetches one JSON array, takes the date and header labels from its first object, and
 * gives the whole array to two Display_Summary_Adapter instances in "first" and "second" modes.
 * The activity's info icon opens IsdDisplayPendingStatusFragment with the same user id, and the
 * icon is hidden before that screen replaces this one.
 */
package com.galdarix.hmisempower.fragment.asm;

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

public class DisplaySummary extends Fragment {
    Main2Activity main2Activity;
    RecyclerView rv_pjp_performance, rv_display_summary_mtd;
    String userId = "";
    TextView tv_mtd_header, tv_cw_header, tv_lw_header, tv_lme_header, tv_slme_header;
    ProgressDialog progressDialog;
    /**
     * Empty tag used when the replacement fragment is added.
     */
    String CurrentTAG="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window while it is set.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Not cancelable, so only the two network callbacks close it.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_pjp_performance = view.findViewById(R.id.rv_display_summary);
        rv_display_summary_mtd = view.findViewById(R.id.rv_display_summary_mtd);

        if (getArguments() != null) {
            // A bundle without a "UserId" key yields null here rather than falling back to the
            // stored user.
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else {
            userId = UserPref.getUserPref().getUserId();
        }

        // The cast requires Main2Activity as the host, since the title and info icon are its
        // fields.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("ISD Display Summary");
        main2Activity.iv_info.setVisibility(View.VISIBLE);
        main2Activity.iv_info.setOnClickListener(v -> {
            loadSelectedFragment(new IsdDisplayPendingStatusFragment());
        });

        tv_mtd_header = view.findViewById(R.id.tv_mtd_header);
        tv_cw_header = view.findViewById(R.id.tv_cw_header);
        tv_lw_header = view.findViewById(R.id.tv_lw_header);
        tv_lme_header = view.findViewById(R.id.tv_lme_header);
        tv_slme_header = view.findViewById(R.id.tv_slme_header);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }

    }

    /**
     * Hides the info icon, passes the current user id on, and replaces the frame with a back-stack
     * entry, so Back returns to this summary; commitAllowingStateLoss does not throw if the
     * activity state has already been saved.
     */
    private void loadSelectedFragment(Fragment newFragment) {
        main2Activity.iv_info.setVisibility(View.GONE);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);

        newFragment.setArguments(bundle);

            ft.replace(R.id.frame, newFragment, CurrentTAG);
            ft.addToBackStack("");
            ft.commitAllowingStateLoss();

    }

    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMDisplaySummary?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissing first means the dialog closes even when parsing fails below.
                        progressDialog.dismiss();

                        try {
                            // The first array element carries the date and all five header labels;
                            // an empty array throws JSONException, which is only printed, leaving
                            // the lists and headers unset.
                            main2Activity.tv_title.setText("ISD Display Summary\n[ As on Date : " + response.getJSONObject(0).getString("Date") + " ]");

                            // Both adapters share the same response and differ only in their mode
                            // string.
                            Display_Summary_Adapter d_adapter = new Display_Summary_Adapter(getActivity(), response, "first");
                            rv_pjp_performance.setAdapter(d_adapter);
                            Display_Summary_Adapter d_adapter1 = new Display_Summary_Adapter(getActivity(), response, "second");
                            rv_display_summary_mtd.setAdapter(d_adapter1);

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
                        // Closes the dialog, then shows the shared server-error message.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
