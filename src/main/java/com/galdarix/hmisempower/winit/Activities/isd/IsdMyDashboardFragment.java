/*
 * Shows the logged-in ISD user's performance dashboard: identity details, present days, incentive,
 * year-to-date and month-to-date targets and achievements, and display targets. onViewCreated
 * binds each TextView, reads the user id and, when online, calls getMyDashboardInfo. That method
 * fetches a JSON array and copies fields from each object that has no "Status" key into the views.
 * A JSON null is shown as empty text, and money fields get the rupee-symbol string resource in
 * front.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IsdMyDashboardFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from UserPref in onViewCreated and passed as the userId query value.
     */
    String getUser_Id;

    private String mParam1;
    private String mParam2;

    /**
     * Each view is filled from the response key with the matching name. For example, tv_isd_name
     * comes from ISDName, tv_total_present from TotalPresentDays, and tv_ytd_target_qty from
     * YTDTargetQuantity.
     */
    TextView tv_incentive,
            tv_CurrentMonthDisplayAchv,
            tv_CurrentMonthDisplayTarget,
            tv_LastMonthDisplayAchv,
            tv_LastMonthDisplayTarget,
            tv_mtd_value,
            tv_mtd_qty,
            tv_mtd_target_value,
            tv_mtd_target_qty,
            tv_ytd_value,
            tv_ytd_qty,
            tv_ytd_target_value,
            tv_ytd_target_qty,
            tv_total_present,
            tv_dob,
            tv_emp_code,
            tv_isd_name;

    ImageView tv_info;

    Main2Activity main2Activity;

    ProgressDialog pdialog;


    public IsdMyDashboardFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both values in the argument bundle so they survive recreation of the fragment; onCreate
     * reads them back.
     */
    public static IsdMyDashboardFragment newInstance(String param1, String param2) {
        IsdMyDashboardFragment fragment = new IsdMyDashboardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the public constructor, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_isd_my_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_isd_name = view.findViewById(R.id.tv_isd_name);
        tv_emp_code = view.findViewById(R.id.tv_emp_code);
        tv_dob = view.findViewById(R.id.tv_dob);
        tv_total_present = view.findViewById(R.id.tv_total_present);
        tv_ytd_target_qty = view.findViewById(R.id.tv_ytd_target_qty);
        tv_ytd_target_value = view.findViewById(R.id.tv_ytd_target_value);
        tv_ytd_qty = view.findViewById(R.id.tv_ytd_qty);
        tv_ytd_value = view.findViewById(R.id.tv_ytd_value);
        tv_mtd_target_qty = view.findViewById(R.id.tv_mtd_target_qty);
        tv_mtd_target_value = view.findViewById(R.id.tv_mtd_target_value);
        tv_mtd_qty = view.findViewById(R.id.tv_mtd_qty);
        tv_mtd_value = view.findViewById(R.id.tv_mtd_value);
        tv_LastMonthDisplayTarget = view.findViewById(R.id.tv_LastMonthDisplayTarget);
        tv_LastMonthDisplayAchv = view.findViewById(R.id.tv_LastMonthDisplayAchv);
        tv_CurrentMonthDisplayTarget = view.findViewById(R.id.tv_CurrentMonthDisplayTarget);
        tv_CurrentMonthDisplayAchv = view.findViewById(R.id.tv_CurrentMonthDisplayAchv);
        tv_incentive = view.findViewById(R.id.tv_incentive);

        // The cast requires the host to be a Main2Activity.
        main2Activity = (Main2Activity) getActivity();

        getUser_Id = UserPref.getUserPref().getUserId();

        // When offline, no request is made and the views keep their layout defaults.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getMyDashboardInfo(getUser_Id);
        }
    }

    /**
     * Replaces R.id.frame and adds the change to the back stack under an empty name, so Back
     * returns to this dashboard.
     */
    private void loadSelectedFragment(Fragment fragmentToOpen) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragmentToOpen, "").addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Builds the query string by appending the user id to the URL. Parsing runs on the response
     * callback and ends by dismissing the dialog.
     */
    public void getMyDashboardInfo(final String aUserId) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // Turns on the networking library's request logging, which stays on for later requests as
        // well.
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDPerformanceDashbaord" + "?userId=" + aUserId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray user) {
                        // An answer that comes after the user has left the dashboard is dropped.
                        if (getView() == null)
                            return;

                        // A null array skips all parsing.
                        if (user != null) {
                            try {

                                // The currency symbol is added only to money fields (incentive,
                                // targets and values), never to quantities or display counts.
                                String RS = getString(R.string.symbol_rupee);

                                Log.d("Response ", String.valueOf(user));

                                // Objects that carry a "Status" key are skipped. If several
                                // objects qualify, each one overwrites the same views, so the last
                                // one wins.
                                for (int i = 0; i < user.length(); i++) {

                                    JSONObject object = user.getJSONObject(i);

                                    if (!object.has("Status")) {
                                        tv_isd_name.setText(object.getString("ISDName"));
                                        tv_emp_code.setText(object.getString("EmpCode"));
                                        tv_dob.setText(object.getString("DOB"));
                                        tv_total_present.setText(object.getString("TotalPresentDays"));
                                        // getString returns the text "null" for a JSON null, which
                                        // is shown as empty. A value of "1500" is shown as the
                                        // symbol followed by 1500. A missing key throws a
                                        // JSONException, which skips the remaining fields and
                                        // objects.
                                        tv_incentive.setText(object.getString("Incentive").equals("null") ? "" : RS + object.getString("Incentive"));
                                        tv_ytd_target_qty.setText(object.getString("YTDTargetQuantity").equals("null") ? "" : object.getString("YTDTargetQuantity"));
                                        tv_ytd_target_value.setText(object.getString("YTDTargetValue").equals("null") ? "" : RS + object.getString("YTDTargetValue"));
                                        tv_ytd_qty.setText(object.getString("YTDQuantity").equals("null") ? "" : object.getString("YTDQuantity"));
                                        tv_ytd_value.setText(object.getString("YTDValue").equals("null") ? "" : RS + object.getString("YTDValue"));
                                        tv_mtd_target_qty.setText(object.getString("MTDTargetQuantity").equals("null") ? "" : object.getString("MTDTargetQuantity"));
                                        tv_mtd_target_value.setText(object.getString("MTDTargetValue").equals("null") ? "" : RS + object.getString("MTDTargetValue"));
                                        tv_mtd_qty.setText(object.getString("MTDQuantity").equals("null") ? "" : object.getString("MTDQuantity"));
                                        tv_mtd_value.setText(object.getString("MTDValue").equals("null") ? "" : RS + object.getString("MTDValue"));

                                        // The display target and achievement values are shown as
                                        // plain numbers with no currency prefix.
                                        tv_LastMonthDisplayTarget.setText(object.getString("LastMonthDisplayTarget").equals("null")? "" : object.getString("LastMonthDisplayTarget"));
                                        tv_LastMonthDisplayAchv.setText(object.getString("LastMonthDisplayAchv").equals("null")? "" : object.getString("LastMonthDisplayAchv"));
                                        tv_CurrentMonthDisplayTarget.setText(object.getString("CurrentMonthDisplayTarget").equals("null")? "" : object.getString("CurrentMonthDisplayTarget"));
                                        tv_CurrentMonthDisplayAchv.setText(object.getString("CurrentMonthDisplayAchv").equals("null")? "" : object.getString("CurrentMonthDisplayAchv"));
                                    }
                                }

                                // If a JSONException stops the loop partway, fields already set
                                // keep their values, and the catch below still closes the dialog.
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }
}
