/*
 * Fetches one dashboard report over HTTP once the view exists, parses it into a TableType1DO and
 * draws two linked bar charts: per-location growth in the first, target against achievement in the
 * second. onViewCreated binds both charts and starts the request. The success callback stores the
 * raw JSON in AreaTA and calls LoadFirstareaTargetAndAch, which rebuilds the shared entry lists
 * and the growth chart's axis maximum. dualBar then hands these fields to DualBarCharts1, so it
 * must run only after that parse has filled them.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;

import java.util.ArrayList;

import org.json.JSONObject;

public class DoubleGraphTemp extends BaseFragment {
    LayoutInflater inflater;

    Context context;

    /**
     * barChart1 receives the growth series and barChart2 the target and achievement pair.
     */
    BarChart barChart1, barChart2;
    /**
     * The five lists are rebuilt on every parse and are index-aligned, one element per non-Total
     * location at x positions 1, 2, 3 and so on; only the growth list may get one extra padding
     * entry.
     */
    ArrayList<BarEntry> ZoneTargetBargrowth;
    ArrayList<BarEntry> ZoneTargetBarEntriesTarget;
    ArrayList<BarEntry> ZoneTargetBarEntriesAch;
    ArrayList<Integer> ZoneTargetBarEntriesAchP;
    ArrayList<String> ZoneTargetBarlabels;
    String AreaTA = "";
    /**
     * Right edge of the growth chart's x axis, computed during parsing and applied in dualBar.
     */
    float setAxisMaximumBC1 = 0;


    /**
     * Inflates the same layout without attaching it to the parent and keeps the inflater, like
     * onCreateView below.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.double_graph_temp, parent, false);

        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.double_graph_temp, container, false);

        return v;
    }


    /**
     * The stored context is used for networking setup, the error toast and the chart helper.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        barChart1 = view.findViewById(R.id.barChart1);
        barChart2 = view.findViewById(R.id.barChart2);

        // Starts only after both charts are bound, because the response path draws into them.
        LoadareaTargetAndAch();
    }

    private void LoadareaTargetAndAch() {
        AndroidNetworking.initialize(context);
        // Every query parameter is fixed, so each load asks for the same report with an empty
        // location filter.
        String url = "http://203.0.113.10/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=1&UserId=4&ReportId=SSTA&ReportWindowId=LSSTA&FilterOptionsBase=MTD-LY&FilterOptionsYear=2024&FilterOptionsMonth=2&LocationFilterUID=";
        Log.i("PresidentApi", "LoadareaTargetAndAch: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "areaTargetAndAch1: " + response.toString());
                        // The raw response text is kept in a field, and the parse step reads it
                        // from there rather than taking a parameter.
                        AreaTA = response.toString();
                        LoadFirstareaTargetAndAch();


                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the lists and charts are left untouched; the error body is
                        // only logged and shown in a toast.
                        Log.d("TAG2", "categoryTargetAndAch: " + anError.getErrorBody());
                        Toast.makeText(context, "LoadareaTargetAndAch() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();

                    }
                });
    }

    private void LoadFirstareaTargetAndAch() {


        TableType1DO ttdo = new Gson().fromJson(AreaTA, TableType1DO.class);
        // When data is null every list stays empty, so both charts end up cleared.
        TableType1DO.Data data = ttdo.views.valueAll.data;
        String strMenu = ttdo.views.valueAll.title;
        String s = ttdo.views.valueAll.subtitle;
        // Count is the x position of the next bar. maxValue and minValue start at 0, so maxValue
        // never drops below 0 and minValue never rises above it.
        int Count = 1;
        int maxValue = 0;
        boolean isMaxPositive = false;
        boolean isMinNegative = false;
        int minValue = 0;

        ZoneTargetBarEntriesTarget = new ArrayList<>();
        ZoneTargetBarEntriesAch = new ArrayList<>();
        ZoneTargetBarEntriesAchP = new ArrayList<>();
        ZoneTargetBarlabels = new ArrayList<>();
        ZoneTargetBargrowth = new ArrayList<>();
        if (data != null) {

            if (data.mydefault != null && data.mydefault.size() > 0) {
                for (TableType1DO.Default mDefault : data.mydefault) {
                    // The aggregate row labelled Total is skipped, so it never becomes a bar or
                    // label.
                    if (!mDefault.location.equals("Total")) {
                        ZoneTargetBarEntriesTarget.add(new BarEntry((float) Count, mDefault.target));
                        ZoneTargetBarEntriesAch.add(new BarEntry((float) Count, mDefault.ach));
                        ZoneTargetBarEntriesAchP.add(mDefault.achP);
                        ZoneTargetBarlabels.add(mDefault.location);
                        int growthDegrowth = mDefault.growthDegrowth;
                        ZoneTargetBargrowth.add(new BarEntry((float) Count, growthDegrowth));
                        if (maxValue <= growthDegrowth){
                            maxValue=growthDegrowth;
                        }
                        if (minValue > growthDegrowth){
                            minValue = growthDegrowth;
                        }
                        if (growthDegrowth>=0){
                            isMaxPositive = true;
                        }else if (growthDegrowth<0){
                            isMinNegative = true;
                        }

                        Count++;
                    }

                }
            }

        }
        this.setAxisMaximumBC1 = 0f;
        // Pad the growth chart so that at least six slots are shown
        int remainingCoutn = 6 - ZoneTargetBargrowth.size();
        // With three locations Count is 4 after the loop and remainingCoutn is 3, so Count jumps
        // to 7. With six or more locations remainingCoutn is zero or negative, and the padding
        // entry sits right after the last bar.
        if (remainingCoutn>0){
            Count+=remainingCoutn;
        }
        // Example: growth values 10, -5 and 2 set both flags with maxValue 10. Since 10 is not
        // below 4, an entry of 0 is added at x 7, the axis maximum becomes 4 - 0.5 = 3.5 and
        // remainingCoutn drops to 2.
        if (isMaxPositive && isMinNegative){
            int sugFix = 4;
            if (maxValue < sugFix){
                ZoneTargetBargrowth.add(new BarEntry((float) Count, sugFix));
            }else {
                ZoneTargetBargrowth.add(new BarEntry((float) Count, 0));
            }
            this.setAxisMaximumBC1 = ZoneTargetBargrowth.size()-0.50f;
            remainingCoutn--;
        }else if (isMaxPositive){
            ZoneTargetBargrowth.add(new BarEntry((float) Count, -0f));
            this.setAxisMaximumBC1 = ZoneTargetBargrowth.size()-0.50f;
            remainingCoutn--;
        }else if (isMinNegative){
            int sugFix = -50;
            if (minValue < sugFix){
                ZoneTargetBargrowth.add(new BarEntry((float) Count, 17));
            }else {
                ZoneTargetBargrowth.add(new BarEntry((float) Count, 4));
            }
            this.setAxisMaximumBC1 = ZoneTargetBargrowth.size()-0.50f;
            remainingCoutn--;
        }
        // Continuing the example, the two unused slots raise the maximum from 3.5 to 5.5.
        if (remainingCoutn>0){
            setAxisMaximumBC1+=remainingCoutn;
        }

        // Charts are drawn only when at least one non-Total location was read; otherwise both are
        // just cleared.
        if (ZoneTargetBarEntriesTarget.size() > 0) {
            barChart1.clear();
            barChart2.clear();
            dualBar(barChart1, barChart2);
        } else {
            barChart1.clear();
            barChart2.clear();
        }
    }

    /**
     * Passes the aligned lists to DualBarCharts1, colouring growth and degrowth bars separately
     * and attaching achievement percentages to the second chart. The axis maximum and touch
     * setting are applied before createDualBarCharts, and setScroll is called after it.
     */
    private void dualBar(BarChart barChart1, BarChart barChart2) {
        Log.d("TAG2", "categoryTargetAndAch: "+ZoneTargetBarlabels.toString());
        DualBarCharts1 dualBarChart1_2 = new DualBarCharts1(context, barChart1, barChart2, ZoneTargetBarlabels);
        dualBarChart1_2.setBarChart1(ZoneTargetBargrowth, "growth" , "Degrwoth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
        dualBarChart1_2.setBarChart2(ZoneTargetBarEntriesTarget, ZoneTargetBarEntriesAch, "Target", "Ach", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"),ZoneTargetBarEntriesAchP);
        dualBarChart1_2.setAxisMaximum(setAxisMaximumBC1);
        dualBarChart1_2.setTouchEnabled(true);
        dualBarChart1_2.createDualBarCharts();
        dualBarChart1_2.setScroll();
    }
}
