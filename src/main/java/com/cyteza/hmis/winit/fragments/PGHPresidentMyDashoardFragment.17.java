package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.util.Log;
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
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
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

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    LinearLayout i2;

    View view;

    TPP_Adapter tpp_adapter;
    Zonewisedata zonewisedata;
    Context context;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    LinearLayout ll_shimmer_TLARTA, ll_shimmer_lisdp;
    CardView cvISD2, cvARODTATables;
    TextView top_P_PartiesTitle, top_P_Partiessubtitle, Header1, Header2, Header3, Header4, tvZonewisetitle;
    TextView tvZonewiseSubtitle, tvcategorytitle, tvtotaltitle, tvachivetitle, tvtvachivepertitle;
    TextView tvzonetotal, tvzoneachivetotal, tvzonetoalachivepercentagetotal;
    RecyclerView Rvtargetachivezonewise;
    TextView TPPDropDown, tvTotal_One, tvTotal_Two, tvTotal_Three, TPP_switch;

    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPData = new HashMap<>();

    String selectedSwitchCase;

    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashTemp = new HashMap<>();
    ArrayList<String> switchKeys = new ArrayList<>();

    ArrayList<String> DataKeys = new ArrayList<>();
    String ISDSellOutP = "";

    String Zonewisedatatable = "";

    ArrayList<ARTargetAchDO.Default1> arrZonewisepercentage;


    HashMap<String, ArrayList<ARTargetAchDO.Default1>> hmzonewisedata = new HashMap<>();
    SegmentTargetAndAchDO.Data data;
    Gson gson;


    /**
     * Parses the "Views" object of a TPP response. Each child key becomes a switchable view:
     * title, subtitle and header go into hashTPPData, and its "Data" object, id to array of rows,
     * goes into hashKeyWiseData under the same key.
     */
    public void prepareTPPData(JSONObject jsonObject) {
        // Only switchKeys is reset per call; hashTPPData and hashKeyWiseData keep keys from
        // earlier responses that the switch label no longer offers.
        switchKeys = new ArrayList<>();
        Iterator<String> keyItr = jsonObject.keys();

        while (keyItr.hasNext()) {
            // The try sits inside the outer loop, so a JSONException ends only the current
            // top-level key, and views already added to switchKeys and the maps stay.
            try {
                String mainKey = (String) keyItr.next();
                if (mainKey.equalsIgnoreCase("Views")) {
                    JSONObject jsonObjTPParties = (JSONObject) jsonObject.get(mainKey);
                    Iterator<String> dataKevItr = jsonObjTPParties.keys();
                    while (dataKevItr.hasNext()) {
                        // A fresh map per view keeps each view's id-to-rows data apart in
                        // hashKeyWiseData.
                        hashTemp = new HashMap<>();
                        String preVal = dataKevItr.next();
                        TPPartiesDo tpdo = new TPPartiesDo();
                        JSONObject jsonObjData = (JSONObject) jsonObjTPParties.get(preVal);
                        Iterator<String> tpartiesitr = jsonObjData.keys();
                        while (tpartiesitr.hasNext()) {
                            String key = tpartiesitr.next();

                            if (key.equalsIgnoreCase("Title"))
                                tpdo.title = (String) jsonObjData.get(key);

                            if (key.equalsIgnoreCase("Subtitle"))
                                tpdo.subtitle = (String) jsonObjData.get(key);

                            if (key.equalsIgnoreCase("Header")) {
                                JSONObject hJsonObj = (JSONObject) jsonObjData.get(key);
                                hJsonObj.keys();
                                Gson gson = new Gson();
                                HeaderDo eventSapInterfaceDo = gson.fromJson(hJsonObj.toString(), HeaderDo.class);
                                if (eventSapInterfaceDo != null) {
                                    tpdo.header = eventSapInterfaceDo;
                                }
                            }

                            // hashKeyWiseData gets an entry only for views that carry a "Data"
                            // key, while such a view is still added to switchKeys and hashTPPData.
                            if (key.equalsIgnoreCase("Data") && jsonObjData.get(key) != null) {
                                arrTppData = new ArrayList<>();
                                JSONObject jsonObject1 = (JSONObject) jsonObjData.get(key);
                                Iterator<String> dataKeys = jsonObject1.keys();
                                while (dataKeys.hasNext()) {
                                    String id = dataKeys.next();
                                    JSONArray jsonarr = jsonObject1.getJSONArray(id);
                                    arrTppData = new ArrayList<>();

                                    for (int i = 0; i < jsonarr.length(); i++) {
                                        JSONObject jsonObject2 = jsonarr.getJSONObject(i);

                                        Iterator<String> itr = jsonObject2.keys();
                                        DataObjectDO dataObjectDO = new DataObjectDO();
                                        while (itr.hasNext()) {
                                            String value = itr.next();

                                            if (value.equalsIgnoreCase("Party"))
                                                dataObjectDO.party = (String) jsonObject2.get(value);

                                            // "Current" goes into target and "Previous" into
                                            // achievement; the table columns and totals read these
                                            // fields.
                                            if (value.equalsIgnoreCase("Current"))
                                                dataObjectDO.target = (int) jsonObject2.get(value);

                                            if (value.equalsIgnoreCase("Previous"))
                                                dataObjectDO.achievement = (int) jsonObject2.get(value);

                                            if (value.equalsIgnoreCase("Growth"))
                                                dataObjectDO.growth = (int) jsonObject2.get(value);


                                        }

                                        arrTppData.add(dataObjectDO);
                                        // tpdo.arrDataObjects collects the rows of every id of the
                                        // view in one list, while hashTemp keeps them per id.
                                        tpdo.arrDataObjects.add(dataObjectDO);
                                    }
                                    hashTemp.put(id, arrTppData);
                                }
                                hashKeyWiseData.put(preVal, hashTemp);
                            }
                        }
                        hashTPPData.put(preVal, tpdo);
                        switchKeys.add(preVal);
                    }
                }


            } catch (JSONException e) {
                // a malformed section is skipped
            }
        }

        // Binding touches views, so it is posted to the UI thread; the first key in switchKeys is
        // shown initially.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BindPPTable(switchKeys.get(0));

            }
        });
    }

    /**
     * Makes preVal the selected view, labels the switch with the first other view key, shows the
     * view's first data id and wires the dropdown with all ids of that view.
     */
    private void BindPPTable(String preVal) {
        selectedSwitchCase = preVal;

        // With a single view no other key exists, and the switch label keeps its previous text.
        for (String currSwitchName : switchKeys) {
            if (!selectedSwitchCase.equalsIgnoreCase(currSwitchName)) {
                TPP_switch.setText("Switch to " + currSwitchName);
                break;
            }
        }
        // get first view
        if (hashKeyWiseData != null) {

            if (hashKeyWiseData.containsKey(selectedSwitchCase)) {

                HashMap<String, ArrayList<DataObjectDO>> filterData = hashKeyWiseData.get(selectedSwitchCase);
                // Ids come from HashMap key order, so the first id shown and the menu order are
                // not tied to the response order.
                DataKeys = new ArrayList<String>(filterData.keySet());

                if (DataKeys.size() > 0) {
                    TPPDropDown.setText(" " + DataKeys.get(0) + "  ");
                    ArrayList<DataObjectDO> dataObjectDOARR = hashKeyWiseData.get(selectedSwitchCase).get(DataKeys.get(0));
                    UpdateTPP_Table(dataObjectDOARR);
                } else {
                    UpdateTPP_Table(new ArrayList<DataObjectDO>());
                }


                Log.i("Keys", "LoadPPTable DataKeys: " + DataKeys.toString());
                Log.i("Keys", "LoadPPTable switchKeys : " + switchKeys.toString());
                // The listener is replaced on each bind and reads DataKeys and selectedSwitchCase
                // when the menu opens, so it lists the ids of the view bound last.
                TPPDropDown.setOnClickListener(view1 -> {
                    PopupMenu popupMenu = new PopupMenu(requireContext(), view1);
                    if (DataKeys != null && DataKeys.size() > 0) {
                        int i = 0;
                        while (i < DataKeys.size()) {
                            // The item id is the index into DataKeys, which the click handler uses
                            // to read the key back.
                            popupMenu.getMenu().add(0, i, i, DataKeys.get(i));
                            i++;
                        }

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                String key = DataKeys.get(menuItem.getItemId());
                                TPPDropDown.setText(" " + DataKeys.get(menuItem.getItemId()) + "  ");
                                if (hashKeyWiseData != null) {
                                    if (hashKeyWiseData.get(selectedSwitchCase) != null) {
                                        if (hashKeyWiseData.get(selectedSwitchCase).get(key) != null) {
                                            if (hashKeyWiseData.get(selectedSwitchCase).get(key).size() > 0) {
                                                ArrayList<DataObjectDO> dataObjectTD = hashKeyWiseData.get(selectedSwitchCase).get(key);
                                                UpdateTPP_Table(dataObjectTD);
                                            } else {
                                                // An empty or missing id list clears only the rows;
                                                // headers and totals keep the values of the id shown
                                                // before.
                                                tpp_adapter.refresh(new ArrayList<>());
                                            }
                                        } else {
                                            tpp_adapter.refresh(new ArrayList<>());
                                        }
                                    } else {
                                        tpp_adapter.refresh(new ArrayList<>());
                                    }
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
                UpdateTPP_Table(new ArrayList<DataObjectDO>());
            }
        } else {
            UpdateTPP_Table(new ArrayList<DataObjectDO>());
        }
    }

    /**
     * Fills headers and titles from the selected view, then lists filterArr without rows whose
     * party is "Total" in any case, and writes the column sums.
     */
    public void UpdateTPP_Table(ArrayList<DataObjectDO> filterArr) {
        ArrayList<DataObjectDO> arr = new ArrayList<>();
        TPPartiesDo dataobj = hashTPPData.get(selectedSwitchCase);
        if (dataobj != null) {
            Header1.setText(dataobj.header.column1);
            Header2.setText(dataobj.header.column2);
            Header3.setText(dataobj.header.column3);
            Header4.setText(dataobj.header.column4);
            top_P_PartiesTitle.setText(dataobj.title);
            top_P_Partiessubtitle.setText(dataobj.subtitle);

        } else {
            top_P_Partiessubtitle.setText("");

        }

        if (filterArr != null && filterArr.size() > 0) {
            double fintotal = 0.0d, fintotalone = 0.0d, fintotaltWO = 0.0d;
            for (DataObjectDO eachObj : filterArr) {
                if (!eachObj.party.equalsIgnoreCase("Total")) {
                    arr.add(eachObj);
                }
                // Sums include the "Total" row even though it is left out of the list; rows of 10
                // and 20 plus a Total row of 30 show "60.0L".
                fintotal = fintotal + eachObj.target;
                fintotalone = fintotalone + eachObj.achievement;
                fintotaltWO = fintotaltWO + eachObj.growth;
            }

            tvTotal_One.setText(fintotal + "L");
            tvTotal_Two.setText(fintotalone + "L");
            // Growth is summed, not averaged, so rows with growth 5 and 7 show "12.0%".
            tvTotal_Three.setText(fintotaltWO + "%");
            tpp_adapter.refresh(arr);
        } else {
            tvTotal_One.setText("0L");
            tvTotal_Two.setText("0L");
            tvTotal_Three.setText("0%");
            tpp_adapter.refresh(new ArrayList<>());
        }
    }


    /**
     * Requests report ARTA, window TLARTA, with the current filters. The row labelled "Total"
     * feeds the footer totals; all other rows fill the zone table.
     */
    private void LoadzonewiseTragetandAchiveTable() {
        startShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
        arrZonewisepercentage = new ArrayList<>();
        hmzonewisedata = new HashMap<>();

        AndroidNetworking.initialize(context);
        String url = "https://dashboard.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ARTA&ReportWindowId=TLARTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARTargetAch : " + url);
        // Both dashboard requests share the tag PRESIDENT_DASHBOARD_API_TAG, so cancelling by that
        // tag stops both.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "Zonewisedatatable: " + response.toString());
                Zonewisedatatable = response.toString();
                // Uses the gson field, which must be set before this response arrives.
                ARTargetAchDO gsDO = gson.fromJson(Zonewisedatatable, ARTargetAchDO.class);

                ArrayList<ARTargetAchDO.Default1> arrDafault1 = new ArrayList<>();
                if (gsDO != null) {
                    if (gsDO.views != null && gsDO.views.mydefault != null) {
                        tvZonewisetitle.setText(gsDO.views.mydefault.title);
                        tvZonewiseSubtitle.setText(gsDO.views.mydefault.subtitle);
                        if (gsDO.views.mydefault.header != null) {
                            tvcategorytitle.setText(gsDO.views.mydefault.header.column1);
                            tvtotaltitle.setText(gsDO.views.mydefault.header.column2);
                            tvachivetitle.setText(gsDO.views.mydefault.header.column3);
                            tvtvachivepertitle.setText(gsDO.views.mydefault.header.column4);
                        }

                        if (gsDO.views.mydefault.data != null) {
                            if (gsDO.views.mydefault.data.mydefault1 != null && gsDO.views.mydefault.data.mydefault1.size() > 0) {
                                for (ARTargetAchDO.Default1 default1DO : gsDO.views.mydefault.data.mydefault1) {
                                    if (default1DO.label.equalsIgnoreCase("Total")) {
                                        tvzonetotal.setText(default1DO.target + "L");
                                        tvzoneachivetotal.setText(default1DO.ach + "L");
                                        tvzonetoalachivepercentagetotal.setText(default1DO.achP + "%");
                                    } else {
                                        arrZonewisepercentage.add(default1DO);
                                    }
                                }
                            }
                        }
                    } else {
                        tvZonewiseSubtitle.setText("");
                    }
                }


                // arrDafault1 is always empty here; each successful load creates a new adapter,
                // and the shimmer stops only after it is attached.
                zonewisedata = new Zonewisedata(context, arrZonewisepercentage, arrDafault1);
                Rvtargetachivezonewise.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                Rvtargetachivezonewise.setAdapter(zonewisedata);
                stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
            }

            @Override
            public void onError(ANError error) {
                // Clears the rows of the adapter made by the last successful load and keeps it in
                // place.
                zonewisedata.refresh(new ArrayList<>());
                Log.d("TAG2", "ARTargetAch: " + error.getErrorBody());
                Toast.makeText(context, "ARTargetAch:Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
            }
        });
    }

    /**
     * Requests report ISDP, window LISDP, keeps the raw response in ISDSellOutP and passes it to
     * loadFirstISDSellOutP before the shimmer stops.
     */
    private void loadISDSellOutP() {
        startShimmerEffect(cvISD2, ll_shimmer_lisdp);
        AndroidNetworking.initialize(context);
        AndroidNetworking.get("https://dashboard.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=LISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "CategoryISDSellOut: " + response.toString());
                ISDSellOutP = response.toString();
                loadFirstISDSellOutP();
                stopShimmerEffect(cvISD2, ll_shimmer_lisdp);
            }

            @Override
            public void onError(ANError error) {
                Log.d("TAG2", "CategoryISDSellOut: " + error.getErrorBody());
                Toast.makeText(context, "CategoryISDSellOut:Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvISD2, ll_shimmer_lisdp);
            }
        });
    }


}
