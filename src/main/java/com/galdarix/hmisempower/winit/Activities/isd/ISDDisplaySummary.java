/*
 * Shows an ISD display summary for one user in two lists plus a row of column headers. The user is
 * taken from the "UserId" argument when present, otherwise from the logged-in user. After the view
 * is created it fetches a JSON array for that user, if a network is available. Both lists are fed
 * from that same array through Display_Summary_Adapter in "first" and "second" mode. The date and
 * header labels come from the array's first element, and the same userId is passed on to the
 * pending-status screen.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.galdarix.hmisempower.fragment.asm.IsdDisplayPendingStatusFragment;
import com.galdarix.hmisempower.fragment.asm.adapters.Display_Summary_Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class ISDDisplaySummary extends Fragment {
    private TextView tv_mtd_header, tv_cw_header, tv_lw_header, tv_lme_header, tv_slme_header;
    private RecyclerView rv_pjp_performance, rv_display_summary_mtd;
    /**
     * userId may be replaced several times in onViewCreated before getData sends it. CurrentTAG is
     * only used as the tag of the fragment opened from the info icon.
     */
    String userId = "", CurrentTAG = "";
    Main2Activity main2Activity;
    /**
     * Created in onViewCreated before getData runs, since getData shows it at once.
     */
    private ProgressDialog progressDialog;

    public ISDDisplaySummary() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isd_display_summary, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_pjp_performance = view.findViewById(R.id.rv_display_summary);
        rv_display_summary_mtd = view.findViewById(R.id.rv_display_summary_mtd);
        // A caller can open this screen for another user by passing "UserId"; without arguments
        // the logged-in user is shown.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else {
            userId = UserPref.i().getUserId();
        }
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("ISD Display Summary");
        // The icon is hidden here, yet its listener is still replaced. It opens the pending-status
        // screen only if the icon is made visible while this listener is attached.
        main2Activity.iv_info.setVisibility(View.GONE);
        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new IsdDisplayPendingStatusFragment());
            }
        });

        tv_mtd_header = view.findViewById(R.id.tv_mtd_header);
        tv_cw_header = view.findViewById(R.id.tv_cw_header);
        tv_lw_header = view.findViewById(R.id.tv_lw_header);
        tv_lme_header = view.findViewById(R.id.tv_lme_header);
        tv_slme_header = view.findViewById(R.id.tv_slme_header);
        // Covers an argument bundle that exists but carries a null or empty "UserId", falling back
        // to the logged-in user.
        if (userId == null || userId.isEmpty()) userId = UserPref.i().getUserId();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }
    /**
     * Hands the current userId on as the "UserId" argument, so the pending-status screen shows the
     * same user as this summary.
     */
    private void loadSelectedFragment(Fragment fragment) {
        main2Activity.iv_info.setVisibility(View.GONE);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDDisplaySummary?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before parsing, so the progress dialog closes even when
                        // reading the response fails.
                        progressDialog.dismiss();
                        Log.d("response", "userId:" + userId + ":" + response.toString());
                        try {
                            // All header values come from element 0. An empty array makes
                            // getJSONObject(0) throw here, which the catch logs, leaving the plain
                            // title, both lists without adapters and the headers unchanged.
                            main2Activity.tv_title.setText("ISD Display Summary" + "\n[ As on Date : " + response.getJSONObject(0).getString("Date") + " ]");
                            // Both lists share the same array; the adapter's mode string decides
                            // which part each shows.
                            rv_pjp_performance.setAdapter(new Display_Summary_Adapter(getActivity(), response, "first"));
                            rv_display_summary_mtd.setAdapter(new Display_Summary_Adapter(getActivity(), response, "second"));
                            tv_mtd_header.setText(response.getJSONObject(0).getString("CMMTDHeader"));
                            tv_cw_header.setText(response.getJSONObject(0).getString("CWHeader"));
                            tv_lme_header.setText(response.getJSONObject(0).getString("LMEHeader"));
                            tv_lw_header.setText(response.getJSONObject(0).getString("LWHeader"));
                            tv_slme_header.setText(response.getJSONObject(0).getString("SLMEHeader"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("response", "anError:userId:" + userId);
                        anError.printStackTrace();
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
