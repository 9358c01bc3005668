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

/**
 * President's dashboard fragment, holding the views, charts, adapters and data objects
 * of its sales, sell-in/sell-out, ISD and AR panels.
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
}
