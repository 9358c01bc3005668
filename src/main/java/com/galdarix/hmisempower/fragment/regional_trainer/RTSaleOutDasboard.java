/*
 * Shows one user's sell-out figures for the current year and month as three lists (year-to-date,
 * month-to-date and today/day-1), all filled from a single JSON response. The user id comes from
 * the "UserId" argument when arguments exist, otherwise from the stored preference. It is set in
 * onViewCreated before getData runs and before the info icon can be tapped. The info icon swaps in
 * RTSelloutClassificationWise and hands it the same user id. The fetch only starts when a network
 * connection is reported.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.SaleInDasboardAdapter;
import com.galdarix.hmisempower.fragment.asm.adapters.Today_day1Adapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RTSaleOutDasboard extends Fragment {
    /**
     * All three lists are filled from element 0 of the response's "primaySales" array.
     */
    RecyclerView rv_dashboard_YTD, rv_dashboard_MTD, rv_dashboard_today_d1;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    TextView tv_mtd, tv_ytd;

    /**
     * CurrentTAG stays empty and is used as the fragment tag in loadSelectedFragment. userId is
     * also forwarded to the next fragment.
     */
    String CurrentTAG = "", userId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saleout_dasboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set on the activity's window, not on this view, so it stays in force after
        // this fragment is replaced unless another screen clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The dialog cannot be dismissed by the user. getData shows it, and both network callbacks
        // close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");


        rv_dashboard_YTD = view.findViewById(R.id.rv_dashboard_YTD);
        rv_dashboard_MTD = view.findViewById(R.id.rv_dashboard_MTD);
        rv_dashboard_today_d1 = view.findViewById(R.id.rv_dashboard_today_d1);
        tv_mtd = view.findViewById(R.id.tv_mtd);
        tv_ytd = view.findViewById(R.id.tv_ytd);

        // A "UserId" argument wins over the logged-in user. Bundle.getString returns null if
        // arguments exist but lack that key, and that null then goes into the request URL.
        if (getArguments() != null){
            userId = getArguments().getString("UserId");
            Log.d("MyApp", "onViewCreated: "+userId);
        } else {
            userId =  UserPref.getUserPref().getUserId();
        }

        // The cast requires the host to be Main2Activity; any other activity throws
        // ClassCastException here.
        main2Activity = (Main2Activity) getActivity();
        main2Activity.iv_info.setVisibility(View.VISIBLE);

        main2Activity.iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new RTSelloutClassificationWise());
            }
        });

        // With no connection only the error dialog appears, and the lists stay empty until the
        // fragment is recreated.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    /**
     * The info icon is hidden before the replace so it doesn't linger over the next screen. The
     * "UserId" argument is what RTSelloutClassificationWise reads to build its request.
     * commitAllowingStateLoss lets the commit run even after state is saved, but the transaction
     * may then be lost on restore.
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
        // Year and month are read from two separate Calendar instances. The month becomes a
        // three-letter code, for example "MAR", sent alongside type=ST.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRTSellOutActualList?year=" + year + "&userId="
                + userId + "&type=ST&month=" + getCurrentMonth();

        // The networking library is initialised on every fetch, using the current activity as
        // context.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The dialog is dismissed before any parsing, so a malformed payload
                            // still clears it.
                            progressDialog.dismiss();

                            // A missing key or an empty array makes getJSONObject(0) throw
                            // JSONException, which ends up as a toast with the exception message.
                            JSONArray jsonArray = jsonObject.getJSONArray("primaySales");

                            // YTD and MTD use the same adapter class; only the label string passed
                            // in tells them apart.
                            SaleInDasboardAdapter adapter = new SaleInDasboardAdapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesYTD"), "YTD");
                            rv_dashboard_YTD.setAdapter(adapter);

                            adapter = new SaleInDasboardAdapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesMTD"), "MTD");
                            rv_dashboard_MTD.setAdapter(adapter);

                            Today_day1Adapter todayAdapter = new Today_day1Adapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesTDay"));
                            rv_dashboard_today_d1.setAdapter(todayAdapter);

                            // Heights are set only after all three adapters are attached.
                            Utils.setRecyclerViewHeight(rv_dashboard_YTD);
                            Utils.setRecyclerViewHeight(rv_dashboard_MTD);
                            Utils.setRecyclerViewHeight(rv_dashboard_today_d1);

                            // The title's date comes from the first YTD row. If the YTD array is
                            // empty this throws after the adapters are already set, so the lists
                            // show but the title does not change.
                            main2Activity.tv_title.setText("ISD Sell-Out Report\n[ As on Date: " + jsonArray.getJSONObject(0).getJSONArray("primarySalesYTD").getJSONObject(0).getString("Date") + " ]");
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the dialog is closed and a generic server error is shown; any
                        // earlier lists are left as they were.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added first. For example, 0 becomes 1, which returns
     * "JAN". Any value outside 1 to 12 falls through to an empty code.
     */
    private String getCurrentMonth() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        switch (month) {
            case 1:
                return "JAN";
            case 2:
                return "FEB";
            case 3:
                return "MAR";
            case 4:
                return "APR";
            case 5:
                return "MAY";
            case 6:
                return "JUN";
            case 7:
                return "JUL";
            case 8:
                return "AUG";
            case 9:
                return "SEP";
            case 10:
                return "OCT";
            case 11:
                return "NOV";
            case 12:
                return "DEC";
        }
        return "";
    }
}
