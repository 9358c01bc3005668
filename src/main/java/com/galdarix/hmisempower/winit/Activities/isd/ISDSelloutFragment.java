/*
 * Shows year-to-date, month-to-date and today/previous-day sell-out tables for one user. The user
 * id comes from the "UserId" argument when arguments exist, otherwise from the logged-in user. The
 * request carries the current year, the user id, type ST and a three-letter month. The response
 * object's "primaySales" array must hold, in its first element, three arrays that feed three
 * adapters. After the lists are sized, the host title is set from the Date of the first
 * year-to-date row.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import org.json.JSONObject;

public class ISDSelloutFragment extends Fragment {
    /**
     * Found in onViewCreated and filled only by the success callback.
     */
    RecyclerView rv_dashboard_YTD, rv_dashboard_MTD, rv_dashboard_today_d1;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    TextView tv_mtd, tv_ytd;

    /**
     * Empty until onViewCreated picks either the argument value or the stored id.
     */
    private String userId = "";

    public ISDSelloutFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sellout_isd, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_dashboard_YTD = view.findViewById(R.id.rv_dashboard_YTD);
        rv_dashboard_MTD = view.findViewById(R.id.rv_dashboard_MTD);
        rv_dashboard_today_d1 = view.findViewById(R.id.rv_dashboard_today_d1);
        tv_mtd = view.findViewById(R.id.tv_mtd);
        tv_ytd = view.findViewById(R.id.tv_ytd);

        // When arguments exist but lack "UserId", getString returns null, and the query carries
        // "userId=null".
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("UserId");
        } else {
            userId = UserPref.getUserPref().getUserId();
        }

        // The cast assumes the host is Main2Activity, whose tv_title the success callback sets.
        main2Activity = (Main2Activity) getActivity();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }
    }

    private void getData() {
        progressDialog.show();

        // The year is the calendar's four-digit year and the month comes from getCurrentMonth. In
        // March, for example, the query ends with "type=ST&month=MAR".
        String url = "https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDSellOutActualList" + "?year="
                + Calendar.getInstance().get(Calendar.YEAR) + "&userId=" + userId + "&type=ST&month=" + getCurrentMonth();
        Log.d("response", url);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response_obj) {
                        try {
                            Log.d("response", response_obj.toString());

                            // Dismissed before parsing, so any failure below still clears the
                            // dialog.
                            progressDialog.dismiss();
                            // The key must match the server's spelling exactly as written here. A
                            // missing key throws, and only a toast is shown.
                            JSONArray PrimarySalesJsonArray = response_obj.getJSONArray("primaySales");

                            // Only the first element is read, and it holds all three arrays, not
                            // just the year-to-date one. An empty array throws here.
                            JSONObject YTD = PrimarySalesJsonArray.getJSONObject(0);

                            rv_dashboard_YTD.setAdapter(new SaleInDasboardAdapter(getActivity(),
                                    YTD.getJSONArray("primarySalesYTD"),
                                    "YTD"));

                            rv_dashboard_MTD.setAdapter(new SaleInDasboardAdapter(getActivity(),
                                    YTD.getJSONArray("primarySalesMTD"),
                                    "MTD"));

                            rv_dashboard_today_d1.setAdapter(new Today_day1Adapter(getActivity(),
                                    YTD.getJSONArray("primarySalesTDay")
                            ));

                            // Heights are adjusted only after all three adapters are set.
                            Utils.setRecyclerViewHeight(rv_dashboard_YTD);
                            Utils.setRecyclerViewHeight(rv_dashboard_MTD);
                            Utils.setRecyclerViewHeight(rv_dashboard_today_d1);

                            // The title reads Date from the first year-to-date row. If that array
                            // is empty, this throws after the lists are already filled, so the
                            // tables show, the title stays unchanged and a toast appears.
                            main2Activity.tv_title.setText("ISD Sell-Out Report\n[ As on Date: " + PrimarySalesJsonArray.getJSONObject(0).getJSONArray("primarySalesYTD").getJSONObject(0).getString("Date") + " ]");
                        } catch (Exception e) {
                            // Prefixing with an empty string shows "null" for an exception without
                            // a message.
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        progressDialog.dismiss();
                        // Earlier tables and the title are left as they were.
                        DialogUtil.showServerError();
                    }
                });
    }

    private String getCurrentMonth() {
        // Calendar.MONTH counts from 0 for January, so adding 1 gives 1 to 12. A MONTH of 2
        // becomes 3 and returns "MAR", and any value outside 1 to 12 returns an empty string.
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
            default:
                return "";
        }
    }
}
