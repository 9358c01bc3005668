/*
 * Loads one sell-in summary for the user passed in the "UserId" argument and fills two lists from
 * it. onViewCreated hides the window from screenshots, builds a modal progress dialog, binds both
 * RecyclerViews and keeps the hosting Main2Activity. It then calls getData only when Utils reports
 * a connection. getData sends one GET for the current year and month. On success the host's title
 * shows the date of the first year-to-date row, and each list gets its own adapter; a parse
 * failure shows a toast and a network failure shows the shared server error dialog.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Sell-In Report Over All": year-to-date and month-to-date sell-in lists for the user in the
 * "UserId" argument, from the ASM counterpart of the INST list (LoadASMSellInActualList).
 */
public class SalelnDasboard extends Fragment {

    /**
     * Both lists are filled only in the response callback, so before that, or when offline, they
     * stay empty.
     */
    RecyclerView rv_dashboard_YTD, rv_dashboard_MTD;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inst_saleln_dasboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE makes the system block screenshots and screen recording of the whole host
        // window, not just this fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        progressDialog = new ProgressDialog(getActivity());
        // The dialog is not cancelable, so it stays up until one of the request callbacks
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        rv_dashboard_YTD = view.findViewById(R.id.rv_dashboard_YTD);
        rv_dashboard_MTD = view.findViewById(R.id.rv_dashboard_MTD);
        main2Activity = (Main2Activity) getActivity();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getData();
    }

    private void getData() {
        progressDialog.show();
        // The month is the English short name in upper case, so March is sent as MAR, next to the
        // current year, the argument's user id and type ST.
        String URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMSellInActualList?year=" + Calendar.getInstance().get(Calendar.YEAR)
                + "&userId=" + getArguments().getString("UserId") + "&type=ST&month="
                + new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date()).toUpperCase(Locale.ENGLISH);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(URL)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            // The response is an object whose "primaySales" array holds, at index
                            // 0, the "primarySalesYTD" and "primarySalesMTD" arrays. An empty
                            // array or a missing key throws JSONException, which ends in the toast
                            // with nothing bound.
                            JSONArray jsonArray = response.getJSONArray("primaySales");
                            main2Activity.tv_title.setText("Sell-In Report Over All\n[ As on Date : " + jsonArray.getJSONObject(0).getJSONArray("primarySalesYTD").getJSONObject(0).getString("Date") + " ]");
                            rv_dashboard_YTD.setAdapter(new SaleInDasboardAdapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesYTD"), "YTD"));
                            rv_dashboard_MTD.setAdapter(new SaleInDasboardAdapter(getActivity(), jsonArray.getJSONObject(0).getJSONArray("primarySalesMTD"), "MTD"));
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
