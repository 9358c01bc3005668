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
 */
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
     * synchronized, so it should be touched only from one thread. It holds no map until one is
     * assigned.
     */
    private HashMap<String, MarketCoverageDO.Default1> totalDataMap;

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
        List<TableType1DO.Default> mylist = new ArrayList<TableType1DO.Default>();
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
                SegmentTargetBarEntriesTarget.add(new BarEntry(i + 1, (float) deftarget));
                SegmentTargetBarEntriesAch.add(new BarEntry(i + 1, (float) defach));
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
}
