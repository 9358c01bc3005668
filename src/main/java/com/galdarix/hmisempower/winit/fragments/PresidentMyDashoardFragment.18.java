package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    String selectedSwitchCase;

    Gson gson;
    Context context;

    String UserTypeId = "",UserId = "",LocationFilterUID = "",FilterOptionsbase = "",Year = "",Month = "";
    ARODPerformance arodPercentage;
    TPP_Adapter tpp_adapter;
    RecyclerView rvARODPercentage;
    ArrayList<ARODPerformanceDO.Default1> arrARODPercentage;
    SegmentTargetAndAchDO.Data data;
    HashMap<String, ArrayList<ARODPerformanceDO.Default1>> hmARODPercentage = new HashMap<>();
    String ARODPerformance = "";
    String ARODPercentageTable = "";
    View view;

    // TPP
    ArrayList<String> hashKeys;
    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashTemp = new HashMap<>();
    ArrayList<String> switchKeys = new ArrayList<>();
    ArrayList<String> DataKeys = new ArrayList<>();

    LinearLayout i2;
    LinearLayout ll_shimmer_tlaodp, ll_shimmer_tlspp;
    CardView  cvTPP1;

    TextView TPPDropDown;
    TextView TPP_switch;
    TextView top_P_PartiesTitle;
    TextView top_P_Partiessubtitle;
    TextView tvTotal_One;
    TextView tvTotal_Two;
    TextView tvTotal_Three;
    TextView Header1;
    TextView Header2;
    TextView Header3;
    TextView Header4;

    CardView cvARODPercentage;
    TextView tvARODPercentageTableTitle, tvARODPercentageTableSubTitle;
    TextView tvARODPercentageLable;
    TextView tvARODPercentageHeader1;
    TextView tvARODPercentageHeader2;
    TextView tvARODPercentageHeader3;

    TextView tvARODPercentageHeader1Total;
    TextView tvARODPercentageHeader2Total;
    TextView tvARODPercentageHeader3Total;
    TextView tvARODPercentageHeader4Total;
    TextView tvARODPercentageHeader5Total;
    TextView tvARODPercentageHeader6Total;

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

}
