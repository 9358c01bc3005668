/*
 * Shows one dealer's dashboard for the current month. Once the view exists, a worker thread sends
 * a request, the response is parsed with Gson into rsoDashBoardDo, and a task posted to the UI
 * thread fills the outstanding total, the sell-through tiles, the brand share table, the display
 * counts, two grouped bar charts, the order-summary ring and the per-category sell-through versus
 * sell-out table. rsoDashBoardDo is the state that every section, the month popup and tile taps
 * read afterwards. Tapping a sell-through tile opens a bottom sheet that runs its own request,
 * groups the returned rows by category and shows up to three month columns and a change
 * percentage. Both loads share one progressDialog field, and the inner adapters render the rows.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.DisplaycountAdaptercategory;
import com.galdarix.hmisempower.winit.adapters.PrimaryAdapter;
import com.galdarix.hmisempower.winit.adapters.SellThroughAdapter;
import com.galdarix.hmisempower.winit.dataobject.ASMDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Alert;
import com.galdarix.hmisempower.winit.dataobject.DashboardAlertsClick;
import com.galdarix.hmisempower.winit.dataobject.DealerPerformanceReportSTSODO;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryASMSubs;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardChildDOTemp;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardDOTemp;
import com.galdarix.hmisempower.winit.dataobject.RSODealerDisplayVSAchSubs;
import com.galdarix.hmisempower.winit.dataobject.RSODealerPerformanceReportSOCSubs;
import com.galdarix.hmisempower.winit.dataobject.RSODealerSellThroughVsSellout;
import com.galdarix.hmisempower.winit.dataobject.RSODealerSellThroughVsSelloutRSOSub;
import com.galdarix.hmisempower.winit.dataobject.RsoDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Sellout;
import com.galdarix.hmisempower.winit.dataobject.Sellthrough;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
import com.galdarix.hmisempower.winit.dataobject.SharePercentageASMSubs;
import com.galdarix.hmisempower.winit.dataobject.orderSummary;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment implements PrimaryCellListener so that the sell-through adapter can report a tile
 * tap back to onCellSelected. The fragment passes itself through primaryCellListener when it
 * builds that adapter.
 */
public class PunchInRsoDashboard extends Fragment implements PrimaryAdapter.PrimaryCellListener {

    /**
     * Root view saved in onViewCreated. The chart builders look up their BarChart views in it when
     * the response arrives, long after onViewCreated has returned.
     */
    View view;

    RecyclerView rvdashboard;
    RecyclerView rvTotalSharePercentage;
    RecyclerView rvTotalSharePercentageBrands;
    RecyclerView rvAlerts;
    RecyclerView rvPrimary;
    RecyclerView rvSellout;
    RecyclerView rvSellThrough;
    RecyclerView rv_display_count;
    RecyclerView rv_ST_SO_Mtd;


    ProgressDialog progressDialog;
    TextView tvHaierSharPercentage;
    TextView tvProgressValue;
    TextView tvTNOcount;
    TextView tvPendingcount;
    TextView tvDeliveredcount;
    TextView tvTotalPrice;
    TextView tvMonthlyData;
    TextView isd_display_count;
    TextView tvNoDataFound;
    TextView tvPastMonth;
    TextView tvCurrentMonth;
    CircularProgressIndicator pieChartPJP;
    CardView cvArbalance;
    TextView tvTotalSTSO;
/**
 * Dealer id read from the fragment arguments under the key "DealerId", defaulting to 0. It is sent
 * both in the dashboard request and in every bottom-sheet detail request.
 */
int DealerID;

    TextView tvSTCM;
    TextView tvSOCM;
    TextView tvSTPM;
    TextView tvSOPM;


    TextView bc_Target;
    TextView bc_Achieved;
    TextView bc_AchievedPerc;

    Calendar calendar;
    ImageView ivOrderSummaryMoreOtion;
    LinearLayout llpercentage;
    TextView tvTotalPriceOD;
    ASMDashBoardDo asmDashBoardDo;
    Main2Activity main2Activity;
    /**
     * Set once in onViewCreated, with month 1-based (June gives 6). Bottom-sheet requests reuse
     * these values, so they keep the month in which the view was created even if the date changes
     * while the screen stays open.
     */
    int month;
    int year;


    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    /**
     * Seven short column labels. days1 holds the same labels with an empty entry first.
     */
    String[] days1 = {"", "MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};
    String[] days = {"MTD", "LM", "YTD", "LY", "QW", "PS", "SK"};

    /**
     * Parsed dashboard response, shared by every section, the month popup and tile taps. getDealer
     * replaces it with a new empty object before sending the request, then with the parsed object
     * after the response, or with null when parsing fails. Readers therefore check for null and
     * for empty lists before indexing.
     */
    RsoDashBoardDo rsoDashBoardDo;

    //Bar chart - 1 for ST vs SO
    BarChart idBarChart1;
    /**
     * Shared by both chart builders. Each builder overwrites these two sets, so after a full load
     * they hold the second chart's data, not the first.
     */
    BarDataSet barDataSet1, barDataSet2;
    /**
     * getBarEntriesOne replaces this list on each build. The x-axis formatter must therefore be
     * created after that call so that it wraps the new list and not the old one.
     */
    ArrayList<String> STSO_Headers = new ArrayList<>();
    ArrayList<BarEntry> barEntries = new ArrayList<>();

    //bar chart - 2 for Current O/D vs ACH
    BarChart idBarChart2;
    BarChart idBarChart3;
    BarChart idBarChart4;
    /**
     * Label list for the O/D versus achievement chart. getBarEntriesTwo replaces it, and the axis
     * formatter is built from it after that call.
     */
    ArrayList<String> ODvsAchv_Headers = new ArrayList<>();

    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentage> arrlist = new ArrayList<>();

    PrimaryAdapter.PrimaryCellListener primaryCellListener;
    /**
     * The bottom sheet opened most recently. The close icon dismisses whichever sheet this field
     * holds when it is tapped.
     */
    BottomSheetDialog bottomDialog;

    TextView tvTitle;
    TextView tvMonth;
    TextView tvValue;
    TextView tvPercentage;
    /**
     * Column headers inside the bottom sheet. Every detail row writes to them, so each bind of
     * PrimaryDetailAdapter rewrites their text and visibility, and the row bound last decides
     * whether the second and third month headers are shown.
     */
    TextView tvmonthoneHeader;
    TextView tvmonthtwoHeader;
    TextView tvmonththreeHeader;
    String selectedOption = "";
    /**
     * Detail rows grouped by category, rebuilt by loadAPI for each bottom-sheet request.
     * arrPrimaryDetails is only the working list for the group being filled while the response is
     * grouped.
     */
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    RecyclerView rvPrimaryDetail;
    /**
     * Sum of the first value of each category group (current), sum of the second value
     * (comparison), and the change between them. loadAPI resets all three to 0 before each
     * request.
     */
    double totalValueCm = 0;
    double totalValueLm = 0;
    double percentrage = 0;
    PrimaryDetailsDo primaryDetailsDo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would add it twice.
        return inflater.inflate(R.layout.punch_in_dashboard_rso, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Set before any loading so that the sell-through adapter built from the response receives
        // this fragment as its tap listener.
        primaryCellListener = this;

        Bundle bundle = getArguments();
        // Requires an arguments bundle, since getInt is called on it directly. A bundle without
        // the key gives dealer 0.
        DealerID=bundle.getInt("DealerId",0);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added. January becomes 1 and December becomes
        // 12, the form sent in the requests.
        month = calendar.get(Calendar.MONTH) + 1;
        // The host must be Main2Activity, otherwise this cast throws. The activity is used later
        // to post work to the UI thread and to change its title text.
        main2Activity = (Main2Activity) requireActivity();

        rvdashboard = view.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);
        rvTotalSharePercentageBrands = view.findViewById(R.id.rvTotalSharePercentageBrands);
        rvAlerts = view.findViewById(R.id.rvAlerts);
        rvPrimary = view.findViewById(R.id.rvPrimary);
        rvSellout = view.findViewById(R.id.rvSellout);
        rvSellThrough = view.findViewById(R.id.rvSellThrough);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        rv_ST_SO_Mtd = view.findViewById(R.id.rv_ST_SO_Mtd);
        tvHaierSharPercentage = view.findViewById(R.id.tvHaierSharPercentage);
        tvProgressValue = view.findViewById(R.id.tvProgressValue);
        tvTNOcount = view.findViewById(R.id.tvTNOcount);
        tvPendingcount = view.findViewById(R.id.tvPendingcount);
        tvDeliveredcount = view.findViewById(R.id.tvDeliveredcount);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        tvMonthlyData = view.findViewById(R.id.tvMonthlyData);
        isd_display_count = view.findViewById(R.id.isd_display_count);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        tvPastMonth = view.findViewById(R.id.tvPastMonth);
        tvCurrentMonth = view.findViewById(R.id.tvCurrentMonth);
        pieChartPJP = view.findViewById(R.id.pieChartPJP);
        cvArbalance = view.findViewById(R.id.cvArbalance);
        // For this screen the outstanding card is forced visible and the percentage row is hidden,
        // whatever the layout file sets.
        cvArbalance.setVisibility(View.VISIBLE);
        tvTotalSTSO = view.findViewById(R.id.tvTotalSTSO);
        tvSTCM = view.findViewById(R.id.tvSTCM);
        tvSOCM = view.findViewById(R.id.tvSOCM);
        tvSTPM = view.findViewById(R.id.tvSTPM);
        tvSOPM = view.findViewById(R.id.tvSOPM);
        bc_Target = view.findViewById(R.id.bc_Target);
        bc_Achieved = view.findViewById(R.id.bc_Achieved);
        bc_AchievedPerc = view.findViewById(R.id.bc_AchievedPerc);

        llpercentage = view.findViewById(R.id.llpercentage);
        llpercentage.setVisibility(View.GONE);
        ivOrderSummaryMoreOtion = view.findViewById(R.id.ivOrderSummaryMoreOtion);
        tvTotalPriceOD = view.findViewById(R.id.tvTotalPriceOD);


        LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext());

