package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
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
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment for the president dashboard. It keeps every view, chart, adapter and current selection
 * as an instance field, so state set in one call stays visible to later calls on the same
 * instance.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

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

}
