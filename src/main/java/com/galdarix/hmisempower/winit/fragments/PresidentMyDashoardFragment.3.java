package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.dataobject.OverAgeingDO;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.dataobject.ZoneWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtyDO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.DisplayPerformanceDo;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import com.cyteza.hmis.winit.dataobject.TCDSPDO;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dashboard fragment whose state lives in fields: response strings, parsed lists and maps, and
 * toggle flags. Callbacks read these fields later, so a field's default is what they see before
 * any data arrives.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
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
    /**
     * Set in onAttach from the attaching Context; before that it holds the Java default of null.
     */
    Context context;
    LayoutInflater inflater;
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


    /**
     * Public and created in onAttach, because Preference is built from the Context passed there.
     */
    public Preference preference;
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


}