        // The three-dot icon opens the month popup. The popup only has entries once a response
        // with order summaries has been parsed.
        ivOrderSummaryMoreOtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropDown(view);
            }
        });

        // With no connection, only the network error dialog is shown and no request is sent, so
        // the views keep their layout contents.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }

    }


    /**
     * Builds a popup with one entry per order-summary month. Each entry uses its list index as
     * both item id and order, and the month text as title. Entries are added only when the first
     * month has at least one sub-summary; otherwise the popup opens with no items.
     */
    public void showDropDown(View view) {
        //creating a popup menu
        PopupMenu popup = new PopupMenu(requireContext(), view);
        OrderSummaryASMSubs osas = null;
        if (rsoDashBoardDo != null && rsoDashBoardDo.orderSummary != null && rsoDashBoardDo.orderSummary.size() > 0) {
            if (rsoDashBoardDo.orderSummary.get(0).orderSummaryASMSubs !=null && rsoDashBoardDo.orderSummary.get(0).orderSummaryASMSubs.size() > 0) {
                osas = rsoDashBoardDo.orderSummary.get(0).orderSummaryASMSubs.get(0);
                for (int i = 0; i < rsoDashBoardDo.orderSummary.size(); i++) {
                    popup.getMenu().add(0,i,i,rsoDashBoardDo.orderSummary.get(i).month);
                }
            }
        }

        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null) {
            int pos = asmDashBoardDo.arrOrderSummaries.size();
        }

        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The label is set before the search, so it shows the chosen title even if no
                // summary month matches it.
                tvMonthlyData.setText("" + item.getTitle().toString());
                if (rsoDashBoardDo != null && rsoDashBoardDo.orderSummary != null && rsoDashBoardDo.orderSummary.size() > 0) {
                    if (rsoDashBoardDo != null && rsoDashBoardDo.orderSummary != null && rsoDashBoardDo.orderSummary.size() > 0) {
                        for (orderSummary os : rsoDashBoardDo.orderSummary) {
                            // Months are compared case-insensitively and the loop breaks on the
                            // first match, so with duplicate month names the earliest entry is
                            // shown. A month without sub-summaries resets the card through
                            // setOrderSummaryDetails(null). That null path puts the current
                            // month's short name in the label, which is why the chosen title is
                            // written again afterwards.
                            if (os.month.equalsIgnoreCase(item.getTitle().toString())) {
                                setOrderSummaryDetails(os.orderSummaryASMSubs != null && os.orderSummaryASMSubs.size() > 0 ?
                                        os.orderSummaryASMSubs.get(0) : null);
                                tvMonthlyData.setText("" + item.getTitle().toString());
                                break;
                            }
                        }
                    }
                }
                return true;
            }
        });

        //displaying the popup
        popup.show();
    }

    /**
     * Draws the grouped sell-through versus sell-out chart from rSODealerSellThroughVsSellouts.
     * getBarEntriesOne runs first because, besides the series, it refreshes STSO_Headers and the
     * target, achieved and percent labels. When it returns no series, the chart is given no data
     * and nothing else here runs.
     */
    private void idBarChart1_graph(View view) {

        idBarChart1 = view.findViewById(R.id.idBarChart1);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        // Rounding radius handed to the project's bar renderer. The renderer is only installed on
        // the chart after setData further down.
        customBarChartRender.setRadius(30);

        idBarChart1.animateXY(1500, 1500);

        // Positions 0 and 1 of the result are the sell-through and sell-out series. A non-empty
        // result always contains both, because each loop pass in getBarEntriesOne appends the
        // pair.
        ArrayList<ArrayList<BarEntry>> data_arraylist = getBarEntriesOne(rsoDashBoardDo.rSODealerSellThroughVsSellouts);
        if (data_arraylist != null && data_arraylist.size() > 0) {
            barDataSet1 = new BarDataSet(data_arraylist.get(0), "Sell Through");
            barDataSet1.setColor(Color.parseColor("#98BDDC"));

            barDataSet2 = new BarDataSet(data_arraylist.get(1), "Sell Out");
            barDataSet2.setColor(getContext().getResources().getColor(R.color.winit_blue));
            // Sell-out value labels are blank for zero or negative values, so an empty bar shows
            // no number. Sell-through needs no formatter of this kind because its zero values
            // never become entries.
            barDataSet2.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value > 0) {
                        return "" + value;
                    } else {
                        return "";
                    }
                }
            });

            BarData barData = new BarData(barDataSet1, barDataSet2);
            barData.setValueTextSize(10f);
            barData.setValueTextColor(getResources().getColor(R.color.text_blue));

            // Get the x-axis of the chart
            XAxis xAxis = idBarChart1.getXAxis();
            // The x labels come from STSO_Headers in the order the rows arrived. This line must
            // come after getBarEntriesOne, which replaces that list with a new object.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(STSO_Headers)); // set the labels for the x-axis
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1);
            xAxis.setGranularityEnabled(true);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            // Get the legend of the chart
            Legend legend = idBarChart1.getLegend();
            // Set the position of the legend
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(0f);
            legend.setYOffset(5f);

            idBarChart1.getAxisRight().setEnabled(false);

            YAxis leftAxis = idBarChart1.getAxisLeft();

            // Set the minimum value of the Y axis to start at 0
            leftAxis.setAxisMinimum(0f);

            // Set the position of the axis labels to outside the chart area
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

            // Hide the gridlines in the chart
            leftAxis.setDrawGridLines(false);

            // Bar width 0.50 feeds the group width worked out at the groupBars call below.
            // Changing it without changing the spacing there moves the groups off the whole-number
            // label positions.
            barData.setBarWidth(0.50f);
            idBarChart1.getXAxis().setAxisMinimum(0);
            idBarChart1.getAxisLeft().setAxisMinimum(0f);
            idBarChart1.getAxisRight().setAxisMinimum(0f);


            // A large top offset leaves room above the bars for the top-right legend and for the
            // value labels drawn above each bar.
            idBarChart1.setExtraTopOffset(80f);
            idBarChart1.setHighlightPerTapEnabled(false);
            idBarChart1.setData(barData);
            idBarChart1.getDescription().setEnabled(false);
            idBarChart1.setRenderer(customBarChartRender);
            idBarChart1.setDrawValueAboveBar(true);
            idBarChart1.animate();
            idBarChart1.setDragEnabled(true);
            idBarChart1.setDoubleTapToZoomEnabled(false);
            // At most five header groups are visible at once. Dragging, enabled above, scrolls
            // through the others. The range is set after setData so that it applies to the loaded
            // data.
            idBarChart1.setVisibleXRangeMaximum(5);
            // groupBars needs the data set above, or the library rejects the call. With bar width
            // 0.50, bar space -0.50 and group space 1, each group spans (0.50 + -0.50) * 2 + 1 = 1
            // x unit. That matches the axis granularity of 1 and the centred labels, so each
            // header sits under its own pair.
            idBarChart1.groupBars(0f, 1f, -0.50f);
            idBarChart1.invalidate();

        }


    }


    /**
     * Draws the O/D versus achievement chart into the view with id idBarChart2, held in the field
     * idBarChart3. The caller checks that rsoDealerDisplayVSAchs is non-empty and that its first
     * element is non-null. This method additionally requires that element's sub list to be
     * non-null, and reads positions 0 and 1 of the series built from it.
     */
    private void idBarChart2_graph(View view) {

        idBarChart3 = view.findViewById(R.id.idBarChart2);
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(idBarChart3, idBarChart3.getAnimator(), idBarChart3.getViewPortHandler());
        customBarChartRender.setRadius(20);
        idBarChart3.setRenderer(customBarChartRender);
        idBarChart3.animateXY(1500, 1500);
        if (rsoDashBoardDo.rsoDealerDisplayVSAchs.get(0).rsoDealerDisplayVSAchSubs != null) {
            ArrayList<ArrayList<BarEntry>> data_arraylist = getBarEntriesTwo(rsoDashBoardDo.rsoDealerDisplayVSAchs.get(0).rsoDealerDisplayVSAchSubs);
            barDataSet1 = new BarDataSet(data_arraylist.get(0), "O D");
            barDataSet1.setColor(Color.parseColor("#A18141"));

            barDataSet2 = new BarDataSet(data_arraylist.get(1), "Achv");
            barDataSet2.setColor(Color.parseColor("#517895"));

            BarData barData = new BarData(barDataSet1, barDataSet2);
            barData.setValueTextSize(7f);
            // Bar width 0.35 is one input of the group-width sum at the groupBars call. It has to
            // change together with the bar and group spacing there.
            barData.setBarWidth(0.35f);

            // Get the legend of the chart
            Legend legend = idBarChart3.getLegend();
            // Set the position of the legend
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);

            // Get the X axis of the chart
            XAxis xAxis = idBarChart3.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(ODvsAchv_Headers)); // set the labels for the x-axis
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1);
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            idBarChart3.getAxisRight().setEnabled(false);

            YAxis leftAxis = idBarChart3.getAxisLeft();

            // Set the minimum value of the Y axis to start at 0
            leftAxis.setAxisMinimum(0f);

            // Set the position of the axis labels to outside the chart area
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

            // Hide the gridlines in the chart
            leftAxis.setDrawGridLines(false);
            idBarChart3.setData(barData);
            idBarChart3.getDescription().setEnabled(false);
            idBarChart3.getXAxis().setAxisMinimum(0);
            idBarChart3.animate();
            idBarChart3.getDescription().setEnabled(false);
            idBarChart3.setExtraTopOffset(10f);
            idBarChart3.setHighlightPerTapEnabled(false);
            idBarChart3.setDoubleTapToZoomEnabled(false);
            idBarChart3.setDragEnabled(true);
            // Four groups are visible at once, and dragging reaches the rest. As with the first
            // chart, this follows setData so that it applies to the loaded values.
            idBarChart3.setVisibleXRangeMaximum(4);
            // groupBars needs the data set above. With bar width 0.35, bar space 0.1 and group
            // space 0.1, each group spans (0.35 + 0.1) * 2 + 0.1 = 1 x unit, so groups line up
            // with granularity 1 and the centred labels.
            idBarChart3.groupBars(0f, 0.1f, 0.1f);
            idBarChart3.invalidate();
        }
    }

    /**
     * Requests the user-level dashboard with dealer 0 and the current year and month. The success
     * handler only parses the body into rsoDashBoardDo; it draws nothing and leaves the progress
     * dialog alone. Only the error path dismisses the dialog.
     */
    public void getDealer1(String str) {
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();

        rsoDashBoardDo = new RsoDashBoardDo();
        AndroidNetworking.get("https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardByRSOUser?UserId=" + UserPref.i().getUserId() + "&DealerId=" + "0" + " &Year=" + calendar.get(Calendar.YEAR) + " &Month=" + (calendar.get(Calendar.MONTH) + 1))
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            rsoDashBoardDo = gson.fromJson(response, RsoDashBoardDo.class);
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                });

    }

    /**
     * Turns the first report's per-header rows into two series at x = 1, 2, 3 and so on. As a side
     * effect it writes that report's totals into the target, achieved and percent labels, and
     * rebuilds STSO_Headers with one header per row. Only element 0 of the input list is read.
     * Null or empty input returns an empty list, leaves the labels unchanged and leaves
     * STSO_Headers empty.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesOne(ArrayList<RSODealerSellThroughVsSellout> rSODealerSellThroughVsSelloutsinner) {
        barEntries = new ArrayList<>();
        STSO_Headers = new ArrayList<>();
        ArrayList<BarEntry> first_arraylist = new ArrayList<>();
        ArrayList<BarEntry> second_arraylist = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> data_arraylist = new ArrayList<>();
        float counter = 1;
        if (rSODealerSellThroughVsSelloutsinner != null && rSODealerSellThroughVsSelloutsinner.size() > 0) {

            bc_Target.setText(rSODealerSellThroughVsSelloutsinner.get(0).totalSellThrough);
            bc_Achieved.setText(rSODealerSellThroughVsSelloutsinner.get(0).totalSellOut);
            // The percent sign is appended to the achieved-percentage text as received; no number
            // is parsed or rounded here.
            bc_AchievedPerc.setText(rSODealerSellThroughVsSelloutsinner.get(0).achievedPer + "%");
            for (RSODealerSellThroughVsSelloutRSOSub rSODealerSellThroughVsSelloutRSOSubs : rSODealerSellThroughVsSelloutsinner.get(0).rSODealerSellThroughVsSelloutRSOSubs) {
                try {
                    // A row whose sell-through is zero or negative adds no sell-through entry but
                    // still adds a sell-out entry at the same x. For example, sellThrough "0" and
                    // sellOut "4" at x 2 add only (2, 4), to the sell-out series. If parsing
                    // throws, the catch adds a zero entry to both series at that x.
                    if (Float.parseFloat(rSODealerSellThroughVsSelloutRSOSubs.sellThrough) > 0) {
                        first_arraylist.add(new BarEntry(counter, Float.parseFloat(rSODealerSellThroughVsSelloutRSOSubs.sellThrough)));

                    }
                    second_arraylist.add(new BarEntry(counter, Float.parseFloat(rSODealerSellThroughVsSelloutRSOSubs.sellOut)));
                } catch (Exception e) {
                    first_arraylist.add(new BarEntry(counter, 0));
                    second_arraylist.add(new BarEntry(counter, 0));
                    e.printStackTrace();
                }
                // One header is added for every row, including rows whose values failed to parse,
                // so the headers stay in row order alongside the x counter.
                STSO_Headers.add(rSODealerSellThroughVsSelloutRSOSubs.header);
                // Both lists are appended on every pass, so the result holds the same two list
                // objects once per row. Callers use only positions 0 and 1.
                data_arraylist.add(first_arraylist);
                data_arraylist.add(second_arraylist);
                counter++;
            }
        }

        return data_arraylist;
    }

    /**
     * Same scheme as getBarEntriesOne, applied to the O/D chart. It reads the numeric valueTarget
     * and valueAch fields directly, walks every element of the list it receives, fills
     * ODvsAchv_Headers, and writes no labels.
     */
    private ArrayList<ArrayList<BarEntry>> getBarEntriesTwo(ArrayList<RSODealerDisplayVSAchSubs> rSODealerSellThroughVsSelloutsinner) {
        barEntries = new ArrayList<>();

        ODvsAchv_Headers = new ArrayList<>();
        ArrayList<BarEntry> first_arraylist = new ArrayList<>();
        ArrayList<BarEntry> second_arraylist = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> data_arraylist = new ArrayList<>();
        float counter = 1;
        if (rSODealerSellThroughVsSelloutsinner != null && rSODealerSellThroughVsSelloutsinner.size() > 0) {
            for (RSODealerDisplayVSAchSubs rSODealerSellThroughVsSelloutRSOSubs : rSODealerSellThroughVsSelloutsinner) {
                try {
                    // A target of zero or less gets no bar, while achievement is always added. For
                    // example, target 0 and achieved 3.5 at x 1 add only (1, 3.5), to the second
                    // series.
                    if (rSODealerSellThroughVsSelloutRSOSubs.valueTarget > 0) {
                        first_arraylist.add(new BarEntry(counter, (float) rSODealerSellThroughVsSelloutRSOSubs.valueTarget));

                    }
                    second_arraylist.add(new BarEntry(counter, (float) rSODealerSellThroughVsSelloutRSOSubs.valueAch));
                } catch (Exception e) {
                    first_arraylist.add(new BarEntry(counter, 0));
                    second_arraylist.add(new BarEntry(counter, 0));
                    e.printStackTrace();
                }
                ODvsAchv_Headers.add(rSODealerSellThroughVsSelloutRSOSubs.header);
                data_arraylist.add(first_arraylist);
                data_arraylist.add(second_arraylist);
                counter++;
            }
        }


        return data_arraylist;
    }


    /**
     * Overload with no input. It returns seven constant entries at x 1 to 7, each paired by its
     * trailing note with a label in days, and also leaves the list in barEntries.
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, 220));//MTD
        barEntries.add(new BarEntry(2, 150));//LM
        barEntries.add(new BarEntry(3, 180));//YTD
        barEntries.add(new BarEntry(4, 142));//LY
        barEntries.add(new BarEntry(5, 202));//QW
        barEntries.add(new BarEntry(6, 172));//PS
        barEntries.add(new BarEntry(7, 228));//SK
        return barEntries;
    }

    /**
     * Second constant series at the same seven x positions as the no-argument getBarEntriesOne. It
     * too is left in barEntries.
     */
    private ArrayList<BarEntry> getBarEntriesTwo() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1, 140));
        barEntries.add(new BarEntry(2, 100));
        barEntries.add(new BarEntry(3, 140));
        barEntries.add(new BarEntry(4, 67));
        barEntries.add(new BarEntry(5, 109));
        barEntries.add(new BarEntry(6, 99));
        barEntries.add(new BarEntry(7, 198));
        return barEntries;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces any dialog that is showing with a new non-cancellable progress dialog, then starts
     * a worker thread that calls getDealer. The synchronized block on the interned literal covers
     * only this setup; the request finishes later, outside the lock. Because it creates and shows
     * a dialog, it has to run on the UI thread.
     */
    public void loadData() {
        synchronized ("PJP") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread pjp_list = new Thread(new Runnable() {
                @Override
                public void run() {
                    getDealer(UserPref.i().getUserName());
                }
            });
            pjp_list.start();
        }
    }

    /**
     * Resets the share-percentage holders and rsoDashBoardDo, then asks the dealer dashboard
     * endpoint for DealerID in the current year and month. The request sets the MTD, YTD and
     * date-range flags to false and sends fixed from and to dates. Only the UI-thread task posted
     * from the response handler touches views.
     */
    public void getDealer(String str) {
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        rsoDashBoardDo = new RsoDashBoardDo();
        // Recomputed from a fresh Calendar on each call, so a reload asks for the current month
        // even though the month field was captured earlier.
        int mon = calendar.get(Calendar.MONTH) + 1;
        String strReq="https://api.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByRSOUser?UserId=" + UserPref.i().getUserId() +
                "&DealerId=" + DealerID + " &Year=" + calendar.get(Calendar.YEAR) + " &Month=" + mon +
                "&IsMTD=false &IsYTD=false &IsDateRange=false&FromDate=01-01-1900 &ToDate=01-01-1900";
        // The whole request URL, including the user id, is written to the log at error level.
        Log.e("GetDealerDashboardByRSOUser","REQUEST: "+strReq);
        AndroidNetworking.get(strReq)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            Log.e("GetDealerDashboardByRSOUser","response: "+response);
                            // A body that does not parse leaves rsoDashBoardDo null. The dialog is
                            // dismissed and nothing is drawn, so the screen keeps whatever it
                            // showed before.
                            try {
                                rsoDashBoardDo = gson.fromJson(response, RsoDashBoardDo.class);
                            } catch (Exception e) {
                                rsoDashBoardDo = null;
                            }
                            if (rsoDashBoardDo == null) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }


                            // All view updates are posted to the UI thread through the host
                            // activity. Sections are filled in the order below, and the progress
                            // dialog is dismissed only after the last one.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                                    LinearLayoutManager linearLayoutManagerAlerts = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                    LinearLayoutManager linearLayoutManagerSellout = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                    LinearLayoutManager linearLayoutManagerSellThrough = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);


                                    //TOTAL O/D
                                    if (rsoDashBoardDo != null && rsoDashBoardDo.rsoDealerCurrentOutstanding != null && rsoDashBoardDo.rsoDealerCurrentOutstanding.size() > 0) {
                                        // Shows the total of the first outstanding row as text.
                                        // With no outstanding rows, the label keeps its previous
                                        // text.
                                        tvTotalPriceOD.setText("" + rsoDashBoardDo.rsoDealerCurrentOutstanding.get(0).total);
                                    }

                                    // The adapter gets this fragment as its listener, so a tile
                                    // tap comes back into onCellSelected with that tile's position
                                    // in sellthroughs.
                                    SellThroughAdapter sellThroughAdapter = new SellThroughAdapter(requireContext(), rsoDashBoardDo.sellthroughs, primaryCellListener);
                                    rvSellThrough.setLayoutManager(linearLayoutManagerSellThrough);
                                    rvSellThrough.setAdapter(sellThroughAdapter);

                                    // This call also inserts a header row at the front of
                                    // rsoDashBoardDo.sharePercentages. It must therefore run only
                                    // once per parsed response, or a second header row would
                                    // appear.
                                    prepareSharePercentageData(rsoDashBoardDo.sharePercentages);


                                    if (rsoDashBoardDo.displayCounts != null && rsoDashBoardDo.displayCounts.size() > 0) {
                                        DisplaycountAdaptercategory recyclerAdapter = new DisplaycountAdaptercategory(getActivity(), rsoDashBoardDo.displayCounts);
                                        rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                        rv_display_count.setAdapter(recyclerAdapter);
                                        double display_Count = 0;
                                        // Each value is parsed with Double.parseDouble and summed.
                                        // Values "3" and "5" give 8.0, which is appended to the
                                        // heading in parentheses as "(8.0)". With no counts, the
                                        // heading has no number.
                                        for (DisplayCounts dc : rsoDashBoardDo.displayCounts) {
                                            display_Count += Double.parseDouble(dc.value);
                                        }
                                        isd_display_count.setText("Current Haier Display Count" + "(" + display_Count + ")");
                                    } else {
                                        isd_display_count.setText("Current Haier Display Count");
                                    }

                                    // With no sell-through report, getBarEntriesOne returns no
                                    // series and this call leaves the chart without data.
                                    idBarChart1_graph(view);

                                    if (rsoDashBoardDo != null) {
                                        // The second chart is drawn only when a first
                                        // display-versus-achievement element exists.
                                        if (rsoDashBoardDo.rsoDealerDisplayVSAchs != null && rsoDashBoardDo.rsoDealerDisplayVSAchs.size() > 0) {
                                            if (rsoDashBoardDo != null) {
                                                if (rsoDashBoardDo.rsoDealerDisplayVSAchs.get(0) != null) {
                                                    idBarChart2_graph(view);
                                                }
                                            }
                                        }
                                    }

                                    OrderSummaryASMSubs osas = null;

                                    // The card starts on the first order-summary month and that
                                    // month's first sub-summary. When there are no months, or the
                                    // first month has no sub-summaries, the card is reset to zeros
                                    // under the current month's name.
                                    if (rsoDashBoardDo != null && rsoDashBoardDo.orderSummary != null && rsoDashBoardDo.orderSummary.size() > 0) {
                                        if (rsoDashBoardDo.orderSummary.get(0).orderSummaryASMSubs != null && rsoDashBoardDo.orderSummary.get(0).orderSummaryASMSubs.size() > 0) {

                                            tvMonthlyData.setText(rsoDashBoardDo.orderSummary.get(0).month);
                                            osas = rsoDashBoardDo.orderSummary.get(0).orderSummaryASMSubs.get(0);
                                            setOrderSummaryDetails(osas);
                                        } else {
                                            setOrderSummaryDetails(null);
                                        }
                                    } else {
                                        setOrderSummaryDetails(null);
                                    }

                                    // The performance table is built only when the first report
                                    // element has at least one sub-row, because prepareData reads
                                    // its first and last sub-rows directly.
                                    if (rsoDashBoardDo.rsoDealerPerformanceReportSOCSubs != null &&
                                            rsoDashBoardDo.rsoDealerPerformanceReportSOCSubs.size() > 0) {

                                        if (rsoDashBoardDo.rsoDealerPerformanceReportSOCSubs.get(0) != null
                                                && rsoDashBoardDo.rsoDealerPerformanceReportSOCSubs.get(0).rsoDealerPerformanceReportSOCSubs != null
                                                && rsoDashBoardDo.rsoDealerPerformanceReportSOCSubs.get(0).rsoDealerPerformanceReportSOCSubs.size() > 0) {
                                            prepareData();
                                        }
                                    }

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Builds two aligned lists for the share table: brand names for the logo column and rows of
     * cells for the value column. Position 0 of both lists is a header, namely the text "Brand" in
     * the logo list and a synthetic row whose cells hold the first brand's category names. The
     * brands follow from position 1 in response order, so row n of each list describes the same
     * brand.
     */
    private void prepareSharePercentageData(ArrayList<SharePercentage> sharePercentages) {

        ArrayList<String> percentageBrandsArrayList = new ArrayList<>();
ArrayList<SharePercentageASMSubs>shareSub=new ArrayList<>();
if(sharePercentages!=null && sharePercentages.size()>0){

    for(SharePercentage shareper:sharePercentages){
        percentageBrandsArrayList.add(shareper.brand);
    }
    // header row: the categories of the first brand become the column titles
    for(SharePercentageASMSubs sharePercentageASMSubs:sharePercentages.get(0).sharePercentageASMSubs){
       SharePercentageASMSubs shareASM= new SharePercentageASMSubs();
       shareASM.category="Brands";
       // The category name goes into the percentage field because the value adapter prints that
       // field. The "Brands" category is what marks the cell for the bold header style.
       shareASM.percentage=sharePercentageASMSubs.category;
        shareSub.add(shareASM);
    }
}
// The header row is added even when there are no categories. A non-null but empty response list
// therefore becomes one row, and the table is shown instead of the no-data text. A null list gets
// no header row, so the no-data text is shown.
SharePercentage share= new SharePercentage();
share.brand="Brands";
share.sharePercentageASMSubs=shareSub;
if (rsoDashBoardDo.sharePercentages != null) {
    rsoDashBoardDo.sharePercentages.add(0,share);
}
        // "Brand" matches the brand adapter's header test, which ignores case, so position 0 shows
        // a text label instead of a logo.
        percentageBrandsArrayList.add(0,"Brand");

        SharePercentageBrandAdapter platformAdapter = new SharePercentageBrandAdapter(percentageBrandsArrayList);
        LinearLayoutManager linearLayoutManagerBrands = new LinearLayoutManager(requireContext());
        rvTotalSharePercentageBrands.setLayoutManager(linearLayoutManagerBrands);
        rvTotalSharePercentageBrands.setAdapter(platformAdapter);


        // The adapter receives the list itself, including the inserted header row, together with
        // the headline label into which it writes the total share.
        SharePercentageAdapterNew sharePercentageAdapterNew = new SharePercentageAdapterNew(rsoDashBoardDo.sharePercentages, getContext(), tvHaierSharPercentage);
        LinearLayoutManager linearLayoutManageramt = new LinearLayoutManager(requireContext());
        rvTotalSharePercentage.setLayoutManager(linearLayoutManageramt);


        // Visibility depends on the list after the header has been inserted, so only a null list
        // reaches the no-data branch.
        if (rsoDashBoardDo.sharePercentages != null && rsoDashBoardDo.sharePercentages.size() > 0) {
            rvTotalSharePercentage.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            linearLayoutManageramt = new LinearLayoutManager(requireContext());
            rvTotalSharePercentage.setLayoutManager(linearLayoutManageramt);
            rvTotalSharePercentage.setAdapter(sharePercentageAdapterNew);
        } else {
            rvTotalSharePercentage.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the per-category sell-through and sell-out table for two months. The headers of the
     * first and last sub-rows name the current and past month. Rows are grouped by title; within
     * each group, a row matching the current month fills the current columns and a row matching
     * the past month fills the past columns. Both kinds of rows are also summed into the four
     * totals.
     */
    private void prepareData() {
        HashMap<String, ArrayList<RSODealerPerformanceReportSOCSubs>> subs = new HashMap<>();
        ArrayList<RSODealerPerformanceReportSOCSubs> rsoDealerPerformanceReportSOCSubs = rsoDashBoardDo.rsoDealerPerformanceReportSOCSubs.get(0).rsoDealerPerformanceReportSOCSubs;
        String month1 = rsoDealerPerformanceReportSOCSubs.get(0).header;
        String month2 = rsoDealerPerformanceReportSOCSubs.get(rsoDealerPerformanceReportSOCSubs.size() - 1).header;
        ArrayList<DealerPerformanceReportSTSODO> dealerPerformanceReportSTSODOArrayList = new ArrayList<>();
        for (RSODealerPerformanceReportSOCSubs rsoDealerPerformanceReportSOCSubs1 : rsoDealerPerformanceReportSOCSubs) {
            DealerPerformanceReportSTSODO dealerPerformanceReportSTSODO = new DealerPerformanceReportSTSODO();
            // Rows with the same title collect into one list in response order, so repeated titles
            // become one table row.
            ArrayList<RSODealerPerformanceReportSOCSubs> tempList = subs.get(rsoDealerPerformanceReportSOCSubs1.title);
            if (tempList == null) {
                tempList = new ArrayList<>();
            }
            tempList.add(rsoDealerPerformanceReportSOCSubs1);
            subs.put(rsoDealerPerformanceReportSOCSubs1.title, tempList);
        }
        double comSt = 0;
        double comSo = 0;
        double pastSt = 0;
        double pastSo = 0;
        // Categories come out in HashMap iteration order, not in response order. For example, AC
        // with current sT 10 and past sT 7 plus WM with current sT 5 give a current total of 15
        // and a past total of 7, and WM's past columns stay unset.
        for (Map.Entry<String, ArrayList<RSODealerPerformanceReportSOCSubs>> entrySet : subs.entrySet()) {
            DealerPerformanceReportSTSODO dealerPerformanceReportSTSODO = new DealerPerformanceReportSTSODO();
            ArrayList<RSODealerPerformanceReportSOCSubs> value = entrySet.getValue();
            for (RSODealerPerformanceReportSOCSubs sub : value) {
                // When every sub-row has the same header, month1 equals month2 and only the
                // current-month branch ever runs, so the past columns and totals stay empty. Two
                // rows for the same month in one group overwrite each other's cells, but both are
                // added to the totals.
                if (sub.header.equalsIgnoreCase(month1)) {
                    dealerPerformanceReportSTSODO.ST_C = String.valueOf(sub.sT);
                    dealerPerformanceReportSTSODO.SO_C = String.valueOf(sub.sO);
                    comSt += sub.sT;
                    comSo += sub.sO;
                } else if (sub.header.equalsIgnoreCase(month2)) {
                    dealerPerformanceReportSTSODO.ST_P = String.valueOf(sub.sT);
                    dealerPerformanceReportSTSODO.SO_P = String.valueOf(sub.sO);
                    pastSt += sub.sT;
                    pastSo += sub.sO;
                }
                // Set from each row of the group. All rows in a group share the same title, so the
                // value is the same every time.
                dealerPerformanceReportSTSODO.Category = String.valueOf(sub.title);
            }
            dealerPerformanceReportSTSODOArrayList.add(dealerPerformanceReportSTSODO);
        }

        if (dealerPerformanceReportSTSODOArrayList.size() > 0) {
            tvCurrentMonth.setText(month1);
            tvPastMonth.setText(month2);
            SellThroughVsSellOutFragtmentAdapter sellThroughVsSellOutFragtmentAdapter = new SellThroughVsSellOutFragtmentAdapter(requireContext(), dealerPerformanceReportSTSODOArrayList);
            LinearLayoutManager linearLayoutManagerPerf = new LinearLayoutManager(requireContext());
            rv_ST_SO_Mtd.setLayoutManager(linearLayoutManagerPerf);
            rv_ST_SO_Mtd.setAdapter(sellThroughVsSellOutFragtmentAdapter);
            // Totals are rounded by StringUtils.roundDoublePlaces to
            // AppConstants.NUMBER_OF_DECIMALS_TO_ROUND places before display.
            tvSTCM.setText("" + StringUtils.roundDoublePlaces(comSt, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
            tvSOCM.setText("" + StringUtils.roundDoublePlaces(comSo, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
            tvSTPM.setText("" + StringUtils.roundDoublePlaces(pastSt, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
            tvSOPM.setText("" + StringUtils.roundDoublePlaces(pastSo, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
        } else {
            tvCurrentMonth.setText("-");
            tvPastMonth.setText("-");
        }
    }

    /**
     * Fills the order card from one sub-summary, or resets it when given null. The popup and the
     * initial load both call it, so the card always shows a single month's summary.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs orderSummary) {
        if (orderSummary != null) {
            tvProgressValue.setText("" + orderSummary.percentage + "%");
            tvTNOcount.setText(orderSummary.total);
            tvPendingcount.setText(orderSummary.pending);
            tvDeliveredcount.setText(orderSummary.delivered);
            tvTotalPrice.setText(orderSummary.totalValue);
            int progress = 0;
            try {
                // The percentage is passed to StringUtils.getInt as text, and progress stays 0 if
                // that call throws. The ring's maximum is 100, so a percentage of 45 fills 45 of
                // 100.
                progress = StringUtils.getInt("" + orderSummary.percentage);
            } catch (Exception e) {
                progress = 0;
            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(progress);
        } else {
            // The null path labels the card with the current month's short name and shows a plain
            // 0 with no percent sign.
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText("" + "0");
            tvTNOcount.setText("" + "0");
            tvPendingcount.setText("" + "0");
            tvDeliveredcount.setText("" + "0");
            tvTotalPrice.setText("" + "0");

            int progress = 0;
            // With a null summary the field read throws inside the try, so the catch sets progress
            // to 0 and the ring is emptied.
            try {
                progress = StringUtils.getInt("" + orderSummary.percentage);
            } catch (Exception e) {
                progress = 0;
            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(progress);
        }
    }

    /**
     * Reacts only to the cell name "SellThrough" and ignores any other. The position indexes
     * rsoDashBoardDo.sellthroughs directly, and the chosen item's title and api become the sheet's
     * heading and the endpoint it requests.
     */
    @Override
    public void onCellSelected(int position, String cellName) {
        if (cellName.equalsIgnoreCase("SellThrough")) {
            if (rsoDashBoardDo != null && rsoDashBoardDo.sellthroughs != null) {
                ArrayList<Sellthrough> sellthroughs = rsoDashBoardDo.sellthroughs;
                if (sellthroughs != null && sellthroughs.size() > 0) {
                    showBottomFragment(sellthroughs.get(position).title, sellthroughs.get(position).api);
                }
            }
        }
    }


    /**
     * Amounts below 1000 are returned by String.valueOf unchanged, so 999 becomes "999.0".
     * Thousands use one optional decimal, so 4565 gives "4.6k". A million and above is scaled the
     * same way, so 2500000 gives "2.5M". Negative amounts are always below 1000 and are returned
     * raw.
     */
    public static String formatAmount(double amount) {
        if (amount < 1000) {
            return String.valueOf(amount);
        }
        if (amount < 1000000) {
            DecimalFormat format = new DecimalFormat("#.#");
            return format.format(amount / 1000) + "k";
        }
        DecimalFormat format = new DecimalFormat("#.#");
        return format.format(amount / 1000000) + "M";
    }

    /**
     * DecimalFormat takes its grouping size from the last group of the pattern, here three digits.
     * So 1234567.5 formats as "1,234,567.50", with two decimals always shown.
     */
    public String amountFormate1(double value) {
        DecimalFormat format = new DecimalFormat("##,##,##,##,##,##,##,##0.00");
        return format.format(value);
    }


    /**
     * Opens a full-width bottom sheet for one tile and starts its detail request. The header views
     * are bound into fields before loadBottomSheetData runs, because the detail adapter writes the
     * month headers into those fields. The host activity's title text is also set for this sheet.
     */
    public void showBottomFragment(String selectedOption, String apiName) {


        this.selectedOption = selectedOption;
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // Width matches the parent and height wraps the content of the inflated sheet. These
        // parameters are passed to setContentView.
        WindowManager.LayoutParams lp = bottomDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, lp);
        bottomDialog.show();
        // Cleared after show, so the dashboard behind the sheet is not darkened.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        // The local tvTitle shadows the field of the same name; only the local one receives the
        // heading here.
        TextView tvTitle;
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        tvmonthoneHeader = view.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = view.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = view.findViewById(R.id.tvmonththreeHeader);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail = view.findViewById(R.id.rvPrimaryDetail);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(selectedOption);
        loadBottomSheetData(apiName);
    }

    /**
     * Same pattern as loadData: show a new non-cancellable progress dialog, then run loadAPI on a
     * worker thread. The progressDialog field is shared, so opening a sheet while the dashboard is
     * still loading dismisses the dashboard's dialog. Whichever request finishes first then
     * dismisses the one remaining.
     */
    private void loadBottomSheetData(String apiName) {
        synchronized ("data") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread pjp_list = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAPI(apiName);
                }
            });
            pjp_list.start();
        }
    }

    /**
     * Requests the detail endpoint named by API for this user and dealer, using the year and month
     * captured when the view was created. It groups the returned rows by category and derives the
     * headline total and the change percentage, then binds the detail list on the UI thread.
     */
    private void loadAPI(String API) {
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0;
        String api = "https://api.example/HMISEmpower/WebMethods/AppWebService.asmx//" + API + "?UserId=" + UserPref.i().getUserId() + "&DealerId=" + DealerID + "&Year=" + year + "&Month=" + month;
        Log.i("dashboardapi", "dealer asm loadAPI: " + api);
        AndroidNetworking.get(api)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                             primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);

                            if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {

                                // Rows keep response order within each category, so index 0, 1 and
                                // 2 of a group are the three month columns the adapter shows.
                                for (DashboardAlertsClick dashboardAlertsClick : primaryDetailsDo.dashboardAlertsClicks) {
                                    String strCategory = dashboardAlertsClick.category;
                                    arrPrimaryDetails = hmDashBoardAlerts.get(strCategory);
                                    if (arrPrimaryDetails == null) {
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(dashboardAlertsClick);
                                    hmDashBoardAlerts.put(strCategory, arrPrimaryDetails);
                                }
                            }

                            // Each category adds its first value to the current total and its
                            // second value to the comparison total. A missing second row, or text
                            // that Double.parseDouble rejects, is skipped without error. For
                            // example, AC with "120" and "100" plus WM with only "30" gives
                            // current 150 and comparison 100.
                            for (Map.Entry<String, ArrayList<DashboardAlertsClick>> lstSharePercentage : hmDashBoardAlerts.entrySet()) {

                                ArrayList<DashboardAlertsClick> arrDashboardPercentageClicksSubs = lstSharePercentage.getValue();
                                try {
                                    totalValueCm += Double.parseDouble(arrDashboardPercentageClicksSubs.get(0).value);
                                } catch (Exception e) {
                                }

                                try {
                                    totalValueLm += Double.parseDouble(arrDashboardPercentageClicksSubs.get(1).value);
                                } catch (Exception e) {
                                }
                            }

                            // A comparison total of 0 gives 100, which includes the case with no
                            // rows at all. Otherwise the relative change is passed with 2 to
                            // StringUtils.roundDouble. For example, 150 against 100 gives ((150 -
                            // 100) / 100) * 100 = 50, and 80 against 100 gives -20.
                            if(totalValueLm == 0) {
                                percentrage = 100;
                            } else {
                                percentrage = StringUtils.roundDouble(((totalValueCm - totalValueLm) / totalValueLm) * 100, 2);
                            }

                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    tvValue.setText("\u20B9" + CalendarUtils.formatAmountforLakhs(totalValueCm));
                                    String.valueOf(percentrage);
                                    // An exact 0, as from 100 against 100, shows red with no
                                    // arrow. A positive change shows green with an up arrow, and a
                                    // negative one red with a down arrow.
                                    if(percentrage>=0){
                                        if(percentrage==0) {
                                            tvPercentage.setText(percentrage + "%"  );
                                            tvPercentage.setTextColor((getResources().getColor(R.color.red_dark)));
                                        } else {
                                            tvPercentage.setText(percentrage + "% ↑"  );
                                            tvPercentage.setTextColor((getResources().getColor(R.color.green_dark)));
                                        }

                                    }else{
                                        tvPercentage.setText(percentrage + "% ↓"  );
                                        tvPercentage.setTextColor((getResources().getColor(R.color.red_dark)));
                                    }

                                    // The adapter keeps the map built for this response. A later
                                    // loadAPI call creates a new map rather than clearing this
                                    // one.
                                    PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
                                    rvPrimaryDetail.setLayoutManager(linearLayoutManager);
                                    rvPrimaryDetail.setAdapter(primaryDetailAdapter);



                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Shows one row per category of the detail map, with up to three month values and the change
     * text of the category's first row. It also writes the shared month headers of the sheet.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
        PrimaryDetailsDo primaryDetailsDo;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;
        ArrayList<String> arrkeys = new ArrayList<>();
        int count2 = 0;
        int count3 = 0;
        String monthTwoHeader = "";
        String monthThreeHeader = "";


        /**
         * Preferred row order by category code, with "All" first. Codes not listed here sort after
         * these.
         */
        String rankOrder[] = new String[]{
                "All",
                "AC",
                "REF",
                "WM",
                "CE"
        };
        Map<String, Integer> hm = null;

        /**
         * Keys are sorted by their index in rankOrder. For example, keys CE, WM, All and DF come
         * out as All, WM, CE, DF. The rank map and the sort exist only when the map has entries.
         */
        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            this.hmDashBoardAlerts = hmDashBoardAlerts;

            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++)
                    hm.put(rankOrder[i], i);

                arrkeys = new ArrayList<>(hmDashBoardAlerts.keySet());
                // The comparator uses Map.getOrDefault, which needs API 24. The sort runs only
                // from that level, and on older devices the keys keep HashMap order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Unranked keys compare as Integer.MAX_VALUE. Collections.sort is
                            // stable, so those keys follow the ranked ones in the order they had
                            // in the key list.
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE),
                                    hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout_ attributes on the cell's root element are not
            // applied by the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position indexes the sorted key list, so rows appear in rank order and not in map
            // order.
            ArrayList<DashboardAlertsClick> arrDashboardPercentageClicksSubs = hmDashBoardAlerts.get(arrkeys.get(position));
            // Odd positions get the grey background and even ones white. Both are set explicitly
            // so that recycled holders do not keep a stale colour.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (arrDashboardPercentageClicksSubs != null) {
                if (arrDashboardPercentageClicksSubs.size() > 0) {
                    // The category code selects the logo. Some codes share a drawable, and unknown
                    // codes fall back to no_image. category must be non-null, since a switch on a
                    // null String throws NullPointerException.
                    switch (arrDashboardPercentageClicksSubs.get(0).category) {
                        case "AC":
                            holder.ivlogo.setImageResource(R.drawable.ac_new);
                            break;
                        case "REF":
                            holder.ivlogo.setImageResource(R.drawable.ref_new);
                            break;
                        case "WM":
                            holder.ivlogo.setImageResource(R.drawable.wm_new);
                            break;
                        case "DF":
                            holder.ivlogo.setImageResource(R.drawable.df_new);
                            break;
                        case "CE":
                            holder.ivlogo.setImageResource(R.drawable.cs_new);
                            break;
                        case "WH":
                            holder.ivlogo.setImageResource(R.drawable.wh);
                            break;
                        case "AP":
                            holder.ivlogo.setImageResource(R.drawable.ap_new);
                            break;
                        case "KA":
                            holder.ivlogo.setImageResource(R.drawable.ka);
                            break;
                        case "MWO":
                            holder.ivlogo.setImageResource(R.drawable.mwo);
                            break;
                        case "CAC":
                            holder.ivlogo.setImageResource(R.drawable.cac_new);
                            break;
                        case "CAN":
                            holder.ivlogo.setImageResource(R.drawable.can_new);
                            break;
                        case "LED":
                            holder.ivlogo.setImageResource(R.drawable.cs_new);
                            break;
                        default:
                            holder.ivlogo.setImageResource(R.drawable.no_image);
                            break;
                    }

                    // The percentage arrives as a string and is parsed only to test for zero; text
                    // that does not parse counts as zero. The arrow direction is then taken from a
                    // "-" in the raw string, not from the parsed sign.
                    if(StringUtils.getFloat(arrDashboardPercentageClicksSubs.get(0).percentage) == 0) {
                        holder.tvdifference.setText(arrDashboardPercentageClicksSubs.get(0).percentage);
                        holder.ivIncrLogo.setVisibility(View.GONE);
                        holder.tvdifference.setVisibility(View.GONE);
                    } else {
                        holder.ivIncrLogo.setVisibility(View.VISIBLE);
                        holder.tvdifference.setVisibility(View.VISIBLE);
                        holder.tvdifference.setText(arrDashboardPercentageClicksSubs.get(0).percentage);

                        if (arrDashboardPercentageClicksSubs.get(0).percentage.contains("-")) {
                            holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                            holder.tvdifference.setTextColor((getResources().getColor(R.color.red_dark)));
                        } else {
                            holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                            holder.tvdifference.setTextColor((getResources().getColor(R.color.green_dark)));
                        }
                    }
                    holder.tvCategory.setText(arrDashboardPercentageClicksSubs.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrDashboardPercentageClicksSubs.get(0).value));
                    // The header labels belong to the sheet and not to the row, so every bound row
                    // overwrites them with its own dates.
                    tvmonthoneHeader.setText(arrDashboardPercentageClicksSubs.get(0).date);

                    // A group with fewer than two rows, or a value Double.parseDouble rejects,
                    // lands in the catch. That hides both this row's cell and the shared column
                    // header. Because the header is shared, the row bound last decides whether it
                    // is visible.
                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashboardPercentageClicksSubs.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(arrDashboardPercentageClicksSubs.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }

                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashboardPercentageClicksSubs.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(arrDashboardPercentageClicksSubs.get(2).date);
                        tvmonththreeHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonththree.setVisibility(View.GONE);
                        tvmonththreeHeader.setVisibility(View.GONE);
                    }

                    // The "All" row fills the month columns the same way again and then hides its
                    // logo, leaving only the text.
                    if (arrDashboardPercentageClicksSubs.get(0).category.equalsIgnoreCase("All")) {
                        holder.tvCategory.setText(arrDashboardPercentageClicksSubs.get(0).category);
                        holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrDashboardPercentageClicksSubs.get(0).value));

                        try {
                            holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashboardPercentageClicksSubs.get(1).value)));
                            holder.tvmonthtwo.setVisibility(View.VISIBLE);
                            tvmonthtwoHeader.setText(arrDashboardPercentageClicksSubs.get(1).date);
                            tvmonthtwoHeader.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            holder.tvmonthtwo.setVisibility(View.GONE);
                            tvmonthtwoHeader.setVisibility(View.GONE);
                        }

                        try {
                            holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashboardPercentageClicksSubs.get(2).value)));
                            holder.tvmonththree.setVisibility(View.VISIBLE);
                            tvmonththreeHeader.setText(arrDashboardPercentageClicksSubs.get(2).date);
                            tvmonththreeHeader.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            holder.tvmonththree.setVisibility(View.GONE);
                            tvmonththreeHeader.setVisibility(View.GONE);
                        }
                        holder.ivlogo.setVisibility(View.GONE);

                    }
                }
            }

        }

        /**
         * One row per category key. An empty or null map shows no rows.
         */
        @Override
        public int getItemCount() {
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            }
            return 0;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tvmonthone, tvmonthtwo, tvmonththree, tvdifference;
            ImageView ivlogo,ivIncrLogo;

            public ViewHolder(View view) {
                super(view);
                tvCategory = view.findViewById(R.id.tvCategory);
                tvmonthone = view.findViewById(R.id.tvmonthone);
                tvmonthtwo = view.findViewById(R.id.tvmonthtwo);
                tvmonththree = view.findViewById(R.id.tvmonththree);
                ivlogo = view.findViewById(R.id.ivlogo);
                tvdifference =view. findViewById(R.id.tvdifference);
                ivIncrLogo = view.findViewById(R.id.ivIncrLogo);

            }
        }
    }

    /**
     * Maps a tile title to its endpoint name. A title must match exactly, including case; any
     * other title gives an empty string. The three sell-through titles all map to the same
     * endpoint.
     */
    private String getApiNAme(String selectedOption) {
        switch (selectedOption) {
            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                return "GetDashboardLYMTDComparisonClick";
            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                return "GetDashboardLYTDComparisonClick";
            case "Total Primary MTD - LM Comparison (in Lakhs)":
                return "GetDashboardLMComparisonClick";
            case "Total Secondary MTD":
                return "GetDashboardTotalSecondaryMTDClick";
            case "Total Secondary LYMTD":
                return "GetDashboardTotalSecondaryLYMTDClick";
            case "Total Secondary LYTD Last Year Same Month":
                return "GetDashboardTotalSecondaryLYTDClick";
            case "Total Secondary LM":
                return "GetDashboardTotalSecondaryLMClick";
            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                return "GetDashboardSelloutCYTDClick";
            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
                return "GetDashboardSellThroughMTDClick";
            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
                return "GetDashboardSellThroughMTDClick";
            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                return "GetDashboardSellThroughMTDClick";

            default:
                return "";
        }

    }

    /**
     * Value column of the share table. Each row is built at bind time as one fixed-width text cell
     * per category, so every row has to carry the same number of categories as the header row to
     * line up.
     */
    public class SharePercentageAdapterNew extends RecyclerView.Adapter<SharePercentageAdapterNew.ViewHolder> {

        ArrayList<SharePercentage> arrSharePercentage;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;
        Context context;
        TextView totalView;
        ArrayList<String> arrkeys = new ArrayList<>();

        String rankOrder[] = new String[]{
                "Haier",
                "SAMSUNG",
                "SONY",
                "LG",
                ""
        };
        Map<String, Integer> hm = null;

        /**
         * Keeps the list it receives, including the header row inserted by
         * prepareSharePercentageData, and the headline label that receives the total share.
         */
        public SharePercentageAdapterNew(ArrayList<SharePercentage> arrSharePercentage, Context context, TextView totalView) {
            this.arrSharePercentage = arrSharePercentage;
            this.context = context;
            this.totalView = totalView;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_share_percentage_cell_new, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SharePercentage sharePercentage = arrSharePercentage.get(position);
            // Holders are recycled, so the old cells are removed before the row is rebuilt.
            // Without this, cells would pile up on each rebind.
            holder.linearLayout.removeAllViews();
            if (sharePercentage != null) {
                if (position % 2 == 1) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));
                    holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.light_grey_bg_card_new));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                // The row whose brand matches the literal tested here also writes its total into
                // the headline label, or "0%" when the total is null.
                if (sharePercentage.brand.equalsIgnoreCase("Haier")) {
                    if (totalView != null) {
                        if (sharePercentage.totalPerc != null)
                            totalView.setText(sharePercentage.totalPerc);
                        else
                            totalView.setText("0%");
                    }
                }

                // When the ASM list is present but empty, it is replaced by a copy of the MERC
                // list. This changes the model object, so later binds see the copy directly. A
                // null ASM list gets no fallback and shows no cells.
                if (sharePercentage.sharePercentageASMSubs != null &&
                        sharePercentage.sharePercentageASMSubs.size() <= 0) {
                    if (sharePercentage.sharePercentageMERCSubs != null && sharePercentage.sharePercentageMERCSubs.size() > 0) {
                        sharePercentage.sharePercentageASMSubs = new ArrayList(sharePercentage.sharePercentageMERCSubs);
                    }
                }
                if (sharePercentage.sharePercentageASMSubs != null &&
                        sharePercentage.sharePercentageASMSubs.size() > 0) {
                    for (SharePercentageASMSubs sharePercentageASMSubs : sharePercentage.sharePercentageASMSubs) {
                        TextView textView = new TextView(context);
                        textView.setText(sharePercentageASMSubs.percentage);
                        textView.setTextColor(getActivity().getResources().getColor(R.color.black));
                        textView.setLines(1);
                        textView.setPadding(10, 10, 10, 10);
                        // Each cell is 200 pixels wide, so cells line up across rows as long as
                        // every row has the same number of cells.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 5, 0, 5);
                        textView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.CENTER);
                        if (position % 2 == 1) {
                            textView.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey_bg_card_new));
                        } else {
                            textView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                        }
                        // Cells of the synthetic header row carry the category "Brands" and get
                        // the bold, larger style. Data cells use semibold at size 15.
                        if (sharePercentageASMSubs.category.equalsIgnoreCase("Brands")) {
                            textView.setTypeface(AppConstants.Montserrat_Bold);
                            textView.setTextSize(17);
                        } else {
                            textView.setTypeface(AppConstants.Montserrat_SemiBold);
                            textView.setTextSize(15);
                        }
                        holder.linearLayout.addView(textView);


                    }
                }
            }


        }

        @Override
        public int getItemCount() {
            if (arrSharePercentage != null && arrSharePercentage.size() > 0) {
                return arrSharePercentage.size();
            }
            return 0;

        }

        /**
         * Sorts the given list in place, in natural string order or its reverse when ascending is
         * false, and returns a separate copy of the sorted list. The caller's list is therefore
         * reordered as well.
         */
        public ArrayList<String> sortListByProductDesc(boolean ascending, ArrayList<String> list) {
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(final String object1, final String object2) {
                    if (ascending) {
                        return object1.compareTo(object2);
                    }
                    return object2.compareTo(object1);
                }
            });

            ArrayList<String> result = new ArrayList<>(list);

            return result;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linearLayout;

            public ViewHolder(View view) {
                super(view);
                linearLayout = view.findViewById(R.id.root_layout);


            }
        }
    }

    /**
     * Outer list of dashboard sections. Each row holds a label and a nested list whose layout and
     * cell type depend on the section's viewType.
     */
    public class DashBoardMainadapter extends RecyclerView.Adapter<DashBoardMainadapter.LinearViewHolder> {
        ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
        int viewType;

        public DashBoardMainadapter(ArrayList<PunchInDashBoardDOTemp> arrList) {
            this.arrList = arrList;
        }


        /**
         * Always creates a LinearViewHolder; the layout manager is chosen per row at bind time.
         */
        @Override
        public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_bg, null);
            LinearViewHolder viewHolder = new LinearViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(LinearViewHolder holder, int i) {
            if (holder != null && holder.itemView != null) {
                int viewtype = arrList.get(i).viewType;
                String name = arrList.get(i).title;

                // viewType 2 gets a two-column grid and every other value a horizontal row. This
                // replaces the horizontal manager the holder set in its constructor.
                DashBoardAdapter adapter = new DashBoardAdapter(viewtype, arrList.get(i).ChildDOTemp);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                if (viewtype == 2) {
                    holder.rvcommonview.setLayoutManager(gridLayoutManager);
                } else {
                    holder.rvcommonview.setLayoutManager(horizontal_layoutManager);
                }


                holder.rvcommonview.setAdapter(adapter);

                holder.tvlabel.setText(name);
            }
        }

        @Override
        public int getItemCount() {
            if (arrList != null && arrList.size() > 0) {
                return arrList.size();
            }
            return 0;
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {

            TextView tvlabel;
            RecyclerView rvcommonview;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);

            public GridViewHolder(View view) {
                super(view);
                tvlabel = view.findViewById(R.id.tvlabel);
                rvcommonview = view.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(gridLayoutManager);
            }
        }

        public class LinearViewHolder extends RecyclerView.ViewHolder {

            TextView tvlabel;
            RecyclerView rvcommonview;
            LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

            public LinearViewHolder(View view) {
                super(view);
                tvlabel = view.findViewById(R.id.tvlabel);
                rvcommonview = view.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(horizontal_layoutManager);
            }
        }
    }

    /**
     * Nested list inside one dashboard section. Every child item uses the same cell type, which is
     * derived from the section's viewType.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
        int viewType;
        int cellViewType;

        public DashBoardAdapter(int viewType, ArrayList<PunchInDashBoardChildDOTemp> arrChildList2) {
            this.viewType = viewType;
            this.arrChildList2 = arrChildList2;
        }

        /**
         * Every position gets the same type. Section viewType 0 maps to 1 (primary cell), 1 to 2
         * (secondary), 2 to 3 (sell-out) and 3 to 4; any other value maps to 0. Types 4 and 0 get
         * a plain holder on which nothing is bound.
         */
        @Override
        public int getItemViewType(int position) {
            switch (viewType) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                default:
                    return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The type of the most recently created holder is kept and used at bind time. It fits
            // every holder because all positions in this adapter share one type.
            this.cellViewType = viewType;
            View view = null;
            switch (viewType) {
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
                    PrimaryViewHolder viewHolder = new PrimaryViewHolder(view);
                    return viewHolder;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_secondary_cell, null);
                    SecondaryViewHolder secondaryViewHolder = new SecondaryViewHolder(view);
                    return secondaryViewHolder;
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
                    SellOutViewHolder sellOutViewHolder1 = new SellOutViewHolder(view);
                    return sellOutViewHolder1;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
                    ViewHolder defaultViewHolder = new ViewHolder(view);
                    return defaultViewHolder;
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            boolean flag = holder != null ? true : false;

            boolean flag1 = holder.itemView != null ? true : false;
            if (flag & flag1) {
                switch (cellViewType) {
                    case (1):
                        PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) holder;
                        // Title and suffix are joined with no space, so a title "AC" shows
                        // "ACPrimary".
                        primaryViewHolder.tvdescription.setText(arrChildList2.get(i).title + "Primary");
                        break;
                    case (2):
                        SecondaryViewHolder secondaryViewHolder = (SecondaryViewHolder) holder;
                        secondaryViewHolder.tvdescription.setText(arrChildList2.get(i).title + "Secondary");
                        // The price is always the constant 4565 passed through formatAmount, which
                        // shows "4.6k".
                        secondaryViewHolder.tvPrice.setText(PunchInRsoDashboard.formatAmount(4565));
                        break;
                    case (3):
                        SellOutViewHolder sellOutViewHolder = (SellOutViewHolder) holder;
                        sellOutViewHolder.tvdescription.setText(arrChildList2.get(i).title + "Sell Out");
                        break;

                }
            }
        }

        @Override
        public int getItemCount() {
            if (arrChildList2 != null && arrChildList2.size() > 0) {
                return arrChildList2.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View view) {
                super(view);
            }
        }

        public class SellOutViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;

            public SellOutViewHolder(View view) {
                super(view);
                if (view != null) {
                    tvdescription = view.findViewById(R.id.tvdescription);
                    tvPrice = view.findViewById(R.id.tvPrice);
                }
            }
        }

        public class SecondaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;
            ImageView ivImage;

            public SecondaryViewHolder(View view) {
                super(view);
                if (view != null) {
                    ivImage = view.findViewById(R.id.ivImage);
                    tvdescription = view.findViewById(R.id.tvdescription);
                    tvPrice = view.findViewById(R.id.tvPrice);
                }
            }
        }

        public class PrimaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMtd, tvLM, tvMtdPercentage, tvLmPercentage, tvMTDPrice, tvLMPrice;

            public PrimaryViewHolder(View view) {
                super(view);
                if (view != null) {
                    tvdescription = view.findViewById(R.id.tvdescription);
                    tvMtd = view.findViewById(R.id.tvMtd);
                    tvLM = view.findViewById(R.id.tvLM);
                    tvMtdPercentage = view.findViewById(R.id.tvMtdPercentage);
                    tvLmPercentage = view.findViewById(R.id.tvLmPercentage);
                    tvMTDPrice = view.findViewById(R.id.tvMTDPrice);
                    tvLMPrice = view.findViewById(R.id.tvLMPrice);
                }
            }
        }
    }

    /**
     * Shows each alert's title with its complete and total values as received. A null entry leaves
     * the recycled row's previous texts in place.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> arralert) {
            this.arralert = arralert;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisersellout_cell, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Alert appstorelocator = arralert.get(position);
            if (appstorelocator != null) {
                holder.tvdisc.setText(appstorelocator.title);
                holder.tvSellCount.setText(appstorelocator.complete);
                holder.tvSellCount1.setText(appstorelocator.total);
            }
        }

        @Override
        public int getItemCount() {
            if (arralert != null && arralert.size() > 0) {
                return arralert.size();
            }
            return 0;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount, tvSellCount1;

            public ViewHolder(View view) {
                super(view);
                tvdisc = view.findViewById(R.id.tvdisc);
                tvSellCount = view.findViewById(R.id.tvSellCount);
                tvSellCount1 =view.findViewById(R.id.tvSellCount1);


            }
        }
    }

    /**
     * Shows each sell-out item's title and value as received, on the secondary cell layout. An
     * entry must be non-null, because it is read without a check.
     */
    public class SellOutAdapter extends RecyclerView.Adapter<SellOutAdapter.ViewHolder> {
        ArrayList<Sellout> selloutArrayList;

        public SellOutAdapter(ArrayList<Sellout> selloutArrayList) {
            this.selloutArrayList = selloutArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_secondary_cell, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Sellout sellout = selloutArrayList.get(position);
            holder.tvdescription.setText(sellout.title);
            holder.tvPrice.setText(sellout.value);
        }

        @Override
        public int getItemCount() {
            if (selloutArrayList != null && selloutArrayList.size() > 0) {
                return selloutArrayList.size();
            }
            return 0;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;

            public ViewHolder(View view) {
                super(view);
                tvdescription = view.findViewById(R.id.tvdescription);
                tvPrice = view.findViewById(R.id.tvPrice);


            }
        }
    }

    /**
     * Logo column of the share table, aligned row for row with the value column. Position 0 is the
     * "Brand" header.
     */
    public class SharePercentageBrandAdapter extends RecyclerView.Adapter<SharePercentageBrandAdapter.ViewHolder> {

        ArrayList<String> brands;

        public SharePercentageBrandAdapter(ArrayList<String> brands) {
            this.brands = brands;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_share_percentage_cell_brand_new, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Brand names are lower-cased before the switch, so matching ignores case. Two
            // spellings of the "others" bucket share one logo, and unknown names get no_image.
            switch (brands.get(position).toLowerCase()) {
                case "whirlpool":
                    holder.ivlogo.setImageResource(R.drawable.whirlpool_logo_new);
                    break;
                case "panasonic":
                    holder.ivlogo.setImageResource(R.drawable.panasonic__logo_new);
                    break;
                case "godrej":
                    holder.ivlogo.setImageResource(R.drawable.godrej__logo_new);
                    break;
                case "others":
                    holder.ivlogo.setImageResource(R.drawable.others_logo_new);
                    break;
                case "voltas beko":
                    holder.ivlogo.setImageResource(R.drawable.voltas_logo_new);
                    break;
                case "lg":
                    holder.ivlogo.setImageResource(R.drawable.lg_logo_new);
                    break;
                case "ifb":
                    holder.ivlogo.setImageResource(R.drawable.ifb_logo_new);
                    break;
                case "sony":
                    holder.ivlogo.setImageResource(R.drawable.sony_logo_new);
                    break;
                case "bosch":
                    holder.ivlogo.setImageResource(R.drawable.bosch_logo_new);
                    break;
                case "haier":
                    holder.ivlogo.setImageResource(R.drawable.haier_logo_new_1);
                    break;
                case "lloyd":
                    holder.ivlogo.setImageResource(R.drawable.lloyd_logo_new);
                    break;
                case "other":
                    holder.ivlogo.setImageResource(R.drawable.others_logo_new);
                    break;
                case "hitachi":
                    holder.ivlogo.setImageResource(R.drawable.hitachi_logo_new);
                    break;
                case "samsung":
                    holder.ivlogo.setImageResource(R.drawable.samsung_logo_new);
                    break;
                case "blue star":
                    holder.ivlogo.setImageResource(R.drawable.bluestar_logo_new);
                    break;
                default:
                    holder.ivlogo.setImageResource(R.drawable.no_image);
                    break;
            }

            // The header entry first falls to no_image in the switch. It then hides the logo and
            // shows the text label in its place, while every other row shows its logo and hides
            // the label.
            if (brands.get(position).equalsIgnoreCase("brand")) {
                holder.ivlogo.setVisibility(View.GONE);
                holder.tvBrand.setVisibility(View.VISIBLE);
            } else {
                holder.ivlogo.setVisibility(View.VISIBLE);
                holder.tvBrand.setVisibility(View.GONE);

            }


        }

        @Override
        public int getItemCount() {
            if (brands != null && brands.size() > 0) {
                return brands.size();
            }
            return 0;

        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivlogo;
            TextView tvBrand;


            public ViewHolder(View view) {
                super(view);
                ivlogo = view.findViewById(R.id.ivlogo);
                tvBrand = view.findViewById(R.id.tvBrand);

            }
        }
    }
}
