/*
 * Shows a KPI table and a bar-chart list for one user and one period, fetched from a web service.
 * onViewCreated wires both RecyclerViews to adapters built on the fragment's kpiAL and kpiChartAL
 * lists, fills the period spinner, and makes every spinner selection call getData. A successful
 * response runs parseResponse, which refills both lists in place, then loadData, which refreshes
 * the adapters and writes the footnotes.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.adapters.PredictiveKPIAdapter;
import com.galdarix.hmisempower.fragment.asm.adapters.PredictiveKPIBarChartAdapter;
import com.galdarix.hmisempower.model.KPI;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class PredictiveKPI extends Fragment {

    private RecyclerView rvKPI, rvChart;
    private TextView tvTotalWeightage, tvTotalScore, tvFNWeekly, tvFNDaily;
    private ArrayList<String> monthsAL;
    /**
     * userId comes from the "UserId" argument when arguments exist, else from UserPref; selPeriod
     * holds the spinner's current entry and is sent as the request's param.
     */
    private String userId, selPeriod;

    /**
     * Final so the same list objects handed to the adapters are reused; parseResponse clears and
     * refills them in place instead of assigning new lists.
     */
    private final ArrayList<KPI> kpiAL = new ArrayList<>();
    private final ArrayList<KPI> kpiChartAL = new ArrayList<>();
    private PredictiveKPIAdapter kpiAdapter;
    private PredictiveKPIBarChartAdapter kpiChartAdapter;

    private ProgressDialog progressDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.predictive_kpi, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvKPI = view.findViewById(R.id.rv_kpi);
        rvChart = view.findViewById(R.id.rv_chart);

        Spinner spinner = view.findViewById(R.id.sp_months);
        tvTotalWeightage = view.findViewById(R.id.tv_total_weightage);
        tvTotalScore = view.findViewById(R.id.tv_total_score);
        tvFNWeekly = view.findViewById(R.id.tv_note_weekly);
        tvFNDaily = view.findViewById(R.id.tv_note_daily);


        kpiAdapter = new PredictiveKPIAdapter(getContext(), kpiAL);
        rvKPI.setAdapter(kpiAdapter);

        kpiChartAdapter = new PredictiveKPIBarChartAdapter(getContext(), kpiChartAL);
        rvChart.setAdapter(kpiChartAdapter);

        progressDialog = new ProgressDialog(getActivity());
        // The user can't dismiss the dialog; only the request callbacks in getData dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        } else {
            userId = UserPref.getUserPref().getUserId();
        }

        // loadPeriods must run first: monthsAL is null until it does, and both the ArrayAdapter
        // and the listener read it.
        loadPeriods();
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, monthsAL);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);

        // A Spinner also reports its initial selection, so "Jan" at position 0 is fetched once the
        // view is laid out, and every later pick fetches again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selPeriod = monthsAL.get(i);
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void getData() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/Empower/WebMethods/AppWebService.asmx/LoadASMPredectiveKPIsList")
                .addBodyParameter("userId", userId)
                .addBodyParameter("param", selPeriod)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is dismissed before parsing, so a parse or refresh exception
                        // only adds a short toast with its message.
                        try {
                            progressDialog.dismiss();
                            parseResponse(response);
                            loadData();

                        } catch (Exception e) {
                            DialogUtil.showToastShortLength(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    private void parseResponse(JSONArray jsonArray) {
        kpiAL.clear();
        kpiChartAL.clear();

        int errors = 0;
        // A row whose element is not an object, or whose Target, Actual or BottomLineAbsolute is
        // missing or not a number, throws here (optString gives "" for a missing key and
        // Float.parseFloat("") fails); it is counted in errors and skipped while the other rows
        // still load.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.optJSONObject(i);
                KPI kpi = new KPI(
                        object.optString("KPIName"),
                        Float.parseFloat(object.optString("Target")),
                        Float.parseFloat(object.optString("Actual")),
                        Float.parseFloat(object.optString("BottomLineAbsolute")),
                        object.optString("BottomLine"),
                        object.optString("AchvPercentage"),
                        object.optString("MonthlyWeightage"),
                        object.optString("Score"),
                        object.optBoolean("hasPercentage"));

                kpiAL.add(kpi);

                // the last record is left out of the chart
                if (i < jsonArray.length() - 1) {
                    // For example, a clean 5-element response puts indices 0 to 4 in kpiAL and
                    // only 0 to 3 in kpiChartAL.
                    kpiChartAL.add(kpi);
                }

            } catch (Exception e) {
                errors++;
            }
        }
        tvTotalWeightage.setText("100%");
        tvTotalScore.setText("100%");

        // One toast reports how many rows were skipped, e.g. "2 record(s) have error!".
        if (errors > 0) {
            DialogUtil.showToastShortLength(errors + " record(s) have error!");
        }
    }


    private void loadData() {
        // Both lists were refilled in place, so a full notify is needed for the adapters to redraw
        // them.
        kpiAdapter.notifyDataSetChanged();
        kpiChartAdapter.notifyDataSetChanged();
        Utils.setRecyclerViewHeight(rvKPI);
        Utils.setRecyclerViewHeight(rvChart);
        loadFootNotes();
    }

    private void loadFootNotes() {
        Spannable span1 = new SpannableString("*Weekly basis data updates these parameters:- Network Consistency (Direct), Sub-dealer Billing Point, Sell through, ISD Productivity and Product Display (Direct)");
        // Indices 0 to 45 cover exactly "*Weekly basis data updates these parameters:-" (the end
        // is exclusive), so only that lead-in is red and bold; rewording the text means recounting
        // the end.
        span1.setSpan(new ForegroundColorSpan(Color.RED), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new StyleSpan(Typeface.BOLD), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable span2 = new SpannableString("**Daily basis data updates these parameters:- Sales Forecast Accuracy, Over Ageing Stock, OD and Sales Achievement");
        // The same 0 to 45 range fits "**Daily basis data updates these parameters:-" because the
        // extra asterisk makes up for the shorter word, so the blue bold lead-in also ends at
        // ":-".
        span2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new StyleSpan(Typeface.BOLD), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvFNWeekly.setText(span1);
        tvFNDaily.setText(span2);
    }


    /**
     * Entries are sent verbatim as the request's param; the spinner index maps straight onto this
     * order, with each quarter and TTLQ entry placed after its months.
     */
    private void loadPeriods() {
        monthsAL = new ArrayList<>();
        monthsAL.addAll(Arrays.asList("Jan", "Feb", "Mar", "Q1", "Apr", "May", "Jun", "Q2", "TTLQ2",
                "Jul", "Aug", "Sep", "Q3", "TTLQ3", "Oct", "Nov", "Dec", "Q4", "TTLQ4"));
    }
}
