package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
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

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    int high = 0, low = 0, value = 0, volume = 0, isd = 0;
    View view;
    public boolean isFromAlerts = false;
    public int alertId, smartalertId;
    TextView tvAlertTitle, tvAlertSubTitle, tvAlertDate;
    LinearLayout llAlertInfo;
    LinearLayout llPageLoader, llMyDashTableView;
    LinearLayout llClpdp;
    TextView graph_b;
    TextView table_b;
    Context context;
    Bundle bundle;
    TextView pp_title;
    TextView pp_subtitle;
    LinearLayout ll_shimmer_lspp;
    TextView pp_switchtoAll;
    TextView zoneTA_switchtohiend;
    TextView zoneTA_switchvalue;
    String UserTypeId = "", UserId = "";
    TextView pp_selected_type;
    BarChart pp_barChart;
    Gson gson;
    ImageView filter;
    String LocationFilterUID = "";
    LinearLayout  llPerformingParties;
    CardView cvPerformingParties;
    LinearLayout lltableTpmcpa;
    int width;
    String FilterOptionsbase = "";
    String Year = "", Month = "";
    LinearLayout ISDdetails;
    LinearLayout  topfivevalues,LLTCHDSPNEW,lytpptable,LLtableTLSOAT,mtdandsellout;
    LinearLayout llLSOAT,llCSOATnew,selloutdtable,lltcsfavnewlly,lltlsoatlly,lyttablenew,llTLSITOTABLE;
    LinearLayout pp_fs;
    LinearLayout pp_dropdown;

    View view1;
    TextView tvAll, tvSelectedLocationFilter;
    LinearLayout llppttable,lllhdsp;
    ShimmerFrameLayout SFLocationFilters, sFLPageLoader;
    RecyclerView rvFilters, rvSelectedFilters;
    FilterListAdapter filterListAdapter;
    SelectedFilterListAdapter selectedFilterListAdapter;
    boolean iszoneTAlow = true;
    boolean iszoneTAvalue = true;
    LinearLayout llSelectViews,lly_graphs;
    Main2Activity main2Activity;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requireActivity() instanceof Main2Activity) {
            main2Activity = (Main2Activity) requireActivity();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        Log.i("onCreateTime", "onViewCreated onCreate: 1");
        // Registers this fragment for view-component change callbacks from
        // DashBoardPresidentFragment. This happens before any views are bound.
        DashBoardPresidentFragment.setListener(this);
        // This must be assigned before the init methods run, since they all look up views through
        // this field.
        this.view= view;
        // These fields hold string resource ids, not the text. They need getString() or
        // setText(int) to show anything.
        high = R.string.switch_to_valuehiend;
        low = R.string.switch_to_valuelowend;
        value = R.string.switch_to_value;
        volume = R.string.switch_to_volume;
        isd = R.string.switch_to_isd;
        gson = new Gson();
        // This binds llPageLoader, rvFilters, rvSelectedFilters, graph_b and table_b, so it must
        // come before anything that touches them. It also starts the screen in graph mode.
        initHeaderViews();
        llPageLoader.setVisibility(View.VISIBLE);
        initSellInPerformanceGraphs();
        initTop10PartyGraphs();
    // Each section is hidden only after the init call that binds its field. Moving a hide above
    // its init would hit a null reference.
    llppttable.setVisibility(View.GONE);
    cvPerformingParties.setVisibility(View.GONE);

    initISDSellOutDisplayGraphs();
        intialiseCLPDP();
        llClpdp.setVisibility(View.GONE);

    InitOthers();
    lllhdsp.setVisibility(View.GONE);

    llCSOATnew.setVisibility(View.GONE);
    InitHdspControls();
    topfivevalues.setVisibility(View.GONE);
    initLSITO();
    intializeCDSP();

    selloutdtable.setVisibility(View.GONE);
        UserTypeId = UserPref.getUserPref().getUser_Type();
    UserId = UserPref.getUserPref().getUserId();
    LocationFilterUID = "";
    // The base filter defaults to "MTD-LY" and the location filter to empty on every view
    // creation.
    FilterOptionsbase = "MTD-LY";

    Calendar calendar = Calendar.getInstance();
        Year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added. January gives "1" and December "12", with
        // no leading zero.
        Month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

        // Table, filter and click handler setup runs after a short delay
        new Handler().postDelayed(new Runnable() {
        public void run() {
            // requireActivity() and requireContext() throw IllegalStateException if the fragment
            // is detached when this runs a second later. The catch below then ends setup, so none
            // of the later steps happen.
            try {
                if (requireActivity() != null) {
                    setTableView();
                    initSellInTATables();

                    initTop10PartyTables();
                    lytpptable.setVisibility(View.GONE);




                    isdtables();
                    isdRow2tables();
                    initControlsSellinSellout();

                    mtdandsellout.setVisibility(View.GONE);

                    initARODTablesControls();
                    LLtableTLSOAT.setVisibility(View.GONE);
                    llLSOAT.setVisibility(View.GONE);

                    initOverDueTablesControls();

                    initMarketCoverageTablesControls();
                    lltableTpmcpa.setVisibility(View.GONE);

                    initISDCategoryControls();

                    LLTCHDSPNEW.setVisibility(View.GONE);
                    ISDdetails.setVisibility(View.GONE);
                    lltlsoatlly.setVisibility(View.GONE);



                    initCWBCControls();
                    initCBCControls();
                    InitHdspControlstable();
                    initdisplayperformancetable();
                    lyttablenew.setVisibility(View.GONE);
                    initsellinsellthoughtable();
                    llTLSITOTABLE.setVisibility(View.GONE);
                    lltcsfavnewlly.setVisibility(View.GONE);
                    InitTCDSPControlstable();

                    setOnClickListeners();

                    Context mContext = requireContext();
                    // Both filter lists start with empty adapters and horizontal layout managers,
                    // set up before callServer() is made.
                    LinearLayoutManager filterLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    PGHPresidentMyDashoardFragment FL = PGHPresidentMyDashoardFragment.this;
                    PGHPresidentMyDashoardFragment presidentMyDashoardFragment = PGHPresidentMyDashoardFragment.this;
                    FL.filterListAdapter = new FilterListAdapter(new HashMap<>());
                    rvFilters.setLayoutManager(filterLayoutManager);
                    rvFilters.setAdapter(filterListAdapter);

                    Context mContext1 = requireContext();
                    LinearLayoutManager filterLayoutManager1 = new LinearLayoutManager(mContext1, LinearLayoutManager.HORIZONTAL, false);
                    PGHPresidentMyDashoardFragment presidentMyDashoardFragment1 = PGHPresidentMyDashoardFragment.this;
                    presidentMyDashoardFragment1.selectedFilterListAdapter = new SelectedFilterListAdapter(new ArrayList<>());
                    rvSelectedFilters.setLayoutManager(filterLayoutManager1);
                    rvSelectedFilters.setAdapter(selectedFilterListAdapter);
                    callServer();

                    bundle = getArguments();

                    // Alert mode is set only when "isFromAlerts" holds the text "true" in any
                    // letter case. An empty AlertId or SmartAppAlertId becomes 0. A non-numeric
                    // one throws, and the catch skips the rest of setup, including the view
                    // toggles and refreshDashBoard().
                    if (bundle != null && bundle.getString("isFromAlerts") != null && bundle.getString("isFromAlerts").equalsIgnoreCase("true")) {
                        isFromAlerts = true;
                        if (bundle.getString("AlertId").isEmpty())
                            alertId = 0;
                        else
                            alertId = Integer.parseInt(bundle.getString("AlertId"));

                        if (bundle.getString("SmartAppAlertId").isEmpty())
                            smartalertId = 0;
                        else
                            smartalertId = Integer.parseInt(bundle.getString("SmartAppAlertId"));

                        Log.i("AlertID", "alert Id: " + alertId);

                    }

                    // The filter icon is looked up here, inside the delayed block, so it does
                    // nothing until about one second after the view is created.
                    filter = view.findViewById(R.id.filter);
                    filter.setOnClickListener(v -> showFilterPopup1());


                    // The graph and table buttons are exclusive. Each one highlights itself,
                    // resets the other to white with blue text, and shows only its own container.
                    graph_b.setOnClickListener(v -> {
                        graph_b.setTextColor(Color.WHITE);
                        graph_b.setBackground(context.getResources().getDrawable(R.drawable.selected_option));
                        table_b.setTextColor(context.getResources().getColor(R.color.winit_blue));
                        table_b.setBackgroundColor(Color.WHITE);
                        lly_graphs.setVisibility(View.VISIBLE);
                        llMyDashTableView.setVisibility(View.GONE);
                    });

                    table_b.setOnClickListener(v -> {
                        table_b.setTextColor(Color.WHITE);
                        table_b.setBackground(context.getResources().getDrawable(R.drawable.selected_option));
                        graph_b.setTextColor(context.getResources().getColor(R.color.winit_blue));
                        graph_b.setBackgroundColor(Color.WHITE);
                        llMyDashTableView.setVisibility(View.VISIBLE);
                        lly_graphs.setVisibility(View.GONE);
                    });


                    // Each tap flips the flag and reloads the zone target chart. Both flags start
                    // true, so the first tap on either one gives false.
                    zoneTA_switchtohiend.setOnClickListener(v->{
                        iszoneTAlow=!iszoneTAlow;
                        LoadFirstareaTargetAndAch();
                    });
                    zoneTA_switchvalue.setOnClickListener(v->{
                        iszoneTAvalue=!iszoneTAvalue;
                        LoadFirstareaTargetAndAch();
                    });

                    // Hide the page loader after half a second
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llPageLoader.setVisibility(View.GONE);
                        }
                    }, 500);


                    // The refresh runs last, after all listeners and adapters are in place.
                    refreshDashBoard();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }, 1000);

    // This logs right away. The delayed setup above has not run yet.
    Log.i("onCreateTime", "onViewCreated onCreate: 2");
}
    /**
     * Only binds the party graph views. The caller decides their visibility.
     */
    private void initTop10PartyGraphs(){
        llppttable =  view.findViewById(R.id.llppttable);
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

    /**
     * Binds the header, filter and page-loader views. It leaves the graph container visible and
     * the table container gone.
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

        lly_graphs.setVisibility(View.VISIBLE);
        llMyDashTableView.setVisibility(View.GONE);
    }


}
