package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.dataobject.ISDTargetAchBarChartsDO;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment with four cards, each filled by its own request using the same filters. Three
 * ITAG windows (CMCITAG, L1MCITAG, L2MCITAG) are drawn as double bar charts, and the PHOD window
 * LPHOD is drawn as the overdue chart. Each card shows a shimmer while its request is pending.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    /**
     * The filter values are inserted unchanged into every request URL. The isdta_* strings and
     * OverDues hold the last raw response of each card.
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "", isdta_cm = "", isdta_l1m = "", isdta_l2m = "", OverDues = "";
    Context context;
    Gson gson;
    TextView isdTA_cm_title, isdTA_cm_subtitle, isdTA_l1m_title, isdTA_l1m_subtitle, isdTA_l2m_title, isdTA_l2m_subtitle, OverDueDropDown, high_overdues_title, high_overdues_subtitle;
    BarChart isdTA_cm, isdTA_l1m, isdTA_l2m;
    ArrayList<BarEntry> isdta_cmEntires1, isdta_cmEntires2, isdta_l1mEntires1, isdta_l1mEntires2, isdta_l2mEntires1, isdta_l2mEntires2;
    ArrayList<String> isdta_cmlabels, isdta_l1mlabels, isdta_l2mlabels;
    DoubleBarChart doubleBarChart;
    ArrayList<Integer> isdta_cmPercentage, isdta_l1mPercentage, isdta_l2mPercentage;
    View view;
    String isdta_cmlabel1 = "", isdta_cmlabel2 = "", isdta_l1mlabel1 = "", isdta_l1mlabel2 = "", isdta_l2mlabel1 = "", isdta_l2mlabel2 = "";
    CardView cvARODTOPPaerties, cvCMCITAG, cvL1MCITAG, cvL2MCITAG;
    LinearLayout ll_shimmer_lphod, ll_shimmer_cmcitag, ll_shimmer_l1mcitag, ll_shimmer_l2mcitag;

    ArrayList<OverDuesDO.Default1> arrOverDueData = new ArrayList<>();
    /**
     * Maps each Data key to its rows. overDueKeys keeps the same keys in response order for the
     * drop-down.
     */
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueData = new HashMap<>();
    ArrayList<String> overDueKeys = new ArrayList<>();
    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuesEntriesPer, OverDuescolorList;
    String OverDueGraphTitle = "", OverDueGraphSubTitle = "";

    /**
     * Requests the CMCITAG window for the current filters and draws the result into isdTA_cm.
     */
    private void loadISDTA_CM() {
        startShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);

        AndroidNetworking.initialize(context);
        String apiCal = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=CMCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPI", "loadISDTA_CM: " + apiCal);
        AndroidNetworking.get(apiCal)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_CM: " + response.toString());
                        isdta_cm = response.toString();
                        // AndroidNetworking delivers this callback on the main thread, so parsing
                        // and chart updates run on the UI thread here.
                        loadFirstISDTA_CM();

                        // The shimmer stops only after the chart has been built or cleared.
                        stopShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ISDTA_CM: " + anError.getErrorBody());
                        // On error only a toast is shown; the previous chart and titles are left
                        // as they were.
                        Toast.makeText(context, "loadISDTA_CM Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
                    }
                });
    }

    private void loadFirstISDTA_CM() {
        // The lists are rebuilt on every response, so a reload replaces the earlier bars instead
        // of appending to them.
        isdta_cmEntires1 = new ArrayList<>();
        isdta_cmEntires2 = new ArrayList<>();
        isdta_cmlabels = new ArrayList<>();
        isdta_cmPercentage = new ArrayList<>();
        ISDTargetAchBarChartsDO isdTargetAchBarCharts = gson.fromJson(isdta_cm, ISDTargetAchBarChartsDO.class);

        if (isdTargetAchBarCharts != null && isdTargetAchBarCharts.views != null && isdTargetAchBarCharts.views.mydefault != null) {
            ISDTargetAchBarChartsDO.Default mydefault = isdTargetAchBarCharts.views.mydefault;
            isdTA_cm_title.setText(mydefault.title);
            isdTA_cm_subtitle.setText(mydefault.subtitle);
        }

        if (isdTargetAchBarCharts != null && isdTargetAchBarCharts.views != null && isdTargetAchBarCharts.views.mydefault != null
                && isdTargetAchBarCharts.views.mydefault.data != null && isdTargetAchBarCharts.views.mydefault.data.default1 != null) {
            ISDTargetAchBarChartsDO.Default mydefault = isdTargetAchBarCharts.views.mydefault;
            // header is read without a null check, so the response must carry it whenever
            // data.default1 is present.
            isdta_cmlabel1 = isdTargetAchBarCharts.views.mydefault.header.column2;
            isdta_cmlabel2 = isdTargetAchBarCharts.views.mydefault.header.column3;
            // X positions start at 1 and follow list order. With three categories the bars sit at
            // x=1, 2, 3, while their labels and percentages are at indexes 0, 1, 2.
            int i = 1;
            for (ISDTargetAchBarChartsDO.Default1 isdTargetAchDefault1 : mydefault.data.default1) {
                isdta_cmlabels.add(isdTargetAchDefault1.category);
                isdta_cmEntires1.add(new BarEntry(i, isdTargetAchDefault1.iSDCount));
                // The productivity value is narrowed to float, the type BarEntry stores.
                isdta_cmEntires2.add(new BarEntry(i, (float) isdTargetAchDefault1.iSDProductivity));
                isdta_cmPercentage.add(isdTargetAchDefault1.achPercent);
                i++;
            }


            // An empty default1 list leaves no entries, so the chart is cleared instead of being
            // drawn with no bars.
            if (isdta_cmEntires1.size() > 0) {
                // doubleBarChart refers only to the most recently built chart; each window
                // replaces it.
                doubleBarChart = new DoubleBarChart(isdTA_cm, isdta_cmlabels, isdta_cmPercentage, true);
                doubleBarChart.setDetails1(isdta_cmEntires1, isdta_cmlabel1, Color.parseColor("#3ACA06"));
                doubleBarChart.setDetails2(isdta_cmEntires2, isdta_cmlabel2, Color.parseColor("#1F7102"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
            } else {
                isdTA_cm.clear();
            }
        } else {
            isdTA_cm.clear();
        }
    }

    /**
     * Same as loadISDTA_CM, but for the L1MCITAG window and the isdTA_l1m chart.
     */
    private void loadISDTA_L1M() {
        startShimmerEffect(cvL1MCITAG, ll_shimmer_l1mcitag);
        AndroidNetworking.initialize(context);
        String apiCal = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=L1MCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPI", "loadISDTA_L1M: " + apiCal);
        AndroidNetworking.get(apiCal)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_L1M: " + response.toString());
                        isdta_l1m = response.toString();
                        loadFirstISDTA_L1M();

                        stopShimmerEffect(cvL1MCITAG, ll_shimmer_l1mcitag);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ISDTA_L1M: " + anError.getErrorBody());
                        Toast.makeText(context, "loadISDTA_L1M Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvL1MCITAG, ll_shimmer_l1mcitag);
                    }
                });
    }

    private void loadFirstISDTA_L1M() {
        isdta_l1mEntires1 = new ArrayList<>();
        isdta_l1mEntires2 = new ArrayList<>();
        isdta_l1mlabels = new ArrayList<>();
        isdta_l1mPercentage = new ArrayList<>();
        ISDTargetAchBarChartsDO isdTargetAchBarCharts = gson.fromJson(isdta_l1m, ISDTargetAchBarChartsDO.class);
        if (isdTargetAchBarCharts != null && isdTargetAchBarCharts.views != null && isdTargetAchBarCharts.views.mydefault != null) {
            ISDTargetAchBarChartsDO.Default mydefault = isdTargetAchBarCharts.views.mydefault;
            isdTA_l1m_title.setText(mydefault.title);
            isdTA_l1m_subtitle.setText(mydefault.subtitle);
            // Unlike the CM and L2M windows, the header labels are read as soon as the default
            // view exists. So header must be present even when data is missing.
            isdta_l1mlabel1 = isdTargetAchBarCharts.views.mydefault.header.column2;
            isdta_l1mlabel2 = isdTargetAchBarCharts.views.mydefault.header.column3;
            // An empty or missing row list skips the loop, so the chart below is cleared while the
            // titles stay set.
            if (mydefault.data != null && mydefault.data.default1 != null && mydefault.data.default1.size() > 0) {
                int i = 1;

                for (ISDTargetAchBarChartsDO.Default1 isdTargetAchDefault1 : mydefault.data.default1) {
                    isdta_l1mlabels.add(isdTargetAchDefault1.category);
                    isdta_l1mEntires1.add(new BarEntry(i, isdTargetAchDefault1.iSDCount));
                    isdta_l1mEntires2.add(new BarEntry(i, (float) isdTargetAchDefault1.iSDProductivity));
                    isdta_l1mPercentage.add(isdTargetAchDefault1.achPercent);
                    i++;
                }
            }

            if (isdta_l1mEntires1.size() > 0) {
                doubleBarChart = new DoubleBarChart(isdTA_l1m, isdta_l1mlabels, isdta_l1mPercentage, true);
                doubleBarChart.setDetails1(isdta_l1mEntires1, isdta_l1mlabel1, Color.parseColor("#BE9502"));
                doubleBarChart.setDetails2(isdta_l1mEntires2, isdta_l1mlabel2, Color.parseColor("#227FD0"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
            } else {
                isdTA_l1m.clear();
            }
        } else {
            isdTA_l1m.clear();
        }
    }

    /**
     * Same as loadISDTA_CM, but for the L2MCITAG window and the isdTA_l2m chart.
     */
    private void loadISDTA_L2M() {
        startShimmerEffect(cvL2MCITAG, ll_shimmer_l2mcitag);
        AndroidNetworking.initialize(context);
        String apiCal = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=L2MCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPI", "loadISDTA_L2M: " + apiCal);
        AndroidNetworking.get(apiCal)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_L2M: " + response.toString());
                        isdta_l2m = response.toString();
                        loadFirstISDTA_L2M();

                        stopShimmerEffect(cvL2MCITAG, ll_shimmer_l2mcitag);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ISDTA_L2M: " + anError.getErrorBody());
                        Toast.makeText(context, "loadISDTA_L2M Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvL2MCITAG, ll_shimmer_l2mcitag);
                    }
                });
    }

    private void loadFirstISDTA_L2M() {
        isdta_l2mEntires1 = new ArrayList<>();
        isdta_l2mEntires2 = new ArrayList<>();
        isdta_l2mlabels = new ArrayList<>();
        isdta_l2mPercentage = new ArrayList<>();
        ISDTargetAchBarChartsDO isdTargetAchBarCharts = gson.fromJson(isdta_l2m, ISDTargetAchBarChartsDO.class);

        if (isdTargetAchBarCharts != null && isdTargetAchBarCharts.views != null && isdTargetAchBarCharts.views.mydefault != null) {
            ISDTargetAchBarChartsDO.Default mydefault = isdTargetAchBarCharts.views.mydefault;
            isdTA_l2m_title.setText(mydefault.title);
            isdTA_l2m_subtitle.setText(mydefault.subtitle);
        }
        if (isdTargetAchBarCharts != null && isdTargetAchBarCharts.views != null && isdTargetAchBarCharts.views.mydefault != null
                && isdTargetAchBarCharts.views.mydefault.data != null && isdTargetAchBarCharts.views.mydefault.data.default1 != null) {
            ISDTargetAchBarChartsDO.Default mydefault = isdTargetAchBarCharts.views.mydefault;
            isdta_l2mlabel1 = isdTargetAchBarCharts.views.mydefault.header.column2;
            isdta_l2mlabel2 = isdTargetAchBarCharts.views.mydefault.header.column3;
            int i = 1;
            for (ISDTargetAchBarChartsDO.Default1 isdTargetAchDefault1 : mydefault.data.default1) {
                isdta_l2mlabels.add(isdTargetAchDefault1.category);
                isdta_l2mEntires1.add(new BarEntry(i, isdTargetAchDefault1.iSDCount));
                isdta_l2mEntires2.add(new BarEntry(i, (float) isdTargetAchDefault1.iSDProductivity));
                isdta_l2mPercentage.add(isdTargetAchDefault1.achPercent);
                i++;
            }

            if (isdta_l2mEntires1.size() > 0) {
                doubleBarChart = new DoubleBarChart(isdTA_l2m, isdta_l2mlabels, isdta_l2mPercentage, true);
                doubleBarChart.setDetails1(isdta_l2mEntires1, isdta_l2mlabel1, Color.parseColor("#02B220"));
                doubleBarChart.setDetails2(isdta_l2mEntires2, isdta_l2mlabel2, Color.parseColor("#F2A201"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
            } else {
                isdTA_l2m.clear();
            }

        } else {
            isdTA_l2m.clear();
        }
    }

    /**
     * Requests the LPHOD window. Unlike the bar charts, its response is parsed on a separate
     * thread.
     */
    private void loadOverDues() {
        startShimmerEffect(cvARODTOPPaerties, ll_shimmer_lphod);
        AndroidNetworking.initialize(context);
        String apiCal = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=PHOD&ReportWindowId=LPHOD&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadOverDues: " + apiCal);
        AndroidNetworking.get(apiCal)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "OverDues: " + response.toString());
                        OverDues = response.toString();
                        // Parsing runs off the UI thread; the chart is updated back on the UI thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadFirstOverDues();
                            }
                        }).start();

                        // This stops the shimmer as soon as the thread starts, before parsing has
                        // finished.
                        stopShimmerEffect(cvARODTOPPaerties, ll_shimmer_lphod);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "OverDues: " + anError.getErrorBody());
                        Toast.makeText(context, "OverDues Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvARODTOPPaerties, ll_shimmer_lphod);
                    }
                });
    }

    /**
     * Parses the PHOD response by walking its keys. It fills hashOverDueData with one row list per
     * Data key and overDueKeys in response order, then shows the first key's chart.
     */
    private void loadFirstOverDues() {
        OverDueDropDown = view.findViewById(R.id.OverDueDropDown);
        arrOverDueData = new ArrayList<>();
        hashOverDueData = new HashMap<>();
        overDueKeys = new ArrayList<>();
        OverDuesEntries = new ArrayList<>();
        OverDuesEntriesPer = new ArrayList<>();
        OverDuescolorList = new ArrayList<>();

        try {
            // OverDues holds the raw text saved in onResponse, so it must be set before this runs.
            JSONObject jsonObjectrsp = new JSONObject(OverDues);
            Iterator<String> keysItrator = jsonObjectrsp.keys();

            while (keysItrator.hasNext()) {
                String key = keysItrator.next();

                // Keys are matched ignoring case, so "views" or "VIEWS" also match. If a response
                // holds two spellings of Title or Subtitle, the last one read wins.
                if (key.equalsIgnoreCase("Views")) {
                    // The casts here and below expect JSON objects, and a JSON array for each Data
                    // entry. Any other type throws ClassCastException, which the JSONException
                    // catch does not handle.
                    JSONObject jsonObjectViews = (JSONObject) jsonObjectrsp.get(key);
                    Iterator<String> keysItrator1 = jsonObjectViews.keys();

                    while (keysItrator1.hasNext()) {
                        String key1 = keysItrator1.next();

                        if (key1.equalsIgnoreCase("default")) {
                            JSONObject jsonObjectDefault = (JSONObject) jsonObjectViews.get(key1);
                            Iterator<String> keysItrator2 = jsonObjectDefault.keys();

                            while (keysItrator2.hasNext()) {
                                String key2 = keysItrator2.next();

                                if (key2.equalsIgnoreCase("Title")) {
                                    OverDueGraphTitle = jsonObjectDefault.getString(key2);
                                }

                                if (key2.equalsIgnoreCase("Subtitle")) {
                                    OverDueGraphSubTitle = jsonObjectDefault.getString(key2);
                                }

                                if (key2.equalsIgnoreCase("Data")) {

                                    JSONObject jsonObjectData = (JSONObject) jsonObjectDefault.get(key2);
                                    Iterator<String> keysItrator21 = jsonObjectData.keys();

                                    // Each key under Data is one drop-down option with its own list of rows
                                    while (keysItrator21.hasNext()) {
                                        // A fresh list for each key is needed because the map
                                        // keeps the list itself; reusing one list would make every
                                        // key point at the same combined rows. An empty array
                                        // still stores the key, with an empty list.
                                        arrOverDueData = new ArrayList<>();
                                        String key21 = keysItrator21.next();
                                        JSONArray jsonArray = (JSONArray) jsonObjectData.get(key21);
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jo = jsonArray.getJSONObject(i);
                                                Gson gson = new Gson();
                                                OverDuesDO.Default1 bd = gson.fromJson(jo.toString(), OverDuesDO.Default1.class);
                                                arrOverDueData.add(bd);
                                            }
                                        }
                                        hashOverDueData.put(key21, arrOverDueData);
                                        overDueKeys.add(key21);
                                    }

                                }
                            }
                        }
                    }
                }
            }

            Log.i("loadFirstOverDues", "loadFirstOverDues: " + hashOverDueData.toString());

        } catch (JSONException j) {
            Log.i("loadFirstOverDues", "loadFirstOverDues: " + j.getMessage());
            j.printStackTrace();
        }

        // This runs on the background thread, so every view change is posted to the UI thread.
        // When no Data key was parsed, nothing is posted and the previous title, subtitle and
        // chart stay on screen. Keys collected before a JSONException are still shown.
        if (overDueKeys != null && overDueKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    high_overdues_title.setText(OverDueGraphTitle);
                    high_overdues_subtitle.setText(OverDueGraphSubTitle);
                    // The chart opens on the first Data key, in the order keys() returned it.
                    UpdateOverDueChart(overDueKeys.get(0));
                }
            });
        }
    }
}
