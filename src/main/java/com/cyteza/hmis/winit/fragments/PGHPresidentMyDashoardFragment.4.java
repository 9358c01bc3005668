package com.cyteza.hmis.winit.fragments;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;

/**
 * Dashboard fragment holding many chart and table cards. Each card has a full-screen trigger wired
 * in setOnClickListeners, and its view fields are bound from the root view by findViewById.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    /**
     * Root view that every lookup in this class searches. It must be assigned before
     * initSellInPerformanceGraphs or setOnClickListeners runs, or the first findViewById throws a
     * NullPointerException.
     */
    View view;

    LinearLayout Ageing_Qty_fs;
    TextView CBC_Fullscreen;
    TextView CWBC_Fullscreen;
    CardView CvValuebased;
    LinearLayout Region_wise_performance_fs;
    TextView TPP_Fullscreen;
    LinearLayout areaTA_fs;
    BarChart barChart1;
    BarChart barChart2;
    CardView cardview1;
    CardView cardview2;
    CardView cardview3;
    LinearLayout categoryTA_fs;
    TextView categoryTA_switchtohiend;
    TextView categoryTA_switchvalue;
    TextView category_TA_subtitle;
    TextView category_TA_title;
    BarChart category_targetandach_barchart;
    BarChart category_wise_sales_barchart;
    LinearLayout categorywisesales_fs;
    TextView categorywisesales_subtitle;
    TextView categorywisesales_switchtohiend;
    TextView categorywisesales_switchtovolume;
    TextView categorywisesales_title;
    CardView cv1;
    CardView cv2;
    CardView cv3;
    CardView cv4;
    ScrollView cv4ScrollView;
    CardView cv5;
    CardView cv6;
    CardView cvAQ1;
    CardView cvAR1;
    CardView cvAR2;
    CardView cvARODOverDueTable;
    CardView cvARODPercentage;
    CardView cvARODPerformance;
    CardView cvARODTA;
    CardView cvARODTATables;
    CardView cvARODTOPPaerties;
    CardView cvCLPDP;
    CardView cvCMCITAG;
    CardView cvISD1;
    CardView cvISD2;
    CardView cvISD2_sellout;
    CardView cvISD2_sellout_1;
    CardView cvISD3;
    CardView cvISD4;
    CardView cvISDSellout1;
    CardView cvISDSellout1_two;
    CardView cvISDTA1;
    CardView cvISDTA2;
    CardView cvISDTA3;
    CardView cvISDTA4;
    CardView cvL1MCITAG;
    CardView cvL2MCITAG;
    CardView cvLITAG;
    ScrollView cvLITAGScrollView;
    CardView cvPerformingParties;
    CardView cvT1;
    CardView cvT2;
    CardView cvT3;
    CardView cvTCBC1;
    CardView cvTCWBC1;
    CardView cvTPP1;
    CardView cvsell_in_out;
    CardView cvtcldp;
    LinearLayout display_performance_fs;
    LinearLayout high_overdues_fs;
    HorizontalScrollView hvSalesTA;
    LinearLayout isdTA_cm_fs;
    LinearLayout isdTA_dualBC_fs;
    LinearLayout isdTA_l1m_fs;
    LinearLayout isdTA_l2m_fs;
    LinearLayout isd_category_selloutP_fs;
    LinearLayout isd_segment_selloutP_fs;
    LinearLayout isd_selloutP_fs;
    LinearLayout isd_selloutP_fs__sellout;
    LinearLayout isd_selloutP_fs__sellout_1;
    CardView isdcountcardview;
    LinearLayout llAQ1;
    LinearLayout llAR1;
    LinearLayout llAR2;
    LinearLayout llARODOverDueFS;
    LinearLayout llARODOverDueTable;
    LinearLayout llARODOverDueTable_larta;
    LinearLayout ll_shimmer_cssp;
    LinearLayout ll_shimmer_cssta;
    LinearLayout ll_shimmer_lssp;
    LinearLayout ll_shimmer_lssta;
    LinearLayout ll_shimmer_sssp;
    LinearLayout ll_shimmer_sssta;
    LinearLayout llcategory_salesperformance;
    LinearLayout llcategory_targetandach;
    LinearLayout llsegment_dropdown;
    LinearLayout llsegment_targetandach;
    LinearLayout llstate_salesperformance;
    LinearLayout llstate_targetandach;
    LinearLayout llzone_salesperformance;
    PieChart pieChartView1;
    RelativeLayout rlSalesPerformance;
    LinearLayout segmentTA_fs;
    TextView segmentTA_switchtohiend;
    TextView segmentTA_value;
    TextView segment_TA_selected_type;
    TextView segment_TA_subtitle;
    TextView segment_TA_title;
    LinearLayout segment_dropdown;
    TextView segment_selected_type;
    BarChart segment_targetandach_barchart;
    LinearLayout segmentwisesales_fs;
    TextView segmentwisesales_subtitle;
    TextView segmentwisesales_switchtohiend;
    TextView segmentwisesales_switchtovolume;
    TextView segmentwisesales_title;
    BarChart stateSalesBarChart;
    TextView zoneTA_subtitle;
    TextView zoneTA_switchtohiend;
    TextView zoneTA_switchvalue;
    TextView zoneTA_title;
    TextView zone_wise_sales_total_sales;
    LinearLayout zone_wise_totalSales;
    LinearLayout zonewisesales_fs;
    TextView zonewisesales_subtitle;
    TextView zonewisesales_switchtohiend;
    TextView zonewisesales_switchtovolume;
    TextView zonewisesales_title;

    /**
     * Binds the sell-in performance cards, charts, shimmers and full-screen triggers. A missing id
     * leaves the field null and fails later where it is used, not here. A view of another type
     * fails here with a ClassCastException.
     */
    private void initSellInPerformanceGraphs() {

        // No cast is needed here because findViewById infers the target type from the field.
        hvSalesTA = view.findViewById(R.id.hvSalesTA);

        //Shimmers
        ll_shimmer_lssp = (LinearLayout) this.view.findViewById(R.id.ll_shimmer_lssp);
        ll_shimmer_cssp = (LinearLayout) this.view.findViewById(R.id.ll_shimmer_cssp);
        ll_shimmer_sssp = (LinearLayout) this.view.findViewById(R.id.ll_shimmer_sssp);
        ll_shimmer_lssta = (LinearLayout) this.view.findViewById(R.id.ll_shimmer_lssta);
        ll_shimmer_cssta = (LinearLayout) this.view.findViewById(R.id.ll_shimmer_cssta);
        ll_shimmer_sssta = (LinearLayout) this.view.findViewById(R.id.ll_shimmer_sssta);

        //Bar Chart
        stateSalesBarChart = (BarChart) view.findViewById(R.id.state_wise_sales_barchart);
        category_wise_sales_barchart = (BarChart) view.findViewById(R.id.category_wise_sales_barchart);
        category_targetandach_barchart = (BarChart) view.findViewById(R.id.category_targetandach_barchart);
        segment_targetandach_barchart = (BarChart) view.findViewById(R.id.segment_targetandach_barchart);

        //RelativeLayout
        rlSalesPerformance = (RelativeLayout) view.findViewById(R.id.rlSalesPerformance);

        //CardView
        cv1 = (CardView) view.findViewById(R.id.cv1);
        //PieChart
        pieChartView1 = (PieChart) view.findViewById(R.id.zone_wise_sales_piechart);
        //TextView
        zonewisesales_title = (TextView) view.findViewById(R.id.zonewisesales_title);
        zonewisesales_subtitle = (TextView) view.findViewById(R.id.zonewisesales_subtitle);
        zone_wise_totalSales = (LinearLayout) view.findViewById(R.id.zone_wise_totalSales);
        zone_wise_sales_total_sales = (TextView) view.findViewById(R.id.zone_wise_sales_total_sales);
        zonewisesales_fs = (LinearLayout) view.findViewById(R.id.zonewisesales_fs);
        zonewisesales_switchtohiend = (TextView) view.findViewById(R.id.zonewisesales_switchtohiend);
        zonewisesales_switchtovolume = (TextView) view.findViewById(R.id.zonewisesales_switchtovolume);

        //CardView
        cv2 = (CardView) view.findViewById(R.id.cv2);
        //TextView
        categorywisesales_title = (TextView) view.findViewById(R.id.categorywisesales_title);
        categorywisesales_subtitle = (TextView) view.findViewById(R.id.categorywisesales_subtitle);
        categorywisesales_fs = (LinearLayout) view.findViewById(R.id.categorywisesales_fs);
        categorywisesales_switchtohiend = (TextView) view.findViewById(R.id.categorywisesales_switchtohiend);
        categorywisesales_switchtovolume = (TextView) view.findViewById(R.id.categorywisesales_switchtovolume);

        //CardView
        cv3 = (CardView) view.findViewById(R.id.cv3);
        //TextView
        segmentwisesales_title = (TextView) view.findViewById(R.id.segmentwisesales_title);
        segmentwisesales_subtitle = (TextView) view.findViewById(R.id.segmentwisesales_subtitle);
        llsegment_dropdown = (LinearLayout) view.findViewById(R.id.llsegment_dropdown);
        segment_selected_type = (TextView) view.findViewById(R.id.segment_selected_type);
        segmentwisesales_fs = (LinearLayout) view.findViewById(R.id.segmentwisesales_fs);
        segmentwisesales_switchtohiend = (TextView) view.findViewById(R.id.segmentwisesales_switchtohiend);
        segmentwisesales_switchtovolume = (TextView) view.findViewById(R.id.segmentwisesales_switchtovolume);

        //TextView
        zoneTA_title = (TextView) view.findViewById(R.id.zoneTA_title);
        zoneTA_subtitle = (TextView) view.findViewById(R.id.zoneTA_subtitle);
        areaTA_fs = (LinearLayout) view.findViewById(R.id.areaTA_fs);


        //CardView
        cv4 = (CardView) view.findViewById(R.id.cv4);
        cv4ScrollView = (ScrollView) view.findViewById(R.id.cv4ScrollView);

        cvLITAGScrollView = (ScrollView)  view.findViewById(R.id.cvLITAGScrollView);
        //BarChart
        barChart1 = view.findViewById(R.id.barChart1);
        barChart2 = view.findViewById(R.id.barChart2);

        //TextView
        zoneTA_switchtohiend = (TextView) view.findViewById(R.id.zoneTA_switchtohiend);
        zoneTA_switchvalue = (TextView) view.findViewById(R.id.zoneTA_switchvalue);

        category_TA_title = (TextView) view.findViewById(R.id.category_TA_title);
        category_TA_subtitle = (TextView) view.findViewById(R.id.category_TA_subtitle);
        categoryTA_fs = (LinearLayout) view.findViewById(R.id.categoryTA_fs);
        categoryTA_switchtohiend = (TextView) view.findViewById(R.id.categoryTA_switchtohiend);
        categoryTA_switchvalue = (TextView) view.findViewById(R.id.categoryTA_switchvalue);



        //CardView
        cv5 = (CardView) view.findViewById(R.id.cv5);
        //TextView
        segment_TA_title = (TextView) view.findViewById(R.id.segment_TA_title);
        segment_TA_subtitle = (TextView) view.findViewById(R.id.segment_TA_subtitle);
        // The field name and the id differ: this field is bound to segment_target_selected_type,
        // and segment_dropdown below to segment_target_dropdown. Renaming either id in the layout
        // breaks these lookups.
        segment_TA_selected_type = (TextView) view.findViewById(R.id.segment_target_selected_type);
        segment_dropdown = (LinearLayout) view.findViewById(R.id.segment_target_dropdown);
        segmentTA_fs = (LinearLayout) view.findViewById(R.id.segmentTA_fs);
        segmentTA_switchtohiend = (TextView) view.findViewById(R.id.segmentTA_switchtohiend);
        segmentTA_value = (TextView) view.findViewById(R.id.segmentTA_value);

        //CardView
        cv6 = (CardView) view.findViewById(R.id.cv6);

        //LinearLayout
        llzone_salesperformance = (LinearLayout) view.findViewById(R.id.llzone_salesperformance);
        llcategory_salesperformance = (LinearLayout) view.findViewById(R.id.llcategory_salesperformance);
        llstate_salesperformance = (LinearLayout) view.findViewById(R.id.llstate_salesperformance);
        llstate_targetandach = (LinearLayout) view.findViewById(R.id.llstate_targetandach);
        llcategory_targetandach = (LinearLayout) view.findViewById(R.id.llcategory_targetandach);
        llsegment_targetandach = (LinearLayout) view.findViewById(R.id.llsegment_targetandach);
    }

    /**
     * Every trigger used here must already be bound, or setOnClickListeners throws a
     * NullPointerException on the first null field. Call it only after the lookups, including
     * initSellInPerformanceGraphs.
     */
    private void setOnClickListeners() {
        // These two triggers are made visible before any listener is attached.
        llARODPerformance_FS.setVisibility(View.VISIBLE);
        llARODPercentage_FS.setVisibility(View.VISIBLE);
        // The lambdas read fields such as cvISD2_sellout when clicked, not when registered, so
        // reassigning a field later changes what opens.
        isd_selloutP_fs__sellout.setOnClickListener(v -> callFullScreenFragment(cvISD2_sellout, llISD2_sellout, v, forGraphs));
        isd_selloutP_fs__sellout_1.setOnClickListener(v -> callFullScreenFragment(cvISD2_sellout_1, llISD2_sellout_1, v, forGraphs));
        llisd_sellout_pc_fs.setOnClickListener(v -> callFullScreenFragment(cvISDSellout1, llpie_ISDsellout1, v, forGraphs));
        llisd_sellout_pc_fs_two.setOnClickListener(v -> callFullScreenFragment(cvISDSellout1_two, llpie_ISDsellout1_two, v, forGraphs));
        // Each call passes the card, its content layout, the clicked view and a mode. Chart cards
        // pass forGraphs and table cards pass forTables, so a new card must pick the mode that
        // matches its content.
        zonewisesales_fs.setOnClickListener(v -> callFullScreenFragment(cv1, llzone_salesperformance, v, forGraphs));
        categorywisesales_fs.setOnClickListener(v -> callFullScreenFragment(cv2, llcategory_salesperformance, v, forGraphs));
        segmentwisesales_fs.setOnClickListener(v -> callFullScreenFragment(cv3, llstate_salesperformance, v, forGraphs));
        areaTA_fs.setOnClickListener(v -> callFullScreenFragment(cv4, llstate_targetandach, v, forGraphs));
        display_performance_fs.setOnClickListener(v -> callFullScreenFragment(cvCLPDP, llCLPDP, v, forGraphs));
        categoryTA_fs.setOnClickListener(v -> callFullScreenFragment(cv5, llcategory_targetandach, v, forGraphs));
        segmentTA_fs.setOnClickListener(v -> callFullScreenFragment(cv6, llsegment_targetandach, v, forGraphs));
        llFSIsdBC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvISD1, llISD1, view, forGraphs);
            }
        });
        isd_selloutP_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvISD2, llISD2, view, forGraphs);
            }
        });
        isd_category_selloutP_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvISD3, llISD3, view, forGraphs);
            }
        });
        isd_segment_selloutP_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvISD4, llISD4, view, forGraphs);
            }
        });

        // From here on, table cards pass forTables. The ISD and overdue chart cards further down
        // still pass forGraphs.
        Region_wise_performance_fs.setOnClickListener(v -> callFullScreenFragment(cvAR1, llAR1, v, forTables));
        Ageing_Qty_fs.setOnClickListener(v -> callFullScreenFragment(cvAQ1, llAQ1, v, forTables));

        llARODPercentageFS.setOnClickListener(v -> callFullScreenFragment(cvAR2, llAR2, v, forTables));

        llISDTATablesFS1.setOnClickListener(v -> callFullScreenFragment(cvISDTA1, llISDTATableView1, v, forTables));
        llISDTATablesFS2.setOnClickListener(v -> callFullScreenFragment(cvISDTA2, llISDTATableView2, v, forTables));
        llISDTATablesFS3.setOnClickListener(v -> callFullScreenFragment(cvISDTA3, llISDTATableView3, v, forTables));
        llISDTATablesFS4.setOnClickListener(v -> callFullScreenFragment(cvISDTA4, llISDTATableView4, v, forTables));



        isdTA_dualBC_fs.setOnClickListener(v -> callFullScreenFragment(cvLITAG, llLITAG, v, forGraphs));
        isdTA_cm_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvCMCITAG, llcvCMCITAG, view, forGraphs);
            }
        });
        isdTA_l1m_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvL1MCITAG, llcvL1MCITAG, view, forGraphs);
            }
        });
        isdTA_l2m_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvL2MCITAG, llcvL2MCITAG, view, forGraphs);
            }
        });
        high_overdues_fs.setOnClickListener(v -> callFullScreenFragment(cvARODTOPPaerties, llOverdueGraph, v, forGraphs));
        zeroSales_isdCount_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(isdcountcardview, llisdcountcardview, view, forTables);
            }
        });

        // The full-screen view is opened first and its first page of data is loaded after, so
        // loading happens against the card already shown.
        row_fs_isd1.setOnClickListener(v -> {
            callFullScreenFragment(cardview1, llTableViewisd1, v, forTables);
            loadFirstLFZoneTAGISD();

        });
        row_fs_isd2.setOnClickListener(v -> {
            callFullScreenFragment(cardview2, llTableViewisd2, v, forTables);
            loadFirstLFZoneTAGISDCategoryWise();

        });
        row_fs_isd3.setOnClickListener(v -> {
            callFullScreenFragment(cardview3, llTableViewisd3, v, forTables);
            loadFirstLFZoneTAGISDCategoryWise();

        });

        // The value-based adapter is refreshed before the first page load is requested, so the
        // load starts from the refreshed adapter.
        llvaluebased_row_fs_isd.setOnClickListener(v -> {
            callFullScreenFragment(CvValuebased, llTableViewiselayout, v, forTables);
            valuewiseAdapter.refresh();
            loadFirstLFZoneTAGISDCategoryValuebased();

        });
        llrow_fs_isd_sell_in_out.setOnClickListener(v -> callFullScreenFragment(cvsell_in_out, llISDTableView, v, forTables));
        CWBC_Fullscreen.setOnClickListener(v -> callFullScreenFragment(cvTCWBC1, llCWBCTableView, v, forTables));
        CBC_Fullscreen.setOnClickListener(v -> callFullScreenFragment(cvTCBC1, llCBCTableView, v, forTables));
        llARODOverDueFS.setOnClickListener(v -> callFullScreenFragment(cvARODOverDueTable, llARODOverDueTable, v, forTables));
        zone_AR_TA_fs.setOnClickListener(v -> callFullScreenFragment(cvARODTA, llARODTA, v, forGraphs));
        pp_fs.setOnClickListener(v -> callFullScreenFragment(cvPerformingParties, llPerformingParties, v, forTables));
        // Same order as the ISD rows: open full screen, then load the first page for the zone,
        // category or segment table.
        row_fs1.setOnClickListener(v -> {
            callFullScreenFragment(cvT1, llTableView1, v, forTables);
            loadFirstLFZoneTAG();
        });
        row_fs2.setOnClickListener(v -> {
            callFullScreenFragment(cvT2, llTableView2, v, forTables);
            loadFirstLFCatTAG();
        });
        row_fs3.setOnClickListener(v -> {
            callFullScreenFragment(cvT3, llTableView3, v, forTables);
            loadFirstLFSegTAG();
        });
        TPP_Fullscreen.setOnClickListener(v -> callFullScreenFragment(cvTPP1, llTPPTableView, v, forTables));
        tcldp_Fullscreen.setOnClickListener(v -> callFullScreenFragment(cvtcldp, lltcldpTableView, v, forTables));
        // These listeners are attached after the visibility changes at the top of this method, so
        // the triggers are visible when they become clickable.
        llARODPerformance_FS.setOnClickListener(v -> callFullScreenFragment(cvARODPerformance, llARODPerformance, v, forTables));
        llARODPercentage_FS.setOnClickListener(v -> callFullScreenFragment(cvARODPercentage, llARODPercentage, v, forTables));
        llvaluebased_row_fs_isd_larta.setOnClickListener(v -> callFullScreenFragment(cvARODTATables, llARODOverDueTable_larta, v, forTables));
    }

    /**
     * Scrolls cvLITAGScrollView to its bottom about one second after the call. The no-argument
     * Handler binds to the calling thread's Looper, so this must run on a thread that has one,
     * normally the main thread.
     */
    private void cvLITAGscrollDown(){
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting to the view queues the scroll behind work already pending on that view's
                // thread, so fullScroll runs after the content has been laid out.
                cvLITAGScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // FOCUS_DOWN moves to the end of the child content. If the view is
                        // detached by then, the posted scroll may not run.
                        cvLITAGScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Same as cvLITAGscrollDown but for cv4ScrollView. It needs the same Looper and also fires
     * about one second after the call.
     */
    private void cv4scrollDown(){
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cv4ScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        cv4ScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }


    private void callRemainingView(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {



            }
        }, 200);
    }

    /**
     * Adds one copy of the table layout to llMyDashTableView on each call. Calling it twice stacks
     * two copies.
     */
    private void setTableView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing the parent with attachToRoot false resolves the root's layout params against
        // llMyDashTableView without attaching it. The explicit addView below then attaches it
        // exactly once.
        View inflatedView = inflater.inflate(R.layout.president_mydashboard_table_view, llMyDashTableView, false);
        llMyDashTableView.addView(inflatedView);
    }
}
