package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.Fragments.PresidentFullScreenFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import org.json.JSONObject;

/**
 * Dashboard fragment for the president view: view wiring, click handlers that toggle
 * chart modes, and target and achievement loading.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    /**
     * Root of the inflated layout. It must be set before InitOthers runs, because every lookup
     * there goes through it and would throw NullPointerException on null.
     */
    View view;
    Context context;
    CardView cv5;
    TextView categoryTA_switchtohiend, categoryTA_switchvalue;

    TextView segmentTA_switchtohiend, segmentTA_value;
    PieChart pie_isd_sellout_piechart, pie_isd_sellout_piechart_two;
    BarChart zone_AR_TA, Region_wise_performance, segmentCW_barchart, commitmentCW_barchart;
    HorizontalScrollView hvISDsellinsellout, hvCommitmentBilling;
    LinearLayout Ageing_Qty_fs, Region_wise_ageing_fs, zone_AR_TA_fs, Region_wise_performance_fs, llisd_sellout_pc_fs, llisd_sellout_pc_fs_two;
    LinearLayout llCSOATnew, llARODTA, llcvCMCITAG, llcvL1MCITAG, llcvL2MCITAG, llLITAG, llisdcountcardview, lllsoat,
            llpie_ISDsellout1, llpie_isd_sellout_totalSales, llpie_ISDsellout1_two, llpie_isd_sellout_totalSales_two,
            llISD2_sellout, llISD2_sellout_1,isd_selloutP_fs__sellout,isd_selloutP_fs__sellout_1;

    LinearLayout llOverdueGraph,llARODPercentageFS;

    LinearLayout llAR1, llAR2;
    RelativeLayout rlARODPerformance;
    LinearLayout  llAQ1,ll_shimmer_larod,ll_shimmer_lsoat,
            ll_shimmer_cssta,ll_shimmer_larta,ll_shimmer_lphod,ll_shimmer_laodp,ll_shimmer_SOAT_Category,
            ll_shimmer_sellout1,ll_shimmer_bar_sellOut,ll_shimmer_bar_sellOut_1,
            ll_shimmer_sellout1_two,ll_lsoat;
    TextView zone_AR_TA_subtitle, zone_AR_TA_title, Region_wise_ageing_subtitle, Region_wise_ageing_title,
            Region_wise_performance_subtitle, Region_wise_performance_title;

    TextView Ageing_Qty_subtitle, Ageing_Qty_title,lsoat_switch;
    TextView tvfilter_value_volume;

    BarChart Region_wise_ageing_graph, ar_od_percentage,Ageing_Qty;


    CardView cvISDSellout1,cvISD2_sellout,cvISD2_sellout_1,cvISDSellout1_two,cvARODTOPPaerties,cvAR1,cvAQ1,cvlsoat,cvARODTA,cvAR2,cvFullScreen;

    /**
     * The four chart-mode flags start true. Each click handler flips one and redraws, so two
     * clicks bring a chart back to its first mode.
     */
    boolean issegTAlow = true;

    TextView tv_pie_isd_sellout_pc_title, tv_pie_isd_sellout_pc_subtitle;
    TextView tv_pie_isd_sellout_piechart_header, pie_isd_sellout_totalisd;

    TextView tv_pie_isd_sellout_pc_title_two, tv_pie_isd_sellout_pc_subtitle_two;
    TextView tv_pie_isd_sellout_piechart_header_two, pie_isd_sellout_totalisd_two;

    boolean issegTAvalue = true;
    boolean iscatTAlow = true;
    boolean iscatTAvalue = true;

    /**
     * Holds the last category target/achievement response as text. An empty string means no
     * response has arrived yet.
     */
    String CategoryTA = "";


    TextView isd_selloutP_title_sellout, isd_selloutP_subtitle_sellout;

    TextView isd_selloutP_title_sellout_1, isd_selloutP_subtitle_sellout_1;

    BarChart isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout_1;


    public boolean isFromAlerts = false;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    /**
     * Value/quantity modes for the two over-ageing charts. They are flipped before the redraw or
     * reload, so the chart always draws in the new mode.
     */
    boolean isCategoryOverAgeingValue = true;
    boolean isOverAgeingValue = true;
    /**
     * Cached over-ageing responses. Empty or null means nothing is loaded yet, so a toggle fetches
     * data instead of redrawing.
     */
    String CategoryWiseOverAgeing = "";
    String RegionWiseOverAgeing = "";

    /**
     * Binds the widgets and wires the two over-ageing toggles. It must run after view is inflated
     * and before any loader touches these fields.
     */
    private void InitOthers() {
        hvCommitmentBilling = view.findViewById(R.id.hvCommitmentBilling);
        rlARODPerformance = view.findViewById(R.id.rlARODPerformance);
        ll_shimmer_larod = view.findViewById(R.id.ll_shimmer_larod);
        ll_shimmer_lsoat = view.findViewById(R.id.ll_shimmer_lsoat);
        lllsoat = view.findViewById(R.id.llLSOAT);
        cvlsoat=view.findViewById(R.id.cvlsoat);
        ll_lsoat=view.findViewById(R.id.ll_lsoat);
        Region_wise_ageing_fs = view.findViewById(R.id.Region_wise_ageing_fs);
        lsoat_switch = view.findViewById(R.id.lsoat_switch);

        Region_wise_ageing_title = view.findViewById(R.id.Region_wise_ageing_title);
        Region_wise_ageing_subtitle = view.findViewById(R.id.Region_wise_ageing_subtitle);
        Region_wise_ageing_graph = view.findViewById(R.id.Region_wise_ageing_graph);
        // Toggle value/quantity mode; redraw from cached data if present, otherwise reload
        lsoat_switch.setOnClickListener(view -> {
            isOverAgeingValue = !isOverAgeingValue;
            if (RegionWiseOverAgeing != null && !RegionWiseOverAgeing.isEmpty()) {
                loadRegionwiseOverAgeingGraph();
            } else {
                loadRegionwiseOverAgeing();
            }
        });

        ll_shimmer_laodp = view.findViewById(R.id.ll_shimmer_laodp);
        ll_shimmer_larta = view.findViewById(R.id.ll_shimmer_larta);
        ll_shimmer_lphod = view.findViewById(R.id.ll_shimmer_lphod);

        Region_wise_performance_fs = view.findViewById(R.id.Region_wise_performance_fs);
        Region_wise_performance_title = view.findViewById(R.id.Region_wise_performance_title);
        Region_wise_performance_subtitle = view.findViewById(R.id.Region_wise_performance_subtitle);
        cvAR1 = view.findViewById(R.id.cvAR1);
        llAR1 = view.findViewById(R.id.llAR1);
        Region_wise_performance = view.findViewById(R.id.Region_wise_performance);

        ar_od_percentage = view.findViewById(R.id.ar_od_percentage);

        ll_shimmer_SOAT_Category = view.findViewById(R.id.ll_shimmer_SOAT_Category);
        llCSOATnew = view.findViewById(R.id.llCSOATnew);

        Ageing_Qty_fs = view.findViewById(R.id.Ageing_Qty_fs);
        cvAQ1 = view.findViewById(R.id.cvAQ1);
        Ageing_Qty = view.findViewById(R.id.Ageing_Qty);

        llAQ1 = view.findViewById(R.id.llAQ1);
        Ageing_Qty_title = view.findViewById(R.id.Ageing_Qty_title);
        Ageing_Qty_subtitle = view.findViewById(R.id.Ageing_Qty_subtitle);
        Region_wise_performance = view.findViewById(R.id.Region_wise_performance);
        tvfilter_value_volume = view.findViewById(R.id.tvfilter_value_volume);

        // Same pattern as the region toggle. It redraws from CategoryWiseOverAgeing when it is
        // filled, otherwise it fetches. Before the first response, every click starts another
        // request.
        tvfilter_value_volume.setOnClickListener(view -> {
            isCategoryOverAgeingValue = !isCategoryOverAgeingValue;
            if (CategoryWiseOverAgeing != null && !CategoryWiseOverAgeing.isEmpty()) {
                loadCategoryAgeingQtydataGraph();
            } else {
                loadCategoryAgeingQty();
            }

        });
        cvAR2 = view.findViewById(R.id.cvAR2);
        llAR2 = view.findViewById(R.id.llAR2);
        llARODPercentageFS = view.findViewById(R.id.llARODPercentageFS);
        zone_AR_TA_fs = view.findViewById(R.id.zone_AR_TA_fs);

        zone_AR_TA_subtitle = view.findViewById(R.id.zone_AR_TA_subtitle);
        zone_AR_TA_title = view.findViewById(R.id.zone_AR_TA_title);

        cvARODTA = view.findViewById(R.id.cvARODTA);
        llARODTA = view.findViewById(R.id.llARODTA);

        cvARODTOPPaerties = view.findViewById(R.id.cvARODTOPPaerties);
        llOverdueGraph = view.findViewById(R.id.llOverdueGraph);


        llLITAG = view.findViewById(R.id.llLITAG);
        llcvCMCITAG = view.findViewById(R.id.llcvCMCITAG);
        llcvL1MCITAG = view.findViewById(R.id.llcvL1MCITAG);
        llcvL2MCITAG = view.findViewById(R.id.llcvL2MCITAG);
        llisdcountcardview = view.findViewById(R.id.llisdcountcardview);
        zone_AR_TA = view.findViewById(R.id.zone_AR_TA);
        commitmentCW_barchart = view.findViewById(R.id.commitmentCW_barchart);
        segmentCW_barchart = view.findViewById(R.id.segmentCW_barchart);
        ll_shimmer_sellout1 = view.findViewById(R.id.ll_shimmer_sellout1);
        hvISDsellinsellout = view.findViewById(R.id.hvISDsellinsellout);
        cvISDSellout1 = view.findViewById(R.id.cvISDSellout1);
        llpie_ISDsellout1 = view.findViewById(R.id.llpie_ISDsellout1);

        tv_pie_isd_sellout_pc_title = view.findViewById(R.id.tv_pie_isd_sellout_pc_title);
        tv_pie_isd_sellout_pc_subtitle = view.findViewById(R.id.tv_pie_isd_sellout_pc_subtitle);

        pie_isd_sellout_piechart = view.findViewById(R.id.pie_isd_sellout_piechart);
        llpie_isd_sellout_totalSales = view.findViewById(R.id.llpie_isd_sellout_totalSales);
        tv_pie_isd_sellout_piechart_header = view.findViewById(R.id.tv_pie_isd_sellout_piechart_header);
        pie_isd_sellout_totalisd = view.findViewById(R.id.pie_isd_sellout_totalisd);
        llisd_sellout_pc_fs = view.findViewById(R.id.llisd_sellout_pc_fs);

        ll_shimmer_sellout1_two = view.findViewById(R.id.ll_shimmer_sellout1_two);
        cvISDSellout1_two = view.findViewById(R.id.cvISDSellout1_two);
        llpie_ISDsellout1_two = view.findViewById(R.id.llpie_ISDsellout1_two);

        tv_pie_isd_sellout_pc_title_two = view.findViewById(R.id.tv_pie_isd_sellout_pc_title_two);
        tv_pie_isd_sellout_pc_subtitle_two = view.findViewById(R.id.tv_pie_isd_sellout_pc_subtitle_two);

        pie_isd_sellout_piechart_two = view.findViewById(R.id.pie_isd_sellout_piechart_two);
        llpie_isd_sellout_totalSales_two = view.findViewById(R.id.llpie_isd_sellout_totalSales_two);
        tv_pie_isd_sellout_piechart_header_two = view.findViewById(R.id.tv_pie_isd_sellout_piechart_header_two);
        pie_isd_sellout_totalisd_two = view.findViewById(R.id.pie_isd_sellout_totalisd_two);
        llisd_sellout_pc_fs_two = view.findViewById(R.id.llisd_sellout_pc_fs_two);

        ll_shimmer_bar_sellOut_1 = view.findViewById(R.id.ll_shimmer_bar_sellOut_1);
        ll_shimmer_bar_sellOut = view.findViewById(R.id.ll_shimmer_bar_sellOut);

        cvISD2_sellout = view.findViewById(R.id.cvISD2_sellout);
        cvISD2_sellout_1 = view.findViewById(R.id.cvISD2_sellout_1);
        llISD2_sellout = view.findViewById(R.id.llISD2_sellout);
        llISD2_sellout_1 = view.findViewById(R.id.llISD2_sellout_1);
        isd_selloutP_title_sellout = view.findViewById(R.id.isd_selloutP_title_sellout);
        isd_selloutP_title_sellout_1 = view.findViewById(R.id.isd_selloutP_title_sellout_1);
        isd_selloutP_subtitle_sellout = view.findViewById(R.id.isd_selloutP_subtitle_sellout);
        isd_selloutP_subtitle_sellout_1 = view.findViewById(R.id.isd_selloutP_subtitle_sellout_1);
        isd_selloutP_barchart_sellout = view.findViewById(R.id.isd_selloutP_barchart_sellout);
        isd_selloutP_barchart_sellout_1 = view.findViewById(R.id.isd_selloutP_barchart_sellout_11);
        isd_selloutP_fs__sellout = view.findViewById(R.id.isd_selloutP_fs__sellout);
        isd_selloutP_fs__sellout_1 = view.findViewById(R.id.isd_selloutP_fs__sellout_1);
    }

    /**
     * Shows one card's content in a full-screen fragment. It is added over R.id.frame rather than
     * replacing it, so the dashboard stays underneath and Back pops only the overlay.
     */
    private void callFullScreenFragment(CardView cv, LinearLayout ll, View graphView, boolean isCategoryWise) {
        PresidentFullScreenFragment fullScreenFragment = new PresidentFullScreenFragment(cv, ll, graphView, isCategoryWise,isFromAlerts);
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Log.i("appdev", "callFragments: PJP called at ::");
        // commitAllowingStateLoss avoids the IllegalStateException thrown when committing after
        // the activity saved its state. Such a late transaction may then be lost if the activity
        // is recreated.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.frame, fullScreenFragment, "")
                .addToBackStack("").commitAllowingStateLoss();

    }

    public void setOrientation() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
    }


    /**
     * A View can have only one parent, and addView on an attached view throws
     * IllegalStateException, so the layout is detached first. It does nothing when either argument
     * is null.
     */
    private void setFullScreen(LinearLayout ll) {
        if (cvFullScreen != null && ll != null) {
            if (ll.getParent() != null)
                ((ViewGroup) ll.getParent()).removeView(ll);
            cvFullScreen.addView(ll);
        }
    }

    /**
     * Starts the three target/achievement loads, then wires the toggles. The four switch views
     * must already be bound here, or setOnClickListener throws NullPointerException.
     */
    private void TargetAndAch() {
        LoadareaTargetAndAch();
        LoadcategoryTargetAndAch();
        LoadsegmentTargetAndAch();

        // Each toggle flips its flag before redrawing, so the redraw reads the new mode and needs
        // no new request.
        categoryTA_switchtohiend.setOnClickListener(view1 -> {
            iscatTAlow = !iscatTAlow;
            LoadFirstcategoryTargetAndAch();
        });
        categoryTA_switchvalue.setOnClickListener(view12 -> {
            iscatTAvalue = !iscatTAvalue;
            LoadFirstcategoryTargetAndAch();
        });

        segmentTA_switchtohiend.setOnClickListener(view1 -> {
            issegTAlow = !issegTAlow;
            LoadFirstsegmentTargetAndAch();
        });
        segmentTA_value.setOnClickListener(view14 -> {
            issegTAvalue = !issegTAvalue;
            LoadFirstsegmentTargetAndAch();
        });
    }

    /**
     * Fetches the category target/achievement report (ReportId SSTA, window CSSTA) for the current
     * user, period and location filter.
     */
    private void LoadcategoryTargetAndAch() {
        // The shimmer placeholder is stopped on both the success and error paths, so it never
        // stays on after a reply.
        startShimmerEffect(cv5, ll_shimmer_cssta);

        // Initialization runs on every call, so this method works even if nothing set up the
        // library earlier.
        AndroidNetworking.initialize(context.getApplicationContext());
        String ApiUrl = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=SSTA" +
                "&ReportWindowId=CSSTA" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadcategoryTargetAndAch: " + ApiUrl);
        // The shared tag groups all dashboard requests, so AndroidNetworking.cancel can drop them
        // together.
        AndroidNetworking.get(ApiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "categoryTargetAndAch: " + response.toString());
                        // The response is stored before drawing, so LoadFirstcategoryTargetAndAch
                        // and later toggles see this reply rather than an older one.
                        CategoryTA = response.toString();
                        LoadFirstcategoryTargetAndAch();
                        stopShimmerEffect(cv5, ll_shimmer_cssta);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "categoryTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv5, ll_shimmer_cssta);
                    }
                });
    }

}
