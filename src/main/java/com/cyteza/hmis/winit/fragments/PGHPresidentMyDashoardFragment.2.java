package com.cyteza.hmis.winit.fragments;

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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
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
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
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

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {


    Context context;

    public Preference preference;


    LayoutInflater inflater;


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

}
