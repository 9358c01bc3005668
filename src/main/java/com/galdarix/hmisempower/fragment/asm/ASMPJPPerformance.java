/*
 * Shows a planned-versus-actual PJP report for one user and month, with a link to a PJP suggestion
 * screen. A spinner lists month names and starts at the current month. Each selection stores the
 * month and, when online, posts it with the user id. The reply is parsed with Gson into a final
 * list that the adapter has held since the view was created, so a refresh only clears and refills
 * that list and notifies the adapter. The user id comes from the arguments or the stored
 * preference and is passed on to the suggestion fragment.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.ASMPJPPerformanceAdapter;
import com.galdarix.hmisempower.model.PJPPerformance;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ASMPJPPerformance extends Fragment {
    /**
     * The adapter is built once over this exact list, so parseResponse must change it in place and
     * never replace it.
     */
    private final ArrayList<PJPPerformance> pjpPerformanceAL = new ArrayList<>();
    private ArrayList<String> monthsAL;
    private String userId;
    /**
     * Holds the month name from monthsAL, for example "Mar", and is sent as the Month body
     * parameter.
     */
    private String selPeriod;
    private ProgressDialog progressDialog;
    private ASMPJPPerformanceAdapter pjpAdapter;
    private RecyclerView rvPJPPerformance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pjp_performance_asm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        rvPJPPerformance = view.findViewById(R.id.rv_pjp_performance);
        Spinner sp_months = view.findViewById(R.id.sp_months);
        View ll_pjp_suggestion = view.findViewById(R.id.ll_pjp_suggestion);

        ll_pjp_suggestion.setOnClickListener(v -> loadSelectedFragment(new PJPSuggestionFragment()));

        pjpAdapter = new ASMPJPPerformanceAdapter(pjpPerformanceAL);
        rvPJPPerformance.setAdapter(pjpAdapter);

        // One non-cancelable dialog is created here and reused for every month's load.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        // A "UserId" argument takes priority; without arguments, the id of the signed-in user from
        // UserPref is used.
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.i().getUserId();
        }

        loadMonths();
        ArrayAdapter<String> monthsAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, monthsAL);
        monthsAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_months.setAdapter(monthsAdapter);
        // Calendar.MONTH is zero-based with January as 0, which matches the list's indexes; for
        // example, April gives index 3, "Apr".
        sp_months.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        sp_months.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // No other call in this fragment starts getData, so every report load goes through
                // a month selection.
                selPeriod = monthsAL.get(i);
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getData() {

        // The dialog is shown before the request and dismissed in both callbacks.
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://intranet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPlanned_ActualReport")
                .addBodyParameter("userId", userId)
                .addBodyParameter("Month", selPeriod)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            progressDialog.dismiss();
                            parseResponse(response);
                            loadData();
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Rows that Gson cannot map are skipped and counted, and the rest are still shown. For
     * example, 10 rows with 2 failures leave 8 in the list and show "2 record(s) have error!".
     */
    private void parseResponse(JSONArray response) {
        pjpPerformanceAL.clear();
        Gson gson = new Gson();
        int iErrorCount = 0;
        for (int i = 0; i < response.length(); i++) {
            try {
                JSONObject jsonObject = response.optJSONObject(i);
                PJPPerformance pjpPerformanceModel = gson.fromJson(jsonObject.toString(), PJPPerformance.class);
                pjpPerformanceAL.add(pjpPerformanceModel);
                // The row is added before this check, so an exception here counts as an error
                // while the row stays in the list. Only the row whose PVisitDate is "MTD%" gets
                // appendPercent.
                if (pjpPerformanceModel.getPVisitDate().equals("MTD%")) {
                    pjpPerformanceModel.appendPercent();
                }
            } catch (Exception err) {
                ++iErrorCount;
            }
        }
        if (iErrorCount > 0) {
            DialogUtil.showToastShortLength(iErrorCount + " record(s) have error!");
        }
    }

    /**
     * pjpPerformanceAL has already been refilled in place, so notifying the adapter is all that is
     * needed to redraw.
     */
    private void loadData() {
        pjpAdapter.notifyDataSetChanged();
    }

    /**
     * The order runs from Jan to Dec so that index i lines up with Calendar.MONTH and with the
     * spinner position.
     */
    private void loadMonths() {
        monthsAL = new ArrayList<>();
        monthsAL.addAll(Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"));
    }

    /**
     * The target gets this fragment's userId as its "UserId" argument. It replaces whatever is in
     * R.id.frame under the tag "PJP Suggestions" and goes on the back stack, so Back returns here.
     * commitAllowingStateLoss lets the commit go through even after the state has been saved.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment, "PJP Suggestions").addToBackStack("");
        transaction.commitAllowingStateLoss();
    }
}
