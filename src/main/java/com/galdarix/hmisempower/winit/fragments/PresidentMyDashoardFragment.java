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

/**
 * Dashboard fragment that keeps its views, chart entry lists, labels and adapters as fields. There
 * is no constructor or initializer here, so every field except ARODPerformance starts at its Java
 * default: object references are null and alertId is 0. Code that reads a field before it has been
 * assigned sees null, not an empty list or view.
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
}
