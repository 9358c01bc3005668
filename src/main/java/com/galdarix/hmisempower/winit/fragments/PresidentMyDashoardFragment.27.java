package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.dataobject.ZeroSalesISDCountDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view;
    Context context;

    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";

    LinearLayout i1, i2, llCBCTableView, llCWBCTableView;
    Gson gson;

    //ZeroSalesISDCount
    String ZeroSalesISDCount = "";
    BarChart zeroSales_isdCount;
    TextView zeroSales_isdCount_title, zeroSales_isdCount_subtitle;
    ArrayList<BarEntry> ZSISDCEntry1, ZSISDCEntry2, ZSISDCEntry3;
    ArrayList<String> ZSISDCLabels;
    ArrayList<Integer> ZSISDCPercentage;

    //TLWBC
    TextView CBCTitle, CBCsubtitle, CBCHeader1, CBCHeader2, CBCHeader3, CBCHeader4, CBCHeader5, CBCDropDown;
    TextView CBCTotal_One, CBCTotal_Two, CBCTotal_Three, CBCTotal_Four, CBC_Fullscreen, CBC_VVswitch;
    String selectedCBCSwitchCase;
    RecyclerView rvCBCList;
    CommitmentVsBillingCellAdapter TLWBCAdapter;
    LinearLayout ll_shimmer_tlwbc;
    HashMap<String, ArrayList<DataObjectDO>> hashTemp = new HashMap<>();
    ArrayList<String> LoadCBCTableswitchKeys = new ArrayList<>(), LoadCBCTableDataKeys = new ArrayList<>();
    ArrayList<DataObjectDO> arrCBCData = new ArrayList<DataObjectDO>();
    HashMap<String, TPPartiesDo> hashCBCData = new HashMap<String, TPPartiesDo>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashCBCKeyWiseData = new HashMap<String, HashMap<String, ArrayList<DataObjectDO>>>();
    HashMap<String, ArrayList<DataObjectDO>> hashCBCTemp = new HashMap<String, ArrayList<DataObjectDO>>();
    CardView cvTCBC1;

    //TCWBC
    TextView CWBCTitle, CWBCsubtitle, CWBCHeader1, CWBCHeader2, CWBCHeader3, CWBCHeader4, CWBCHeader5, CWBCDropDown;
    TextView CWBCTotal_One, CWBCTotal_Two, CWBCTotal_Three, CWBCTotal_Four, CWBC_Fullscreen, CWBC_VVswitch;
    RecyclerView rvCWBCList;
    LinearLayout ll_shimmer_tcwbc;
    CardView cvTCWBC1;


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
}
