package com.cyteza.hmis.winit.fragments;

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
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.fragments.TripleBarChart;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.SISTSO_DO;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import org.json.JSONObject;

// Sell-in, sell-out and sell-through section of the president dashboard: its table and chart
// setup, data loading and view switching.
// Members used here but declared elsewhere in the class:
//   private void callFullScreenFragment(CardView view, LinearLayout layout, View view1, boolean z)
//   private void startShimmerEffect(CardView view, LinearLayout layout)
//   private void stopShimmerEffect(CardView view, LinearLayout layout)
//   public class SellinoutAdapter extends RecyclerView.Adapter<SellinoutAdapter.ViewHolder>
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    Gson gson;
    View view;
    /**
     * Passed to callFullScreenFragment to mark a graph (true) or table (false) card.
     */
    public boolean forGraphs = true;
    public boolean forTables = false;
    LinearLayout tlsitototal, llTLSITOTABLE, lltcsfavnewlly;
    String SellinSellOutsethrough = "";
    ArrayList<SellinoutDO.Default> sellin_rv_list = new ArrayList<>();
    SellinoutAdapter sellinoutAdapter;
    RecyclerView Rvtlsitosellinout;
    TextView tvtlsitosellin, tvtlsitosellthroug, tvtlsitosellout, tvtlsitopercent, tvtlsitoZero;
    TextView tvtlsitotitle, tvtlsitosubtitle, tvtlsitocategorytitle, tvtlsitoper, tvtlsitototaltitle;
    LinearLayout llTableViewtlsito;
    String viewTypenew = "";
    SellinoutDO sellinoutDO;
    LinearLayout i1;
    TextView tlsito_row_switchtovalueisd;
    int high = 0;
    int low = 0;
    int value = 0;
    int volume = 0;
    /**
     * True shows value and false shows volume in the table.
     */
    boolean issellinselloutbased = true;
    /**
     * True shows all and false shows high-end in the table.
     */
    boolean issellinselloutbasedsecound = true;
    LinearLayout ll_shimmer_tlsito;
    TextView tlsito_row_switchtohiendisd;
    CardView Cvtlsito;
    String response_LSITO = "", UserTypeId = "", UserId = "", LocationFilterUID = "",
            FilterOptionsbase = "", Year = "", Month = "";
    BarChart lsito_barChart;
    LinearLayout lllsitottable, ll_shimmer_lsito;
    LinearLayout lsito_fs;
    CardView cvLSITO;
    LinearLayout llSI_SO_ST;
    TextView lsito_switchtoAll_HE, lsito_switchtoValVol;
    /**
     * True selects value and false selects volume for the chart.
     */
    boolean isSisto_Value = true;
    /**
     * True selects all and false selects high-end for the chart.
     */
    boolean isSisto_All = true;
    /**
     * Shown until a response supplies a title.
     */
    String Lsito_title = "Sell in vs Sell out and Sell through";
    String Lsito_subtitle = "";
    TextView lsito_subtitle, lsito_title;

    /**
     * Requires view and context to be set. It must run before loadsellinselloutdata, which uses
     * the adapter and views bound here.
     */
    public void initsellinsellthoughtable() {
        tlsitototal = (LinearLayout) view.findViewById(R.id.tlsitototal);
        llTLSITOTABLE = (LinearLayout) view.findViewById(R.id.llTLSITOTABLE);
        lltcsfavnewlly = (LinearLayout) view.findViewById(R.id.lltcsfavnewlly);
        tlsito_row_fs = (LinearLayout) view.findViewById(R.id.tlsito_row_fs);
        llTableViewtlsito = (LinearLayout) view.findViewById(R.id.llTableViewtlsito);
        ll_shimmer_tlsito = (LinearLayout) view.findViewById(R.id.ll_shimmer_tlsito);
        Rvtlsitosellinout = (RecyclerView) view.findViewById(R.id.Rvtlsitosellinout);
        tvtlsitotitle = (TextView) view.findViewById(R.id.tvtlsitotitle);
        tvtlsitosubtitle = (TextView) view.findViewById(R.id.tvtlsitosubtitle);
        tvtlsitocategorytitle = (TextView) view.findViewById(R.id.tvtlsitocategorytitle);
        tvtlsitototaltitle = (TextView) view.findViewById(R.id.tvtlsitototaltitle);
        tvtlsitoZero = (TextView) view.findViewById(R.id.tvtlsitoZero);
        tvtlsitoper = (TextView) view.findViewById(R.id.tvtlsitoper);
        tvtlsitosellin = (TextView) view.findViewById(R.id.tvtlsitosellin);
        tvtlsitosellthroug = (TextView) view.findViewById(R.id.tvtlsitosellthroug);
        tvtlsitosellout = (TextView) view.findViewById(R.id.tvtlsitosellout);
        Cvtlsito = (CardView) view.findViewById(R.id.Cvtlsito);
        tvtlsitopercent = (TextView) view.findViewById(R.id.tvtlsitopercent);
        tlsito_row_switchtohiendisd = (TextView) view.findViewById(R.id.tlsito_row_switchtohiendisd);
        tlsito_row_switchtovalueisd = (TextView) view.findViewById(R.id.tlsito_row_switchtovalueisd);
        // forTables is false, which tells callFullScreenFragment this card is a table.
        tlsito_row_fs.setOnClickListener(v -> {
            callFullScreenFragment(Cvtlsito, llTableViewtlsito, v, forTables);
        });
        // The adapter starts with sellin_rv_list and later receives rows only through refresh.
        sellinoutAdapter = new SellinoutAdapter(sellin_rv_list);
        Rvtlsitosellinout.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtlsitosellinout.setAdapter(sellinoutAdapter);
    }

    /**
     * Fetches the table data with ReportWindowId=TLSITO. The chart uses the same ReportId with
     * LSITO, and both send the same user, filter and location parameters.
     */
    private void loadsellinselloutdata() {
        startShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Parameters are concatenated as they are, so each field must already be in a form the
        // query string accepts.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SITO&ReportWindowId=TLSITO&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadsellinselloutdata: " + url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "loadsellinselloutdata: " + response.toString());

                SellinSellOutsethrough = response.toString();
                // Renders before hiding the shimmer, so the card never shows empty between the
                // two.
                LoadSellinSellOutsethrough();
                stopShimmerEffect(Cvtlsito, ll_shimmer_tlsito);

            }

            @Override
            public void onError(ANError error) {
                // On failure only the list is emptied. The summary TextViews keep their previous
                // text.
                sellinoutAdapter.refresh(new ArrayList<>());
                Log.d("TAG2", "LoadValueBaseddata: " + error.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "loadsellinselloutdata() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(Cvtlsito, ll_shimmer_tlsito);

            }
        });
    }

    /**
     * Picks one of the four views from the cached table response, sets the title and subtitle, and
     * fills the summary line and list.
     */
    private void LoadSellinSellOutsethrough() {

        // The outer flag chooses value or volume and the inner flag chooses all or high-end, so
        // viewTypenew always ends up as one of the four view keys.
        if (issellinselloutbased) {
            if (issellinselloutbasedsecound) {
                viewTypenew = "ValueAll";
                tlsito_row_switchtohiendisd.setText(high);
            } else {
                viewTypenew = "ValueHighEnd";
                tlsito_row_switchtohiendisd.setText(low);
            }
            tlsito_row_switchtovalueisd.setText(value);
        } else {
            if (issellinselloutbasedsecound) {
                viewTypenew = "VolumeAll";
                tlsito_row_switchtohiendisd.setText(high);
            } else {
                viewTypenew = "VolumeHighEnd";
                tlsito_row_switchtohiendisd.setText(low);
            }
            tlsito_row_switchtovalueisd.setText(volume);

        }

        // Parses the cached string again on each render, so a toggle only needs the flags changed.
        SellinoutDO sdo = gson.fromJson(SellinSellOutsethrough, SellinoutDO.class);
        sellinoutDO = sdo;

        if (sdo != null) {
            SellinoutDO.Views views = sdo.views;
            switch (viewTypenew) {
                case "ValueAll":
                    tvtlsitotitle.setText("" + views.valueAll.title);
                    tvtlsitosubtitle.setText(views.valueAll.subtitle);
                    LoadsecoundSellinSellOutsethrough(views.valueAll.data);
                    break;
                case "VolumeAll":
                    tvtlsitotitle.setText(views.volumeAll.title);
                    tvtlsitosubtitle.setText(views.volumeAll.subtitle);
                    LoadsecoundSellinSellOutsethrough(views.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvtlsitotitle.setText(views.valueHighEnd.title);
                    tvtlsitosubtitle.setText(views.valueHighEnd.subtitle);
                    LoadsecoundSellinSellOutsethrough(views.valueHighEnd.data);
                    break;
                case "VolumeHighEnd":
                    tvtlsitotitle.setText(views.volumeHighEnd.title);
                    tvtlsitosubtitle.setText(views.volumeHighEnd.subtitle);
                    LoadsecoundSellinSellOutsethrough(views.volumeHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    /**
     * Fills the table from one view's rows. The row labelled "Total" goes to the summary line and
     * every other row goes to the adapter.
     */
    private void LoadsecoundSellinSellOutsethrough(SellinoutDO.Data data) {
        ArrayList<SellinoutDO.Default> secound_rv_list = new ArrayList<>();

        // These listeners are set again on every render. Each tap flips one flag and re-renders
        // from the cached SellinSellOutsethrough string without a new request.
        tlsito_row_switchtohiendisd.setOnClickListener(v -> {
            issellinselloutbasedsecound = !issellinselloutbasedsecound;
            LoadSellinSellOutsethrough();
        });
        tlsito_row_switchtovalueisd.setOnClickListener(v -> {
            issellinselloutbased = !issellinselloutbased;
            LoadSellinSellOutsethrough();
        });


        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            // The "Total" row fills the summary line; all other rows go to the list
            for (SellinoutDO.Default sl : data.mydefault) {
                // A row with a null label throws here and is skipped. The remaining rows are still
                // processed.
                try {
                    if (sl.label.equals("Total")) {
                        tvtlsitosellin.setText("" + sl.TotalISD);
                        tvtlsitosellthroug.setText("" + sl.TotalSellOut);
                        tvtlsitosellout.setText("" + sl.Zero);
                        tvtlsitopercent.setText(sl.ZeroToOne + "%");
                    } else {
                        secound_rv_list.add(sl);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Passes the value/volume flag along with the rows.
            sellinoutAdapter.refresh(secound_rv_list, issellinselloutbased);


        } else {
            // With no rows, the summary line and list are zeroed so figures from the previous view
            // do not stay on screen.
            tvtlsitosellin.setText("0");
            tvtlsitosellthroug.setText("0");
            tvtlsitosellout.setText("0");
            tvtlsitopercent.setText("0%");
            sellinoutAdapter.refresh(new ArrayList<>(), issellinselloutbased);
        }
    }

    /**
     * Binds the chart card and its two toggles. Must run before loadLSITO, whose callbacks use
     * these views.
     */
    private void initLSITO() {
        lllsitottable = (LinearLayout) view.findViewById(R.id.lllsitottablegraph);
        ll_shimmer_lsito = (LinearLayout) view.findViewById(R.id.ll_shimmer_lsito);

        cvLSITO = view.findViewById(R.id.cvLSITO);
        lsito_fs = view.findViewById(R.id.lsito_fs);
        llSI_SO_ST = view.findViewById(R.id.llSI_SO_ST);
        lsito_barChart = view.findViewById(R.id.lsito_barChart);
        lsito_switchtoAll_HE = view.findViewById(R.id.lsito_switchtoAll);
        lsito_switchtoValVol = view.findViewById(R.id.lsito_switchtoVol);
        lsito_subtitle = view.findViewById(R.id.pp_subtitle);
        lsito_title = view.findViewById(R.id.sss_title);

        lsito_switchtoAll_HE.setText("Switch to HighEnd");
        lsito_switchtoValVol.setText("Switch to Volume");


        // forGraphs is true, which tells callFullScreenFragment this card is a chart.
        lsito_fs.setOnClickListener(v -> {
            callFullScreenFragment(cvLSITO, llSI_SO_ST, v, forGraphs);
        });

        // The label names the mode the next tap switches to, not the current one.
        lsito_switchtoAll_HE.setOnClickListener(v -> {
            isSisto_All = !isSisto_All;
            if (isSisto_All)
                lsito_switchtoAll_HE.setText("Switch to HighEnd");
            else
                lsito_switchtoAll_HE.setText("Switch to All");
            loadLSITOData();
        });

        // The label names the mode the next tap switches to, not the current one.
        lsito_switchtoValVol.setOnClickListener(v -> {
            isSisto_Value = !isSisto_Value;
            if (isSisto_Value)
                lsito_switchtoValVol.setText("Switch to Volume");
            else
                lsito_switchtoValVol.setText("Switch to Value");

            loadLSITOData();

        });

    }

    /**
     * Fetches the chart data and caches the raw JSON so the toggles can redraw without fetching
     * again.
     */
    private void loadLSITO() {

        startShimmerEffect(cvLSITO, ll_shimmer_lsito);
        AndroidNetworking.initialize(context);
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SITO&ReportWindowId=LSITO&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPI", "loadLSITO: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LSITO: " + response.toString());
                        response_LSITO = response.toString();
                        // Must run before the shimmer stops so the chart is ready when the card is
                        // shown.
                        loadLSITOData();
                        stopShimmerEffect(cvLSITO, ll_shimmer_lsito);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("tag123", "LSITO: " + error.getErrorBody());
                        Toast.makeText(getContext(), "LSITOError", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvLSITO, ll_shimmer_lsito);

                    }
                });
    }

    /**
     * Rebuilt on each render that has rows, one list per bar series plus the labels and percents.
     */
    ArrayList<BarEntry> LSITOEntry1;
    ArrayList<BarEntry> LSITOEntry2;
    ArrayList<BarEntry> LSITOEntry3;
    ArrayList<Integer> LSITOPercentage;
    ArrayList<String> LSITOLabels;

    /**
     * Renders the chart from the cached response_LSITO for the current value/volume and
     * all/high-end choice. It makes no request of its own, so the two toggles redraw without a
     * network call.
     */
    private void loadLSITOData() {
        ArrayList<SISTSO_DO.Default> lsito_rv_list = new ArrayList<>();

        boolean visible = false;

        // If parsing yields no object, or the chosen view has no rows, the list stays empty and
        // the chart is cleared at the end. The title and subtitle then keep whatever the last
        // successful view set.
        if (response_LSITO != null) {
            Type type = new TypeToken<SISTSO_DO>() {
            }.getType();
            SISTSO_DO sistsodo = gson.fromJson(response_LSITO, type);
            if (sistsodo != null && sistsodo.views != null) {
                // The two flags give four exclusive combinations, and each maps to one view of the
                // response.
                if (isSisto_Value && isSisto_All) {
                    if (sistsodo.views.valueAll != null && sistsodo.views.valueAll.data != null && sistsodo.views.valueAll.data.mydefault != null && sistsodo.views.valueAll.data.mydefault.size() > 0) {
                        lsito_rv_list = sistsodo.views.valueAll.data.mydefault;
                        Lsito_title = sistsodo.views.valueAll.title;
                        Lsito_subtitle = sistsodo.views.valueAll.subtitle;


                    }
                } else if (isSisto_Value && !isSisto_All) {
                    if (sistsodo.views.valueHighEnd != null && sistsodo.views.valueHighEnd.data != null && sistsodo.views.valueHighEnd.data.mydefault != null && sistsodo.views.valueHighEnd.data.mydefault.size() > 0) {
                        lsito_rv_list = sistsodo.views.valueHighEnd.data.mydefault;
                        Lsito_title = sistsodo.views.valueHighEnd.title;
                        Lsito_subtitle = sistsodo.views.valueHighEnd.subtitle;
                    }
                } else if (!isSisto_Value && isSisto_All) {
                    if (sistsodo.views.volumeAll != null && sistsodo.views.volumeAll.data != null && sistsodo.views.volumeAll.data.mydefault != null && sistsodo.views.volumeAll.data.mydefault.size() > 0) {
                        lsito_rv_list = sistsodo.views.volumeAll.data.mydefault;
                        Lsito_title = sistsodo.views.volumeAll.title;
                        Lsito_subtitle = sistsodo.views.volumeAll.subtitle;
                    }
                } else if (!isSisto_Value && !isSisto_All) {
                    if (sistsodo.views.volumeHighEnd != null && sistsodo.views.volumeHighEnd.data != null && sistsodo.views.volumeHighEnd.data.mydefault != null && sistsodo.views.volumeHighEnd.data.mydefault.size() > 0) {
                        lsito_rv_list = sistsodo.views.volumeHighEnd.data.mydefault;
                        Lsito_title = sistsodo.views.volumeHighEnd.title;
                        Lsito_subtitle = sistsodo.views.volumeHighEnd.subtitle;
                    }
                }
            }
            lsito_title.setText(Lsito_title);
            lsito_subtitle.setText(Lsito_subtitle);

            int i = 1;
            if (lsito_rv_list != null && lsito_rv_list.size() > 0) {
                visible = true;
                LSITOEntry1 = new ArrayList<>();
                LSITOEntry2 = new ArrayList<>();
                LSITOEntry3 = new ArrayList<>();
                LSITOPercentage = new ArrayList<>();
                LSITOLabels = new ArrayList<>();

                // One group of three bars per location, x positions starting at 1
                for (SISTSO_DO.Default l : lsito_rv_list) {
                    // Label k belongs to the bars at x = k + 1, because x starts at 1. With three
                    // locations, the bars sit at 1, 2 and 3.
                    LSITOLabels.add(l.location);
                    LSITOEntry1.add(new BarEntry(i, (float) l.sell_In));
                    LSITOEntry2.add(new BarEntry(i, (float) l.sellsell_Out));
                    LSITOEntry3.add(new BarEntry(i, (float) l.sellsell_Through));
                    // The percent is cast to int, so a fractional value like 87.9 shows as 87.
                    LSITOPercentage.add((int) l.sellsell_Percent);
                    i++;
                }
                if (LSITOEntry1 != null && LSITOEntry1.size() > 0) {
                    TripleBarChart tripleBarChart = new TripleBarChart(lsito_barChart, LSITOLabels, LSITOPercentage);
                    tripleBarChart.setDetails1(LSITOEntry1, "Sell In", Color.parseColor("#00AAEE"));
                    tripleBarChart.setDetails2(LSITOEntry2, "Sale Out", Color.parseColor("#65B948"));
                    tripleBarChart.setDetails3(LSITOEntry3, "Sell Through", Color.parseColor("#FFAA00"));
                    tripleBarChart.createBarChart();

                }

            }


        }
        // Clears bars left over from an earlier view when this pass drew nothing.
        if (!visible) {
            lsito_barChart.clear();
        }
    }

    LinearLayout ll_shimmer_tcdsp;
    LinearLayout llTCDSP, llTCDSP_fs, lltccdsp;
    CardView cv_TCDSP;

    /**
     * Binds the views for this table card and its full-screen button.
     */
    private void InitTCDSPControlstable() {
        ll_shimmer_tcdsp = (LinearLayout) view.findViewById(R.id.ll_shimmer_tcdsp);
        lltccdsp = (LinearLayout) view.findViewById(R.id.lltccdsp);
        llTCDSP = (LinearLayout) view.findViewById(R.id.llTCDSP);
        llTCDSP_fs = (LinearLayout) view.findViewById(R.id.llTCDSP_fs);
        cv_TCDSP = (CardView) view.findViewById(R.id.cv_TCDSP);
        tv_TCDSP_title = (TextView) view.findViewById(R.id.tv_TCDSP_title);
        tv_TCDSP_Subtitle = (TextView) view.findViewById(R.id.tv_TCDSP_Subtitle);

        tvcm1 = (TextView) view.findViewById(R.id.tvcm1);
        tvcm2 = (TextView) view.findViewById(R.id.tvcm2);
        tvcm3 = (TextView) view.findViewById(R.id.tvcm3);
        tvcm4 = (TextView) view.findViewById(R.id.tvcm4);
        tvcm5 = (TextView) view.findViewById(R.id.tvcm5);
        tvcm6 = (TextView) view.findViewById(R.id.tvcm6);
        tvcm7 = (TextView) view.findViewById(R.id.tvcm7);
        tvcm8 = (TextView) view.findViewById(R.id.tvcm8);
        tvcm9 = (TextView) view.findViewById(R.id.tvcm9);
        tvcm10 = (TextView) view.findViewById(R.id.tvcm10);
        tvcm11 = (TextView) view.findViewById(R.id.tvcm11);
        tvcm12 = (TextView) view.findViewById(R.id.tvcm12);
        tvcm13 = (TextView) view.findViewById(R.id.tvcm13);
        tvcm14 = (TextView) view.findViewById(R.id.tvcm14);
        // Hidden from the start.
        lltccdsp.setVisibility(View.GONE);
        rv_TCDSP = (RecyclerView) view.findViewById(R.id.rv_TCDSP);
        llTCDSP_fs.setOnClickListener(v -> {
            callFullScreenFragment(cv_TCDSP, llTCDSP, v, forTables);
        });
    }

    RecyclerView rv_TCDSP;

    TextView tvcm1, tvcm2, tvcm3, tvcm4, tvcm5, tvcm6, tvcm7, tvcm8, tvcm9, tvcm10, tvcm11, tvcm12, tvcm13, tvcm14;

    TextView tv_TCDSP_title, tv_TCDSP_Subtitle;
    LinearLayout tlsito_row_fs;
}
