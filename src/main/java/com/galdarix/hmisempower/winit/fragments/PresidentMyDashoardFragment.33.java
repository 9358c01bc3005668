package com.galdarix.hmisempower.winit.fragments;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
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
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDO;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.CategoryAgeingQtySOATDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * President dashboard fragment holding two parts of the market coverage report (ReportId MCPA):
 * the PMCPA chart card and the TPMCPA table, plus a category ageing table bound from
 * CategoryAgeingQtySOATDO.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    Context context;
    Categoryscoatadapter categoryscoatadapter;
    MarketCoveragetableAdapter marketCoveragetableAdapter;
    Gson gson;
    View view;
    View view1;

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    TextView PMCPA_title, marketCoverageDropDown, PMCPA_totalUsers_Value, PMCPA_subtitle, TVTPMCPADropDown, TPMCPAHeader1, TPMCPAHeader2, TPMCPAHeader3
            , TPMCPAHeader4, TPMCPAHeader5, tvTPMCPATableTitle, tvTPMCPATableSubTitle, tvTPMCPA_One, tvTPMCPA_Two, tvTPMCPA_Three, tvTPMCPA_four;

    TextView TCSOATTitle, tvTCSOATTableSubTitle, TCSOATHeaderLable, tvTCSOATHeader1, tvTCSOATHeader2, tvTCSOATHeader3, tvTCSOATHeader2Total, tvTCSOATHeader5Total, tvTCSOATHeader6Total, tvTCSOAT1Total, tvTCSOAT3Total, tvTCSOAT4Total;

    CardView cv_PMCPA, cvTPMCPATable;

    LinearLayout ll_shimmer_pmcpa, llPMCPA, llPMCPA_totalUsers, llTPMCPAFS, llTPMCPATable, ll_shimmer_TPMCPA;
    LinearLayout PMCPA_fs;
    public boolean forGraphs = true;
    public boolean forTables = false;

    PieChart PMCPA_PieChart;
    RecyclerView rvTPMCPA, rvTCSOAT;

    /**
     * Non-total ageing rows grouped by label, rebuilt on every bindDataToViews call.
     */
    private HashMap<String, ArrayList<CategoryAgeingQtySOATDO.Default1>> hmtsoatdata;//For AgeingDays Structure Of Asset Table
    /**
     * The Total row of each market coverage data key, filled by LoadMarketCoverageTableres.
     */
    private HashMap<String, MarketCoverageDO.Default1> totalDataMap;

    /**
     * Binds the data to the respective views after the API call is successful.
     *
     * @param apiResponse The data object from the API.
     * @param isForTable  A flag indicating if this data is intended for the table view.
     */
    @SuppressLint("SetTextI18n")
    private void bindDataToViews(CategoryAgeingQtySOATDO.Valuevolumedata apiResponse, boolean isForTable) {
        // Use a null-safe approach to prevent crashes if apiResponse is null
        if (apiResponse != null) {
            TCSOATTitle.setText(apiResponse.title);
            tvTCSOATTableSubTitle.setText(apiResponse.subtitle);
        }

        // Set header labels dynamically
        if (apiResponse != null && apiResponse.header != null) {
            TCSOATHeaderLable.setText(apiResponse.header.column1);
            tvTCSOATHeader1.setText(apiResponse.header.column3);
            tvTCSOATHeader2.setText("O_Aging");
            tvTCSOATHeader3.setText("F_Aging");
        }

        // The grouping map is emptied before regrouping so that labels from the previous response
        // do not carry over.
        hmtsoatdata.clear();
        ArrayList<String> labelorder = new ArrayList<>();

        // Process the data section
        if (apiResponse != null && apiResponse.data != null && apiResponse.data.default1 != null && !apiResponse.data.default1.isEmpty()) {
            for (CategoryAgeingQtySOATDO.Default1 item : apiResponse.data.default1) {
                // Total rows fill the summary fields, MTD into one group and Opening into the
                // other; a Total row with any other section is dropped.
                if (item.label.trim().equalsIgnoreCase("Total")) {
                    // The table form shows the raw values; the other form adds an "L" suffix, e.g.
                    // Inventory 12.5 is shown as "12.5L".
                    if (isForTable) {
                        // For table, bind values directly
                        if (item.section.equalsIgnoreCase("MTD")) {
                            tvTCSOAT1Total.setText(item.Inventory + "");
                            tvTCSOATHeader2Total.setText(item.OverAgeing + "");
                            tvTCSOAT3Total.setText(item.ForwardAgeing + "");
                        } else if (item.section.equalsIgnoreCase("Opening")) {
                            tvTCSOAT4Total.setText(item.Inventory + "");
                            tvTCSOATHeader5Total.setText(item.OverAgeing + "");
                            tvTCSOATHeader6Total.setText(item.ForwardAgeing + "");
                        }
                    } else {
                        // For non-table, append the "L" unit suffix
                        if (item.section.equalsIgnoreCase("MTD")) {
                            tvTCSOAT1Total.setText(item.Inventory + "L");
                            tvTCSOATHeader2Total.setText(item.OverAgeing + "L");
                            tvTCSOAT3Total.setText(item.ForwardAgeing + "L");
                        } else if (item.section.equalsIgnoreCase("Opening")) {
                            tvTCSOAT4Total.setText(item.Inventory + "L");
                            tvTCSOATHeader5Total.setText(item.OverAgeing + "L");
                            tvTCSOATHeader6Total.setText(item.ForwardAgeing + "L");
                        }
                    }
                } else {
                    // Logic to group data by label for the adapter
                    String label = item.label;
                    // labelorder gets one entry per non-total item in response order, while the
                    // map groups by label. For example, A/MTD, A/Opening, B/MTD give labelorder
                    // [A, A, B] and map {A: [A/MTD, A/Opening], B: [B/MTD]}.
                    labelorder.add(label);
                    ArrayList<CategoryAgeingQtySOATDO.Default1> list = hmtsoatdata.get(label);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(item);
                    hmtsoatdata.put(label, list);
                }
            }
            // A new adapter is built on every bind, and only when default1 has at least one item;
            // with no items, the recycler keeps its current adapter.
            categoryscoatadapter = new Categoryscoatadapter(requireContext(), hmtsoatdata, labelorder, isForTable
            );
            rvTCSOAT.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            rvTCSOAT.setAdapter(categoryscoatadapter);

        }
    }

    /**
     * Finds the market coverage table views and starts the recycler with an empty adapter, so
     * refresh can be called before any data arrives.
     */
    public void initMarketCoverageTablesControls() {
        ll_shimmer_TPMCPA = view.findViewById(R.id.ll_shimmer_TPMCPA);
        llTPMCPAFS = view.findViewById(R.id.llTPMCPAFS);
        llTPMCPATable = view.findViewById(R.id.llTPMCPATable);
        cvTPMCPATable = view.findViewById(R.id.cvTPMCPATable);
        rvTPMCPA = view.findViewById(R.id.rvTPMCPA);

        tvTPMCPATableTitle = view.findViewById(R.id.tvTPMCPATableTitle);
        tvTPMCPATableSubTitle = view.findViewById(R.id.tvTPMCPATableSubTitle);
        TVTPMCPADropDown = view.findViewById(R.id.TVTPMCPADropDown);
        TPMCPAHeader1 = view.findViewById(R.id.TPMCPAHeader1);
        TPMCPAHeader2 = view.findViewById(R.id.TPMCPAHeader2);
        TPMCPAHeader3 = view.findViewById(R.id.TPMCPAHeader3);
        TPMCPAHeader4 = view.findViewById(R.id.TPMCPAHeader4);
        TPMCPAHeader5 = view.findViewById(R.id.TPMCPAHeader5);

        tvTPMCPA_One = view.findViewById(R.id.tvTPMCPA_One);
        tvTPMCPA_Two = view.findViewById(R.id.tvTPMCPA_Two);
        tvTPMCPA_Three = view.findViewById(R.id.tvTPMCPA_Three);
        tvTPMCPA_four = view.findViewById(R.id.tvTPMCPA_four);

        rvTPMCPA.setLayoutManager(new LinearLayoutManager(getContext()));
        marketCoveragetableAdapter = new MarketCoveragetableAdapter(new ArrayList<MarketCoverageDo1>());
        rvTPMCPA.setAdapter(marketCoveragetableAdapter);

        llTPMCPAFS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forTables tells the full-screen view that the card is a table, not a chart.
                callFullScreenFragment(cvTPMCPATable, llTPMCPATable, v, forTables);
            }
        });

    }

    /**
     * State of the table last parsed: rows per data key, the keys in parse order, the selected
     * key, title, subtitle and header columns.
     */
    ArrayList<MarketCoverageDo1> arrMarketCoverageTable = new ArrayList<>();
    ArrayList<String> marketCoverageTableKeys = new ArrayList<>();
    HashMap<String, ArrayList<MarketCoverageDo1>> hashMarketCoverageTable = new HashMap<>();
    String selcetedMarketCoverage = "";
    String MarketCoverageTableTitle = "";
    String MarketCoverageTableSubTitle = "";
    HeaderDo MarketCoverageheaderDo = new HeaderDo();

    /**
     * API Call to load Market Coverage Data
     */
    private void LoadMarketCoverageTable() {

        startShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);

        // The filter fields are appended as they are, with no encoding; an empty field sends the
        // parameter with no value.
        String InvAPIurl = "https://api.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=MCPA" + "&ReportWindowId=TPMCPA" + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentAPi", "LoadMarketCoverageTable: " + InvAPIurl);
        AndroidNetworking.initialize(context);
        AndroidNetworking.get(InvAPIurl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadMarketCoverageTable: " + response.toString());

                        // The parse runs off the callback thread; it reaches the views only
                        // through runOnUiThread in LoadMarketCoverageTableres.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                LoadMarketCoverageTableres(response);

                            }
                        }).start();

                        // Called right after the worker starts, so the shimmer ends before the
                        // parsed table is bound.
                        stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed call empties the rows, the keys, the totals and the four total
                        // fields, and detaches the dropdown; the title, subtitle and headers keep
                        // their earlier text.
                        marketCoveragetableAdapter.refresh(new ArrayList<>());
                        marketCoverageTableKeys.clear();
                        totalDataMap.clear();
                        TVTPMCPADropDown.setOnClickListener(null);
                        tvTPMCPA_One.setText("");
                        tvTPMCPA_Two.setText("");
                        tvTPMCPA_Three.setText("");
                        tvTPMCPA_four.setText("");
                        Log.d("TAG2", "LoadMarketCoverageTable: " + error.getErrorBody());
                        Toast.makeText(context, "LoadMarketCoverageTable Error", Toast.LENGTH_LONG).show();

                        stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
                    }
                });
    }

    /**
     * Parses the Market Coverage response and shows the first table in the list.
     *
     * @param MarketCoverageResponse The response containing market coverage data.
     */
    private void LoadMarketCoverageTableres(JSONObject MarketCoverageResponse) {
        // The containers are replaced, not cleared, before parsing, so nothing from an earlier
        // response survives. A response without a "Data" object leaves no keys, and nothing is
        // shown.
        arrMarketCoverageTable = new ArrayList<>();
        hashMarketCoverageTable = new HashMap<>();
        marketCoverageTableKeys = new ArrayList<>();
        totalDataMap = new HashMap<>();


        try {
            if (MarketCoverageResponse != null) {
                // Only Views -> default is read (key case ignored); Title, Subtitle, Header and
                // Data inside it are used and other keys are skipped.
                Iterator<String> Presidentpmcapkeys = MarketCoverageResponse.keys();
                while (Presidentpmcapkeys.hasNext()) {
                    String ServiceValue = Presidentpmcapkeys.next();
                    if (ServiceValue.equalsIgnoreCase("Views")) {
                        JSONObject servicejsondata = (JSONObject) MarketCoverageResponse.get(ServiceValue);
                        Iterator<String> serkeys = servicejsondata.keys();
                        while (serkeys.hasNext()) {
                            String views = serkeys.next();
                            if (views.equalsIgnoreCase("default")) {
                                JSONObject defaultdata = (JSONObject) servicejsondata.get(views);
                                Iterator<String> defaultkeys = defaultdata.keys();
                                while (defaultkeys.hasNext()) {
                                    String defaultval = defaultkeys.next();
                                    if (defaultval.equalsIgnoreCase("Title")) {
                                        MarketCoverageTableTitle = defaultdata.getString(defaultval);
                                    }
                                    if (defaultval.equalsIgnoreCase("Subtitle")) {
                                        MarketCoverageTableSubTitle = defaultdata.getString(defaultval);
                                    }
                                    if (defaultval.equalsIgnoreCase("Header")) {
                                        MarketCoverageheaderDo = new HeaderDo();
                                        JSONObject defaultdata1 = (JSONObject) defaultdata.get(defaultval);
                                        Iterator<String> defaultkeys1 = defaultdata1.keys();
                                        while (defaultkeys1.hasNext()) {
                                            String default1val = defaultkeys1.next();
                                            // Unlike the outer keys, these names are matched
                                            // case-sensitively: only "Column1" to "Column5" fill
                                            // the header, and any other key is ignored.
                                            switch (default1val) {
                                                case "Column1":
                                                    MarketCoverageheaderDo.column1 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column2":
                                                    MarketCoverageheaderDo.column2 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column3":
                                                    MarketCoverageheaderDo.column3 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column4":
                                                    MarketCoverageheaderDo.column4 = defaultdata1.getString(default1val);
                                                    break;
                                                case "Column5":
                                                    MarketCoverageheaderDo.column5 = defaultdata1.getString(default1val);
                                                    break;
                                            }
                                        }
                                    }
                                    if (defaultval.equalsIgnoreCase("Data")) {
                                        JSONObject defaultdata1 = (JSONObject) defaultdata.get(defaultval);
                                        Iterator<String> defaultkeys1 = defaultdata1.keys();
                                        while (defaultkeys1.hasNext()) {
                                            // A fresh list for every data key, so each entry in
                                            // hashMarketCoverageTable holds only its own rows;
                                            // reusing one list would make all keys share the same
                                            // rows.
                                            arrMarketCoverageTable = new ArrayList<>();
                                            String default1val = defaultkeys1.next();
                                            JSONArray data1defaultjsonArray = (JSONArray) defaultdata1.get(default1val);
                                            if (data1defaultjsonArray != null && data1defaultjsonArray.length() > 0) {
                                                for (int i = 0; i < data1defaultjsonArray.length(); i++) {
                                                    JSONObject marketcoveragetabledata = data1defaultjsonArray.getJSONObject(i);
                                                    String location = marketcoveragetabledata.getString("Location");
                                                    // Rows whose Location is "Total" go to totalDataMap
                                                    // under the same data key and never reach the table
                                                    // rows; every other row becomes a table row.
                                                    if (!location.equalsIgnoreCase("Total")) {
                                                        MarketCoverageDo1 ob = gson.fromJson(marketcoveragetabledata.toString(), MarketCoverageDo1.class);
                                                        arrMarketCoverageTable.add(ob);
                                                    } else {
                                                        MarketCoverageDO.Default1 ob = gson.fromJson(marketcoveragetabledata.toString(), MarketCoverageDO.Default1.class);
                                                        totalDataMap.put(default1val, ob);
                                                        // Do NOT add Total row to arrMarketCoverageTable
                                                    }
                                                }

                                            }
                                            // The key is recorded even when its array is empty, so
                                            // the dropdown still offers it; selecting it keeps the
                                            // current rows (see UpdateMCTable).
                                            hashMarketCoverageTable.put(default1val, arrMarketCoverageTable);
                                            marketCoverageTableKeys.add(default1val);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + hashMarketCoverageTable.toString());
            }
        } catch (JSONException e) {
            Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + e.getMessage());
            e.printStackTrace();
        }
        // Parsing runs on a worker thread, so the first key's table is shown through
        // runOnUiThread. With no keys, the views keep whatever they showed before.
        if (marketCoverageTableKeys != null && marketCoverageTableKeys.size() > 0) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UpdateMCTable(marketCoverageTableKeys.get(0));
                }
            });
        }

    }

    /**
     * Shows the table stored under KEY: the dropdown text, the header columns, the totals and the
     * rows. It touches views, so it must run on the UI thread.
     */
    public void UpdateMCTable(String KEY) {

        selcetedMarketCoverage = KEY;
        TVTPMCPADropDown.setText(KEY + "  ");
        if (MarketCoverageheaderDo != null) {
            TPMCPAHeader1.setText(MarketCoverageheaderDo.column1);
            TPMCPAHeader2.setText(MarketCoverageheaderDo.column2);
            TPMCPAHeader3.setText(MarketCoverageheaderDo.column3);
            TPMCPAHeader4.setText(MarketCoverageheaderDo.column4);
            TPMCPAHeader5.setText(MarketCoverageheaderDo.column5);
        }
        // The listener is set again on each call; the popup lists every parsed key in parse order,
        // and picking one calls back into this method.
        TVTPMCPADropDown.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);

            if (marketCoverageTableKeys != null && !marketCoverageTableKeys.isEmpty()) {
                for (int i = 0; i < marketCoverageTableKeys.size(); i++) {
                    popupMenu.getMenu().add(marketCoverageTableKeys.get(i));
                }
            }
            // adding click listener

            popupMenu.setOnMenuItemClickListener(item -> {
                String selectedKey = item.getTitle().toString();
                UpdateMCTable(selectedKey);
                TVTPMCPADropDown.setText(selectedKey + "  ");
                return true;
            });
            popupMenu.show();
        });

        // A key with no Total row clears the total fields instead of leaving the previous key's
        // values.
        if (totalDataMap != null && totalDataMap.containsKey(KEY)) {
            bindtotaldata(totalDataMap.get(KEY));
        } else {
            cleardata();
        }

        if (hashMarketCoverageTable != null && hashMarketCoverageTable.containsKey(KEY)) {
            tvTPMCPATableTitle.setText(MarketCoverageTableTitle);
            tvTPMCPATableSubTitle.setText(MarketCoverageTableSubTitle);
            ArrayList<MarketCoverageDo1> soatdata = hashMarketCoverageTable.get(KEY);
            // An empty row list does not refresh the adapter, so the rows already shown stay in
            // place.
            if (soatdata != null && !soatdata.isEmpty()) {
                marketCoveragetableAdapter.refresh(soatdata);
            }
        } else {
            tvTPMCPATableSubTitle.setText("");
        }


    }

    /**
     * Finds the PMCPA chart card views and opens the chart in full screen, with forGraphs, from
     * PMCPA_fs.
     */
    private void initMarketCoverage() {
        ll_shimmer_pmcpa = view.findViewById(R.id.ll_shimmer_pmcpa);
        cv_PMCPA = view.findViewById(R.id.cv_PMCPA);
        llPMCPA = view.findViewById(R.id.llPMCPA);
        PMCPA_fs = view.findViewById(R.id.PMCPA_fs);
        PMCPA_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cv_PMCPA, llPMCPA, v, forGraphs);
            }
        });
        llPMCPA_totalUsers = view.findViewById(R.id.llPMCPA_totalUsers);
        PMCPA_title = view.findViewById(R.id.PMCPA_title);
        marketCoverageDropDown = view.findViewById(R.id.marketCoverageDropDown);
        PMCPA_totalUsers_Value = view.findViewById(R.id.PMCPA_totalUsers_Value);
        PMCPA_subtitle = view.findViewById(R.id.PMCPA_subtitle);
        PMCPA_PieChart = view.findViewById(R.id.PMCPA_PieChart);
    }

    /**
     * Requests the PMCPA window of the MCPA report and hands the response to loadPMCPA on a worker
     * thread; on error it shows only a toast and ends the shimmer.
     */
    private void loadPMCPA_API() {
        startShimmerEffect(cv_PMCPA, ll_shimmer_pmcpa);
        String APIurl = "https://api.hmis.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId +
                "&UserId=" + UserId + "&ReportId=MCPA" + "&ReportWindowId=PMCPA " + "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentAPi", "loadPMCPA_API: " + APIurl);
        AndroidNetworking.initialize(context);
        AndroidNetworking.get(APIurl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadPMCPA_API: " + response.toString());

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadPMCPA(response);
                            }
                        }).start();

                        stopShimmerEffect(cv_PMCPA, ll_shimmer_pmcpa);
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.d("TAG2", "loadPMCPA_API: " + error.getErrorBody());
                        Toast.makeText(context, "loadPMCPA_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_PMCPA, ll_shimmer_pmcpa);
                    }
                });
    }
}
