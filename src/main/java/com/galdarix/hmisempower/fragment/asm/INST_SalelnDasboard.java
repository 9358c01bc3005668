/*
 * Fetches one user's Sell-In figures for the current year and month from the app web service and
 * shows them as two lists, year-to-date and month-to-date. When the view is created, the fragment
 * blocks screenshots, prepares a progress dialog, finds its views and calls getData only if the
 * network is up. getData builds the request from the "UserId" argument, the current year and
 * getCurrentMonth. On success it sets the host activity's title to the report date and gives each
 * RecyclerView its own SaleInDasboardAdapter.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class INST_SalelnDasboard extends Fragment {

    /**
     * Both lists are filled from the same response object, one from its YTD array and one from its
     * MTD array.
     */
    RecyclerView rv_dashboard_YTD, rv_dashboard_MTD;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    TextView tv_mtd, tv_ytd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inst_saleln_dasboard, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview while the
        // fragment is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        rv_dashboard_YTD = view.findViewById(R.id.rv_dashboard_YTD);
        rv_dashboard_MTD = view.findViewById(R.id.rv_dashboard_MTD);
        tv_mtd = view.findViewById(R.id.tv_mtd);
        tv_ytd = view.findViewById(R.id.tv_ytd);
        // The cast requires this fragment to be hosted by Main2Activity, whose tv_title is set
        // once data arrives.
        main2Activity = (Main2Activity) getActivity();
        // With no network the request is skipped, so the progress dialog is never shown and the
        // lists stay empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getData();
    }

    /**
     * Replaces whatever is in R.id.frame with a dealer-wise summary and forwards this fragment's
     * "UserId" argument to it. The back-stack entry lets Back return here.
     */
    private void loadSelectedFragment() {
        Fragment fragment = new ASM_Dealer_Wise_Summary();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", getArguments().getString("UserId"));
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment, "Dealer wise Sell-In Report");
        transaction.addToBackStack("");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Requires a "UserId" argument, because getArguments() is dereferenced with no null check.
     */
    private void getData() {
        progressDialog.show();
        // Adds the current calendar year, the user id, type ST and the three-letter month from
        // getCurrentMonth, for example year=2024 and month=MAR in March.
        String URL = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadLMSSellInActualList?year=" + Calendar.getInstance().get(Calendar.YEAR)
                + "&userId=" + getArguments().getString("UserId") + "&type=ST&month=" + getCurrentMonth();
        Log.d("response:", URL);
        // All three timeouts are 1200 seconds, so a stalled request can keep the non-cancelable
        // dialog up for as long as 20 minutes.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(1200, TimeUnit.SECONDS)
                .readTimeout(1200, TimeUnit.SECONDS)
                .writeTimeout(1200, TimeUnit.SECONDS)
                .build();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(URL)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .setOkHttpClient(okHttpClient)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            // The response is expected to hold a "primaySales" array whose first
                            // element carries both the "primarySalesYTD" and "primarySalesMTD"
                            // arrays.
                            JSONArray jsonArray = response.getJSONArray("primaySales");
                            // The "as on" date is read from the first YTD row, so an empty YTD
                            // array throws JSONException and neither list is filled.
                            main2Activity.tv_title.setText("Sell-In Report Over All\n[ As on Date : " + jsonArray.getJSONObject(0).getJSONArray("primarySalesYTD").getJSONObject(0).getString("Date") + " ]");
                            rv_dashboard_YTD.setAdapter(new SaleInDasboardAdapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesYTD"), "YTD"));
                            rv_dashboard_MTD.setAdapter(new SaleInDasboardAdapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesMTD"), "MTD"));

                        } catch (JSONException e) {
                            // Any missing key or empty array ends up here, and the raw JSON error
                            // message is shown to the user.
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // The dialog is dismissed first, so the server-error dialog is not hidden
                        // behind it.
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Calendar.MONTH counts from zero, so 1 is added before the switch, and March becomes 2 + 1 =
     * 3, which gives "MAR". A value outside 1 to 12 returns the empty string.
     */
    private String getCurrentMonth() {
        String month = "";
        switch (Calendar.getInstance().get(Calendar.MONTH) + 1) {
            case 1:
                month = "JAN";
                break;
            case 2:
                month = "FEB";
                break;
            case 3:
                month = "MAR";
                break;
            case 4:
                month = "APR";
                break;
            case 5:
                month = "MAY";
                break;
            case 6:
                month = "JUN";
                break;
            case 7:
                month = "JUL";
                break;
            case 8:
                month = "AUG";
                break;
            case 9:
                month = "SEP";
                break;
            case 10:
                month = "OCT";
                break;
            case 11:
                month = "NOV";
                break;
            case 12:
                month = "DEC";
                break;
        }
        return month;
    }
}
