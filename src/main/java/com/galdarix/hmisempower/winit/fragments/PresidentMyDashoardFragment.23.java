package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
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

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

 /*
                             *************************************************
                             * ********************************************* *
                             ***************** Create Component Section ******************
                             * ********************************************* *
                             *************************************************
                             */
    // ---------------- Variables ----------------------------------
    View view, view1;
    // ---------------- ISDTA_CM ----------------------------------
    TextView isdTA_cm_title, isdTA_cm_subtitle;
    BarChart isdTA_cm;

    /**
     * This field is shared by all three bar-chart loaders. Each call replaces it, so it only holds
     * the chart built last.
     */
    DoubleBarChart doubleBarChart;

    // ---------------- ISDTA_L1M ----------------------------------
    TextView isdTA_l1m_title, isdTA_l1m_subtitle;
    BarChart isdTA_l1m;

    // ---------------- ISDTA_L2M ----------------------------------
    TextView isdTA_l2m_title, isdTA_l2m_subtitle;
    BarChart isdTA_l2m;

    // ---------------- OverDues ----------------------------------
    TextView high_overdues_title, high_overdues_subtitle;
    PieChart high_overdues;
    TextView OverDueDropDown;

    CardView cvARODTOPPaerties, cvL1MCITAG, cvL2MCITAG;
    LinearLayout ll_shimmer_lphod, ll_shimmer_l1mcitag, ll_shimmer_l2mcitag;
    LinearLayout i1, i2;
    Context context;


    /**
     * These lists run in parallel: index i of the entries, percentage and label lists all belong
     * to the same category.
     */
    ArrayList<BarEntry> isdta_cmEntires1, isdta_cmEntires2;
    ArrayList<Integer> isdta_cmPercentage;
    ArrayList<String> isdta_cmlabels;

    ArrayList<BarEntry> isdta_l1mEntires1, isdta_l1mEntires2;
    ArrayList<Integer> isdta_l1mPercentage;
    ArrayList<String> isdta_l1mlabels;

    ArrayList<BarEntry> isdta_l2mEntires1, isdta_l2mEntires2;
    ArrayList<Integer> isdta_l2mPercentage;
    ArrayList<String> isdta_l2mlabels;

    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuesEntriesPer, OverDuescolorList;

    Gson gson;

 /*
                             *************************************************
                             * ********************************************* *
                             ***************** Load UI Data From API Section ******************
                             * ********************************************* *
                             *************************************************
                             */
    String UserTypeId = "";
    /**
     * These filter values are sent with every dashboard request. They start empty, so requests
     * made before they are set carry empty parameters.
     */
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    // ---------------------- ISDTA CM ----------------------------------
    String isdta_cm = "";
    String isdta_cmlabel1 = "";
    String isdta_cmlabel2 = "";
    // ---------------------- ISDTA L1M ----------------------------------
    String isdta_l1m = "";
    String isdta_l1mlabel1 = "";
    String isdta_l1mlabel2 = "";
    // ---------------------- ISDTA L2M ----------------------------------
    String isdta_l2m = "";
    String isdta_l2mlabel1 = "";
    String isdta_l2mlabel2 = "";
    // ---------------------- OverDues ----------------------------------
    String OverDues = "";
    /**
     * These fields hold the overdue data keyed by data-set name. overDueKeys drives the drop-down,
     * and selcetedOverDueDD holds the current choice.
     */
    ArrayList<OverDuesDO.Default1> arrOverDueData = new ArrayList<OverDuesDO.Default1>();
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueData = new HashMap<>();

    ArrayList<String> overDueKeys = new ArrayList<>();
    String selcetedOverDueDD = "";
    String OverDueGraphTitle = "";
    String OverDueGraphSubTitle = "";

    /*
                   ********* loadISDTA_CM *********************
                 */

    private void loadFirstISDTA_CM() {

        isdta_cmEntires1 = new ArrayList<>();
        isdta_cmEntires2 = new ArrayList<>();
        isdta_cmlabels = new ArrayList<>();
        isdta_cmPercentage = new ArrayList<>();

        ISDTargetAchBarChartsDO isdtaBarChartDO = gson.fromJson(isdta_cm, ISDTargetAchBarChartsDO.class);

        // The title and subtitle are set whenever the default view exists, even if it has no data
        // rows.
        if (isdtaBarChartDO != null && isdtaBarChartDO.views != null && isdtaBarChartDO.views.mydefault != null) {
            ISDTargetAchBarChartsDO.Default isdta_defaultModel_cm = isdtaBarChartDO.views.mydefault;
            isdTA_cm_title.setText(isdta_defaultModel_cm.title);
            isdTA_cm_subtitle.setText(isdta_defaultModel_cm.subtitle);
        }

        if (isdtaBarChartDO != null && isdtaBarChartDO.views != null && isdtaBarChartDO.views.mydefault != null && isdtaBarChartDO.views.mydefault.data != null && isdtaBarChartDO.views.mydefault.data.default1 != null) {

            ISDTargetAchBarChartsDO.Default isdta_defaultModel_cm = isdtaBarChartDO.views.mydefault;

            isdta_cmlabel1 = isdtaBarChartDO.views.mydefault.header.column2;
            isdta_cmlabel2 = isdtaBarChartDO.views.mydefault.header.column3;
            // X positions start at 1 and are shared by both entry lists, so the two bars of one
            // category sit side by side. For example, three categories give x = 1, 2, 3, with
            // labels at indexes 0, 1 and 2.
            int x = 1;
            for (ISDTargetAchBarChartsDO.Default1 isdta_default_cm : isdta_defaultModel_cm.data.default1) {

                isdta_cmlabels.add(isdta_default_cm.category);
                isdta_cmEntires1.add(new BarEntry(x, (float) isdta_default_cm.iSDCount));
                isdta_cmEntires2.add(new BarEntry(x, (float) isdta_default_cm.iSDProductivity));
                isdta_cmPercentage.add(isdta_default_cm.achPercent);
                x = x + 1;


            }


            // An empty row list clears the chart instead of building an empty one.
            if (isdta_cmEntires1.size() > 0) {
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

    /*
                   ********* loadISDTA_L1M *********************
                 */

    private void loadISDTA_L1M() {

        startShimmerEffect(cvL1MCITAG, ll_shimmer_l1mcitag);

        // Networking is initialized again on every load. Each loader calls it before its own
        // request.
        AndroidNetworking.initialize(context);
        // Filter fields are appended exactly as they are stored. An empty field still sends its
        // parameter with no value. ReportWindowId selects the L1MCITAG window of the ITAG report.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=L1MCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID + "";
        Log.i("PresidentAPI", "loadISDTA_L1M: " + url);
        // All dashboard requests share this tag, so cancelling by tag stops every pending chart
        // request at once.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_L1M: " + response.toString());
                        // The raw response is kept as a string and parsed again by Gson in
                        // loadFirstISDTA_L1M.
                        isdta_l1m = response.toString();
                        // Code for display
                        loadFirstISDTA_L1M();
                        // The shimmer is stopped only after the chart has been built. The error
                        // path stops it too, so the placeholder never stays up after a failure.
                        stopShimmerEffect(cvL1MCITAG, ll_shimmer_l1mcitag);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // handle error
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

        ISDTargetAchBarChartsDO isdtaBarChartDO = gson.fromJson(isdta_l1m, ISDTargetAchBarChartsDO.class);

        if (isdtaBarChartDO != null && isdtaBarChartDO.views != null && isdtaBarChartDO.views.mydefault != null) {

            ISDTargetAchBarChartsDO.Default isdta_defaultModel_l1m = isdtaBarChartDO.views.mydefault;

            isdTA_l1m_title.setText(isdta_defaultModel_l1m.title);
            isdTA_l1m_subtitle.setText(isdta_defaultModel_l1m.subtitle);
            isdta_l1mlabel1 = isdtaBarChartDO.views.mydefault.header.column2;
            isdta_l1mlabel2 = isdtaBarChartDO.views.mydefault.header.column3;


            // Unlike the CM and L2M loaders, this one reads the legend labels together with the
            // title, and it also requires at least one row before filling the lists.
            if (isdta_defaultModel_l1m.data != null && isdta_defaultModel_l1m.data.default1 != null && isdta_defaultModel_l1m.data.default1.size() > 0) {
                int x = 1;
                for (ISDTargetAchBarChartsDO.Default1 isdta_default_l1m : isdta_defaultModel_l1m.data.default1) {

                    isdta_l1mlabels.add(isdta_default_l1m.category);
                    isdta_l1mEntires1.add(new BarEntry(x, (float) isdta_default_l1m.iSDCount));
                    isdta_l1mEntires2.add(new BarEntry(x, (float) isdta_default_l1m.iSDProductivity));
                    isdta_l1mPercentage.add(isdta_default_l1m.achPercent);

                    x = x + 1;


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

    /*
                   ********* loadISDTA_L2M *********************
                 */

    private void loadISDTA_L2M() {
        startShimmerEffect(cvL2MCITAG, ll_shimmer_l2mcitag);

        AndroidNetworking.initialize(context);
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=L2MCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID + "";
        Log.i("PresidentAPI", "loadISDTA_L2M: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_L2M: " + response.toString());
                        isdta_l2m = response.toString();
                        // Code for display
                        loadFirstISDTA_L2M();
                        stopShimmerEffect(cvL2MCITAG, ll_shimmer_l2mcitag);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // handle error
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

        ISDTargetAchBarChartsDO isdtaBarChartDO = gson.fromJson(isdta_l2m, ISDTargetAchBarChartsDO.class);

        if (isdtaBarChartDO != null && isdtaBarChartDO.views != null && isdtaBarChartDO.views.mydefault != null) {

            ISDTargetAchBarChartsDO.Default isdta_defaultModel_l2m = isdtaBarChartDO.views.mydefault;

            isdTA_l2m_title.setText(isdta_defaultModel_l2m.title);
            isdTA_l2m_subtitle.setText(isdta_defaultModel_l2m.subtitle);

        }

        if (isdtaBarChartDO != null && isdtaBarChartDO.views != null && isdtaBarChartDO.views.mydefault != null && isdtaBarChartDO.views.mydefault.data != null && isdtaBarChartDO.views.mydefault.data.default1 != null) {

            ISDTargetAchBarChartsDO.Default isdta_defaultModel_l2m = isdtaBarChartDO.views.mydefault;

            isdta_l2mlabel1 = isdtaBarChartDO.views.mydefault.header.column2;
            isdta_l2mlabel2 = isdtaBarChartDO.views.mydefault.header.column3;
            int x = 1;
            for (ISDTargetAchBarChartsDO.Default1 isdta_default_l2m : isdta_defaultModel_l2m.data.default1) {

                isdta_l2mlabels.add(isdta_default_l2m.category);
                isdta_l2mEntires1.add(new BarEntry(x, (float) isdta_default_l2m.iSDCount));
                isdta_l2mEntires2.add(new BarEntry(x, (float) isdta_default_l2m.iSDProductivity));
                isdta_l2mPercentage.add(isdta_default_l2m.achPercent);

                x = x + 1;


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

    /*
                   ********* loadOverDues *********************
                 */

    private void loadOverDues() {

        startShimmerEffect(cvARODTOPPaerties, ll_shimmer_lphod);

        AndroidNetworking.initialize(context);
        // ReportId PHOD with window LPHOD returns the overdue data, grouped under named keys
        // inside Data.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=PHOD&ReportWindowId=LPHOD&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID + "";
        Log.i("PresidentAPi", "loadOverDues: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "OverDues: " + response.toString());
                        OverDues = response.toString();

                        // Parse off the UI thread; the chart is updated back on the UI thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadFirstOverDues();
                            }
                        }).start();
                        stopShimmerEffect(cvARODTOPPaerties, ll_shimmer_lphod);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // handle error
                        Log.d("TAG2", "OverDues: " + anError.getErrorBody());
                        Toast.makeText(context, "OverDues Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODTOPPaerties, ll_shimmer_lphod);

                    }
                });
    }

    private void loadFirstOverDues() {

        OverDueDropDown = view.findViewById(R.id.OverDueDropDown);
        arrOverDueData = new ArrayList<OverDuesDO.Default1>();
        hashOverDueData = new HashMap<>();
        overDueKeys = new ArrayList<>();

        OverDuesEntries = new ArrayList<>();
        OverDuesEntriesPer = new ArrayList<>();
        OverDuescolorList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(OverDues);

            // Keys are matched case-insensitively ("Views", "default", "Title", "Subtitle",
            // "Data"), so the casing of the response does not matter. Keys that do not match are
            // ignored.
            for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                String key = iter.next();
                if (key.equalsIgnoreCase("Views")) {
                    JSONObject valueObject = (JSONObject) jsonObject.get(key);

                    for (Iterator<String> iterValueObject = valueObject.keys(); iterValueObject.hasNext(); ) {
                        String keyOfValueObject = iterValueObject.next();
                        if (keyOfValueObject.equalsIgnoreCase("default")) {
                            JSONObject defaultObject = (JSONObject) valueObject.get(keyOfValueObject);
                            for (Iterator<String> innerIter = defaultObject.keys(); innerIter.hasNext(); ) {
                                String keyInnerIter = innerIter.next();

                                if (keyInnerIter.equalsIgnoreCase("Title")) {
                                    OverDueGraphTitle = defaultObject.getString(keyInnerIter);
                                }
                                if (keyInnerIter.equalsIgnoreCase("Subtitle")) {
                                    OverDueGraphSubTitle = defaultObject.getString(keyInnerIter);
                                }

                                if (keyInnerIter.equalsIgnoreCase("Data")) {
                                    JSONObject dataObject = (JSONObject) defaultObject.get(keyInnerIter);
                                    for (Iterator<String> innerIterDataiter = dataObject.keys(); innerIterDataiter.hasNext(); ) {
                                        // A fresh list is made for each data key so that every map
                                        // entry owns its own list. Reusing one list would make all
                                        // keys show the same parties.
                                        arrOverDueData = new ArrayList<OverDuesDO.Default1>();
                                        String keyInnerData = innerIterDataiter.next();
                                        JSONArray jsonArray = (JSONArray) dataObject.get(keyInnerData);
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject object = jsonArray.getJSONObject(i);

                                                // This local Gson shadows the field and parses one
                                                // party row at a time.
                                                Gson gson = new Gson();
                                                OverDuesDO.Default1 overDuesObject = gson.fromJson(object.toString(), OverDuesDO.Default1.class);

                                                arrOverDueData.add(overDuesObject);
                                            }
                                            hashOverDueData.put(keyInnerData, arrOverDueData);
                                            // overDueKeys keeps the keys in the order the
                                            // JSONObject iterates them. The first one is the
                                            // selection shown by default.
                                            overDueKeys.add(keyInnerData);
                                        } else {
                                            hashOverDueData.put(keyInnerData, arrOverDueData);
                                            overDueKeys.add(keyInnerData);

                                        }


                                    }
                                }
                            }


                        }

                    }
                }

            }


            Log.i("loadFirstOverDues", "loadFirstOverDues: " + hashOverDueData.toString());

        } catch (JSONException e) {
            Log.i("loadFirstOverDues", "loadFirstOverDues: " + e.getMessage());

            e.printStackTrace();
        }


        // If no data keys were found, the title, subtitle and chart are left as they were.
        if (overDueKeys != null && overDueKeys.size() > 0) {

            // This method runs on the worker thread started in loadOverDues, so view updates must
            // be posted back to the UI thread. requireActivity throws IllegalStateException if the
            // fragment is no longer attached when parsing ends.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    high_overdues_title.setText(OverDueGraphTitle);
                    high_overdues_subtitle.setText(OverDueGraphSubTitle);
                    UpdateOverDueChart(overDueKeys.get(0));
                }
            });


        }
    }

    /**
     * Shows the data set stored under the given key. An unknown key, or one with no rows, clears
     * the pie chart.
     */
    public void UpdateOverDueChart(String selcetedOverDueDD) {

        this.selcetedOverDueDD = selcetedOverDueDD;
        OverDuesEntries = new ArrayList<>();
        // The two trailing spaces pad the text in front of the drop-down indicator.
        OverDueDropDown.setText(selcetedOverDueDD + "  ");

        // The click listener is installed again on every update, replacing the previous one. The
        // menu is built from overDueKeys at click time, so it reflects the latest load.
        OverDueDropDown.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);

            if (overDueKeys != null) {
                for (int i = 0; i < overDueKeys.size(); i++) {
                    popupMenu.getMenu().add(overDueKeys.get(i));
                }
            }

            popupMenu.setOnMenuItemClickListener(item -> {
                String selectedStatus = item.getTitle().toString();
                UpdateOverDueChart(selectedStatus);
                OverDueDropDown.setText(selectedStatus + "  ");
                return true;
            });

            popupMenu.show();
        });

        if (hashOverDueData != null && hashOverDueData.containsKey(selcetedOverDueDD)) {

            ArrayList<OverDuesDO.Default1> arrChartData = hashOverDueData.get(selcetedOverDueDD);
            int[] colors = new int[]{Color.parseColor("#E5B610"), Color.parseColor("#44BD1B"), Color.parseColor("#1362A7"), Color.parseColor("#E89313"), Color.parseColor("#2588DE")};

            int x = 0;
            for (OverDuesDO.Default1 obj : arrChartData) {
                // Each party becomes one slice, with its oD value as the size and the party name
                // as the label.
                OverDuesEntries.add(new PieEntry(obj.oD, obj.party));
                OverDuesEntriesPer.add(obj.oDPercent);
                // Colours cycle through the five entries by index. For example, the sixth party (x
                // = 5) gets colors[0], the same colour as the first.
                OverDuescolorList.add(colors[x % 5]);
                x = x + 1;
            }

            if (OverDuesEntries.size() > 0) {
                // The chart is drawn only when at least one slice exists.
                OverDues(high_overdues);
            } else {
                high_overdues.clear();
            }
        } else {
            high_overdues.clear();
        }
    }

}
