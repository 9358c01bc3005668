package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Drives the president's dashboard: loads and binds performing-party graph data and refreshes
// the dashboard sections.
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    LinearLayout lltcsfavnewlly,LLtableTLSOAT,topfivevalues,llCSOATnew,lltlsoatlly,lllsoat;
    View view, view1;
    Context context;
    TextView pp_title, pp_subtitle, pp_selected_type, pp_switchtoAll;
    BarChart pp_barChart;
    String ppdropdown = "";
    ArrayList<DataObjectDO> arrTppGraphData = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashTPPGraphData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseGraphData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashGraphTemp = new HashMap<>();
    ArrayList<String> switchGraphKeys = new ArrayList<>(), DataGraphKeys = new ArrayList<>();
    ArrayList<BarEntry> ppTargetEntries, ppAchEntries;
    String selectedGraphSwitchCase = "", selectedLSPP = "";
    ArrayList<String> ppLabels ;
    ArrayList<Integer> ppGrowth ;
    
    /**
     * Rebuilds all graph state from scratch, so data from an earlier call never mixes in. Only a
     * top-level key equal to "Views" (ignoring case) is read. Each child of it is one view, for
     * example {"Views":{"Zone":{"Title":..,"Data":{"LED":[..]}}}}, and yields one TPPartiesDo plus
     * one map of data key to rows.
     */
    public void prepareTPPGraphData(JSONObject tppGraphObject) {
        arrTppGraphData = new ArrayList<>();
        hashTPPGraphData = new HashMap<>();
        hashGraphTemp = new HashMap<>();
        hashKeyWiseGraphData = new HashMap<>();
        switchGraphKeys = new ArrayList<>();
        Iterator<String> ViewsLevelKeys = tppGraphObject.keys();

        while (ViewsLevelKeys.hasNext()) {
            String tppViewsLevelKeys = ViewsLevelKeys.next();
            try {
                if (tppViewsLevelKeys.equalsIgnoreCase("Views")) {
                    JSONObject tppViewsObject = (JSONObject) tppGraphObject.get(tppViewsLevelKeys);
                    Iterator<String> tppViewsKeys = tppViewsObject.keys();

                    while (tppViewsKeys.hasNext()) {
                        // A fresh map per view, because hashKeyWiseGraphData stores this reference
                        // and the next view must not overwrite it.
                        hashGraphTemp = new HashMap<>();

                        String tppViewsKey = tppViewsKeys.next();
                        TPPartiesDo tppPartiesDo = new TPPartiesDo();
                      
                        JSONObject tppGraphSubviewsObject = (JSONObject) tppViewsObject.get(tppViewsKey);
                        Iterator<String> tppGraphSubviewsKeys = tppGraphSubviewsObject.keys();

                        while (tppGraphSubviewsKeys.hasNext()) {
                            String tppGraphSubviewsKey = tppGraphSubviewsKeys.next();

                            if (tppGraphSubviewsKey.equalsIgnoreCase("Title")) {
                                tppPartiesDo.title = (String) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                                
                            }
                            if (tppGraphSubviewsKey.equalsIgnoreCase("Subtitle")) {
                                tppPartiesDo.subtitle = (String) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                            }
                            if (tppGraphSubviewsKey.equalsIgnoreCase("Header")) {

                                // Header must be a JSON object. Any other type throws
                                // ClassCastException, which the JSONException handler below does
                                // not catch.
                                JSONObject tppHeaderObject = (JSONObject) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                                Iterator<String> tppHeaderKeys = tppHeaderObject.keys();

                                Gson gNew = new Gson();
                                HeaderDo headerDo = gNew.fromJson(tppHeaderObject.toString(), HeaderDo.class);
                                if (headerDo != null)
                                    tppPartiesDo.header = headerDo;
                            }
                            if (tppGraphSubviewsKey.equalsIgnoreCase("Data")) {
                                if (tppGraphSubviewsObject.get(tppGraphSubviewsKey) != null) {
                                    arrTppGraphData = new ArrayList<>();
                                    JSONObject tppDataObject = (JSONObject) tppGraphSubviewsObject.get(tppGraphSubviewsKey);
                                    Iterator<String> tppDataKeys = tppDataObject.keys();
                                    while (tppDataKeys.hasNext()) {
                                        String tppDataKey = tppDataKeys.next();

                                        JSONArray jsonArrDataObject = tppDataObject.getJSONArray(tppDataKey);
                                        // A new list per data key keeps each key's rows separate
                                        // in hashGraphTemp. Meanwhile tppPartiesDo.arrDataObjects
                                        // collects the rows of every key in the view.
                                        arrTppGraphData = new ArrayList<>();
                                        if (jsonArrDataObject != null) {
                                            for (int i = 0; i < jsonArrDataObject.length(); i++) {
                                                JSONObject eachDataObject = jsonArrDataObject.getJSONObject(i);
                                                Iterator<String> eachDataObjectkeys = eachDataObject.keys();
                                                DataObjectDO dataObjectDO = new DataObjectDO();
                                                while (eachDataObjectkeys.hasNext()) {
                                                    String eachDataObjectKey = eachDataObjectkeys.next();
                                                    // "Label" and "Party" both fill party. If a row has
                                                    // both, the one iterated later wins.
                                                    if (eachDataObjectKey.equalsIgnoreCase("Label")||eachDataObjectKey.equalsIgnoreCase("Party")) {
                                                        dataObjectDO.party = (String) eachDataObject.get(eachDataObjectKey);
                                                    }
                                                    // "Current" fills target and "Previous" fills
                                                    // achievement. These three numeric fields must be
                                                    // JSON integers, or the Integer cast throws
                                                    // ClassCastException.
                                                    if (eachDataObjectKey.equalsIgnoreCase("Current")) {
                                                        dataObjectDO.target = (Integer) eachDataObject.get(eachDataObjectKey);
                                                    }
                                                    if (eachDataObjectKey.equalsIgnoreCase("Previous")) {
                                                        dataObjectDO.achievement = (Integer) eachDataObject.get(eachDataObjectKey);
                                                    }
                                                    if (eachDataObjectKey.equalsIgnoreCase("Growth")) {
                                                        dataObjectDO.growth = (Integer) eachDataObject .get(eachDataObjectKey);
                                                    }
                                                }

                                                arrTppGraphData.add(dataObjectDO);
                                                tppPartiesDo.arrDataObjects.add(dataObjectDO);
                                            }
                                        }
                                        hashGraphTemp.put(tppDataKey, arrTppGraphData);
                                    }
                                    hashKeyWiseGraphData.put(tppViewsKey, hashGraphTemp);
                                }
                            }
                        }
                        hashTPPGraphData.put(tppViewsKey, tppPartiesDo);
                        // The key order here decides the default view (index 0) and which view the
                        // switch button offers.
                        switchGraphKeys.add(tppViewsKey);
                    }
                }
            } catch (JSONException e) {
                // Malformed views are skipped; the remaining top-level keys are still read.
            }
        }
        // BindGraphData touches views, so it is posted to the UI thread. requireActivity throws
        // IllegalStateException once the fragment is detached.
        if (switchGraphKeys != null && switchGraphKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BindGraphData(switchGraphKeys.get(0));
                }
            });
            Log.d("TAG1", "PerformingParties:switchGraphKeys " + switchGraphKeys.toString());
        }
    }

   

    /**
     * Labels the switch button with the first view key that differs from graphKey, ignoring case
     * and surrounding spaces. With two views the button toggles between them. With one view the
     * label is left unchanged.
     */
    public void BindGraphData(String graphKey) {
        selectedGraphSwitchCase = graphKey;

        if (switchGraphKeys != null && switchGraphKeys.size() > 0 && selectedGraphSwitchCase != null) {

            for (String graphKeyCheck : switchGraphKeys) {

                Log.d("TAG1", "PerformingParties:switchGraphKeys " + switchGraphKeys.toString() + "selectedGraphSwitchCase" + selectedGraphSwitchCase);
                if (!selectedGraphSwitchCase.trim().equalsIgnoreCase(graphKeyCheck.trim())) {
                    pp_switchtoAll.setText("Switch to " + graphKeyCheck);
                    break;
                }
            }
        }

        loadFirstPP();
    }

    private void loadFirstPP() {
        // The listener is replaced on every bind. A click binds the first key that differs from
        // the current one, so it always reads the latest selection.
        pp_switchtoAll.setOnClickListener(view -> {
            for (String graphKeyCheck : switchGraphKeys) {
                if (!selectedGraphSwitchCase.equalsIgnoreCase(graphKeyCheck)) {
                    BindGraphData(graphKeyCheck);
                    break;
                }
            }
        });
        // Set only while empty, so a later dropdown choice survives rebinding.
        if (ppdropdown.isEmpty()) {
            if (switchGraphKeys != null && switchGraphKeys.size() > 0)
                ppdropdown = switchGraphKeys.get(0);
        }
        // An unknown view key blanks the title and subtitle instead of keeping the previous view's
        // text.
        if (hashTPPGraphData != null && hashTPPGraphData.containsKey(selectedGraphSwitchCase)) {
            pp_title.setText(hashTPPGraphData.get(selectedGraphSwitchCase).title);
            pp_subtitle.setText(hashTPPGraphData.get(selectedGraphSwitchCase).subtitle);
        } else {
            pp_title.setText("");
            pp_subtitle.setText("");
        }

        if (hashKeyWiseGraphData.containsKey(selectedGraphSwitchCase)) {
            hashGraphTemp = hashKeyWiseGraphData.get(selectedGraphSwitchCase);
            if (hashGraphTemp != null) {
                // HashMap key order is unspecified, so the "first" data key is not necessarily the
                // first one in the JSON.
                DataGraphKeys = new ArrayList<>(hashGraphTemp.keySet());
            }
            if (DataGraphKeys != null && DataGraphKeys.size() > 0) {
                String firstMappedKey = DataGraphKeys.get(0);
            }
            Log.d("TAG1", "PerformingParties:DataGraphKeys " + DataGraphKeys.toString());

            // selectedLSPP persists across view switches. If the newly bound view has no rows
            // under that key, its first data key is shown instead.
            if (selectedLSPP != null && !selectedLSPP.isEmpty()) {
                if (hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP)!= null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP).size() > 0) {

                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((selectedLSPP)));
                    pp_selected_type.setText(selectedLSPP +"  ");
                } else {
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))));
                    pp_selected_type.setText(DataGraphKeys.get(0) +"  ");

                }
            }else{
                // The chart and label use the first data key only when it has rows. Otherwise the
                // chart is cleared and the label keeps its old text.
                if (DataGraphKeys!= null && DataGraphKeys.size() > 0 && DataGraphKeys.get(0) != null && hashKeyWiseGraphData != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase)!=null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))).size() > 0) {
                    Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))).toString());
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get((DataGraphKeys.get(0))));
                    pp_selected_type.setText(DataGraphKeys.get(0) +"  ");
                } else {
                    loadSecondPP(new ArrayList<>());
                }
            }
            // The menu is built from DataGraphKeys at click time, and item ids are list indices. A
            // pick is stored in selectedLSPP so later rebinds reuse it.
            pp_selected_type.setOnClickListener(e -> {
                PopupMenu item = new PopupMenu(context, e);
                if (DataGraphKeys != null && DataGraphKeys.size() > 0) {
                    for (int i = 0; i < DataGraphKeys.size(); i++) {
                        item.getMenu().add(0, i, i, DataGraphKeys.get(i));
                    }
                }
                item.setOnMenuItemClickListener(bItem -> {
                    final String selectedSW = bItem.getTitle().toString();
                    ppdropdown = selectedSW;
                    selectedLSPP = ppdropdown;
                    pp_selected_type.setText(selectedSW +"  ");
                    if (hashKeyWiseGraphData != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase)!=null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW).size() > 0) {
                        Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW).toString());
                        loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedSW));
                    } else {
                        loadSecondPP(new ArrayList<>());
                    }

                    return true;
                });
                item.show();
            });


        }
    }

  

    /**
     * Rebuilds the chart series from dataObjects. Bars are placed at x = 1, 2, 3… in list order,
     * so three parties give x values 1, 2 and 3. Labels and growth share the same index. A null or
     * empty list clears the chart.
     */
    private void loadSecondPP(ArrayList<DataObjectDO> dataObjects) {
        if(dataObjects!=null)
            Log.d("TAG1", "PerformingParties:DataObjectDO "+dataObjects);
        // The series are replaced rather than appended, so each call shows only the rows passed
        // in.
        ppTargetEntries = new ArrayList<>();
        ppAchEntries = new ArrayList<>();
        ppLabels = new ArrayList<>();
        ppGrowth = new ArrayList<>();

        if (dataObjects != null && dataObjects.size() > 0) {
            int itemNo = 1;
            for (DataObjectDO dataObject : dataObjects) {
                ppTargetEntries.add(new BarEntry(itemNo, dataObject.target));
                ppAchEntries.add(new BarEntry(itemNo, dataObject.achievement));
                ppGrowth.add(dataObject.growth);
                ppLabels.add(dataObject.party);
                itemNo = itemNo + 1;
            }
        }
        if (ppTargetEntries.size() > 0) {
            DualBarChart("pp_barChart");
        } else {
            pp_barChart.clear();
        }
    }

    /**
     * The worker thread only posts to the UI thread, so every chart load below runs on the main
     * thread.
     */
    private void refreshPage() {
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SalesPerformance();
                        TargetAndAch();
                        LoadPP();
                        loadISDSelloutPieChart();
                        loadISDSellOutP();
                        loadCategoryISDSellOut();
                        loadSegmentISDSellOut();
                        loadISDTA_DualBC();
                        loadISDTA_CM();
                        loadISDTA_L1M();
                        loadISDTA_L2M();
                        loadZeroSalesISDCount();

                        loadARODPerformance();
                        loadARODPercentage();
                        loadARTargetAch();
                        loadOverDues();
                        // BM users get the ageing and top-five sections hidden and their loaders
                        // skipped. All other users have them loaded and made visible.
                        if(UserPref.getUserPref().getUserType().equalsIgnoreCase("BM")){
                            lllsoat.setVisibility(View.GONE);llCSOATnew.setVisibility(View.GONE);topfivevalues.setVisibility(View.GONE);
                        }else{
                            loadRegionwiseOverAgeing();lllsoat.setVisibility(View.VISIBLE);
                            loadCategoryAgeingQty();llCSOATnew.setVisibility(View.VISIBLE);
                            loadTF_FAMV_API();topfivevalues.setVisibility(View.VISIBLE);

                        }

 
                        loadCHDSP_API();
                        loadLSITO();
                        Load_CompetitionDisplayShare_barChart();

                    }
                });
            }
        });
        t1.start();

        // A no-argument Handler binds to the calling thread's Looper and throws if that thread has
        // none. The tables load on that thread 2000 ms after this call, independent of when the
        // chart runnable runs.
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                LoadTable1();
                LoadTable2();
                LoadTable3();
                LoadPPTable();
                LoadISDTableValueBaseddata();
                LoadISDTable2();
                LoadISDTable3();
                LoadISDTable4();
                loadISDTA_Table();
                loadISDTA_CM_Table();
                loadISDTA_LM1_Table();
                loadISDTA_LM2_Table();
                Loadsellinsellinouttable();
                LoadARODPerformanceTable();
                LoadARODPercentageTable();
                LoadzonewiseTragetandAchiveTable();
                loadOverDuesTable();
                if(UserPref.getUserPref().getUserType().equalsIgnoreCase("BM")){
                    lltlsoatlly.setVisibility(View.GONE);LLtableTLSOAT.setVisibility(View.GONE);lltcsfavnewlly.setVisibility(View.GONE);
                }else {
                    loadRegionWiseAgeingTable(); lltlsoatlly.setVisibility(View.VISIBLE);
                    loadCSOATTABLE(); LLtableTLSOAT.setVisibility(View.VISIBLE);
                    loadTF_FAMQ_API(); lltcsfavnewlly.setVisibility(View.VISIBLE);
                }
             
                LoadMarketCoverageTable();
                // ISDCategory_TZSID is loaded only for BM users.
                if(UserPref.getUserPref().getUserType().equalsIgnoreCase("BM")){
                    ISDCategory_TZSID();

                }
              
                loadTCHDSP_API();
                LoadzonewiseDSPTable();
                LoadDisplayPerformanceTable();
                loadsellinselloutdata();
                loadTCDSPDATA();

            }
        };
        handler.postDelayed(r, 2000);


    }
    
    /**
     * Partial reloads that refresh one dashboard section without calling refreshPage.
     */
    public void loadSalesTAComponents() {
        TargetAndAch();
        LoadTable1();
        LoadTable2();
        LoadTable3();

    }
    public void loadARODTop10OverDueParties() {
        loadOverDues();
        loadOverDuesTable();

    }
    public void loadISDZeroSellOut() {
        loadZeroSalesISDCount();

    }
    public void loadSellInTopPartiesComponents() {
        LoadPP();
        LoadPPTable();

    }
    public void loadAgeingComponents() {
        loadRegionwiseOverAgeing();

    }
    
}
