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
}
