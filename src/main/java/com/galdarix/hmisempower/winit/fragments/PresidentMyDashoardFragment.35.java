package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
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
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that fills the HDSP charts and tables from JSON returned by the dashboard
 * GetData endpoint. Each request reads the user, filter and location fields at the moment it is
 * built.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    Context context;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "", Year = "", Month = "";
    public boolean forGraphs = true;
    public boolean forTables = false;

    //  HDSP
    TextView chdsp_title, chdsp_subtitle;
    BarChart chdsp_barchart;
    ArrayList<BarEntry> CHDSPCurrent = new ArrayList<>();
    ArrayList<BarEntry> CHDSPPrevious = new ArrayList<>();
    ArrayList<String> CHDSPLabels = new ArrayList<>();
    ArrayList<Integer> CHDSPGrowth = new ArrayList<>();

    TextView tv_TCHDSP_title, tv_TCHDSP_Subtitle, tvTCHDSP_H1, tvTCHDSP_H2, tvTCHDSP_H3, tvTCHDSP_H4;
    TextView tv_tchdsp_total_current;
    TextView tv_tchdsp_total_previous;
    TextView tv_tchdsp_total_growth;
    TCHDSP_Adapter tchdsp_adapter;
    ArrayList<DisplaySharePercentageDo> arrTCHDSP;

    String CHDSP_Title = "", CHDSP_SubTitle = "",
            TCHDSP_Title = "", TCHDSP_SubTitle = "";
    String CHDSPlabel1 = "", CHDSPlabel2 = "";
    String TCHDSPlabel1 = "", TCHDSPlabel2 = "";
    String TCHDSP_H1 = "", TCHDSP_H2 = "", TCHDSP_H3 = "", TCHDSP_H4 = "";


    //DSP
    CardView cvDSPTA;
    LinearLayout llDSPTA;
    LinearLayout zone_Dsp_fs;

    TextView zone_DSP_title;
    TextView zone_DSP_subtitle;
    BarChart zone_DSP_TA;
    SegmentTargetAndAchDO.Data data;
    ZoneDSPDO zoneDSPDO;
    Gson gson;
    ArrayList<BarEntry> zoneDSPDOEntires;
    ArrayList<BarEntry> zoneDSPDOEntirestwo;
    ArrayList<String> zoneDSPDOlocation;
    ArrayList<Integer> zoneDSPDOgrowth;

    LinearLayout ll_shimmer_tlhdsp;
    LinearLayout ll_shimmer_lhdsp;

    DoubleBarChartNew doubleBarChartnew;


    String ZoneDSP = "";


    // table Ids

    CardView cvtlhdsp;
    LinearLayout llZONE_tlhdsp;
    LinearLayout valuebased_row_fs_tlhdsp;
    TextView tvZonewisehdsptitle, tvZonewisehdspSubtitle, tvlocationtitle, tvcurrenttitle, tvpretitle, tvtvgrowthtitle, tvzonetotalcurrent, tvzoneachivePRE, tvzonetoalachiveGrowth;

    RecyclerView Rvzonewisehdsp;
    ZonewiseDspdatadapter zonewiseDspdatadapter;
    String Zonewisehdspdatatable = "";

    ArrayList<ZoneDSPDO.Default1> arrZonewisehdspdata;

    HashMap<String, ArrayList<ZoneDSPDO.Default1>> hmzonewisehdspdata = new HashMap<>();

    /**
     * Parses a Views → view → Title / Subtitle / Header / Data response into arrTCHDSP and header
     * strings, then fills the table on the UI thread. A null object does nothing.
     */
    private void loadTCHDSP(JSONObject jsonObject) {
        arrTCHDSP = new ArrayList<>();
        DisplaySharePercentageDo displaySharePercentageDo;
        // Headers are reset on every load so a column missing from the response shows blank. Title
        // and subtitle are not reset and keep earlier text.
        TCHDSP_H1 = "";
        TCHDSP_H2 = "";
        TCHDSP_H3 = "";
        TCHDSP_H4 = "";
        if (jsonObject != null) {
            try {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equalsIgnoreCase("Views")) {
                        JSONObject jsonObject_View = (JSONObject) jsonObject.get(key);
                        Iterator<String> extractValue_ViewDefault = jsonObject_View.keys();
                        while (extractValue_ViewDefault.hasNext()) {
                            String defaultview = extractValue_ViewDefault.next();
                            // Every entry under Views is treated as a view object. When there are
                            // several, later ones overwrite the title, subtitle and headers set by
                            // earlier ones.
                            JSONObject defaultdataDO = (JSONObject) jsonObject_View.get(defaultview);
                            Iterator<String> extractvaluefromdefault = defaultdataDO.keys();
                            while (extractvaluefromdefault.hasNext()) {
                                String defaultDoKey = extractvaluefromdefault.next();
                                if (defaultDoKey.equalsIgnoreCase("Title")) {
                                    TCHDSP_Title = defaultdataDO.getString(defaultDoKey);
                                }
                                if (defaultDoKey.equalsIgnoreCase("Subtitle")) {
                                    TCHDSP_SubTitle = defaultdataDO.getString(defaultDoKey);
                                }

                                if (defaultDoKey.equalsIgnoreCase("Header")) {
                                    JSONObject headerobject = (JSONObject) defaultdataDO.get(defaultDoKey);
                                    Iterator<String> extractdataHeader = headerobject.keys();

                                    while (extractdataHeader.hasNext()) {
                                        String headerKey = extractdataHeader.next();
                                        // A switch on a string matches case exactly, unlike the
                                        // equalsIgnoreCase checks used for the other keys, so
                                        // "column1" would be ignored here.
                                        switch (headerKey) {
                                            case "Column1": {
                                                TCHDSP_H1 = headerobject.getString(headerKey);
                                                break;
                                            }
                                            case "Column2": {
                                                TCHDSP_H2 = headerobject.getString(headerKey);
                                                break;
                                            }
                                            case "Column3": {
                                                TCHDSP_H3 = headerobject.getString(headerKey);
                                                break;
                                            }
                                            case "Column4": {
                                                TCHDSP_H4 = headerobject.getString(headerKey);
                                                break;
                                            }
                                        }
                                    }
                                }


                                if (defaultDoKey.equalsIgnoreCase("Data")) {
                                    JSONObject dataobject = (JSONObject) defaultdataDO.get(defaultDoKey);
                                    Iterator<String> extractvaluefromdifferentdata = dataobject.keys();
                                    while (extractvaluefromdifferentdata.hasNext()) {
                                        String dataKey = extractvaluefromdifferentdata.next();
                                        // Each key under Data starts a fresh list, so when Data
                                        // holds several keys only the rows of the last key
                                        // iterated reach the table.
                                        arrTCHDSP = new ArrayList<>();
                                        JSONArray datacolumns = (JSONArray) dataobject.get(dataKey);
                                        if (datacolumns != null && datacolumns.length() > 0) {
                                            for (int i = 0; i < datacolumns.length(); i++) {
                                                JSONObject obj = datacolumns.getJSONObject(i);
                                                Gson gson = new Gson();
                                                displaySharePercentageDo = gson.fromJson(obj.toString(), DisplaySharePercentageDo.class);
                                                arrTCHDSP.add(displaySharePercentageDo);

                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                Log.i("loadTCHDSP", "loadTCHDSP: " + arrTCHDSP.toString());

            } catch (JSONException e) {
                Log.i("loadTCHDSP", "loadTCHDSP: " + e.getMessage());
                e.printStackTrace();
            }
            // An empty or failed parse leaves the table showing its previous contents rather than
            // clearing it.
            if (arrTCHDSP != null && arrTCHDSP.size() > 0) {

                // requireActivity() throws IllegalStateException once the fragment is detached.
                // Posting to the UI thread lets this method run from a background callback.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateTCHDSP_Table(arrTCHDSP);
                    }
                });

            }


        }
    }

    /**
     * Moves the Total row into the footer, fills the header cells and hands the remaining rows to
     * the adapter. If no Total row is found, the footer shows the fields of an empty object.
     */
    private void UpdateTCHDSP_Table(ArrayList<DisplaySharePercentageDo> arrTCHDSP) {

        DisplaySharePercentageDo TotaltableddoTCHDSP = new DisplaySharePercentageDo();
        for (int i = 0; i < arrTCHDSP.size(); i++) {
            if (arrTCHDSP.get(i).category.equalsIgnoreCase("Total")) {
                TotaltableddoTCHDSP = arrTCHDSP.get(i);
                // This removes the Total row from the list passed in, which is the same list held
                // in arrTCHDSP. A second call on that list finds no Total and shows the values of
                // a fresh DisplaySharePercentageDo instead.
                arrTCHDSP.remove(i);
                break;
            }
        }
        // Concatenating with "" makes the argument a CharSequence, so a numeric value is never
        // taken for a string resource id by setText(int).
        tv_tchdsp_total_current.setText("" + TotaltableddoTCHDSP.current);
        tv_tchdsp_total_previous.setText("" + TotaltableddoTCHDSP.previous);
        tv_tchdsp_total_growth.setText("" + TotaltableddoTCHDSP.growth);


        tvTCHDSP_H1.setText(TCHDSP_H1);
        // Column labels are taken from a subtitle of the form "Month-Year Vs Month-Year"
        String regex = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(TCHDSP_SubTitle);
        // With no match, TCHDSPlabel1 and TCHDSPlabel2 keep whatever the previous load set. The
        // chart method below clears its labels instead.
        if (matcher.find()) {
            TCHDSPlabel1 = matcher.group(1) + " " + matcher.group(2);
            TCHDSPlabel2 = matcher.group(3) + " " + matcher.group(4);
        }

        tvTCHDSP_H2.setText(TCHDSPlabel1);
        tvTCHDSP_H3.setText(TCHDSPlabel2);
        tvTCHDSP_H4.setText(TCHDSP_H4);
        tv_TCHDSP_title.setText(TCHDSP_Title);
        tv_TCHDSP_Subtitle.setText(TCHDSP_SubTitle);

        tchdsp_adapter.refresh(arrTCHDSP);


    }

    /**
     * Draws the current and previous series side by side. Legend labels come from the subtitle,
     * and a null or empty list clears the chart.
     */
    private void UpdateCHDSP_BarChart(ArrayList<DisplaySharePercentageDo> arrCHDSPtlbl) {

        // Fresh lists on every call keep bars from an earlier call out of the new chart. All four
        // lists must stay the same length.
        CHDSPCurrent = new ArrayList<>();
        CHDSPPrevious = new ArrayList<>();
        CHDSPLabels = new ArrayList<>();
        CHDSPGrowth = new ArrayList<>();

        chdsp_title.setText(CHDSP_Title);
        chdsp_subtitle.setText(CHDSP_SubTitle);

        String regex = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(CHDSP_SubTitle);
        if (matcher.find()) {
            CHDSPlabel1 = matcher.group(1) + " " + matcher.group(2);
            CHDSPlabel2 = matcher.group(3) + " " + matcher.group(4);
        } else {
            CHDSPlabel1 = "";
            CHDSPlabel2 = "";
        }

        // Bar x positions run 0, 1, 2, … in list order, and the label and growth at the same index
        // belong to that bar. With three rows the x values are 0, 1 and 2.
        float n = 0;
        if (arrCHDSPtlbl != null && arrCHDSPtlbl.size() > 0) {
            for (DisplaySharePercentageDo ddoCHDSP : arrCHDSPtlbl) {
                CHDSPCurrent.add(new BarEntry(n, ddoCHDSP.current));
                CHDSPPrevious.add(new BarEntry(n, ddoCHDSP.previous));
                CHDSPLabels.add(ddoCHDSP.category);
                CHDSPGrowth.add(ddoCHDSP.growth);
                n++;
            }

            doubleBarChartnew = new DoubleBarChartNew(chdsp_barchart, CHDSPLabels, CHDSPGrowth);
            doubleBarChartnew.setDetails1(CHDSPCurrent, CHDSPlabel1, Color.parseColor("#005BAA"));
            doubleBarChartnew.setDetails2(CHDSPPrevious, CHDSPlabel2, Color.parseColor("#98BDDC"));
            doubleBarChartnew.createBarChart();

        } else {
            chdsp_barchart.clear();
        }
    }

    /**
     * Binds the zone DSP chart views and wires the full-screen button.
     */
    private void InitHdspControls() {
        ll_shimmer_lhdsp = view.findViewById(R.id.ll_shimmer_lhdsp);
        cvDSPTA = view.findViewById(R.id.cvDSPTA);
        llDSPTA = view.findViewById(R.id.llDSPTA);
        zone_DSP_title = (TextView) view.findViewById(R.id.zone_DSP_title);
        zone_DSP_subtitle = (TextView) view.findViewById(R.id.zone_DSP_subtitle);
        zone_DSP_TA = (BarChart) view.findViewById(R.id.zone_DSP_TA);

        zone_Dsp_fs = view.findViewById(R.id.zone_Dsp_fs);
        // The lambda parameter shadows the view field, so the tapped button is passed on, not the
        // fragment's root view.
        zone_Dsp_fs.setOnClickListener(view -> callFullScreenFragment(cvDSPTA, llDSPTA, view, forGraphs));


    }

    /**
     * Requests the LHDSP report window with the current filters and draws the zone chart from the
     * reply. The shimmer stops on both success and error.
     */
    private void loadZoneDSP() {
        startShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);
        // Initialization runs before every request so the call does not depend on setup done
        // elsewhere.
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/" +
                "dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=HDSP&ReportWindowId=LHDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadZoneDSP : " + api);
        // Both requests share this tag, so cancelling by tag through AndroidNetworking stops both.
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG" + "1", "ZoneDSP: " + response.toString());
                        // The raw response is kept as a string and parsed again with Gson in
                        // loadZoneDSPgraph. The gson field must be set before any response
                        // arrives.
                        ZoneDSP = response.toString();
                        loadZoneDSPgraph();
                        stopShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG" + "2", "ZoneDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadZoneDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);

                    }
                });


    }

    /**
     * Draws the zone chart from the last LHDSP response kept in ZoneDSP.
     */
    private void loadZoneDSPgraph() {
        zoneDSPDO = gson.fromJson(ZoneDSP, ZoneDSPDO.class);
        // Each missing level of the response clears the chart, so an earlier chart never stays
        // under a new empty result.
        if (zoneDSPDO != null && zoneDSPDO.views != null) {
            if (zoneDSPDO.views.mydefault != null) {
                if (zoneDSPDO.views.mydefault.data != null) {
                    ZoneDSPDO.Data data = zoneDSPDO.views.mydefault.data;
                    if (zoneDSPDO.views.mydefault.data.mydefault1 != null) {
                        zone_DSP_title.setText(zoneDSPDO.views.mydefault.title);
                        zone_DSP_subtitle.setText(zoneDSPDO.views.mydefault.subtitle);

                        zoneDSPDOEntires = new ArrayList<>();
                        zoneDSPDOEntirestwo = new ArrayList<>();
                        zoneDSPDOgrowth = new ArrayList<>();
                        zoneDSPDOlocation = new ArrayList<>();
                        ZoneDSPDO.Default1 ddomydefault;
                        // The zone chart numbers its bars from 1, while UpdateCHDSP_BarChart
                        // numbers them from 0.
                        int n = 1;

                        for (int i = 0; i < data.mydefault1.size(); i++) {
                            ddomydefault = data.mydefault1.get(i);
                            zoneDSPDOEntires.add(new BarEntry(n, ddomydefault.current));
                            zoneDSPDOEntirestwo.add(new BarEntry(n, ddomydefault.previous));
                            zoneDSPDOgrowth.add(ddomydefault.growth);
                            zoneDSPDOlocation.add(ddomydefault.location);
                            n++;
                        }

                        if (zoneDSPDOEntires.size() > 0) {
                            DualBarChart("Zonewise_dsp");
                        } else {
                            zone_DSP_TA.clear();
                        }

                    } else {
                        zone_DSP_TA.clear();
                    }
                } else {
                    zone_DSP_TA.clear();
                }
            } else {
                zone_DSP_TA.clear();
            }
        } else {
            zone_DSP_TA.clear();
        }
    }

    /**
     * Binds the zone table views and wires its full-screen button.
     */
    private void InitHdspControlstable() {
        ll_shimmer_tlhdsp = view.findViewById(R.id.ll_shimmer_tlhdsp);
        llZONE_tlhdsp = view.findViewById(R.id.llZONE_tlhdsp);
        valuebased_row_fs_tlhdsp = view.findViewById(R.id.valuebased_row_fs_tlhdsp);
        cvtlhdsp = view.findViewById(R.id.cvtlhdsp);
        tvZonewisehdsptitle = (TextView) view.findViewById(R.id.tvZonewisehdsptitle);
        tvZonewisehdspSubtitle = (TextView) view.findViewById(R.id.tvZonewisehdspSubtitle);
        tvlocationtitle = (TextView) view.findViewById(R.id.tvlocationtitle);
        tvcurrenttitle = (TextView) view.findViewById(R.id.tvcurrenttitle);
        tvpretitle = (TextView) view.findViewById(R.id.tvpretitle);
        tvtvgrowthtitle = (TextView) view.findViewById(R.id.tvtvgrowthtitle);
        tvzonetotalcurrent = (TextView) view.findViewById(R.id.tvzonetotalcurrent);
        tvzoneachivePRE = (TextView) view.findViewById(R.id.tvzoneachivePRE);
        tvzonetoalachiveGrowth = (TextView) view.findViewById(R.id.tvzonetoalachiveGrowth);
        Rvzonewisehdsp = (RecyclerView) view.findViewById(R.id.Rvzonewisehdsp);

        valuebased_row_fs_tlhdsp.setOnClickListener(view -> callFullScreenFragment(cvtlhdsp, llZONE_tlhdsp, view, forTables));
    }

    /**
     * Requests the TLHDSP report window and fills the zone table title, headers, footer totals and
     * rows from the reply.
     */
    private void LoadzonewiseDSPTable() {
        startShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
        // Both collections are replaced when the request starts, and rows are added to the new
        // list only when the response arrives.
        arrZonewisehdspdata = new ArrayList<>();
        hmzonewisehdspdata = new HashMap<>();

        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/" +
                "dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=HDSP&ReportWindowId=TLHDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "Zonewisehdspdatatable : " + api);
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG" + "1", "Zonewisehdspdatatable: " + response.toString());
                        Zonewisehdspdatatable = response.toString();
                        ZoneDSPDO dspdo = gson.fromJson(Zonewisehdspdatatable, ZoneDSPDO.class);
                        ArrayList<ZoneDSPDO.Default1> arrzonewisetable = new ArrayList<>();

                        if (dspdo != null) {
                            if (dspdo.views != null && dspdo.views.mydefault != null) {
                                ZoneDSPDO.Default zoneDSPDO_Default = dspdo.views.mydefault;
                                tvZonewisehdsptitle.setText(dspdo.views.mydefault.title);
                                tvZonewisehdspSubtitle.setText(dspdo.views.mydefault.subtitle);

                                if (zoneDSPDO_Default.header != null) {
                                    tvlocationtitle.setText(zoneDSPDO_Default.header.column1);
                                    tvcurrenttitle.setText(zoneDSPDO_Default.header.column2);
                                    tvpretitle.setText(zoneDSPDO_Default.header.column3);
                                    tvtvgrowthtitle.setText(zoneDSPDO_Default.header.column4);
                                }

                                if (zoneDSPDO_Default.data != null) {
                                    if (zoneDSPDO_Default.data.mydefault1 != null && zoneDSPDO_Default.data.mydefault1.size() > 0) {
                                        for (ZoneDSPDO.Default1 ddo : zoneDSPDO_Default.data.mydefault1) {
                                            // The row named Total goes to the footer and is kept
                                            // out of the adapter rows. Growth gets a "%" suffix
                                            // here but not in the TCHDSP footer.
                                            if (ddo.location.equalsIgnoreCase("Total")) {

                                                tvzonetotalcurrent.setText("" + ddo.current);
                                                tvzoneachivePRE.setText("" + ddo.previous);
                                                tvzonetoalachiveGrowth.setText(ddo.growth + "%");

                                            } else {
                                                arrZonewisehdspdata.add(ddo);
                                            }
                                        }

                                    }
                                }
                            } else {

                                // Only the subtitle is cleared. Title, column headers, totals and
                                // rows keep their earlier values.
                                tvZonewisehdspSubtitle.setText("");

                            }

                        }

                        // A new adapter and layout manager are set on every successful response
                        // rather than refreshing the existing adapter.
                        zonewiseDspdatadapter = new ZonewiseDspdatadapter(context, arrZonewisehdspdata);
                        Rvzonewisehdsp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        Rvzonewisehdsp.setAdapter(zonewiseDspdatadapter);
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        zonewiseDspdatadapter.refresh(new ArrayList<>());
                        Log.d("TAG" + "2", "Zonewisehdspdatatable: " + anError.getErrorBody());
                        Toast.makeText(context, "Zonewisehdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);

                    }
                });
    }
}
