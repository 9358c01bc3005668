/*
 * Shows an ISD display summary for one user. onViewCreated takes the user id from the "UserId"
 * argument, or from UserPref when there are no arguments. It then sets the activity title and info
 * icon and makes a single GET. The response array feeds two Display_Summary_Adapter instances,
 * marked "first" and "second", and its first element supplies the date shown in the title and the
 * five column header texts. The info icon replaces this screen with
 * SOCIsdDisplayPendingStatusFragment and passes the same user id in its arguments.
 */
package com.galdarix.hmisempower.fragment.soc;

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

public class SOCDisplaySummary extends Fragment {
    ProgressDialog progressDialog;

    /**
     * rv_pjp_performance is bound to R.id.rv_display_summary, and rv_display_summary_mtd to its
     * own view.
     */
    RecyclerView rv_pjp_performance, rv_display_summary_mtd;

    String userId = "";
    Main2Activity main2Activity;

    TextView tv_mtd_header, tv_cw_header, tv_lw_header, tv_lme_header, tv_slme_header;

    /**
     * Never assigned, so fragments opened from here are added with an empty tag.
     */
    String CurrentTAG = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_summary, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of the whole activity window while
        // this screen shows.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so Back cannot close it; only the response or error callback dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_pjp_performance = view.findViewById(R.id.rv_display_summary);
        rv_display_summary_mtd = view.findViewById(R.id.rv_display_summary_mtd);

        // A caller such as a manager's drill-down passes "UserId" to view another user's summary;
        // without arguments the logged-in user's id is used.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: " + userId);
        } else
            userId = UserPref.i().getUserId();

        // The cast assumes the host is Main2Activity, whose shared title view and icons are
        // changed below; any other host would throw ClassCastException.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("ISD Display Summary");
        main2Activity.iv_info.setVisibility(View.VISIBLE);

        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelectedFragment(new SOCIsdDisplayPendingStatusFragment());
            }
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

    private void loadSelectedFragment(Fragment fragment) {
        // The icon lives on the activity, so it is hidden here or it would stay visible over the
        // next screen.
        main2Activity.iv_info.setVisibility(View.GONE);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);

        fragment.setArguments(bundle);

        // Added to the back stack so Back returns here. onViewCreated then runs again, which sets
        // the title and icon again and reloads the data.
        fragmentTransaction.replace(R.id.frame, fragment, CurrentTAG).addToBackStack("");
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved; such a transaction can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void getData() {
        progressDialog.show();

        // Initializes the networking library with this activity before each request.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://api.company.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSOCDisplaySummary?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before parsing so the dialog closes even when a JSONException
                        // follows.
                        progressDialog.dismiss();

                        try {
                            // Element 0 supplies "Date". If the array is empty or the key is
                            // missing, the exception skips the adapters and headers below as well,
                            // and only a stack trace is printed.
                            main2Activity.tv_title.setText("ISD Display Summary\n[ As on Date : " + response.getJSONObject(0).getString("Date") + " ]");

                            // Both lists receive the same array; the string argument is what tells
                            // the two adapter instances apart.
                            rv_pjp_performance.setAdapter(new Display_Summary_Adapter(getActivity(), response,"first"));
                            rv_display_summary_mtd.setAdapter(new Display_Summary_Adapter(getActivity(), response,"second"));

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
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
