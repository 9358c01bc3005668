package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.dataobject.ZeroSalesISDCountDO;
import com.galdarix.hmisempower.winit.fragments.TripleBarChart;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that fills the over-dues table, the zero-sales ISD count bar chart and the
 * CBC table from dashboard JSON. It implements onChangeViewComponentListener.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {


    Context context;
    View view, view1;
    // Shimmer Declaration
    LinearLayout ll_shimmer_tlwbc;
    LinearLayout ll_shimmer_Zerosalesisd;
    LinearLayout i1;


    // Declare CBC Table Controls
    TextView CBCTitle, CBCsubtitle;
    TextView CBCHeader1, CBCHeader2, CBCHeader3, CBCHeader4, CBCHeader5;
    TextView CBCTotal_One, CBCTotal_Two, CBCTotal_Three, CBCTotal_Four;
    TextView CBC_Fullscreen, CBC_VVswitch, CBCDropDown;
    RecyclerView rvCBCList;
    LinearLayout llCBCTableView;
    CardView cvTCBC1;


    Gson gson;


    TextView overDueHeader1, overDueHeader2, overDueHeader3, overDueHeader4;
    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuesEntriesPer;
    ArrayList<Integer> OverDuescolorList;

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

    TTenOverDueAdapter T_ten_OverDue_table_adapter;
    String selcetedOverDueTableDD = "";
    HeaderDo OverDueTableheaderDo = new HeaderDo();
    ArrayList<OverDuesDO.Default1> arrOverDueTableData = new ArrayList<>();
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueTableData = new HashMap<>();
    String OverDueTableTitle = "", OverDueTableSubTitle = "";
    TextView TVARODOverdueDropDown;
    TextView tvARODoverdueTableTitle, tvARODoverdueTableSubTitle;
    ArrayList<String> overDueTableKeys = new ArrayList<>();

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

    BarChart zeroSales_isdCount;
    ArrayList<BarEntry> ZSISDCEntry1;
    ArrayList<BarEntry> ZSISDCEntry2;
    ArrayList<BarEntry> ZSISDCEntry3;
    ArrayList<Integer> ZSISDCPercentage;
    ArrayList<String> ZSISDCLabels;
    TextView zeroSales_isdCount_title;
    TextView zeroSales_isdCount_subtitle;
    CardView isdcountcardview;
    String ZeroSalesISDCount = "";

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

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";


    // =====================================================================================
    //                      CBC Table Design
    // =====================================================================================
    HashMap<String, ArrayList<DataObjectDO>> hashTemp = new HashMap<>();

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

    HashMap<String, TPPartiesDo> hashCBCData = new HashMap<>();
    ArrayList<DataObjectDO> arrCBCData = new ArrayList<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashCBCKeyWiseData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashCBCTemp = new HashMap<>();
    ArrayList<String> LoadCBCTableswitchKeys = new ArrayList<>();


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

}
