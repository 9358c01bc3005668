package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.DashBoardPresidentFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This is the president dashboard page. It binds chart, table and filter views, then defers data
 * loading and listener wiring by one second after the view is created.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    public int alertId;
    public int smartalertId;
    View view, view1;
    Context context;
    Main2Activity main2Activity;
    /**
     * The first five fields hold string resource ids set in onViewCreated. width is set to -1
     * there.
     */
    int high = 0, low = 0, value = 0, volume = 0, isd = 0, width;
    CardView cv1, cv2, cv3, cv4, cv5, cv6, cvPerformingParties;
    ScrollView cv4ScrollView, cvLITAGScrollView;

    Bundle bundle;
    public boolean isFromAlerts = false;
    /**
     * These are the request parameters. Year and Month are decimal strings of the current date.
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    /**
     * These toggle flags for the area target-and-achievement chart are flipped by its two switch
     * buttons.
     */
    boolean iszoneTAlow = true, iszoneTAvalue = true;
    TextView
            zone_wise_sales_total_sales, pp_selected_type, pp_switchtoAll, pp_title, pp_subtitle, graph_b, table_b;
    LinearLayout llPerformingParties, pp_dropdown, pp_fs, lly_graphs, llMyDashTableView;
    TextView tvAll, tvSelectedLocationFilter, tvAlertTitle, tvAlertSubTitle, tvAlertDate, category_TA_title, category_TA_subtitle, categoryTA_switchtohiend, categoryTA_switchvalue;
    TextView segment_TA_selected_type, segment_TA_title, segment_TA_subtitle, segmentTA_switchtohiend, segmentTA_value;
    LinearLayout llSelectViews, llzone_salesperformance, llcategory_salesperformance, llstate_salesperformance, llstate_targetandach, llcategory_targetandach, llsegment_targetandach,
            llAlertInfo, llPageLoader, ISDdetails;
    ShimmerFrameLayout sFLPageLoader, SFLocationFilters;
    LinearLayout ll_shimmer_lspp, ll_shimmer_cssp, ll_shimmer_sssp, ll_shimmer_lssta, ll_shimmer_cssta, ll_shimmer_sssta, ll_shimmer_lssp;
    //sell In Performance
    HorizontalScrollView hvSalesTA;
    BarChart stateSalesBarChart, category_wise_sales_barchart, category_targetandach_barchart, segment_targetandach_barchart;
    BarChart barChart1, barChart2, pp_barChart;
    PieChart pieChartView1;
    RelativeLayout rlSalesPerformance;

    //Table View
    RecyclerView rvFilters, rvSelectedFilters;
    FilterListAdapter filterListAdapter;
    SelectedFilterListAdapter selectedFilterListAdapter;
    Gson gson;

    //zone wise sales
    TextView zonewisesales_title, zonewisesales_subtitle, zonewisesales_switchtohiend, zonewisesales_switchtovolume, categorywisesales_title, categorywisesales_subtitle, categorywisesales_switchtohiend, categorywisesales_switchtovolume;
    TextView segmentwisesales_title, segmentwisesales_subtitle, segmentwisesales_switchtohiend, segmentwisesales_switchtovolume, segment_selected_type;
    LinearLayout zonewisesales_fs, zone_wise_totalSales, llsegment_dropdown, categorywisesales_fs, segmentwisesales_fs;

    TextView zoneTA_title, zoneTA_subtitle, zoneTA_switchtohiend, zoneTA_switchvalue;
    LinearLayout segment_dropdown, areaTA_fs, categoryTA_fs, segmentTA_fs;
    ImageView filter;

    /**
     * This binds the header, alert banner, loader and filter views. It requires the view field to
     * be set first.
     */
    public void initHeaderViews() {
        llAlertInfo = view.findViewById(R.id.llAlertInfo);
        tvAlertTitle = view.findViewById(R.id.tvAlertTitle);
        tvAlertSubTitle = view.findViewById(R.id.tvAlertSubTitle);
        tvAlertDate = view.findViewById(R.id.tvAlertDate);
        llPageLoader = view.findViewById(R.id.llPageLoader);
        sFLPageLoader = view.findViewById(R.id.sFLPageLoader);
        rvFilters = view.findViewById(R.id.rvFilters);
        SFLocationFilters = view.findViewById(R.id.SFLocationFilters);
        rvSelectedFilters = view.findViewById(R.id.rvSelectedFilters);
        tvAll = view.findViewById(R.id.tvAll);
        tvSelectedLocationFilter = view.findViewById(R.id.tvSelectedLocationFilter);
        llSelectViews = view.findViewById(R.id.llSelectViews);

        lly_graphs = view.findViewById(R.id.lly_graphs);
        llMyDashTableView = view.findViewById(R.id.llMyDashTableView);
        graph_b = view.findViewById(R.id.graph_b);
        table_b = view.findViewById(R.id.table_b);

        // The page opens in graph mode, which matches the initial highlight of graph_b.
        lly_graphs.setVisibility(View.VISIBLE);
        llMyDashTableView.setVisibility(View.GONE);
    }

    /**
     * This binds the sell-in performance and target-and-achievement cards and charts. It requires
     * the view field to be set first.
     */
    private void initSellInPerformanceGraphs() {
        hvSalesTA = view.findViewById(R.id.hvSalesTA);
        ll_shimmer_lssp = view.findViewById(R.id.ll_shimmer_lssp);
        ll_shimmer_cssp = view.findViewById(R.id.ll_shimmer_cssp);
        ll_shimmer_sssp = view.findViewById(R.id.ll_shimmer_sssp);
        ll_shimmer_lssta = view.findViewById(R.id.ll_shimmer_lssta);
        ll_shimmer_cssta = view.findViewById(R.id.ll_shimmer_cssta);
        ll_shimmer_sssta = view.findViewById(R.id.ll_shimmer_sssta);
        stateSalesBarChart = view.findViewById(R.id.state_wise_sales_barchart);
        category_wise_sales_barchart = view.findViewById(R.id.category_wise_sales_barchart);
        category_targetandach_barchart = view.findViewById(R.id.category_targetandach_barchart);
        segment_targetandach_barchart = view.findViewById(R.id.segment_targetandach_barchart);
        rlSalesPerformance = view.findViewById(R.id.rlSalesPerformance);
        cv1 = view.findViewById(R.id.cv1);
        pieChartView1 = view.findViewById(R.id.zone_wise_sales_piechart);
        zonewisesales_title = view.findViewById(R.id.zonewisesales_title);
        zonewisesales_subtitle = view.findViewById(R.id.zonewisesales_subtitle);
        zone_wise_totalSales = view.findViewById(R.id.zone_wise_totalSales);
        zone_wise_sales_total_sales = view.findViewById(R.id.zone_wise_sales_total_sales);
        zonewisesales_fs = view.findViewById(R.id.zonewisesales_fs);
        zonewisesales_switchtohiend = view.findViewById(R.id.zonewisesales_switchtohiend);
        zonewisesales_switchtovolume = view.findViewById(R.id.zonewisesales_switchtovolume);
        cv2 = view.findViewById(R.id.cv2);
        categorywisesales_title = view.findViewById(R.id.categorywisesales_title);
        categorywisesales_subtitle = view.findViewById(R.id.categorywisesales_subtitle);
        categorywisesales_fs = view.findViewById(R.id.categorywisesales_fs);
        categorywisesales_switchtohiend = view.findViewById(R.id.categorywisesales_switchtohiend);
        categorywisesales_switchtovolume = view.findViewById(R.id.categorywisesales_switchtovolume);
        cv3 = view.findViewById(R.id.cv3);
        segmentwisesales_title = view.findViewById(R.id.segmentwisesales_title);
        segmentwisesales_subtitle = view.findViewById(R.id.segmentwisesales_subtitle);
        llsegment_dropdown = view.findViewById(R.id.llsegment_dropdown);
        segment_selected_type = view.findViewById(R.id.segment_selected_type);
        segmentwisesales_fs = view.findViewById(R.id.segmentwisesales_fs);
        segmentwisesales_switchtohiend = view.findViewById(R.id.segmentwisesales_switchtohiend);
        segmentwisesales_switchtovolume = view.findViewById(R.id.segmentwisesales_switchtovolume);

        //target and ach;
        zoneTA_title = view.findViewById(R.id.zoneTA_title);
        zoneTA_subtitle = view.findViewById(R.id.zoneTA_subtitle);
        areaTA_fs = view.findViewById(R.id.areaTA_fs);

        cv4 = view.findViewById(R.id.cv4);
        cv4ScrollView = view.findViewById(R.id.cv4ScrollView);
        cvLITAGScrollView = view.findViewById(R.id.cvLITAGScrollView);
        barChart1 = view.findViewById(R.id.barChart1);
        barChart2 = view.findViewById(R.id.barChart2);
        zoneTA_switchtohiend = view.findViewById(R.id.zoneTA_switchtohiend);
        zoneTA_switchvalue = view.findViewById(R.id.zoneTA_switchvalue);

        category_TA_title = view.findViewById(R.id.category_TA_title);
        category_TA_subtitle = view.findViewById(R.id.category_TA_subtitle);
        categoryTA_fs = view.findViewById(R.id.categoryTA_fs);
        categoryTA_switchtohiend = view.findViewById(R.id.categoryTA_switchtohiend);
        categoryTA_switchvalue = view.findViewById(R.id.categoryTA_switchvalue);

        cv5 = view.findViewById(R.id.cv5);
        segment_TA_title = view.findViewById(R.id.segment_TA_title);
        segment_TA_subtitle = view.findViewById(R.id.segment_TA_subtitle);
        segment_TA_selected_type = view.findViewById(R.id.segment_target_selected_type);
        segment_dropdown = view.findViewById(R.id.segment_target_dropdown);
        segmentTA_fs = view.findViewById(R.id.segmentTA_fs);
        segmentTA_switchtohiend = view.findViewById(R.id.segmentTA_switchtohiend);
        segmentTA_value = view.findViewById(R.id.segmentTA_value);
        cv6 = view.findViewById(R.id.cv6);
        llzone_salesperformance = view.findViewById(R.id.llzone_salesperformance);
        llcategory_salesperformance = view.findViewById(R.id.llcategory_salesperformance);
        llstate_salesperformance = view.findViewById(R.id.llstate_salesperformance);
        llstate_targetandach = view.findViewById(R.id.llstate_targetandach);
        llcategory_targetandach = view.findViewById(R.id.llcategory_targetandach);
        llsegment_targetandach = view.findViewById(R.id.llsegment_targetandach);


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // main2Activity stays null when the host is any other activity, so uses of it need a null
        // check.
        if (requireActivity() instanceof Main2Activity)
            main2Activity = (Main2Activity) requireActivity();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = -1;
        Log.i("onCreateTime", "onViewCreated onCreate: 1");
        // The fragment registers itself as the listener before any view field is bound. Callback
        // code that touches views must tolerate nulls until initHeaderViews and the other init
        // calls have run.
        DashBoardPresidentFragment.setListener(this);

        // This must be assigned before any init method below, because they all look up children
        // through this field.
        this.view = view;
        // These hold string resource ids, not text, and must be resolved with getString. They stay
        // 0 until this point.
        high = R.string.switch_to_valuehiend;
        low = R.string.switch_to_valuelowend;
        value = R.string.switch_to_value;
        volume = R.string.switch_to_volume;
        isd = R.string.switch_to_isd;
        gson = new Gson();
        initHeaderViews();
        // The loader is shown before the remaining views are bound and stays up until the delayed
        // block hides it.
        llPageLoader.setVisibility(View.VISIBLE);
        initSellInPerformanceGraphs();
        initTop10PartyGraphs();
        initISDSellOutDisplayGraphs();
        InitOthers();
        intialiseCLPDP();
        initLSITO();
        intializeCDSP();
        InitHdspControls();

        UserTypeId = UserPref.i().getUser_Type();
        UserId = UserPref.i().getUserId();
        LocationFilterUID = "";
        // These are the default filter values sent with requests until the user picks another
        // filter. The location filter starts empty.
        FilterOptionsbase = "MTD-LY";
        Calendar calendar = Calendar.getInstance();
        Year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added. For example, March gives "3", not
        // zero-padded.
        Month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // The rest of setup is posted to run 1000 ms later on the thread that created the view.
        // Everything inside runs after the views bound above exist, and the page loader stays
        // visible meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {    //Do something after 1000ms
                setTableView();
                initSellInTATables();
                initTop10PartyTables();
                isdtables();
                isdRow2tables();
                initControlsSellinSellout();
                initARODTablesControls();
                initOverDueTablesControls();
                initMarketCoverageTablesControls();
                initCWBCControls();
                initCBCControls();
                initAgeingControls();
                initForwardAgeingControls();
                initMarketCoverage();
                initISDCategoryControls();
                // The ISD details section is shown only for the "BM" user type. The comparison
                // ignores case.
                if (UserPref.i().getUserType().equalsIgnoreCase("BM")) {
                    ISDdetails.setVisibility(View.VISIBLE);
                } else {
                    ISDdetails.setVisibility(View.GONE);
                }
                init_Category_DisplaySharePercentage();
                InitHdspControlstable();
                initdisplayperformancetable();
                initsellinsellthoughtable();
                InitTCDSPControlstable();
                setOnClickListeners();
                // Both filter lists start with empty adapters and horizontal layouts. Their
                // contents are filled in later.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
                filterListAdapter = new FilterListAdapter(new HashMap<>());
                rvFilters.setLayoutManager(layoutManager);
                rvFilters.setAdapter(filterListAdapter);
                selectedFilterListAdapter = new SelectedFilterListAdapter(new ArrayList<>());
                rvSelectedFilters.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                rvSelectedFilters.setAdapter(selectedFilterListAdapter);

                // callServer() is called before the arguments are read. Anything it reads
                // synchronously still sees isFromAlerts false and alertId 0.
                callServer();
                bundle = getArguments();
                // The alert flag is the string "true", compared ignoring case. A missing key or a
                // missing bundle leaves isFromAlerts false and both ids at their current values.
                if (bundle != null && bundle.getString("isFromAlerts") != null && bundle.getString("isFromAlerts").equalsIgnoreCase("true")) {
                    isFromAlerts = true;
                    // When the flag is set, AlertId and SmartAppAlertId must both be present. Each
                    // must be empty, which yields 0, or a decimal integer; any other text makes
                    // parseInt throw NumberFormatException.
                    if (bundle.getString("AlertId").isEmpty()) {
                        alertId = 0;
                    } else {
                        alertId = Integer.parseInt(bundle.getString("AlertId"));

                    }

                    if (bundle.getString("SmartAppAlertId").isEmpty()) {
                        smartalertId = 0;
                    } else {
                        smartalertId = Integer.parseInt(bundle.getString("SmartAppAlertId"));

                    }
                    Log.i("AlertID", "alert Id: " + alertId);
                }

                filter = view.findViewById(R.id.filter);

                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFilterPopup1();
                    }
                });


                // The graph and table buttons mirror each other. Each highlights itself, resets
                // the other to white with blue text, and shows only its own container, so exactly
                // one of lly_graphs and llMyDashTableView is visible.
                graph_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        graph_b.setTextColor(Color.WHITE);
                        graph_b.setBackground(context.getResources().getDrawable(R.drawable.selected_option));
                        table_b.setTextColor(context.getResources().getColor(R.color.winit_blue));
                        table_b.setBackgroundColor(Color.WHITE);
                        lly_graphs.setVisibility(View.VISIBLE);
                        llMyDashTableView.setVisibility(View.GONE);
                    }
                });
                table_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        table_b.setTextColor(Color.WHITE);
                        table_b.setBackground(context.getResources().getDrawable(R.drawable.selected_option));
                        graph_b.setTextColor(context.getResources().getColor(R.color.winit_blue));
                        graph_b.setBackgroundColor(Color.WHITE);
                        llMyDashTableView.setVisibility(View.VISIBLE);
                        lly_graphs.setVisibility(View.GONE);

                    }
                });
                // Each tap flips between the low-end and hi-end modes and redraws the area
                // target-and-achievement chart. The flag starts true.
                zoneTA_switchtohiend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iszoneTAlow = !iszoneTAlow;
                        LoadFirstareaTargetAndAch();
                    }
                });
                // Each tap flips between value and volume for the same chart and redraws it. The
                // flag starts true.
                zoneTA_switchvalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iszoneTAvalue = !iszoneTAvalue;
                        LoadFirstareaTargetAndAch();
                    }
                });
                // A second 500 ms delay hides the page loader, so it disappears about 1.5 s after
                // the view is created.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPageLoader.setVisibility(View.GONE);
                    }
                }, 500);
                // The dashboard is refreshed only after the adapters and click listeners above are
                // in place.
                refreshDashBoard();

            }
        }, 1000);
        Log.i("onCreateTime", "onViewCreated onCreate: 2");
    }

    /**
     * This binds the top-10 performing parties card, its chart and its dropdown controls.
     */
    private void initTop10PartyGraphs() {
        ll_shimmer_lspp = view.findViewById(R.id.ll_shimmer_lspp);
        cvPerformingParties = view.findViewById(R.id.cvPerformingParties);
        llPerformingParties = view.findViewById(R.id.llPerformingParties);
        pp_barChart = view.findViewById(R.id.pp_barChart);
        pp_dropdown = view.findViewById(R.id.pp_dropdown);
        pp_selected_type = view.findViewById(R.id.pp_selected_type);
        pp_fs = view.findViewById(R.id.pp_fs);
        pp_switchtoAll = view.findViewById(R.id.pp_switchtoAll);
        pp_title = view.findViewById(R.id.pp_title);
        pp_subtitle = view.findViewById(R.id.pp_subtitle);
    }


}
