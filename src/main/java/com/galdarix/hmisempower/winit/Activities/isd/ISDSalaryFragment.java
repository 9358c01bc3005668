/*
 * Shows the logged-in user's salary history. onCreateView marks the host window secure, sets up
 * the list and a non-cancelable progress dialog, and reads the user id. When online, it fetches a
 * JSON array of monthly records. Each record becomes a Salary object, with the month read as a
 * required string and the other fields read leniently as numbers. The list then goes to a new
 * SalaryAdapter. The dialog is dismissed as soon as a response arrives, before parsing, or on a
 * network error.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.SalaryAdapter;
import com.galdarix.hmisempower.fragment.isd.srModels.Salary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDSalaryFragment extends Fragment {

    private RecyclerView salaryRecyclerview;
    private ProgressDialog progressDialog;

    /**
     * Rebuilt on each successful response.
     */
    private ArrayList<Salary> salaryList;
    private String userId = "";

    public ISDSalaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_isd_salary, container, false);

        // Keeps this screen out of screenshots and off non-secure displays while the flag is set
        // on the host window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        salaryRecyclerview = view.findViewById(R.id.salaryRecyclerview);
        salaryRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);
        userId = UserPref.getUserPref().getUserId();

        // Offline, a network error is shown and neither the request nor the dialog is started.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getData();
        }

        return view;
    }

    private void getData() {
        progressDialog.show();

        String url = "https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadSalaryofISD"
                + "?userId=" + userId;
        Log.d("response", url);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray responseObj) {
                        try {
                            Log.d("response", responseObj.toString());

                            // Dismissing before the loop means a parse failure still clears the
                            // dialog.
                            progressDialog.dismiss();

                            salaryList = new ArrayList<>();

                            for (int i = 0; i < responseObj.length(); i++) {
                                JSONObject objectFromResponse = responseObj.getJSONObject(i);

                                Salary salary = new Salary();
                                // optInt and optDouble never throw. A missing or non-numeric value
                                // gives 0 for the id and NaN for the amounts. A numeric string
                                // such as "25000.5" is coerced to 25000.5.
                                salary.setUserId(objectFromResponse.optInt("UserId"));
                                // Month is the one required key. If it is missing, getString
                                // throws, the loop stops, no adapter is set and the message is
                                // shown as a toast.
                                salary.setMonth(objectFromResponse.getString("Month"));
                                salary.setPaidDays(objectFromResponse.optDouble("PaidDays"));
                                salary.setGrossSalary(objectFromResponse.optDouble("GrossSalary"));
                                salary.setDeductions(objectFromResponse.optDouble("Deductions"));
                                salary.setNetSalary(objectFromResponse.optDouble("NetSalary"));
                                salary.setIncentiveEarnedMTD(objectFromResponse.optDouble("IncentiveEarnedMTD"));

                                salaryList.add(salary);
                            }

                            // A new adapter replaces any earlier one.
                            salaryRecyclerview.setAdapter(new SalaryAdapter(salaryList));

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Prefixing with an empty string shows "null" for an exception without
                            // a message.
                            Toast.makeText(getActivity(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        // The list is left as it was; only the generic server error is shown.
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
