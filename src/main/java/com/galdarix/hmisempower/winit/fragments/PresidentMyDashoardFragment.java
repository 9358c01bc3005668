package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.CategoryTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.ForwardAgeingDo;
import com.galdarix.hmisempower.winit.dataobject.ISDSellOutPieChartDO;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import com.cyteza.hmis.winit.dataobject.CompetitionDisplaySharePercentageDO;
import com.cyteza.hmis.winit.dataobject.DP_DualBarChart_DO;
import com.cyteza.hmis.winit.dataobject.TCDSPDO;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import android.app.ProgressDialog;
import android.widget.RelativeLayout;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDO;
import com.galdarix.hmisempower.winit.dataobject.PresidentFilterDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import android.util.Log;
import android.view.ViewGroup;
import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDO;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.dataobject.ZoneWiseSalesPerformanceDO;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtyDO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.DisplayPerformanceDo;
import java.util.Iterator;
import org.json.JSONArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.DashBoardPresidentFragment;
import java.util.Calendar;
import android.widget.Toast;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import java.util.List;
import org.json.JSONException;
import android.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galdarix.hmisempower.winit.President.Fragments.PresidentFullScreenFragment;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galdarix.hmisempower.winit.dataobject.CategoryWiseSalesPerformanceDO;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.winit.President.SingleBarChart;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import java.util.Collections;
import java.util.Comparator;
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
import android.view.Menu;
import android.view.MenuItem;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.galdarix.hmisempower.winit.dataobject.ISDTA_CW_DO;
import com.galdarix.hmisempower.winit.dataobject.ISDTargetAchBarChartsDO;
import com.github.mikephil.charting.components.Description;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import com.galdarix.hmisempower.winit.dataobject.ZeroSalesISDCountDO;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import android.annotation.SuppressLint;
import com.cyteza.hmis.winit.dataobject.ISddetailsDataDO;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import com.cyteza.hmis.winit.dataobject.SISTSO_DO;
import android.content.res.ColorStateList;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;

/**
 * Dashboard fragment that keeps its views, chart entry lists, labels and adapters as fields. There
 * is no constructor or initializer here, so every field except ARODPerformance starts at its Java
 * default: object references are null and alertId is 0. Code that reads a field before it has been
 * assigned sees null, not an empty list or view.
 *
 * Fragment for the president dashboard. It keeps every view, chart, adapter and current selection
 * as an instance field, so state set in one call stays visible to later calls on the same
 * instance.
 *
 * Dashboard fragment whose state lives in fields: response strings, parsed lists and maps, and
 * toggle flags. Callbacks read these fields later, so a field's default is what they see before
 * any data arrives.
 *
 * This is the president dashboard page. It binds chart, table and filter views, then defers data
 * loading and listener wiring by one second after the view is created.
 *
 * Dashboard fragment whose cards can each open full screen. It also switches between graph, table
 * and filter modes when told to by onChangeViewComponentListener.
 *
 * Fragment that shows the user's dashboard or, for a single alert, only the dashboard section that
 * alert refers to. setAlertDashboard picks that section from alertId and loads its data;
 * setMyDashboard hides the alert info panel.
 *
 * Shows two sales tables fetched from the same GetData endpoint, one per ReportWindowId (TCSSTA
 * and TSSSTA). Each table has two toggles, value/volume and all/high-end, which select one of four
 * views in the response.
 *
 * Dashboard fragment that binds three groups of tables: the sell-in target vs achievement cards,
 * the top parties table and the AROD, TCSOAT and zone-wise tables. Each init method reads from the
 * view field, so view must already hold the inflated fragment layout before any of them runs.
 *
 * Fragment that keeps references to the dashboard's charts, cards and labels; the fields stay null
 * until initISDSellOutDisplayGraphs has run.
 *
 * Dashboard fragment for the president view: view wiring, click handlers that toggle
 * chart modes, and target and achievement loading.
 *
 * Dashboard fragment that fetches target-versus-achievement and sales data and draws it in charts,
 * with buttons that switch between value/volume and all/high-end views.
 *
 * President dashboard: loads and renders the zone-wise, category-wise and segment-wise sales views,
 * including pie and bar charts, network requests and shimmer loading states.
 *
 * Dashboard fragment: each loader fetches one report window, parses it into per-chart entry and
 * label lists, and then draws it while a shimmer covers the card.
 *
 * Drives the president's dashboard: loads and binds performing-party graph data and refreshes
 * the dashboard sections.
 *
 * This fragment shows three dashboard panels. Each one is filled by its own GetData request,
 * identified by a ReportId and ReportWindowId pair, using the same user, location, year and month
 * filters.
 *
 * Dashboard fragment for the president view. Each report block follows the same cycle: start its
 * shimmer, send a GET, parse the JSON body with Gson, fill the views, and stop the shimmer on both
 * success and error.
 *
 * Dashboard fragment for the ISD sell-out cards: a segment bar chart and a pie chart, each
 * switched between views by two toggles that re-run the loader.
 *
 * Fragment that fills four ISD target achievement tables, each from its own request to the same
 * dashboard endpoint. Every table keeps the same order: show shimmer, request, store the raw JSON,
 * populate, hide shimmer.
 *
 * This fragment shows four ISD target achievement tables, filled from the JSON held in
 * ISDTA_Table, ISDCWISD_CM, ISDCWISD_LM1 and ISDCWISD_LM2. It also shows a pair of horizontal bar
 * charts for the LITAG report window.
 *
 * Dashboard fragment that builds the ISD tables and the over-dues pie chart, and reacts to
 * view-change events through onChangeViewComponentListener.
 *
 * Dashboard fragment with three ISD tables: a zone table, a category-wise zone table (TCISDP) and
 * a segment-wise table (TSISDP) whose rows come from a dropdown. Each table can switch between
 * Value/Volume and All/HighEnd views.
 *
 * President dashboard section. It holds the value-based ISD table, the overdue table with its
 * dropdown, and the zero-sales ISD count. Each is loaded from the same GetData endpoint, and a
 * shimmer covers each card while its request is running.
 *
 * Dashboard fragment that first fetches a bearer token, then sell-out data, and fills the sell-out
 * table, category totals, attendance figures and pie charts from the first record of that data.
 *
 * Forward-ageing section of the dashboard: its views, their setup, the API loaders,
 * and the value/volume switching with the pie chart update.
 *
 * President dashboard fragment holding two parts of the market coverage report (ReportId MCPA):
 * the PMCPA chart card and the TPMCPA table, plus a category ageing table bound from
 * CategoryAgeingQtySOATDO.
 *
 * Dashboard fragment that loads its panels with separate GET calls to the same GetData endpoint,
 * one ReportWindowId each, and binds each result to its own card.
 *
 * Dashboard fragment that fills the HDSP charts and tables from JSON returned by the dashboard
 * GetData endpoint. Each request reads the user, filter and location fields at the moment it is
 * built.
 *
 * This fragment holds two dashboard cards fed by the same GetData endpoint. The CLPDP card shows a
 * growth bar chart next to a CW/LW bar chart, and the TCLPDP card shows a table. Each card has a
 * switch between two views from the response.
 *
 * President dashboard: display performance table, sell-in/sell-out table and the LSITO chart
 * section, with their data loading and click handling.
 *
 * Dashboard fragment with three panels: a sell in, sell out and sell through triple bar chart, the
 * TCDSP table and the CDSP bar chart. Each panel's views must be bound from view before its loader
 * runs, because the network callbacks write straight into them.
 *
 * Dashboard fragment holding the adapters for its tables. The adapters are inner, non-static
 * classes so they can read the fragment's context and isSelectedValue_TF_FAMV.
 */
@SuppressLint("NonConstantResourceId")
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Gson gson;
    /**
     * This is the only public field, so code outside the package can read and write it. It is 0
     * until something sets it.
     */
    public int alertId;
    CustomDialog customDialog;
    Context context;
    Bundle bundle;
    LayoutInflater inflater;
    View inflatedLayout;
    LinearLayout l_Top_Selelection_layout;
    ShimmerFrameLayout SFLocationFilters;
    ImageView ivRotate;
    TextView Tv_title, Tv_leave;
    LinearLayout llAR1, llAR2, llAQ1;
    CardView cvAR1, cvAR2, cvAQ1, cvT1, cvT2, cvT3, cv1, cv2, cv3, cv4, cv5, cv6;
    CardView cvISD1, cvISD2, cvISD3, cvISD4;
    CardView cvISDTA1, cvISDTA2, cvISDTA3, cvISDTA4, cardview1, cardview2, cardview3;
    LinearLayout isdTA_cm_fs, isdTA_l2m_fs, isdTA_l1m_fs, categoryTA_fs, display_performance_fs, isdTA_dualBC_fs, chdsp_fs;
    TextView isdTA_cm_title, isdTA_cm_subtitle, isdTA_l1m_title, isdTA_l1m_subtitle, isdTA_l2m_title, isdTA_l2m_subtitle, isdTA_dualBC_title, isdTA_dualBC_subtitle;
    TextView chdsp_title, chdsp_subtitle;
    TextView category_TA_title, category_TA_subtitle, display_performance_title, display_performance_subtitle;
    TextView ISDDropDown, OverDueDropDown;
    TextView OverDueSwitch;
    LinearLayout i1, i2, i3;
    LinearLayout Ageing_Qty_fs, Region_wise_ageing_fs, Region_wise_performance_fs;
    TextView Ageing_Qty_title, Ageing_Qty_subtitle, Region_wise_ageing_title, Region_wise_ageing_subtitle, Region_wise_performance_title, Region_wise_performance_subtitle;
    ScrollView cv4ScrollView;
    CardView cvPerformingParties;
    CardView CvValuebased;
    RecyclerView Rv_mtd_average, RvvaluebasedZ_isd;
    CardView Cvtlsito;
    ScrollView cvLITAGScrollView, cvCLPDPScrollView;
    CardView cvLSITO, cvsell_in_out, cvLITAG, cvCLPDP, cvtcldp, cvtlhdsp, cvISD2_sellout_1, cvISD2_sellout, cvARODTATables, cvARODTA;
    CardView cvDSPTA, cv_TCDSP, cvTCBC1, cvTCWBC1, cvTF_FAMQTable, cvTPP1, cv_TF_FAMQ, cv_TF_FAMV, cvReqionwise_OA_Table;
    HorizontalScrollView hvSalesTA, hvISDTarget, hvCommitmentBilling, hvISDsellinsellout;
   CardView cv_TCHDSP, cv_chdsp,cvARODTOPPaerties,cvTF_FAMVTable;
    CardView cvARODOverDueTable, cvARODPercentage, cvARODPerformance, cvCMCITAG, cvISDSellout1, cvISDSellout1_two, cv_PMCPA, cvlsoat, cvsell_in_outTable, cdspcv1, CVTCSOAT;
    CardView cvFullScreen;
    SegmentTargetAndAchDO.Data data;
    ArrayList<SellOutMtdAvgIsdDO> arrMtdISd;
    /**
     * This field and hmtsoatdata are private, so only this class can touch them. All the other
     * fields without a modifier are package-private, and any class in this package can change them
     * directly.
     */
    private ArrayList<CategoryAgeingQtySOATDO.Default1> arrcategorydata;
    TextView isd_segment_selloutP_volume, isd_segment_selloutP_high, isd_category_selloutP_volume, isd_category_selloutP_high;
    TextView isd_selloutP_volume, isd_selloutP_high;
    TextView isd_sellout_pc_title, isd_sellout_pc_Value, isd_sellout_pc_High;
    TextView isd_sellout_totalisd, isd_sellout_totalsellout;
    LinearLayout llARODPerformance, llARODPercentage, llARODOverDueFS, llARODOverDueTable;
    LinearLayout llARODPerformance_FS, llARODPercentageFS, llARODPercentage_FS, llARODOverDueTable_larta;
    LinearLayout isd_selloutP_fs, isd_selloutP_fs__sellout, isd_selloutP_fs__sellout_1, isd_category_selloutP_fs, isd_segment_selloutP_fs, isd_segment_selloutP_DD;
    LinearLayout isd_targetAch_fs, isd_sellout_totalSales, isddatafirst_row, areaTA_fs, categorywisesales_fs, displaytables;
    LinearLayout ISDdetails, LLtableTLSOAT;
    PieChart isd_sellout_piechart;
    PieChart high_overdues;
    LinearLayout high_overdues_fs;
    TextView high_overdues_title;
    BarChart isd_category_selloutP_barchart, isd_segment_selloutP_barchart, isd_segment_barchart;
    BarChart ar_od_percentage, Ageing_Qty, Region_wise_ageing_graph, Region_wise_performance;
    HorizontalBarChart isd_targetAch_DHBC, isd_targetAch_SHBC, display_performance_DHBC, display_performance_SHBC;
    BarChart cdsp_piechart;
    BarChart isd_selloutP_barchart, isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout_1;
    BarChart barChart1, barChart2, chdsp_barchart;
    BarChart isdTA_cm, isdTA_l1m, isdTA_l2m, commitmentCW_barchart;
    BarChart category_targetandach_barchart, category_wise_sales_barchart;
    ArrayList<ARODPerformanceDO.Default1> arrARODPerformance, arrARODPercentage;
    ISDTAAdapter ISDTA_Adaper1, ISDTA_Adaper2, ISDTA_Adaper3, ISDTA_Adaper4;
    ArrayList<DisplaySharePercentageDo> arrCHDSP,arrTCHDSP;
    CommitmentVsBillingCellAdapter TCWBCAdapter,TLWBCAdapter;
    CategoryWiseSelloutAdapter categoryWiseSelloutAdapter;
    ForwardAgeingDo forwardAgeingDoByQty, forwardAgeingDoByValue;
    RecyclerView Rvtargetachivezonewise, Rvzonewisehdsp, Rvtargetachivezonewiseisd1, Rvtargetachivezonewiseisd2, Rvtargetachivezonewiseisd3, Rvtlsitosellinout;
    CardView isdcountcardview;
    TDPF_Adapter dp_adapter;
    ArrayList<BarEntry> LSITOEntry1, LSITOEntry2, LSITOEntry3, ZoneTargetBarEntriesAch, ZoneTargetBarEntriesTarget, ZoneTargetBargrowth, SegmentWiseSalesBarEntries, ISDSellOutPAch, ISDSellOutPTarget, OA_OverAgeieng;
    ArrayList<BarEntry> ZSISDCEntry1, ZSISDCEntry2, ZSISDCEntry3, clpdp_dualBCEntires1, clpdp_dualBCEntires2, clpdp_dualBC_growth, ARTargetAchEntires, ARTargetAchTargetEntires, ARODPerformanceOD, ARODPerformanceTarget, ARODPerformancedaysOD;
    ArrayList<BarEntry> isdta_cmEntires1, isdta_cmEntires2, isdta_l1mEntires1, isdta_l1mEntires2, isdta_l2mEntires1, isdta_l2mEntires2, isdta_dualBCEntires1, isdta_dualBCEntires2, isdta_dualBC_growth;
    ArrayList<BarEntry> CategoryTargetBarEntriesAch, CategoryTargetBarEntriesTarget, CategoryWiseSalesBarEntries, CategoryISDSellOutAch, CategoryISDSellOutTarget, CAQ_Inventory;
    ArrayList<BarEntry> CAQ_ForwardAgeing, CAQ_OverAgeieng, SegmentTargetBarEntriesAch, SegmentTargetBarEntriesTarget, CDSPBarEntries;
    ArrayList<BarEntry> OA_Inventory, OA_ForwardAgeing;
    ArrayList<String> LSITOLabels, ZSISDCLabels, ZoneTargetBarlabels, CategoryWiseSalesBarlabels, CategoryOverAgeingLabels, CategoryISDSellOutLabels, CategoryTargetBarlabels;
    ArrayList<String> SegmentWiseSalesBarlabels, OverAgeingLabels, ISDSellOutPLabels, SegmentTargetBarlabels;
    ArrayList<String> isdta_cmlabels, isdta_l1mlabels, isdta_l2mlabels, isdta_dualBClabels, clpdp_dualBClabels, clpdp_dropdown_List;
    ArrayList<PieEntry> ZoneWiseSalesPieEntries, ISDSellOutEntries, OverDuesEntries;
    /**
     * This array is null until assigned. It has no fixed length, so indexing it depends on
     * whatever array is stored later.
     */
    int[] ISDSellOutEntriesColor;
    ISDSellOutPieChartDO isdSellOutPieChartDO;
    /**
     * These lists hold boxed Integer values. If a null element is read into an int, Java throws
     * NullPointerException.
     */
    ArrayList<Integer> LSITOPercentage, ZSISDCPercentage, ARTargetAchPercentage, ARODPercentagePer, OverDuesEntriesPer, CategoryISDSellOutGrowth, CategoryTargetBargrowth, SegmentTargetBargrowth, ISDSellOutPGrowth, OverDuescolorList;
    ArrayList<Integer> ZoneTargetBarEntriesAchP, isdta_cmPercentage, isdta_l1mPercentage, isdta_l2mPercentage, isdta_dualBCPercentage, clpdp_dualBCPercentage;
    ArrayList<String> ARTargetAchLabels, ARODPerformanceLabels;
    /**
     * This String field has the same simple name as the type ARODPerformance used below. Where a
     * name could be a variable or a type in an expression, Java picks the variable. Inside this
     * class, ARODPerformance.x therefore refers to this String, so static members of that type
     * need the fully qualified name. In a declaration's type position, as for arodPerformance
     * below, the name still means the type. The field starts as the empty string rather than null,
     * so String method calls on it do not throw before it is reassigned.
     */
    String ARODPerformance = "";
    HorizontalScrollView hvISDTATables;
    TextView isd_selloutP_title, isd_selloutP_title_sellout,isd_category_selloutP_title, isd_segment_selloutP_title;
    TextView isd_selloutP_title_sellout_1;
    TextView isd_selloutP_subtitle, isd_segment_selloutP_subtitle, isd_category_selloutP_subtitle, isd_sellout_pc_subtitle, high_overdues_subtitle;
    TextView isd_selloutP_subtitle_sellout,CBCsubtitle,CWBCsubtitle, cdsp_subtitle;
    TextView isd_segment_selloutP_DDTitle, isd_selloutP_subtitle_sellout_1;
    ArrayList<TCDSPDO.Default1> arrTCDSPdata;
    ArrayList<ARTargetAchDO.Default1> arrZonewisepercentage;
    /**
     * Putting a key that is already present replaces the whole list stored under it rather than
     * merging the two. A HashMap also allows one null key.
     */
    private HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtsoatdata;
    ArrayList<ZoneDSPDO.Default1> arrZonewisehdspdata;
    TextView Header1, Header2, Header3, Header4;
    ISDdetailsAdapter isDdetailsadpter;
    CardView cvTZSIDTable, cvTPMCPATable, cvL1MCITAG, cvL2MCITAG;
    CategoryTargetAndAchDO categoryTargetAndAchDO;
    IsdzonewiseDO isdSegmentDO;
    IsdzonewiseDO isdzonewiseDO;
    IsdValuewiseDo isdValuewiseDo;
    CategoryTargetAndAchDO.Data catTAdata;
    CompetitionDisplaySharePercentageDO cdspDO;
    DoubleBarChart doubleBarChart;
    DoubleBarChartNew doubleBarChartnew;
    DP_DualBarChart_DO dpDualBarChartDo;
    TTenOverDueAdapter T_ten_OverDue_table_adapter;
    Forward_Ageing_Adapter forward_ageing_adapter_qty, forward_ageing_adapter_value;
    /**
     * Here ARODPerformance is in type position, so it names the type and not the String field
     * declared above.
     */
    ARODPerformance arodPerformance, arodPercentage;
    LinearLayout ilc;
    LinearLayout cdsp_fs;
    TextView cdsp_selected_type, cdsp_switchtohiend, cdsp_nodatafound, cdsp_switchtovolume;
    TextView cdsp_title;
    TextView csdp_selected_type;
    TextView clpdp_selected_type;
    TextView TVTPMCPADropDown, TVARODOverdueDropDown, TPP_Fullscreen, TCSOAT_Fullscreen;
    TextView TPPDropDown;
    ImageView filter;
    FilterCategoryAdapter filterCategoryAdapter;
    FilterListAdapter filterListAdapter;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    TextView TZSID_Table_Switch, TCSOATTitle, TCSOATHeaderLable, CBC_VVswitch, TS_FAMQ_Table_Switch, TS_FAMV_Table_Switch;
    TextView TZSIDHeader1, TZSIDHeader2, TZSIDHeader3, TZSIDHeader4, TZSIDHeader5, TZSIDHeader6;
    TextView TPMCPAHeader1, TPMCPAHeader2, TPMCPAHeader3, TPMCPAHeader4, TPMCPAHeader5;
    TextView CBCTitle, CBCHeader1, CBCHeader2, CBCHeader3, CBCHeader4, CBCHeader5, CBCDropDown, CBC_Fullscreen, CBCTotal_One, CBCTotal_Two, CBCTotal_Three, CBCTotal_Four;
    TextView CWBCTitle, CWBCHeader1, CWBCHeader2, CWBCHeader3, CWBCHeader4, CWBCHeader5, CWBCDropDown, CWBC_Fullscreen, CWBC_VVswitch, CWBCTotal_One, CWBCTotal_Two, CWBCTotal_Three, CWBCTotal_Four;
    TextView TS_FAMQ_Header1, TS_FAMQ_Header2, TS_FAMQ_Header3, TS_FAMQ_Header4;
    TextView TS_FAMV_Header1, TS_FAMV_Header2, TS_FAMV_Header3, TS_FAMV_Header4;
    PieChart TF_FAMQ_PieChart, TF_FAMV_PieChart;
    LinearLayout TF_FAMQ_fs, TF_FAMV_fs;
    TextView TF_FAMQ_title, TF_FAMQ_subtitle, TF_FAMQ_Switch, TF_FAMV_title, TF_FAMV_subtitle, TF_FAMV_Switch;
    ArrayList<PieEntry> TF_FAMQ_Entries, TF_FAMV_Entries;
    /**
     * These percentage lists hold boxed Double values, unlike the Integer percentage lists above,
     * so fractional values are kept. A null element still throws when it is unboxed.
     */
    ArrayList<Double> TF_FAMQ_EntriesPer, TF_FAMV_EntriesPer;
    ArrayList<Integer> TF_FAMQ_colorList, TF_FAMV_colorList;
    String TF_FAMQ_Ptitle, TF_FAMQ_Psubtitle, TF_FAMQ_Repsonse, TF_FAMV_Repsonse;
    PieChart PMCPA_PieChart;
    LinearLayout PMCPA_fs;
    TextView PMCPA_title, PMCPA_subtitle, PMCPA_totalUsers_Value;
    JSONObject SISDPJsonObject, SI_jsonObject, SSSPJsonObject, SSSTAJsonObject, SSSTATableJsonObject;
    ArrayList<FilterData> arrFilter;
    ArrayList<FilterData> arrFilterData;


    ArrayList<String> hashKeysnew;
    ArrayList<String> hashKeys;

    String CDSP_String;
    ArrayList<String> cdsp_dropdown;
    String cdsp_selected_dd;
    TextView TPP_switch, categoryTA_switchtohiend, categoryTA_switchvalue, categorywisesales_switchtohiend, categorywisesales_switchtovolume,
            categorywisesales_title, categorywisesales_subtitle;
    TextView graph_b;
    /**
     * This map follows the same HashMap rules as hmtsoatdata: a repeated key replaces the earlier
     * list, and one null key is allowed.
     */
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    /**
     * Values are boxed Integers, and get returns null for a missing key. Assigning that result to
     * an int throws NullPointerException.
     */
    Map<String, Integer> hm;
    Categoryscoatadapter categoryscoatadapter;

    /**
     * View fields have package-private access, so any class in this package can read or replace
     * them. A fragment's view can be destroyed while the fragment instance lives on. These fields
     * then keep pointing at the old views until they are reassigned.
     */
    LinearLayout llOverdueGraph, ll_chdsp,llCBCTableView,llCWBCTableView, ll_lsoat, ll_TF_FAMQ, ll_TF_FAMV, llSelectViews, llFSIsdBC1, llISDTableView, llPMCPA, llPMCPA_totalUsers, llMyDashGraphView, llMyDashTableView, llARODTA,
            llTop10PartiesTable, llLITAG, lllsoat, llCLPDP, llcvCMCITAG, llCSOATnew, llcvL1MCITAG, lltlsoatlly, llcvL2MCITAG, llzone_salesperformance,
            lltcldpTableView, llisd_sellout_pc_fs, llpie_isd_sellout_totalSales, llFullScreen, segment_dropdown,  llTS_FAMQ_FS,  llTS_FAMV_FS,
            lly_graphs, llstate_targetandach, llstate_salesperformance,
            llcdsp, lltcsfavnewlly, llTCHDSP, llTCDSP, ll_tlsoat_FS, llTCSOAT, llTCDSP_fs, llTCHDSP_fs, llTCSOAT_FS,
            llTZSIDTable,
            llDSPTA, llAlertInfo, ll_shimmer_TCMCITAG, ll_shimmer_SOAT_Category, ll_shimmer_lsoat, ll_shimmer_Zerosalesisd, ll_shimmer_visdp, ll_shimmer_tvisdp,
            ll_shimmer_tlsoat,ll_shimmer_lsito,ll_shimmer_laodp,ll_shimmer_tcisdp,ll_shimmer_sisdp_new, ll_shimmer_TL1MCITAG, ll_shimmer_l1mcitag, ll_shimmer_TPMCPA, ll_shimmer_cssta, ll_shimmer_tcssta, ll_shimmer_tlssta, ll_shimmer_lssta,
            ll_shimmer_sssta, ll_shimmer_TLARTA, ll_shimmer_larta, ll_shimmer_chdsp, ll_shimmer_cssp, ll_shimmer_sssp, ll_shimmer_lssp, ll_shimmer_l2mcitag, ll_shimmer_tsssta,llISD2,
            ll_shimmer_cdsp, ll_shimmer_litag, ll_shimmer_cmcitag,llISD2_sellout,llISD2_sellout_1, llSI_SO_ST, ll_shimmer_tchdsp, ll_shimmer_tlspp, llISD_SP0, llISD_SP1, llISD_SP2, llISD_SP3,
            ll_shimmer_tcsfav, ll_shimmer_tcsfaq,llTableViewisd1, llTableViewisd2, llTableViewisd3, ll_shimmer_pmcpa, ll_shimmer_lspp,
            ll_shimmer_tlwbc, ll_shimmer_tcwbc, ll_shimmer_larod, ll_shimmer_tlarod, ll_shimmer_tcldp, ll_shimmer_clpdp,
            ll_shimmer_lphod, ll_shimmer_tlphod, ll_shimmer_tcdsp, ll_shimmer_tlhdsp, ll_shimmer_lhdsp, ll_shimmer_tlisdp, ll_shimmer_tlaodp;
    LinearLayout ll_shimmer_TCSOAT, ll_shimmer_TL2MCITAG, ll_shimmer_TLITAG, ll_shimmer_TZSID, ll_shimmer_bar_sellOut, ll_shimmer_bar_sellOut_1, ll_shimmer_cisdp, ll_shimmer_csfaq, ll_shimmer_csfav,
            ll_shimmer_lisdp, ll_shimmer_sellin_sellout, ll_shimmer_sellout1, ll_shimmer_sellout1_two, ll_shimmer_sisdp, ll_shimmer_tlsito;
    LinearLayout llISDLayout1, llISDLayout2, llISDLayout3, llISDLayout4, llISDTATableView1, llISDTATableView2, llISDTATableView3, llISDTATableView4,
            llISDTATablesFS1, llISDTATablesFS2, llISDTATablesFS3, llISDTATablesFS4, llPageLoader, llPerformingParties, llTF_FAMQTable, llTF_FAMVTable,
            llTPMCPAFS, llTPMCPATable, llTPPTableView, llTZSID_FS, llZONE_tlhdsp, ll_tlsoat, llclpdp_dropdown, llll12, lsito_fs, pp_dropdown, pp_fs,
            row1, row_dd, row_fs1, row_fs2, row_fs3, segmentTA_fs, segmentwisesales_fs, tlsito_row_fs;
    LinearLayout llcdsp_dropdown_new;
    LinearLayout llTableView1, llTableView2, llTableView3, llTableViewiselayout, llTableViewtlsito, llrow_fs_isd_sell_in_out, llisdDataSecondRow, llISD1,llISD3,llISD4;
    LinearLayout llisdcountcardview,llcategory_targetandach,llsegment_dropdown,llsegment_targetandach;
    LinearLayout llcategory_salesperformance;
    LinearLayout llpie_ISDsellout1,llpie_ISDsellout1_two,llisd_sellout_pc_fs_two,llpie_isd_sellout_totalSales_two,llvaluebased_row_fs_isd,row_fs_isd1,row_fs_isd2,row_fs_isd3,llvaluebased_row_fs_isd_larta;

    RelativeLayout rlSalesTATables, rlISDSellOutPerformance, rlARODPerformance, rlISDDisplayTables, rlARODPerformanceTables, rlSalesPerformance;

    BarChart pp_barChart, stateSalesBarChart,lsito_barChart,segment_targetandach_barchart,segmentCW_barchart;

    RecyclerView rvARODPercentage, rvARODOverDue, rvARODPerformance, rvTCSOAT,rv_tlsoat,rvSubSubCategory, rvTopPPartiesList,
            rvSelectedFilters,rvFilters,rv_isd_sellin_out_isd,rvfilterSubCategory;
    RecyclerView row_rv1, row_rv2, row_rv3;
    RecyclerView rvISDTA1, rvISDTA2, rvISDTA3, rvISDTA4, rv_TCHDSP,rv_TCDSP,rvTPMCPA,rvTZSID,rvtcldpList,
            rvCBCList,rvCWBCList,rvTS_FAMV_,rvTS_FAMQ_;

    /**
     * ShimmerFrameLayout draws an animated shimmer over its children. The shimmer runs only
     * between calls to startShimmer and stopShimmer.
     */
    ShimmerFrameLayout sFLPageLoader;

    TextView tvARODPercentageTitle, tvARODPercentageSubTitle, tvARODPercentageLable, tvARODPercentageHeader1, tvARODPercentageHeader2, tvARODPercentageHeader3,
            tvARODPercentageHeader1Total, tvARODPercentageHeader2Total, tvARODPercentageHeader3Total, tvARODPercentageHeader4Total, tvARODPercentageHeader5Total, tvARODPercentageHeader6Total,
            tvARODPercentageType1Total, tvARODPercentageType2Total, tvARODPercentageTableTitle, tvARODPercentageTableSubTitle,tvAlertTitle,tvAlertSubTitle,tvAlertDate;
    TextView tvARODOverdueTotal_One, tvARODOverdueTotal_Two, tvARODOverdueTotal_Three, tvTCSOATTableSubTitle, tvTF_FAMVTableTitle, tvTF_FAMVSubTitle, tvTPMCPA_One ,
            tvTF_FAMQTableTitle,  tvTF_FAMQSubTitle, tvTCSOATType1Total , tvTCSOATType2Total , tvTCSOAT1Total , tvTCSOAT4Total , tvTCSOAT3Total, tvTPMCPA_Two, tvTPMCPA_Three, tvTPMCPA_four;
    TextView tvTCSOATHeader1, tvTCSOATHeader2, tvTCSOATHeader3, tvTCSOATHeader2Total, tvTCSOATHeader5Total, tvTCSOATHeader6Total,
            tvARODPerformanceTableTitle, tvARODPerformanceTableSubTitle, tvARODPerformanceType1Total, tvARODPerformanceType2Total,
            tvARODPerformHeaderLable, tvARODPerformHeader1, tvARODPerformHeader2, tvARODPerformHeader3,
            tvARODPerformHeader1Total, tvARODPerformHeader2Total, tvARODPerformHeader3Total, tvARODPerformHeader4Total,
            tvARODPerformHeader5Total, tvARODPerformHeader6Total,tv_ISD_Attendance,tv_present,tv_LMMTD,
            tv_CMMTD,tv_Holiday,tv_Weekoff;

    TextView tvISDTA_title1, tvISDTA_title2, tvISDTA_title3, tvISDTA_title4, tvISDTA_Subtitle1, tvISDTA_Subtitle2, tvISDTA_Subtitle3, tvISDTA_Subtitle4,
            tvISDTA_Labe1_H1, tvISDTA_Labe1_H2, tvISDTA_Labe1_H3, tvISDTA_Labe1_H4,
            tvISDTA_TargetT1, tvISDTA_TargetT2, tvISDTA_TargetT3, tvISDTA_TargetT4,
            tvISDTA_Labe2_H1, tvISDTA_Labe2_H2, tvISDTA_Labe2_H3, tvISDTA_Labe2_H4,
            tvISDTA_AchT1, tvISDTA_AchT2, tvISDTA_AchT3, tvISDTA_AchT4,
            tvISDTA_Labe3_H1, tvISDTA_Labe3_H2, tvISDTA_Labe3_H3, tvISDTA_Labe3_H4,
            tvISDTA_AchPerT1, tvISDTA_AchPerT2, tvISDTA_AchPerT3, tvISDTA_AchPerT4,
            tvISDTA_Labe4_H1, tvISDTA_Labe4_H2, tvISDTA_Labe4_H3, tvISDTA_Labe4_H4,
            tvISDTA_GrowthT1, tvISDTA_GrowthT2, tvISDTA_GrowthT3, tvISDTA_GrowthT4,
            tvISDTA_Labe5_H1, tvISDTA_Labe5_H2, tvISDTA_Labe5_H3, tvISDTA_Labe5_H4,
            tvISDTA_toValue1, tvISDTA_toValue2, tvISDTA_toValue3, tvISDTA_toValue4,
            tvISDTA_toHiEnd1, tvISDTA_toHiEnd2, tvISDTA_toHiEnd3, tvISDTA_toHiEnd4,row_switchtohiendisd1,row_switchtohiendisd2,row_switchtohiendisd3,row_switchtovalueisd1,row_switchtovalueisd2,row_switchtovalueisd3,
            tvAll, overDueHeader1, overDueHeader2, overDueHeader3, overDueHeader4,
            row_title1, row_subtitle1, row_targetT1, row_achT1, row_achPT1, row_growthT1, row_switchtohiend1, row_switchtovalue1,
            row_title2, row_subtitle2, row_targetT2, row_achT2, row_achPT2, row_growthT2, row_switchtohiend2, row_switchtovalue2,
            row_title3, row_subtitle3, row_targetT3, row_achT3, row_achPT3, row_growthT3, row_switchtohiend3, row_switchtovalue3,
            tcldpTitle, tcldpsubtitle, tcldpDropDown, tcldpHeader1, tcldpHeader2, tcldpHeader3, tcldpHeader4,tcldpTotal_One, tcldpTotal_Two, tcldpTotal_Three,tcldp_Fullscreen,tcldp_switch,
            tvZonewiseSubtitle, tvZonewisetitle, top_P_PartiesTitle, top_P_Partiessubtitle,marketCoverageDropDown,
            tvZonewiseSubtitleisd, tvZonewiseSubtitleisd2, tvZonewiseSubtitleisd3, tvZonewisetitleisdH1,tvZonewisetitleisdH2, tvZonewisetitleisdH3, tvZonewisetitleisdH4, tvZonewisetitleisd, tvZonewisetitleisd2, tvZonewisetitleisd3, tvZonewisehdspSubtitle, tvZonewisehdsptitle,
            pp_selected_type,segment_selected_type, tvMessage,
            tlsito_row_switchtohiendisd,tlsito_row_switchtovalueisd,tlsoat_switch,lsoat_switch,
            segment_TA_title, segment_TA_subtitle, segment_TA_selected_type,
            segmentTA_value,segmentTA_switchtohiend,segmentwisesales_title,segmentwisesales_subtitle,segmentwisesales_switchtovolume,segmentwisesales_switchtohiend;
    TextView lsito_subtitle, lsito_switchtoAll_HE, lsito_switchtoValVol, lsito_title, pp_subtitle, pp_switchtoAll, pp_title, table_b, tvSelectedLocationFilter,
            tvTPMCPATableSubTitle, tvTPMCPATableTitle, tvTZSIDTableSubTitle, tvTZSIDTableTitle, tvTotal_One, tvTotal_Three, tvTotal_Two,
            tv_category_tittle, tv_isd_sellout_piechart_header;


    PieChart pieChartView1,pie_isd_sellout_piechart,pie_isd_sellout_piechart_two;

    TextView tv_pie_isd_sellout_pc_title,pie_isd_sellout_totalisd,pie_isd_sellout_totalisd_two,tv_pie_isd_sellout_piechart_header,tv_pie_isd_sellout_pc_title_two,tv_pie_isd_sellout_pc_subtitle,tv_pie_isd_sellout_pc_subtitle_two,tv_pie_isd_sellout_piechart_header_two,tv_TCDSP_title,tv_TCDSP_Subtitle,tv_TCHDSP_title,tv_TCHDSP_Subtitle,tvTCHDSP_H1,tvTCHDSP_H2,tvTCHDSP_H3,tvTCHDSP_H4;

    TableType1DO tableType1DO;
    /**
     * SellinoutDO is imported from com.cyteza.hmis.winit.dataobject, not from
     * com.galdarix.hmisempower.winit.dataobject like the other data objects. A change to either
     * package path must keep this import in step.
     */
    SellinoutDO sellinoutDO;
    SegmentWiseSalesPerformanceDO segmentWiseSalesPerformanceDO;
    SegmentTargetAndAchDO segmentTargetAndAchDO;
    /**
     * The adapter types here have no import, so Java resolves them in this package,
     * com.galdarix.hmisempower.winit.fragments. Moving this class to another package requires
     * importing them.
     */
    SalesPerformanceCellAdapter salesPerformanceCellAdapter1, salesPerformanceCellAdapter2, salesPerformanceCellAdapter3;
    SegmentWiseAdapter segmentWiseAdapter;
    SellinoutAdapter sellinoutAdapter;
    SelloutAdapter selloutAdapter;
    OverAgeingAdapter overAgeingAdapter;
    MarketCoveragetableAdapter marketCoveragetableAdapter;
    TccdspAdapter tccdspAdapter;
    TCHDSP_Adapter tchdsp_adapter;
    TPP_Adapter tpp_adapter;
    /**
     * Public, unlike the other fields, so code outside this package can reach it too.
     */
    public Preference preference;
    /**
     * Each BarEntry from MPAndroidChart carries a float x and a float y. These lists are null
     * until created, so adding to one before it is assigned throws NullPointerException.
     */
    ArrayList<BarEntry> ppTargetEntries, ppAchEntries;
    ArrayList<Integer> ppGrowth;
    ArrayList<String> ppLabels;
    ProgressDialog progressDialog;
    Main2Activity main2Activity;

    SelectedFilterListAdapter selectedFilterListAdapter;

    PresidentFilterDo presidentFilterDo;

    /**
     * These strings start as null. Calling a method such as equals on one before it is assigned
     * throws NullPointerException, whereas "literal".equals(field) returns false.
     */
    String selectedSwitchCase,selectedCBCSwitchCase, selcetedTF_FAMQ,selcetedTF_FAMV;
    String selectedDPSwitchCase;
    LinearLayout tlsitototal;
    LinearLayout topfivevalues;
    TextView row_subtitle,row_fs_txtisd1,row_fs_txtisd2,row_fs_txtisd3,row_fs_txt1,row_fs_txt2,row_fs_txt3,row_dd_text;
    /**
     * HashMap.get returns null both for a missing key and for a key mapped to null, so a null
     * result does not prove the key is absent. The map permits one null key and is not
     * synchronized, so it should be touched only from one thread.
     */
    private HashMap<String, MarketCoverageDO.Default1> totalDataMap = new HashMap<>();

    /**
     * Defaults to 0 until assigned, so a stored 0 cannot be told apart from an id that was never
     * set.
     */
    public int smartalertId;
    ValuewiseAdapter valuewiseAdapter;


    View view;
    View view1;
    TextView tvzone1, tvzone2, tvzone3, tvzone4, tvzone5, tvzone6, tvzone7, tvzonetoalachiveGrowth, tvzonetoalachivepercentagetotal,tvzoneachivetotal, tvzoneachivetotalisd, tvzonetoalachivepercentagetotalisd,tvzoneachivetotalisd2, tvzonetoalachivepercentagetotalisd2,tvzoneachivetotalisd3, tvzonetoalachivepercentagetotalisd3;
    TextView tvzonetotalisd, tvzonetotalisd2, tvzonetotalisd3, tvzonetotal,tvzonetotalcurrent,tvzoneachivePRE;
 
    TextView tvtoal_isd_sellinsellout;
    TextView tvtotaltitle;
    TextView tv_total_isd;
    TextView zone_DSP_title, zone_DSP_subtitle;



    TextView zonewisesales_title, zonewisesales_subtitle, zone_wise_sales_total_sales;
    TextView zonewisesales_switchtohiend, zonewisesales_switchtovolume;
    TextView tvtlsitocategorytitle;
    TextView tv_tlsoat_Title, tv_tlsoat_SubTitle, tv_tlsoat_Header1, tv_tlsoat_Header2, tv_tlsoat_Header3, tv_tlsoat_HeaderLable, tv_tlsoat_Header1Total, tv_tlsoat_Header2Total, tv_tlsoat_Header3Total;
    TextView tv_tlsoat_Type1Total, tv_tlsoat_Type2Total;
    TextView tv_tlsoat_Header4Total, tv_tlsoat_Header5Total, tv_tlsoat_Header6Total;
    TextView tv_todaycount,tv_y_day_count;
    TextView tvlocationtitle;
    TextView tvcurrenttitle, tvpretitle;
    TextView tvachivetitle, tvtvachivepertitle, tvtvgrowthtitle;
    TextView tvcategorytitle, tvtlsitosellthtouhtitle;
    TextView tvvaluebasedslaptitle, tvvaluebasedslapsubtitle;
    TextView tvvaluebasedtotaltitle, tvvaluebasedcategorytitle;
    TextView tvvaluebasedachivetitle;
    TextView tvvaluebasedZero, tvvaluebasedZeroToOne, tvvaluebasedOneToFive, tvvaluebasedFiveToTen, tvvaluebasedMoreThanTen;
    TextView tvclpdp_switch;
    int width;


    TextView tv_tchdsp_total_current;
    TextView tv_tchdsp_total_previous;
    TextView tv_tchdsp_total_growth;

    LinearLayout valuebased_row_fs_larta, valuebased_row_fs_tlhdsp;
    LinearLayout zonewisesales_fs, zone_Dsp_fs;
    LinearLayout zone_AR_TA_fs, zone_wise_totalSales;


    TextView valuebased_row_switchtohiendisd, valuebased_row_switchtovalueisd;
    /**
     * Every toggle flag in these groups starts as true. Code that branches on one takes its true
     * path until something assigns false.
     */
    boolean iszoneTAGTlow = true, iszoneTAGTvalue = true, iscatTAGTlow = true, iscatTAGTvalue = true, issegTAGTlow = true, issegTAGTvalue = true;
    boolean iszoneWSPvalue = true, iszoneWSPlow = true, iscategoryWSPvalue = true, iscategoryWSPlow = true, isSegmentWSPvalue = true, isSegmentWSPlow = true;
    boolean issegTAlow = true, issegTAvalue = true, iscatTAlow = true, iscatTAvalue = true;
    /**
     * Response and selection strings start as "" rather than null. equals, isEmpty and
     * concatenation on them cannot throw before a value is stored.
     */
    String ZoneWSP = "", CategoryWSP = "", SegmentWSP = "", CategoryTA = "", SegmentTA = "", ZoneTAGT = "", CategoryWSPT = "", SegmentWSPT = "";

    TextView tvfilter_value_volume;
    TextView tvfiltertcsoat_value_volume;
    private boolean isvalumechecked = false;
    TextView tvtlsitoper;
    /**
     * Lists and maps built at declaration are never null at construction. They are only empty
     * until filled, so iterating them early does nothing.
     */
    ArrayList<TableType1DO.Default> rv_list = new ArrayList<>();
    int high = 0, low = 0, value = 0, volume = 0, qw = 0,
            isd = 0;
    BarChart zeroSales_isdCount;
    LinearLayout zeroSales_isdCount_fs;
    TextView zeroSales_isdCount_title, zeroSales_isdCount_subtitle;
    TextView tvtlsitosellthroug;
    public boolean isFromAlerts = false;
    TextView tvtlsitosubtitle, tvtlsitosellin, tvtlsitotitle, tvtlsitosellout,
            tvtlsitototaltitle, tvtlsitopercent;

    TextView tvtlsitoZero;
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
    boolean isCategoryOverAgeingValue = true;
    String CategoryWiseOverAgeing = "";
    CategoryAgeingQtyDO.Data CategoryOverAgeingdata1 = null;
    String CategoryOA_Title = "";
    String CategoryOA_SubTitle = "";
    TextView tvcm1, tvcm2, tvcm3, tvcm4, tvcm5, tvcm6, tvcm7, tvcm8, tvcm9, tvcm10, tvcm11, tvcm12, tvcm13, tvcm14;
    TextView zone_AR_TA_title, zone_AR_TA_subtitle;
    BarChart zone_AR_TA, zone_DSP_TA;
    /**
     * Unlike most collections here, these three have no initializer. They stay null until
     * assigned, so any read must come after that assignment or check for null.
     */
    ArrayList<Integer> zoneDSPDOgrowth;
    ArrayList<String> zoneDSPDOlocation;
    ArrayList<BarEntry> zoneDSPDOEntires;

    ZoneWiseSalesPerformanceDO zoneWiseSalesPerformanceDO;
    ZoneDSPDO zoneDSPDO;
    boolean iszoneTAGTvalueisd = true, iszoneTAGTlowisd = true, iszoneTAGTvalueisdValuebased = true, iszoneTAGTlowisdValuebased = true;
    String ISDZonetag = "", ISDZonetagCategory = "", ISDZonetagCategoryValueBased = "";


    ArrayList<IsdzonewiseDO.Default> Zonewise_rv_list = new ArrayList<>();

    ZonewiseDspdatadapter zonewiseDspdatadapter;
    Zonewisedata zonewisedata;
    /**
     * Also declared without an initializer, so it is null until assigned.
     */
    ArrayList<BarEntry> zoneDSPDOEntirestwo;

    ZonewiseAdapter zonewiseAdapter1, zonewiseAdapter2;
    ArrayList<IsdValuewiseDo.Default> valuewise_rv_list = new ArrayList<>();


    TextView zoneTA_title, zoneTA_subtitle;

    TextView zoneTA_switchtohiend, zoneTA_switchvalue;
    public boolean forGraphs = true;
    public boolean forTables = false;

    String AreaTA = "";
    float setAxisMaximumBC1 = 0;
    PresidentAlertDO presDO = new PresidentAlertDO();
    /**
     * Starts null, while segmentTAJsonObject below starts as an empty JSONObject. Reads of this
     * one need a null check; reads of that one do not.
     */
    JSONObject segTADataTableJsonObject = null;
    String selectedTSSSTA = "";
    boolean isPortrait = true;


    JSONObject segmentTAJsonObject = new JSONObject();
    String selectedSSSTA = "";
    JSONObject segmentDataJsonObject = null;


    ArrayList<String> sellInSegarrkeys = new ArrayList<>();

    /**
     * An Iterator can be walked only once. After it is exhausted, a fresh one must be obtained
     * from the source before the keys can be read again.
     */
    Iterator<String> sellInSegkeys = null;
    String selectedSSSP = "";
    ArrayList<String> arrRankNames = new ArrayList<>();
    String selectedCategory = "";


    ArrayList<String> arrSelectedFilter = new ArrayList<>();

    /**
     * Levels in a fixed order, from Country down to Partner. A position in this array stands for a
     * level, so inserting or reordering an entry changes the level every later index refers to.
     */
    String[] rankOrder = new String[]{"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
    String locationUID = "";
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
    String ISDSellOutPlabel1 = "", ISDSellOutPlabel2 = "";
    TextView tvtoal_isd_sellinsellout_title;

    boolean isISDSelloutPAll = true, isISDSelloutPValue = true;
    String CategoryISDSellOut = "";
    String CategoryISDSellOutlabel1 = "", CategoryISDSellOutlabel2 = "";
    boolean isCatISDSelloutAll = true, isCatISDSelloutValue = true;
    String SegementISDSellOut = "";
    boolean isSegISDSelloutAll = true, isSegISDSelloutValue = true, isValue = false;
    String SegmentISDSellOutlabel1 = "", SegmentISDSellOutlabel2 = "";
    JSONObject segmentISDSelloutJsonData = null;
    String selectedSISDP = "";
    ArrayList<BarEntry> SegmentISDSellOutTarget = new ArrayList<>();
    ArrayList<BarEntry> SegmentISDSellOutAch = new ArrayList<>();
    ArrayList<String> SegmentISDSellOutLabels = new ArrayList<>();
    ArrayList<Integer> SegmentISDSellOutGrowth = new ArrayList<>();


    String ISDSelloutPC = "";
    boolean isdSelloutISD = true;
    boolean isdSelloutAll = true;
    String ISDCWISD_CM = "", ISDCWISD_LM1 = "", ISDCWISD_LM2 = "";

    String ISDTA_Table = "";
    String isdta_cm = "", isdta_cmlabel1 = "", isdta_cmlabel2 = "", isdta_dualBC = "";
    String isdta_l1m = "", isdta_l1mlabel1 = "", isdta_l1mlabel2 = "", isdta_dualBClabel1 = "";
    String isdta_l2m = "", isdta_l2mlabel1 = "", isdta_l2mlabel2 = "", isdta_dualBClabel2 = "";

    String OverDues = "";
    ArrayList<OverDuesDO.Default1> arrOverDueData = new ArrayList<>();
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueData = new HashMap<>();
    ArrayList<String> overDueKeys = new ArrayList<>();
    String selcetedOverDueDD = "";
    String OverDueGraphTitle = "";
    String OverDueGraphSubTitle = "";

    String ISDZonetagSegment = "";
    JSONObject ISDSPJsonObject = new JSONObject();
    boolean isSegmentvalueisd = true, isSegmentlowisd = true;


    JSONObject segmentISDSPJsonObject = new JSONObject();
    String selectedTSISDP = "";

    String viewType = "";

    HeaderDo OverDueTableheaderDo = new HeaderDo();
    ArrayList<OverDuesDO.Default1> arrOverDueTableData = new ArrayList<>();
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueTableData = new HashMap<>();
    ArrayList<String> overDueTableKeys = new ArrayList<>();
    String selcetedOverDueTableDD = "";
    String OverDueTableTitle = "";
    String OverDueTableSubTitle = "";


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
    String RegionWiseOverAgeing = "";
    boolean isOverAgeingValue = true, isTlsoatValueSelected = true;
    OverAgeingDO.Data OverAgeingdata1 = null;

    String OA_Title = "";
    String OA_SubTitle = "";
    ArrayList<OverAgeingDO.Default1> arrRWOATableData = new ArrayList<>();
    HashMap<String, ArrayList<OverAgeingDO.Default1>> hashRWOATableData = new HashMap<>();
    ArrayList<String> RWOATableKeys = new ArrayList<>();
    String selcetedRWOATableDD = "";
    String RWOATableTitle = "";
    String RWOATableSubTitle = "";
    HeaderDo RWOATableheaderDo = new HeaderDo();
    boolean isSelectedValue_TF_FAMV = true, isSelectedValue_TF_FAMQ = true;
    ArrayList<MarketCoverageDo1> arrMarketCoverageTable = new ArrayList<>();

    ArrayList<String> marketCoverageTableKeys = new ArrayList<>();

    HashMap<String, ArrayList<MarketCoverageDo1>> hashMarketCoverageTable = new HashMap<>();

    String selcetedMarketCoverage = "";
    String MarketCoverageTableTitle = "";
    String MarketCoverageTableSubTitle = "";
    HeaderDo MarketCoverageheaderDo = new HeaderDo();


    String selectedPMCPA = "";
    String PMCPA_Title = "";
    String PMCPA_SubTitle = "";
    ArrayList<MarketCoverageDo1> arrPMCPA = new ArrayList<>();
    HashMap<String, ArrayList<MarketCoverageDo1>> hashPMCPAData = new HashMap<>();
    ArrayList<String> RPMCPA_DD_Keys = new ArrayList<>();
    boolean isSelectedValue_zsid = true;
    ArrayList<BarEntry> CHDSPCurrent = new ArrayList<>();
    ArrayList<BarEntry> CHDSPPrevious = new ArrayList<>();
    ArrayList<String> CHDSPLabels = new ArrayList<>();
    ArrayList<Integer> CHDSPGrowth = new ArrayList<>();
    String CHDSP_Title = "", CHDSP_SubTitle = "", TCHDSP_Title = "", TCHDSP_SubTitle = "", CHDSPlabel1 = "", CHDSPlabel2 = "", TCHDSPlabel1 = "", TCHDSPlabel2 = "", TCHDSP_H1 = "", TCHDSP_H2 = "", TCHDSP_H3 = "", TCHDSP_H4 = "";

    String ZoneDSP = "";
    String Zonewisehdspdatatable = "";
    HashMap<String, ArrayList<ZoneDSPDO.Default1>> hmzonewisehdspdata = new HashMap<>();
    String clpdp_dualBC = "";
    String selectedCLPDPSwitch = "";

    String selectedCLPDP_dropdown = "";
    boolean  clpdp_switch=true;
    ArrayList<DataObjectDPDO> arrDPData = new ArrayList<>();
    HashMap<String, DisplayPerformanceDo> hashDPData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDPDO>>> hashKeyWisedpData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDPDO>> hashTempnew = new HashMap<>();

    ArrayList<String> switchKeysnew = new ArrayList<>();
    ArrayList<String> DataKeysnew = new ArrayList<>();
    ArrayList<SellinoutDO.Default> sellin_rv_list = new ArrayList<>();
    String SellinSellOutsethrough = "";
    String viewTypenew = "";
    boolean issellinselloutbased = true, issellinselloutbasedsecound = true;
    String response_LSITO = "";
    boolean isSisto_Value = true, isSisto_All = true;
    /**
     * The title carries fixed text, while the subtitle starts empty.
     */
    String Lsito_title = "Sell in vs Sell out and Sell through", Lsito_subtitle = "";

    String tccdspdatatable = "";
    HashMap<String, ArrayList<TCDSPDO.Default1>> hmtccdspdata = new HashMap<>();

    ArrayList<String> productnames = new ArrayList<>();
    TextView tvARODoverdueTableSubTitle, tvARODoverdueTableTitle;
    LinearLayout containerLayout;

    /**
     * Inflates the dashboard layout and keeps the inflater for later use. The root is returned
     * rather than stored in the view fields.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent,
                                        Bundle savedInstanceState) {
        Log.i("onCreateTime", "provideYourFragmentView onCreate: 1");
        // Passing parent lets the root's layout parameters resolve against the container. With
        // attachToRoot false, the view is returned unattached, so adding it to the container is
        // left to the caller.
        View layout = inflater.inflate(R.layout.dashboard_president_fragmenttemp, parent, false);

        this.inflater = inflater;

        return layout;
    }

    /**
     * Cancels network work that outlives this fragment instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancellation in AndroidNetworking matches requests by tag. Only requests built with
        // exactly this string are reached, so a renamed tag on either side leaves those requests
        // running.
        if (AndroidNetworking.isRequestRunning("PRESIDENT_DASHBOARD_API_TAG")) {
            AndroidNetworking.cancel("PRESIDENT_DASHBOARD_API_TAG");
        }
    }

    /**
     * onAttach runs before onCreate and the view callbacks of the standard fragment lifecycle.
     * State set here is therefore in place before views are built.
     */
    @Override
    public void onAttach(Context context) {
        // super is called before the fields are set, keeping the base class's attach handling
        // ahead of this fragment's own.
        super.onAttach(context);
        this.context = context;
        // A new Preference is made on every attach, bound to the Context passed in this call.
        preference = new Preference(context);
    }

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

    /**
     * Each trigger passes a card and its content layout to callFullScreenFragment. forGraphs or
     * forTables selects the full-screen mode.
     */
    private void setOnClickListeners() {

        // These two triggers are forced visible before any listener is attached.
        llARODPerformance_FS.setVisibility(View.VISIBLE);
        llARODPercentage_FS.setVisibility(View.VISIBLE);

        isd_selloutP_fs__sellout.setOnClickListener(v->callFullScreenFragment(cvISD2_sellout,llISD2_sellout,v,forGraphs));
        isd_selloutP_fs__sellout_1.setOnClickListener(v->callFullScreenFragment(cvISD2_sellout_1,llISD2_sellout_1,v,forGraphs));
        llisd_sellout_pc_fs.setOnClickListener(v->callFullScreenFragment(cvISDSellout1,llpie_ISDsellout1,v,forGraphs));
        llisd_sellout_pc_fs_two.setOnClickListener(v->callFullScreenFragment(cvISDSellout1_two,llpie_ISDsellout1_two,v,forGraphs));
        zonewisesales_fs.setOnClickListener(v->callFullScreenFragment(cv1,llzone_salesperformance,v, forGraphs));
        display_performance_fs.setOnClickListener(v->callFullScreenFragment(cvCLPDP,llCLPDP,v, forGraphs));
        categorywisesales_fs.setOnClickListener(v->callFullScreenFragment(cv2,llcategory_salesperformance,v, forGraphs));
        segmentwisesales_fs.setOnClickListener(v->callFullScreenFragment(cv3,llstate_salesperformance,v, forGraphs));
        areaTA_fs.setOnClickListener(v->callFullScreenFragment(cv4,llstate_targetandach,v, forGraphs));
        categoryTA_fs.setOnClickListener(v->callFullScreenFragment(cv5,llcategory_targetandach,v, forGraphs));
        segmentTA_fs.setOnClickListener(v->callFullScreenFragment(cv6,llsegment_targetandach,v, forGraphs));
        llFSIsdBC1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD1,llISD1,v, forGraphs);
            }
        });
        isd_selloutP_fs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD2,llISD2,v, forGraphs);
            }
        });
        isd_category_selloutP_fs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD3 ,llISD3,v, forGraphs);
            }
        });
        isd_segment_selloutP_fs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD4,llISD4,v, forGraphs);
            }
        });

        Region_wise_performance_fs.setOnClickListener(v->callFullScreenFragment(cvAR1,llAR1,v, forTables));
        Region_wise_ageing_fs.setOnClickListener(v->callFullScreenFragment(cvlsoat,ll_lsoat,v, forGraphs));
        Ageing_Qty_fs.setOnClickListener(v->callFullScreenFragment(cvAQ1,llAQ1,v,forTables));
        llARODPercentageFS.setOnClickListener(v->callFullScreenFragment(cvAR2,llAR2,v, forTables));
        llISDTATablesFS1.setOnClickListener(v->callFullScreenFragment(cvISDTA1,llISDTATableView1,v, forTables));
        llISDTATablesFS2.setOnClickListener(v->callFullScreenFragment(cvISDTA2,llISDTATableView2,v, forTables));
        llISDTATablesFS3.setOnClickListener(v->callFullScreenFragment(cvISDTA3,llISDTATableView3,v, forTables));
        llISDTATablesFS4.setOnClickListener(v->callFullScreenFragment(cvISDTA4,llISDTATableView4,v, forTables));
        isdTA_dualBC_fs.setOnClickListener(v->callFullScreenFragment(cvLITAG,llLITAG,v, forGraphs));
        isdTA_cm_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvCMCITAG, llcvCMCITAG, v, forGraphs);
            }
        });
        isdTA_l1m_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvL1MCITAG,llcvL1MCITAG,v, forGraphs);
            }
        });

        isdTA_l2m_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvL2MCITAG,llcvL2MCITAG,v, forGraphs);
            }
        });

        high_overdues_fs.setOnClickListener(v->callFullScreenFragment(cvARODTOPPaerties,llOverdueGraph,v,forGraphs));

        zeroSales_isdCount_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(isdcountcardview,llisdcountcardview,v,forTables);
            }
        });
        // Some table triggers reload their first-level data right after opening full screen.
        row_fs_isd1.setOnClickListener(v->{
            callFullScreenFragment(cardview1,llTableViewisd1,v,forTables);
            loadFirstLFZoneTAGISD();
        });
        row_fs_isd2.setOnClickListener(v->{
            callFullScreenFragment(cardview2,llTableViewisd2,v,forTables);
            loadFirstLFZoneTAGISDCategoryWise();
        });
        row_fs_isd3.setOnClickListener(v->{
            callFullScreenFragment(cardview3,llTableViewisd3,v,forTables);
            loadFirstLFZoneTAGISDCategoryWise();
        });
        // The adapter is refreshed before the value-based data is loaded into it.
        llvaluebased_row_fs_isd.setOnClickListener(v->{
            callFullScreenFragment(CvValuebased,llTableViewiselayout,v,forTables);
            valuewiseAdapter.refresh();
            loadFirstLFZoneTAGISDCategoryValuebased();
        });
        llrow_fs_isd_sell_in_out.setOnClickListener(v->callFullScreenFragment(cvsell_in_out,llISDTableView,v, forTables));
        CWBC_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvTCWBC1,llCWBCTableView,v,forTables));
        CBC_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvTCBC1,llCBCTableView,v,forTables));
        llARODOverDueFS.setOnClickListener(v->callFullScreenFragment(cvARODOverDueTable,llARODOverDueTable,v,forTables));
        zone_AR_TA_fs.setOnClickListener(v->callFullScreenFragment(cvARODTA,llARODTA,v,forGraphs));
        pp_fs.setOnClickListener(v->callFullScreenFragment(cvPerformingParties,llPerformingParties,v,forTables));
        row_fs1.setOnClickListener(v->{
            callFullScreenFragment(cvT1,llTableView1,v,forTables);
            loadFirstLFZoneTAG();
        });
        row_fs2.setOnClickListener(v->{
            callFullScreenFragment(cvT2,llTableView2,v,forTables);
            loadFirstLFCatTAG();
        });
        row_fs3.setOnClickListener(v->{
            callFullScreenFragment(cvT3,llTableView3,v,forTables);
            loadFirstLFSegTAG();
        });
        TPP_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvTPP1,llTPPTableView,v,forTables));
        tcldp_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvtcldp,lltcldpTableView,v,forTables));
        tlsito_row_fs.setOnClickListener(v->callFullScreenFragment(Cvtlsito,llTableViewtlsito,v,forTables));
        ll_tlsoat_FS.setOnClickListener(v->callFullScreenFragment(cvReqionwise_OA_Table,ll_tlsoat,v,forTables));
        llTCSOAT_FS.setOnClickListener(v->callFullScreenFragment(CVTCSOAT,llTCSOAT,v,forTables));
        llARODPerformance_FS.setOnClickListener(v->callFullScreenFragment(cvARODPerformance,llARODPerformance,v,forTables));
        llARODPercentage_FS.setOnClickListener(v->callFullScreenFragment(cvARODPercentage,llARODPercentage,v,forTables));

        llvaluebased_row_fs_isd_larta.setOnClickListener(v->callFullScreenFragment(cvARODTATables,llARODOverDueTable_larta,v,forTables));


    }

    /**
     * Same delayed scroll-to-bottom as cv4scrollDown, applied to cvLITAGScrollView.
     */
    private void cvLITAGscrollDown() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cvLITAGScrollView.post(new Runnable() {
                    public void run() {
                        cvLITAGScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }
    /**
     * The scroll runs one second later and is posted again to the scroll view's queue. That places
     * it after pending layout work, so FOCUS_DOWN reaches the final bottom. It must be called on a
     * thread with a Looper, since new Handler() binds to the current thread's one.
     */
    private void cv4scrollDown() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cv4ScrollView.post(new Runnable() {
                    public void run() {
                        cv4ScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }

    private void callRemainingView() {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);
    }


    /**
     * Inflating with attachToRoot false gives the view the parent's layout params without
     * attaching it. addView then attaches it once. Each call adds another copy.
     */
    private void setTableView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.president_mydashboard_table_view, llMyDashTableView, false);
        llMyDashTableView.addView(view);
    }

    /**
     * Forwards a named view change to the matching button as if it were tapped. The match ignores
     * case. Unknown names do nothing, and viewName must not be null.
     */
    @Override
    public void onViewSelected(String viewName) {
        if (viewName.equalsIgnoreCase("Graph")) {
            graph_b.performClick();
        } else if (viewName.equalsIgnoreCase("Table")) {
            table_b.performClick();
        } else if (viewName.equalsIgnoreCase("Filter")) {
            filter.performClick();
        }
    }

    /**
     * Builds the area target, achievement and growth bar data from the cached AreaTA JSON. It uses
     * the value/volume and low/high-end switches, then redraws both bar charts.
     */
    private void LoadFirstareaTargetAndAch() {
        String AreaTA = this.AreaTA;
        TableType1DO data = gson.fromJson(AreaTA, TableType1DO.class);
        TableType1DO.Data areatarach = null;

        String view = "";

        // The button text always offers the opposite of what is shown. A low flag selects the
        // "All" view and offers high end. Otherwise the high-end view is selected and low end is
        // offered.
        if (iszoneTAvalue) {
            if (iszoneTAlow) {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                view = "ValueAll";
            } else {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                view = "ValueHighEnd";
            }
            zoneTA_switchvalue.setText(R.string.switch_to_volume);
        } else {
            if (iszoneTAlow) {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                view = "VolumeAll";
            } else {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                view = "VolumeHighEnd";
            }
            zoneTA_switchvalue.setText(R.string.switch_to_value);
        }

        String title = "", subTitle = "";
        // view is always one of the four cases, because the branches above assign it on every
        // path.
        switch (view) {
            case "VolumeAll":
                areatarach = data.views.volumeAll.data;
                title = data.views.volumeAll.title;
                subTitle = data.views.volumeAll.subtitle;
                break;
            case "VolumeHighEnd":
                areatarach = data.views.volumeHighEnd.data;
                title = data.views.volumeHighEnd.title;
                subTitle = data.views.volumeHighEnd.subtitle;
                break;
            case "ValueAll":
                areatarach = data.views.valueAll.data;
                title = data.views.valueAll.title;
                subTitle = data.views.valueAll.subtitle;
                break;
            case "ValueHighEnd":
                areatarach = data.views.valueHighEnd.data;
                title = data.views.valueHighEnd.title;
                subTitle = data.views.valueHighEnd.subtitle;
                break;
        }

        zoneTA_title.setText(title);
        zoneTA_subtitle.setText(subTitle);

        int maxvalue = 0;

        int positivevalue = 0, negetivevalue = 0, minvalue = 0;

        // x position of the next bar
        float j = 1;

        if (areatarach != null) {

            // The lists are rebuilt only when the selected view has data. The code below reads
            // ZoneTargetBargrowth and ZoneTargetBarEntriesTarget either way.
            ZoneTargetBarEntriesTarget = new ArrayList<>();
            ZoneTargetBarEntriesAch = new ArrayList<>();
            ZoneTargetBarEntriesAchP = new ArrayList<>();
            ZoneTargetBarlabels = new ArrayList<>();
            ZoneTargetBargrowth = new ArrayList<>();
            if (areatarach.mydefault != null && areatarach.mydefault.size() > 0) {
                for (TableType1DO.Default i : areatarach.mydefault) {
                    // The "Total" row gets no bar and does not advance x. The match is
                    // case-sensitive.
                    if (!i.location.equals("Total")) {
                        // Target, achievement and growth entries share the same x. Labels and
                        // achievement percentages are index-aligned with them, so label i belongs
                        // to x = i + 1.
                        ZoneTargetBarEntriesTarget.add(new BarEntry(j, i.target));
                        ZoneTargetBarEntriesAch.add(new BarEntry(j, i.ach));
                        ZoneTargetBarEntriesAchP.add(i.achP);
                        ZoneTargetBarlabels.add(i.location);
                        int k = i.growthDegrowth;
                        ZoneTargetBargrowth.add(new BarEntry(j, k));

                        // maxvalue and minvalue both start at 0. So maxvalue is never below 0 and
                        // minvalue never above 0. A set of all-negative values leaves maxvalue at
                        // 0.
                        if (maxvalue <= k) {
                            maxvalue = k;
                        }
                        if (minvalue > k) {
                            minvalue = k;
                        }
                        // A growth of exactly zero counts as positive. So all-zero data takes the
                        // positive-only branch.
                        if (k >= 0) {
                            positivevalue = 1;
                        } else if (k < 0) {
                            negetivevalue = 1;
                        }
                        j++;
                    }
                }
            }
        }


        setAxisMaximumBC1 = 0;
        // Charts are padded to six x slots. With fewer than six locations, delta is the number of
        // empty slots. The padding entry below is pushed that far right. At six or more, delta is
        // zero or negative and nothing shifts.
        int delta = 6 - ZoneTargetBargrowth.size();
        if (delta > 0) {
            j = j + delta;


        }
        // One extra growth entry is appended whenever any real growth value exists. Its height
        // depends only on the sign mix of the values. With no entries, none of the flags are set
        // and nothing is appended.
        if (positivevalue != 0 && negetivevalue != 0) {         //on both side

            if ((maxvalue < 4)) {
                ZoneTargetBargrowth.add(new BarEntry(j, 4.0f));
            } else {
                ZoneTargetBargrowth.add(new BarEntry(j, 0.0f));
            }
            // The axis maximum is half a unit past the last growth entry. For example, three
            // locations give four entries and 3.5. The remaining delta of 2 then lifts it to 5.5.
            setAxisMaximumBC1 = ZoneTargetBargrowth.size() - (float) 0.5;
            delta = delta - 1;
        } else if (positivevalue != 0) {                         //only positive side
            ZoneTargetBargrowth.add(new BarEntry(j, -0.0f));
            setAxisMaximumBC1 = ZoneTargetBargrowth.size() - (float) 0.5;
            delta = delta - 1;
        } else if (negetivevalue != 0) {                 //only negative side
            if (minvalue < -50) {
                ZoneTargetBargrowth.add(new BarEntry(j, 17.0f));
            } else {
                ZoneTargetBargrowth.add(new BarEntry(j, 4.0f));
            }
            setAxisMaximumBC1 = ZoneTargetBargrowth.size() - (float) 0.5;
            delta = delta - 1;

        }

        // For any count from one to five locations, the final maximum comes to 5.5. With eight
        // locations delta stays negative and the maximum is 8.5. With no entries at all, only
        // delta applies, giving 6.
        if (delta > 0) {
            setAxisMaximumBC1 = setAxisMaximumBC1 + delta;

        }

        // Both charts are cleared before redrawing, so old entries never mix with new ones. When
        // no location rows exist, the charts are left empty.
        if (ZoneTargetBarEntriesTarget.size() > 0) {
            barChart1.clear();
            barChart2.clear();
            dualBar(barChart1, barChart2);
            // The scroll is requested only after dualBar has filled the charts.
            cv4scrollDown();
        } else {
            barChart1.clear();
            barChart2.clear();
        }
    }


    private void LoadareaTargetAndAch() {
        startShimmerEffect(cv4, ll_shimmer_lssta);
        AndroidNetworking.initialize(context);
        // Query values are concatenated without encoding, so each one must already be valid inside
        // a query string.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=LSSTA&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadareaTargetAndAch: " + url);
        AndroidNetworking
                .get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "areaTargetAndAch1: " + response.toString());
                        AreaTA = response.toString();
                        LoadFirstareaTargetAndAch();
                        // The shimmer is stopped on both success and error, so the card never
                        // stays in its loading state.
                        stopShimmerEffect(cv4, ll_shimmer_lssta);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context, "LoadareaTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv4, ll_shimmer_lssta);
                    }
                });
    }


    /**
     * Each case shows its own sections and explicitly hides every other one, because an earlier
     * call may have left a different section visible. Only then does it start that section's load.
     */
    public void setAlertDashboard() {
        switch (alertId) {
            case 1, 2, 3, 4 -> {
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
            }

            case 5, 6 -> {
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
            }

            case 7, 8 -> {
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
                loadSellInTopPartiesComponents();
            }

            case 9, 10 -> {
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
            }

            // Ids 11 to 15, and any id matching no case, change no section visibility and start no
            // load.
            case 11, 12, 13, 14, 15 -> {
            }

            case 16 -> {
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
                hvISDsellinsellout.setVisibility(View.GONE);
                cvsell_in_outTable.setVisibility(View.GONE);
                loadARODTop10OverDueParties();
            }

        }
        // Runs for every alertId, including ids that matched no case.
        llAlertInfo.setVisibility(View.VISIBLE);

    }

    /**
     * Only the alert info panel is hidden; section visibility stays as the last setAlertDashboard
     * call left it.
     */
    public void setMyDashboard() {
        llAlertInfo.setVisibility(View.GONE);
    }

    private void loadAlertDetails() {
        // When offline, only a toast is shown; no progress dialog is created and no request is
        // made.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            loadAlertinfo();
        }
    }

    private void loadAlertinfo() {
        // A dialog still showing from an earlier call is dismissed before the reference is
        // replaced. It is not cancelable, so once its reference is lost nothing could close it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait......");
        // Not cancelable, so it closes only through the dismiss calls in callAlertInfo's
        // callbacks.
        progressDialog.setCancelable(false);
        progressDialog.show();
        callAlertInfo();
    }

    public void callAlertInfo() {
        // A fresh object per request, so optional fields from a previous alert cannot carry over
        // into this one.
        presDO = new PresidentAlertDO();
        Log.i("AlertResponse", "callAlertInfo: https://inet.dashboard.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId=" + UserId + "&Id=" + alertId);
        AndroidNetworking.get("https://inet.dashboard.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId=" + UserId + "&Id=" + alertId)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A null or empty array updates no views, but the dialog is still
                        // dismissed below.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject obj = response.getJSONObject(0);
                                Log.i("AlertResponse", "onResponse: " + obj.toString());
                                // A first object that carries a "Status" key is not read as an
                                // alert, and the views keep their previous text.
                                if (!obj.has("Status")) {

                                    Log.i("ThreadInfo", "callAlertInfo: " + Thread.currentThread());
                                    // getString throws JSONException for a missing key. If any
                                    // required field is absent, the handler jumps to the catch and
                                    // none of the text views are updated.
                                    presDO.SmartNotificationUID = obj.getString("SmartNotificationUID");
                                    presDO.AlertDatetime = obj.getString("AlertDatetime");
                                    // MessageTitle and Title are optional. If absent, the field
                                    // keeps its default, and the "" + concatenation below renders
                                    // a null as the text null.
                                    try {
                                        presDO.Title = obj.getString("MessageTitle");
                                    } catch (Exception e) {
                                    }
                                    try {
                                        presDO.Subtitle = obj.getString("Title");
                                    } catch (Exception e) {
                                    }

                                    presDO.Message = obj.getString("Message");
                                    presDO.Isread = obj.getString("Isread");
                                    presDO.Year = obj.getString("Year");
                                    presDO.Month = obj.getString("Month");


                                    // View updates are posted to the UI thread. requireActivity
                                    // throws IllegalStateException if the fragment is no longer
                                    // attached.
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
                        // Placed outside the try, so the dialog closes after success, an empty
                        // response or a parse error alike.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "callAlertInfo: " + anError.getErrorBody());
                        Toast.makeText(context, "callAlertInfo() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }


    /**
     * Fetches the TLSSTA report window and caches the raw JSON in ZoneTAGT. The value/volume and
     * all/high-end toggles re-parse that cached text on every click without fetching again.
     */
    private void LoadTable1() {
        startShimmerEffect(cvT1, ll_shimmer_tlssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TLSSTA&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" +
                "" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadTable1: " + url);
        AndroidNetworking
                .get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        android.util.Log.d("TAG1", "LoadTable1: " + response.toString());
                        ZoneTAGT = response.toString();
                        loadFirstLFZoneTAG();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the table is emptied, but ZoneTAGT keeps the previous response.
                        // A later toggle click therefore re-renders that older data.
                        salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>());
                        android.util.Log.d("TAG2", "LoadTable1: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable1() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }
                });
    }


    /**
     * Renders the header and table from ZoneTAGT using the two toggle flags. value+low gives
     * ValueAll, value+!low gives ValueHighEnd, !value+low gives VolumeAll, and !value+!low gives
     * VolumeHighEnd. With both flags at their initial true, ValueAll is shown.
     */
    private void loadFirstLFZoneTAG() {
        // Cleared first, so a previous view's subtitle does not stay visible when parsing yields
        // null.
        row_subtitle1.setText("");
        // The value/volume and all/high-end toggles select which table view is shown
        String whichLayout = "";
        if (iszoneTAGTvalue) {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                whichLayout = "ValueAll";
            } else {
                row_switchtohiend1.setText(low);
                whichLayout = "ValueHighEnd";
            }
            row_switchtovalue1.setText(volume);
        } else {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                whichLayout = "VolumeAll";
            } else {
                row_switchtohiend1.setText(low);
                whichLayout = "VolumeHighEnd";
            }
            row_switchtovalue1.setText(value);
        }

        // The local shadows the field of the same name. The field is updated on each render, even
        // when the parse gives null.
        TableType1DO tableType1DO = gson.fromJson(ZoneTAGT, TableType1DO.class);
        this.tableType1DO = tableType1DO;
        if (tableType1DO != null) {
            // Assumes views and the selected sub-view are present in the response. If either is
            // null, the field accesses below throw NullPointerException.
            TableType1DO.Views views = tableType1DO.views;
            switch (whichLayout) {
                case "VolumeHighEnd":
                    row_title1.setText(views.volumeHighEnd.title);
                    row_subtitle1.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAG(views.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    row_title1.setText(views.valueAll.title);
                    row_subtitle1.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAG(views.valueAll.data);
                    break;
                case "VolumeAll":
                    row_title1.setText(views.volumeAll.title);
                    row_subtitle1.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAG(views.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    row_title1.setText(views.valueHighEnd.title);
                    row_subtitle1.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAG(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Fills the footer and the adapter from one view's rows and reinstalls the toggle listeners.
     * setOnClickListener replaces the previous listener, so repeated renders do not stack click
     * handlers.
     */
    private void loadSecondLFZoneTAG(TableType1DO.Data data) {
        ArrayList<TableType1DO.Default> mylist = new ArrayList<TableType1DO.Default>();
        row_switchtohiend1.setOnClickListener(view -> {
            // Each click flips exactly one flag and re-renders from the cached JSON.
            iszoneTAGTlow = !iszoneTAGTlow;
            loadFirstLFZoneTAG();
        });
        row_switchtovalue1.setOnClickListener(view -> {
            iszoneTAGTvalue = !iszoneTAGTvalue;
            loadFirstLFZoneTAG();
        });

        // The row whose location is "Total" fills the footer and is left out of the list; all
        // other rows go to the adapter. If several rows are "Total", the last one wins.
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (TableType1DO.Default defaultValue : data.mydefault) {
                // Handled per row, so a row whose location is null is skipped and the remaining
                // rows are still processed.
                try {
                    if (defaultValue.location.equals("Total")) {
                        if (iszoneTAGTvalue) {
                            // In value mode amounts get a rupee prefix and an L suffix. For
                            // example, target 12.5 shows as ₹12.5L, while volume mode shows 12.5.
                            row_targetT1.setText("₹" + defaultValue.target + "L");
                            row_achT1.setText("₹" + defaultValue.ach + "L");
                            row_achPT1.setText(defaultValue.achP + "%");
                            row_growthT1.setText(defaultValue.growthDegrowth + "%");
                        } else {
                            row_targetT1.setText("" + defaultValue.target);
                            row_achT1.setText("" + defaultValue.ach);
                            row_achPT1.setText(defaultValue.achP + "%");
                            row_growthT1.setText(defaultValue.growthDegrowth + "%");
                        }
                    } else {
                        mylist.add(defaultValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The value flag is passed along so the cells use the same value or volume formatting
            // as the footer.
            salesPerformanceCellAdapter1.refresh(mylist, iszoneTAGTvalue);
        } else {
            // Missing or empty data shows zeros in the footer and an empty table in volume
            // formatting.
            row_targetT1.setText("0");
            row_achT1.setText("0");
            row_achPT1.setText("0%");
            row_growthT1.setText("0%");
            salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>(), false);
        }

    }

    private void LoadTable2() {
        startShimmerEffect(cvT2, ll_shimmer_tcssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://api.dashboard.example/HMIS_WebAPI/api/dashboard/GetData"
                + "?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId
                + "&ReportId=" + "SSTA"
                + "&ReportWindowId=" + "TCSSTA"
                + "&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadTable2: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable2: " + response.toString());
                        // This must be stored before loadFirstLFCatTAG runs, because that method
                        // parses this field rather than the response.
                        CategoryWSPT = response.toString();
                        loadFirstLFCatTAG();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the cell list is cleared. Header texts keep whatever the
                        // previous load set.
                        salesPerformanceCellAdapter2.refresh(new ArrayList<>());
                        Log.d("TAG2", "LoadTable2: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable2() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);

                    }
                });
    }

    private void loadFirstLFCatTAG() {

        String carriedView = "";
        // Each toggle button shows the label of the option a tap switches to, not the current one.
        // In ValueAll it reads high and volume.
        if (iscatTAGTvalue) {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                carriedView = "ValueAll";
            } else {
                row_switchtohiend2.setText(low);
                carriedView = "ValueHighEnd";
            }
            row_switchtovalue2.setText(volume);
        } else {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                carriedView = "VolumeAll";
            } else {
                row_switchtohiend2.setText(low);
                carriedView = "VolumeHighEnd";
            }
            row_switchtovalue2.setText(value);
        }

        // This is parsed again on every toggle from the stored body, so a toggle always reflects
        // the last successful response.
        tableType1DO = gson.fromJson(CategoryWSPT, TableType1DO.class);
        if (tableType1DO != null) {
            TableType1DO.Views views = tableType1DO.views;
            switch (carriedView) {
                case "ValueAll": {
                    row_title2.setText(views.valueAll.title);
                    row_subtitle2.setText(views.valueAll.subtitle);
                    loadSecondLFCatTAG(views.valueAll.data);
                    break;
                }
                case "ValueHighEnd": {
                    row_title2.setText(views.valueHighEnd.title);
                    row_subtitle2.setText(views.valueHighEnd.subtitle);
                    loadSecondLFCatTAG(views.valueHighEnd.data);
                    break;
                }
                case "VolumeAll": {
                    row_title2.setText(views.volumeAll.title);
                    row_subtitle2.setText(views.volumeAll.subtitle);
                    loadSecondLFCatTAG(views.volumeAll.data);
                    break;
                }
                case "VolumeHighEnd": {
                    row_title2.setText(views.volumeHighEnd.title);
                    row_subtitle2.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFCatTAG(views.volumeHighEnd.data);
                    break;
                }
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    private void loadSecondLFCatTAG(TableType1DO.Data carriedViewData) {

        // setOnClickListener replaces the previous listener, so re-attaching on every render does
        // not stack handlers. A tap flips one flag and re-renders from the cached body.
        row_switchtohiend2.setOnClickListener(view -> {
            iscatTAGTlow = !iscatTAGTlow;
            loadFirstLFCatTAG();
        });
        row_switchtovalue2.setOnClickListener(view -> {
            iscatTAGTvalue = !iscatTAGTvalue;
            loadFirstLFCatTAG();

        });

        ArrayList<TableType1DO.Default> defaultList = carriedViewData.mydefault;
        ArrayList<TableType1DO.Default> defaultCellList = new ArrayList<>();
        if (defaultList != null && defaultList.size() > 0) {
            for (TableType1DO.Default defSI : defaultList) {
                // The row whose location is "Total" fills the header fields and is left out of the
                // adapter list. Every other row becomes a cell.
                if (defSI.location.equals("Total")) {
                    if (iscatTAGTvalue) {
                        // Value mode shows lakh rupees, for example a target of 12.5 becomes
                        // "₹12.5L". Volume mode shows the bare number.
                        row_targetT2.setText("₹" + defSI.target + "L");
                        row_achT2.setText("₹" + defSI.ach + "L");
                        row_achPT2.setText(defSI.achP + "%");
                        row_growthT2.setText(defSI.growthDegrowth + "%");
                    } else {
                        row_targetT2.setText(defSI.target + "");
                        row_achT2.setText(defSI.ach + "");
                        row_achPT2.setText(defSI.achP + "%");
                        row_growthT2.setText(defSI.growthDegrowth + "%");
                    }
                } else {
                    defaultCellList.add(defSI);
                }
            }
            salesPerformanceCellAdapter2.refresh(defaultCellList, iscatTAGTvalue);

        } else {
            row_targetT2.setText("₹" + 0 + "L");
            row_achT2.setText("₹" + 0 + "L");
            row_achPT2.setText("0" + "%");
            row_growthT2.setText("0" + "%");
            salesPerformanceCellAdapter2.refresh(new ArrayList<>(), false);
        }

    }

    private void LoadTable3() {

        startShimmerEffect(cvT3, ll_shimmer_tsssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://api.dashboard.example/HMIS_WebAPI/api/dashboard/GetData"
                + "?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId
                + "&ReportId=" + "SSTA"
                + "&ReportWindowId=" + "TSSSTA"
                + "&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadTable3: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable3: " + "REQUEST " + url);
                        Log.d("TAG1", "LoadTable3: " + "RESPONSE" + response.toString());

                        try{
                            // The raw "Views" object is kept because the segment names are the
                            // keys under each view's "Data" and are read from JSON, not from the
                            // Gson model. If "Views" is absent, the exception is swallowed and the
                            // field keeps its earlier value.
                            SSSTATableJsonObject = response.getJSONObject("Views");
                        }catch (JSONException e){}
                        // Both fields must be set before loadFirstLFSegTAG, which reads them.
                        SegmentWSPT = response.toString();
                        loadFirstLFSegTAG();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);

                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter3.refresh(new ArrayList<>(), issegTAGTvalue);
                        Log.d("TAG2", "LoadTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);

                    }
                });
    }

    private void loadFirstLFSegTAG() {

        String carriedView = "";
        if (issegTAGTvalue) {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                carriedView = "ValueAll";
            } else {
                row_switchtohiend3.setText(low);
                carriedView = "ValueHighEnd";
            }
            row_switchtovalue3.setText(volume);
        } else {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                carriedView = "VolumeAll";
            } else {
                row_switchtohiend3.setText(low);
                carriedView = "VolumeHighEnd";
            }
            row_switchtovalue3.setText(value);
        }

        tableType1DO = gson.fromJson(SegmentWSPT, TableType1DO.class);
        // This stays null when the selected view is missing from the response. loadSecondLFSegTAG
        // then shows no drop-down entries.
        TableType1DO.Data segmentTaTdata = null;
        if (tableType1DO != null) {
            TableType1DO.Views views = tableType1DO.views;
            String subtitletext = "";
            String title = "";
            switch (carriedView) {
                case "ValueAll": {
                    if (views != null && views.valueAll != null) {
                        title = views.valueAll.title;
                        subtitletext = views.valueAll.subtitle;
                        segmentTaTdata = views.valueAll.data;
                        try{
                            // This attaches that view's raw "Data" object to the parsed model so
                            // its keys can fill the drop-down.
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                        }catch(JSONException e){}
                    }
                    break;
                }
                case "ValueHighEnd": {
                    if (views != null && views.valueHighEnd != null) {
                        title = views.valueHighEnd.title;
                        subtitletext = views.valueHighEnd.subtitle;
                        segmentTaTdata = views.valueHighEnd.data;
                        try{
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                        }catch(JSONException e){}
                    }
                    break;
                }
                case "VolumeAll": {
                    if (views != null && views.volumeAll != null) {
                        title = views.volumeAll.title;
                        subtitletext = views.volumeAll.subtitle;
                        segmentTaTdata = views.volumeAll.data;
                        try{
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");

                        }catch(JSONException e){}
                    }
                    break;
                }
                case "VolumeHighEnd": {
                    if (views != null && views.volumeHighEnd != null) {
                        title = views.volumeHighEnd.title;
                        subtitletext = views.volumeHighEnd.subtitle;
                        segmentTaTdata = views.volumeHighEnd.data;
                        try{
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");

                        }catch(JSONException e){}
                    }
                    break;
                }
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
            // These are set even when no view matched, so stale titles are replaced by empty text.
            row_title3.setText(title);
            row_subtitle3.setText(subtitletext);

            if (segmentTaTdata != null) {
                loadSecondLFSegTAG(segmentTaTdata);
            } else {
                loadSecondLFSegTAG(null);
            }
        }

    }

    private void loadSecondLFSegTAG(TableType1DO.Data segmentTaTdata) {

        row_switchtohiend3.setOnClickListener(view -> {
            issegTAGTlow = !issegTAGTlow;
            loadFirstLFSegTAG();
        });
        row_switchtovalue3.setOnClickListener(view -> {
            issegTAGTvalue = !issegTAGTvalue;
            loadFirstLFSegTAG();

        });

        // The keys of the segment data object fill the drop-down
        ArrayList<String> segmentTaDropdownList = new ArrayList<>();

        // segTADataTableJsonObject is only reassigned when view data exists. Otherwise it keeps
        // the object from the previous render.
        if(segmentTaTdata != null) {
            segTADataTableJsonObject = segmentTaTdata.jsonObject;
            if (segTADataTableJsonObject != null) {
                Iterator<String> keys = segTADataTableJsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        segmentTaDropdownList.add(keys.next());
                    }
                }
            }
        }

        // A segment picked earlier survives toggles and reloads. If the current view has no such
        // key, the lookup fails and the header shows zeros. With no prior pick, the first key in
        // iteration order is shown.
        if(selectedTSSSTA != null && !selectedTSSSTA.isEmpty()){
            getSegmentTADropDownData(segTADataTableJsonObject, selectedTSSSTA);
            row_dd_text.setText(selectedTSSSTA);
        } else {
            if (segmentTaDropdownList.size() > 0 && segTADataTableJsonObject != null) {
                getSegmentTADropDownData(segTADataTableJsonObject, segmentTaDropdownList.get(0));
                row_dd_text.setText(segmentTaDropdownList.get(0));
            }else{
                // An empty object with key "" makes the lookup throw, which lands in the zeroing
                // branch and clears the cells.
                getSegmentTADropDownData(new JSONObject(), "");
            }
        }

        row_dd.setVisibility(View.VISIBLE);
        // The popup is rebuilt on each tap from the list captured by this render, so it lists only
        // the current view's segments.
        row_dd.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), view);
            if (segmentTaDropdownList != null && segmentTaDropdownList.size() > 0) {
                for (int i = 0; i < segmentTaDropdownList.size(); i++) {
                    popup.getMenu().add(segmentTaDropdownList.get(i));
                }
            }
            popup.setOnMenuItemClickListener(item -> {
                // The pick is stored in the field so later renders reuse it.
                selectedTSSSTA = item.getTitle().toString();
                getSegmentTADropDownData(segTADataTableJsonObject, selectedTSSSTA);
                row_dd_text.setText(selectedTSSSTA);
                return true;
            });
            popup.show();
        });

    }
    /**
     * Fills the segment table header and cells from the array stored under key. A "Total" row goes
     * to the header and the other rows go to the adapter. Formatting follows issegTAGTvalue.
     */
    public void getSegmentTADropDownData(JSONObject object, String key){
        ArrayList<TableType1DO.Default> defaultList = new ArrayList<>();
        JSONArray array = new JSONArray();
        try{
            // A missing key, a null object or a non-array value throws and falls to the catch
            // below.
            array = object.getJSONArray(key);
            if(array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    TableType1DO.Default defSI = new Gson().fromJson(jsonObject.toString(), TableType1DO.Default.class);

                    if(defSI.location.equals("Total")){
                        if(issegTAGTvalue) {
                            row_targetT3.setText("₹" + defSI.target + "L");
                            row_achT3.setText("₹" + defSI.ach + "L");
                            row_achPT3.setText(defSI.achP + "%");
                            row_growthT3.setText(defSI.growthDegrowth + "%");
                        } else {
                            row_targetT3.setText(defSI.target + "");
                            row_achT3.setText(defSI.ach + "");
                            row_achPT3.setText(defSI.achP + "%");
                            row_growthT3.setText(defSI.growthDegrowth + "%");
                        }
                    }else{
                        defaultList.add(defSI);
                    }
                }
            } else {
                // An empty array zeroes the header. These zeros carry no "L" suffix in value mode,
                // unlike the category table.
                if(issegTAGTvalue){
                    row_targetT3.setText("₹" + 0);
                    row_achT3.setText("₹" + 0);
                } else {
                    row_targetT3.setText(0 + "");
                    row_achT3.setText(0 + "");
                }
                row_achPT3.setText( 0 + "%");
                row_growthT3.setText( 0 + "%");
            }

        } catch(Exception e){
            if(issegTAGTvalue){
                row_targetT3.setText("₹" + 0);
                row_achT3.setText("₹" + 0);
            } else {
                row_targetT3.setText(0 + "");
                row_achT3.setText(0 + "");
            }
            row_achPT3.setText(0 + "%");
            row_growthT3.setText(0 + "%");
        }

        if (defaultList.size() > 0) {
            salesPerformanceCellAdapter3.refresh(defaultList, issegTAGTvalue);
        } else {
            salesPerformanceCellAdapter3.refresh(new ArrayList<>(), issegTAGTvalue);
        }
    }


    public void initSellInTATables() {
        rlSalesTATables = view.findViewById(R.id.rlSalesTATables);
        row1 = view.findViewById(R.id.row1);

        // Same view as row1; the inflated card strip is added into this container.
        ilc = view.findViewById(R.id.row1);

        // Passing ilc as the parent lets the root's layout params resolve against a LinearLayout.
        // attachToRoot is false, so addView below attaches it exactly once; attaching it a second
        // time throws IllegalStateException. The cast requires the root of R.layout.asd to be a
        // LinearLayout.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.asd, ilc, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        // Add the inflated layout to the container layout
        ilc.addView(inflatedLayout);

        // These lookups only succeed after addView, because findViewById searches ilc's current
        // children. Run earlier, they return null and the next lines throw.
        i1 = ilc.findViewById(R.id.include1);
        i2 = ilc.findViewById(R.id.include2);
        i3 = ilc.findViewById(R.id.include3);

        // All three includes reuse the same child ids, so each lookup is scoped to its own
        // include. Searching from view would return the first include's match every time.
        cvT1 = i1.findViewById(R.id.cvT1);
        cvT2 = i2.findViewById(R.id.cvT1);
        cvT3 = i3.findViewById(R.id.cvT1);

        ll_shimmer_tlssta = i1.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tcssta = i2.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tsssta = i3.findViewById(R.id.ll_shimmer_salesperformance);

        llTableView1 = i1.findViewById(R.id.llTableView);
        llTableView2 = i2.findViewById(R.id.llTableView);
        llTableView3 = i3.findViewById(R.id.llTableView);

        row_targetT1 = i1.findViewById(R.id.row_targetT);
        row_targetT2 = i2.findViewById(R.id.row_targetT);
        row_targetT3 = i3.findViewById(R.id.row_targetT);

        row_achT1 = i1.findViewById(R.id.row_achT);
        row_achT2 = i2.findViewById(R.id.row_achT);
        row_achT3 = i3.findViewById(R.id.row_achT);

        row_achPT1 = i1.findViewById(R.id.row_achPT);
        row_achPT2 = i2.findViewById(R.id.row_achPT);
        row_achPT3 = i3.findViewById(R.id.row_achPT);

        row_growthT1 = i1.findViewById(R.id.row_growthT);
        row_growthT2 = i2.findViewById(R.id.row_growthT);
        row_growthT3 = i3.findViewById(R.id.row_growthT);

        // The drop-down exists only on the third card, so it is looked up in i3 alone.
        row_dd = i3.findViewById(R.id.row_dd);
        row_dd_text = i3.findViewById(R.id.row_dd_text);

        row_rv1 = i1.findViewById(R.id.row_rv);
        row_rv2 = i2.findViewById(R.id.row_rv);
        row_rv3 = i3.findViewById(R.id.row_rv);

        row_fs_txt1 = i1.findViewById(R.id.row_fs_txt);
        row_fs_txt2 = i2.findViewById(R.id.row_fs_txt);
        row_fs_txt3 = i3.findViewById(R.id.row_fs_txt);

        row_title1 = i1.findViewById(R.id.row_title);
        row_title2 = i2.findViewById(R.id.row_title);
        row_title3 = i3.findViewById(R.id.row_title);

        // Titles follow include order: overall, category-wise, segment-wise.
        row_title1.setText("Sales Target vs Ach and Growth");
        row_title2.setText("Category Wise Sales Target vs Ach and Growth");
        row_title3.setText("Segment Wise Sales Target vs Ach and Growth");

        row_subtitle1 = i1.findViewById(R.id.row_subtitle);
        row_subtitle2 = i2.findViewById(R.id.row_subtitle);
        row_subtitle3 = i3.findViewById(R.id.row_subtitle);

        row_fs1 = i1.findViewById(R.id.row_fs);
        row_fs2 = i2.findViewById(R.id.row_fs);
        row_fs3 = i3.findViewById(R.id.row_fs);

        row_switchtohiend1 = i1.findViewById(R.id.row_switchtohiend);
        row_switchtohiend2 = i2.findViewById(R.id.row_switchtohiend);
        row_switchtohiend3 = i3.findViewById(R.id.row_switchtohiend);

        row_switchtovalue1 = i1.findViewById(R.id.row_switchtovalue);
        row_switchtovalue2 = i2.findViewById(R.id.row_switchtovalue);
        row_switchtovalue3 = i3.findViewById(R.id.row_switchtovalue);

        //Recyclerview
        salesPerformanceCellAdapter1 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter2 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter3 = new SalesPerformanceCellAdapter(rv_list);

        // context must be set before this method runs, or this throws NullPointerException. The
        // layout manager uses the application context rather than the fragment's.
        row_rv1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv1.setAdapter(salesPerformanceCellAdapter1);

        row_rv2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv2.setAdapter(salesPerformanceCellAdapter2);

        row_rv3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv3.setAdapter(salesPerformanceCellAdapter3);
    }


    public void initTop10PartyTables() {
        //Initialize the UI
        llTop10PartiesTable = view.findViewById(R.id.llTop10PartiesTable);
        top_P_PartiesTitle = view.findViewById(R.id.top_P_PartiesTitle);
        top_P_Partiessubtitle = view.findViewById(R.id.top_P_Partiessubtitle);

        Header1 = view.findViewById(R.id.Header1);
        Header2 = view.findViewById(R.id.Header2);
        Header3 = view.findViewById(R.id.Header3);
        Header4 = view.findViewById(R.id.Header4);

        tvTotal_One = view.findViewById(R.id.Total_One);
        tvTotal_Two = view.findViewById(R.id.Total_Two);
        tvTotal_Three = view.findViewById(R.id.Total_Three);
        TPP_Fullscreen = view.findViewById(R.id.TPP_Fullscreen);
        TPP_switch = view.findViewById(R.id.TPP_switch);
        TPPDropDown = view.findViewById(R.id.TPPDropDown);

        rvTopPPartiesList = view.findViewById(R.id.rvTopPPartiesList);
        llTPPTableView = view.findViewById(R.id.llTPPTableView);

        cvTPP1 = view.findViewById(R.id.cvTPP1);
        ll_shimmer_tlspp = view.findViewById(R.id.ll_shimmer_tlspp);

        // Click Events
        TPP_switch.setOnClickListener(click -> {
            if (switchKeys != null) {

                for (String switchKey : switchKeys) {
                    // break stops after the first differing key, so one click binds exactly one
                    // table.
                    if (!selectedSwitchCase.equalsIgnoreCase(switchKey)) {
                        BindPPTable(switchKey);
                        break;
                    }
                }
            }
        });

        //Recyclerview
        rvTopPPartiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; rows appear only once a table is bound.
        tpp_adapter = new TPP_Adapter(new ArrayList<>());
        rvTopPPartiesList.setAdapter(tpp_adapter);
    }

    /**
     * Binds the AROD performance, TCSOAT, AROD percentage and zone-wise target vs achievement
     * controls. Every lookup goes through view, so that field must be set before this is called.
     */
    public void initARODTablesControls() {
        //Initialize the UI
        rlARODPerformanceTables = view.findViewById(R.id.rlARODPerformanceTables);
        cvARODTATables = view.findViewById(R.id.cvARODTATables);
        ll_shimmer_tlarod = view.findViewById(R.id.ll_shimmer_tlarod);
        ll_shimmer_tlaodp = view.findViewById(R.id.ll_shimmer_tlaodp);
        // Field name differs in case from its id ll_shimmer_tlarta; search by the id when tracing
        // the layout.
        ll_shimmer_TLARTA = view.findViewById(R.id.ll_shimmer_tlarta);
        //ARODPerformance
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

        //TCSOAT
        ll_shimmer_TCSOAT = view.findViewById(R.id.ll_shimmer_TCSOAT);
        LLtableTLSOAT = view.findViewById(R.id.LLtableTLSOAT);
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
        tvTCSOATType1Total = view.findViewById(R.id.tvTCSOATType1Total);
        tvTCSOAT1Total = view.findViewById(R.id.tvTCSOAT1Total);
        tvTCSOATHeader2Total = view.findViewById(R.id.tvTCSOATHeader2Total);
        tvTCSOAT3Total = view.findViewById(R.id.tvTCSOAT3Total);
        tvTCSOATType2Total = view.findViewById(R.id.tvTCSOATType2Total);
        tvTCSOAT4Total = view.findViewById(R.id.tvTCSOAT4Total);
        tvTCSOATHeader5Total = view.findViewById(R.id.tvTCSOATHeader5Total);
        tvTCSOATHeader6Total = view.findViewById(R.id.tvTCSOATHeader6Total);
        tvfiltertcsoat_value_volume = view.findViewById(R.id.tvfiltertcsoat_value_volume);

        //ARODPercentage
        cvARODPercentage = view.findViewById(R.id.cvARODPercentage);
        rvARODPercentage = view.findViewById(R.id.rvARODPercentage);
        tvARODPercentageType1Total = view.findViewById(R.id.tvARODPercentageType1Total);
        tvARODPercentageType2Total = view.findViewById(R.id.tvARODPercentageType2Total);
        tvARODPercentageTableTitle = view.findViewById(R.id.tvARODPercentageTableTitle);
        tvARODPercentageTableSubTitle = view.findViewById(R.id.tvARODPercentageTableSubTitle);
        // Bound to the header label id tvARODPercentageHeaderLable, not to an id matching the
        // field name.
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
        // The id has no "ll" prefix: valuebased_row_fs_isd_larta.
        llvaluebased_row_fs_isd_larta = view.findViewById(R.id.valuebased_row_fs_isd_larta);

        //Targetandachive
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
    }

    /**
     * Binds each field to its widget in the root view. Each field's declared type must match the
     * widget in the layout, because findViewById is generic and a type mismatch throws
     * ClassCastException at the assignment. An id absent from the layout leaves its field null
     * with no error; only hvISDTarget is dereferenced here.
     */
    private void initISDSellOutDisplayGraphs() {

        rlISDSellOutPerformance= view.findViewById(R.id.rlISDSellOutPerformance);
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

        isd_sellout_pc_title=view.findViewById(R.id.isd_sellout_pc_title);
        isd_sellout_pc_subtitle=view.findViewById(R.id.isd_sellout_pc_subtitle);
        isd_sellout_totalSales = view.findViewById(R.id.isd_sellout_totalSales);
        tv_isd_sellout_piechart_header = view.findViewById(R.id.tv_isd_sellout_piechart_header);
        isd_sellout_totalisd = view.findViewById(R.id.isd_sellout_totalisd);
        isd_sellout_totalsellout = view.findViewById(R.id.isd_sellout_totalsellout);
        isd_sellout_pc_High = view.findViewById(R.id.isd_sellout_pc_High);
        isd_sellout_pc_Value = view.findViewById(R.id.isd_sellout_pc_Value);
        // The field name differs from the id it is bound to; search by R.id.isd_sellout_pc_fs when
        // tracing this view.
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

        // Bound to R.id.isd_segment_sellout_barchart, which differs from the field name.
        isd_segment_barchart = view.findViewById(R.id.isd_segment_sellout_barchart);
        isd_segment_selloutP_fs = view.findViewById(R.id.isd_segment_selloutP_fs);
        isd_segment_selloutP_DD = view.findViewById(R.id.isd_segment_selloutP_DD);
        isd_segment_selloutP_title = view.findViewById(R.id.isd_segment_selloutP_title);
        isd_segment_selloutP_subtitle = view.findViewById(R.id.isd_segment_selloutP_subtitle);
        isd_segment_selloutP_volume = view.findViewById(R.id.isd_segment_selloutP_volume);
        isd_segment_selloutP_high = view.findViewById(R.id.isd_segment_selloutP_high);
        isd_segment_selloutP_DDTitle = view.findViewById(R.id.isd_segment_selloutP_DDTitle);

        // Must stay after the lookup of hvISDTarget. If that id is missing from the layout, this
        // call throws a NullPointerException and every field bound below it stays null.
        hvISDTarget.setVisibility(View.VISIBLE);
        cvLITAG = view.findViewById(R.id.cvLITAG);
        cvCMCITAG = view.findViewById(R.id.cvCMCITAG);
        cvL1MCITAG = view.findViewById(R.id.cvL1MCITAG);
        cvL2MCITAG = view.findViewById(R.id.cvL2MCITAG);
        // Same id as isdTA_dualBC_fs below, so both fields point at one view.
        isd_targetAch_fs = view.findViewById(R.id.isd_targetAch_fs);

        isdTA_cm = view.findViewById(R.id.isdTA_cm);
        isdTA_l1m = view.findViewById(R.id.isdTA_l1m);
        isdTA_l2m = view.findViewById(R.id.isdTA_l2m);
        isd_targetAch_SHBC = view.findViewById(R.id.isd_targetAch_SHBC);
        isd_targetAch_DHBC = view.findViewById(R.id.isd_targetAch_DHBC);
        // Uses R.id.isd_targetAch_fs, as isd_targetAch_fs does. Visibility or content changes
        // through either field apply to the same view.
        isdTA_dualBC_fs = view.findViewById(R.id.isd_targetAch_fs);
        // The title and subtitle ids use the isd_targetAch prefix while the fields use
        // isdTA_dualBC.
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

        // This CardView is looked up here, but its shimmer container ll_shimmer_Zerosalesisd is
        // bound with the other shimmer layouts near the top.
        isdcountcardview = view.findViewById(R.id.isdcountcardview);
        zeroSales_isdCount = view.findViewById(R.id.zeroSales_isdCount);
        zeroSales_isdCount_title = view.findViewById(R.id.zeroSales_isdCount_title);
        zeroSales_isdCount_subtitle = view.findViewById(R.id.zeroSales_isdCount_subtitle);
        zeroSales_isdCount_fs = view.findViewById(R.id.zeroSales_isdCount_fs);

    }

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

    private void LoadFirstcategoryTargetAndAch() {


        CategoryTargetAndAchDO ctaado = gson.fromJson(CategoryTA, CategoryTargetAndAchDO.class);
        String segmenttitle;

        // The two flags select one of four views. The value flag picks Value or Volume, and the
        // low flag picks All when true and HighEnd when false. Each button is labelled with the
        // view it switches to, the opposite of the one shown.
        if (iscatTAvalue) {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                segmenttitle = "ValueAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                segmenttitle = "ValueHighEnd";
            }


            categoryTA_switchvalue.setText(R.string.switch_to_volume);
        } else {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumehiend);
                segmenttitle = "VolumeAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumelowend);
                segmenttitle = "VolumeHighEnd";
            }


            categoryTA_switchvalue.setText(R.string.switch_to_value);
        }

        // segmenttitle is always one of these four strings, so exactly one case runs.
        switch (segmenttitle) {
            case "ValueAll":
                category_TA_title.setText(ctaado.views.valueAll.title);
                category_TA_subtitle.setText(ctaado.views.valueAll.subtitle);
                CategoryTargetAndAchDO.ValueAll valueAll = ctaado.views.valueAll;

                this.catTAdata = valueAll.data;
                break;

            case "ValueHighEnd":

                category_TA_title.setText(ctaado.views.valueHighEnd.title);
                category_TA_subtitle.setText(ctaado.views.valueHighEnd.subtitle);
                CategoryTargetAndAchDO.ValueHighEnd valueHighEnd = ctaado.views.valueHighEnd;
                this.catTAdata = valueHighEnd.data;
                break;

            case "VolumeAll":

                category_TA_title.setText(ctaado.views.volumeAll.title);
                category_TA_subtitle.setText(ctaado.views.volumeAll.subtitle);
                CategoryTargetAndAchDO.VolumeAll volumeAll = ctaado.views.volumeAll;

                this.catTAdata = volumeAll.data;
                break;

            case "VolumeHighEnd":

                category_TA_title.setText(ctaado.views.volumeHighEnd.title);
                category_TA_subtitle.setText(ctaado.views.volumeHighEnd.subtitle);
                CategoryTargetAndAchDO.VolumeHighEnd volumeHighEnd = ctaado.views.volumeHighEnd;

                this.catTAdata = volumeHighEnd.data;
                break;
        }


        if (ctaado != null) {
            // The lists are rebuilt on every call, so entries from the previously shown view never
            // mix into the new chart.
            CategoryTargetBarEntriesTarget = new ArrayList<>();
            CategoryTargetBarEntriesAch = new ArrayList<>();
            CategoryTargetBarlabels = new ArrayList<>();
            CategoryTargetBargrowth = new ArrayList<>();

            // Bars are placed from x = 1. Three entries give x = 1, 2, 3, while their labels sit
            // at list indexes 0, 1, 2.
            int index = 1;
            if (catTAdata != null && catTAdata.mydefault != null && catTAdata.mydefault.size() > 0) {

                for (CategoryTargetAndAchDO.Default defaultSSTA : catTAdata.mydefault) {

                    CategoryTargetBarEntriesTarget.add(new BarEntry(index, (float) defaultSSTA.target));
                    CategoryTargetBarEntriesAch.add(new BarEntry(index, (float) defaultSSTA.ach));
                    CategoryTargetBarlabels.add(defaultSSTA.label);
                    CategoryTargetBargrowth.add(defaultSSTA.growth);
                    index = index + 1;
                }
            }


            // With no entries, the chart is cleared rather than drawn, so an empty view does not
            // leave the old bars visible.
            if (CategoryTargetBarEntriesTarget.size() > 0) {
                DualBarChart("category_targetandach_barchart");
            } else category_targetandach_barchart.clear();


        }
    }


    /**
     * The card is hidden behind the placeholder until either callback runs. Both callbacks end the
     * shimmer, so the card always comes back.
     */
    private void LoadsegmentTargetAndAch() {
        startShimmerEffect(cv6, ll_shimmer_sssta);

        AndroidNetworking.initialize(context.getApplicationContext());
        // The filter fields are read when the request is built, so they must be set before this
        // method is called.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=SSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadsegmentTargetAndAch: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "segmentTargetAndAch: " + response.toString());
                        try {
                            // Keeps the raw "Views" object for the per-option arrays that the Gson
                            // model does not carry. If "Views" is missing, the previous object
                            // stays in place.
                            SSSTAJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {
                        }
                        // The whole response is cached as a string; LoadFirstsegmentTargetAndAch
                        // re-parses it on every toggle, so switching views needs no new request.
                        SegmentTA = response.toString();
                        LoadFirstsegmentTargetAndAch();
                        // The shimmer ends only after the chart has been filled, so the card
                        // reappears with its data already drawn.
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "segmentTargetAndAch: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentTargetAndAch() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }
                });
    }


    private void LoadFirstsegmentTargetAndAch() {
        // Reset so that a view whose "Data" object cannot be read yields no dropdown options,
        // instead of reusing the keys from the previously shown view.
        segmentTAJsonObject = null;
        String segmenttitle = "";
        if (issegTAvalue) {
            if (issegTAlow) {
                segmentTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                segmenttitle = "ValueAll";
            } else {
                segmentTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                segmenttitle = "ValueHighEnd";
            }


            segmentTA_value.setText(R.string.switch_to_volume);
        } else {
            if (issegTAlow) {
                segmentTA_switchtohiend.setText(R.string.switch_to_volumehiend);
                segmenttitle = "VolumeAll";
            } else {
                segmentTA_switchtohiend.setText(R.string.switch_to_volumelowend);
                segmenttitle = "VolumeHighEnd";
            }


            segmentTA_value.setText(R.string.switch_to_value);
        }

        if (SegmentTA != null && !SegmentTA.isEmpty()) {
            segmentTargetAndAchDO = gson.fromJson(SegmentTA, SegmentTargetAndAchDO.class);

            if (segmentTargetAndAchDO != null) {
                switch (segmenttitle) {
                    case "ValueAll":
                        segment_TA_title.setText(segmentTargetAndAchDO.views.valueAll.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.valueAll.subtitle);
                        SegmentTargetAndAchDO.ValueAll valueAll = segmentTargetAndAchDO.views.valueAll;

                        data = valueAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;

                    case "ValueHighEnd":

                        segment_TA_title.setText(segmentTargetAndAchDO.views.valueHighEnd.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.valueHighEnd.subtitle);
                        SegmentTargetAndAchDO.ValueHighEnd valueHighEnd = segmentTargetAndAchDO.views.valueHighEnd;
                        data = valueHighEnd.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;

                    case "VolumeAll":
                        segment_TA_title.setText(segmentTargetAndAchDO.views.volumeAll.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.volumeAll.subtitle);
                        SegmentTargetAndAchDO.VolumeAll VolumeAll = segmentTargetAndAchDO.views.volumeAll;

                        data = VolumeAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;

                    case "VolumeHighEnd":

                        segment_TA_title.setText(segmentTargetAndAchDO.views.volumeHighEnd.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.volumeHighEnd.subtitle);
                        SegmentTargetAndAchDO.VolumeHighEnd VolumeHighEnd = segmentTargetAndAchDO.views.volumeHighEnd;

                        // Here alone, data is replaced only when the view reports data available.
                        // Otherwise data keeps whatever an earlier load assigned, so the dropdown
                        // and chart below still run on that, after the toast.
                        if (VolumeHighEnd.data != null && VolumeHighEnd.isDataAvailable1()) {

                            data = VolumeHighEnd.data;
                        } else {
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                }
            }
        }

        // data gates both the chart redraw and the dropdown listener. While it is null, neither is
        // touched and the chart keeps its last drawing.
        if (data != null) {

            ArrayList<String> optionAL = new ArrayList<>();
            Iterator<String> options = null;
            if (segmentTAJsonObject != null) {
                options = segmentTAJsonObject.keys();

            }
            if (options != null)
                while (options.hasNext()) {
                    optionAL.add(options.next());
                }
            try {
                // A selection made earlier is kept across value/volume and all/high-end toggles.
                // If the new view has no key with that name, getJSONArray throws and the catch
                // below draws an empty chart with a blank selection label; the first key is not
                // used instead.
                if (selectedSSSTA != null && !selectedSSSTA.isEmpty()) {
                    JSONArray selected = segmentTAJsonObject.getJSONArray(selectedSSSTA);
                    loadSegmentTargetAndAch(selected);
                    segment_TA_selected_type.setText(selectedSSSTA);
                } else {

                    // Without a stored selection, the first key returned by keys() is shown. With
                    // no keys at all, nothing is drawn here.
                    if (optionAL.size() > 0) {
                        JSONArray first = segmentTAJsonObject.getJSONArray(optionAL.get(0));
                        loadSegmentTargetAndAch(first);
                        segment_TA_selected_type.setText(optionAL.get(0));
                    }
                }
            } catch (JSONException e) {
                // Passing an empty array clears the segment chart.
                loadSegmentTargetAndAch(new JSONArray());
                segment_TA_selected_type.setText("");
            }
            // The listener is replaced on every load and captures this load's option list.
            // segmentTAJsonObject is a field, so a click reads whichever object the latest load
            // left there.
            segment_dropdown.setOnClickListener(v -> {
                if (optionAL != null && optionAL.size() > 0) {
                    PopupMenu popup = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < optionAL.size(); i++) {
                        popup.getMenu().add(optionAL.get(i));
                    }
                    popup.setOnMenuItemClickListener(item -> {
                        String selectedSSSTAstr = item.getTitle().toString();
                        // The choice is stored before the lookup, so later reloads try this key
                        // again even if the lookup here fails.
                        selectedSSSTA = selectedSSSTAstr;
                        try {
                            JSONArray selected = segmentTAJsonObject.getJSONArray(selectedSSSTAstr);
                            loadSegmentTargetAndAch(selected);
                            segment_TA_selected_type.setText(selectedSSSTAstr);
                        } catch (JSONException e) {

                        }
                        return true;
                    });
                    popup.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                }

            });
        }

    }

    private void loadSegmentTargetAndAch(JSONArray jsonArrayForChart) {

        SegmentTargetBarEntriesTarget = new ArrayList<>();
        SegmentTargetBarEntriesAch = new ArrayList<>();
        SegmentTargetBarlabels = new ArrayList<>();
        SegmentTargetBargrowth = new ArrayList<>();

        // A null or empty array leaves all four lists empty, which makes the chart be cleared
        // below.
        if (jsonArrayForChart != null && jsonArrayForChart.length() > 0) {

            for (int i = 0; i < jsonArrayForChart.length(); i++) {

                // Defaults used for any field that is missing or not numeric: 0 for numbers, ""
                // for the label.
                float deftarget = 0, defach = 0;
                String deflabel = "";
                int defgrowth = 0;

                // Values parsed before a failing field are kept; the rest fall back to defaults.
                try {
                    deftarget = Float.parseFloat(jsonArrayForChart.getJSONObject(i).getString("Target"));
                    defach = Float.parseFloat(jsonArrayForChart.getJSONObject(i).getString("Ach"));
                    deflabel = jsonArrayForChart.getJSONObject(i).getString("Label");
                    defgrowth = Integer.parseInt(jsonArrayForChart.getJSONObject(i).getString("Growth"));


                } catch (Exception ignored) {

                }


                // Same 1-based x positions as the category chart. Element 0 goes to x = 1, and an
                // element whose fields failed still gets a bar, with value 0 for anything left
                // unparsed.
                SegmentTargetBarEntriesTarget.add(new BarEntry(i + 1, deftarget));
                SegmentTargetBarEntriesAch.add(new BarEntry(i + 1, defach));
                SegmentTargetBarlabels.add(deflabel);
                SegmentTargetBargrowth.add(defgrowth);

            }

        }


        if (SegmentTargetBarEntriesTarget != null && SegmentTargetBarEntriesTarget.size() > 0) {
            DualBarChart("segment_targetandach_barchart");
        } else {
            segment_targetandach_barchart.clear();

        }

    }

    /**
     * Starts all three sales requests, then wires the toggles. Each toggle only flips one flag and
     * calls the matching loadFirst method; no request is made here.
     */
    private void SalesPerformance() {

        LoadDatazoneWiseSalesPieChart();
        LoadDatacategoryWiseSalesBarChart();
        LoadDatasegmentWiseSalesBarChart();

        // Toggling the low flag alternates between the All and HighEnd views of the current
        // value/volume mode.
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

    private void LoadDatazoneWiseSalesPieChart() {
        startShimmerEffect(cv1, ll_shimmer_lssp);

        //Fetching JSON data from the internet

        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=LSSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadDatazoneWiseSalesPieChart: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "zoneWiseSalesPieChart: " + response.toString());
                        ZoneWSP = response.toString();
                        if (ZoneWSP != null && !ZoneWSP.isEmpty()) {
                            loadFirstzoneWiseSalesPieChart();
                        }
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "zoneWiseSalesPieChart: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "zoneWiseSalesPieChart() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }
                });


    }

    /**
     * Hides the card and shows its loading placeholder; stopShimmerEffect reverses both.
     */
    private void startShimmerEffect(CardView cv, LinearLayout ll) {
        cv.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
    }

    private void stopShimmerEffect(CardView cv, LinearLayout ll) {
        cv.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }
    //______________________________________________________________________________________________
    //                                  ZONE WISE SALES PERFORMANCE
    //______________________________________________________________________________________________
    private void loadFirstzoneWiseSalesPieChart() {
        // The two flags pick one of four view keys: value or volume, each as all segments or high
        // end only. The hi-end button always names the option that is not showing. For example,
        // value plus all gives "ValueAll" and the label switch_to_valuehiend. One branch always
        // assigns valueTypeselected, so the switch below never gets null.
        String valueTypeselected = null;
        if (iszoneWSPvalue) {//if iszoneWSPvalue==true then set value performance
            if (iszoneWSPlow) {
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                valueTypeselected = "ValueAll";
            } else {
                zonewisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                valueTypeselected = "ValueHighEnd";
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iszoneWSPlow) {
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                valueTypeselected = "VolumeAll";
            } else {
                zonewisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                valueTypeselected = "VolumeHighEnd";
            }
            zonewisesales_switchtovolume.setText(R.string.switch_to_value);
        }
        if (!ZoneWSP.isEmpty() && ZoneWSP != null) {
            // Re-parsed from the cached JSON string on every call, so flipping a flag and calling
            // this again redraws the chart without a new request.
            zoneWiseSalesPerformanceDO = gson.fromJson(ZoneWSP, ZoneWiseSalesPerformanceDO.class);
            if (zoneWiseSalesPerformanceDO != null) {
                // The response must contain views and the selected view object. A missing one
                // throws NullPointerException when its title is read.
                ZoneWiseSalesPerformanceDO.Views views = zoneWiseSalesPerformanceDO.views;
                switch (valueTypeselected) {
                    case "ValueAll": {
                        ZoneWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        zonewisesales_title.setText(valueAll.title);
                        zonewisesales_subtitle.setText(valueAll.subtitle);
                        loadzoneWiseSalesPieChart(valueAll.data);
                        break;
                    }
                    case "ValueHighEnd": {
                        ZoneWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        zonewisesales_title.setText(valueHighEnd.title);
                        zonewisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(valueHighEnd.data);
                        break;
                    }
                    case "VolumeAll": {
                        ZoneWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        zonewisesales_title.setText(volumeAll.title);
                        zonewisesales_subtitle.setText(volumeAll.subtitle);
                        loadzoneWiseSalesPieChart(volumeAll.data);
                        break;
                    }
                    case "VolumeHighEnd": {
                        ZoneWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        zonewisesales_title.setText(volumeHighEnd.title);
                        zonewisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadzoneWiseSalesPieChart(volumeHighEnd.data);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Entries are rebuilt on every call, so slices from a previously shown view never carry over.
     * Every row needs a non-null label, because equals is called on it.
     */
    private void loadzoneWiseSalesPieChart(ZoneWiseSalesPerformanceDO.Data data) {
        ZoneWiseSalesPieEntries = new ArrayList<>();
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (ZoneWiseSalesPerformanceDO.Default d : data.mydefault) {
                // A row labelled exactly "Total" is not drawn as a slice. It only fills the total
                // text, with " L" appended in value view and no suffix in volume view. For
                // example, rows South, West and Total give two slices plus the total text.
                if (d.label.equals("Total")) {
                    if (iszoneWSPvalue) {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(d.value + " L");
                    } else {
                        zone_wise_totalSales.setVisibility(View.VISIBLE);
                        zone_wise_sales_total_sales.setText(d.value + "");
                    }
                } else {
                    ZoneWiseSalesPieEntries.add(new PieEntry(d.value, d.label));
                }
            }
            zoneWiseSalesPieChart(pieChartView1);
        } else {
            // With no rows, the chart is cleared and the total hidden, so the previous view's
            // figures are not left on screen.
            pieChartView1.clear();
            zone_wise_totalSales.setVisibility(View.GONE);
        }
    }

    /**
     * Slices come from ZoneWiseSalesPieEntries, so loadzoneWiseSalesPieChart must fill that list
     * before calling this.
     */
    private void zoneWiseSalesPieChart(PieChart pieChart) {
        pieChart.invalidate();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        pieChart.getCenter();
        pieChart.setRotationEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        ArrayList<PieEntry> piechartentry = new ArrayList<>();
        piechartentry.add(new PieEntry(53F, "South"));
        piechartentry.add(new PieEntry(47F, "Central"));
        piechartentry.add(new PieEntry(42F, "North 2"));
        piechartentry.add(new PieEntry(62F, "West"));
        piechartentry.add(new PieEntry(29F, "North 1"));
        piechartentry.add(new PieEntry(47F, "East"));
        // Colors go to slices in entry order. With more than six slices the chart reuses them from
        // the start, so slice 7 gets the first color again.
        int arr[] = {
                Color.parseColor("#227FD0"),
                Color.parseColor("#F47575"),
                Color.parseColor("#34B0FD"),
                Color.parseColor("#E04AA4"),
                Color.parseColor("#9D47E0"),
                Color.parseColor("#E0C546"),
        };
        PieDataSet piedataset = new PieDataSet(ZoneWiseSalesPieEntries, "");
        piedataset.setColors(arr);
        piedataset.setValueTextColor(Color.WHITE);
        piedataset.setValueTextSize(12F);
        // Labels sit outside the slices. The 15-unit left and right offsets set below leave room
        // for them.
        piedataset.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(piedataset);
        if (iszoneWSPvalue) {
            // The (int) cast truncates toward zero: 53.7 is shown as "53L" in value view and "53"
            // in volume view.
            pieData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "L";
                }
            });
        } else {
            pieData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ((int) value) + "";
                }
            });
        }
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12);
        pieChart.setExtraOffsets(15, 0, 15, 0);
        pieChart.animate();
    }

    //______________________________________________________________________________________________
    //                            CATEGORY WISE SALES PERFORMANCE CHART
    //______________________________________________________________________________________________
    private void LoadDatacategoryWiseSalesBarChart() {
        // The shimmer starts before the request. Both onResponse and onError stop it, so it ends
        // whatever the outcome.
        startShimmerEffect(cv2,ll_shimmer_cssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter values are put into the query string unencoded, so they must already be URL-safe.
        // This request differs from the segment request only in ReportWindowId.
        String ApiUrl = "https://inet.sales-portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=CSSP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentApi", "LoadDatacategoryWiseSalesBarChart: " + ApiUrl);
        // All dashboard requests share this tag, so cancelling by the tag cancels every one of
        // them together.
        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "categoryWiseSalesBarChart: " + response.toString());
                // The raw JSON is kept so loadFirstcategoryWiseSalesBarChart can re-parse it later
                // without fetching again.
                CategoryWSP = response.toString();
                if (!CategoryWSP.isEmpty() && CategoryWSP != null) {
                    loadFirstcategoryWiseSalesBarChart();
                }
                stopShimmerEffect(cv2,ll_shimmer_cssp);
            }

            @Override
            public void onError(ANError error) {
                Log.d("TAG2", "categoryWiseSalesBarChart: " + error.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "categoryWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(cv2,ll_shimmer_cssp);
            }
        });
    }

    /**
     * Uses the same four-way flag mapping as the zone chart. Value views pass isValue=true to the
     * bar chart and volume views pass false.
     */
    private void loadFirstcategoryWiseSalesBarChart() {
        String valueTypeselected = null;
        //set switch_section
        if (iscategoryWSPvalue) {//if iscategoryWSPvalue==true then set value performance
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                valueTypeselected = "ValueAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                valueTypeselected = "ValueHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (iscategoryWSPlow) {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                valueTypeselected = "VolumeAll";
            } else {
                categorywisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                valueTypeselected = "VolumeHighEnd";
            }
            categorywisesales_switchtovolume.setText(R.string.switch_to_value);
        }

        if (!CategoryWSP.isEmpty() && CategoryWSP != null) {
            CategoryWiseSalesPerformanceDO categoryWiseSalesPerformanceDO = gson.fromJson(CategoryWSP, CategoryWiseSalesPerformanceDO.class);
            // The response must contain views and the selected view object, or reading its title
            // throws NullPointerException.
            if (categoryWiseSalesPerformanceDO != null) {
                CategoryWiseSalesPerformanceDO.Views views = categoryWiseSalesPerformanceDO.views;
                switch (valueTypeselected) {
                    case "ValueAll": {
                        CategoryWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        categorywisesales_title.setText(valueAll.title);
                        categorywisesales_subtitle.setText(valueAll.subtitle);
                        loadcategoryWiseSalesBarChart(valueAll.data, true);
                        break;
                    }
                    case "ValueHighEnd": {
                        CategoryWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        categorywisesales_title.setText(valueHighEnd.title);
                        categorywisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(valueHighEnd.data, true);
                        break;
                    }
                    case "VolumeAll": {
                        CategoryWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        categorywisesales_title.setText(volumeAll.title);
                        categorywisesales_subtitle.setText(volumeAll.subtitle);
                        loadcategoryWiseSalesBarChart(volumeAll.data, false);
                        break;
                    }
                    case "VolumeHighEnd": {
                        CategoryWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        categorywisesales_title.setText(volumeHighEnd.title);
                        categorywisesales_subtitle.setText(volumeHighEnd.subtitle);
                        loadcategoryWiseSalesBarChart(volumeHighEnd.data, false);
                        break;
                    }
                    default:
                        Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * Bars start at x = 1 and the label list starts with an empty entry. This lines up label index
     * i with the bar at x = i. For example, rows A and B give bars at x=1 and x=2 with labels ["",
     * "A", "B"]. With no rows, the lists keep their old contents and only the chart is cleared.
     */
    private void loadcategoryWiseSalesBarChart(CategoryWiseSalesPerformanceDO.Data data, boolean isValue) {
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            CategoryWiseSalesBarEntries = new ArrayList<>();
            CategoryWiseSalesBarlabels = new ArrayList<>();
            CategoryWiseSalesBarlabels.add("");
            int xAxis = 1;
            for (CategoryWiseSalesPerformanceDO.Default d : data.mydefault) {
                CategoryWiseSalesBarEntries.add(new BarEntry(xAxis, d.value));
                xAxis = xAxis + 1;
                CategoryWiseSalesBarlabels.add(d.label);
            }
            singleBarChart(category_wise_sales_barchart, CategoryWiseSalesBarEntries, CategoryWiseSalesBarlabels, Color.parseColor("#005BAA"), 315, isValue);
        } else {
            category_wise_sales_barchart.clear();
        }
    }

    //______________________________________________________________________________________________
    //                            SEGMENT WISE SALES PERFORMANCE CHART
    //______________________________________________________________________________________________
    private void LoadDatasegmentWiseSalesBarChart() {
        // The shimmer starts before the request. Both callbacks stop it.
        startShimmerEffect(cv3,ll_shimmer_sssp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Built the same way as the category request, so the same URL-safe rule applies to the
        // filter values.
        String ApiUrl = "https://inet.sales-portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=SSSP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentApi", "LoadDatasegmentWiseSalesBarChart: " + ApiUrl);
        AndroidNetworking.get(ApiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "segmentWiseSalesBarChart: " + response.toString() + "\n");
                try {
                    // When "Views" is missing, the JSONException is ignored and SSSPJsonObject
                    // keeps its previous value. Rendering does not depend on it, since the full
                    // response string is parsed below.
                    SSSPJsonObject = response.getJSONObject("Views");
                } catch (JSONException e) {
                    // no "Views" object; the whole response is still parsed below
                }
                // The raw JSON is cached so loadFirstSegmentWSP can re-render from it after a flag
                // change without fetching again.
                SegmentWSP = response.toString();
                if (SegmentWSP != null && !SegmentWSP.isEmpty()) {
                    loadFirstSegmentWSP();
                }
                stopShimmerEffect(cv3,ll_shimmer_sssp);
            }

            @Override
            public void onError(ANError error) {
                stateSalesBarChart.clear();
                Log.d("TAG2", "segmentWiseSalesBarChart: " + error.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(cv3,ll_shimmer_sssp);
            }
        });
    }

    /**
     * Uses the same four-way flag mapping as the other charts. The view key is also passed on to
     * the bar-chart loader along with the value/volume flag.
     */
    private void loadFirstSegmentWSP() {
        String valueTypeselected = null;
        //set switch_section
        if (isSegmentWSPvalue) {//if isSegmentWSPvalue==true then set value performance
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuehiend);
                valueTypeselected = "ValueAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_valuelowend);
                valueTypeselected = "ValueHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_volume);
        } else {
            if (isSegmentWSPlow) {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumehiend);
                valueTypeselected = "VolumeAll";
            } else {
                segmentwisesales_switchtohiend.setText(R.string.switch_to_volumelowend);
                valueTypeselected = "VolumeHighEnd";
            }
            segmentwisesales_switchtovolume.setText(R.string.switch_to_value);
        }

        // Each switch, including the one below, calls this again and re-parses the cached string.
        if (SegmentWSP != null && !SegmentWSP.isEmpty()) {
            segmentWiseSalesPerformanceDO = gson.fromJson(SegmentWSP, SegmentWiseSalesPerformanceDO.class);
            if (segmentWiseSalesPerformanceDO != null) {
                SegmentWiseSalesPerformanceDO.Views views = segmentWiseSalesPerformanceDO.views;
                switch (valueTypeselected) {
                    case "ValueAll": {
                        SegmentWiseSalesPerformanceDO.ValueAll valueAll = views.valueAll;
                        segmentwisesales_title.setText(valueAll.title);
                        segmentwisesales_subtitle.setText(valueAll.subtitle);
                        loadsegmentWiseSalesBarChart(valueAll.data, true, "ValueAll");
                        break;
                    }
                    case "ValueHighEnd": {
                        SegmentWiseSalesPerformanceDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                        segmentwisesales_title.setText(valueHighEnd.title);
                        segmentwisesales_subtitle.setText(valueHighEnd.subtitle);
                        loadsegmentWiseSalesBarChart(valueHighEnd.data, true, "ValueHighEnd");
                        break;
                    }
                    case "VolumeAll": {
                        SegmentWiseSalesPerformanceDO.VolumeAll volumeAll = views.volumeAll;
                        segmentwisesales_title.setText(volumeAll.title);
                        segmentwisesales_subtitle.setText(volumeAll.subtitle);
                        loadsegmentWiseSalesBarChart(volumeAll.data, false, "VolumeAll");
                        break;
                    }
                    case "VolumeHighEnd": {
                        SegmentWiseSalesPerformanceDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                        segmentwisesales_title.setText(volumeHighEnd.title);
                        segmentwisesales_subtitle.setText(volumeHighEnd.subtitle);
                        // Only the VolumeHighEnd view is checked with isDataAvailable. When it has
                        // no data, a toast is shown and the chart is left as it was, without being
                        // cleared.
                        if (volumeHighEnd.data != null && volumeHighEnd.isDataAvailable()) {
                            loadsegmentWiseSalesBarChart(volumeHighEnd.data, false, "VolumeHighEnd");
                        } else {
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            }
        }
    }



    private void loadsegmentWiseSalesBarChart(SegmentWiseSalesPerformanceDO.Data data, boolean value, String type) {
        // Reset before the thread starts, so keys from an earlier type never reach the new
        // dropdown.
        segmentDataJsonObject = null;
        sellInSegarrkeys = new ArrayList<>();
        sellInSegkeys = null;
        if (data != null) {
            synchronized ("List") {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ThreadInfo", "loadsegmentWiseSalesBarChart: " + Thread.currentThread());
                        if (type != null && !type.isEmpty()) {
                            try {
                                // A missing type or "Data" object leaves segmentDataJsonObject
                                // null, so no keys are collected.
                                segmentDataJsonObject = SSSPJsonObject.getJSONObject(type).getJSONObject("Data");
                            } catch (JSONException e) {
                            }
                        }
                        if (segmentDataJsonObject != null) {
                            sellInSegkeys = segmentDataJsonObject.keys();
                        }
                        if (sellInSegkeys != null) {
                            while (sellInSegkeys.hasNext()) {
                                sellInSegarrkeys.add(sellInSegkeys.next());
                            }
                        }

                        // Chart and TextView updates are posted to the UI thread, because this
                        // runnable runs on a worker thread.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A segment picked earlier is reused on each reload. If the
                                    // new data lacks that key, the JSONException branch clears the
                                    // chart and the label.
                                    if (selectedSSSP != null && !selectedSSSP.isEmpty()) {
                                        loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(selectedSSSP), value);
                                        segment_selected_type.setText(selectedSSSP);
                                    } else {
                                        // With no earlier pick, the first key in the object's
                                        // iteration order is shown.
                                        if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                                            loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(sellInSegarrkeys.get(0)), value);
                                            segment_selected_type.setText(sellInSegarrkeys.get(0));
                                        }

                                    }
                                } catch (JSONException e) {
                                    loadSegmentWSPDropDown(new JSONArray(), value);
                                    segment_selected_type.setText("");
                                }
                            }
                        });

                    }
                }).start();
            }
            llsegment_dropdown.setOnClickListener(v -> {
                // The popup lists whatever keys the background thread has collected at click time.
                // Before that the list is empty and the toast is shown instead.
                if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                    PopupMenu man = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < sellInSegarrkeys.size(); i++)
                        man.getMenu().add(sellInSegarrkeys.get(i));
                    man.setOnMenuItemClickListener(item -> {
                        String op = item.getTitle().toString();
                        // The pick is remembered so the next reload reopens the same segment.
                        selectedSSSP = op;
                        try {
                            loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(op), value);
                            segment_selected_type.setText(op);
                        } catch (JSONException e) {

                        }
                        return true;
                    });
                    man.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    private void loadSegmentWSPDropDown(JSONArray value, boolean displayCummulativeContrb) {

        SegmentWiseSalesBarEntries = null;
        if (value != null && value.length() > 0) {
            SegmentWiseSalesBarEntries = new ArrayList<>();
            SegmentWiseSalesBarlabels = new ArrayList<>();
            // Entries start at x = 1, so this blank label fills index 0 and keeps label i + 1
            // aligned with entry i. Three items give labels ["", a, b, c] for bars at x = 1, 2 and
            // 3.
            SegmentWiseSalesBarlabels.add("");
            for (int i = 0; i < value.length(); i++) {
                float val = 0;
                String label = "";
                try {
                    // If reading an item throws JSONException, its bar is still added with value 0
                    // and label "", so later bars keep their positions.
                    val = Float.parseFloat(value.getJSONObject(i).getString("Value"));
                    label = value.getJSONObject(i).getString("Label");
                } catch (JSONException e) {
                }
                SegmentWiseSalesBarEntries.add(new BarEntry(i + 1, val));
                SegmentWiseSalesBarlabels.add(label);
            }
        }
        if (SegmentWiseSalesBarEntries != null && SegmentWiseSalesBarEntries.size() > 0) {
            // Bars are drawn in a fixed blue, with bar labels rotated by 315 degrees.
            singleBarChart(stateSalesBarChart, SegmentWiseSalesBarEntries, SegmentWiseSalesBarlabels, Color.parseColor("#077ADF"), 315, displayCummulativeContrb);
        } else {
            // A null or empty array clears the chart instead of leaving the previous bars.
            stateSalesBarChart.clear();
        }
    }

    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> barEntries, ArrayList<String> xValues, int label, int barLabelRotationAngle) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, barEntries, xValues);
        singleBarChart.setbarColor(label);
        singleBarChart.setLabelRotationAngle(barLabelRotationAngle);
        singleBarChart.createBarChart();
    }

    /**
     * Same as the overload above, but also passes displayCummulativeContrb through to
     * SingleBarChart.
     */
    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> barEntries, ArrayList<String> xValues, int label, int barLabelRotationAngle, boolean displayCummulativeContrb) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, barEntries, xValues, displayCummulativeContrb);
        singleBarChart.setbarColor(label);
        singleBarChart.setLabelRotationAngle(barLabelRotationAngle);
        singleBarChart.createBarChart();
    }

    private void DualBarChart(BarChart barChart, int label, int labelOther, int barLabelRotationAngle, ArrayList<BarEntry> value1, ArrayList<BarEntry> value2, ArrayList<String> xValues, ArrayList<Integer> groupCoordinate) {
        DoubleBarChart dualBarChart = new DoubleBarChart(barChart, value1, value2, xValues, groupCoordinate);
        // The first series is labelled "Target" and the second "Achievement", colored label and
        // labelOther in that order.
        dualBarChart.setbarDetails("Target", "Achievement", label, labelOther);
        dualBarChart.setLabelRotationAngle(barLabelRotationAngle);
        dualBarChart.createBarChart();
    }

    public void callServer() {
        // Without a connection nothing is requested and only the toast appears.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            Log.i("ThreadInfo", "callServer: " + Thread.currentThread());
            loadData();
        }
    }

    private void loadData() {
        getMyLocationFilters();
    }

    private void getMyLocationFilters() {
        // Fresh containers on each call, so a reload never appends to groups from an earlier
        // response.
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
                        // A body containing "Status" is not parsed. The empty PresidentFilterDo
                        // created above is kept, so no groups are built.
                        if (response != null && !response.contains("Status")) {
                            Gson gson = new Gson();
                            presidentFilterDo = gson.fromJson(response, PresidentFilterDo.class);
                        }

                        if (presidentFilterDo != null) {
                            if (presidentFilterDo.filterData != null && presidentFilterDo.filterData.size() > 0) {
                                Log.i("ThreadInfo", "getMyLocationFilters: " + Thread.currentThread());

                                // Entries are grouped by type. Within a group they keep the
                                // response order.
                                for (FilterData data : presidentFilterDo.filterData) {
                                    String type = data.type;
                                    arrFilterData = hmFilterData.get(type);
                                    if (arrFilterData == null)
                                        arrFilterData= new ArrayList<>();
                                    arrFilterData.add(data);
                                    hmFilterData.put(type, arrFilterData);
                                }
                                arrRankNames=new ArrayList<>();
                                hm=new HashMap<>();
                                if (hmFilterData != null && hmFilterData.size() > 0) {
                                    for (int i = 0; i < rankOrder.length; i++) {
                                        hm.put(rankOrder[i], i); // rank name -> position in rankOrder
                                    }
                                    arrRankNames = new ArrayList<>(hmFilterData.keySet());
                                    // Ranks are ordered by their index in rankOrder. Names not in
                                    // rankOrder map to Integer.MAX_VALUE and sort last. Keys
                                    // {Partner, State, Zone} become Zone, State, Partner. Below
                                    // API 24 no sort runs, and the list keeps HashMap key order.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Collections.sort(arrRankNames, new Comparator<String>() {
                                            @Override
                                            public int compare(String o1, String o2) {
                                                return Integer.compare(
                                                        hm.getOrDefault(o1, Integer.MAX_VALUE),
                                                        hm.getOrDefault(o2, Integer.MAX_VALUE)
                                                );
                                            }
                                        });
                                    }
                                }

                            }


                            if (hmFilterData != null && hmFilterData.size() > 0) {
                                Log.i("filterdata", "run: " + hmFilterData.size());
                               filterListAdapter.refresh(hmFilterData);
                            }

                            // The shimmer is swapped for the list whether or not any groups
                            // arrived.
                            SFLocationFilters.setVisibility(View.GONE);
                            rvFilters.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the shimmer is hidden, and the filter map stays empty from
                        // the reset above.
                        Log.i("PresidentAPI", "getMyLocationFilters: " + error.getErrorBody());
                        SFLocationFilters.setVisibility(View.GONE);
                        rvFilters.setVisibility(View.VISIBLE);

                    }
                });
    }

    public void showFilterPopup(String tvLocationFilterType) {
        // Only one filter dialog is kept: an open one is dismissed before the new one is built.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        View viewBottomSheet = inflater.inflate(R.layout.filter_bottom_sheet, null);

        // Width is the stored display width minus 20. The default of 320 gives 300.
        customDialog = new CustomDialog(requireContext(), viewBottomSheet, (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20), WindowManager.LayoutParams.WRAP_CONTENT, true);

        rvfilterSubCategory = viewBottomSheet.findViewById(R.id.rvfilterSubCategory);
        rvSubSubCategory = viewBottomSheet.findViewById(R.id.rvSubSubCategory);
        ImageView ivclose = viewBottomSheet.findViewById(R.id.ivclose);
        TextView tvClearAll = viewBottomSheet.findViewById(R.id.tvClearAll);
        l_Top_Selelection_layout = viewBottomSheet.findViewById(R.id.lllayout1);
        tvMessage = viewBottomSheet.findViewById(R.id.tvMessage);
        TextView tvselectAll = viewBottomSheet.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = viewBottomSheet.findViewById(R.id.tvFilterTitle);
        Button btnclearBottom = viewBottomSheet.findViewById(R.id.btnclearAll);
        Button btnApply = viewBottomSheet.findViewById(R.id.btnApply);


        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);
        selectedCategory = tvLocationFilterType;
        rvfilterSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterCategoryAdapter = new FilterCategoryAdapter(hmFilterData);
        rvfilterSubCategory.setAdapter(filterCategoryAdapter);
        // Runs before arrFilter is handed to the sub-category adapter below.
        isBranchSelectedForArea(tvLocationFilterType);

        rvSubSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(arrFilter);
        rvSubSubCategory.setAdapter(filterSubCategoryAdapter);
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(false);
                filterCategoryAdapter.refresh();
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        tvselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
                filterCategoryAdapter.refresh();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before filters are applied, so the save progress dialog shows
                // on its own.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                if(!(UserPref.i().getUserType().equalsIgnoreCase("BM")||UserPref.i().getUserType().equalsIgnoreCase("STATE HEAD")))
                {
                    String type=tvLocationFilterType;
                    // For users other than BM or STATE HEAD, "zone" is swapped for the second rank
                    // name. This needs at least two ranks in arrRankNames.
                    if(type.equalsIgnoreCase("zone"))
                        type=arrRankNames.get(1);
                    isBranchSelectedForArea(type);
                }
                // Filters are applied before the adapters refresh, so the lists reflect the new
                // selection.
                applyFilters();
                filterListAdapter.refresh();
                filterCategoryAdapter.refresh();
            }
        });

        btnclearBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCategoryAdapter.refresh();
                clearAllFilter();

            }
        });
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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



    /**
     * Clears the selection flag in every rank, not only the one on screen. The dashboard stays
     * unchanged until Apply is pressed.
     */
    private void clearAllFilter() {
        if (hmFilterData != null && hmFilterData.size() > 0) {
            for (Map.Entry<String, ArrayList<FilterData>> data : hmFilterData.entrySet()) {
                for (FilterData categoryData : data.getValue()) {
                    categoryData.is_selected_f = false;
                }
            }
        }
        filterSubCategoryAdapter.refresh(arrFilter);
    }

    /**
     * Builds one JSON object keyed by rank name from the selected items and saves it. Does nothing
     * when no filter data is loaded.
     */
    private void applyFilters() {
        arrSelectedFilter = new ArrayList<>();
        int count = 0;
        String locationFilterType = "";
        if (hmFilterData != null && hmFilterData.size() > 0) {
            JsonObject jLocationFilter = new JsonObject();
            for (int i = 0; i < arrRankNames.size(); i++) {
                JsonArray jRecArray = new JsonArray();
                for (FilterData headData : hmFilterData.get(arrRankNames.get(i))) {
                    if (headData.is_selected_f) {
                        count++;
                        // Each name is inserted at index 0, so the list is in reverse rank order.
                        // Selecting Zone "North" and then State "X" gives [X, North].
                        arrSelectedFilter.add(0, headData.name);
                        jRecArray.add(headData.id);
                        // This ends as the type of the last selected item in arrRankNames order,
                        // which is the deepest rank that has a selection once the list is sorted.
                        locationFilterType = headData.type;
                    }
                }
                // Every rank gets a key, with an empty array when nothing under it is selected.
                // The example above sends {"Zone":[northId],"State":[xId],...}.
                jLocationFilter.add(arrRankNames.get(i), jRecArray);
            }
            if (count > 0) {
                tvSelectedLocationFilter.setText(locationFilterType);
                selectedFilterListAdapter.refresh(arrSelectedFilter);
                saveFilter(jLocationFilter.toString());

            } else {
                // With no selection the label falls back to the first rank, the location UID is
                // cleared, and the dashboard refreshes without a save request.
                tvSelectedLocationFilter.setText(arrRankNames.get(0));

                selectedFilterListAdapter.refresh(arrSelectedFilter);
                LocationFilterUID = "";
                refreshDashBoard();
            }
        }
    }

    private void saveFilter(String toString) {
        Log.i("saveFilters", "saveFilter: " + toString);
        // A modal, non-cancelable dialog blocks input until the save request finishes. Every path
        // below dismisses it.
        ProgressDialog Loadingdialog = ProgressDialog.show(requireContext(), "Loading filters...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://inet.example/WebMethods/AppWebService.asmx/SaveLocationFilter")
                .addBodyParameter("jsonData", toString)
                .setTag("SaveFilters")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {

                            try {
                                // Only the first element of the response array is read.
                                JSONObject jsonObject = response.getJSONObject(0);

                                if (jsonObject.has("LocationFilterUID")) {
                                    locationUID = jsonObject.getString("LocationFilterUID");
                                    // Both UID fields are set before refreshDashBoard runs. When
                                    // the key is absent the dashboard is not refreshed.
                                    LocationFilterUID = jsonObject.getString("LocationFilterUID");
                                    refreshDashBoard();
                                    Log.i("saveFilters", "locationUID: " + locationUID);
                                }
                            } catch (JSONException e) {
                                Loadingdialog.dismiss();
                                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                        Loadingdialog.dismiss();
                    }


                    @Override
                    public void onError(ANError error) {
                        Loadingdialog.dismiss();

                        Log.d("TAG2", "segmentWiseSalesBarChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * One selectable cell, shared by the base-metric, year and month grids; monthName holds
     * whatever label the cell shows. Each cell starts unselected.
     */
    public class MonthItem {
        private String monthName;
        private boolean isSelected;

        public MonthItem(String monthName) {
            this.monthName = monthName;
            this.isSelected = false;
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

    /**
     * Alert mode shows the selection views and hides the header and menu. Otherwise the regular
     * dashboard is loaded and the selection views are hidden.
     */
    private void refreshDashBoard() {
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
            // PGH users never get the header and menu shown again from here.
            if (main2Activity != null && !UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("PGH")) {
                main2Activity.showHeaderAndMenu();
            }
        }
        // After 3000 ms the filter list replaces the shimmer placeholder, but only if filter data
        // has arrived by then. Otherwise the shimmer stays visible.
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

    /**
     * Sets the same flag on every entry currently listed in arrFilter, and does nothing when it is
     * null or empty. The entries are the same objects held in hmFilterData, so the change shows
     * there too.
     */
    private void UpdateSubList(boolean is_selected_f) {
        if (arrFilter != null && arrFilter.size() > 0) {
            for (FilterData filterData : arrFilter) {
                filterData.is_selected_f = is_selected_f;
            }
        }
    }

    // Walks down the filter hierarchy, clearing children of unselected parents at each level
    private void resetChildSelectedOptions(String sParent) {
        checkChildLocationIds(sParent);
        ArrayList<FilterData> arrChildData = hmFilterData.get(sParent);
        while (arrChildData != null && arrChildData.size() > 0) {
            String sChild = arrChildData.get(0).childType;
            checkChildLocationIds(sChild);
            arrChildData = hmFilterData.get(sChild);
        }
    }

    /**
     * Returns how many entries of the parent level are selected. It also rebuilds arrFilter with
     * the children of those selected parents. For example, parents A (selected), B and C
     * (selected) give 2, and arrFilter holds only the children whose parentLocationId is A or C.
     */
    public int isBranchSelectedForArea(String selectedType) {

        int nSelected = 0;
        arrFilter = new ArrayList<>();
        ArrayList<FilterData> arrData = hmFilterData.get(selectedType);
        String sParent = "";
        if (arrData != null && arrData.size() > 0) {
            ArrayList<String> arrSelected = new ArrayList<>();
            String sParentType = arrData.get(0).parentType;
            sParent = sParentType;
            ArrayList<FilterData> arrParent = hmFilterData.get(sParentType);
            if (arrParent != null && arrParent.size() > 0) {
                for (FilterData filterData : arrParent) {
                    if (filterData.is_selected_f) {
                        nSelected++;
                        arrSelected.add(filterData.locationId);
                    }
                }
                // Parent ids are compared ignoring case. With no parent selected, or no parent
                // level at all, the whole child list is shown instead.
                if (arrSelected.size() > 0) {
                    for (FilterData filterData : arrData) {
                        for (String sParentLId : arrSelected) {
                            if (filterData.parentLocationId.equalsIgnoreCase(sParentLId)) {
                                arrFilter.add(filterData);
                            }
                        }
                    }
                } else {
                    arrFilter = hmFilterData.get(selectedType);
                }
            } else {
                arrFilter = hmFilterData.get(selectedType);
            }
        }

        Log.i("BranchSelectedCount", "isBranchSelectedForArea: selected count" + nSelected);

        // For Area and ASM, users other than BM must pick exactly one parent before the child list
        // appears. BM users skip that check and always see the list.
        if (selectedType.equalsIgnoreCase("Area") || selectedType.equalsIgnoreCase("ASM")) {
            if (!(UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("BM"))) {
                if (nSelected == 0) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select atleast one " + sParent);
                } else if (nSelected > 1) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select only one " + sParent);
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
        return nSelected;
    }

    /**
     * Clears the selection of every child whose parent entry is unselected. Children of selected
     * parents keep their flag.
     */
    private void checkChildLocationIds(String sParent) {
        try {
            ArrayList<FilterData> arrParent = hmFilterData.get(sParent);
            if (arrParent != null && arrParent.size() > 0) {
                ArrayList<String> arrNotSelected = new ArrayList<>();
                String sChild = arrParent.get(0).childType;
                ArrayList<FilterData> arrChild = hmFilterData.get(sChild);
                if (arrParent != null && arrParent.size() > 0) {
                    for (FilterData filterData : arrParent) {
                        if (filterData.is_selected_f) {
                        } else {
                            arrNotSelected.add(filterData.locationId);
                        }
                    }
                    // If the child type has no list in the map, iterating it throws. The catch
                    // below swallows that and any other exception, leaving the flags as they are
                    // at that point.
                    if (arrNotSelected.size() > 0) {
                        for (FilterData filterData : arrChild) {
                            if (arrNotSelected.contains(filterData.parentLocationId)) {
                                filterData.is_selected_f = false;
                            } else {
                                Log.i("filterData", "checkChildLocationIds: " + filterData.parentLocationId);
                            }
                        }
                    }
                }
            }
        } catch (Exception w) {

        }
    }

    public void showFilterPopup1() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.filter_db_2);

        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show; the window itself is
        // stretched to full width and pinned to the bottom below.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Grid View

        ArrayList<MonthItem> months = new ArrayList<>();
        months.add(new MonthItem("MTD-LY"));
        months.add(new MonthItem("MTD-LM"));
        months.add(new MonthItem("YTD-LY"));
        for (MonthItem month : months) {
            if (month.getMonthName().equals(FilterOptionsbase)) {
                month.setSelected(true);
            }
        }
        GridView gridView = dialog.findViewById(R.id.gridView_baseMetrics);
        MonthAdapter adapter = new MonthAdapter(context, months);
        gridView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is 0-indexed

        // Year Grid View
        ArrayList<MonthItem> years = new ArrayList<>();
        // Offers the current year and the three before it, so year Y gives Y, Y-1, Y-2 and Y-3.
        years.add(new MonthItem(currentYear + ""));
        years.add(new MonthItem((currentYear - 1) + ""));
        years.add(new MonthItem((currentYear - 2) + ""));
        years.add(new MonthItem((currentYear - 3) + ""));
        for (MonthItem year : years) {
            if (year.getMonthName().equals(Year)) {
                year.setSelected(true);
            }
        }
        GridView gridViewYear = dialog.findViewById(R.id.gridView_yearDR);
        MonthAdapter yearAdapter = new MonthAdapter(context, years);
        gridViewYear.setAdapter(yearAdapter);


        // Month Grid View - Always Show 12 Months
        ArrayList<MonthItem> finalMonths = new ArrayList<>();
        finalMonths.add(new MonthItem("Jan"));
        finalMonths.add(new MonthItem("Feb"));
        finalMonths.add(new MonthItem("Mar"));
        finalMonths.add(new MonthItem("Apr"));
        finalMonths.add(new MonthItem("May"));
        finalMonths.add(new MonthItem("Jun"));
        finalMonths.add(new MonthItem("Jul"));
        finalMonths.add(new MonthItem("Aug"));
        finalMonths.add(new MonthItem("Sep"));
        finalMonths.add(new MonthItem("Oct"));
        finalMonths.add(new MonthItem("Nov"));
        finalMonths.add(new MonthItem("Dec"));

        for (MonthItem finalMonths1 : finalMonths) {
            // Matches when this label contains the default-locale short name for the stored month
            // number. These English labels only line up with locales whose short names match them.
            if (finalMonths1.getMonthName().contains(getShortMonthName(Integer.parseInt(Month)))) {
                finalMonths1.setSelected(true);
            }
        }

        GridView gridViewMonth = dialog.findViewById(R.id.gridView_monthDR);
        MonthAdapter monthAdapter = new MonthAdapter(context, finalMonths);
        gridViewMonth.setAdapter(monthAdapter);

        // Handle ImageView click to close the dialog
        ImageView ivClose = dialog.findViewById(R.id.ivclose);
        ivClose.setOnClickListener(view -> dialog.dismiss());

        Button btnClear = dialog.findViewById(R.id.clear_all);
        // Clear only closes the dialog. Selections and fields stay as they were.
        btnClear.setOnClickListener(view -> dialog.dismiss());

        Button applyButton = dialog.findViewById(R.id.applybtn);
        applyButton.setOnClickListener(view -> {
            // Update variables based on selected items in the dialog
            for (MonthItem item : months) {
                if (item.isSelected()) {
                    FilterOptionsbase = item.getMonthName();
                }
            }
            for (MonthItem item : years) {
                if (item.isSelected()) {
                    Year = item.getMonthName();
                }
            }
            for (MonthItem item : finalMonths) {
                if (item.isSelected()) {
                    // Month is stored as a number in text, so "Mar" is stored as "3".
                    Month = getMonthNumber(item.getMonthName()) + "";
                }
            }
            // Only the current year is limited to months up to now. Earlier years accept all
            // twelve months. The fields are assigned before this check, so they keep the chosen
            // values even when the toast is shown.
            if (Integer.parseInt(Year) == currentYear && Integer.parseInt(Month) > currentMonth) {
                Toast.makeText(context, "Cannot Select future month", Toast.LENGTH_SHORT).show();
            } else {
                refreshDashBoard();
            }
            // Print the selected values
            Log.d("12TAG", FilterOptionsbase + "," + Year + "," + Month);

            dialog.dismiss();
        });

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();

    }

    /**
     * Looks up the 1-based month number by a case-insensitive substring match against the default
     * locale's full month names. For example, "Mar" matches "march" and returns 3. Returns -1 when
     * no name contains the text.
     */
    private static int getMonthNumber(String monthName) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (months != null) {
            for (int i = 0; i < months.length; i++) {
                if (months[i].toLowerCase(Locale.ROOT).contains(monthName.toLowerCase())) {
                    return (i + 1); // Month numbers start from 1 (January is 1)
                }
            }
        }
        return -1; // Return -1 if no valid month is found.
    }

    /**
     * Maps 1..12 to the default locale's short month name, so 3 becomes shortMonths[2]. Any other
     * number returns a text that matches no month label.
     */
    private static String getShortMonthName(int monthNumber) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] shortMonths = dfs.getShortMonths();
        if (monthNumber >= 1 && monthNumber <= 12) {
            return shortMonths[monthNumber - 1]; // Adjust from 1-indexed to 0-indexed
        } else {
            return "Invalid Month Number";
        }
    }

    /**
     * Draws the zone data as two linked charts. The first shows growth and degrowth in green and
     * red; the second shows target against achievement together with the achievement percentages.
     * The axis maximum comes from setAxisMaximumBC1, and touch is turned off.
     */
    private void dualBar(BarChart blue,BarChart barChart) {
        DualBarCharts duaBarZoneChart = new DualBarCharts(context,blue,barChart,ZoneTargetBarlabels);
        duaBarZoneChart.setBarChart1(ZoneTargetBargrowth,"growth","Degrwoth",Color.parseColor("#50C327"),Color.parseColor("#CB2832"));
        duaBarZoneChart.setBarChart2(ZoneTargetBarEntriesTarget,ZoneTargetBarEntriesAch,"Target","Ach",Color.parseColor("#026FCD"),Color.parseColor("#329F0B"),ZoneTargetBarEntriesAchP);
        duaBarZoneChart.setAxisMaximum(setAxisMaximumBC1);
        duaBarZoneChart.setTouchEnabled(false);
        duaBarZoneChart.setBarWidth(width);
        duaBarZoneChart.createDualBarCharts();
    }

    /**
     * Builds the chart named by the key. Each case replaces doubleBarChart with a new instance, so
     * the field only ever refers to the last chart drawn.
     */
    private void DualBarChart(String whichChart) {
        Boolean aboveImegenable = false;
        Boolean valueselected = true;
        switch (whichChart){

            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart,ppLabels,ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries,"Current",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries,"Previous",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(valueselected);
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;

            case "Zonewise_dsp":
                doubleBarChart = new DoubleBarChart(zone_DSP_TA,zoneDSPDOlocation,zoneDSPDOgrowth);
                doubleBarChart.setDetails1(zoneDSPDOEntires, "Current", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(zoneDSPDOEntirestwo, "Previous", Color.parseColor("#1F7102"));
                doubleBarChart.setValueSelected(valueselected);
                doubleBarChart.setAboveImageEnable(aboveImegenable);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;

            case "isd_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_selloutP_barchart,ISDSellOutPLabels,ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget, ISDSellOutPlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch, ISDSellOutPlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(valueselected);
                doubleBarChart.createBarChart();
                break;

            case "isd_category_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_category_selloutP_barchart,CategoryISDSellOutLabels,CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget,CategoryISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch,CategoryISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(valueselected);
                doubleBarChart.createBarChart();
                break;

            case "zone_AR_TA":
                doubleBarChart = new DoubleBarChart(zone_AR_TA,ARTargetAchLabels,ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires,"Target",Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires,"Ach",Color.parseColor("#1F7102"));
                doubleBarChart.setValueSelected(valueselected);
                doubleBarChart.setAboveImageEnable(aboveImegenable);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;

            case "segment_targetandach_barchart": {
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart, SegmentTargetBarlabels, SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget, "Target", Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch, "Achievement", Color.parseColor("#20C6B2"));
                // The segment and category charts take their value-display flag from issegTAvalue
                // and iscatTAvalue. The other charts always pass true.
                doubleBarChart.setValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            }
            case "category_targetandach_barchart" :
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart,CategoryTargetBarlabels,CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(iscatTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Picks a chart by its field name and builds a new DoubleBarChart over it, replacing the
     * previous helper in doubleBarChart. showValues affects only the three ISD cases. An unknown
     * name builds nothing and only shows a toast.
     */
    private void DualBarChart(String charttype, boolean showValues) {
        switch (charttype) {
            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart, ppLabels, ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries, "Current", Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries, "Previous", Color.parseColor("#20C6B2"));
                doubleBarChart.setValueSelected(true);
                // 630 degrees is one full turn plus 270, so the labels end up vertical.
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;
            case "isd_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_selloutP_barchart, ISDSellOutPLabels, ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget, ISDSellOutPlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch, ISDSellOutPlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(showValues);
                doubleBarChart.createBarChart();
                break;
            case "category_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart, CategoryTargetBarlabels, CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget, "Target", Color.parseColor("#227FD0")); // blue
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch, "Achievement", Color.parseColor("#20C6B2")); // green
                doubleBarChart.setValueSelected(iscatTAvalue);

                // 315 degrees tilts the labels diagonally.
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "isd_category_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_category_selloutP_barchart, CategoryISDSellOutLabels, CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget, CategoryISDSellOutlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch, CategoryISDSellOutlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(showValues);
                doubleBarChart.createBarChart();
                break;
            case "segment_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart, SegmentTargetBarlabels, SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget, "Target", Color.parseColor("#227FD0")); // blue
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch, "Achievement", Color.parseColor("#20C6B2")); // green
                doubleBarChart.setValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "isd_segment_barchart":
                doubleBarChart = new DoubleBarChart(isd_segment_barchart, SegmentISDSellOutLabels, SegmentISDSellOutGrowth);
                doubleBarChart.setDetails1(SegmentISDSellOutTarget, SegmentISDSellOutlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(SegmentISDSellOutAch, SegmentISDSellOutlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.setValueSelected(showValues);
                doubleBarChart.createBarChart();
                break;
            case "zone_AR_TA":
                doubleBarChart = new DoubleBarChart(zone_AR_TA, ARTargetAchLabels, ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires, "Target", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires, "Ach", Color.parseColor("#1F7102")); // green
                doubleBarChart.setValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fixed sample values at x = 1..7, the same x positions as getBarEntriesTwo, so the two lists
     * pair up bar for bar.
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        barEntries.add(new BarEntry(1f, 220f));
        barEntries.add(new BarEntry(2f, 200f));
        barEntries.add(new BarEntry(3f, 180f));
        barEntries.add(new BarEntry(4f, 162f));
        barEntries.add(new BarEntry(5f, 142f));
        barEntries.add(new BarEntry(6f, 120f));
        barEntries.add(new BarEntry(7f, 100f));

        return barEntries;
    }

    private ArrayList<BarEntry> getBarEntriesTwo() {
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();

        barEntries2.add(new BarEntry(1f, 200f));
        barEntries2.add(new BarEntry(2f, 180f));
        barEntries2.add(new BarEntry(3f, 160f));
        barEntries2.add(new BarEntry(4f, 140f));
        barEntries2.add(new BarEntry(5f, 120f));
        barEntries2.add(new BarEntry(6f, 100f));
        barEntries2.add(new BarEntry(7f, 80f));

        return barEntries2;
    }

    private void regionWisePerformance(BarChart chart) {

        // The custom renderer replaces the chart's default one, so every bar of this chart is
        // drawn through it.
        CustomBarChartRender chartRender = new CustomBarChartRender(chart, chart.getAnimator(), chart.getViewPortHandler());
        chartRender.setRadius(30);

        chart.setExtraOffsets(0f, 10f, 0f, 10f); // left, top, right, bottom
        chart.setRenderer(chartRender);
        chart.animateXY(1500, 1500);
        chart.setHighlightFullBarEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);

        BarDataSet set1 = new BarDataSet(ARODPerformanceTarget, "AR");
        set1.setColor(Color.parseColor("#FFAA00"));

        BarDataSet set2 = new BarDataSet(ARODPerformanceOD, "OD");
        set2.setColor(Color.parseColor("#00AAEE"));

        BarDataSet set3 = new BarDataSet(ARODPerformancedaysOD, "60 Days OD");
        set3.setColor(Color.parseColor("#65B948"));


        // pad the first data set with empty bars so at least 8 slots are laid out
        int dataEntriesSize = set1.getEntryCount();
        int minBarsToShow = 8;
        // Pads only set1. For example, 5 regions add entries at x = 6, 7, 8 with value 0, which
        // continue the 1-based x numbering used when parsing. Nothing is added when there are 8 or
        // more regions.
        for (int i = 0; i < Math.max(0, minBarsToShow - dataEntriesSize); i++) {
            set1.addEntry(new BarEntry(1 + dataEntriesSize + i,0f));
        }

        // The order of the data sets fixes the legend order and each bar's position inside its
        // group.
        BarData data = new BarData(set1, set2, set3);
        data.setValueTextSize(8f);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setXOffset(5f);
        l.setYOffset(5f);

        String[] region_labels = ARODPerformanceLabels.toArray(new String[0]);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(region_labels));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Starts at 0 to match the fromX passed to groupBars.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(630);


        chart.getAxisRight().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setData(data);

        chart.getDescription().setEnabled(false);
        chart.setDrawValueAboveBar(false);
        // These calls override the ones made before setData. The final state is dragging on and Y
        // scaling on, with X scaling off.
        chart.setDragEnabled(true);
        // This must stay after setData, because the library works out the visible range from the
        // axis range that the data sets.
        chart.setVisibleXRangeMaximum(7);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(false);

        data.setBarWidth(0.7f); // set the width of each bar
        // The group width is 3 × (barWidth 0.7 + barSpace -0.7) + groupSpace 1 = 1. So each region
        // takes exactly one x unit, and its three bars sit at the same x, drawn over each other in
        // set order. Changing the bar width without changing the negative space breaks this
        // overlap. setBarWidth has to run before this call.
        chart.groupBars(0f, 1f, -0.7f);
        chart.invalidate();

    }


    private void loadARODPerformance() {

        startShimmerEffect(cvAR1, ll_shimmer_larod);
        AndroidNetworking.initialize(context);
        // The ReportId AROD and window LAROD are fixed. Every other query value comes from the
        // fragment's current filter fields.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=" + "AROD" + "&ReportWindowId=" +
                "LAROD" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARODPerformance Box1: " + url);
        // The shared tag puts this request in the same group as the other dashboard requests, so
        // they can be cancelled together by tag.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ARODPerformance: " + response.toString());
                        ARODPerformance = response.toString();
                        // The chart is built before the shimmer stops, so the card is revealed
                        // already drawn.
                        loadFirstARODPerformance();
                        stopShimmerEffect(cvAR1, ll_shimmer_larod);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ARODPerformance: " + anError.getErrorBody());
                        Toast.makeText(context, "ARODPerformance Error", Toast.LENGTH_LONG).show();
                        // The shimmer is also stopped on error, so a failed call never leaves the
                        // card loading.
                        stopShimmerEffect(cvAR1, ll_shimmer_larod);
                    }
                });
    }

    private void loadFirstARODPerformance() {

        // The result is null-checked because Gson can return null for blank input.
        ARODPerformanceDO ARODPDO = gson.fromJson(ARODPerformance, ARODPerformanceDO.class);
        if (ARODPDO != null) {
            ARODPerformanceDO.Data data = null;
            // Title and subtitle change only when views.mydefault is present; otherwise the
            // previous text stays.
            if (ARODPDO.views != null && ARODPDO.views.mydefault != null) {
                data = ARODPDO.views.mydefault.data;
                Region_wise_performance_title.setText(ARODPDO.views.mydefault.title);
                Region_wise_performance_subtitle.setText(ARODPDO.views.mydefault.subtitle);
            }

            // The lists are recreated for each response so that entries from an earlier load never
            // accumulate.
            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<> ();

            if (data != null && data.default1 != null && data.default1.size() > 0) {
                // x starts at 1, and the padding in regionWisePerformance relies on this.
                int i = 1;
                for (ARODPerformanceDO.Default1 current : data.default1) {
                    ARODPerformanceTarget.add(new BarEntry(i, current.aR));
                    ARODPerformanceOD.add(new BarEntry(i, current.oD));
                    ARODPerformancedaysOD.add(new BarEntry(i, current.daysOD));
                    // The label has the form "label(section)" followed by three spaces and a dot.
                    ARODPerformanceLabels.add(current.label + "(" + current.section + ")   .");
                    i++;
                }

            }
           // With no rows the chart is cleared instead of drawn, which avoids eight zero-height
           // padded bars.
           if(ARODPerformanceTarget.size() > 0){
            regionWisePerformance(Region_wise_performance);
          }else{
              Region_wise_performance.clear();
           }
        }
    }

    private void LoadPP() {
        startShimmerEffect(cvPerformingParties, ll_shimmer_lspp);
        AndroidNetworking.initialize(context);
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=" + "SPP" + "&ReportWindowId=" +
                "LSPP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadPP : " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "PerformingParties: " + response.toString());
                        // The parsing thread receives the response object itself, because ppJson
                        // is assigned only after the thread starts. The shimmer can stop before
                        // that thread finishes.
                        new Thread(() -> prepareTPPGraphData(response)).start();
                        ppJson = response.toString();
                        stopShimmerEffect(cvPerformingParties, ll_shimmer_lspp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Clearing on error removes the previous bars, so stale data is not shown
                        // under new filters.
                        pp_barChart.clear();
                        Log.d("TAG2", "PerformingParties: " + anError.getErrorBody());
                        Toast.makeText(context, "PerformingParties Error" , Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvPerformingParties, ll_shimmer_lspp);
                    }
                });
    }
    
    /**
     * Rebuilds all graph state from scratch, so data from an earlier call never mixes in. Only a
     * top-level key equal to "Views" (ignoring case) is read. Each child of it is one view, for
     * example {"Views":{"Zone":{"Title":..,"Data":{"LED":[..]}}}}, and yields one TPPartiesDo plus
     * one map of data key to rows.
     */
    public void prepareTPPGraphData(JSONObject tppGraphObject) {
        arrTppGraphData = new ArrayList<>();
        hashTPPGraphData = new HashMap<>();
        hashGraphTemp = new HashMap<>();
        hashKeyWiseGraphData = new HashMap<>();
        switchGraphKeys = new ArrayList<>();
        Iterator<String> ViewsLevelKeys = tppGraphObject.keys();

        while (ViewsLevelKeys.hasNext()) {
            String tppViewsLevelKeys = ViewsLevelKeys.next();
            try {
                if (tppViewsLevelKeys.equalsIgnoreCase("Views")) {
                    JSONObject tppViewsObject = (JSONObject) tppGraphObject.get(tppViewsLevelKeys);
                    Iterator<String> tppViewsKeys = tppViewsObject.keys();

                    while (tppViewsKeys.hasNext()) {
                        // A fresh map per view, because hashKeyWiseGraphData stores this reference
                        // and the next view must not overwrite it.
                        hashGraphTemp = new HashMap<>();

                        String tppViewsKey = tppViewsKeys.next();
                        TPPartiesDo tppPartiesDo = new TPPartiesDo();
                      
                        JSONObject tppGraphSubviewsObject = (JSONObject) tppViewsObject.get(tppViewsKey);
                        Iterator<String> tppGraphSubviewsKeys = tppGraphSubviewsObject.keys();

                        while (tppGraphSubviewsKeys.hasNext()) {
                            String tppGraphSubviewsKey = tppGraphSubviewsKeys.next();

                            if (tppGraphSubviewsKey.equalsIgnoreCase("Title")) {
                                tppPartiesDo.title = (String) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                                
                            }
                            if (tppGraphSubviewsKey.equalsIgnoreCase("Subtitle")) {
                                tppPartiesDo.subtitle = (String) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                            }
                            if (tppGraphSubviewsKey.equalsIgnoreCase("Header")) {

                                // Header must be a JSON object. Any other type throws
                                // ClassCastException, which the JSONException handler below does
                                // not catch.
                                JSONObject tppHeaderObject = (JSONObject) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                                Iterator<String> tppHeaderKeys = tppHeaderObject.keys();

                                Gson gNew = new Gson();
                                HeaderDo headerDo = gNew.fromJson(tppHeaderObject.toString(), HeaderDo.class);
                                if (headerDo != null)
                                    tppPartiesDo.header = headerDo;
                            }
                            if (tppGraphSubviewsKey.equalsIgnoreCase("Data")) {
                                if (tppGraphSubviewsObject.get(tppGraphSubviewsKey) != null) {
                                    arrTppGraphData = new ArrayList<>();
                                    JSONObject tppDataObject = (JSONObject) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                                    Iterator<String> tppDataKeys = tppDataObject.keys();
                                    while (tppDataKeys.hasNext()) {
                                        String tppDataKey = tppDataKeys.next();

                                        JSONArray jsonArrDataObject = tppDataObject.getJSONArray(tppDataKey);
                                        // A new list per data key keeps each key's rows separate
                                        // in hashGraphTemp. Meanwhile tppPartiesDo.arrDataObjects
                                        // collects the rows of every key in the view.
                                        arrTppGraphData = new ArrayList<>();
                                        if (jsonArrDataObject != null) {
                                            for (int i = 0; i < jsonArrDataObject.length(); i++) {
                                                JSONObject eachDataObject = jsonArrDataObject.getJSONObject(i);
                                                Iterator<String> eachDataObjectkeys = eachDataObject.keys();
                                                DataObjectDO dataObjectDO = new DataObjectDO();
                                                while (eachDataObjectkeys.hasNext()) {
                                                    String eachDataObjectKey = eachDataObjectkeys.next();
                                                    // "Label" and "Party" both fill party. If a row has
                                                    // both, the one iterated later wins.
                                                    if (eachDataObjectKey.equalsIgnoreCase("Label")||eachDataObjectKey.equalsIgnoreCase("Party")) {
                                                        dataObjectDO.party = (String) eachDataObject.get(eachDataObjectKey);
                                                    }
                                                    // "Current" fills target and "Previous" fills
                                                    // achievement. These three numeric fields must be
                                                    // JSON integers, or the Integer cast throws
                                                    // ClassCastException.
                                                    if (eachDataObjectKey.equalsIgnoreCase("Current")) {
                                                        dataObjectDO.target = (Integer) eachDataObject.get(eachDataObjectKey);
                                                    }
                                                    if (eachDataObjectKey.equalsIgnoreCase("Previous")) {
                                                        dataObjectDO.achievement = (Integer) eachDataObject.get(eachDataObjectKey);
                                                    }
                                                    if (eachDataObjectKey.equalsIgnoreCase("Growth")) {
                                                        dataObjectDO.growth = (Integer) eachDataObject .get(eachDataObjectKey);
                                                    }
                                                }

                                                arrTppGraphData.add(dataObjectDO);
                                                tppPartiesDo.arrDataObjects.add(dataObjectDO);
                                            }
                                        }
                                        hashGraphTemp.put(tppDataKey, arrTppGraphData);
                                    }
                                    hashKeyWiseGraphData.put(tppViewsKey, hashGraphTemp);
                                }
                            }
                        }
                        hashTPPGraphData.put(tppViewsKey, tppPartiesDo);
                        // The key order here decides the default view (index 0) and which view the
                        // switch button offers.
                        switchGraphKeys.add(tppViewsKey);
                    }
                }
            } catch (JSONException e) {
                // Malformed views are skipped; the remaining top-level keys are still read.
            }
        }
        // BindGraphData touches views, so it is posted to the UI thread. requireActivity throws
        // IllegalStateException once the fragment is detached.
        if (switchGraphKeys != null && switchGraphKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BindGraphData(switchGraphKeys.get(0));
                }
            });
            Log.d("TAG1", "PerformingParties:switchGraphKeys " + switchGraphKeys.toString());
        }
    }

   

    /**
     * Labels the switch button with the first view key that differs from graphKey, ignoring case
     * and surrounding spaces. With two views the button toggles between them. With one view the
     * label is left unchanged.
     */
    public void BindGraphData(String graphKey) {
        selectedGraphSwitchCase = graphKey;

        if (switchGraphKeys != null && switchGraphKeys.size() > 0 && selectedGraphSwitchCase != null) {

            for (String graphKeyCheck : switchGraphKeys) {

                Log.d("TAG1", "PerformingParties:switchGraphKeys " + switchGraphKeys.toString() + "selectedGraphSwitchCase" + selectedGraphSwitchCase);
                if (!selectedGraphSwitchCase.trim().equalsIgnoreCase(graphKeyCheck.trim())) {
                    pp_switchtoAll.setText("Switch to " + graphKeyCheck);
                    break;
                }
            }
        }

        loadFirstPP();
    }

    private void loadFirstPP() {
        // The listener is replaced on every bind. A click binds the first key that differs from
        // the current one, so it always reads the latest selection.
        pp_switchtoAll.setOnClickListener(view -> {
            for (String graphKeyCheck : switchGraphKeys) {
                if (!selectedGraphSwitchCase.equalsIgnoreCase(graphKeyCheck)) {
                    BindGraphData(graphKeyCheck);
                    break;
                }
            }
        });
        // Set only while empty, so a later dropdown choice survives rebinding.
        if (ppdropdown.isEmpty()) {
            if (switchGraphKeys != null && switchGraphKeys.size() > 0)
                ppdropdown = switchGraphKeys.get(0);
        }
        // An unknown view key blanks the title and subtitle instead of keeping the previous view's
        // text.
        if (hashTPPGraphData != null && hashTPPGraphData.containsKey(selectedGraphSwitchCase)) {
            pp_title.setText(hashTPPGraphData.get(selectedGraphSwitchCase).title);
            pp_subtitle.setText(hashTPPGraphData.get(selectedGraphSwitchCase).subtitle);
        } else {
            pp_title.setText("");
            pp_subtitle.setText("");
        }

        if (hashKeyWiseGraphData.containsKey(selectedGraphSwitchCase)) {
            hashGraphTemp = hashKeyWiseGraphData.get(selectedGraphSwitchCase);
            if (hashGraphTemp != null) {
                // HashMap key order is unspecified, so the "first" data key is not necessarily the
                // first one in the JSON.
                DataGraphKeys = new ArrayList<>(hashGraphTemp.keySet());
            }
            if (DataGraphKeys != null && DataGraphKeys.size() > 0) {
                String firstMappedKey = DataGraphKeys.get(0);
            }
            Log.d("TAG1", "PerformingParties:DataGraphKeys " + DataGraphKeys.toString());

            // selectedLSPP persists across view switches. If the newly bound view has no rows
            // under that key, its first data key is shown instead.
            if (selectedLSPP != null && !selectedLSPP.isEmpty()) {
                if (hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP)!= null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP).size() > 0) {

                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((selectedLSPP)));
                    pp_selected_type.setText(selectedLSPP +"  ");
                } else {
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))));
                    pp_selected_type.setText(DataGraphKeys.get(0) +"  ");

                }
            }else{
                // The chart and label use the first data key only when it has rows. Otherwise the
                // chart is cleared and the label keeps its old text.
                if (DataGraphKeys!= null && DataGraphKeys.size() > 0 && DataGraphKeys.get(0) != null && hashKeyWiseGraphData != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase)!=null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))).size() > 0) {
                    Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))).toString());
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))));
                    pp_selected_type.setText(DataGraphKeys.get(0) +"  ");
                } else {
                    loadSecondPP(new ArrayList<>());
                }
            }
            // The menu is built from DataGraphKeys at click time, and item ids are list indices. A
            // pick is stored in selectedLSPP so later rebinds reuse it.
            pp_selected_type.setOnClickListener(e -> {
                PopupMenu item = new PopupMenu(context, e);
                if (DataGraphKeys != null && DataGraphKeys.size() > 0) {
                    for (int i = 0; i < DataGraphKeys.size(); i++) {
                        item.getMenu().add(0, i, i, DataGraphKeys.get(i));
                    }
                }
                item.setOnMenuItemClickListener(bItem -> {
                    final String selectedSW = bItem.getTitle().toString();
                    ppdropdown = selectedSW;
                    selectedLSPP = ppdropdown;
                    pp_selected_type.setText(selectedSW +"  ");
                    if (hashKeyWiseGraphData != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase)!=null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW).size() > 0) {
                        Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW).toString());
                        loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW));
                    } else {
                        loadSecondPP(new ArrayList<>());
                    }

                    return true;
                });
                item.show();
            });


        }
    }

  

    /**
     * Rebuilds the chart series from dataObjects. Bars are placed at x = 1, 2, 3… in list order,
     * so three parties give x values 1, 2 and 3. Labels and growth share the same index. A null or
     * empty list clears the chart.
     */
    private void loadSecondPP(ArrayList<DataObjectDO> dataObjects) {
        if(dataObjects!=null)
            Log.d("TAG1", "PerformingParties:DataObjectDO "+dataObjects);
        // The series are replaced rather than appended, so each call shows only the rows passed
        // in.
        ppTargetEntries = new ArrayList<>();
        ppAchEntries = new ArrayList<>();
        ppLabels = new ArrayList<>();
        ppGrowth = new ArrayList<>();

        if (dataObjects != null && dataObjects.size() > 0) {
            int itemNo = 1;
            for (DataObjectDO dataObject : dataObjects) {
                ppTargetEntries.add(new BarEntry(itemNo, dataObject.target));
                ppAchEntries.add(new BarEntry(itemNo, dataObject.achievement));
                ppGrowth.add(dataObject.growth);
                ppLabels.add(dataObject.party);
                itemNo = itemNo + 1;
            }
        }
        if (ppTargetEntries.size() > 0) {
            DualBarChart("pp_barChart");
        } else {
            pp_barChart.clear();
        }
    }

    /**
     * The worker thread only posts to the UI thread, so every chart load below runs on the main
     * thread.
     */
    private void refreshPage() {
        Thread t1 = new Thread(new Runnable() {
            @Override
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
                        // BM users get the ageing and top-five sections hidden and their loaders
                        // skipped. All other users have them loaded and made visible.
                        if(UserPref.getUserPref().getUserType().equalsIgnoreCase("BM")){
                            lllsoat.setVisibility(View.GONE);llCSOATnew.setVisibility(View.GONE);topfivevalues.setVisibility(View.GONE);
                        }else{
                            loadRegionwiseOverAgeing();lllsoat.setVisibility(View.VISIBLE);
                            loadCategoryAgeingQty();llCSOATnew.setVisibility(View.VISIBLE);
                            loadTF_FAMV_API();topfivevalues.setVisibility(View.VISIBLE);

                        }

 
                        loadCHDSP_API();
                        loadLSITO();
                        Load_CompetitionDisplayShare_barChart();

                    }
                });
            }
        });
        t1.start();

        // A no-argument Handler binds to the calling thread's Looper and throws if that thread has
        // none. The tables load on that thread 2000 ms after this call, independent of when the
        // chart runnable runs.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                LoadTable1();
                LoadTable2();
                LoadTable3();
                LoadPPTable();
                LoadISDTableValueBaseddata();
                LoadISDTable2();
                LoadISDTable3();
                LoadISDTable4();
                loadISDTA_Table();
                loadISDTA_CM_Table();
                loadISDTA_LM1_Table();
                loadISDTA_LM2_Table();
                Loadsellinsellinouttable();
                LoadARODPerformanceTable();
                LoadARODPercentageTable();
                LoadzonewiseTragetandAchiveTable();
                loadOverDuesTable();
                if(UserPref.getUserPref().getUserType().equalsIgnoreCase("BM")){
                    lltlsoatlly.setVisibility(View.GONE);LLtableTLSOAT.setVisibility(View.GONE);lltcsfavnewlly.setVisibility(View.GONE);
                }else {
                    loadRegionWiseAgeingTable(); lltlsoatlly.setVisibility(View.VISIBLE);
                    loadCSOATTABLE(); LLtableTLSOAT.setVisibility(View.VISIBLE);
                    loadTF_FAMQ_API(); lltcsfavnewlly.setVisibility(View.VISIBLE);
                }
             
                LoadMarketCoverageTable();
                // ISDCategory_TZSID is loaded only for BM users.
                if(UserPref.getUserPref().getUserType().equalsIgnoreCase("BM")){
                    ISDCategory_TZSID();

                }
              
                loadTCHDSP_API();
                LoadzonewiseDSPTable();
                LoadDisplayPerformanceTable();
                loadsellinselloutdata();
                loadTCDSPDATA();

            }
        };
        handler.postDelayed(r, 2000);


    }
    
    /**
     * Partial reloads that refresh one dashboard section without calling refreshPage.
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
    public void loadAgeingComponents() {
        loadRegionwiseOverAgeing();

    }

    private void loadARODPercentage() {
        startShimmerEffect(cvAR2, ll_shimmer_laodp);

        AndroidNetworking.initialize(context);
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=AODP&ReportWindowId=LAODP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" +LocationFilterUID;

        Log.i("PresidentApi", "loadARODPercentage : " + url);

        // All three requests share this tag, so cancelling by tag stops every dashboard call at
        // once.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARODPercentage: " + response.toString());
                ARODPercentage = response.toString();
                // The response is parsed before the shimmer stops, so the placeholder stays up
                // while the chart is built.
                loadFirstARODPercentage();
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);

            }

            @Override
            public void onError(ANError anError) {
                Log.d("TAG2", "ARODPercentage: " + anError.getErrorBody());
                Toast.makeText(context, "ARODPercentage Error", Toast.LENGTH_LONG).show();
                // The shimmer is also stopped on error so the card does not stay in its loading
                // state.
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);
            }
        });
    }

    private void loadFirstARODPercentage() {
        ARODPerformanceDO objects = gson.fromJson(ARODPercentage, ARODPerformanceDO.class);
        if (objects != null) {
            ARODPerformanceDO.Data data = objects.views.mydefault.data;
            tvARODPercentageTitle.setText(objects.views.mydefault.title);
            tvARODPercentageSubTitle.setText(objects.views.mydefault.subtitle);

            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPercentagePer = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<>();





            // Bars start at x = 1. daysOD goes to the renderer's per-bar list rather than to a
            // bar.
            if (data != null && data.default1 != null && data.default1.size() > 0) {
                int x = 1;
                for (ARODPerformanceDO.Default1 values : data.default1) {
                    ARODPerformanceTarget.add(new BarEntry(x, values.aR));
                    ARODPerformanceOD.add(new BarEntry(x, values.oD));
                    ARODPercentagePer.add(values.daysOD);
                    ARODPerformanceLabels.add(values.label+"("+values.section+")   .");
                    x++;
                }
            }else {
                // With no rows, the chart is cleared so stale bars from an earlier filter do not
                // remain.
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


    private void ARAndODPercentage(BarChart chart) {
        // The custom renderer gets the daysOD values in the same order as the bars.
        AboveAndCurveCustomBarChart mchart = new AboveAndCurveCustomBarChart(chart.getContext(), chart, chart.getAnimator(), chart.getViewPortHandler(), ARODPercentagePer);

        mchart.setRadius(20);
        mchart.textNeededBarPosition(1);
        mchart.disaplayImage(false);
        mchart.aboveValueTextColor(Color.BLACK);
        chart.setRenderer(mchart);
        chart.setExtraTopOffset(10f);
        chart.animateXY(1500, 1500);

        chart.setHighlightFullBarEnabled(false);
        chart.setHighlightPerTapEnabled(false);


        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        BarDataSet set1 = new BarDataSet(ARODPerformanceTarget, "AR");
        set1.setColor(Color.parseColor("#40000000"));

        BarDataSet set2 = new BarDataSet(ARODPerformanceOD, "OD");
        set2.setColor(Color.parseColor("#29B0FF"));


        // Pad the AR set with empty entries so at least seven slots are shown
        int entryCount = set1.getEntryCount();
        int minEntries = 7;
        // Only the AR set is padded, so OD keeps its real count. For example, 3 entries at x =
        // 1..3 get zero bars added at x = 4, 5, 6 and 7. With 7 or more entries the loop runs zero
        // times.
        for (int i = 0; i < Math.max(0, minEntries - entryCount); i++) {
            set1.addEntry(new BarEntry(entryCount + i + 1, 0f));
        }

        BarData data = new BarData(set1, set2);
        data.setValueTextSize(8f);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueTextColor(Color.BLACK);

        Legend legend = chart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        String[] labels = ARODPerformanceLabels.toArray(new String[0]);

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        // Labels are centred within each one-unit group. IndexAxisValueFormatter picks
        // labels[index], so label order must match entry order.
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 630 degrees is the same as 270 degrees, so labels are drawn vertically.
        xAxis.setLabelRotationAngle(630f);

        // The variable named leftAxis holds the right axis, which is hidden. Values are drawn only
        // on the left axis, starting at 0.
        YAxis leftAxis = chart.getAxisRight();
        leftAxis.setEnabled(false);


        YAxis rightAxis = chart.getAxisLeft();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setData(data);
        chart.getDescription().setEnabled(false);
        chart.setDrawValueAboveBar(false);

        // These later calls override the ones above: dragging stays on, and only vertical scaling
        // is allowed.
        chart.setDragEnabled(true);
        // This comes after setData because the maximum is turned into a minimum zoom from the axis
        // range, which is only known once data is set. With at least seven slots and at most six
        // shown, the user drags to reach the rest.
        chart.setVisibleXRangeMaximum(6);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(false);

        // Set the bar width, then group the bars.
        data.setBarWidth(0.7f);
        // Bar width must be set before grouping. Each group is (barSpace + barWidth) * 2 +
        // groupSpace wide: (-0.7 + 0.7) * 2 + 1 = 1 x unit. The negative bar space equal to the
        // bar width puts the OD bar over the AR bar at the same x instead of beside it. Grouping
        // from 0 moves entry i's group to start at x = i, which is why the x values built from 1
        // do not matter here.
        chart.groupBars(0, 1f, -0.7f);
        chart.invalidate();

    }

    private void loadARTargetAch() {
        startShimmerEffect(cvARODTA, ll_shimmer_larta);

        AndroidNetworking.initialize(context);
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ARTA&ReportWindowId=LARTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" +LocationFilterUID;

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


    private void loadFirstARTargetAch() {
        ARTargetAchDO objects = gson.fromJson(ARTargetAch, ARTargetAchDO.class);

        // Parsing and plotting only happen when the row list is present. Otherwise the chart is
        // cleared.
        if (objects != null && objects.views.mydefault.data != null
                && objects.views.mydefault.data.mydefault1 != null) {
            ARTargetAchDO.Data data = objects.views.mydefault.data;
            zone_AR_TA_title.setText(objects.views.mydefault.title);
            zone_AR_TA_subtitle.setText(objects.views.mydefault.subtitle);

            // The lists are rebuilt on every load, so entries from a previous filter are never
            // mixed in.
            ARTargetAchTargetEntires = new ArrayList<>();
            ARTargetAchEntires = new ArrayList<>();
            ARTargetAchPercentage = new ArrayList<>();
            ARTargetAchLabels = new ArrayList<>();

            int x = 1;
            for (ARTargetAchDO.Default1 values : data.mydefault1) {
                ARTargetAchTargetEntires.add(new BarEntry(x, values.target));
                ARTargetAchEntires.add(new BarEntry(x, values.ach));

                ARTargetAchPercentage.add(values.achP);
                ARTargetAchLabels.add(values.label);
                x++;
            }

            if (ARTargetAchTargetEntires.size() > 0) {
                DualBarChart("zone_AR_TA");
            } else {
                zone_AR_TA.clear();
            }

        } else {
            zone_AR_TA.clear();
        }

    }

    private void LoadARODPerformanceTable() {
        startShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
        // The map and list are reset before the request, so a failed call leaves the table empty
        // rather than showing the previous data.
        arrARODPerformance = new ArrayList<>();
        hmARODPerformance = new HashMap<>();

        AndroidNetworking.initialize(context);
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=AROD&ReportWindowId=TLAROD&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" +LocationFilterUID;

        Log.i("PresidentApi", "ARODPerformanceTable Box1: " + url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARODPerformanceTable: " + response.toString());

                ARODPerformanceTable = response.toString();

                ARODPerformanceDO objects = gson.fromJson(ARODPerformanceTable, ARODPerformanceDO.class);
                ArrayList<String> labels = new ArrayList<>();
                if (objects != null) {

                    if (objects.views != null && objects.views.mydefault != null) {
                        tvARODPerformanceTableTitle.setText(objects.views.mydefault.title);
                        tvARODPerformanceTableSubTitle.setText(objects.views.mydefault.subtitle);

                        if (objects.views.mydefault.header != null) {
                            // column1 labels the row column. column3 to column5 head the three
                            // value columns, and column2 is not shown.
                            tvARODPerformHeaderLable.setText(objects.views.mydefault.header.column1);
                            tvARODPerformHeader1.setText(objects.views.mydefault.header.column3);
                            tvARODPerformHeader2.setText(objects.views.mydefault.header.column4);
                            tvARODPerformHeader3.setText(objects.views.mydefault.header.column5);
                        }

                        if (objects.views.mydefault.data != null
                                && objects.views.mydefault.data.default1 != null && objects.views.mydefault.data.default1.size() > 0) {
                            for (ARODPerformanceDO.Default1 values : objects.views.mydefault.data.default1) {
                                String key = values.label;
                                // Every row adds its label, so a label with several sections
                                // appears several times, and "Total" is included too.
                                labels.add(key);
                                arrARODPerformance = hmARODPerformance.get(key);
                                if (arrARODPerformance == null)
                                    arrARODPerformance = new ArrayList<>();
                                // Rows are grouped per label in a list. An "Opening" row always
                                // goes to the front of its list, and every other section is
                                // appended in response order.
                                if (values.section.equalsIgnoreCase("Opening"))
                                    arrARODPerformance.add(0,values);
                                else
                                    arrARODPerformance.add(values);

                                // "Total" rows never enter the map. An MTD total fills the first
                                // three total views, and a total with any other section fills
                                // views 4 to 6.
                                if (key.equalsIgnoreCase("Total")) {
                                    if (values.section.equalsIgnoreCase("MTD")) {
                                        tvARODPerformHeader1Total.setText(values.aR+"L");
                                        tvARODPerformHeader2Total.setText(values.oD+"L");
                                        tvARODPerformHeader3Total.setText(values.daysOD+"L");
                                    }else {
                                        tvARODPerformHeader4Total.setText(values.aR+"L");
                                        tvARODPerformHeader5Total.setText(values.oD+"L");
                                        tvARODPerformHeader6Total.setText(values.daysOD+"L");
                                    }


                                } else {
                                    hmARODPerformance.put(key, arrARODPerformance);
                                }
                            }

                        }else {
                            // Only the MTD totals are zeroed here. Views 4 to 6 keep whatever they
                            // showed before.
                            tvARODPerformHeader1Total.setText("0");
                            tvARODPerformHeader2Total.setText("0");
                            tvARODPerformHeader3Total.setText("0");
                        }

                    } else {
                        tvARODPerformanceTableSubTitle.setText("");
                    }

                }

                // The adapter is rebuilt even when parsing gave nothing, so the table then shows
                // an empty map and label list.
                arodPerformance = new ARODPerformance(context, hmARODPerformance, labels, true);
                rvARODPerformance.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                rvARODPerformance.setAdapter(arodPerformance);
                stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
            }

            @Override
            public void onError(ANError anError) {
                Log.d("TAG2", "ARODPerformanceTable1: " + anError.getErrorBody());
                Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODPerformance, ll_shimmer_tlarod);
            }
        });
    }

/**
 * Loads the AODP report (window TLAODP) and groups its rows by label for the adapter.
 */
private void LoadARODPercentageTable() {

    startShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
    // Both holders are reset so that repeated loads do not pile up rows from earlier responses.
    arrARODPercentage = new ArrayList<>();
    hmARODPercentage = new HashMap<>();
    AndroidNetworking.initialize(context);
    // Filter values are joined into the query without encoding, so they must already be URL-safe.
    String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
            "&ReportId=AODP&ReportWindowId=TLAODP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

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
                    // This gets one entry per response row, duplicates and Total included, and is
                    // passed as is to the adapter.
                    ArrayList<String> lables = new ArrayList<>();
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

                                for (ARODPerformanceDO.Default1 arodPercentageDO : data.views.mydefault.data.default1) {
                                    String lalel = arodPercentageDO.label;
                                    lables.add(lalel );
                                    int default_value = arodPercentageDO.aR;
                                    int non_default_value = arodPercentageDO.oD;
                                    int total_value = arodPercentageDO.daysOD;
                                    // Rows sharing a label across sections are appended to the
                                    // same list, so each label collects one entry per section.
                                    arrARODPercentage = hmARODPercentage.get(lalel);
                                    if (arrARODPercentage == null) {
                                        arrARODPercentage = new ArrayList<>();
                                    }
                                    // Opening rows are inserted at the front, so they lead each
                                    // label's list whatever their order in the response.
                                    if (arodPercentageDO.section.equalsIgnoreCase("Opening")) {
                                        arrARODPercentage.add(0, arodPercentageDO);
                                    } else {
                                        arrARODPercentage.add(arodPercentageDO);
                                    }
                                    // Total rows never enter the map. They fill the footer
                                    // instead: MTD goes to the first three cells and any other
                                    // section to the last three.
                                    if (lalel.equalsIgnoreCase("Total")) {
                                        if (arodPercentageDO.section.equalsIgnoreCase("MTD")) {
                                            // AR and OD are shown with an L suffix, daysOD with a
                                            // percent sign.
                                            tvARODPercentageHeader1Total.setText(arodPercentageDO.aR + "L");
                                            tvARODPercentageHeader2Total.setText(arodPercentageDO.oD + "L");
                                            tvARODPercentageHeader3Total.setText(arodPercentageDO.daysOD + "%");
                                        } else {
                                            tvARODPercentageHeader4Total.setText(arodPercentageDO.aR + "L");
                                            tvARODPercentageHeader5Total.setText(arodPercentageDO.oD + "L");
                                            tvARODPercentageHeader6Total.setText(arodPercentageDO.daysOD + "%");
                                        }
                                    } else {
                                        hmARODPercentage.put(lalel, arrARODPercentage);
                                    }

                                }
                            }
                        } else {
                            // This runs only when views or mydefault is missing, and only the
                            // first three footer cells are cleared.
                            tvARODPercentageHeader1Total.setText("");
                            tvARODPercentageHeader2Total.setText("");
                            tvARODPercentageHeader3Total.setText("");
                        }
                    }

                    // The adapter is rebuilt even when the response parsed to null, in which case
                    // it gets the empty map.
                    arodPercentage = new ARODPerformance(context, hmARODPercentage, lables);
                    rvARODPercentage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    rvARODPercentage.setAdapter(arodPercentage);
                    stopShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
                }

                @Override
                public void onError(ANError anError) {
                    Log.d("TAG2", "ARODPerformanceTable: " + anError.getErrorBody());
                    Toast.makeText(context, "ARODPerformanceTable Error", Toast.LENGTH_LONG).show();
                    stopShimmerEffect(cvARODPercentage, ll_shimmer_tlaodp);
                }
            });
}

/**
 * Loads the SPP report (window TLSPP). Parsing and binding happen in prepareTPPData.
 */
private void LoadPPTable() {
    startShimmerEffect(cvTPP1, ll_shimmer_tlspp);
    hashKeys = new ArrayList<>();
    arrTppData = new ArrayList<>();
    hashTPPData = new HashMap<>();
    AndroidNetworking.initialize(context);
    String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
            "&ReportId=SPP&ReportWindowId=TLSPP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
    Log.i("PresidentApi", "LoadPPTable : " + url);
    AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG")
            .setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
        @Override
        public void onResponse(JSONObject response) {
            Log.d("TAG1", "LoadPPTable: " + response.toString());
            if (response != null) {
                // Parsing runs off the main thread. prepareTPPData posts its view updates back
                // through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        prepareTPPData(response);
                    }
                }).start();
            }
            // This runs right after the parse thread starts, so the shimmer stops before
            // prepareTPPData has bound any data.
            stopShimmerEffect(cvTPP1, ll_shimmer_tlspp);
        }

        @Override
        public void onError(ANError anError) {
            // On error only the rows are cleared. The footer totals keep their earlier values.
            tpp_adapter.refresh(new ArrayList<>());
            Log.d("TAG2", "LoadPPTable: " + anError.getErrorBody());
            Toast.makeText(context, "LoadPPTable Error", Toast.LENGTH_LONG).show();
            stopShimmerEffect(cvTPP1, ll_shimmer_tlspp);
        }
    });

}

/**
 * Expected shape: Views, then switch keys, each holding Title, Subtitle, Header and Data, where
 * Data maps each dropdown key to an array of rows. A JSONException ends the rest of Views, but
 * switch keys already parsed are kept.
 */
public void prepareTPPData(JSONObject response) {
    switchKeys = new ArrayList<>();
    Iterator<?> keys = response.keys();
    while (keys.hasNext()) {
        String key = (String) keys.next();
        try {
            if (key.equalsIgnoreCase("Views")) {
                JSONObject jsObj = (JSONObject) response.get(key);
                Iterator<?> innerKeys = jsObj.keys();
                while (innerKeys.hasNext()) {
                    // A fresh map for each switch key keeps the switch keys from sharing dropdown
                    // data.
                    hashTemp = new HashMap<>();
                    String switchKey = (String) innerKeys.next();
                    TPPartiesDo tppPArties = new TPPartiesDo();
                    JSONObject innerObj = (JSONObject) jsObj.get(switchKey);

                    Iterator<?> tereKeys = innerObj.keys();
                    while (tereKeys.hasNext()) {
                        String tereKey = (String) tereKeys.next();
                        if (tereKey.equalsIgnoreCase("Title")) {
                            tppPArties.title = (String) innerObj.get(tereKey);
                        }
                        if (tereKey.equalsIgnoreCase("Subtitle")) {
                            tppPArties.subtitle = (String) innerObj.get(tereKey);
                        }
                        if (tereKey.equalsIgnoreCase("Header")) {
                            JSONObject header = (JSONObject) innerObj.get(tereKey);
                            Iterator<?> headerKeys = header.keys();
                            HeaderDo headerDo = new Gson().fromJson(header.toString(), HeaderDo.class);
                            if (headerDo != null)
                                tppPArties.header = headerDo;
                        }
                        if (tereKey.equalsIgnoreCase("Data")) {
                            if (innerObj.get(tereKey) != null) {
                                arrTppData = new ArrayList<>();
                                JSONObject jso = (JSONObject) innerObj.get(tereKey);
                                Iterator<?> defs = jso.keys();
                                while (defs.hasNext()) {
                                    String def = (String) defs.next();
                                    JSONArray arrt = jso.getJSONArray(def);
                                    // Each dropdown key gets its own list. arrDataObjects below
                                    // gathers the rows of every dropdown key under this switch
                                    // key.
                                    arrTppData = new ArrayList<>();
                                    for (int i = 0; i < arrt.length(); i++) {
                                        JSONObject t = arrt.getJSONObject(i);
                                        Iterator<?> it = t.keys();
                                        DataObjectDO tdo = new DataObjectDO();
                                        while (it.hasNext()) {
                                            String ttt = (String) it.next();
                                            if (ttt.equalsIgnoreCase("Party")) {
                                                tdo.party = (String) t.get(ttt);
                                            }
                                            if (ttt.equalsIgnoreCase("Current")) {
                                                // Current is stored as target and Previous as
                                                // achievement. Both, like Growth, must be JSON
                                                // integers for these casts. A decimal value throws
                                                // ClassCastException, which the catch does not
                                                // handle.
                                                tdo.target = (int) t.get(ttt);
                                            }
                                            if (ttt.equalsIgnoreCase("Previous")) {
                                                tdo.achievement = (int) t.get(ttt);
                                            }
                                            if (ttt.equalsIgnoreCase("Growth")) {
                                                tdo.growth = (int) t.get(ttt);
                                            }
                                        }
                                        arrTppData.add(tdo);
                                        tppPArties.arrDataObjects.add(tdo);
                                    }
                                    hashTemp.put(def, arrTppData);
                                }
                                // A switch key is stored here only when it has a Data entry.
                                // hashKeyWiseData is not cleared between loads, so stale switch
                                // keys remain until they are overwritten.
                                hashKeyWiseData.put(switchKey, hashTemp);

                            }
                        }


                    }
                    hashTPPData.put(switchKey, tppPArties);
                    switchKeys.add(switchKey);
                }
            }

        } catch (JSONException e) {
            continue;
        }
    }

    // View updates must run on the main thread. This binds the first switch key in iteration
    // order, or "" when there is none, which leads to the empty table.
    requireActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            BindPPTable(switchKeys.isEmpty() ? "" : switchKeys.get(0));
        }
    });


}

/**
 * Selects a switch key and shows the rows of its first dropdown key. selectedSwitchCase must be
 * non-null for the comparison below.
 */
private void BindPPTable(String switchKey) {
    selectedSwitchCase = switchKey;
    for (String s : switchKeys) {
        // The label offers the first other switch key. With a single key the previous text stays.
        if (!selectedSwitchCase.equalsIgnoreCase(s)) {
            TPP_switch.setText("Switch to " + s);
            break;
        }
    }
    if (hashKeyWiseData != null) {
        if (hashKeyWiseData.containsKey(selectedSwitchCase)) {
            HashMap<String, ArrayList<DataObjectDO>> map = hashKeyWiseData.get(selectedSwitchCase);
            DataKeys = new ArrayList<>(map.keySet());
            if (DataKeys.size() > 0) {
                TPPDropDown.setText(" " + DataKeys.get(0) + "  ");
                UpdateTPP_Table(hashKeyWiseData.get(selectedSwitchCase).get(DataKeys.get(0)));
            } else {

                UpdateTPP_Table(new ArrayList<>());
            }
            Log.i("Keys", "LoadPPTable DataKeys: " + DataKeys.toString());
            Log.i("Keys", "LoadPPTable switchKeys : " + switchKeys.toString());
            // The listener is replaced on each bind. It reads DataKeys and selectedSwitchCase at
            // click time, not at bind time.
            TPPDropDown.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(requireContext(), v);
                if (DataKeys != null && DataKeys.size() > 0) {
                    for (int i = 0; i < DataKeys.size(); i++) {
                        // Each item id is the index into DataKeys, which onMenuItemClick uses to
                        // look the key back up.
                        popupMenu.getMenu().add(Menu.NONE, i, i, DataKeys.get(i));
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        /*
                         * Defining the code which is to be perform when a particular menu item get
                         * clicked
                         */
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            String selectedDataKey = DataKeys.get(menuItem.getItemId());
                            TPPDropDown.setText(" " + DataKeys.get(menuItem.getItemId()) + "  ");
                            if (hashKeyWiseData != null
                                    && hashKeyWiseData.get(selectedSwitchCase) != null
                                    && hashKeyWiseData.get(selectedSwitchCase).get(selectedDataKey) != null
                                    && hashKeyWiseData.get(selectedSwitchCase).get(selectedDataKey).size() > 0) {
                                UpdateTPP_Table(hashKeyWiseData.get(selectedSwitchCase).get(selectedDataKey));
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
            UpdateTPP_Table(new ArrayList<>());
        }

    } else {
        UpdateTPP_Table(new ArrayList<>());
    }

}

/**
 * Headers and titles come from the selected switch key. The rows shown come from the argument.
 */
public void UpdateTPP_Table(ArrayList<DataObjectDO> dataObjectDOS) {
    ArrayList<DataObjectDO> temp = new ArrayList<>();
    TPPartiesDo tppPArties = hashTPPData.get(selectedSwitchCase);
    if (tppPArties != null) {
        // When an entry exists, header must be non-null. It is only set when the response had a
        // Header key.
        Header1.setText(tppPArties.header.column1);
        Header2.setText(tppPArties.header.column2);
        Header3.setText(tppPArties.header.column3);
        Header4.setText(tppPArties.header.column4);
        top_P_PartiesTitle.setText(tppPArties.title);
        top_P_Partiessubtitle.setText(tppPArties.subtitle);

    } else {
        // Without an entry only the subtitle is cleared. The title and column headers keep their
        // earlier text.
        top_P_Partiessubtitle.setText("");
    }

    if (dataObjectDOS != null && dataObjectDOS.size() > 0) {
        double target = 0;
        double achievement = 0;
        double growth = 0;
        for (DataObjectDO dataObjectDO : dataObjectDOS) {
            // Every row needs a Party value, or this comparison fails.
            if (!dataObjectDO.party.equalsIgnoreCase("Total"))
                temp.add(dataObjectDO);
            // Sums run over every row, the Total row included, while the adapter gets only the
            // non-Total rows. Targets 10 and 20 plus a Total row of 30 show as 60.0L.
            target = target + dataObjectDO.target;
            achievement = achievement + dataObjectDO.achievement;
            growth = growth + dataObjectDO.growth;
        }
        // The sums are doubles, so whole values print with a trailing .0, for example 60.0L.
        tvTotal_One.setText(target + "L");
        tvTotal_Two.setText(achievement + "L");
        tvTotal_Three.setText(growth + "%");
        tpp_adapter.refresh(temp);
    } else {
        tvTotal_One.setText("0L");
        tvTotal_Two.setText("0L");
        tvTotal_Three.setText("0%");
        tpp_adapter.refresh(new ArrayList<>());
    }


}

    //ZOnewiseTargetandAchivetable
    private void LoadzonewiseTragetandAchiveTable() {
        // Loads the zone-wise target/achievement table (ReportId ARTA, window TLARTA) into the
        // RecyclerView.
        startShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
        // Fresh containers on every load, so rows from an earlier response never mix with the new
        // one.
        arrZonewisepercentage = new ArrayList<>();
        hmzonewisedata = new HashMap<>();
        // Initialization runs before every request here. Each load method repeats it, so any of
        // them can be called first.
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ARTA" +
                "&ReportWindowId=TLARTA" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARTargetAch : " + api);
        // Every dashboard request uses the same tag, so all of them can be handled together
        // through the library's tag-based calls.
        AndroidNetworking.get(api).setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Zonewisedatatable: " + response.toString());
                        // The raw body is kept as a string and then parsed with Gson into the data
                        // object.
                        Zonewisedatatable = response.toString();
                        ARTargetAchDO artado = gson.fromJson(Zonewisedatatable, ARTargetAchDO.class);
                        ArrayList<String> header = new ArrayList<>();


                        if (artado != null) {
                            if (artado.views != null && artado.views.mydefault != null) {
                                tvZonewisetitle.setText(artado.views.mydefault.title);
                                tvZonewiseSubtitle.setText(artado.views.mydefault.subtitle);
                                if (artado.views.mydefault.header != null) {
                                    tvcategorytitle.setText(artado.views.mydefault.header.column1);
                                    tvtotaltitle.setText(artado.views.mydefault.header.column2);
                                    tvachivetitle.setText(artado.views.mydefault.header.column3);
                                    tvtvachivepertitle.setText(artado.views.mydefault.header.column4);
                                }
                                if (artado.views.mydefault.data != null) {
                                    if (artado.views.mydefault.data.mydefault1 != null && artado.views.mydefault.data.mydefault1.size() > 0) {
                                        for (ARTargetAchDO.Default1 d1 : artado.views.mydefault.data.mydefault1) {
                                            // The row labelled "Total" (any case) fills the footer
                                            // cells and is kept out of the list. Every other row
                                            // is added in response order.
                                            if (d1.label.equalsIgnoreCase("Total")) {
                                                // The "L" and "%" suffixes are added to the raw
                                                // values, with no rounding or unit conversion here.
                                                tvzonetotal.setText(d1.target + "L");
                                                tvzoneachivetotal.setText(d1.ach + "L");
                                                tvzonetoalachivepercentagetotal.setText(d1.achP + "%");
                                            } else {
                                                arrZonewisepercentage.add(d1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the default view is missing, only the subtitle is cleared.
                                // The title, headers and totals keep their previous text.
                                tvZonewiseSubtitle.setText("");
                            }
                        }
                        // A new adapter is built on every successful response. It holds the list
                        // just filled, and the layout manager is reset with it.
                        zonewisedata = new Zonewisedata(context, arrZonewisepercentage, header);
                        Rvtargetachivezonewise.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        Rvtargetachivezonewise.setAdapter(zonewisedata);
                        stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);

                    }

                    @Override
                    public void onError(ANError error) {
                        // The adapter set by the last successful response, if any, is emptied, so
                        // stale rows don't stay on screen after a failed reload.
                        if (zonewisedata != null) zonewisedata.refresh(new ArrayList<>());
                        Log.d("TAG2", "ARTargetAch: " + error.getErrorBody());
                        Toast.makeText(context, "ARTargetAch:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
                    }
                });
    }


    ////Briefs ISD Sellout

    private void loadISDSellOutP() {
        startShimmerEffect(cvISD2,ll_shimmer_lisdp);
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=LISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CategoryISDSellOut: " + response.toString());
                        ISDSellOutP = response.toString();
                        // Rendering runs before the shimmer stops, so the chart is filled by the
                        // time the card is shown again.
                        loadFirstISDSellOutP();
                        stopShimmerEffect(cvISD2,ll_shimmer_lisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "CategoryISDSellOut: " + error.getErrorBody());
                        Toast.makeText(context, "CategoryISDSellOut:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD2,ll_shimmer_lisdp);
                    }
                });
    }

    /**
     * Renders the cached ISDSellOutP JSON into the bar chart for the view chosen by the two flags.
     * It sends no request.
     */
    private void loadFirstISDSellOutP() {
        CategoryTargetAndAchDO ctaado = gson.fromJson(ISDSellOutP, CategoryTargetAndAchDO.class);
        String selectedview = "";
        // The listeners are reassigned on every render. A click flips one flag and re-renders from
        // the cached JSON, with no new network call.
        isd_selloutP_high.setOnClickListener(view -> {
            isISDSelloutPAll = !isISDSelloutPAll;
            loadFirstISDSellOutP();
        });
        isd_selloutP_volume.setOnClickListener(view -> {
            isISDSelloutPValue = !isISDSelloutPValue;
            loadFirstISDSellOutP();
        });
        // The two flags pick one of four views: Value or Volume, each with All or HighEnd. Each
        // button's text names the view a click on it would switch to.
        if (isISDSelloutPValue) {
            if (isISDSelloutPAll) {
                selectedview = "ValueAll";
                isd_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "ValueHighEnd";
                isd_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_selloutP_volume.setText(R.string.switch_to_volume);
        } else {
            if (isISDSelloutPAll) {
                selectedview = "VolumeAll";
                isd_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "VolumeHighEnd";
                isd_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_selloutP_volume.setText(R.string.switch_to_value);
        }
        // If the body could not be parsed or has no views, the chart is cleared but the title and
        // subtitle keep their earlier text.
        if (ctaado != null && ctaado.views != null) {
            String ldtitle = "";
            String ldsubt = "";
            ArrayList<CategoryTargetAndAchDO.Default> arrd = new ArrayList<>();
            switch (selectedview) {
                case "ValueAll":
                    ldtitle = ctaado.views.valueAll.title;
                    ldsubt = ctaado.views.valueAll.subtitle;
                    arrd = ctaado.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    ldtitle = ctaado.views.valueHighEnd.title;
                    ldsubt = ctaado.views.valueHighEnd.subtitle;
                    arrd = ctaado.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    ldtitle = ctaado.views.volumeAll.title;
                    ldsubt = ctaado.views.volumeAll.subtitle;
                    arrd = ctaado.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    ldtitle = ctaado.views.volumeHighEnd.title;
                    ldsubt = ctaado.views.volumeHighEnd.subtitle;
                    arrd =  ctaado.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_selloutP_title.setText(ldtitle);
            isd_selloutP_subtitle.setText(ldsubt);

            // The first match anywhere in the subtitle gives the two legend labels. For example,
            // "ABC-12 Vs XYZ-11" gives "ABC 12" and "XYZ 11". With no match, both labels are empty
            // strings.
            String pattern = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
            final Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(ldsubt);
            if (m.find()) {
                ISDSellOutPlabel1 = m.group(1) + " " + m.group(2);
                ISDSellOutPlabel2 = m.group(3) + " " + m.group(4);
            } else {
                ISDSellOutPlabel1 = "";
                ISDSellOutPlabel2 = "";
            }
            // These lists are replaced, not cleared, so data handed to an earlier chart render is
            // not changed under it.
            ISDSellOutPTarget = new ArrayList<>();
            ISDSellOutPAch = new ArrayList<>();
            ISDSellOutPLabels = new ArrayList<>();
            ISDSellOutPGrowth = new ArrayList<>();
            if (arrd != null && arrd.size() > 0) {
                // X positions start at 1 and go up by one per row. The target and achievement bars
                // for a row share the same x. The label at list index i belongs to x = i + 1.
                float cntTA = 1;
                for (CategoryTargetAndAchDO.Default d : arrd) {
                    ISDSellOutPTarget.add(new BarEntry(cntTA, d.target));
                    ISDSellOutPAch.add(new BarEntry(cntTA, d.ach));
                    ISDSellOutPLabels.add(d.label);
                    ISDSellOutPGrowth.add(d.growth);
                    cntTA++;
                }
            }
            // The dual chart is drawn only when there is at least one row. An empty view clears
            // the chart instead of drawing empty axes.
            if (ISDSellOutPTarget.size() > 0) {
                DualBarChart("isd_selloutP_barchart", isISDSelloutPValue);
            } else {
                isd_selloutP_barchart.clear();
            }
        } else {
            isd_selloutP_barchart.clear();
        }
    }

    //CategoryISDSellOut

    private void loadCategoryISDSellOut() {
        startShimmerEffect(cvISD3,ll_shimmer_cisdp);
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=CISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CategoryISDSellOut: " + response.toString());
                        CategoryISDSellOut = response.toString();
                        loadFirstCategoryISDSellOut();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "CategoryISDSellOut: " + error.getErrorBody());
                        Toast.makeText(context, "CategoryISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }
                });
    }

    /**
     * Mirrors loadFirstISDSellOutP but uses the category flags, labels and lists. The two charts
     * toggle and render independently.
     */
    private void loadFirstCategoryISDSellOut() {
        CategoryTargetAndAchDO ctaado = gson.fromJson(CategoryISDSellOut, CategoryTargetAndAchDO.class);
        String selectedview = "";
        isd_category_selloutP_high.setOnClickListener(view -> {
            isCatISDSelloutAll = !isCatISDSelloutAll;
            loadFirstCategoryISDSellOut();
        });
        isd_category_selloutP_volume.setOnClickListener(view -> {
            isCatISDSelloutValue = !isCatISDSelloutValue;
            loadFirstCategoryISDSellOut();
        });
        if (isCatISDSelloutValue) {
            if (isCatISDSelloutAll) {
                selectedview = "ValueAll";
                isd_category_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "ValueHighEnd";
                isd_category_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_category_selloutP_volume.setText(R.string.switch_to_volume);
        } else {
            if (isCatISDSelloutAll) {
                selectedview = "VolumeAll";
                isd_category_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "VolumeHighEnd";
                isd_category_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_category_selloutP_volume.setText(R.string.switch_to_value);
        }
        if (ctaado != null && ctaado.views != null) {
            String ldtitle = "";
            String ldsubt = "";
            ArrayList<CategoryTargetAndAchDO.Default> arrd = new ArrayList<>();
            switch (selectedview) {
                case "ValueAll":
                    ldtitle = ctaado.views.valueAll.title;
                    ldsubt = ctaado.views.valueAll.subtitle;
                    arrd = ctaado.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    ldtitle = ctaado.views.valueHighEnd.title;
                    ldsubt = ctaado.views.valueHighEnd.subtitle;
                    arrd = ctaado.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    ldtitle = ctaado.views.volumeAll.title;
                    ldsubt = ctaado.views.volumeAll.subtitle;
                    arrd = ctaado.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    ldtitle = ctaado.views.volumeHighEnd.title;
                    ldsubt = ctaado.views.volumeHighEnd.subtitle;
                    arrd =  ctaado.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_category_selloutP_title.setText(ldtitle);
            isd_category_selloutP_subtitle.setText(ldsubt);

            // Same subtitle parse as the ISD chart. Its results go to the category legend labels.
            String pattern = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
            final Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(ldsubt);
            if (m.find()) {
                CategoryISDSellOutlabel1 = m.group(1) + " " + m.group(2);
                CategoryISDSellOutlabel2 = m.group(3) + " " + m.group(4);
            } else {
                CategoryISDSellOutlabel1 = "";
                CategoryISDSellOutlabel2 = "";
            }
            CategoryISDSellOutTarget = new ArrayList<>();
            CategoryISDSellOutAch = new ArrayList<>();
            CategoryISDSellOutLabels = new ArrayList<>();
            CategoryISDSellOutGrowth = new ArrayList<>();
            if (arrd != null && arrd.size() > 0) {
                // The same 1-based x positions as the ISD chart, so the target and achievement
                // bars pair up per row.
                float cntTA = 1;
                for (CategoryTargetAndAchDO.Default d : arrd) {
                    CategoryISDSellOutTarget.add(new BarEntry(cntTA, d.target));
                    CategoryISDSellOutAch.add(new BarEntry(cntTA, d.ach));
                    CategoryISDSellOutLabels.add(d.label);
                    CategoryISDSellOutGrowth.add(d.growth);
                    cntTA++;
                }
            }
            if (CategoryISDSellOutTarget.size() > 0) {
                DualBarChart("isd_category_selloutP_barchart", isCatISDSelloutValue);
            } else {
                isd_category_selloutP_barchart.clear();
            }
        } else {
            isd_category_selloutP_barchart.clear();
        }
    }

    //SegmentISDSellOut
    private void loadSegmentISDSellOut() {
        startShimmerEffect(cvISD4,ll_shimmer_sisdp);
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=SISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "SegementISDSellOut: " + api);
                        Log.d("TAG1", "SegementISDSellOut: " + response.toString());
                        SegementISDSellOut = response.toString();
                        try {
                            // If "Views" is absent, the JSONException is only printed.
                            // SISDPJsonObject keeps its previous value and rendering still goes
                            // ahead.
                            SISDPJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadFirstSegmentISDSellOut();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "SegementISDSellOut: " + error.getErrorBody());
                        Toast.makeText(context, "SegementISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }
                });
    }


    /**
     * Rebuilds the segment card from SegementISDSellOut and SISDPJsonObject for the current toggle
     * state. Each toggle flips its flag and calls this method again, so the listeners are
     * re-registered on every pass.
     */
    private void loadFirstSegmentISDSellOut(){
        String keyID = "";
        // Cleared first so a key that fails to parse cannot leave the previous view's data in
        // place.
        segmentISDSelloutJsonData = null;
        isValue = false;

        categoryTargetAndAchDO = gson.fromJson(SegementISDSellOut, CategoryTargetAndAchDO.class);


        isd_segment_selloutP_high.setOnClickListener(view -> {
            if( isSegISDSelloutAll) {
                isSegISDSelloutAll = false;
            }else {
                isSegISDSelloutAll = true;
            }
            loadFirstSegmentISDSellOut();

        });
        isd_segment_selloutP_volume.setOnClickListener(view -> {
            if( isSegISDSelloutValue) {
                isSegISDSelloutValue = false;
            }else {
                isSegISDSelloutValue = true;
            }
            loadFirstSegmentISDSellOut();

        });

        // Each button's label names the view it switches to, not the one shown.
        if( isSegISDSelloutValue ) {
            if( isSegISDSelloutAll ) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                keyID = "ValueAll";
            }else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                keyID = "ValueHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_volume);
        }else{
            if( isSegISDSelloutAll ) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                keyID = "VolumeAll";
            }else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                keyID = "VolumeHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_value);
        }

        if(categoryTargetAndAchDO != null && categoryTargetAndAchDO.views != null ){
            String title = "", subtitle = "";
            CategoryTargetAndAchDO.Data data = null;
            new ArrayList<>();
            switch (keyID) {
                case "VolumeHighEnd":
                title = this.categoryTargetAndAchDO.views.volumeHighEnd.title ;
                subtitle= this.categoryTargetAndAchDO.views.volumeHighEnd.subtitle ;
                data = this.categoryTargetAndAchDO.views.volumeHighEnd.data ;
                    isValue = false;
                try {
                    // Missing "VolumeHighEnd" or "Data" nulls data, which sends the card to the
                    // empty chart below.
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;
                case "VolumeAll":
                title = this.categoryTargetAndAchDO.views.volumeAll.title ;
                subtitle= this.categoryTargetAndAchDO.views.volumeAll.subtitle ;
                data = this.categoryTargetAndAchDO.views.volumeAll.data ;
                    isValue = false;
                try {
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;
                case "ValueAll":
                title = this.categoryTargetAndAchDO.views.valueAll.title ;
                subtitle= this.categoryTargetAndAchDO.views.valueAll.subtitle ;
                data = this.categoryTargetAndAchDO.views.valueAll.data ;
                    isValue = true;
                try {
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;
                case "ValueHighEnd":
                title = this.categoryTargetAndAchDO.views.valueHighEnd.title ;
                subtitle= this.categoryTargetAndAchDO.views.valueHighEnd.subtitle ;
                data = this.categoryTargetAndAchDO.views.valueHighEnd.data ;
                    isValue = true;
                try {
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;

            }

            isd_segment_selloutP_title.setText(title);
            isd_segment_selloutP_subtitle.setText(subtitle);

            // Splits a subtitle such as "Mon-YYYY Vs Mon-YYYY" into the two period labels
            String pattern = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(subtitle);

            if(m.find()) {
                String firstPart = m.group(1) + " " + m.group(2);
                String secondPart = m.group(3)+" " +m.group(4);
                SegmentISDSellOutlabel1 = firstPart;
                SegmentISDSellOutlabel2 = secondPart;
            } else {
                SegmentISDSellOutlabel1 = "";
                SegmentISDSellOutlabel2 = "";
            }

            if(data != null) {

                // Keys are the dropdown options, in the order JSONObject.keys() yields them; the
                // first one is the default selection.
                ArrayList<String> keysISDSegment = new ArrayList<>();

                Iterator<String> iterator = null;

                if(segmentISDSelloutJsonData!= null) {
                     iterator = segmentISDSelloutJsonData.keys();
                }
                if(iterator != null){
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        keysISDSegment.add(key);
                    }
                }


                // A remembered selection wins. If its array is empty, the first key is used. If
                // the key is absent from this view's data, getJSONArray throws and the chart is
                // drawn empty.
                if( selectedSISDP != null && !selectedSISDP.isEmpty() ) {

                    JSONArray jsonArray = new JSONArray();
                    try {
                        jsonArray = this.segmentISDSelloutJsonData.getJSONArray(selectedSISDP);

                       if( jsonArray != null && jsonArray.length() > 0 ) {
                           loadSegmentISDDropDown(this.segmentISDSelloutJsonData.getJSONArray(selectedSISDP), isValue);
                           isd_segment_selloutP_DDTitle.setText(selectedSISDP );
                       }else{
                           loadSegmentISDDropDown(this.segmentISDSelloutJsonData.getJSONArray(keysISDSegment.get(0)), isValue);
                           isd_segment_selloutP_DDTitle.setText(keysISDSegment.get(0));
                       }


                    } catch (JSONException e) {
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                        e.printStackTrace();
                    }
                }else{
                    if(keysISDSegment.size() > 0) {

                        try {
                            loadSegmentISDDropDown(this.segmentISDSelloutJsonData.getJSONArray(keysISDSegment.get(0)), isValue);
                            isd_segment_selloutP_DDTitle.setText(keysISDSegment.get(0));
                        } catch (JSONException e) {
                            loadSegmentISDDropDown(new JSONArray(), isValue);
                        }

                    }else{
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                    }
                }

                // Re-set on every load, so the menu always lists the keys of the view now shown.
                isd_segment_selloutP_DD.setOnClickListener(view -> {
                    if (keysISDSegment != null && keysISDSegment.size() > 0) {
                        PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view);
                        // Adding items to the PopupMenu
                        for (int i = 0; i < keysISDSegment.size(); i++) {
                            popupMenu.getMenu().add(keysISDSegment.get(i));
                        }

                        popupMenu.setOnMenuItemClickListener(item -> {

                            // Stored before loading so later toggles reuse this choice.
                            selectedSISDP = item.getTitle().toString();
                            try {
                                loadSegmentISDDropDown( this.segmentISDSelloutJsonData.getJSONArray(selectedSISDP),isValue );
                                isd_segment_selloutP_DDTitle.setText(selectedSISDP);

                            } catch (JSONException e) {
                            }

                            return true;
                        });
                        popupMenu.show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                loadSegmentISDDropDown( new JSONArray(),isValue );
            }



        }else{
            loadSegmentISDDropDown(new JSONArray(), isValue);
        }


    }

    /**
     * Turns rows of {Current, Previous, Label, Growth} into the bar-chart series. "Current" feeds
     * the target list and "Previous" the achievement list. Growth must be an integer string, such
     * as "12".
     */
    private void loadSegmentISDDropDown(JSONArray jsonArray, boolean isValue) {

        // New lists replace the old ones rather than clearing them, so the series always start
        // empty.
        SegmentISDSellOutTarget = new ArrayList<>();
        SegmentISDSellOutAch = new ArrayList<>();
        SegmentISDSellOutLabels = new ArrayList<>();
        SegmentISDSellOutGrowth = new ArrayList<>();

        float target = 0;
        float ach = 0;
        String label = "";
        int growth = 0;
        // X position of each row: 0, 1, 2 and so on, shared by both bars of the row.
        float index = 0;

        if( jsonArray!= null && jsonArray.length() > 0 ) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    target = Float.parseFloat(jsonArray.getJSONObject(i).getString("Current"));
                    ach = Float.parseFloat(jsonArray.getJSONObject(i).getString("Previous"));
                    label = jsonArray.getJSONObject(i).getString("Label");
                    growth = Integer.parseInt(jsonArray.getJSONObject(i).getString("Growth"));
                }catch (JSONException e){
                    isd_segment_barchart.clear();
                }

                SegmentISDSellOutTarget.add(new BarEntry(index, target));
                SegmentISDSellOutAch.add(new BarEntry(index, ach));
                SegmentISDSellOutLabels.add(label);
                SegmentISDSellOutGrowth.add(growth);

                index = index + 1;;

            }
        }else{
            isd_segment_barchart.clear();
        }
        if (SegmentISDSellOutTarget.size() > 0) {
            // Cleared before redrawing so no entries from the previous view remain.
            isd_segment_barchart.clear();
            DualBarChart("isd_segment_barchart", isValue);

        } else {
            isd_segment_barchart.clear();

        }


    }

    /**
     * Fetches the pie-chart data. The shimmer starts here and is stopped in both the success and
     * error callbacks, so it never stays on after the request ends.
     */
    private void loadISDSelloutPieChart() {

        startShimmerEffect(cvISD1,ll_shimmer_visdp);

        AndroidNetworking.initialize(context);
        // Filter values are joined into the query string as they are, so they must already be
        // valid in a URL.
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId="+UserTypeId+"&UserId="
                +UserId+"&ReportId=ISDP&ReportWindowId=VISDP&FilterOptionsBase="+
                FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+ Month +
                "&LocationFilterUID="+ LocationFilterUID;

        Log.i("PresidentApi", "loadISDSelloutPieChart: "+url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {


                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDSellOutPieChart: " + response.toString());
                        // Kept as a string; loadFirstISDSelloutPieChart parses it with Gson on
                        // every toggle.
                        ISDSelloutPC = response.toString();
                        loadFirstISDSelloutPieChart();
                        stopShimmerEffect(cvISD1,ll_shimmer_visdp);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ISDSellOutPieChart ISDSellOutPieChart: " + error.getErrorBody());
                        Toast.makeText(context,"ISDSellOutPieChart:Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD1,ll_shimmer_visdp);
                    }

                });
    }

    /**
     * Builds the pie chart from ISDSelloutPC for the current toggles. Each toggle flips its flag
     * and calls this method again.
     */
    private void loadFirstISDSelloutPieChart() {

        isdSellOutPieChartDO = gson.fromJson(ISDSelloutPC, ISDSellOutPieChartDO.class);

        isd_sellout_pc_High.setOnClickListener(view -> {

            if (isdSelloutAll) {
                isdSelloutAll = false;
            } else {
                isdSelloutAll = true;
            }
            loadFirstISDSelloutPieChart();

        });
        isd_sellout_pc_Value.setOnClickListener(view -> {

            if (isdSelloutISD) {
                isdSelloutISD = false;
            } else {
                isdSelloutISD = true;
            }
            loadFirstISDSelloutPieChart();

        });
        String keyPC = "";
        if (isdSelloutISD) {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                keyPC = "ISDAll";
            } else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                keyPC = "ISDHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_value);
        } else {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                keyPC = "ValueAll";
            } else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                keyPC = "ValueHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_isd);
        }
        ArrayList<ISDSellOutPieChartDO.Default> dataList = new ArrayList<>();
        // Reset on each pass. If the view has no positive values, the list stays empty and the
        // chart is cleared below.
        ISDSellOutEntries = new ArrayList<>();
        int total = 0;
        if ( isdSellOutPieChartDO != null && isdSellOutPieChartDO.views != null ) {
            String title = "";
            String subtitle = "";
            switch (keyPC) {
                case "ValueAll":
                    title = this.isdSellOutPieChartDO.views.valueAll.title;
                    subtitle = this.isdSellOutPieChartDO.views.valueAll.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.valueAll.data.mydefault;

                    break;

                case "ISDAll":
                    title = this.isdSellOutPieChartDO.views.iSDAll.title;
                    subtitle = this.isdSellOutPieChartDO.views.iSDAll.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.iSDAll.data.mydefault;
                    break;
                case "ISDHighEnd":
                    title = this.isdSellOutPieChartDO.views.iSDHighEnd.title;
                    subtitle = this.isdSellOutPieChartDO.views.iSDHighEnd.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.iSDHighEnd.data.mydefault;
                    break;
                case "ValueHighEnd":
                    title = this.isdSellOutPieChartDO.views.valueHighEnd.title;
                    subtitle = this.isdSellOutPieChartDO.views.valueHighEnd.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.valueHighEnd.data.mydefault;
                    break;

            }
            isd_sellout_pc_title.setText(title);
            if (subtitle != null && subtitle.length() > 0) {
                isd_sellout_pc_subtitle.setText(subtitle);
            } else {
                isd_sellout_pc_subtitle.setText("");
            }

            if (dataList != null && dataList.size() > 0) {
                isd_sellout_totalSales.setVisibility(View.VISIBLE);
                int color_index = 0;
                ISDSellOutEntriesColor = new int[dataList.size()];
                for (ISDSellOutPieChartDO.Default myObj : dataList) {
                    // Values of zero or less get no slice and add nothing to the total. For
                    // example, values 18, 16 and 0 give two slices and a total of 34.
                    if (myObj.value > 0) {
                        if(isdSelloutISD) {
                            ISDSellOutEntries.add(new PieEntry(myObj.value, myObj.label));
                            tv_isd_sellout_piechart_header.setText("Total ISD");
                        }else{
                            tv_isd_sellout_piechart_header.setText("Total Sellout");
                            ISDSellOutEntries.add(new PieEntry(myObj.value, myObj.label));
                        }
                        total += myObj.value;
                        // Colors are filled by slice index, not row index, so slice i gets color
                        // i. When rows are skipped, the trailing slots of the array stay unused.
                        ISDSellOutEntriesColor[color_index] = getPieColor(myObj.label);
                        color_index = color_index + 1;
                    }
                }

                if( isdSelloutISD ) {
                    isd_sellout_totalisd.setText(total + "");
                }else {
                    // Value mode shows the total with an " L" suffix; ISD mode shows the bare
                    // count.
                    isd_sellout_totalisd.setText(total + " L");
                }

            }
        }

        if (ISDSellOutEntries != null && ISDSellOutEntries.size() > 0) {
            isdSellOutPieChart(isd_sellout_piechart);

        } else {
            isd_sellout_piechart.clear();
            // The total panel is hidden when there is nothing to draw, even if it was made visible
            // just above.
            isd_sellout_totalSales.setVisibility(View.GONE);

        }

    }

    /**
     * Draws ISDSellOutEntries with ISDSellOutEntriesColor. Both must come from the same
     * loadFirstISDSelloutPieChart pass so that entries and colors line up.
     */
    private void isdSellOutPieChart(PieChart isdSellOutPieChart) {

        isdSellOutPieChart.clear();
        isdSellOutPieChart.animate();
        isdSellOutPieChart.animateY(2000, Easing.EaseInOutQuad); // Setting Y Axis Animation
        isdSellOutPieChart.getCenter();
        isdSellOutPieChart.setExtraOffsets(25.f, 5.f, 25.f, 0.f);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(18f, "18 ISD"));
        entries.add(new PieEntry(16f, "16 ISD"));
        entries.add(new PieEntry(32f, "32 ISD"));
        entries.add(new PieEntry(22f, "22 ISD"));
        entries.add(new PieEntry(12f, "12 ISD"));

        int zeroColor = Color.parseColor("#4CD964");
        int zeroOneColor = Color.parseColor("#01A1FF");
        int oneFiveColor = Color.parseColor("#BE9502");
        int fiveTenColor = Color.parseColor("#FFAA00");
        int tenPlusColor = Color.parseColor("#498CC5");

        // The sample entries above are discarded; the chart shows the loaded entries
        entries.clear();
        // The chart is built from the field, not the local list.
        PieDataSet dataSet = new PieDataSet(ISDSellOutEntries, "");
        dataSet.setColors(ISDSellOutEntriesColor);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(12f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Creating Pie Data

        PieData pieData = new PieData(dataSet);
        isdSellOutPieChart.setData(pieData);
        // The formatter reads isdSelloutISD when values are drawn and truncates them, so 12.7
        // shows as "12 ISD" or "12 L".
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if( isdSelloutISD ) {
                    return (int) value + " ISD";
                }else {
                    return (int) value + " L";
                }
            }
        });
        isdSellOutPieChart.setHoleRadius(55.00f); // Setting the hole radius in the Pie Chart

        isdSellOutPieChart.getDescription().setEnabled(false); // Hiding the Description of Pie Chart
        isdSellOutPieChart.setDrawEntryLabels(true);
        isdSellOutPieChart.setEntryLabelColor(Color.parseColor("#BE9502")); // Setting the label Color of Pie Chart
        isdSellOutPieChart.animate();

    }
    /**
     * Maps a bucket label to its slice color. Labels must match the keys exactly, spaces included,
     * such as "1L - 5L". Any other label, or null, gets black.
     */
    private int getPieColor(String currColor) {

        Map<String, Integer> colorMap = new HashMap<String, Integer>();
        colorMap.put("Zero",Color.parseColor("#F44336"));
        colorMap.put("0 - 1L",Color.parseColor("#01A1FF"));
        colorMap.put("1L - 5L",Color.parseColor("#BE9502"));
        colorMap.put("5L - 10L",Color.parseColor("#FFAA00"));
        colorMap.put( "10L+",Color.parseColor("#498CC5"));


        int defaultColor = Color.BLACK; // Default color if no match is found
        int color = colorMap.getOrDefault(currColor, defaultColor);

        return color;

    }

    /**
     * Adds the second-row table layout under llisdDataSecondRow. Each call appends another copy,
     * because earlier children are not removed.
     */
    private void isdRow2tables() {


        llisdDataSecondRow = (LinearLayout) view.findViewById(R.id.llisdDataSecondRow);

        // attachToRoot is false so the parent's layout params apply, and the view is attached once
        // by addView below.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.isd_row_two, llisdDataSecondRow,false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        llisdDataSecondRow.addView(inflatedLayout);

        InitISDSecondRowTables();

    }



    // Binds the views of the four ISD target achievement tables in the second row and attaches empty adapters.
    private void InitISDSecondRowTables(){

        // The four includes share the same child IDs, so every lookup below goes through its own
        // include. A lookup from the fragment root would return only one of the duplicates.
        llISDLayout1 = llisdDataSecondRow.findViewById(R.id.include1);
        llISDLayout2 = llisdDataSecondRow.findViewById(R.id.include2);
        llISDLayout3 = llisdDataSecondRow.findViewById(R.id.include3);
        llISDLayout4 = llisdDataSecondRow.findViewById(R.id.include4);


        // Shimmer view names match the ReportWindowId each include's loader sends. Include 1 goes
        // with TLITAG, 2 with TCMCITAG, 3 with TL1MCITAG and 4 with TL2MCITAG.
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


        // Title order must follow the include order above. Table 1 is the overall view, and tables
        // 2 to 4 are the category-wise CM, L1M and L2M views.
        String title_ISDTA = "ISD Target Achievement";
        String title_ISDCATA_CM = "Category wise ISD Target Achievement-CM";
        String title_ISDCATA_LM1 = "Category wise ISD Target Achievement-L1M";
        String title_ISDCATA_LM2 = "Category wise ISD Target Achievement-L2M";

        tvISDTA_title1.setText(title_ISDTA);
        tvISDTA_title2.setText(title_ISDCATA_CM);
        tvISDTA_title3.setText(title_ISDCATA_LM1);
        tvISDTA_title4.setText(title_ISDCATA_LM2);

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



        // Every table starts with an empty list, so the RecyclerViews have an adapter before any
        // response arrives. The error paths later refresh these same adapter instances.
        ISDTA_Adaper1 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA1.setAdapter(ISDTA_Adaper1);

        ISDTA_Adaper2 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA2.setAdapter(ISDTA_Adaper2);

        ISDTA_Adaper3 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA3.setAdapter(ISDTA_Adaper3);

        ISDTA_Adaper4 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA4.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA4.setAdapter(ISDTA_Adaper4);


    }


    /**
     * Loads table 1. The four loaders differ only in ReportWindowId, target field, populate method
     * and card/shimmer pair, so a change to one usually belongs in all four.
     */
    private void loadISDTA_Table() {
        // The shimmer starts before the request and is stopped on both the success and error
        // paths. Without both stops the placeholder would stay over the card.
        startShimmerEffect(cvISDTA1,ll_shimmer_TLITAG);
        // Runs on every load with the application context, so the library is initialised whichever
        // loader runs first.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter fields are appended exactly as held. An empty field still sends its parameter
        // with no value, for example "&FilterOptionsMonth=&LocationFilterUID=".
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TLITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_Table: "+url);
        // All four requests share this tag. Cancelling by the tag in AndroidNetworking stops every
        // table's request together, not just this one.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_Table: " + response.toString());

                        // Stored before populateISDTA() is called, so the field already holds this
                        // response when it runs.
                        ISDTA_Table = response.toString();

                        populateISDTA();

                        // Hidden only after populating, so the card is not shown before its rows
                        // are filled.
                        stopShimmerEffect(cvISDTA1,ll_shimmer_TLITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // An empty list clears rows left from an earlier load, so a failed reload
                        // shows an empty table rather than stale data.
                        ISDTA_Adaper1.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_Table: " + error.toString());

                        // Unlike the other three loaders, this one shows error.toString() and not
                        // the error body, with no method-name prefix.
                        Toast.makeText(context.getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA1,ll_shimmer_TLITAG);
                    }
                });
    }

    /**
     * Loads table 2, the CM category view, into ISDCWISD_CM and adapter 2.
     */
    private void loadISDTA_CM_Table() {
        startShimmerEffect(cvISDTA2,ll_shimmer_TCMCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TCMCITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_CM_Table: "+url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_CM_Table: " + response.toString());

                        ISDCWISD_CM = response.toString();

                        populateISDTA_CM();
                        stopShimmerEffect(cvISDTA2,ll_shimmer_TCMCITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Clears table 2's rows. ISDCWISD_CM keeps its last successful value.
                        ISDTA_Adaper2.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_CM_Table: " + error.getErrorBody());
                        // The method name in the message tells the user which of the three
                        // category tables failed.
                        Toast.makeText(context.getApplicationContext(),"loadISDTA_CM_Table() " + error.getErrorBody(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA2,ll_shimmer_TCMCITAG);
                    }
                });
    }

    /**
     * Loads table 3, the L1M category view, into ISDCWISD_LM1 and adapter 3.
     */
    private void loadISDTA_LM1_Table() {
        startShimmerEffect(cvISDTA3,ll_shimmer_TL1MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TL1MCITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_LM1_Table: "+url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_LM1_Table: " + response.toString());

                        ISDCWISD_LM1 = response.toString();

                        populateISDTA_LM1();
                        stopShimmerEffect(cvISDTA3,ll_shimmer_TL1MCITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Clears table 3's rows. ISDCWISD_LM1 keeps its last successful value.
                        ISDTA_Adaper3.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM1_Table: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(),"loadISDTA_LM1_Table() " + error.getErrorBody(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA3,ll_shimmer_TL1MCITAG);
                    }
                });
    }

    /**
     * Loads table 4, the L2M category view, into ISDCWISD_LM2 and adapter 4.
     */
    private void loadISDTA_LM2_Table() {
        startShimmerEffect(cvISDTA4,ll_shimmer_TL2MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TL2MCITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_LM2_Table: "+url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_LM2_Table: " + response.toString());

                        ISDCWISD_LM2 = response.toString();

                        populateISDTA_LM2();
                        stopShimmerEffect(cvISDTA4,ll_shimmer_TL2MCITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Clears table 4's rows. ISDCWISD_LM2 keeps its last successful value.
                        ISDTA_Adaper4.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM2_Table: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(),"loadISDTA_LM2_Table() " + error.getErrorBody(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA4,ll_shimmer_TL2MCITAG);
                    }
                });
    }



    /**
     * This fills table 1 from ISDTA_Table. That field and gson must be set before the call.
     */
    private void populateISDTA(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDTA_Table, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if(leadsPQLHPDO!=null && leadsPQLHPDO.views!=null && leadsPQLHPDO.views.mydefault!=null) {
            ISDTA_CW_DO.Default df=leadsPQLHPDO.views.mydefault;
            tvISDTA_title1.setText(df.title);
            tvISDTA_Subtitle1.setText(df.subtitle);

            if(df.header!=null){
                tvISDTA_Labe1_H1.setText(df.header.column1);
                tvISDTA_Labe2_H1.setText(df.header.column2);
                tvISDTA_Labe3_H1.setText(df.header.column3);
                tvISDTA_Labe4_H1.setText(df.header.column4);
                tvISDTA_Labe5_H1.setText(df.header.column5);
            }

            if(df.data!=null && df.data.mydefault!=null && df.data.mydefault.size()>0){
                for(ISDTA_CW_DO.Default my:df.data.mydefault){
                    // The "Total" row is matched case-insensitively and fills the summary cells
                    // instead of the adapter list. If several rows match, the last one wins.
                    if(my.category.equalsIgnoreCase("Total")){
                        tvISDTA_TargetT1.setText(my.iSDCount+"");
                        // Productivity is cast to int before "K" is appended, so the fraction is
                        // truncated. For example, 12.9 is shown as "12K".
                        tvISDTA_AchT1.setText((int)my.iSDProductivity+"K");
                        tvISDTA_AchPerT1.setText(my.achPercent+"%");
                        tvISDTA_GrowthT1.setText(my.growth+"%");
                    }else{
                        isdDeatilList.add(my);
                    }

                }
            }
        }else{
            // Only this table gets a fallback title when the payload cannot be read. The CM, LM1
            // and LM2 tables keep whatever titles they showed before.
            tvISDTA_title1.setText("ISD Target Achievement");
            tvISDTA_Subtitle1.setText("");

        }
        // The totals are reset to "0" whenever there are no detail rows. This happens even when a
        // "Total" row was just written above, so a response holding only a Total row shows zeros.
        if(isdDeatilList.size()>0){
            ISDTA_Adaper1.refresh(isdDeatilList);
        }else{
            ISDTA_Adaper1.refresh(new ArrayList<>());
            tvISDTA_TargetT1.setText("0");
            tvISDTA_AchT1.setText("0");
            tvISDTA_AchPerT1.setText("0");
            tvISDTA_GrowthT1.setText("0");
        }
    }

    /**
     * This fills table 2 from ISDCWISD_CM. It follows the same rules as populateISDTA, but has no
     * fallback title.
     */
    private void populateISDTA_CM(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDCWISD_CM, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if (leadsPQLHPDO != null && leadsPQLHPDO.views != null && leadsPQLHPDO.views.mydefault != null) {
            ISDTA_CW_DO.Default df = leadsPQLHPDO.views.mydefault;
            tvISDTA_title2.setText(df.title);
            tvISDTA_Subtitle2.setText(df.subtitle);

            if (df.header != null) {
                tvISDTA_Labe1_H2.setText(df.header.column1);
                tvISDTA_Labe2_H2.setText(df.header.column2);
                tvISDTA_Labe3_H2.setText(df.header.column3);
                tvISDTA_Labe4_H2.setText(df.header.column4);
                tvISDTA_Labe5_H2.setText(df.header.column5);
            }

            if (df.data != null && df.data.mydefault != null && df.data.mydefault.size() > 0) {
                for (ISDTA_CW_DO.Default my : df.data.mydefault) {
                    if (my.category.equalsIgnoreCase("Total")) {
                        tvISDTA_TargetT2.setText(my.iSDCount + "");
                        tvISDTA_AchT2.setText((int)my.iSDProductivity + "K");
                        tvISDTA_AchPerT2.setText(my.achPercent + "%");
                        tvISDTA_GrowthT2.setText(my.growth + "%");
                        // Target in this table is always hidden, both here and in the empty
                        // branch. INVISIBLE keeps the cell's space, so the other columns stay
                        // aligned with the headers.
                        tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
                    } else {
                        isdDeatilList.add(my);
                    }

                }
            }
        }
        // The same reset applies here. An empty detail list zeroes the totals that the loop may
        // have set.
        if (isdDeatilList.size() > 0) {
            ISDTA_Adaper2.refresh(isdDeatilList);
        } else {
            ISDTA_Adaper2.refresh(new ArrayList<>());
            tvISDTA_TargetT2.setText("0");
            tvISDTA_AchT2.setText("0");
            tvISDTA_AchPerT2.setText("0");
            tvISDTA_GrowthT2.setText("0");
            tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This fills table 3 from ISDCWISD_LM1, with the same rules as table 2.
     */
    private void populateISDTA_LM1(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDCWISD_LM1, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if (leadsPQLHPDO != null && leadsPQLHPDO.views != null && leadsPQLHPDO.views.mydefault != null) {
            ISDTA_CW_DO.Default df = leadsPQLHPDO.views.mydefault;
            tvISDTA_title3.setText(df.title);
            tvISDTA_Subtitle3.setText(df.subtitle);

            if (df.header != null) {
                tvISDTA_Labe1_H3.setText(df.header.column1);
                tvISDTA_Labe2_H3.setText(df.header.column2);
                tvISDTA_Labe3_H3.setText(df.header.column3);
                tvISDTA_Labe4_H3.setText(df.header.column4);
                tvISDTA_Labe5_H3.setText(df.header.column5);
            }

            if (df.data != null && df.data.mydefault != null && df.data.mydefault.size() > 0) {
                for (ISDTA_CW_DO.Default my : df.data.mydefault) {
                    if (my.category.equalsIgnoreCase("Total")) {
                        tvISDTA_TargetT3.setText(my.iSDCount + "");
                        tvISDTA_AchT3.setText((int)my.iSDProductivity + "K");
                        tvISDTA_AchPerT3.setText(my.achPercent + "%");
                        tvISDTA_GrowthT3.setText(my.growth + "%");
                        tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
                    } else {
                        isdDeatilList.add(my);
                    }

                }
            }
        }
        if (isdDeatilList.size() > 0) {
            ISDTA_Adaper3.refresh(isdDeatilList);
        } else {
            ISDTA_Adaper3.refresh(new ArrayList<>());
            tvISDTA_TargetT3.setText("0");
            tvISDTA_AchT3.setText("0");
            tvISDTA_AchPerT3.setText("0");
            tvISDTA_GrowthT3.setText("0");
            tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This fills table 4 from ISDCWISD_LM2, with the same rules as table 2.
     */
    private void populateISDTA_LM2(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDCWISD_LM2, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if (leadsPQLHPDO != null && leadsPQLHPDO.views != null && leadsPQLHPDO.views.mydefault != null) {
            ISDTA_CW_DO.Default df = leadsPQLHPDO.views.mydefault;
            tvISDTA_title4.setText(df.title);
            tvISDTA_Subtitle4.setText(df.subtitle);

            if (df.header != null) {
                tvISDTA_Labe1_H4.setText(df.header.column1);
                tvISDTA_Labe2_H4.setText(df.header.column2);
                tvISDTA_Labe3_H4.setText(df.header.column3);
                tvISDTA_Labe4_H4.setText(df.header.column4);
                tvISDTA_Labe5_H4.setText(df.header.column5);
            }

            if (df.data != null && df.data.mydefault != null && df.data.mydefault.size() > 0) {
                for (ISDTA_CW_DO.Default my : df.data.mydefault) {
                    if (my.category.equalsIgnoreCase("Total")) {
                        tvISDTA_TargetT4.setText(my.iSDCount + "");
                        tvISDTA_AchT4.setText((int)my.iSDProductivity + "K");
                        tvISDTA_AchPerT4.setText(my.achPercent + "%");
                        tvISDTA_GrowthT4.setText(my.growth + "%");
                        tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
                    } else {
                        isdDeatilList.add(my);
                    }

                }
            }
        }
        if (isdDeatilList.size() > 0) {
            ISDTA_Adaper4.refresh(isdDeatilList);
        } else {
            ISDTA_Adaper4.refresh(new ArrayList<>());
            tvISDTA_TargetT4.setText("0");
            tvISDTA_AchT4.setText("0");
            tvISDTA_AchPerT4.setText("0");
            tvISDTA_GrowthT4.setText("0");
            tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
        }
    }



    private void loadISDTA_DualBC() {
        // The shimmer starts before the request and is stopped in both callbacks, so it never
        // stays on after a response or an error.
        startShimmerEffect(cvLITAG, ll_shimmer_litag);
        // initialize runs before every request. This means the call works whichever of the loaders
        // runs first.
        AndroidNetworking.initialize(context);
        String apiUrl =  "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+ UserTypeId +"&UserId="+ UserId +
                "&ReportId=ITAG&ReportWindowId=LITAG&FilterOptionsBase="+ FilterOptionsbase +
                "&FilterOptionsYear="+ Year +"&FilterOptionsMonth="+ Month +
                "&LocationFilterUID="+ LocationFilterUID;

        Log.d("TAG1", "ISDTA_DualBC: apiUrl "+apiUrl);
        // Both requests in this class use the same tag, so cancelling by that tag stops both the
        // LITAG and the CMCITAG call.
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_DualBC: "+response.toString());
                        // The response is kept as a string so that it can be parsed again with
                        // Gson into ISDTargetAchBarChartsDO.
                        isdta_dualBC=response.toString();
                        // The chart is built before the shimmer is stopped, so the card is only
                        // revealed once it is filled.
                        loadFirstISDTA_DualBC();
                        stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ISDTA_DualBC: "+error.getErrorBody());
                        Toast.makeText(context, "ISDTA_DualBC Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }
                });
    }

    private void loadFirstISDTA_DualBC() {
        // Fresh lists on every call keep a reload from adding bars to those left by the previous
        // response.
        isdta_dualBCEntires1 = new ArrayList<>();
        isdta_dualBCEntires2 = new ArrayList<>();
        isdta_dualBClabels = new ArrayList<>();
        isdta_dualBCPercentage = new ArrayList<>();
        isdta_dualBC_growth = new ArrayList<>();


        ISDTargetAchBarChartsDO targetAchBarChartsDO = gson.fromJson(isdta_dualBC, ISDTargetAchBarChartsDO.class);

        // The title and subtitle are only replaced when views.mydefault is present. Otherwise the
        // previous text stays on screen.
        if(targetAchBarChartsDO!=null && targetAchBarChartsDO.views!=null && targetAchBarChartsDO.views.mydefault!=null) {
            ISDTargetAchBarChartsDO.Default mydefault = targetAchBarChartsDO.views.mydefault;
            isdTA_dualBC_title.setText(mydefault.title);
            isdTA_dualBC_subtitle.setText(mydefault.subtitle);

        }

        if(targetAchBarChartsDO != null && targetAchBarChartsDO.views != null && targetAchBarChartsDO.views.mydefault != null
                && targetAchBarChartsDO.views.mydefault.data != null && targetAchBarChartsDO.views.mydefault.data.default1 != null){
            ISDTargetAchBarChartsDO.Default mydefault = targetAchBarChartsDO.views.mydefault;

            isdta_dualBClabel1=targetAchBarChartsDO.views.mydefault.header.column2;
            isdta_dualBClabel2=targetAchBarChartsDO.views.mydefault.header.column3;


            float index=1;
            boolean isProGrowPositive=false, isProGrowNegative=false;
            float customMaximum=0f;
            int startValue=0, endValue=0, growthValue=0;

            // With no rows, neither sign flag is set and customMaximum stays 0. That case never
            // reaches the chart, because the empty entry list sends it to the clear branch.
            if(mydefault.data.default1.size()>0){
                for(ISDTargetAchBarChartsDO.Default1 default1 : mydefault.data.default1){
                    isdta_dualBClabels.add(default1.category);

                    // Count, productivity and growth for one category share the same x value,
                    // starting at 1. So label i belongs to x = i + 1.
                    isdta_dualBCEntires1.add(new BarEntry(index, (float) default1.iSDCount));
                    isdta_dualBCEntires2.add(new BarEntry(index, (float) default1.iSDProductivity));
                    isdta_dualBCPercentage.add(default1.achPercent);
                    growthValue=default1.growth;
                    isdta_dualBC_growth.add(new BarEntry(index, (float) growthValue));

                    startValue=startValue<=growthValue?growthValue:startValue;
                    endValue=endValue>growthValue?growthValue:endValue;

                    // A growth of exactly zero counts as positive, so an all-zero list is padded
                    // as if all values were positive.
                    if(growthValue>=0){
                        isProGrowPositive=true;
                    }else if(growthValue<0){
                        isProGrowNegative=true;
                    }
                    index++;
                }

            }

            // When all growth values share one sign, a padding entry keeps the chart balanced
            if(isProGrowPositive && isProGrowNegative){
                // Mixed signs need no padding entry, so the maximum is the number of growth bars.
                // For example, five categories give 5.
                customMaximum=isdta_dualBC_growth.size();
            } else if(isProGrowPositive){
                int index2=isdta_dualBC_growth.size()+1;
                // When every growth value is zero or above, the padding entry is -0.0f. When every
                // value is negative, it is 0.5f. The padding bar takes the next x slot after the
                // last category.
                isdta_dualBC_growth.add(new BarEntry(index, -0.0f));
                // Example with three growth values that are all zero or above: index2 is computed
                // before the padding entry is added, so it is 4 and the maximum is 3.5. The
                // padding bar itself sits at x = 4, the index value left after the loop.
                customMaximum=index2-0.5f;

            } else if(isProGrowNegative){
                int index2=isdta_dualBC_growth.size()+1;
                isdta_dualBC_growth.add(new BarEntry(index, 0.5f));
                customMaximum=index2-0.5f;

            }

            // This widens the axis as if there were at least six categories. For example, three
            // all-positive categories give 3.5 + 3 = 6.5, and mixed signs give 3 + 3 = 6. With six
            // or more categories the maximum is left unchanged.
            int defaultCount = 6 - isdta_dualBCEntires1.size();
            if(defaultCount>0){
                customMaximum=customMaximum+defaultCount;
            }

            // The charts are only built when at least one category row exists. Otherwise both
            // charts are cleared so that stale bars are not left behind.
            if(isdta_dualBCEntires1.size()>0){
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: "+isdta_dualBClabels.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBC_growth: "+isdta_dualBC_growth.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: "+isdta_dualBCEntires1.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires2: "+isdta_dualBCEntires2.toString());

                DualBarCharts dualBarCharts = new DualBarCharts(context, isd_targetAch_SHBC, isd_targetAch_DHBC, isdta_dualBClabels);
                dualBarCharts.setBarChart1(isdta_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(isdta_dualBCEntires1, isdta_dualBCEntires2, "ISD count", "ISD Productivity", Color.parseColor("#026FCD"),Color.parseColor("#329F0B"), isdta_dualBCPercentage);
                dualBarCharts.setAxisMaximum(customMaximum);
                dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);
                dualBarCharts.createDualBarCharts();
                cvLITAGscrollDown();
            }
            else{
                isd_targetAch_SHBC.clear();
                isd_targetAch_DHBC.clear();
            }
        } else {
            isd_targetAch_SHBC.clear();
            isd_targetAch_DHBC.clear();
        }
    }

    /**
     * This requests the CMCITAG window with the same filters as the LITAG request. It then hands
     * the stored response to loadFirstISDTA_CM.
     */
    private void loadISDTA_CM() {
        startShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
        AndroidNetworking.initialize(context);
        String apiUrl =  "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+ UserTypeId +"&UserId="+ UserId +
                "&ReportId=ITAG&ReportWindowId=CMCITAG&FilterOptionsBase="+ FilterOptionsbase +
                "&FilterOptionsYear="+ Year +"&FilterOptionsMonth="+ Month +
                "&LocationFilterUID="+ LocationFilterUID;
        Log.i("PresidentAPI", "loadISDTA_CM: " + apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_CM: "+response.toString());
                        isdta_cm=response.toString();

                        loadFirstISDTA_CM();
                        stopShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ISDTA_CM: "+error.getErrorBody());
                        Toast.makeText(context, "loadISDTA_CM Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
                    }
                });
    }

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

    /*
    fill the over-dues pie chart
     */
    private void OverDues(PieChart pieChart) {

        // Get the center of the pie chart
        pieChart.getCenter();

        // The wide left and right offsets (25 each, against 7 top and bottom) leave room for the
        // value labels drawn outside the slices.
        pieChart.setExtraOffsets(25, 7, 25, 7);
        pieChart.clear();
        pieChart.animate();
        // The slices sweep in over 2000 ms with ease-in-out.
        pieChart.animateY(2000, Easing.EaseInOutQuad);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(110, "model1"));
        entries.add(new PieEntry(120, "model2"));
        entries.add(new PieEntry(112, "model3"));
        entries.add(new PieEntry(70, "model4"));
        entries.add(new PieEntry(250, "model5"));

        int color_one = (Color.parseColor("#E5B610"));
        int color_two = Color.parseColor("#44BD1B");
        int color_three = Color.parseColor("#1362A7");
        int color_four = Color.parseColor("#E89313");
        int color_five = Color.parseColor("#2588DE");

        // Slice i takes colors[i], so OverDuescolorList must be in the same order as
        // OverDuesEntries. Both lists must be set before this runs, because a null list throws
        // here.
        int[] colors = new int[OverDuescolorList.size()];
        for (int i = 0; i < OverDuescolorList.size(); i++) {
            colors[i] = OverDuescolorList.get(i);
        }

        entries.clear();
        // The chart is built from OverDuesEntries itself, so the entries added above never reach
        // the chart.
        entries = OverDuesEntries;
        new ArrayList<PieEntry>(entries);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Puts the x-value labels outside the slices, which the extra side offsets above make room
        // for.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        pieChart.setHoleRadius(45f);
        PieData data = new PieData(dataSet);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextSize(10);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // Alpha 0 hides the translucent ring the library draws around the 45% hole.
        pieChart.setTransparentCircleAlpha(0);

        // Starts the first slice at 250 degrees rather than at the library's default angle.
        pieChart.setRotationAngle(250);

        // Set after setData, but it still applies because it is the same PieData object. The int
        // cast truncates, so a value of 112.7 shows as "112L".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "L";
            }
        });

        Description description = pieChart.getDescription();
        description.setEnabled(false);

        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12); // Set the text size as needed
        pieChart.setEntryLabelColor(Color.BLACK); // Set the text color

        pieChart.getLegend().setEnabled(false);

    }

    /**
     * Inflates isd_display_tables into isddatafirst_row and binds the four included tables:
     * include0 is the value-based table, and include1 to include3 are the zone, category and
     * segment tables. It must run before any load method, because those methods use the fields set
     * here. Each call appends another inflated copy.
     */
    private void isdtables() {
        // ISD FOR YOU

        isddatafirst_row = (LinearLayout) view.findViewById(R.id.isddatafirst_row);


        displaytables = (LinearLayout) view.findViewById(R.id.isddatafirst_row);

        // Inflated with attachToRoot false so it receives the parent's layout params, then added
        // explicitly below.
        inflatedLayout = LayoutInflater.from(getContext()).
                inflate(R.layout.isd_display_tables, displaytables, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        displaytables.addView(inflatedLayout);

        rlISDDisplayTables = (RelativeLayout) view.findViewById(R.id.rlISDDisplayTables);
        hvISDTATables = (HorizontalScrollView) view.findViewById(R.id.hvISDTATables);


        // All later lookups are scoped to these include containers. The included layouts reuse the
        // same ids, and a lookup from the root would return only the first match.
        llISD_SP0 = (LinearLayout) displaytables.findViewById(R.id.include0);
        llISD_SP1 = (LinearLayout) displaytables.findViewById(R.id.include1);
        llISD_SP2 = (LinearLayout) displaytables.findViewById(R.id.include2);
        llISD_SP3 = (LinearLayout) displaytables.findViewById(R.id.include3);

        // Because the id zonewiseisd repeats in each include, only the container the lookup starts
        // from decides which card is returned.
        cardview1 = (CardView) llISD_SP1.findViewById(R.id.zonewiseisd);
        cardview2 = (CardView) llISD_SP2.findViewById(R.id.zonewiseisd);
        cardview3 = (CardView) llISD_SP3.findViewById(R.id.zonewiseisd);

        ll_shimmer_tlisdp = (LinearLayout) llISD_SP1.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_tcisdp = (LinearLayout) llISD_SP2.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_sisdp_new = (LinearLayout) llISD_SP3.findViewById(R.id.ll_shimmer_isdtables);

        tvZonewisetitleisdH1 = (TextView) llISD_SP1.findViewById(R.id.tvcategorytitle1);
        tvZonewisetitleisdH2 = (TextView) llISD_SP1.findViewById(R.id.tvtotaltitle1);
        tvZonewisetitleisdH3 = (TextView) llISD_SP1.findViewById(R.id.tvachivetitle1);
        tvZonewisetitleisdH4 = (TextView) llISD_SP1.findViewById(R.id.tvtvachivepertitle1);

        // Only the zone table (include1) gets these column headers.
        tvZonewisetitleisdH1.setText("Location");
        tvZonewisetitleisdH2.setText("Current");
        tvZonewisetitleisdH3.setText("Previous");
        tvZonewisetitleisdH4.setText("Growth");

        llTableViewisd1 = (LinearLayout) llISD_SP1.findViewById(R.id.llTableViewisd);
        llTableViewisd2 = (LinearLayout) llISD_SP2.findViewById(R.id.llTableViewisd);
        llTableViewisd3 = (LinearLayout) llISD_SP3.findViewById(R.id.llTableViewisd);


        tvZonewisetitleisd = (TextView) llISD_SP1.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd.setText("Zone wise Sellout Performance");
        tvZonewisetitleisd2 = (TextView) llISD_SP2.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd2.setText("Category wise Sellout Performance");
        tvZonewisetitleisd3 = (TextView) llISD_SP3.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd3.setText("Segment wise Sellout Performance");

        // Only the segment table shows the drop-down.
        ISDDropDown = (TextView) llISD_SP3.findViewById(R.id.ISDDropDown);
        ISDDropDown.setVisibility(View.VISIBLE);

        tvvaluebasedslaptitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedslaptitle);
        tvvaluebasedslapsubtitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedslapsubtitle);
        tvvaluebasedcategorytitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedcategorytitle);
        tvvaluebasedtotaltitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedtotaltitle);
        tvvaluebasedachivetitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedachivetitle);

        tvvaluebasedZero = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedZero);
        tvvaluebasedZeroToOne = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedZeroToOne);
        tvvaluebasedOneToFive = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedOneToFive);
        tvvaluebasedFiveToTen = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedFiveToTen);
        tvvaluebasedMoreThanTen = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedMoreThanTen);

        RvvaluebasedZ_isd = (RecyclerView) llISD_SP0.findViewById(R.id.RvvaluebasedZ_isd);
        CvValuebased = (CardView) llISD_SP0.findViewById(R.id.CvValuebased);

        ll_shimmer_tvisdp = (LinearLayout) llISD_SP0.findViewById(R.id.ll_shimmer_tvisdp);
        llTableViewiselayout = (LinearLayout) llISD_SP0.findViewById(R.id.llTableViewiselayout);

        llvaluebased_row_fs_isd = (LinearLayout) llISD_SP0.findViewById(R.id.valuebased_row_fs_isd);
        valuebased_row_switchtohiendisd = (TextView) llISD_SP0.findViewById(R.id.valuebased_row_switchtohiendisd);
        valuebased_row_switchtovalueisd = (TextView) llISD_SP0.findViewById(R.id.valuebased_row_switchtovalueisd);

        tvzone1 = (TextView) llISD_SP0.findViewById(R.id.tvzone1);
        tvzone2 = (TextView) llISD_SP0.findViewById(R.id.tvzone2);
        tvzone3 = (TextView) llISD_SP0.findViewById(R.id.tvzone3);
        tvzone4 = (TextView) llISD_SP0.findViewById(R.id.tvzone4);
        tvzone5 = (TextView) llISD_SP0.findViewById(R.id.tvzone5);
        tvzone6 = (TextView) llISD_SP0.findViewById(R.id.tvzone6);
        tvzone7 = (TextView) llISD_SP0.findViewById(R.id.tvzone7);


        tvZonewiseSubtitleisd = (TextView) llISD_SP1.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd2 = (TextView) llISD_SP2.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd3 = (TextView) llISD_SP3.findViewById(R.id.tvZonewiseSubtitleisd);


        row_fs_txtisd1 = (TextView) llISD_SP1.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd2 = (TextView) llISD_SP2.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd3 = (TextView) llISD_SP3.findViewById(R.id.row_fs_txtisd);

        row_fs_isd1 = (LinearLayout) llISD_SP1.findViewById(R.id.row_fs_isd);
        row_fs_isd2 = (LinearLayout) llISD_SP2.findViewById(R.id.row_fs_isd);
        row_fs_isd3 = (LinearLayout) llISD_SP3.findViewById(R.id.row_fs_isd);

        row_switchtohiendisd1 = (TextView) llISD_SP1.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd2 = (TextView) llISD_SP2.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd3 = (TextView) llISD_SP3.findViewById(R.id.row_switchtohiendisd);

        row_switchtovalueisd1 = (TextView) llISD_SP1.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd2 = (TextView) llISD_SP2.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd3 = (TextView) llISD_SP3.findViewById(R.id.row_switchtovalueisd);


        tvzonetotalisd = (TextView) llISD_SP1.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd = (TextView) llISD_SP1.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd = (TextView) llISD_SP1.findViewById(R.id.tvzonetoalachivepercentagetotalisd);

        tvzonetotalisd2 = (TextView) llISD_SP2.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd2 = (TextView) llISD_SP2.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd2 = (TextView) llISD_SP2.findViewById(R.id.tvzonetoalachivepercentagetotalisd);

        tvzonetotalisd3 = (TextView) llISD_SP3.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd3 = (TextView) llISD_SP3.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd3 = (TextView) llISD_SP3.findViewById(R.id.tvzonetoalachivepercentagetotalisd);

        Rvtargetachivezonewiseisd1 = (RecyclerView) llISD_SP1.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd2 = (RecyclerView) llISD_SP2.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd3 = (RecyclerView) llISD_SP3.findViewById(R.id.Rvtargetachivezonewiseisd);


        // The zone and category adapters share Zonewise_rv_list. The segment adapter starts with
        // its own empty list.
        zonewiseAdapter1 = new ZonewiseAdapter(Zonewise_rv_list);
        zonewiseAdapter2 = new ZonewiseAdapter(Zonewise_rv_list);
        segmentWiseAdapter = new SegmentWiseAdapter(new ArrayList<>());
        valuewiseAdapter = new ValuewiseAdapter(valuewise_rv_list);

        // Layout managers are given the application context rather than the fragment's context.
        RvvaluebasedZ_isd.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        RvvaluebasedZ_isd.setAdapter(valuewiseAdapter);

        Rvtargetachivezonewiseisd1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd1.setAdapter(zonewiseAdapter1);

        Rvtargetachivezonewiseisd2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd2.setAdapter(zonewiseAdapter2);

        Rvtargetachivezonewiseisd3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd3.setAdapter(segmentWiseAdapter);

    }

    /**
     * Fetches the TLISDP window of the ISDP report for the current user and filters. The first
     * table's shimmer runs until either callback stops it.
     */
    private void LoadISDTable2() {

        startShimmerEffect(cardview1, ll_shimmer_tlisdp);
        // Initialises the networking library before every request this method makes.
        AndroidNetworking.initialize(context.getApplicationContext());

        String URL = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TLISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadIsdTable2: " + URL);
        // The tag groups this request with others that use the same tag, so the library can cancel
        // them together.
        AndroidNetworking.get(URL).setTag("PRESIDENT_DASHBOARD_API_TAG").
                setPriority(Priority.MEDIUM).build().

                getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadIsdTable2: " + response.toString());
                        // Keeps the raw text so later view switches can be rendered from it.
                        ISDZonetag = response.toString();
                        // Renders first and then stops the shimmer, so the card appears with its
                        // data already filled in.
                        loadFirstLFZoneTAGISD();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the first table is emptied rather than left showing earlier
                        // rows, and the error body is shown as a toast.
                        zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadIsdTable2: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadIsdTable2() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);

                    }
                });
    }



    /**
     * Maps the two flags to one view key: value with all gives ValueAll, value with high-end gives
     * ValueHighEnd, volume with all gives VolumeAll, and volume with high-end gives VolumeHighEnd.
     * It then fills the first table's title, subtitle and rows from that view of ISDZonetag.
     */
    private void loadFirstLFZoneTAGISD() {
        String LocalTag = "";
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                LocalTag = "ValueAll";
                row_switchtohiendisd1.setText(high);
            } else {
                LocalTag = "ValueHighEnd";
                row_switchtohiendisd1.setText(low);
            }
            row_switchtovalueisd1.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                LocalTag = "VolumeAll";
                row_switchtohiendisd1.setText(high);
            } else {
                LocalTag = "VolumeHighEnd";
                row_switchtohiendisd1.setText(low);
            }
            row_switchtovalueisd1.setText(value);
        }

        // The parse result is stored in the field even when it is null.
        IsdzonewiseDO mIsdzonewiseDO = gson.fromJson(ISDZonetag, IsdzonewiseDO.class);
        isdzonewiseDO = mIsdzonewiseDO;
        if (mIsdzonewiseDO != null) {
            IsdzonewiseDO.Views views = mIsdzonewiseDO.views;
            // LocalTag is always one of the four case labels here, so the default branch runs only
            // if a label stops matching the strings set above.
            switch (LocalTag) {
                case "VolumeAll":
                    tvZonewisetitleisd.setText(views.volumeAll.title);
                    tvZonewiseSubtitleisd.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAGISD(views.volumeAll.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd.setText(views.valueAll.title);
                    tvZonewiseSubtitleisd.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAGISD(views.valueAll.data);
                    break;
                case "VolumeHighEnd":
                    tvZonewisetitleisd.setText(views.volumeHighEnd.title);
                    tvZonewiseSubtitleisd.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(views.volumeHighEnd.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd.setText(views.valueHighEnd.title);
                    tvZonewiseSubtitleisd.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // A null parse result still reaches loadSecondLFZoneTAGISD, with null data.
            loadSecondLFZoneTAGISD(null);
        }
    }

    /**
     * Fills the first zone table from one view's data. The "Total" row goes to the header and
     * every other row goes to the list.
     */
    private void loadSecondLFZoneTAGISD(final IsdzonewiseDO.Data data) {
        ArrayList<IsdzonewiseDO.Default> isdzonewiseDODefaults = new ArrayList<>();
        // setOnClickListener replaces any earlier listener, so re-registering on every render
        // leaves exactly one handler per button.
        row_switchtohiendisd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTlowisd = !iszoneTAGTlowisd;
                loadFirstLFZoneTAGISD();
            }
        });

        row_switchtovalueisd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
                loadFirstLFZoneTAGISD();
            }
        });
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default defaultINFO : data.mydefault) {
                try {
                    // The "Total" row fills the summary header instead of the list
                    if (defaultINFO.label.equals("Total")) {
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.current, 2) + "L");
                            tvzoneachivetotalisd.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.previous, 2) + "L");
                        } else {
                            tvzonetotalisd.setText("" + StringUtils.roundDouble(defaultINFO.current, 2));
                            tvzoneachivetotalisd.setText("" + StringUtils.roundDouble(defaultINFO.previous, 2));
                        }
                        try {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(defaultINFO.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(defaultINFO.growth, 2) + "%");
                            e.printStackTrace();
                        }
                    } else
                        isdzonewiseDODefaults.add(defaultINFO);
                } catch (Exception e) {
                    // A row that throws clears the header and list, but the loop goes on. The
                    // refresh after the loop then shows every row collected, including those
                    // before the failure.
                    tvzonetotalisd.setText("");
                    tvzoneachivetotalisd.setText("");
                    tvzonetoalachivepercentagetotalisd.setText("0%");
                    zonewiseAdapter1.refresh(new ArrayList<>(), iszoneTAGTvalueisd);
                    e.printStackTrace();
                }
            }

            zonewiseAdapter1.refresh(isdzonewiseDODefaults, iszoneTAGTvalueisd);

        } else {
            // With no data, the header shows a plain "0" in both Value and Volume mode.
            tvzonetotalisd.setText("0");
            tvzoneachivetotalisd.setText("0");
            tvzonetoalachivepercentagetotalisd.setText("0%");
            zonewiseAdapter1.refresh(new ArrayList<>(), iszoneTAGTvalueisd);
        }
    }

    /**
     * Fetches the category-wise (TCISDP) report and renders it into the second zone table.
     */
    private void LoadISDTable3() {
        startShimmerEffect(cardview2, ll_shimmer_tcisdp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter fields are concatenated without encoding, so they must already be URL-safe.
        String api = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TCISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","LoadISDTable3: "+api);
        // Every dashboard request shares this tag, so all of them can be cancelled together by
        // tag.
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable3: " + response.toString());
                        // The raw response is stored as a string. Toggle taps re-parse it and
                        // re-render without another request.
                        ISDZonetagCategory = response.toString();
                        loadFirstLFZoneTAGISDCategoryWise();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the category table is emptied, but its header texts keep
                        // their last values.
                        zonewiseAdapter2.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadISDTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }
                });
    }

    /**
     * Fetches the segment-wise (TSISDP) report. The same response feeds both the Gson model
     * (titles) and the org.json view (dropdown data).
     */
    private void LoadISDTable4() {
        startShimmerEffect(cardview3, ll_shimmer_sisdp_new);
        AndroidNetworking.initialize(context.getApplicationContext());
        String api = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TSISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","LoadISDTable4: "+api);
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable4: " + response.toString());
                        try {
                            // If "Views" is missing, the exception is swallowed and
                            // ISDSPJsonObject keeps the previous response's value.
                            ISDSPJsonObject = response.getJSONObject("Views");
                        } catch (Exception e) {
                        }
                        ISDZonetagSegment = response.toString();
                        loadFirstISDSegmentWise();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike table 3, a failure here leaves the segment table showing its
                        // previous rows.
                        Log.d("TAG2", "LoadISDTable4: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable4() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }
                });
    }

    /**
     * Picks one of four view keys from the two segment flags, sets the toggle labels, then renders
     * that view's title, subtitle and dropdown data.
     */
    private void loadFirstISDSegmentWise() {
        // Reset first, so that a view whose "Data" lookup fails leaves an empty object instead of
        // the previous view's keys.
        segmentISDSPJsonObject = new JSONObject();
        String IS;
        if (isSegmentvalueisd) {
            if (isSegmentlowisd) {
                IS = "ValueAll";
                // The toggle shows the mode a tap switches to: "high" while showing All, "low"
                // while showing HighEnd.
                row_switchtohiendisd3.setText(high);
            } else {
                IS = "ValueHighEnd";
                row_switchtohiendisd3.setText(low);
            }
            row_switchtovalueisd3.setText(volume);
        } else {
            if (isSegmentlowisd) {
                IS = "VolumeAll";
                row_switchtohiendisd3.setText(high);
            } else {
                IS = "VolumeHighEnd";
                row_switchtohiendisd3.setText(low);
            }
            row_switchtovalueisd3.setText(value);
        }
        // Parsed again on every toggle from the stored response string.
        isdSegmentDO = gson.fromJson(ISDZonetagSegment, IsdzonewiseDO.class);

        if (isdSegmentDO != null) {
            IsdzonewiseDO.Views views = isdSegmentDO.views;
            switch (IS) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd3.setText(views.volumeHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(views.volumeHighEnd.subtitle);
                    try {

                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(views.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd3.setText(views.valueAll.title);
                    tvZonewiseSubtitleisd3.setText(views.valueAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                    } catch (JSONException e) {
                    }
                    loadSecondISDSegmentWise(views.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd3.setText(views.volumeAll.title);
                    tvZonewiseSubtitleisd3.setText(views.volumeAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                    } catch (JSONException e) {
                    }
                    loadSecondISDSegmentWise(views.volumeAll.data);

                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd3.setText(views.valueHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(views.valueHighEnd.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {
                    }
                    loadSecondISDSegmentWise(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondISDSegmentWise(null);
        }
    }

    /**
     * Rebinds the segment toggles, builds the dropdown key list from the current view and renders
     * one entry. The remembered selection is preferred.
     */
    private void loadSecondISDSegmentWise(final IsdzonewiseDO.Data data) {
  row_switchtohiendisd3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          isSegmentlowisd = !isSegmentlowisd;
          loadFirstISDSegmentWise();
      }
  });

        row_switchtovalueisd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSegmentvalueisd = !isSegmentvalueisd;
                loadFirstISDSegmentWise();
            }
        });

        if (data != null) {
            ArrayList<String> arrkeys = new ArrayList<String>();
            Iterator<String> keyIterator = null;
            if (segmentISDSPJsonObject != null) {
                keyIterator = segmentISDSPJsonObject.keys();

            } else {
                getSegmentISDDropDownData(new JSONObject(), "");
            }
            if (keyIterator != null) {
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    arrkeys.add(key);
                }
            }
            // Keep the previously chosen dropdown entry if it still has data, else fall back to the first key
            if (selectedTSISDP != null && !selectedTSISDP.isEmpty()) {
                JSONArray arr = new JSONArray();
                try {
                    // If the remembered key is absent from this view, getJSONArray throws and the
                    // table is cleared rather than falling back to the first key.
                    arr = segmentISDSPJsonObject.getJSONArray(selectedTSISDP);
                    if (arr != null && arr.length() > 0) {
                        getSegmentISDDropDownData(segmentISDSPJsonObject, selectedTSISDP);
                        ISDDropDown.setText(selectedTSISDP);
                    } else {
                        // Assumes the view has at least one key. An empty array under the
                        // remembered key falls back to the first key.
                        getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                        ISDDropDown.setText(arrkeys.get(0));
                    }
                } catch (JSONException e) {
                    getSegmentISDDropDownData(new JSONObject(), "");
                }
            } else {
                if (arrkeys.size() > 0 && segmentISDSPJsonObject != null) {
                    getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                    ISDDropDown.setText(arrkeys.get(0));
                } else {
                    getSegmentISDDropDownData(new JSONObject(), "");
                }
            }
            // The popup lists the keys captured by this render. It is rebuilt on every render, so
            // after a toggle it offers the new view's keys.
            ISDDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (arrkeys != null && arrkeys.size() > 0) {
                        PopupMenu popup = new PopupMenu(context.getApplicationContext(), view);
                        for (int i = 0; i < arrkeys.size(); i++) {
                            popup.getMenu().add(arrkeys.get(i));
                        }
                        popup.setOnMenuItemClickListener(item -> {
                            String title = item.getTitle().toString();
                            // Stored so the next render of any view tries this entry first.
                            selectedTSISDP = title;
                            getSegmentISDDropDownData(segmentISDSPJsonObject, title);
                            ISDDropDown.setText(title);
                            return true;
                        });
                        popup.show();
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
     * Renders one dropdown entry's rows into the segment table. The "Total" row fills the header.
     * Passing an empty object with "" is how callers clear the table, because the lookup throws
     * and the empty branch resets the header to "0".
     */
    public void getSegmentISDDropDownData(JSONObject obj, String name) {

        ArrayList<IsdzonewiseDO.CE> segmentISDDODropDown = new ArrayList<>();

        JSONArray jsonArray = new JSONArray();
        try {
            // getJSONArray throws when the name is absent, so an unknown name lands in the catch
            // below.
            jsonArray = obj.getJSONArray(name);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ob = jsonArray.getJSONObject(i);
                    Gson gson = new Gson();
                    IsdzonewiseDO.CE isdzonewiseDODefalut = gson.fromJson(ob.toString(), IsdzonewiseDO.CE.class);
                    // Case-insensitive here, while the zone tables use exact equals("Total"). A
                    // row labelled "total" would be a header row here and a list row there.
                    if (!isdzonewiseDODefalut.label.equalsIgnoreCase("Total")) {
                        segmentISDDODropDown.add(isdzonewiseDODefalut);
                    } else if (isdzonewiseDODefalut.label.equalsIgnoreCase("Total")) {
                        if (isSegmentvalueisd) {
                            // Segment totals carry the "L" suffix without the rupee sign that the
                            // zone tables add.
                            tvzonetotalisd3.setText(StringUtils.roundDoublePlaces(isdzonewiseDODefalut.current, 2) + "L");
                            tvzoneachivetotalisd3.setText(StringUtils.roundDoublePlaces(isdzonewiseDODefalut.previous, 2) + "L");
                        } else {
                            tvzonetotalisd3.setText("" + StringUtils.roundDoublePlaces(isdzonewiseDODefalut.current, 2));
                            tvzoneachivetotalisd3.setText("" + StringUtils.roundDoublePlaces(isdzonewiseDODefalut.previous, 2));
                        }
                        try {
                            tvzonetoalachivepercentagetotalisd3.setText(StringUtils.roundDoublePlaces(isdzonewiseDODefalut.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd3.setText(isdzonewiseDODefalut.growth + "%");
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Exception e) {
            // A row that throws ends the loop. Rows parsed before it are still shown by the check
            // below, which replaces this empty refresh.
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
        }

        // Having no non-Total rows resets the header to zeros, even when a Total row was read
        // above.
        if (segmentISDDODropDown.size() > 0) {
            segmentWiseAdapter.refresh(segmentISDDODropDown, isSegmentvalueisd);

        } else {
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
            tvzonetotalisd3.setText("0");
            tvzoneachivetotalisd3.setText("0");
            tvzonetoalachivepercentagetotalisd3.setText("0%");
        }
    }

    /**
     * Category-table counterpart of loadFirstISDSegmentWise, driven by the shared zone flags. The
     * result is always one of the four view keys.
     */
    private void loadFirstLFZoneTAGISDCategoryWise() {
        // The placeholder "Zo" is replaced whole, so IS ends up equal to the chosen key.
        String IS = "Zo";
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                IS = IS.replace("Zo", "ValueAll");
                row_switchtohiendisd2.setText(high);

            } else {
                IS = IS.replace("Zo", "ValueHighEnd");
                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                IS = IS.replace("Zo", "VolumeAll");
                row_switchtohiendisd2.setText(high);
            } else {
                IS = IS.replace("Zo", "VolumeHighEnd");
                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(value);
        }
        // Re-parsed from the stored TCISDP string on each toggle.
        isdzonewiseDO = gson.fromJson(ISDZonetagCategory, IsdzonewiseDO.class);
        if (isdzonewiseDO != null) {
            IsdzonewiseDO.Views views = isdzonewiseDO.views;

            switch (IS) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd2.setText(views.volumeHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd2.setText(views.valueAll.title);
                    tvZonewiseSubtitleisd2.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd2.setText(views.volumeAll.title);
                    tvZonewiseSubtitleisd2.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd2.setText(views.valueHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondLFZoneTAGISDCategoryWise(null);
        }

    }

    /**
     * Fills the category table. Unlike the first zone table, a failing row is only skipped, and
     * the header and list are left as they were.
     */
    private void loadSecondLFZoneTAGISDCategoryWise(final IsdzonewiseDO.Data data) {
        ArrayList<IsdzonewiseDO.Default> isdzonewiseDODefaults = new ArrayList<>();
        // These toggles flip the same flags as the first zone table's toggles.
        row_switchtohiendisd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTlowisd = !iszoneTAGTlowisd;
                loadFirstLFZoneTAGISDCategoryWise();
            }
        });

        row_switchtovalueisd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
                loadFirstLFZoneTAGISDCategoryWise();
            }
        });
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default defaultINFO : data.mydefault) {
                try {
                    if (defaultINFO.label.equals("Total")) {
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd2.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.current, 2) + "L");
                            tvzoneachivetotalisd2.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.previous, 2) + "L");
                        } else {
                            tvzonetotalisd2.setText("" + StringUtils.roundDouble(defaultINFO.current, 2));
                            tvzoneachivetotalisd2.setText("" + StringUtils.roundDouble(defaultINFO.previous, 2));
                        }
                        try {
                            tvzonetoalachivepercentagetotalisd2.setText(StringUtils.roundDoublePlaces(defaultINFO.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd2.setText(defaultINFO.growth + "%");
                            e.printStackTrace();
                        }
                    } else
                        isdzonewiseDODefaults.add(defaultINFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            zonewiseAdapter2.refresh(isdzonewiseDODefaults, iszoneTAGTvalueisd);

        } else {
            // With no data, this table shows "₹0L" in both Value and Volume mode.
            tvzonetotalisd2.setText("\u20B90L");
            tvzoneachivetotalisd2.setText("\u20B90L");
            tvzonetoalachivepercentagetotalisd2.setText("0%");
            zonewiseAdapter2.refresh(new ArrayList<>(), iszoneTAGTvalueisd);
        }
    }

    /**
     * Fetches the ISDP/TVISDP report and keeps the raw JSON in ISDZonetagCategoryValueBased, so
     * later toggles can redraw without fetching again.
     */
    private void LoadISDTableValueBaseddata() {
        startShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
        AndroidNetworking.initialize(context.getApplicationContext());

        // All three requests use the same endpoint and filter parameters. They differ only in
        // ReportId and ReportWindowId (ISDP/TVISDP, PHOD/TLPHOD, ZSIC/LZSIC).
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=TVISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTableValueBased: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadValueBaseddata: " + response.toString());
                        // The response must be stored before the loader runs, because the loader
                        // parses this field and not the response object.
                        ISDZonetagCategoryValueBased = response.toString();
                        loadFirstLFZoneTAGISDCategoryValuebased();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
                    }

                    @Override
                    public void onError(ANError error) {

                        // On failure the list is emptied, but the summary views keep whatever they
                        // showed before.
                        valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>());

                        Log.d("TAG2", "LoadValueBaseddata: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadValueBaseddata() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);

                    }
                });
    }

    /**
     * Chooses one of four views from the two toggles, then re-parses the stored response. Toggling
     * therefore never makes a new network call. With both flags true, which is their starting
     * value, the first view is "ISDAll". Value false with low true gives "ValueAll", and both
     * false gives "ValueHighEnd".
     */
    private void loadFirstLFZoneTAGISDCategoryValuebased() {
        if (iszoneTAGTvalueisdValuebased) {

            if (iszoneTAGTlowisdValuebased) {
                viewType = "ISDAll";
                valuebased_row_switchtohiendisd.setText(high);

            } else {
                viewType = "ISDHighEnd";
                valuebased_row_switchtohiendisd.setText(low);
            }
            valuebased_row_switchtovalueisd.setText(value);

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

        if (isdValuewiseDo != null) {
            IsdValuewiseDo.Views views = isdValuewiseDo.views;
            // viewType is assigned in every branch above, so it always holds one of the four case
            // labels here. "ValueAll" and "ValueHighEnd" read the volume views, and the two "ISD"
            // cases read the value views.
            switch (viewType) {
                case "ValueAll":
                    tvvaluebasedslaptitle.setText(views.volumeAll.title);
                    tvvaluebasedslapsubtitle.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.volumeAll.data);
                    break;

                case "ValueHighEnd":
                    tvvaluebasedslaptitle.setText(views.volumeHighEnd.title);
                    tvvaluebasedslapsubtitle.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.volumeHighEnd.data);
                    break;

                case "ISDAll":
                    tvvaluebasedslaptitle.setText(views.valueAll.title);
                    tvvaluebasedslapsubtitle.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.valueAll.data);
                    break;

                case "ISDHighEnd":
                    tvvaluebasedslaptitle.setText(views.valueHighEnd.title);
                    tvvaluebasedslapsubtitle.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Puts the "Total" row into the summary views and every other row into the list adapter. It
     * also rebinds both toggle buttons, replacing their previous listeners, so each tap flips one
     * flag and redraws from the cached JSON.
     */
    private void loadSecondLFZoneTAGISDCategoryValuebased(IsdValuewiseDo.Data data) {

        ArrayList<IsdValuewiseDo.Default> defaultArrayList = new ArrayList<>();
        valuebased_row_switchtohiendisd.setOnClickListener(v -> {
            iszoneTAGTlowisdValuebased = !iszoneTAGTlowisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });
        valuebased_row_switchtovalueisd.setOnClickListener(v -> {
            iszoneTAGTvalueisdValuebased = !iszoneTAGTvalueisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdValuewiseDo.Default d : data.mydefault) {
                try {
                    // the "Total" row fills the summary views, all other rows go to the list
                    if (d.label.equals("Total")) {
                        tvzone1.setText(d.TotalISD + "");
                        tvzone2.setText((StringUtils.roundDouble(d.TotalSellOut,0)) + "L");

                        // In non-value mode every bucket gets an "L" suffix. ZeroToOne is rounded
                        // to 0 decimals and the three higher buckets to 1 decimal. Zero is printed
                        // unrounded in both modes.
                        if (!iszoneTAGTvalueisdValuebased) {
                            tvzone3.setText(d.Zero + "L");
                            tvzone4.setText((StringUtils.roundDouble(d.ZeroToOne, 0)) + "L");
                            tvzone5.setText((StringUtils.roundDouble(d.OneToFive, 1)) + "L");
                            tvzone6.setText((StringUtils.roundDouble(d.FiveToTen, 1)) + "L");
                            tvzone7.setText((StringUtils.roundDouble(d.MoreThanTen, 1)) + "L");
                        } else {
                            tvzone3.setText(d.Zero + "");
                            tvzone4.setText(StringUtils.roundDouble(d.ZeroToOne, 0) + "");
                            tvzone5.setText(StringUtils.roundDouble(d.OneToFive, 1) + "");
                            tvzone6.setText(StringUtils.roundDouble(d.FiveToTen, 1) + "");
                            tvzone7.setText(StringUtils.roundDouble(d.MoreThanTen, 1) + "");
                        }
                    } else {
                        defaultArrayList.add(d);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            valuewiseAdapter.refresh(defaultArrayList, iszoneTAGTvalueisdValuebased);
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
     * Fetches the PHOD/TLPHOD overdue table. The expected shape is Views → default → Title,
     * Subtitle, Header and Data, where each Data key is one dropdown option mapped to an array of
     * rows.
     */
    private void loadOverDuesTable() {
        startShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
        AndroidNetworking.initialize(context);

        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=PHOD" +
                "&ReportWindowId=TLPHOD" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadOverDuesTable: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadOverDuesTable: " + response.toString());
                        // parse off the UI thread; the table is updated on the UI thread afterwards
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                loadFirstOverDuesTable(response);

                            }
                        }).start();
                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);

                    }

                    @Override
                    public void onError(ANError error) {

                        T_ten_OverDue_table_adapter.refresh(new ArrayList<>());

                        Log.d("TAG2", "loadOverDuesTable: " + error.getErrorBody());
                        Toast.makeText(context, "loadOverDuesTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);

                    }
                });
    }

    /**
     * Runs on a worker thread and replaces every collection before parsing, so a new response
     * never merges with rows or dropdown keys from an earlier one. The fields are written off the
     * UI thread; only the final table update is posted back to it.
     */
    private void loadFirstOverDuesTable(JSONObject obj) {

        arrOverDueTableData = new ArrayList<>();
        hashOverDueTableData = new HashMap<>();
        overDueTableKeys = new ArrayList<>();


        OverDuesEntries = new ArrayList<>();
        OverDuesEntriesPer = new ArrayList<>();
        OverDuescolorList = new ArrayList<>();

        if (obj != null) {
            try {
                Iterator<?> iterator = obj.keys();
                while (iterator.hasNext()) {

                    String key = (String) iterator.next();

                    // Keys at this level and the next two are compared without regard to case, so
                    // "views" or "VIEWS" also match.
                    if (key.equalsIgnoreCase("Views")) {
                        JSONObject jsonObject = (JSONObject) obj.get(key);

                        Iterator<?> iterator1 = jsonObject.keys();
                        while (iterator1.hasNext()) {

                            String key1 = (String) iterator1.next();

                            if (key1.equalsIgnoreCase("default")) {


                                JSONObject jsonObject1 = (JSONObject) jsonObject.get(key1);
                                Iterator<?> iterator2 = jsonObject1.keys();
                                while (iterator2.hasNext()) {

                                    String key2 = (String) iterator2.next();

                                    if (key2.equalsIgnoreCase("Title")) {
                                        OverDueTableTitle = jsonObject1.getString(key2);
                                    }

                                    if (key2.equalsIgnoreCase("Subtitle")) {
                                        OverDueTableSubTitle = jsonObject1.getString(key2);
                                    }

                                    if (key2.equalsIgnoreCase("Header")) {
                                        OverDueTableheaderDo = new HeaderDo();
                                        JSONObject jsonHeader = (JSONObject) jsonObject1.get(key2);

                                        Iterator<?> iteratorHeader = jsonHeader.keys();
                                        while (iteratorHeader.hasNext()) {
                                            String keyH = (String) iteratorHeader.next();

                                            // Header keys are matched exactly ("Column1" to
                                            // "Column4"), unlike the outer keys, which ignore
                                            // case. Any other header key is ignored.
                                            switch (keyH) {
                                                case "Column1":
                                                    OverDueTableheaderDo.column1 = jsonHeader.getString(keyH);
                                                    break;
                                                case "Column2":
                                                    OverDueTableheaderDo.column2 = jsonHeader.getString(keyH);
                                                    break;
                                                case "Column3":
                                                    OverDueTableheaderDo.column3 = jsonHeader.getString(keyH);
                                                    break;
                                                case "Column4":
                                                    OverDueTableheaderDo.column4 = jsonHeader.getString(keyH);
                                                    break;
                                            }
                                        }

                                    }

                                    if (key2.equalsIgnoreCase("Data")) {
                                        JSONObject jsonData = (JSONObject) jsonObject1.get(key2);

                                        Iterator<?> iteratorDDData = jsonData.keys();
                                        while (iteratorDDData.hasNext()) {

                                            // A fresh list is made for each dropdown key, so every
                                            // key in the map owns its own rows. A key whose array
                                            // is empty still gets an entry and still appears in
                                            // the dropdown.
                                            arrOverDueTableData = new ArrayList<>();
                                            String keyDD = (String) iteratorDDData.next();

                                            JSONArray jsonArray = (JSONArray) jsonData.get(keyDD);
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                                    Gson gson = new Gson();
                                                    OverDuesDO.Default1 do1 = gson.fromJson(jsonObject2.toString(), OverDuesDO.Default1.class);
                                                    arrOverDueTableData.add(do1);
                                                }
                                            }
                                            hashOverDueTableData.put(keyDD, arrOverDueTableData);
                                            overDueTableKeys.add(keyDD);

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

            // The table is touched only when at least one dropdown key was parsed. Otherwise the
            // previous title, headers and rows stay on screen.
            if (overDueTableKeys != null && overDueTableKeys.size() > 0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first key returned by the JSON iterator becomes the initial dropdown
                        // selection.
                        UpdateOverDueTable(overDueTableKeys.get(0));
                    }
                });
            }

        }
    }

    /**
     * Records the selection, fills the column headers from the last parsed header and redraws the
     * rows for that key. It is called again from the popup menu, so it must run on the UI thread.
     */
    public void UpdateOverDueTable(String selectedOverDueTableDD) {
        this.selcetedOverDueTableDD = selectedOverDueTableDD;

        TVARODOverdueDropDown.setText(selectedOverDueTableDD + "  ");

        if (OverDueTableheaderDo != null) {
            overDueHeader1.setText(OverDueTableheaderDo.column1);
            overDueHeader2.setText(OverDueTableheaderDo.column2);
            overDueHeader3.setText(OverDueTableheaderDo.column3);
            overDueHeader4.setText(OverDueTableheaderDo.column4);
        }

        // The menu is built from overDueTableKeys at click time, so it always lists the keys of
        // the latest parse. Calling setOnClickListener again replaces the earlier listener rather
        // than adding a second one.
        TVARODOverdueDropDown.setOnClickListener(v -> {

            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
            if (overDueTableKeys != null) {
                for (int i = 0; i < overDueTableKeys.size(); i++) {
                    popupMenu.getMenu().add(overDueTableKeys.get(i));
                }
            }

            popupMenu.setOnMenuItemClickListener(item -> {
                String DDText = item.getTitle().toString();
                // UpdateOverDueTable already sets the dropdown text, so the next line writes the
                // same value again.
                UpdateOverDueTable(DDText);
                TVARODOverdueDropDown.setText(DDText + "  ");
                return true;
            });

            popupMenu.show();

        });

        if (hashOverDueTableData != null && hashOverDueTableData.containsKey(selectedOverDueTableDD)) {
            tvARODoverdueTableTitle.setText(OverDueTableTitle);
            tvARODoverdueTableSubTitle.setText(OverDueTableSubTitle);
            ArrayList<OverDuesDO.Default1> arr = hashOverDueTableData.get(selectedOverDueTableDD);
            // An empty list for the selected key does not refresh the adapter, so the rows from
            // the previous selection remain visible.
            if (arr != null && arr.size() > 0) {
                T_ten_OverDue_table_adapter.refresh(arr);
            }
        } else {
            tvARODoverdueTableSubTitle.setText("");
        }
    }

    /**
     * Fetches the ZSIC/LZSIC zero-sales count and stores the raw response in ZeroSalesISDCount
     * before handing it to loadFirstZeroSalesISDCount.
     */
    private void loadZeroSalesISDCount() {
        startShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);
        AndroidNetworking.initialize(context);
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ZSIC" +
                "&ReportWindowId=LZSIC" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentAPI", "loadZeroSalesISDCount: " + url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ZeroSalesISDCount: " + response.toString());
                        ZeroSalesISDCount = response.toString();
                        loadFirstZeroSalesISDCount();
                        stopShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("tag123", "ZeroSalesISDCount: " + error.getErrorBody());
                        Toast.makeText(getContext(), "ZeroSalesISDCount Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);

                    }
                });
    }


    /**
     * Reads the zero-sales ISD JSON in ZeroSalesISDCount and draws three bar series per row. If no
     * row can be drawn, the chart is cleared so bars from an earlier load do not stay on screen.
     */
    private void loadFirstZeroSalesISDCount() {

        boolean Empty = true;

        if (ZeroSalesISDCount != null) {

            ZeroSalesISDCountDO zeroSalesISDCountDO = gson.fromJson(ZeroSalesISDCount, ZeroSalesISDCountDO.class);

            if (zeroSalesISDCountDO != null && zeroSalesISDCountDO.views != null && zeroSalesISDCountDO.views.mydefault != null) {

                zeroSales_isdCount_title.setText(zeroSalesISDCountDO.views.mydefault.title);
                zeroSales_isdCount_subtitle.setText(zeroSalesISDCountDO.views.mydefault.subtitle);
            }

            if (zeroSalesISDCountDO != null && zeroSalesISDCountDO.views.mydefault.data.default1 != null && zeroSalesISDCountDO.views.mydefault.data.default1.size() > 0) {

                ZSISDCEntry1 = new ArrayList<>();
                ZSISDCEntry2 = new ArrayList<>();
                ZSISDCEntry3 = new ArrayList<>();
                ZSISDCPercentage = new ArrayList<>();
                ZSISDCLabels = new ArrayList<>();

                // Bars start at x = 1, so row i of default1 sits at x = i + 1. Three rows give x
                // positions 1, 2 and 3, and the labels and percentages keep that same row order.
                int index = 1;
                for (ZeroSalesISDCountDO.Default1 zsiscdc : zeroSalesISDCountDO.views.mydefault.data.default1) {
                    // Axis label format: label "North" with section "A" becomes "North(A)    .".
                    ZSISDCLabels.add(zsiscdc.label + "(" + zsiscdc.section + ")    .");
                    ZSISDCEntry1.add(new BarEntry(index, zsiscdc.totalISD));
                    ZSISDCEntry2.add(new BarEntry(index, zsiscdc.zeroSalesISD));
                    ZSISDCEntry3.add(new BarEntry(index, zsiscdc.newISDCount));
                    ZSISDCPercentage.add(zsiscdc.zeroISDPercent);
                    index++;
                }

                if (ZSISDCEntry1 != null && ZSISDCEntry1.size() > 0) {
                    Empty = false;
                    TripleBarChart tripleBarChart = new TripleBarChart(zeroSales_isdCount, ZSISDCLabels, ZSISDCPercentage);
                    tripleBarChart.setDetails1(ZSISDCEntry1, "Total ISD", Color.parseColor("#00AAEE"));
                    tripleBarChart.setDetails2(ZSISDCEntry2, "Zero Sales ISD", Color.parseColor("#65B948"));
                    tripleBarChart.setDetails3(ZSISDCEntry3, "New ISD Count", Color.parseColor("#FFAA00"));
                    tripleBarChart.createBarChart();
                }
            }
        }

        // Stays true when the JSON string is null or default1 is null or empty, so the chart is
        // cleared in those cases.
        if (Empty) {
            zeroSales_isdCount.clear();
        }
    }

    //TLWBC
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
     * Only the top-level "Views" key is read, matched ignoring case. Each child of Views becomes
     * one switch key, with its title, subtitle, header and rows stored under that key. A
     * JSONException skips the rest of the current top-level key, but the loop carries on with the
     * next key.
     */
    public void prepareLoadCBCTable(JSONObject obj) {

        //Iterate All JSON keys
        Iterator it = obj.keys();
        JSONObject object;
        hashCBCData = new HashMap<>();
        LoadCBCTableswitchKeys = new ArrayList<>();

        while (it.hasNext()) {
            try {
                String key = it.next().toString();

                if (key.equalsIgnoreCase("Views")) {

                    object = (JSONObject) obj.get(key);
                    Iterator iterator = object.keys();
                    String subkey;
                    while (iterator.hasNext()) {
                        hashTemp = new HashMap<>();
                        subkey = iterator.next().toString();
                        TPPartiesDo tpPartiesDo = new TPPartiesDo();

                        JSONObject nestedObject = (JSONObject) object.get(subkey);

                        Iterator innerObject = nestedObject.keys();
                        String nestedSubKey;

                        while (innerObject.hasNext()) {
                            nestedSubKey = innerObject.next().toString();

                            if (nestedSubKey.equalsIgnoreCase("Title")) {
                                // Title and Subtitle must be JSON strings, because the casts throw
                                // ClassCastException for any other type.
                                tpPartiesDo.title = (String) nestedObject.get(nestedSubKey);
                            }

                            if (nestedSubKey.equalsIgnoreCase("Subtitle")) {
                                tpPartiesDo.subtitle = (String) nestedObject.get(nestedSubKey);
                            }

                            if (nestedSubKey.equalsIgnoreCase("Header")) {

                                JSONObject headerObject = (JSONObject) nestedObject.get(nestedSubKey);

                                headerObject.keys();

                                Gson g = new Gson();
                                HeaderDo h = g.fromJson(headerObject.toString(), HeaderDo.class);
                                if (h != null) {
                                    tpPartiesDo.header = h;
                                }
                            }

                            if (nestedSubKey.equalsIgnoreCase("Data") && nestedObject.get(nestedSubKey) != null) {
                                // Each data key gets its own row list. tpPartiesDo.arrDataObjects
                                // collects rows across every data key of this switch key.
                                arrCBCData = new ArrayList<DataObjectDO>();

                                JSONObject dataObject = (JSONObject) nestedObject.get(nestedSubKey);

                                Iterator DataIterator = dataObject.keys();
                                String DataKey;
                                while (DataIterator.hasNext()) {
                                    DataKey = DataIterator.next().toString();
                                    JSONArray jsonArray = dataObject.getJSONArray(DataKey);
                                    arrCBCData = new ArrayList<DataObjectDO>();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        Iterator jObjectInner = jsonObject.keys();
                                        String innerKey;

                                        DataObjectDO dataObjectDO = new DataObjectDO();
                                        while (jObjectInner.hasNext()) {
                                            innerKey = jObjectInner.next().toString();

                                            if (innerKey.equalsIgnoreCase("Party")) {
                                                dataObjectDO.party = (String) jsonObject.get(innerKey);
                                            }

                                            // "Current" goes into target and "Previous" into
                                            // achievement. The three numeric fields must be JSON
                                            // whole numbers that fit in an int. A decimal or
                                            // larger value comes back as another Number type, and
                                            // its ClassCastException is not caught by the
                                            // JSONException handler.
                                            if (innerKey.equalsIgnoreCase("Current")) {
                                                dataObjectDO.target = (Integer) jsonObject.get(innerKey);
                                            }

                                            if (innerKey.equalsIgnoreCase("Previous")) {
                                                dataObjectDO.achievement = (Integer) jsonObject.get(innerKey);
                                            }

                                            if (innerKey.equalsIgnoreCase("Growth")) {
                                                dataObjectDO.growth = (Integer) jsonObject.get(innerKey);
                                            }
                                        }
                                        arrCBCData.add(dataObjectDO);
                                        tpPartiesDo.arrDataObjects.add(dataObjectDO);
                                    }
                                    hashCBCTemp.put(DataKey, arrCBCData);
                                }
                                hashCBCKeyWiseData.put(subkey, hashCBCTemp);
                            }
                        }
                        hashCBCData.put(subkey, tpPartiesDo);
                        LoadCBCTableswitchKeys.add(subkey);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Binds the first switch key collected, in the key order of the JSON object.
        if (LoadCBCTableswitchKeys != null && LoadCBCTableswitchKeys.size() > 0) {
            BindCBCTable(LoadCBCTableswitchKeys.get(0));
        }
    }

    /**
     * Makes selectedKey the active switch key, shows its first data key in the dropdown and fills
     * the table with that key's rows. Each call replaces the dropdown's click listener.
     */
    public void BindCBCTable(String selectedKey) {

        selectedCBCSwitchCase = selectedKey;

        if (hashCBCKeyWiseData != null && hashCBCKeyWiseData.containsKey(selectedKey)) {
            hashCBCTemp = hashCBCKeyWiseData.get(selectedCBCSwitchCase);
            // Comes from a HashMap key set, so which data key counts as "first" follows HashMap
            // iteration order, not the JSON order.
            LoadCBCTableDataKeys = new ArrayList<>(hashCBCTemp.keySet());

            if (LoadCBCTableDataKeys.size() > 0) {
                CBCDropDown.setText(" " + LoadCBCTableDataKeys.get(0) + "  ");

                UpdateCBC_Table(hashCBCKeyWiseData.get(selectedCBCSwitchCase).get(LoadCBCTableDataKeys.get(0)));
            }
            Log.i("Keys", "LoadCBCTable DataKeys: " + LoadCBCTableDataKeys.toString());
            Log.i("Keys", "LoadCBCTable switchKeys : " + LoadCBCTableswitchKeys.toString());

            // The listener reads LoadCBCTableDataKeys and selectedCBCSwitchCase when it is
            // clicked, so it always uses the most recently bound switch key.
            CBCDropDown.setOnClickListener(view -> {
                PopupMenu popupMenu = new PopupMenu(requireContext(), view);

                if (LoadCBCTableDataKeys != null && LoadCBCTableDataKeys.size() > 0) {
                    for (int i = 0; i < LoadCBCTableDataKeys.size(); i++) {
                        // The item id is the list index, so the click handler can map it straight
                        // back to its key.
                        popupMenu.getMenu().add(Menu.NONE, i, i, LoadCBCTableDataKeys.get(i));
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            String clickedKey = LoadCBCTableDataKeys.get(item.getItemId());

                            CBCDropDown.setText(" " + LoadCBCTableDataKeys.get(item.getItemId()) + "  ");

                            if (hashCBCKeyWiseData != null && hashCBCKeyWiseData.get(selectedCBCSwitchCase) != null &&
                                    hashCBCKeyWiseData.get(selectedCBCSwitchCase).get(clickedKey) != null && hashCBCKeyWiseData.get(selectedCBCSwitchCase).get(clickedKey).size() > 0) {
                                UpdateCBC_Table(hashCBCKeyWiseData.get(selectedCBCSwitchCase).get(clickedKey));
                            } else {
                                // An empty list clears the table when the chosen data key has no
                                // rows.
                                TLWBCAdapter.refresh(new ArrayList<DataObjectDO>());
                            }
                            return true;
                        }
                    });
                }
                popupMenu.show();
            });
        }
    }

    /**
     * Sets the headers and titles from the active switch key, then shows totals over arrCBCTable.
     * The switch key's JSON must have included a "Header" object, because header fields are read
     * without a null check.
     */
    public void UpdateCBC_Table(ArrayList<DataObjectDO> arrCBCTable) {

        TPPartiesDo tpPartiesDo = hashCBCData.get(selectedCBCSwitchCase);
        if (tpPartiesDo != null) {
            CBCHeader1.setText(tpPartiesDo.header.column1);
            CBCHeader2.setText(tpPartiesDo.header.column2);
            CBCHeader3.setText(tpPartiesDo.header.column3);
            CBCHeader4.setText(tpPartiesDo.header.column4);
            CBCHeader5.setText(tpPartiesDo.header.column5);

            CBCTitle.setText(tpPartiesDo.title);
            CBCsubtitle.setText(tpPartiesDo.subtitle);
        }

        // Totals are doubles joined with "L". For example, targets 1200 and 350 show as "1550.0L".
        // An empty list shows "0.0L".
        double commitmentTotal = 0, actualTotal = 0, achieveTotal = 0;

        // arrCBCTable must not be null, since the loop iterates it directly.
        for (DataObjectDO dataObjectDO : arrCBCTable) {
            commitmentTotal += dataObjectDO.target;
            actualTotal += dataObjectDO.achievement;
            achieveTotal += dataObjectDO.achPer;
            int growth = dataObjectDO.growth;
        }

        CBCTotal_One.setText(commitmentTotal + "L");
        CBCTotal_Two.setText(actualTotal + "L");
        CBCTotal_Three.setText(achieveTotal + "L");
        CBCTotal_Four.setText(achieveTotal + "L");

        if (arrCBCTable != null && arrCBCTable.size() > 0) {
            TLWBCAdapter.refresh(arrCBCTable);
        } else {
            TLWBCAdapter.refresh(new ArrayList<DataObjectDO>());
        }
    }

    //TCWBC
    private void initCWBCControls() {

        CWBCTitle = view.findViewById(R.id.CWBCTitle);
        CWBCsubtitle = view.findViewById(R.id.CWBCsubtitle);
        CWBCHeader1 = view.findViewById(R.id.CWBCHeader1);
        CWBCHeader2 = view.findViewById(R.id.CWBCHeader2);
        CWBCHeader3 = view.findViewById(R.id.CWBCHeader3);
        CWBCHeader4 = view.findViewById(R.id.CWBCHeader4);
        CWBCHeader5 = view.findViewById(R.id.CWBCHeader5);
        CWBCTotal_One = view.findViewById(R.id.CWBCTotal_One);
        CWBCTotal_Two = view.findViewById(R.id.CWBCTotal_Two);
        CWBCTotal_Three = view.findViewById(R.id.CWBCTotal_Three);
        CWBCTotal_Four = view.findViewById(R.id.CWBCTotal_Four);
        CWBC_Fullscreen = view.findViewById(R.id.CWBC_Fullscreen);
        CWBC_VVswitch = view.findViewById(R.id.CWBC_VVswitch);
        CWBCDropDown = view.findViewById(R.id.CWBCDropDown);
        rvCWBCList = view.findViewById(R.id.rvCWBCList);
        llCWBCTableView = view.findViewById(R.id.llCWBCTableView);
        cvTCWBC1 = view.findViewById(R.id.cvTCWBC1);
        ll_shimmer_tcwbc = view.findViewById(R.id.ll_shimmer_tcwbc);
    }

    /**
     * Requests the TCWBC report for the current user, filter, year, month and location. The
     * shimmer starts here and is stopped on both the response path and the error path, so the card
     * never stays in the loading state.
     */
    private void LoadCWBCTable() {
        startShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
        AndroidNetworking.initialize(context);
        // Parameters are concatenated without URL encoding, so values containing characters such
        // as '&', '=' or spaces would change the query.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=WBC&ReportWindowId=TCWBC&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "" +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadCWBCTable : " + url);
        AndroidNetworking.get(url)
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
                    public void onError(ANError anError) {
                        Log.d("TAG2", "LoadCWBCTable: " + anError.getErrorBody());
                        Toast.makeText(context, "LoadCWBCTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
                    }
                });
    }

    /**
     * Must run after view is set and before any data callback, because the callbacks write into
     * these fields. Both adapters start empty and get rows only through refresh().
     */
    public void initControlsSellinSellout(){
        cvsell_in_outTable=  (CardView) view.findViewById(R.id.cvsell_in_outTable);
        llISDTableView= (LinearLayout) view.findViewById(R.id.llISDTableView);
        Tv_title = (TextView) view.findViewById(R.id.Tv_title);
        row_subtitle = (TextView) view.findViewById(R.id.row_subtitleSellout);
        Rv_mtd_average = (RecyclerView) view.findViewById(R.id.Rv_mtd_average);
        tvtoal_isd_sellinsellout_title= (TextView) view.findViewById(R.id.tvtoal_isd_sellinsellout_title);
        tvtoal_isd_sellinsellout= (TextView) view.findViewById(R.id.tvtoal_isd_sellinsellout);
        tv_ISD_Attendance=(TextView) view.findViewById(R.id.tv_ISD_Attendance);
        tv_total_isd= (TextView) view.findViewById(R.id.tv_total_isd);
        tv_present= (TextView) view.findViewById(R.id.tv_present);
        Tv_leave=(TextView) view.findViewById(R.id.Tv_leave);
        tv_Holiday=(TextView) view.findViewById(R.id.tv_Holiday);
        tv_Weekoff=(TextView) view.findViewById(R.id.tv_Weekoff);
        tv_category_tittle = (TextView) view.findViewById(R.id.tv_category_tittle);
        llrow_fs_isd_sell_in_out = (LinearLayout) view.findViewById(R.id.llrow_fs_isd_sell_in_out);
        tv_todaycount =(TextView) view.findViewById(R.id.tv_todaycount);
        tv_y_day_count =(TextView) view.findViewById(R.id.tv_y_day_count);
        tv_CMMTD=(TextView) view.findViewById(R.id.tv_CMMTD);
        tv_LMMTD=(TextView) view.findViewById(R.id.tv_LMMTD);
        rv_isd_sellin_out_isd = (RecyclerView) view.findViewById(R.id.rv_isd_sellin_out_isd);
        // Binds the same view id as cvsell_in_outTable, so shimmer calls on both fields act on one
        // card.
        cvsell_in_out = (CardView) view.findViewById(R.id.cvsell_in_outTable);
        ll_shimmer_sellin_sellout = (LinearLayout) view.findViewById(R.id.ll_shimmer_sellin_sellout);

        selloutAdapter = new SelloutAdapter(new ArrayList<>());
        Rv_mtd_average.setLayoutManager(new LinearLayoutManager(getContext()));
        Rv_mtd_average.setAdapter(selloutAdapter);

        categoryWiseSelloutAdapter=new CategoryWiseSelloutAdapter(new ArrayList<>());
        rv_isd_sellin_out_isd.setLayoutManager( new LinearLayoutManager( getContext() ) );
        rv_isd_sellin_out_isd.setAdapter(categoryWiseSelloutAdapter);

    }

    /**
     * Only requests the token. Sell-out data is loaded from the token callback, because the
     * request is asynchronous and the data call needs the token.
     */
    private void Loadsellinsellinouttable(){
        generateSiSoToken();

    }
    /**
     * Posts user name and stored password. On statusCode "200" with a "data" field, stores the
     * token and immediately loads sell-out data. Sell-in data is not requested here.
     */
    public  void  generateSiSoToken() {

        // Cleared first so that a failed or non-200 reply leaves it empty. Both data methods then
        // send nothing.
        SISO_Token="";
        JSONObject WFmasterObj = new JSONObject();
        Log.i("userInfo", "onViewCreated: username " + UserPref.i().getUserName());
        String user_Name = UserPref.i().getUserName();
        String password = SharedpreferenceUtility.getInstance().getString("");
        try {
            WFmasterObj.put("user_Name",user_Name);
            WFmasterObj.put("password",password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("generateSiSoToken", "generateSiSoToken: user_Name " + user_Name);
        // requireContext() throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        AndroidNetworking.initialize(requireContext());

        AndroidNetworking.post("https://sales-api.example/api/token")
                .addJSONObjectBody(WFmasterObj)
                .setTag("GenerateToken")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                                     @Override
                                     public void onResponse(JSONObject response) {
                                         Log.i("generateSiSoToken", "generateSiSoToken: statusCode "+ response.optString("statusCode"));
                                         if(response.has("statusCode")){
                                             try {
                                                 // getString coerces a numeric 200 to "200", so a
                                                 // number or a string status both match.
                                                 if(response.getString("statusCode").equalsIgnoreCase("200")){
                                                     if(response.has("data")) {
                                                         SISO_Token = response.getString("data");
                                                         getSellOutData();
                                                     }
                                                 }
                                             } catch (JSONException e) {

                                                 e.printStackTrace();
                                             }
                                         }
                                         // Logs only whether a token arrived, never its value.
                                         Log.i("generateSiSoToken", "generateSiSo Token received: "+ !SISO_Token.isEmpty());

                                     }

                                     @Override
                                     public void onError(ANError error) {

                                         Log.i("generateSiSoToken", "generateSiSoToken ANError: "+ error.getErrorBody());
                                     }
                                 }
                );

    }

    /**
     * The five shimmers start before the token check. Both the response and the error path of the
     * request stop all five.
     */
    public  void getSellOutData(){
        startShimmerEffect(cvsell_in_outTable,ll_shimmer_sellout1);
        startShimmerEffect(cvISDSellout1_two,ll_shimmer_sellout1_two);
        startShimmerEffect(cvISD2_sellout,ll_shimmer_bar_sellOut);
        startShimmerEffect(cvISD2_sellout_1,ll_shimmer_bar_sellOut_1);
        startShimmerEffect(cvsell_in_out,ll_shimmer_sellin_sellout);
        // With an empty token no request is sent.
        if(!SISO_Token.isEmpty()) {
            // Cleared before each request. Only a 200 reply carrying "data" fills it again.
            SO_jsonArray = new JSONArray();
            Log.i("generateSiSoToken", "getSellOutData: requesting");
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sales-api.example/api/data/sellout")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                                         @Override
                                         public void onResponse(JSONObject response) {
                                             Log.i("generateSiSoToken", "getSellOutData: "+ response);
                                             if(response.has("statusCode")){
                                                 try {
                                                     if(response.getString("statusCode").equalsIgnoreCase("200")) {
                                                         if(response.has("data")){
                                                             // getString returns a JSON array's text as well as a
                                                             // string value, so "data" parses whether the server
                                                             // sends an array or an encoded string.
                                                             SO_jsonArray = new JSONArray(response.getString("data"));
                                                             prepareSelloutData();
                                                         }
                                                     }
                                                 } catch (JSONException e) {

                                                     e.printStackTrace();
                                                 }
                                             }
                                             Log.i("generateSiSoToken", "getSellOutData Token: "+ SO_jsonArray);
                                             // Runs for every reply, including non-200 and
                                             // unparsable ones, so the loading state always ends
                                             // once the server answers.
                                             stopShimmerEffect(cvsell_in_outTable,ll_shimmer_sellout1);
                                             stopShimmerEffect(cvISDSellout1_two,ll_shimmer_sellout1_two);
                                             stopShimmerEffect(cvISD2_sellout,ll_shimmer_bar_sellOut);
                                             stopShimmerEffect(cvISD2_sellout_1,ll_shimmer_bar_sellOut_1);
                                             stopShimmerEffect(cvsell_in_out,ll_shimmer_sellin_sellout);


                                         }

                                         @Override
                                         public void onError(ANError error) {
                                             Log.i("generateSiSoToken", "getSellOutData ANError: "+ error.getErrorBody());
                                             stopShimmerEffect(cvsell_in_outTable,ll_shimmer_sellout1);
                                             stopShimmerEffect(cvISDSellout1_two,ll_shimmer_sellout1_two);
                                             stopShimmerEffect(cvISD2_sellout,ll_shimmer_bar_sellOut);
                                             stopShimmerEffect(cvISD2_sellout_1,ll_shimmer_bar_sellOut_1);
                                             stopShimmerEffect(cvsell_in_out,ll_shimmer_sellin_sellout);
                                         }
                                     }
                    );
        }
    }

    /**
     * Uses only the first record. A null or empty array leaves every view unchanged. Any missing
     * key throws JSONException. That skips every step after the failing read, including the charts
     * and totals.
     */
    public  void prepareSelloutData(){
        if(SO_jsonArray!=null && SO_jsonArray.length()>0){
            arrMtdISd = new ArrayList<>();
            try {

                // Records after index 0 are ignored.
                JSONObject jsonObject=SO_jsonArray.getJSONObject(0);
                ArrayList<SellOutDO> arrDataSellOut;
                arrDataSellOut = new ArrayList<>();
                SellOutDO somtdDO = null;
                somtdDO = new SellOutDO();
                somtdDO.Category = "REF";
                // Keys must match the server's spelling exactly, including the "_LM_MT_DQTY"
                // suffix, for each of the four category prefixes.
                somtdDO.Today_Qty = jsonObject.getString("reF_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("reF_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("reF_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("reF_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                somtdDO = new SellOutDO();
                somtdDO.Category = "AC";
                somtdDO.Today_Qty = jsonObject.getString("aC_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("aC_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("aC_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("aC_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                somtdDO = new SellOutDO();
                somtdDO.Category = "CE";
                somtdDO.Today_Qty = jsonObject.getString("cE_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("cE_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("cE_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("cE_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                somtdDO = new SellOutDO();
                somtdDO.Category = "WM";
                somtdDO.Today_Qty = jsonObject.getString("wM_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("wM_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("wM_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("wM_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                String sTotalPresentISD = jsonObject.getString("totalPresentISD");
                String sTotalleaveISD = jsonObject.getString("totalLeaveISD");
                String sTotalHolidayISD = jsonObject.getString("totalHolidayISD");
                String sTotalwwekoffISD = jsonObject.getString("totalWeeklyOffISD");
                String sTotalISD = jsonObject.getString("totalISD");
                // Attendance counts are shown exactly as received, without parsing.
                tv_total_isd.setText(sTotalISD);
                tv_present.setText(sTotalPresentISD);
                Tv_leave.setText(sTotalleaveISD);
                tv_Holiday.setText(sTotalHolidayISD);
                tv_Weekoff.setText(sTotalwwekoffISD);


                // Slices are added in the fixed order Present, Leave, Holiday, WeeklyOff. A count
                // that is not a float, such as "" or "NA", becomes a 0 slice instead of aborting
                // the chart.
                ArrayList<PieEntry> appuserv3 = new ArrayList<PieEntry>();
                try {

                    int attendancepiePresent =  getISDAttendancePieColor("Present");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalPresentISD), "Present"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "Present"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepiePresent);

                    int attendancepieLeave =  getISDAttendancePieColor("Leave");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalleaveISD), "Leave"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "Leave"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepieLeave);

                    int attendancepieHoliday =  getISDAttendancePieColor("Holiday");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalHolidayISD), "Holiday"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "Holiday"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepieHoliday);

                    int attendancepieWeeklyOff =  getISDAttendancePieColor("WeeklyOff");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalwwekoffISD), "WeeklyOff"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "WeeklyOff"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepieWeeklyOff);

                }catch (Exception e){
                    appuserv3.add(new PieEntry(0, ""));
                    appuserv3.add(new PieEntry(0, ""));
                    appuserv3.add(new PieEntry(0, ""));
                    appuserv3.add(new PieEntry(0, ""));
                }
                loadISDSelloutAttendancePieChart_new(appuserv3);

                // Three rows in fixed order: month-to-date, today and D-1. The adapter shows them
                // in this order.
                arrMtdISd = new ArrayList<>();
                SellOutMtdAvgIsdDO somaido = null;
                somaido = new SellOutMtdAvgIsdDO();
                somaido.Type = "Sellout";
                somaido.Description = "Sellout";
                somaido.Value = jsonObject.getString("mtdVal");
                arrMtdISd.add(somaido);
                somaido = new SellOutMtdAvgIsdDO();
                // Concatenated with no space, so a todayDay of "Mon" gives "MonSellout".
                somaido.Description = jsonObject.getString("todayDay") + "Sellout";

                somaido.Type = "todayVal";
                somaido.Value = jsonObject.getString("todayVal");
                arrMtdISd.add(somaido);
                somaido = new SellOutMtdAvgIsdDO();
                somaido.Description = jsonObject.getString("todayDay") + "Sellout";
                somaido.Description = "D-1 Sellout";
                somaido.Type = "D-1";
                somaido.Value = jsonObject.getString("yesterdayVal");
                arrMtdISd.add(somaido);


                // The productivity average fills two views, while the second pie centre shows the
                // total ISD count.
                String mtdreporting = jsonObject.getString("avgProductivity");
                tvtoal_isd_sellinsellout.setText(mtdreporting);
                pie_isd_sellout_totalisd.setText(mtdreporting);
                pie_isd_sellout_totalisd_two.setText(sTotalISD);

                String sUpateDate = jsonObject.getString("todayDate");
                Tv_title.setText("MTD Sell Out " +sUpateDate);
                tv_pie_isd_sellout_pc_title.setText("MTD Sell Out "+ sUpateDate);
                tv_pie_isd_sellout_pc_title_two.setText("ISD Attendance");
                // The raw todayDate goes to the attendance subtitle. The value returned by
                // CalendarUtils goes to every other subtitle.
                String snewUpateDate = CalendarUtils.getDateForISD_SELLOUT(sUpateDate);
                tv_pie_isd_sellout_pc_subtitle_two.setText(sUpateDate);
                tv_pie_isd_sellout_pc_subtitle.setText(snewUpateDate);
                row_subtitle.setText(snewUpateDate);
                isd_selloutP_title_sellout_1.setText("Category Wise Sell Out Quantity (Today's-Y'Day's)");
                isd_selloutP_subtitle_sellout.setText(snewUpateDate);
                isd_selloutP_title_sellout.setText("Category Wise Sell Out Quantity (CM-LM)");
                isd_selloutP_subtitle_sellout_1.setText(snewUpateDate);
                if(arrMtdISd!=null && arrMtdISd.size()>0){
                    selloutAdapter.refresh(arrMtdISd);
                    // Both binders receive the same four-category list.
                    Bind_TandY_Data(arrDataSellOut);
                    Bind_CMandLM_Data(arrDataSellOut);
                }
                if(arrDataSellOut.size()>0){
                    // Totals over all categories; a quantity that does not parse counts as 0
                    int todayCount=0,ycount=0,cmcount=0,lmcount=0;
                    // Example: today quantities "12", "5", "" and "3" give a total of 20. A
                    // decimal string such as "12.0" also fails Integer.parseInt and counts as 0.
                    for(SellOutDO sellOutDO:arrDataSellOut){
                        int todayCount_noinput,ycount_noinput,cmcount_noinput,lmcount_noinput;
                        try { todayCount+= Integer.parseInt(sellOutDO.Today_Qty);} catch (Exception e) {
                            todayCount_noinput=0;
                            todayCount=todayCount+todayCount_noinput;
                            e.printStackTrace(); }
                        try { ycount+= Integer.parseInt(sellOutDO.Y_Qty);} catch (Exception e) {
                            ycount_noinput=0;
                            ycount=ycount+ycount_noinput;
                            e.printStackTrace(); }
                        try { cmcount+= Integer.parseInt(sellOutDO.CM_MTD_Qty);} catch (Exception e) {
                            cmcount_noinput=0;
                            cmcount=cmcount+cmcount_noinput;
                            e.printStackTrace(); }
                        try { lmcount+= Integer.parseInt(sellOutDO.LM_MTD_Qty);} catch (Exception e) {
                            lmcount_noinput=0;
                            lmcount=lmcount+lmcount_noinput;
                            e.printStackTrace(); }
                    }
                    tv_todaycount.setText(todayCount+"");
                    tv_y_day_count.setText(ycount+"");
                    tv_CMMTD.setText(cmcount+"");
                    tv_LMMTD.setText(lmcount+"");
                    // The category adapter and the sell-out pie are refreshed only after the
                    // totals are written.
                    categoryWiseSelloutAdapter.refresh(arrDataSellOut);
                    loadISDSelloutPieChart_new();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Sends nothing without a token. Otherwise resets SI_jsonObject to an empty object, and only a
     * 200 reply with "data" fills it.
     */
    public  void getSellInData(){
        if(!SISO_Token.isEmpty()) {
            SI_jsonObject = new JSONObject();
            Log.i("generateSiSoToken", "getSellInData: requesting");
            // The dialog is not cancelable, so it has to be dismissed on every path, which the
            // response and error handlers both do.
            final ProgressDialog loading = ProgressDialog.show(context, "Loading filters...",
                    "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sales-api.example/api/data/sellin")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                                         @Override
                                         public void onResponse(JSONObject response) {
                                             Log.i("generateSiSoToken", "getSellInData: " + response);
                                             if (response.has("statusCode")) {
                                                 try {
                                                     if (response.getString("statusCode").equalsIgnoreCase("200")) {
                                                         if (response.has("data")) {
                                                             // "data" must be JSON object text or an object. A
                                                             // JSON array here throws and is caught below.
                                                             SI_jsonObject = new JSONObject(response.getString("data"));
                                                         }
                                                     }
                                                 } catch (JSONException e) {
                                                     // Dismissing again after the catch has no further
                                                     // effect, since Dialog.dismiss does nothing when the
                                                     // dialog is no longer showing.
                                                     loading.dismiss();
                                                     e.printStackTrace();
                                                 }
                                             }
                                             Log.i("generateSiSoToken", "getSellInData Token: " + SI_jsonObject);
                                             loading.dismiss();


                                         }

                                         @Override
                                         public void onError(ANError error) {
                                             Log.i("generateSiSoToken", "getSellInData ANError: " + error.getErrorBody());
                                             loading.dismiss();
                                         }
                                     }
                    );
        }
    }

    /**
     * Draws the first ISD pie from arrMtdISd. A null or empty list hides the container and clears
     * the chart.
     */
    private void loadISDSelloutPieChart_new() {

        ArrayList<PieEntry> entries = new ArrayList<>();


        if (arrMtdISd != null && arrMtdISd.size() > 0) {
            llpie_isd_sellout_totalSales.setVisibility(View.VISIBLE);


            for (SellOutMtdAvgIsdDO objdo : arrMtdISd) {

                // Each entry adds one color, so within this loop colors follow the order of the
                // slices.
                int color = getISDPieColor(objdo.Type);
                isdsellinoutdataColor.add(color);

                // Unparseable values are shown as zero
                try {
                    entries.add(new PieEntry(Float.parseFloat(objdo.Value), objdo.Description));
                } catch (Exception ex) {
                    entries.add(new PieEntry(0.0f, objdo.Description));
                }

            }

            pie_isd_sellout_piechart.clear();

            pie_isd_sellout_piechart.animate();

            pie_isd_sellout_piechart.animateY(2000, Easing.EaseInOutQuad);

            pie_isd_sellout_piechart.getCenter();
            pie_isd_sellout_piechart.setExtraOffsets(25.0f, 5.f, 25.f, 0.f);

            // PieChart
            PieDataSet dataSet = new PieDataSet(entries, "");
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
     * The caller supplies the slices. Their colors come from isdsellinoutAttendancedataColor,
     * which must hold one color per slice in the same order. A null or empty list hides the
     * container.
     */
    private void loadISDSelloutAttendancePieChart_new(ArrayList<PieEntry> arrayList_color) {


        if (arrayList_color != null && arrayList_color.size() > 0) {
            llpie_isd_sellout_totalSales_two.setVisibility(View.VISIBLE);


            pie_isd_sellout_piechart_two.clear();

            pie_isd_sellout_piechart_two.animate();

            pie_isd_sellout_piechart_two.animateY(2000, Easing.EaseInOutQuad);

            pie_isd_sellout_piechart_two.getCenter();
            pie_isd_sellout_piechart_two.setExtraOffsets(25.0f, 5.f, 25.f, 0.f);

            // PieChart
            PieDataSet dataSet = new PieDataSet(arrayList_color, "");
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
        } else {
            llpie_isd_sellout_totalSales_two.setVisibility(View.GONE);
            pie_isd_sellout_piechart_two.clear();
        }


    }


    /**
     * Binds today's and yesterday's quantity per Category as grouped bars. A null or empty list
     * only clears the chart.
     */
    public void Bind_TandY_Data(ArrayList<SellOutDO> dataList) {

        if (dataList != null && dataList.size() > 0) {
            isd_selloutP_barchart_sellout_1.clear();

            ArrayList<String> labels = new ArrayList<>();
            // A new renderer is set on every bind, so the corner radius of 20 applies each time
            // the data is replaced.
            CustomBarChartRender renderer = new CustomBarChartRender(
                    isd_selloutP_barchart_sellout_1,
                    isd_selloutP_barchart_sellout_1.getAnimator(),
                    isd_selloutP_barchart_sellout_1.getViewPortHandler()
            );
            renderer.setRadius(20);
            isd_selloutP_barchart_sellout_1.setRenderer(renderer);


            isd_selloutP_barchart_sellout_1.animateXY(1500, 1500);

            // Create entries for the bar chart
            ArrayList<BarEntry> entriesT = new ArrayList<>();
            ArrayList<BarEntry> entriesY = new ArrayList<>();
            // The x index of each entry equals the position of its Category in labels, which is
            // how IndexAxisValueFormatter maps x values back to names.
            int indexs = 0;

            for (SellOutDO obj : dataList) {
                labels.add(obj.Category);

                try {
                    entriesT.add(new BarEntry(indexs, Float.parseFloat(obj.Today_Qty)));
                    entriesY.add(new BarEntry(indexs, Float.parseFloat(obj.Y_Qty)));
                } catch (Exception ex) {
                    entriesT.add(new BarEntry(indexs, 0f));
                    entriesY.add(new BarEntry(indexs, 0f));
                    ex.printStackTrace();
                }

                indexs++;
            }

            BarDataSet dataSetT = new BarDataSet(entriesT, "Today");
            dataSetT.setColor(context.getResources().getColor(R.color.color_green));

            BarDataSet dataSetY = new BarDataSet(entriesY, "YDay");
            dataSetY.setColor(context.getResources().getColor(R.color.color_dark_yellow));

            BarData data = new BarData(dataSetT, dataSetY);
            data.setValueTextSize(10f);
            // This 0.35 is part of the 1.0 group width used by groupBars below.
            data.setBarWidth(0.35f);
            Legend legend = isd_selloutP_barchart_sellout_1.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);

            labels.add("TEst1");
            labels.add("TEst1");
            labels.add("TEst1");
            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + labels);


            XAxis xAxis = isd_selloutP_barchart_sellout_1.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            // Centered labels, with groupBars starting at x = 0, put each category label under the
            // middle of its Today/YDay pair.
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // Starts at 0 to match the fromX passed to groupBars.
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            //Remove Y right axis
            YAxis yAxisR = isd_selloutP_barchart_sellout_1.getAxisRight();
            yAxisR.setEnabled(false);

            YAxis yAxis = isd_selloutP_barchart_sellout_1.getAxisLeft();
            yAxis.setAxisMinimum(0);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);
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
            // Minimum and maximum are both 4, so exactly four x units (categories) show at once
            // and the rest are reached by dragging.
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMinimum(4f);
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMaximum(4f);
            // groupBars needs the width of one group to be exactly one x unit, or bars drift off
            // their labels. Here that is 0.10 group space + 2 × (0.35 bar width + 0.10 bar space)
            // = 1.0, so changing bar width, spacing or the number of data sets means redoing this
            // sum. It must run after setData.
            isd_selloutP_barchart_sellout_1.groupBars(0, 0.10f, 0.10f);
             isd_selloutP_barchart_sellout_1.invalidate();
        } else {
            isd_selloutP_barchart_sellout_1.clear();
        }


    }

    /**
     * Binds current month and last month MTD quantity per Category as grouped bars. A null or
     * empty list leaves the chart cleared.
     */
    public void Bind_CMandLM_Data(ArrayList<SellOutDO> dataList) {
        isd_selloutP_barchart_sellout.clear();

        if (dataList != null && dataList.size() > 0) {
            isd_selloutP_barchart_sellout.clear();

            ArrayList<String> labels = new ArrayList<>();
            CustomBarChartRender renderer = new CustomBarChartRender(
                    isd_selloutP_barchart_sellout,
                    isd_selloutP_barchart_sellout.getAnimator(),
                    isd_selloutP_barchart_sellout.getViewPortHandler()
            );
            renderer.setRadius(20);
            isd_selloutP_barchart_sellout.setRenderer(renderer);


            isd_selloutP_barchart_sellout.animateXY(1500, 1500);

            // Create entries for the bar chart
            ArrayList<BarEntry> entriesT = new ArrayList<>();
            ArrayList<BarEntry> entriesY = new ArrayList<>();
            // The x index matches the position of the Category in labels, so the axis formatter
            // shows the right name under each pair.
            int indexs = 0;

            for (SellOutDO obj : dataList) {
                labels.add(obj.Category);

                try {
                    entriesT.add(new BarEntry(indexs, Float.parseFloat(obj.CM_MTD_Qty)));
                    entriesY.add(new BarEntry(indexs, Float.parseFloat(obj.LM_MTD_Qty)));
                } catch (Exception ex) {
                    entriesT.add(new BarEntry(indexs, 0f));
                    entriesY.add(new BarEntry(indexs, 0f));
                    ex.printStackTrace();
                }

                indexs++;
            }

            BarDataSet dataSetT = new BarDataSet(entriesT, "CM");
            dataSetT.setColor(context.getResources().getColor(R.color.colordisplaytab));

            BarDataSet dataSetY = new BarDataSet(entriesY, "LM");
            dataSetY.setColor(context.getResources().getColor(R.color.blue_jp));

            BarData data = new BarData(dataSetT, dataSetY);
            data.setValueTextSize(10f);
            data.setBarWidth(0.35f);
            Legend legend = isd_selloutP_barchart_sellout.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);


            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + labels);


            XAxis xAxis = isd_selloutP_barchart_sellout.getXAxis();
            xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            //Remove Y right axis
            YAxis yAxisR = isd_selloutP_barchart_sellout.getAxisRight();
            yAxisR.setEnabled(false);

            YAxis yAxis = isd_selloutP_barchart_sellout.getAxisLeft();
            yAxis.setAxisMinimum(0);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout.setData(data);
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);

            isd_selloutP_barchart_sellout.getXAxis().setAxisMinimum(0);

            isd_selloutP_barchart_sellout.animate();
            isd_selloutP_barchart_sellout.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout.setExtraTopOffset(10f);
            isd_selloutP_barchart_sellout.setHighlightPerTapEnabled(false);
            isd_selloutP_barchart_sellout.setDoubleTapToZoomEnabled(false);


            isd_selloutP_barchart_sellout.setDragEnabled(true);
            isd_selloutP_barchart_sellout.setHighlightPerDragEnabled(false);
            isd_selloutP_barchart_sellout.setVisibleXRangeMinimum(4f);
            isd_selloutP_barchart_sellout.setVisibleXRangeMaximum(4f);
            // Same group width rule as the Today/YDay chart: 0.10 + 2 × (0.35 + 0.10) = 1.0 x unit
            // per category, and it must run after setData.
            isd_selloutP_barchart_sellout.groupBars(0, 0.10f, 0.10f);
            isd_selloutP_barchart_sellout.invalidate();
        } else {
            isd_selloutP_barchart_sellout.clear();
        }

    }


    private int getISDPieColor(String Type) {
        // Define a map to store color values for each type
        Map<String, Integer> colorMap = new HashMap<>();

        // Put actual color values in the map for corresponding types
        colorMap.put("Sellout", Color.parseColor("#2DB5EC")); // LightBlue
        colorMap.put("todayVal", Color.parseColor("#FF9800")); // Orange
        colorMap.put("D-1", Color.parseColor("#4CAF50")); // Green

        // Retrieve the color for the given type
        int color = colorMap.getOrDefault(Type, Color.BLACK);

        return color;
    }


    private int getISDAttendancePieColor(String Type) {
        // Define a map to store color values for each type
        Map<String, Integer> colorMap = new HashMap<>();

        // Put actual color values in the map for corresponding types
        colorMap.put("Present", Color.parseColor("#2DB5EC"));  // LightBlue
        colorMap.put("Leave", Color.parseColor("#FF9800"));    // Orange
        colorMap.put("Holiday", Color.parseColor("#E34961"));  // Red
        colorMap.put("WeeklyOff", Color.parseColor("#005BAA")); // Blue

        // Retrieve the color for the given type
        int color = colorMap.getOrDefault(Type, Color.BLACK);

        return color;
    }


    /**
     * Fetches the region-wise over-ageing report. The shimmer covers the card until the request
     * succeeds or fails.
     */
    private void loadRegionwiseOverAgeing() {
        // The switch names the mode not currently shown.
        lsoat_switch.setText(isOverAgeingValue?"Switch to volume":"Switch to value");
        startShimmerEffect(cvlsoat, ll_shimmer_lsoat);
        AndroidNetworking.initialize(context);

        // ReportId and ReportWindowId are fixed. The other parameters come from the login fields
        // and are inserted as they are.
        final String ServiceURL = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" +
                UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=LSOAT&" +
                "FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;


        Log.i("PresidentAPi", "loadRegionwiseOverAgeing: " + ServiceURL);
        AndroidNetworking.get(ServiceURL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Region wise OverAgeing: " + response.toString());
                        // The worker thread reads this field rather than the response object, so a
                        // second response arriving before parsing ends replaces what gets parsed.
                        RegionWiseOverAgeing = response.toString();

                        // Parse off the UI thread; the graph is bound on the UI thread afterwards
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadRegionwiseOverAgeingGraph();
                            }
                        }).start();

                        // This runs as soon as the worker thread starts, so the shimmer stops
                        // before the graph is bound, not after.
                        stopShimmerEffect(cvlsoat, ll_shimmer_lsoat);
                    }

                    @Override
                    public void onError(ANError error) {
                        // The error body can be null for failures without a server response.
                        Log.d("TAG2", "Region wise OverAgeing: " + error.getErrorBody());
                        Toast.makeText(context, "Region wise OverAgeing Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvlsoat, ll_shimmer_lsoat);
                    }
                });
    }

    private void loadRegionwiseOverAgeingGraph() {
        // The gson field must be set before any response arrives. A null result, as for an empty
        // string, leaves the title and graph untouched.
        OverAgeingDO objOverAgeingDO = gson.fromJson(RegionWiseOverAgeing, OverAgeingDO.class);
        if (objOverAgeingDO != null) {

            // Reset first so that a response without the chosen view gives an empty graph instead
            // of the data from the previous mode. Title and subtitle are not reset here.
            OverAgeingdata1 = null;
            // The same flag picks the switch text at the start of loadRegionwiseOverAgeing, so the
            // data shown and the switch label stay in step.
            if (isOverAgeingValue) {
                if (objOverAgeingDO.views != null && objOverAgeingDO.views.value != null) {
                    OverAgeingdata1 = objOverAgeingDO.views.value.data;
                    OA_Title = objOverAgeingDO.views.value.title;
                    OA_SubTitle = objOverAgeingDO.views.value.subtitle;
                }
            } else {
                if (objOverAgeingDO.views != null && objOverAgeingDO.views.volume != null) {
                    OverAgeingdata1 = objOverAgeingDO.views.volume.data;
                    OA_Title = objOverAgeingDO.views.volume.title;
                    OA_SubTitle = objOverAgeingDO.views.volume.subtitle;
                }
            }
            OA_Inventory = new ArrayList<>();
            OA_OverAgeieng = new ArrayList<>();
            OA_ForwardAgeing = new ArrayList<>();
            OverAgeingLabels = new ArrayList<>();

            if (OverAgeingdata1 != null && OverAgeingdata1.default1 != null && OverAgeingdata1.default1.size() > 0) {
                // x positions start at 1 here, while the sellout bar charts start at 0.
                int index = 1;
                for (OverAgeingDO.Default1 dodfault : OverAgeingdata1.default1) {
                    OA_Inventory.add(new BarEntry(index, dodfault.Inventory));
                    OA_OverAgeieng.add(new BarEntry(index, 0f));
                    OA_ForwardAgeing.add(new BarEntry(index, dodfault.ForwardAgeing));
                    // For example, label "North" with section "A" becomes "North(A)   .".
                    OverAgeingLabels.add(dodfault.label + "(" + dodfault.section + ")   .");
                    index++;
                }
            }






            // Chart and text views may only be touched on the UI thread. requireActivity() throws
            // IllegalStateException if the fragment has been detached by the time parsing ends.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no rows the title falls back to a fixed text and the chart is cleared;
                    // the subtitle keeps whatever it last held.
                    if (OA_Inventory.size() > 0) {
                        Region_wise_ageing_title.setText(OA_Title);
                        Region_wise_ageing_subtitle.setText(OA_SubTitle);
                        regionWiseOverAgeing(Region_wise_ageing_graph);
                    } else {
                        Region_wise_ageing_title.setText("Region wise over-ageing qty report");
                        Region_wise_ageing_graph.clear();
                    }
                }
            });
        }
    }

    /**
     * Builds one overlapping group per x slot from OA_Inventory, OA_OverAgeieng and
     * OA_ForwardAgeing, labelled from OverAgeingLabels. All four lists must be filled before this
     * is called.
     */
    private void regionWiseOverAgeing(BarChart mChart) {

        CustomBarChartRender customRenderer =
                new CustomBarChartRender(mChart,
                        mChart.getAnimator(),
                        mChart.getViewPortHandler());

        customRenderer.setRadius(30);
        mChart.setExtraOffsets(0f, 10f, 0f, 10f);
        mChart.setRenderer(customRenderer);
        mChart.animateXY(1500, 1500);
        // Tapping does not select bars, so no highlight is drawn over the stacked panes.
        mChart.setHighlightFullBarEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDragEnabled(false);

        //Pane OA_Inventory
        BarDataSet WarehouseStockPane = new BarDataSet(OA_Inventory, "Total Invt");
        WarehouseStockPane.setColor(Color.parseColor("#FFAA00"));

        //Pane OA_OverAgeieng
        BarDataSet pane2 =
                new BarDataSet(OA_OverAgeieng, "");
        // The colour is white at alpha 0x80, about half opacity, so the bars under this pane show
        // through it.
        pane2.setColor(Color.parseColor("#80FFFFFF"));

        //Pane Forward Ageing
        BarDataSet pane3 = new BarDataSet(OA_ForwardAgeing, "Forward Ageing");
        pane3.setColor(Color.parseColor("#65B948"));

        // pad the first pane with empty entries up to 8 bars
        int currentMax = WarehouseStockPane.getEntryCount();
        if (currentMax < 8) {
            for (int i = 0; i < 8 - currentMax; i++) {
                WarehouseStockPane.addEntry(new BarEntry(1 + currentMax + i, 0));
            }
        }

        //Creating bar data model and adding all the panes created above.
        //MAKE SURE YOU ADD THEM ACCORDING TO YOUR PREFERENCE, WRONG ORDER CAN RESULT IN WRONG GRAPHICAL REPRESENTATION
        BarData barData = new BarData(WarehouseStockPane, pane2, pane3);
        barData.setValueTextSize(8f);
        barData.setValueTypeface(Typeface.DEFAULT);
        barData.setValueTextColor(Color.BLACK);
        Legend l = mChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
       l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setXOffset(5f);
        l.setYOffset(5f);

        //Setting x axis for data
        String arr[] = OverAgeingLabels.toArray(new String[0]);

        arr = OverAgeingLabels.toArray(new String[0]);

        XAxis xl = mChart.getXAxis();
        xl.setValueFormatter(new IndexAxisValueFormatter(arr));
        // Centred labels line up with the middle of each one-unit group, which starts at x 0.
        xl.setCenterAxisLabels(true);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        // The axis minimum of 0 matches the group start x passed to groupBars.
        xl.setAxisMinimum(0);
        xl.setGranularityEnabled(true);
        xl.setDrawGridLines(false);
        xl.setLabelRotationAngle(630);

        /*Left Axis:YAxis*/
        mChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        mChart.setDoubleTapToZoomEnabled(false);


        //Adding data and invalidating mChart to refresh it
        mChart.setData(barData);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawValueAboveBar(false);
        // These calls replace the earlier drag and scale settings. The final state allows dragging
        // and only Y-axis scaling.
        mChart.setDragEnabled(true);
        // Called after setData because the visible range is worked out from the data's x range. At
        // most 7 slots show at once, and the rest are reached by dragging.
        mChart.setVisibleXRangeMaximum(7);

        mChart.setScaleEnabled(true);
        mChart.setScaleXEnabled(false);
        //bar width
        barData.setBarWidth(0.7f);
        //group start x, group space, bar space
        mChart.groupBars(0, 1f, -0.70f);

        mChart.invalidate();
    }

    private void loadRegionWiseAgeingTable() {

        startShimmerEffect(cvReqionwise_OA_Table, ll_shimmer_tlsoat);
        //region WISE AGEING
        AndroidNetworking.initialize(context);
        // The fixed ReportId and ReportWindowId pick this report. The other query values come from
        // the fragment's fields as they stand at call time.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId="
                + UserTypeId +
                "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=TLSOAT&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;


        Log.i("PresidentAPi", "loadRegionwiseTable: " + url);
        // The tag lets this request be cancelled by tag together with other requests that use the
        // same tag.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadRegionwiseTable: " + response.toString());

                        // Parsing runs off the UI thread. The shimmer is stopped right after the
                        // thread starts, so it ends before the table is filled.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadRegionwiseOverAgeingTable(response);
                            }
                        }).start();

                        stopShimmerEffect(cvReqionwise_OA_Table, ll_shimmer_tlsoat);
                    }

                    @Override
                    public void onError(ANError anError) {
                        T_ten_OverDue_table_adapter.refresh(new ArrayList<>());

                        Log.d("TAG2", "loadRegionwiseTable: " + anError.getErrorBody());
                        Toast.makeText(context, "loadRegionwiseTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvReqionwise_OA_Table, ll_shimmer_tlsoat);
                    }
                });

    }

    /**
     * Expected shape: Views -> { viewKey -> { Title, Subtitle, Header { Column1..Column7 }, Data {
     * default: [rows] } } }. Each view holding a "default" array becomes one entry in
     * hashRWOATableData and one key in RWOATableKeys, in the JSON iteration order. Title, Subtitle
     * and Header are shared fields, so the last view parsed sets them.
     */
    private void loadRegionwiseOverAgeingTable(JSONObject response) {

        // The fields are reset on every response, so rows from an earlier load never mix with the
        // new ones.
        arrRWOATableData = new ArrayList<>();
        hashRWOATableData = new HashMap<>();
        RWOATableKeys = new ArrayList<>();

        try {
            if (response == null) return;
            Iterator<String> key = response.keys();
            while (key.hasNext()) {
                String currentKey = key.next();
                if (currentKey.equalsIgnoreCase("Views")) {
                    JSONObject jsonObject02 = (JSONObject) response.get(currentKey);
                    Iterator<String> views = jsonObject02.keys();
                    while (views.hasNext()) {
                        String viewsKeys = views.next();
                        JSONObject jsonObject03 = (JSONObject) jsonObject02.get(viewsKeys);
                        Iterator<String> jsonObject03Keys = jsonObject03.keys();
                        while (jsonObject03Keys.hasNext()) {
                            String jsonObject03Key = jsonObject03Keys.next();
                            if (jsonObject03Key.equalsIgnoreCase("Title")) {
                                RWOATableTitle = jsonObject03.getString(jsonObject03Key);
                            }
                            if (jsonObject03Key.equalsIgnoreCase("Subtitle")) {
                                RWOATableSubTitle = jsonObject03.getString(jsonObject03Key);
                            }

                            if (jsonObject03Key.equalsIgnoreCase("Header")) {
                                RWOATableheaderDo = new HeaderDo();
                                JSONObject jsonObject04 = (JSONObject) jsonObject03.get(jsonObject03Key);
                                Iterator<String> header = jsonObject04.keys();
                                while (header.hasNext()) {
                                    String headerKey = header.next();

                                    // Unlike the other keys, the header column names are matched
                                    // case-sensitively. Columns beyond Column7 are ignored.
                                    switch (headerKey) {
                                        case "Column1":
                                            RWOATableheaderDo.column1 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column2":
                                            RWOATableheaderDo.column2 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column3":
                                            RWOATableheaderDo.column3 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column4":
                                            RWOATableheaderDo.column4 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column5":
                                            RWOATableheaderDo.column5 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column6":
                                            RWOATableheaderDo.column6 = jsonObject04.getString(headerKey);

                                            break;
                                        case "Column7":
                                            RWOATableheaderDo.column7 = jsonObject04.getString(headerKey);

                                            break;
                                    }

                                }
                            }
                            if (jsonObject03Key.equalsIgnoreCase("Data")) {
                                JSONObject jsonObject04 = (JSONObject) jsonObject03.get(jsonObject03Key);
                                Iterator<String> data = jsonObject04.keys();
                                while (data.hasNext()) {
                                    String dataKey = data.next();
                                    if (dataKey.equalsIgnoreCase("default")) {
                                        arrRWOATableData = new ArrayList<>();
                                        JSONArray jsonArray05 = (JSONArray) jsonObject04.get(dataKey);
                                        if (jsonArray05 != null && jsonArray05.length() > 0) {
                                            for (int j = 0; j < jsonArray05.length(); j++) {
                                                JSONObject jsonObject05 = jsonArray05.getJSONObject(j);
                                                Gson g = new Gson();

                                                OverAgeingDO.Default1 beneDO = g.fromJson(jsonObject05.toString(), OverAgeingDO.Default1.class);

                                                arrRWOATableData.add(beneDO);
                                            }
                                        }
                                        hashRWOATableData.put(viewsKeys, arrRWOATableData);
                                        RWOATableKeys.add(viewsKeys);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Log.i("loadRegionwiseOverAgeingTable", "loadRegionwiseOverAgeingTable: " + hashRWOATableData.toString());
        } catch (JSONException e) {
            Log.i("loadRegionwiseOverAgeingTable", "loadRegionwiseOverAgeingTable: " + e.getMessage());
            e.printStackTrace();
        }
        // The first parsed view is shown by default, and only when at least one view had a
        // "default" array. The update touches views, so it is posted to the UI thread.
        if (RWOATableKeys != null && RWOATableKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateRegionWiseOverAgeingTable(RWOATableKeys.get(0));
                }
            });
        }

    }

    /**
     * TableKey is expected to be "Value" or "Volume", and the title is replaced with a fixed text
     * for each. Rows are grouped by their label. Rows labelled "Total" (trimmed, any case) fill
     * the header totals and are kept out of the table. An unknown key leaves the table and totals
     * as they were.
     */
    public void UpdateRegionWiseOverAgeingTable(String TableKey) {

        // The button text always names the mode the user can switch to, not the current one.
        tlsoat_switch.setText(isTlsoatValueSelected ? "Switch to volume" : "Switch to value");
        if (TableKey.equalsIgnoreCase("Value")) {
            RWOATableTitle = "Zone wise Forward aging Value";
        } else if (TableKey.equalsIgnoreCase("Volume")) {
            RWOATableTitle = "Zone wise Forward aging Volume";
        }

        HashMap<String, ArrayList<OverAgeingDO.Default1>> regionWiseOverAgeingData = new HashMap<>();
        ArrayList<OverAgeingDO.Default1> regionWiseOverAgeingDataTotal = null;

        if (hashRWOATableData != null && hashRWOATableData.containsKey(TableKey)) {
            tv_tlsoat_Title.setText(RWOATableTitle);
            tv_tlsoat_SubTitle.setText(RWOATableSubTitle);

            ArrayList<OverAgeingDO.Default1> RWOATableData = hashRWOATableData.get(TableKey);
            for (OverAgeingDO.Default1 hmisEmpPerSales : RWOATableData) {

                // Several rows with the same label collect into one list, so the adapter gets one
                // entry per label.
                ArrayList<OverAgeingDO.Default1> arrHmisEmpPerSales = regionWiseOverAgeingData.get(hmisEmpPerSales.label);
                if (arrHmisEmpPerSales == null) arrHmisEmpPerSales = new ArrayList<>();
                if (regionWiseOverAgeingDataTotal == null)
                    regionWiseOverAgeingDataTotal = new ArrayList<>();

                arrHmisEmpPerSales.add(hmisEmpPerSales);
                // rows labelled "Total" feed the header totals instead of the table
                if (!hmisEmpPerSales.label.trim().equalsIgnoreCase("Total")) {
                    regionWiseOverAgeingData.put(hmisEmpPerSales.label, arrHmisEmpPerSales);
                } else {
                    regionWiseOverAgeingDataTotal.add(hmisEmpPerSales);
                }
            }
            // The adapter is refreshed only when the view has rows, and the previous rows stay
            // visible otherwise. The last argument is true only for the Value table.
            if (RWOATableData != null && RWOATableData.size() > 0)
                overAgeingAdapter.refresh(context, regionWiseOverAgeingData, new ArrayList<>(), TableKey.equalsIgnoreCase("Value"));

            if (regionWiseOverAgeingDataTotal != null && regionWiseOverAgeingDataTotal.size() > 0) {

                for (OverAgeingDO.Default1 hmisEmpPerSales : regionWiseOverAgeingDataTotal) {

                    // MTD totals go to Header1-3 and Opening totals to Header4-6, in the order
                    // Inventory, OverAgeing, ForwardAgeing. The "L" suffix depends on the current
                    // switch state, not on TableKey.
                    if (isTlsoatValueSelected) {

                        if (hmisEmpPerSales.section.equalsIgnoreCase("MTD")) {
                            tv_tlsoat_Header3Total.setText(hmisEmpPerSales.ForwardAgeing + "L");
                            tv_tlsoat_Header2Total.setText(hmisEmpPerSales.OverAgeing + "L");
                            tv_tlsoat_Header1Total.setText(hmisEmpPerSales.Inventory + "L");
                        } else if (hmisEmpPerSales.section.equalsIgnoreCase("Opening")) {
                            tv_tlsoat_Header6Total.setText(hmisEmpPerSales.ForwardAgeing + "L");
                            tv_tlsoat_Header5Total.setText(hmisEmpPerSales.OverAgeing + "L");
                            tv_tlsoat_Header4Total.setText(hmisEmpPerSales.Inventory + "L");
                        }

                    } else {
                        if (hmisEmpPerSales.section.equalsIgnoreCase("MTD")) {
                            tv_tlsoat_Header3Total.setText(hmisEmpPerSales.ForwardAgeing + "");
                            tv_tlsoat_Header2Total.setText(hmisEmpPerSales.OverAgeing + "");
                            tv_tlsoat_Header1Total.setText(hmisEmpPerSales.Inventory + "");
                        } else if (hmisEmpPerSales.section.equalsIgnoreCase("Opening")) {
                            tv_tlsoat_Header6Total.setText(hmisEmpPerSales.ForwardAgeing + "");
                            tv_tlsoat_Header5Total.setText(hmisEmpPerSales.OverAgeing + "");
                            tv_tlsoat_Header4Total.setText(hmisEmpPerSales.Inventory + "");
                        }

                    }
                }

            }
        } else {
            tvARODoverdueTableSubTitle.setText("");
        }
    }

    private void initAgeingControls() {
        tv_tlsoat_Header6Total = view.findViewById(R.id.tv_tlsoat_Header6Total);
        tv_tlsoat_Header5Total = view.findViewById(R.id.tv_tlsoat_Header5Total);
        tv_tlsoat_Header4Total = view.findViewById(R.id.tv_tlsoat_Header4Total);
        tv_tlsoat_Type2Total = view.findViewById(R.id.tv_tlsoat_Type2Total);
        tv_tlsoat_Header3Total = view.findViewById(R.id.tv_tlsoat_Header3Total);
        tv_tlsoat_Header2Total = view.findViewById(R.id.tv_tlsoat_Header2Total);
        tv_tlsoat_Header1Total = view.findViewById(R.id.tv_tlsoat_Header1Total);
        tv_tlsoat_Type1Total = view.findViewById(R.id.tv_tlsoat_Type1Total);
        tv_tlsoat_Header3 = view.findViewById(R.id.tv_tlsoat_Header3);
        tv_tlsoat_Header2 = view.findViewById(R.id.tv_tlsoat_Header2);
        tv_tlsoat_Header1 = view.findViewById(R.id.tv_tlsoat_Header1);
        tv_tlsoat_HeaderLable = view.findViewById(R.id.tv_tlsoat_HeaderLable);
        tv_tlsoat_SubTitle = view.findViewById(R.id.tv_tlsoat_SubTitle);
        tv_tlsoat_Title = view.findViewById(R.id.tv_tlsoat_Title);
        rv_tlsoat = view.findViewById(R.id.rv_tlsoat);
        ll_tlsoat_FS = view.findViewById(R.id.ll_tlsoat_FS);
        tlsoat_switch = view.findViewById(R.id.tlsoat_switch);
        ll_tlsoat = view.findViewById(R.id.ll_tlsoat);
        ll_shimmer_tlsoat = view.findViewById(R.id.ll_shimmer_tlsoat);
        lltlsoatlly = view.findViewById(R.id.lltlsoatlly);
        cvReqionwise_OA_Table = view.findViewById(R.id.cvReqionwise_OA_Table);

        rv_tlsoat.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and in value mode, matching the initial isTlsoatValueSelected =
        // true.
        overAgeingAdapter = new OverAgeingAdapter(context, new HashMap<String, ArrayList<OverAgeingDO.Default1>>(), new ArrayList<String>(), true);
        rv_tlsoat.setAdapter(overAgeingAdapter);

        // Switching flips the flag first and then redraws from the already parsed map, so no new
        // request is made.
        tlsoat_switch.setOnClickListener(view -> {

            isTlsoatValueSelected = !isTlsoatValueSelected;
            UpdateRegionWiseOverAgeingTable(isTlsoatValueSelected ? "Value" : "Volume");

        });


    }

    /**
     * Values above 100000 are divided by 100000, rounded to 2 places and suffixed " L". For
     * example, 250000 becomes 2.5 followed by " L". Exactly 100000 and below is rounded to 3
     * places with no suffix.
     */
    public String FormatValue(float val) {
        if (val > 100000) {
            return (StringUtils.roundDoublePlaces(val / 100000, 2) + " L");
        } else {
            return ("" + StringUtils.roundDoublePlaces(val, 3));
        }
    }

    /**
     * Same rule as the float overload, computed in double precision.
     */
    public String FormatValue(double val) {
        if (val > 100000) {
            return (StringUtils.roundDoublePlaces(val / 100000, 2) + " L");
        } else {
            return ("" + StringUtils.roundDoublePlaces(val, 3));
        }
    }

    /**
     * view and context must be set before this runs, since every lookup and both layout managers
     * use them.
     */
    private void initForwardAgeingControls() {
        ll_shimmer_tcsfav = view.findViewById(R.id.ll_shimmer_tcsfav);
        llTF_FAMVTable = view.findViewById(R.id.llTF_FAMVTable);
        llTS_FAMV_FS = view.findViewById(R.id.llTS_FAMV_FS);
        cvTF_FAMVTable = view.findViewById(R.id.cvTF_FAMVTable);
        lltcsfavnewlly = view.findViewById(R.id.lltcsfavnewlly);
        tvTF_FAMVTableTitle = view.findViewById(R.id.tvTF_FAMVTableTitle);
        tvTF_FAMVSubTitle = view.findViewById(R.id.tvTF_FAMVSubTitle);
        TS_FAMV_Table_Switch = view.findViewById(R.id.TS_FAMV_Table_Switch);
        rvTS_FAMV_ = view.findViewById(R.id.rvTS_FAMV_);
        // The adapters start with empty lists so each RecyclerView has an adapter before any data
        // arrives.
        forward_ageing_adapter_value = new Forward_Ageing_Adapter(new ArrayList<>());
        rvTS_FAMV_.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvTS_FAMV_.setAdapter(forward_ageing_adapter_value);

        llTS_FAMV_FS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here view is the clicked view; the parameter hides the fragment's root field.
                // forTables tells callFullScreenFragment that this panel is a table.
                callFullScreenFragment(cvTF_FAMVTable, llTF_FAMVTable, view, forTables);
            }
        });

        ll_shimmer_tcsfaq = view.findViewById(R.id.ll_shimmer_tcsfaq);
        llTF_FAMQTable = view.findViewById(R.id.llTF_FAMQTable);
        llTS_FAMQ_FS = view.findViewById(R.id.llTS_FAMQ_FS);
        cvTF_FAMQTable = view.findViewById(R.id.cvTF_FAMQTable);
        tvTF_FAMQTableTitle = view.findViewById(R.id.tvTF_FAMQTableTitle);
        tvTF_FAMQSubTitle = view.findViewById(R.id.tvTF_FAMQSubTitle);
        TS_FAMQ_Table_Switch = view.findViewById(R.id.TS_FAMQ_Table_Switch);
        rvTS_FAMQ_ = view.findViewById(R.id.rvTS_FAMQ_);
        forward_ageing_adapter_qty = new Forward_Ageing_Adapter(new ArrayList<>());
        rvTS_FAMQ_.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvTS_FAMQ_.setAdapter(forward_ageing_adapter_qty);

        llTS_FAMQ_FS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvTF_FAMQTable, llTF_FAMQTable, view, forTables);
            }
        });


        ll_shimmer_csfav = view.findViewById(R.id.ll_shimmer_csfav);
        topfivevalues = view.findViewById(R.id.topfivevalues);
        ll_TF_FAMV = view.findViewById(R.id.llTF_FAMV);
        TF_FAMV_fs = view.findViewById(R.id.TF_FAMV_fs);
        cv_TF_FAMV = view.findViewById(R.id.cv_TF_FAMV);
        TF_FAMV_title = view.findViewById(R.id.TF_FAMV_title);
        TF_FAMV_subtitle = view.findViewById(R.id.TF_FAMV_subtitle);
        TF_FAMV_Switch = view.findViewById(R.id.TF_FAMV_Switch);
        TF_FAMV_PieChart = view.findViewById(R.id.TF_FAMV_PieChart);
        TF_FAMV_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // forGraphs marks this panel as a chart for the full-screen view.
                callFullScreenFragment(cv_TF_FAMV, ll_TF_FAMV, view, forGraphs);
            }
        });

        ll_shimmer_csfaq = view.findViewById(R.id.ll_shimmer_csfaq);
        llll12 = view.findViewById(R.id.llll12);
        ll_TF_FAMQ = view.findViewById(R.id.ll_TF_FAMQ);
        TF_FAMQ_fs = view.findViewById(R.id.TF_FAMQ_fs);
        cv_TF_FAMQ = view.findViewById(R.id.cv_TF_FAMQ);
        TF_FAMQ_title = view.findViewById(R.id.TF_FAMQ_title);
        TF_FAMQ_subtitle = view.findViewById(R.id.TF_FAMQ_subtitle);
        TF_FAMQ_Switch = view.findViewById(R.id.TF_FAMQ_Switch);
        TF_FAMQ_PieChart = view.findViewById(R.id.TF_FAMQ_PieChart);
        TF_FAMQ_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cv_TF_FAMQ, ll_TF_FAMQ, view, forGraphs);
            }
        });

    }


    private void loadTF_FAMV_API() {
        startShimmerEffect(cv_TF_FAMV, ll_shimmer_csfav);
        // The library is initialised before every request with this fragment's context.
        AndroidNetworking.initialize(this.context);
        // Filter fields are placed into the query string as they are. They start empty, so an
        // unset filter goes out as an empty parameter.
        String perfReportAPI = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=SFAT&ReportWindowId=CSFAQ&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID+"";
        Log.i("PresidentAPi", "loadTF_FAMV_API: " + perfReportAPI);
        // Both loaders use the same request tag, so cancelling by that tag stops both requests.
        AndroidNetworking.get(perfReportAPI)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTF_FAMV_API: " + response.toString());

                        // Gson parsing runs off the main thread. The parse methods post their view
                        // work back with runOnUiThread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadTF_FAMV(response.toString());
                            }
                        });
                        thread.start();


                        // This runs right after the worker thread starts, so the shimmer ends
                        // before parsing and the chart update have finished.
                        stopShimmerEffect(cv_TF_FAMV, ll_shimmer_csfav);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTF_FAMV_API: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTF_FAMV_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TF_FAMV, ll_shimmer_csfav);
                    }
                });
    }

    private void loadTF_FAMQ_API() {
        startShimmerEffect(cv_TF_FAMQ, ll_shimmer_csfaq);
        AndroidNetworking.initialize(this.context);
        String perfReportAPI = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=SFAT&ReportWindowId=CSFAQ&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID+"";
        Log.i("PresidentAPi", "loadTF_FAMQ_API: " + perfReportAPI);
        AndroidNetworking.get(perfReportAPI)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTF_FAMQ_API: " + response.toString());

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadTF_FAMQ(response.toString());
                            }
                        });
                        thread.start();

                        stopShimmerEffect(cv_TF_FAMQ, ll_shimmer_csfaq);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTF_FAMQ_API: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTF_FAMQ_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TF_FAMQ, ll_shimmer_csfaq);
                    }
                });
    }

    private void loadTF_FAMV(String str) {
        Gson gson = new Gson();
        // The parsed object stays in the field so later switch clicks can move between value and
        // volume without another request.
        forwardAgeingDoByValue = gson.fromJson(str, ForwardAgeingDo.class);
        if (forwardAgeingDoByValue != null && forwardAgeingDoByValue.views != null && forwardAgeingDoByValue.views.value != null && forwardAgeingDoByValue.views.value.data.mydefault != null && forwardAgeingDoByValue.views.value.data.mydefault.size() > 0) {
            // requireActivity() throws if the fragment is no longer attached when parsing
            // finishes. When the value list is absent or empty, nothing is shown and the switch
            // listeners are never set.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TF_FAMV_Switch.setText("Switch to Volume");
                    TS_FAMV_Table_Switch.setText("Switch to Volume");
                    TF_FAMV_title.setText(forwardAgeingDoByValue.views.value.title);
                    TF_FAMV_subtitle.setText(forwardAgeingDoByValue.views.value.subtitle);
                    tvTF_FAMVTableTitle.setText(forwardAgeingDoByValue.views.value.title);
                    tvTF_FAMVSubTitle.setText(forwardAgeingDoByValue.views.value.subtitle);
                    UpdateTF_FAMV(forwardAgeingDoByValue.views.value.data.mydefault, "Value");

                    // setOnClickListener replaces any earlier listener, so a reload does not stack
                    // handlers.
                    TF_FAMV_Switch.setOnClickListener(view -> extracted());
                    TS_FAMV_Table_Switch.setOnClickListener(view -> extracted());
                }
            });
        }
    }

    /**
     * The chart switch and the table switch both call this, so the two always show the same view.
     * A true isSelectedValue_TF_FAMV means value is on screen, so a click moves to volume.
     */
    private void extracted() {
        if (!isSelectedValue_TF_FAMV) {
            if (forwardAgeingDoByValue != null && forwardAgeingDoByValue.views != null && forwardAgeingDoByValue.views.value != null && forwardAgeingDoByValue.views.value.data.mydefault != null && forwardAgeingDoByValue.views.value.data.mydefault.size() > 0) {
                UpdateTF_FAMV(forwardAgeingDoByValue.views.value.data.mydefault, "Value");
                TF_FAMV_Switch.setText("Switch to Volume");
                TS_FAMV_Table_Switch.setText("Switch to Volume");
                TF_FAMV_title.setText(forwardAgeingDoByValue.views.value.title);
                TF_FAMV_subtitle.setText(forwardAgeingDoByValue.views.value.subtitle);
                tvTF_FAMVTableTitle.setText(forwardAgeingDoByValue.views.value.title);
                tvTF_FAMVSubTitle.setText(forwardAgeingDoByValue.views.value.subtitle);
            }
        } else {
            if (forwardAgeingDoByValue != null && forwardAgeingDoByValue.views != null && forwardAgeingDoByValue.views.volume != null && forwardAgeingDoByValue.views.volume.data.mydefault != null && forwardAgeingDoByValue.views.volume.data.mydefault.size() > 0) {
                UpdateTF_FAMV(forwardAgeingDoByValue.views.volume.data.mydefault, "Volume");
                TF_FAMV_Switch.setText("Switch to Value");
                TS_FAMV_Table_Switch.setText("Switch to Value");
                TF_FAMV_title.setText(forwardAgeingDoByValue.views.volume.title);
                TF_FAMV_subtitle.setText(forwardAgeingDoByValue.views.volume.subtitle);
                tvTF_FAMVTableTitle.setText(forwardAgeingDoByValue.views.volume.title);
                tvTF_FAMVSubTitle.setText(forwardAgeingDoByValue.views.volume.subtitle);
            }
        }

        // The flag flips even when the target list is missing or empty. The labels then stay as
        // they were, but the next click tries the other view.
        isSelectedValue_TF_FAMV = !isSelectedValue_TF_FAMV;
    }


    private void loadTF_FAMQ(String str) {
        Gson gson = new Gson();
        forwardAgeingDoByQty = gson.fromJson(str, ForwardAgeingDo.class);
        if (forwardAgeingDoByQty != null && forwardAgeingDoByQty.views != null && forwardAgeingDoByQty.views.value != null && forwardAgeingDoByQty.views.value.data.mydefault != null && forwardAgeingDoByQty.views.value.data.mydefault.size() > 0) {
            // requireActivity() throws if the fragment is detached by now. Without a value list
            // the switches get no listeners.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the switch labels change here; this card's titles and subtitles are
                    // left as they are.
                    TF_FAMQ_Switch.setText("Switch to Volume");
                    TS_FAMQ_Table_Switch.setText("Switch to Volume");
                    UpdateTF_FAMQ(forwardAgeingDoByQty.views.value.data.mydefault, "Value");

                    // These replace any earlier listeners, so a reload leaves one handler per
                    // switch.
                    TF_FAMQ_Switch.setOnClickListener(view -> extracted1());
                    TS_FAMQ_Table_Switch.setOnClickListener(view -> extracted1());
                }
            });
        }
    }

    /**
     * Same toggle as extracted(), with the flag read inverted. The flag starts true, so the first
     * click takes the else branch, shows the volume list and stores false; the next click shows
     * value again. Unlike extracted(), the labels change even when the target list is missing or
     * empty.
     */
    private void extracted1() {
        boolean isSelectedVolume_TF_FAMQ = !isSelectedValue_TF_FAMQ;
        if (isSelectedVolume_TF_FAMQ) {
            TF_FAMQ_Switch.setText("Switch to Volume");
            TS_FAMQ_Table_Switch.setText("Switch to Volume");
            if (forwardAgeingDoByQty != null && forwardAgeingDoByQty.views != null && forwardAgeingDoByQty.views.value != null && forwardAgeingDoByQty.views.value.data.mydefault != null && forwardAgeingDoByQty.views.value.data.mydefault.size() > 0) {
                UpdateTF_FAMQ(forwardAgeingDoByQty.views.value.data.mydefault, "Value");
            }
        } else {
            TF_FAMQ_Switch.setText("Switch to Value");
            TS_FAMQ_Table_Switch.setText("Switch to Value");
            if (forwardAgeingDoByQty != null && forwardAgeingDoByQty.views != null && forwardAgeingDoByQty.views.volume != null && forwardAgeingDoByQty.views.volume.data.mydefault != null && forwardAgeingDoByQty.views.volume.data.mydefault.size() > 0) {
                UpdateTF_FAMQ(forwardAgeingDoByQty.views.volume.data.mydefault, "Volume");
            }
        }
        isSelectedValue_TF_FAMQ = isSelectedVolume_TF_FAMQ;
    }

    public void UpdateTF_FAMV(ArrayList<ForwardAgeingDo.Default> list, String str) {
        // Fresh lists on each call, so entries from the previous view do not pile up in the chart.
        TF_FAMV_Entries = new ArrayList<>();
        TF_FAMV_colorList = new ArrayList<>();
        TF_FAMV_EntriesPer = new ArrayList<>();

        // The adapter is refreshed before the null check, so a null or empty list reaches refresh
        // unchanged.
        forward_ageing_adapter_value.refresh(list);

        if (list != null && list.size() > 0) {
            int a = Color.parseColor("#E5B610");
            int b = Color.parseColor("#44BD1B");
            int c = Color.parseColor("#1362A7");
            int d = Color.parseColor("#E89313");
            int e = Color.parseColor("#2588DE");

            int[] clrs = new int[]{a, b, c, d, e};
            int count = 0;

            for (ForwardAgeingDo.Default dodeFault : list) {
                // If groupVal is wider than float, values above 16,777,216 cannot all be held
                // exactly after the cast.
                TF_FAMV_Entries.add(new PieEntry((float) dodeFault.groupVal, dodeFault.model + "(" + dodeFault.category + ")"));
                TF_FAMV_EntriesPer.add(Double.valueOf(dodeFault.sharePercent));
                // Colours repeat every five entries: the sixth entry (count 5) gets clrs[0] again,
                // the seventh clrs[1].
                TF_FAMV_colorList.add(clrs[count % 5]);
                count++;
            }

            if (TF_FAMV_Entries.size() > 0) {
                TF_FAMV(TF_FAMV_PieChart);
            } else {
                TF_FAMV_PieChart.clear();
            }
        } else {
            TF_FAMV_PieChart.clear();
        }
    }

    public void UpdateTF_FAMQ(ArrayList<ForwardAgeingDo.Default> arrdefault, String Amount) {

        // New lists are created on each call, so the chart never mixes slices from an earlier
        // response.
        TF_FAMQ_Entries = new ArrayList<>();
        TF_FAMQ_colorList = new ArrayList<>();
        TF_FAMQ_EntriesPer = new ArrayList<>();
        // The adapter is refreshed before the null check, so the list view and the pie chart
        // always get the same input.
        forward_ageing_adapter_qty.refresh(arrdefault);
        if (arrdefault != null && arrdefault.size() > 0) {
            int A = Color.parseColor("#E5B610");
            int B = Color.parseColor("#44BD1B");
            int C = Color.parseColor("#1362A7");
            int D = Color.parseColor("#E89313");
            int E = Color.parseColor("#2588DE");
            int[] arrcolor = {A, B, C, D, E};
            int nxtcolop = 0;
            for (ForwardAgeingDo.Default item : arrdefault) {

                // Entries, percentages and colors are added together, so index i in each list
                // describes the same slice. The chart's formatter and color array depend on this
                // alignment.
                TF_FAMQ_Entries.add(new PieEntry((float) item.groupVal, item.model + "(" + item.category + ")"));
                TF_FAMQ_EntriesPer.add(item.sharePercent);

                // Cycle through the five colors
                TF_FAMQ_colorList.add(arrcolor[nxtcolop % arrcolor.length]);
                nxtcolop++;
            }


            if (TF_FAMQ_Entries.size() > 0) {
                TF_FAMQ(TF_FAMQ_PieChart);
            } else {
                TF_FAMQ_PieChart.clear();
            }


        } else {
            TF_FAMQ_PieChart.clear();
        }
    }


    private void TF_FAMV(PieChart pieChart) {
        pieChart.getCenter();

        // Adjust chart extra offsets
        pieChart.setExtraOffsets(25, 7, 25, 7);

        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(110f, "model1"));
        yValues.add(new PieEntry(120f, "model2"));
        yValues.add(new PieEntry(112f, "model3"));
        yValues.add(new PieEntry(70f, "model4"));
        yValues.add(new PieEntry(250f, "model5"));

        int A = Color.parseColor("#E5B610");
        int B = Color.parseColor("#44BD1B");
        int C = Color.parseColor("#1362A7");
        int D = Color.parseColor("#E89313");
        int E = Color.parseColor("#2588DE");

        // Convert ArrayList<Integer> to an array of int
        int[] arrcolortf = new int[TF_FAMV_colorList.size()];
        for (int i = 0; i < TF_FAMV_colorList.size(); i++) {
            arrcolortf[i] = TF_FAMV_colorList.get(i);
        }

        // Clear the ArrayList entries if needed
        yValues.clear();

        // Define ArrayList<PieEntry> and List<PieEntry> separately for using in getValueFormatter
        final ArrayList<PieEntry> entriesList = TF_FAMV_Entries;
        final List<PieEntry> finalEntryList = new ArrayList<>(entriesList);

        final ArrayList<Double> finalPercentageList = TF_FAMV_EntriesPer; // Assuming TF_FAMV_EntriesPer contains the calculated percentages for each entry

        // Proceed with pie chart initialization
        PieDataSet dataSet = new PieDataSet(entriesList, "");
        dataSet.setColors(arrcolortf);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Decrease the radius of the inner pie
        pieChart.setHoleRadius(45f);

        final PieData pieData = new PieData(dataSet);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);

        pieChart.setTransparentCircleAlpha(0);
        pieChart.setRotationAngle(250f);

        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Find the index of the entry with the matching value
                for (int i = 0; i < finalEntryList.size(); i++) {
                    PieEntry entry = finalEntryList.get(i);
                    if (entry.getValue() == value) {
                        // Retrieve the calculated percentage using the finalPercentageList
                        if (i < finalPercentageList.size()) {
                            Double calculatedPercentage = TF_FAMV_EntriesPer.get(i);
                            // The cast truncates the value to a whole number before the percentage
                            // is appended.
                            return (int) value + " (" + String.valueOf(calculatedPercentage) + "%)";
                        }
                    }
                }
                return " "; // Return a blank if the value is not found in the entries list
            }
        });

        pieChart.getDescription().setEnabled(false);

        // Enable drawing entry labels
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);

        // Hide the legends of the pie chart
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }
    private void TF_FAMQ(PieChart pieChart) {
        pieChart.getCenter();
        // Adjust chart extra offsets
        pieChart.setExtraOffsets(25, 7, 25, 7);

        // The chart is cleared before new data is set, so the old slices and formatter are not
        // reused.
        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        ArrayList<PieEntry> yValues = new ArrayList<>();
        yValues.add(new PieEntry(110f, "model1"));
        yValues.add(new PieEntry(120f, "model2"));
        yValues.add(new PieEntry(112f, "model3"));
        yValues.add(new PieEntry(70f, "model4"));
        yValues.add(new PieEntry(250f, "model5"));

        int A = Color.parseColor("#E5B610");
        int B = Color.parseColor("#44BD1B");
        int C = Color.parseColor("#1362A7");
        int D = Color.parseColor("#E89313");
        int E = Color.parseColor("#2588DE");
        // Convert ArrayList<Integer> to an array of int
        int[] arrcolortf = new int[TF_FAMQ_colorList.size()];
        for (int i = 0; i < TF_FAMQ_colorList.size(); i++) {
            arrcolortf[i] = TF_FAMQ_colorList.get(i);
        }
        // Clear the ArrayList entries if needed
        yValues.clear();

        // Define ArrayList<PieEntry> and List<PieEntry> separately for using in getValueFormatter
        final ArrayList<PieEntry> entriesList = TF_FAMQ_Entries;
        // This snapshot is what the formatter searches. Later changes to the field list do not
        // change which slices it matches.
        final List<PieEntry> finalEntryList = new ArrayList<>(entriesList);
        final ArrayList<Double> finalPercentageList = TF_FAMQ_EntriesPer; // Assuming TF_FAMQ_EntriesPer contains the calculated percentages for each entry

        // Proceed with pie chart initialization
        PieDataSet dataSet = new PieDataSet(entriesList, "");
        dataSet.setColors(arrcolortf);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Decrease the radius of the inner pie
        pieChart.setHoleRadius(45f);

        final PieData pieData = new PieData(dataSet);
        pieData.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieData.setValueTextSize(10f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);

        pieChart.setTransparentCircleAlpha(0);
        pieChart.setRotationAngle(250f);

        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Find the index of the entry with the matching value
                for (int i = 0; i < finalEntryList.size(); i++) {
                    PieEntry entry = finalEntryList.get(i);
                    if (entry.getValue() == value) {
                        // Retrieve the calculated percentage using the finalPercentageList
                        if (i < finalPercentageList.size()) {
                            Double calculatedPercentage = TF_FAMQ_EntriesPer.get(i);
                            // The cast truncates the value. For example, 112.7 with 12.5 shows
                            // "112 (12.5%)".
                            return (int) value + " (" + String.valueOf(calculatedPercentage) + "%)";
                        }
                    }
                }
                // This is also the result when the percentage list is shorter than the entry list.
                return " "; // Return a blank if the value is not found in the entries list
            }
        });
        pieChart.getDescription().setEnabled(false);

        // Enable drawing entry labels
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);

        // Hide the legends of the pie chart
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }

    private void loadCategoryAgeingQty() {

        // The label offers the other mode. In value mode it reads "Switch to volume".
        tvfilter_value_volume.setText(isCategoryOverAgeingValue ? "Switch to volume" : "Switch to value");
        // The shimmer starts before the request and is stopped in both callbacks, so it never
        // stays on after a reply or an error.
        startShimmerEffect(cvAQ1, ll_shimmer_SOAT_Category);

        AndroidNetworking.initialize(context);
        String prompt = "https://inet.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=CSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadCategoryAgeingQty Box1: " + prompt);
        AndroidNetworking.get(prompt)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCategoryAgeingQty: " + response.toString());
                        // The raw response is kept as a string, so loadCategoryAgeingQtydataGraph
                        // can parse it again for the selected mode without another request.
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
        // Gson returns null for an empty body, and then nothing on screen changes.
        CategoryAgeingQtyDO catageingdo = gson.fromJson(CategoryWiseOverAgeing, CategoryAgeingQtyDO.class);
        if (catageingdo != null) {
            // Reset first, so a response that lacks the selected view leaves the lists empty and
            // the chart cleared, not showing the previous result.
            CategoryOverAgeingdata1 = null;
            if (!isCategoryOverAgeingValue) {
                if (catageingdo.views != null && catageingdo.views.volume != null) {
                    CategoryOverAgeingdata1 = catageingdo.views.volume.data;
                    CategoryOA_Title = catageingdo.views.value.title;
                    CategoryOA_SubTitle = catageingdo.views.volume.subtitle;
                }
            } else {
                if (catageingdo.views != null && catageingdo.views.value != null) {
                    CategoryOverAgeingdata1 = catageingdo.views.value.data;
                    CategoryOA_Title = catageingdo.views.value.title;
                    CategoryOA_SubTitle = catageingdo.views.value.subtitle;
                }
            }

            // The lists are recreated on every parse, so toggling or reloading never adds to old
            // bars.
            CAQ_Inventory = new ArrayList<>();
            CAQ_OverAgeieng = new ArrayList<>();
            CAQ_ForwardAgeing = new ArrayList<>();
            CategoryOverAgeingLabels = new ArrayList<>();

            if (CategoryOverAgeingdata1 != null && CategoryOverAgeingdata1.default1 != null && CategoryOverAgeingdata1.default1.size() > 0) {

                int n = 1;

                for (CategoryAgeingQtyDO.Default1 item : CategoryOverAgeingdata1.default1) {
                    // X values start at 1, so the third category is at x = 3. This matches the
                    // padding loop, which continues from 1 + entry count. groupBars later rewrites
                    // these x positions.
                    CAQ_Inventory.add(new BarEntry(n, item.Inventory));
                    CAQ_OverAgeieng.add(new BarEntry(n, item.OverAgeing));
                    CAQ_ForwardAgeing.add(new BarEntry(n, item.ForwardAgeing));

                    CategoryOverAgeingLabels.add(item.label + "(" + item.section + ")" + "   .");
                    n++;
                }

            }
            // The UI update runs on the main thread. requireActivity throws if the fragment is no
            // longer attached when this runs.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CAQ_Inventory.size() > 0) {
                        Ageing_Qty_title.setText(CategoryOA_Title);
                        Ageing_Qty_subtitle.setText(CategoryOA_SubTitle);
                        CategoryWiserAgeingQty(Ageing_Qty);
                    } else {
                        // On empty data only the title is reset. The subtitle keeps whatever was
                        // last set.
                        Ageing_Qty_title.setText("Category wise Over-Ageing Qty");
                        Ageing_Qty.clear();
                    }
                }
            });
        }
    }

    /**
     * This builds the grouped bar chart from CAQ_Inventory, CAQ_OverAgeieng, CAQ_ForwardAgeing and
     * CategoryOverAgeingLabels, which must already be filled.
     */
    private void CategoryWiserAgeingQty(BarChart barChart) {

        // Rounded bar renderer
        CustomBarChartRender customBarChartRender = new CustomBarChartRender(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        // Bars are drawn by the custom renderer with a corner radius of 30.
        customBarChartRender.setRadius(30);
        barChart.setExtraOffsets(0f, 10f, 0f, 10f);
        barChart.setRenderer(customBarChartRender); // Apply custom renderer



        barChart.animateXY(1500, 1500);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(false);

        // Inventory colour
        BarDataSet barDataSet1 = new BarDataSet(CAQ_Inventory, "Total Invt");
        barDataSet1.setColor(Color.parseColor("#FFAA00"));

        // Over_Ageing
        BarDataSet barDataSet2 = new BarDataSet(CAQ_OverAgeieng, "Over Ageing");
        barDataSet2.setColor(Color.parseColor("#00AAEE"));

        // Forward
        BarDataSet barDataSet3 = new BarDataSet(CAQ_ForwardAgeing, "Forward Ageing");
        barDataSet3.setColor(Color.parseColor("#65B948"));

        // Pad the first dataset with empty entries up to eight
        int int_maxB = 8;
        int entryCountB = barDataSet1.getEntryCount();
        int remainingB = int_maxB - entryCountB;
        for (int i = 0; i < Math.max(0, remainingB); i++) {
            barDataSet1.addEntry(new BarEntry(1 + entryCountB + i, 0f));
        }

        BarData barData = new BarData(barDataSet1, barDataSet2, barDataSet3);

        barData.setValueTextSize(8f);
        barData.setValueTypeface(Typeface.DEFAULT);
        barData.setValueTextColor(Color.BLACK);

        Legend legend = barChart.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);

        // Labels are looked up by x index. Padded groups beyond the label count get no label.
        String[] svalues = CategoryOverAgeingLabels.toArray(new String[0]);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(svalues));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 630 degrees draws the same as 270 (630 - 360), which gives vertical labels.
        xAxis.setLabelRotationAngle(630); // Set label rotation angle

        barChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setData(barData);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawValueAboveBar(false);
        // These later settings override the earlier ones above. In the end, dragging and pinch
        // scaling are on, but horizontal scaling is off.
        barChart.setDragEnabled(true);
        // This must come after setData, because the visible range is worked out from the data
        // already set. With eight or more groups and seven visible, the chart scrolls sideways.
        barChart.setVisibleXRangeMaximum(7f);
        barChart.setScaleEnabled(true);
        barChart.setScaleXEnabled(false);

        // Set bar width and spacing between groups of bars
        float groupSpace = 1f;
        float barSpace = -0.7f;
        float barWidth = 0.7f;

        barData.setBarWidth(barWidth);
        // Each group is (0.7 + -0.7) * 3 + 1 = 1 x-unit wide, so every category fills exactly one
        // slot and matches the granularity of 1 and the index labels. The negative bar space makes
        // the three bars of a group draw over each other in the same slot instead of side by side.
        barChart.groupBars(0f, groupSpace, barSpace);
        barChart.invalidate(); // Refresh the chart
    }

    private void loadCSOATTABLE() {
        startShimmerEffect(CVTCSOAT, ll_shimmer_TCSOAT);
        arrcategorydata = new ArrayList<>();
        // The table holders are recreated before each request.
        hmtsoatdata = new HashMap<>();
        AndroidNetworking.initialize(requireContext());
        String prompt = "https://inet.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SOAT&ReportWindowId=TCSOAT&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadCSOATTABLE Box1: " + prompt);
        AndroidNetworking.get(prompt)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCSOATTABLE: " + response.toString());
                        // The response must contain views, and views must contain value, or this
                        // line throws.
                        final CategoryAgeingQtySOATDO arResponsesoat = new com.google.gson.Gson().fromJson(response.toString(), CategoryAgeingQtySOATDO.class);
                        bindDataToViews(arResponsesoat.views.value, false);
                        // A new listener replaces the old one on every response, and its flag
                        // starts at true. After a reload, the first tap always switches to volume.
                        tvfiltertcsoat_value_volume.setOnClickListener(new View.OnClickListener() {
                            private boolean showingValue = true;
                            @Override
                            public void onClick(View v) {
                                if (showingValue) {
                                    // Switch to show volume data
                                    bindDataToViews(arResponsesoat.views.volume, showingValue);
                                    tvfiltertcsoat_value_volume.setText("Switch to Value");
                                } else {
                                    // Switch to show value data
                                    bindDataToViews(arResponsesoat.views.value, showingValue);
                                    tvfiltertcsoat_value_volume.setText("Switch to Volume");
                                }
                                // Toggle the showing state
                                showingValue = !showingValue;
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

    /**
     * Binds the data to the respective views after the API call is successful.
     *
     * @param apiResponse The data object from the API.
     * @param isForTable  A flag indicating if this data is intended for the table view.
     */
    @SuppressLint("SetTextI18n")
    private void bindDataToViews(CategoryAgeingQtySOATDO.Valuevolumedata apiResponse, boolean isForTable) {
        // Use a null-safe approach to prevent crashes if apiResponse is null
        if (apiResponse != null) {
            TCSOATTitle.setText(apiResponse.title);
            tvTCSOATTableSubTitle.setText(apiResponse.subtitle);
        }

        // Set header labels dynamically
        if (apiResponse != null && apiResponse.header != null) {
            TCSOATHeaderLable.setText(apiResponse.header.column1);
            tvTCSOATHeader1.setText(apiResponse.header.column3);
            tvTCSOATHeader2.setText("O_Aging");
            tvTCSOATHeader3.setText("F_Aging");
        }

        // The grouping map is emptied before regrouping so that labels from the previous response
        // do not carry over.
        hmtsoatdata.clear();
        ArrayList<String> labelorder = new ArrayList<>();

        // Process the data section
        if (apiResponse != null && apiResponse.data != null && apiResponse.data.default1 != null && !apiResponse.data.default1.isEmpty()) {
            for (CategoryAgeingQtySOATDO.Default1 item : apiResponse.data.default1) {
                // Total rows fill the summary fields, MTD into one group and Opening into the
                // other; a Total row with any other section is dropped.
                if (item.label.trim().equalsIgnoreCase("Total")) {
                    // The table form shows the raw values; the other form adds an "L" suffix, e.g.
                    // Inventory 12.5 is shown as "12.5L".
                    if (isForTable) {
                        // For table, bind values directly
                        if (item.section.equalsIgnoreCase("MTD")) {
                            tvTCSOAT1Total.setText(item.Inventory + "");
                            tvTCSOATHeader2Total.setText(item.OverAgeing + "");
                            tvTCSOAT3Total.setText(item.ForwardAgeing + "");
                        } else if (item.section.equalsIgnoreCase("Opening")) {
                            tvTCSOAT4Total.setText(item.Inventory + "");
                            tvTCSOATHeader5Total.setText(item.OverAgeing + "");
                            tvTCSOATHeader6Total.setText(item.ForwardAgeing + "");
                        }
                    } else {
                        // For non-table, append the "L" unit suffix
                        if (item.section.equalsIgnoreCase("MTD")) {
                            tvTCSOAT1Total.setText(item.Inventory + "L");
                            tvTCSOATHeader2Total.setText(item.OverAgeing + "L");
                            tvTCSOAT3Total.setText(item.ForwardAgeing + "L");
                        } else if (item.section.equalsIgnoreCase("Opening")) {
                            tvTCSOAT4Total.setText(item.Inventory + "L");
                            tvTCSOATHeader5Total.setText(item.OverAgeing + "L");
                            tvTCSOATHeader6Total.setText(item.ForwardAgeing + "L");
                        }
                    }
                } else {
                    // Logic to group data by label for the adapter
                    String label = item.label;
                    // labelorder gets one entry per non-total item in response order, while the
                    // map groups by label. For example, A/MTD, A/Opening, B/MTD give labelorder
                    // [A, A, B] and map {A: [A/MTD, A/Opening], B: [B/MTD]}.
                    labelorder.add(label);
                    ArrayList<CategoryAgeingQtySOATDO.Default1> list = hmtsoatdata.get(label);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(item);
                    hmtsoatdata.put(label, list);
                }
            }
            // A new adapter is built on every bind, and only when default1 has at least one item;
            // with no items, the recycler keeps its current adapter.
            categoryscoatadapter = new Categoryscoatadapter(requireContext(), hmtsoatdata, labelorder, isForTable
            );
            rvTCSOAT.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            rvTCSOAT.setAdapter(categoryscoatadapter);

        }
    }

    /**
     * Finds the market coverage table views and starts the recycler with an empty adapter, so
     * refresh can be called before any data arrives.
     */
    public void initMarketCoverageTablesControls() {
        ll_shimmer_TPMCPA = view.findViewById(R.id.ll_shimmer_TPMCPA);
        llTPMCPAFS = view.findViewById(R.id.llTPMCPAFS);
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

        rvTPMCPA.setLayoutManager(new LinearLayoutManager(getContext()));
        marketCoveragetableAdapter = new MarketCoveragetableAdapter(new ArrayList<MarketCoverageDo1>());
        rvTPMCPA.setAdapter(marketCoveragetableAdapter);

        llTPMCPAFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forTables tells the full-screen view that the card is a table, not a chart.
                callFullScreenFragment(cvTPMCPATable, llTPMCPATable, v, forTables);
            }
        });

    }

    /**
     * API Call to load Market Coverage Data
     */
    private void LoadMarketCoverageTable() {

        startShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);

        // The filter fields are appended as they are, with no encoding; an empty field sends the
        // parameter with no value.
        String InvAPIurl = "https://api.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=MCPA" + "&ReportWindowId=TPMCPA" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentAPi", "LoadMarketCoverageTable: " + InvAPIurl);
        AndroidNetworking.initialize(context);
        AndroidNetworking.get(InvAPIurl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadMarketCoverageTable: " + response.toString());

                        // The parse runs off the callback thread; it reaches the views only
                        // through runOnUiThread in LoadMarketCoverageTableres.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LoadMarketCoverageTableres(response);

                            }
                        }).start();

                        // Called right after the worker starts, so the shimmer ends before the
                        // parsed table is bound.
                        stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed call empties the rows, the keys, the totals and the four total
                        // fields, and detaches the dropdown; the title, subtitle and headers keep
                        // their earlier text.
                        marketCoveragetableAdapter.refresh(new ArrayList<>());
                        marketCoverageTableKeys.clear();
                        totalDataMap.clear();
                        TVTPMCPADropDown.setOnClickListener(null);
                        tvTPMCPA_One.setText("");
                        tvTPMCPA_Two.setText("");
                        tvTPMCPA_Three.setText("");
                        tvTPMCPA_four.setText("");
                        Log.d("TAG2", "LoadMarketCoverageTable: " + error.getErrorBody());
                        Toast.makeText(context, "LoadMarketCoverageTable Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
                    }
                });
    }

    /**
     * Parses the Market Coverage response and shows the first table in the list.
     *
     * @param MarketCoverageResponse The response containing market coverage data.
     */
    private void LoadMarketCoverageTableres(JSONObject MarketCoverageResponse) {
        // The containers are replaced, not cleared, before parsing, so nothing from an earlier
        // response survives. A response without a "Data" object leaves no keys, and nothing is
        // shown.
        arrMarketCoverageTable = new ArrayList<>();
        hashMarketCoverageTable = new HashMap<>();
        marketCoverageTableKeys = new ArrayList<>();
        totalDataMap = new HashMap<>();


        try {
            if (MarketCoverageResponse != null) {
                // Only Views -> default is read (key case ignored); Title, Subtitle, Header and
                // Data inside it are used and other keys are skipped.
                Iterator<String> Presidentpmcapkeys = MarketCoverageResponse.keys();
                while (Presidentpmcapkeys.hasNext()) {
                    String ServiceValue = Presidentpmcapkeys.next();
                    if (ServiceValue.equalsIgnoreCase("Views")) {
                        JSONObject servicejsondata = (JSONObject) MarketCoverageResponse.get(ServiceValue);
                        Iterator<String> serkeys = servicejsondata.keys();
                        while (serkeys.hasNext()) {
                            String views = serkeys.next();
                            if (views.equalsIgnoreCase("default")) {
                                JSONObject defaultdata = (JSONObject) servicejsondata.get(views);
                                Iterator<String> defaultkeys = defaultdata.keys();
                                while (defaultkeys.hasNext()) {
                                    String defaultval = defaultkeys.next();
                                    if (defaultval.equalsIgnoreCase("Title")) {
                                        MarketCoverageTableTitle = defaultdata.getString(defaultval);
                                    }
                                    if (defaultval.equalsIgnoreCase("Subtitle")) {
                                        MarketCoverageTableSubTitle = defaultdata.getString(defaultval);
                                    }
                                    if (defaultval.equalsIgnoreCase("Header")) {
                                        MarketCoverageheaderDo = new HeaderDo();
                                        JSONObject defaultdata1 = (JSONObject) defaultdata.get(defaultval);
                                        Iterator<String> defaultkeys1 = defaultdata1.keys();
                                        while (defaultkeys1.hasNext()) {
                                            String default1val = defaultkeys1.next();
                                            // Unlike the outer keys, these names are matched
                                            // case-sensitively: only "Column1" to "Column5" fill
                                            // the header, and any other key is ignored.
                                            switch (default1val) {
                                                case "Column1":
                                                    MarketCoverageheaderDo.column1 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column2":
                                                    MarketCoverageheaderDo.column2 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column3":
                                                    MarketCoverageheaderDo.column3 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column4":
                                                    MarketCoverageheaderDo.column4 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column5":
                                                    MarketCoverageheaderDo.column5 = defaultdata1.getString(default1val);
                                                    break;
                                            }
                                        }
                                    }
                                    if (defaultval.equalsIgnoreCase("Data")) {
                                        JSONObject defaultdata1 = (JSONObject) defaultdata.get(defaultval);
                                        Iterator<String> defaultkeys1 = defaultdata1.keys();
                                        while (defaultkeys1.hasNext()) {
                                            // A fresh list for every data key, so each entry in
                                            // hashMarketCoverageTable holds only its own rows;
                                            // reusing one list would make all keys share the same
                                            // rows.
                                            arrMarketCoverageTable = new ArrayList<>();
                                            String default1val = defaultkeys1.next();
                                            JSONArray data1defaultjsonArray = (JSONArray) defaultdata1.get(default1val);
                                            if (data1defaultjsonArray != null && data1defaultjsonArray.length() > 0) {
                                                for (int i = 0; i < data1defaultjsonArray.length(); i++) {
                                                    JSONObject marketcoveragetabledata = data1defaultjsonArray.getJSONObject(i);
                                                    String location = marketcoveragetabledata.getString("Location");
                                                    // Rows whose Location is "Total" go to totalDataMap
                                                    // under the same data key and never reach the table
                                                    // rows; every other row becomes a table row.
                                                    if (!location.equalsIgnoreCase("Total")) {
                                                        MarketCoverageDo1 ob = gson.fromJson(marketcoveragetabledata.toString(), MarketCoverageDo1.class);
                                                        arrMarketCoverageTable.add(ob);
                                                    } else {
                                                        MarketCoverageDO.Default1 ob = gson.fromJson(marketcoveragetabledata.toString(), MarketCoverageDO.Default1.class);
                                                        totalDataMap.put(default1val, ob);
                                                        // Do NOT add Total row to arrMarketCoverageTable
                                                    }
                                                }

                                            }
                                            // The key is recorded even when its array is empty, so
                                            // the dropdown still offers it; selecting it keeps the
                                            // current rows (see UpdateMCTable).
                                            hashMarketCoverageTable.put(default1val, arrMarketCoverageTable);
                                            marketCoverageTableKeys.add(default1val);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + hashMarketCoverageTable.toString());
            }
        } catch (JSONException e) {
            Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + e.getMessage());
            e.printStackTrace();
        }
        // Parsing runs on a worker thread, so the first key's table is shown through
        // runOnUiThread. With no keys, the views keep whatever they showed before.
        if (marketCoverageTableKeys != null && marketCoverageTableKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateMCTable(marketCoverageTableKeys.get(0));
                }
            });
        }

    }

    /**
     * Shows the table stored under KEY: the dropdown text, the header columns, the totals and the
     * rows. It touches views, so it must run on the UI thread.
     */
    public void UpdateMCTable(String KEY) {

        selcetedMarketCoverage = KEY;
        TVTPMCPADropDown.setText(KEY + "  ");
        if (MarketCoverageheaderDo != null) {
            TPMCPAHeader1.setText(MarketCoverageheaderDo.column1);
            TPMCPAHeader2.setText(MarketCoverageheaderDo.column2);
            TPMCPAHeader3.setText(MarketCoverageheaderDo.column3);
            TPMCPAHeader4.setText(MarketCoverageheaderDo.column4);
            TPMCPAHeader5.setText(MarketCoverageheaderDo.column5);
        }
        // The listener is set again on each call; the popup lists every parsed key in parse order,
        // and picking one calls back into this method.
        TVTPMCPADropDown.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);

            if (marketCoverageTableKeys != null && !marketCoverageTableKeys.isEmpty()) {
                for (int i = 0; i < marketCoverageTableKeys.size(); i++) {
                    popupMenu.getMenu().add(marketCoverageTableKeys.get(i));
                }
            }
            // adding click listener

            popupMenu.setOnMenuItemClickListener(item -> {
                String selectedKey = item.getTitle().toString();
                UpdateMCTable(selectedKey);
                TVTPMCPADropDown.setText(selectedKey + "  ");
                return true;
            });
            popupMenu.show();
        });

        // A key with no Total row clears the total fields instead of leaving the previous key's
        // values.
        if (totalDataMap != null && totalDataMap.containsKey(KEY)) {
            bindtotaldata(totalDataMap.get(KEY));
        } else {
            cleardata();
        }

        if (hashMarketCoverageTable != null && hashMarketCoverageTable.containsKey(KEY)) {
            tvTPMCPATableTitle.setText(MarketCoverageTableTitle);
            tvTPMCPATableSubTitle.setText(MarketCoverageTableSubTitle);
            ArrayList<MarketCoverageDo1> soatdata = hashMarketCoverageTable.get(KEY);
            // An empty row list does not refresh the adapter, so the rows already shown stay in
            // place.
            if (soatdata != null && !soatdata.isEmpty()) {
                marketCoveragetableAdapter.refresh(soatdata);
            }
        } else {
            tvTPMCPATableSubTitle.setText("");
        }


    }

    /**
     * Finds the PMCPA chart card views and opens the chart in full screen, with forGraphs, from
     * PMCPA_fs.
     */
    private void initMarketCoverage() {
        ll_shimmer_pmcpa = view.findViewById(R.id.ll_shimmer_pmcpa);
        cv_PMCPA = view.findViewById(R.id.cv_PMCPA);
        llPMCPA = view.findViewById(R.id.llPMCPA);
        PMCPA_fs = view.findViewById(R.id.PMCPA_fs);
        PMCPA_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cv_PMCPA, llPMCPA, v, forGraphs);
            }
        });
        llPMCPA_totalUsers = view.findViewById(R.id.llPMCPA_totalUsers);
        PMCPA_title = view.findViewById(R.id.PMCPA_title);
        marketCoverageDropDown = view.findViewById(R.id.marketCoverageDropDown);
        PMCPA_totalUsers_Value = view.findViewById(R.id.PMCPA_totalUsers_Value);
        PMCPA_subtitle = view.findViewById(R.id.PMCPA_subtitle);
        PMCPA_PieChart = view.findViewById(R.id.PMCPA_PieChart);
    }

    /**
     * Requests the PMCPA window of the MCPA report and hands the response to loadPMCPA on a worker
     * thread; on error it shows only a toast and ends the shimmer.
     */
    private void loadPMCPA_API() {
        startShimmerEffect(cv_PMCPA, ll_shimmer_pmcpa);
        String APIurl = "https://api.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=MCPA" + "&ReportWindowId=PMCPA " + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentAPi", "loadPMCPA_API: " + APIurl);
        AndroidNetworking.initialize(context);
        AndroidNetworking.get(APIurl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadPMCPA_API: " + response.toString());

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadPMCPA(response);
                            }
                        }).start();

                        stopShimmerEffect(cv_PMCPA, ll_shimmer_pmcpa);
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.d("TAG2", "loadPMCPA_API: " + error.getErrorBody());
                        Toast.makeText(context, "loadPMCPA_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_PMCPA, ll_shimmer_pmcpa);
                    }
                });
    }



    private void cleardata (){
        tvTPMCPA_One.setText("");
        tvTPMCPA_Two.setText("");
        tvTPMCPA_Three.setText("");
        tvTPMCPA_four.setText("");
    }

    ////////////////////////////////////////////////////////////////////////////////// Start PMCPA

    private void loadPMCPA(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("Views");
            JSONObject jsonObject1 = jsonObject.getJSONObject("default");
            String title = jsonObject1.getString("Title");
            String subtitle = jsonObject1.getString("Subtitle");
            PMCPA_title.setText(title);
            PMCPA_subtitle.setText(subtitle);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("Data");
            String categories = "All";
            JSONArray jsonArray = jsonObject2.getJSONArray(categories);
            JSONObject jsonObject3 = jsonArray.getJSONObject(0);
            int users = jsonObject3.getInt("Users");
            String categories1 = "ASM";
            JSONArray jsonArray1 = jsonObject2.getJSONArray(categories1);
            JSONObject jsonObject4 = jsonArray1.getJSONObject(0);
            int users2 = jsonObject4.getInt("Users");
            String categories2 = "BM";
            JSONArray jsonArray2 = jsonObject2.getJSONArray(categories2);
            JSONObject jsonObject5 = jsonArray2.getJSONObject(0);
            int users3 = jsonObject5.getInt("Users");
            String categories3 = "RSO";
            JSONArray jsonArray3 = jsonObject2.getJSONArray(categories3);
            JSONObject jsonObject6 = jsonArray3.getJSONObject(0);
            int users4 = jsonObject6.getInt("Users");
            // These ints are joined as text, not added: users 10, 4, 3, 3 log as "10433".
            Log.d("total count robin", "loadPMCPA_API: " + users + users2 + users3 + users4);
            llPMCPA_totalUsers.setVisibility(View.VISIBLE);

            // The total shows the "All" count. The pie below shows only ASM, BM and RSO, so the
            // total need not equal the sum of the slices.
            PMCPA_totalUsers_Value.setText(""+users);
            // Create a list of PieEntry objects and add entries with labels

            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(users2, "ASM"));
            entries.add(new PieEntry(users3, "BM"));
            entries.add(new PieEntry(users4, "RSO"));

            // Create a PieDataSet and set the colors
            PieDataSet dataSet = new PieDataSet(entries, "");
            // Colours match entries by position: ASM blue, BM green, RSO red. Reordering the
            // entries changes the colours.
            dataSet.setColors(Color.BLUE, Color.GREEN, Color.RED);
            dataSet.setValueTextSize(16f);
            // Create a PieData object with the PieDataSet
            PieData pieData = new PieData(dataSet);
            // Set the PieData to the chart
            PMCPA_PieChart.setData(pieData);
            // Refresh the chart
            PMCPA_PieChart.invalidate();


        } catch (JSONException e) {
            // Reached when any of "All", "ASM", "BM" or "RSO" is missing, or its array is empty,
            // since getJSONObject(0) needs at least one element. The title and subtitle may
            // already have been set from this response.
            llPMCPA_totalUsers.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * A null argument blanks all four cells, the same as cleardata().
     */
    private void bindtotaldata(MarketCoverageDO.Default1 data){
        if(data!=null)
        {
            tvTPMCPA_One.setText(""+data.users);
            tvTPMCPA_Two.setText(""+data.target);
            tvTPMCPA_Three.setText(""+data.ach);
            tvTPMCPA_four.setText(""+data.achPercent + "%");
        }
        else {
            tvTPMCPA_One.setText("");
            tvTPMCPA_Two.setText("");
            tvTPMCPA_Three.setText("");
            tvTPMCPA_four.setText("");
        }
    }



//////////////////////////////////////////////////////////////////////////////// end PMCPA



////////////////////////////////////////////////////////////////////////////////////// Start TZSID



    private void initISDCategoryControls() {
        ll_shimmer_TZSID = view.findViewById(R.id.ll_shimmer_TZSID);
        ISDdetails =view.findViewById(R.id.ISDdetails);


        llTZSIDTable =view.findViewById(R.id.llTZSIDTable);
        llTZSID_FS =view.findViewById(R.id.llTZSID_FS);
        cvTZSIDTable =view.findViewById(R.id.cvTZSIDTable);
        tvTZSIDTableTitle=view.findViewById(R.id.tvTZSIDTableTitle);
        tvTZSIDTableSubTitle =view.findViewById(R.id.tvTZSIDTableSubTitle);

        TZSIDHeader1=view.findViewById(R.id.TZSIDHeader1);
        TZSIDHeader2=view.findViewById(R.id.TZSIDHeader2);
        TZSIDHeader3=view.findViewById(R.id.TZSIDHeader3);
        TZSIDHeader4=view.findViewById(R.id.TZSIDHeader4);
        TZSIDHeader5=view.findViewById(R.id.TZSIDHeader5);
        TZSIDHeader6=view.findViewById(R.id.TZSIDHeader6);
        llTZSID_FS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvTZSIDTable,llTZSIDTable,v,forTables);
            }
        });


        TZSID_Table_Switch = view.findViewById(R.id.TZSID_Table_Switch);
        rvTZSID=view.findViewById(R.id.rvTZSID);

        // The adapter starts with an empty list so the RecyclerView has an adapter before any data
        // arrives. Rows are later replaced through refresh().
        isDdetailsadpter = new ISDdetailsAdapter(context, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvTZSID.setLayoutManager(layoutManager);
        rvTZSID.setAdapter(isDdetailsadpter);

    }


    private void ISDCategory_TZSID() {
        startShimmerEffect(cvTZSIDTable,ll_shimmer_TZSID);
        // Runs before every request. All three loaders share this setup.
        AndroidNetworking.initialize(context);
        // Filter values are concatenated without URL encoding, so they must already be query-safe.
        String ISD_TZSID = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=ZSID&ReportWindowId=TZSID&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentAPi", "load_TZSID_API: " + ISD_TZSID);

        AndroidNetworking.get(ISD_TZSID)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "load_TZSID_API: " + response.toString());
                        // Parsing is moved off the callback thread. The parsed result comes back
                        // to the UI through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                TZSID_Table(response.toString());
                            }
                        }).start();
                        // Runs as soon as the worker starts, so the shimmer stops before the table
                        // is filled.
                        stopShimmerEffect(cvTZSIDTable,ll_shimmer_TZSID);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "load_TZSID_API: " + anError.getErrorBody());
                        Toast.makeText(context, "load_TZSID_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTZSIDTable,ll_shimmer_TZSID);
                    }
                });
    }


    private void TZSID_Table(String jsonObject) {
        Gson gson = new Gson();
        // This runs on the worker thread, so it must not touch views directly.
        ISddetailsDataDO ISDdetailsDOByQty = gson.fromJson(jsonObject, ISddetailsDataDO.class);
        // Process the retrieved data
        if (ISDdetailsDOByQty != null && ISDdetailsDOByQty.views != null) {
            // Create and display the views for the data
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTable(ISDdetailsDOByQty.views.value, ISDdetailsDOByQty.views.volume);
                }
            });
        }

    }


    private void updateTable(ISddetailsDataDO.Value value,
                             ISddetailsDataDO.Volume volume) {
        // The Value table is shown first, and only when it has rows. With no Value rows, the table
        // keeps whatever it showed before.
        if (value!=null && value.data!=null && value.data.mydefault!=null && value.data.mydefault.size()>0) {
            updateHeadersAndDatanew(value,"Value");
        }
        // Each response installs a new listener. It replaces the old one and captures this
        // response's value and volume.
        TZSID_Table_Switch.setOnClickListener(v -> {

            if (isSelectedValue_zsid) {
                if (value!=null && value.data!=null && value.data.mydefault!=null && value.data.mydefault.size()>0) {
                    TZSID_Table_Switch.setText("Switch to Volume");
                    updateHeadersAndDatanew(value,"Value");
                }

            } else {
                if (volume!=null && volume.data!=null && volume.data.mydefault!=null && volume.data.mydefault.size()>0) {
                    TZSID_Table_Switch.setText("Switch to Value");
                    updateHeadersAndDatanew(volume,"Volume");
                }

            }
            // The flag flips on every tap, even when the chosen branch had no rows and nothing
            // changed.
            isSelectedValue_zsid = !isSelectedValue_zsid;
        });
    }



    /**
     * Callers must pass data whose data.mydefault is non-null, because it is passed straight to
     * the adapter.
     */
    private void updateHeadersAndDatanew(ISddetailsDataDO.Valuevolumedata data,String chaerCheck) {

        // Set the table title
        tvTZSIDTableTitle.setText(data.title);
        tvTZSIDTableSubTitle.setText(data.subtitle);


        updateHeaders(data.header);
        UpdateTZSIDTable(data.data.mydefault,chaerCheck);

    }

    private void updateHeaders(ISddetailsDataDO.Header header) {
        // A null header leaves the previous column titles in place.
        if (header != null) {
            TZSIDHeader1.setText(header.column1);
            TZSIDHeader2.setText(header.column2);
            TZSIDHeader3.setText(header.column3);
            TZSIDHeader4.setText(header.column4);
            TZSIDHeader5.setText(header.column5);
            TZSIDHeader6.setText(header.column6);
        }
    }
    public void UpdateTZSIDTable(ArrayList<ISddetailsDataDO.Default> mydefault, String str) {
        // The str argument is not used here. The same adapter is refreshed for both the Value and
        // Volume tables.
        isDdetailsadpter.refresh(mydefault);

    }




    ///////////////////////////////////// start of Display Share Percentage

    private void init_Category_DisplaySharePercentage() {

        //CHDSP
        ll_shimmer_chdsp = view.findViewById(R.id.ll_shimmer_chdsp);

        cv_chdsp=view.findViewById(R.id.cv_chdsp);
        ll_chdsp = view.findViewById(R.id.ll_chdsp);
        chdsp_title=view.findViewById(R.id.chdsp_title);
        chdsp_subtitle =view.findViewById(R.id.chdsp_subtitle);
        chdsp_barchart = view.findViewById(R.id.chdsp_barchart);

        chdsp_fs = view.findViewById(R.id.chdsp_fs);
        chdsp_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cv_chdsp,ll_chdsp,v,forGraphs);
            }
        });


        //TCHDSP
        ll_shimmer_tchdsp = view.findViewById(R.id.ll_shimmer_tchdsp);

        cv_TCHDSP=view.findViewById(R.id.cv_TCHDSP);
        llTCHDSP =view. findViewById(R.id.llTCHDSP);
        tv_TCHDSP_title=view.findViewById(R.id.tv_TCHDSP_title);
        tv_TCHDSP_Subtitle=view.findViewById(R.id.tv_TCHDSP_Subtitle);
        tvTCHDSP_H1=view.findViewById(R.id.tvTCHDSP_H1);
        tvTCHDSP_H2=view.findViewById(R.id.tvTCHDSP_H2);
        tvTCHDSP_H3=view.findViewById(R.id.tvTCHDSP_H3);
        tvTCHDSP_H4=view.findViewById(R.id.tvTCHDSP_H4);

        rv_TCHDSP=view.findViewById(R.id.rv_TCHDSP);
        // The adapter starts empty so the list can be laid out before the TCHDSP response arrives.
        tchdsp_adapter =new TCHDSP_Adapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_TCHDSP.setLayoutManager(layoutManager);
        rv_TCHDSP.setAdapter(tchdsp_adapter);

        tv_tchdsp_total_current = view.findViewById(R.id.tv_tchdsp_total_current);
        tv_tchdsp_total_previous = view.findViewById(R.id.tv_tchdsp_total_previous);
        tv_tchdsp_total_growth = view.findViewById(R.id.tv_tchdsp_total_growth);

        llTCHDSP_fs = view.findViewById(R.id.llTCHDSP_fs);
        llTCHDSP_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cv_TCHDSP,llTCHDSP,v,forGraphs);
            }
        });

    }



    private void loadCHDSP_API() {
        startShimmerEffect(cv_chdsp,ll_shimmer_chdsp);
        AndroidNetworking.initialize(context);
        String chdsp = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=HDSP&ReportWindowId=CHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentAPi", "loadCHDSP: " + chdsp);

        AndroidNetworking.get(chdsp)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCHDSP: " + response.toString());
                        // Parsing runs on a separate thread. loadCHDSP posts the chart update back
                        // with runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCHDSP(response);
                            }
                        }).start();
                        // Stops the shimmer right away, before the chart is built on the worker
                        // thread.
                        stopShimmerEffect(cv_chdsp,ll_shimmer_chdsp);

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadCHDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadCHDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_chdsp,ll_shimmer_chdsp);
                    }
                });
    }



    private void loadTCHDSP_API() {

        startShimmerEffect(cv_TCHDSP,ll_shimmer_tchdsp);
        AndroidNetworking.initialize(context);
        String tchdsp = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=HDSP&ReportWindowId=TCHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentAPi", "loadTCHDSP: " + tchdsp);

        AndroidNetworking.get(tchdsp)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTCHDSP: " + response.toString());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadTCHDSP(response);
                            }
                        }).start();
                        stopShimmerEffect(cv_TCHDSP,ll_shimmer_tchdsp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTCHDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTCHDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TCHDSP,ll_shimmer_tchdsp);
                    }
                });
    }


    private void loadCHDSP(JSONObject sAPResponse) {
        // Starts empty so that a null or unparseable response leaves no data from an earlier call.
        arrCHDSP=new ArrayList<>();
        if (sAPResponse != null) {
            try {
                Iterator<String> itr = sAPResponse.keys();
                while (itr.hasNext()) {
                    String key1 = itr.next();
                    // The key match ignores case. Top-level keys other than "Views" are skipped.
                    if (key1.equalsIgnoreCase("Views")) {
                        Object object = sAPResponse.get(key1);
                        // Each view, its "Data" and every level1 value are cast directly. A value
                        // of another JSON type throws ClassCastException, which the catch below
                        // does not handle.
                        JSONObject viewsJSON = (JSONObject) object;
                        Iterator<String> views_Key = viewsJSON.keys();
                        // Every view is read; the last "Data" entry found wins
                        while (views_Key.hasNext()) {
                            String viewsKey = views_Key.next();
                            JSONObject viewJSON = (JSONObject) viewsJSON.get(viewsKey);
                            Iterator<String> view = viewJSON.keys();
                            while (view.hasNext()) {
                                String viewKey = view.next();
                                if (viewKey.equalsIgnoreCase("Title")) {
                                    CHDSP_Title = viewJSON.getString(viewKey);
                                } else if (viewKey.equalsIgnoreCase("Subtitle")) {
                                    CHDSP_SubTitle = viewJSON.getString(viewKey);
                                } else if (viewKey.equalsIgnoreCase("Data")) {
                                    JSONObject tableViewsJSON = (JSONObject) viewJSON.get(viewKey);
                                    Iterator<String> level1Iterator = tableViewsJSON.keys();
                                    while (level1Iterator.hasNext()) {
                                        String level1Key = level1Iterator.next();
                                        // The list is reset for every key under "Data", so only
                                        // the array of the last key iterated reaches the chart.
                                        arrCHDSP=new ArrayList<>();
                                        JSONArray level1Array = (JSONArray) tableViewsJSON.get(level1Key);
                                        if (level1Array != null && level1Array.length() > 0) {
                                            for (int i = 0; i < level1Array.length(); i++) {
                                                JSONObject csObject = level1Array.getJSONObject(i);
                                                // Each element is parsed again from its JSON text
                                                // into DisplaySharePercentageDo. Fields missing from
                                                // the element stay at their defaults.
                                                Gson gson = new Gson();
                                                DisplaySharePercentageDo displaySharePercentageDo = gson.fromJson(csObject.toString(), DisplaySharePercentageDo.class);
                                                arrCHDSP.add(displaySharePercentageDo);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
                Log.i("loadCHDSP", "loadCHDSP: " + arrCHDSP.toString());


            } catch (JSONException error) {
                Log.i("loadCHDSP", "loadCHDSP: " + error.getMessage());
                error.printStackTrace();

            }

            // With no rows, the chart keeps its earlier contents and no UI work is posted.
            if (arrCHDSP!=null && arrCHDSP.size()>0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateCHDSP_BarChart(arrCHDSP);
                    }
                });
            }


        }

    }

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
                        if (zonewiseDspdatadapter != null) zonewiseDspdatadapter.refresh(new ArrayList<>());
                        Log.d("TAG" + "2", "Zonewisehdspdatatable: " + anError.getErrorBody());
                        Toast.makeText(context, "Zonewisehdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);

                    }
                });
    }

    public void intialiseCLPDP() {
        ll_shimmer_clpdp = view.findViewById(R.id.ll_shimmer_clpdp);
        cvCLPDP = view.findViewById(R.id.cvCLPDP);
        llCLPDP = view.findViewById(R.id.llCLPDP);
        display_performance_title = view.findViewById(R.id.display_performance_title);
        display_performance_subtitle = view.findViewById(R.id.display_performance_subtitle);
        display_performance_SHBC = view.findViewById(R.id.display_performance_SHBC);
        display_performance_DHBC = view.findViewById(R.id.display_performance_DHBC);
        display_performance_fs = view.findViewById(R.id.display_performance_fs);

        //initialize CLPDP switch and dropdown
        tvclpdp_switch = view.findViewById(R.id.clpdp_switch);
        llclpdp_dropdown = view.findViewById(R.id.llclpdp_dropdown);
        clpdp_selected_type = view.findViewById(R.id.clpdp_selected_type);
        cvCLPDPScrollView = view.findViewById(R.id.cvCLPDPScrollView);
    }

    private void loadCLPDP_DualBC(){
        startShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
        AndroidNetworking.initialize(context);
        // This request differs from the table request only in ReportWindowId: CLPDP here, TCLPDP
        // for the table. Both use the same filter fields.
        String apiUrl = "https://api.hmis-dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+ this.UserTypeId +"&UserId="+this.UserId +"&ReportId=LPDP&ReportWindowId=CLPDP&FilterOptionsBase=" +
                this.FilterOptionsbase +"&FilterOptionsYear=" + this.Year + "&FilterOptionsMonth=" + this.Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.d("TAG1", "CLPDP_DualBC: apiUrl "+apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CLPDP_DualBC: "+response.toString());
                        // The raw JSON is kept as a string so every switch or dropdown change can
                        // rebuild the chart from it without a new request.
                        clpdp_dualBC = response.toString();
                        loadFirstCLPDP_DualBC();
                        stopShimmerEffect(cvCLPDP,ll_shimmer_clpdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "CLPDP_DualBC: "+anError.getErrorBody());
                        Toast.makeText(context,"CLPDP_DualBC Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvCLPDP,ll_shimmer_clpdp);
                    }
                });
    }

    private void loadFirstCLPDP_DualBC() {
        Gson gson = new Gson();
        Type dpDualBarDo = new TypeToken<DP_DualBarChart_DO>(){}.getType();
        // Each call re-parses the stored response string. Toggles and dropdown picks come back
        // here, so they always start from the full response rather than from the object replaced
        // in populate_CLPDP_Gaph.
        dpDualBarChartDo = gson.fromJson(clpdp_dualBC, dpDualBarDo);
        // The listener is set again on every call and replaces the previous one, so only one
        // toggle handler is ever active.
        tvclpdp_switch.setOnClickListener((view1)->{
            clpdp_switch = !clpdp_switch;
            loadFirstCLPDP_DualBC();
        });
        // clpdp_switch true shows RightViews[0] and labels the button with RightViews[1]; false
        // swaps them. RightViews needs at least two entries.
        selectedCLPDPSwitch = Boolean.TRUE.equals(clpdp_switch) ? dpDualBarChartDo.RightViews.get(0) :  dpDualBarChartDo.RightViews.get(1);
        tvclpdp_switch.setText("Switch to " + (Boolean.TRUE.equals(clpdp_switch) ? dpDualBarChartDo.RightViews.get(1) :  dpDualBarChartDo.RightViews.get(0)));

        //handle dropdown
        llclpdp_dropdown.setOnClickListener((View view)->{
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view);
            // The list is null until a response has been parsed with a non-null result, and the
            // popup is then shown with no items.
            if(clpdp_dropdown_List != null){
                for (String item : clpdp_dropdown_List) {
                    popupMenu.getMenu().add(item);
                }
            }
            popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
                // The chart is redrawn before the label is updated; both use the newly chosen key.
                selectedCLPDP_dropdown = item.getTitle().toString();
                loadFirstCLPDP_DualBC();
                clpdp_selected_type.setText(selectedCLPDP_dropdown);
                return true;
            });
            // Show the popup menu
            popupMenu.show();
        });

        if(dpDualBarChartDo != null){
            // Dropdown entries are the keys of the selected view's Data map, in that map's
            // iteration order.
            clpdp_dropdown_List = new ArrayList<>(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.keySet());
            if (!clpdp_dropdown_List.isEmpty()) {
                // The chosen dropdown key survives switch toggles and redraws. It only defaults to
                // the first key while nothing has been chosen.
                if (selectedCLPDP_dropdown.isEmpty()) {
                    selectedCLPDP_dropdown = clpdp_dropdown_List.get(0);
                    clpdp_selected_type.setText(selectedCLPDP_dropdown);
                }
                display_performance_title.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Title);
                display_performance_subtitle.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Subtitle);
                populate_CLPDP_Gaph(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.get(selectedCLPDP_dropdown));
            }
        }
    }

    private void populate_CLPDP_Gaph(ArrayList<DisplaySharePercentageDo> dualBCData) {
        clpdp_dualBCEntires1 = new ArrayList<>();
        clpdp_dualBCEntires2 = new ArrayList<>();
        clpdp_dualBClabels = new ArrayList<>();
        // The percentage list is passed to the chart empty.
        clpdp_dualBCPercentage = new ArrayList<>();
        clpdp_dualBC_growth = new ArrayList<>();
        // dpDualBarChartDo is replaced by an empty instance here. Later redraws still work because
        // loadFirstCLPDP_DualBC parses clpdp_dualBC again before reading it.
        dpDualBarChartDo = new DP_DualBarChart_DO();

        // An empty category list clears both charts instead of drawing axes with no bars.
        if (dualBCData.size() > 0) {
            // Populate entries and labels
            int index1 = 1;
            int maxnum = 0;
            boolean hasPositiveValue = false, hasNegativeValue = false;
            int minnum  = 0;
            for (DisplaySharePercentageDo data : dualBCData) {
                clpdp_dualBClabels.add(data.category);
                clpdp_dualBCEntires1.add(new BarEntry(index1, data.current));
                clpdp_dualBCEntires2.add(new BarEntry(index1, data.previous));
                clpdp_dualBC_growth.add(new BarEntry(index1, data.growth));
                // Check for positive or negative growth Entry
                if (maxnum <= data.growth){
                    maxnum = data.growth;
                }
                if (minnum > data.growth){
                    minnum = data.growth;
                }
                // Zero growth counts as positive.
                if (data.growth >= 0) {
                    hasPositiveValue = true;
                } else if (data.growth < 0) {
                    hasNegativeValue = true;
                }
                index1++;
            }
            //add a dummy growth entry when all growth values share one sign
            float maximumValue = 0;
            // Axis maximum for the growth chart. With mixed signs it is the entry count, e.g. 4
            // categories gives 4. With one sign a dummy growth entry is added at the next x, so 3
            // categories give 4 growth entries and a maximum of 3.5.
            if(hasPositiveValue && hasNegativeValue){
                maximumValue =  (clpdp_dualBC_growth.size());
            }else if(hasPositiveValue){
                // The dummy entry makes the growth series one longer than the labels and the CW/LW
                // series.
                clpdp_dualBC_growth.add(new BarEntry(index1,-0f));
                maximumValue = clpdp_dualBC_growth.size() - 0.5f;
            }else if(hasNegativeValue){
                clpdp_dualBC_growth.add(new BarEntry(index1,0.5f));
                maximumValue = clpdp_dualBC_growth.size() - 0.5f;
            }

            // Adds one axis unit per category short of six. For example, 3 one-sign categories
            // give 3.5 + 3 = 6.5, and 4 mixed-sign categories give 4 + 2 = 6.
            int cntr = 6 - clpdp_dualBCEntires1.size();
            if(cntr > 0){
                maximumValue+= cntr;
            }

            // Create the DualBarCharts object to manage both charts
            if (clpdp_dualBCEntires1.size() > 0) {
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBClabels: "+clpdp_dualBClabels.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBC_growth: "+clpdp_dualBC_growth.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires1: "+clpdp_dualBCEntires1.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires2: "+clpdp_dualBCEntires2.toString());
                DualBarCharts dualBarCharts = new DualBarCharts(context, display_performance_SHBC, display_performance_DHBC, clpdp_dualBClabels);
                dualBarCharts.setBarChart1(clpdp_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(clpdp_dualBCEntires1, clpdp_dualBCEntires2, "CW", "LW", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"), clpdp_dualBCPercentage);
                dualBarCharts.setAxisMaximum(maximumValue);
                 dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);
                dualBarCharts.createDualBarCharts();

                //scroll down the whole page to bottom of CLPDP card view
                cvCLPDPscrollDown();
            }else{
                display_performance_SHBC.clear();
                display_performance_DHBC.clear();
            }
        }else{
            display_performance_SHBC.clear();
            display_performance_DHBC.clear();
        }
    }

    /**
     * The delayed post runs after the charts have been built. Posting fullScroll to the ScrollView
     * again puts it after that view's pending layout, so it scrolls to the final height.
     */
    private void cvCLPDPscrollDown(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cvCLPDPScrollView.post(new Runnable() {
                    public void run() {
                        cvCLPDPScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }

    // Display Performance Table
    public void initdisplayperformancetable() {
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
        rvtcldpList = view.findViewById(R.id.rvtcldpList);
        lltcldpTableView = view.findViewById(R.id.lltcldpTableView);
        cvtcldp = view.findViewById(R.id.cvtcldp);
        ll_shimmer_tcldp = view.findViewById(R.id.ll_shimmer_tcldp);

        tcldp_switch.setOnClickListener((View view)->{
            if(switchKeysnew != null && switchKeysnew.size() > 0){
                // This toggles between the first two view keys. Any other current value jumps to
                // the first key.
                selectedDPSwitchCase = selectedDPSwitchCase.equals(switchKeysnew.get(0)) ? switchKeysnew.get(1) : switchKeysnew.get(0);
                BindDPTable(selectedDPSwitchCase);
            }
        });
        rvtcldpList.setLayoutManager(new LinearLayoutManager(getContext()));
        dp_adapter = new TDPF_Adapter(new ArrayList<>());
        rvtcldpList.setAdapter(dp_adapter);
    }

    private void LoadDisplayPerformanceTable() {
        startShimmerEffect(cvtcldp, ll_shimmer_tcldp);
        // These are cleared before the request, so the earlier table data is dropped even if the
        // request fails.
        hashKeysnew = new ArrayList<>();
        arrDPData = new ArrayList<>();
        hashDPData = new HashMap<>();
        AndroidNetworking.initialize(context);
        String apiUrl = "https://api.hmis-dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+ this.UserTypeId +"&UserId="+this.UserId +"&ReportId=LPDP&ReportWindowId=TCLPDP&FilterOptionsBase=" +
                this.FilterOptionsbase +"&FilterOptionsYear=" + this.Year + "&FilterOptionsMonth=" + this.Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadDisplayPerformanceTable : " + apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadDisplayPerformanceTable: "+response.toString());
                        if (response != null) {
                            // Parsing runs on a worker thread. The shimmer below stops
                            // immediately, before the table is bound, and binding happens later
                            // through runOnUiThread in prepareDPData.
                            Thread thread1= new Thread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    prepareDPData(response);
                                }
                            });
                            thread1.start();
                        }
                        stopShimmerEffect(cvtcldp,ll_shimmer_tcldp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the table is emptied rather than left showing the previous
                        // filter's rows.
                        dp_adapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "LoadDisplayPerformanceTable: "+anError.getErrorBody());
                        Toast.makeText(context,"LoadDisplayPerformanceTable Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtcldp,ll_shimmer_tcldp);
                    }
                });
    }

    public void prepareDPData(JSONObject response) {
        // A fresh list per response, filled in the order the response's view keys are iterated.
        // The table switch toggles between its first two entries.
        switchKeysnew = new ArrayList<>();
        Iterator<String> iterateKeys = response.keys();
        while (iterateKeys.hasNext()) {
            String keyItems = iterateKeys.next();
            try {
                if(keyItems.equalsIgnoreCase("Views")){
                    JSONObject RootKey = (JSONObject) response.get(keyItems);
                    Iterator<String> It = RootKey.keys();
                    while (It.hasNext()) {
                        // A new map per view keeps each view's data keys separate inside
                        // hashKeyWisedpData.
                        hashTempnew = new HashMap<>();
                        String keyItem = It.next();
                        DisplayPerformanceDo dpdo = new DisplayPerformanceDo();
                        JSONObject item = (JSONObject) RootKey.get(keyItem);
                        Iterator<String> childItemItr =  item.keys();
                        while (childItemItr.hasNext()){
                            String childKey = childItemItr.next();
                            if(childKey.equalsIgnoreCase("Title")) {
                                dpdo.title = (String) item.get(childKey);
                            }

                            if(childKey.equalsIgnoreCase("Subtitle")) {
                                dpdo.subtitle = (String) item.get(childKey);
                            }
                            if(childKey.equalsIgnoreCase("Header")) {
                                JSONObject headerChildObj = (JSONObject) item.get(childKey);
                                headerChildObj.keys();
                                Gson gsonobj = new Gson();
                                HeaderDo hdo = gsonobj.fromJson(headerChildObj.toString(), HeaderDo.class);
                                if(hdo!=null){
                                    dpdo.header = hdo;
                                }
                            }
                            if(childKey.equalsIgnoreCase("Data") && item.get(childKey) != null) {
                                arrDPData = new ArrayList<>();
                                JSONObject childObject = (JSONObject) item.get(childKey);
                                Iterator<String> childObjectItr = childObject.keys();
                                while (childObjectItr.hasNext()){
                                    String object1 = childObjectItr.next();
                                    JSONArray  jsonArray = childObject.getJSONArray(object1);
                                    // A new list per data key, so each key in hashTempnew gets
                                    // only its own rows.
                                    arrDPData = new ArrayList<>();
                                    for (int i=0; i< jsonArray.length(); i++) {
                                        JSONObject childObject1 = jsonArray.getJSONObject(i);
                                        Iterator<String> childObjectItr1 = childObject1.keys();
                                        DataObjectDPDO pdo = new DataObjectDPDO();
                                        while (childObjectItr1.hasNext()){
                                            String subItem = childObjectItr1.next();
                                            // Label is stored in party, Current in target and
                                            // Previous in achievement.
                                            if(subItem.equalsIgnoreCase("Label")) {
                                                pdo.party = (String) childObject1.get(subItem);
                                            }
                                            if(subItem.equalsIgnoreCase("Current")) {
                                                // Current, Previous and Growth must be integral JSON
                                                // numbers, because the cast accepts only an Integer
                                                // value.
                                                pdo.target = (int) childObject1.get(subItem);
                                            }
                                            if(subItem.equalsIgnoreCase("Previous")) {
                                                pdo.achievement = (int) childObject1.get(subItem);
                                            }
                                            if(subItem.equalsIgnoreCase("Growth")) {
                                                pdo.growth = (int) childObject1.get(subItem);
                                            }
                                        }
                                        arrDPData.add(pdo);
                                        // dpdo.arrDataObjects gathers the rows of every data key
                                        // of this view into one list.
                                        dpdo.arrDataObjects.add(pdo);
                                    }
                                    hashTempnew.put(object1, arrDPData);
                                }
                                hashKeyWisedpData.put(keyItem,hashTempnew);
                            }
                        }
                        // A view is recorded even when Title, Header or Data is absent; those
                        // fields then keep their defaults.
                        hashDPData.put(keyItem, dpdo);
                        switchKeysnew.add(keyItem);
                    }
                }
            } catch (JSONException e) {
                // malformed data stops parsing of the remaining views; the views read so far are kept
            }
        }

        // Binding must happen on the UI thread. requireActivity throws if the fragment has been
        // detached while parsing, and get(0) needs at least one view in the response.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // call table binding method
                BindDPTable(switchKeysnew.get(0));
            }
        });
    }

    private void BindDPTable(String selectedDPSwitchCase) {
        this.selectedDPSwitchCase = selectedDPSwitchCase;
        // The switch label offers the first case that is not the selected one
        for (String switchKey : switchKeysnew) {
            if (!this.selectedDPSwitchCase.equalsIgnoreCase(switchKey)) {
                tcldp_switch.setText("Switch to " + switchKey);
                break;
            }
        }
        if (hashKeyWisedpData != null) {
            if (hashKeyWisedpData.containsKey(this.selectedDPSwitchCase)) {
                // hashKeyWisedpData maps switch case to data key to rows. The first data key is
                // shown by default, and an empty inner map clears the table.
                DataKeysnew = new ArrayList<>(hashKeyWisedpData.get(this.selectedDPSwitchCase).keySet());
                if (DataKeysnew.size() > 0) {
                    tcldpDropDown.setText(" " + DataKeysnew.get(0) + "  ");
                    UpdateDP_Table(hashKeyWisedpData.get(this.selectedDPSwitchCase).get(DataKeysnew.get(0)));
                } else {
                    UpdateDP_Table(new ArrayList<>());
                }
                Log.i("Keys", "LoadDisplayPerformanceTable DataKeysnew: " + DataKeysnew.toString());
                Log.i("Keys", "LoadDisplayPerformanceTable switchKeysnew : " + switchKeysnew.toString());
                tcldpDropDown.setOnClickListener(view -> {
                    PopupMenu menu = new PopupMenu(requireContext(), view);
                    if (DataKeysnew != null && DataKeysnew.size() > 0) {
                        for (int i = 0; i < DataKeysnew.size(); i++) {
                            menu.getMenu().add(0, i, i, DataKeysnew.get(i));
                        }
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The menu item id is the index into DataKeysnew, so the click
                                // reads the list the field holds when the item is tapped.
                                // BindDPTable replaces that list on every call, so ids stay valid
                                // only while the selected switch case is unchanged.
                                String dataKey = DataKeysnew.get(item.getItemId());
                                tcldpDropDown.setText(" " + DataKeysnew.get(item.getItemId()) + "  ");
                                if (hashKeyWisedpData != null
                                        && hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase) != null
                                        && hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase).get(dataKey) != null
                                        && hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase).get(dataKey).size() > 0) {
                                    UpdateDP_Table(hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase).get(dataKey));
                                } else {
                                    // An empty or missing row list only clears the adapter.
                                    // Headers and footer totals keep the values from the last
                                    // UpdateDP_Table call.
                                    dp_adapter.refresh(new ArrayList<>());
                                }
                                return true;
                            }
                        });
                    }
                    menu.show();
                });
            } else {
                UpdateDP_Table(new ArrayList<>());
            }
        } else {
            UpdateDP_Table(new ArrayList<>());
        }
    }

    public void UpdateDP_Table(ArrayList<DataObjectDPDO> list) {
        ArrayList<DataObjectDPDO> filteredList = new ArrayList<>();
        // Headers and title come from hashDPData under the same switch case as the rows. When that
        // entry is missing, only the subtitle is cleared.
        DisplayPerformanceDo displayPerformance = hashDPData.get(selectedDPSwitchCase);
        if (displayPerformance != null) {
            tcldpHeader1.setText(displayPerformance.header.column1);
            tcldpHeader2.setText(displayPerformance.header.column2);
            tcldpHeader3.setText(displayPerformance.header.column3);
            tcldpHeader4.setText(displayPerformance.header.column4);
            tcldpTitle.setText(displayPerformance.title);
            tcldpsubtitle.setText(displayPerformance.subtitle);
        } else {
            tcldpsubtitle.setText("");
        }
        if (list != null && list.size() > 0) {
            double totalTarget = 0.0;
            double totalAchievement = 0.0;
            double totalGrowth = 0.0;
            // Totals add every row, the "Total" row included; only the adapter list leaves that
            // row out. A null party throws here. With targets 100 and 50 the footer shows "150.0",
            // because string concatenation of a double keeps the ".0".
            for (DataObjectDPDO dataObj : list) {
                if (!dataObj.party.equalsIgnoreCase("Total")) {
                    filteredList.add(dataObj);
                }
                totalTarget += dataObj.target;
                totalAchievement += dataObj.achievement;
                totalGrowth += dataObj.growth;
            }
            tcldpTotal_One.setText("" + totalTarget);
            tcldpTotal_Two.setText("" + totalAchievement);
            // Growth values are summed, not averaged. Rows with 5 and 3 show "8.0%".
            tcldpTotal_Three.setText(totalGrowth + "%");
            dp_adapter.refresh(filteredList);
        } else {
            tcldpTotal_One.setText("0");
            tcldpTotal_Two.setText("0");
            tcldpTotal_Three.setText("0%");
            dp_adapter.refresh(new ArrayList<>());
        }
    }

    /**
     * Needs view and context assigned first. The adapter wraps sellin_rv_list, and later loads
     * refresh it through the adapter.
     */
    public void initsellinsellthoughtable() {
        tlsitototal = view.findViewById(R.id.tlsitototal);
        tlsito_row_fs = view.findViewById(R.id.tlsito_row_fs);
        llTableViewtlsito = view.findViewById(R.id.llTableViewtlsito);
        ll_shimmer_tlsito = view.findViewById(R.id.ll_shimmer_tlsito);

        Rvtlsitosellinout = view.findViewById(R.id.Rvtlsitosellinout);
        tvtlsitotitle = view.findViewById(R.id.tvtlsitotitle);
        tvtlsitosubtitle = view.findViewById(R.id.tvtlsitosubtitle);
        tvtlsitocategorytitle = view.findViewById(R.id.tvtlsitocategorytitle);
        tvtlsitototaltitle = view.findViewById(R.id.tvtlsitototaltitle);
        tvtlsitoZero = view.findViewById(R.id.tvtlsitoZero);
        tvtlsitoper = view.findViewById(R.id.tvtlsitoper);
        tvtlsitosellin = view.findViewById(R.id.tvtlsitosellin);
        tvtlsitosellthroug = view.findViewById(R.id.tvtlsitosellthroug);
        tvtlsitosellout = view.findViewById(R.id.tvtlsitosellout);
        Cvtlsito = view.findViewById(R.id.Cvtlsito);
        tvtlsitopercent = view.findViewById(R.id.tvtlsitopercent);

        tlsito_row_switchtohiendisd = view.findViewById(R.id.tlsito_row_switchtohiendisd);
        tlsito_row_switchtovalueisd = view.findViewById(R.id.tlsito_row_switchtovalueisd);

        sellinoutAdapter = new SellinoutAdapter(sellin_rv_list);
        Rvtlsitosellinout.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        Rvtlsitosellinout.setAdapter(sellinoutAdapter);


    }

    private void loadsellinselloutdata() {
        startShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
        AndroidNetworking.initialize(context.getApplicationContext());
        // ReportWindowId=TLSITO selects the table data. loadLSITO sends the same query with LSITO
        // for the chart.
        String URL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId="
                + UserId + "&ReportId=SITO&ReportWindowId=TLSITO&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="
                + LocationFilterUID;
        Log.i("PresidentApi", "loadsellinselloutdata: " + URL);
        AndroidNetworking.get(URL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadsellinselloutdata: " + response.toString());
                        SellinSellOutsethrough = response.toString();
                        LoadSellinSellOutsethrough();
                        // The shimmer stops only after the table is bound, so the card never shows
                        // a half-filled state. onError stops it too, so a failed call cannot leave
                        // it spinning.
                        stopShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the list is emptied. The footer totals keep whatever the
                        // last successful load set.
                        sellinoutAdapter.refresh(new ArrayList<SellinoutDO.Default>());
                        Log.d("TAG2", "loadsellinselloutdata: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadsellinselloutdata() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
                    }
                });
    }

    private void LoadSellinSellOutsethrough() {
        // The two flags select one of four views. The first flag picks Value (true) or Volume
        // (false), and the second picks All (true) or HighEnd (false). viewTypenew must match one
        // of the switch cases below.
        if (issellinselloutbased) {
            if (issellinselloutbasedsecound) {
                viewTypenew = "ValueAll";
                tlsito_row_switchtohiendisd.setText(high);
            } else {
                viewTypenew = "ValueHighEnd";
                tlsito_row_switchtohiendisd.setText(low);
            }
            tlsito_row_switchtovalueisd.setText(volume);

        } else {
            if (issellinselloutbasedsecound) {
                viewTypenew = "VolumeAll";
                tlsito_row_switchtohiendisd.setText(high);
            } else {
                viewTypenew = "VolumeHighEnd";
                tlsito_row_switchtohiendisd.setText(low);
            }
            tlsito_row_switchtovalueisd.setText(value);
        }

        // Parses SellinSellOutsethrough again on each call, so toggling works offline once a
        // response has arrived. A view that is absent from the JSON throws when its title is read.
        sellinoutDO = gson.fromJson(SellinSellOutsethrough, SellinoutDO.class);
        if (sellinoutDO != null) {
            SellinoutDO.Views viewsDo = sellinoutDO.views;
            switch (viewTypenew) {
                case "ValueAll":
                    tvtlsitotitle.setText("" + viewsDo.valueAll.title);
                    tvtlsitosubtitle.setText(viewsDo.valueAll.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.valueAll.data);
                    break;
                case "ValueHighEnd":
                    tvtlsitotitle.setText(viewsDo.valueHighEnd.title);
                    tvtlsitosubtitle.setText(viewsDo.valueHighEnd.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.valueHighEnd.data);
                    break;
                case "VolumeHighEnd":
                    tvtlsitotitle.setText(viewsDo.volumeHighEnd.title);
                    tvtlsitosubtitle.setText(viewsDo.volumeHighEnd.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.volumeHighEnd.data);
                    break;
                case "VolumeAll":
                    tvtlsitotitle.setText(viewsDo.volumeAll.title);
                    tvtlsitosubtitle.setText(viewsDo.volumeAll.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.volumeAll.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void LoadsecoundSellinSellOutsethrough(SellinoutDO.Data data) {
        ArrayList<SellinoutDO.Default> newfileterdata1 = new ArrayList<>();
        // These listeners are attached again on every load. setOnClickListener replaces the
        // previous one, so handlers never stack. A toggle re-parses the stored response and does
        // not start a new request.
        tlsito_row_switchtohiendisd.setOnClickListener(view -> {
            issellinselloutbasedsecound = !issellinselloutbasedsecound;
            LoadSellinSellOutsethrough();

        });
        tlsito_row_switchtovalueisd.setOnClickListener(view -> {
            issellinselloutbased = !issellinselloutbased;
            LoadSellinSellOutsethrough();
        });

        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            // The "Total" row fills the footer, all other rows go to the list
            for (SellinoutDO.Default myDataobj : data.mydefault) {
                // A row whose label is null throws here. The catch prints the trace and drops that
                // row, and the rest of the list still loads.
                try {
                    if (myDataobj.label.equals("Total")) {
                        tvtlsitosellin.setText(myDataobj.TotalISD + "");
                        tvtlsitosellthroug.setText(myDataobj.TotalSellOut + "");
                        tvtlsitosellout.setText(myDataobj.Zero + "");
                        tvtlsitopercent.setText(myDataobj.ZeroToOne+"%");
                    } else {
                        newfileterdata1.add(myDataobj);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The adapter receives the value/volume flag alongside the rows, so its cells follow
            // the same mode as the header labels.
            sellinoutAdapter.refresh(newfileterdata1, issellinselloutbased);
        } else {
            tvtlsitosellin.setText("0");
            tvtlsitosellthroug.setText("0");
            tvtlsitosellout.setText("0");
            tvtlsitopercent.setText("0%");
            sellinoutAdapter.refresh(new ArrayList<SellinoutDO.Default>(), issellinselloutbased);
        }


    }

    private void initLSITO() {
        ll_shimmer_lsito = view.findViewById(R.id.ll_shimmer_lsito);
        cvLSITO = view.findViewById(R.id.cvLSITO);
        lsito_fs = view.findViewById(R.id.lsito_fs);
        llSI_SO_ST = view.findViewById(R.id.llSI_SO_ST);
        lsito_barChart = view.findViewById(R.id.lsito_barChart);
        lsito_switchtoAll_HE = view.findViewById(R.id.lsito_switchtoAll);
        lsito_switchtoValVol = view.findViewById(R.id.lsito_switchtoVol);
        lsito_subtitle = view.findViewById(R.id.pp_subtitle);
        lsito_title = view.findViewById(R.id.sss_title);

        // These starting labels match isSisto_All and isSisto_Value both starting true. The click
        // handlers below keep each label naming the mode the next tap switches to.
        lsito_switchtoAll_HE.setText("Switch to HighEnd");
        lsito_switchtoValVol.setText("Switch to Volume");

        lsito_fs.setOnClickListener(view -> {
            callFullScreenFragment(cvLSITO, llSI_SO_ST, view, forGraphs);
        });

        // Flipping a flag only rebinds through loadLSITOData; loadLSITO is what issues the
        // request.
        lsito_switchtoAll_HE.setOnClickListener(view -> {
            isSisto_All = !isSisto_All;
            if (isSisto_All) {
                lsito_switchtoAll_HE.setText("Switch to HighEnd");
            } else {
                lsito_switchtoAll_HE.setText("Switch to All");
            }
            loadLSITOData();
        });
        lsito_switchtoValVol.setOnClickListener(view -> {
            isSisto_Value = !isSisto_Value;
            if (isSisto_Value) {
                lsito_switchtoValVol.setText("Switch to Volume");
            } else {
                lsito_switchtoValVol.setText("Switch to Value");
            }
            loadLSITOData();
        });

    }

    private void loadLSITO() {
        startShimmerEffect(cvLSITO, ll_shimmer_lsito);
        AndroidNetworking.initialize(context);
        String URL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId="
                + UserId + "&ReportId=SITO&ReportWindowId=LSITO&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="
                + LocationFilterUID;
        Log.i("PresidentAPI", "loadLSITO: " + URL);
        AndroidNetworking.get(URL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LSITO: " + response.toString());
                        // The raw response is kept in response_LSITO so the switches can redraw
                        // from it without fetching again.
                        response_LSITO = response.toString();
                        loadLSITOData();
                        stopShimmerEffect(cvLSITO, ll_shimmer_lsito);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("tag123", "LSITO: " + anError.getErrorBody());
                        // getContext() is used here, unlike the application context in the table
                        // request's error toast.
                        Toast.makeText(getContext(), "LSITOError", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvLSITO, ll_shimmer_lsito);

                    }
                });
    }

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

                        // Empties the adapter created by an earlier successful response, if any.
                        if (tccdspAdapter != null) tccdspAdapter.refresh(new ArrayList<>());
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


    public class TPP_Adapter extends RecyclerView.Adapter<TPP_Adapter.ViewHolder> {

        ArrayList<DataObjectDO> arrTppData;

        public TPP_Adapter(ArrayList<DataObjectDO> data) {
            arrTppData = data;
        }


        public void refresh(ArrayList<DataObjectDO> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }



        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);


            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


            // With a null list nothing is bound, but getItemCount already returns 0 in that case.
            if (arrTppData != null) {
                Log.i("Keys", "LoadPPTable arrTppData : " + arrTppData);

                double faceValuPPP = arrTppData.get(position).growth;


                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
                // Even positions are white and odd ones grey, which gives alternating row stripes.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Party.setText(arrTppData.get(position).party);
                // The "L" suffix is added to the raw value unchanged, so a target printed as 12.5
                // shows as "12.5L".
                holder.Target.setText(arrTppData.get(position).target + "L");
                holder.Ach.setText(arrTppData.get(position).achievement + "L");
                holder.GrowthDegrowth.setText(arrTppData.get(position).growth + "%");

                // Only growth strictly above zero gets the green up arrow. A growth of 0.0 shows
                // the red down arrow, the same as a decline.
                if (faceValuPPP > 0.0) {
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
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView Party;
            TextView Target;
            TextView Ach;
            TextView GrowthDegrowth;
            TextView GrowthDegrowthperpomance;

            public ViewHolder(@NonNull View itemView) {

                super(itemView);


                // Inflating with a null parent drops the root layout's own params, so width and
                // height are set here. The row then fills the list width.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);

            }

        }
    }


    public class SalesPerformanceCellAdapter extends RecyclerView.Adapter<SalesPerformanceCellAdapter.ViewHolder> {

        ArrayList<TableType1DO.Default> subrvdata = new ArrayList<TableType1DO.Default>();
        boolean isValue = false;

        public SalesPerformanceCellAdapter(ArrayList<TableType1DO.Default> data) {
            subrvdata = data;
        }


        public void refresh(ArrayList<TableType1DO.Default> subrvdata) {
            this.subrvdata = subrvdata;
            notifyDataSetChanged();
        }

        /**
         * isValue chooses currency formatting. The one-argument refresh keeps whatever isValue was
         * last set.
         */
        public void refresh(ArrayList<TableType1DO.Default> subrvdata, boolean isValue) {
            this.subrvdata = subrvdata;
            this.isValue = isValue;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            TableType1DO.Default dataObj = subrvdata.get(position);

            // The arrow is made visible before the null check. A null row then keeps the texts
            // left over from the recycled holder.
            holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);

            if (dataObj != null) {

                double faceValuSales = dataObj.growthDegrowth;

                if(position%2 == 0){
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Location.setText(dataObj.location);

                // In value mode a target printed as 12.5 reads "₹12.5L"; otherwise it is shown as
                // the bare number "12.5".
                if (isValue) {

                    holder.Target.setText("₹" + dataObj.target + "L");
                    holder.Ach.setText("₹" + dataObj.ach + "L");
                } else {
                    holder.Target.setText(dataObj.target + "");
                    holder.Ach.setText(dataObj.ach + "");
                }


                holder.AchP.setText(dataObj.achP + "%");
                holder.GrowthDegrowth.setText(dataObj.growthDegrowth + "%");


                // Strictly positive growth shows up and green; zero or negative shows down and
                // red.
                if(faceValuSales > 0.0){
                    holder.GrowthDegrowthperpomancesales.setText("\u2191");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
                }else {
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

            TextView Location;
            TextView Target;
            TextView Ach;
            TextView AchP;
            TextView GrowthDegrowth;
            TextView GrowthDegrowthperpomancesales;

            public ViewHolder(@NonNull View view) {
                super(view);

                // The cell was inflated without a parent, so full width and wrap-content height
                // are applied here.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Location = view.findViewById(R.id.Location);
                Target = view.findViewById(R.id.Target);
                Ach = view.findViewById(R.id.Ach);
                AchP = view.findViewById(R.id.AchP);
                GrowthDegrowth = view.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomancesales = view.findViewById(R.id.GrowthDegrowthperpomancesales);


            }
        }
    }

    public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder> {

        HashMap<String, ArrayList<FilterData>> hmFilterData;
        int selectedPosition = 0;
        Map<String, Integer> hm;
        String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrRankNames = new ArrayList<>();

        /**
         * Builds the rank list from the map's keys and orders it by rankOrder. The fields here are
         * separate from the fragment fields of the same names, so this adapter always reads its
         * own copies. With a null or empty map, arrRankNames stays empty and getItemCount returns
         * 0.
         */
        public FilterCategoryAdapter(HashMap<String, ArrayList<FilterData>> filterData) {
            this.hmFilterData = filterData;

            if (hmFilterData != null && hmFilterData.size() > 0) {

                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());

                // The sort only runs on API 24 and up, because Map.getOrDefault needs it; below
                // that the ranks stay in HashMap key order. Keys not listed in rankOrder map to
                // Integer.MAX_VALUE, so they sort after "Partner". Collections.sort is stable, so
                // several unknown keys keep their key-set order among themselves.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String lhs, String rhs) {
                            return Integer.compare(
                                    hm.getOrDefault(lhs, Integer.MAX_VALUE),
                                    hm.getOrDefault(rhs, Integer.MAX_VALUE)
                            );
                        }

                    });
                }
            }
        }

        public void refresh() {
            notifyDataSetChanged();
        }


        /**
         * Same ordering as the constructor. A null or empty map leaves the previous arrRankNames
         * in place, but the item count drops to 0, so those names are never bound.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> filterData) {
            this.hmFilterData = filterData;

            if (hmFilterData != null && hmFilterData.size() > 0) {

                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrRankNames = new ArrayList<>(hmFilterData.keySet());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        public int compare(String lhs, String rhs) {
                            return Integer.compare(
                                    hm.getOrDefault(lhs, Integer.MAX_VALUE),
                                    hm.getOrDefault(rhs, Integer.MAX_VALUE)
                            );
                        }

                    });
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filtercategory_cell, null);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            int colorSelected = Color.parseColor("#ffffff");
            int colorUnsrlected = Color.parseColor("#27E1DFDF");
            int selecteddedtextcolor = Color.parseColor("#e6e5e9");

            final String key = arrRankNames.get(position);

            // Counts the checked values under this rank. For example, two checked states show as
            // "State (2)" in blue; with none, only the plain name is shown in black.
            int count = 0;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                for (FilterData f : hmFilterData.get(key)) {
                    if (f.is_selected_f) {
                        count++;
                    }
                }
            }

            if (count > 0) {

                holder.tvCategoryName.setText(key + " (" + count + ")");
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            } else {
                holder.tvCategoryName.setText(key);
                holder.tvCategoryName.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvCategoryName.setTypeface(AppConstants.Montserrat_SemiBold);
            }

            // The match ignores case, so a selectedCategory of "zone" still highlights "Zone".
            if (selectedCategory.equalsIgnoreCase(key)) {
                holder.itemView.setBackgroundColor(colorSelected);
            } else {
                holder.itemView.setBackgroundColor(colorUnsrlected);
            }


            // Tapping a category records it as the selected one before anything else runs, because
            // the next bind pass compares each key with selectedCategory. The sub-category list is
            // then refreshed from the fragment's arrFilter after isBranchSelectedForArea(key) has
            // run. Finally the whole list is notified so the old highlight clears.
            holder.llCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory = key;
                    isBranchSelectedForArea(key);
                    filterSubCategoryAdapter.refresh(arrFilter);
                    notifyDataSetChanged();
                }
            });
        }


        /**
         * Giving every position its own view type means RecyclerView only reuses a holder for the
         * same position, never across categories.
         */
        public int getItemViewType(int position) {
            return position;
        }

        public long getItemId(int position) {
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
            TextView tvCategoryName;

            LinearLayout llCategory;

            public ViewHolder(View view) {
                super(view);

                tvCategoryName = view.findViewById(R.id.tvProductCategor);
                llCategory = view.findViewById(R.id.llCategory);
            }
        }
    }

    public class SelectedFilterListAdapter extends RecyclerView.Adapter<SelectedFilterListAdapter.ViewHolder> {
        ArrayList<String> arrSelectedList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvSubcategory;

            public ViewHolder(View view) {
                super(view);

                tvSubcategory = (TextView) view.findViewById(R.id.tvSubcategory);
            }
        }

        private static final int VIEW_TYPE_LIST = 1;

        public SelectedFilterListAdapter(ArrayList<String> selectedList) {
            this.arrSelectedList = selectedList;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a new view.


            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selected_filter_list, null);
            return new ViewHolder(v);
        }

        /**
         * tvAll is visible only when the list is null or empty, and hidden as soon as at least one
         * value is selected.
         */
        public void refresh(ArrayList<String> arrSelectedList) {

            if(arrSelectedList!=null && arrSelectedList.size()>0){
                tvAll.setVisibility(View.GONE);
            }else{
                tvAll.setVisibility(View.VISIBLE);
            }
            this.arrSelectedList = arrSelectedList;
            notifyDataSetChanged();
        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            String item = arrSelectedList.get(position);


            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            holder.tvSubcategory.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvSubcategory.setText(item + ",");

            // Every item gets a trailing comma except the last, so ["A","B"] reads "A," "B".
            if (position == arrSelectedList.size() - 1) {
                holder.tvSubcategory.setText(item);
            }


        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            if (arrSelectedList != null && arrSelectedList.size() > 0) {
                return arrSelectedList.size();
            } else {
                return 0;
            }
        }
    }

    public class FilterSubCategoryAdapter extends RecyclerView.Adapter<FilterSubCategoryAdapter.ViewHolder> {
        ArrayList<FilterData> arraySubCategory;

        public FilterSubCategoryAdapter(ArrayList<FilterData> subCategory) {
            this.arraySubCategory = subCategory;

        }

        public void refresh(ArrayList<FilterData> subCategory) {
            this.arraySubCategory = subCategory;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvfilter_product_cat_cell, null);

            return new ViewHolder(v);
        }

        /**
         * One view type per position, so holders are not shared between rows.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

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

                    // Area and ASM are single-choice. Every entry of that type in the fragment's
                    // hmFilterData is cleared, then the tapped one is set. Tapping the
                    // already-selected entry therefore keeps it selected and cannot empty the
                    // choice.
                    if (filterData.type.equalsIgnoreCase("Area") || filterData.type.equalsIgnoreCase("ASM")) {
                        // Area and ASM allow a single selection only
                        if (hmFilterData.get(filterData.type) != null && hmFilterData.get(filterData.type).size() > 0) {
                            Iterator<FilterData> iterator = hmFilterData.get(filterData.type).iterator();
                            while (iterator.hasNext()) {
                                iterator.next().is_selected_f = false;
                            }
                        }

                        filterData.is_selected_f = true;
                        notifyDataSetChanged();
                    } else {

                        // Other types toggle. The icon is updated on this holder directly instead
                        // of rebinding the list, and resetChildSelectedOptions runs only after the
                        // new state is stored.
                        if (filterData.is_selected_f) {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.uncheck);
                            filterData.is_selected_f = false;
                        } else {
                            viewHolder.ivcheckbox1.setImageResource(R.drawable.check);
                            filterData.is_selected_f = true;
                        }

                        resetChildSelectedOptions(filterData.type);
                    }

                    // Rebinds the category list so the "(n)" selection counts match the change
                    // just made.
                    filterCategoryAdapter.refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            if (arraySubCategory != null && arraySubCategory.size() > 0) {
                return arraySubCategory.size();
            } else {
                return 0;
            }
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView subCategoryName;

            ImageView ivcheckbox1;

            public ViewHolder(View view) {
                super(view);

                subCategoryName = view.findViewById(R.id.subCategoryName);
                ivcheckbox1 = view.findViewById(R.id.ivcheckbox1);
            }
        }
    }

    /**
     * A single-choice month list. Exactly which item is selected is kept in MonthItem, not in the
     * RadioButton.
     */
    public class MonthAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList<MonthItem> monthList;

        public MonthAdapter(Context context, ArrayList<MonthItem> monthList) {
            this.context = context;
            this.monthList = monthList;
        }

        @Override
        public int getCount() {
            // monthList must not be null; an empty list simply shows no rows.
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

        int color = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RadioButton radioButton;
            // Only RadioButtons are ever created here, so a recycled convertView can be cast back
            // safely.
            if (convertView == null) {
                radioButton = new RadioButton(context);
                radioButton.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));


            } else {
                radioButton = (RadioButton) convertView;
            }

            final MonthItem item = monthList.get(position);

            // The tint follows the stored selection, not the button's own checked state. color is
            // recomputed on every call, so the field holds no state between rows.
            if (item.isSelected()) {
                color = ContextCompat.getColor(context, R.color.winit_blue);
            } else {
                color = ContextCompat.getColor(context, R.color.winit_black);
            }

            ColorStateList colorStateList = ColorStateList.valueOf(color);

            CompoundButtonCompat.setButtonTintList(radioButton,colorStateList);

            radioButton.setText(item.getMonthName());
            radioButton.setChecked(item.isSelected());
            // The listener is replaced on every bind, so a recycled button always acts on its
            // current item. Tapping the selected month does nothing. Otherwise the tapped month is
            // set, all others are cleared, and the list is rebound so the tints and checks match.
            radioButton.setOnClickListener(view -> {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    for (MonthItem otherItem : monthList) {
                        if (otherItem != item) {
                            otherItem.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            return radioButton;
        }
    }

	public class ISDTAAdapter extends RecyclerView.Adapter<ISDTAAdapter.ViewHolder>{
		ArrayList<ISDTA_CW_DO.Default> subrvdata = new ArrayList<ISDTA_CW_DO.Default>();
		int viewid;
		public ISDTAAdapter(ArrayList<ISDTA_CW_DO.Default> subrvdata) {
			this.subrvdata = subrvdata;
		}
		/**
		 * Stores the caller's list reference rather than a copy, then rebinds every row.
		 */
		public void refresh(ArrayList<ISDTA_CW_DO.Default> subrvdata){
			this.subrvdata = subrvdata;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent drops the root's layout_width and layout_height, so the
			// ViewHolder constructor sets the row's layout params itself.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// A null entry is skipped, so that row keeps whatever the recycled holder last showed.
			ISDTA_CW_DO.Default data = subrvdata.get(position);
			if(data != null){
				// Rows alternate white and grey by position, even rows white.
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				holder.Location.setText(data.category+"");
				holder.Target.setText(data.iSDCount+"");
				// The int cast drops the fraction of the current productivity, so 12.9 shows as
				// "12K", while the previous value on the next line keeps it and shows "12.9K".
				holder.Ach.setText((int)data.iSDProductivity+"K");
				holder.AchP.setText(data.iSDPreviousProductivity+"K");
				holder.GrowthDegrowth.setText(data.growth+"%");
				holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);
				// Only growth above zero gets the green up arrow; zero and negative growth both
				// get the red down arrow.
				if(data.growth > 0){
					holder.GrowthDegrowthperpomancesales.setText("\u2191");
					holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.GrowthDegrowthperpomancesales.setText("\u2193");
					holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
				}
			}
		}
		@Override
		public int getItemCount() {
			// A null or empty list yields zero rows, so onBindViewHolder is never called for it.
			if(subrvdata != null && subrvdata.size()>0){
				return subrvdata.size();
			}else{
				return 0;
			}

		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Location, Target, Ach, AchP, GrowthDegrowth, GrowthDegrowthperpomancesales;
			public ViewHolder(View itemView) {
				super(itemView);
				// Full width and wrap-content height replace the layout params lost by inflating
				// without a parent; removing this leaves the row's size to the RecyclerView's
				// defaults.
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Location = (TextView) itemView.findViewById(R.id.Location);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.AchP);
				GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
				GrowthDegrowthperpomancesales = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomancesales);
			}
		}
	}

	public class ZonewiseAdapter extends RecyclerView.Adapter<ZonewiseAdapter.ViewHolder>{
		ArrayList<IsdzonewiseDO.Default> zonedata = new ArrayList<IsdzonewiseDO.Default>();
		int viewid;
		boolean isValue = false;
		public ZonewiseAdapter(ArrayList<IsdzonewiseDO.Default> zonedata) {
			this.zonedata = zonedata;
		}
		/**
		 * Replaces the rows and sets whether current and previous are shown as rupee amounts, then
		 * rebinds everything.
		 */
		public void refresh(ArrayList<IsdzonewiseDO.Default> zonedata, boolean isValue){
			this.zonedata = zonedata;
			this.isValue = isValue;
			notifyDataSetChanged();
		}
		/**
		 * Keeps the isValue flag from the last two-argument refresh, so units stay as they were
		 * until that overload is called again.
		 */
		public void refresh(ArrayList<IsdzonewiseDO.Default> zonedata){
			this.zonedata = zonedata;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell_isd, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			IsdzonewiseDO.Default data = zonedata.get(position);
			if(data != null){
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				double growth = data.growth;
				holder.Location.setText(data.label);
				// With isValue set, current and previous get a rupee prefix and an "L" suffix;
				// otherwise they show as plain rounded numbers.
				if(isValue){
					holder.Target.setText("\u20B9" +StringUtils.roundDouble(data.current, 2)+"L");
					holder.Ach.setText("\u20B9" +StringUtils.roundDouble(data.previous, 2)+"L");
				}else{
                    holder.Target.setText(""+StringUtils.roundDouble(data.current, 2));
                    holder.Ach.setText(""+StringUtils.roundDouble(data.previous, 2));
                }
				// Growth goes through roundDoublePlaces while current and previous use
				// roundDouble; if that rounding throws, the raw growth value is shown with "%"
				// instead.
				try{
					holder.AchP.setText(StringUtils.roundDoublePlaces(data.growth, 2)+"%");
				} catch (Exception e){
					holder.AchP.setText(data.growth+"%");
					e.printStackTrace();
				}

				if(growth > 0){
					holder.GrowthDegrowthperpomance.setText("\u2191");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.GrowthDegrowthperpomance.setText("\u2193");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
				}
			}
		}
		@Override
		public int getItemCount() {
			if(zonedata != null && zonedata.size()>0){
				return zonedata.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Location, Target, Ach, AchP, GrowthDegrowthperpomance;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// The label goes into the Party view and AchP into the GrowthDegrowth view of the
				// shared cell layout, so the field names do not match the view ids.
				Location = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
				GrowthDegrowthperpomance = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomance);
				// The arrow view is made visible once per holder, because every bound row sets its
				// arrow.
				GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
			}
		}
	}

	public class TTenOverDueAdapter extends RecyclerView.Adapter<TTenOverDueAdapter.ViewHolder>{
		ArrayList<OverDuesDO.Default1> arrTppData;
		public TTenOverDueAdapter(ArrayList<OverDuesDO.Default1> arrTppData) {
			this.arrTppData = arrTppData;
		}
		public void refresh(ArrayList<OverDuesDO.Default1> arrTppData){
			this.arrTppData = arrTppData;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if(arrTppData != null){
				// Logs the whole list on every row bind.
				Log.i("Keys", "TTenOverDueAdapter arrTppData : "+arrTppData);
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				// Entries are not null-checked here, unlike the list itself, so a null entry
				// throws when its row binds.
				holder.Party.setText(arrTppData.get(position).party);
				holder.Target.setText(arrTppData.get(position).AR+"L");
				holder.Ach.setText(arrTppData.get(position).oD+"L");
				holder.GrowthDegrowth.setText(arrTppData.get(position).oDPercent+"%");
			}
		}
		@Override
		public int getItemCount() {
			if(arrTppData != null && arrTppData.size()>0){
				return arrTppData.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Party, Target, Ach, GrowthDegrowth;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Party = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
			}
		}
	}

	public class CommitmentVsBillingCellAdapter extends RecyclerView.Adapter<CommitmentVsBillingCellAdapter.ViewHolder>{
		ArrayList<DataObjectDO> subrvdata = new ArrayList<DataObjectDO>();

		public CommitmentVsBillingCellAdapter(ArrayList<DataObjectDO> subrvdata) {
			this.subrvdata = subrvdata;
		}
		public void refresh(ArrayList<DataObjectDO> subrvdata){
			this.subrvdata = subrvdata;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commitment_vs_billing_dashboard_cell, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			if(subrvdata != null) {
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				holder.Party.setText(subrvdata.get(position).party);
				// Target and achievement always show as rupee amounts with an "L" suffix;
				// achievement and growth percentages are shown as they come.
				holder.Target.setText("\u20B9" + subrvdata.get(position).target+"L");
				holder.Ach.setText("\u20B9" + subrvdata.get(position).achievement+"L");
				holder.AchP.setText(subrvdata.get(position).achPer + "%");
				holder.GrowthDegrowth.setText(subrvdata.get(position).growth+"%");
			}
		}
		@Override
		public int getItemCount() {
			if(subrvdata != null && subrvdata.size()>0){
				return subrvdata.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Party, Target, Ach, AchP, GrowthDegrowth;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Party = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.AchP);
				GrowthDegrowth = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
			}
		}
	}

	public class SegmentWiseAdapter extends RecyclerView.Adapter<SegmentWiseAdapter.ViewHolder>{
		ArrayList<IsdzonewiseDO.CE> arrSegmentData;
		int viewid;
		boolean isValue = false;
		public SegmentWiseAdapter(ArrayList<IsdzonewiseDO.CE> arrSegmentData) {
			this.arrSegmentData = arrSegmentData;
		}
		/**
		 * Replaces the rows and sets the unit flag together; this adapter has no overload that
		 * keeps the old flag.
		 */
		public void refresh(ArrayList<IsdzonewiseDO.CE> arrSegmentData, boolean isValue){
			this.arrSegmentData = arrSegmentData;
			this.isValue = isValue;
			notifyDataSetChanged();
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell_isd, null);
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Only the list is checked here; a null entry would throw on the field reads below.
			if(arrSegmentData != null && arrSegmentData.size()>0){
				IsdzonewiseDO.CE data = arrSegmentData.get(position);
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				double growth = data.growth;
				holder.Location.setText(data.label);
				if(isValue){
					// Unlike the zone adapter, current and previous also go through
					// roundDoublePlaces, with two places.
					holder.Target.setText("\u20B9" +StringUtils.roundDoublePlaces(data.current, 2)+"L");
					holder.Ach.setText("\u20B9" +StringUtils.roundDoublePlaces(data.previous, 2)+"L");
				}else{
                    holder.Target.setText(""+StringUtils.roundDoublePlaces(data.current, 2));
                    holder.Ach.setText(""+StringUtils.roundDoublePlaces(data.previous, 2));
                }
				try{
					holder.AchP.setText(StringUtils.roundDoublePlaces(data.growth, 2)+"%");
				} catch (Exception e){
					holder.AchP.setText(data.growth+"%");
					e.printStackTrace();
				}

				if(growth > 0){
					holder.GrowthDegrowthperpomance.setText("\u2191");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
				}else{
					holder.GrowthDegrowthperpomance.setText("\u2193");
					holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
				}
			}
		}
		@Override
		public int getItemCount() {
			if(arrSegmentData != null && arrSegmentData.size()>0){
				return arrSegmentData.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView Location, Target, Ach, AchP, GrowthDegrowthperpomance;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				Location = (TextView) itemView.findViewById(R.id.Party);
				Target = (TextView) itemView.findViewById(R.id.Target);
				Ach = (TextView) itemView.findViewById(R.id.Ach);
				AchP = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
				GrowthDegrowthperpomance = (TextView) itemView.findViewById(R.id.GrowthDegrowthperpomance);
				GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
			}
		}
	}

	public class ValuewiseAdapter extends RecyclerView.Adapter<ValuewiseAdapter.ViewHolder>{
		ArrayList<IsdValuewiseDo.Default> zonedata = new ArrayList<IsdValuewiseDo.Default>();
		int viewid;
		boolean isISD = false;
		public ValuewiseAdapter(ArrayList<IsdValuewiseDo.Default> zonedata) {
			this.zonedata = zonedata;
		}
		/**
		 * Replaces the rows and sets isISD, which decides whether the bucket values carry an "L"
		 * suffix.
		 */
		public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata, boolean isISD){
			this.zonedata = zonedata;
			this.isISD = isISD;
			notifyDataSetChanged();
		}
		/**
		 * Keeps the isISD flag from the last two-argument refresh.
		 */
		public void refresh(ArrayList<IsdValuewiseDo.Default> zonedata){
			this.zonedata = zonedata;
			notifyDataSetChanged();
		}
		/**
		 * Rebinds the list the adapter already holds, for when that list was changed in place by
		 * its owner.
		 */
		public void refresh(){
			notifyDataSetChanged();
		}
		@Override
		public ValuewiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_value_based_cell, null);
			return new ValuewiseAdapter.ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(ValuewiseAdapter.ViewHolder holder, int position) {
			IsdValuewiseDo.Default data = zonedata.get(position);
			if(data != null){
				if(position%2 == 0){
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
				}else {
					holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
				}
				holder.tvvaluebasedLabel.setText(data.label);
				// Total ISD is always rounded to whole numbers, whatever isISD is.
				holder.valuebasedTotal_ISD.setText(""+ StringUtils.roundDouble(data.TotalISD, 0));
				// The units flip on isISD: when it is set the sell-out buckets show as plain
				// numbers with one decimal, otherwise each gets an "L" suffix.
				if(isISD){
                    holder.valuebasedTotal_SellOut.setText(""+ StringUtils.roundDouble(data.TotalSellOut, 1));
                    holder.valuebasedZero.setText(""+StringUtils.roundDouble(data.Zero, 1));
                    holder.valuebasedZeroToOne.setText(""+StringUtils.roundDouble(data.ZeroToOne, 1));
                    holder.valuebasedOneToFive.setText(""+StringUtils.roundDouble(data.OneToFive, 1));
                    holder.valuebasedFiveToTen.setText(""+StringUtils.roundDouble(data.FiveToTen, 1));
                    holder.valuebasedMoreThanTen.setText(""+StringUtils.roundDouble(data.MoreThanTen, 1));
                }else{
                    holder.valuebasedTotal_SellOut.setText(StringUtils.roundDouble(data.TotalSellOut, 1)+"L");
                    holder.valuebasedZero.setText(StringUtils.roundDouble(data.Zero, 1)+"L");
                    holder.valuebasedZeroToOne.setText(StringUtils.roundDouble(data.ZeroToOne, 1)+"L");
                    holder.valuebasedOneToFive.setText(StringUtils.roundDouble(data.OneToFive, 1)+"L");
                    holder.valuebasedFiveToTen.setText(StringUtils.roundDouble(data.FiveToTen, 1)+"L");
                    holder.valuebasedMoreThanTen.setText(StringUtils.roundDouble(data.MoreThanTen, 1)+"L");
                }
			}
		}
		@Override
		public int getItemCount() {
			if(zonedata != null && zonedata.size()>0){
				return zonedata.size();
			}else{
				return 0;
			}
		}
		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView tvvaluebasedLabel, valuebasedTotal_ISD, valuebasedTotal_SellOut, valuebasedZero, valuebasedZeroToOne, valuebasedOneToFive, valuebasedFiveToTen, valuebasedMoreThanTen;
			public ViewHolder(View itemView) {
				super(itemView);
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				tvvaluebasedLabel = (TextView) itemView.findViewById(R.id.tvvaluebasedLabel);
				valuebasedTotal_ISD = (TextView) itemView.findViewById(R.id.valuebasedTotal_ISD);
				valuebasedTotal_SellOut = (TextView) itemView.findViewById(R.id.valuebasedTotal_SellOut);
				valuebasedZero = (TextView) itemView.findViewById(R.id.valuebasedZero);
				valuebasedZeroToOne = (TextView) itemView.findViewById(R.id.valuebasedZeroToOne);
				valuebasedOneToFive = (TextView) itemView.findViewById(R.id.valuebasedOneToFive);
				valuebasedFiveToTen = (TextView) itemView.findViewById(R.id.valuebasedFiveToTen);
				valuebasedMoreThanTen = (TextView) itemView.findViewById(R.id.valuebasedMoreThanTen);
			}
		}
	}
    /**
     * Two-column rows of description and value. context must be set on the fragment before any row
     * binds, because the row colours are read through it.
     */
    public class SelloutAdapter extends RecyclerView.Adapter<SelloutAdapter.ViewHolder> {

        ArrayList<SellOutMtdAvgIsdDO> arrayList;

        public SelloutAdapter(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Holds the caller's list reference without copying it, then redraws every row.
         */
        public void refresh(ArrayList<SellOutMtdAvgIsdDO> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the root layout_* attributes from the cell XML.
            // The ViewHolder sets width and height again for that reason.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_sellin_and_sellout_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrayList != null) {

                // Even positions are white and odd positions grey. The colour is set on every bind
                // because recycled rows keep their last background.
                if (position % 2 == 0)
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                holder.tv_Desc.setText(arrayList.get(position).Description);
                holder.tv_valuesellin_out.setText(arrayList.get(position).Value);
            }
        }


        @Override
        public int getItemCount() {

            // A null or empty list gives no rows, so onBindViewHolder is not called for it.
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_Desc, tv_valuesellin_out;

            public ViewHolder(View itemView) {
                super(itemView);
                // Full width, height wrapping the cell. Without this the row has no layout params
                // from the inflate call above.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tv_Desc = (TextView) itemView.findViewById(R.id.tv_Desc);
                tv_valuesellin_out = (TextView) itemView.findViewById(R.id.tv_valuesellin_out);
            }
        }
    }
    /**
     * Category-wise sell-out rows showing today, yesterday and the two month-to-date quantities.
     */
    public class CategoryWiseSelloutAdapter extends RecyclerView.Adapter<CategoryWiseSelloutAdapter.ViewHolder> {

        ArrayList<SellOutDO> arrSelloutDo;

        public CategoryWiseSelloutAdapter(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
        }

        public void refresh(ArrayList<SellOutDO> arrSelloutDo) {
            this.arrSelloutDo = arrSelloutDo;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesperformance1cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrSelloutDo != null) {

                if (position % 2 == 0)
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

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

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The shared cell's ids are used by column: category, today, yesterday,
                // current-month MTD and last-month MTD fill Location, Target, Ach, AchP and
                // GrowthDegrowth in that order.
                Category = (TextView) itemView.findViewById(R.id.Location);
                TodaySales = (TextView) itemView.findViewById(R.id.Target);
                Y_DaySales = (TextView) itemView.findViewById(R.id.Ach);
                cM_MTD_Sales = (TextView) itemView.findViewById(R.id.AchP);
                lM_MTD_Sales = (TextView) itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
    /**
     * Over-ageing rows, one per map key. Each row shows up to two entries of inventory,
     * over-ageing and forward-ageing figures.
     */
    public class OverAgeingAdapter extends RecyclerView.Adapter<OverAgeingAdapter.ViewHolder> {

        HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing = new HashMap<>();
        ArrayList<String> arrRankNames = new ArrayList<>();
        Map<String, Integer> hm;
        ArrayList<String> arrlables;
        boolean isODValue =false;
        public OverAgeingAdapter(Context contxt, HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing, ArrayList<String> arrlables) {
            this.hmOverAgeing = hmOverAgeing;
            this.arrlables = arrlables;
            // Rows are ordered by the position of their key in arrlables; unknown keys go last
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                // A label listed twice keeps its last index. For ["North", "South", "North"],
                // "North" ranks at 2, after "South" at 1.
                hm.put(arrlables.get(i), i);
            }
            // arrRankNames must match hmOverAgeing's key set, since rows are counted from the map
            // but bound by rank. Only the constructors and refresh rebuild it, so replace the map
            // through refresh.
            arrRankNames = new ArrayList<>(hmOverAgeing.keySet());
            // getOrDefault needs API 24, so sorting runs only on N and above. On older devices
            // rows keep the HashMap's key-set order, which follows no rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        // Keys missing from arrlables all get Integer.MAX_VALUE and compare equal.
                        // Collections.sort is stable, so they keep their key-set order relative to
                        // each other.
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                    }
                });
            }

        }
        /**
         * Same setup as the three-argument constructor, which leaves isODValue false and so shows
         * plain values.
         */
        public OverAgeingAdapter(Context contxt, HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing, ArrayList<String> arrlables, boolean isODValue) {
            this.hmOverAgeing = hmOverAgeing;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmOverAgeing.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                    }
                });
            }

        }

        /**
         * Replaces the map and label order together and re-sorts before notifying, so the count
         * and the rank list change as one.
         */
        public void refresh(Context context, HashMap<String, ArrayList<OverAgeingDO.Default1>> hmOverAgeing, ArrayList<String> arrlables, boolean isODValue) {
            this.hmOverAgeing = hmOverAgeing;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }
            arrRankNames = new ArrayList<>(hmOverAgeing.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                    }
                });
            }
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions index the sorted rank list, not the map. A key whose value is null yields
            // a null list, and then only the background is set.
            ArrayList list = hmOverAgeing.get(arrRankNames.get(position));
            // The OD columns are hidden
            holder.tvOD1.setVisibility(View.GONE);
            holder.tvOD2.setVisibility(View.GONE);

            if (position % 2 == 0)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            else
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

            if(list!=null && list.size()>0) {
                holder.tvZone.setText("" + ((OverAgeingDO.Default1) list.get(0)).label.trim());
                holder.tvType1.setText("" + ((OverAgeingDO.Default1) list.get(0)).section);
                // Each row shows at most two entries, from list.get(0) and list.get(1). When only
                // one entry exists, the exception from get(1) leaves the second column blank.
                // Entries past the second are never shown.
                try{
                    holder.tvType2.setText("" + ((OverAgeingDO.Default1) list.get(1)).section);
                }catch (Exception e){
                    holder.tvType2.setText("");
                }
                // With isODValue set, every figure gets an "L" suffix. Otherwise the raw value is
                // shown. Either way the missing second entry shows as an empty string, not "L".
                if(isODValue){
                    holder.tvAR1.setText(((OverAgeingDO.Default1) list.get(0)).Inventory+"L");
                    try{
                        holder.tvAR2.setText(((OverAgeingDO.Default1) list.get(1)).Inventory+"L");
                    }catch (Exception e){
                        holder.tvAR2.setText("");
                    }

                    holder.tvOD1.setText(((OverAgeingDO.Default1) list.get(0)).OverAgeing+"L");
                    try {
                        holder.tvOD2.setText(((OverAgeingDO.Default1) list.get(1)).OverAgeing+"L");
                    }catch (Exception e){
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText(((OverAgeingDO.Default1) list.get(0)).ForwardAgeing+"L");
                    try {
                        holder.tv60days2.setText(((OverAgeingDO.Default1) list.get(1)).ForwardAgeing+"L");
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }

                }else{
                    holder.tvAR1.setText(""+((OverAgeingDO.Default1) list.get(0)).Inventory);
                    try{
                        holder.tvAR2.setText(""+((OverAgeingDO.Default1) list.get(1)).Inventory);
                    }catch (Exception e){
                        holder.tvAR2.setText("");
                    }
                    holder.tvOD1.setText(""+((OverAgeingDO.Default1) list.get(0)).OverAgeing);
                    try {
                        holder.tvOD2.setText(""+((OverAgeingDO.Default1) list.get(1)).OverAgeing);
                    }catch (Exception e){
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText(""+((OverAgeingDO.Default1) list.get(0)).ForwardAgeing);
                    try {
                        holder.tv60days2.setText(""+((OverAgeingDO.Default1) list.get(1)).ForwardAgeing);
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }

                }
            }

        }


        @Override
        public int getItemCount() {
            // This equals arrRankNames.size() only while the map is unchanged since the last
            // rebuild.
            if (hmOverAgeing != null && hmOverAgeing.size() > 0) {
                return hmOverAgeing.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone,tvType1,tvType2,tvAR1,tvAR2,tvOD1,tvOD2,tv60days1,tv60days2;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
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

    /**
     * Forward-ageing rows of category, model, grouped value and share.
     */
    public class Forward_Ageing_Adapter extends RecyclerView.Adapter<Forward_Ageing_Adapter.ViewHolder> {

        ArrayList<ForwardAgeingDo.Default> arrTCSFAV_Data;

        public Forward_Ageing_Adapter(ArrayList<ForwardAgeingDo.Default> arrTCSFAV_Data) {
            this.arrTCSFAV_Data = arrTCSFAV_Data;
        }

        public void refresh(ArrayList<ForwardAgeingDo.Default> arrTCSFAV_Data) {
            this.arrTCSFAV_Data = arrTCSFAV_Data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.forward_ageing_cell, null);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (arrTCSFAV_Data != null) {

                if (position % 2 == 0)
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                else
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                // The flag is read from the fragment at bind time. Changing it alters only rows
                // bound afterwards, unless the adapter is notified.
                if(isSelectedValue_TF_FAMV)
                    holder.value.setText(FormatValue(arrTCSFAV_Data.get(position).groupVal)+"L");
                else
                    holder.value.setText(""+FormatValue(arrTCSFAV_Data.get(position).groupVal));

                holder.category.setText(arrTCSFAV_Data.get(position).category);
                holder.model.setText(arrTCSFAV_Data.get(position).model);
                // sharePercent is shown as given, with "%" appended.
                holder.sharepercentage.setText(arrTCSFAV_Data.get(position).sharePercent+"%");
            }
        }


        @Override
        public int getItemCount() {
            if (arrTCSFAV_Data != null && arrTCSFAV_Data.size() > 0) {
                return arrTCSFAV_Data.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView category,model,value,sharepercentage;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                category = (TextView) itemView.findViewById(R.id.category);
                model = (TextView) itemView.findViewById(R.id.model);
                value = (TextView) itemView.findViewById(R.id.value);
                sharepercentage = (TextView) itemView.findViewById(R.id.sharepercentage);
            }
        }
    }


    /**
     * Shows one row per location with user count, target, achievement and achievement percentage.
     */
    public class MarketCoveragetableAdapter extends RecyclerView.Adapter<MarketCoveragetableAdapter.ViewHolder> {
        ArrayList<MarketCoverageDo1> arrTppData;

        public MarketCoveragetableAdapter(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<MarketCoverageDo1> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Inflating with a null parent drops the root layout params from the XML, so the
            // ViewHolder sets MATCH_PARENT width and WRAP_CONTENT height itself. The same applies
            // to the other adapters that inflate with null.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_coverage_tpmca_cell, null);
            return new ViewHolder(view);
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (arrTppData != null) {
                Log.i("Keys", "MarketCoveragetableAdapter arrTppData : " + arrTppData);
                // Rows alternate white and grey by position parity. Both branches must set a color
                // because holders are recycled across positions.
                if (position % 2 == 0) {
                    // This uses the fragment's context field, which must be assigned before any
                    // adapter binds, or this call throws.
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvZone.setText(arrTppData.get(position).location);
                holder.tvRSO.setText("" + arrTppData.get(position).users);
                holder.tvTarget.setText("" + arrTppData.get(position).target);
                holder.tvAch.setText("" + arrTppData.get(position).ach);
                // The percentage is shown as stored, with "%" appended, for example 87.5 becomes
                // "87.5%".
                holder.tvAchPerc.setText(arrTppData.get(position).ach_Percent + "%");
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list both give zero rows, so onBindViewHolder is never called with a
            // null list.
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvRSO, tvTarget, tvAch, tvAchPerc;

            public ViewHolder(View itemView) {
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

    /**
     * Shows one row per party with target, achievement and a growth arrow.
     */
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
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_performing_parties_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (arrDPData != null) {
                Log.i("Keys", "LoadDisplayPerformanceTable arrDPData : " + arrDPData);
                double g1 = arrDPData.get(position).growth;
                // Visibility is reset on every bind because recycled holders may carry a state set
                // elsewhere.
                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.Party.setText(arrDPData.get(position).party);
                holder.Target.setText("" + arrDPData.get(position).target);
                holder.Ach.setText("" + arrDPData.get(position).achievement);
                holder.GrowthDegrowth.setText(arrDPData.get(position).growth + "%");
                // Only a strictly positive growth shows the green up arrow. Zero and negative
                // growth both show the red down arrow, so 0.0 reads as a decline.
                if (g1 > 0) {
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
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowthperpomance, GrowthDegrowth;

            public ViewHolder(View itemView) {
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
     * Shows current against previous value per category, with a growth arrow.
     */
    public class TCHDSP_Adapter extends RecyclerView.Adapter<TCHDSP_Adapter.ViewHolder> {
        ArrayList<DisplaySharePercentageDo> arrTCHDSPData;

        public TCHDSP_Adapter(ArrayList<DisplaySharePercentageDo> arrTCHDSPData) {
            this.arrTCHDSPData = arrTCHDSPData;
        }

        public void refresh(ArrayList<DisplaySharePercentageDo> arrTCHDSPData) {
            this.arrTCHDSPData = arrTCHDSPData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tchdsp_table_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (arrTCHDSPData != null) {
                Log.i("Keys", "TCHDSP_Adapter arrTCHDSPData : " + arrTCHDSPData);
                double g1 = arrTCHDSPData.get(position).growth;
                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                // The cell layout is shared with the party table, so category, current and
                // previous values go into the Party, Target and Ach views.
                holder.Party.setText(arrTCHDSPData.get(position).category);
                holder.Target.setText(arrTCHDSPData.get(position).current + " ");
                holder.Ach.setText(arrTCHDSPData.get(position).previous + " ");
                holder.GrowthDegrowth.setText(arrTCHDSPData.get(position).growth + "%");

                // Same rule as the party table: growth of zero or less shows the red down arrow.
                if (g1 > 0) {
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
            if (arrTCHDSPData != null && arrTCHDSPData.size() > 0) {
                return arrTCHDSPData.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowthperpomance, GrowthDegrowth;

            public ViewHolder(View itemView) {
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
     * Shows ageing data for up to two sections per key, ordered by the given label list.
     */
    public class Categoryscoatadapter extends RecyclerView.Adapter<Categoryscoatadapter.ViewHolder> {
        HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata = new HashMap<>();
        ArrayList<String> arrRankNames = new ArrayList<>();
        ArrayList<String> arrlables;
        /**
         * These shadow the fragment's fields of the same names, so the comparator and
         * onBindViewHolder use this adapter's copies.
         */
        Map<String, Integer> hm;
        boolean isODValue = false;

        /**
         * Row keys and their order are fixed here from the map's key set, while getItemCount reads
         * the map's size. The map must not gain or lose keys after construction, or positions and
         * keys no longer match. The context parameter is not stored; binding uses the fragment's
         * context field.
         */
        public Categoryscoatadapter(Context context, HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtTCSOATdata, ArrayList<String> arrlables, boolean isODValue) {
            this.hmtTCSOATdata = hmtTCSOATdata;
            this.arrlables = arrlables;
            this.isODValue = isODValue;
            hm = new HashMap<>();

            // If a label appears twice in arrlables, the later index overwrites the earlier one,
            // so that label sorts by its last position.
            for (int i = 0; i < arrlables.size(); i++) {
                hm.put(arrlables.get(i), i);
            }

            // Rows follow the order of arrlables: a key at index 0 comes first, and keys missing
            // from arrlables get Integer.MAX_VALUE and go last. Collections.sort is stable, so
            // those unknown keys keep their relative map order. Below API 24 (N) no sort is done,
            // and rows appear in HashMap iteration order.
            arrRankNames = new ArrayList<>(hmtTCSOATdata.keySet());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String left, String right) {
                        // Integer.compare is used rather than subtraction because unknown keys map
                        // to Integer.MAX_VALUE, and for example MAX_VALUE minus -1 would overflow
                        // to a negative result and break the ordering.
                        return Integer.compare(hm.getOrDefault(left, Integer.MAX_VALUE), hm.getOrDefault(right, Integer.MAX_VALUE));
                    }
                });
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zone_wise_ar_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ArrayList<CategoryAgeingQtySOATDO.Default1> arrd = hmtTCSOATdata.get(arrRankNames.get(position));
            // Both over-ageing columns are hidden on every bind, so they stay hidden in recycled
            // rows even though their text is still filled in below.
            holder.tvOD1.setVisibility(View.GONE);
            holder.tvOD2.setVisibility(View.GONE);

            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }
            if (arrd != null && arrd.size() > 0) {
                // The first section's label names the row, so it must be non-null. trim() here is
                // outside any try block.
                holder.tvZone.setText("" + arrd.get(0).label.trim());
                holder.tvType1.setText("" + arrd.get(0).section);
                // A key may hold only one section. get(1) then throws IndexOutOfBoundsException,
                // which is caught so the second column shows blank instead of crashing the bind.
                // The same pattern repeats for each paired value below.
                try {
                    holder.tvType2.setText("" + arrd.get(1).section);
                } catch (Exception e) {
                    holder.tvType2.setText("");
                }
                // When isODValue is false, values get an "L" suffix, for example 2.5 becomes
                // "2.5L". When it is true, the raw number is shown.
                if (!isODValue) {
                    holder.tvAR1.setText(arrd.get(0).Inventory + "L");
                    try {
                        holder.tvAR2.setText(arrd.get(1).Inventory + "L");
                    } catch (Exception e) {
                        holder.tvAR2.setText("");
                    }
                    holder.tvOD1.setText(arrd.get(0).OverAgeing + "L");
                    try {
                        holder.tvOD2.setText(arrd.get(1).OverAgeing + "L");
                    } catch (Exception e) {
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText(arrd.get(0).ForwardAgeing + "L");
                    try {
                        holder.tv60days2.setText(arrd.get(1).ForwardAgeing + "L");
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                } else {
                    holder.tvAR1.setText("" + arrd.get(0).Inventory);
                    try {
                        holder.tvAR2.setText("" + arrd.get(1).Inventory);
                    } catch (Exception e) {
                        holder.tvAR2.setText("");
                    }
                    holder.tvOD1.setText("" + arrd.get(0).OverAgeing);
                    try {
                        holder.tvOD2.setText("" + arrd.get(1).OverAgeing);
                    } catch (Exception e) {
                        holder.tvOD2.setText("");
                    }
                    holder.tv60days1.setText("" + arrd.get(0).ForwardAgeing);
                    try {
                        holder.tv60days2.setText("" + arrd.get(1).ForwardAgeing);
                    } catch (Exception e) {
                        holder.tv60days2.setText("");
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            if (hmtTCSOATdata != null && hmtTCSOATdata.size() > 0) {
                return hmtTCSOATdata.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone, tvType1, tvType2, tvAR1, tvAR2, tvOD1, tvOD2, tv60days1, tv60days2;

            public ViewHolder(View itemView) {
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

    /**
     * Shows sell-in and sell-out figures per label.
     */
    public class SellinoutAdapter extends RecyclerView.Adapter<SellinoutAdapter.ViewHolder> {
        int viewid;
        ArrayList<SellinoutDO.Default> sellinoutdata = new ArrayList<>();
        boolean isellIn = false;

        public SellinoutAdapter(ArrayList<SellinoutDO.Default> sellinoutdata) {
            this.sellinoutdata = sellinoutdata;
        }

        /**
         * Only this overload sets isellIn. The one-argument refresh keeps whatever flag was set
         * last.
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
         * Redraws the current list without replacing it, for callers that changed the list's
         * contents in place.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_in_sellout_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // getItemCount returns 0 for a null list, so get() is only reached with a non-null
            // list. A null element is skipped and its row keeps the recycled content.
            SellinoutDO.Default sellinoutdeatils = sellinoutdata.get(position);
            if (sellinoutdeatils != null) {

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }
                holder.tvtlsitoone.setText(sellinoutdeatils.label);
                holder.tvtlsitotwo.setText("" + StringUtils.roundDouble(sellinoutdeatils.TotalISD, 1));
                holder.tvtlsitothree.setText("" + sellinoutdeatils.TotalSellOut);
                holder.tvtlsitofour.setText("" + sellinoutdeatils.Zero);
                holder.tlsitofive.setText(sellinoutdeatils.ZeroToOne + "%");
            }
        }

        @Override
        public int getItemCount() {

            if (sellinoutdata != null && sellinoutdata.size() > 0)
                return sellinoutdata.size();

            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvtlsitoone, tvtlsitotwo, tvtlsitothree, tvtlsitofour, tlsitofive;

            public ViewHolder(View itemView) {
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

    /**
     * Shows per-ISD today, yesterday and month figures with party and joining date.
     */
    public class ISDdetailsAdapter extends RecyclerView.Adapter<ISDdetailsAdapter.ViewHolder> {

        private Context context;
        private ArrayList<ISddetailsDataDO.Default> dataList;

        public ISDdetailsAdapter(Context context, ArrayList<ISddetailsDataDO.Default> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false keeps the XML layout params, so
            // this ViewHolder sets none.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isdcategory_tzsid_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The bounds check guards against a list replaced by refresh with a shorter one before
            // the view is rebound.
            if (dataList != null && position < dataList.size()) {
                ISddetailsDataDO.Default celldata = dataList.get(position);
                if (celldata != null) {
                    // Only even rows get a background here, so odd rows keep whatever background
                    // the recycled or inflated view already had.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.party.setText(celldata.party);
                    holder.isdName.setText(celldata.ISDName);
                    holder.joiningDate.setText(celldata.JoiningDate);
                    holder.today.setText("" + String.valueOf(celldata.Today));
                    holder.yesterday.setText("" + String.valueOf(celldata.yesterday));
                    holder.mtd.setText("" + String.valueOf(celldata.mtd));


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

    public class TccdspAdapter extends RecyclerView.Adapter<TccdspAdapter.ViewHolder>{
        private final Context context;
        ArrayList<TCDSPDO.Default1> arrDatanew;
        private final ArrayList<TCDSPDO.Default1> tcdspdatalist;

        public TccdspAdapter(Context context, ArrayList<TCDSPDO.Default1> tcdspdatalist) {
            this.context = context;
            this.tcdspdatalist = tcdspdatalist;
        }

        /**
         * The list is stored in arrDatanew, but binding reads only tcdspdatalist. This call just
         * redraws the list given to the constructor.
         */
        public void refresh(ArrayList<TCDSPDO.Default1> arrDatanew) {
            this.arrDatanew = arrDatanew;
            notifyDataSetChanged();
        }
        @Override
        public TccdspAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tcdsp_table_cell, null);
            return new ViewHolder(itemLayoutView);

        }
        @Override
        public void onBindViewHolder(TccdspAdapter.ViewHolder holder, int position) {

            if (tcdspdatalist != null && position < tcdspdatalist.size()) {
                final TCDSPDO.Default1 tcdspdo = tcdspdatalist.get(position);
                if (tcdspdo != null) {
                    // Alternates white and grey backgrounds by position, so rows are striped.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));

                    }

                    // Concatenating with "" turns each field into text. A null field shows as
                    // "null".
                    holder.tvc1.setText(""+tcdspdo.company);
                    holder.tvc2.setText(""+tcdspdo.ref);
                    holder.tvc3.setText("" + tcdspdo.ac);
                    holder.tvc4.setText("" + tcdspdo.ce);
                    holder.tvc5.setText("" + tcdspdo.wm);

                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list here throws, unlike onBindViewHolder, which checks for null.
            if (tcdspdatalist.size() > 0) {
                return tcdspdatalist.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Only tvc1 to tvc5 are filled in onBindViewHolder. The other views keep the text from
             * the layout.
             */
            TextView tvc1, tvc2, tvc3,tvc4,tvc5, tvc6,tvc7,tvc8,tvc9,tvc10,tvc11,tvc12,tvc13,tvc14;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                // Inflating with a null parent drops the layout params of the cell's root. Full
                // width is therefore set here in code.
                itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tvc1=(TextView)itemLayoutView.findViewById(R.id.tvc1);
                tvc2=(TextView)itemLayoutView.findViewById(R.id.tvc2);
                tvc3=(TextView)itemLayoutView.findViewById(R.id.tvc3);
                tvc4=(TextView)itemLayoutView.findViewById(R.id.tvc4);
                tvc5=(TextView)itemLayoutView.findViewById(R.id.tvc5);
                tvc6=(TextView)itemLayoutView.findViewById(R.id.tvc6);
                tvc7=(TextView)itemLayoutView.findViewById(R.id.tvc7);
                tvc8=(TextView)itemLayoutView.findViewById(R.id.tvc8);
                tvc9=(TextView)itemLayoutView.findViewById(R.id.tvc9);
                tvc10=(TextView)itemLayoutView.findViewById(R.id.tvc10);
                tvc11=(TextView)itemLayoutView.findViewById(R.id.tvc11);
                tvc12=(TextView)itemLayoutView.findViewById(R.id.tvc12);
                tvc13=(TextView)itemLayoutView.findViewById(R.id.tvc13);
                tvc14=(TextView)itemLayoutView.findViewById(R.id.tvc14);


            }
        }
    }
    public class ZonewiseDspdatadapter extends RecyclerView.Adapter<ZonewiseDspdatadapter.ViewHolder>{
        private final Context context;
        ArrayList<ZoneDSPDO.Default1> arrTppDatanew;
        private final ArrayList<ZoneDSPDO.Default1> datalist;

        public ZonewiseDspdatadapter(Context context, ArrayList<ZoneDSPDO.Default1> datalist) {
            this.context = context;
            this.datalist = datalist;
        }

        /**
         * The list is stored in arrTppDatanew, but binding reads only datalist. This call just
         * redraws the constructor's list.
         */
        public void refresh(ArrayList<ZoneDSPDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tchdsp_table_cell, null);
            return new ViewHolder(itemLayoutView);

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (datalist != null && position < datalist.size()) {
                final ZoneDSPDO.Default1 pdaFreshinfo = datalist.get(position);
                if (pdaFreshinfo != null) {
                    double val = pdaFreshinfo.growth;
                    // Only even rows get a background set here. Odd rows keep whatever background
                    // the cell layout defines.
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.Party.setText(pdaFreshinfo.location+"");
                    holder.Target.setText(pdaFreshinfo.current+"");
                    holder.Ach.setText(pdaFreshinfo.previous+"");
                    holder.GrowthDegrowth.setText(pdaFreshinfo.growth+"%");
                    // Only positive growth counts as a rise. Growth of 0 or below shows ↓ in red.
                    // For example, 2.5 shows "2.5%" with a green ↑.
                    if (val>0) {
                        holder.GrowthDegrowthperpomance.setText("↑");
                        holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                    }else {
                        holder.GrowthDegrowthperpomance.setText("↓");
                        holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party,Target,Ach, GrowthDegrowthperpomance,GrowthDegrowth;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                // Same reason as the other holders: a null parent at inflation leaves the cell
                // without layout params.
                itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                Party=(TextView)itemLayoutView.findViewById(R.id.Party);
                Target=(TextView)itemLayoutView.findViewById(R.id.Target);
                Ach=(TextView)itemLayoutView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance=(TextView)itemLayoutView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth=(TextView)itemLayoutView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }

    public class Zonewisedata extends RecyclerView.Adapter<Zonewisedata.ViewHolder>{
        private final Context context;
        ArrayList<ARTargetAchDO.Default1> arrTppDatanew;
        private final ArrayList<ARTargetAchDO.Default1> datalist;
        ArrayList<String> arrlables;

        public Zonewisedata(Context context, ArrayList<ARTargetAchDO.Default1> datalist,ArrayList<String> arrlables) {
            this.context = context;
            this.datalist = datalist;
            this.arrlables=arrlables;
        }

        /**
         * As in the other adapters, binding reads only datalist. The stored list does not change
         * what is shown.
         */
        public void refresh(ArrayList<ARTargetAchDO.Default1> arrTppDatanew) {
            this.arrTppDatanew = arrTppDatanew;
            notifyDataSetChanged();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zonewise_achiveandtarget_cell, null);
            return new ViewHolder(itemLayoutView);

        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            if (datalist != null && position < datalist.size()) {
                final ARTargetAchDO.Default1 pdaFreshinfo = datalist.get(position);
                if (pdaFreshinfo != null) {
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    }
                    holder.Location.setText(pdaFreshinfo.label+"");
                    // Target and achievement values get an "L" suffix, and achP gets a "%" suffix.
                    holder.Target.setText(pdaFreshinfo.target+"L");
                    holder.Ach.setText(pdaFreshinfo.ach+"L");
                    holder.GrowthDegrowth.setText(pdaFreshinfo.achP+"%");

                }
            }
        }

        @Override
        public int getItemCount() {
            if (datalist.size() > 0) {
                return datalist.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location,Target,Ach, GrowthDegrowth;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);

                itemLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                // Location is bound to the view with id Party in the cell layout.
                Location=(TextView)itemLayoutView.findViewById(R.id.Party);
                Target=(TextView)itemLayoutView.findViewById(R.id.Target);
                Ach=(TextView)itemLayoutView.findViewById(R.id.Ach);
                GrowthDegrowth=(TextView)itemLayoutView.findViewById(R.id.GrowthDegrowth);

            }
        }
    }
    public class ARODPerformance extends RecyclerView.Adapter<ARODPerformance.ViewHolder>{
        HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance =new HashMap<>();
        ArrayList<String> arrRankNames =new ArrayList<>();
        ArrayList<String> arrlables;
        boolean isODValue=false;
        Map<String, Integer> hm;

        public ARODPerformance(Context context, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables=arrlables;
            hm = new HashMap<>();
            // Maps each label to its index for sorting. If a label appears twice, the later index
            // wins because put overwrites.
            for (int i = 0; i< arrlables.size(); i++) {
                hm.put(arrlables.get(i), Integer.valueOf(i));
            }

            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            // Order keys by their position in arrlables; unknown keys go last
            if(Build.VERSION.SDK_INT>= 24) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {

                        return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                    }
                });
            }
        }

        /**
         * Same setup as the first constructor, plus isODValue, which picks the suffix of the days
         * column.
         */
        public ARODPerformance(Context context, HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPerformance,ArrayList<String> arrlables,boolean isODValue) {
            this.hmARODPerformance = hmARODPerformance;
            this.arrlables=arrlables;
            this.isODValue=isODValue;
            hm = new HashMap<>();
            for (int i = 0; i< arrlables.size(); i++) {
                hm.put(arrlables.get(i), Integer.valueOf(i));
            }

            arrRankNames = new ArrayList<>(hmARODPerformance.keySet());
            if(Build.VERSION.SDK_INT>= 24) {
                Collections.sort(arrRankNames, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {

                        return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                    }
                });
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zone_wise_ar_cell, null);
            return new  ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Row n shows the map entry whose key is arrRankNames[n], so rows follow the sorted
            // key order rather than the map's order. Its list fills up to two sections side by
            // side, from index 0 and index 1.
            ArrayList<ARODPerformanceDO.Default1> arrarodPerformanceDO =hmARODPerformance.get(arrRankNames.get(position));

            if (position % 2 == 0) {
                // This context is the fragment's field. The constructor's context argument is
                // never stored.
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
            }


            if (arrarodPerformanceDO!=null && arrarodPerformanceDO.size()>0){
                holder.tvZone.setText(""+arrarodPerformanceDO.get(0).label.trim());
                holder.tvType1.setText(""+arrarodPerformanceDO.get(0).section);
                // A key with only one entry throws IndexOutOfBoundsException on get(1). The catch
                // blanks the second column instead. The AR, OD and days columns below handle this
                // the same way.
                try {
                    holder.tvType2.setText(""+arrarodPerformanceDO.get(1).section);
                }catch (Exception e){
                    holder.tvType2.setText("");
                }

                holder.tvAR1.setText(arrarodPerformanceDO.get(0).aR+"L");
                try {
                    holder.tvAR2.setText(arrarodPerformanceDO.get(1).aR+"L");
                }catch (Exception e){
                    holder.tvAR2.setText("");
                }
                holder.tvOD1.setText(arrarodPerformanceDO.get(0).oD+"L");
                try {
                    holder.tvOD2.setText(arrarodPerformanceDO.get(1).oD+"L");
                }catch (Exception e){
                    holder.tvOD2.setText("");
                }

                // isODValue changes only the suffix. The same daysOD value is shown with "L" when
                // true and with "%" otherwise.
                if (isODValue){
                    holder.tv60days1.setText(arrarodPerformanceDO.get(0).daysOD+"L");
                    try {
                        holder.tv60days2.setText(arrarodPerformanceDO.get(1).daysOD+"L");
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }

                }else {
                    holder.tv60days1.setText(arrarodPerformanceDO.get(0).daysOD+"%");
                    try {
                        holder.tv60days2.setText(arrarodPerformanceDO.get(1).daysOD+"%");
                    }catch (Exception e){
                        holder.tv60days2.setText("");
                    }
                }

            }
        }



        @Override
        public int getItemCount() {
            // The count comes from the map, but the rows come from arrRankNames, which is copied
            // from the key set once in the constructor. The two agree only while the map keeps the
            // keys it had then.
            if (hmARODPerformance!=null && hmARODPerformance.size()>0){
                return hmARODPerformance.size();
            }
            return 0;
        }



        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvZone,tvType1,tvType2,tvAR1,tvAR2,tvOD1,tvOD2,tv60days1,tv60days2;

            public ViewHolder(View itemView) {
                super(itemView);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                tvZone=(TextView)itemView.findViewById(R.id.tvZone);
                tvType1=(TextView)itemView.findViewById(R.id.tvType1);
                tvType2=(TextView)itemView.findViewById(R.id.tvType2);

                tvAR1=(TextView)itemView.findViewById(R.id.tvAR1);
                tvAR2=(TextView)itemView.findViewById(R.id.tvAR2);

                tvOD1=(TextView)itemView.findViewById(R.id.tvOD1);
                tvOD2=(TextView)itemView.findViewById(R.id.tvOD2);

                tv60days1=(TextView)itemView.findViewById(R.id.tv60days1);
                tv60days2=(TextView)itemView.findViewById(R.id.tv60days2);
            }
        }
    }

    public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder>{

        int SelectedPosition = -1;
        /**
         * The ranks are listed in this order. It must match the fragment's own rankOrder for
         * filter lists to sort the same way.
         */
        String[] rankOrder = {"Country","Zone","State", "Branch", "ASM", "Area", "Partner"};
        ArrayList<String> arrFilterRankNames=new ArrayList<>(); // used to show ranks in sorted Order
        private ArrayList<CategoryDO> SubCategoryList;
        HashMap<String, ArrayList<FilterData>> hmFilterData;
        Map<String, Integer> hm;

        /**
         * This constructor leaves hmFilterData null, so the list shows no rows until refresh is
         * given a non-empty map.
         */
        public FilterListAdapter(ArrayList<CategoryDO> SubCategoryList) {
            this.SubCategoryList = SubCategoryList;
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }
        public FilterListAdapter(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            // On a null or empty map, hm stays null and arrFilterRankNames stays empty.
            // getItemCount then returns 0, so onBindViewHolder is never reached.
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], Integer.valueOf(i));
                }


                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                // Below API 24 the filter keys keep HashMap order. Keys not in rankOrder sort
                // after all listed ranks.
                if(Build.VERSION.SDK_INT>= 24) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String s, String t1) {
                            return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_filter, null);
            return new ViewHolder(itemView);
        }
        public void setSelectedPosition(int position) {
            SelectedPosition = position;
            notifyDataSetChanged();
        }
        /**
         * Rebuilds the rank index and the sorted key list from the new map. A null or empty map
         * leaves the previous key list in place.
         */
        public void refresh(HashMap<String, ArrayList<FilterData>> hmFilterData) {
            this.hmFilterData = hmFilterData;
            if (hmFilterData != null && hmFilterData.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], Integer.valueOf(i));
                }

                arrFilterRankNames = new ArrayList<>(hmFilterData.keySet());
                if(Build.VERSION.SDK_INT>= 24) {
                    Collections.sort(arrFilterRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String s, String t1) {
                            return Integer.compare(hm.getOrDefault(s, Integer.MAX_VALUE), hm.getOrDefault(t1, Integer.MAX_VALUE));
                        }
                    });
                }
            }
            // Any new map clears the selection. setSelectedPosition already triggers a redraw
            // before the one below.
            setSelectedPosition(-1);
            notifyDataSetChanged();
        }
        public void refresh() {
            notifyDataSetChanged();
        }
        @Override
        public void onBindViewHolder(FilterListAdapter.ViewHolder holder, final int position) {

            // The slide-up animation is cut to 100 ms and is attached again on every bind, so rows
            // replay it when they scroll back into view.
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext() , R.anim.slide_up);
            animation.setDuration(100);


            final String key=arrFilterRankNames.get(position);
            Log.i("filterdata", "run: "+key);
            int isSelectedCounter=0;
            // Counts the entries under this key that are marked selected. Any count above zero is
            // shown next to the key, for example "Zone (2)", with blue text and the selected
            // border.
            ArrayList<FilterData> arrFilterData=hmFilterData.get(key);
            for (FilterData filterData:arrFilterData) {
                if (filterData.is_selected_f){
                    isSelectedCounter=isSelectedCounter+1;
                }
            }
            if (isSelectedCounter>0){
                holder.tvSubcategory.setText(key+" ("+isSelectedCounter+")");
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.winit_blue));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcategorycellborder));
            }else {
                holder.tvSubcategory.setText(key);
                holder.tvSubcategory.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvSubcategory.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.llSubcatBg.setBackground(getResources().getDrawable(R.drawable.subcat_unselect));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is captured per row, so each tap opens the popup for the rank shown
                    // in that row.
                    showFilterPopup(key);
                }
            });


            holder.itemView.setAnimation(animation);


        }

        @Override
        public int getItemCount() {

            if (hmFilterData!=null && hmFilterData.size()>0){
                return hmFilterData.size();
            }
            return 0;
        }
        @Override
        public long getItemId(int position) {
            // Item ids equal positions, so they change whenever the key list is rebuilt.
            return position;
        }
        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a recycled holder is only reused at the
            // same position.
            return position;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvSubcategory;
            LinearLayout llSubcatBg;
            ImageView subTag;
            public ViewHolder(View itemView)
            {
                super(itemView);
                tvSubcategory=(TextView)itemView.findViewById(R.id.tvSubcategory);
                llSubcatBg=(LinearLayout)itemView.findViewById(R.id.llSubcatBg);
                subTag=(ImageView) itemView.findViewById(R.id.subTag);

            }
        }
    }
}
