/*
 * Shows one ISD's performance dashboard. Once the view exists, it reads the stored user id and, if
 * the network is up, fetches a JSON array from the web service and copies its fields into the text
 * views. onViewCreated binds every view before the request starts, so the response callback can
 * write to them. The progress dialog held in pdialog is opened by getMyDashboardInfo and closed on
 * the success, JSON-error and request-error paths. A field the server sends as JSON null shows as
 * blank text, and money fields get the rupee symbol from resources in front.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IsdMyDashboardFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IsdMyDashboardFragment extends Fragment {
    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate; they stay null when the fragment was made
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * All bound in onViewCreated before the dashboard request starts, because the response
     * callback writes straight into them.
     */
    TextView tv_isd_name,tv_emp_code,tv_dob,tv_total_present,tv_ytd_target_qty,tv_ytd_target_value,tv_incentive;
    TextView tv_ytd_qty,tv_ytd_value,tv_mtd_target_qty,tv_mtd_target_value,tv_mtd_qty,tv_mtd_value,tv_LastMonthDisplayTarget,
    tv_LastMonthDisplayAchv,tv_CurrentMonthDisplayTarget,tv_CurrentMonthDisplayAchv;
    ImageView tv_info;
    Main2Activity main2Activity;
    /**
     * User id read from UserPref and sent as the userId query parameter of the dashboard request.
     */
    String getUser_Id;
    /**
     * Opened at the start of each dashboard request and dismissed by that request's callbacks.
     */
    ProgressDialog pdialog;

    public IsdMyDashboardFragment() {
        // Required empty public constructor
    }


    /**
     * Puts both strings in the fragment's arguments bundle, which the framework keeps when it
     * recreates the fragment, so onCreate can read them again.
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_isd_my_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_isd_name=view.findViewById(R.id.tv_isd_name);
        tv_emp_code=view.findViewById(R.id.tv_emp_code);
        tv_dob=view.findViewById(R.id.tv_dob);
        tv_total_present=view.findViewById(R.id.tv_total_present);
        tv_ytd_target_qty=view.findViewById(R.id.tv_ytd_target_qty);
        tv_ytd_target_value=view.findViewById(R.id.tv_ytd_target_value);
        tv_ytd_qty=view.findViewById(R.id.tv_ytd_qty);
        tv_ytd_value=view.findViewById(R.id.tv_ytd_value);
        tv_mtd_target_qty=view.findViewById(R.id.tv_mtd_target_qty);
        tv_mtd_target_value=view.findViewById(R.id.tv_mtd_target_value);
        tv_mtd_qty=view.findViewById(R.id.tv_mtd_qty);
        tv_mtd_value=view.findViewById(R.id.tv_mtd_value);

        tv_LastMonthDisplayTarget=view.findViewById(R.id.tv_LastMonthDisplayTarget);
        tv_LastMonthDisplayAchv=view.findViewById(R.id.tv_LastMonthDisplayAchv);
        tv_CurrentMonthDisplayTarget=view.findViewById(R.id.tv_CurrentMonthDisplayTarget);
        tv_CurrentMonthDisplayAchv=view.findViewById(R.id.tv_CurrentMonthDisplayAchv);

        tv_incentive=view.findViewById(R.id.tv_incentive);

        // The cast throws ClassCastException if the host activity is not a Main2Activity.
        main2Activity = (Main2Activity) getActivity();

        getUser_Id = UserPref.i().getUserId();

        // The request is made only when Utils reports a connection. Otherwise the network error
        // dialog is shown and the views keep their layout text.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getMyDashboardInfo(getUser_Id);
        }

    }

    /**
     * Replaces whatever is in the R.id.frame container with the given fragment, using a fade, and
     * adds the change to the back stack so Back returns here. commitAllowingStateLoss lets the
     * commit run even after the activity has saved its state, but then the change is not kept if
     * the activity is restored from that state.
     */
    private void loadSelectedFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Sends a GET with the user id appended to the query string and handles the JSON array reply
     * on the callback. Logging for the networking library is switched on before the call.
     */
    public void getMyDashboardInfo(String user_id) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDPerformanceDashbaord?userId=" + user_id)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has left the dashboard is dropped.
                        if (getView() == null)
                            return;
                        if (response != null) {
                            try {
                                // Loaded once per response and placed before every money value.
                                String symbol_rupee = getString(R.string.symbol_rupee);
                                Log.d("Response ",String.valueOf(response));
                                // Every element without a Status key is written into the same
                                // views, so when several elements qualify the last one wins.
                                // Elements that carry Status are skipped.
                                for (int i = 0; i < response.length(); i++){
                                    JSONObject objects = response.getJSONObject(i);

                                    if (!objects.has("Status")) {

                                        tv_isd_name.setText(objects.getString("ISDName"));
                                        tv_emp_code.setText(objects.getString("EmpCode"));
                                        tv_dob.setText(objects.getString("DOB"));

                                        tv_total_present.setText(objects.getString("TotalPresentDays"));
                                        // getString returns a JSON null as the text "null", and
                                        // this test turns that into an empty view. For example,
                                        // Incentive 1500 shows as the rupee symbol followed by
                                        // 1500, while null shows nothing. Name, code, DOB and
                                        // present days above are set without this check.
                                        tv_incentive.setText(objects.getString("Incentive").equals("null") ? "" : symbol_rupee + objects.getString("Incentive"));
                                        tv_ytd_target_qty.setText(objects.getString("YTDTargetQuantity").equals("null") ? "" : objects.getString("YTDTargetQuantity"));
                                        tv_ytd_target_value.setText(objects.getString("YTDTargetValue").equals("null") ? "" : symbol_rupee + objects.getString("YTDTargetValue"));

                                        tv_ytd_qty.setText(objects.getString("YTDQuantity").equals("null") ? "" : objects.getString("YTDQuantity"));
                                        tv_ytd_value.setText(objects.getString("YTDValue").equals("null") ? "" : symbol_rupee + objects.getString("YTDValue"));

                                        tv_mtd_target_qty.setText(objects.getString("MTDTargetQuantity").equals("null") ? "" : objects.getString("MTDTargetQuantity"));
                                        tv_mtd_target_value.setText(objects.getString("MTDTargetValue").equals("null") ? "" : symbol_rupee + objects.getString("MTDTargetValue"));

                                        tv_mtd_qty.setText(objects.getString("MTDQuantity").equals("null") ? "" : objects.getString("MTDQuantity"));
                                        tv_mtd_value.setText(objects.getString("MTDValue").equals("null") ? "" : symbol_rupee + objects.getString("MTDValue"));

                                        tv_LastMonthDisplayTarget.setText(objects.getString("LastMonthDisplayTarget").equals("null") ? "" : objects.getString("LastMonthDisplayTarget"));
                                        tv_LastMonthDisplayAchv.setText(objects.getString("LastMonthDisplayAchv").equals("null") ? "" : objects.getString("LastMonthDisplayAchv"));
                                        tv_CurrentMonthDisplayTarget.setText(objects.getString("CurrentMonthDisplayTarget").equals("null") ? "" : objects.getString("CurrentMonthDisplayTarget"));
                                        tv_CurrentMonthDisplayAchv.setText(objects.getString("CurrentMonthDisplayAchv").equals("null") ? "" : objects.getString("CurrentMonthDisplayAchv"));

                                    }
                                }
                                // Dismissed only after all rows are written. A missing key throws
                                // JSONException, which lands in the catch below, possibly after
                                // some views are already filled.
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                // Shows the parser's message, such as which key was missing, then
                                // closes the dialog.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any request failure shows the shared server error dialog and closes the
                        // progress dialog.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

}
