package com.cyteza.hmis.winit.fragments;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Dashboard fragment that fills three tables from the GetData endpoint (AROD, AODP and SPP
 * reports) and draws a dual bar chart from the ARTargetAch JSON.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;

    LinearLayout ll_shimmer_tlaodp,ll_shimmer_tlarod,ll_shimmer_tlspp;
    SegmentTargetAndAchDO.Data data;

    Gson gson;
    /**
     * Every request sends these as query values, so one left empty goes out as an empty parameter.
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "", ARODPerformance = "", ARTargetAch = "";
    ArrayList<String> hashKeys;



    /// Zone AR_TNA
    BarChart zone_AR_TA;
    TextView zone_AR_TA_title;
    TextView zone_AR_TA_subtitle;
    //Dual Bar Chart
    ArrayList<BarEntry> ARTargetAchTargetEntires;
    ArrayList<BarEntry> ARTargetAchEntires;
    ArrayList<String> ARTargetAchLabels;
    ArrayList<Integer> ARTargetAchPercentage;



    //// AOD Performance Table
    RecyclerView rvARODPerformance;
    ARODPerformance arodPerformance;
    CardView cvARODPerformance;
    TextView tvARODPerformanceTableTitle, tvARODPerformanceTableSubTitle,
            tvARODPerformHeaderLable, tvARODPerformHeader1Total, tvARODPerformHeader2Total, tvARODPerformHeader3Total,
            tvARODPerformHeader1, tvARODPerformHeader2, tvARODPerformHeader3,
            tvARODPerformHeader4Total, tvARODPerformHeader5Total, tvARODPerformHeader6Total;

    ArrayList<ARODPerformanceDO.Default1> arrARODPerformance;
    String ARODPerformanceTable = "";
    /**
     * Replaced on every load, and the adapter is handed this same map instance.
     */
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();

    //////////AOD Percentage Table
    String ARODPercentageTable = "";
    ARODPerformance arodPercentage;
    CardView cvARODPercentage;

    TextView tvARODPercentageTableTitle, tvARODPercentageTableSubTitle,
            tvARODPercentageLable, tvARODPercentageHeader1Total, tvARODPercentageHeader2Total, tvARODPercentageHeader3Total,
            tvARODPercentageHeader1, tvARODPercentageHeader2, tvARODPercentageHeader3,
            tvARODPercentageHeader4Total, tvARODPercentageHeader5Total, tvARODPercentageHeader6Total;

    RecyclerView rvARODPercentage;
    ArrayList<ARODPerformanceDO.Default1> arrARODPercentage;
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPercentage = new HashMap<>();

    //TPP Table
    CardView cvTPP1;

    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPData = new HashMap<>();
    TPP_Adapter tpp_adapter;





    /////////////////Zone AR TNA // RD //////////////////////////
    private void loadFirstARTargetAch() {
        // This reads the ARTargetAch field, so the field must hold the response JSON before this
        // method is called.
        ARTargetAchDO data1 = gson.fromJson(ARTargetAch, ARTargetAchDO.class);

        // Both the parsed object and its mydefault1 list are required. Otherwise the chart is
        // cleared, and the title, subtitle and entry lists keep their old values.
        if (data1 != null && data1.views.mydefault.data != null && data1.views.mydefault.data.mydefault1 != null) {
            ARTargetAchDO.Data data = data1.views.mydefault.data;
            zone_AR_TA_title.setText(data1.views.mydefault.title);
            zone_AR_TA_subtitle.setText(data1.views.mydefault.subtitle);
            ARTargetAchTargetEntires = new ArrayList<>();
            ARTargetAchEntires = new ArrayList<>();
            ARTargetAchPercentage = new ArrayList<>();
            ARTargetAchLabels = new ArrayList<>();

            // X positions start at 1, so the i-th item sits at x = i + 1 and the four lists stay
            // parallel. For example, three items give bars at 1, 2 and 3, with percentages and
            // labels at indexes 0 to 2.
            int labelId = 1;
            for ( ARTargetAchDO.Default1 item : data.mydefault1) {
                ARTargetAchTargetEntires.add(new BarEntry(labelId, item.target));
                ARTargetAchEntires.add(new BarEntry(labelId, item.ach));
                ARTargetAchPercentage.add(item.achP);
                ARTargetAchLabels.add(item.label);
                labelId++;
            }
            // An empty item list clears the chart rather than drawing an empty dual bar chart.
            if(ARTargetAchTargetEntires.size() > 0 )
                DualBarChart("zone_AR_TA");
            else
                zone_AR_TA.clear();
        } else {
            // No data
            zone_AR_TA.clear();
        }


    }

    ////////////////////////////// ARODPerformance Table//////////////////////////
    private void LoadARODPerformanceTable() {
        startShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
        // Both containers are replaced before the request, so a reload never mixes in rows from an
        // earlier response.
        arrARODPerformance = new ArrayList<>();
        hmARODPerformance = new HashMap<>();
        AndroidNetworking.initialize(context);
        // ReportId and ReportWindowId select the report, here AROD with TLAROD, which matches the
        // ll_shimmer_tlarod placeholder. The filter fields are appended exactly as they stand.
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=" + "AROD" + "&ReportWindowId=" + "TLAROD" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "ARODPerformanceTable Box1: " + url);
        // All three requests share this tag, so cancelling by it in AndroidNetworking stops every
        // pending dashboard request together.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPerformanceTable: " + response.toString());
                        ARODPerformanceTable = response.toString();
                        ARODPerformanceDO data = gson.fromJson(ARODPerformanceTable, ARODPerformanceDO.class);
                        // This list gets one entry per row in response order. A label therefore
                        // appears once for each of its sections, and "Total" is listed even though
                        // the map never holds it.
                        ArrayList<String> hmARODPerformanceKeys = new ArrayList<>();
                        if (data != null) {
                            if (data.views != null && data.views.mydefault != null) {
                                tvARODPerformanceTableTitle.setText(data.views.mydefault.title);
                                tvARODPerformanceTableSubTitle.setText(data.views.mydefault.subtitle);

                                if (data.views.mydefault.header != null) {
                                    tvARODPerformHeaderLable.setText(data.views.mydefault.header.column1);
                                    tvARODPerformHeader1.setText(data.views.mydefault.header.column3);
                                    tvARODPerformHeader2.setText(data.views.mydefault.header.column4);
                                    tvARODPerformHeader3.setText(data.views.mydefault.header.column5);
                                }
                                if (data.views.mydefault.data != null && data.views.mydefault.data.default1 != null && data.views.mydefault.data.default1.size() > 0) {
                                    for (ARODPerformanceDO.Default1 result : data.views.mydefault.data.default1) {
                                        String hashKey = result.label;
                                        hmARODPerformanceKeys.add(hashKey);
                                        // Rows that share a label go into one list, which is
                                        // looked up afresh for each row. The first row of a label
                                        // starts a new list.
                                        arrARODPerformance = hmARODPerformance.get(hashKey);

                                        if (arrARODPerformance == null) {
                                            arrARODPerformance = new ArrayList<>();
                                        }

                                        // The opening row always comes first in its group
                                        if (result.section.equalsIgnoreCase("Opening"))
                                            arrARODPerformance.add(0, result);
                                        else
                                            arrARODPerformance.add(result);

                                        // "Total" rows fill the header totals instead of the table
                                        // and are never stored in the map. An MTD row fills totals
                                        // 1 to 3. Any other section, "Opening" included, fills
                                        // totals 4 to 6.
                                        if (hashKey.equalsIgnoreCase("Total")) {
                                            if (result.section.equalsIgnoreCase("MTD")) {
                                                tvARODPerformHeader1Total.setText(result.aR + "L");
                                                tvARODPerformHeader2Total.setText(result.oD + "L");
                                                tvARODPerformHeader3Total.setText(result.daysOD + "L");
                                            } else {
                                                tvARODPerformHeader4Total.setText(result.aR + "L");
                                                tvARODPerformHeader5Total.setText(result.oD + "L");
                                                tvARODPerformHeader6Total.setText(result.daysOD + "L");
                                            }

                                        } else
                                            hmARODPerformance.put(hashKey, arrARODPerformance);
                                    }

                                } else {
                                    // With no rows, the first three totals read a bare "0" without
                                    // the "L" suffix. Totals 4 to 6 keep whatever they showed
                                    // before.
                                    tvARODPerformHeader1Total.setText(0 + "");
                                    tvARODPerformHeader2Total.setText(0 + "");
                                    tvARODPerformHeader3Total.setText(0 + "");
                                }
                            } else {
                                // Only the subtitle is cleared here. The title, headers and totals
                                // keep their previous text.
                                tvARODPerformanceTableSubTitle.setText("");
                            }
                        }

                        // The adapter is built even when data is null or has no rows, so the list
                        // is replaced by whatever the maps hold, possibly nothing. This call
                        // passes true as a fourth argument, which the percentage table omits.
                        arodPerformance = new ARODPerformance(context, hmARODPerformance, hmARODPerformanceKeys, true);
                        rvARODPerformance.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        rvARODPerformance.setAdapter(arodPerformance);
                        stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
                    }
                    @Override
                    public void onError(ANError error) {
                        // The adapter is not replaced on error, so the table keeps its earlier
                        // rows.
                        Log.d("TAG2", "ARODPerformanceTable1: " + error.getErrorBody());
                        Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
                    }
                });

    }

    private void LoadARODPercentageTable() {
        startShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
        arrARODPercentage = new ArrayList<>();
        hmARODPercentage = new HashMap<>();
        AndroidNetworking.initialize(context);
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=" + "AODP" + "&ReportWindowId=" + "TLAODP" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARODPercentage Box1: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPercentageTable: " + response.toString());
                        ARODPercentageTable = response.toString();
                        ARODPerformanceDO data = gson.fromJson(ARODPercentageTable, ARODPerformanceDO.class);
                        ArrayList<String> hmARODPercentageKeys = new ArrayList<>();
                        if (data != null) {
                            if (data.views != null && data.views.mydefault != null) {
                                tvARODPercentageTableTitle.setText(data.views.mydefault.title);
                                tvARODPercentageTableSubTitle.setText(data.views.mydefault.subtitle);

                                if (data.views.mydefault.header != null) {
                                    tvARODPercentageLable.setText(data.views.mydefault.header.column1);
                                    tvARODPercentageHeader1.setText(data.views.mydefault.header.column3);
                                    tvARODPercentageHeader2.setText(data.views.mydefault.header.column4);
                                    tvARODPercentageHeader3.setText(data.views.mydefault.header.column5);
                                }
                                if (data.views.mydefault.data != null && data.views.mydefault.data.default1 != null && data.views.mydefault.data.default1.size() > 0) {
                                    for (ARODPerformanceDO.Default1 result : data.views.mydefault.data.default1) {
                                        String hashKey = result.label;
                                        hmARODPercentageKeys.add(hashKey);
                                        int aR = result.aR, oD = result.oD, daysOD = result.daysOD;

                                        arrARODPercentage = hmARODPercentage.get(hashKey);
                                        if (arrARODPercentage == null) {
                                            arrARODPercentage = new ArrayList<>();
                                        }

                                        // The opening row always comes first in its group
                                        if (result.section.equalsIgnoreCase("Opening"))
                                            arrARODPercentage.add(0, result);
                                        else
                                            arrARODPercentage.add(result);

                                        if (hashKey.equalsIgnoreCase("Total")) {
                                            if (result.section.equalsIgnoreCase("MTD")) {
                                                tvARODPercentageHeader1Total.setText(result.aR + "L");
                                                tvARODPercentageHeader2Total.setText(result.oD + "L");
                                                // Here the third figure carries a "%" suffix, where
                                                // the performance table uses "L".
                                                tvARODPercentageHeader3Total.setText(result.daysOD + "%");
                                            } else {
                                                tvARODPercentageHeader4Total.setText(result.aR + "L");
                                                tvARODPercentageHeader5Total.setText(result.oD + "L");
                                                tvARODPercentageHeader6Total.setText(result.daysOD + "%");
                                            }

                                        } else
                                            hmARODPercentage.put(hashKey, arrARODPercentage);
                                    }
                                }
                            } else {
                                // Unlike the performance table, a missing view clears the first
                                // three totals to empty text. An empty row list leaves every total
                                // unchanged.
                                tvARODPercentageHeader1Total.setText("");
                                tvARODPercentageHeader2Total.setText("");
                                tvARODPercentageHeader3Total.setText("");
                            }
                        }

                        arodPercentage = new ARODPerformance(context, hmARODPercentage, hmARODPercentageKeys);
                        rvARODPercentage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        rvARODPercentage.setAdapter(arodPercentage);
                        stopShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ARODPerformanceTable: " + error.getErrorBody());
                        Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
                    }
                });
    }

    //////////////////////////TPP Load PPTable Table////////////////////////////////




    private void LoadPPTable() {
        startShimmerEffect(cvTPP1, ll_shimmer_tlspp);
        hashKeys = new ArrayList<>();
        arrTppData = new ArrayList<>();
        hashTPPData = new HashMap<>();

        AndroidNetworking.initialize(context);

        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=" + "SPP" + "&ReportWindowId=" + "TLSPP" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApiPGH", "LoadPPTable : " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        Log.d("TAG1", "LoadPPTable: " + response.toString());
                        if (response != null) {
                            // Parse the TPP data off the main thread
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    prepareTPPData(response);
                                }
                            }).start();
                        }
                        // This runs as soon as the parsing thread starts, so the shimmer is hidden
                        // before prepareTPPData has finished with the response.
                        stopShimmerEffect(cvTPP1, ll_shimmer_tlspp);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the table is emptied through the adapter, unlike the AROD
                        // tables. tpp_adapter must already exist by the time a request fails.
                        tpp_adapter.refresh(new ArrayList<DataObjectDO>());
                        Log.d("TAG2", "LoadPPTable: " + error.getErrorBody());
                        Toast.makeText(context, "LoadPPTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tlspp);
                    }
                });
    }
}
