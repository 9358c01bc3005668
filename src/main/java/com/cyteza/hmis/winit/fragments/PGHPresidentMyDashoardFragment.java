package com.cyteza.hmis.winit.fragments;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDO;
import com.galdarix.hmisempower.winit.dataobject.PresidentFilterDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.dataobject.ZoneWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtyDO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.DisplayPerformanceDo;
import com.cyteza.hmis.winit.dataobject.TCDSPDO;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.DashBoardPresidentFragment;
import java.util.Calendar;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Toast;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import org.json.JSONException;
import android.widget.PopupMenu;
import java.util.List;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galdarix.hmisempower.winit.President.Fragments.PresidentFullScreenFragment;
import com.galdarix.hmisempower.winit.dataobject.CategoryTargetAndAchDO;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.President.SingleBarChart;
import com.galdarix.hmisempower.winit.dataobject.CategoryWiseSalesPerformanceDO;
import android.view.Gravity;
import android.widget.Button;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import android.app.Dialog;
import android.view.Window;
import android.widget.GridView;
import com.galdarix.hmisempower.winit.President.DualBarCharts;
import java.text.DateFormatSymbols;
import java.util.Locale;
import android.graphics.Typeface;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.President.AboveAndCurveCustomBarChart;
import android.view.MenuItem;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.galdarix.hmisempower.winit.dataobject.ISDSellOutPieChartDO;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.galdarix.hmisempower.winit.dataobject.ISDTA_CW_DO;
import com.galdarix.hmisempower.winit.dataobject.ISDTargetAchBarChartsDO;
import com.github.mikephil.charting.components.Description;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import com.galdarix.hmisempower.winit.dataobject.ZeroSalesISDCountDO;
import com.galdarix.hmisempower.winit.fragments.TripleBarChart;
import android.view.Menu;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import com.cyteza.hmis.winit.dataobject.ISddetailsDataDO;
import com.google.gson.reflect.TypeToken;
import com.cyteza.hmis.winit.dataobject.DP_DualBarChart_DO;
import java.lang.reflect.Type;
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.cyteza.hmis.winit.dataobject.SISTSO_DO;
import com.cyteza.hmis.winit.dataobject.CompetitionDisplaySharePercentageDO;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import android.annotation.SuppressLint;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;

/**
 * President's dashboard fragment, holding the views, charts, adapters and data objects
 * of its sales, sell-in/sell-out, ISD and AR panels.
 *
 * Dashboard fragment holding many chart and table cards. Each card has a full-screen trigger wired
 * in setOnClickListeners, and its view fields are bound from the root view by findViewById.
 *
 * Dashboard with three tables, each loaded from the same GetData endpoint with a different
 * ReportWindowId (TLSSTA, TCSSTA, TSSSTA). Each table has two flags that pick one of four views
 * from the same response, so toggling re-renders without a new request.
 *
 * Dashboard fragment with three sales target-vs-achievement cards and a top parties table; it also
 * receives view-change callbacks as an onChangeViewComponentListener.
 *
 * Every view field here stays null until one of the init methods below binds it from the root
 * view. Code that touches a field before its init method has run will throw a
 * NullPointerException.
 *
 * Dashboard screen that binds its charts and cards, loads report data from the dashboard API and
 * lets the user switch each chart between value and volume, and between all items and high-end
 * only.
 *
 * Dashboard fragment with two cards: segment target against achievement as a dual bar chart, and
 * zone-wise sales as a pie chart. Each card shows one of four views, picked by a value/volume flag
 * and an all/high-end flag.
 *
 * Dashboard fragment with two bar charts: category-wise sales (report window CSSP) and
 * segment-wise sales (report window SSSP). Each chart is fetched from the dashboard API with the
 * current filter fields and redrawn when its value/volume or low/high flags change.
 *
 * Dashboard fragment that lets the user pick locations level by level, saves the selection, and
 * reloads the dashboard with the returned filter UID.
 *
 * Holds the data series and the filter state (base metric, year, month) for the dashboard charts.
 * Each chart is rebuilt from these fields by name.
 *
 * This file is an excerpt of a larger class. It covers the president dashboard's
 * area-performance and performing-parties sections: loading their data, binding
 * the bar charts, and switching the parties graph. Members it uses but does not
 * declare here:
 * private void startShimmerEffect(CardView view, LinearLayout layout)
 * private void stopShimmerEffect(CardView view, LinearLayout layout)
 * private void loadFirstPP()
 * public class ARODPerformance extends RecyclerView.Adapter<ARODPerformance.ViewHolder>
 *
 * Dashboard fragment. Each section fetches its report as JSON, keeps the raw response in a field,
 * binds it to a chart or card, and covers that card with a shimmer while the request runs.
 *
 * Dashboard fragment that fills three tables from the GetData endpoint (AROD, AODP and SPP
 * reports) and draws a dual bar chart from the ARTargetAch JSON.
 *
 * President dashboard fragment; loads and renders the ISD sell-out category and segment
 * charts and their toggle controls.
 *
 * Shows the segment ISD sell-out bar chart and the ISD sell-out pie chart. Both keep the raw JSON
 * of their last response, so the toggle buttons redraw from it without another request.
 *
 * Second-row dashboard for the president view. It holds four parallel target-achievement cards
 * whose fields are suffixed 1 to 4 and must stay paired by that suffix.
 *
 * President's dashboard: ISD target achievement tables and the dual bar charts.
 *
 * Dashboard fragment with four cards, each filled by its own request using the same filters. Three
 * ITAG windows (CMCITAG, L1MCITAG, L2MCITAG) are drawn as double bar charts, and the PHOD window
 * LPHOD is drawn as the overdue chart. Each card shows a shimmer while its request is pending.
 *
 * Dashboard fragment that binds the ISD table sections and draws the overdue pie chart for
 * whichever key is picked from a popup menu.
 *
 * Shows three ISD tables, each fetched from the same GetData endpoint with a different
 * ReportWindowId: TLISDP into cardview1, TCISDP into cardview2 and TSISDP into cardview3. Each
 * table's two toggle labels pick one of four views in the response without fetching again.
 *
 * Dashboard fragment with three tables: ISD zone-wise, ISD value-based and overdue. Each table
 * fetches JSON, keeps the raw response and re-renders from it when a toggle changes, so toggling
 * makes no network request.
 *
 * Dashboard fragment that fills the over-dues table, the zero-sales ISD count bar chart and the
 * CBC table from dashboard JSON. It implements onChangeViewComponentListener.
 *
 * President Dashboard
 *
 * Dashboard screen. prepareSelloutData fills the attendance pie, the sell-out pie, two bar charts
 * and the totals from SO_jsonArray. getSellInData fetches sell-in data into SI_jsonObject.
 *
 * Dashboard fragment with two report tables. The MCPA/TPMCPA table has a category dropdown and a
 * separate row of totals. The ZSID/TZSID table can be toggled between its Value and Volume
 * datasets.
 *
 * Sell-in, sell-out and sell-through section of the president dashboard: its table and chart
 * setup, data loading and view switching.
 * Members used here but declared elsewhere in the class:
 * private void callFullScreenFragment(CardView view, LinearLayout layout, View view1, boolean z)
 * private void startShimmerEffect(CardView view, LinearLayout layout)
 * private void stopShimmerEffect(CardView view, LinearLayout layout)
 * public class SellinoutAdapter extends RecyclerView.Adapter<SellinoutAdapter.ViewHolder>
 *
 * Dashboard fragment that loads the competition display share pie chart and the TCDSP table. Each
 * section shows a shimmer placeholder while its request runs.
 *
 * This fragment holds the row adapters for the dashboard lists. Each adapter reads the fragment's
 * context for its row colours.
 *
 * President dashboard fragment. The RecyclerView adapters below render its tables:
 * category ageing, market coverage, ISD details, top performing parties, sell in and
 * sell out, and TCDSP.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    /**
     * None of these fields has an initializer, so each view, chart, adapter and data object is
     * null until the fragment assigns it. Any code that reads a field must run after that
     * assignment, or it throws NullPointerException.
     */
    ProgressDialog progressDialog;
    Main2Activity main2Activity;
    /**
     * Public and primitive, so it holds 0 until something sets it. 0 cannot be told apart from an
     * explicitly assigned 0.
     */
    public int smartalertId;

    View view;
    View view1;
    ShimmerFrameLayout sFLPageLoader;

    LinearLayout llsegment_dropdown;
    LinearLayout llrow_fs_isd_sell_in_out;
    LinearLayout lltlsoatlly;
    LinearLayout llclpdp_dropdown;
    LinearLayout llcdsp_dropdown_new;
    LinearLayout llcvL1MCITAG;
    LinearLayout llcvL2MCITAG;
    LinearLayout llcvCMCITAG;

    /**
     * Defaults to 0 until assigned. Any size computed from it before then comes out as 0.
     */
    int width;
    TableType1DO tableType1DO;
    SegmentTargetAndAchDO segmentTargetAndAchDO;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter1;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter2;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter3;

    SegmentWiseSalesPerformanceDO segmentWiseSalesPerformanceDO;
    SegmentWiseAdapter segmentWiseAdapter;
    SellinoutAdapter sellinoutAdapter;

    ValuewiseAdapter valuewiseAdapter;
    ZoneWiseSalesPerformanceDO zoneWiseSalesPerformanceDO;
    PresidentFilterDo presidentFilterDo;

    MarketCoveragetableAdapter marketCoveragetableAdapter;

    SellinoutDO sellinoutDO;
    SelloutAdapter selloutAdapter;

    TextView tvZonewisetitle;
    TextView tvZonewiseSubtitle;
    TextView tvZonewisehdsptitle;
    TextView tvZonewisehdspSubtitle;
    TextView tvZonewisetitleisd;
    TextView tvZonewisetitleisd2;
    TextView tvZonewisetitleisd3;
    TextView tvZonewisetitleisdH1;
    TextView tvZonewisetitleisdH2;
    TextView tvZonewisetitleisdH3;
    TextView tvZonewisetitleisdH4;
    TextView tvZonewiseSubtitleisd;
    TextView tvZonewiseSubtitleisd2;
    TextView tvZonewiseSubtitleisd3;
    TextView tvAlertTitle;
    TextView tvAlertSubTitle;
    TextView tvMessage;
    TextView tvAlertDate;
    TextView tvAll;

    TextView tvcategorytitle;
    TextView tv_category_tittle;
    TextView tvtotaltitle;
    TextView tvachivetitle;
    TextView tvtvachivepertitle;
    TextView tvtvgrowthtitle;

    TextView tvtoal_isd_sellinsellout_title;
    TextView tvtlsitotitle;
    TextView tvtlsitosubtitle;
    TextView tvtlsitocategorytitle;
    TextView tvtlsitototaltitle;
    TextView tvtlsitopercent;
    TextView tvtlsitosellin;
    TextView tvtlsitosellout;
    TextView tvtlsitosellthroug;
    TextView tvtlsitosellthtouhtitle;
    TextView tvtlsitoZero;
    TextView tvtlsitoper;

    TextView tvzone1;
    TextView tvzone2;
    TextView tvzone3;
    TextView tvzone4;
    TextView tvzone5;
    TextView tvzone6;
    TextView tvzone7;

    TextView tvcm1;
    TextView tvcm2;
    TextView tvcm3;
    TextView tvcm4;
    TextView tvcm5;
    TextView tvcm6;
    TextView tvcm7;
    TextView tvcm8;
    TextView tvcm9;
    TextView tvcm10;
    TextView tvcm11;
    TextView tvcm12;
    TextView tvcm13;
    TextView tvcm14;

    TextView tvtoal_isd_sellinsellout;

    TextView tvzonetoalachivepercentagetotal;
    TextView tvzonetoalachivepercentagetotalisd;
    TextView tvzonetoalachivepercentagetotalisd2;
    TextView tvzonetoalachivepercentagetotalisd3;

    TextView tvzoneachivetotal;

    TextView tvzoneachivetotalisd;
    TextView tvzoneachivetotalisd2;
    TextView tvzoneachivetotalisd3;

    TextView tvzoneachivePRE;

    TextView tvzonetoalachiveGrowth;

    TextView tvlocationtitle;
    TextView tvcurrenttitle;
    TextView tvpretitle;

    LinearLayout llstate_salesperformance;
    LinearLayout llstate_targetandach;
    LinearLayout llzone_salesperformance;
    LinearLayout llcategory_salesperformance;
    LinearLayout llcategory_targetandach;
    LinearLayout llisdcountcardview;

    TextView tvzonetotal;
    TextView tvzonetotalcurrent;
    TextView tvzonetotalisd;
    TextView tvzonetotalisd2;
    TextView tvzonetotalisd3;

    TextView top_P_PartiesTitle;
    TextView top_P_Partiessubtitle;
    TextView tvSelectedLocationFilter;

    LinearLayout pp_dropdown;

    LinearLayout selloutdtable;

    TextView pp_selected_type;
    TextView pp_title;
    TextView pp_subtitle;
    TextView pp_switchtoAll;
    TextView segment_selected_type;
    LinearLayout segment_dropdown;
    TPP_Adapter tpp_adapter;
    SelectedFilterListAdapter selectedFilterListAdapter;

    RelativeLayout rlSalesPerformance;

    LinearLayout llsegment_targetandach;

    RelativeLayout rlARODPerformance;
    RecyclerView rvARODPerformance;
    TextView tvARODPercentageTitle;
    TextView tvARODPercentageSubTitle;
    TextView tvARODPercentageLable;
    TextView tvARODPerformHeaderLable;

    TextView tvISDTA_title1;
    TextView tvISDTA_title2;
    TextView tvISDTA_title3;
    TextView tvISDTA_title4;

    TextView tvISDTA_AchT1;
    TextView tvISDTA_AchT2;
    TextView tvISDTA_AchT3;
    TextView tvISDTA_AchT4;

    TextView tvISDTA_TargetT1;
    TextView tvISDTA_TargetT2;
    TextView tvISDTA_TargetT3;
    TextView tvISDTA_TargetT4;

    TextView tvISDTA_GrowthT1;
    TextView tvISDTA_GrowthT2;
    TextView tvISDTA_GrowthT3;
    TextView tvISDTA_GrowthT4;

    TextView tvISDTA_AchPerT1;
    TextView tvISDTA_AchPerT2;
    TextView tvISDTA_AchPerT3;
    TextView tvISDTA_AchPerT4;
    TextView tvISDTA_Subtitle1;
    TextView tvISDTA_Subtitle2;
    TextView tvISDTA_Subtitle3;
    TextView tvISDTA_Subtitle4;
    TextView tvISDTA_toHiEnd1;
    TextView tvISDTA_toHiEnd2;
    TextView tvISDTA_toHiEnd3;
    TextView tvISDTA_toHiEnd4;
    TextView tvISDTA_toValue1;
    TextView tvISDTA_toValue2;
    TextView tvISDTA_toValue3;
    TextView tvISDTA_toValue4;

    TextView tvISDTA_Labe1_H1;
    TextView tvISDTA_Labe1_H2;
    TextView tvISDTA_Labe1_H3;
    TextView tvISDTA_Labe1_H4;
    TextView tvISDTA_Labe2_H1;
    TextView tvISDTA_Labe2_H2;
    TextView tvISDTA_Labe2_H3;
    TextView tvISDTA_Labe2_H4;
    TextView tvISDTA_Labe3_H1;
    TextView tvISDTA_Labe3_H2;
    TextView tvISDTA_Labe3_H3;
    TextView tvISDTA_Labe3_H4;
    TextView tvISDTA_Labe4_H1;
    TextView tvISDTA_Labe4_H2;
    TextView tvISDTA_Labe4_H3;
    TextView tvISDTA_Labe4_H4;
    TextView tvISDTA_Labe5_H1;
    TextView tvISDTA_Labe5_H2;
    TextView tvISDTA_Labe5_H3;
    TextView tvISDTA_Labe5_H4;

    TextView tvARODPerformanceType1Total;
    TextView tvARODPerformanceType2Total;
    TextView tvARODPerformanceTableSubTitle;
    TextView tvARODPerformanceTableTitle;
    TextView tvARODPerformHeader1Total;
    TextView tvARODPerformHeader2Total;
    TextView tvARODPerformHeader1;
    TextView tvARODPerformHeader2;
    TextView tvARODPerformHeader3;
    TextView tvARODPerformHeader3Total;
    TextView tvARODPerformHeader4Total;
    TextView tvARODPerformHeader5Total;
    TextView tvARODPerformHeader6Total;
    TextView tvARODPercentageType1Total;
    TextView tvARODPercentageType2Total;
    TextView tvARODPercentageTableSubTitle;
    TextView tvARODPercentageTableTitle;
    TextView tvARODPercentageHeader1Total;
    TextView tvARODPercentageHeader2Total;
    TextView tvARODPercentageHeader1;
    TextView tvARODPercentageHeader2;
    TextView tvARODPercentageHeader3;
    TextView tvARODPercentageHeader3Total;
    TextView tvARODPercentageHeader4Total;
    TextView tvARODPercentageHeader5Total;
    TextView tvARODPercentageHeader6Total;
    TextView tvARODoverdueTableTitle;
    TextView tvARODoverdueTableSubTitle;
    TextView tvARODOverdueTotal_One;
    TextView tvARODOverdueTotal_Two;
    TextView tvARODOverdueTotal_Three;
    TextView overDueHeader1;
    TextView overDueHeader2;
    TextView overDueHeader3;
    TextView overDueHeader4;

    /**
     * All of these share one declaration, so they share one type and start out null together.
     * Splitting the line changes nothing at runtime.
     */
    TextView row_achT1, row_achT2, row_achT3, row_title1, row_growthT1, row_title2, row_growthT2, row_title3, row_growthT3, row_targetT1, row_targetT2, row_targetT3, row_achPT1, row_achPT2, row_achPT3, row_subtitle1, row_subtitle2, row_subtitle3, row_switchtovalue1, row_switchtohiend1, row_switchtovalue2, row_switchtohiend2, row_switchtovalue3, row_switchtohiend3, row_fs_txt1, row_fs_txt2, row_fs_txt3, row_dd_text, row_subtitle;

    TextView row_switchtovalueisd1, row_switchtohiendisd1, row_switchtovalueisd2, row_switchtohiendisd2, row_switchtovalueisd3, row_switchtohiendisd3, row_fs_txtisd1, row_fs_txtisd2, row_fs_txtisd3;

    LinearLayout row_dd, row1, llvaluebased_row_fs_isd, row_fs1, row_fs2, row_fs3;

    LinearLayout row_fs_isd1, row_fs_isd2, row_fs_isd3;

    RecyclerView row_rv1, row_rv2, row_rv3;

    LinearLayout llpie_ISDsellout1_two;
    PieChart pie_isd_sellout_piechart_two;
    TextView tv_pie_isd_sellout_pc_subtitle_two;
    TextView tv_pie_isd_sellout_pc_title_two;
    TextView pie_isd_sellout_totalisd_two;
    TextView tv_pie_isd_sellout_piechart_header_two;
    LinearLayout llpie_isd_sellout_totalSales_two;

    LinearLayout llisd_sellout_pc_fs_two;

    LinearLayout llpie_ISDsellout1;
    PieChart pie_isd_sellout_piechart;
    TextView tv_pie_isd_sellout_pc_subtitle;
    TextView tv_pie_isd_sellout_pc_title;
    TextView tv_pie_isd_sellout_piechart_header;
    TextView tv_total_isd;
    TextView tv_present;
    TextView tv_Holiday;
    TextView tv_ISD_Attendance;
    TextView tv_CMMTD;
    TextView tv_LMMTD;
    TextView tv_todaycount;
    TextView tv_y_day_count;
    TextView tv_Weekoff;
    TextView tv_isd_sellout_piechart_header;
    LinearLayout llpie_isd_sellout_totalSales;

    LinearLayout llisd_sellout_pc_fs;

    LinearLayout lly_graphs;
    RelativeLayout rlISDSellOutPerformance;
    BarChart stateSalesBarChart;
    PieChart pieChartView1;
    BarChart zone_AR_TA;
    LinearLayout valuebased_row_fs_tlhdsp;
    LinearLayout valuebased_row_fs_larta;

    LinearLayout pp_fs;
    LinearLayout llppttable;
    LinearLayout llvaluebased_row_fs_isd_larta;
    LinearLayout llcdsp;

    LinearLayout lltableTpmcpa;
    LinearLayout lltccdsp;
    LinearLayout llisdDataSecondRow;
    LinearLayout ll_tlhdsp;
    LinearLayout lllhdsp;
    LinearLayout lytpptable;
    LinearLayout llccdspnew;
    LinearLayout tlsitototal;
    LinearLayout lllsitottable;
    LinearLayout lltcsfavnewlly;
    LinearLayout topfivevalues;
    LinearLayout lyttablenew;
    LinearLayout llgraphtpmpa;

    RelativeLayout rlISDDisplayTables;
    RelativeLayout rlSalesTATables;
    RelativeLayout rlARODPerformanceTables;
    RecyclerView rvfilterSubCategory;
    RecyclerView rvSubSubCategory;
    RecyclerView rvFilters;
    RecyclerView rvISDTA1;
    RecyclerView rvISDTA2;
    RecyclerView rvISDTA3;
    RecyclerView rvISDTA4;
    RecyclerView rv_isd_sellin_out_isd;
    RecyclerView rvARODPercentage;
    RecyclerView rvARODOverDue;
    RecyclerView rv_TCDSP;

    /**
     * These start out null. Calling equals on one before it is assigned throws, while a string
     * literal's equals with one of them as the argument just returns false.
     */
    String selectedDPSwitchCase;
    String selectedSwitchCase;
    String selectedCBCSwitchCase;

    LinearLayout mtdandsellout;
    /**
     * MPAndroidChart's BarEntry stores its values as float, which keeps about seven significant
     * digits. For example, 123456789 is held as 123456792, so large totals may not match their
     * source figures exactly.
     */
    ArrayList<BarEntry> zoneDSPDOEntires;
    /**
     * The list holds boxed Integer values, so it may contain null. Unboxing a null element into an
     * int throws NullPointerException.
     */
    ArrayList<Integer> zoneDSPDOgrowth;
    /**
     * Also BarEntry, so the same float precision limit applies to every value in this second list.
     */
    ArrayList<BarEntry> zoneDSPDOEntirestwo;
    ArrayList<String> zoneDSPDOlocation;
    BarChart segmentCW_barchart;

    TextView tvfiltertcsoat_value_volume;

    TextView tvTotal_One;
    TextView tvTotal_Two;
    TextView tvTotal_Three;

    /**
     * Public, and null until assigned, like the other fields.
     */
    public Preference preference;

    TextView table_b;

    TextView tlsito_row_switchtovalueisd;
    TextView tlsito_row_switchtohiendisd;
    TextView valuebased_row_switchtovalueisd;
    TextView valuebased_row_switchtohiendisd;

    LinearLayout tlsito_row_fs;

    TextView segmentwisesales_title;
    TextView segmentwisesales_subtitle;
    TextView segmentwisesales_switchtohiend;
    TextView segmentwisesales_switchtovolume;
    LinearLayout segmentwisesales_fs;

    TextView lsito_title;
    TextView lsito_subtitle;
    TextView lsito_switchtoAll_HE;
    TextView lsito_switchtoValVol;
    TextView zeroSales_isdCount_title;
    TextView zeroSales_isdCount_subtitle;
    LinearLayout zeroSales_isdCount_fs;
    TextView segment_TA_title;
    TextView segment_TA_subtitle;
    TextView segment_TA_selected_type;

    TextView segmentTA_value;
    TextView segmentTA_switchtohiend;

    LinearLayout segmentTA_fs;
    LinearLayout lsito_fs;

    TextView zoneTA_title;
    TextView zoneTA_switchvalue;
    TextView zoneTA_switchtohiend;
    TextView zoneTA_subtitle;

    LinearLayout lltcldpTableView;
    TextView tcldpTitle;
    LinearLayout ll_shimmer_lsito;
    LinearLayout ll_shimmer_tlsito;
    LinearLayout ll_shimmer_cssta;
    LinearLayout ll_shimmer_tcssta;
    LinearLayout ll_shimmer_lssta;
    LinearLayout ll_shimmer_larta;
    LinearLayout ll_shimmer_larod;
    LinearLayout ll_shimmer_tlarod;
    LinearLayout ll_shimmer_laodp;
    LinearLayout ll_shimmer_tlaodp;
    LinearLayout ll_shimmer_lspp;
    LinearLayout ll_shimmer_tlspp;
    LinearLayout ll_shimmer_lphod;
    LinearLayout ll_shimmer_tlphod;
    LinearLayout ll_shimmer_sisdp;
    LinearLayout ll_shimmer_tcisdp;
    LinearLayout ll_shimmer_cssp;
    LinearLayout ll_shimmer_sssp;
    LinearLayout ll_shimmer_tlhdsp;
    LinearLayout ll_shimmer_lhdsp;
    LinearLayout ll_shimmer_lssp;
    LinearLayout ll_shimmer_visdp;
    LinearLayout ll_shimmer_tvisdp;
    LinearLayout ll_shimmer_tlisdp;
    LinearLayout ll_shimmer_lisdp;
    LinearLayout ll_shimmer_clpdp;
    LinearLayout ll_shimmer_litag;
    LinearLayout ll_shimmer_cdsp;
    LinearLayout ll_shimmer_tcdsp;
    LinearLayout ll_shimmer_tcldp;
    LinearLayout ll_shimmer_tlwbc;
    LinearLayout ll_shimmer_tcwbc;
    LinearLayout ll_shimmer_TLITAG;
    LinearLayout ll_shimmer_cmcitag;
    LinearLayout ll_shimmer_l1mcitag;
    LinearLayout ll_shimmer_l2mcitag;
    LinearLayout ll_shimmer_sellout1;
    LinearLayout ll_shimmer_tlssta;
    LinearLayout ll_shimmer_sssta;
    LinearLayout ll_shimmer_tsssta;
    LinearLayout ll_shimmer_bar_sellOut;
    LinearLayout ll_shimmer_bar_sellOut_1;
    LinearLayout ll_shimmer_cisdp;
    LinearLayout ll_shimmer_TPMCPA;
    LinearLayout ll_shimmer_TLARTA;
    LinearLayout ll_shimmer_TZSID;
    LinearLayout ll_shimmer_Zerosalesisd;
    LinearLayout ll_shimmer_sisdp_new;
    LinearLayout ll_shimmer_sellin_sellout;
    LinearLayout ll_shimmer_sellout1_two;

    RecyclerView rvSelectedFilters;
    TextView tvfilter_value_volume;
    RecyclerView rvTopPPartiesList;

    RecyclerView rvTZSID;
    TextView tvTZSIDTableTitle;
    TextView tvTZSIDTableSubTitle;

    TextView tvTCSOATType1Total;
    TextView tvTCSOATType2Total;
    TextView tvTCSOATHeader1;
    TextView tvTCSOATHeader2;
    TextView tvTCSOATHeader2Total;
    TextView tvTCSOATHeader3;
    TextView tvTCSOATHeader5Total;
    TextView tvTCSOATHeader6Total;
    TextView tvTCSOATTableSubTitle;
    RecyclerView rvTCSOAT;
    TextView tvTCSOAT3Total;
    TextView tvTCSOAT4Total;
    TextView tvTCSOAT1Total;

    RecyclerView rvCBCList;
    RecyclerView rvCWBCList;

    TextView tvTPMCPATableTitle;
    TextView tvTPMCPATableSubTitle;
    TextView tvTPMCPA_Two;
    TextView tvTPMCPA_Three;
    TextView tvTPMCPA_One;

    TextView tvTPMCPA_four;
    RecyclerView rvTPMCPA;

    TextView tcldpsubtitle;
    RecyclerView rvtcldpList;
    TextView tcldpHeader1;

    TextView tcldpHeader4;
    TextView tcldpHeader3;
    TextView tcldpHeader2;
    TextView tcldpTotal_Two;
    TextView tcldpTotal_One;
    TextView tcldpTotal_Three;
    TextView tcldp_switch;
    TextView tcldp_Fullscreen;

    BarChart pp_barChart;
    BarChart segment_targetandach_barchart;
    /**
     * ppTargetEntries and ppAchEntries hold BarEntry objects, whose float values lose precision
     * beyond about seven significant digits.
     */
    ArrayList<BarEntry> ppTargetEntries;
    ArrayList<BarEntry> ppAchEntries;
    /**
     * Holds boxed Integer values, so null elements are allowed and unboxing one into an int
     * throws.
     */
    ArrayList<Integer> ppGrowth;
    ArrayList<String> ppLabels;
    TextView tvclpdp_switch;

    BarChart zeroSales_isdCount;
    BarChart lsito_barChart;
    /**
     * HashMap keeps no key order, so iterating this map gives an unspecified order rather than
     * insertion order. Putting a key that is already present replaces its value, and a null key is
     * accepted. The map itself is null until it is created, since the field has no initializer.
     */
    private HashMap<String, MarketCoverageDO.Default1> totalDataMap;
    TextView tvvaluebasedcategorytitle;
    TextView tvvaluebasedtotaltitle;
    TextView tvvaluebasedslaptitle;
    TextView tvvaluebasedslapsubtitle;
    TextView tvvaluebasedZeroToOne;
    TextView tvvaluebasedOneToFive;
    TextView tvvaluebasedFiveToTen;
    TextView tvvaluebasedMoreThanTen;
    TextView tvvaluebasedZero;

    TextView tvvaluebasedachivetitle;

    TextView pie_isd_sellout_totalisd;

    TextView tcldpDropDown;
    TextView tv_TCDSP_title;
    TextView tv_TCDSP_Subtitle;

    TccdspAdapter tccdspAdapter;


    Context context;


    LayoutInflater inflater;
    TextView zone_AR_TA_title;
    TextView zone_AR_TA_subtitle;

    BarChart zone_DSP_TA;
    TextView zone_DSP_title;
    TextView zone_DSP_subtitle;


    TextView zone_wise_sales_total_sales;

    TextView zonewisesales_title;
    TextView zonewisesales_subtitle;
    TextView zonewisesales_switchtovolume;
    TextView zonewisesales_switchtohiend;

    LinearLayout zone_wise_totalSales;
    LinearLayout zone_AR_TA_fs;
    LinearLayout zone_Dsp_fs;

    LinearLayout zonewisesales_fs;


    /**
     * Every high/low and value/volume toggle flag starts as true, so each widget opens in the same
     * initial state until the user switches it.
     */
    boolean iszoneTAGTlow = true;
    boolean iszoneTAGTvalue = true;

    boolean iscatTAGTlow = true;
    boolean iscatTAGTvalue = true;

    boolean issegTAGTlow = true;
    boolean issegTAGTvalue = true;

    boolean iszoneWSPvalue = true;
    boolean iszoneWSPlow = true;
    boolean iscategoryWSPvalue = true;
    boolean iscategoryWSPlow = true;
    boolean isSegmentWSPvalue = true;
    boolean isSegmentWSPlow = true;

    boolean issegTAlow = true;
    boolean issegTAvalue = true;
    boolean iscatTAlow = true;
    boolean iscatTAvalue = true;
    String ZoneWSP = "";
    String CategoryWSP = "";
    String SegmentWSP = "";
    String CategoryTA = "";
    String SegmentTA = "";
    String ZoneTAGT = "";
    String CategoryWSPT = "";
    String SegmentWSPT = "";

    Zonewisedata zonewisedata;
    ArrayList<TableType1DO.Default> rv_list = new ArrayList<>();
    ZonewiseDspdatadapter zonewiseDspdatadapter;
    ZonewiseAdapter zonewiseAdapter1;
    ZonewiseAdapter zonewiseAdapter2;

    int high = 0;
    int low = 0;
    int value = 0;
    int volume = 0;
    int qw = 0;
    int isd = 0;


    private boolean isvalumechecked = false;

    /**
     * Public and false by default, so it is only true when a caller sets it.
     */
    public boolean isFromAlerts = false;

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    boolean iszoneTAlow = true;
    boolean iszoneTAvalue = true;
    ArrayList<Integer> growPercentage1 = new ArrayList<>();
    ArrayList<String> xlabels123 = new ArrayList<>();
    boolean iszoneTAGTvalueisd = true;
    boolean iszoneTAGTlowisd = true;
    boolean iszoneTAGTvalueisdValuebased = true;
    boolean iszoneTAGTlowisdValuebased = true;
    String ISDZonetag = "";
    String ISDZonetagCategory = "";
    String ISDZonetagCategoryValueBased = "";
    ArrayList<IsdzonewiseDO.Default> Zonewise_rv_list = new ArrayList<>();

    ArrayList<IsdValuewiseDo.Default> valuewise_rv_list = new ArrayList<>();

    boolean isCategoryOverAgeingValue = true;


    String CategoryWiseOverAgeing = "";


    /**
     * Stays null until category ageing data is assigned, so any use before that needs a null
     * check.
     */
    CategoryAgeingQtyDO.Data CategoryOverAgeingdata1 = null;

    String CategoryOA_Title = "";
    String CategoryOA_SubTitle = "";


    /**
     * Graphs are the default display and tables are off. Both flags are public so a caller can
     * switch the mode before the view is built.
     */
    public boolean forGraphs = true;
    public boolean forTables = false;


    String AreaTA = "";
    /**
     * The axis maximum starts at 0 and is expected to be replaced before the chart is drawn.
     */
    float setAxisMaximumBC1 = 0;


    PresidentAlertDO presDO = new PresidentAlertDO();

    JSONObject segTADataTableJsonObject = null;


    String selectedTSSSTA = "";


    boolean isPortrait = true;


    JSONObject segmentTAJsonObject = new JSONObject();
    String selectedSSSTA = "";
    /**
     * These JSON fields start as null, unlike the ones initialised with new JSONObject(), so
     * readers must check for null before use.
     */
    JSONObject segmentDataJsonObject = null;
    ArrayList<String> sellInSegarrkeys = new ArrayList<>();
    /**
     * An Iterator can be walked only once, so it must be obtained again before each pass over the
     * keys.
     */
    Iterator<String> sellInSegkeys = null;
    String selectedSSSP = "";


    ArrayList<String> arrRankNames = new ArrayList<>();


    String selectedCategory = "";


    ArrayList<String> arrSelectedFilter = new ArrayList<>();


    /**
     * Location levels run from broadest to narrowest, Country first and Partner last. Reordering
     * them changes which level is treated as the next one down wherever the position is used.
     */
    String rankOrder[] = new String[]{"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};

    String locationUID = "";


    String ARODPerformance = "";
    String ppJson = "";
    String ppdropdown = "";
    ArrayList<DataObjectDO> arrTppGraphData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPGraphData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseGraphData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashGraphTemp = new HashMap<>();
    ArrayList<String> switchGraphKeys = new ArrayList<>();
    ArrayList<String> DataGraphKeys = new ArrayList<>();
    String selectedGraphSwitchCase = "";
    String selectedLSPP = "";

    String ARODPercentage = "";
    String ARTargetAch = "";
    String ARODPerformanceTable = "";
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPercentage = new HashMap<>();

    String ARODPercentageTable = "";
    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashTemp = new HashMap<>();
    ArrayList<String> switchKeys = new ArrayList<>();
    ArrayList<String> DataKeys = new ArrayList<>();


    String Zonewisedatatable = "";
    HashMap<String, ArrayList<ARTargetAchDO.Default1>> hmzonewisedata = new HashMap<>();
    String ISDSellOutP = "";
    String ISDSellOutPlabel1 = "";
    String ISDSellOutPlabel2 = "";
    boolean isISDSelloutPAll = true;
    boolean isISDSelloutPValue = true;

    String CategoryISDSellOut = "";
    String CategoryISDSellOutlabel1 = "";
    String CategoryISDSellOutlabel2 = "";
    boolean isCatISDSelloutAll = true;
    boolean isCatISDSelloutValue = true;

    String SegementISDSellOut = "";
    boolean isSegISDSelloutAll = true;
    boolean isSegISDSelloutValue = true;

    String SegmentISDSellOutlabel1 = "";
    String SegmentISDSellOutlabel2 = "";


    boolean isValue = false;
    JSONObject segmentISDSelloutJsonData = null;
    String selectedSISDP = "";
    ArrayList<BarEntry> SegmentISDSellOutTarget = new ArrayList<>();
    ArrayList<BarEntry> SegmentISDSellOutAch = new ArrayList<>();
    ArrayList<String> SegmentISDSellOutLabels = new ArrayList<>();
    ArrayList<Integer> SegmentISDSellOutGrowth = new ArrayList<>();


    String ISDSelloutPC = "";
    boolean isdSelloutISD = true;
    boolean isdSelloutAll = true;

    String ISDCWISD_CM = "";
    String ISDCWISD_LM1 = "";
    String ISDCWISD_LM2 = "";


    String ISDTA_Table = "";
    String isdta_cm = "";
    String isdta_cmlabel1 = "";
    String isdta_cmlabel2 = "";
    String isdta_dualBC = "";

    String isdta_l1m = "";
    String isdta_l1mlabel1 = "";
    String isdta_l1mlabel2 = "";
    String isdta_dualBClabel1 = "";

    String isdta_l2m = "";
    String isdta_l2mlabel1 = "";
    String isdta_l2mlabel2 = "";
    String isdta_dualBClabel2 = "";

    String OverDues = "";
    ArrayList<OverDuesDO.Default1> arrOverDueData = new ArrayList<>();
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueData = new HashMap<>();
    ArrayList<String> overDueKeys = new ArrayList<>();
    String selcetedOverDueDD = "";
    String OverDueGraphTitle = "";
    String OverDueGraphSubTitle = "";

    String ISDZonetagSegment = "";

    JSONObject ISDSPJsonObject = new JSONObject();

    boolean isSegmentvalueisd = true;
    boolean isSegmentlowisd = true;


    JSONObject segmentISDSPJsonObject = new JSONObject();


    String selectedTSISDP = "";


    String viewType = "";

    HeaderDo OverDueTableheaderDo = new HeaderDo();
    ArrayList<OverDuesDO.Default1> arrOverDueTableData = new ArrayList<>();

    ArrayList<MarketCoverageDo1> arrMarketCoverageTable = new ArrayList<>();
    ArrayList<String> marketCoverageTableKeys = new ArrayList<>();
    HashMap<String, ArrayList<MarketCoverageDo1>> hashMarketCoverageTable = new HashMap<>();
    String selcetedMarketCoverage = "";
    String MarketCoverageTableTitle = "";
    String MarketCoverageTableSubTitle = "";

    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueTableData = new HashMap<>();
    String selcetedOverDueTableDD = "";
    String OverDueTableTitle = "";
    String OverDueTableSubTitle = "";
    ArrayList<String> overDueTableKeys = new ArrayList<>();

    String ZeroSalesISDCount = "";

    ArrayList<String> LoadCBCTableswitchKeys = new ArrayList<>();
    ArrayList<String> LoadCBCTableDataKeys = new ArrayList<>();
    ArrayList<DataObjectDO> arrCBCData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashCBCData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashCBCKeyWiseData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashCBCTemp = new HashMap<>();


    String SISO_Token = "";
    JSONArray SO_jsonArray = new JSONArray();

    ArrayList<Integer> isdsellinoutdataColor = new ArrayList<>();

    ArrayList<Integer> isdsellinoutAttendancedataColor = new ArrayList<>();

    HeaderDo MarketCoverageheaderDo = new HeaderDo();


    /**
     * One Gson instance is created with the fragment and reused for every parse instead of
     * building a new one per call.
     */
    private Gson gson1 = new Gson();


    boolean isSelectedValue_zsid = true;


    String ZoneDSP = "";
    String Zonewisehdspdatatable = "";
    HashMap<String, ArrayList<ZoneDSPDO.Default1>> hmzonewisehdspdata = new HashMap<>();


    //CLPDP
    String clpdp_dualBC = "";
    String selectedCLPDPSwitch = "";
    String selectedCLPDP_dropdown = "";
    boolean clpdp_switch = true;


    ArrayList<DataObjectDPDO> arrDPData = new ArrayList<>();
    HashMap<String, DisplayPerformanceDo> hashDPData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDPDO>>> hashKeyWisedpData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDPDO>> hashTempnew = new HashMap<>();
    ArrayList<String> switchKeysnew = new ArrayList<>();
    ArrayList<String> DataKeysnew = new ArrayList<>();


    ArrayList<SellinoutDO.Default> sellin_rv_list = new ArrayList<>();
    String SellinSellOutsethrough = "";
    String viewTypenew = "";

    boolean issellinselloutbased = true;
    boolean issellinselloutbasedsecound = true;


    String response_LSITO = "";

    boolean isSisto_Value = true;
    boolean isSisto_All = true;


    /**
     * This is the only title with a built-in default. Its subtitle and the other titles stay empty
     * until they are set.
     */
    String Lsito_title = "Sell in vs Sell out and Sell through";
    String Lsito_subtitle = "";

    String tccdspdatatable = "";
    HashMap<String, ArrayList<TCDSPDO.Default1>> hmtccdspdata = new HashMap<>();
    public int alertId;
    LinearLayout llAlertInfo;
    LinearLayout llPageLoader, llMyDashTableView;
    LinearLayout llClpdp;
    TextView graph_b;
    Bundle bundle;
    Gson gson;
    ImageView filter;
    LinearLayout  llPerformingParties;
    CardView cvPerformingParties;
    LinearLayout ISDdetails;
    LinearLayout  LLTCHDSPNEW,LLtableTLSOAT;
    LinearLayout llLSOAT,llCSOATnew,llTLSITOTABLE;
    ShimmerFrameLayout SFLocationFilters;
    FilterListAdapter filterListAdapter;
    LinearLayout llSelectViews;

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
    
    ArrayList<BarEntry> ZoneTargetBarEntriesTarget;
    ArrayList<BarEntry> ZoneTargetBarEntriesAch;
    ArrayList<Integer> ZoneTargetBarEntriesAchP;
    ArrayList<BarEntry> ZoneTargetBargrowth;
    ArrayList<String> ZoneTargetBarlabels;
    CardView cvsell_in_outTable;
    HorizontalScrollView hvCommitmentBilling;
    HorizontalScrollView hvISDTATables;
    HorizontalScrollView hvISDTarget;
    HorizontalScrollView hvISDsellinsellout;
    LinearLayout llTop10PartiesTable;
    SegmentTargetAndAchDO.Data data;

    JSONObject SSSTATableJsonObject;

    //region LinearLayout
    LinearLayout llTableView1, llTableView2, llTableView3, llTPPTableView;
    TextView Header1,
            Header2, Header3, Header4, TPP_switch,TPPDropDown;
    //endregion

    View inflatedLayout;
    LinearLayout ilc, i1, i2, i3;

    /// TCSOAT
    CardView CVTCSOAT;
    LinearLayout llTCSOAT, llTCSOAT_FS;
    TextView TCSOATTitle, TCSOAT_Fullscreen;
    TextView TCSOATHeaderLable;
    RecyclerView Rvtargetachivezonewise;
    LinearLayout ll_shimmer_TCSOAT;
    LinearLayout llARODPerformance, llARODPercentage, llARODPerformance_FS, llARODPercentage_FS;
    TextView isdTA_dualBC_title, isdTA_dualBC_subtitle, isdTA_cm_title, isdTA_cm_subtitle, isdTA_l1m_title, isdTA_l1m_subtitle, isdTA_l2m_title, isdTA_l2m_subtitle;
    BarChart isdTA_cm, isdTA_l1m, isdTA_l2m;
    PieChart high_overdues;
    TextView high_overdues_title, high_overdues_subtitle;
    BarChart isd_category_selloutP_barchart, isd_segment_barchart;
    TextView isd_category_selloutP_title, isd_category_selloutP_subtitle, isd_category_selloutP_volume, isd_category_selloutP_high;
    ArrayList<BarEntry> CategoryTargetBarEntriesTarget, CategoryTargetBarEntriesAch;
    ArrayList<String> CategoryTargetBarlabels;
    TextView Region_wise_performance_subtitle, Ageing_Qty_subtitle, Ageing_Qty_title, isd_selloutP_subtitle_sellout, isd_selloutP_subtitle_sellout_1, isd_selloutP_title_sellout, isd_selloutP_title_sellout_1;
    BarChart Ageing_Qty, ar_od_percentage, isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout_1;
    CardView cvFullScreen;
    LinearLayout llOverdueGraph, llLITAG, llISD2_sellout, llISD2_sellout_1;
    BarChart Region_wise_performance, commitmentCW_barchart;
    TextView Region_wise_performance_title;
    CategoryTargetAndAchDO.Data catTAdata;
    LinearLayout llARODTA, llARODPercentageFS, ll_shimmer_SOAT_Category;

    /**
     * Growth values for each category, in the same order as CategoryTargetBarlabels.
     */
    ArrayList<Integer> CategoryTargetBargrowth;

    ArrayList<PieEntry> ZoneWiseSalesPieEntries;
    ArrayList<BarEntry> SegmentTargetBarEntriesTarget;
    ArrayList<BarEntry> SegmentTargetBarEntriesAch;
    ArrayList<Integer> SegmentTargetBargrowth;
    ArrayList<String> SegmentTargetBarlabels;
    JSONObject SSSTAJsonObject;


    // President dashboard state
    ArrayList<BarEntry> CategoryWiseSalesBarEntries;
    ArrayList<String> CategoryWiseSalesBarlabels;
    JSONObject SSSPJsonObject;
    ArrayList<BarEntry> SegmentWiseSalesBarEntries;
    ArrayList<String> SegmentWiseSalesBarlabels;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    CustomDialog customDialog;
    ArrayList<FilterData> arrFilterData;
    ArrayList<FilterData> arrFilter;
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    Map<String, Integer> hm;
    FilterCategoryAdapter filterCategoryAdapter;
    LinearLayout l_Top_Selelection_layout;
    BarChart isd_selloutP_barchart;

    ArrayList<BarEntry> ARTargetAchEntires;
    ArrayList<String> ARTargetAchLabels;
    ArrayList<Integer> ARTargetAchPercentage;
    ArrayList<BarEntry> ARTargetAchTargetEntires;
    ArrayList<BarEntry> CategoryISDSellOutAch;
    ArrayList<Integer> CategoryISDSellOutGrowth;
    ArrayList<String> CategoryISDSellOutLabels;
    ArrayList<BarEntry> CategoryISDSellOutTarget;
    ArrayList<BarEntry> ISDSellOutPAch;
    ArrayList<Integer> ISDSellOutPGrowth;
    ArrayList<String> ISDSellOutPLabels;
    ArrayList<BarEntry> ISDSellOutPTarget;

    DoubleBarChart doubleBarChart;
    ArrayList<BarEntry> ARODPerformanceTarget,ARODPerformanceOD,ARODPerformancedaysOD;
    ArrayList<String> ARODPerformanceLabels;
    ArrayList<Integer> ARODPercentagePer;
    ArrayList<String> hashKeys;
    ARODPerformance arodPerformance;

    ArrayList<ARODPerformanceDO.Default1> arrARODPerformance;
    ARODPerformance arodPercentage;
    ArrayList<ARODPerformanceDO.Default1> arrARODPercentage;

    ArrayList<ARTargetAchDO.Default1> arrZonewisepercentage;
    JSONObject SISDPJsonObject;
    TextView isd_selloutP_title,isd_selloutP_subtitle,isd_selloutP_volume,isd_selloutP_high;
    TextView isd_segment_selloutP_high, isd_segment_selloutP_volume,
            isd_segment_selloutP_title, isd_segment_selloutP_subtitle, isd_segment_selloutP_DDTitle;
    CategoryTargetAndAchDO categoryTargetAndAchDO;

    LinearLayout isd_segment_selloutP_DD;
    ArrayList<PieEntry> ISDSellOutEntries;
    TextView isd_sellout_totalisd, isd_sellout_totalsellout;
    LinearLayout isd_sellout_totalSales, llISD1, llISD2, llISD3, llISD4, llFSIsdBC1, isd_targetAch_fs;
    TextView isd_sellout_pc_High, isd_sellout_pc_Value, isd_sellout_pc_title, isd_sellout_pc_subtitle;
    PieChart isd_sellout_piechart;
    int[] ISDSellOutEntriesColor;
    ISDSellOutPieChartDO isdSellOutPieChartDO;
    LinearLayout ll_shimmer_TCMCITAG, ll_shimmer_TL1MCITAG, ll_shimmer_TL2MCITAG;
    LinearLayout llISDLayout1, llISDLayout2, llISDLayout3, llISDLayout4;
    LinearLayout llISDTATableView1, llISDTATableView2, llISDTATableView3, llISDTATableView4;
    LinearLayout llISDTATablesFS1, llISDTATablesFS2, llISDTATablesFS3, llISDTATablesFS4;

    ISDTAAdapter ISDTA_Adaper1, ISDTA_Adaper2, ISDTA_Adaper3, ISDTA_Adaper4;

    HorizontalBarChart isd_targetAch_SHBC, isd_targetAch_DHBC;
    ArrayList<String> isdta_dualBClabels;
    ArrayList<BarEntry> isdta_dualBC_growth, isdta_dualBCEntires1, isdta_dualBCEntires2;
    ArrayList<Integer> isdta_dualBCPercentage;
    TextView OverDueDropDown;
    ArrayList<BarEntry> isdta_cmEntires1, isdta_cmEntires2, isdta_l1mEntires1, isdta_l1mEntires2, isdta_l2mEntires1, isdta_l2mEntires2;
    ArrayList<String> isdta_cmlabels, isdta_l1mlabels, isdta_l2mlabels;
    ArrayList<Integer> isdta_cmPercentage, isdta_l1mPercentage, isdta_l2mPercentage;
    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuesEntriesPer, OverDuescolorList;
    RecyclerView Rvtargetachivezonewiseisd1, Rvtargetachivezonewiseisd2, Rvtargetachivezonewiseisd3, RvvaluebasedZ_isd;
    LinearLayout isddatafirst_row;
    LinearLayout llISD_SP1, llISD_SP2, llISD_SP3, llISD_SP0, llTableViewisd1, llTableViewisd2, llTableViewisd3, displaytables, llTableViewiselayout;
    TextView ISDDropDown;
    IsdzonewiseDO isdzonewiseDO;
    IsdzonewiseDO isdSegmentDO;
    TextView OverDueSwitch;
    TextView TVARODOverdueDropDown;
    IsdValuewiseDo isdValuewiseDo;
    TTenOverDueAdapter T_ten_OverDue_table_adapter;


    // Declare CBC Table Controls
    TextView CBCTitle, CBCsubtitle;
    TextView CBCHeader1, CBCHeader2, CBCHeader3, CBCHeader4, CBCHeader5;
    TextView CBCTotal_One, CBCTotal_Two, CBCTotal_Three, CBCTotal_Four;
    TextView CBC_VVswitch, CBCDropDown;
    LinearLayout llCBCTableView;
    ArrayList<BarEntry> ZSISDCEntry1;
    ArrayList<BarEntry> ZSISDCEntry2;
    ArrayList<BarEntry> ZSISDCEntry3;
    ArrayList<Integer> ZSISDCPercentage;
    ArrayList<String> ZSISDCLabels;
    LinearLayout
            llCWBCTableView, llISDTableView;

    TextView Tv_title, Tv_leave;

    RecyclerView Rv_mtd_average;
    CategoryWiseSelloutAdapter categoryWiseSelloutAdapter;
    CommitmentVsBillingCellAdapter TLWBCAdapter;


    TextView
            CWBCTitle,
            CWBCsubtitle,
            //============
    CWBCHeader1,
            CWBCHeader2,
            CWBCHeader3,
            CWBCHeader4,
            CWBCHeader5,
            //============
    CWBCTotal_One,
            CWBCTotal_Two,
            CWBCTotal_Three,
            CWBCTotal_Four,
            CWBC_VVswitch,
            //============
    CWBCDropDown;
    ArrayList<SellOutMtdAvgIsdDO> arrMtdISd;
    JSONObject SI_jsonObject;

    ArrayList<String>  OverAgeingLabels;

    ArrayList<BarEntry> CAQ_Inventory;
    ArrayList<BarEntry> CAQ_OverAgeieng;
    ArrayList<BarEntry> CAQ_ForwardAgeing;

    private ArrayList<CategoryAgeingQtySOATDO.Default1> arrcategorydata;
    private HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtsoatdata;
    Categoryscoatadapter categoryscoatadapter;
    LinearLayout llTZSIDTable;
    CardView cvTPMCPATable, cvTZSIDTable;
    LinearLayout llTPMCPATable, llTZSID_FS, llTPMCPAFS;
    TextView TPMCPAHeader1, TPMCPAHeader2, TPMCPAHeader3, TPMCPAHeader4, TPMCPAHeader5;
    TextView TZSIDHeader1, TZSIDHeader2, TZSIDHeader3, TZSIDHeader4, TZSIDHeader5, TZSIDHeader6;

    TextView TZSID_Table_Switch;

    TextView TVTPMCPADropDown;

    ISDdetailsAdapter isDdetailsadpter;
    LinearLayout llZONE_tlhdsp;
    ScrollView cvCLPDPScrollView;
    RecyclerView Rvzonewisehdsp;
    CardView cvtlhdsp;
    LinearLayout llCLPDP,llDSPTA;
    ArrayList<String> clpdp_dropdown_List;
    TextView clpdp_selected_type;
    HorizontalBarChart display_performance_SHBC,display_performance_DHBC;
    CardView cvDSPTA;
    TextView display_performance_title,display_performance_subtitle;

    ArrayList<ZoneDSPDO.Default1> arrZonewisehdspdata ;

    DP_DualBarChart_DO dpDualBarChartDo;

    ArrayList<BarEntry> clpdp_dualBCEntires1;
    ArrayList<BarEntry> clpdp_dualBCEntires2;
    ArrayList<Integer> clpdp_dualBCPercentage;
    ArrayList<BarEntry> clpdp_dualBC_growth;
    ArrayList<String> clpdp_dualBClabels;
    TDPF_Adapter dp_adapter;
    ArrayList<String> hashKeysnew;
    RecyclerView Rvtlsitosellinout;
    LinearLayout llTableViewtlsito;
    CardView Cvtlsito;
    CardView cvLSITO;
    LinearLayout llSI_SO_ST;

    /**
     * Rebuilt on each render that has rows, one list per bar series plus the labels and percents.
     */
    ArrayList<BarEntry> LSITOEntry1;
    ArrayList<BarEntry> LSITOEntry2;
    ArrayList<BarEntry> LSITOEntry3;
    ArrayList<Integer> LSITOPercentage;
    ArrayList<String> LSITOLabels;
    LinearLayout llTCDSP, llTCDSP_fs;
    CardView cv_TCDSP;
    CardView cdspcv1;
    TextView cdsp_title,csdp_selected_type, cdsp_subtitle;
    TextView cdsp_switchtohiend, cdsp_switchtovolume;
    String cdsp_selected_dd;
    ArrayList<String> cdsp_dropdown;
    PieChart cdsp_piechart;
    LinearLayout cdsp_fs;
    String CDSP_String;
    ArrayList<PieEntry> CDSPPieEntries;
    CompetitionDisplaySharePercentageDO cdspDO ;
    ArrayList<TCDSPDO.Default1> arrTCDSPdata;


    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        Log.i("onCreateTime", "provideYourFragmentView onCreate: 1");

        // attachToRoot is false because the view is returned to the caller, which adds it to the
        // container; passing true would attach it twice.
        View view = inflater.inflate(R.layout.dashboard_president_fragmenttemp, parent, false);

        // The inflater is kept so other members can inflate layouts after this method has
        // returned.
        this.inflater = inflater;


        return view;
    }


    @Override
    public void onDestroy() {
        // The base class is torn down first; the cancel runs afterwards, and its check skips the
        // call when no request under the tag is active.
        super.onDestroy();

        // Stop any dashboard request still in flight
        if (AndroidNetworking.isRequestRunning("PRESIDENT_DASHBOARD_API_TAG")) {
            // This only cancels requests that were tagged with this exact string, so the tag here
            // and the tag set when the dashboard request is built must stay identical, or the
            // request keeps running after the fragment is destroyed.
            AndroidNetworking.cancel("PRESIDENT_DASHBOARD_API_TAG");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is only set once the fragment is attached, so it is null before onAttach
        // runs.
        this.context = context;
        // Preference needs the context, so it is created here rather than at field declaration,
        // and a new instance is built on every attach.
        preference = new Preference(context);
    }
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
    @Override
    public void onViewSelected(String viewName) {
        // Names are matched case-insensitively and unknown names are ignored. performClick reuses
        // each control's own click handling.
        if (viewName.equalsIgnoreCase("Graph")) {
            graph_b.performClick();
        } else if (viewName.equalsIgnoreCase("Table")) {
            table_b.performClick();
        } else if (viewName.equalsIgnoreCase("Filter")) {
            filter.performClick();
        }
    }

    private void LoadFirstareaTargetAndAch() {
       
            // Reads the last response stored in AreaTA instead of fetching, so the view can be
            // rebuilt from data already loaded.
            TableType1DO tableDO = gson.fromJson(AreaTA, TableType1DO.class);

            TableType1DO.Data tableData = null;
            String subTitle = "";
            String TargetTitle = "";

            String SA = "";
            if (iszoneTAvalue) {
                if (iszoneTAlow) {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                    SA = "ValueAll";
                } else {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                    SA = "ValueHighEnd";
                }

                zoneTA_switchvalue.setText(R.string.switch_to_volume);
            } else {
                if (iszoneTAlow) {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                    SA = "VolumeAll";
                } else {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                    SA = "VolumeHighEnd";
                }

                zoneTA_switchvalue.setText(R.string.switch_to_value);
            }

            // The two flags pick one of four views. iszoneTAvalue chooses value or volume, and
            // iszoneTAlow chooses all or high-end. Each switch button is labelled with the option
            // not currently shown.
            switch (SA) {
                case "ValueAll": {

                    tableData = tableDO.views.valueAll.data;
                    TargetTitle = tableDO.views.valueAll.title;
                    subTitle = tableDO.views.valueAll.subtitle;
                }
                break;
                case "ValueHighEnd": {

                    tableData = tableDO.views.valueHighEnd.data;
                    TargetTitle = tableDO.views.valueHighEnd.title;
                    subTitle = tableDO.views.valueHighEnd.subtitle;
                }
                break;
                case "VolumeAll": {

                    tableData = tableDO.views.volumeAll.data;
                    TargetTitle = tableDO.views.volumeAll.title;
                    subTitle = tableDO.views.volumeAll.subtitle;
                }
                break;
                case "VolumeHighEnd": {

                    tableData = tableDO.views.volumeHighEnd.data;
                    TargetTitle = tableDO.views.volumeHighEnd.title;
                    subTitle = tableDO.views.volumeHighEnd.subtitle;
                }
                break;
            }


            zoneTA_title.setText(TargetTitle);
            zoneTA_subtitle.setText(subTitle);

            // Bar x positions start at 1 and advance only for non-Total rows, so the target,
            // achievement and growth bars of one location share an x value.
            int baridx = 1;
            int barGrowth;

            int growthmax = 0;
            int growthmin = 0;
            boolean maxadd = false;
            boolean minadd = false;
            if (tableData != null) {
                ZoneTargetBarEntriesTarget = new ArrayList<>();
                ZoneTargetBarEntriesAch = new ArrayList<>();
                ZoneTargetBarEntriesAchP = new ArrayList<>();
                ZoneTargetBarlabels = new ArrayList<>();
                ZoneTargetBargrowth = new ArrayList<>();
                if (tableData.mydefault != null && tableData.mydefault.size() > 0) {

                    for (TableType1DO.Default dd : tableData.mydefault) {
                        // The Total row is left out of every bar series, so the series hold only
                        // the individual locations, in response order.
                        if (!dd.location.equals("Total")) {
                            ZoneTargetBarEntriesTarget.add(new BarEntry(baridx, dd.target));
                            ZoneTargetBarEntriesAch.add(new BarEntry(baridx, dd.ach));
                            ZoneTargetBarEntriesAchP.add(dd.achP);
                            ZoneTargetBarlabels.add(dd.location);
                            barGrowth = dd.growthDegrowth;
                            ZoneTargetBargrowth.add(new BarEntry(baridx, barGrowth));

                            // Uses <= so a growth of exactly 0 still sets maxadd.
                            if (growthmax <= barGrowth) {
                                growthmax = barGrowth;
                                maxadd = true;

                            }

                            if (growthmin > barGrowth) {
                                growthmin = barGrowth;
                                minadd = true;
                            }
                            baridx++;
                        }
                    }
                }

            }
            // Pad the growth chart to at least six slots and add a spacer bar for the axis range
            int addentries = 0;
        // Reset on every run so an axis maximum from an earlier data set is not reused.
        setAxisMaximumBC1 = 0;
            int baridx1 = baridx;
            // Can go negative when more than six locations are plotted. With 3 locations it is 3,
            // and it drops to 2 once the spacer bar is added below.
            int minbound = 6 - ZoneTargetBargrowth.size();
            if (ZoneTargetBargrowth.size()<6) {
                addentries = 6 - ZoneTargetBargrowth.size();
                if (addentries > 0) {
                    // The spacer bar goes past the padding slots, not right after the last
                    // location. With 3 locations, baridx ends at 4, and 3 padding slots put the
                    // spacer at x = 7.
                    baridx1 = baridx + addentries;
                }
            }

            // maxadd is true when at least one growth value is zero or above, because the running
            // maximum starts at 0 and the check uses <=. minadd is true only when some value is
            // negative. Both stay false when no location was plotted, so no spacer bar is added.
            if (maxadd && minadd) {
                // With growth values on both sides of zero, the spacer is 4 when the largest
                // growth is under 4, and 0 otherwise.
                if (growthmax < 4) {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 4));
                } else {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 0));
                }
                // Axis maximum is the entry count minus half a bar. With 3 locations plus the
                // spacer, it is 4 - 0.5 = 3.5.
                setAxisMaximumBC1 = (float) (ZoneTargetBargrowth.size()) - 0.5f;
                minbound--;
            } else if (maxadd) {
                // Every growth value is zero or above here, so the spacer is a zero-height bar
                // that only reserves an x slot.
                ZoneTargetBargrowth.add(new BarEntry(baridx1, -0f));
                setAxisMaximumBC1 = (float) (ZoneTargetBargrowth.size()) - 0.5f;
                minbound--;
            } else if (minadd) {
                // Every growth value is negative here. The spacer is 17 when the lowest growth is
                // below -50, and 4 otherwise.
                if (growthmin < -50) {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 17));
                } else {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 4));
                }
                setAxisMaximumBC1 = (float) (ZoneTargetBargrowth.size()) - 0.5f;
                minbound--;
            }
            // Empty padding slots are added to the axis maximum. In the 3-location example this
            // gives 3.5 + 2 = 5.5. With no locations at all, minbound stays 6 and the maximum
            // becomes 6.
            if (addentries > 0 && minbound > 0) {
            setAxisMaximumBC1 = setAxisMaximumBC1+ (float) minbound;
            }

            // Charts are redrawn only when at least one non-Total location exists. Otherwise they
            // are just cleared, so data from an earlier run is not left on screen.
            if (ZoneTargetBarEntriesTarget.size() > 0) {
                // Clear chart and refresh
                barChart1.clear();
                barChart2.clear();
                dualBar(barChart1,barChart2);
                cv4scrollDown();
            } else {
                barChart1.clear();
                barChart2.clear();
            }

    }
    //Shimmer Coding For Dashboard
    private void LoadareaTargetAndAch() {
        startShimmerEffect(cv4, ll_shimmer_lssta);
        // Called on every load, before the request is built.
        AndroidNetworking.initialize(context);
        // Filter fields are copied once here, so changes made after this call do not affect the
        // request already built.
        final String userTypeId = UserTypeId;
        final String userId = UserId;
        final String locationId = LocationFilterUID;
        final String filterBase = FilterOptionsbase;
        final String filterYear = Year;
        final String monthOption = Month;
        final String reportId = "SSTA";
        final String reportWindowId = "LSSTA";
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + userTypeId +
                "&UserId=" + userId +
                "&ReportId=" + reportId +
                "&ReportWindowId=" + reportWindowId +
                "&FilterOptionsBase=" + filterBase +
                "&FilterOptionsYear=" + filterYear +
                "&FilterOptionsMonth=" + monthOption +
                "&LocationFilterUID=" + locationId;
        Log.i("PresidentApi", "LoadareaTargetAndAch: " + url);
        // Shares its tag with callAlertInfo, so both requests can be addressed together through
        // the library's tag-based calls.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response1) {
                        Log.d("TAG1", "areaTargetAndAch1: " + response1.toString());
                        // The raw response is stored before rendering because
                        // LoadFirstareaTargetAndAch parses it from AreaTA. The shimmer stops only
                        // after rendering finishes.
                        AreaTA = response1.toString();
                                LoadFirstareaTargetAndAch();
                                stopShimmerEffect(cv4, ll_shimmer_lssta);
                            }


                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context, "LoadareaTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        // The shimmer is stopped on failure too, so the card does not stay in its
                        // loading state.
                        stopShimmerEffect(cv4, ll_shimmer_lssta);
                    }
                });
        
    }
    
    //Alert Dashboard Condtions
    public void setAlertDashboard() {
        // Alert ids map to sections: 1-4 sales target/achievement, 5-6 commitment billing, 7-8
        // performing parties, 9-10 ISD zero sell out, 16 AROD overdue parties. Any other id
        // changes no section visibility.
        if (alertId == 1 || alertId == 2 || alertId == 3 || alertId == 4) {
            // SALES TA
            hvSalesTA.setVisibility(View.VISIBLE);
            rlSalesTATables.setVisibility(View.VISIBLE);
            rlSalesPerformance.setVisibility(View.GONE);
            hvCommitmentBilling.setVisibility(View.GONE);
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            isdcountcardview.setVisibility(View.GONE);
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            cvARODPercentage.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);
            cvsell_in_outTable.setVisibility(View.GONE);
            loadSalesTAComponents();

        } else if (alertId == 5 || alertId == 6) {
            // COMMITMENT BILLING
            hvCommitmentBilling.setVisibility(View.VISIBLE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
           
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            isdcountcardview.setVisibility(View.GONE);
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);
            cvsell_in_outTable.setVisibility(View.GONE);
            loadCommitmentBillingComponents();

        } else if (alertId == 7 || alertId == 8) {
            // PERFORMING PARTIES
            cvPerformingParties.setVisibility(View.VISIBLE);
            llTop10PartiesTable.setVisibility(View.VISIBLE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
            
            hvCommitmentBilling.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            isdcountcardview.setVisibility(View.GONE);
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);

            cvsell_in_outTable.setVisibility(View.GONE);
           
        } else if (alertId == 9 || alertId == 10) {
            // ISD ZERO SELL OUT
            isdcountcardview.setVisibility(View.VISIBLE);
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
           
            hvCommitmentBilling.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
           
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);

            cvsell_in_outTable.setVisibility(View.GONE);
            loadISDZeroSellOut();
     
        } else if (alertId == 16) {

            cvARODTOPPaerties.setVisibility(View.VISIBLE);
            cvARODOverDueTable.setVisibility(View.VISIBLE);
            isdcountcardview.setVisibility(View.GONE);
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
            
            hvCommitmentBilling.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);

            cvsell_in_outTable.setVisibility(View.GONE);
            loadARODTop10OverDueParties();
          
        }
        // The alert info panel is shown for every alertId, including ids that match no branch.
        llAlertInfo.setVisibility(View.VISIBLE);
    }

    public void setMyDashboard() {
        // Only hides the alert panel. Section visibility set by setAlertDashboard is left as it
        // was.
        llAlertInfo.setVisibility(View.GONE);
    }
    // ALERTS COMPONENTS
    private void loadAlertDetails() {
            // Connectivity is checked before the progress dialog is created, so an offline tap
            // shows a toast and no dialog.
            if (Utils.isNetworkConnected()) {
                loadAlertinfo();
            } else {
                Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
            }
       
    }

    private void loadAlertinfo() {
        // Any dialog still showing from an earlier request is dismissed first, so only one is on
        // screen at a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait......");
        // The dialog cannot be cancelled by the user. Both onResponse and onError dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        callAlertInfo();
    }
    public void callAlertInfo() {
        // A fresh object per call keeps fields from a previously shown alert from leaking into
        // this one.
        presDO = new PresidentAlertDO();
        Log.i("AlertResponse", "callAlertInfo: https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId="+UserId+"&Id="+smartalertId);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId="+UserId+"&Id="+smartalertId)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Only the first array element is read. An empty or null array leaves the
                        // alert views unchanged, but the dialog is still dismissed.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(0);
                                Log.i("AlertResponse", "onResponse: "+jsonObject.toString());
                                // An object carrying a Status key is not treated as an alert. The
                                // views are left unchanged.
                                if (!jsonObject.has("Status")) {
                                    Log.i("ThreadInfo", "callAlertInfo: "+Thread.currentThread());
                                    presDO.SmartNotificationUID = jsonObject.getString("SmartNotificationUID");
                                    presDO.AlertDatetime = jsonObject.getString("AlertDatetime");
                                    // MessageTitle and Title are optional. A missing key leaves
                                    // the field null, which the text views below show as "null"
                                    // because "" + null yields that string.
                                    try {
                                        presDO.Title = jsonObject.getString("MessageTitle");
                                    }catch (Exception ignored){
                                    }
                                    try {
                                        presDO.Subtitle = jsonObject.getString("Title");
                                    }catch (Exception ignored){
                                    }
                                    // These keys are required. A missing one throws JSONException,
                                    // which is shown as a toast, and the views are not updated.
                                    presDO.Message = jsonObject.getString("Message");
                                    presDO.Isread = jsonObject.getString("Isread");
                                    presDO.Year = jsonObject.getString("Year");
                                    presDO.Month = jsonObject.getString("Month");
                                    // View updates are posted to the UI thread. requireActivity
                                    // throws IllegalStateException if the fragment has been
                                    // detached by the time the response arrives.
                                    requireActivity().runOnUiThread(() -> {
                                        tvAlertTitle.setText("" + presDO.Title);
                                        tvAlertSubTitle.setText("" + presDO.Subtitle);
                                        tvAlertDate.setText(CalendarUtils.getDateSpecificFormatForPunchIn(presDO.AlertDatetime));
                                    });
                                }
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "callAlertInfo: " + error.getErrorBody());
                        Toast.makeText(context, "callAlertInfo() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Shows the shimmer, then requests the TLSSTA window. The shimmer is stopped on both the
     * success and the error path.
     */
    private void LoadTable1() {
        startShimmerEffect(cvT1, ll_shimmer_tlssta);
        // Runs before every request, so the request below never relies on initialization done
        // elsewhere.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Query values are concatenated without URL encoding, so they must not contain characters
        // such as '&', '=' or spaces.
        String segment_url = "https://mis.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TLSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTable1: " + segment_url);

        // All three tables share one tag, so their requests can be cancelled together by tag.
        AndroidNetworking.get(segment_url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable1: " + response.toString());
                        ZoneTAGT = response.toString();
                        loadFirstLFZoneTAG();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>());
                        Log.d("TAG2", "LoadTable1: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable1() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }
                });
    }

    /**
     * Maps the flag pair to one of four view keys and parses ZoneTAGT again on every call. Each
     * switch button is labelled with the option it would switch to: high while showing All, low
     * while showing HighEnd, volume while showing Value, value while showing Volume.
     */
    private void loadFirstLFZoneTAG() {
        // Cleared first so a subtitle from an earlier view never lingers.
        row_subtitle1.setText("");
        String Key = "";
        if (iszoneTAGTvalue) {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                row_switchtovalue1.setText(volume);
                Key = "ValueAll";
            } else {
                row_switchtohiend1.setText(low);
                row_switchtovalue1.setText(volume);
                Key = "ValueHighEnd";
            }
        } else {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                row_switchtovalue1.setText(value);
                Key = "VolumeAll";
            } else {
                row_switchtohiend1.setText(low);
                row_switchtovalue1.setText(value);
                Key = "VolumeHighEnd";
            }
        }
        tableType1DO = gson.fromJson(ZoneTAGT, TableType1DO.class);
        if (tableType1DO != null) {

            TableType1DO.Views view = tableType1DO.views;

            switch (Key) {
                case "ValueAll":
                    row_title1.setText(view.valueAll.title);
                    row_subtitle1.setText(view.valueAll.subtitle);
                    loadSecondLFZoneTAG(view.valueAll.data);
                    break;
                case "ValueHighEnd":
                    row_title1.setText(view.valueHighEnd.title);
                    row_subtitle1.setText(view.valueHighEnd.subtitle);
                    loadSecondLFZoneTAG(view.valueHighEnd.data);
                    break;
                case "VolumeAll":
                    row_title1.setText(view.volumeAll.title);
                    row_subtitle1.setText(view.volumeAll.subtitle);
                    loadSecondLFZoneTAG(view.volumeAll.data);
                    break;
                case "VolumeHighEnd":
                    row_title1.setText(view.volumeHighEnd.title);
                    row_subtitle1.setText(view.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAG(view.volumeHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * Splits rows into the "Total" summary and the per-location list. With null or empty data, the
     * summary shows plain zeros and the adapter gets an empty list with the value flag false.
     */
    private void loadSecondLFZoneTAG(TableType1DO.Data data) {
        ArrayList<TableType1DO.Default> location_list = new ArrayList<>();
        // setOnClickListener replaces any earlier listener, so re-binding on every render never
        // stacks handlers. Each click flips one flag and re-renders from the stored JSON.
        row_switchtohiend1.setOnClickListener(view -> {
            iszoneTAGTlow = !iszoneTAGTlow;
            loadFirstLFZoneTAG();

        });
        row_switchtovalue1.setOnClickListener(view -> {
            iszoneTAGTvalue = !iszoneTAGTvalue;
            loadFirstLFZoneTAG();
        });
        if (data != null && data.mydefault != null) {
            ArrayList<TableType1DO.Default> myData = data.mydefault;
            if (myData != null && myData.size() > 0) {
                for (TableType1DO.Default d : myData) {
                    // A row whose location is null throws on equals. The catch skips only that
                    // row, and the rest of the table still renders.
                    try {
                        // Matching is exact and case-sensitive. If several rows are "Total", the
                        // last one's figures stay on screen. Every other row goes to the adapter.
                        if (d.location.equals("Total")) {
                            if (iszoneTAGTvalue) {
                                // Value mode shows rupees in lakh form, e.g. target 12.5 becomes
                                // "₹12.5L". Volume mode shows the bare number, "12.5". Percent
                                // fields read the same in both modes.
                                row_targetT1.setText("₹" + d.target + "L");
                                row_achT1.setText("₹" + d.ach + "L");
                                row_achPT1.setText(d.achP + "%");
                                row_growthT1.setText(d.growthDegrowth + "%");
                            } else {
                                row_targetT1.setText("" + d.target);
                                row_achT1.setText("" + d.ach);
                                row_achPT1.setText(d.achP + "%");
                                row_growthT1.setText(d.growthDegrowth + "%");
                            }
                        } else {
                            location_list.add(d);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Passes the value flag along with the rows so cells follow the same mode as the
                // summary.
                salesPerformanceCellAdapter1.refresh(location_list, iszoneTAGTvalue);
            } else {
                row_targetT1.setText("0");
                row_achT1.setText("0");
                row_achPT1.setText("0" + "%");
                row_growthT1.setText("0" + "%");
                salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>(), false);
            }
        } else {
            row_targetT1.setText("0");
            row_achT1.setText("0");
            row_achPT1.setText("0" + "%");
            row_growthT1.setText("0" + "%");
            salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>(), false);
        }
    }

    /**
     * Same as LoadTable1 for the TCSSTA window.
     */
    private void LoadTable2() {
        startShimmerEffect(cvT2, ll_shimmer_tcssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String segment_url = "https://mis.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TCSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTable2: " + segment_url);
        AndroidNetworking.get(segment_url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable2: " + response.toString());
                        CategoryWSPT = response.toString();
                        loadFirstLFCatTAG();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter2.refresh(new ArrayList<TableType1DO.Default>());
                        Log.d("TAG2", "LoadTable2: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable2() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);
                    }
                });
    }

    /**
     * Same mapping as loadFirstLFZoneTAG, but the subtitle is not cleared beforehand.
     */
    private void loadFirstLFCatTAG() {
        String Key = "";
        if (iscatTAGTvalue) {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                row_switchtovalue2.setText(volume);
                Key = "ValueAll";
            } else {
                row_switchtohiend2.setText(low);
                row_switchtovalue2.setText(volume);
                Key = "ValueHighEnd";
            }
        } else {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                row_switchtovalue2.setText(value);
                Key = "VolumeAll";
            } else {
                row_switchtohiend2.setText(low);
                row_switchtovalue2.setText(value);
                Key = "VolumeHighEnd";
            }
        }
        tableType1DO = gson.fromJson(CategoryWSPT, TableType1DO.class);
        if (tableType1DO != null) {
            TableType1DO.Views view = tableType1DO.views;
            switch (Key) {
                case "ValueAll":
                    row_title2.setText(view.valueAll.title);
                    row_subtitle2.setText(view.valueAll.subtitle);
                    loadSecondLFCatTAG(view.valueAll.data);
                    break;
                case "ValueHighEnd":
                    row_title2.setText(view.valueHighEnd.title);
                    row_subtitle2.setText(view.valueHighEnd.subtitle);
                    loadSecondLFCatTAG(view.valueHighEnd.data);
                    break;
                case "VolumeAll":
                    row_title2.setText(view.volumeAll.title);
                    row_subtitle2.setText(view.volumeAll.subtitle);
                    loadSecondLFCatTAG(view.volumeAll.data);
                    break;
                case "VolumeHighEnd":
                    row_title2.setText(view.volumeHighEnd.title);
                    row_subtitle2.setText(view.volumeHighEnd.subtitle);
                    loadSecondLFCatTAG(view.volumeHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * Same split as loadSecondLFZoneTAG. Its empty-data placeholders keep the ₹…L form for target
     * and achievement.
     */
    private void loadSecondLFCatTAG(TableType1DO.Data data) {
        row_switchtohiend2.setOnClickListener(view -> {
            iscatTAGTlow = !iscatTAGTlow;
            loadFirstLFCatTAG();

        });
        row_switchtovalue2.setOnClickListener(view -> {
            iscatTAGTvalue = !iscatTAGTvalue;
            loadFirstLFCatTAG();
        });

        ArrayList<TableType1DO.Default> myData = data.mydefault;
        ArrayList<TableType1DO.Default> location_list = new ArrayList<>();

        if (myData != null && myData.size() > 0) {
            for (TableType1DO.Default d : myData) {
                if (d.location.equals("Total")) {

                    if (iscatTAGTvalue) {
                        row_targetT2.setText("₹" + d.target + "L");
                        row_achT2.setText("₹" + d.ach + "L");
                        row_achPT2.setText(d.achP + "%");
                        row_growthT2.setText(d.growthDegrowth + "%");
                    } else {
                        row_targetT2.setText("" + d.target);
                        row_achT2.setText("" + d.ach);
                        row_achPT2.setText(d.achP + "%");
                        row_growthT2.setText(d.growthDegrowth + "%");
                    }
                } else {
                    location_list.add(d);
                }
            }
            salesPerformanceCellAdapter2.refresh(location_list, iscatTAGTvalue);
        } else {
            row_targetT2.setText("₹0L");
            row_achT2.setText("₹0L");
            row_achPT2.setText("0" + "%");
            row_growthT2.setText("0" + "%");
            salesPerformanceCellAdapter2.refresh(new ArrayList<TableType1DO.Default>(), false);
        }


    }

    /**
     * Same as LoadTable1 for the TSSSTA window, but the raw "Views" object is also kept for the
     * segment drop-down.
     */
    private void LoadTable3() {
        startShimmerEffect(cvT3, ll_shimmer_tsssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String segment_url = "https://mis.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TSSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTable3: " + segment_url);
        AndroidNetworking.get(segment_url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable3: REQUEST " + segment_url);

                        Log.d("TAG1", "LoadTable3: RESPONSE" + response.toString());

                        // "Views" is kept as a raw JSONObject because segment names are read
                        // dynamically as its keys. If it is absent, the field keeps its previous
                        // value (null before the first success).
                        try {
                            SSSTATableJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {

                        }

                        // Must come after SSSTATableJsonObject is set, because loadFirstLFSegTAG
                        // reads it while rendering.
                        SegmentWSPT = response.toString();
                        loadFirstLFSegTAG();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter3.refresh(new ArrayList<TableType1DO.Default>(), issegTAGTvalue);
                        Log.d("TAG2", "LoadTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);
                    }
                });
    }

    /**
     * Unlike the other two tables, each view is null-checked. A missing view gives an empty title
     * and subtitle and null data instead of a crash.
     */
    private void loadFirstLFSegTAG() {
        String Key = "";
        if (issegTAGTvalue) {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                row_switchtovalue3.setText(volume);
                Key = "ValueAll";
            } else {
                row_switchtohiend3.setText(low);
                row_switchtovalue3.setText(volume);
                Key = "ValueHighEnd";
            }
        } else {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                row_switchtovalue3.setText(value);
                Key = "VolumeAll";
            } else {
                row_switchtohiend3.setText(low);
                row_switchtovalue3.setText(value);
                Key = "VolumeHighEnd";
            }
        }
        tableType1DO = gson.fromJson(SegmentWSPT, TableType1DO.class);
        if (tableType1DO != null) {
            TableType1DO.Views view = tableType1DO.views;
            String title = "";
            String subTitle = "";
            TableType1DO.Data d = null;

            switch (Key) {
                case "ValueAll":
                    if (view != null && view.valueAll != null) {
                        title = view.valueAll.title;
                        subTitle = view.valueAll.subtitle;
                        d = view.valueAll.data;

                        try {
                            // Copies the raw "Data" object of the same view key onto the parsed
                            // data, so the drop-down can list its keys. If either key is missing,
                            // the JSONException is swallowed and jsonObject is left as it was.
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("ValueAll");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {
                        }
                    }
                    break;
                case "ValueHighEnd":
                    if (view != null && view.valueHighEnd != null) {
                        title = view.valueHighEnd.title;
                        subTitle = view.valueHighEnd.subtitle;
                        d = view.valueHighEnd.data;

                        try {
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("ValueHighEnd");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {

                        }
                    }
                    break;
                case "VolumeAll":
                    if (view != null && view.volumeAll != null) {
                        title = view.volumeAll.title;
                        subTitle = view.volumeAll.subtitle;
                        d = view.volumeAll.data;

                        try {
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("VolumeAll");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {
                        }
                    }
                    break;
                case "VolumeHighEnd":
                    if (view != null && view.volumeHighEnd != null) {
                        title = view.volumeHighEnd.title;
                        subTitle = view.volumeHighEnd.subtitle;
                        d = view.volumeHighEnd.data;

                        try {
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("VolumeHighEnd");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {
                        }
                    }
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Title and subtitle are set even when no view matched, which clears the previous
            // ones.
            row_title3.setText(title);
            row_subtitle3.setText(subTitle);
            if (d != null)
                loadSecondLFSegTAG(d);
            else
                loadSecondLFSegTAG(null);
        }
    }

    /**
     * Collects segment names from the keys of data.jsonObject for the drop-down. The fallback
     * order is the remembered segment, then the first key, then an empty table.
     */
    private void loadSecondLFSegTAG(TableType1DO.Data data) {
        row_switchtohiend3.setOnClickListener(view -> {
            issegTAGTlow = !issegTAGTlow;
            loadFirstLFSegTAG();
        });
        row_switchtovalue3.setOnClickListener(view -> {
            issegTAGTvalue = !issegTAGTvalue;
            loadFirstLFSegTAG();
        });
        // Segment names offered in the drop-down are the keys of the data table object
        List<String> keys = new ArrayList<>();
        if (data != null) {
            segTADataTableJsonObject = data.jsonObject;
            if (segTADataTableJsonObject != null) {
                Iterator<String> iter = segTADataTableJsonObject.keys();
                if (iter != null)
                    while (iter.hasNext()) {
                        keys.add(iter.next());
                    }

            }

        }

        // A remembered segment wins over the first key, so switching value/volume or all/high-end
        // keeps the user's segment. Empty or null means no choice has been made yet.
        if (selectedTSSSTA != null && !selectedTSSSTA.isEmpty()) {
            getSegmentTADropDownData(segTADataTableJsonObject, selectedTSSSTA);
            row_dd_text.setText(selectedTSSSTA);
        } else {
            // Default is the first key in JSONObject iteration order. With no keys, an empty
            // object and empty name are passed so the table is still refreshed.
            if (keys.size() > 0 && segTADataTableJsonObject != null) {
                getSegmentTADropDownData(segTADataTableJsonObject, keys.get(0));
                row_dd_text.setText(keys.get(0));
            } else {
                getSegmentTADropDownData(new JSONObject(), "");
            }
        }
        // The drop-down becomes visible only once table 3 has been rendered.
        row_dd.setVisibility(View.VISIBLE);
        // The lambda captures this render's keys, so the popup lists the segments of the view that
        // is currently shown. The menu is rebuilt on every click.
        row_dd.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), view);
            if (keys != null && keys.size() > 0) {
                for (int i = 0; i < keys.size(); i++) {
                    popup.getMenu().add(keys.get(i));
                }
            }
            popup.setOnMenuItemClickListener(item -> {
                String title = item.getTitle().toString();
                // Stored before refreshing so later toggles keep this segment.
                selectedTSSSTA = title;
                getSegmentTADropDownData(segTADataTableJsonObject, title);
                row_dd_text.setText(title);

                return true;
            });
            popup.show();
        });
    }

    /**
     * Fills the third (segment) card from the array under key. The row whose location is "Total"
     * goes to the header text views; every other row is listed. If several rows are "Total", the
     * last one wins.
     */
    public void getSegmentTADropDownData(JSONObject jObjMain, String key) {
        ArrayList<TableType1DO.Default> li = new ArrayList<>();
        JSONArray array = new JSONArray();
        try {
            // getJSONArray throws when the key is missing or is not an array, which lands in the
            // catch below and shows zeros.
            array = jObjMain.getJSONArray(key);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    Gson gson = new Gson();
                    TableType1DO.Default table1DO = gson.fromJson(json.toString(), TableType1DO.Default.class);
                    // A row with a null location throws here. Rows collected before it are still
                    // listed, but the totals are reset to zeros.
                    if (table1DO.location.equals("Total")) {
                        if (issegTAGTvalue) {
                            row_targetT3.setText("₹" + table1DO.target + "L");
                            row_achT3.setText("₹" + table1DO.ach + "L");
                            row_achPT3.setText(table1DO.achP + "%");
                            row_growthT3.setText(table1DO.growthDegrowth + "%");
                        }else {
                            row_targetT3.setText(table1DO.target+"");
                            row_achT3.setText(table1DO.ach+"");
                            row_achPT3.setText(table1DO.achP + "%");
                            row_growthT3.setText(table1DO.growthDegrowth + "%");
                        }
                    } else {
                        li.add(table1DO);
                    }
                }
            } else {
                if (issegTAGTvalue) {
                    // Empty-array zeros carry the ₹ prefix but no L suffix, unlike real totals.
                    row_targetT3.setText("₹" + 0);
                    row_achT3.setText("₹" + 0);
                    row_achPT3.setText("0%");
                    row_growthT3.setText("0%");
                }else {
                    row_targetT3.setText(0+"");
                    row_achT3.setText(0+"");
                    row_achPT3.setText("0%");
                    row_growthT3.setText("0%");
                }
            }
        } catch (Exception ignored) {
            if (issegTAGTvalue){
                row_targetT3.setText("₹" + 0);
                row_achT3.setText("₹" + 0);
                row_achPT3.setText("0%");
                row_growthT3.setText("0%");
            }else {
                row_targetT3.setText(0+"");
                row_achT3.setText(0+"");
                row_achPT3.setText("0%");
                row_growthT3.setText("0%");
            }
        }
        // Refresh runs even with no rows, so rows from an earlier call are cleared.
        if (li.size() > 0) {
            salesPerformanceCellAdapter3.refresh(li,issegTAGTvalue);
        } else {
            salesPerformanceCellAdapter3.refresh(new ArrayList<>(), issegTAGTvalue);
        }
    }

    /**
     * Requires view and context to be set first. The layout is inflated into row1 and the three
     * includes are then looked up inside it.
     */
    public void initSellInTATables() {
        rlSalesTATables = view.findViewById(R.id.rlSalesTATables);
        row1 =  view.findViewById(R.id.row1);
        // ilc and row1 refer to the same view.
        ilc = view.findViewById(R.id.row1);
        // Inflated with attachToRoot false and added explicitly on the next lines, so the
        // orientation can be set first.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.asd, ilc, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        ilc.addView(inflatedLayout);

        // The includes must be found only after addView, since the lookups go through ilc.
        i1 = ilc.findViewById(R.id.include1);
        i2 = ilc.findViewById(R.id.include2);
        i3 = ilc.findViewById(R.id.include3);
        // The three includes reuse the same child ids, so every lookup is scoped to its own
        // include. Searching from view would always return the first card.
        cvT1 = i1.findViewById(R.id.cvT1);
        cvT2 = i2.findViewById(R.id.cvT1);
        cvT3 = i3.findViewById(R.id.cvT1);
        ll_shimmer_tlssta = i1.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tcssta = i2.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tsssta = (LinearLayout) i3.findViewById(R.id.ll_shimmer_salesperformance);
        llTableView1 = i1.findViewById(R.id.llTableView);
        llTableView2 = i2.findViewById(R.id.llTableView);
        llTableView3 = (LinearLayout) i3.findViewById(R.id.llTableView);
        row_targetT1 = i1.findViewById(R.id.row_targetT);
        row_targetT2 = i2.findViewById(R.id.row_targetT);
        row_targetT3 = (TextView) i3.findViewById(R.id.row_targetT);
        row_achT1 = i1.findViewById(R.id.row_achT);
        row_achT2 = i2.findViewById(R.id.row_achT);
        row_achT3 = (TextView) i3.findViewById(R.id.row_achT);
        row_achPT1 = i1.findViewById(R.id.row_achPT);
        row_achPT2 = i2.findViewById(R.id.row_achPT);
        row_achPT3 = (TextView) i3.findViewById(R.id.row_achPT);
        row_growthT1 = i1.findViewById(R.id.row_growthT);
        row_growthT2 = i2.findViewById(R.id.row_growthT);
        row_growthT3 = (TextView) i3.findViewById(R.id.row_growthT);
        row_dd = (LinearLayout) i3.findViewById(R.id.row_dd);
        row_dd_text = (TextView) i3.findViewById(R.id.row_dd_text);
        row_rv1 = i1.findViewById(R.id.row_rv);
        row_rv2 = i2.findViewById(R.id.row_rv);
        row_rv3 = (RecyclerView) i3.findViewById(R.id.row_rv);
        row_fs_txt1 = i1.findViewById(R.id.row_fs_txt);
        row_fs_txt2 = i2.findViewById(R.id.row_fs_txt);
        row_fs_txt3 = (TextView) i3.findViewById(R.id.row_fs_txt);
        row_title1 = i1.findViewById(R.id.row_title);
        row_title2 = i2.findViewById(R.id.row_title);
        row_title3 = (TextView) i3.findViewById(R.id.row_title);
        row_title1.setText("Sales Target vs Ach and Growth");
        row_title2.setText("Category Wise Sales Target vs Ach and Growth");
        row_title3.setText("Segment Wise Sales Target vs Ach and Growth");
        row_subtitle1 = i1.findViewById(R.id.row_subtitle);
        row_subtitle2 = i2.findViewById(R.id.row_subtitle);
        row_subtitle3 = (TextView) i3.findViewById(R.id.row_subtitle);
        row_fs1 = i1.findViewById(R.id.row_fs);
        row_fs2 = i2.findViewById(R.id.row_fs);
        row_fs3 = (LinearLayout) i3.findViewById(R.id.row_fs);
        row_switchtohiend1 = i1.findViewById(R.id.row_switchtohiend);
        row_switchtohiend2 = i2.findViewById(R.id.row_switchtohiend);
        row_switchtohiend3 = (TextView) i3.findViewById(R.id.row_switchtohiend);
        row_switchtovalue1 = i1.findViewById(R.id.row_switchtovalue);
        row_switchtovalue2 = i2.findViewById(R.id.row_switchtovalue);
        row_switchtovalue3 = (TextView) i3.findViewById(R.id.row_switchtovalue);

        salesPerformanceCellAdapter1 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter2 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter3 = new SalesPerformanceCellAdapter(rv_list);

        // Each RecyclerView gets its own layout manager because a LinearLayoutManager cannot be
        // shared between lists.
        row_rv1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv1.setAdapter(salesPerformanceCellAdapter1);

        row_rv2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv2.setAdapter(salesPerformanceCellAdapter2);

        row_rv3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv3.setAdapter(salesPerformanceCellAdapter3);
    }

    //region Initialize
    public void initTop10PartyTables() {
        lytpptable = view.findViewById(R.id.lytpptable);
        llTop10PartiesTable = (LinearLayout) view.findViewById(R.id.llTop10PartiesTable);
        top_P_PartiesTitle = (TextView) view.findViewById(R.id.top_P_PartiesTitle);
        top_P_Partiessubtitle = (TextView) view.findViewById(R.id.top_P_Partiessubtitle);
        Header1 = (TextView) view.findViewById(R.id.Header1);
        Header2 = (TextView) view.findViewById(R.id.Header2);
        Header3 = (TextView) view.findViewById(R.id.Header3);
        Header4 = (TextView) view.findViewById(R.id.Header4);

        tvTotal_One = view.findViewById(R.id.Total_One);
        tvTotal_Two = view.findViewById(R.id.Total_Two);
        tvTotal_Three = view.findViewById(R.id.Total_Three);
        TPP_Fullscreen =view.findViewById(R.id.TPP_Fullscreen);
        TPP_switch = (TextView) view.findViewById(R.id.TPP_switch);
        TPPDropDown = view.findViewById(R.id.TPPDropDown);
        rvTopPPartiesList = (RecyclerView) view.findViewById(R.id.rvTopPPartiesList);
        llTPPTableView = (LinearLayout) view.findViewById(R.id.llTPPTableView);
        cvTPP1 = (CardView) view.findViewById(R.id.cvTPP1);
        ll_shimmer_tlspp = (LinearLayout) view.findViewById(R.id.ll_shimmer_tlspp);

        // Switch to the first key that differs from the currently selected one
        TPP_switch.setOnClickListener(view -> {
            if (switchKeys != null) {
                for (String s : switchKeys) {
                    // selectedSwitchCase must be set before the first click or this throws. With
                    // one key, or all keys equal to the current one, the click does nothing.
                    if (!selectedSwitchCase.equalsIgnoreCase(s)) {
                        BindPPTable(s);
                        break;
                    }
                }
            }
        });

        rvTopPPartiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty. Rows appear only once data is bound.
        tpp_adapter = new TPP_Adapter(new ArrayList<>());
        rvTopPPartiesList.setAdapter(tpp_adapter);
    }
    //endregion


    // Binds the AROD, zone-wise target and TCSOAT table views; the TCSOAT table starts hidden.
    public void initARODTablesControls() {
        // findViewById infers its return type from the field it is assigned to. If the layout
        // holds a different widget class under an id, the failure is a ClassCastException at that
        // assignment, not later.
        rlARODPerformanceTables = view.findViewById(R.id.rlARODPerformanceTables);
        cvARODTATables = view.findViewById(R.id.cvARODTATables);
        ll_shimmer_tlarod = view.findViewById(R.id.ll_shimmer_tlarod);
        ll_shimmer_tlaodp = view.findViewById(R.id.ll_shimmer_tlaodp);
        // The field name is upper case but the id is lower case, ll_shimmer_tlarta. Search by the
        // id when tracing it in the layout.
        ll_shimmer_TLARTA = view.findViewById(R.id.ll_shimmer_tlarta);
        cvARODPerformance = view.findViewById(R.id.cvARODPerformance);
        rvARODPerformance = view.findViewById(R.id.rvARODPerformance);
        tvARODPerformanceType1Total = view.findViewById(R.id.tvARODPerformanceType1Total);
        tvARODPerformanceType2Total = view.findViewById(R.id.tvARODPerformanceType2Total);
        tvARODPerformanceTableTitle = view.findViewById(R.id.tvARODPerformanceTableTitle);
        tvARODPerformanceTableSubTitle = view.findViewById(R.id.tvARODPerformanceTableSubTitle);
        tvARODPerformHeaderLable = view.findViewById(R.id.tvARODPerformHeaderLable);
        tvARODPerformHeader1 = view.findViewById(R.id.tvARODPerformHeader1);
        tvARODPerformHeader2 = view.findViewById(R.id.tvARODPerformHeader2);
        tvARODPerformHeader3 = view.findViewById(R.id.tvARODPerformHeader3);

        tvARODPerformHeader1Total = view.findViewById(R.id.tvARODPerformHeader1Total);
        tvARODPerformHeader2Total = view.findViewById(R.id.tvARODPerformHeader2Total);
        tvARODPerformHeader3Total = view.findViewById(R.id.tvARODPerformHeader3Total);
        tvARODPerformHeader4Total = view.findViewById(R.id.tvARODPerformHeader4Total);
        tvARODPerformHeader5Total = view.findViewById(R.id.tvARODPerformHeader5Total);
        tvARODPerformHeader6Total = view.findViewById(R.id.tvARODPerformHeader6Total);

        llARODPerformance = view.findViewById(R.id.llARODPerformance);
        llARODPerformance_FS = view.findViewById(R.id.llARODPerformance_FS);
        cvARODPercentage = view.findViewById(R.id.cvARODPercentage);
        rvARODPercentage = view.findViewById(R.id.rvARODPercentage);
        tvARODPercentageType1Total = view.findViewById(R.id.tvARODPercentageType1Total);
        tvARODPercentageType2Total = view.findViewById(R.id.tvARODPercentageType2Total);
        tvARODPercentageTableTitle = view.findViewById(R.id.tvARODPercentageTableTitle);
        tvARODPercentageTableSubTitle = view.findViewById(R.id.tvARODPercentageTableSubTitle);
        // The field is named without "Header", but the id it binds is tvARODPercentageHeaderLable.
        tvARODPercentageLable = view.findViewById(R.id.tvARODPercentageHeaderLable);
        tvARODPercentageHeader1 = view.findViewById(R.id.tvARODPercentageHeader1);
        tvARODPercentageHeader2 = view.findViewById(R.id.tvARODPercentageHeader2);
        tvARODPercentageHeader3 = view.findViewById(R.id.tvARODPercentageHeader3);

        tvARODPercentageHeader1Total = view.findViewById(R.id.tvARODPercentageHeader1Total);
        tvARODPercentageHeader2Total = view.findViewById(R.id.tvARODPercentageHeader2Total);
        tvARODPercentageHeader3Total = view.findViewById(R.id.tvARODPercentageHeader3Total);
        tvARODPercentageHeader4Total = view.findViewById(R.id.tvARODPercentageHeader4Total);
        tvARODPercentageHeader5Total = view.findViewById(R.id.tvARODPercentageHeader5Total);
        tvARODPercentageHeader6Total = view.findViewById(R.id.tvARODPercentageHeader6Total);
        tvARODPercentageTitle = view.findViewById(R.id.tvARODPercentageTitle);
        tvARODPercentageSubTitle = view.findViewById(R.id.tvARODPercentageSubTitle);
        llARODPercentage = view.findViewById(R.id.llARODPercentage);
        llARODPercentage_FS = view.findViewById(R.id.llARODPercentage_FS);

        llARODOverDueTable_larta = view.findViewById(R.id.llARODOverDueTable_larta);
        // The field has an "ll" prefix that the id valuebased_row_fs_isd_larta does not have.
        llvaluebased_row_fs_isd_larta = view.findViewById(R.id.valuebased_row_fs_isd_larta);

        Rvtargetachivezonewise = view.findViewById(R.id.Rvtargetachivezonewise);
        tvcategorytitle = view.findViewById(R.id.tvcategorytitle);
        tvtotaltitle = view.findViewById(R.id.tvtotaltitle);
        tvachivetitle = view.findViewById(R.id.tvachivetitle);
        tvtvachivepertitle = view.findViewById(R.id.tvtvachivepertitle);
        tvzonetotal = view.findViewById(R.id.tvzonetotal);
        tvzoneachivetotal = view.findViewById(R.id.tvzoneachivetotal);
        tvzonetoalachivepercentagetotal = view.findViewById(R.id.tvzonetoalachivepercentagetotal);

        tvZonewisetitle = view.findViewById(R.id.tvZonewisetitle);
        tvZonewiseSubtitle = view.findViewById(R.id.tvZonewiseSubtitle);

        ll_shimmer_TCSOAT = view.findViewById(R.id.ll_shimmer_TCSOAT);
        LLtableTLSOAT = view.findViewById(R.id.LLtableTLSOAT);
        llLSOAT = view.findViewById(R.id.llLSOAT);

        CVTCSOAT = view.findViewById(R.id.CVTCSOAT);
        llTCSOAT = view.findViewById(R.id.llTCSOAT);
        TCSOATTitle = view.findViewById(R.id.TCSOATTitle);
        llTCSOAT_FS = view.findViewById(R.id.llTCSOAT_FS);
        TCSOAT_Fullscreen = view.findViewById(R.id.TCSOAT_Fullscreen);
        tvTCSOATTableSubTitle = view.findViewById(R.id.tvTCSOATTableSubTitle);
        TCSOATHeaderLable = view.findViewById(R.id.TCSOATHeaderLable);
        tvTCSOATHeader1 = view.findViewById(R.id.tvTCSOATHeader1);
        tvTCSOATHeader2 = view.findViewById(R.id.tvTCSOATHeader2);
        tvTCSOATHeader3 = view.findViewById(R.id.tvTCSOATHeader3);
        rvTCSOAT = view.findViewById(R.id.rvTCSOAT);

        // These total fields mix "TCSOATn", "TCSOATTypen" and "TCSOATHeadernTotal" names. Each one
        // binds the id spelled exactly like the field, so a rename must change both together.
        tvTCSOATType1Total = view.findViewById(R.id.tvTCSOATType1Total);
        tvTCSOAT1Total = view.findViewById(R.id.tvTCSOAT1Total);
        tvTCSOATHeader2Total = view.findViewById(R.id.tvTCSOATHeader2Total);
        tvTCSOAT3Total = view.findViewById(R.id.tvTCSOAT3Total);
        tvTCSOATType2Total = view.findViewById(R.id.tvTCSOATType2Total);
        tvTCSOAT4Total = view.findViewById(R.id.tvTCSOAT4Total);
        tvTCSOATHeader5Total = view.findViewById(R.id.tvTCSOATHeader5Total);
        tvTCSOATHeader6Total = view.findViewById(R.id.tvTCSOATHeader6Total);
        tvfiltertcsoat_value_volume = view.findViewById(R.id.tvfiltertcsoat_value_volume);

        // Hiding happens only after the lookups above, since these fields hold nothing before
        // then. If the layout lacks either id, findViewById returns null and this call throws
        // instead of skipping.
        LLtableTLSOAT.setVisibility(View.GONE);
        llLSOAT.setVisibility(View.GONE);
    }

    /**
     * Binds the ISD sell-out, target-achievement and high-overdue chart views, and makes the
     * horizontal ISD target strip visible. It reads fields declared elsewhere in this class, so
     * they must exist with matching widget types.
     */
    private void initISDSellOutDisplayGraphs() {

        rlISDSellOutPerformance = view.findViewById(R.id.rlISDSellOutPerformance);
        hvISDTarget = view.findViewById(R.id.hvISDTarget);
        ll_shimmer_visdp = view.findViewById(R.id.ll_shimmer_visdp);
        ll_shimmer_lisdp = view.findViewById(R.id.ll_shimmer_lisdp);
        ll_shimmer_cisdp = view.findViewById(R.id.ll_shimmer_cisdp);
        ll_shimmer_sisdp = view.findViewById(R.id.ll_shimmer_sisdp);
        ll_shimmer_litag = view.findViewById(R.id.ll_shimmer_litag);
        ll_shimmer_cmcitag = view.findViewById(R.id.ll_shimmer_cmcitag);
        ll_shimmer_l1mcitag = view.findViewById(R.id.ll_shimmer_l1mcitag);
        ll_shimmer_l2mcitag = view.findViewById(R.id.ll_shimmer_l2mcitag);
        ll_shimmer_Zerosalesisd = view.findViewById(R.id.ll_shimmer_Zerosalesisd);
        cvISD1 = view.findViewById(R.id.cvISD1);
        cvISD2 = view.findViewById(R.id.cvISD2);
        cvISD3 = view.findViewById(R.id.cvISD3);
        cvISD4 = view.findViewById(R.id.cvISD4);
        llISD1 = view.findViewById(R.id.llISD1);
        llISD2 = view.findViewById(R.id.llISD2);
        llISD3 = view.findViewById(R.id.llISD3);
        llISD4 = view.findViewById(R.id.llISD4);
        isd_sellout_pc_title = view.findViewById(R.id.isd_sellout_pc_title);
        isd_sellout_pc_subtitle = view.findViewById(R.id.isd_sellout_pc_subtitle);
        isd_sellout_totalSales = view.findViewById(R.id.isd_sellout_totalSales);
        tv_isd_sellout_piechart_header = view.findViewById(R.id.tv_isd_sellout_piechart_header);
        isd_sellout_totalisd = view.findViewById(R.id.isd_sellout_totalisd);
        isd_sellout_totalsellout = view.findViewById(R.id.isd_sellout_totalsellout);
        isd_sellout_pc_High = view.findViewById(R.id.isd_sellout_pc_High);
        isd_sellout_pc_Value = view.findViewById(R.id.isd_sellout_pc_Value);
        // The field name differs from its id. llFSIsdBC1 is the view with id isd_sellout_pc_fs.
        llFSIsdBC1 = view.findViewById(R.id.isd_sellout_pc_fs);
        isd_sellout_piechart = view.findViewById(R.id.isd_sellout_piechart);
        isd_selloutP_fs = view.findViewById(R.id.isd_selloutP_fs);
        isd_selloutP_title = view.findViewById(R.id.isd_selloutP_title);
        isd_selloutP_subtitle = view.findViewById(R.id.isd_selloutP_subtitle);
        isd_selloutP_volume = view.findViewById(R.id.isd_selloutP_volume);
        isd_selloutP_high = view.findViewById(R.id.isd_selloutP_high);
        isd_selloutP_barchart = view.findViewById(R.id.isd_selloutP_barchart);
        isd_category_selloutP_barchart = view.findViewById(R.id.isd_category_selloutP_barchart);
        isd_category_selloutP_fs = view.findViewById(R.id.isd_category_selloutP_fs);
        isd_category_selloutP_title = view.findViewById(R.id.isd_category_selloutP_title);
        isd_category_selloutP_subtitle = view.findViewById(R.id.isd_category_selloutP_subtitle);
        isd_category_selloutP_volume = view.findViewById(R.id.isd_category_selloutP_volume);
        isd_category_selloutP_high = view.findViewById(R.id.isd_category_selloutP_high);
        // The field drops "sellout" from its id, isd_segment_sellout_barchart. The other
        // isd_segment_selloutP_* fields keep their ids' names.
        isd_segment_barchart = view.findViewById(R.id.isd_segment_sellout_barchart);
        isd_segment_selloutP_fs = view.findViewById(R.id.isd_segment_selloutP_fs);
        isd_segment_selloutP_DD = view.findViewById(R.id.isd_segment_selloutP_DD);
        isd_segment_selloutP_title = view.findViewById(R.id.isd_segment_selloutP_title);
        isd_segment_selloutP_subtitle = view.findViewById(R.id.isd_segment_selloutP_subtitle);
        isd_segment_selloutP_volume = view.findViewById(R.id.isd_segment_selloutP_volume);
        isd_segment_selloutP_high = view.findViewById(R.id.isd_segment_selloutP_high);
        isd_segment_selloutP_DDTitle = view.findViewById(R.id.isd_segment_selloutP_DDTitle);
        // The strip is shown as soon as it is bound, before the remaining lookups. If the
        // hvISDTarget id is missing from the layout, this line throws and every field below it
        // stays unbound.
        hvISDTarget.setVisibility(View.VISIBLE);
        cvLITAG = view.findViewById(R.id.cvLITAG);
        cvCMCITAG = view.findViewById(R.id.cvCMCITAG);
        cvL1MCITAG = view.findViewById(R.id.cvL1MCITAG);
        cvL2MCITAG = view.findViewById(R.id.cvL2MCITAG);
        // This and isdTA_dualBC_fs below both bind R.id.isd_targetAch_fs, so they refer to the
        // same view object. A visibility or listener change made through either field is seen
        // through the other.
        isd_targetAch_fs = view.findViewById(R.id.isd_targetAch_fs);
        // The three month charts (cm, l1m, l2m) each have a matching _fs, _title and _subtitle
        // group bound below. Keep the four ids of each group in step when the layout changes.
        isdTA_cm = view.findViewById(R.id.isdTA_cm);
        isdTA_l1m = view.findViewById(R.id.isdTA_l1m);
        isdTA_l2m = view.findViewById(R.id.isdTA_l2m);
        isd_targetAch_SHBC = view.findViewById(R.id.isd_targetAch_SHBC);
        isd_targetAch_DHBC = view.findViewById(R.id.isd_targetAch_DHBC);
        // This is the same id as isd_targetAch_fs above. Removing or renaming that layout id
        // affects both fields at once.
        isdTA_dualBC_fs = view.findViewById(R.id.isd_targetAch_fs);
        // The dual bar chart's title and subtitle come from the isd_targetAch_* ids, not from
        // isdTA_dualBC_* ids.
        isdTA_dualBC_title = view.findViewById(R.id.isd_targetAch_title);
        isdTA_dualBC_subtitle = view.findViewById(R.id.isd_targetAch_subtitle);
        isdTA_cm_fs = view.findViewById(R.id.isdTA_cm_fs);
        isdTA_cm_title = view.findViewById(R.id.isdTA_cm_title);
        isdTA_cm_subtitle = view.findViewById(R.id.isdTA_cm_subtitle);

        isdTA_l1m_fs = view.findViewById(R.id.isdTA_l1m_fs);
        isdTA_l1m_title = view.findViewById(R.id.isdTA_l1m_title);
        isdTA_l1m_subtitle = view.findViewById(R.id.isdTA_l1m_subtitle);

        isdTA_l2m_fs = view.findViewById(R.id.isdTA_l2m_fs);
        isdTA_l2m_title = view.findViewById(R.id.isdTA_l2m_title);
        isdTA_l2m_subtitle = view.findViewById(R.id.isdTA_l2m_subtitle);
        high_overdues = view.findViewById(R.id.high_overdues);
        high_overdues_fs = view.findViewById(R.id.high_overdues_fs);
        high_overdues_title = view.findViewById(R.id.high_overdues_title);
        high_overdues_subtitle = view.findViewById(R.id.high_overdues_subtitle);


        // The zero-sales ISD count views are bound last. A failed lookup earlier in this method
        // leaves them null as well.
        isdcountcardview = view.findViewById(R.id.isdcountcardview);
        zeroSales_isdCount = view.findViewById(R.id.zeroSales_isdCount);
        zeroSales_isdCount_title = view.findViewById(R.id.zeroSales_isdCount_title);
        zeroSales_isdCount_subtitle = view.findViewById(R.id.zeroSales_isdCount_subtitle);
        zeroSales_isdCount_fs = view.findViewById(R.id.zeroSales_isdCount_fs);
    }

    /**
     * Needs the fragment's root view already inflated into view, because every lookup goes through
     * it.
     */
    private void InitOthers() {

        hvCommitmentBilling = view.findViewById(R.id.hvCommitmentBilling);
        rlARODPerformance = view.findViewById(R.id.rlARODPerformance);

        ll_shimmer_larod = view.findViewById(R.id.ll_shimmer_larod);
        ll_shimmer_laodp = view.findViewById(R.id.ll_shimmer_laodp);
        ll_shimmer_larta = view.findViewById(R.id.ll_shimmer_larta);
        ll_shimmer_lphod = view.findViewById(R.id.ll_shimmer_lphod);

        Region_wise_performance_fs = view.findViewById(R.id.Region_wise_performance_fs);
        Region_wise_performance_title = view.findViewById(R.id.Region_wise_performance_title);
        Region_wise_performance_subtitle = view.findViewById(R.id.Region_wise_performance_subtitle);

        cvAR1 = view.findViewById(R.id.cvAR1);
        llAR1 = view.findViewById(R.id.llAR1);


        ll_shimmer_SOAT_Category = view.findViewById(R.id.ll_shimmer_SOAT_Category);
        llCSOATnew = view.findViewById(R.id.llCSOATnew);
        lllhdsp = view.findViewById(R.id.lllhdsp);
        Ageing_Qty_fs = view.findViewById(R.id.Ageing_Qty_fs);
        cvAQ1 = view.findViewById(R.id.cvAQ1);
        Ageing_Qty = view.findViewById(R.id.Ageing_Qty);
        llAQ1 = view.findViewById(R.id.llAQ1);
        Ageing_Qty_title = view.findViewById(R.id.Ageing_Qty_title);
        Ageing_Qty_subtitle = view.findViewById(R.id.Ageing_Qty_subtitle);

        Region_wise_performance = view.findViewById(R.id.Region_wise_performance);

        tvfilter_value_volume = view.findViewById(R.id.tvfilter_value_volume);
        // Both sections start hidden.
        llCSOATnew.setVisibility(View.GONE);
        lllhdsp.setVisibility(View.GONE);

        // Toggle between value and quantity; redraw from cached data if present, else reload
        tvfilter_value_volume.setOnClickListener(v -> {
            isCategoryOverAgeingValue = !isCategoryOverAgeingValue;
            if (CategoryWiseOverAgeing != null && !CategoryWiseOverAgeing.isEmpty()) {
                loadCategoryAgeingQtydataGraph();
            } else {
                loadCategoryAgeingQty();
            }

        });

        ar_od_percentage = view.findViewById(R.id.ar_od_percentage);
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
        selloutdtable = view.findViewById(R.id.selloutdtable);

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
     * Opens the full-screen chart view on top of R.id.frame rather than replacing it, so a back
     * press returns to this dashboard.
     */
    private void callFullScreenFragment(CardView CV, LinearLayout showFS, View view, boolean isUnG) {
        Fragment fr = new PresidentFullScreenFragment(CV, showFS, view, isUnG, isFromAlerts);
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Log.i("devuser", "callFragments: PJP called at ::");
        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state, but the transaction may then be lost if the activity is recreated.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.frame, fr, "").addToBackStack("").commitAllowingStateLoss();

    }

    public void setOrientation(){
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
    }

    /**
     * Does nothing if either the target card or the layout is null.
     */
    private void setFullScreen(LinearLayout Ll) {
        if (cvFullScreen != null && Ll != null) {
            // A view can have only one parent, so it is detached first; addView throws
            // IllegalStateException for a view that is still attached elsewhere.
            if (Ll.getParent() != null) {
                ((ViewGroup) Ll.getParent()).removeView(Ll);
            }
            cvFullScreen.addView(Ll);

        }
    }

    /**
     * Starts the three target/achievement loads, then wires the toggles. The category and segment
     * toggles only re-render from data already loaded and never request it again.
     */
    private void TargetAndAch() {
        LoadareaTargetAndAch();
        LoadcategoryTargetAndAch();
        LoadsegmentTargetAndAch();

        categoryTA_switchtohiend.setOnClickListener(v -> {
            iscatTAlow = !iscatTAlow;
            LoadFirstcategoryTargetAndAch();
        });

        categoryTA_switchvalue.setOnClickListener(v -> {
            iscatTAvalue = !iscatTAvalue;
            LoadFirstcategoryTargetAndAch();
        });

        segmentTA_switchtohiend.setOnClickListener(v -> {
            issegTAlow = !issegTAlow;
            LoadFirstsegmentTargetAndAch();
        });


        segmentTA_value.setOnClickListener(v -> {
            issegTAvalue = !issegTAvalue;
            LoadFirstsegmentTargetAndAch();
        });

    }

    /**
     * The shimmer is stopped on both success and error, so it never stays on after a request ends.
     */
    private void LoadcategoryTargetAndAch() {
        startShimmerEffect(cv5, ll_shimmer_cssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String base = "https://dashboard.example/HMIS_WebAPI/api/";
        String reportid = "SSTA";
        String reportwindowid = "CSSTA";

        String urlNew = base + "dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=" + reportid + "&ReportWindowId=" + reportwindowid+ "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadcategoryTargetAndAch: " + urlNew);
        AndroidNetworking.get(urlNew).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("TAG1", "categoryTargetAndAch: " + response.toString());
                // Cached before rendering so later toggle taps can reuse this response.
                CategoryTA = response.toString();
                LoadFirstcategoryTargetAndAch();
                // Stopped after the chart is drawn so the placeholder covers the whole render.
                stopShimmerEffect(cv5, ll_shimmer_cssta);
            }

            @Override
            public void onError(ANError err) {
                Log.d("TAG2", "categoryTargetAndAch: " + err.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "categoryTargetAndAch() " + err.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(cv5, ll_shimmer_cssta);
            }
        });

    }

    /**
     * Picks one of four views of the cached response from two flags. iscatTAvalue chooses value or
     * volume, and iscatTAlow chooses "All" when true and "HighEnd" when false. For example,
     * value=true and low=false give "ValueHighEnd".
     */
    private void LoadFirstcategoryTargetAndAch() {
        CategoryTargetAndAchDO categoryTAO;
        categoryTAO = gson.fromJson(CategoryTA, CategoryTargetAndAchDO.class);
        String targetSet = "";

        // Each button label names the option a tap would switch to, not the one shown now.
        if (iscatTAvalue) {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                targetSet = "ValueAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                targetSet = "ValueHighEnd";
            }
            categoryTA_switchvalue.setText(R.string.switch_to_volume);
        } else {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumehiend);
                targetSet = "VolumeAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumelowend);
                targetSet = "VolumeHighEnd";
            }
            categoryTA_switchvalue.setText(R.string.switch_to_value);
        }

        // No data loaded yet
        if (categoryTAO == null) {
            return;
        }

        CategoryTargetAndAchDO.Views views = categoryTAO.views;
        switch (targetSet) {
            case "VolumeHighEnd":
                CategoryTargetAndAchDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                category_TA_title.setText(volumeHighEnd.title);
                category_TA_subtitle.setText(volumeHighEnd.subtitle);
                catTAdata = volumeHighEnd.data;
                break;
            case "ValueAll":
                CategoryTargetAndAchDO.ValueAll valueAll = views.valueAll;
                category_TA_title.setText(valueAll.title);
                category_TA_subtitle.setText(valueAll.subtitle);
                catTAdata = valueAll.data;
                break;
            case "VolumeAll":
                CategoryTargetAndAchDO.VolumeAll volumeAll = views.volumeAll;
                category_TA_title.setText(volumeAll.title);
                category_TA_subtitle.setText(volumeAll.subtitle);
                catTAdata = volumeAll.data;
                break;
            case "ValueHighEnd":
                CategoryTargetAndAchDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                category_TA_title.setText(valueHighEnd.title);
                category_TA_subtitle.setText(valueHighEnd.subtitle);
                catTAdata = valueHighEnd.data;
                break;
        }
        if (categoryTAO != null) {
            // New lists are built on every render, so switching views does not add bars on top of
            // the previous set.
            CategoryTargetBarEntriesTarget = new ArrayList<>();
            CategoryTargetBarEntriesAch = new ArrayList<>();
            CategoryTargetBarlabels = new ArrayList<>();
            CategoryTargetBargrowth = new ArrayList<>();
            // An absent or empty item list leaves all four lists empty, and the chart is cleared
            // below.
            if (catTAdata != null && (catTAdata.mydefault != null && catTAdata.mydefault.size() > 0)) {

                // Bars sit at x = 1, 2, 3 and so on, one per item. Label, target, achievement and
                // growth share the same order, so the item at list index 0 is drawn at x = 1.
                int i = 1;
                for (CategoryTargetAndAchDO.Default defnew : catTAdata.mydefault) {

                    CategoryTargetBarEntriesTarget.add(new BarEntry((float) i, defnew.target));
                    CategoryTargetBarEntriesAch.add(new BarEntry((float) i, defnew.ach));
                    CategoryTargetBarlabels.add(defnew.label);
                    CategoryTargetBargrowth.add(defnew.growth);

                    i++;
                }
            }
            // Clearing the chart when there are no entries stops the bars from the previously
            // selected view from staying on screen.
            if (CategoryTargetBarEntriesTarget.size() > 0) {
                DualBarChart("category_targetandach_barchart");
            }else{
                category_targetandach_barchart.clear();
            }
        }
    }

    /**
     * Hides the card behind its placeholder, then fetches the SSSTA report. The card is shown
     * again on both success and error.
     */
    private void LoadsegmentTargetAndAch() {

        startShimmerEffect(cv6, ll_shimmer_sssta);

        AndroidNetworking.initialize(context.getApplicationContext());

        String ApiUrl = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=SSTA&ReportWindowId=SSSTA&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadsegmentTargetAndAch: " + ApiUrl);

        // All requests from this fragment share one tag, so the networking library can cancel them
        // together.
        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "segmentTargetAndAch: " + response.toString());
                        try {
                            // The raw "Views" object is kept beside the Gson parse because the
                            // dropdown keys are read from it. On a JSONException the field is left
                            // as set by an earlier response.
                            SSSTAJsonObject = response.getJSONObject("Views");
                        } catch (JSONException ignored) {
                        }
                        SegmentTA = response.toString();
                        // Renders before the placeholder is removed, so the card reappears already
                        // filled.
                        LoadFirstsegmentTargetAndAch();
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "segmentTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }
                });

    }

    /**
     * Renders the segment card from the cached SegmentTA response without a new request. Two flags
     * map to one of four views: value plus low gives ValueAll, value plus not low gives
     * ValueHighEnd, and the volume pair likewise. Each button is labelled with the view it would
     * switch to, not the one now shown.
     */
    private void LoadFirstsegmentTargetAndAch() {
        // Cleared so that only the keys of the view picked in this call reach the dropdown. If
        // that view's "Data" object cannot be read, it stays null and no keys are listed.
        segmentTAJsonObject = null;
        String selectedGraph = "";
        if (issegTAvalue) {
            if (issegTAlow) {
                selectedGraph = "ValueAll";
                segmentTA_switchtohiend.setText(R.string.switch_to_valuehiend);
            } else {
                selectedGraph = "ValueHighEnd";
                segmentTA_switchtohiend.setText(R.string.switch_to_valuelowend);
            }
            segmentTA_value.setText(R.string.switch_to_volume);
        } else {
            if (issegTAlow) {
                selectedGraph = "VolumeAll";
                segmentTA_switchtohiend.setText(R.string.switch_to_volumehiend);
            } else {
                selectedGraph = "VolumeHighEnd";
                segmentTA_switchtohiend.setText(R.string.switch_to_volumelowend);
            }
            segmentTA_value.setText(R.string.switch_to_value);
        }

        if (!(SegmentTA == null || SegmentTA.isEmpty())) {
            segmentTargetAndAchDO = gson.fromJson(SegmentTA, SegmentTargetAndAchDO.class);

            if (segmentTargetAndAchDO != null) {
                SegmentTargetAndAchDO.Views views = segmentTargetAndAchDO.views;
                SegmentTargetAndAchDO.VolumeAll volmetAll;
                SegmentTargetAndAchDO.VolumeHighEnd volmetHighEnd;
                SegmentTargetAndAchDO.ValueAll valueAll;
                SegmentTargetAndAchDO.ValueHighEnd valueHighEnd;
                switch (selectedGraph) {
                    case "VolumeAll":
                        volmetAll = views.volumeAll;
                        segment_TA_title.setText(volmetAll.title);
                        segment_TA_subtitle.setText(volmetAll.subtitle);
                        data = volmetAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                    case "VolumeHighEnd":
                        volmetHighEnd = views.volumeHighEnd;
                        segment_TA_title.setText(volmetHighEnd.title);
                        segment_TA_subtitle.setText(volmetHighEnd.subtitle);
                        // For VolumeHighEnd, data is only replaced when isDataAvailable1() reports
                        // data. Otherwise a toast is shown and the field keeps the value from an
                        // earlier call.
                        if (volmetHighEnd.data != null && volmetHighEnd.isDataAvailable1()) {
                            data = volmetHighEnd.data;
                        } else {
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                    case "ValueAll":
                        valueAll = views.valueAll;
                        segment_TA_title.setText(valueAll.title);
                        segment_TA_subtitle.setText(valueAll.subtitle);
                        data = valueAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                    case "ValueHighEnd":
                        valueHighEnd = views.valueHighEnd;
                        segment_TA_title.setText(valueHighEnd.title);
                        segment_TA_subtitle.setText(valueHighEnd.subtitle);
                        data = valueHighEnd.data;

                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                }
            }
        }

        // data only decides whether anything is drawn. The bars themselves come from the raw
        // segmentTAJsonObject.
        if (data != null) {
            ArrayList<String> keyArrayList = new ArrayList<>();

            // Each key of the view's "Data" object becomes one dropdown option, in the order
            // keys() returns them.
            Iterator<String> iterator = null;
            if (segmentTAJsonObject != null) {
                iterator = segmentTAJsonObject.keys();
            }

            if (iterator != null) {
                while (iterator.hasNext()) {
                    keyArrayList.add(iterator.next());
                }
            }

            try {
                // A key chosen earlier is kept across reloads. If the current view lacks that key,
                // getJSONArray throws and the catch below empties the chart and the label.
                if (selectedSSSTA != null && !selectedSSSTA.isEmpty()) {
                    JSONArray labelArray;
                    labelArray = segmentTAJsonObject.getJSONArray(selectedSSSTA);

                    loadSegmentTargetAndAch(labelArray);
                    segment_TA_selected_type.setText(selectedSSSTA);
                } else {
                    // With nothing chosen yet, the first key is shown. With no keys at all, the
                    // chart and label are left as they were.
                    if (keyArrayList.size() > 0) {
                        JSONArray labelArray = segmentTAJsonObject.getJSONArray(keyArrayList.get(0));

                        loadSegmentTargetAndAch(labelArray);
                        segment_TA_selected_type.setText(keyArrayList.get(0));
                    }
                }
            } catch (JSONException e) {
                // An empty array makes loadSegmentTargetAndAch clear the chart.
                loadSegmentTargetAndAch(new JSONArray());
                segment_TA_selected_type.setText("");
            }

            // The listener is replaced on every call and captures this call's key list, so the
            // menu always matches the view last rendered.
            segment_dropdown.setOnClickListener(v -> {
                if (keyArrayList != null && keyArrayList.size() > 0) {
                    PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < keyArrayList.size(); i++) {
                        popupMenu.getMenu().add(keyArrayList.get(i));
                    }
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Menu titles are the keys themselves, so the title is used directly for
                        // the lookup.
                        String key = item.getTitle().toString();
                        // Stored before the lookup, so the choice carries into the next reload
                        // even if this lookup fails.
                        selectedSSSTA = key;
                        JSONArray labelArray = null;

                        try {
                            labelArray = segmentTAJsonObject.getJSONArray(key);
                            loadSegmentTargetAndAch(labelArray);
                            segment_TA_selected_type.setText(key);
                        } catch (JSONException ignored) {}

                        return true;
                    });
                    popupMenu.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    /**
     * Rebuilds four parallel lists with one element per array item at the same index. Growth and
     * labels stay aligned with the bars by position.
     */
    private void loadSegmentTargetAndAch(JSONArray labelArray) {
        SegmentTargetBarEntriesTarget = new ArrayList<>();
        SegmentTargetBarEntriesAch = new ArrayList<>();
        SegmentTargetBarlabels = new ArrayList<>();
        SegmentTargetBargrowth = new ArrayList<>();

        float y, y1;
        String label = "";
        int growth = 0;


        if (labelArray != null && labelArray.length() > 0) {
            int i = 0;
            while (i < labelArray.length()) {
                // Values that fail to parse fall back to zero or an empty label
                y = y1 = 0;
                label = "";
                growth = 0;
                // Fields are read in order, so a failure leaves that field and all later ones at
                // their defaults. If "Ach" is missing, Target keeps its value while Ach, Label and
                // Growth become 0, "" and 0. Growth goes through Integer.parseInt, so "12.5" gives
                // 0, but because it is read last, the other three fields are kept.
                try {
                    y = Float.parseFloat(labelArray.getJSONObject(i).getString("Target"));
                    y1 = Float.parseFloat(labelArray.getJSONObject(i).getString("Ach"));
                    label = labelArray.getJSONObject(i).getString("Label");
                    growth = Integer.parseInt(labelArray.getJSONObject(i).getString("Growth"));
                } catch (Exception ignored) {
                } finally {
                    // X positions start at 1: three items get x = 1, 2 and 3.
                    SegmentTargetBarEntriesTarget.add(new BarEntry(i + 1, y));
                    SegmentTargetBarEntriesAch.add(new BarEntry(i + 1, y1));
                    SegmentTargetBarlabels.add(label);
                    SegmentTargetBargrowth.add(growth);
                    i++;
                }
            }
        }

        if (SegmentTargetBarEntriesTarget != null && SegmentTargetBarEntriesTarget.size() > 0) {
            DualBarChart("segment_targetandach_barchart");
        } else {
            segment_targetandach_barchart.clear();
        }
    }

    /**
     * Starts the three sales requests and wires the toggle buttons. A toggle flips one flag and
     * re-renders from the cached response with no new request.
     */
    private void SalesPerformance() {

        LoadDatazoneWiseSalesPieChart();
        LoadDatacategoryWiseSalesBarChart();
        LoadDatasegmentWiseSalesBarChart();

        zonewisesales_switchtohiend.setOnClickListener(v -> {
            iszoneWSPlow = !iszoneWSPlow;
            loadFirstzoneWiseSalesPieChart();
        });
        zonewisesales_switchtovolume.setOnClickListener(v -> {
            iszoneWSPvalue = !iszoneWSPvalue;
            loadFirstzoneWiseSalesPieChart();
        });
        categorywisesales_switchtohiend.setOnClickListener(v -> {
            iscategoryWSPlow = !iscategoryWSPlow;
            loadFirstcategoryWiseSalesBarChart();
        });
        categorywisesales_switchtovolume.setOnClickListener(v -> {
            iscategoryWSPvalue = !iscategoryWSPvalue;
            loadFirstcategoryWiseSalesBarChart();
        });
        segmentwisesales_switchtohiend.setOnClickListener(v -> {
            isSegmentWSPlow = !isSegmentWSPlow;
            loadFirstSegmentWSP();
        });
        segmentwisesales_switchtovolume.setOnClickListener(v -> {
            isSegmentWSPvalue = !isSegmentWSPvalue;
            loadFirstSegmentWSP();
        });

    }

    /**
     * Same request pattern as the segment card, for report SSP, window LSSP, on the zone card and
     * its placeholder.
     */
    private void LoadDatazoneWiseSalesPieChart() {

        startShimmerEffect(cv1, ll_shimmer_lssp);

        AndroidNetworking.initialize(context.getApplicationContext());

        String ApiUrl = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=SSP&ReportWindowId=LSSP&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadDatazoneWiseSalesPieChart: " + ApiUrl);

        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "zoneWiseSalesPieChart: " + response.toString());
                        // The whole response is cached as a string, so toggles can re-parse it
                        // later.
                        ZoneWSP = response.toString();
                        if (!(ZoneWSP == null || ZoneWSP.isEmpty())) {
                            loadFirstzoneWiseSalesPieChart();
                        }
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "zoneWiseSalesPieChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "zoneWiseSalesPieChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }
                });
    }

    /**
     * The placeholder and the card are never visible together. Start hides the card; stop reverses
     * it.
     */
    private void startShimmerEffect(CardView cardView,LinearLayout layout){
        cardView.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }
    private void stopShimmerEffect(CardView cardView,LinearLayout layout){
        cardView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }
    /**
     * Same four-way flag mapping and button labelling as the segment card, applied to the zone pie
     * chart.
     */
    private void loadFirstzoneWiseSalesPieChart() {
        ZoneWiseSalesPerformanceDO.ValueAll valueAll = null;
        ZoneWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = null;
        ZoneWiseSalesPerformanceDO.VolumeAll volumeAll = null;
        ZoneWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = null;

        String selectedZoneGraph = "";
        if (iszoneWSPvalue) {
            if (iszoneWSPlow) {
                selectedZoneGraph = "ValueAll";
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
            } else {
                selectedZoneGraph = "ValueHighEnd";
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iszoneWSPlow) {
                selectedZoneGraph = "VolumeAll";
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
            } else {
                selectedZoneGraph = "VolumeHighEnd";
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_value);
        }

        if (!(ZoneWSP.isEmpty() || ZoneWSP == null)) {

            zoneWiseSalesPerformanceDO = gson.fromJson(ZoneWSP, ZoneWiseSalesPerformanceDO.class);

            if (zoneWiseSalesPerformanceDO != null) {
                ZoneWiseSalesPerformanceDO.Views views = zoneWiseSalesPerformanceDO.views;

                switch (selectedZoneGraph) {
                    case "VolumeAll":
                        volumeAll = views.volumeAll;
                        zonewisesales_title.setText(volumeAll.title);
                        zonewisesales_subtitle.setText(volumeAll.subtitle);
                        loadzoneWiseSalesPieChart(volumeAll.data);
                        break;
                    case "VolumeHighEnd":
                        volumeHighEnd = views.volumeHighEnd;
                        zonewisesales_title.setText(volumeHighEnd.title);
                        zonewisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(volumeHighEnd.data);
                        break;
                    case "ValueAll":
                        valueAll = views.valueAll;
                        zonewisesales_title.setText(valueAll.title);
                        zonewisesales_subtitle.setText(valueAll.subtitle);
                        loadzoneWiseSalesPieChart(valueAll.data);
                        break;
                    case "ValueHighEnd":
                        valueHighEnd = views.valueHighEnd;
                        zonewisesales_title.setText(valueHighEnd.title);
                        zonewisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(valueHighEnd.data);
                        break;
                }
            }
        }

    }

    /**
     * The entry labelled exactly "Total" is not drawn as a slice. Its value goes to the separate
     * total text instead, with " L" appended in value mode and bare in volume mode. Every other
     * entry becomes one slice.
     */
    private void loadzoneWiseSalesPieChart(ZoneWiseSalesPerformanceDO.Data data) {
        ZoneWiseSalesPieEntries = new ArrayList<>();
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (ZoneWiseSalesPerformanceDO.Default mydefault : data.mydefault) {
                if (mydefault.label.equals("Total")) {
                    if (iszoneWSPvalue) {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(mydefault.value + " L");
                    } else {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(mydefault.value + "");
                    }
                } else {
                    ZoneWiseSalesPieEntries.add(new PieEntry(mydefault.value, mydefault.label));
                }
            }

            zoneWiseSalesPieChart(pieChartView1);

        } else {
            // With no entries, the chart is cleared and the total text is hidden.
            pieChartView1.clear();
            zone_wise_sales_total_sales.setVisibility(View.GONE);
        }
    }

    private void zoneWiseSalesPieChart(PieChart pieChartView) {

        pieChartView.invalidate();
        pieChartView.animate();
        // The pie sweeps in over 2000 ms.
        pieChartView.animateY(2000, Easing.EaseInOutQuad);

        pieChartView.getCenter();
        pieChartView.setRotationEnabled(true);
        pieChartView.setHoleColor(Color.TRANSPARENT);


        ArrayList<PieEntry> zonewisesalestargetandach = new ArrayList<>();
        zonewisesalestargetandach.add(new PieEntry(53, "South"));
        zonewisesalestargetandach.add(new PieEntry(47, "Central"));
        zonewisesalestargetandach.add(new PieEntry(42, "North 2"));
        zonewisesalestargetandach.add(new PieEntry(62, "West"));
        zonewisesalestargetandach.add(new PieEntry(29, "North 1"));
        zonewisesalestargetandach.add(new PieEntry(47, "East"));


        // Six colours. The chart library reuses them by index modulo the list size, so a seventh
        // slice takes the first colour again.
        int[] MY_COLORS = {
                Color.parseColor("#227FD0"),
                Color.parseColor("#F47575"),
                Color.parseColor("#34B0FD"),
                Color.parseColor("#E04AA4"),
                Color.parseColor("#9D47E0"),
                Color.parseColor("#E0C546"),
        };
        // Built from ZoneWiseSalesPieEntries, which loadzoneWiseSalesPieChart fills just before
        // calling here.
        PieDataSet dataSet = new PieDataSet(ZoneWiseSalesPieEntries, "");
        dataSet.setColors(MY_COLORS);

        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(12f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieChartData = new PieData(dataSet);
        // Slice values are cast to int, which truncates toward zero: 12.9 shows as "12L" in value
        // mode and "12" in volume mode.
        if (iszoneWSPvalue) {
            pieChartData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "L";
                }
            });
        } else {
            pieChartData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "";
                }
            });
        }
        pieChartView.setData(pieChartData);
        pieChartView.getDescription().setEnabled(false);
        pieChartView.getLegend().setEnabled(false);
        pieChartView.setDrawEntryLabels(true);
        pieChartView.setEntryLabelColor(Color.BLACK);
        pieChartView.setEntryLabelTextSize(12f);
        // Side padding leaves room for the labels drawn outside the slices.
        pieChartView.setExtraOffsets(15, 0, 15, 0);
        pieChartView.animate();
    }

    private void LoadDatacategoryWiseSalesBarChart() {
        startShimmerEffect(cv2, ll_shimmer_cssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Both requests share this query and differ only in ReportWindowId (CSSP here, SSSP for
        // segments).
        final String url = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=CSSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadDatacategoryWiseSalesBarChart: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        Log.d("TAG1", "categoryWiseSalesBarChart: " + jsonObj.toString());
                        CategoryWSP = jsonObj.toString();
                        if (!CategoryWSP.isEmpty() && CategoryWSP != null)
                            loadFirstcategoryWiseSalesBarChart();
                        // The shimmer is stopped on both the response and the error paths so the
                        // card never stays in its loading state.
                        stopShimmerEffect(cv2, ll_shimmer_cssp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryWiseSalesBarChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "categoryWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv2, ll_shimmer_cssp);
                    }
                });
    }

    private void loadFirstcategoryWiseSalesBarChart() {
        String sourceType = null;
        // The two flags pick one of four views. low = true maps to the "All" views and low = false
        // to "HighEnd". The hiend button shows the opposite choice and the volume button the other
        // measure.
        if (iscategoryWSPvalue) {
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                sourceType = "ValueAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                sourceType = "ValueHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                sourceType = "VolumeAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                sourceType = "VolumeHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_value);
        }
        if (!CategoryWSP.isEmpty() && CategoryWSP != null) {
            CategoryWiseSalesPerformanceDO categoryWiseSalesPerformanceDO = gson.fromJson(CategoryWSP, CategoryWiseSalesPerformanceDO.class);
            if (categoryWiseSalesPerformanceDO != null) {
                CategoryWiseSalesPerformanceDO.Views views = categoryWiseSalesPerformanceDO.views;
                // sourceType is always one of the four cases set above, so the default branch is
                // not reached with these flags.
                switch (sourceType) {
                    case "ValueAll":
                        CategoryWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        categorywisesales_title.setText(valueAll.title);
                        categorywisesales_subtitle.setText(valueAll.subtitle);
                        loadcategoryWiseSalesBarChart(valueAll.data, true);
                        break;

                    case "VolumeAll":
                        CategoryWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        categorywisesales_title.setText(volumeAll.title);
                        categorywisesales_subtitle.setText(volumeAll.subtitle);
                        loadcategoryWiseSalesBarChart(volumeAll.data, false);
                        break;

                    case "ValueHighEnd":
                        CategoryWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        categorywisesales_title.setText(valueHighEnd.title);
                        categorywisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(valueHighEnd.data, true);
                        break;
                    case "VolumeHighEnd":
                        CategoryWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        categorywisesales_title.setText(volumeHighEnd.title);
                        categorywisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(volumeHighEnd.data, false);
                        break;
                    default:
                        Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void loadcategoryWiseSalesBarChart(CategoryWiseSalesPerformanceDO.Data data, boolean isValueSource) {
        // Null or empty data clears the chart rather than leaving the bars of the previous view on
        // screen.
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            int i = 1;
            CategoryWiseSalesBarEntries = new ArrayList<>();
            CategoryWiseSalesBarlabels = new ArrayList<>();
            // Same layout as the segment chart: a blank label at index 0 so that label i matches
            // the bar at x = i.
            CategoryWiseSalesBarlabels.add("");
            for (CategoryWiseSalesPerformanceDO.Default defObj : data.mydefault) {
                CategoryWiseSalesBarEntries.add(new BarEntry(i, defObj.value));
                ++i;
                CategoryWiseSalesBarlabels.add(defObj.label);
            }
            // Bars are drawn in a fixed colour with the x labels rotated to 315 degrees.
            // isValueSource is passed through to the chart.
            singleBarChart(category_wise_sales_barchart, CategoryWiseSalesBarEntries, CategoryWiseSalesBarlabels, Color.parseColor("#005BAA"), 315, isValueSource);
        } else
            category_wise_sales_barchart.clear();
    }

    private void LoadDatasegmentWiseSalesBarChart() {
        startShimmerEffect(cv3, ll_shimmer_sssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        final String url = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=SSSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadDatasegmentWiseSalesBarChart: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        Log.d("TAG1", "segmentWiseSalesBarChart: " + jsonObj.toString() + "\n");
                        try {
                            // The raw "Views" object is kept because segment names are the keys of
                            // each view's "Data" object. The worker reads them from here, while
                            // the Gson object is only used for title and subtitle.
                            SSSPJsonObject = jsonObj.getJSONObject("Views");
                        } catch (JSONException j) {
                        }
                        SegmentWSP = jsonObj.toString();
                        if (SegmentWSP != null && !SegmentWSP.isEmpty())
                            loadFirstSegmentWSP();
                        stopShimmerEffect(cv3, ll_shimmer_sssp);
                    }

                    @Override
                    public void onError(ANError error) {
                        // stateSalesBarChart is the chart the segment-wise data is drawn into, so
                        // a failed SSSP request empties it.
                        stateSalesBarChart.clear();
                        Log.d("TAG2", "segmentWiseSalesBarChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv3, ll_shimmer_sssp);
                    }
                });
    }

    private void loadFirstSegmentWSP() {
        String sourceType = null;
        if (isSegmentWSPvalue) {
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                sourceType = "ValueAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                sourceType = "ValueHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                sourceType = "VolumeAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                sourceType = "VolumeHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_value);
        }
        if (SegmentWSP != null && !SegmentWSP.isEmpty()) {
            segmentWiseSalesPerformanceDO = gson.fromJson(SegmentWSP, SegmentWiseSalesPerformanceDO.class);
            if (segmentWiseSalesPerformanceDO != null) {
                SegmentWiseSalesPerformanceDO.Views views = segmentWiseSalesPerformanceDO.views;
                switch (sourceType) {
                    case "ValueAll":
                        SegmentWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        segmentwisesales_title.setText(valueAll.title);
                        segmentwisesales_subtitle.setText(valueAll.subtitle);
                        loadsegmentWiseSalesBarChart(valueAll.data, true, "ValueAll");
                        break;

                    case "VolumeAll":
                        SegmentWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        segmentwisesales_title.setText(volumeAll.title);
                        segmentwisesales_subtitle.setText(volumeAll.subtitle);
                        loadsegmentWiseSalesBarChart(volumeAll.data, false, "VolumeAll");
                        break;

                    case "ValueHighEnd":
                        SegmentWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        segmentwisesales_title.setText(valueHighEnd.title);
                        segmentwisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadsegmentWiseSalesBarChart(valueHighEnd.data, true, "ValueHighEnd");
                        break;

                    case "VolumeHighEnd":
                        SegmentWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        segmentwisesales_title.setText(volumeHighEnd.title);
                        segmentwisesales_subtitle.setText(volumeHighEnd.subtitle);
                        // Only this view checks isDataAvailable before drawing. Otherwise the
                        // previous chart stays and a toast is shown.
                        if (volumeHighEnd.data != null && volumeHighEnd.isDataAvailable())
                            loadsegmentWiseSalesBarChart(volumeHighEnd.data, false, "VolumeHighEnd");
                        else
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        break;

                }

            }
        }
    }

    private void loadsegmentWiseSalesBarChart(SegmentWiseSalesPerformanceDO.Data data, boolean isValueSource, String type) {
        // Reset before the worker starts so the dropdown and the chart never mix keys from the
        // previously shown view with the new one. The worker fills this fresh list in place.
        segmentDataJsonObject = null;
        sellInSegarrkeys = new ArrayList<>();
        sellInSegkeys = null;

        if (data != null) {
            // The lock is held only while the worker thread is created and started. The key
            // collection and the later UI update run after it is released, so this block does not
            // serialise two overlapping loads.
            synchronized ("List") {
                // Collect the segment keys off the UI thread, then draw the chart on it
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ThreadInfo", "loadsegmentWiseSalesBarChart: " + Thread.currentThread());
                        if (type != null && !type.isEmpty())
                            try {
                                segmentDataJsonObject = SSSPJsonObject.getJSONObject(type).getJSONObject("Data");
                            } catch (JSONException j) {
                            }
                        if (segmentDataJsonObject != null)
                            sellInSegkeys = segmentDataJsonObject.keys();
                        if (sellInSegkeys != null)
                            while (sellInSegkeys.hasNext())
                                sellInSegarrkeys.add(sellInSegkeys.next());
                        // Chart and label changes must run on the UI thread, so only the key
                        // collection stays on the worker.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A segment picked earlier is kept across view switches. If
                                    // the new view has no such key, getJSONArray throws, and the
                                    // catch below draws an empty chart and blanks the label.
                                    if (selectedSSSP != null && !selectedSSSP.isEmpty()) {
                                        loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(selectedSSSP), isValueSource);
                                        segment_selected_type.setText(selectedSSSP);
                                    } else if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                                        // With nothing picked yet, the first key of the Data
                                        // object is shown by default.
                                        loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(sellInSegarrkeys.get(0)), isValueSource);
                                        segment_selected_type.setText(sellInSegarrkeys.get(0));
                                    }
                                } catch (JSONException j) {
                                    loadSegmentWSPDropDown(new JSONArray(), isValueSource);
                                    segment_selected_type.setText("");
                                }
                            }
                        });
                    }
                }).start();
            }

            // The listener reads the fields at click time, so it always lists the keys of the
            // latest load. A click before the worker has filled the list shows the "No more
            // options" toast.
            llsegment_dropdown.setOnClickListener(v -> {
                if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                    PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < sellInSegarrkeys.size(); ++i)
                        popupMenu.getMenu().add(sellInSegarrkeys.get(i));
                    popupMenu.setOnMenuItemClickListener(item -> {
                        // Stored so later reloads of the segment chart reopen this same segment.
                        selectedSSSP = item.getTitle().toString();
                        try {
                            loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(selectedSSSP), isValueSource);
                            segment_selected_type.setText(selectedSSSP);
                        } catch (JSONException j) {
                        }
                        return true;
                    });
                    popupMenu.show();
                } else
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
            });

        }
    }

    private void loadSegmentWSPDropDown(JSONArray jsonArray, boolean isValueSource) {
        // Left null for a null or empty array, which falls through to clearing the chart below.
        SegmentWiseSalesBarEntries = null;
        float value;
        String label;
        if (jsonArray != null && jsonArray.length() > 0) {
            SegmentWiseSalesBarEntries = new ArrayList<>();
            SegmentWiseSalesBarlabels = new ArrayList<>();
            // Index 0 is a blank label because bars start at x = 1. For 3 items the labels are
            // ["", a, b, c] and the bars sit at x = 1, 2, 3.
            SegmentWiseSalesBarlabels.add("");
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Defaults for each item. If "Value" is missing, the bar is drawn at 0 with an
                // empty label. If only "Label" is missing, the value is kept and the label is
                // empty.
                value = 0.0F;
                label = "";
                try {
                    value = Float.parseFloat(jsonArray.getJSONObject(i).getString("Value"));
                    label = jsonArray.getJSONObject(i).getString("Label");
                } catch (JSONException j) {
                }
                SegmentWiseSalesBarEntries.add(new BarEntry((i + 1), value));
                SegmentWiseSalesBarlabels.add(label);
            }
        }
        if (SegmentWiseSalesBarEntries != null && SegmentWiseSalesBarEntries.size() > 0)
            singleBarChart(stateSalesBarChart, SegmentWiseSalesBarEntries, SegmentWiseSalesBarlabels, Color.parseColor("#077ADF"), 315, isValueSource);
        else
            stateSalesBarChart.clear();
    }

    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> entries, ArrayList<String> labels, int barColor, int magnitude) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, entries, labels);
        singleBarChart.setbarColor(barColor);
        singleBarChart.setLabelRotationAngle(magnitude);
        singleBarChart.createBarChart();
    }

    /**
     * Same as the overload above, but also passes isValueSource to SingleBarChart.
     */
    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> entries, ArrayList<String> labels, int barColor, int magnitude, boolean isValueSource) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, entries, labels, isValueSource);
        singleBarChart.setbarColor(barColor);
        singleBarChart.setLabelRotationAngle(magnitude);
        singleBarChart.createBarChart();
    }

    /**
     * The two series are always named "Target" and "Achievement". include1 and include2 are passed
     * alongside those names.
     */
    private void DualBarChart(BarChart barChart, int include1, int include2, int magnitude, ArrayList<BarEntry> entries1, ArrayList<BarEntry> entries2, ArrayList<String> labels, ArrayList<Integer> barcolorsArray) {
        DoubleBarChart doubleBarChart = new DoubleBarChart(barChart, entries1, entries2, labels, barcolorsArray);
        doubleBarChart.setbarDetails("Target", "Achievement", include1, include2);
        doubleBarChart.setLabelRotationAngle(magnitude);
        doubleBarChart.createBarChart();//CreateBarChart
    }

    public void callServer() {
        // No request is made without a connection. Only a toast is shown.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            Log.i("ThreadInfo", "callServer: " + Thread.currentThread());
            loadData();
        }
    }

    private void loadData() {
        getMyLocationFilters(); //Init Location-Filters
    }

    /**
     * Loads the user's location filters and groups them by type into hmFilterData, with
     * arrRankNames listing the levels in rank order. Each call starts from fresh, empty
     * collections.
     */
    private void getMyLocationFilters() {
        presidentFilterDo = new PresidentFilterDo();
        hmFilterData = new HashMap<>();
        arrFilterData = new ArrayList<>();

        SFLocationFilters.setVisibility(View.VISIBLE);
        rvFilters.setVisibility(View.GONE);

        AndroidNetworking.initialize(requireContext());
        Log.i("PresidentAPI", "getMyLocationFilters: " + Constants.getMyLocationUrl(UserTypeId, UserId));
        AndroidNetworking.get(Constants.getMyLocationUrl(UserTypeId, UserId))
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // A body containing "Status" is not parsed. presidentFilterDo then
                            // stays the empty object created above, not null, so the block below
                            // still runs and hides the shimmer.
                            if (!response.contains("Status")) {
                                Gson gson = new Gson();
                                presidentFilterDo = gson.fromJson(response, PresidentFilterDo.class);
                            }
                        }

                        if (presidentFilterDo != null) {
                            if (presidentFilterDo.filterData != null && presidentFilterDo.filterData.size() > 0) {
                                Log.i("ThreadInfo", "getMyLocationFilters: " + Thread.currentThread());
                                for (FilterData f : presidentFilterDo.filterData) {
                                    String key = f.type;
                                    // Reuses the arrFilterData field as a scratch list; after the
                                    // loop it holds the list of the last type seen.
                                    arrFilterData = hmFilterData.get(key);
                                    if (arrFilterData == null) {
                                        arrFilterData = new ArrayList<>();
                                    }
                                    arrFilterData.add(f);
                                    hmFilterData.put(key, arrFilterData);
                                }

                                arrRankNames = new ArrayList<>();
                                hm = new HashMap<>();
                                if (hmFilterData != null && hmFilterData.size() > 0) {
                                    // Maps each level name to its index in rankOrder, giving the
                                    // sort key.
                                    for (int i = 0; i < rankOrder.length; i++) {
                                        hm.put(rankOrder[i], i);
                                    }
                                    arrRankNames = new ArrayList<>(hmFilterData.keySet());
                                    // order the location levels as listed in rankOrder; unknown ones go last
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        Collections.sort(arrRankNames, new Comparator<String>() {
                                            @Override
                                            public int compare(String o1, String o2) {
                                                // Unknown levels sort last. For example, keys
                                                // {Partner, Zone, Region} sort as Zone (1), Partner
                                                // (6), Region (MAX_VALUE).
                                                return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                                            }
                                        });
                                    }
                                }
                            }

                            // The list is refreshed only when data exists, but the shimmer is
                            // hidden in every case.
                            if (hmFilterData != null && hmFilterData.size() > 0) {
                                Log.i("filterdata", "run: " + hmFilterData.size());
                                filterListAdapter.refresh(hmFilterData);
                            }
                            SFLocationFilters.setVisibility(View.GONE);
                            rvFilters.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.i("PresidentAPI", "getMyLocationFilters: " + anError.getErrorBody());
                        SFLocationFilters.setVisibility(View.GONE);
                        rvFilters.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Any open filter dialog is closed first so that only one is shown. The width is the stored
     * display width (default 320) minus 20.
     */
    public void showFilterPopup(String type) {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }

        View view = inflater.inflate(R.layout.filter_bottom_sheet, null);
        customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        rvfilterSubCategory = (RecyclerView) view.findViewById(R.id.rvfilterSubCategory);
        rvSubSubCategory = (RecyclerView) view.findViewById(R.id.rvSubSubCategory);
        ImageView iVclose = (ImageView) view.findViewById(R.id.ivclose);
        TextView tVClearAll = (TextView) view.findViewById(R.id.tvClearAll);
        l_Top_Selelection_layout = (LinearLayout) view.findViewById(R.id.lllayout1);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        TextView tVSelectAll = (TextView) view.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = (TextView) view.findViewById(R.id.tvFilterTitle);

        Button btnclearAll = (Button) view.findViewById(R.id.btnclearAll);
        Button btnApply = (Button) view.findViewById(R.id.btnApply);

        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);

        String selectedFilter = type;
        selectedCategory = selectedFilter;

        rvfilterSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterCategoryAdapter = new FilterCategoryAdapter(hmFilterData);
        rvfilterSubCategory.setAdapter(filterCategoryAdapter);

        // Must run before the sub-category adapter is created, because it replaces arrFilter.
        isBranchSelectedForArea(selectedFilter);

        rvSubSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(arrFilter);
        rvSubSubCategory.setAdapter(filterSubCategoryAdapter);

        tVClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the items currently listed in arrFilter, not other levels.
                UpdateSubList(false);
                filterCategoryAdapter.refresh();
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });

        tVSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
                filterCategoryAdapter.refresh();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (customDialog != null) {
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                }
                // BM and STATE HEAD users apply without recomputing arrFilter. For "zone", the
                // level recomputed is the second entry of arrRankNames, so at least two levels
                // must be present or get(1) throws.
                if (!UserPref.i().getUserType().equalsIgnoreCase("BM") &&
                        !UserPref.i().getUserType().equalsIgnoreCase("STATE HEAD")) {
                    String filterKey = selectedFilter;
                    if (filterKey.equalsIgnoreCase("zone")) {
                        filterKey = arrRankNames.get(1);
                    }
                    isBranchSelectedForArea(filterKey);
                }
                // Recomputing arrFilter must happen before applyFilters reads the selections and
                // before the adapters redraw.
                applyFilters();
                filterListAdapter.refresh();
                filterCategoryAdapter.refresh();
            }
        });

        btnclearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike tvClearAll, this clears every level in hmFilterData.
                filterCategoryAdapter.refresh();
                clearAllFilter();
            }
        });

        iVclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }

            }
        });
        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
    }

    private void clearAllFilter() {
        if (hmFilterData != null && hmFilterData.size() > 0) {
            for (Map.Entry<String, ArrayList<FilterData>> map : hmFilterData.entrySet()) {
                for (FilterData f : map.getValue()) {
                    f.is_selected_f = false;
                }
            }
        }
        filterSubCategoryAdapter.refresh(arrFilter);
    }

    /**
     * Sends one JSON array of selected ids per level, including empty arrays for levels with
     * nothing selected. For example, Zone id 3 and State ids 7 and 9 give
     * {"Zone":[3],"State":[7,9],...} and the label "State". The label is the type of the last
     * selected item in rank order.
     */
    private void applyFilters() {
        arrSelectedFilter = new ArrayList<>();
        if (hmFilterData != null && hmFilterData.size() > 0) {
            JsonObject jsonObject = new JsonObject();
            String type = "";
            int count = 0;
            for (int i = 0; i < arrRankNames.size(); i++) {
                JsonArray jsonArray = new JsonArray();
                for (FilterData f : hmFilterData.get(arrRankNames.get(i))) {
                    if (f.is_selected_f) {
                        count++;
                        // Inserting at index 0 lists the names in reverse of rank order.
                        arrSelectedFilter.add(0, f.name);
                        jsonArray.add(Integer.valueOf(f.id));
                        type = f.type;
                    }
                }
                jsonObject.add(arrRankNames.get(i), jsonArray);
            }
            if (count > 0) {
                tvSelectedLocationFilter.setText(type);
                selectedFilterListAdapter.refresh(arrSelectedFilter);
                saveFilter(jsonObject.toString());
            } else {
                tvSelectedLocationFilter.setText(arrRankNames.get(0));
                selectedFilterListAdapter.refresh(arrSelectedFilter);
                LocationFilterUID = "";
                refreshDashBoard();
            }
        }

    }

    /**
     * Posts the filter JSON and shows a progress dialog that the user cannot cancel. Every path
     * dismisses it, and the JSON-error path calls dismiss twice. Only the first element of the
     * response array is read.
     */
    private void saveFilter(String jsonString) {
        Log.i("saveFilters", "saveFilter: " + jsonString);
        ProgressDialog progressDialog = ProgressDialog.show(requireContext(),
                "Loading filters...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveLocationFilter")
                .addBodyParameter("jsonData", jsonString)
                .setTag("SaveFilters")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            if (response.length() > 0) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(0);
                                    // The UID is stored before refreshDashBoard runs. If the key
                                    // is absent, the dashboard is not refreshed.
                                    if (jsonObject.has("LocationFilterUID")) {
                                        locationUID = jsonObject.getString("LocationFilterUID");
                                        LocationFilterUID = jsonObject.getString("LocationFilterUID");
                                        refreshDashBoard();
                                        Log.i("saveFilters", "locationUID: " + locationUID);
                                    }
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Log.d("TAG2", "segmentWiseSalesBarChart: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Without a network connection, only a toast is shown and nothing reloads.
     */
    private void refreshDashBoard() {
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {

            if (isFromAlerts) {
                loadAlertDetails();
                setAlertDashboard();
                llSelectViews.setVisibility(View.VISIBLE);
                if (main2Activity != null) {
                    main2Activity.hideHeaderAndMenu();
                }
            } else {
                setMyDashboard();
                refreshPage();
                llSelectViews.setVisibility(View.GONE);
                if (main2Activity != null) {
                    // PGH users never have the header and menu shown from here.
                    if (!UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("PGH")) {
                        main2Activity.showHeaderAndMenu();
                    }
                }
            }
            // Redraws the filter list three seconds later, and only when filter data exists.
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hmFilterData != null && hmFilterData.size() > 0) {
                        Log.i("filterdata", "run: " + hmFilterData.size());
                        filterListAdapter.refresh(hmFilterData);
                        SFLocationFilters.setVisibility(View.GONE);
                        rvFilters.setVisibility(View.VISIBLE);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Sets the flag on the items currently listed in arrFilter. These are the same FilterData
     * objects stored in hmFilterData, so applyFilters sees the change.
     */
    private void UpdateSubList(boolean flag) {
        if (arrFilter != null && arrFilter.size() > 0) {
            for (FilterData f : arrFilter) {
                f.is_selected_f = flag;
            }
        }
    }

    /**
     * Walks down the hierarchy by following the childType of the first item at each level,
     * clearing children of unselected parents. It stops only when a childType has no list in
     * hmFilterData, so the childType links must not form a cycle.
     */
    private void resetChildSelectedOptions(String selectedTitle) {

        checkChildLocationIds(selectedTitle);
        ArrayList<FilterData> arrFilterData = hmFilterData.get(selectedTitle);
        while (arrFilterData != null && arrFilterData.size() > 0) {
            String key = arrFilterData.get(0).childType;
            checkChildLocationIds(key);
            arrFilterData = hmFilterData.get(key);
        }

    }

    /**
     * Rebuilds arrFilter for selectedTitle and returns how many items of its parent level are
     * selected. If any parent is selected, arrFilter holds only the items whose parentLocationId
     * matches one of them. If none is selected, or the parent level has no list, arrFilter is the
     * map's own list, so edits to it reach hmFilterData. If selectedTitle has no data, arrFilter
     * stays a new empty list.
     */
    public int isBranchSelectedForArea(String selectedTitle) {
        arrFilter = new ArrayList<>();
        ArrayList<FilterData> arrFilterData = hmFilterData.get(selectedTitle);
        int selectedCount = 0;
        String parentType = "";
        if (arrFilterData != null && arrFilterData.size() > 0) {
            ArrayList<String> arrBranchIds = new ArrayList<>();
            parentType = arrFilterData.get(0).parentType;
            ArrayList<FilterData> arrBranches = hmFilterData.get(parentType);
            if (arrBranches != null && arrBranches.size() > 0) {
                for (FilterData f : arrBranches) {
                    if (f.is_selected_f) {
                        selectedCount++;
                        arrBranchIds.add(f.locationId);
                    }
                }
                if (arrBranchIds.size() > 0) {

                    for (FilterData f : arrFilterData) {
                        for (String s : arrBranchIds) {
                            if (f.parentLocationId.equalsIgnoreCase(s)) {
                                arrFilter.add(f);
                            }
                        }
                    }
                } else {
                    arrFilter = hmFilterData.get(selectedTitle);
                }
            } else {
                arrFilter = hmFilterData.get(selectedTitle);
            }
        }
        Log.i("BranchSelectedCount", "isBranchSelectedForArea: selected count" + selectedCount);
        // For Area and ASM, users other than BM must select exactly one parent before the items
        // are shown; a count of 0 or more than 1 shows a message instead.
        if (selectedTitle.equalsIgnoreCase("Area") ||
                selectedTitle.equalsIgnoreCase("ASM")) {
            if (!UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("BM")) {
                if (selectedCount == 0) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select atleast one " + parentType);
                } else if (selectedCount > 1) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select only one " + parentType);
                } else {
                    rvSubSubCategory.setVisibility(View.VISIBLE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    if (arrFilter != null && arrFilter.size() > 0) {
                        tvMessage.setVisibility(View.GONE);
                        tvMessage.setText("");
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No Data Available");
                    }
                }
            } else {
                rvSubSubCategory.setVisibility(View.VISIBLE);
                l_Top_Selelection_layout.setVisibility(View.VISIBLE);
                if (arrFilter != null && arrFilter.size() > 0) {
                    tvMessage.setVisibility(View.GONE);
                    tvMessage.setText("");
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("No Data Available");
                }
            }
        } else {
            rvSubSubCategory.setVisibility(View.VISIBLE);
            l_Top_Selelection_layout.setVisibility(View.VISIBLE);
            if (arrFilter != null && arrFilter.size() > 0) {
                tvMessage.setVisibility(View.GONE);
                tvMessage.setText("");
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No Data Available");
            }
        }
        return selectedCount;
    }

    /**
     * Deselects every item of the child level whose parent at this level is unselected. If
     * childType has no list, iterating arrFilterChildData throws and the empty catch ends the
     * method without changing anything.
     */
    private void checkChildLocationIds(String key) {

        try {
            ArrayList<FilterData> arrFilterData = hmFilterData.get(key);
            if (arrFilterData != null && arrFilterData.size() > 0) {
                ArrayList<String> unSelectedIds = new ArrayList<>();
                String childType = arrFilterData.get(0).childType;
                ArrayList<FilterData> arrFilterChildData = hmFilterData.get(childType);
                if (arrFilterData != null && arrFilterData.size() > 0) {
                    for (FilterData f : arrFilterData) {
                        if (!f.is_selected_f) {
                            unSelectedIds.add(f.locationId);
                        }
                    }
                    if (unSelectedIds.size() > 0) {
                        for (FilterData f : arrFilterChildData) {
                            if (unSelectedIds.contains(f.parentLocationId)) {
                                f.is_selected_f = false;
                            } else {
                                Log.i("filterData", "checkChildLocationIds: " + f.parentLocationId);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Both charts share ZoneTargetBarlabels as the x-axis labels. All settings are applied before
     * createDualBarCharts is called.
     */
    private void dualBar(BarChart chart,BarChart secondChart) {
        DualBarCharts dualBarCharts=new DualBarCharts(context,chart,secondChart,ZoneTargetBarlabels);
        dualBarCharts.setBarChart1(ZoneTargetBargrowth,"growth","Degrwoth", Color.parseColor("#50C327"),Color.parseColor("#CB2832"));
        dualBarCharts.setBarChart2(ZoneTargetBarEntriesTarget,ZoneTargetBarEntriesAch,"Target","Ach",Color.parseColor("#026FCD"),Color.parseColor("#329F0B"),ZoneTargetBarEntriesAchP);
        dualBarCharts.setAxisMaximum(setAxisMaximumBC1);
        dualBarCharts.setTouchEnabled(false);
        dualBarCharts.setBarWidth(width);
        dualBarCharts.createDualBarCharts();
    }
    /**
     * Builds one chart, chosen by name, into a new DoubleBarChart that replaces the doubleBarChart
     * field. A name not listed here, including "isd_segment_barchart", only shows the toast.
     */
    private void DualBarChart(String barchart){

        switch (barchart) {
            case "Zonewise_dsp":
                doubleBarChart = new DoubleBarChart(zone_DSP_TA, zoneDSPDOlocation, zoneDSPDOgrowth);
                doubleBarChart.setDetails1(zoneDSPDOEntires, "Current", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(zoneDSPDOEntirestwo, "Previous", Color.parseColor("#1F7102"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            case "zone_AR_TA":
                doubleBarChart =new DoubleBarChart(zone_AR_TA, ARTargetAchLabels, ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires, "Target", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires, "Ach", Color.parseColor("#1F7102"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            case "category_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart,CategoryTargetBarlabels,CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(iscatTAvalue);
                // Category and segment charts rotate their labels to 315 degrees and use their own
                // value-display flags.
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "segment_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart,SegmentTargetBarlabels,SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget,"Target", Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart,ppLabels,ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries,"Current",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries,"Previous",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;
            case "isd_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_selloutP_barchart,ISDSellOutPLabels, ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget,ISDSellOutPlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch,ISDSellOutPlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.createBarChart();
                break;
            case "isd_category_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_category_selloutP_barchart,CategoryISDSellOutLabels, CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget,CategoryISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch,CategoryISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.createBarChart();
                break;

            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
                break;

        }

    }

    /**
     * Same dispatch as the one-argument overload, but isChecked drives value display for the three
     * ISD charts only. This overload handles "isd_segment_barchart" and has no "Zonewise_dsp"
     * case. The other charts keep their fixed flags.
     */
    private void DualBarChart(String barchart, boolean isChecked) {
        switch (barchart) {
            case "zone_AR_TA":
                doubleBarChart =new DoubleBarChart(zone_AR_TA, ARTargetAchLabels, ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires, "Target", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires, "Ach", Color.parseColor("#1F7102"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            case "segment_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart,SegmentTargetBarlabels,SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "category_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart,CategoryTargetBarlabels,CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(iscatTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart,ppLabels,ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries,"Current",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries,"Previous",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(true);
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;
            case "isd_segment_barchart":
                doubleBarChart= new DoubleBarChart(isd_segment_barchart,SegmentISDSellOutLabels,SegmentISDSellOutGrowth);
                doubleBarChart.setDetails1(SegmentISDSellOutTarget,SegmentISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(SegmentISDSellOutAch,SegmentISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(isChecked);
                doubleBarChart.createBarChart();
                break;
            case "isd_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_selloutP_barchart,ISDSellOutPLabels, ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget,ISDSellOutPlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch,ISDSellOutPlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(isChecked);
                doubleBarChart.createBarChart();
                break;
            case "isd_category_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_category_selloutP_barchart,CategoryISDSellOutLabels, CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget,CategoryISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch,CategoryISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(isChecked);
                doubleBarChart.createBarChart();
                break;

            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
                break;

        }

    }

    /**
     * Seven fixed sample values at x = 1..7, falling by 20 per step from 200 to 80.
     */
    private ArrayList<BarEntry> getBarEntriesTwo() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, 200));
        entries.add(new BarEntry(2, 180));
        entries.add(new BarEntry(3, 160));
        entries.add(new BarEntry(4, 140));
        entries.add(new BarEntry(5, 120));
        entries.add(new BarEntry(6, 100));
        entries.add(new BarEntry(7, 80));

        return entries;
    }

    /**
     * Seven fixed sample values at x = 1..7. Each sits 20 above getBarEntriesTwo at the same x,
     * except x = 4 and 5, where it sits 22 above (162 vs 140, 142 vs 120).
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, 220));
        entries.add(new BarEntry(2, 200));
        entries.add(new BarEntry(3, 180));
        entries.add(new BarEntry(4, 162));
        entries.add(new BarEntry(5, 142));
        entries.add(new BarEntry(6, 120));
        entries.add(new BarEntry(7, 100));
        return entries;
    }
    /**
     * Used for every grid item in the filter popup (base metrics, years and months), not only
     * months. The apply handler reads isSelected directly to pick up the user's choice.
     */
    public class MonthItem {
        private final String monthName;
        private boolean isSelected = false;

        public MonthItem(String monthName) {
            this.monthName = monthName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getMonthName() {
            return monthName;
        }
    }

    private static int getMonthNumber(String monthName) {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] months = dateFormatSymbols.getMonths();
        if (months != null) {
            for (int i = 0; i < months.length; i++) {
                // The match is a substring test against full month names in the default locale, so
                // "Jun" finds "june" and "May" finds "may". The first match wins. An empty
                // monthName matches the first month and returns 1. Returns -1 when nothing
                // matches, for example when the default locale's month names do not contain the
                // English abbreviations used in the month grid.
                if (months[i].toLowerCase(Locale.ROOT).contains(monthName.toLowerCase())) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Maps 1..12 to the default locale's short month names. For example, 3 reads shortMonths[2].
     * Any other number returns the fixed text below instead of throwing.
     */
    private static String getShortMonthName(int month) {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] shortMonths = dateFormatSymbols.getShortMonths();
        if (month >= 1 && month <= 12) {
            return shortMonths[month - 1];
        }
        return "Invalid Month Number";
    }

    /**
     * Shows the filter dialog docked to the bottom of the screen. It preselects the stored base
     * metric, year and month, and on apply stores the new choice and refreshes the dashboard
     * unless a future month of the current year was picked.
     */
    public void showFilterPopup1() {
        Dialog bottomSheetDialog = new Dialog(context);

        bottomSheetDialog.setContentView(R.layout.filter_db_2);

// Set the window background to transparent
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

// Set up the data for the first data grid (Base Metric)
        ArrayList<MonthItem> BaseMetricList = new ArrayList<>();
        BaseMetricList.add(new MonthItem("MTD-LY"));
        BaseMetricList.add(new MonthItem("MTD-LM"));
        BaseMetricList.add(new MonthItem("YTD-LY"));
        for (MonthItem month : BaseMetricList) {
            // Exact string match against the stored base metric, so only the previously applied
            // option is preselected.
            if (month.getMonthName().equals(FilterOptionsbase)) {
                month.setSelected(true);
            }
        }

// Set up the first data grid
        GridView gridView1 = bottomSheetDialog.findViewById(R.id.gridView_baseMetrics);
        MonthAdapter adapter1 = new MonthAdapter(context, BaseMetricList);
        gridView1.setAdapter(adapter1);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Month is 0-indexed, so add 1.

// Set up the data for the second data grid (Year)
        ArrayList<MonthItem> yearList = new ArrayList<>();
        // Offers the current year and the three before it, as strings so they compare with Year by
        // equals. For example, if the current year is Y, the list is Y, Y-1, Y-2, Y-3.
        yearList.add(new MonthItem(""+currentYear));
        yearList.add(new MonthItem(""+(currentYear-1)));
        yearList.add(new MonthItem(""+(currentYear-2)));
        yearList.add(new MonthItem(""+(currentYear-3)));
        for (MonthItem month : yearList) {
            if (month.getMonthName().equals(Year)) {
                month.setSelected(true);
            }
        }

// Set up the second data grid
        GridView gridView2 = bottomSheetDialog.findViewById(R.id.gridView_yearDR);
        MonthAdapter adapter2 = new MonthAdapter(context, yearList);
        gridView2.setAdapter(adapter2);

// Set up the data for the third data grid (Month)
        ArrayList<MonthItem> monthList = new ArrayList<>();
        monthList.add(new MonthItem("Jan"));
        monthList.add(new MonthItem("Feb"));
        monthList.add(new MonthItem("Mar"));
        monthList.add(new MonthItem("Apr"));
        monthList.add(new MonthItem("May"));
        monthList.add(new MonthItem("Jun"));
        monthList.add(new MonthItem("Jul"));
        monthList.add(new MonthItem("Aug"));
        monthList.add(new MonthItem("Sep"));
        monthList.add(new MonthItem("Oct"));
        monthList.add(new MonthItem("Nov"));
        monthList.add(new MonthItem("Dec"));
        for (MonthItem month : monthList) {
            // Month must already hold a numeric string when the popup opens, or Integer.parseInt
            // throws NumberFormatException. An out-of-range number yields "Invalid Month Number",
            // which no grid entry contains, so no month is preselected.
            if (month.getMonthName().contains(getShortMonthName(Integer.parseInt(Month)))) {
                month.setSelected(true);
            }
        }

// Set up the third data grid
        GridView gridView3 = bottomSheetDialog.findViewById(R.id.gridView_monthDR);
        MonthAdapter adapter3 = new MonthAdapter(context, monthList);
        gridView3.setAdapter(adapter3);

        // Set up the close button
        ImageView closeButton = bottomSheetDialog.findViewById(R.id.ivclose);
        closeButton.setOnClickListener(v -> {
            bottomSheetDialog.dismiss(); // Close the bottom sheet when the close button is clicked
        });

        // Set up the clear button
        Button clearButton = bottomSheetDialog.findViewById(R.id.clear_all);
        clearButton.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        Button apply = bottomSheetDialog.findViewById(R.id.applybtn);
        apply.setOnClickListener(v -> {
            // Take over the selected values from the three grids
            for (MonthItem month : BaseMetricList) {
                if(month.isSelected)
                {
                    FilterOptionsbase = month.getMonthName();
                }
            }
            for (MonthItem month : yearList) {
                if(month.isSelected)
                {
                    Year = month.getMonthName();
                }
            }
            for (MonthItem month : monthList) {
                if(month.isSelected)
                {
                    // getMonthNumber can return -1, which is stored as "-1". That value passes the
                    // future-month check below and goes on to refreshDashBoard.
                    Month = ""+getMonthNumber(month.getMonthName());
                }
            }
            // The future-month check only applies when the selected year is the current year. For
            // example, with currentMonth 5, Month "7" shows the toast and skips the refresh, while
            // Month "5" refreshes. Year and Month must both hold numeric strings here, or
            // Integer.parseInt throws NumberFormatException. The three fields already hold the new
            // selection even on the toast path.
            if (Integer.parseInt(Year) == currentYear && Integer.parseInt(Month) > currentMonth) {
                // Show a toast to inform the user that future months are not allowed
                Toast.makeText(context, "Cannot Select future month", Toast.LENGTH_SHORT).show();
            } else {
                refreshDashBoard();
            }
            Log.d("12TAG", FilterOptionsbase+","+Year+","+Month);
        // The dialog closes on both outcomes, including after the future-month toast.
        bottomSheetDialog.dismiss();
    });

// Set up the custom height and position
        Window window = bottomSheetDialog.getWindow();
        // Full width and content height, together with bottom gravity, make the dialog sit like a
        // bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
// Show the bottom sheet
        bottomSheetDialog.show();
    }


    /**
     * Draws the AR, OD and 60-day-OD sets as grouped bars with region labels. The three entry
     * lists and the label list must be filled first.
     */
    private void regionWisePerformance(BarChart region_wise_performance) {
        CustomBarChartRender barChartRender = new CustomBarChartRender(region_wise_performance, region_wise_performance.getAnimator(), region_wise_performance.getViewPortHandler());
        barChartRender.setRadius(30);
        region_wise_performance.setExtraOffsets(0,10,0,10);
        region_wise_performance.setRenderer(barChartRender);
        region_wise_performance.animateXY(1500, 1500);
        region_wise_performance.setHighlightFullBarEnabled(false);
        region_wise_performance.setHighlightPerTapEnabled(false);
        region_wise_performance.setDoubleTapToZoomEnabled(false);
        region_wise_performance.setScaleEnabled(false);
        region_wise_performance.setDragEnabled(false);

        //setup bar graph
        BarDataSet AR = new BarDataSet(ARODPerformanceTarget, "AR");
        AR.setColor(Color.parseColor("#FFAA00"));
        BarDataSet OD = new BarDataSet(ARODPerformanceOD, "OD");
        OD.setColor(Color.parseColor("#00AAEE"));
        BarDataSet Days_OD = new BarDataSet(ARODPerformancedaysOD, "60 Days OD");
        Days_OD.setColor(Color.parseColor("#65B948"));

        // pad the first set with empty bars up to eight entries
        int count = AR.getEntryCount();
        // Only the AR set is padded, and only when it has fewer than eight entries. groupBars lays
        // out as many groups as the largest set has entries. Five regions give AR bars at x 6, 7
        // and 8 with value 0, for eight group slots in all; nine or more regions add nothing.
        int dummy = 8-count;
        for(int i = dummy; i > 0; i--){
            AR.addEntry(new BarEntry(count+1, 0));
            count++;
        }
        BarData dataSets = new BarData(AR, OD,Days_OD);
        dataSets.setValueTextSize(8f);
        dataSets.setValueTypeface(Typeface.DEFAULT);
        dataSets.setValueTextColor(Color.BLACK);

        Legend legend = region_wise_performance.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        //X axis labels
        final String[] month = ARODPerformanceLabels.toArray(new String[0]);
        XAxis xAxis = region_wise_performance.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(month));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 9 * 70 = 630 degrees, which draws the same as 270, so labels run vertically.
        xAxis.setLabelRotationAngle(9f * 70);
        YAxis rightYAxis = region_wise_performance.getAxisRight();
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = region_wise_performance.getAxisLeft();
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setDrawGridLines(false);
        region_wise_performance.setDoubleTapToZoomEnabled(false);
        region_wise_performance.setData(dataSets);

        region_wise_performance.getDescription().setEnabled(false);
        region_wise_performance.setDrawValueAboveBar(false);
        // These override the drag and scale settings made at the top. The final state is dragging
        // on, Y scaling on and X scaling off.
        region_wise_performance.setDragEnabled(true);
        // At most seven groups are shown at once, so with eight or more groups the chart scrolls
        // sideways.
        region_wise_performance.setVisibleXRangeMaximum(7f);
        region_wise_performance.setScaleEnabled(true);
        region_wise_performance.setScaleXEnabled(false);
        float groupSpace = 1f; // gap between groups
        float barWidth = 0.7f;

        dataSets.setBarWidth(barWidth);
        // With bar space equal to minus the bar width, each group spans (0.7 - 0.7) * 3 + 1 = 1 x
        // unit. Group i therefore starts at i and lines up with label index i, and the three bars
        // of a group share one x and overlap. This call reassigns every entry's x, so it must
        // follow setData and setBarWidth.
        region_wise_performance.groupBars(0, groupSpace, -barWidth); // perform the "explicit" grouping

        region_wise_performance.invalidate();
    }


    private void loadARODPerformance(){

        startShimmerEffect(cvAR1,ll_shimmer_larod);

        AndroidNetworking.initialize(context);
        // Parameter values are appended as they are, without URL encoding. An empty field yields
        // an empty parameter such as "UserId=&".
        String mURL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=AROD" +
                "&ReportWindowId=LAROD" +
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID+"";
        Log.i("PresidentApi","loadARODPerformance Box1: "+mURL);

        // Both dashboard requests share one tag, so cancelling by tag stops both.
        AndroidNetworking.get(mURL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPerformance: "+response.toString());
                        // The raw response is stored first because loadFirstARODPerformance reads
                        // it from this field.
                        ARODPerformance = response.toString();
                        loadFirstARODPerformance();
                        stopShimmerEffect(cvAR1,ll_shimmer_larod);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ARODPerformance: "+error.getErrorBody());
                        Toast.makeText(context,"ARODPerformance Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvAR1,ll_shimmer_larod);
                    }
                });
    }

    private void loadFirstARODPerformance() {
        // Gson returns null for an empty string, and then nothing on screen changes.
        ARODPerformanceDO result = gson.fromJson(ARODPerformance, ARODPerformanceDO.class);
        if(result != null){
            ARODPerformanceDO.Data data = null;
            if(result.views != null && result.views.mydefault != null){
                data = result.views.mydefault.data;
                Region_wise_performance_title.setText(result.views.mydefault.title);
                Region_wise_performance_subtitle.setText(result.views.mydefault.subtitle);
            }
            // The lists are rebuilt for each response. If the response has no views or no rows,
            // they stay empty and the chart is cleared instead of drawn.
            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<>();
            if(data != null && data.default1 != null){
                if(data.default1.size()>0){
                    // x starts at 1, but groupBars later reassigns positions, so only the order of
                    // entries matters.
                    int i= 1;
                    for (ARODPerformanceDO.Default1 d1 : data.default1) {
                        ARODPerformanceTarget.add(new BarEntry(i, d1.aR));
                        ARODPerformanceOD.add(new BarEntry(i, d1.oD));
                        ARODPerformancedaysOD.add(new BarEntry(i, d1.daysOD));
                        // A label "North" in section "A" becomes "North(A)   .".
                        ARODPerformanceLabels.add(d1.label + "("+d1.section+")" + "   .");
                        i++;
                    }
                }
            }
            if (ARODPerformanceTarget.size()>0)regionWisePerformance(Region_wise_performance);
            else {
                Region_wise_performance.clear();
            }
        }
    }

    private void LoadPP(){

        startShimmerEffect(cvPerformingParties,ll_shimmer_lspp);

        AndroidNetworking.initialize(context);
        String mURL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=SPP" +
                "&ReportWindowId=LSPP" +
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID+"";

        Log.i("PresidentApi","LoadPP : "+mURL);

        AndroidNetworking.get(mURL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "PerformingParties: "+response.toString());

                        // Parsing runs off the main thread and replaces the graph fields there.
                        // The shimmer stops and ppJson is stored without waiting for it; binding
                        // happens later through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                prepareTPPGraphData(response);
                            }
                        }).start();

                        ppJson = response.toString();
                        stopShimmerEffect(cvPerformingParties,ll_shimmer_lspp);
                    }
                    @Override
                    public void onError(ANError error) {
                        // Clears the parties chart so it shows no stale data after a failed load.
                        pp_barChart.clear();
                        Log.d("TAG2", "PerformingParties: "+error.getErrorBody());
                        Toast.makeText(context,"PerformingParties Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvPerformingParties,ll_shimmer_lspp);
                    }
                });
    }

    /**
     * Parses the parties response. Each key under "Views" (matched ignoring case) becomes a
     * switchable graph with its title, subtitle, header and data lists.
     */
    public void prepareTPPGraphData(JSONObject tPPDataJSONObj) {
        // Every container is rebuilt, so results from an earlier response never mix with this one.
        arrTppGraphData = new ArrayList<>();
        hashTPPGraphData = new HashMap<>();
        hashGraphTemp = new HashMap<>();
        hashKeyWiseGraphData =  new HashMap<>();
        switchGraphKeys = new ArrayList<>();
        Iterator<String> mainKeys = tPPDataJSONObj.keys();
        while (mainKeys.hasNext()) {
            String mainKey = mainKeys.next();
            // A JSONException anywhere in a view abandons the remaining views under "Views". Views
            // stored before it stay in the maps and in the switch keys.
            try {
                if (mainKey.equalsIgnoreCase("Views")) {
                    JSONObject viewsObj = (JSONObject) tPPDataJSONObj.get(mainKey);
                    Iterator<String> keysView =   viewsObj.keys();
                    while (keysView.hasNext()){
                        // A fresh map per view keeps each view's entry in hashKeyWiseGraphData
                        // separate. A view without a "Data" key gets no entry there, but it still
                        // gets a TPPartiesDo and a switch key.
                        hashGraphTemp = new HashMap<>();
                        String viewsCaseKey = keysView.next();
                        TPPartiesDo tPPartiesDo = new TPPartiesDo();
                        JSONObject viewsKeyObj = (JSONObject) viewsObj.get(viewsCaseKey);
                        Iterator<String> viewsKeyObJKeys = viewsKeyObj.keys();
                        while (viewsKeyObJKeys.hasNext()) {
                            String viewsKeyObJKey = viewsKeyObJKeys.next();
                            if (viewsKeyObJKey.equalsIgnoreCase("Title")) {
                                String title = (String) viewsKeyObj.get(viewsKeyObJKey);
                                tPPartiesDo.title = title;
                            }
                            if (viewsKeyObJKey.equalsIgnoreCase("Subtitle")) {
                                String subtitle = (String) viewsKeyObj.get(viewsKeyObJKey);
                                tPPartiesDo.subtitle = subtitle;
                            }
                            if (viewsKeyObJKey.equalsIgnoreCase("Header")) {

                                JSONObject header = (JSONObject) viewsKeyObj.get(viewsKeyObJKey);
                                Iterator<String> headerKeys = header.keys();

                                Gson gson = new Gson();
                                HeaderDo headerDo = gson.fromJson(header.toString(), HeaderDo.class);
                                if(headerDo != null) tPPartiesDo.header = headerDo;
                            }
                            if (viewsKeyObJKey.equalsIgnoreCase("Data")) {
                                if (viewsKeyObj.get(viewsKeyObJKey) != null) {
                                    arrTppGraphData = new ArrayList<>();
                                    JSONObject data = (JSONObject) viewsKeyObj.get(viewsKeyObJKey);
                                    Iterator<String> json_key_data = data.keys();

                                    while (json_key_data.hasNext()) {
                                        String key_data = json_key_data.next();
                                        JSONArray key_data_itemArray = data.getJSONArray(key_data);
                                        // Each data key gets its own list in hashGraphTemp.
                                        // tPPartiesDo.arrDataObjects collects the items of every
                                        // key of the view in a single list.
                                        arrTppGraphData = new ArrayList<>();
                                        if (key_data_itemArray != null) {
                                            for (int index = 0; index < key_data_itemArray.length(); index++) {
                                                JSONObject key_data_item = key_data_itemArray.getJSONObject(index);
                                                Iterator<String> key_data_item_keys = key_data_item.keys();
                                                DataObjectDO dataObjectDO = new DataObjectDO();
                                                while (key_data_item_keys.hasNext()) {
                                                    String key_data_item_key = key_data_item_keys.next();
                                                    // Either "Label" or "Party" fills party. If both
                                                    // appear, whichever comes later in key order wins.
                                                    if (key_data_item_key.equalsIgnoreCase("Label") || key_data_item_key.equalsIgnoreCase("Party")) {
                                                        String value = (String) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.party = value;
                                                    }
                                                    // These casts require integer JSON values. Current
                                                    // goes to target and Previous goes to achievement.
                                                    if (key_data_item_key.equalsIgnoreCase("Current")) {
                                                        int value = (int) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.target = value;
                                                    }
                                                    if (key_data_item_key.equalsIgnoreCase("Previous")) {
                                                        int value = (int) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.achievement = value;
                                                    }
                                                    if (key_data_item_key.equalsIgnoreCase("Growth")) {
                                                        int value = (int) key_data_item.get(key_data_item_key);
                                                        dataObjectDO.growth = value;
                                                    }
                                                }
                                                arrTppGraphData.add(dataObjectDO);
                                                tPPartiesDo.arrDataObjects.add(dataObjectDO);
                                            }
                                        }
                                        hashGraphTemp.put(key_data, arrTppGraphData);
                                    }
                                    hashKeyWiseGraphData.put(viewsCaseKey, hashGraphTemp);
                                }
                            }
                        }
                        hashTPPGraphData.put(viewsCaseKey, tPPartiesDo);
                        // Keys follow JSON iteration order, and the first one is bound by default
                        // after parsing.
                        switchGraphKeys.add(viewsCaseKey);
                    }
                }
            } catch (JSONException e) {
                // malformed view data: skip to the next top-level key
            }
        }

        if(switchGraphKeys != null && switchGraphKeys.size()>0){
            // Binding touches views, so it is posted to the UI thread. requireActivity throws if
            // the fragment has been detached by the time parsing ends.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BindGraphData(switchGraphKeys.get(0));
                }
            });

            Log.d("TAG1", "PerformingParties:switchGraphKeys "+switchGraphKeys.toString());
        }
    }

    /**
     * Records the selected view and labels the switch control with the first other key. With only
     * one key the text stays as it was.
     */
    public void BindGraphData(String caseKey){
        selectedGraphSwitchCase=caseKey;
        if(switchGraphKeys != null && switchGraphKeys.size()>0 && selectedGraphSwitchCase != null){

            // offer switching to the first key other than the selected one
            for(String key : switchGraphKeys) {
                Log.d("TAG1", "PerformingParties:switchGraphKeys "+switchGraphKeys.toString()+"selectedGraphSwitchCase"+selectedGraphSwitchCase);
                // Keys are compared after trimming and ignoring case.
                if(!selectedGraphSwitchCase.trim().equalsIgnoreCase(key.trim())) {
                    pp_switchtoAll.setText("Switch to "+key);
                    break;
                }
            }

        }
        loadFirstPP();
    }

    private void loadFirstPP() {

        // Switches to the first key that differs from the current case. With two keys this toggles
        // between them. With only the current key, a tap does nothing.
        pp_switchtoAll.setOnClickListener(view -> {
            for (String s1 : switchGraphKeys) {
                if (!selectedGraphSwitchCase.equalsIgnoreCase(s1)) {
                    BindGraphData(s1);
                    break;
                }
            }
        });

        if (ppdropdown.isEmpty()){
            if (switchGraphKeys != null && switchGraphKeys.size() > 0) {
                ppdropdown = switchGraphKeys.get(0);
            }
        }

        if (hashTPPGraphData != null && hashTPPGraphData.containsKey(selectedGraphSwitchCase)) {
            pp_title.setText(hashTPPGraphData.get(selectedGraphSwitchCase).title);
            pp_subtitle.setText(hashTPPGraphData.get(selectedGraphSwitchCase).subtitle);
        } else {
            pp_title.setText("");
            pp_subtitle.setText("");
        }

        // The chart and dropdown are only rebound when the current case has data. Otherwise the
        // chart keeps whatever it last showed.
        if (hashKeyWiseGraphData.containsKey(selectedGraphSwitchCase)) {
            hashGraphTemp = hashKeyWiseGraphData.get(selectedGraphSwitchCase);
            if (hashGraphTemp != null) {
                // The dropdown order and the "first key" fallback follow the map's iteration
                // order, which a plain HashMap does not specify.
                DataGraphKeys = new ArrayList<>(hashGraphTemp.keySet());
            }

            String selectedDataGraphKey = "";
            if (DataGraphKeys != null && DataGraphKeys.size() > 0) {
                selectedDataGraphKey = DataGraphKeys.get(0);
            }

            Log.d("TAG1", "PerformingParties:DataGraphKeys " + DataGraphKeys.toString());

            // A saved choice wins. If it has no rows under the current case, the first key is
            // shown and labelled instead.
            if (selectedLSPP != null && !selectedLSPP.isEmpty()) {
                if (hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP).size() > 0) {
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP));
                    pp_selected_type.setText(selectedLSPP + "  ");
                }else {
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)));
                    pp_selected_type.setText(DataGraphKeys.get(0) + "  ");
                }
            } else {
                if (DataGraphKeys != null && DataGraphKeys.size() > 0 && DataGraphKeys.get(0) != null
                        && hashKeyWiseGraphData != null
                        && hashKeyWiseGraphData.get(selectedGraphSwitchCase) != null
                        && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)) != null
                        && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)).size() > 0) {
                    Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)).toString());
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)));
                    pp_selected_type.setText(DataGraphKeys.get(0) + "  ");
                } else {
                    // With no usable rows, the chart is still cleared, so stale bars from an
                    // earlier case don't remain.
                    loadSecondPP(new ArrayList<>());
                }
            }
            // The menu is rebuilt on every tap from the current DataGraphKeys. Each item's id and
            // order are its index.
            pp_selected_type.setOnClickListener(view -> {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(context, view);
                if (DataGraphKeys != null && DataGraphKeys.size() > 0) {

                    for (int i = 0; i < DataGraphKeys.size(); i++) {
                        popup.getMenu().add(0, i, i, DataGraphKeys.get(i));
                    }
                }

                //adding click listener
                popup.setOnMenuItemClickListener(item -> {
                    String Title = item.getTitle().toString();
                    // Storing the title in both fields makes the next loadFirstPP keep this entry.
                    // Items are matched back by title, so keys must be distinct strings.
                    ppdropdown = Title;
                    selectedLSPP = Title;
                    pp_selected_type.setText(Title + "  ");
                    if (hashKeyWiseGraphData != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase) != null
                            && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title).size() > 0) {
                        Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title).toString());
                        loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title));
                    } else {
                        loadSecondPP(new ArrayList<>());
                    }
                    return true;
                });
                //displaying the popup
                popup.show();

            });
        }
    }

    /**
     * Builds target, achievement, growth and label lists that run in parallel, in input order,
     * with x positions from 1. For three rows the x values are 1, 2 and 3. Null or empty input
     * clears the chart.
     */
    private void loadSecondPP(ArrayList<DataObjectDO> dataObjectDO) {
        if (dataObjectDO != null) {
            Log.d("TAG1", "PerformingParties:DataObjectDO " + dataObjectDO);
        }

        ppTargetEntries = new ArrayList<>();
        ppAchEntries = new ArrayList<>();
        ppLabels = new ArrayList<>();
        ppGrowth = new ArrayList<>();
        int i = 1;
        if (dataObjectDO != null && dataObjectDO.size() > 0) {
            for (DataObjectDO dataObject : dataObjectDO) {
                ppTargetEntries.add(new BarEntry(i, dataObject.target));
                ppAchEntries.add(new BarEntry(i, dataObject.achievement));
                ppGrowth.add(Integer.valueOf(dataObject.growth));
                ppLabels.add(dataObject.party);
                i = i + 1;
            }

        }
        if (ppTargetEntries.size() > 0) {
            DualBarChart("pp_barChart");
        } else {
            pp_barChart.clear();
        }
    }

    /* Reloads every dashboard section; the tables follow after a delay */
    private void refreshPage() {
        // The worker thread only posts straight back to the UI thread, so every loader still runs
        // on the main thread. requireActivity() throws if the fragment has been detached by then.
        new Thread(new Runnable() {
            public void run() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SalesPerformance();
                        TargetAndAch();
                        LoadPP();
                        loadISDSelloutPieChart();
                        loadISDSellOutP();
                        loadCategoryISDSellOut();
                        loadSegmentISDSellOut();
                        loadISDTA_DualBC();
                        loadISDTA_CM();
                        loadISDTA_L1M();
                        loadISDTA_L2M();
                        loadZeroSalesISDCount();
                        loadARODPerformance();
                        loadARODPercentage();
                        loadARTargetAch();
                        loadOverDues();
                        loadLSITO();

                    }
                });

            }
        }).start();
        // Tables are loaded after a fixed 2000 ms, not after the chart requests complete. A slow
        // response can land after its table has already been loaded.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadTable1();
                LoadTable2();
                LoadTable3();

                LoadISDTableValueBaseddata();
                LoadISDTable2();
                LoadISDTable3();
                LoadISDTable4();

                loadISDTA_Table();
                loadISDTA_CM_Table();
                loadISDTA_LM1_Table();
                loadISDTA_LM2_Table();

                LoadARODPerformanceTable();
                LoadARODPercentageTable();
                LoadzonewiseTragetandAchiveTable();
                loadOverDuesTable();

            }
        }, 2000);
    }

    /**
     * Reloads only the sales target and achievement section, with no delay between the chart and
     * its tables.
     */
    public void loadSalesTAComponents() {
        TargetAndAch();
        LoadTable1();
        LoadTable2();
        LoadTable3();
    }

    public void loadARODTop10OverDueParties() {
        loadOverDues();
        loadOverDuesTable();

    }

    public void loadISDZeroSellOut() {
        loadZeroSalesISDCount();

    }

    public void loadSellInTopPartiesComponents() {
        LoadPP();
        LoadPPTable();

    }

    private void loadARODPercentage() {
        startShimmerEffect(cvAR2, ll_shimmer_laodp);
        AndroidNetworking.initialize(context);
        // Filter values are appended without URL encoding, so they must already be safe inside a
        // query string.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=AODP" + "&ReportWindowId=LAODP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARODPercentage : " + url);

        // All dashboard requests share this tag, so they can be cancelled together by tag.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARODPercentage: " + response.toString());
                ARODPercentage = response.toString();
                // The content is bound before the shimmer is removed, on success and on error
                // alike.
                loadFirstARODPercentage();
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);
            }

            @Override
            public void onError(ANError anError) {

                Log.d("TAG2", "ARODPercentage: " + anError.getErrorBody());
                Toast.makeText(context, "ARODPercentage Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);
            }
        });
    }

    private void loadFirstARODPercentage() {
        ARODPerformanceDO arodPerformanceDO = gson.fromJson(ARODPercentage, ARODPerformanceDO.class);
        if (arodPerformanceDO != null) {
            ARODPerformanceDO.Data data = arodPerformanceDO.views.mydefault.data;
            tvARODPercentageTitle.setText(arodPerformanceDO.views.mydefault.title);
            tvARODPercentageSubTitle.setText(arodPerformanceDO.views.mydefault.subtitle);

            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPercentagePer = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<>();
            int i = 1;
            // An empty or missing list clears the chart. The size check below then clears it a
            // second time.
            if (data != null && data.default1 != null && data.default1.size() > 0) {
                for (ARODPerformanceDO.Default1 default1 : data.default1) {
                    ARODPerformanceTarget.add(new BarEntry(i, default1.aR));
                    ARODPerformanceOD.add(new BarEntry(i, default1.oD));
                    // daysOD values are kept in a separate list in bar order, so the custom
                    // renderer can pair entry k with bar k.
                    ARODPercentagePer.add(Integer.valueOf(default1.daysOD));
                    ARODPerformanceLabels.add(default1.label + "(" + default1.section + ")   .");
                    i = i + 1;
                }
            } else {
                ar_od_percentage.clear();
            }

            if (ARODPerformanceTarget.size() > 0) {
                ARAndODPercentage(ar_od_percentage);
            } else {
                ar_od_percentage.clear();
            }
        } else {
            tvARODPercentageSubTitle.setText("");
        }
    }

    private void ARAndODPercentage(BarChart barChart) {

        AboveAndCurveCustomBarChart customRender = new AboveAndCurveCustomBarChart(barChart.getContext(), barChart, barChart.getAnimator(), barChart.getViewPortHandler(), ARODPercentagePer);
        customRender.setRadius(20);
        customRender.textNeededBarPosition(1);
        customRender.disaplayImage(false);
        customRender.aboveValueTextColor(Color.BLACK);
        barChart.setRenderer(customRender);
        barChart.setExtraTopOffset(10f);
        barChart.animateXY(1500, 1500);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        BarDataSet xARODPerformanceTarget = new BarDataSet(ARODPerformanceTarget, "AR");
        xARODPerformanceTarget.setColor(Color.parseColor("#40000000"));

        BarDataSet xARODPerformanceOD = new BarDataSet(ARODPerformanceOD, "OD");
        xARODPerformanceOD.setColor(Color.parseColor("#29B0FF"));

        // Pad the AR set with empty bars so the chart always shows at least 7 slots
        int currentSize = xARODPerformanceTarget.getEntryCount();
        int targetSize = 7;

        // Worked example: 3 AR entries get 4 zero bars at x 4 to 7; 7 or more entries get none.
        // The OD set is not padded, so the two sets can differ in length.
        for (int k = 0; k < Math.max(0, targetSize - currentSize); k++) {
            xARODPerformanceTarget.addEntry(new BarEntry(currentSize + 1 + k, 0));
        }

        BarData data = new BarData(xARODPerformanceTarget, xARODPerformanceOD);
        data.setValueTextSize(8f);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueTextColor(Color.BLACK);

        Legend l = barChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setXOffset(5f);
        l.setYOffset(5f);

        // Labels exist only for real rows, so padded slots have no label text.
        String[] values = ARODPerformanceLabels.toArray(new String[0]);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(values));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 630° is the same as 270°, which draws the labels vertically.
        xAxis.setLabelRotationAngle(630f);

        barChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setData(data);

        barChart.getDescription().setEnabled(false);
        barChart.setDrawValueAboveBar(false);
        // These calls override the drag and scale switches set near the top of this method. The
        // result is draggable and scalable, but not horizontally scalable.
        barChart.setDragEnabled(true);
        // At most 6 slots are visible at once while at least 7 exist, so the chart always scrolls
        // horizontally.
        barChart.setVisibleXRangeMaximum(6);
        barChart.setScaleEnabled(true);
        barChart.setScaleXEnabled(false);
        // Each group is (0.7 + -0.7) × 2 + 1 = 1 x unit wide. The negative bar space makes the OD
        // bar sit exactly over the AR bar.
        float groupSpace = 1f;
        float barSpace = -0.7f;
        float barWidth = 0.7f;

        // The bar width must be set, and the data attached, before groupBars. groupBars
        // repositions every entry, so the x values from the loop only fix the order.
        data.setBarWidth(barWidth);
        barChart.groupBars(0f, groupSpace, barSpace);

        barChart.invalidate();

    }

    /**
     * Same flow as loadARODPercentage, for the ARTA report, bound by loadFirstARTargetAch.
     */
    private void loadARTargetAch() {
        startShimmerEffect(cvARODTA, ll_shimmer_larta);
        AndroidNetworking.initialize(context);
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?"+"UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=ARTA"+"&ReportWindowId=LARTA"+"&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentApi", "loadARTargetAch : " + url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARTargetAch: " + response.toString());
                ARTargetAch = response.toString();
                loadFirstARTargetAch();
                stopShimmerEffect(cvARODTA, ll_shimmer_larta);
            }

            @Override
            public void onError(ANError anError) {

                Log.d("TAG2", "ARTargetAch: " + anError.getErrorBody());
                Toast.makeText(context, "loadARTargetAch Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODTA, ll_shimmer_larta);
            }
        });
    }





    /////////////////Zone AR TNA // RD //////////////////////////
    private void loadFirstARTargetAch() {
        // This reads the ARTargetAch field, so the field must hold the response JSON before this
        // method is called.
        ARTargetAchDO data1 = gson.fromJson(ARTargetAch, ARTargetAchDO.class);

        // Both the parsed object and its mydefault1 list are required. Otherwise the chart is
        // cleared, and the title, subtitle and entry lists keep their old values.
        if (data1 != null && data1.views.mydefault.data != null && data1.views.mydefault.data.mydefault1 != null) {
            ARTargetAchDO.Data data = data1.views.mydefault.data;
            zone_AR_TA_title.setText(data1.views.mydefault.title);
            zone_AR_TA_subtitle.setText(data1.views.mydefault.subtitle);
            ARTargetAchTargetEntires = new ArrayList<>();
            ARTargetAchEntires = new ArrayList<>();
            ARTargetAchPercentage = new ArrayList<>();
            ARTargetAchLabels = new ArrayList<>();

            // X positions start at 1, so the i-th item sits at x = i + 1 and the four lists stay
            // parallel. For example, three items give bars at 1, 2 and 3, with percentages and
            // labels at indexes 0 to 2.
            int labelId = 1;
            for ( ARTargetAchDO.Default1 item : data.mydefault1) {
                ARTargetAchTargetEntires.add(new BarEntry(labelId, item.target));
                ARTargetAchEntires.add(new BarEntry(labelId, item.ach));
                ARTargetAchPercentage.add(item.achP);
                ARTargetAchLabels.add(item.label);
                labelId++;
            }
            // An empty item list clears the chart rather than drawing an empty dual bar chart.
            if(ARTargetAchTargetEntires.size() > 0 )
                DualBarChart("zone_AR_TA");
            else
                zone_AR_TA.clear();
        } else {
            // No data
            zone_AR_TA.clear();
        }


    }

    ////////////////////////////// ARODPerformance Table//////////////////////////
    private void LoadARODPerformanceTable() {
        startShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
        // Both containers are replaced before the request, so a reload never mixes in rows from an
        // earlier response.
        arrARODPerformance = new ArrayList<>();
        hmARODPerformance = new HashMap<>();
        AndroidNetworking.initialize(context);
        // ReportId and ReportWindowId select the report, here AROD with TLAROD, which matches the
        // ll_shimmer_tlarod placeholder. The filter fields are appended exactly as they stand.
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=" + "AROD" + "&ReportWindowId=" + "TLAROD" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "ARODPerformanceTable Box1: " + url);
        // All three requests share this tag, so cancelling by it in AndroidNetworking stops every
        // pending dashboard request together.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPerformanceTable: " + response.toString());
                        ARODPerformanceTable = response.toString();
                        ARODPerformanceDO data = gson.fromJson(ARODPerformanceTable, ARODPerformanceDO.class);
                        // This list gets one entry per row in response order. A label therefore
                        // appears once for each of its sections, and "Total" is listed even though
                        // the map never holds it.
                        ArrayList<String> hmARODPerformanceKeys = new ArrayList<>();
                        if (data != null) {
                            if (data.views != null && data.views.mydefault != null) {
                                tvARODPerformanceTableTitle.setText(data.views.mydefault.title);
                                tvARODPerformanceTableSubTitle.setText(data.views.mydefault.subtitle);

                                if (data.views.mydefault.header != null) {
                                    tvARODPerformHeaderLable.setText(data.views.mydefault.header.column1);
                                    tvARODPerformHeader1.setText(data.views.mydefault.header.column3);
                                    tvARODPerformHeader2.setText(data.views.mydefault.header.column4);
                                    tvARODPerformHeader3.setText(data.views.mydefault.header.column5);
                                }
                                if (data.views.mydefault.data != null && data.views.mydefault.data.default1 != null && data.views.mydefault.data.default1.size() > 0) {
                                    for (ARODPerformanceDO.Default1 result : data.views.mydefault.data.default1) {
                                        String hashKey = result.label;
                                        hmARODPerformanceKeys.add(hashKey);
                                        // Rows that share a label go into one list, which is
                                        // looked up afresh for each row. The first row of a label
                                        // starts a new list.
                                        arrARODPerformance = hmARODPerformance.get(hashKey);

                                        if (arrARODPerformance == null) {
                                            arrARODPerformance = new ArrayList<>();
                                        }

                                        // The opening row always comes first in its group
                                        if (result.section.equalsIgnoreCase("Opening"))
                                            arrARODPerformance.add(0, result);
                                        else
                                            arrARODPerformance.add(result);

                                        // "Total" rows fill the header totals instead of the table
                                        // and are never stored in the map. An MTD row fills totals
                                        // 1 to 3. Any other section, "Opening" included, fills
                                        // totals 4 to 6.
                                        if (hashKey.equalsIgnoreCase("Total")) {
                                            if (result.section.equalsIgnoreCase("MTD")) {
                                                tvARODPerformHeader1Total.setText(result.aR + "L");
                                                tvARODPerformHeader2Total.setText(result.oD + "L");
                                                tvARODPerformHeader3Total.setText(result.daysOD + "L");
                                            } else {
                                                tvARODPerformHeader4Total.setText(result.aR + "L");
                                                tvARODPerformHeader5Total.setText(result.oD + "L");
                                                tvARODPerformHeader6Total.setText(result.daysOD + "L");
                                            }

                                        } else
                                            hmARODPerformance.put(hashKey, arrARODPerformance);
                                    }

                                } else {
                                    // With no rows, the first three totals read a bare "0" without
                                    // the "L" suffix. Totals 4 to 6 keep whatever they showed
                                    // before.
                                    tvARODPerformHeader1Total.setText(0 + "");
                                    tvARODPerformHeader2Total.setText(0 + "");
                                    tvARODPerformHeader3Total.setText(0 + "");
                                }
                            } else {
                                // Only the subtitle is cleared here. The title, headers and totals
                                // keep their previous text.
                                tvARODPerformanceTableSubTitle.setText("");
                            }
                        }

                        // The adapter is built even when data is null or has no rows, so the list
                        // is replaced by whatever the maps hold, possibly nothing. This call
                        // passes true as a fourth argument, which the percentage table omits.
                        arodPerformance = new ARODPerformance(context, hmARODPerformance, hmARODPerformanceKeys, true);
                        rvARODPerformance.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        rvARODPerformance.setAdapter(arodPerformance);
                        stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
                    }
                    @Override
                    public void onError(ANError error) {
                        // The adapter is not replaced on error, so the table keeps its earlier
                        // rows.
                        Log.d("TAG2", "ARODPerformanceTable1: " + error.getErrorBody());
                        Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
                    }
                });

    }

    private void LoadARODPercentageTable() {
        startShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
        arrARODPercentage = new ArrayList<>();
        hmARODPercentage = new HashMap<>();
        AndroidNetworking.initialize(context);
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=" + "AODP" + "&ReportWindowId=" + "TLAODP" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARODPercentage Box1: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPercentageTable: " + response.toString());
                        ARODPercentageTable = response.toString();
                        ARODPerformanceDO data = gson.fromJson(ARODPercentageTable, ARODPerformanceDO.class);
                        ArrayList<String> hmARODPercentageKeys = new ArrayList<>();
                        if (data != null) {
                            if (data.views != null && data.views.mydefault != null) {
                                tvARODPercentageTableTitle.setText(data.views.mydefault.title);
                                tvARODPercentageTableSubTitle.setText(data.views.mydefault.subtitle);

                                if (data.views.mydefault.header != null) {
                                    tvARODPercentageLable.setText(data.views.mydefault.header.column1);
                                    tvARODPercentageHeader1.setText(data.views.mydefault.header.column3);
                                    tvARODPercentageHeader2.setText(data.views.mydefault.header.column4);
                                    tvARODPercentageHeader3.setText(data.views.mydefault.header.column5);
                                }
                                if (data.views.mydefault.data != null && data.views.mydefault.data.default1 != null && data.views.mydefault.data.default1.size() > 0) {
                                    for (ARODPerformanceDO.Default1 result : data.views.mydefault.data.default1) {
                                        String hashKey = result.label;
                                        hmARODPercentageKeys.add(hashKey);
                                        int aR = result.aR, oD = result.oD, daysOD = result.daysOD;

                                        arrARODPercentage = hmARODPercentage.get(hashKey);
                                        if (arrARODPercentage == null) {
                                            arrARODPercentage = new ArrayList<>();
                                        }

                                        // The opening row always comes first in its group
                                        if (result.section.equalsIgnoreCase("Opening"))
                                            arrARODPercentage.add(0, result);
                                        else
                                            arrARODPercentage.add(result);

                                        if (hashKey.equalsIgnoreCase("Total")) {
                                            if (result.section.equalsIgnoreCase("MTD")) {
                                                tvARODPercentageHeader1Total.setText(result.aR + "L");
                                                tvARODPercentageHeader2Total.setText(result.oD + "L");
                                                // Here the third figure carries a "%" suffix, where
                                                // the performance table uses "L".
                                                tvARODPercentageHeader3Total.setText(result.daysOD + "%");
                                            } else {
                                                tvARODPercentageHeader4Total.setText(result.aR + "L");
                                                tvARODPercentageHeader5Total.setText(result.oD + "L");
                                                tvARODPercentageHeader6Total.setText(result.daysOD + "%");
                                            }

                                        } else
                                            hmARODPercentage.put(hashKey, arrARODPercentage);
                                    }
                                }
                            } else {
                                // Unlike the performance table, a missing view clears the first
                                // three totals to empty text. An empty row list leaves every total
                                // unchanged.
                                tvARODPercentageHeader1Total.setText("");
                                tvARODPercentageHeader2Total.setText("");
                                tvARODPercentageHeader3Total.setText("");
                            }
                        }

                        arodPercentage = new ARODPerformance(context, hmARODPercentage, hmARODPercentageKeys);
                        rvARODPercentage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        rvARODPercentage.setAdapter(arodPercentage);
                        stopShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ARODPerformanceTable: " + error.getErrorBody());
                        Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
                    }
                });
    }

    //////////////////////////TPP Load PPTable Table////////////////////////////////




    private void LoadPPTable() {
        startShimmerEffect(cvTPP1, ll_shimmer_tlspp);
        hashKeys = new ArrayList<>();
        arrTppData = new ArrayList<>();
        hashTPPData = new HashMap<>();

        AndroidNetworking.initialize(context);

        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=" + "SPP" + "&ReportWindowId=" + "TLSPP" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApiPGH", "LoadPPTable : " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        Log.d("TAG1", "LoadPPTable: " + response.toString());
                        if (response != null) {
                            // Parse the TPP data off the main thread
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    prepareTPPData(response);
                                }
                            }).start();
                        }
                        // This runs as soon as the parsing thread starts, so the shimmer is hidden
                        // before prepareTPPData has finished with the response.
                        stopShimmerEffect(cvTPP1, ll_shimmer_tlspp);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the table is emptied through the adapter, unlike the AROD
                        // tables. tpp_adapter must already exist by the time a request fails.
                        tpp_adapter.refresh(new ArrayList<DataObjectDO>());
                        Log.d("TAG2", "LoadPPTable: " + error.getErrorBody());
                        Toast.makeText(context, "LoadPPTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tlspp);
                    }
                });
    }


    /**
     * Parses the "Views" object of a TPP response. Each child key becomes a switchable view:
     * title, subtitle and header go into hashTPPData, and its "Data" object, id to array of rows,
     * goes into hashKeyWiseData under the same key.
     */
    public void prepareTPPData(JSONObject jsonObject) {
        // Only switchKeys is reset per call; hashTPPData and hashKeyWiseData keep keys from
        // earlier responses that the switch label no longer offers.
        switchKeys = new ArrayList<>();
        Iterator<String> keyItr = jsonObject.keys();

        while (keyItr.hasNext()) {
            // The try sits inside the outer loop, so a JSONException ends only the current
            // top-level key, and views already added to switchKeys and the maps stay.
            try {
                String mainKey = keyItr.next();
                if (mainKey.equalsIgnoreCase("Views")) {
                    JSONObject jsonObjTPParties = (JSONObject) jsonObject.get(mainKey);
                    Iterator<String> dataKevItr = jsonObjTPParties.keys();
                    while (dataKevItr.hasNext()) {
                        // A fresh map per view keeps each view's id-to-rows data apart in
                        // hashKeyWiseData.
                        hashTemp = new HashMap<>();
                        String preVal = dataKevItr.next();
                        TPPartiesDo tpdo = new TPPartiesDo();
                        JSONObject jsonObjData = (JSONObject) jsonObjTPParties.get(preVal);
                        Iterator<String> tpartiesitr = jsonObjData.keys();
                        while (tpartiesitr.hasNext()) {
                            String key = tpartiesitr.next();

                            if (key.equalsIgnoreCase("Title"))
                                tpdo.title = (String) jsonObjData.get(key);

                            if (key.equalsIgnoreCase("Subtitle"))
                                tpdo.subtitle = (String) jsonObjData.get(key);

                            if (key.equalsIgnoreCase("Header")) {
                                JSONObject hJsonObj = (JSONObject) jsonObjData.get(key);
                                hJsonObj.keys();
                                Gson gson = new Gson();
                                HeaderDo eventSapInterfaceDo = gson.fromJson(hJsonObj.toString(), HeaderDo.class);
                                if (eventSapInterfaceDo != null) {
                                    tpdo.header = eventSapInterfaceDo;
                                }
                            }

                            // hashKeyWiseData gets an entry only for views that carry a "Data"
                            // key, while such a view is still added to switchKeys and hashTPPData.
                            if (key.equalsIgnoreCase("Data") && jsonObjData.get(key) != null) {
                                arrTppData = new ArrayList<>();
                                JSONObject jsonObject1 = (JSONObject) jsonObjData.get(key);
                                Iterator<String> dataKeys = jsonObject1.keys();
                                while (dataKeys.hasNext()) {
                                    String id = dataKeys.next();
                                    JSONArray jsonarr = jsonObject1.getJSONArray(id);
                                    arrTppData = new ArrayList<>();

                                    for (int i = 0; i < jsonarr.length(); i++) {
                                        JSONObject jsonObject2 = jsonarr.getJSONObject(i);

                                        Iterator<String> itr = jsonObject2.keys();
                                        DataObjectDO dataObjectDO = new DataObjectDO();
                                        while (itr.hasNext()) {
                                            String value = itr.next();

                                            if (value.equalsIgnoreCase("Party"))
                                                dataObjectDO.party = (String) jsonObject2.get(value);

                                            // "Current" goes into target and "Previous" into
                                            // achievement; the table columns and totals read these
                                            // fields.
                                            if (value.equalsIgnoreCase("Current"))
                                                dataObjectDO.target = (int) jsonObject2.get(value);

                                            if (value.equalsIgnoreCase("Previous"))
                                                dataObjectDO.achievement = (int) jsonObject2.get(value);

                                            if (value.equalsIgnoreCase("Growth"))
                                                dataObjectDO.growth = (int) jsonObject2.get(value);


                                        }

                                        arrTppData.add(dataObjectDO);
                                        // tpdo.arrDataObjects collects the rows of every id of the
                                        // view in one list, while hashTemp keeps them per id.
                                        tpdo.arrDataObjects.add(dataObjectDO);
                                    }
                                    hashTemp.put(id, arrTppData);
                                }
                                hashKeyWiseData.put(preVal, hashTemp);
                            }
                        }
                        hashTPPData.put(preVal, tpdo);
                        switchKeys.add(preVal);
                    }
                }


            } catch (JSONException e) {
                // a malformed section is skipped
            }
        }

        // Binding touches views, so it is posted to the UI thread; the first key in switchKeys is
        // shown initially.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BindPPTable(switchKeys.get(0));

            }
        });
    }

    /**
     * Makes preVal the selected view, labels the switch with the first other view key, shows the
     * view's first data id and wires the dropdown with all ids of that view.
     */
    private void BindPPTable(String preVal) {
        selectedSwitchCase = preVal;

        // With a single view no other key exists, and the switch label keeps its previous text.
        for (String currSwitchName : switchKeys) {
            if (!selectedSwitchCase.equalsIgnoreCase(currSwitchName)) {
                TPP_switch.setText("Switch to " + currSwitchName);
                break;
            }
        }
        // get first view
        if (hashKeyWiseData != null) {

            if (hashKeyWiseData.containsKey(selectedSwitchCase)) {

                HashMap<String, ArrayList<DataObjectDO>> filterData = hashKeyWiseData.get(selectedSwitchCase);
                // Ids come from HashMap key order, so the first id shown and the menu order are
                // not tied to the response order.
                DataKeys = new ArrayList<String>(filterData.keySet());

                if (DataKeys.size() > 0) {
                    TPPDropDown.setText(" " + DataKeys.get(0) + "  ");
                    ArrayList<DataObjectDO> dataObjectDOARR = hashKeyWiseData.get(selectedSwitchCase).get(DataKeys.get(0));
                    UpdateTPP_Table(dataObjectDOARR);
                } else {
                    UpdateTPP_Table(new ArrayList<DataObjectDO>());
                }


                Log.i("Keys", "LoadPPTable DataKeys: " + DataKeys.toString());
                Log.i("Keys", "LoadPPTable switchKeys : " + switchKeys.toString());
                // The listener is replaced on each bind and reads DataKeys and selectedSwitchCase
                // when the menu opens, so it lists the ids of the view bound last.
                TPPDropDown.setOnClickListener(view1 -> {
                    PopupMenu popupMenu = new PopupMenu(requireContext(), view1);
                    if (DataKeys != null && DataKeys.size() > 0) {
                        int i = 0;
                        while (i < DataKeys.size()) {
                            // The item id is the index into DataKeys, which the click handler uses
                            // to read the key back.
                            popupMenu.getMenu().add(0, i, i, DataKeys.get(i));
                            i++;
                        }

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                String key = DataKeys.get(menuItem.getItemId());
                                TPPDropDown.setText(" " + DataKeys.get(menuItem.getItemId()) + "  ");
                                if (hashKeyWiseData != null) {
                                    if (hashKeyWiseData.get(selectedSwitchCase) != null) {
                                        if (hashKeyWiseData.get(selectedSwitchCase).get(key) != null) {
                                            if (hashKeyWiseData.get(selectedSwitchCase).get(key).size() > 0) {
                                                ArrayList<DataObjectDO> dataObjectTD = hashKeyWiseData.get(selectedSwitchCase).get(key);
                                                UpdateTPP_Table(dataObjectTD);
                                            } else {
                                                // An empty or missing id list clears only the rows;
                                                // headers and totals keep the values of the id shown
                                                // before.
                                                tpp_adapter.refresh(new ArrayList<>());
                                            }
                                        } else {
                                            tpp_adapter.refresh(new ArrayList<>());
                                        }
                                    } else {
                                        tpp_adapter.refresh(new ArrayList<>());
                                    }
                                } else {
                                    tpp_adapter.refresh(new ArrayList<>());
                                }


                                return true;
                            }
                        });
                    }

                    popupMenu.show();
                });
            } else {
                UpdateTPP_Table(new ArrayList<DataObjectDO>());
            }
        } else {
            UpdateTPP_Table(new ArrayList<DataObjectDO>());
        }
    }

    /**
     * Fills headers and titles from the selected view, then lists filterArr without rows whose
     * party is "Total" in any case, and writes the column sums.
     */
    public void UpdateTPP_Table(ArrayList<DataObjectDO> filterArr) {
        ArrayList<DataObjectDO> arr = new ArrayList<>();
        TPPartiesDo dataobj = hashTPPData.get(selectedSwitchCase);
        if (dataobj != null) {
            Header1.setText(dataobj.header.column1);
            Header2.setText(dataobj.header.column2);
            Header3.setText(dataobj.header.column3);
            Header4.setText(dataobj.header.column4);
            top_P_PartiesTitle.setText(dataobj.title);
            top_P_Partiessubtitle.setText(dataobj.subtitle);

        } else {
            top_P_Partiessubtitle.setText("");

        }

        if (filterArr != null && filterArr.size() > 0) {
            double fintotal = 0.0d, fintotalone = 0.0d, fintotaltWO = 0.0d;
            for (DataObjectDO eachObj : filterArr) {
                if (!eachObj.party.equalsIgnoreCase("Total")) {
                    arr.add(eachObj);
                }
                // Sums include the "Total" row even though it is left out of the list; rows of 10
                // and 20 plus a Total row of 30 show "60.0L".
                fintotal = fintotal + eachObj.target;
                fintotalone = fintotalone + eachObj.achievement;
                fintotaltWO = fintotaltWO + eachObj.growth;
            }

            tvTotal_One.setText(fintotal + "L");
            tvTotal_Two.setText(fintotalone + "L");
            // Growth is summed, not averaged, so rows with growth 5 and 7 show "12.0%".
            tvTotal_Three.setText(fintotaltWO + "%");
            tpp_adapter.refresh(arr);
        } else {
            tvTotal_One.setText("0L");
            tvTotal_Two.setText("0L");
            tvTotal_Three.setText("0%");
            tpp_adapter.refresh(new ArrayList<>());
        }
    }


    /**
     * Requests report ARTA, window TLARTA, with the current filters. The row labelled "Total"
     * feeds the footer totals; all other rows fill the zone table.
     */
    private void LoadzonewiseTragetandAchiveTable() {
        startShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
        arrZonewisepercentage = new ArrayList<>();
        hmzonewisedata = new HashMap<>();

        AndroidNetworking.initialize(context);
        String url = "https://dashboard.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ARTA&ReportWindowId=TLARTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARTargetAch : " + url);
        // Both dashboard requests share the tag PRESIDENT_DASHBOARD_API_TAG, so cancelling by that
        // tag stops both.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "Zonewisedatatable: " + response.toString());
                Zonewisedatatable = response.toString();
                // Uses the gson field, which must be set before this response arrives.
                ARTargetAchDO gsDO = gson.fromJson(Zonewisedatatable, ARTargetAchDO.class);

                ArrayList<String> arrDafault1 = new ArrayList<>();
                if (gsDO != null) {
                    if (gsDO.views != null && gsDO.views.mydefault != null) {
                        tvZonewisetitle.setText(gsDO.views.mydefault.title);
                        tvZonewiseSubtitle.setText(gsDO.views.mydefault.subtitle);
                        if (gsDO.views.mydefault.header != null) {
                            tvcategorytitle.setText(gsDO.views.mydefault.header.column1);
                            tvtotaltitle.setText(gsDO.views.mydefault.header.column2);
                            tvachivetitle.setText(gsDO.views.mydefault.header.column3);
                            tvtvachivepertitle.setText(gsDO.views.mydefault.header.column4);
                        }

                        if (gsDO.views.mydefault.data != null) {
                            if (gsDO.views.mydefault.data.mydefault1 != null && gsDO.views.mydefault.data.mydefault1.size() > 0) {
                                for (ARTargetAchDO.Default1 default1DO : gsDO.views.mydefault.data.mydefault1) {
                                    if (default1DO.label.equalsIgnoreCase("Total")) {
                                        tvzonetotal.setText(default1DO.target + "L");
                                        tvzoneachivetotal.setText(default1DO.ach + "L");
                                        tvzonetoalachivepercentagetotal.setText(default1DO.achP + "%");
                                    } else {
                                        arrZonewisepercentage.add(default1DO);
                                    }
                                }
                            }
                        }
                    } else {
                        tvZonewiseSubtitle.setText("");
                    }
                }


                // arrDafault1 is always empty here; each successful load creates a new adapter,
                // and the shimmer stops only after it is attached.
                zonewisedata = new Zonewisedata(context, arrZonewisepercentage, arrDafault1);
                Rvtargetachivezonewise.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                Rvtargetachivezonewise.setAdapter(zonewisedata);
                stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
            }

            @Override
            public void onError(ANError error) {
                // Clears the rows of the adapter made by the last successful load and keeps it in
                // place. On a first load no adapter exists yet, so there is nothing to clear.
                if (zonewisedata != null)
                    zonewisedata.refresh(new ArrayList<>());
                Log.d("TAG2", "ARTargetAch: " + error.getErrorBody());
                Toast.makeText(context, "ARTargetAch:Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
            }
        });
    }

    /**
     * Requests report ISDP, window LISDP, keeps the raw response in ISDSellOutP and passes it to
     * loadFirstISDSellOutP before the shimmer stops.
     */
    private void loadISDSellOutP() {
        startShimmerEffect(cvISD2, ll_shimmer_lisdp);
        AndroidNetworking.initialize(context);
        AndroidNetworking.get("https://dashboard.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=LISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "CategoryISDSellOut: " + response.toString());
                ISDSellOutP = response.toString();
                loadFirstISDSellOutP();
                stopShimmerEffect(cvISD2, ll_shimmer_lisdp);
            }

            @Override
            public void onError(ANError error) {
                Log.d("TAG2", "CategoryISDSellOut: " + error.getErrorBody());
                Toast.makeText(context, "CategoryISDSellOut:Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvISD2, ll_shimmer_lisdp);
            }
        });
    }
    /**
     * Renders the ISD sell-out chart from the cached ISDSellOutP JSON and the two toggle flags,
     * without any network call. A toggle click re-enters this method, so switching views re-parses
     * the stored string rather than fetching again.
     */
    private void loadFirstISDSellOutP() {
        CategoryTargetAndAchDO categoryTargetAndAchDO = gson.fromJson(ISDSellOutP,CategoryTargetAndAchDO.class);
        // The listeners are set again on every render. setOnClickListener replaces the previous
        // listener, so repeated renders never stack extra handlers.
        isd_selloutP_high.setOnClickListener(v->{
            isISDSelloutPAll = !isISDSelloutPAll;
            loadFirstISDSellOutP();
        });
        isd_selloutP_volume.setOnClickListener(v->{
            isISDSelloutPValue = !isISDSelloutPValue;
            loadFirstISDSellOutP();
        });
        // The two flags pick one of four modes, and every branch assigns one, so the switch below
        // always matches. Each button shows the view that a tap would switch to, not the current
        // one.
        String mode = "";
        if(isISDSelloutPValue) {
            if(isISDSelloutPAll){
                isd_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "ValueAll";
            }else{
                isd_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "ValueHighEnd";
            }
            isd_selloutP_volume.setText(
                    R.string.switch_to_volume
            );
        }else{
            if(isISDSelloutPAll){
                isd_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "VolumeAll";
            }else{
                isd_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "VolumeHighEnd";
            }
            isd_selloutP_volume.setText(
                    R.string.switch_to_value
            );
        }
        // A null parse result or a missing views block clears the chart instead of drawing stale
        // bars.
        if (categoryTargetAndAchDO!=null&&categoryTargetAndAchDO.views!=null){
            String ISDSellOutPtitle = "";
            String ISDSellOutPsubtitle = "";
            ArrayList<CategoryTargetAndAchDO.Default> aDefaults = new ArrayList<>();
            switch (mode){
                case "ValueAll":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.valueAll.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.valueAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.valueHighEnd.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.valueHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.volumeAll.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.volumeAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.volumeHighEnd.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.volumeHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_selloutP_title.setText(ISDSellOutPtitle);
            isd_selloutP_subtitle.setText(ISDSellOutPsubtitle);
            // Define the regular expression pattern
            Pattern pattern = Pattern.compile("([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)");
            Matcher matcher = pattern.matcher(ISDSellOutPsubtitle);
            if (matcher.find()) {
                ISDSellOutPlabel1 = matcher.group(1)+" "+matcher.group(2);
                ISDSellOutPlabel2 = matcher.group(3)+" "+matcher.group(4);
            } else {
                // Labels are reset when nothing matches, so legends from an earlier mode do not
                // carry over.
                ISDSellOutPlabel1 = "";
                ISDSellOutPlabel2 = "";
            }
            // These lists are rebuilt on every render, so a toggle replaces the series instead of
            // appending to it.
            ISDSellOutPTarget = new ArrayList<>();
            ISDSellOutPAch = new ArrayList<>();
            ISDSellOutPLabels = new ArrayList<>();
            ISDSellOutPGrowth = new ArrayList<>();
            if(aDefaults!=null&&aDefaults.size()>0){
                // X positions start at 1 and follow response order. Target and achievement for one
                // item share the same x. Its label and growth sit at index j-1, so all four lists
                // stay the same length.
                int j = 1;
                for (CategoryTargetAndAchDO.Default aDefault : aDefaults){
                    ISDSellOutPTarget.add(new BarEntry(j,aDefault.target));
                    ISDSellOutPAch.add(new BarEntry(j,aDefault.ach));
                    ISDSellOutPLabels.add(aDefault.label);
                    ISDSellOutPGrowth.add(aDefault.growth);
                    j++;
                }
            }
            // Drawing happens only when at least one entry exists. An empty or null data list
            // clears the chart.
            if(ISDSellOutPTarget.size()>0){
                DualBarChart("isd_selloutP_barchart",isISDSelloutPValue);
            }else{
                isd_selloutP_barchart.clear();
            }
        }else{
            isd_selloutP_barchart.clear();
        }
    }
    /**
     * Fetches the category window (CISDP) for the current filters. The shimmer is shown while the
     * request runs and is stopped on both success and error.
     */
    private void loadCategoryISDSellOut() {
        startShimmerEffect(cvISD3,ll_shimmer_cisdp);
        // Initialize runs before each request, so the client is ready even if this is the first
        // call.
        AndroidNetworking.initialize(context);
        // Filter fields go into the query as-is. Their defaults are empty strings, which are sent
        // as empty parameters.
        AndroidNetworking.get("https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?"+
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ISDP&ReportWindowId=CISDP"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // The raw response is kept as a string so the toggles can re-render from it
                    // without another request. The chart is drawn before the shimmer is removed.
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1","CategoryISDSellOut: "+response.toString());
                        CategoryISDSellOut = response.toString();
                        loadFirstCategoryISDSellOut();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On error the previously cached string is left unchanged, so a later
                        // toggle still shows the last successful data.
                        Log.d("TAG2","CategoryISDSellOut: "+anError.getErrorBody());
                        Toast.makeText(context, "CategoryISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }
                });
    }
    /**
     * Same rendering flow as the ISD sell-out chart, but driven by the category response and its
     * own pair of flags, titles and series.
     */
    private void loadFirstCategoryISDSellOut() {
        CategoryTargetAndAchDO categoryTargetAndAchDO = gson.fromJson(CategoryISDSellOut,CategoryTargetAndAchDO.class);
        isd_category_selloutP_high.setOnClickListener(v->{
            isCatISDSelloutAll = !isCatISDSelloutAll;
            loadFirstCategoryISDSellOut();
        });
        isd_category_selloutP_volume.setOnClickListener(v->{
            isCatISDSelloutValue = !isCatISDSelloutValue;
            loadFirstCategoryISDSellOut();
        });
        String mode = "";
        if(isCatISDSelloutValue) {
            if(isCatISDSelloutAll){
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "ValueAll";
            }else{
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "ValueHighEnd";
            }
            isd_category_selloutP_volume.setText(
                    R.string.switch_to_volume
            );
        }else{
            if(isCatISDSelloutAll){
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "VolumeAll";
            }else{
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "VolumeHighEnd";
            }
            isd_category_selloutP_volume.setText(
                    R.string.switch_to_value
            );
        }
        // A null parse result or a missing views block clears the category chart.
        if (categoryTargetAndAchDO!=null&&categoryTargetAndAchDO.views!=null){
            String CategoryISDSellOuttitle = "";
            String CategoryISDSellOutsubtitle = "";
            ArrayList<CategoryTargetAndAchDO.Default> aDefaults = new ArrayList<>();
            switch (mode){
                case "ValueAll":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.valueAll.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.valueAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.valueHighEnd.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.valueHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.volumeAll.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.volumeAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.volumeHighEnd.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.volumeHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_category_selloutP_title.setText(CategoryISDSellOuttitle);
            isd_category_selloutP_subtitle.setText(CategoryISDSellOutsubtitle);
            // Define the regular expression pattern
            Pattern pattern = Pattern.compile("([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)");
            Matcher matcher = pattern.matcher(CategoryISDSellOutsubtitle);
            if (matcher.find()) {
                CategoryISDSellOutlabel1 = matcher.group(1)+" "+matcher.group(2);
                CategoryISDSellOutlabel2 = matcher.group(3)+" "+matcher.group(4);
            } else {
                CategoryISDSellOutlabel1 = "";
                CategoryISDSellOutlabel2 = "";
            }
            // These lists are recreated on each render so that toggling replaces the data rather
            // than accumulating it.
            CategoryISDSellOutTarget = new ArrayList<>();
            CategoryISDSellOutAch = new ArrayList<>();
            CategoryISDSellOutLabels = new ArrayList<>();
            CategoryISDSellOutGrowth = new ArrayList<>();
            // Bars are numbered from x = 1 in response order, with target and achievement paired
            // at the same x.
            if(aDefaults!=null&&aDefaults.size()>0){
                int j = 1;
                for (CategoryTargetAndAchDO.Default aDefault : aDefaults){
                    CategoryISDSellOutTarget.add(new BarEntry(j,aDefault.target));
                    CategoryISDSellOutAch.add(new BarEntry(j,aDefault.ach));
                    CategoryISDSellOutLabels.add(aDefault.label);
                    CategoryISDSellOutGrowth.add(aDefault.growth);
                    j++;
                }
            }
            if(CategoryISDSellOutTarget.size()>0){
                DualBarChart("isd_category_selloutP_barchart",isCatISDSelloutValue);
            }else{
                isd_category_selloutP_barchart.clear();
            }
        }else{
            isd_category_selloutP_barchart.clear();
        }
    }
    /**
     * Fetches the segment window (SISDP) with the same filters and the same shared request tag as
     * the category chart.
     */
    private void loadSegmentISDSellOut() {
        startShimmerEffect(cvISD4,ll_shimmer_sisdp);
        AndroidNetworking.initialize(context);
        String SurodOutUrl = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?"+
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ISDP&ReportWindowId=SISDP"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;
        // All dashboard requests share one tag, so they can be cancelled together through the
        // library's tag-based cancel.
        AndroidNetworking.get(SurodOutUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1","SegementISDSellOut: "+SurodOutUrl);
                        Log.d("TAG1","SegementISDSellOut: "+response.toString());
                        SegementISDSellOut = response.toString();
                        try {
                            // If the "Views" key is missing or not an object, the error is only
                            // printed. SISDPJsonObject keeps its previous value and rendering
                            // still goes ahead.
                            SISDPJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The response string and the Views object are both stored before
                        // rendering, so the render step sees the new data.
                        loadFirstSegmentISDSellOut();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On error the shimmer is still stopped, so the card does not stay in its
                        // loading state.
                        Log.d("TAG2","SegementISDSellOut: "+anError.getErrorBody());
                        Toast.makeText(context, "SegementISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }
                });
    }



    /**
     * Rebuilds the segment sell-out chart from SegementISDSellOut and the current toggle state.
     * The two toggle listeners call this method again, so each click re-parses the same JSON and
     * redraws it.
     */
    private void loadFirstSegmentISDSellOut() {
        CategoryTargetAndAchDO.Data data = null;

        // Reset before the switch so a view that fails to resolve can't leave the previous view's
        // dropdown data or value/volume mode in place.
        segmentISDSelloutJsonData = null;
        isValue = false;
        categoryTargetAndAchDO = gson.fromJson(SegementISDSellOut, CategoryTargetAndAchDO.class);
        isd_segment_selloutP_high.setOnClickListener(view -> {
            isSegISDSelloutAll = !isSegISDSelloutAll;
            loadFirstSegmentISDSellOut();
        });
        isd_segment_selloutP_volume.setOnClickListener(view -> {
            isSegISDSelloutValue = !isSegISDSelloutValue;
            loadFirstSegmentISDSellOut();
        });

        // The two flags pick one of four views: value or volume, each either all or high-end. Each
        // button is labelled with the state it switches to, not the current one.
        String breakUpType = "";
        if (isSegISDSelloutValue) {
            if (isSegISDSelloutAll) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                breakUpType = "ValueAll";
            }
            else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                breakUpType = "ValueHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_volume);
        } else {
            if (isSegISDSelloutAll) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                breakUpType = "VolumeAll";
            }
            else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                breakUpType = "VolumeHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_value);
        }
        String title = "", subtitle = "";
        ArrayList<String> result = new ArrayList<>();
        // The parsed object supplies the title, subtitle and a null check, but the dropdown rows
        // are read from SISDPJsonObject. A view must be present in both or the chart ends up
        // empty.
        if (categoryTargetAndAchDO != null && categoryTargetAndAchDO.views != null) {
            switch (breakUpType) {
                case "ValueAll": {
                    title = categoryTargetAndAchDO.views.valueAll.title;
                    subtitle = categoryTargetAndAchDO.views.valueAll.subtitle;
                    data = categoryTargetAndAchDO.views.valueAll.data;
                    isValue = true;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                    } catch (JSONException e) {
                        // With no raw "Data" object for this view, data is cleared so the code
                        // below takes the empty-chart branch.
                        data = null;
                    }
                }
                break;
                case "ValueHighEnd": {
                    title = categoryTargetAndAchDO.views.valueHighEnd.title;
                    subtitle = categoryTargetAndAchDO.views.valueHighEnd.subtitle;
                    data = categoryTargetAndAchDO.views.valueHighEnd.data;
                    isValue = true;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {
                        data = null;
                    }
                }
                break;
                case "VolumeHighEnd": {
                    title = categoryTargetAndAchDO.views.volumeHighEnd.title;
                    subtitle = categoryTargetAndAchDO.views.volumeHighEnd.subtitle;
                    data = categoryTargetAndAchDO.views.volumeHighEnd.data;
                    isValue = false;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {
                        data = null;
                    }
                }
                break;
                case "VolumeAll": {
                    title = categoryTargetAndAchDO.views.volumeAll.title;
                    subtitle = categoryTargetAndAchDO.views.volumeAll.subtitle;
                    data = categoryTargetAndAchDO.views.volumeAll.data;
                    isValue = false;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                    } catch (JSONException e) {
                        data = null;
                    }
                }
                break;
            }
            isd_segment_selloutP_title.setText(title);
            isd_segment_selloutP_subtitle.setText(subtitle);
            // Splits a subtitle like "Jan-2023 Vs Jan-2022" into the two period labels
            Pattern pattern = Pattern.compile("([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)");
            Matcher matcher = pattern.matcher(subtitle);
            if (matcher.find()) {
                SegmentISDSellOutlabel1 = matcher.group(1) + " " + matcher.group(2);
                SegmentISDSellOutlabel2 = matcher.group(3) + " " + matcher.group(4);
            } else {
                SegmentISDSellOutlabel1 = "";
                SegmentISDSellOutlabel2 = "";
            }
            // Keys of the view's "Data" object, in the order JSONObject.keys() returns them. The
            // first key is the default dropdown choice.
            ArrayList<String> mKeys = new ArrayList<>();

            if (data != null) {
                JSONObject jObj = segmentISDSelloutJsonData;
                Iterator<String> iter = null;
                if (jObj != null) {
                    iter = jObj.keys();
                }

                if (iter != null) {
                    while (iter.hasNext()) {
                        String key = iter.next();
                        mKeys.add(key);
                    }
                }

                // selectedSISDP outlives toggles and reloads, so a choice made in the popup
                // carries over to the next view if that view has the same key. If the key exists
                // but its array is empty, the first key is shown instead. If the key is missing,
                // getJSONArray throws and the chart is cleared.
                if (selectedSISDP != null && !selectedSISDP.isEmpty()) {
                    JSONArray mSegmentData = new JSONArray();
                    try {
                        mSegmentData = segmentISDSelloutJsonData.getJSONArray(selectedSISDP);
                        if (mSegmentData != null && mSegmentData.length() > 0) {
                            loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(selectedSISDP), isValue);
                            isd_segment_selloutP_DDTitle.setText(selectedSISDP);
                        } else {
                            loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(mKeys.get(0)), isValue);
                            isd_segment_selloutP_DDTitle.setText(mKeys.get(0));
                        }

                    } catch (JSONException e) {
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                        e.printStackTrace();
                    }

                } else {
                    if (mKeys.size() > 0) {
                        try {
                            loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(mKeys.get(0)), isValue);
                            isd_segment_selloutP_DDTitle.setText(mKeys.get(0));
                        } catch (JSONException e) {
                            loadSegmentISDDropDown(new JSONArray(), isValue);
                        }
                    } else {
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                    }
                }
                // The listener captures this call's mKeys, so the popup always offers the keys of
                // the view currently shown.
                isd_segment_selloutP_DD.setOnClickListener((View view1) -> {
                    if (mKeys != null && mKeys.size() > 0) {
                        PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view1);
                        for (int i = 0; i < mKeys.size(); i++) {
                            popupMenu.getMenu().add(mKeys.get(i));
                        }
                        popupMenu.setOnMenuItemClickListener(nitem -> {
                            // Stored so later toggles keep this choice (see the check on
                            // selectedSISDP above).
                            selectedSISDP = nitem.getTitle().toString();
                            try {
                                loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(selectedSISDP), isValue);
                                isd_segment_selloutP_DDTitle.setText(selectedSISDP);
                            } catch (JSONException ignored) {

                            }
                            return true;
                        });
                        popupMenu.show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                loadSegmentISDDropDown(new JSONArray(), isValue);
            }
        } else {
            loadSegmentISDDropDown(new JSONArray(), isValue);
        }
    }

    /**
     * Turns one dropdown array into bar series. Each element needs string fields "Current",
     * "Previous", "Label" and "Growth"; Growth must parse as an int. An empty or null array clears
     * the chart.
     */
    private void loadSegmentISDDropDown(JSONArray jSegmentISDSelloutDropDown, boolean isValue) {

        // New lists on every call, so series from an earlier selection never mix with this one.
        SegmentISDSellOutTarget = new ArrayList<>();
        SegmentISDSellOutAch = new ArrayList<>();
        SegmentISDSellOutLabels = new ArrayList<>();
        SegmentISDSellOutGrowth = new ArrayList<>();
        if (jSegmentISDSelloutDropDown != null && jSegmentISDSelloutDropDown.length() > 0) {
            float Current = 0f;
            float Previous = 0f;
            String Label = "";
            int Growth = 0;
            int labelIterator = 0;
            for (int j = 0; j < jSegmentISDSelloutDropDown.length(); j++) {
                try {
                    Current = Float.parseFloat(jSegmentISDSelloutDropDown.getJSONObject(j).getString("Current"));
                    Previous = Float.parseFloat(jSegmentISDSelloutDropDown.getJSONObject(j).getString("Previous"));
                    Label = jSegmentISDSelloutDropDown.getJSONObject(j).getString("Label");
                    Growth = Integer.parseInt(jSegmentISDSelloutDropDown.getJSONObject(j).getString("Growth"));
                } catch (JSONException e) {
                    isd_segment_barchart.clear();
                }
                // The x position is the row index, so bar j lines up with
                // SegmentISDSellOutLabels[j] and SegmentISDSellOutGrowth[j]. Current goes to the
                // Target series and Previous to the Ach series.
                BarEntry targetEntry = new BarEntry(labelIterator, Current);
                BarEntry achEntry = new BarEntry(labelIterator, Previous);
                SegmentISDSellOutTarget.add(targetEntry);
                SegmentISDSellOutAch.add(achEntry);
                SegmentISDSellOutLabels.add(Label);
                SegmentISDSellOutGrowth.add(Growth);
                labelIterator++;
            }
        } else {
            isd_segment_barchart.clear();
        }
        if (SegmentISDSellOutTarget.size() > 0) {
            isd_segment_barchart.clear();
            // Cleared first so the chart drops the old data before DualBarChart draws the new
            // series.
            DualBarChart("isd_segment_barchart", isValue);
        } else {
            isd_segment_barchart.clear();
        }

    }

    private void isdRow2tables() {
        llisdDataSecondRow = view.findViewById(R.id.llisdDataSecondRow);
        // Inflated with attachToRoot false so the layout params come from llisdDataSecondRow while
        // the view stays detached; addView below attaches it once.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.isd_row_two, llisdDataSecondRow, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        llisdDataSecondRow.addView(inflatedLayout);
        InitISDSecondRowTables();
    }
    /**
     * Fetches the VISDP window of report ISDP for the current user, location and base/year/month
     * filters. The shimmer is stopped on both success and error, so the card never stays in its
     * loading state.
     */
    private void loadISDSelloutPieChart() {
        startShimmerEffect(cvISD1, ll_shimmer_visdp);

        // Runs before every request, so the networking client is set up even when this is the
        // first call on this context.
        AndroidNetworking.initialize(context);

        String url = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=VISDP"
                + "&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDSelloutPieChart: "+url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        android.util.Log.d("TAG1", "ISDSellOutPieChart: " + response.toString());

                        // The raw response is stored instead of the parsed object because
                        // loadFirstISDSelloutPieChart re-parses it on every toggle.
                        ISDSelloutPC = response.toString();
                        loadFirstISDSelloutPieChart();
                        stopShimmerEffect(cvISD1, ll_shimmer_visdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        android.util.Log.d("TAG2", "ISDSellOutPieChart ISDSellOutPieChart: " + anError.getErrorBody());
                        Toast.makeText(context, "ISDSellOutPieChart:" + "Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD1, ll_shimmer_visdp);
                    }
                });
    }

    /**
     * Rebuilds the pie from ISDSelloutPC. isdSelloutISD chooses ISD-count views or sales-value
     * views, and isdSelloutAll chooses all or high-end. As in the segment chart, each click
     * re-enters this method.
     */
    private void loadFirstISDSelloutPieChart() {
        isdSellOutPieChartDO = gson.fromJson(ISDSelloutPC, ISDSellOutPieChartDO.class);
        isd_sellout_pc_High.setOnClickListener(view -> {
            isdSelloutAll = !isdSelloutAll;
            loadFirstISDSelloutPieChart();
        });
        isd_sellout_pc_Value.setOnClickListener(view -> {
            isdSelloutISD = !isdSelloutISD;
            loadFirstISDSelloutPieChart();
        });

        String breakUpType = "";
        if (isdSelloutISD) {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                breakUpType = "ISDAll";
            }
            else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                breakUpType = "ISDHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_value);
        } else {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                breakUpType = "ValueAll";
            }
            else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                breakUpType = "ValueHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_isd);
        }
        String title = "";
        String subtitle = "";
        ArrayList<ISDSellOutPieChartDO.Default> mDefaults = new ArrayList<>();
        // A new list on every call; the chart is drawn only if it ends up non-empty.
        ISDSellOutEntries = new ArrayList<>();
        if (isdSellOutPieChartDO != null && isdSellOutPieChartDO.views != null) {
            ISDSellOutPieChartDO.Views views = isdSellOutPieChartDO.views;
            switch (breakUpType) {
                case "ISDAll": {
                    title = views.iSDAll.title;
                    subtitle = views.iSDAll.subtitle;
                    mDefaults = views.iSDAll.data.mydefault;
                }
                break;
                case "ISDHighEnd": {
                    title = views.iSDHighEnd.title;
                    subtitle = views.iSDHighEnd.subtitle;
                    mDefaults = views.iSDHighEnd.data.mydefault;
                }
                break;
                case "ValueAll": {
                    title = views.valueAll.title;
                    subtitle = views.valueAll.subtitle;
                    mDefaults = views.valueAll.data.mydefault;
                }
                break;
                case "ValueHighEnd": {
                    title = views.valueHighEnd.title;
                    subtitle = views.valueHighEnd.subtitle;
                    mDefaults = views.valueHighEnd.data.mydefault;
                }
                break;
            }

            isd_sellout_pc_title.setText(title);
            if (subtitle != null && subtitle.length() > 0) {
                isd_sellout_pc_subtitle.setText(subtitle);
            } else {
                isd_sellout_pc_subtitle.setText("");
            }

            int totalSales = 0;
            if (mDefaults != null && mDefaults.size() > 0) {
                isd_sellout_totalSales.setVisibility(View.VISIBLE);
                int entriesCount = 0;
                // Sized for every row, but only the first entriesCount slots are filled, in the
                // same order as ISDSellOutEntries, so color i belongs to entry i. The unused tail
                // is never reached because the data set has only entriesCount entries.
                ISDSellOutEntriesColor = new int[mDefaults.size()];
                // Only slices with a positive value are drawn and counted in the total
                for (ISDSellOutPieChartDO.Default i : mDefaults) {

                    if (i.value > 0) {
                        if (isdSelloutISD) {
                            ISDSellOutEntries.add(new PieEntry(i.value, i.label));
                            tv_isd_sellout_piechart_header.setText("Total ISD");
                        } else {
                            tv_isd_sellout_piechart_header.setText("Total Sellout");
                            ISDSellOutEntries.add(new PieEntry(i.value, i.label));
                        }
                        // Only positive slices count toward the total. For example, values 3, 0
                        // and 5 give two slices and a total of 8.
                        totalSales += i.value;
                        int currentPieColor = getPieColor(i.label);
                        ISDSellOutEntriesColor[entriesCount] = currentPieColor;
                        entriesCount++;
                    }
                }
                if (isdSelloutISD) {
                    isd_sellout_totalisd.setText(totalSales + "");
                } else {
                    // Value views are totalled in "L" units, while ISD views show a bare count.
                    isd_sellout_totalisd.setText(totalSales + " L");
                }
            }
        }

        // Also covers views where no row was positive: the chart is cleared and the total row
        // hidden rather than drawing an empty pie.
        if (ISDSellOutEntries != null && ISDSellOutEntries.size() > 0) {
            isdSellOutPieChart(isd_sellout_piechart);
        } else {
            isd_sellout_piechart.clear();
            isd_sellout_totalSales.setVisibility(View.GONE);
        }
    }

    /**
     * Draws ISDSellOutEntries with the matching ISDSellOutEntriesColor array. Both are filled by
     * loadFirstISDSelloutPieChart, which must run first.
     */
    private void isdSellOutPieChart(PieChart pieChart) {
        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);

        pieChart.getCenter();
        // Wide left and right offsets leave room for the value labels drawn outside the slices.
        pieChart.setExtraOffsets(25, 5, 25, 0);

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(18f, "18 ISD"));
        entries.add(new PieEntry(16f, "16 ISD"));
        entries.add(new PieEntry(32f, "32 ISD"));
        entries.add(new PieEntry(22f, "22 ISD"));
        entries.add(new PieEntry(12f, "12 ISD"));

        int greenColor = Color.parseColor("#4CD964");
        int blueColor = Color.parseColor("#01A1FF");
        int goldColor = Color.parseColor("#BE9502");
        int orangeColor = Color.parseColor("#FFAA00");
        int steelBlueColor = Color.parseColor("#498CC5");
        entries.clear();

        ArrayList<PieEntry> mDData = ISDSellOutEntries;
        int[] mDDColor = ISDSellOutEntriesColor;

        PieDataSet dataSet = new PieDataSet(mDData, "");
        dataSet.setColors(mDDColor);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(12f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData ISDdata = new PieData(dataSet);
        pieChart.setData(ISDdata);
        // The formatter reads isdSelloutISD each time it draws, so labels follow the current
        // toggle. The cast truncates, for example 12.7 in value mode shows as "12 L".
        ISDdata.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String suffix = "";
                if (isdSelloutISD) {
                    suffix = "ISD";
                } else {
                    suffix = "L";
                }
                return ((int) value + " " + suffix);
            }
        });
        pieChart.setHoleRadius(55f);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.parseColor("#BE9502"));
        pieChart.animate();
    }


    /**
     * Color for a pie bucket label. It matches only these exact strings; any other label,
     * including a change in spacing or case, gets black. The map is rebuilt on every call.
     */
    private int getPieColor(String key) {
        Map<String, Integer> map = new HashMap<>();
        map.put("Zero", Color.parseColor("#F44336"));
        map.put("0 - 1L", Color.parseColor("#01A1FF"));
        map.put("1L - 5L", Color.parseColor("#BE9502"));
        map.put("5L - 10L", Color.parseColor("#FFAA00"));
        map.put("10L+", Color.parseColor("#498CC5"));

        return map.getOrDefault(key, Color.BLACK);
    }

    // Binds the four ISD target achievement tables of the second row and attaches empty adapters.
    private void InitISDSecondRowTables() {
        // llisdDataSecondRow and context must be assigned before this runs; both are dereferenced
        // here without a null check.
        llISDLayout1 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include1);
        llISDLayout2 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include2);
        llISDLayout3 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include3);
        llISDLayout4 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include4);
        // The four includes reuse one layout, so they share view ids. Each lookup must start from
        // its own include; a lookup from the fragment root would return only the first match. The
        // shimmer field names follow the ReportWindowId each table loads: TLITAG, TCMCITAG,
        // TL1MCITAG and TL2MCITAG.
        ll_shimmer_TLITAG = llISDLayout1.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        ll_shimmer_TCMCITAG = llISDLayout2.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        ll_shimmer_TL1MCITAG = llISDLayout3.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        ll_shimmer_TL2MCITAG = llISDLayout4.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        cvISDTA1 = llISDLayout1.findViewById(R.id.cvT1);
        cvISDTA2 = llISDLayout2.findViewById(R.id.cvT1);
        cvISDTA3 = llISDLayout3.findViewById(R.id.cvT1);
        cvISDTA4 = llISDLayout4.findViewById(R.id.cvT1);

        llISDTATableView1 = llISDLayout1.findViewById(R.id.llTableView);
        llISDTATableView2 = llISDLayout2.findViewById(R.id.llTableView);
        llISDTATableView3 = llISDLayout3.findViewById(R.id.llTableView);
        llISDTATableView4 = llISDLayout4.findViewById(R.id.llTableView);

        tvISDTA_TargetT1 = llISDLayout1.findViewById(R.id.row_targetT);
        tvISDTA_TargetT2 = llISDLayout2.findViewById(R.id.row_targetT);
        tvISDTA_TargetT3 = llISDLayout3.findViewById(R.id.row_targetT);
        tvISDTA_TargetT4 = llISDLayout4.findViewById(R.id.row_targetT);

        tvISDTA_AchT1 = llISDLayout1.findViewById(R.id.row_achT);
        tvISDTA_AchT2 = llISDLayout2.findViewById(R.id.row_achT);
        tvISDTA_AchT3 = llISDLayout3.findViewById(R.id.row_achT);
        tvISDTA_AchT4 = llISDLayout4.findViewById(R.id.row_achT);

        tvISDTA_AchPerT1 = llISDLayout1.findViewById(R.id.row_achPT);
        tvISDTA_AchPerT2 = llISDLayout2.findViewById(R.id.row_achPT);
        tvISDTA_AchPerT3 = llISDLayout3.findViewById(R.id.row_achPT);
        tvISDTA_AchPerT4 = llISDLayout4.findViewById(R.id.row_achPT);

        tvISDTA_GrowthT1 = llISDLayout1.findViewById(R.id.row_growthT);
        tvISDTA_GrowthT2 = llISDLayout2.findViewById(R.id.row_growthT);
        tvISDTA_GrowthT3 = llISDLayout3.findViewById(R.id.row_growthT);
        tvISDTA_GrowthT4 = llISDLayout4.findViewById(R.id.row_growthT);


        rvISDTA1 = llISDLayout1.findViewById(R.id.row_rv);
        rvISDTA2 = llISDLayout2.findViewById(R.id.row_rv);
        rvISDTA3 = llISDLayout3.findViewById(R.id.row_rv);
        rvISDTA4 = llISDLayout4.findViewById(R.id.row_rv);
        tvISDTA_title1 = llISDLayout1.findViewById(R.id.row_title);
        tvISDTA_title2 = llISDLayout2.findViewById(R.id.row_title);
        tvISDTA_title3 = llISDLayout3.findViewById(R.id.row_title);
        tvISDTA_title4 = llISDLayout4.findViewById(R.id.row_title);
        // The titles are fixed here: card 1 is the overall table, and cards 2 to 4 are the
        // category tables for CM, L1M and L2M, in the same order as the includes.
        tvISDTA_title1.setText("ISD Target Achievement");
        tvISDTA_title2.setText("Category wise ISD Target Achievement-CM");
        tvISDTA_title3.setText("Category wise ISD Target Achievement-L1M");
        tvISDTA_title4.setText("Category wise ISD Target Achievement-L2M");

        tvISDTA_Subtitle1 = llISDLayout1.findViewById(R.id.row_subtitle);
        tvISDTA_Subtitle2 = llISDLayout2.findViewById(R.id.row_subtitle);
        tvISDTA_Subtitle3 = llISDLayout3.findViewById(R.id.row_subtitle);
        tvISDTA_Subtitle4 = llISDLayout4.findViewById(R.id.row_subtitle);


        tvISDTA_Labe1_H1 = llISDLayout1.findViewById(R.id.tvHeader1);
        tvISDTA_Labe1_H2 = llISDLayout2.findViewById(R.id.tvHeader1);
        tvISDTA_Labe1_H3 = llISDLayout3.findViewById(R.id.tvHeader1);
        tvISDTA_Labe1_H4 = llISDLayout4.findViewById(R.id.tvHeader1);

        tvISDTA_Labe2_H1 = llISDLayout1.findViewById(R.id.tvHeader2);
        tvISDTA_Labe2_H2 = llISDLayout2.findViewById(R.id.tvHeader2);
        tvISDTA_Labe2_H3 = llISDLayout3.findViewById(R.id.tvHeader2);
        tvISDTA_Labe2_H4 = llISDLayout4.findViewById(R.id.tvHeader2);

        tvISDTA_Labe3_H1 = llISDLayout1.findViewById(R.id.tvHeader3);
        tvISDTA_Labe3_H2 = llISDLayout2.findViewById(R.id.tvHeader3);
        tvISDTA_Labe3_H3 = llISDLayout3.findViewById(R.id.tvHeader3);
        tvISDTA_Labe3_H4 = llISDLayout4.findViewById(R.id.tvHeader3);

        tvISDTA_Labe4_H1 = llISDLayout1.findViewById(R.id.tvHeader4);
        tvISDTA_Labe4_H2 = llISDLayout2.findViewById(R.id.tvHeader4);
        tvISDTA_Labe4_H3 = llISDLayout3.findViewById(R.id.tvHeader4);
        tvISDTA_Labe4_H4 = llISDLayout4.findViewById(R.id.tvHeader4);

        tvISDTA_Labe5_H1 = llISDLayout1.findViewById(R.id.tvHeader5);
        tvISDTA_Labe5_H2 = llISDLayout2.findViewById(R.id.tvHeader5);
        tvISDTA_Labe5_H3 = llISDLayout3.findViewById(R.id.tvHeader5);
        tvISDTA_Labe5_H4 = llISDLayout4.findViewById(R.id.tvHeader5);


        llISDTATablesFS1 = llISDLayout1.findViewById(R.id.row_fs);
        llISDTATablesFS2 = llISDLayout2.findViewById(R.id.row_fs);
        llISDTATablesFS3 = llISDLayout3.findViewById(R.id.row_fs);
        llISDTATablesFS4 = llISDLayout4.findViewById(R.id.row_fs);
        tvISDTA_toHiEnd1 = llISDLayout1.findViewById(R.id.row_switchtohiend);
        tvISDTA_toHiEnd2 = llISDLayout2.findViewById(R.id.row_switchtohiend);
        tvISDTA_toHiEnd3 = llISDLayout3.findViewById(R.id.row_switchtohiend);
        tvISDTA_toHiEnd4 = llISDLayout4.findViewById(R.id.row_switchtohiend);
        tvISDTA_toValue1 = llISDLayout1.findViewById(R.id.row_switchtovalue);
        tvISDTA_toValue2 = llISDLayout2.findViewById(R.id.row_switchtovalue);
        tvISDTA_toValue3 = llISDLayout3.findViewById(R.id.row_switchtovalue);
        tvISDTA_toValue4 = llISDLayout4.findViewById(R.id.row_switchtovalue);


        // Empty adapters are attached up front so every list has an adapter before any response
        // arrives; later data goes through refresh().
        ISDTA_Adaper1 = new ISDTAAdapter(new ArrayList<>());
        ISDTA_Adaper2 = new ISDTAAdapter(new ArrayList<>());
        ISDTA_Adaper3 = new ISDTAAdapter(new ArrayList<>());
        ISDTA_Adaper4 = new ISDTAAdapter(new ArrayList<>());

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        rvISDTA1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA1.setAdapter(ISDTA_Adaper1);
        rvISDTA2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA2.setAdapter(ISDTA_Adaper2);
        rvISDTA3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA3.setAdapter(ISDTA_Adaper3);
        rvISDTA4.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA4.setAdapter(ISDTA_Adaper4);
    }

    /**
     * Loads table 1 for the current user, base, year, month and location filters, and shows a
     * shimmer on its card until the request ends.
     */
    private void loadISDTA_Table() {
        startShimmerEffect(cvISDTA1, ll_shimmer_TLITAG);
        // initialize() is called before every request, and always with the application context so
        // the fragment's context is not held.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Parameter values are concatenated as they stand, with no encoding, so each must already
        // be URL-safe (no '&', '=', '#' or spaces). ReportWindowId TLITAG selects the data for
        // table 1.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=ITAG&ReportWindowId=TLITAG&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDTA_Table: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadISDTA_Table: " + response.toString());
                        // The raw response is stored before populateISDTA() is called. Keep this
                        // order if that method reads the field, or it will see the previous
                        // response.
                        ISDTA_Table = response.toString();
                        populateISDTA();
                        // The shimmer is removed only after the table has been filled, so the card
                        // never shows empty before the data is in.
                        stopShimmerEffect(cvISDTA1, ll_shimmer_TLITAG);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the list is reset to empty so rows from an earlier successful
                        // load are not left beside the error toast.
                        ISDTA_Adaper1.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_Table: " + anError.toString());
                        // Table 1 shows the whole error via toString(), while the other tables
                        // show only getErrorBody(); the two messages differ for the same failure.
                        Toast.makeText(context.getApplicationContext(), anError.toString(), Toast.LENGTH_LONG).show();
                        // The shimmer is stopped on both paths; otherwise a failed request would
                        // leave the placeholder running.
                        stopShimmerEffect(cvISDTA1, ll_shimmer_TLITAG);
                    }
                });
    }


    /**
     * Loads table 2, filling ISDCWISD_CM; on error, only adapter 2 and card 2 are reset.
     */
    private void loadISDTA_CM_Table() {
        startShimmerEffect(cvISDTA2, ll_shimmer_TCMCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Same endpoint and ReportId as table 1; only ReportWindowId TCMCITAG differs, selecting
        // the current-month category breakdown for table 2.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=ITAG&ReportWindowId=TCMCITAG&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDTA_CM_Table: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadISDTA_CM_Table: " + response.toString());
                        ISDCWISD_CM = response.toString();
                        populateISDTA_CM();
                        stopShimmerEffect(cvISDTA2, ll_shimmer_TCMCITAG);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same reset as table 1, applied only to card 2.
                        ISDTA_Adaper2.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_CM_Table: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadISDTA_CM_Table() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA2, ll_shimmer_TCMCITAG);
                    }
                });
    }

    /**
     * Loads table 3, filling ISDCWISD_LM1; on error, only adapter 3 and card 3 are reset.
     */
    private void loadISDTA_LM1_Table() {
        startShimmerEffect(cvISDTA3, ll_shimmer_TL1MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        // ReportWindowId TL1MCITAG selects the last-month category breakdown for table 3.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=ITAG&ReportWindowId=TL1MCITAG&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDTA_LM1_Table: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadISDTA_LM1_Table: " + response.toString());
                        ISDCWISD_LM1 = response.toString();
                        populateISDTA_LM1();
                        stopShimmerEffect(cvISDTA3, ll_shimmer_TL1MCITAG);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ISDTA_Adaper3.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM1_Table: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadISDTA_LM1_Table() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA3, ll_shimmer_TL1MCITAG);
                    }
                });
    }

    /**
     * Requests the TL2MCITAG report window and shows it in the fourth table, using the shimmer on
     * cvISDTA4 while loading.
     */
    private void loadISDTA_LM2_Table()
    {
        startShimmerEffect(cvISDTA4, ll_shimmer_TL2MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String apiUrl = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=TL2MCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_LM2_Table: " + apiUrl);

        // All dashboard requests share this tag, so they can be cancelled together through the
        // networking library.
        AndroidNetworking.get(apiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("TAG1", "loadISDTA_LM2_Table: " + response.toString());
                        // The response is stored in the field before populating, because
                        // populateISDTA_LM2 reads the field rather than taking a parameter.
                        ISDCWISD_LM2 = response.toString();
                        populateISDTA_LM2();
                        // The shimmer stops only after the table is filled, so the placeholder
                        // covers the card until the rows are in place.
                        stopShimmerEffect(cvISDTA4, ll_shimmer_TL2MCITAG);
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        // An empty list is passed so a failed load clears the rows of the previous
                        // month's table instead of leaving stale data.
                        ISDTA_Adaper4.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM2_Table: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadISDTA_LM2_Table() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        // The shimmer is stopped on failure as well. Without this the card would
                        // stay in its loading state.
                        stopShimmerEffect(cvISDTA4, ll_shimmer_TL2MCITAG);
                    }
                });
    }

    /**
     * Fills the first ISD target table from ISDTA_Table. The Total row goes to the summary cells
     * and the remaining rows go to the adapter.
     */
    private void populateISDTA()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDTA_Table, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {

            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title1.setText(Default.title);
            tvISDTA_Subtitle1.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H1.setText(Default.header.column1);
                tvISDTA_Labe2_H1.setText(Default.header.column2);
                tvISDTA_Labe3_H1.setText(Default.header.column3);
                tvISDTA_Labe4_H1.setText(Default.header.column4);
                tvISDTA_Labe5_H1.setText(Default.header.column5);
            }
            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            // The row whose category matches "Total" in any letter case fills the
                            // summary row under the table. Every other row goes to the adapter in
                            // response order.
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {
                                tvISDTA_TargetT1.setText(data_Default.iSDCount + "");
                                // The cast drops the fraction, so a productivity of 12.9 shows as
                                // "12K".
                                tvISDTA_AchT1.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT1.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT1.setText(data_Default.growth + "%");
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Only this table falls back to a fixed title when the response cannot be read. The
            // other three tables keep whatever title they already show.
            tvISDTA_title1.setText("ISD Target Achievement");
            tvISDTA_Subtitle1.setText("");
        }

        // The summary is reset to "0" whenever there are no non-Total rows, even if a Total row
        // was just written above. In that case the adapter is not refreshed, so its earlier rows
        // stay.
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper1.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT1.setText("0");
            tvISDTA_AchT1.setText("0");
            tvISDTA_AchPerT1.setText("0");
            tvISDTA_GrowthT1.setText("0");
        }
        ;
    }

    /**
     * Same layout as populateISDTA for the ISDCWISD_CM response, shown in the second table with
     * the target cell hidden.
     */
    private void populateISDTA_CM()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDCWISD_CM, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {
            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title2.setText(Default.title);
            tvISDTA_Subtitle2.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H2.setText(Default.header.column1);
                tvISDTA_Labe2_H2.setText(Default.header.column2);
                tvISDTA_Labe3_H2.setText(Default.header.column3);
                tvISDTA_Labe4_H2.setText(Default.header.column4);
                tvISDTA_Labe5_H2.setText(Default.header.column5);
            }

            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {

                                tvISDTA_TargetT2.setText(data_Default.iSDCount + "");
                                tvISDTA_AchT2.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT2.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT2.setText(data_Default.growth + "%");
                                // INVISIBLE hides the target figure but keeps its space, so the
                                // remaining summary cells stay lined up under their headers.
                                // Tables 2 to 4 hide it, and table 1 shows it.
                                tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }

            }
        }
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper2.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT2.setText("0");
            tvISDTA_AchT2.setText("0");
            tvISDTA_AchPerT2.setText("0");
            tvISDTA_GrowthT2.setText("0");
            // The target cell stays hidden in the zero state too, matching the populated state.
            tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
        }
        ;
    }

    /**
     * Same layout for ISDCWISD_LM1, shown in the third table.
     */
    private void populateISDTA_LM1()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDCWISD_LM1, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {
            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title3.setText(Default.title);
            tvISDTA_Subtitle3.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H3.setText(Default.header.column1);
                tvISDTA_Labe2_H3.setText(Default.header.column2);
                tvISDTA_Labe3_H3.setText(Default.header.column3);
                tvISDTA_Labe4_H3.setText(Default.header.column4);
                tvISDTA_Labe5_H3.setText(Default.header.column5);
            }

            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {

                                tvISDTA_TargetT3.setText(data_Default.iSDCount + "");
                                tvISDTA_AchT3.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT3.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT3.setText(data_Default.growth + "%");
                                tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }

            }
        }
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper3.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT3.setText("0");
            tvISDTA_AchT3.setText("0");
            tvISDTA_AchPerT3.setText("0");
            tvISDTA_GrowthT3.setText("0");
            tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
        }
        ;
    }

    /**
     * Same layout for ISDCWISD_LM2, shown in the fourth table.
     */
    private void populateISDTA_LM2()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDCWISD_LM2, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {
            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title4.setText(Default.title);
            tvISDTA_Subtitle4.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H4.setText(Default.header.column1);
                tvISDTA_Labe2_H4.setText(Default.header.column2);
                tvISDTA_Labe3_H4.setText(Default.header.column3);
                tvISDTA_Labe4_H4.setText(Default.header.column4);
                tvISDTA_Labe5_H4.setText(Default.header.column5);
            }

            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {

                                tvISDTA_TargetT4.setText(data_Default.iSDCount + "");
                                tvISDTA_AchT4.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT4.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT4.setText(data_Default.growth + "%");
                                tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }

            }
        }
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper4.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT4.setText("0");
            tvISDTA_AchT4.setText("0");
            tvISDTA_AchPerT4.setText("0");
            tvISDTA_GrowthT4.setText("0");
            tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
        }
        ;
    }

    /**
     * Requests the LITAG report window for the dual bar charts, showing the shimmer on cvLITAG
     * until the response or error arrives.
     */
    private void loadISDTA_DualBC()
    {
        startShimmerEffect(cvLITAG, ll_shimmer_litag);
        AndroidNetworking.initialize(context);
        String apiUrl = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=LITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.d("TAG1", "ISDTA_DualBC: apiUrl "+apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {


                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("TAG1", "ISDTA_DualBC: "+response.toString());
                        // The raw JSON is kept in a field because loadFirstISDTA_DualBC parses it
                        // from there.
                        isdta_dualBC = response.toString();


                        loadFirstISDTA_DualBC();

                        stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        Log.d("TAG2", "ISDTA_DualBC: "+anError.getErrorBody());
                        Toast.makeText(context, "ISDTA_DualBC Error", Toast.LENGTH_LONG).show();
                       stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }
                });
    }

    /**
     * Parses the stored LITAG response into growth bars and paired count and productivity bars. It
     * then sizes the shared axis and draws both horizontal charts.
     */
    private void loadFirstISDTA_DualBC()
    {

        // All chart lists are rebuilt on every call, so a reload replaces the previous bars
        // instead of appending to them.
        isdta_dualBCEntires1 = new ArrayList<>();
        isdta_dualBCEntires2 = new ArrayList<>();

        isdta_dualBClabels = new ArrayList<>();
        isdta_dualBCPercentage = new ArrayList<>();

        isdta_dualBC_growth = new ArrayList<>();


        // GSON
        ISDTargetAchBarChartsDO ISDTargetAchBarChartsDO = gson.fromJson(isdta_dualBC, ISDTargetAchBarChartsDO.class);

        // The title and subtitle are set even when the data list is absent, so the card header can
        // show while the charts are cleared below.
        if (ISDTargetAchBarChartsDO != null && ISDTargetAchBarChartsDO.views != null && ISDTargetAchBarChartsDO.views.mydefault != null)
        {
            ISDTargetAchBarChartsDO.Default default1 = ISDTargetAchBarChartsDO.views.mydefault;
            isdTA_dualBC_title.setText(default1.title);
            isdTA_dualBC_subtitle.setText(default1.subtitle);

        }


        if (ISDTargetAchBarChartsDO != null && ISDTargetAchBarChartsDO.views != null && ISDTargetAchBarChartsDO.views.mydefault != null
                && ISDTargetAchBarChartsDO.views.mydefault.data != null && ISDTargetAchBarChartsDO.views.mydefault.data.default1 != null)
        {
            ISDTargetAchBarChartsDO.Default default1 = ISDTargetAchBarChartsDO.views.mydefault;

            // The two series labels come from header columns 2 and 3.
            isdta_dualBClabel1 = ISDTargetAchBarChartsDO.views.mydefault.header.column2;
            isdta_dualBClabel2 = ISDTargetAchBarChartsDO.views.mydefault.header.column3;

            boolean isPositiveGrowth = false;
            boolean isNegativeGrowth = false;

            int maxGrowth = 0;
            int minGrowth = 0;

            // Bar x positions start at 1 and step by 1 per row. The padding entry added after the
            // loop takes the next free position.
            float i = 1f;

            if (default1.data.default1.size() > 0)
            {

                for (ISDTargetAchBarChartsDO.Default1 data_Default : default1.data.default1)
                {
                    isdta_dualBClabels.add(data_Default.category);

                    isdta_dualBCEntires1.add(new BarEntry(i, data_Default.iSDCount));
                    isdta_dualBCEntires2.add(new BarEntry(i, (float) data_Default.iSDProductivity));

                    isdta_dualBCPercentage.add(data_Default.achPercent);


                    int growth = data_Default.growth;
                    isdta_dualBC_growth.add(new BarEntry(i, growth));

                    // maxGrowth starts at 0, so it never falls below zero. minGrowth never rises
                    // above zero for the same reason.
                    if (maxGrowth <= growth)
                    {
                        maxGrowth = growth;
                    }
                    if (minGrowth > growth)
                    {
                        minGrowth = growth;
                    }


                    // Zero growth counts as positive, so an all-zero list takes the positive
                    // branch and gets the -0 padding entry.
                    if (growth >= 0)
                    {
                        // POSITIVE GROWTH
                        isPositiveGrowth = true;
                    }
                    else if (growth < 0)
                    {
                        // NEGATIVE GROWTH
                        isNegativeGrowth = true;
                    }
                    i++;

                }
            }


            float axisMaximum = 0;
            if (isPositiveGrowth == true && isNegativeGrowth == true)
            {
                // When growth has both signs, the axis spans exactly one slot per row, with no
                // padding entry. For example, 3 rows with growth 4, -2 and 0 give axisMaximum 3,
                // and padding later raises it to 6.
                axisMaximum = isdta_dualBC_growth.size();
            }
            else if (isPositiveGrowth == true)
            {
                // When every growth is zero or above, a -0 entry is added one slot past the last
                // row and the axis ends half a slot before the list size. For example, 3 rows give
                // 4 growth entries and axisMaximum 3.5, which padding later raises to 6.5.
                isdta_dualBC_growth.add(new BarEntry(i, -0f));
                axisMaximum = isdta_dualBC_growth.size() - 0.5f;
            }
            else if (isNegativeGrowth == true)
            {
                // When every growth is negative, a 0.5 entry is added one slot past the last row,
                // with the same half-slot limit as the positive case.
                isdta_dualBC_growth.add(new BarEntry(i, 0.5f));
                axisMaximum = isdta_dualBC_growth.size() - 0.5f;
            }

            // Pads the axis to at least six slots so a short list keeps the same bar spacing as a
            // six-row chart. Lists of six or more rows add nothing here.
            int diff = 6 - isdta_dualBCEntires1.size();
            if(diff>0)
            {
                axisMaximum = axisMaximum+diff;
            }

            // Both charts are built only when there is at least one row. An empty or missing list
            // clears both charts instead. For an empty list the axis would still come out at 6
            // from padding alone.
            if (isdta_dualBCEntires1.size() > 0)
            {
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: " + isdta_dualBClabels.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBC_growth: " + isdta_dualBC_growth.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: " + isdta_dualBCEntires1.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires2: " + isdta_dualBCEntires2.toString());
                DualBarCharts dualBarCharts = new DualBarCharts(context, isd_targetAch_SHBC, isd_targetAch_DHBC, isdta_dualBClabels);
                dualBarCharts.setBarChart1(isdta_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(isdta_dualBCEntires1, isdta_dualBCEntires2, "ISD count", "ISD Productivity", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"), isdta_dualBCPercentage);
                dualBarCharts.setAxisMaximum(axisMaximum);
                dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);
                dualBarCharts.createDualBarCharts();
                // Scrolls only after the charts are drawn, so the view moves to a card that
                // already has content.
                cvLITAGscrollDown();
            }
            else
            {
                // Clears both charts so bars from an earlier load do not stay on screen.
                isd_targetAch_SHBC.clear();
                isd_targetAch_DHBC.clear();
            }
        }
        else
        {
            isd_targetAch_SHBC.clear();
            isd_targetAch_DHBC.clear();

        }

    }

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
                doubleBarChart.setValueSelected(true);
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
                doubleBarChart.setValueSelected(true);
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
                doubleBarChart.setValueSelected(true);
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

    /**
     * Redraws the overdue chart for one key. Each call starts a fresh entry list, so the data set
     * built from the previous list is never changed in place.
     */
    public void UpdateOverDueChart(String selcetedOverDueDD) {
        this.selcetedOverDueDD = selcetedOverDueDD;
        OverDuesEntries = new ArrayList<>();
        OverDueDropDown.setText(selcetedOverDueDD + "  ");
        // setOnClickListener replaces any earlier listener, so calling this again does not stack
        // listeners.
        OverDueDropDown.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
            if (overDueKeys != null) {
                for (int i = 0; i < overDueKeys.size(); i++) {
                    popupMenu.getMenu().add(overDueKeys.get(i));
                }
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                String title = menuItem.getTitle().toString();
                // The chosen menu title becomes the new key, so menu titles must match keys in
                // hashOverDueData exactly.
                UpdateOverDueChart(title);
                OverDueDropDown.setText(title + "  ");
                return true;
            });
            popupMenu.show();
        });
        // A null map or an unknown key clears the chart instead of leaving the previous key's
        // slices on screen.
        if (hashOverDueData != null && hashOverDueData.containsKey(selcetedOverDueDD)) {
            // Slice colours cycle through these five by entry index. For example, the eighth entry
            // (index 7) uses 7 % 5 = 2, the third colour.
            int[] iArr = {Color.parseColor("#E5B610"), Color.parseColor("#44BD1B"), Color.parseColor("#1362A7"), Color.parseColor("#E89313"), Color.parseColor("#2588DE")};
            int i = 0;
            for (OverDuesDO.Default1 aDefault1 : hashOverDueData.get(selcetedOverDueDD)) {
                // The slice value is oD and the slice label is party. That label is drawn next to
                // the slice as the entry label.
                OverDuesEntries.add(new PieEntry(aDefault1.oD, aDefault1.party));
                OverDuesEntriesPer.add(Integer.valueOf(aDefault1.oDPercent));
                OverDuescolorList.add(iArr[i % 5]);
                i++;
            }
            // A key with no rows clears the chart, so the library shows its no-data state rather
            // than an empty pie.
            if (OverDuesEntries.size() > 0)
                OverDues(high_overdues);
            else
                high_overdues.clear();
        } else {
            high_overdues.clear();
        }
    }

    /**
     * Builds the pie from OverDuesEntries and OverDuescolorList, which the caller fills. It must
     * not run while OverDuesEntries is empty.
     */
    private void OverDues(PieChart pieChart) {
        pieChart.getCenter();
        // The wide left and right offsets leave room for labels placed outside the slices.
        pieChart.setExtraOffsets(25f, 7f, 25f, 7f);
        // clear() drops the old data before the new data set is attached. The 2000 ms Y animation
        // then plays over the new slices.
        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(110, "model1"));
        entries.add(new PieEntry(120, "model2"));
        entries.add(new PieEntry(112, "model3"));
        entries.add(new PieEntry(70, "model4"));
        entries.add(new PieEntry(250, "model5"));
        int palegreen = Color.parseColor("#E5B610");
        int seaGreen = Color.parseColor("#44BD1B");
        int cyn = Color.parseColor("#1362A7");
        int orange = Color.parseColor("#E89313");
        int lightblue = Color.parseColor("#2588DE");
        // Colours are copied into the array in list order, so colour i goes to slice i. If there
        // are fewer colours than slices, the library reuses them from the start.
        int[] colors = new int[OverDuescolorList.size()];
        for (int i = 0; i < OverDuescolorList.size(); i++) {
            colors[i] = OverDuescolorList.get(i);
        }
        entries.clear();
        // The data set uses the same list object as OverDuesEntries, not a copy.
        ArrayList<PieEntry> entries1 = OverDuesEntries;
        new ArrayList<>(entries1);
        PieDataSet dataSet = new PieDataSet(entries1, "");
        dataSet.setColors(colors);
        // Only the entry labels go outside the slices. The values stay inside, drawn in white.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieChart.setHoleRadius(45f);
        PieData data = new PieData(dataSet);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // An alpha of 0 hides the translucent ring that is otherwise drawn around the 45% hole.
        pieChart.setTransparentCircleAlpha(0);
        // The first slice starts at 250 degrees instead of the default start angle.
        pieChart.setRotationAngle(250f);
        // The formatter is attached after setData and takes effect on the next draw. The cast
        // truncates toward zero, so 12.9 shows as "12L".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "L";
            }
        });
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Inflates the table strip and looks up every table view. The fragment's view and context must
     * already be set, because both are used without null checks.
     */
    private void isdtables() {
        isddatafirst_row= view.findViewById(R.id.isddatafirst_row);
        displaytables = view.findViewById(R.id.isddatafirst_row);
        // The layout is inflated with attachToRoot false and then added once through addView. This
        // keeps the parent's layout params without attaching it twice.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.isd_display_tables, displaytables, false);
        // The cast requires isd_display_tables to have a LinearLayout root. Any other root type
        // throws a ClassCastException. The cast also overrides the XML orientation to horizontal.
        LinearLayout  linearLayout = (LinearLayout) inflatedLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        displaytables.addView(inflatedLayout);
        rlISDDisplayTables = view.findViewById(R.id.rlISDDisplayTables);
        hvISDTATables = view.findViewById(R.id.hvISDTATables);
        // The four include containers reuse the same child ids. Each later lookup is therefore
        // scoped to its own container, because a search from the root would always return the
        // first match.
        llISD_SP0 = displaytables.findViewById(R.id.include0);
        llISD_SP1 = displaytables.findViewById(R.id.include1);
        llISD_SP2 = displaytables.findViewById(R.id.include2);
        llISD_SP3 = displaytables.findViewById(R.id.include3);
        cardview1 = llISD_SP1.findViewById(R.id.zonewiseisd);
        cardview2 = llISD_SP2.findViewById(R.id.zonewiseisd);
        cardview3 = llISD_SP3.findViewById(R.id.zonewiseisd);
        ll_shimmer_tlisdp = llISD_SP1.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_tcisdp = llISD_SP2.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_sisdp_new = llISD_SP3.findViewById(R.id.ll_shimmer_isdtables);
        // Only the first table gets these column headers. The other tables keep the headers from
        // their layout.
        tvZonewisetitleisdH1 = llISD_SP1.findViewById(R.id.tvcategorytitle1);
        tvZonewisetitleisdH2 = llISD_SP1.findViewById(R.id.tvtotaltitle1);
        tvZonewisetitleisdH3 = llISD_SP1.findViewById(R.id.tvachivetitle1);
        tvZonewisetitleisdH4 = llISD_SP1.findViewById(R.id.tvtvachivepertitle1);
        tvZonewisetitleisdH1.setText("Location");
        tvZonewisetitleisdH2.setText("Current");
        tvZonewisetitleisdH3.setText("Previous");
        tvZonewisetitleisdH4.setText("Growth");
        llTableViewisd1 = llISD_SP1.findViewById(R.id.llTableViewisd);
        llTableViewisd2 = llISD_SP2.findViewById(R.id.llTableViewisd);
        llTableViewisd3 = llISD_SP3.findViewById(R.id.llTableViewisd);
        tvZonewisetitleisd = llISD_SP1.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd.setText("Zone wise Sellout Performance");
        tvZonewisetitleisd2 = llISD_SP2.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd2.setText("Category wise Sellout Performance");
        tvZonewisetitleisd3 = llISD_SP3.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd3.setText("Segment wise Sellout Performance");
        ISDDropDown = llISD_SP3.findViewById(R.id.ISDDropDown);
        ISDDropDown.setVisibility(View.VISIBLE);
        tvvaluebasedslaptitle = llISD_SP0.findViewById(R.id.tvvaluebasedslaptitle);
        tvvaluebasedslapsubtitle = llISD_SP0.findViewById(R.id.tvvaluebasedslapsubtitle);
        tvvaluebasedcategorytitle = llISD_SP0.findViewById(R.id.tvvaluebasedcategorytitle);
        tvvaluebasedtotaltitle = llISD_SP0.findViewById(R.id.tvvaluebasedtotaltitle);
        tvvaluebasedachivetitle = llISD_SP0.findViewById(R.id.tvvaluebasedachivetitle);
        tvvaluebasedZero = llISD_SP0.findViewById(R.id.tvvaluebasedZero);
        tvvaluebasedZeroToOne = llISD_SP0.findViewById(R.id.tvvaluebasedZeroToOne);
        tvvaluebasedOneToFive = llISD_SP0.findViewById(R.id.tvvaluebasedOneToFive);
        tvvaluebasedFiveToTen = llISD_SP0.findViewById(R.id.tvvaluebasedFiveToTen);
        tvvaluebasedMoreThanTen = llISD_SP0.findViewById(R.id.tvvaluebasedMoreThanTen);
        RvvaluebasedZ_isd = llISD_SP0.findViewById(R.id.RvvaluebasedZ_isd);
        CvValuebased = llISD_SP0.findViewById(R.id.CvValuebased);
        ll_shimmer_tvisdp = llISD_SP0.findViewById(R.id.ll_shimmer_tvisdp);
        llTableViewiselayout = llISD_SP0.findViewById(R.id.llTableViewiselayout);
        llvaluebased_row_fs_isd = llISD_SP0.findViewById(R.id.valuebased_row_fs_isd);
        valuebased_row_switchtohiendisd = llISD_SP0.findViewById(R.id.valuebased_row_switchtohiendisd);
        valuebased_row_switchtovalueisd = llISD_SP0.findViewById(R.id.valuebased_row_switchtovalueisd);
        tvzone1 = llISD_SP0.findViewById(R.id.tvzone1);
        tvzone2 = llISD_SP0.findViewById(R.id.tvzone2);
        tvzone3 = llISD_SP0.findViewById(R.id.tvzone3);
        tvzone4 = llISD_SP0.findViewById(R.id.tvzone4);
        tvzone5 = llISD_SP0.findViewById(R.id.tvzone5);
        tvzone6 = llISD_SP0.findViewById(R.id.tvzone6);
        tvzone7 = llISD_SP0.findViewById(R.id.tvzone7);
        tvZonewiseSubtitleisd = llISD_SP1.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd2 = llISD_SP2.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd3 = llISD_SP3.findViewById(R.id.tvZonewiseSubtitleisd);
        row_fs_txtisd1 = llISD_SP1.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd2 = llISD_SP2.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd3 = llISD_SP3.findViewById(R.id.row_fs_txtisd);
        row_fs_isd1 = llISD_SP1.findViewById(R.id.row_fs_isd);
        row_fs_isd2 = llISD_SP2.findViewById(R.id.row_fs_isd);
        row_fs_isd3 = llISD_SP3.findViewById(R.id.row_fs_isd);
        row_switchtohiendisd1 = llISD_SP1.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd2 = llISD_SP2.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd3 = llISD_SP3.findViewById(R.id.row_switchtohiendisd);
        row_switchtovalueisd1 = llISD_SP1.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd2 = llISD_SP2.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd3 = llISD_SP3.findViewById(R.id.row_switchtovalueisd);
        tvzonetotalisd = llISD_SP1.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd = llISD_SP1.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd = llISD_SP1.findViewById(R.id.tvzonetoalachivepercentagetotalisd);
        tvzonetotalisd2 = llISD_SP2.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd2 = llISD_SP2.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd2 = llISD_SP2.findViewById(R.id.tvzonetoalachivepercentagetotalisd);
        tvzonetotalisd3 = llISD_SP3.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd3 = llISD_SP3.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd3 = llISD_SP3.findViewById(R.id.tvzonetoalachivepercentagetotalisd);
        Rvtargetachivezonewiseisd1 = llISD_SP1.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd2 = llISD_SP2.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd3 = llISD_SP3.findViewById(R.id.Rvtargetachivezonewiseisd);
        // Both zone-wise adapters share the Zonewise_rv_list instance, so one update to it reaches
        // both tables. Each adapter still has to be notified separately.
        zonewiseAdapter1 = new ZonewiseAdapter(Zonewise_rv_list);
        zonewiseAdapter2 = new ZonewiseAdapter(Zonewise_rv_list);
        // The segment-wise adapter starts with its own empty list, which is not tied to any field
        // here.
        segmentWiseAdapter = new SegmentWiseAdapter(new ArrayList<>());
        valuewiseAdapter = new ValuewiseAdapter(valuewise_rv_list);
        // Each RecyclerView needs its own LayoutManager instance. A single LayoutManager cannot be
        // shared between RecyclerViews.
        RvvaluebasedZ_isd.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        RvvaluebasedZ_isd.setAdapter(valuewiseAdapter);
        Rvtargetachivezonewiseisd1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd1.setAdapter(zonewiseAdapter1);
        Rvtargetachivezonewiseisd2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd2.setAdapter(zonewiseAdapter2);
        Rvtargetachivezonewiseisd3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd3.setAdapter(segmentWiseAdapter);
    }

    private void LoadISDTable2() {
        startShimmerEffect(cardview1, ll_shimmer_tlisdp);
        String url;
        AndroidNetworking.initialize(context.getApplicationContext());
        url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TLISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadIsdTable2: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadIsdTable2: " + response.toString());
                        // The response is cached as a string so toggle clicks can re-parse it in
                        // loadFirstLFZoneTAGISD without another request.
                        ISDZonetag = response.toString();
                        // The table is filled before the shimmer is stopped, so the card is not
                        // revealed with stale rows.
                        loadFirstLFZoneTAGISD();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only the rows are cleared on failure. The title, subtitle and total
                        // fields keep whatever they showed before.
                        zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadIsdTable2: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadIsdTable2() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);
                    }
                });

    }

    private void loadFirstLFZoneTAGISD() {
        String view;
        // Two flags map to four view names. value+low gives ValueAll, value+!low gives
        // ValueHighEnd, volume+low gives VolumeAll and volume+!low gives VolumeHighEnd. A true
        // "low" flag therefore means the All view.
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                row_switchtohiendisd1.setText(high);
                view = "ValueAll";
            } else {
                row_switchtohiendisd1.setText(low);
                view = "ValueHighEnd";
            }
            row_switchtovalueisd1.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                row_switchtohiendisd1.setText(high);
                view = "VolumeAll";
            } else {
                row_switchtohiendisd1.setText(low);
                view = "VolumeHighEnd";
            }
            row_switchtovalueisd1.setText(value);
        }
        // The cached response is parsed again on every render. A null result sends the table to
        // the zero-filled empty state.
        isdzonewiseDO = gson.fromJson(ISDZonetag, IsdzonewiseDO.class);
        if (isdzonewiseDO != null) {
            IsdzonewiseDO.Views presidentViews = isdzonewiseDO.views;
            switch (view) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd.setText(presidentViews.volumeHighEnd.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd.setText(presidentViews.valueAll.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.valueAll.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd.setText(presidentViews.volumeAll.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.volumeAll.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd.setText(presidentViews.valueHighEnd.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondLFZoneTAGISD(null);
        }
    }

    private void loadSecondLFZoneTAGISD(IsdzonewiseDO.Data data) {
        ArrayList<IsdzonewiseDO.Default> arraykeys = new ArrayList<>();
        // Listeners are set again on every render. Each click flips one flag and re-renders from
        // the cached response only.
        row_switchtohiendisd1.setOnClickListener(v -> {
            iszoneTAGTlowisd = !iszoneTAGTlowisd;
            loadFirstLFZoneTAGISD();
    });
        row_switchtovalueisd1.setOnClickListener(v -> {
            iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
            loadFirstLFZoneTAGISD();
    });
        // A row labelled exactly "Total" fills the summary fields. All other rows go to the
        // adapter in response order.
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default def : data.mydefault) {
                try {
                    if (def.label.equals("Total")) {
                        // In value mode the totals get a "₹" prefix and an "L" suffix. In volume
                        // mode they are plain rounded numbers.
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd.setText("₹" + StringUtils.roundDouble(def.current, 2) + "L");
                            tvzoneachivetotalisd.setText("₹" + StringUtils.roundDouble(def.previous, 2) + "L");
                        } else {
                            tvzonetotalisd.setText(StringUtils.roundDouble(def.current, 2) + "");
                            tvzoneachivetotalisd.setText(StringUtils.roundDouble(def.previous, 2) + "");

                        }
                        try {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(def.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(def.growth, 2) + "%");
                            e.printStackTrace();
                        }
                    } else {
                        arraykeys.add(def);

                    }
                } catch (Exception e) {
                    tvzonetotalisd.setText("");
                    tvzoneachivetotalisd.setText("");
                    tvzonetoalachivepercentagetotalisd.setText("0%");
                    zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>(), iszoneTAGTvalueisd);
                    e.printStackTrace();
                }
            }
            zonewiseAdapter1.refresh(arraykeys, iszoneTAGTvalueisd);
        } else {
            // With no data, the totals show zero and the table is emptied.
            tvzonetotalisd.setText("0");
            tvzoneachivetotalisd.setText("0");
            tvzonetoalachivepercentagetotalisd.setText("0%");
            zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>(), iszoneTAGTvalueisd);
        }

    }

    private void LoadISDTable3() {
        startShimmerEffect(cardview2, ll_shimmer_tcisdp);
        String url;
        AndroidNetworking.initialize(context.getApplicationContext());
        url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TCISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadISDTable3: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable3: " + response.toString());
                        ISDZonetagCategory = response.toString();
                        loadFirstLFZoneTAGISDCategoryWise();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        zonewiseAdapter2.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadISDTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }
                });

    }

    private void LoadISDTable4() {
        startShimmerEffect(cardview3, ll_shimmer_sisdp_new);
        String url;
        AndroidNetworking.initialize(context.getApplicationContext());
        url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TSISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadISDTable4: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable4: " + response.toString());
                        // If "Views" is missing or not an object, ISDSPJsonObject keeps its value
                        // from the previous response.
                        try {
                            ISDSPJsonObject = response.getJSONObject("Views");
                        } catch (Exception e) {

                        }
                        ISDZonetagSegment = response.toString();
                        loadFirstISDSegmentWise();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike tables 2 and 3, a failure here leaves the previous segment rows
                        // on screen.
                        Log.d("TAG2", "LoadISDTable4: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable4() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }
                });

    }

    private void loadFirstISDSegmentWise() {
        // Reset first, so that a view without "Data" yields no dropdown keys instead of the
        // previous view's keys.
        segmentISDSPJsonObject = new JSONObject();
        String view;
        if (isSegmentvalueisd) {
            if (isSegmentlowisd) {
                row_switchtohiendisd3.setText(high);
                view = "ValueAll";
            } else {
                row_switchtohiendisd3.setText(low);
                view = "ValueHighEnd";
            }
            row_switchtovalueisd3.setText(volume);
        } else {
            if (isSegmentlowisd) {
                row_switchtohiendisd3.setText(high);
                view = "VolumeAll";
            } else {
                row_switchtohiendisd3.setText(low);
                view = "VolumeHighEnd";
            }
            row_switchtovalueisd3.setText(value);
        }
        // The same IsdzonewiseDO shape serves the segment table. Only title, subtitle and the null
        // check of data come from it. The rows themselves are read from segmentISDSPJsonObject.
        isdSegmentDO = gson.fromJson(ISDZonetagSegment, IsdzonewiseDO.class);
        if (isdSegmentDO != null) {
            IsdzonewiseDO.Views presidentViews = isdSegmentDO.views;
            switch (view) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd3.setText(presidentViews.volumeHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.volumeHighEnd.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {

                    }

                    loadSecondISDSegmentWise(presidentViews.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd3.setText(presidentViews.valueAll.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.valueAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(presidentViews.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd3.setText(presidentViews.volumeAll.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.volumeAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(presidentViews.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd3.setText(presidentViews.valueHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.valueHighEnd.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(presidentViews.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondISDSegmentWise(null);
        }
    }

    private void loadSecondISDSegmentWise(IsdzonewiseDO.Data data) {
        row_switchtohiendisd3.setOnClickListener(v -> {
            isSegmentlowisd = !isSegmentlowisd;
            loadFirstISDSegmentWise();
        });
        row_switchtovalueisd3.setOnClickListener(v -> {
            isSegmentvalueisd = !isSegmentvalueisd;
            loadFirstISDSegmentWise();
        });
        if (data != null) {
            Iterator<String> keys = null;
            if (segmentISDSPJsonObject != null) {
                keys = segmentISDSPJsonObject.keys();
            } else {
                getSegmentISDDropDownData(new JSONObject(), "");
            }

            ArrayList<String> arrkeys = new ArrayList<>();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    arrkeys.add(key);
                }

            }

            // A remembered choice is reused when the new view has a non-empty array under it. If
            // that array is empty, the first key is used instead. That key exists, because the
            // remembered key is itself in arrkeys. If the key is absent, getJSONArray throws and
            // the table is emptied.
            if (selectedTSISDP != null && !selectedTSISDP.isEmpty()) {
                JSONArray array = new JSONArray();
                try {
                    array = segmentISDSPJsonObject.getJSONArray(selectedTSISDP);
                    if (array != null && array.length() > 0) {
                        getSegmentISDDropDownData(segmentISDSPJsonObject, selectedTSISDP);
                        ISDDropDown.setText(selectedTSISDP);
                    } else {
                        getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                        ISDDropDown.setText(arrkeys.get(0));
                    }
                } catch (JSONException e) {
                    getSegmentISDDropDownData(new JSONObject(), "");
                }
            } else if (arrkeys.size() > 0 && segmentISDSPJsonObject != null) {
                getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                ISDDropDown.setText(arrkeys.get(0));
            } else {
                getSegmentISDDropDownData(new JSONObject(), "");
            }
            ISDDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // arrkeys is captured when the listener is set, so the menu lists the keys of
                    // the view shown at that render.
                    if (arrkeys != null && arrkeys.size() > 0) {
                        PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view);
                        for (int i = 0; i < arrkeys.size(); i++) {
                            popupMenu.getMenu().add(arrkeys.get(i));
                        }
                        popupMenu.setOnMenuItemClickListener(item -> {
                            String getSelecteditem = item.getTitle().toString();
                            // Stored so a later toggle re-selects this segment if the new view has
                            // it.
                            selectedTSISDP = getSelecteditem;
                            getSegmentISDDropDownData(segmentISDSPJsonObject, getSelecteditem);
                            ISDDropDown.setText(getSelecteditem);
                            return true;
                        });
                        popupMenu.show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            getSegmentISDDropDownData(new JSONObject(), "");
        }
    }

    /**
     * Builds the segment rows from the array under keys in jsonObject. A "Total" row, matched
     * without regard to case, fills the summary fields instead of becoming a row. A missing key,
     * including "", throws and ends in the empty state.
     */
    public void getSegmentISDDropDownData(JSONObject jsonObject, String keys) {
        new ArrayList<>();
        ArrayList<IsdzonewiseDO.CE> models = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = jsonObject.getJSONArray(keys);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    IsdzonewiseDO.CE model = new Gson().fromJson(jobj.toString(), IsdzonewiseDO.CE.class);
                    if (!model.label.equalsIgnoreCase("Total")) {
                        models.add(model);
                    } else {
                        if (model.label.equalsIgnoreCase("Total")) {

                            // Value mode adds only an "L" suffix here, with no "₹" prefix.
                            if (isSegmentvalueisd) {
                                tvzonetotalisd3.setText(StringUtils.roundDoublePlaces(model.current, 2) + "L");
                                tvzoneachivetotalisd3.setText(StringUtils.roundDoublePlaces(model.previous, 2) + "L");
                            } else {
                                tvzonetotalisd3.setText(StringUtils.roundDoublePlaces(model.current, 2) + "");
                                tvzoneachivetotalisd3.setText(StringUtils.roundDoublePlaces(model.previous, 2) + "");

                            }
                            try {
                                tvzonetoalachivepercentagetotalisd3.setText(StringUtils.roundDoublePlaces(model.growth, 2) + "%");
                            } catch (Exception e) {
                                tvzonetoalachivepercentagetotalisd3.setText(model.growth + "%");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Rows parsed before a failing element stay in models. The block below then shows
            // them, replacing this empty refresh.
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
        }

        if (models.size() > 0) {
            segmentWiseAdapter.refresh(models, isSegmentvalueisd);
        } else {
            // This also runs when the array held only a "Total" row, so the totals set above are
            // overwritten with zeros.
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
            tvzonetotalisd3.setText("0");
            tvzoneachivetotalisd3.setText("0");
            tvzonetoalachivepercentagetotalisd3.setText("0%");
        }
    }



    /**
     * Maps the two zone-wise flags to one of four views, then fills the title, subtitle and rows.
     * Each toggle button is labelled from the field for the option a tap switches to, not the one
     * now shown.
     */
    private void loadFirstLFZoneTAGISDCategoryWise() {
        String currentSelection;
        //For update control value
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                currentSelection = "ValueAll";
                row_switchtohiendisd2.setText(high);
            } else {
                currentSelection = "ValueHighEnd";

                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                currentSelection = "VolumeAll";
                row_switchtohiendisd2.setText(high);
            } else {
                currentSelection = "VolumeHighEnd";
                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(value);
        }

        // Parsing the cached string here, rather than keeping the parsed object, lets a new
        // response replace the old one with no other state to reset.
        isdzonewiseDO = gson.fromJson(ISDZonetagCategory, IsdzonewiseDO.class);

        if (isdzonewiseDO != null) {
            IsdzonewiseDO.Views lfisdzoneTAGCategoryDOView = isdzonewiseDO.views;
            switch (currentSelection) {
                case "VolumeAll":

                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeAll.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeAll.subtitle);


                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.volumeAll.data);
                    break;
                case "VolumeHighEnd":


                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeHighEnd.subtitle);

                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.volumeHighEnd.data);

                    break;
                case "ValueAll":


                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.valueAll.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.valueAll.data);
                    break;
                case "ValueHighEnd":

                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.valueHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }else{
            // A null parse result still goes through the row loader, so the footer shows zeros and
            // the adapter is emptied instead of keeping stale rows.
            loadSecondLFZoneTAGISDCategoryWise(null);
        }
    }

    /**
     * Listeners are set here, not at setup, so the toggles only act once data has been rendered.
     * setOnClickListener replaces the previous listener, so repeated renders do not stack
     * handlers.
     */
    private void loadSecondLFZoneTAGISDCategoryWise(IsdzonewiseDO.Data lfisdzoneTAGCategoryDOData) {
        java.util.ArrayList<IsdzonewiseDO.Default> zonewiseList = new java.util.ArrayList<>();
        row_switchtohiendisd2.setOnClickListener(view -> {
            iszoneTAGTlowisd = !iszoneTAGTlowisd;
            loadFirstLFZoneTAGISDCategoryWise();
        });

        row_switchtovalueisd2.setOnClickListener(view -> {
            iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
            loadFirstLFZoneTAGISDCategoryWise();
        });

        // The row labelled "Total" fills the footer and never reaches the adapter. All other rows
        // keep their response order. If several rows say "Total", the last one wins.
        if (lfisdzoneTAGCategoryDOData != null && lfisdzoneTAGCategoryDOData.mydefault != null && lfisdzoneTAGCategoryDOData.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default lfisdzoneTAGCategorySData : lfisdzoneTAGCategoryDOData.mydefault) {
                // A row that throws, for example one with a null label, is skipped and the loop
                // goes on with the rest.
                try {
                    if (lfisdzoneTAGCategorySData.label.equals("Total")) {
                        // Value mode wraps figures as ₹ lakh, e.g. current 12.345 shows as
                        // "₹12.35L". Volume mode shows the bare rounded number.
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd2.setText("\u20B9" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.current, 2) + "L");
                            tvzoneachivetotalisd2.setText("\u20B9" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.previous, 2) + "L");
                        } else {
                            tvzonetotalisd2.setText("" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.current, 2));
                            tvzoneachivetotalisd2.setText("" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.previous, 2));
                        }

                        // If growth cannot be rounded, the raw value is shown so the percentage
                        // cell is never left unchanged.
                        try {
                            tvzonetoalachivepercentagetotalisd2.setText(StringUtils.roundDoublePlaces(lfisdzoneTAGCategorySData.growth, 2) + "%");
                        } catch (Exception ex) {
                            tvzonetoalachivepercentagetotalisd2.setText(lfisdzoneTAGCategorySData.growth + "%");
                            ex.printStackTrace();
                        }
                    } else {
                        zonewiseList.add(lfisdzoneTAGCategorySData);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
            // The flag is passed along so the adapter formats rows in the same mode as the footer.
            zonewiseAdapter2.refresh(zonewiseList, iszoneTAGTvalueisd);
        } else {
            tvzonetotalisd2.setText("₹0L");
            tvzoneachivetotalisd2.setText("₹0L");
            tvzonetoalachivepercentagetotalisd2.setText("0%");
            zonewiseAdapter2.refresh(new ArrayList<IsdzonewiseDO.Default>(), iszoneTAGTvalueisd);
        }
    }


    /**
     * Fetches the ISD value-based table (ReportId ISDP, window TVISDP) for the current user,
     * period and location filters. The shimmer runs until either callback ends.
     */
    private void LoadISDTableValueBaseddata() {

        startShimmerEffect(cvTPP1, ll_shimmer_tvisdp);


        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter values are joined into the query string exactly as they are stored.
        String url = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId + "&ReportId=ISDP"
                + "&ReportWindowId=TVISDP&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTableValueBased: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadValueBaseddata: " + response.toString());


                        // Store the response before rendering, because the render and every later
                        // toggle read this field.
                        ISDZonetagCategoryValueBased = response.toString();
                        loadFirstLFZoneTAGISDCategoryValuebased();

                        // Stopped only after rendering, so the placeholder covers the whole table
                        // fill.
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the rows are cleared. The header cells keep their last
                        // values.
                        valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>());

                        Log.d("TAG2", "LoadValueBaseddata: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadValueBaseddata() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
                    }
                });

    }


    /**
     * The view names do not match the keys they read. ISD* reads views.value*, while Value* reads
     * views.volume*. A true value flag therefore gives ISDAll or ISDHighEnd, and a false one gives
     * ValueAll or ValueHighEnd.
     */
    private void loadFirstLFZoneTAGISDCategoryValuebased() {
        if (iszoneTAGTvalueisdValuebased) {
            if (iszoneTAGTlowisdValuebased) {  /*All*/
                viewType = "ISDAll";
                //For update control value

                valuebased_row_switchtohiendisd.setText(high); // label

            } else {
/* - ISD High*/
                viewType = "ISDHighEnd";
                valuebased_row_switchtohiendisd.setText(low); // label
            }
            valuebased_row_switchtovalueisd.setText(value); //label
        } else {
            if (iszoneTAGTlowisdValuebased) {
                viewType = "ValueAll";
                valuebased_row_switchtohiendisd.setText(high);
            } else {
                viewType = "ValueHighEnd";
                valuebased_row_switchtohiendisd.setText(low);
            }
            valuebased_row_switchtovalueisd.setText(isd);
        }

        isdValuewiseDo = gson.fromJson(ISDZonetagCategoryValueBased, IsdValuewiseDo.class);

        // Unlike the zone-wise table, a null parse result leaves the table as it was.
        if (isdValuewiseDo != null) {
            IsdValuewiseDo.Views isdValuewiseDoViews = isdValuewiseDo.views;
            switch (viewType) {

                case "ValueAll":


                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.volumeAll.title);
                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.volumeAll.subtitle);


                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.volumeAll.data);
                    break;

                case "ValueHighEnd":


                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.volumeHighEnd.title);
                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.volumeHighEnd.subtitle);

                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.volumeHighEnd.data);

                    break;
                case "ISDAll":
                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.valueAll.title);
                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.valueAll.data);

                    break;
                case "ISDHighEnd":
                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.valueHighEnd.title);

                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.valueHighEnd.data);

                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;

            }
        }


    }

    /**
     * Same pattern as the zone-wise loader: the toggles are re-bound on each render, and the
     * "Total" row fills the seven header cells instead of joining the list.
     */
    private void loadSecondLFZoneTAGISDCategoryValuebased(IsdValuewiseDo.Data Data) {

        java.util.ArrayList<IsdValuewiseDo.Default> ValuewsieList = new java.util.ArrayList<>();
        valuebased_row_switchtohiendisd.setOnClickListener(view -> {
            iszoneTAGTlowisdValuebased = !iszoneTAGTlowisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });

        valuebased_row_switchtovalueisd.setOnClickListener(view -> {
            iszoneTAGTvalueisdValuebased = !iszoneTAGTvalueisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });

        if (Data != null && Data.mydefault != null && Data.mydefault.size() > 0) {
            for (IsdValuewiseDo.Default valuebaseData : Data.mydefault) {
                try {

                    if (valuebaseData.label.equals("Total")) {


                        // Cells 1 and 2 are the ISD count and the total sell-out. Sell-out is
                        // always shown with "L" and rounded to whole numbers, e.g. 41.6 gives
                        // "42L".
                        tvzone1.setText(valuebaseData.TotalISD + "");
                        tvzone2.setText(StringUtils.roundDouble(valuebaseData.TotalSellOut, 0) + "L");

                        // The "L" suffix goes on the buckets only when the value flag is false.
                        // The 0–1 bucket rounds to 0 places, the higher buckets to 1, and Zero is
                        // printed unrounded.
                        if (!iszoneTAGTvalueisdValuebased) {
                            tvzone3.setText(valuebaseData.Zero + "L");
                            tvzone4.setText(StringUtils.roundDouble(valuebaseData.ZeroToOne, 0) + "L");
                            tvzone5.setText(StringUtils.roundDouble(valuebaseData.OneToFive, 1) + "L");
                            tvzone6.setText(StringUtils.roundDouble(valuebaseData.FiveToTen, 1) + "L");
                            tvzone7.setText(StringUtils.roundDouble(valuebaseData.MoreThanTen, 1) + "L");
                        } else {
                            tvzone3.setText(valuebaseData.Zero + "");
                            tvzone4.setText("" + StringUtils.roundDouble(valuebaseData.ZeroToOne, 0));
                            tvzone5.setText("" + StringUtils.roundDouble(valuebaseData.OneToFive, 1));
                            tvzone6.setText("" + StringUtils.roundDouble(valuebaseData.FiveToTen, 1));
                            tvzone7.setText("" + StringUtils.roundDouble(valuebaseData.MoreThanTen, 1));
                        }

                    } else {
                        ValuewsieList.add(valuebaseData);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
            valuewiseAdapter.refresh(ValuewsieList, iszoneTAGTvalueisdValuebased);
        } else {
            tvzone1.setText("0");
            tvzone2.setText("0L");
            tvzone3.setText("0");
            tvzone4.setText("0");
            tvzone5.setText("0");
            tvzone6.setText("0");
            tvzone7.setText("0");
            valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>(), iszoneTAGTvalueisdValuebased);
        }
    }

    /**
     * Requires view to be set already, since every lookup goes through it. The adapter starts
     * empty so loadOverDuesTable can refresh it whatever the outcome.
     */
    public void initOverDueTablesControls() {


        ll_shimmer_tlphod = view.findViewById(R.id.ll_shimmer_tlphod);

        llARODOverDueTable = view.findViewById(R.id.llARODOverDueTable);
        cvARODOverDueTable = view.findViewById(R.id.cvARODOverDueTable);
        OverDueSwitch = view.findViewById(R.id.OverDueSwitch);

        tvARODOverdueTotal_Three = view.findViewById(R.id.tvARODOverdueTotal_Three);
        tvARODOverdueTotal_Two = view.findViewById(R.id.tvARODOverdueTotal_Two);
        tvARODOverdueTotal_One = view.findViewById(R.id.tvARODOverdueTotal_One);


        overDueHeader4 = view.findViewById(R.id.overDueHeader4);
        overDueHeader3 = view.findViewById(R.id.overDueHeader3);

        overDueHeader2 = view.findViewById(R.id.overDueHeader2);

        overDueHeader1 = view.findViewById(R.id.overDueHeader1);
        TVARODOverdueDropDown = view.findViewById(R.id.TVARODOverdueDropDown);
        tvARODoverdueTableSubTitle = view.findViewById(R.id.tvARODoverdueTableSubTitle);
        tvARODoverdueTableTitle = view.findViewById(R.id.tvARODoverdueTableTitle);
        llARODOverDueFS = view.findViewById(R.id.llARODOverDueFS);
        rvARODOverDue = view.findViewById(R.id.rvARODOverDue);

        rvARODOverDue.setLayoutManager(new LinearLayoutManager(getContext()));
        T_ten_OverDue_table_adapter = new TTenOverDueAdapter(new ArrayList<>());
        rvARODOverDue.setAdapter(T_ten_OverDue_table_adapter);


    }

    /**
     * Fetches the overdue table (ReportId PHOD, window TLPHOD) with the same filters as the ISD
     * request.
     */
    private void loadOverDuesTable() {
        startShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
        AndroidNetworking.initialize(context);
        String url = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId + "&ReportId=PHOD"
                + "&ReportWindowId=TLPHOD&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadOverDuesTable: " + url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadOverDuesTable: " + response.toString());

                        // The response is handled on a new thread, and stopShimmerEffect runs
                        // straight after start() without waiting for it. The placeholder can
                        // therefore disappear before the rows are filled.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadFirstOverDuesTable(response);
                            }
                        }).start();

                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the list is emptied so rows from an earlier load are not shown
                        // as current.
                        T_ten_OverDue_table_adapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadOverDuesTable: " + anError.getErrorBody());
                        Toast.makeText(context, "loadOverDuesTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
                    }
                });

    }

    /**
     * Rebuilds the over-dues table state from a response shaped as Views -> default -> Title,
     * Subtitle, Header, Data. Every collection is replaced first, so a reload never mixes rows
     * with the previous response. A null json leaves the collections empty and the table
     * untouched.
     */
    private void loadFirstOverDuesTable(JSONObject json) {
        arrOverDueTableData = new ArrayList<>();
        hashOverDueTableData = new HashMap<>();
        overDueTableKeys = new ArrayList<>();
        OverDuesEntries = new ArrayList<>();
        OverDuesEntriesPer = new ArrayList<>();
        OverDuescolorList = new ArrayList<>();
        if (json != null) {
            try {
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equalsIgnoreCase("Views")) {
                        // Views is expected to hold a JSON object. Any other top-level key is
                        // ignored.
                        JSONObject jsonObject = (JSONObject) json.get(key);
                        Iterator<String> iterator2 = jsonObject.keys();
                        while (iterator2.hasNext()) {
                            key = iterator2.next();
                            if (key.equalsIgnoreCase("default")) {
                                JSONObject jsonObject1 = (JSONObject) jsonObject.get(key);
                                Iterator<String> iterator3 = jsonObject1.keys();
                                while (iterator3.hasNext()) {
                                    key = iterator3.next();
                                    if (key.equalsIgnoreCase("Title")) {
                                        OverDueTableTitle = jsonObject1.getString(key);
                                    }
                                    if (key.equalsIgnoreCase("Subtitle")) {
                                        OverDueTableSubTitle = jsonObject1.getString(key);
                                    }
                                    // Each Header holds a new HeaderDo. Column keys other than
                                    // Column1 to Column4 are skipped, and their case must match
                                    // exactly, unlike the outer keys.
                                    if (key.equalsIgnoreCase("Header")) {
                                        OverDueTableheaderDo = new HeaderDo();
                                        JSONObject headerJSON = (JSONObject) jsonObject1.get(key);
                                        Iterator<String> iterator4 = headerJSON.keys();
                                        while (iterator4.hasNext()) {
                                            String keyHeader = iterator4.next();
                                            switch (keyHeader) {
                                                case "Column1":
                                                    OverDueTableheaderDo.column1 = headerJSON.getString(keyHeader);
                                                    break;
                                                case "Column2":
                                                    OverDueTableheaderDo.column2 = headerJSON.getString(keyHeader);
                                                    break;
                                                case "Column3":
                                                    OverDueTableheaderDo.column3 = headerJSON.getString(keyHeader);
                                                    break;
                                                case "Column4":
                                                    OverDueTableheaderDo.column4 = headerJSON.getString(keyHeader);
                                                    break;
                                            }
                                        }
                                    }
                                    // Each key under Data becomes one drop-down choice, and its
                                    // array becomes that choice's rows.
                                    if (key.equalsIgnoreCase("Data")) {
                                        JSONObject jsonObject2 = (JSONObject) jsonObject1.get(key);
                                        Iterator<String> iterator4 = jsonObject2.keys();
                                        while (iterator4.hasNext()) {
                                            // A fresh list for every data key keeps each map entry
                                            // separate. Reusing one list would make every key show
                                            // the same rows.
                                            arrOverDueTableData = new ArrayList<>();
                                            String keyData = iterator4.next();
                                            JSONArray jsonArray = (JSONArray) jsonObject2.get(keyData);
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                                                    Gson gson = new Gson();
                                                    OverDuesDO.Default1 object = gson.fromJson(jsonObject3.toString(), OverDuesDO.Default1.class);
                                                    arrOverDueTableData.add(object);
                                                }
                                            }

                                            // A repeated key replaces the earlier rows in the map
                                            // but is still appended to overDueTableKeys again, so
                                            // it appears twice in the drop-down.
                                            hashOverDueTableData.put(keyData, arrOverDueTableData);
                                            overDueTableKeys.add(keyData);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Log.i("loadFirstOverDues", "loadFirstOverDuesTable: " + hashOverDueTableData.toString());


            } catch (JSONException e) {
                Log.i("loadFirstOverDues", "loadFirstOverDuesTable: " + e.getMessage());
                e.printStackTrace();
            }


            // Nothing is shown when Data was missing or empty. Otherwise the first key, in the
            // JSON's iteration order, is selected by default.
            if (overDueTableKeys != null && overDueTableKeys.size() > 0) {

                // View updates are posted to the UI thread. requireActivity() throws if the
                // fragment is no longer attached.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateOverDueTable(overDueTableKeys.get(0));
                    }
                });
            }
        }
    }

    /**
     * Shows the rows for one drop-down key and rebinds the drop-down. The popup is rebuilt from
     * overDueTableKeys on every click, so it always lists the keys of the latest load.
     */
    public void UpdateOverDueTable(String key) {
        selcetedOverDueTableDD = key;
        TVARODOverdueDropDown.setText(key + "  ");
        // Headers keep their previous text when a column was absent from the response, because
        // HeaderDo fields are only assigned for keys present.
        if (OverDueTableheaderDo != null) {
            overDueHeader1.setText(OverDueTableheaderDo.column1);
            overDueHeader2.setText(OverDueTableheaderDo.column2);
            overDueHeader3.setText(OverDueTableheaderDo.column3);
            overDueHeader4.setText(OverDueTableheaderDo.column4);
        }

        TVARODOverdueDropDown.setOnClickListener(v -> {
            PopupMenu DropDown = new PopupMenu(context.getApplicationContext(), v);
            if (overDueTableKeys != null) {
                for (int i = 0; i < overDueTableKeys.size(); i++) {
                    DropDown.getMenu().add(overDueTableKeys.get(i));
                }
            }
            DropDown.setOnMenuItemClickListener(item -> {
                String keyOverDues = item.getTitle().toString();
                UpdateOverDueTable(keyOverDues);
                TVARODOverdueDropDown.setText(keyOverDues + "  ");
                return true;
            });
            DropDown.show();
        });


        // For an unknown key the subtitle is cleared but the title and the adapter's rows are left
        // as they were.
        if (hashOverDueTableData != null && hashOverDueTableData.containsKey(key)) {
            tvARODoverdueTableTitle.setText(OverDueTableTitle);
            tvARODoverdueTableSubTitle.setText(OverDueTableSubTitle);
            ArrayList<OverDuesDO.Default1> tempLst = hashOverDueTableData.get(key);
            // An empty list does not call refresh, so the adapter keeps whatever it showed before.
            if (tempLst != null && tempLst.size() > 0) {
                T_ten_OverDue_table_adapter.refresh(tempLst);
            }
        } else {
            tvARODoverdueTableSubTitle.setText("");
        }


    }

    /**
     * Requests the zero-sales ISD count report (ReportId ZSIC, window LZSIC) for the current user
     * and filter fields. The shimmer runs until either callback stops it.
     */
    private void loadZeroSalesISDCount() {
        startShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);
        AndroidNetworking.initialize(context);
        // All filter fields start as empty strings, so a call before they are set sends empty
        // parameters.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ZSIC&ReportWindowId=LZSIC&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPI", "loadZeroSalesISDCount: " + url);
        // The tag lets pending requests of this dashboard be found and cancelled together by
        // AndroidNetworking.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("TAG1", "ZeroSalesISDCount: " + jsonObject.toString());

                        // The raw response is kept as a string and parsed again with Gson in
                        // loadFirstZeroSalesISDCount.
                        ZeroSalesISDCount = jsonObject.toString();
                        loadFirstZeroSalesISDCount();
                        stopShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);

                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the chart keeps its previous content. Only a toast and the
                        // stopped shimmer signal the failure.
                        Log.d("tag123", "ZeroSalesISDCount: " + anError.getErrorBody());
                        Toast.makeText(getContext(), "ZeroSalesISDCount Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);

                    }
                });
    }


    /**
     * Draws the triple bar chart from ZeroSalesISDCount. The chart is cleared unless at least one
     * row was drawn, so an empty or malformed response never leaves stale bars.
     */
    private void loadFirstZeroSalesISDCount() {

        boolean isRefresh = true;
        String response = ZeroSalesISDCount;

        if (response != null) {
            ZeroSalesISDCountDO jsonObject = gson.fromJson(response, ZeroSalesISDCountDO.class);
            if (jsonObject != null) {
                if (jsonObject.views != null) {
                    if (jsonObject.views.mydefault != null) {
                        // Title and subtitle are set even when the response has no data rows.
                        zeroSales_isdCount_title.setText(jsonObject.views.mydefault.title);
                        zeroSales_isdCount_subtitle.setText(jsonObject.views.mydefault.subtitle);
                    }
                }
            }


            if (jsonObject != null && jsonObject.views != null && jsonObject.views.mydefault != null
                    && jsonObject.views.mydefault.data != null
                    && jsonObject.views.mydefault.data.default1 != null && jsonObject.views.mydefault.data.default1.size() > 0) {
                ZSISDCEntry1 = new ArrayList<>();
                ZSISDCEntry2 = new ArrayList<>();
                ZSISDCEntry3 = new ArrayList<>();
                ZSISDCPercentage = new ArrayList<>();
                ZSISDCLabels = new ArrayList<>();
                // Bars are placed at x = 1, 2, 3, and so on, in response order, one group of three
                // bars per row. Labels and percentages are added in the same order, so their
                // indices match the entries.
                int index = 1;
                for (ZeroSalesISDCountDO.Default1 object : jsonObject.views.mydefault.data.default1) {
                    float xAxis = index;
                    // A row with label "North" and section "A" is labelled "North(A)    .".
                    ZSISDCLabels.add(object.label + "(" + object.section + ")" + "    .");
                    ZSISDCEntry1.add(new BarEntry(xAxis, object.totalISD));
                    ZSISDCEntry2.add(new BarEntry(xAxis, object.zeroSalesISD));
                    ZSISDCEntry3.add(new BarEntry(xAxis, object.newISDCount));
                    ZSISDCPercentage.add(Integer.valueOf(object.zeroISDPercent));
                    index++;
                }

                if (ZSISDCEntry1 != null && ZSISDCEntry1.size() > 0) {
                    isRefresh = false;
                    TripleBarChart zeroSales_ISDCount = new TripleBarChart(zeroSales_isdCount, ZSISDCLabels, ZSISDCPercentage);
                    zeroSales_ISDCount.setDetails1(ZSISDCEntry1, "Total ISD", Color.parseColor("#00AAEE"));
                    zeroSales_ISDCount.setDetails2(ZSISDCEntry2, "Zero Sales ISD", Color.parseColor("#65B948"));
                    zeroSales_ISDCount.setDetails3(ZSISDCEntry3, "New ISD Count", Color.parseColor("#FFAA00"));
                    zeroSales_ISDCount.createBarChart();
                }

            }
        }

        if (isRefresh) {
            zeroSales_isdCount.clear();
        }


    }

    /**
     * Looks up the CBC table controls. view must already be inflated, or findViewById fails on
     * null.
     */
    public void initCBCControls() {
        CBCTitle = view.findViewById(R.id.CBCTitle);
        CBCsubtitle = view.findViewById(R.id.CBCsubtitle);
        CBCHeader1 = view.findViewById(R.id.CBCHeader1);
        CBCHeader2 = view.findViewById(R.id.CBCHeader2);
        CBCHeader3 = view.findViewById(R.id.CBCHeader3);
        CBCHeader4 = view.findViewById(R.id.CBCHeader4);
        CBCHeader5 = view.findViewById(R.id.CBCHeader5);
        CBCTotal_One = view.findViewById(R.id.CBCTotal_One);
        CBCTotal_Two = view.findViewById(R.id.CBCTotal_Two);
        CBCTotal_Three = view.findViewById(R.id.CBCTotal_Three);
        CBCTotal_Four = view.findViewById(R.id.CBCTotal_Four);
        CBC_Fullscreen = view.findViewById(R.id.CBC_Fullscreen);
        CBC_VVswitch = view.findViewById(R.id.CBC_VVswitch);
        CBCDropDown = view.findViewById(R.id.CBCDropDown);
        rvCBCList = view.findViewById(R.id.rvCBCList);
        llCBCTableView = view.findViewById(R.id.llCBCTableView);
        cvTCBC1 = view.findViewById(R.id.cvTCBC1);
        ll_shimmer_tlwbc = view.findViewById(R.id.ll_shimmer_tlwbc);


    }


    /**
     * Builds one TPPartiesDo per key under Views (each key is a switch choice) and binds the first
     * switch. jsonObject must not be null.
     */
    public void prepareLoadCBCTable(JSONObject jsonObject) {
        hashCBCData = new HashMap<>();
        LoadCBCTableswitchKeys = new ArrayList<>();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // The try is inside the key loop, so a JSONException only ends the current top-level
            // key. Switches finished before it stay in hashCBCData and LoadCBCTableswitchKeys.
            try {
                if (key.equalsIgnoreCase("Views")) {
                    JSONObject viewsJSON = (JSONObject) jsonObject.get(key);
                    Iterator<String> iterator2 = viewsJSON.keys();
                    while (iterator2.hasNext()) {
                        hashTemp = new HashMap<>();
                        String switchKeyName = iterator2.next();
                        TPPartiesDo tpPartiesDo = new TPPartiesDo();
                        JSONObject data = (JSONObject) viewsJSON.get(switchKeyName);
                        Iterator<String> iterator3 = data.keys();
                        while (iterator3.hasNext()) {
                            String tableKeyName = iterator3.next();
                            if (tableKeyName.equalsIgnoreCase("Title")) {
                                // Title and Subtitle must be JSON strings. Other types fail the
                                // cast.
                                tpPartiesDo.title = (String) data.get(tableKeyName);
                            }
                            if (tableKeyName.equalsIgnoreCase("Subtitle")) {
                                tpPartiesDo.subtitle = (String) data.get(tableKeyName);
                            }
                            if (tableKeyName.equalsIgnoreCase("Header")) {
                                JSONObject HeaderData = (JSONObject) data.get(tableKeyName);
                                HeaderData.keys();
                                Gson gson = new Gson();
                                // Gson maps the header object onto HeaderDo by field names. A null
                                // result keeps tpPartiesDo's existing header.
                                HeaderDo dd = gson.fromJson(HeaderData.toString(), HeaderDo.class);
                                if (dd != null) {
                                    tpPartiesDo.header = dd;
                                }
                            }
                            if (tableKeyName.equalsIgnoreCase("Data")) {
                                if (data.get(tableKeyName) != null) {
                                    arrCBCData = new ArrayList<>();
                                    JSONObject DataArray = (JSONObject) data.get(tableKeyName);
                                    Iterator<String> iterator4 = DataArray.keys();
                                    while (iterator4.hasNext()) {
                                        String dataKey = iterator4.next();
                                        JSONArray arrCurrObjects = DataArray.getJSONArray(dataKey);
                                        // Each data key gets its own row list in hashCBCTemp.
                                        // tpPartiesDo.arrDataObjects collects the rows of all data
                                        // keys in one flat list, in iteration order.
                                        arrCBCData = new ArrayList<>();
                                        for (int i = 0; i < arrCurrObjects.length(); i++) {
                                            JSONObject curr = arrCurrObjects.getJSONObject(i);
                                            Iterator<String> iterator5 = curr.keys();
                                            DataObjectDO obj = new DataObjectDO();
                                            while (iterator5.hasNext()) {
                                                String currKey = iterator5.next();
                                                // Keys are matched case-insensitively. Current is
                                                // stored in target, Previous in achievement, and
                                                // Growth in growth.
                                                if (currKey.equalsIgnoreCase("Party")) {
                                                    obj.party = (String) curr.get(currKey);

                                                }
                                                if (currKey.equalsIgnoreCase("Current")) {
                                                    // Current, Previous and Growth must be whole numbers
                                                    // within int range. A decimal or string value fails
                                                    // this cast with ClassCastException, not
                                                    // JSONException.
                                                    obj.target = (Integer) curr.get(currKey);

                                                }
                                                if (currKey.equalsIgnoreCase("Previous")) {
                                                    obj.achievement = (Integer) curr.get(currKey);

                                                }
                                                if (currKey.equalsIgnoreCase("Growth")) {
                                                    obj.growth = (Integer) curr.get(currKey);

                                                }
                                            }
                                            arrCBCData.add(obj);
                                            tpPartiesDo.arrDataObjects.add(obj);

                                        }
                                        hashCBCTemp.put(dataKey, arrCBCData);
                                    }
                                    hashCBCKeyWiseData.put(switchKeyName, hashCBCTemp);
                                }
                            }
                        }
                        // A switch key is recorded even when it had no Data, with only title,
                        // subtitle and header filled.
                        hashCBCData.put(switchKeyName, tpPartiesDo);

                        LoadCBCTableswitchKeys.add(switchKeyName);
                    }
                }
            } catch (JSONException exe) {
                exe.printStackTrace();
            }
        }

        // The first switch in iteration order is bound. Nothing is bound when Views was absent or
        // empty.
        if (LoadCBCTableswitchKeys != null && LoadCBCTableswitchKeys.size() > 0) {
            BindCBCTable(LoadCBCTableswitchKeys.get(0));
        }
    }
    /*
    Bind Commitment vs Billing data to table
     */
    public void BindCBCTable(String selectedCBCSwitchCase) {
        // Stored before anything else because UpdateCBC_Table reads the header from hashCBCData by
        // this field, and the popup listener reads it again at click time.
        this.selectedCBCSwitchCase = selectedCBCSwitchCase;
        if (hashCBCKeyWiseData != null) {
            if (hashCBCKeyWiseData.containsKey(selectedCBCSwitchCase)) {
                hashCBCTemp = hashCBCKeyWiseData.get(this.selectedCBCSwitchCase);
                // The keys come from a HashMap, so their order is not defined. The key shown
                // first, and the one loaded by default, is whichever the map yields first, not a
                // sorted or stable choice.
                LoadCBCTableDataKeys = new ArrayList<String>(hashCBCTemp.keySet());
                // With no data keys, the dropdown text and table keep whatever an earlier bind
                // left in them.
                if (LoadCBCTableDataKeys.size() > 0) {
                    CBCDropDown.setText(" " + LoadCBCTableDataKeys.get(0) + "  ");
                    UpdateCBC_Table(hashCBCKeyWiseData.get(this.selectedCBCSwitchCase).get(LoadCBCTableDataKeys.get(0)));
                }

                Log.i("Keys", "LoadCBCTable DataKeys: " + LoadCBCTableDataKeys.toString());
                Log.i("Keys", "LoadCBCTable switchKeys : " + LoadCBCTableswitchKeys.toString());
                // Setting the listener again replaces the earlier one. The menu is built on each
                // click from the current LoadCBCTableDataKeys, so it always lists the keys of the
                // latest bind.
                CBCDropDown.setOnClickListener(v -> {
                    // requireContext throws if the fragment is no longer attached when the
                    // dropdown is tapped.
                    PopupMenu menu = new PopupMenu(requireContext(), v);
                    // Adding menu items to the popup
                    if (LoadCBCTableDataKeys != null && LoadCBCTableDataKeys.size() > 0) {
                        for (int i = 0; i < LoadCBCTableDataKeys.size(); i++) {
                            menu.getMenu().add(Menu.NONE, i, i, LoadCBCTableDataKeys.get(i));
                        }
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The item id was set to the list index when the menu was built,
                                // so it maps straight back to a key in LoadCBCTableDataKeys. This
                                // holds only while that list is not replaced between building and
                                // clicking the menu.
                                String key = LoadCBCTableDataKeys.get(item.getItemId());
                                CBCDropDown.setText(" " + LoadCBCTableDataKeys.get(item.getItemId()) + "  ");
                                // A missing switch key, a missing data key or an empty list all
                                // clear the table instead of leaving the previous rows.
                                if (hashCBCKeyWiseData != null &&
                                        hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase) != null &&
                                        hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase).get(key) != null &&
                                        hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase).get(key).size() > 0
                                    ) {
                                    UpdateCBC_Table(hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase).get(key));
                                } else {
                                    TLWBCAdapter.refresh(new ArrayList<>());
                                }
                                return true;
                            }
                        });
                    }
                    menu.show();
                });
            }
        }
    }

    public void UpdateCBC_Table(ArrayList<DataObjectDO> dataObjList) {
        //Header Details
        TPPartiesDo tppd = hashCBCData.get(selectedCBCSwitchCase);
        // The header and titles change only when hashCBCData has an entry for the selected switch
        // key. Otherwise the previous header stays on screen.
        if (tppd != null) {
            CBCHeader1.setText(tppd.header.column1);
            CBCHeader2.setText(tppd.header.column2);
            CBCHeader3.setText(tppd.header.column3);
            CBCHeader4.setText(tppd.header.column4);
            CBCHeader5.setText(tppd.header.column5);

            CBCTitle.setText(tppd.title);
            CBCsubtitle.setText(tppd.subtitle);
        }

        //Footer Details
        double CBCTotal_One_Total_growth = 0;
        double CBCTotal_Two_Total_target = 0;
        double CBCTotal_Three_Total_achievement = 0;
        int CBCTotal_Four_Total_Achievment = 0;

        for (DataObjectDO dataDo : dataObjList) {
            CBCTotal_One_Total_growth += dataDo.target;
            CBCTotal_Two_Total_target += dataDo.achievement;
            CBCTotal_Three_Total_achievement += dataDo.achPer;
            CBCTotal_Four_Total_Achievment += dataDo.growth;
        }
        // A double sum is shown with its decimal part. For example, 12.5 + 3.0 shows "15.5L", and
        // a whole sum of 15 shows "15.0L".
        CBCTotal_One.setText(CBCTotal_One_Total_growth + "L");
        CBCTotal_Two.setText(CBCTotal_Two_Total_target + "L");
        CBCTotal_Three.setText(CBCTotal_Three_Total_achievement + "L");
        CBCTotal_Four.setText(CBCTotal_Three_Total_achievement + "L");
        //Row Details
        if (dataObjList != null && dataObjList.size() > 0) {
            TLWBCAdapter.refresh(dataObjList);
        } else {
            TLWBCAdapter.refresh(new ArrayList<>());
        }
    }

    /*
    //Function to init layout controls
     */
    private void initCWBCControls() {

        CWBCTitle = (TextView) view.findViewById(R.id.CWBCTitle);
        CWBCsubtitle = (TextView) view.findViewById(R.id.CWBCsubtitle);
        //============
        CWBCHeader1 = (TextView) view.findViewById(R.id.CWBCHeader1);
        CWBCHeader2 = (TextView) view.findViewById(R.id.CWBCHeader2);
        CWBCHeader3 = (TextView) view.findViewById(R.id.CWBCHeader3);
        CWBCHeader4 = (TextView) view.findViewById(R.id.CWBCHeader4);
        CWBCHeader5 = (TextView) view.findViewById(R.id.CWBCHeader5);
        //============
        CWBCTotal_One = (TextView) view.findViewById(R.id.CWBCTotal_One);
        CWBCTotal_Two = (TextView) view.findViewById(R.id.CWBCTotal_Two);
        CWBCTotal_Three = (TextView) view.findViewById(R.id.CWBCTotal_Three);
        CWBCTotal_Four = (TextView) view.findViewById(R.id.CWBCTotal_Four);
        //============
        CWBC_Fullscreen = (TextView) view.findViewById(R.id.CWBC_Fullscreen);
        CWBC_VVswitch = (TextView) view.findViewById(R.id.CWBC_VVswitch);
        //============
        CWBCDropDown = (TextView) view.findViewById(R.id.CWBCDropDown);
        //Recycle Views
        rvCWBCList = (RecyclerView) view.findViewById(R.id.rvCWBCList);


        llCWBCTableView = (LinearLayout) view.findViewById(R.id.llCWBCTableView);

        //CardViews
        cvTCWBC1 = (CardView) view.findViewById(R.id.cvTCWBC1);
        ll_shimmer_tcwbc = (LinearLayout) view.findViewById(R.id.ll_shimmer_tcwbc);
    }

    /*
    //Function to Load Commitment vs Billing Table Data
     */
    private void LoadCWBCTable() {
        // The shimmer is shown before the request. The response and error paths both stop it, so
        // the placeholder does not remain after either outcome.
        startShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
        AndroidNetworking.initialize(context);
        // Each filter is appended as-is. An empty field still sends its parameter, with an empty
        // value.
        String urlCommitmentVsBilling = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=WBC" +
                "&ReportWindowId=TCWBC" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadCWBCTable : " + urlCommitmentVsBilling);
        // The tag lets every dashboard request be cancelled together through
        // AndroidNetworking.cancel.
        AndroidNetworking.get(urlCommitmentVsBilling)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "LoadCWBCTable: " + response.toString());
                        stopShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "LoadCWBCTable: " + error.getErrorBody());
                        // The error is shown as a toast, and the shimmer is stopped on this path
                        // as well.
                        Toast.makeText(context, "LoadCWBCTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
                    }
                });
    }

    /*
    //Function to init layout controls
     */

    public void initControlsSellinSellout(){

        mtdandsellout=  view.findViewById(R.id.mtdandsellout);

        cvsell_in_outTable = view.findViewById(R.id.cvsell_in_outTable);
        llISDTableView = view.findViewById(R.id.llISDTableView);
        Tv_title = (TextView) view.findViewById(R.id.Tv_title);
        row_subtitle = (TextView) view.findViewById(R.id.row_subtitleSellout);
        Rv_mtd_average = view.findViewById(R.id.Rv_mtd_average);

        tvtoal_isd_sellinsellout_title = view.findViewById(R.id.tvtoal_isd_sellinsellout_title);
        tvtoal_isd_sellinsellout = view.findViewById(R.id.tvtoal_isd_sellinsellout);
        //........................... Attendance layout...................................................//
        tv_ISD_Attendance = view.findViewById(R.id.tv_ISD_Attendance);
        tv_total_isd = view.findViewById(R.id.tv_total_isd);
        tv_present = view.findViewById(R.id.tv_present);
        Tv_leave = view.findViewById(R.id.Tv_leave);
        tv_Holiday = view.findViewById(R.id.tv_Holiday);
        tv_Weekoff = view.findViewById(R.id.tv_Weekoff);
        //...............................................................................................//
        tv_category_tittle = view.findViewById(R.id.tv_category_tittle);
        llrow_fs_isd_sell_in_out = view.findViewById(R.id.llrow_fs_isd_sell_in_out);
        tv_todaycount = view.findViewById(R.id.tv_todaycount);
        tv_y_day_count = view.findViewById(R.id.tv_y_day_count);
        tv_CMMTD = view.findViewById(R.id.tv_CMMTD);
        tv_LMMTD = view.findViewById(R.id.tv_LMMTD);
        rv_isd_sellin_out_isd = view.findViewById(R.id.rv_isd_sellin_out_isd);

        // This looks up the same id as cvsell_in_outTable, so both fields refer to one card, and
        // its shimmer is started and stopped under two names.
        cvsell_in_out=(CardView)view.findViewById(R.id.cvsell_in_outTable);
        //Shimmer linearlayout
        ll_shimmer_sellin_sellout=(LinearLayout)view.findViewById(R.id.ll_shimmer_sellin_sellout);

        // Both adapters start with empty lists, so each RecyclerView has an adapter and layout
        // manager before any data arrives.
        selloutAdapter = new SelloutAdapter(new ArrayList<>());
        Rv_mtd_average.setLayoutManager(new LinearLayoutManager(getContext()));
        Rv_mtd_average.setAdapter(selloutAdapter);

        categoryWiseSelloutAdapter = new CategoryWiseSelloutAdapter(new ArrayList<>());
        rv_isd_sellin_out_isd.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_isd_sellin_out_isd.setAdapter(categoryWiseSelloutAdapter);

    }
    /*
    //Function to Load Sellin Sellout Table Data
     */
    private void Loadsellinsellinouttable() {
        generateSiSoToken();
    }

    public void generateSiSoToken() {
        // Cleared first, so getSellOutData never sends a token left over from an earlier login.
        SISO_Token = "";
        JSONObject jsonObject = new JSONObject();
        Log.i("userInfo", "onViewCreated: username " + UserPref.i().getUserName());

        String username = UserPref.i().getUserName();
        String password = SharedpreferenceUtility.getInstance().getString("");

        try {
            jsonObject.put("user_Name", username);
            jsonObject.put("password", password);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //call sell in sell out token api
        AndroidNetworking.initialize(requireContext());
        // The token request and the sell-out request share the tag "GenerateToken", so cancelling
        // by that tag stops both.
        AndroidNetworking.post("https://sellinoutapi.example/api/token")
                .addJSONObjectBody(jsonObject)
                .setTag("GenerateToken")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.has("statusCode")) {
                            try {
                                // statusCode is read as a string and compared without regard to
                                // case.
                                if (response.getString("statusCode").equalsIgnoreCase("200")) {
                                    if (response.has("data")) {
                                        SISO_Token = response.getString("data");
                                        // The sell-out request is chained here and runs only after
                                        // a token arrives with status "200". Any other status, a
                                        // missing "data" field or a network error ends the chain
                                        // without starting the sell-out load.
                                        getSellOutData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("generateSiSoToken", "generateSiSoToken ANError: " + error.getErrorBody());

                    }
                });
    }

    /*
    method  for   sell out
     */

    public void getSellOutData() {
        startShimmerEffect(cvsell_in_outTable, ll_shimmer_sellout1);
        startShimmerEffect(cvISDSellout1_two, ll_shimmer_sellout1_two);
        startShimmerEffect(cvISD2_sellout, ll_shimmer_bar_sellOut);
        startShimmerEffect(cvISD2_sellout_1, ll_shimmer_bar_sellOut_1);
        startShimmerEffect(cvsell_in_out, ll_shimmer_sellin_sellout);

        // The sell-out request is sent only with a non-empty token.
        if (!SISO_Token.isEmpty()) {
            // Reset before each request, so a failed, non-200 or unparsable response leaves an
            // empty array rather than rows from an earlier load.
            SO_jsonArray = new JSONArray();
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sellinoutapi.example/api/data/sellout")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.i("generateSiSoToken", "getSellOutData: " + response);
                            if (response.has("statusCode")) {
                                try {
                                    String statusCode = response.getString("statusCode");
                                    if (statusCode.equalsIgnoreCase("200")) {
                                        if (response.has("data")) {
                                            // The "data" field is a string holding a JSON array,
                                            // so it is parsed a second time. A parse failure is
                                            // caught below, and prepareSelloutData is then
                                            // skipped.
                                            SO_jsonArray = new JSONArray(response.getString("data"));
                                            prepareSelloutData();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i("generateSiSoToken", "getSellOutData Token: " + SO_jsonArray);
                            // Shimmers are stopped after the try block, so they end on every
                            // response, whatever its status code.
                            stopShimmerEffect(cvsell_in_outTable, ll_shimmer_sellout1);
                            stopShimmerEffect(cvISDSellout1_two, ll_shimmer_sellout1_two);
                            stopShimmerEffect(cvISD2_sellout, ll_shimmer_bar_sellOut);
                            stopShimmerEffect(cvISD2_sellout_1, ll_shimmer_bar_sellOut_1);
                            stopShimmerEffect(cvsell_in_out, ll_shimmer_sellin_sellout);

                        }

                        @Override
                        public void onError(ANError error) {
                            Log.i("generateSiSoToken", "getSellOutData ANError: " + error.getErrorBody());
                            stopShimmerEffect(cvsell_in_outTable, ll_shimmer_sellout1);
                            stopShimmerEffect(cvISDSellout1_two, ll_shimmer_sellout1_two);
                            stopShimmerEffect(cvISD2_sellout, ll_shimmer_bar_sellOut);
                            stopShimmerEffect(cvISD2_sellout_1, ll_shimmer_bar_sellOut_1);
                            stopShimmerEffect(cvsell_in_out, ll_shimmer_sellin_sellout);
                        }
                    });

        }

    }



    /**
     * Fills the dashboard from the first object of SO_jsonArray only; any further objects are
     * ignored. A null or empty array leaves every view unchanged. All views, adapters and context
     * must be non-null before this runs.
     */
    public void prepareSelloutData() {

        if (SO_jsonArray != null && SO_jsonArray.length() > 0) {
            arrMtdISd = new ArrayList<>();
            try {
                JSONObject explrObject = SO_jsonArray.getJSONObject(0);
                SellOutDO sodo;
                ArrayList<SellOutDO> resultDataCat = new ArrayList<>();
                sodo = new SellOutDO();
                sodo.Category = "REF";
                // Key names are case-sensitive and must match exactly, including the "_LM_MT_DQTY"
                // spelling. A missing key throws JSONException, which jumps to the final catch.
                // Views already set before that point keep their new values, and nothing after it
                // is updated.
                sodo.Today_Qty = explrObject.getString("reF_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("reF_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("reF_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("reF_LM_MT_DQTY");
                resultDataCat.add(sodo);

                sodo = new SellOutDO();
                sodo.Category = "AC";
                sodo.Today_Qty = explrObject.getString("aC_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("aC_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("aC_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("aC_LM_MT_DQTY");
                resultDataCat.add(sodo);

                sodo = new SellOutDO();
                sodo.Category = "CE";
                sodo.Today_Qty = explrObject.getString("cE_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("cE_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("cE_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("cE_LM_MT_DQTY");
                resultDataCat.add(sodo);

                sodo = new SellOutDO();
                sodo.Category = "WM";
                sodo.Today_Qty = explrObject.getString("wM_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("wM_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("wM_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("wM_LM_MT_DQTY");
                resultDataCat.add(sodo);

                String  totalPresentISD = explrObject.getString("totalPresentISD");
                String  totalLeaveISD = explrObject.getString("totalLeaveISD");
                String  totalHolidayISD = explrObject.getString("totalHolidayISD");
                String  totalWeeklyOffISD = explrObject.getString("totalWeeklyOffISD");
                String  totalISD1 = explrObject.getString("totalISD");

                tv_total_isd.setText(String.valueOf(totalISD1));
                tv_present.setText(totalPresentISD);
                Tv_leave.setText(totalLeaveISD);
                tv_Holiday.setText(totalHolidayISD);
                tv_Weekoff.setText(totalWeeklyOffISD);


                ArrayList<PieEntry> isdValuesattendance = new ArrayList<PieEntry>();
                try {
                    int presentcolor = getISDAttendancePieColor("Present");
                    // f_Value is reset to 0 before each parse. If parseFloat throws, the slice is
                    // then added with 0 rather than the previous category's count.
                    float f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalPresentISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "Present"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "Present"));
                    }
                    // The color is added even when parsing fails. This keeps colors in step with
                    // entries, so slice i takes color i in the order Present, Leave, Holiday,
                    // WeeklyOff.
                    isdsellinoutAttendancedataColor.add(presentcolor);

                    int leaveColor = getISDAttendancePieColor("Leave");
                    f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalLeaveISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "Leave"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "Leave"));
                    }
                    isdsellinoutAttendancedataColor.add(leaveColor);


                    int HolidayColor = getISDAttendancePieColor("Holiday");
                    f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalHolidayISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "Holiday"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "Holiday"));
                    }
                    isdsellinoutAttendancedataColor.add(HolidayColor);

                    int WeeklyOffColor = getISDAttendancePieColor("WeeklyOff");
                    f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalWeeklyOffISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "WeeklyOff"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "WeeklyOff"));
                    }
                    isdsellinoutAttendancedataColor.add(WeeklyOffColor);
                } catch (Exception e) {
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                }
                loadISDSelloutAttendancePieChart_new(isdValuesattendance);


                // arrMtdISd must be fully built here, before loadISDSelloutPieChart_new reads it
                // near the end of this method. Its Type values ("Sellout", "todayVal", "D-1") pick
                // each slice's color.
                arrMtdISd = new ArrayList<>();
                SellOutMtdAvgIsdDO somaido = new SellOutMtdAvgIsdDO();
                somaido.Type = "Sellout";
                somaido.Description = "Sellout";
                somaido.Value = explrObject.getString("mtdVal");
                arrMtdISd.add(somaido);

                somaido = new SellOutMtdAvgIsdDO();
                String todayDay = explrObject.getString("todayDay");
                somaido.Description = todayDay + "Sellout";
                somaido.Type = "todayVal";
                somaido.Value = explrObject.getString("todayVal");
                arrMtdISd.add(somaido);

                somaido = new SellOutMtdAvgIsdDO();
                somaido.Description = todayDay + "Sellout";
                somaido.Description = "D-1 Sellout";
                somaido.Type = "D-1";
                somaido.Value = explrObject.getString("yesterdayVal");
                arrMtdISd.add(somaido);

                String avgProductivity = explrObject.getString("avgProductivity");
                tvtoal_isd_sellinsellout.setText(avgProductivity);
                pie_isd_sellout_totalisd.setText(avgProductivity);
                pie_isd_sellout_totalisd_two.setText(totalISD1);

                String todayDate = explrObject.getString("todayDate");
                Tv_title.setText("MTD Sell Out "+todayDate);
                tv_pie_isd_sellout_pc_title.setText("MTD Sell Out "+todayDate);
                tv_pie_isd_sellout_pc_title_two.setText("ISD Attendance");
                String frmdate = CalendarUtils.getDateForISD_SELLOUT(todayDate);
                tv_pie_isd_sellout_pc_subtitle_two.setText(todayDate);

                tv_pie_isd_sellout_pc_subtitle.setText(frmdate);
                row_subtitle.setText(frmdate);
                isd_selloutP_title_sellout_1.setText("Category Wise Sell Out Quantity (Today's-Y'Day's)");
                isd_selloutP_subtitle_sellout.setText(frmdate);
                isd_selloutP_title_sellout.setText("Category Wise Sell Out Quantity (CM-LM)");
                isd_selloutP_subtitle_sellout_1.setText(frmdate);


                if (arrMtdISd != null && arrMtdISd.size() > 0) {
                    selloutAdapter.refresh(arrMtdISd);
                    Bind_TandY_Data(resultDataCat);
                    Bind_CMandLM_Data(resultDataCat);
                }
                if (resultDataCat.size() > 0) {
                    // Totals use parseInt, so a non-integer value such as "12.5" or "" adds 0,
                    // while the bar charts parse the same strings as floats. Example: today
                    // quantities "5", "3", "x", "2" give a total of 10.
                    int T_Qty = 0, Y_Qty = 0, CM_MTD = 0, LM_MTD = 0;
                    for (SellOutDO plmtDO : resultDataCat) {
                        try {
                            T_Qty = T_Qty + Integer.parseInt(plmtDO.Today_Qty);
                        } catch (Exception e) {
                            T_Qty = T_Qty + 0;
                            e.printStackTrace();
                        }
                        try {
                            Y_Qty = Y_Qty + Integer.parseInt(plmtDO.Y_Qty);
                        } catch (Exception e) {
                            Y_Qty = Y_Qty + 0;
                            e.printStackTrace();
                        }
                        try {
                            CM_MTD = CM_MTD + Integer.parseInt(plmtDO.CM_MTD_Qty);
                        } catch (Exception e) {
                            CM_MTD = CM_MTD + 0;
                            e.printStackTrace();
                        }
                        try {
                            LM_MTD = LM_MTD + Integer.parseInt(plmtDO.LM_MTD_Qty);
                        } catch (Exception e) {
                            LM_MTD = LM_MTD + 0;
                            e.printStackTrace();
                        }
                    }

                    tv_todaycount.setText("" + T_Qty);
                    tv_y_day_count.setText("" + Y_Qty);
                    tv_CMMTD.setText("" + CM_MTD);
                    tv_LMMTD.setText("" + LM_MTD);
                    categoryWiseSelloutAdapter.refresh(resultDataCat);
                    // Runs last so the pie reads the arrMtdISd list built above.
                    loadISDSelloutPieChart_new();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Does nothing unless SISO_Token is non-empty. The result lands in SI_jsonObject only; no view
     * is updated here.
     */
    public void getSellInData() {
        if (!SISO_Token.isEmpty()) {
            // Reset before the request, so a failed or non-200 response leaves an empty object
            // rather than the previous call's data.
            SI_jsonObject = new JSONObject();

            Log.i("generateSiSoToken", "getSellInData");

            // Not cancelable by the user. It is dismissed on every path: success, JSON parse error
            // and network error.
            final ProgressDialog loading = ProgressDialog.show(context, "Loading filters...", "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sellinoutapi.example/api/data/sellin")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.i("generateSiSoToken", "getSellInData: " + response);
                            try {
                                // statusCode is compared as a string, ignoring case. It is read
                                // from the body, whatever the HTTP status.
                                if (response.has("statusCode")) {
                                    if (response.getString("statusCode").equalsIgnoreCase("200")) {
                                        if (response.has("data")) {
                                            // "data" is read as a string and parsed again, so it
                                            // is expected to hold JSON text.
                                            SI_jsonObject = new JSONObject(response.getString("data"));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                loading.dismiss();
                                e.printStackTrace();
                            }

                            Log.i("generateSiSoToken", "getSellInData Token: " + SI_jsonObject);
                            loading.dismiss();
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.i("generateSiSoToken", "getSellInData ANError: " + anError.getErrorBody());
                            loading.dismiss();
                        }
                    });

        }
    }



    /**
     * Draws the sell-out pie from arrMtdISd. The layout is hidden and the chart cleared when that
     * list is null or empty.
     */
    private void loadISDSelloutPieChart_new() {
        ArrayList<PieEntry> visitors = new ArrayList<PieEntry>();
        if (arrMtdISd != null && arrMtdISd.size() > 0) {
            llpie_isd_sellout_totalSales.setVisibility(View.VISIBLE);
            for (SellOutMtdAvgIsdDO somado : arrMtdISd) {
                // Colors are appended to a field list. setColors applies them by index, so slice i
                // takes the color at position i of that list.
                int color = getISDPieColor(somado.Type);
                isdsellinoutdataColor.add(color);
                try {
                    float f_Value2 = Float.parseFloat(somado.Value);
                    visitors.add(new PieEntry(f_Value2, somado.Description));
                } catch (Exception e) {
                    // An unparsable value becomes a zero-size slice, but its label is kept.
                    visitors.add(new PieEntry(0f, somado.Description));
                }
            }


            pie_isd_sellout_piechart.clear();
            pie_isd_sellout_piechart.animate();

            pie_isd_sellout_piechart.animateY(2000, Easing.EaseInOutQuad);
            pie_isd_sellout_piechart.getCenter();
            // The wide left and right offsets leave room for value labels drawn outside the
            // slices.
            pie_isd_sellout_piechart.setExtraOffsets(25, 5, 25, 0);
            PieDataSet dataSet = new PieDataSet(visitors, "");
            dataSet.setColors(isdsellinoutdataColor);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(12f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData data = new PieData(dataSet);
            pie_isd_sellout_piechart.setData(data);
            pie_isd_sellout_piechart.setHoleRadius(55f);
            pie_isd_sellout_piechart.getDescription().setEnabled(false);
            pie_isd_sellout_piechart.setDrawEntryLabels(true);
            pie_isd_sellout_piechart.setEntryLabelColor(Color.parseColor("#BE9502"));
            pie_isd_sellout_piechart.animate();

        } else {
            llpie_isd_sellout_totalSales.setVisibility(View.GONE);
            pie_isd_sellout_piechart.clear();
        }
    }

    /**
     * Same chart setup as loadISDSelloutPieChart_new, but the entries come from the caller and the
     * colors from isdsellinoutAttendancedataColor.
     */
    private void loadISDSelloutAttendancePieChart_new(ArrayList<PieEntry> visitors) {
        if (visitors != null && visitors.size() > 0) {
            llpie_isd_sellout_totalSales_two.setVisibility(View.VISIBLE);

            pie_isd_sellout_piechart_two.clear();
            pie_isd_sellout_piechart_two.animate();

            pie_isd_sellout_piechart_two.animateY(2000, Easing.EaseInOutQuad);
            pie_isd_sellout_piechart_two.getCenter();
            pie_isd_sellout_piechart_two.setExtraOffsets(25, 5, 25, 0);
            PieDataSet dataSet = new PieDataSet(visitors, "");
            dataSet.setColors(isdsellinoutAttendancedataColor);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(12f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData data = new PieData(dataSet);
            pie_isd_sellout_piechart_two.setData(data);
            pie_isd_sellout_piechart_two.setHoleRadius(55f);
            pie_isd_sellout_piechart_two.getDescription().setEnabled(false);
            pie_isd_sellout_piechart_two.setDrawEntryLabels(true);
            pie_isd_sellout_piechart_two.setEntryLabelColor(Color.parseColor("#BE9502"));
            pie_isd_sellout_piechart_two.animate();

        }else {
            llpie_isd_sellout_totalSales_two.setVisibility(View.GONE);
            pie_isd_sellout_piechart_two.clear();
        }
    }
    /**
     * Draws a grouped bar chart with two bars per category: Today in green and YDay in dark
     * yellow. A null or empty list only clears the chart.
     */
    public void Bind_TandY_Data(ArrayList<SellOutDO> sodoresultArrayList) {
        if (sodoresultArrayList != null && sodoresultArrayList.size() > 0) {
            isd_selloutP_barchart_sellout_1.clear();

            ArrayList<String> xAXIS = new ArrayList<>();
            CustomBarChartRender cbcr = new CustomBarChartRender(isd_selloutP_barchart_sellout_1, isd_selloutP_barchart_sellout_1.getAnimator(), isd_selloutP_barchart_sellout_1.getViewPortHandler());
            cbcr.setRadius(20);
            isd_selloutP_barchart_sellout_1.setRenderer(cbcr);
            isd_selloutP_barchart_sellout_1.animateXY(1500, 1500);

            // Spacing and width are chosen so each category group spans exactly one x unit: (0.35
            // + 0.1) * 2 + 0.1 = 1.0. That matches the step of 1 in xValue and the axis
            // granularity of 1. If any of the three changes and the sum drifts from 1.0, groups
            // stop lining up with their labels.
            float groupSpace = 0.1f;
            float barSpace = 0.1f; // x2 dataset
            float barWidth = 0.35f; // x2 dataset

            ArrayList<BarEntry> yValues_seat_1 = new ArrayList<>();
            ArrayList<BarEntry> yValues_seat_2 = new ArrayList<>();
            float xValue = 0;
            for (SellOutDO sellout_do : sodoresultArrayList) {
                xAXIS.add(sellout_do.Category);

                try {
                    yValues_seat_1.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat(sellout_do.Today_Qty)));
                    yValues_seat_2.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat(sellout_do.Y_Qty)));
                } catch (Exception e) {
                    yValues_seat_1.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat("0")));
                    yValues_seat_2.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat("0")));
                    e.printStackTrace();
                }
                // One x step per category. groupBars later overwrites these x values, but the
                // count of entries per set must still equal the number of categories.
                xValue = xValue + 1;
            }
            BarDataSet set1 = new BarDataSet(yValues_seat_1, "Today");
            set1.setColor(context.getResources().getColor(R.color.color_green));
            BarDataSet set2 = new BarDataSet(yValues_seat_2, "YDay");
            set2.setColor(context.getResources().getColor(R.color.color_dark_yellow));
            BarData data = new BarData(set1, set2);
            data.setValueTextSize(10);
            data.setBarWidth(barWidth);


            Legend legend = isd_selloutP_barchart_sellout_1.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            xAXIS.add("TEst1");
            xAXIS.add("TEst1");
            xAXIS.add("TEst1");

            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + xAXIS);
            XAxis xAxis = isd_selloutP_barchart_sellout_1.getXAxis();

            // With centred labels and a group width of 1.0, label i sits under group i, so xAXIS
            // must list categories in the same order as the entries.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xAXIS));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1);
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = isd_selloutP_barchart_sellout_1.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = isd_selloutP_barchart_sellout_1.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout_1.setData(data);

            isd_selloutP_barchart_sellout_1.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout_1.getXAxis().setAxisMinimum(0);
            isd_selloutP_barchart_sellout_1.animate();

            isd_selloutP_barchart_sellout_1.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout_1.setExtraTopOffset(10f);
            isd_selloutP_barchart_sellout_1.setHighlightPerTapEnabled(false);
            isd_selloutP_barchart_sellout_1.setDoubleTapToZoomEnabled(false);
            isd_selloutP_barchart_sellout_1.setDragEnabled(true);
            isd_selloutP_barchart_sellout_1.setHighlightPerDragEnabled(false);

            // Min and max are both 4, so four groups are visible at a time. Any further groups are
            // reached by dragging. These calls come after setData because the visible range is
            // worked out from the loaded data.
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMinimum(4f);
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMaximum(4);
            // Must run after setData. It moves every entry so group i starts at x = i from 0f.
            // This is why the axis minimum is 0 and labels are centred between the two bars of a
            // group.
            isd_selloutP_barchart_sellout_1.groupBars(0f, groupSpace, barSpace);
            isd_selloutP_barchart_sellout_1.invalidate();
        }
        else {
            isd_selloutP_barchart_sellout_1.clear();
        }
    }


    /**
     * Draws the current-month and last-month quantities as paired bars, one group per category. A
     * null or empty list only clears the chart.
     */
    public void Bind_CMandLM_Data(ArrayList<SellOutDO> data) {
        isd_selloutP_barchart_sellout.clear();
        XAxis xAxis;

        if (data != null  && data.size() > 0 ) {
            isd_selloutP_barchart_sellout.clear();
            ArrayList<BarEntry> CM_MTD_Qty = new ArrayList<>();
            ArrayList<BarEntry> LM_MTD_Qty = new ArrayList<>();
            ArrayList<String> date = new ArrayList<>();
            CustomBarChartRender customRenderer = new CustomBarChartRender(isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout.getAnimator(), isd_selloutP_barchart_sellout.getViewPortHandler());
            customRenderer.setRadius(20);
            isd_selloutP_barchart_sellout.setRenderer(customRenderer);
            isd_selloutP_barchart_sellout.animateXY(1500, 1500);

            int count = 0;
            float defaultValue = 0;

            // Entries are indexed from 0 in list order, so category i's label sits at x index i on
            // the axis formatter.
            for (SellOutDO segment : data) {
                date.add(segment.Category);
                // A quantity that does not parse as a float is drawn as a zero-height bar. The
                // category still gets its label, so later categories keep their positions.
                try {
                    CM_MTD_Qty.add(new BarEntry(count, Float.parseFloat(segment.CM_MTD_Qty)));
                    LM_MTD_Qty.add(new BarEntry(count, Float.parseFloat(segment.LM_MTD_Qty)));
                } catch (Exception e) {
                    CM_MTD_Qty.add(new BarEntry(count, defaultValue));
                    LM_MTD_Qty.add(new BarEntry(count, defaultValue));
                    e.printStackTrace();
                }
                count++;
            }




            BarDataSet barDataSet1 = new BarDataSet(CM_MTD_Qty, "CM");
            barDataSet1.setColor(context.getResources().getColor(R.color.colordisplaytab));

            BarDataSet barDataSet2 = new BarDataSet(LM_MTD_Qty, "LM");
            barDataSet2.setColor(context.getResources().getColor(R.color.blue_jp));


            BarData barData = new BarData(
                    barDataSet1,
                    barDataSet2

            );
            barData.setValueTextSize(10f);
            // The 0.35 width works with the groupBars spacing below. Two bars of 0.35 plus 0.1 bar
            // space each, plus a 0.1 group space, gives 2 × 0.45 + 0.1 = 1.0, so each group fills
            // one x unit.
            barData.setBarWidth(0.35f); // set custom bar width

            Legend legend = isd_selloutP_barchart_sellout.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + date);

            xAxis = isd_selloutP_barchart_sellout.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(date));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0f); // Set the minimum value of the X-axis to 0
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout.getAxisRight().setEnabled(false);

            YAxis leftAxis = isd_selloutP_barchart_sellout.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(false);


            isd_selloutP_barchart_sellout.setData(barData);
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout.getXAxis().setAxisMinimum(0f);
            isd_selloutP_barchart_sellout.animate();
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout.setExtraTopOffset(10);
            isd_selloutP_barchart_sellout.setHighlightPerTapEnabled(false);

            isd_selloutP_barchart_sellout.setDoubleTapToZoomEnabled(false);
            isd_selloutP_barchart_sellout.setDragEnabled(true);
            isd_selloutP_barchart_sellout.setHighlightPerDragEnabled(false);
            // The visible range must be set after setData because it is computed from the loaded
            // data. With both limits at 4, exactly four category groups show at a time and the
            // rest are reached by dragging.
            isd_selloutP_barchart_sellout.setVisibleXRangeMinimum(4);
            isd_selloutP_barchart_sellout.setVisibleXRangeMaximum(4);

            float OvaralGroupspace = .0f;
            float OvaralGroupspace1 = 0.1f;
            float OvaralGroupspace2 = 0.1f;
            // groupBars repositions the entries starting at x = 0. If the bar width or either
            // spacing changes, the group width stops being 1.0 and the groups drift away from
            // their centred labels.
            isd_selloutP_barchart_sellout.groupBars(OvaralGroupspace, OvaralGroupspace1, OvaralGroupspace2);
            isd_selloutP_barchart_sellout.invalidate();

        } else {
            isd_selloutP_barchart_sellout.clear();
        }
    }


    /**
     * Unknown labels fall back to black. The map is rebuilt on every call.
     */
    private int getISDPieColor(String label) {
        Map<String, Integer> colorMap = new HashMap<>();
        colorMap.put("Sellout", Color.parseColor("#2DB5EC")); // Blue
        colorMap.put("todayVal", Color.parseColor("#FF9800")); // Orange
        colorMap.put("D-1", Color.parseColor("#4CAF50")); // Green
        return colorMap.getOrDefault(label, Color.BLACK);
    }

    private int getISDAttendancePieColor(String label) {
        Map<String, Integer> colorMap = new HashMap<>();
        colorMap.put("Present", Color.parseColor("#2DB5EC"));//Blue
        colorMap.put("Leave", Color.parseColor("#FF9800")); // Orange
        colorMap.put("Holiday", Color.parseColor("#E34961")); // Red
        colorMap.put("WeeklyOff",Color.parseColor("#005BAA")); // Dark Blue
        return colorMap.getOrDefault(label, Color.BLACK);
    }


    /**
     * The button text names the view you switch to, so it is the opposite of the view being
     * loaded.
     */
    private void loadCategoryAgeingQty() {

        // Set the text based on the boolean value
        tvfilter_value_volume.setText(isCategoryOverAgeingValue ? "Switch to volume" : "Switch to value");

        // Start shimmer effect and load data
        startShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);
        AndroidNetworking.initialize(context);
        String rep = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=CSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadCategoryAgeingQty Box1: " + rep);
        AndroidNetworking.get(rep)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCategoryAgeingQty: " + response.toString());
                        // The raw response is kept so the graph can be rebuilt from it. Whether
                        // the value or volume view is read depends on isCategoryOverAgeingValue at
                        // parse time.
                        CategoryWiseOverAgeing = response.toString();
                        loadCategoryAgeingQtydataGraph();
                        stopShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "loadCategoryAgeingQty: " + error.getErrorBody());
                        Toast.makeText(context, "loadCategoryAgeingQty Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);
                    }
                });
    }

    private void loadCategoryAgeingQtydataGraph() {
        CategoryAgeingQtyDO categoryAgeingQtyDO = gson.fromJson(CategoryWiseOverAgeing, CategoryAgeingQtyDO.class);
        if (categoryAgeingQtyDO != null) {
            // Reset so that a response without the selected view gives an empty chart rather than
            // the previous data.
            CategoryOverAgeingdata1 = null;
            if (isCategoryOverAgeingValue) {
                if ((categoryAgeingQtyDO.views != null) && (categoryAgeingQtyDO.views.value != null)) {
                    CategoryOverAgeingdata1 = categoryAgeingQtyDO.views.value.data;
                    CategoryOA_Title = categoryAgeingQtyDO.views.value.title;
                    CategoryOA_SubTitle = categoryAgeingQtyDO.views.value.subtitle;
                }
            } else {
                if ((categoryAgeingQtyDO.views != null) && (categoryAgeingQtyDO.views.volume != null)) {
                    CategoryOverAgeingdata1 = categoryAgeingQtyDO.views.volume.data;
                    CategoryOA_Title = categoryAgeingQtyDO.views.value.title;
                    CategoryOA_SubTitle = categoryAgeingQtyDO.views.volume.subtitle;
                }
            }
            // The lists are replaced, not cleared, so the chart never draws a mix of old and new
            // entries.
            CAQ_Inventory = new ArrayList<>();
            CAQ_OverAgeieng = new ArrayList<>();
            CAQ_ForwardAgeing = new ArrayList<>();
            OverAgeingLabels = new ArrayList<>();
            if (CategoryOverAgeingdata1 != null && CategoryOverAgeingdata1.default1 != null && CategoryOverAgeingdata1.default1.size() > 0) {
                // Indices start at 1 here, unlike the CM/LM chart. groupBars later rewrites the x
                // positions anyway.
                int Index = 1;
                for (CategoryAgeingQtyDO.Default1 segment : CategoryOverAgeingdata1.default1) {
                    CAQ_Inventory.add(new BarEntry(Index, segment.Inventory));
                    CAQ_OverAgeieng.add(new BarEntry(Index, segment.OverAgeing));
                    CAQ_ForwardAgeing.add(new BarEntry(Index, segment.ForwardAgeing));
                    OverAgeingLabels.add(segment.label + "(" + segment.section + ")" + "   .");
                    Index++;
                }

            }
            // Chart and text views are touched only inside this runnable, which runs on the UI
            // thread.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result keeps the fixed title but leaves the subtitle as it was.
                    if (CAQ_Inventory.size() > 0) {
                        Ageing_Qty_title.setText(CategoryOA_Title);
                        Ageing_Qty_subtitle.setText(CategoryOA_SubTitle);
                        CategoryWiserAgeingQty(Ageing_Qty);
                    } else {
                        Ageing_Qty_title.setText("Category wise Over-Ageing Qty");
                        Ageing_Qty.clear();
                    }
                }
            });
        }
    }
    private void CategoryWiserAgeingQty(BarChart barchart) {

        CustomBarChartRender customRenderer = new CustomBarChartRender(barchart, barchart.getAnimator(), barchart.getViewPortHandler());
        customRenderer.setRadius(30);
        barchart.setExtraOffsets(0f, 10f, 0f, 10f);
        barchart.setRenderer(customRenderer);
        barchart.animateXY(1500, 1500);
        barchart.setHighlightFullBarEnabled(false);
        barchart.setHighlightPerTapEnabled(false);
        barchart.setDoubleTapToZoomEnabled(false);
        barchart.setScaleEnabled(false);
        barchart.setDragEnabled(false);

        // Create bar datasets for Inventory, OverAgeing, and ForwardAgeing
        BarDataSet barDataSet1 = new BarDataSet(CAQ_Inventory, "Total Invt");
        barDataSet1.setColor(Color.parseColor("#FFAA00")); // Orange

        BarDataSet barDataSet2 = new BarDataSet(CAQ_OverAgeieng, "Over Ageing");
        barDataSet2.setColor(Color.parseColor("#00AAEE")); // Blue

        BarDataSet barDataSet3 = new BarDataSet(CAQ_ForwardAgeing, "Forward Ageing");
        // Only the inventory set is padded, up to 8 entries, continuing after the last index. For
        // example, 5 categories at x = 1..5 gain zero bars at x = 6, 7 and 8.
        int displayCount = 8;

        int currentSize = barDataSet1.getEntryCount();
        int additionalEmptyBars = Math.max(0, displayCount - currentSize);

        for (int i = 0; i < additionalEmptyBars; i++) {
            barDataSet1.addEntry(new BarEntry(currentSize + i + 1, 0)); // Adding zero value entries
        }
        barDataSet3.setColor(Color.parseColor("#65B948")); // Green

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);
        barData.setValueTextSize(8f);
        barData.setValueTypeface(Typeface.DEFAULT); // Set value text style
        barData.setValueTextColor(Color.BLACK); // Set value text color
        // Configure the legend
        Legend legend = barchart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        // Labels are read by index after grouping, so their order must match the entry order built
        // in loadCategoryAgeingQtydataGraph.
        String[] xAxisLabels = OverAgeingLabels.toArray(new String[0]);

        XAxis xAxis = barchart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f); // Set the minimum value of the X-axis to 0
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false); // Disable grid lines

        // 630 degrees is the same rotation as 270 (630 − 360), which turns the labels vertical.
        xAxis.setLabelRotationAngle(630f);
        barchart.getAxisRight().setEnabled(false); // Hide right axis

        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // Position labels outside the chart
        leftAxis.setDrawGridLines(false); // Disable grid lines

        barchart.setDoubleTapToZoomEnabled(false);
        barchart.setData(barData);
        barchart.getDescription().setEnabled(false);
        barchart.setDrawValueAboveBar(false);
        barchart.setDragEnabled(true);
        // At most 7 groups are visible at once. Horizontal pinch scaling is disabled below, so
        // further groups are reached only by dragging.
        barchart.setVisibleXRangeMaximum(7f);
        barchart.setScaleEnabled(true);  // Enable scaling
        barchart.setScaleXEnabled(false); // Disable horizontal scaling
        float groupSpace = 1f;
        // Bar width 0.7 with a bar space of −0.7 makes each bar's slot zero wide, so the three
        // bars in a group are drawn on top of each other. The group width is 3 × (0.7 − 0.7) + 1 =
        // 1 x unit.
        barData.setBarWidth(0.7f);
        // Apply grouping with custom spacings
        float startX = 0f;
        barchart.groupBars(startX, groupSpace, -.7f);

        barchart.invalidate();

    }


    private void loadCSOATTABLE() {
        // The table lists are recreated before the request, so a failed request leaves them empty.
        startShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
        arrcategorydata = new ArrayList<>();
        hmtsoatdata = new HashMap<>();

        AndroidNetworking.initialize(requireContext());
        String rep = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=1&UserId=4&ReportId=SOAT&ReportWindowId=TLSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadCSOATTABLE Box1: " + rep);
        AndroidNetworking.get(rep)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCSOATTABLE: " + response.toString());

                        Gson gson = new Gson();
                        CategoryAgeingQtySOATDO arResponse = gson.fromJson(response.toString(), CategoryAgeingQtySOATDO.class);

                        // The value view is bound first, which is why the toggle below starts with
                        // showingValue = true.
                        bindDataToViews(arResponse.views.value);
                        // A new listener is set on every successful load, so its toggle state
                        // starts again from the value view. Both views come from this one response
                        // and switching never makes a new request.
                        tvfiltertcsoat_value_volume.setOnClickListener(new View.OnClickListener() {
                            private boolean showingValue = true;

                            @Override
                            public void onClick(View v) {
                                if (showingValue) {
                                    bindDataToViews(arResponse.views.volume);
                                    tvfiltertcsoat_value_volume.setText("Switch to Value");
                                } else {
                                    bindDataToViews(arResponse.views.value);
                                    tvfiltertcsoat_value_volume.setText("Switch to Volume");
                                }
                                showingValue = !showingValue; // Toggle the value
                            }
                        });
                        stopShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "loadCSOATTABLE1: " + error.getErrorBody());
                        Toast.makeText(requireContext(), "loadCSOATTABLE Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
                    }
                });
    }

    // Binds the value or volume view of the SOAT table
    private void bindDataToViews(CategoryAgeingQtySOATDO.Valuevolumedata data) {

        TCSOATTitle .setText(data.title);
        tvTCSOATTableSubTitle .setText(data.subtitle);
        if (data.header != null) {
            TCSOATHeaderLable .setText(data.header.column1);
            tvTCSOATHeader1 .setText(data.header.column3);
            tvTCSOATHeader2 .setText(data.header.column4);
            tvTCSOATHeader3 .setText(data.header.column5);
        }
        // Cleared so that switching between value and volume never merges rows from both views.
        hmtsoatdata.clear();
        ArrayList<String> arrkey = new ArrayList<>();
        // With no rows, the adapter is not replaced and the header and totals keep their earlier
        // text.
        if (data.data != null && data.data.default1 != null && !data.data.default1.isEmpty()) {
            for (CategoryAgeingQtySOATDO.Default1 ageing : data.data.default1) {
                // Rows labelled "Total" (trimmed, any case) fill the footer totals instead of the
                // list. MTD goes to the first three cells and Opening to the last three, and any
                // other section is ignored.
                if (ageing.label.trim().equalsIgnoreCase("Total")) {
                    if (ageing.section.equalsIgnoreCase("MTD")) {
                        tvTCSOAT1Total .setText(FormatValue(ageing.Inventory));
                        tvTCSOATHeader2Total .setText(FormatValue(ageing.OverAgeing));
                        tvTCSOAT3Total .setText(FormatValue(ageing.ForwardAgeing));
                    } else if (ageing.section.equalsIgnoreCase("Opening")) {
                        tvTCSOAT4Total .setText(FormatValue(ageing.Inventory));
                        tvTCSOATHeader5Total .setText(FormatValue(ageing.OverAgeing));
                        tvTCSOATHeader6Total .setText(FormatValue(ageing.ForwardAgeing));
                    }
                } else {
                    // Rows are grouped by label in arrival order, so each label's list keeps its
                    // sections in the order the response sent them.
                    String label = ageing.label;
                    arrkey.add(label);
                    // Look up the list stored for this label
                    ArrayList<CategoryAgeingQtySOATDO.Default1> arr = hmtsoatdata.get(label);

                    // If arr is still null, create a new ArrayList
                    if (arr == null) {
                        arr = new ArrayList<>();
                    }

                    // Add the data to the ArrayList (either existing or newly created)
                    arr.add(ageing);

                    // Put the ArrayList back into the hmtsoatdata map
                    hmtsoatdata.put(label, arr);
                }
            }
            // arrkey gets one entry per non-total row, in response order, and the adapter receives
            // it together with the grouped map.
            categoryscoatadapter = new Categoryscoatadapter(requireContext(), hmtsoatdata, arrkey, true);
            rvTCSOAT .setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            rvTCSOAT .setAdapter(categoryscoatadapter);
        }
    }


    //CALC
    public String FormatValue(float value) {
        // Values above 100000 are shown in lakh units with 2 decimals, so 250000 becomes 2.5 L.
        // Exactly 100000 and anything smaller use the plain branch with 3 decimals.
        if (value > 100000) {
            return StringUtils.roundDoublePlaces(value / 100000f, 2) + " L";
        } else {
            return "" + StringUtils.roundDoublePlaces(value, 3);
        }
    }

    /**
     * Needs view to be set already. Starts the table with an empty adapter, and the graph
     * container stays hidden.
     */
    public void initMarketCoverageTablesControls() {


        llgraphtpmpa = view.findViewById(R.id.llgraphtpmpa);
        lltableTpmcpa = view.findViewById(R.id.lltableTpmcpa);
        ll_shimmer_TPMCPA = view.findViewById(R.id.ll_shimmer_TPMCPA);
        llTPMCPAFS = view.findViewById(R.id.llTPMCPAFS);

        //TPMCPA Table
        llTPMCPATable = view.findViewById(R.id.llTPMCPATable);
        cvTPMCPATable = view.findViewById(R.id.cvTPMCPATable);
        rvTPMCPA = view.findViewById(R.id.rvTPMCPA);
        tvTPMCPATableTitle = view.findViewById(R.id.tvTPMCPATableTitle);
        tvTPMCPATableSubTitle = view.findViewById(R.id.tvTPMCPATableSubTitle);

        TVTPMCPADropDown = view.findViewById(R.id.TVTPMCPADropDown);
        TPMCPAHeader1 = view.findViewById(R.id.TPMCPAHeader1);
        TPMCPAHeader2 = view.findViewById(R.id.TPMCPAHeader2);
        TPMCPAHeader3 = view.findViewById(R.id.TPMCPAHeader3);
        TPMCPAHeader4 = view.findViewById(R.id.TPMCPAHeader4);
        TPMCPAHeader5 = view.findViewById(R.id.TPMCPAHeader5);

        tvTPMCPA_One = view.findViewById(R.id.tvTPMCPA_One);
        tvTPMCPA_Two = view.findViewById(R.id.tvTPMCPA_Two);
        tvTPMCPA_Three = view.findViewById(R.id.tvTPMCPA_Three);
        tvTPMCPA_four = view.findViewById(R.id.tvTPMCPA_four);
        llgraphtpmpa.setVisibility(View.GONE);

        rvTPMCPA.setLayoutManager(new LinearLayoutManager(getContext()));
        marketCoveragetableAdapter = new MarketCoveragetableAdapter(new ArrayList<>());
        rvTPMCPA.setAdapter(marketCoveragetableAdapter);

    }

    private void LoadMarketCoverageTable() {
        startShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
        AndroidNetworking.initialize(context);


        // Query values are concatenated into the URL as they are, without encoding.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=MCPA&ReportWindowId=TPMCPA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "LoadMarketCoverageTable: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "LoadMarketCoverageTable: " + response.toString());
                // Parsing is moved off the main thread. UpdateMCTable is posted back to the UI
                // thread at the end of parsing.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LoadMarketCoverageTableres(response);
                    }
                });
                t.start();
                // The shimmer is stopped right after the parse thread starts, not when parsing
                // finishes.
                stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
            }

            @Override
            public void onError(ANError anError) {
                // On a failed request the table is emptied, but the title, headers and totals keep
                // their last values.
                marketCoveragetableAdapter.refresh(new ArrayList<>());
                Log.d("TAG2", "LoadMarketCoverageTable: " + anError.getErrorBody());
                Toast.makeText(context, "LoadMarketCoverageTable Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
            }

        });
    }


    /**
     * Runs on a worker thread. It parses Views.default into a title, subtitle, header columns and
     * per-category rows, then hands the first category to the UI thread.
     */
    private void LoadMarketCoverageTableres(JSONObject response) {
        // All collections are replaced rather than appended to, so a reload never mixes categories
        // or totals from an earlier response.
        arrMarketCoverageTable = new ArrayList<>();
        hashMarketCoverageTable = new HashMap<>();
        marketCoverageTableKeys = new ArrayList<>();
        totalDataMap = new HashMap<>();
        // With a null response the collections stay empty and the UI is left untouched.
        if (response != null) {
            try {


                JSONObject jo = response;
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equalsIgnoreCase("Views")) {

                        JSONObject views = (JSONObject) jo.get(key);
                        Iterator<String> keys1 = views.keys();
                        while (keys1.hasNext()) {
                            String key1 = keys1.next();
                            if (key1.equalsIgnoreCase("default")) {
                                JSONObject def = (JSONObject) views.get(key1);
                                Iterator<String> keysdef = def.keys();
                                while (keysdef.hasNext()) {
                                    String deftype = keysdef.next();
                                    if (deftype.equalsIgnoreCase("Title")) {
                                        MarketCoverageTableTitle = def.getString(deftype);
                                    }
                                    if (deftype.equalsIgnoreCase("Subtitle")) {
                                        MarketCoverageTableSubTitle = def.getString(deftype);
                                    }
                                    if (deftype.equalsIgnoreCase("Header")) {

                                        // A new HeaderDo means columns missing from this response
                                        // stay null instead of keeping the previous response's
                                        // text.
                                        MarketCoverageheaderDo = new HeaderDo();
                                        JSONObject headerJson = (JSONObject) def.get(deftype);
                                        Iterator<String> headerkeys = headerJson.keys();
                                        while (headerkeys.hasNext()) {
                                            String headerkey = headerkeys.next();
                                            // This switch is case-sensitive, unlike the
                                            // equalsIgnoreCase checks above. Header keys other
                                            // than exactly Column1 to Column5 are ignored.
                                            switch (headerkey) {
                                                case "Column1":
                                                    MarketCoverageheaderDo.column1 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column2":
                                                    MarketCoverageheaderDo.column2 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column3":
                                                    MarketCoverageheaderDo.column3 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column4":
                                                    MarketCoverageheaderDo.column4 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column5":
                                                    MarketCoverageheaderDo.column5 = headerJson.getString(headerkey);
                                                    break;

                                            }

                                        }
                                    }


                                    if (deftype.equalsIgnoreCase("Data")) {
                                        JSONObject Data = (JSONObject) def.get(deftype);
                                        Iterator<String> dataKeys = Data.keys();
                                        while (dataKeys.hasNext()) {
                                            // A fresh list for each category key keeps that
                                            // category's rows separate from the others in
                                            // hashMarketCoverageTable.
                                            arrMarketCoverageTable = new ArrayList<>();
                                            String key2 = dataKeys.next();
                                            JSONArray CatagoryJsonArray = (JSONArray) Data.get(key2);
                                            if (CatagoryJsonArray != null && CatagoryJsonArray.length() > 0) {
                                                for (int i = 0; i < CatagoryJsonArray.length(); i++) {
                                                    JSONObject jsonorderobj = CatagoryJsonArray.getJSONObject(i);

                                                    // A row whose Location is "Total" becomes that
                                                    // category's totals entry and is kept out of the
                                                    // table rows. Without a "Total" row, the category
                                                    // has no totals.
                                                    if (!jsonorderobj.getString("Location").equalsIgnoreCase("Total")) {
                                                        MarketCoverageDo1 mainDataList = gson.fromJson(jsonorderobj.toString(), MarketCoverageDo1.class);
                                                        arrMarketCoverageTable.add(mainDataList);
                                                    } else {
                                                        MarketCoverageDO.Default1 totalData = gson.fromJson(jsonorderobj.toString(), MarketCoverageDO.Default1.class);
                                                        totalDataMap.put(key2, totalData);

                                                    }
                                                }

                                            }
                                            // The key is registered even when its array is empty,
                                            // so it still appears in the dropdown.
                                            hashMarketCoverageTable.put(key2, arrMarketCoverageTable);
                                            marketCoverageTableKeys.add(key2);
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
                Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + hashMarketCoverageTable.toString());
            } catch (JSONException e) {
                Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + e.getMessage());
                e.printStackTrace();
            }

            // The first key in JSONObject iteration order becomes the initial selection. The UI is
            // only touched through runOnUiThread.
            if (marketCoverageTableKeys != null && marketCoverageTableKeys.size() > 0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateMCTable(marketCoverageTableKeys.get(0));
                    }
                });
            }
        }
    }

    /**
     * Shows category key in the dropdown label, header row, totals row and table. Must run on the
     * UI thread.
     */
    public void UpdateMCTable(String key) {
        this.selcetedMarketCoverage = key;

        TVTPMCPADropDown.setText(key + "  ");
        if (MarketCoverageheaderDo != null) {
            TPMCPAHeader1.setText(MarketCoverageheaderDo.column1);
            TPMCPAHeader2.setText(MarketCoverageheaderDo.column2);
            TPMCPAHeader3.setText(MarketCoverageheaderDo.column3);
            TPMCPAHeader4.setText(MarketCoverageheaderDo.column4);
            TPMCPAHeader5.setText(MarketCoverageheaderDo.column5);
        }
        // Replaces any earlier click listener. The menu is built at click time, so it always lists
        // the current keys.
        TVTPMCPADropDown.setOnClickListener(v1 -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), v1);
            if (marketCoverageTableKeys != null) {
                for (int i = 0; i < marketCoverageTableKeys.size(); i++) {
                    popup.getMenu().add(marketCoverageTableKeys.get(i));
                }
            }

            popup.setOnMenuItemClickListener(item -> {
                String selField = item.getTitle().toString();
                // Choosing an entry re-enters this method, which sets up the listener again for
                // the new key.
                UpdateMCTable(selField);
                TVTPMCPADropDown.setText(selField + "  ");
                return true;
            });
            popup.show();

        });

        // A category without a "Total" row blanks the four total cells.
        if (totalDataMap != null && totalDataMap.containsKey(key)) {
            bindtotaldata(totalDataMap.get(key));
        } else {
            cleardata();
        }

        if (hashMarketCoverageTable != null && hashMarketCoverageTable.containsKey(key)) {
            tvTPMCPATableTitle.setText(MarketCoverageTableTitle);
            tvTPMCPATableSubTitle.setText(MarketCoverageTableSubTitle);
            ArrayList<MarketCoverageDo1> arrMarketCoverageWiseDataList = hashMarketCoverageTable.get(key);
            // An empty row list leaves the adapter's current rows on screen.
            if (arrMarketCoverageWiseDataList != null && arrMarketCoverageWiseDataList.size() > 0) {
                marketCoveragetableAdapter.refresh(arrMarketCoverageWiseDataList);
            }
        } else {
            // For an unknown key only the subtitle is cleared.
            tvTPMCPATableSubTitle.setText("");
        }

    }

    private void bindtotaldata(MarketCoverageDO.Default1 totalData) {
        if (totalData != null) {
            // String concatenation turns each total field into display text.
            tvTPMCPA_One.setText("" + totalData.users);
            tvTPMCPA_Two.setText("" + totalData.target);
            tvTPMCPA_Three.setText("" + totalData.ach);
            tvTPMCPA_four.setText("" + totalData.achPercent);
        }
    }

    private void cleardata() {
        tvTPMCPA_One.setText("");
        tvTPMCPA_Two.setText("");
        tvTPMCPA_Three.setText("");
        tvTPMCPA_four.setText("");
    }

    /**
     * Needs view and context to be set. The ISDdetails container is hidden, and the table starts
     * with an empty adapter.
     */
    private void initISDCategoryControls() {
        ll_shimmer_TZSID = view.findViewById(R.id.ll_shimmer_TZSID);
        ISDdetails = view.findViewById(R.id.ISDdetails);
        LLTCHDSPNEW = view.findViewById(R.id.LLTCHDSPNEW);
        lltlsoatlly = view.findViewById(R.id.lltlsoatlly);
        llTZSIDTable = view.findViewById(R.id.llTZSIDTable);
        llTZSID_FS = view.findViewById(R.id.llTZSID_FS);
        cvTZSIDTable = view.findViewById(R.id.cvTZSIDTable);
        tvTZSIDTableTitle = view.findViewById(R.id.tvTZSIDTableTitle);
        tvTZSIDTableSubTitle = view.findViewById(R.id.tvTZSIDTableSubTitle);
        TZSIDHeader1 = view.findViewById(R.id.TZSIDHeader1);
        TZSIDHeader2 = view.findViewById(R.id.TZSIDHeader2);
        TZSIDHeader3 = view.findViewById(R.id.TZSIDHeader3);
        TZSIDHeader4 = view.findViewById(R.id.TZSIDHeader4);
        TZSIDHeader5 = view.findViewById(R.id.TZSIDHeader5);
        TZSIDHeader6 = view.findViewById(R.id.TZSIDHeader6);
        TZSID_Table_Switch = view.findViewById(R.id.TZSID_Table_Switch);
        rvTZSID = view.findViewById(R.id.rvTZSID);

        ISDdetails.setVisibility(View.GONE);

        isDdetailsadpter = new ISDdetailsAdapter(context, new ArrayList<>());
        rvTZSID.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        rvTZSID.setAdapter(isDdetailsadpter);
    }


    private void ISDCategory_TZSID() {
        startShimmerEffect(cvTZSIDTable, ll_shimmer_TZSID);
        AndroidNetworking.initialize(context);
        // This request sends fixed UserTypeId and UserId values instead of the fragment's
        // UserTypeId and UserId fields.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=1&UserId=4&ReportId=ZSID&ReportWindowId=TZSID&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadTF_FAMQ_API: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTF_FAMQ_API: " + response.toString());
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                // The response is turned back into a string so Gson can map the
                                // whole tree onto ISddetailsDataDO off the main thread.
                                TZSID_Table(response.toString());
                            }
                        });
                        t.start();
                        stopShimmerEffect(cvTZSIDTable, ll_shimmer_TZSID);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTF_FAMQ_API: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTF_FAMQ_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTZSIDTable, ll_shimmer_TZSID);
                    }

                });
    }

    private void TZSID_Table(String s) {
        ISddetailsDataDO ISDdetailsDOByQty = new Gson().fromJson(s, ISddetailsDataDO.class);
        // If Gson yields null or no views, nothing on screen changes.
        if (ISDdetailsDOByQty != null && ISDdetailsDOByQty.views != null) {
            requireActivity().runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  updateTable(ISDdetailsDOByQty.views.value, ISDdetailsDOByQty.views.volume);

                              }
                          }
            );

        }


    }

    /**
     * Shows the Value dataset first, if it has rows, and wires the toggle. A Value dataset without
     * rows leaves the table's previous content visible.
     */
    private void updateTable(ISddetailsDataDO.Value value, ISddetailsDataDO.Volume volume) {
        if (value != null && value.data != null && value.data.mydefault != null && value.data.mydefault.size() > 0) {
            updateHeadersAndDatanew(value, "Value");
        }

        // The listener is replaced on every load. value and volume are captured from this response
        // only.
        TZSID_Table_Switch.setOnClickListener(v1 -> {
            // isSelectedValue_zsid records which dataset the next click shows. It starts true, so
            // the first click after a load shows Value again and only the second click shows
            // Volume.
            if (isSelectedValue_zsid) {
                if (value != null && value.data != null && value.data.mydefault != null && value.data.mydefault.size() > 0) {
                    TZSID_Table_Switch.setText("Switch to Volume");
                    updateHeadersAndDatanew(value, "Value");

                }
            } else {
                if (volume != null && volume.data != null && volume.data.mydefault != null && volume.data.mydefault.size() > 0) {
                    TZSID_Table_Switch.setText("Switch to Value");
                    updateHeadersAndDatanew(volume, "Volume");
                }
            }
            // The flag flips even when the target dataset is empty and nothing was redrawn. It is
            // never reset on reload.
            isSelectedValue_zsid = !isSelectedValue_zsid;
        });

    }


    // Update Table Data and header according
    private void updateHeadersAndDatanew(ISddetailsDataDO.Valuevolumedata valuevolumedata, String tag) {

        // Callers have already checked that data and data.mydefault are non-null, which the last
        // line here relies on.
        tvTZSIDTableTitle.setText(valuevolumedata.title);
        tvTZSIDTableSubTitle.setText(valuevolumedata.subtitle);
        updateHeaders(valuevolumedata.header);
        UpdateTZSIDTable(valuevolumedata.data.mydefault, tag);
    }

    // Update header
    private void updateHeaders(ISddetailsDataDO.Header header) {
        if (header != null) {
            TZSIDHeader1.setText(header.column1);
            TZSIDHeader2.setText(header.column2);
            TZSIDHeader3.setText(header.column3);
            TZSIDHeader4.setText(header.column4);
            TZSIDHeader5.setText(header.column5);
            TZSIDHeader6.setText(header.column6);
        }
    }

    // Update data
    public void UpdateTZSIDTable(ArrayList<ISddetailsDataDO.Default> mydefault, String tag) {


        isDdetailsadpter.refresh(mydefault);

    }

    private void InitHdspControls() {
        ll_shimmer_lhdsp = view.findViewById(R.id.ll_shimmer_lhdsp);
        topfivevalues = view.findViewById(R.id.topfivevalues);
        cvDSPTA = view.findViewById(R.id.cvDSPTA);
        llDSPTA = view.findViewById(R.id.llDSPTA);
        zone_DSP_title = view.findViewById(R.id.zone_DSP_title);
        zone_DSP_subtitle = view.findViewById(R.id.zone_DSP_subtitle);
        zone_DSP_TA = view.findViewById(R.id.zone_DSP_TA);
        zone_Dsp_fs = view.findViewById(R.id.zone_Dsp_fs);
        // The lambda reads forGraphs when the click happens, so any change to the field after
        // setup still takes effect.
        zone_Dsp_fs.setOnClickListener(v -> callFullScreenFragment(cvDSPTA, llDSPTA, v, forGraphs));
    }

    private void loadZoneDSP() {
        startShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);
        // The networking library is initialized before every request, so this works even if
        // nothing else initialized it earlier.
        AndroidNetworking.initialize(context);
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=HDSP&ReportWindowId=LHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","loadZoneDSP : "+url);
        // All dashboard requests share the tag "PRESIDENT_DASHBOARD_API_TAG", so the library can
        // cancel them together by that tag.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ZoneDSP: " + response.toString());
                        ZoneDSP = response.toString();
                        // The chart is drawn before the shimmer is stopped, so the placeholder
                        // stays up until the chart content is set.
                        loadZoneDSPgraph();
                        stopShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ZoneDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadZoneDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);
                    }
                });
    }

    /**
     * This parses the raw text stored in ZoneDSP by loadZoneDSP, so it must run only after that
     * field is set.
     */
    private void loadZoneDSPgraph() {
        String json = ZoneDSP;
        ZoneDSPDO zoneDSPDO;
        zoneDSPDO = gson.fromJson(json, ZoneDSPDO.class);
        // Only a response with a default view holding a mydefault1 list draws the chart. Anything
        // else clears the chart, so old bars are not left over from a previous filter.
        if (zoneDSPDO != null && zoneDSPDO.views.mydefault.data != null && zoneDSPDO.views.mydefault.data.mydefault1 != null) {
            ZoneDSPDO.Data data = zoneDSPDO.views.mydefault.data;
            zone_DSP_title.setText(zoneDSPDO.views.mydefault.title);
            zone_DSP_subtitle.setText(zoneDSPDO.views.mydefault.subtitle);
            // The four lists are rebuilt on every response and filled in the same order. Index k
            // in each list refers to the same location.
            zoneDSPDOEntires = new ArrayList<>();
            zoneDSPDOEntirestwo = new ArrayList<>();
            zoneDSPDOgrowth = new ArrayList<>();
            zoneDSPDOlocation = new ArrayList<>();
            // X positions start at 1 and the current and previous entries share the same x, so the
            // dual chart draws each location's two bars as a pair. For example, with three
            // locations the bars sit at x = 1, 2 and 3.
            int i = 1;
            for (ZoneDSPDO.Default1 dataS : data.mydefault1) {
                zoneDSPDOEntires.add(new BarEntry(i, (float) dataS.current));
                zoneDSPDOEntirestwo.add(new BarEntry(i, (float) dataS.previous));
                zoneDSPDOgrowth.add(Integer.valueOf(dataS.growth));
                zoneDSPDOlocation.add(dataS.location);
                i++;
            }
            if (zoneDSPDOEntires.size() > 0) {
                DualBarChart("Zonewise_dsp");
            } else {
                zone_DSP_TA.clear();

            }
        } else {
            zone_DSP_TA.clear();
        }

    }

    private void InitHdspControlstable() {
        ll_shimmer_tlhdsp = view.findViewById(R.id.ll_shimmer_tlhdsp);
        ll_tlhdsp = view.findViewById(R.id.ll_tlhdsp);
        llZONE_tlhdsp = view.findViewById(R.id.llZONE_tlhdsp);
        valuebased_row_fs_tlhdsp = view.findViewById(R.id.valuebased_row_fs_tlhdsp);
        cvtlhdsp = view.findViewById(R.id.cvtlhdsp);
        tvZonewisehdsptitle = view.findViewById(R.id.tvZonewisehdsptitle);
        tvZonewisehdspSubtitle = view.findViewById(R.id.tvZonewisehdspSubtitle);
        tvlocationtitle = view.findViewById(R.id.tvlocationtitle);
        tvcurrenttitle = view.findViewById(R.id.tvcurrenttitle);
        tvpretitle = view.findViewById(R.id.tvpretitle);
        tvtvgrowthtitle = view.findViewById(R.id.tvtvgrowthtitle);

        tvzonetotalcurrent = view.findViewById(R.id.tvzonetotalcurrent);
        tvzoneachivePRE = view.findViewById(R.id.tvzoneachivePRE);
        tvzonetoalachiveGrowth = view.findViewById(R.id.tvzonetoalachiveGrowth);
        Rvzonewisehdsp = view.findViewById(R.id.Rvzonewisehdsp);
        // The zone table container starts hidden. Loading the data does not make it visible here.
        ll_tlhdsp.setVisibility(View.GONE);
    }

    private void LoadzonewiseDSPTable() {
        startShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
        // The list and map are reset before the request, so results from an earlier filter are
        // never appended to the new rows.
        arrZonewisehdspdata = new ArrayList<>();
        hmzonewisehdspdata = new HashMap<>();
        AndroidNetworking.initialize(context);
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=HDSP&ReportWindowId=TLHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","Zonewisehdspdatatable : "+url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "Zonewisehdspdatatable: " + response.toString());
                        Zonewisehdspdatatable = response.toString();
                        ZoneDSPDO zonedspDo;
                        zonedspDo = gson.fromJson(Zonewisehdspdatatable, ZoneDSPDO.class);
                        // typeDo is passed to the adapter empty; nothing is ever added to it.
                        ArrayList<String> typeDo = new ArrayList<>();
                        if (zonedspDo != null) {
                            if (zonedspDo.views != null && zonedspDo.views.mydefault != null) {
                                tvZonewisehdsptitle.setText(zonedspDo.views.mydefault.title);
                                tvZonewisehdspSubtitle.setText(zonedspDo.views.mydefault.subtitle);
                                if (zonedspDo.views.mydefault.header != null) {
                                    tvlocationtitle.setText(zonedspDo.views.mydefault.header.column1);
                                    tvcurrenttitle.setText(zonedspDo.views.mydefault.header.column2);
                                    tvpretitle.setText("" + zonedspDo.views.mydefault.header.column3);
                                    tvtvgrowthtitle.setText(zonedspDo.views.mydefault.header.column4);

                                }
                                // This condition guards only the for loop. The adapter below is
                                // still created, showing an empty list when the data is missing.
                                if(zonedspDo.views.mydefault.data!=null && zonedspDo.views.mydefault.data.mydefault1!=null && zonedspDo.views.mydefault.data.mydefault1.size()>0)
                                for (ZoneDSPDO.Default1 dataS : zonedspDo.views.mydefault.data.mydefault1) {
                                    // The "Total" row fills the summary line instead of the list
                                    if (dataS.location.equalsIgnoreCase("Total")) {
                                        // The values are shown as received, with "L" appended to
                                        // current and previous and "%" appended to growth.
                                        tvzonetotalcurrent.setText(dataS.current + "L");
                                        tvzoneachivePRE.setText(dataS.previous + "L");
                                        tvzonetoalachiveGrowth.setText(dataS.growth + "%");
                                    } else {
                                        arrZonewisehdspdata.add(dataS);
                                    }
                                }
                            } else
                                tvZonewisehdspSubtitle.setText("");
                        }

                        // A new adapter is set on every successful response, including one that
                        // parses to null. In that case the table is left empty.
                        zonewiseDspdatadapter = new ZonewiseDspdatadapter(context, arrZonewisehdspdata, typeDo);
                        Rvzonewisehdsp.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        Rvzonewisehdsp.setAdapter(zonewiseDspdatadapter);
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the rows of the last successful load are cleared rather than
                        // kept under the new filters. On a first load no adapter exists yet, so
                        // there is nothing to clear.
                        if (zonewiseDspdatadapter != null) {
                            zonewiseDspdatadapter.refresh(new ArrayList<>());
                        }
                        Log.d("TAG2", "Zonewisehdspdatatable: " + anError.getErrorBody());
                        Toast.makeText(context, "Zonewisehdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
                    }
                });

    }

    public void intialiseCLPDP() {
        llClpdp = view.findViewById(R.id.llClpdp);
        ll_shimmer_clpdp = view.findViewById(R.id.ll_shimmer_clpdp);
        cvCLPDP = view.findViewById(R.id.cvCLPDP);
        llCLPDP = view.findViewById(R.id.llCLPDP);
        display_performance_title = view.findViewById(R.id.display_performance_title);
        display_performance_subtitle = view.findViewById(R.id.display_performance_subtitle);
        display_performance_SHBC = view.findViewById(R.id.display_performance_SHBC);
        display_performance_DHBC = view.findViewById(R.id.display_performance_DHBC);
        display_performance_fs = view.findViewById(R.id.display_performance_fs);
        tvclpdp_switch = view.findViewById(R.id.clpdp_switch);
        llclpdp_dropdown = view.findViewById(R.id.llclpdp_dropdown);
        clpdp_selected_type = view.findViewById(R.id.clpdp_selected_type);
        cvCLPDPScrollView = view.findViewById(R.id.cvCLPDPScrollView);
    }

    private void loadCLPDP_DualBC() {
        startShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
        AndroidNetworking.initialize(context);
        String apiUrl = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" +UserTypeId + "&UserId=" + UserId + "&ReportId=LPDP&ReportWindowId=CLPDP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID=" + LocationFilterUID;

        Log.d("TAG1", "CLPDP_DualBC: apiUrl " + apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CLPDP_DualBC: " + response.toString());
                        clpdp_dualBC = response.toString();
                        loadFirstCLPDP_DualBC();
                        stopShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "CLPDP_DualBC: " + anError.getErrorBody());
                        Toast.makeText(context, "CLPDP_DualBC Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
                    }
                });
    }

    /**
     * Each call parses the saved response in clpdp_dualBC again and registers the switch and
     * dropdown listeners again, so toggling the switch or picking a dropdown item redraws from the
     * last response without a new request.
     */
    private void loadFirstCLPDP_DualBC() {
        Gson gson1 = new Gson();
        Type type = new TypeToken<DP_DualBarChart_DO>() {
        }.getType();

        dpDualBarChartDo = gson1.fromJson(clpdp_dualBC, type);

        tvclpdp_switch.setOnClickListener(v -> {
            clpdp_switch = !clpdp_switch;
            loadFirstCLPDP_DualBC();
        });

        if (clpdp_switch) {
            // RightViews needs at least two entries. Index 0 is shown while clpdp_switch is true
            // and index 1 while it is false, and the button label always names the view that is
            // not shown.
            selectedCLPDPSwitch = dpDualBarChartDo.RightViews.get(0);
            tvclpdp_switch.setText("Switch to " + dpDualBarChartDo.RightViews.get(1));
        } else {
            selectedCLPDPSwitch = dpDualBarChartDo.RightViews.get(1);
            tvclpdp_switch.setText("Switch to " + dpDualBarChartDo.RightViews.get(0));
        }

        // The popup reads clpdp_dropdown_List when it is clicked, not when this listener is set,
        // so it lists the keys rebuilt further down for the current view. Menu titles are used as
        // the keys into Data.
        llclpdp_dropdown.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), v);
            if (clpdp_dropdown_List != null) {
                for (int i = 0; i < clpdp_dropdown_List.size(); i++) {
                    popup.getMenu().add(clpdp_dropdown_List.get(i));
                }
            }
            popup.setOnMenuItemClickListener(item -> {
                selectedCLPDP_dropdown = item.getTitle().toString();
                // The redraw runs before the label is set, so the label is updated only if the
                // redraw returns normally.
                loadFirstCLPDP_DualBC();
                clpdp_selected_type.setText(selectedCLPDP_dropdown);
                return true;
            });
            popup.show();
        });
        // The dropdown options are the keys of the selected view's Data map. An empty map makes
        // the get(0) below throw when nothing has been selected yet.
        clpdp_dropdown_List = new ArrayList<>(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.keySet());
        // A previous selection is kept across switch toggles and redraws. It is passed unchanged
        // as the key into the other view's Data, and only an empty selection falls back to the
        // first key.
        if (selectedCLPDP_dropdown.isEmpty())
            selectedCLPDP_dropdown = clpdp_dropdown_List.get(0);
        clpdp_selected_type.setText(selectedCLPDP_dropdown);
        display_performance_title.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Title);
        display_performance_subtitle.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Subtitle);
        populate_CLPDP_Gaph(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.get(selectedCLPDP_dropdown));
    }
    /**
     * Builds the growth chart and the current/previous chart from one list of categories. An empty
     * list only clears both charts.
     */
    private void populate_CLPDP_Gaph(ArrayList<DisplaySharePercentageDo> dualbargraphDOS) {

        //Bar Chart Variables
        clpdp_dualBCEntires1 = new ArrayList<>();
        clpdp_dualBCEntires2 = new ArrayList<>();
        clpdp_dualBClabels = new ArrayList<>();
        clpdp_dualBCPercentage = new ArrayList<>();
        clpdp_dualBC_growth = new ArrayList<>();

        dpDualBarChartDo = new DP_DualBarChart_DO();
        if (dualbargraphDOS.size() > 0) {
            float intialvalue = 1f;
            float axisvalue = 1f;
            int isPositive = 0;
            int ispositive = 0;
            int ispositiveAvailable = 0;
            int isNegativeAvailable = 0;
            int isNegative = 0;
            for (DisplaySharePercentageDo dualbargraphdo : dualbargraphDOS) {


                //BarChart
                clpdp_dualBClabels.add(dualbargraphdo.category);

                // X positions start at 1 and rise by 1 per category in list order. The same x is
                // used in all three entry lists, so each category's bars line up across both
                // charts.
                clpdp_dualBCEntires1.add(new BarEntry(intialvalue, dualbargraphdo.current));
                clpdp_dualBCEntires2.add(new BarEntry(intialvalue, dualbargraphdo.previous));

                isPositive = dualbargraphdo.growth;

                clpdp_dualBC_growth.add(new BarEntry(intialvalue, isPositive));

                if (ispositive <= isPositive){
                    ispositive = isPositive;
                }
                if (isNegative > isPositive){
                    isNegative = isPositive;
                }
                // Zero growth counts as positive when choosing the axis layout.
                if (isPositive >= 0) {
                    ispositiveAvailable = 1;
                }else if (isPositive < 0){
                    isNegativeAvailable = 1;
                }
                intialvalue+=1f;

            }
            // With mixed signs, no extra entry is added and the axis maximum equals the number of
            // categories. For example, 4 categories give 4, and 6 after padding.
            if (ispositiveAvailable != 0 && isNegativeAvailable != 0) {
                //contains negative and positive
                axisvalue = clpdp_dualBC_growth.size();
            } else if (ispositiveAvailable != 0){
                //contains only positive
                clpdp_dualBC_growth.add(new BarEntry(intialvalue, -0f));
                // With only non-negative growth, a zero-height entry is added one slot past the
                // last category, and the axis ends half a slot before it. For example, 3
                // categories give entries at x=1..4 and an axis maximum of 3.5. This extra entry
                // goes only into the growth list, so the padding below still counts only real
                // categories.
                axisvalue = clpdp_dualBC_growth.size() - .5f;
            }else if (isNegativeAvailable != 0){
                //contains only negative
                clpdp_dualBC_growth.add(new BarEntry(intialvalue, 0 + 0.5f));
                // With only negative growth, the extra entry at the next slot has height 0.5, and
                // the axis again ends at size - 0.5. For example, 2 categories give 2.5.
                axisvalue = clpdp_dualBC_growth.size() - .5f;
            }else {
                //contains ""
                axisvalue = 0f;
            }

            //for equal bar width
            int barCount = 6;
            // Pads the axis to at least 6 slots so bars keep the same width when fewer categories
            // arrive. For example, 3 categories with only positive growth give 3.5 + 3 = 6.5. With
            // 6 or more categories nothing is added.
            int reaminingCount = barCount - clpdp_dualBCEntires1.size();
            if (reaminingCount > 0)
                axisvalue = axisvalue + reaminingCount;

            if (clpdp_dualBCEntires1.size() > 0) {
                //Bar Chart

                Log.i("populate_CLPDP_Gaph", "clpdp_dualBClabels: " + clpdp_dualBClabels.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBC_growth: " + clpdp_dualBC_growth.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires1: " + clpdp_dualBCEntires1.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires2: " + clpdp_dualBCEntires2.toString());

                DualBarCharts dualBarCharts = new DualBarCharts(context, display_performance_SHBC, display_performance_DHBC, clpdp_dualBClabels);
                dualBarCharts.setBarChart1(clpdp_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(clpdp_dualBCEntires1, clpdp_dualBCEntires2, "CW", "LW", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"), clpdp_dualBCPercentage);
                dualBarCharts.setAxisMaximum(axisvalue);
                dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);

                dualBarCharts.createDualBarCharts();

                cvCLPDPscrollDown();

            } else {

                display_performance_SHBC.clear();
                display_performance_DHBC.clear();


            }
        } else {

            display_performance_SHBC.clear();
            display_performance_DHBC.clear();

        }
    }

    private void cvCLPDPscrollDown(){
        Handler handler = new Handler();
        // Waits 1000 ms, then posts the scroll to the scroll view's own queue so it scrolls to the
        // bottom.
        handler.postDelayed(new Runnable() {
            public void run() {
                cvCLPDPScrollView.post(new Runnable() {
                    public void run() {
                        cvCLPDPScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }


    /**
     * Binds the table views and starts the list with an empty adapter. The lyttablenew container
     * is hidden here.
     */
    public void initdisplayperformancetable() {
        lyttablenew = view.findViewById(R.id.lyttablenew);
        tcldpTitle = view.findViewById(R.id.tcldpTitle);
        tcldpsubtitle = view.findViewById(R.id.tcldpsubtitle);
        tcldpHeader1 = view.findViewById(R.id.tcldpHeader1);
        tcldpHeader2 = view.findViewById(R.id.tcldpHeader2);
        tcldpHeader3 = view.findViewById(R.id.tcldpHeader3);
        tcldpHeader4 = view.findViewById(R.id.tcldpHeader4);
        tcldpTotal_One = view.findViewById(R.id.tcldpTotal_One);
        tcldpTotal_Two = view.findViewById(R.id.tcldpTotal_Two);
        tcldpTotal_Three = view.findViewById(R.id.tcldpTotal_Three);
        tcldp_Fullscreen = view.findViewById(R.id.tcldp_Fullscreen);
        tcldp_switch = view.findViewById(R.id.tcldp_switch);
        tcldpDropDown = view.findViewById(R.id.tcldpDropDown);
        rvtcldpList = view.findViewById(R.id.rvtcldpList); //Party List
        lltcldpTableView = view.findViewById(R.id.lltcldpTableView);
        cvtcldp = view.findViewById(R.id.cvtcldp);
        ll_shimmer_tcldp = view.findViewById(R.id.ll_shimmer_tcldp);

        lyttablenew.setVisibility(View.GONE);


        tcldp_switch.setOnClickListener(view -> {
            if (switchKeysnew != null && switchKeysnew.size() > 0) {
                // Toggles between the first two switch keys: the first goes to the second, and any
                // other key goes back to the first. selectedDPSwitchCase is set by BindDPTable.
                selectedDPSwitchCase  = selectedDPSwitchCase.equals(switchKeysnew.get(0)) ? switchKeysnew.get(1) : switchKeysnew.get(0);
                BindDPTable(selectedDPSwitchCase);
            }

        });


        //sets recyclerview
        rvtcldpList.setLayoutManager(new LinearLayoutManager(getContext()));
        //starts with an empty list, data is fetched later from the api.
        dp_adapter = new TDPF_Adapter(new ArrayList<>());
        //set adapter to recyclerview
        rvtcldpList.setAdapter(dp_adapter);

    }

    /**
     * Requests the TCLPDP window of the LPDP report for the current user and filter fields,
     * showing the shimmer until the response arrives.
     */
    private void LoadDisplayPerformanceTable() {


        startShimmerEffect(cvtcldp, ll_shimmer_tcldp);

        // Only these three are reset per request. switchKeysnew is rebuilt in prepareDPData, while
        // hashKeyWisedpData keeps entries of earlier switch keys until a later response puts the
        // same key.
        hashKeysnew = new ArrayList<>();
        arrDPData = new ArrayList<>();
        hashDPData = new HashMap<>();

        AndroidNetworking.initialize(context);
        String URL= "https://portal.example/HMIS_WebAPI/api/dashboard/GetData?"+"UserTypeId=" + UserTypeId + "&UserId=" + UserId+ "&ReportId=LPDP&ReportWindowId=TCLPDP&FilterOptionsBase="
                +FilterOptionsbase+ "&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+ "&LocationFilterUID="+LocationFilterUID ;


       Log.i("PresidentApi","LoadDisplayPerformanceTable : "  + URL );
        AndroidNetworking.get(URL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        Log.d("TAG1", "LoadDisplayPerformanceTable: " + response.toString());
                        if (response != null) {
                            // Parsing runs off the main thread, and prepareDPData hands the result
                            // back through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    prepareDPData(response);
                                }
                            }).start();
                        }

                        // This runs as soon as parsing has started, so the shimmer stops before
                        // the table is bound.
                        stopShimmerEffect(cvtcldp, ll_shimmer_tcldp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the rows are cleared, and headers and totals keep their
                        // previous text.
                        dp_adapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "LoadDisplayPerformanceTable: " + anError.getErrorBody());
                        Toast.makeText(context, "LoadDisplayPerformanceTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtcldp, ll_shimmer_tcldp);
                    }
                });
    }


    /**
     * Expects a "Views" object whose keys are switch cases. Each case may hold Title, Subtitle,
     * Header and Data, and Data maps dropdown names to arrays of rows with Label, Current,
     * Previous and Growth. Key names are matched case-insensitively.
     */
    public void prepareDPData(JSONObject response) {

        switchKeysnew = new ArrayList<>();
        Iterator<?> switchkeys = response.keys();
        while (switchkeys.hasNext()) {
            String dpcategory = (String) switchkeys.next();
            try {
                if (dpcategory.equalsIgnoreCase("Views")) {
                    JSONObject dpcategoryobject = (JSONObject) response.get(dpcategory); // the Views object
                    Iterator<?> keysindp = dpcategoryobject.keys(); // switch cases

                    while (keysindp.hasNext()) {
                        hashTempnew = new HashMap<>();
                        String key = (String) keysindp.next();
                        DisplayPerformanceDo displayPerformanceDo = new DisplayPerformanceDo();

                        JSONObject keyjson = (JSONObject) dpcategoryobject.get(key); //jsonobject of one switch case
                        Iterator<?> keywise = keyjson.keys(); //header, data, title, subtitle

                        while (keywise.hasNext()) {
                            String keywisekey = (String) keywise.next();

                            if (keywisekey.equalsIgnoreCase("Title")) {
                                displayPerformanceDo.title = (String) keyjson.get(keywisekey);
                            }
                            if (keywisekey.equalsIgnoreCase("Subtitle")) {
                                displayPerformanceDo.subtitle = (String) keyjson.get(keywisekey);
                            }
                            if (keywisekey.equalsIgnoreCase("Header")) {
                                JSONObject headerjson = (JSONObject) keyjson.get(keywisekey);
                                Iterator<?> headerdatakeys = headerjson.keys();
                                Gson gson = new Gson();
                                HeaderDo headerDo = gson.fromJson(headerjson.toString(), HeaderDo.class);
                                if (headerDo != null) {
                                    displayPerformanceDo.header = headerDo;
                                }


                            }
                            if (keywisekey.equalsIgnoreCase("Data")) {
                                if (keyjson.get(keywisekey) != null) {
                                    arrDPData = new ArrayList<>();
                                    JSONObject splitedkeysobject = (JSONObject) keyjson.get(keywisekey);
                                    Iterator<?> splitedkeysIterator = splitedkeysobject.keys();

                                    while (splitedkeysIterator.hasNext()) {

                                        String splitedkeyname = (String) splitedkeysIterator.next();
                                        JSONArray splitedkeysdata = splitedkeysobject.getJSONArray(splitedkeyname);
                                        arrDPData = new ArrayList<>();
                                        for (int level2 = 0; level2 < splitedkeysdata.length(); level2++) {
                                            JSONObject updatedDatajson = splitedkeysdata.getJSONObject(level2);

                                            Iterator<?> level3Keys = updatedDatajson.keys();

                                            DataObjectDPDO dpdo = new DataObjectDPDO();
                                            while (level3Keys.hasNext()) {
                                                String datawiesekey = (String) level3Keys.next();


                                                if (datawiesekey.equalsIgnoreCase("Label")) {
                                                    dpdo.party = (String) updatedDatajson.get(datawiesekey);
                                                }

                                                if (datawiesekey.equalsIgnoreCase("Current")) {
                                                    // Current is stored as target and Previous as
                                                    // achievement. The Integer casts require
                                                    // whole-number JSON values.
                                                    dpdo.target = (Integer) updatedDatajson.get(datawiesekey);
                                                }
                                                if (datawiesekey.equalsIgnoreCase("Previous")) {
                                                    dpdo.achievement = (Integer) updatedDatajson.get(datawiesekey);
                                                }
                                                if (datawiesekey.equalsIgnoreCase("Growth")) {
                                                    dpdo.growth = (Integer) updatedDatajson.get(datawiesekey);
                                                }

                                            }
                                            // Each named array gets its own list in hashTempnew,
                                            // while displayPerformanceDo.arrDataObjects collects
                                            // the rows of every named array of the switch key.
                                            arrDPData.add(dpdo); // DO dats added in arraylist


                                            displayPerformanceDo.arrDataObjects.add(dpdo);

                                        }


                                        hashTempnew.put(splitedkeyname, arrDPData);


                                    }
                                    hashKeyWisedpData.put(key, hashTempnew); // splitted data put in hashmap


                                }

                            }


                        }


                        hashDPData.put(key, displayPerformanceDo); // data of keywise with data

                        switchKeysnew.add(key); // just switchcases
                    }

                }
            } catch (JSONException e) {
                // A JSONException stops the rest of the Views object. Switch keys parsed before it
                // stay in the maps.
                e.printStackTrace();
            }

        }


        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched here, because parsing ran on a background thread.
                // Binding opens the first collected switch key, which relies on the response
                // having at least one key under "Views".
                BindDPTable(switchKeysnew.get(0));
            }
        });



    }

    private void BindDPTable(String selectedDPSwitchCase) {
        this.selectedDPSwitchCase = selectedDPSwitchCase;

        for (String key : switchKeysnew) {
            if (!this.selectedDPSwitchCase.equalsIgnoreCase(key)) {
                // The button names the first key other than the selected one. With a single key,
                // its text is left unchanged.
                tcldp_switch.setText("Switch to " + key);
                break;
            }
        }


        if (hashKeyWisedpData != null) {
            if (hashKeyWisedpData.containsKey(this.selectedDPSwitchCase)) {
                HashMap<String, ArrayList<DataObjectDPDO>> hashkeydata = hashKeyWisedpData.get(this.selectedDPSwitchCase);
                // hashkeydata is a HashMap, so DataKeysnew follows HashMap iteration order rather
                // than the order in the response. That order sets both the default dropdown choice
                // and the menu order.
                DataKeysnew = new ArrayList<>(hashkeydata.keySet());

                if (DataKeysnew.size() > 0) {
                    tcldpDropDown.setText(" " + DataKeysnew.get(0) + "  ");
                    UpdateDP_Table(hashKeyWisedpData.get(this.selectedDPSwitchCase).get(DataKeysnew.get(0)));
                } else {
                    //Total with no party
                    UpdateDP_Table(new ArrayList<>());
                }
                Log.i("Keys","LoadDisplayPerformanceTable DataKeysnew: " + DataKeysnew.toString());
                Log.i("Keys","LoadDisplayPerformanceTable switchKeysnew : " + switchKeysnew.toString());

                // The listener is replaced on every bind and reads DataKeysnew when clicked, so
                // the menu lists the named lists of the current switch key. Each item id is its
                // index in DataKeysnew.
                tcldpDropDown.setOnClickListener(view -> {
                    PopupMenu popup = new PopupMenu(requireContext(), view);

                    if (DataKeysnew != null && DataKeysnew.size() > 0) {
                        for (int i = 0; i < DataKeysnew.size(); i++) {
                            popup.getMenu().add(Menu.NONE, i, i, DataKeysnew.get(i));
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem item) {
                                String str = DataKeysnew.get(item.getItemId());
                                tcldpDropDown.setText(" " + DataKeysnew.get(item.getItemId()) + "  ");
                                if (hashKeyWisedpData != null && hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase) != null
                                        && hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase).get(str) != null && hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase).get(str).size() > 0) {

                                    UpdateDP_Table(hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase).get(str));

                                } else {
                                    // An empty or missing list only clears the rows; headers and
                                    // totals keep their previous values.
                                    dp_adapter.refresh(new ArrayList<>());
                                }


                                return true;
                            }
                        });

                    }

                    popup.show();
                });

            } else {
                UpdateDP_Table(new ArrayList<>());
            }

        } else {
            UpdateDP_Table(new ArrayList<>());
        }


    }


    public void UpdateDP_Table(ArrayList<DataObjectDPDO> arrDPData) {
        ArrayList<DataObjectDPDO> temp = new ArrayList<DataObjectDPDO>();

        DisplayPerformanceDo displayPerformanceDo = hashDPData.get(selectedDPSwitchCase);
        if (displayPerformanceDo != null) {
            tcldpHeader1.setText(displayPerformanceDo.header.column1);
            tcldpHeader2.setText(displayPerformanceDo.header.column2);
            tcldpHeader3.setText(displayPerformanceDo.header.column3);
            tcldpHeader4.setText(displayPerformanceDo.header.column4);

            tcldpTitle.setText(displayPerformanceDo.title);
            tcldpsubtitle.setText(displayPerformanceDo.subtitle);
        } else {
            // With no DisplayPerformanceDo for the key, headers and title keep their earlier text
            // and only the subtitle is cleared.
            tcldpsubtitle.setText("");
        }

        if (arrDPData != null && arrDPData.size() > 0) {
            double total_targetL = 0;
            double total_achievementL = 0;
            double total_growth = 0;


            for (DataObjectDPDO dataObject : arrDPData) {
                // Rows labelled "Total" in any case are kept out of the list but are still added
                // into the three sums.
                if (!dataObject.party.equalsIgnoreCase("Total")) {
                    temp.add(dataObject);
                }
                total_targetL = total_targetL + dataObject.target;
                total_achievementL = total_achievementL + dataObject.achievement;
                total_growth = total_growth + dataObject.growth;

            }


            // Sums are doubles, so the text has one decimal: targets 12 and 30 show "42.0L".
            // Growth is summed rather than averaged, so 5 and -2 show "3.0%".
            tcldpTotal_One.setText(total_targetL + "L");
            tcldpTotal_Two.setText(total_achievementL + "L");
            tcldpTotal_Three.setText(total_growth + "%");
            dp_adapter.refresh(temp);

        } else {

           tcldpTotal_One.setText("0L");
            tcldpTotal_Two.setText("0L");
            tcldpTotal_Three.setText("0%");
            dp_adapter.refresh(new ArrayList<>());
        }

    }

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


    /**
     * Needs the fragment's root view to be inflated already. The newer CDSP layout is hidden. The
     * full-screen button hands over the card and its container along with forGraphs.
     */
    public void intializeCDSP() {
        ll_shimmer_cdsp = view.findViewById(R.id.ll_shimmer_cdsp);
        llccdspnew = view.findViewById(R.id.llccdspnew);
        llcdsp = view.findViewById(R.id.llcdsp);
        cdspcv1 = view.findViewById(R.id.cdspcv1);
        cdsp_title = view.findViewById(R.id.cdsp_title);
        csdp_selected_type = view.findViewById(R.id.csdp_selected_type);
        cdsp_subtitle = view.findViewById(R.id.cdsp_subtitle);
        cdsp_piechart = view.findViewById(R.id.pgh_cdsp_piechart);
        cdsp_fs = view.findViewById(R.id.cdsp_fs);
        cdsp_switchtohiend = view.findViewById(R.id.cdsp_switchtohiend);
        llcdsp_dropdown_new = view.findViewById(R.id.llcdsp_dropdown_new);
        cdsp_switchtovolume = view.findViewById(R.id.cdsp_switchtovolume);
        llccdspnew.setVisibility(View.GONE);
        cdsp_fs.setOnClickListener(view -> callFullScreenFragment(cdspcv1, llcdsp, view, forGraphs));

    }

    /**
     * Sends the current filter fields as query parameters, so they must be set before this runs.
     * Empty fields go out as empty parameters. The shimmer is stopped on both success and error,
     * so the card never stays in its loading state.
     */
    private void Load_CompetitionDisplayShare_PieChart() {
        startShimmerEffect(cdspcv1, ll_shimmer_cdsp);
        AndroidNetworking.initialize(context.getApplicationContext());

        String URLDynamicQuery = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=CDSP&ReportWindowId=CCDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "Load_CompetitionDisplayShare_PieChart: " + URLDynamicQuery);
        // The shared tag lets all president dashboard requests be cancelled together through
        // AndroidNetworking.
        AndroidNetworking.get(URLDynamicQuery)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Load_CompetitionDisplayShare_PieChart: " + response.toString());
                        CDSP_String = response.toString();

                        if (CDSP_String != null && !CDSP_String.isEmpty())
                            loadCDSPPieChart();

                        stopShimmerEffect(cdspcv1, ll_shimmer_cdsp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "Load_CompetitionDisplayShare_PieChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "Load_CompetitionDisplayShare_PieChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cdspcv1, ll_shimmer_cdsp);
                    }
                });
    }

    /**
     * Re-parses the cached CDSP_String on every call, including each menu pick, and rebuilds the
     * dropdown keys from the Data map. A key chosen earlier is kept across reloads. The first key
     * is taken only when nothing is chosen yet. If the chosen key is missing from the parsed data,
     * get returns null and the chart keeps its current slices.
     */
    private void loadCDSPPieChart() {
        if (!CDSP_String.isEmpty() && CDSP_String != null) {
            cdspDO = gson.fromJson(CDSP_String, CompetitionDisplaySharePercentageDO.class);
            if (cdspDO != null) {
                cdsp_title.setText(cdspDO.Views.defaultView.Title);
                cdsp_subtitle.setText(cdspDO.Views.defaultView.Subtitle);

                // Dropdown order follows the key order of the parsed Data map. The chart falls
                // back to whichever key comes first.
                cdsp_dropdown = new ArrayList<>(cdspDO.Views.defaultView.Data.keySet());

                llcdsp_dropdown_new.setOnClickListener(view -> {
                    PopupMenu menu = new PopupMenu(context.getApplicationContext(), view);
                    if (cdsp_dropdown != null) {
                        for (int i = 0; i < cdsp_dropdown.size(); i++) {
                            menu.getMenu().add(cdsp_dropdown.get(i));
                        }
                    }

                    menu.setOnMenuItemClickListener(item -> {
                        // The key is stored before the reload so that loadCDSPPieChart picks it up
                        // instead of the first key. The label is updated only afterwards.
                        cdsp_selected_dd = item.getTitle().toString();
                        loadCDSPPieChart();
                        csdp_selected_type.setText(cdsp_selected_dd);
                        return true;
                    });
                    menu.show();
                });

                if (cdsp_selected_dd == null || cdsp_selected_dd.isEmpty())
                    cdsp_selected_dd = cdsp_dropdown.get(0);
                ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> arrcdsp = cdspDO.Views.defaultView.Data.get(cdsp_selected_dd);
                if (arrcdsp != null)
                    loadCDSPPieChart(arrcdsp);
            }
        }
    }

    /**
     * Builds a new entry list on every call. A null or empty category list clears the chart rather
     * than leaving the previous slices drawn.
     */
    private void loadCDSPPieChart(ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> arrcdsp) {
        CDSPPieEntries = new ArrayList<>();
        if (arrcdsp != null && arrcdsp.size() > 0) {
            for (CompetitionDisplaySharePercentageDO.CategoryData row : arrcdsp) {
                // Slices are drawn in proportion to their share of the total, so the percentages
                // need not add up to 100. The company name becomes the slice label.
                PieEntry pieEntry = new PieEntry((float) row.ItemSharePercent, row.Company);
                CDSPPieEntries.add(pieEntry);
            }
        BindCDSPPieChart(cdsp_piechart);
        }else {
            cdsp_piechart.clear();
        }
    }

    private void BindCDSPPieChart(PieChart pieChart) {
        pieChart.invalidate();

        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        pieChart.getCenter();

        //enable rotation of the pieChart
        pieChart.setRotationEnabled(true);

        //make the pieChart hole transparent
        pieChart.setHoleColor(Color.TRANSPARENT);

        // MPAndroidChart cycles through these six colours by slice index, so a seventh company
        // reuses the first colour and an eighth the second.
        int[] ColorArray = {Color.parseColor("#227FD0"), Color.parseColor("#F47575"), Color.parseColor("#34B0FD"), Color.parseColor("#E04AA4"), Color.parseColor("#9D47E0"), Color.parseColor("#E0C546")};

        PieDataSet pieDataSet = new PieDataSet(CDSPPieEntries, "");
        pieDataSet.setColors(ColorArray);

        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(12f);
        // Labels sit outside the slices. The 15-unit left and right offsets below leave room for
        // them at the chart edges.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setExtraOffsets(15, 0, 15, 0);
        pieChart.animate();
    }

    /**
     * Lists top performing parties. refresh swaps in the given list reference and redraws every
     * row.
     */
    public class TPP_Adapter extends RecyclerView.Adapter<TPP_Adapter.ViewHolder> {

        ArrayList<DataObjectDO> arrTppData;

        public TPP_Adapter(ArrayList<DataObjectDO> arrTppData) {
            this.arrTppData = arrTppData;
        }

        public void refresh(ArrayList<DataObjectDO> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TPP_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the row layout's own width and height. The
            // ViewHolder constructor therefore sets MATCH_PARENT by WRAP_CONTENT explicitly.
            View view1 = LayoutInflater.from(parent.getContext()).inflate((R.layout.top_performing_parties_cell), null);
            return new TPP_Adapter.ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull TPP_Adapter.ViewHolder holder, int position) {
            if (arrTppData != null) {
                Log.i("Keys", "LoadPPTable arrTppData : " + arrTppData);

                DataObjectDO row = arrTppData.get(position);

                double growth = row.growth;

                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);

                // Recycled holders keep their last background, so both branches set a colour to
                // keep the alternating white and grey stripes right.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Party.setText(arrTppData.get(position).party);
                // The "L" is appended as text only; the number itself is shown unchanged.
                holder.Target.setText(arrTppData.get(position).target + "L");
                holder.Ach.setText(arrTppData.get(position).achievement + "L");
                holder.GrowthDegrowth.setText(arrTppData.get(position).growth + "%");
              
                // Only growth strictly above zero gets the green up arrow. Zero and negative
                // growth both show the red down arrow.
                if (growth > 0) {
                    holder.GrowthDegrowthperpomance.setText("\u2191");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomance.setText("\u2193");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so RecyclerView never asks to bind a position.
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowth, GrowthDegrowthperpomance;


            public ViewHolder(View itemView) {
                super(itemView);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
    private void prepare_TSISDP_Data(JSONObject response) {
    }

    private void setGraphView() {
    }

    public void getDropdownList() {
    }

    public void loadCommitmentBillingComponents() {

    }
    /**
     * The row list and map are replaced before the request, so each load starts from empty. A
     * response without views or data still produces an adapter, with zero rows.
     */
    private void loadTCDSPDATA() {
        startShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
        arrTCDSPdata = new ArrayList<>();
        hmtccdspdata = new HashMap<>();
        AndroidNetworking.initialize(context);
        String URLDynamicQuery = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=TCDSP&ReportWindowId=TCCDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "tccdspdatatable : " + URLDynamicQuery);

        AndroidNetworking.get(URLDynamicQuery)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "tccdspdatatable: " + response.toString());
                        tccdspdatatable = response.toString();
                        TCDSPDO tcdspdo = gson.fromJson(tccdspdatatable, TCDSPDO.class);
                        ArrayList<TCDSPDO.Default1> arrrow = new ArrayList<>();
                        if (tcdspdo != null) {
                            if (tcdspdo.views != null && tcdspdo.views.mydefault != null) {
                                tv_TCDSP_title.setText(tcdspdo.views.mydefault.title);
                                tv_TCDSP_Subtitle.setText(tcdspdo.views.mydefault.subtitle);

                                if (tcdspdo.views.mydefault.header != null) {
                                    tvcm1.setText(tcdspdo.views.mydefault.header.column1);
                                    tvcm2.setText(tcdspdo.views.mydefault.header.column2);
                                    tvcm3.setText(tcdspdo.views.mydefault.header.column3);
                                    tvcm4.setText(tcdspdo.views.mydefault.header.column4);
                                    tvcm5.setText(tcdspdo.views.mydefault.header.column5);
                                }

                                if (tcdspdo.views.mydefault.data != null) {
                                    if (tcdspdo.views.mydefault.data.mydefault1 != null && tcdspdo.views.mydefault.data.mydefault1.size() > 0) {
                                        // Rows are appended in the order the server sends them.
                                        for (TCDSPDO.Default1 d : tcdspdo.views.mydefault.data.mydefault1) {
                                            arrTCDSPdata.add(d);
                                        }
                                    }
                                }

                            } else {
                                // When views or the default view is absent, only the subtitle is
                                // cleared. Title and column headers keep the text from the
                                // previous load.
                                tv_TCDSP_Subtitle.setText("");
                            }


                        }

                        // Every successful response gets a new adapter and layout manager,
                        // replacing whatever the list showed before.
                        tccdspAdapter = new TccdspAdapter(context, arrTCDSPdata);
                        rv_TCDSP.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        rv_TCDSP.setAdapter(tccdspAdapter);

                        stopShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);

                    }

                    @Override
                    public void onError(ANError error) {
                        tccdspAdapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "tccdspdatatable: " + error.getErrorBody());
                        Toast.makeText(context, "tccdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
                    }
                });
    }

 /**
  * Rows of location, target, achievement, achievement percent and growth. With isValue set, target
  * and achievement get a rupee sign and an "L" suffix; otherwise the raw numbers are shown. This
  * isValue belongs to the adapter, not to the fragment field of the same name.
  */
 public class SalesPerformanceCellAdapter extends RecyclerView.Adapter<SalesPerformanceCellAdapter.ViewHolder> {

        ArrayList<TableType1DO.Default> subrvdata = new ArrayList<>();
        boolean isValue = false;

        public SalesPerformanceCellAdapter(ArrayList<TableType1DO.Default> subrvdata) {
            this.subrvdata = subrvdata;
        }

        /**
         * Keeps the isValue chosen by an earlier two-argument refresh.
         */
        public void refresh(ArrayList<TableType1DO.Default> subrvdata) {
            this.subrvdata = subrvdata;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<TableType1DO.Default> subrvdata,boolean isValue) {
            this.subrvdata = subrvdata;
            this.isValue=isValue;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SalesPerformanceCellAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate((R.layout.salesperformance1cell), null);
            return new SalesPerformanceCellAdapter.ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull SalesPerformanceCellAdapter.ViewHolder holder, int position) {
            TableType1DO.Default row = subrvdata.get(position);

            holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);

            if(row!=null)
            {
                double growthDegrowth = row.growthDegrowth;

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Location.setText(row.location);
                if (isValue) {
                    holder.Target.setText("\u20b9" + row.target + "L");
                    holder.Ach.setText("\u20b9" + row.ach + "L");
                } else {
                    // The empty-string concatenation makes the number text. A bare int passed to
                    // setText would be read as a string resource id.
                    holder.Target.setText("" + row.target);
                    holder.Ach.setText("" + row.ach);
                }
                holder.AchP.setText(row.achP + "%");
                holder.GrowthDegrowth.setText(row.growthDegrowth + "%");
                // Zero growth counts as decline here and shows the red down arrow.
                if (growthDegrowth > 0) {
                    holder.GrowthDegrowthperpomancesales.setText("\u2191");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomancesales.setText("\u2193");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
                }

            }
        }

        @Override
        public int getItemCount() {
            if (subrvdata != null && subrvdata.size() > 0) {
                return subrvdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, GrowthDegrowth, GrowthDegrowthperpomancesales, AchP;


            public ViewHolder(View itemView) {
                super(itemView);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Location = itemView.findViewById(R.id.Location);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                AchP = itemView.findViewById(R.id.AchP);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomancesales = itemView.findViewById(R.id.GrowthDegrowthperpomancesales);
            }
        }
    }

    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

        HashMap<String, ArrayList<FilterData>> hmFilterData;
        int selectedPosition = 0;
        Map<String, Integer> hm;
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrRankNames = new ArrayList<>();

        public FilterCategoryAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            // With a null or empty map, arrRankNames stays empty and getItemCount returns 0.
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                // getOrDefault needs API 24. Below that, arrRankNames stays in HashMap key order,
                // which is not rank order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Categories sort by their index in rankOrder, so "Zone" comes before
                            // "State". Keys not in rankOrder get Integer.MAX_VALUE and go to the
                            // end, keeping their order among themselves.
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE),
                                    hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            // With a null or empty map, the previous arrRankNames is kept, but getItemCount still
            // returns 0, so nothing is shown.
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE),
                                    hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The cell is inflated with a null parent, so any root layout params in the XML are
            // not applied.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filtercategory_cell, null);
            return new FilterCategoryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            int selected = Color.parseColor("#27E1DFDF");
            int transparent = Color.parseColor("#ffffff");
            int bg = Color.parseColor("#e6e5e9");

            final String key = arrRankNames.get(position);

            // This counts the ticked values under this category. Two ticked zones give the label
            // "Zone (2)".
            int selectCount = 0;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                ArrayList<FilterData> Selectedvalues = hmFilterData.get(key);
                for (FilterData filterData : Selectedvalues) {
                    if (filterData.is_selected_f) {
                        selectCount++;
                    }
                }
            }
            if (selectCount > 0) {
                holder.tvCategoryName.setText(key + " (" + selectCount + ")");
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.winit_blue));//txt_color Selected
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            } else {
                holder.tvCategoryName.setText(key);
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            }

            // The chosen category row is drawn white. All other rows use the translucent tint held
            // in "selected".
            if (selectedCategory.equalsIgnoreCase(key)) {
                holder.itemView.setBackgroundColor(transparent);//ffffff Selected
            } else {
                holder.itemView.setBackgroundColor(selected);
            }

            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isBranchSelectedForArea runs with the new category before arrFilter is
                    // handed to the sub-category list.
                    selectedCategory = key;
                    isBranchSelectedForArea(selectedCategory);
                    filterSubCategoryAdapter.refresh(arrFilter);
                    // This rebinds every row so the background highlight moves to the newly chosen
                    // category.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (hmFilterData != null && hmFilterData.size() > 0 ? hmFilterData.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llCategory;
            TextView tvCategoryName;

            public ViewHolder(View view) {
                super(view);
                tvCategoryName = view.findViewById(R.id.tvProductCategor);
                llCategory = view.findViewById(R.id.llCategory);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position.
            return position;
        }
    }

    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {


        ArrayList<FilterData> arraySubCategory;

        public FilterSubCategoryAdapter(ArrayList<FilterData> array) {
            arraySubCategory = array;
        }

        public void refresh(ArrayList<FilterData> arrSubCategory) {
            this.arraySubCategory = arrSubCategory;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FilterSubCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rvfilter_product_cat_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

            final FilterData filterData = arraySubCategory.get(position);
            viewHolder.subCategoryName.setTypeface(AppConstants.Montserrat_Bold);
            viewHolder.subCategoryName.setText(filterData.name);

            if (filterData.is_selected_f) {
                viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
            } else {
                viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Area and ASM are single-choice. Every entry of that type is cleared and the
                    // tapped one is set. Tapping the entry that is already selected leaves it
                    // selected, so it can't be unticked here.
                    if (filterData.type.equalsIgnoreCase("Area") || filterData.type.equalsIgnoreCase("ASM")) {
                        // hmFilterData here is the fragment's field, not the FilterCategoryAdapter
                        // copy of the same name.
                        if (hmFilterData.get(filterData.type) != null && hmFilterData.get(filterData.type).size() > 0) {
                            ArrayList<FilterData> Selectedvalues = hmFilterData.get(filterData.type);
                            for (FilterData filterD : Selectedvalues) {
                                filterD.is_selected_f = false;
                            }
                        }
                        filterData.is_selected_f = true;
                        notifyDataSetChanged();
                    } else {
                        // Other types toggle in place. The icon is changed directly, so no rebind
                        // is needed for this row.
                        if (filterData.is_selected_f) {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            filterData.is_selected_f = false;
                        } else {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
                            filterData.is_selected_f = true;
                        }
                        // This is called after every toggle of a non-Area, non-ASM entry, with
                        // that entry's type.
                        resetChildSelectedOptions(filterData.type);

                    }
                    // The category list is rebound so its "(n)" selection counts match the new
                    // state.
                    filterCategoryAdapter.refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (arraySubCategory != null && arraySubCategory.size() > 0 ? arraySubCategory.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView subCategoryName;
            ImageView ivcheckbox1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                subCategoryName = itemView.findViewById(R.id.subCategoryName);
                ivcheckbox1 = itemView.findViewById(R.id.ivcheckbox1);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    public class SelectedFilterListAdapter extends RecyclerView.Adapter<SelectedFilterListAdapter.ViewHolder> {
        ArrayList<String> arrSelectedList;
        private static final int VIEW_TYPE_LIST = 1;

        public SelectedFilterListAdapter(ArrayList<String> arrayList) {
            arrSelectedList = arrayList;
        }

        @NonNull
        @Override
        public SelectedFilterListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.selected_filter_list, null);
            return new SelectedFilterListAdapter.ViewHolder(view);
        }

        /**
         * tvAll is shown only when the selected list is null or empty, and hidden as soon as it
         * has entries.
         */
        public void refresh(ArrayList<String> arrayList) {
            if (arrayList != null && arrayList.size() > 0) {
                tvAll.setVisibility(View.GONE);
            } else {
                tvAll.setVisibility(View.VISIBLE);
            }
            arrSelectedList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedFilterListAdapter.ViewHolder holder, int position) {
            String filterData = arrSelectedList.get(position);
            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Bold);
            // Every entry ends with a comma except the last. ["A","B","C"] shows as "A," "B," "C".
            holder.tvSubcategory.setText(filterData + ",");
            if (position == arrSelectedList.size() - 1) {
                holder.tvSubcategory.setText(filterData);
            }
        }

        @Override
        public int getItemCount() {
            return (arrSelectedList != null && arrSelectedList.size() > 0 ? arrSelectedList.size() : 0);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            private final TextView tvSubcategory;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSubcategory = (TextView) itemView.findViewById(R.id.tvSubcategory);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    public class MonthAdapter extends BaseAdapter {
        private final ArrayList<MonthItem> monthList;
        private final Context context;
        int color = 0;

        public MonthAdapter(Context context, ArrayList<MonthItem> monthList) {
            this.context = context;
            this.monthList = monthList;
        }

        @Override
        public int getCount() {
            return monthList.size();
        }

        @Override
        public Object getItem(int position) {
            return monthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioButton radioButton;

            if (convertView == null) {
                radioButton = new RadioButton(context);
                radioButton.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                // Views created here are always RadioButtons, so a recycled view can be cast back.
                radioButton = (RadioButton) convertView;
            }

            MonthItem monthItem = monthList.get(position);
            // The button tint follows the selection: blue when selected, black otherwise.
            if (monthItem.isSelected()) {
                color = ContextCompat.getColor(context, R.color.winit_blue);

            } else {
                color = ContextCompat.getColor(context, R.color.winit_black);

            }
            // CompoundButtonCompat is used so the tint also applies on platform versions without
            // setButtonTintList on RadioButton.
            CompoundButtonCompat.setButtonTintList(radioButton, ColorStateList.valueOf(color));

            radioButton.setText(monthItem.getMonthName());
            radioButton.setChecked(monthItem.isSelected());
            // This gives radio-group behaviour across the grid. Selecting one month clears all
            // others. Tapping the already-selected month does nothing, so one month always stays
            // selected once chosen.
            radioButton.setOnClickListener(v -> {
                if (!monthItem.isSelected()) {
                    monthItem.setSelected(true);
                    // Deselect all other items
                    for (MonthItem item : monthList) {
                        if (item != monthItem) {
                            item.setSelected(false);
                        }
                    }
                    notifyDataSetChanged(); // Update the list
                }
            });

            return radioButton;
        }
    }



    
    public class ISDTAAdapter extends RecyclerView.Adapter<ISDTAAdapter.ViewHolder>{

        ArrayList<ISDTA_CW_DO.Default> subrvdata=new ArrayList<>();
        int viewid;
        public ISDTAAdapter(ArrayList<ISDTA_CW_DO.Default> subrvdata){
            this.subrvdata=subrvdata;
        }
        public void refresh(ArrayList<ISDTA_CW_DO.Default> array){
            this.subrvdata=array;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ISDTAAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.salesperformance1cell, null);
            return new ISDTAAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            ISDTA_CW_DO.Default data = subrvdata.get(position);
            if (data != null) {
                // Rows alternate white and grey, starting with white at position 0.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Location.setText(""+data.category);
                holder.Target.setText(""+data.iSDCount);
                // Productivity is cast to int, dropping the fraction: 12.9 shows as "12K". The
                // previous value at AchP is shown unrounded.
                holder.Ach.setText((int) data.iSDProductivity+"K");
                holder.AchP.setText(data.iSDPreviousProductivity+"K");
                holder.GrowthDegrowth.setText(data.growth+"%");
                    holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);
                // Zero growth counts as a decline and gets the red down arrow.
                if (data.growth > 0) {
                    holder.GrowthDegrowthperpomancesales.setText("\u2191");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomancesales.setText("\u2193");

                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
                }
            }

        }

        @Override
        public int getItemCount() {
            return (subrvdata !=null && subrvdata.size() >0? subrvdata.size() : 0);
        }
        public class ViewHolder extends  RecyclerView.ViewHolder{

            TextView Location,Target,Ach,AchP,GrowthDegrowth,GrowthDegrowthperpomancesales;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The cell is inflated with a null parent, which drops the root layout params from
                // XML. Width is forced to MATCH_PARENT so rows span the list.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

                Location = (TextView) itemView.findViewById(R.id.Location);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                AchP = (TextView) itemView.findViewById(R.id.AchP);
                GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomancesales=(TextView)itemView.findViewById(R.id.GrowthDegrowthperpomancesales);


            }
        }
    }

    public class ZonewiseAdapter extends RecyclerView.Adapter<ZonewiseAdapter.ViewHolder>{

        ArrayList<IsdzonewiseDO.Default> zonedata=new ArrayList<>();
        int viewid;
        boolean isValue=false;
        public ZonewiseAdapter(ArrayList<IsdzonewiseDO.Default> zonedata){
            this.zonedata=zonedata;
        }
        /**
         * isValue is kept by the adapter. The one-argument refresh leaves the last value in place.
         */
        public void refresh(ArrayList<IsdzonewiseDO.Default> array, boolean isValue){
            this.zonedata=array;
            this.isValue=isValue;
            notifyDataSetChanged();
        }
        public void refresh(ArrayList<IsdzonewiseDO.Default> array){
            this.zonedata=array;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ZonewiseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_performing_parties_cell_isd, null);
            return new ZonewiseAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            IsdzonewiseDO.Default data = zonedata.get(position);
            if (data != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                double growth=data.growth;
                holder.Location.setText(data.label);
                // In value mode, amounts get a rupee sign and an "L" suffix. Otherwise the plain
                // rounded number is shown.
                if(isValue) {
                    holder.Target.setText("\u20B9"+ StringUtils.roundDouble(data.current, 2) + "L");
                    holder.Ach.setText("\u20B9"+ StringUtils.roundDouble(data.previous, 2) + "L");
                }else {
                    holder.Target.setText(""+StringUtils.roundDouble(data.current,2));
                    holder.Ach.setText(""+StringUtils.roundDouble(data.previous,2));
                }
                // If roundDoublePlaces throws, the raw growth double is shown with "%" instead, so
                // the cell is never left blank.
                try {
                    holder.AchP.setText(StringUtils.roundDoublePlaces(data.growth,2)+"%");
                }catch (Exception e){
                    holder.AchP.setText(data.growth+"%");
                    e.printStackTrace();
                }
                // As in ISDTAAdapter, growth of exactly 0.0 shows the red down arrow.
                if (growth > 0.0) {
                    holder.GrowthDegrowthperpomance.setText("\u2191");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomance.setText("\u2193");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                }

            }

        }

        @Override
        public int getItemCount() {
            return (zonedata !=null && zonedata.size() >0? zonedata.size() : 0);
        }
        public class ViewHolder extends  RecyclerView.ViewHolder{

            TextView Location,Target,Ach,AchP;
            TextView GrowthDegrowthperpomance;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

                // The zone label goes into the Party view, and AchP below is bound to the
                // GrowthDegrowth view of this layout.
                Location = (TextView) itemView.findViewById(R.id.Party);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                AchP = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomance = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomance);

                // The arrow view is made visible once per holder, because every bound row sets an
                // up or down arrow.
                GrowthDegrowthperpomance.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * These adapters are inner, non-static classes so they can read the fragment's context field
     * for colours. That field must be set before any adapter binds a row, or the getResources
     * calls fail.
     */
    public class CommitmentVsBillingCellAdapter extends RecyclerView.Adapter<CommitmentVsBillingCellAdapter.ViewHolder> {
        ArrayList<DataObjectDO> subrvdata = new ArrayList<>();
        public CommitmentVsBillingCellAdapter(ArrayList<DataObjectDO> subrvdata) {
            this.subrvdata = subrvdata;
        }
        /**
         * Stores the caller's list by reference, not a copy. Changes the caller makes to that list
         * later appear after the next notify. A null list shows zero rows.
         */
        public void refresh(ArrayList<DataObjectDO> subrvdata) {
            this.subrvdata = subrvdata;
            notifyDataSetChanged();
        }
        @NonNull
        @Override
        public CommitmentVsBillingCellAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout params from the cell's root. The
            // ViewHolder constructor sets full-width, wrap-content params to make up for this.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commitment_vs_billing_dashboard_cell, null);
            return new CommitmentVsBillingCellAdapter.ViewHolder(v);
        }
        @Override
        public void onBindViewHolder(@NonNull CommitmentVsBillingCellAdapter.ViewHolder holder, int position) {
            if (subrvdata != null) {
                // Rows alternate colours by position. Position 0 is white, 1 is grey, 2 is white
                // again. The colour is set on every bind because recycled holders keep the
                // previous row's background.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(subrvdata.get(position).party);
                // Money columns get the rupee sign in front and "L" after. For example, a target
                // of 12.5 shows as "₹12.5L".
                holder.Target.setText("\u20b9" + subrvdata.get(position).target + "L");
                holder.Ach.setText("\u20b9" + subrvdata.get(position).achievement + "L");
                holder.AchP.setText(subrvdata.get(position).achPer + "%");
                // Growth is joined as text with a percent sign. A negative growth keeps its minus
                // sign, for example -3.2 becomes "-3.2%".
                holder.GrowthDegrowth.setText("" + subrvdata.get(position).growth + "%");
            }
        }

        @Override
        public int getItemCount() {
            // Both null and empty lists give 0 rows. Because of this, onBindViewHolder is only
            // reached with a non-empty list.
            if (subrvdata != null && subrvdata.size() > 0) {
                return subrvdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, AchP, GrowthDegrowth;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // FILL_PARENT has the same value as MATCH_PARENT, so each row spans the list width
                // and is only as tall as its content. LinearLayout.LayoutParams is used here even
                // though RecyclerView itself lays out the rows.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                AchP = itemView.findViewById(R.id.AchP);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    /**
     * Reuses the top-performing-parties cell. The AR value goes into the view with id Target and
     * oD into the view with id Ach. Renaming those ids in the layout breaks this mapping.
     */
    public class TTenOverDueAdapter extends RecyclerView.Adapter<TTenOverDueAdapter.ViewHolder> {
        ArrayList<OverDuesDO.Default1> arrTppData;

        public TTenOverDueAdapter(ArrayList<OverDuesDO.Default1> arrTppData) {
            this.arrTppData = arrTppData;
        }

        public void refresh(ArrayList<OverDuesDO.Default1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TTenOverDueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
            return new TTenOverDueAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TTenOverDueAdapter.ViewHolder holder, int position) {
            if (arrTppData != null) {
                // Logs the whole list once for every row bound, so a long list writes one log line
                // per visible row.
                Log.i("Keys", "TTenOverDueAdapter arrTppData : " + arrTppData);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(arrTppData.get(position).party);
                // Prefixing "" turns AR into text. This way the value is shown as text and is
                // never passed to setText as a resource id.
                holder.Target.setText("" + arrTppData.get(position).AR);
                holder.Ach.setText("" + arrTppData.get(position).oD);
                // Shows the overdue percentage with a percent sign, for example 7.5 becomes
                // "7.5%".
                holder.GrowthDegrowth.setText(arrTppData.get(position).oDPercent + "%");
            }
        }

        @Override
        public int getItemCount() {
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowth;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    public class SelloutAdapter extends RecyclerView.Adapter<SelloutAdapter.ViewHolder> {
        ArrayList<SellOutMtdAvgIsdDO> arrayList;

        public SelloutAdapter(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
        }

        public void refresh(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SelloutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_sellin_and_sellout_cell, null);
            return new SelloutAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SelloutAdapter.ViewHolder holder, int position) {
            if (arrayList != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tv_Desc.setText(arrayList.get(position).Description);
                holder.tv_valuesellin_out.setText(arrayList.get(position).Value);
            }
        }

        @Override
        public int getItemCount() {
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_Desc, tv_valuesellin_out;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_Desc = itemView.findViewById(R.id.tv_Desc);
                tv_valuesellin_out = itemView.findViewById(R.id.tv_valuesellin_out);
            }
        }
    }

    public class CategoryWiseSelloutAdapter extends RecyclerView.Adapter<CategoryWiseSelloutAdapter.ViewHolder> {
        ArrayList<SellOutDO> arrSelloutDo;

        public CategoryWiseSelloutAdapter(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
        }

        public void refresh(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CategoryWiseSelloutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);
            return new CategoryWiseSelloutAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryWiseSelloutAdapter.ViewHolder holder, int position) {
            if (arrSelloutDo != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Category.setText(arrSelloutDo.get(position).Category);
                holder.TodaySales.setText(arrSelloutDo.get(position).Today_Qty);
                holder.Y_DaySales.setText(arrSelloutDo.get(position).Y_Qty);
                holder.cM_MTD_Sales.setText(arrSelloutDo.get(position).CM_MTD_Qty);
                holder.lM_MTD_Sales.setText(arrSelloutDo.get(position).LM_MTD_Qty);
            }
        }

        @Override
        public int getItemCount() {
            if (arrSelloutDo != null && arrSelloutDo.size() > 0) {
                return arrSelloutDo.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Category, TodaySales, Y_DaySales, cM_MTD_Sales, lM_MTD_Sales;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The sales columns are bound to views whose ids come from the shared cell layout:
                // Location, Target, Ach, AchP and GrowthDegrowth. Category goes to Location and
                // last month's MTD goes to GrowthDegrowth.
                Category = itemView.findViewById(R.id.Location);
                TodaySales = itemView.findViewById(R.id.Target);
                Y_DaySales = itemView.findViewById(R.id.Ach);
                cM_MTD_Sales = itemView.findViewById(R.id.AchP);
                lM_MTD_Sales = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    public class SegmentWiseAdapter extends RecyclerView.Adapter<SegmentWiseAdapter.ViewHolder> {
        int viewid;
        ArrayList<IsdzonewiseDO.CE> arrSegmentData;
        boolean isValue = false;

        public SegmentWiseAdapter(ArrayList<IsdzonewiseDO.CE> arrSegmentData) {
            this.arrSegmentData = arrSegmentData;
        }

        /**
         * This is the only place isValue is set. The constructor leaves it false, so rows show
         * plain numbers without the rupee sign and "L" until this overload is called. This isValue
         * is the adapter's own field and hides the fragment's isValue.
         */
        public void refresh(ArrayList<IsdzonewiseDO.CE> arrSegmentData, boolean isValue) {
            this.arrSegmentData = arrSegmentData;
            this.isValue = isValue;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell_isd, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (arrSegmentData != null && arrSegmentData.size() > 0) {
                IsdzonewiseDO.CE ce = arrSegmentData.get(position);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                // Growth of exactly zero falls into the else branch, so it shows the red down
                // arrow the same as a decline. Only a strictly positive value gets the green up
                // arrow.
                double growth = ce.growth;
                holder.Location.setText(ce.label);
                if (isValue) {
                    // In value mode, current and previous are rounded to 2 places and wrapped as
                    // "₹…L". Otherwise they are shown rounded with no symbols.
                    holder.Target.setText("\u20b9" + StringUtils.roundDoublePlaces(ce.current, 2) + "L");
                    holder.Ach.setText("\u20b9" + StringUtils.roundDoublePlaces(ce.previous, 2) + "L");
                } else {
                    holder.Target.setText("" + StringUtils.roundDoublePlaces(ce.current, 2));
                    holder.Ach.setText("" + StringUtils.roundDoublePlaces(ce.previous, 2));
                }
                // If rounding throws, the raw unrounded growth is shown with the percent sign
                // instead, so the row still gets a value. The arrow below always uses the
                // unrounded value.
                try {
                    holder.AchP.setText(StringUtils.roundDoublePlaces(ce.growth, 2) + "%");
                } catch (Exception e) {
                    holder.AchP.setText(ce.growth + "%");
                    e.printStackTrace();
                }
                if (growth > 0) {
                    holder.GrowthDegrowthperpomance.setText("\u2191");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomance.setText("\u2193");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                }
            }
        }

        @Override
        public int getItemCount() {
            if (arrSegmentData != null && arrSegmentData.size() > 0) {
                return arrSegmentData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, AchP, GrowthDegrowthperpomance;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The label goes into the view with id Party. The growth percentage goes into the
                // view with id GrowthDegrowth, and the arrow goes into GrowthDegrowthperpomance.
                Location = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                AchP = itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                // Set visible in every holder, so the arrow shows whatever visibility the cell
                // layout gives it by default.
                GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ValuewiseAdapter extends RecyclerView.Adapter<ValuewiseAdapter.ViewHolder> {
        int viewid;
        ArrayList<IsdValuewiseDo.Default> zonedata = new ArrayList<>();
        boolean isISD = false;

        public ValuewiseAdapter(ArrayList<IsdValuewiseDo.Default> zonedata) {
            this.zonedata = zonedata;
        }

        /**
         * Replaces the list and the ISD flag, then refreshes the adapter.
         */
        public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata, boolean isISD) {
            this.zonedata = zonedata;
            this.isISD = isISD;
            notifyDataSetChanged();
        }

        /**
         * Keeps the isISD flag from the last two-argument refresh. A new adapter starts with
         * false, which gives the "L"-suffixed format.
         */
        public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata) {
            this.zonedata = zonedata;
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_value_based_cell, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // There is no null check on the list here. getItemCount returns 0 for a null list, so
            // RecyclerView never asks to bind a row then. A null item skips all setText calls, so
            // a recycled holder keeps the text of the row it showed before.
            IsdValuewiseDo.Default isdValuewiseDo1 = zonedata.get(position);
            if (isdValuewiseDo1 != null) {
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvvaluebasedLabel.setText(isdValuewiseDo1.label);
                // TotalISD uses 0 places and no suffix in both modes. Only the other columns
                // switch between plain numbers and the "L" suffix.
                holder.valuebasedTotal_ISD.setText("" + StringUtils.roundDouble(isdValuewiseDo1.TotalISD, 0));
                // When isISD is true, values are shown with one place and no suffix. Otherwise the
                // same values get an "L" appended.
                if (isISD) {
                    holder.valuebasedTotal_SellOut.setText("" + StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1));
                    holder.valuebasedZero.setText("" + StringUtils.roundDouble(isdValuewiseDo1.Zero, 1));
                    holder.valuebasedZeroToOne.setText("" + StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1));
                    holder.valuebasedOneToFive.setText("" + StringUtils.roundDouble(isdValuewiseDo1.OneToFive, 1));
                    holder.valuebasedFiveToTen.setText("" + StringUtils.roundDouble(isdValuewiseDo1.FiveToTen, 1));
                    holder.valuebasedMoreThanTen.setText("" + StringUtils.roundDouble(isdValuewiseDo1.MoreThanTen, 1));
                } else {
                    holder.valuebasedTotal_SellOut.setText(StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1) + "L");
                    holder.valuebasedZero.setText(StringUtils.roundDouble(isdValuewiseDo1.Zero, 1) + "L");
                    holder.valuebasedZeroToOne.setText(StringUtils.roundDouble(isdValuewiseDo1.TotalSellOut, 1) + "L");
                    holder.valuebasedOneToFive.setText(StringUtils.roundDouble(isdValuewiseDo1.OneToFive, 1) + "L");
                    holder.valuebasedFiveToTen.setText(StringUtils.roundDouble(isdValuewiseDo1.FiveToTen, 1) + "L");
                    holder.valuebasedMoreThanTen.setText(StringUtils.roundDouble(isdValuewiseDo1.MoreThanTen, 1) + "L");
                }
            }
        }

        @Override
        public int getItemCount() {
            if (zonedata != null && zonedata.size() > 0) {
                return zonedata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvvaluebasedLabel, valuebasedTotal_ISD, valuebasedTotal_SellOut, valuebasedZero, valuebasedZeroToOne, valuebasedOneToFive, valuebasedFiveToTen, valuebasedMoreThanTen;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvvaluebasedLabel = itemView.findViewById(R.id.tvvaluebasedLabel);
                valuebasedTotal_ISD = itemView.findViewById(R.id.valuebasedTotal_ISD);
                valuebasedTotal_SellOut = itemView.findViewById(R.id.valuebasedTotal_SellOut);
                valuebasedZero = itemView.findViewById(R.id.valuebasedZero);
                valuebasedZeroToOne = itemView.findViewById(R.id.valuebasedZeroToOne);
                valuebasedOneToFive = itemView.findViewById(R.id.valuebasedOneToFive);
                valuebasedFiveToTen = itemView.findViewById(R.id.valuebasedFiveToTen);
                valuebasedMoreThanTen = itemView.findViewById(R.id.valuebasedMoreThanTen);
            }
        }
    }


    public class TccdspAdapter extends RecyclerView.Adapter<TccdspAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<TCDSPDO.Default1> tcdspdatalist;
        ArrayList<TCDSPDO.Default1> arrDatanew;

        public TccdspAdapter(Context context, ArrayList<TCDSPDO.Default1> tcdspdatalist) {
            this.context = context;
            this.tcdspdatalist = tcdspdatalist;

        }

        public void refresh(ArrayList<TCDSPDO.Default1> arrDatanew) {
            this.arrDatanew = arrDatanew;
            notifyDataSetChanged();

        }

        @NonNull
        @Override
        public TccdspAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null root drops the layout params of the cell's root, so the
            // ViewHolder sets full width and wrap-content height itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tcdsp_table_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TccdspAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (tcdspdatalist != null && position < tcdspdatalist.size()) {
                TCDSPDO.Default1 tcdspdata = tcdspdatalist.get(position);
                if (tcdspdata != null) {
                    // Only even positions are painted here; odd positions are not given a colour
                    // by this method.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    // Concatenating with "" turns each value into text, and a null field becomes
                    // the text "null".
                    holder.tvc1.setText("" + tcdspdata.company);
                    holder.tvc2.setText("" + tcdspdata.ref);
                    holder.tvc3.setText("" + tcdspdata.ac);
                    holder.tvc4.setText("" + tcdspdata.ce);
                    holder.tvc5.setText("" + tcdspdata.wm);

                }
            }

        }

        @Override
        public int getItemCount() {
            if (tcdspdatalist.size() > 0) {
                return tcdspdatalist.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvc1;
            TextView tvc2;
            TextView tvc3;
            TextView tvc4;
            TextView tvc5;
            TextView tvc6;
            TextView tvc7;
            TextView tvc8;
            TextView tvc9;
            TextView tvc10;
            TextView tvc11;
            TextView tvc12;
            TextView tvc13;
            TextView tvc14;

            /**
             * Finds all fourteen cells, although onBindViewHolder fills only the first five.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvc1 = itemView.findViewById(R.id.tvc1);
                tvc2 = itemView.findViewById(R.id.tvc2);
                tvc3 = itemView.findViewById(R.id.tvc3);
                tvc4 = itemView.findViewById(R.id.tvc4);
                tvc5 = itemView.findViewById(R.id.tvc5);
                tvc6 = itemView.findViewById(R.id.tvc6);
                tvc7 = itemView.findViewById(R.id.tvc7);
                tvc8 = itemView.findViewById(R.id.tvc8);
                tvc9 = itemView.findViewById(R.id.tvc9);
                tvc10 = itemView.findViewById(R.id.tvc10);
                tvc11 = itemView.findViewById(R.id.tvc11);
                tvc12 = itemView.findViewById(R.id.tvc12);
                tvc13 = itemView.findViewById(R.id.tvc13);
                tvc14 = itemView.findViewById(R.id.tvc14);
            }
        }
    }


    public class ISDdetailsAdapter extends RecyclerView.Adapter<ISDdetailsAdapter.ViewHolder> {
        private Context context;
        private ArrayList<ISddetailsDataDO.Default> dataList;

        public ISDdetailsAdapter(Context context, ArrayList<ISddetailsDataDO.Default> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ISDdetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflating against the parent with attachToRoot false keeps the cell's own layout
            // params, so this ViewHolder does not reset them.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isdcategory_tzsid_cell, parent, false);
            return new ISDdetailsAdapter.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull ISDdetailsAdapter.ViewHolder holder, int position) {
            if (dataList != null && position < dataList.size()) {
                ISddetailsDataDO.Default data = dataList.get(position);
                if (data != null) {
                    // Only even positions are painted white; odd positions are not given a colour
                    // by this method.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.party.setText(data.party);
                    holder.isdName.setText(data.ISDName);
                    holder.joiningDate.setText(data.JoiningDate);
                    holder.today.setText("" + String.valueOf(data.Today));
                    holder.yesterday.setText("" + String.valueOf(data.yesterday));
                    holder.mtd.setText("" + String.valueOf(data.mtd));
                }
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public void refresh(ArrayList<ISddetailsDataDO.Default> dataList) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView party;
            TextView isdName;
            TextView joiningDate;
            TextView today;
            TextView yesterday;
            TextView mtd;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                party = itemView.findViewById(R.id.tvParty);
                isdName = itemView.findViewById(R.id.tvISDName);
                joiningDate = itemView.findViewById(R.id.tvJoiningDate);
                today = itemView.findViewById(R.id.tvToday);
                yesterday = itemView.findViewById(R.id.tvYesterday);
                mtd = itemView.findViewById(R.id.tvMTDnew);
            }
        }
    }

    public class SellinoutAdapter extends RecyclerView.Adapter<SellinoutAdapter.ViewHolder> {
        ArrayList<SellinoutDO.Default> sellinoutdata = new ArrayList<>();
        boolean isellIn = false;
        int viewid;

        public SellinoutAdapter(ArrayList<SellinoutDO.Default> sellinoutdata) {
            this.sellinoutdata = sellinoutdata;

        }

        /**
         * Sets the list together with the sell-in flag; the one-argument overload keeps the flag
         * as it was.
         */
        public void refresh(ArrayList<SellinoutDO.Default> sellinoutdata, boolean isellIn) {
            this.sellinoutdata = sellinoutdata;
            this.isellIn = isellIn;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<SellinoutDO.Default> sellinoutdata) {
            this.sellinoutdata = sellinoutdata;
            notifyDataSetChanged();
        }

        /**
         * Redraws the current list, for changes made to it in place.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SellinoutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_in_sellout_cell, null);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Unlike the other adapters there is no null or range check before get, so
            // getItemCount must agree with this list.
            SellinoutDO.Default data = sellinoutdata.get(position);
            if (data != null) {
                // Even rows are white and odd rows grey; both branches set a colour, so a recycled
                // row never keeps its previous one.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvtlsitoone.setText(data.label);
                holder.tvtlsitotwo.setText("" + StringUtils.roundDouble(data.TotalISD, 1));
                holder.tvtlsitothree.setText("" + data.TotalSellOut);
                holder.tvtlsitofour.setText("" + data.Zero);
                holder.tlsitofive.setText("" + data.ZeroToOne);
            }
        }

        @Override
        public int getItemCount() {
            if (sellinoutdata != null && sellinoutdata.size() > 0) {
                return sellinoutdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvtlsitoone;
            TextView tvtlsitotwo;
            TextView tvtlsitothree;
            TextView tvtlsitofour;
            TextView tlsitofive;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvtlsitoone = itemView.findViewById(R.id.tvtlsitoone);
                tvtlsitotwo = itemView.findViewById(R.id.tvtlsitotwo);
                tvtlsitothree = itemView.findViewById(R.id.tvtlsitothree);
                tvtlsitofour = itemView.findViewById(R.id.tvtlsitofour);
                tlsitofive = itemView.findViewById(R.id.tlsitofive);
            }
        }
    }

    public class MarketCoveragetableAdapter extends RecyclerView.Adapter<MarketCoveragetableAdapter.ViewHolder> {
        ArrayList<MarketCoverageDo1> arrTppData;

        public MarketCoveragetableAdapter(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
        }

        public void refresh(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MarketCoveragetableAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_coverage_tpmca_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A null list binds nothing, and getItemCount then reports 0.
            if (arrTppData != null) {
                Log.i("Keys", "MarketCoveragetableAdapter arrTppData : " + arrTppData);

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.tvZone.setText(arrTppData.get(position).location);
                holder.tvRSO.setText("" + arrTppData.get(position).users);
                holder.tvTarget.setText("" + arrTppData.get(position).target);
                holder.tvAch.setText("" + arrTppData.get(position).ach);
                // ach_Percent is shown as stored, with only a "%" appended, e.g. 85.5 becomes
                // "85.5%".
                holder.tvAchPerc.setText(arrTppData.get(position).ach_Percent + "%");
            }
        }

        @Override
        public int getItemCount() {
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone;
            TextView tvRSO;
            TextView tvTarget;
            TextView tvAch;
            TextView tvAchPerc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvZone = itemView.findViewById(R.id.tvZone);
                tvRSO = itemView.findViewById(R.id.tvRSO);
                tvTarget = itemView.findViewById(R.id.tvTarget);
                tvAch = itemView.findViewById(R.id.tvAch);
                tvAchPerc = itemView.findViewById(R.id.tvAchPerc);
            }
        }
    }

    public class TDPF_Adapter extends RecyclerView.Adapter<TDPF_Adapter.ViewHolder> {
        ArrayList<DataObjectDPDO> arrDPData;

        public TDPF_Adapter(ArrayList<DataObjectDPDO> arrDPData) {
            this.arrDPData = arrDPData;
        }

        public void refresh(ArrayList<DataObjectDPDO> arrDPData) {
            this.arrDPData = arrDPData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TDPF_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
            return new TDPF_Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TDPF_Adapter.ViewHolder holder, int position) {
            // The growth value decides the arrow, and the same value is shown as text with a "%"
            // suffix.
            if (arrDPData != null) {
                Log.i("Keys", "LoadDisplayPerformanceTable arrDPData : " + arrDPData);
                double valueDP = arrDPData.get(position).growth;
                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);


                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(arrDPData.get(position).party);
                // Target and achievement get an "L" suffix, e.g. 12.5 becomes "12.5L".
                holder.Target.setText(arrDPData.get(position).target + "L");
                holder.Ach.setText(arrDPData.get(position).achievement + "L");
                holder.GrowthDegrowth.setText(arrDPData.get(position).growth + "%");
                // Only growth strictly above zero shows a green up arrow; zero and negative growth
                // both show a red down arrow, e.g. 0.0 shows "↓".
                if (valueDP > 0) {
                    holder.GrowthDegrowthperpomance.setText("\u2191");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomance.setText("\u2193");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                }
            }
        }


        @Override
        public int getItemCount() {
            if (arrDPData != null && arrDPData.size() > 0) {
                return arrDPData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party;
            TextView Target;
            TextView Ach;
            TextView GrowthDegrowthperpomance;

            TextView GrowthDegrowth;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    /**
     * One row per category key of the map. Each row shows the first two entries of that category's
     * list as two sub-rows; further entries are not shown.
     */
    public class Categoryscoatadapter extends RecyclerView.Adapter<Categoryscoatadapter.ViewHolder> {
        HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata = new HashMap<>();
        ArrayList<String> arrCAtegoryNames = new ArrayList<>();
        boolean isCategoryValue = false;

        public Categoryscoatadapter(Context context, HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata, ArrayList<String> arrlables, boolean isCategoryValue) {
            this.hmtTCSOATdata = hmtTCSOATdata;
            this.arrlables = arrlables;
            this.isCategoryValue = isCategoryValue;
            // Maps each label to its index so categories can be ordered as the labels list. If a
            // label appears twice, put keeps the later index.
            hm = new HashMap<String, Integer>();
            for (int i = 0; i < arrlables.size(); i++)
                hm.put(arrlables.get(i), i);
            // The row order is taken from the map's keys once, here; refreshing the map later
            // would not reorder or add rows.
            arrCAtegoryNames = new ArrayList<>(this.hmtTCSOATdata.keySet());
            // Order categories by their position in the label list; unknown ones go last
            if (Build.VERSION.SDK_INT >= 24) {
                // Example: labels [A, B, C] and keys {C, X, A} give A (0), C (2), X (MAX_VALUE).
                // Collections.sort is stable, so several unknown keys keep their keySet order
                // after the known ones.
                Collections.sort(arrCAtegoryNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                    }
                });
            }
        }

        ArrayList<String> arrlables;
        Map<String, Integer> hm;

        @NonNull
        @Override
        public Categoryscoatadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes the sorted name list, whose size matches the map's size used by
            // getItemCount.
            ArrayList<CategoryAgeingQtySOATDO.Default1> data = hmtTCSOATdata.get(arrCAtegoryNames.get(position));
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }
            // A missing or empty list leaves all text unset, so a recycled cell keeps the previous
            // row's text; only the background is refreshed.
            if (data != null && data.size() > 0) {
                // The label of the first entry names the whole row.
                holder.tvZone.setText("" + data.get(0).label.trim());
                holder.tvType1.setText("" + data.get(0).section);
                // A category with a single entry makes get(1) throw; the catch blanks the second
                // sub-row instead of failing the bind.
                try {
                    holder.tvType2.setText("" + data.get(1).section);
                } catch (Exception ex) {
                    holder.tvType2.setText("");
                }
                holder.tvAR1.setText(data.get(0).Inventory + "L");
                try {
                    holder.tvAR2.setText(data.get(1).Inventory + "L");
                } catch (Exception ex) {
                    holder.tvAR2.setText("");
                }
                holder.tvOD1.setText(data.get(0).OverAgeing + "L");
                try {
                    holder.tvOD2.setText(data.get(1).OverAgeing + "L");
                } catch (Exception ex) {
                    holder.tvOD2.setText("");
                }
                // isCategoryValue switches only the forward-ageing columns between amounts ("L")
                // and percentages ("%"); inventory and over-ageing always use "L".
                if (isCategoryValue) {
                    holder.tv60days1.setText(data.get(0).ForwardAgeing + "L");
                    try {
                        holder.tv60days2.setText(data.get(1).ForwardAgeing + "L");
                    } catch (Exception ex) {
                        holder.tv60days2.setText("");
                    }
                } else {
                    holder.tv60days1.setText(data.get(0).ForwardAgeing + "%");
                    try {
                        holder.tv60days2.setText(data.get(1).ForwardAgeing + "%");
                    } catch (Exception ex) {
                        holder.tv60days2.setText("");
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            // Counts map entries, which equals arrCAtegoryNames' size as long as the map is not
            // changed after construction.
            if (hmtTCSOATdata != null && hmtTCSOATdata.size() > 0) {
                return hmtTCSOATdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone;
            TextView tvType1;
            TextView tvType2;
            TextView tvAR1;
            TextView tvAR2;
            TextView tvOD1;
            TextView tvOD2;
            TextView tv60days1;
            TextView tv60days2;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvZone = itemView.findViewById(R.id.tvZone);
                tvType1 = itemView.findViewById(R.id.tvType1);
                tvType2 = itemView.findViewById(R.id.tvType2);
                tvAR1 = itemView.findViewById(R.id.tvAR1);
                tvAR2 = itemView.findViewById(R.id.tvAR2);
                tvOD1 = itemView.findViewById(R.id.tvOD1);
                tvOD2 = itemView.findViewById(R.id.tvOD2);
                tv60days1 = itemView.findViewById(R.id.tv60days1);
                tv60days2 = itemView.findViewById(R.id.tv60days2);
            }
        }
    }

    public class ARODPerformance extends RecyclerView.Adapter<ARODPerformance.ViewHolder> {

        HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance = new HashMap<>();
        Map<String, Integer> hm;
        ArrayList<String> arrRankNames = new ArrayList<>();
        boolean isODValue=false;
        ArrayList<String> arrlables;
        /**
         * Row order follows arrlables: each label's index in that list is its sort rank. The rank
         * list is a snapshot of the map's keys taken here, so later changes to the map are not
         * reflected in row order.
         */
        public ARODPerformance(Context mContext, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables = arrlables;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        // Keys missing from arrlables get Integer.MAX_VALUE, so they sort after
                        // every listed label. Collections.sort is stable, so unlisted keys keep
                        // their HashMap iteration order among themselves. For example, with labels
                        // ["Zone","Branch"] and keys {"X","Branch","Zone"}, the order is Zone,
                        // Branch, X. Map.getOrDefault needs API 24, so on older devices rows stay
                        // in raw HashMap key order.
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                    }
                });
            }
        }
        /**
         * Same as the three-argument constructor, except that isODValue picks the suffix shown in
         * the days columns.
         */
        public ARODPerformance(Context mContext, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables,boolean isODValue) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                    }
                });
            }
        }
        @Override
        public ARODPerformance.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            return new ARODPerformance.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This relies on arrRankNames having the same size as hmARODPerformance, which holds
            // only while the map is unchanged after construction.
            ArrayList<ARODPerformanceDO.Default1> list = hmARODPerformance.get(arrRankNames.get(position));

            // Both branches set a colour, so a recycled view never keeps the previous row's
            // stripe. Even rows are white and odd rows are grey.
            if (position % 2 == 0) {
                // This reads the fragment's context field, not the context passed to the
                // constructor.
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }

            if (list != null && list.size() > 0) {
                // Each row shows at most two entries, the first and second of the list. Any
                // entries past index 1 are never displayed.
                holder.tvZone.setText("" + list.get(0).label.trim());
                holder.tvType1.setText("" + list.get(0).section);
                try {
                    // A list with a single entry makes get(1) throw, and the catch blanks the
                    // second column instead of failing the row.
                    holder.tvType2.setText("" + list.get(1).section);
                } catch (Exception e) {
                    holder.tvType2.setText("");
                }
                holder.tvAR1.setText(list.get(0).aR + "L");
                try {
                    holder.tvAR2.setText(list.get(1).aR + "L");
                } catch (Exception e) {
                    holder.tvAR2.setText("");
                }
                holder.tvOD1.setText(list.get(0).oD + "L");
                try {
                    holder.tvOD2.setText(list.get(1).oD + "L");
                } catch (Exception e) {
                    holder.tvOD2.setText("");
                }
                // When true, the days column is suffixed "L" like the AR and OD columns. Otherwise
                // it is shown as a percentage.
                if(isODValue) {
                    holder.tv60days1.setText(list.get(0).daysOD + "L");
                    try {
                        holder.tv60days2.setText(list.get(1).daysOD + "L");
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                }else{
                    holder.tv60days1.setText(list.get(0).daysOD + "%");
                    try {
                        holder.tv60days2.setText(list.get(1).daysOD + "%");
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty map yields zero rows, so onBindViewHolder is never called against an
            // empty arrRankNames.
            if (hmARODPerformance != null && hmARODPerformance.size() > 0) {
                return hmARODPerformance.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvType1, tvType2, tvAR1, tvAR2, tvOD1, tvOD2, tv60days1, tv60days2;

            public ViewHolder(View itemView) {
                super(itemView);
                // The cell is inflated with a null parent, which discards the layout's root
                // params. Width and height are therefore set here so the row spans the list.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvZone = (TextView) itemView.findViewById(R.id.tvZone);
                tvType1 = (TextView) itemView.findViewById(R.id.tvType1);
                tvType2 = (TextView) itemView.findViewById(R.id.tvType2);
                tvAR1 = (TextView) itemView.findViewById(R.id.tvAR1);
                tvAR2 = (TextView) itemView.findViewById(R.id.tvAR2);
                tvOD1 = (TextView) itemView.findViewById(R.id.tvOD1);
                tvOD2 = (TextView) itemView.findViewById(R.id.tvOD2);
                tv60days1 = (TextView) itemView.findViewById(R.id.tv60days1);
                tv60days2 = (TextView) itemView.findViewById(R.id.tv60days2);
            }
        }
    }

    public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
        int SelectedPosition = -1;
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrFilterRankNames = new ArrayList<>();
        Map<String, Integer> hm;

        @Override
        public FilterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_filter, null);
            return new FilterListAdapter.ViewHolder(view);
        }

        HashMap<String, ArrayList<FilterData>> hmFilterData;
        private ArrayList<CategoryDO> SubCategoryList;


        /**
         * This constructor leaves hmFilterData null, so getItemCount returns 0 until
         * refresh(HashMap) supplies data.
         */
        public FilterListAdapter(ArrayList<CategoryDO> SubCategoryList) {
            this.SubCategoryList = SubCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }


        /**
         * Chips are ordered by rankOrder, Country through Partner. Any other key sorts last, and
         * only on API 24 and above.
         */
        public FilterListAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                        }
                    });
                }
            }
        }


        public void setSelectedPosition(int SelectedPosition) {
            this.SelectedPosition = SelectedPosition;
            notifyDataSetChanged();
        }

        /**
         * With a null or empty map, hm and arrFilterRankNames keep their previous contents, but
         * getItemCount returns 0, so the stale names are never bound. The selection is always
         * reset to -1.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));

                        }
                    });
                }
            }
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }

        /**
         * Redraws with the current map, for example after is_selected_f flags change, without
         * re-sorting or clearing the selection.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
            // Overrides whatever duration the slide_up resource declares.
            animation.setDuration(100);

            String key = arrFilterRankNames.get(position);
            Log.i("filterdata", "run: " + key);
            // Counts the selected values under this rank. For example, two selected zones show the
            // label "Zone (2)" in blue, and none shows the plain key in black.
            int count = 0;
            // Assumes every sorted key still maps to a list; a key without one would fail in the
            // loop below.
            ArrayList<FilterData> list = hmFilterData.get(key);
            for (FilterData item : list) {
                if (item.is_selected_f) {
                    count++;
                }
            }
            if (count > 0) {
                holder.tvSubcategory.setText(key + " (" + count + ")");
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
            } else {
                holder.tvSubcategory.setText(key);
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is captured per bind, so a recycled view opens the popup for the
                    // rank it currently shows.
                    showFilterPopup(key);
                }
            });
            holder.itemView.setAnimation(animation);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type, so holders are
            // never reused across positions.
            return position;
        }

        @Override
        public int getItemCount() {
            if (hmFilterData != null && hmFilterData.size() > 0) {
                return hmFilterData.size();
            } else {
                return 0;
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView subTag;
            LinearLayout llSubcatBg;
            private final TextView tvSubcategory;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSubcategory = (TextView) itemView.findViewById(R.id.tvSubcategory);
                llSubcatBg = (LinearLayout) itemView.findViewById(R.id.llSubcatBg);
                subTag = (ImageView) itemView.findViewById(R.id.subTag);
            }
        }
    }

    public class Zonewisedata extends RecyclerView.Adapter<Zonewisedata.ViewHolder> {
        private final Context context;
        private final ArrayList<ARTargetAchDO.Default1> datalist;
        ArrayList<ARTargetAchDO.Default1> arrTppDatanew;
        ArrayList<String> arrlables;

        public Zonewisedata(Context context, ArrayList<ARTargetAchDO.Default1> datalist,ArrayList<String> arrlables) {
            this.context = context;
            this.datalist = datalist;
            this.arrlables =arrlables;
        }

        public void refresh(ArrayList<ARTargetAchDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }

        @Override
        public Zonewisedata.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zonewise_achiveandtarget_cell, null);
            return new Zonewisedata.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows come only from datalist; a position outside it binds nothing.
            if (datalist != null && position < datalist.size()) {
                ARTargetAchDO.Default1 obj = datalist.get(position);
                if (obj != null) {
                    // Only even rows are painted here; odd rows keep whatever background the
                    // inflated or recycled view already has.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.Location.setText("" + obj.label);
                    // Target and achievement are suffixed "L" and achP "%". String concatenation
                    // prints a null field as "null".
                    holder.Target.setText("" + obj.target+"L");
                    holder.Ach.setText("" + obj.ach+"L");
                    holder.GrowthDegrowth.setText("" + obj.achP+"%");
                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, GrowthDegrowth;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The Location field is bound to the Party view id of the shared cell layout.
                Location = (TextView) itemView.findViewById(R.id.Party);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
    /**
     * This adapter reuses the target/achievement cell layout. Target shows the current value, Ach
     * the previous value, and GrowthDegrowth the growth, with no unit suffixes.
     */
    public class ZonewiseDspdatadapter extends RecyclerView.Adapter<ZonewiseDspdatadapter.ViewHolder> {
        private final Context context;
        private final ArrayList<ZoneDSPDO.Default1> datalist;
        ArrayList<ZoneDSPDO.Default1> arrTppDatanew;
        ArrayList<String> arrlables;

        public ZonewiseDspdatadapter(Context context, ArrayList<ZoneDSPDO.Default1> datalist,ArrayList<String> arrlables) {
            this.context = context;
            this.datalist = datalist;
            this.arrlables =arrlables;
        }

        public void refresh(ArrayList<ZoneDSPDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }

        @Override
        public ZonewiseDspdatadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zonewise_achiveandtarget_cell, null);
            return new ZonewiseDspdatadapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (datalist != null && position < datalist.size()) {
                ZoneDSPDO.Default1 obj = datalist.get(position);
                if (obj != null) {
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    // String concatenation turns numbers into text, and a null field into the
                    // literal "null".
                    holder.Location.setText("" + obj.location);
                    holder.Target.setText("" + obj.current);
                    holder.Ach.setText("" + obj.previous);
                    holder.GrowthDegrowth.setText("" + obj.growth);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, GrowthDegrowth;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Location = (TextView) itemView.findViewById(R.id.Party);
                Target = (TextView) itemView.findViewById(R.id.Target);
                Ach = (TextView) itemView.findViewById(R.id.Ach);
                GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
}
