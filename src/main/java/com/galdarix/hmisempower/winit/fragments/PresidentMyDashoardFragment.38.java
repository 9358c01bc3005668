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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.CompetitionDisplaySharePercentageDO;
import com.cyteza.hmis.winit.dataobject.SISTSO_DO;
import com.cyteza.hmis.winit.dataobject.TCDSPDO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Dashboard fragment with three panels: a sell in, sell out and sell through triple bar chart, the
 * TCDSP table and the CDSP bar chart. Each panel's views must be bound from view before its loader
 * runs, because the network callbacks write straight into them.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    ArrayList<BarEntry> LSITOEntry1, LSITOEntry2, LSITOEntry3, CDSPBarEntries;
    ArrayList<Integer> LSITOPercentage;
    ArrayList<String> LSITOLabels, productnames = new ArrayList<>();
    Context context;
    String response_LSITO = "";
    BarChart lsito_barChart;
    TextView lsito_title, lsito_subtitle;
    boolean isSisto_Value = true, isSisto_All = true;
    String Lsito_title = "Sell in vs Sell out and Sell through", Lsito_subtitle = "";
    String tccdspdatatable = "";
    TextView tv_TCDSP_title, tv_TCDSP_Subtitle;
    RecyclerView rv_TCDSP;
    TccdspAdapter tccdspAdapter;
    TextView tvcm1, tvcm2, tvcm3, tvcm4, tvcm5, tvcm6, tvcm7, tvcm8, tvcm9, tvcm10, tvcm11, tvcm12, tvcm13, tvcm14;
    CardView cdspcv1, cv_TCDSP;
    BarChart cdsp_piechart;
    TextView cdsp_title, cdsp_subtitle, cdsp_switchtohiend, cdsp_switchtovolume, csdp_selected_type;
    View view, view1;
    public boolean forGraphs = true, forTables = false;
    String CDSP_String;
    Gson gson;
    CompetitionDisplaySharePercentageDO cdspDO;
    SegmentTargetAndAchDO.Data data;
    ArrayList<TCDSPDO.Default1> arrTCDSPdata;
    String cdsp_selected_dd;
    ArrayList<String> cdsp_dropdown;
    LinearLayout cdsp_fs, llTCDSP, llTCDSP_fs, llcdsp, llcdsp_dropdown_new;
    HashMap<String, ArrayList<TCDSPDO.Default1>> hmtccdspdata = new HashMap<>();
    LinearLayout containerLayout, ll_shimmer_tcdsp, ll_shimmer_cdsp;
    int value = 0;
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";

    @Override
    public void loadCommitmentBillingComponents() {

    }

    /**
     * Builds the sell in/out/through chart from response_LSITO, using the view picked by
     * isSisto_Value and isSisto_All. If nothing usable is found, the chart is cleared and the
     * title and subtitle keep their last values.
     */
    private void loadLSITOData() {
        ArrayList<SISTSO_DO.Default> sistso_dataArray = new ArrayList<>();

        // Stays true unless a chart is actually built, so every failure path ends in the clear()
        // below.
        boolean mErrorFlag = true;
        if (response_LSITO != null) {

            Type type = new TypeToken<SISTSO_DO>() {
            }.getType();
            // Gson returns null for an empty string, so the initial "" response leads to the
            // clear() path rather than an exception.
            SISTSO_DO sistso_do = gson.fromJson(response_LSITO, type);


            if (sistso_do != null && sistso_do.views != null) {

                // The two flags pick one of four views: value/all, value/high end, volume/all or
                // volume/high end. A picked view with no rows leaves sistso_dataArray empty and
                // does not fall back to another view.
                if (isSisto_Value && isSisto_All) {

                    if (sistso_do.views.valueAll != null && sistso_do.views.valueAll.data != null && sistso_do.views.valueAll.data.mydefault != null && sistso_do.views.valueAll.data.mydefault.size() > 0) {

                        sistso_dataArray = sistso_do.views.valueAll.data.mydefault;

                        Lsito_title = sistso_do.views.valueAll.title;
                        Lsito_subtitle = sistso_do.views.valueAll.subtitle;

                    }
                } else if (isSisto_Value && !isSisto_All) {
                    if (sistso_do.views.valueHighEnd != null && sistso_do.views.valueHighEnd.data != null && sistso_do.views.valueHighEnd.data.mydefault != null && sistso_do.views.valueHighEnd.data.mydefault.size() > 0) {
                        sistso_dataArray = sistso_do.views.valueHighEnd.data.mydefault;
                        Lsito_title = sistso_do.views.valueHighEnd.title;
                        Lsito_subtitle = sistso_do.views.valueHighEnd.subtitle;

                    }
                } else if (!isSisto_Value && isSisto_All) {

                    if (sistso_do.views.volumeAll != null && sistso_do.views.volumeAll.data != null && sistso_do.views.volumeAll.data.mydefault != null && sistso_do.views.volumeAll.data.mydefault.size() > 0) {
                        sistso_dataArray = sistso_do.views.volumeAll.data.mydefault;
                        Lsito_title = sistso_do.views.volumeAll.title;
                        Lsito_subtitle = sistso_do.views.volumeAll.subtitle;

                    }
                } else if (!isSisto_Value && !isSisto_All) {
                    if (sistso_do.views.volumeHighEnd != null && sistso_do.views.volumeHighEnd.data != null && sistso_do.views.volumeHighEnd.data.mydefault != null && sistso_do.views.volumeHighEnd.data.mydefault.size() > 0) {
                        sistso_dataArray = sistso_do.views.volumeHighEnd.data.mydefault;
                        Lsito_title = sistso_do.views.volumeHighEnd.title;
                        Lsito_subtitle = sistso_do.views.volumeHighEnd.subtitle;

                    }

                }
            }

            // Runs even when no view matched, so the fields' previous or default title and
            // subtitle are shown.
            lsito_title.setText(Lsito_title);
            lsito_subtitle.setText(Lsito_subtitle);

            if (sistso_dataArray != null && sistso_dataArray.size() > 0) {

                LSITOEntry1 = new ArrayList<>();
                LSITOEntry2 = new ArrayList<>();
                LSITOEntry3 = new ArrayList<>();
                LSITOPercentage = new ArrayList<>();
                LSITOLabels = new ArrayList<>();

                // X positions start at 1 and follow list order. All three series share the same x
                // for a location, so the three bars for one location form a group.
                int i = 1;
                for (SISTSO_DO.Default ssDef : sistso_dataArray) {

                    LSITOLabels.add(ssDef.location);
                    LSITOEntry1.add(new BarEntry(i, (float) ssDef.sell_In));
                    LSITOEntry2.add(new BarEntry(i, (float) ssDef.sellsell_Out));
                    LSITOEntry3.add(new BarEntry(i, (float) ssDef.sellsell_Through));
                    // The cast truncates the percentage, so 87.9 becomes 87.
                    LSITOPercentage.add((int) ssDef.sellsell_Percent);
                    i++;
                }

                if (LSITOEntry1 != null && LSITOEntry1.size() > 0) {
                    TripleBarChart tbc = new TripleBarChart(lsito_barChart, LSITOLabels, LSITOPercentage);

                    tbc.setDetails1(LSITOEntry1, "Sell In", Color.parseColor("#FFAA00"));
                    // The eight-digit form is #AARRGGBB, so this series is drawn with a low alpha.
                    tbc.setDetails2(LSITOEntry2, "sell Out", Color.parseColor("#1F000000"));
                    tbc.setDetails3(LSITOEntry3, "Sell Through", Color.parseColor("#65B948"));

                    tbc.createBarChart();
                    mErrorFlag = false;
                }
            }

        }
        if (mErrorFlag) {
            lsito_barChart.clear();
        }
    }

    private void setGraphView() {

    }


    /**
     * Must run before loadTCDSPDATA, which sets text on these views and installs the adapter on
     * rv_TCDSP.
     */
    private void InitTCDSPControlstable() {
        ll_shimmer_tcdsp = view.findViewById(R.id.ll_shimmer_tcdsp);
        llTCDSP = view.findViewById(R.id.llTCDSP);

        llTCDSP_fs = view.findViewById(R.id.llTCDSP_fs);
        cv_TCDSP = view.findViewById(R.id.cv_TCDSP);

        tv_TCDSP_title = view.findViewById(R.id.tv_TCDSP_title);
        tv_TCDSP_Subtitle = view.findViewById(R.id.tv_TCDSP_Subtitle);

        tvcm1 = view.findViewById(R.id.tvcm1);
        tvcm2 = view.findViewById(R.id.tvcm2);
        tvcm3 = view.findViewById(R.id.tvcm3);
        tvcm4 = view.findViewById(R.id.tvcm4);
        tvcm5 = view.findViewById(R.id.tvcm5);
        tvcm6 = view.findViewById(R.id.tvcm6);
        tvcm7 = view.findViewById(R.id.tvcm7);
        tvcm8 = view.findViewById(R.id.tvcm8);
        tvcm9 = view.findViewById(R.id.tvcm9);
        tvcm10 = view.findViewById(R.id.tvcm10);
        tvcm11 = view.findViewById(R.id.tvcm11);
        tvcm12 = view.findViewById(R.id.tvcm12);
        tvcm13 = view.findViewById(R.id.tvcm13);
        tvcm14 = view.findViewById(R.id.tvcm14);

        rv_TCDSP = view.findViewById(R.id.rv_TCDSP);

        llTCDSP_fs.setOnClickListener(v -> {
            callFullScreenFragment(cv_TCDSP, llTCDSP, v, forTables);
        });
    }

    /**
     * Shows the shimmer, requests the TCDSP table and rebuilds the adapter from the response. Both
     * callbacks stop the shimmer.
     */
    private void loadTCDSPDATA() {
        startShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
        // Fresh containers on every call, so rows from an earlier response are never mixed into
        // this one.
        arrTCDSPdata = new ArrayList<>();
        hmtccdspdata = new HashMap<>();

        AndroidNetworking.initialize(context);
        String ipURL = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=TCDSP&ReportWindowId=TCCDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "tccdspdatatable : " + ipURL);

        // Both dashboard requests use this same tag, so cancelling by this tag affects both.
        String PRESIDENT_API_TAG = "PRESIDENT_DASHBOARD_API_TAG";
        AndroidNetworking.get(ipURL)
                .setTag(PRESIDENT_API_TAG)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "tccdspdatatable: " + response.toString());


                        tccdspdatatable = response.toString();

                        TCDSPDO tcdspdo = gson.fromJson(tccdspdatatable, TCDSPDO.class);
                        ArrayList<TCDSPDO.Default1> temparrTCPSP = new ArrayList<>();
                        if (tcdspdo != null) {
                            if (tcdspdo.views != null && tcdspdo.views.mydefault != null) {

                                tv_TCDSP_title.setText(tcdspdo.views.mydefault.title);
                                tv_TCDSP_Subtitle.setText(tcdspdo.views.mydefault.subtitle);

                                // Only the first five header views are filled from the response.
                                // tvcm6 to tvcm14 keep whatever text they already had.
                                if (tcdspdo.views.mydefault.header != null) {
                                    tvcm1.setText(tcdspdo.views.mydefault.header.column1);
                                    tvcm2.setText(tcdspdo.views.mydefault.header.column2);
                                    tvcm3.setText(tcdspdo.views.mydefault.header.column3);
                                    tvcm4.setText(tcdspdo.views.mydefault.header.column4);
                                    tvcm5.setText(tcdspdo.views.mydefault.header.column5);
                                }

                                if (tcdspdo.views.mydefault.data != null && tcdspdo.views.mydefault.data.mydefault1 != null && tcdspdo.views.mydefault.data.mydefault1.size() > 0) {
                                    for (TCDSPDO.Default1 def : tcdspdo.views.mydefault.data.mydefault1) {
                                        arrTCDSPdata.add(def);
                                    }
                                }

                            } else {
                                // Only the subtitle is cleared here, and the title keeps its
                                // previous text.
                                tv_TCDSP_Subtitle.setText("");
                            }
                        }


                        // Built even when the response had no rows, so the list is replaced with
                        // an empty one rather than left showing old rows.
                        tccdspAdapter = new TccdspAdapter(context, arrTCDSPdata);
                        rv_TCDSP.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        rv_TCDSP.setAdapter(tccdspAdapter);

                        stopShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
                    }

                    @Override
                    public void onError(ANError error) {

                        // Uses the adapter created by an earlier successful response.
                        tccdspAdapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "tccdspdatatable: " + error.getErrorBody());
                        Toast.makeText(context, "tccdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
                    }
                });

    }


    /**
     * Must run before the CDSP loader, whose callbacks write into these views.
     */
    public void intializeCDSP() {
        ll_shimmer_cdsp = view.findViewById(R.id.ll_shimmer_cdsp);
        llcdsp = view.findViewById(R.id.llcdsp);
        cdspcv1 = view.findViewById(R.id.cdspcv1);
        cdsp_title = view.findViewById(R.id.cdsp_title);
        csdp_selected_type = view.findViewById(R.id.csdp_selected_type);
        cdsp_subtitle = view.findViewById(R.id.cdsp_subtitle);
        cdsp_piechart = view.findViewById(R.id.cdsp_piechart);
        cdsp_fs = view.findViewById(R.id.cdsp_fs);
        cdsp_switchtohiend = view.findViewById(R.id.cdsp_switchtohiend);
        llcdsp_dropdown_new = view.findViewById(R.id.llcdsp_dropdown_new);
        cdsp_switchtovolume = view.findViewById(R.id.cdsp_switchtovolume);

        cdsp_fs.setOnClickListener(v -> callFullScreenFragment(cdspcv1, llcdsp, v, forGraphs));


    }


    private void Load_CompetitionDisplayShare_barChart() {

        startShimmerEffect(cdspcv1, ll_shimmer_cdsp);
        AndroidNetworking.initialize(context.getApplicationContext());
        String ipURL = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=CDSP&ReportWindowId=CCDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "Load_CompetitionDisplayShare_barChart: " + ipURL);
        String PRESIDENT_API_TAG = "PRESIDENT_DASHBOARD_API_TAG";
        AndroidNetworking.get(ipURL)
                .setTag(PRESIDENT_API_TAG)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Load_CompetitionDisplayShare_barChart: " + response.toString());

                        CDSP_String = response.toString();

                        // JSONObject.toString() never returns null, so this only skips an empty
                        // result.
                        if (CDSP_String != null && !CDSP_String.isEmpty()) {
                            loadCDSPBarChart();
                        }

                        stopShimmerEffect(cdspcv1, ll_shimmer_cdsp);

                    }

                    @Override
                    public void onError(ANError error) {
                        cdsp_piechart.clear();
                        Log.d("TAG2", "Load_CompetitionDisplayShare_barChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "Load_CompetitionDisplayShare_barChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cdspcv1, ll_shimmer_cdsp);
                    }
                });
    }


    /**
     * Parses CDSP_String, fills the dropdown from the keys of the Data map and charts the first
     * key. The order of keys, and so the default choice, comes from the map's own iteration order.
     */
    private void loadCDSPBarChart() {
        if (CDSP_String != null && !CDSP_String.isEmpty()) {

            cdspDO = gson.fromJson(CDSP_String, CompetitionDisplaySharePercentageDO.class);


            if (cdspDO != null && cdspDO.Views != null && cdspDO.Views.defaultView != null && cdspDO.Views.defaultView.Data != null) {

                cdsp_title.setText(cdspDO.Views.defaultView.Title);
                cdsp_subtitle.setText(cdspDO.Views.defaultView.Subtitle);

                // Set the dropdown items
                cdsp_dropdown = new ArrayList<>(cdspDO.Views.defaultView.Data.keySet());

                if (!cdsp_dropdown.isEmpty()) {
                    cdsp_selected_dd = cdsp_dropdown.get(0); // Set the first item as the default selection
                    csdp_selected_type.setText(cdsp_selected_dd);
                    // Load data for the default selection
                    refreshChart(cdspDO.Views.defaultView.Data.get(cdsp_selected_dd));


                    // Re-registered on every load. The handler reads cdsp_dropdown and cdspDO at
                    // click time, so it always uses the latest response. The menu is rebuilt on
                    // each click.
                    llcdsp_dropdown_new.setOnClickListener(v -> {
                        PopupMenu popupMenu = new PopupMenu(context, v);

                        // add the popup menu item using  our list
                        for (String item : cdsp_dropdown) {
                            popupMenu.getMenu().add(item);
                        }

                        popupMenu.setOnMenuItemClickListener(item -> {
                            // set item title to the selected type view
                            cdsp_selected_dd = item.getTitle().toString();
                            csdp_selected_type.setText(cdsp_selected_dd);
                            refreshChart(cdspDO.Views.defaultView.Data.get(cdsp_selected_dd));
                            return true;
                        });

                        popupMenu.show();
                    });


                } else {
                    Log.e("LoadCDSPBarChart", "No data available for dropdown.");
                }

            } else {
                Log.e("LoadCDSPBarChart", "Data or Views is null in the response.");
            }
        }
    }

    /**
     * Charts one category list. If the list is null or empty, the chart is cleared.
     */
    private void refreshChart(ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> selectedData) {
        if (selectedData != null && !selectedData.isEmpty()) {
            CDSPBarEntries = new ArrayList<>();
            productnames = new ArrayList<>();
            // The leading blank keeps labels aligned with bar x positions, which start at 1. With
            // two companies, productnames is ["", A, B] and the bars sit at x=1 and x=2.
            productnames.add("");
            int i = 1;

            for (CompetitionDisplaySharePercentageDO.CategoryData data : selectedData) {
                // Null rows are skipped without advancing i, so label and bar indexes stay in
                // step.
                if (data != null) {
                    CDSPBarEntries.add(new BarEntry(i, (float) data.ItemSharePercent));
                    productnames.add(data.Company);
                    i++;
                }
            }

            // Clear the previous chart data
            cdsp_piechart.clear();

            // Call singleBarChart to update the chart with new data
            singleBarChart(cdsp_piechart, CDSPBarEntries, productnames, Color.parseColor("#005BAA"), 315, false);
            // invalidate() redraws the chart immediately after its data is replaced.
            cdsp_piechart.invalidate();
        } else {
            cdsp_piechart.clear();
            cdsp_piechart.invalidate();
        }
    }


    /**
     * selectedData only decides whether to draw. The entries are collected from every list in the
     * Data map.
     */
    private void loadCDSPBarChart(ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> selectedData) {
        if (selectedData != null && selectedData.size() > 0) {
            CDSPBarEntries = new ArrayList<>();
            productnames = new ArrayList<>();

            for (Map.Entry<String, ArrayList<CompetitionDisplaySharePercentageDO.CategoryData>> dataEntry : cdspDO.Views.defaultView.Data.entrySet()) {
                ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> dataList = dataEntry.getValue();
                // A blank label and an x restart at 1 happen once per map key, so bars from
                // different keys share x positions.
                productnames.add("");
                int i = 1;

                for (CompetitionDisplaySharePercentageDO.CategoryData data : dataList) {
                    if (data != null) {
                        CDSPBarEntries.add(new BarEntry(i, (float) data.ItemSharePercent));
                        i++;
                        productnames.add(data.Company);
                    }
                }
            }

            // Clear the previous chart data
            cdsp_piechart.clear();

            // Call singleBarChart to update the chart with new data
            singleBarChart(cdsp_piechart, CDSPBarEntries, productnames, Color.parseColor("#005BAA"), 315, false);

        } else {
            // Clear the chart if there is no data
            cdsp_piechart.clear();
        }
    }


    private void loadTF_FAMV_Table(String trfamvdatanew) {

    }

    private void prepare_TSISDP_Data(JSONObject response) {


    }
}
