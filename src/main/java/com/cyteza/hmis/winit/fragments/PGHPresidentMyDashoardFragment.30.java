package com.cyteza.hmis.winit.fragments;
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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDO;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDo1;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.ISddetailsDataDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment with two report tables. The MCPA/TPMCPA table has a category dropdown and a
 * separate row of totals. The ZSID/TZSID table can be toggled between its Value and Volume
 * datasets.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    View view1;
    LinearLayout llgraphtpmpa, llTZSIDTable;
    Gson gson;
    CardView cvTPMCPATable, cvTZSIDTable;
    LinearLayout lltableTpmcpa, ll_shimmer_TPMCPA, llTPMCPATable, ll_shimmer_TZSID, ISDdetails, LLTCHDSPNEW, lltlsoatlly, llTZSID_FS, llTPMCPAFS;
    RecyclerView rvTPMCPA, rvTZSID;
    TextView TPMCPAHeader1, TPMCPAHeader2, TPMCPAHeader3, TPMCPAHeader4, TPMCPAHeader5;
    TextView TZSIDHeader1, TZSIDHeader2, TZSIDHeader3, TZSIDHeader4, TZSIDHeader5, TZSIDHeader6;

    TextView TZSID_Table_Switch;
    Context context;


    int value = 0;
    int volume = 0;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";

    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

//TPMCPA table variables
    TextView tvTPMCPATableTitle, tvTPMCPATableSubTitle, tvTPMCPA_One, tvTPMCPA_Two, tvTPMCPA_Three, tvTPMCPA_four;
    MarketCoveragetableAdapter marketCoveragetableAdapter;
    ArrayList<MarketCoverageDo1> arrMarketCoverageTable = new ArrayList<>();
    ArrayList<String> marketCoverageTableKeys = new ArrayList<>();

    HashMap<String, ArrayList<MarketCoverageDo1>> hashMarketCoverageTable = new HashMap<>();
    String selcetedMarketCoverage = "";

    TextView TVTPMCPADropDown;
    String MarketCoverageTableTitle = "";
    String MarketCoverageTableSubTitle = "";

    HeaderDo MarketCoverageheaderDo = new HeaderDo();
    private HashMap<String, MarketCoverageDO.Default1> totalDataMap;

    /**
     * Needs view to be set already. Starts the table with an empty adapter, and the graph
     * container stays hidden.
     */
    public void initMarketCoverageTablesControls() {


        llgraphtpmpa = view.findViewById(R.id.llgraphtpmpa);
        lltableTpmcpa = view.findViewById(R.id.lltableTpmcpa);
        ll_shimmer_TPMCPA = view.findViewById(R.id.ll_shimmer_TPMCPA);
        llTPMCPAFS = view.findViewById(R.id.llTPMCPAFS);

        //TPMCPA Table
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
        llgraphtpmpa.setVisibility(View.GONE);

        rvTPMCPA.setLayoutManager(new LinearLayoutManager(getContext()));
        marketCoveragetableAdapter = new MarketCoveragetableAdapter(new ArrayList<>());
        rvTPMCPA.setAdapter(marketCoveragetableAdapter);

    }

    private void LoadMarketCoverageTable() {
        startShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
        AndroidNetworking.initialize(context);


        // Query values are concatenated into the URL as they are, without encoding.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=MCPA&ReportWindowId=TPMCPA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "LoadMarketCoverageTable: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "LoadMarketCoverageTable: " + response.toString());
                // Parsing is moved off the main thread. UpdateMCTable is posted back to the UI
                // thread at the end of parsing.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LoadMarketCoverageTableres(response);
                    }
                });
                t.start();
                // The shimmer is stopped right after the parse thread starts, not when parsing
                // finishes.
                stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
            }

            @Override
            public void onError(ANError anError) {
                // On a failed request the table is emptied, but the title, headers and totals keep
                // their last values.
                marketCoveragetableAdapter.refresh(new ArrayList<>());
                Log.d("TAG2", "LoadMarketCoverageTable: " + anError.getErrorBody());
                Toast.makeText(context, "LoadMarketCoverageTable Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvTPMCPATable, ll_shimmer_TPMCPA);
            }

        });
    }


    /**
     * Runs on a worker thread. It parses Views.default into a title, subtitle, header columns and
     * per-category rows, then hands the first category to the UI thread.
     */
    private void LoadMarketCoverageTableres(JSONObject response) {
        // All collections are replaced rather than appended to, so a reload never mixes categories
        // or totals from an earlier response.
        arrMarketCoverageTable = new ArrayList<>();
        hashMarketCoverageTable = new HashMap<>();
        marketCoverageTableKeys = new ArrayList<>();
        totalDataMap = new HashMap<>();
        // With a null response the collections stay empty and the UI is left untouched.
        if (response != null) {
            try {


                JSONObject jo = response;
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.equalsIgnoreCase("Views")) {

                        JSONObject views = (JSONObject) jo.get(key);
                        Iterator<String> keys1 = views.keys();
                        while (keys1.hasNext()) {
                            String key1 = keys1.next();
                            if (key1.equalsIgnoreCase("default")) {
                                JSONObject def = (JSONObject) views.get(key1);
                                Iterator<String> keysdef = def.keys();
                                while (keysdef.hasNext()) {
                                    String deftype = keysdef.next();
                                    if (deftype.equalsIgnoreCase("Title")) {
                                        MarketCoverageTableTitle = def.getString(deftype);
                                    }
                                    if (deftype.equalsIgnoreCase("Subtitle")) {
                                        MarketCoverageTableSubTitle = def.getString(deftype);
                                    }
                                    if (deftype.equalsIgnoreCase("Header")) {

                                        // A new HeaderDo means columns missing from this response
                                        // stay null instead of keeping the previous response's
                                        // text.
                                        MarketCoverageheaderDo = new HeaderDo();
                                        JSONObject headerJson = (JSONObject) def.get(deftype);
                                        Iterator<String> headerkeys = headerJson.keys();
                                        while (headerkeys.hasNext()) {
                                            String headerkey = headerkeys.next();
                                            // This switch is case-sensitive, unlike the
                                            // equalsIgnoreCase checks above. Header keys other
                                            // than exactly Column1 to Column5 are ignored.
                                            switch (headerkey) {
                                                case "Column1":
                                                    MarketCoverageheaderDo.column1 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column2":
                                                    MarketCoverageheaderDo.column2 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column3":
                                                    MarketCoverageheaderDo.column3 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column4":
                                                    MarketCoverageheaderDo.column4 = headerJson.getString(headerkey);
                                                    break;
                                                case "Column5":
                                                    MarketCoverageheaderDo.column5 = headerJson.getString(headerkey);
                                                    break;

                                            }

                                        }
                                    }


                                    if (deftype.equalsIgnoreCase("Data")) {
                                        JSONObject Data = (JSONObject) def.get(deftype);
                                        Iterator<String> dataKeys = Data.keys();
                                        while (dataKeys.hasNext()) {
                                            // A fresh list for each category key keeps that
                                            // category's rows separate from the others in
                                            // hashMarketCoverageTable.
                                            arrMarketCoverageTable = new ArrayList<>();
                                            String key2 = dataKeys.next();
                                            JSONArray CatagoryJsonArray = (JSONArray) Data.get(key2);
                                            if (CatagoryJsonArray != null && CatagoryJsonArray.length() > 0) {
                                                for (int i = 0; i < CatagoryJsonArray.length(); i++) {
                                                    JSONObject jsonorderobj = CatagoryJsonArray.getJSONObject(i);

                                                    // A row whose Location is "Total" becomes that
                                                    // category's totals entry and is kept out of the
                                                    // table rows. Without a "Total" row, the category
                                                    // has no totals.
                                                    if (!jsonorderobj.getString("Location").equalsIgnoreCase("Total")) {
                                                        MarketCoverageDo1 mainDataList = gson.fromJson(jsonorderobj.toString(), MarketCoverageDo1.class);
                                                        arrMarketCoverageTable.add(mainDataList);
                                                    } else {
                                                        MarketCoverageDO.Default1 totalData = gson.fromJson(jsonorderobj.toString(), MarketCoverageDO.Default1.class);
                                                        totalDataMap.put(key2, totalData);

                                                    }
                                                }

                                            }
                                            // The key is registered even when its array is empty,
                                            // so it still appears in the dropdown.
                                            hashMarketCoverageTable.put(key2, arrMarketCoverageTable);
                                            marketCoverageTableKeys.add(key2);
                                        }

                                    }
                                }

                            }
                        }
                    }
                }
                Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + hashMarketCoverageTable.toString());
            } catch (JSONException e) {
                Log.i("loadFirstMCTABLE", "loadFirstOverDuesTable: " + e.getMessage());
                e.printStackTrace();
            }

            // The first key in JSONObject iteration order becomes the initial selection. The UI is
            // only touched through runOnUiThread.
            if (marketCoverageTableKeys != null && marketCoverageTableKeys.size() > 0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateMCTable(marketCoverageTableKeys.get(0));
                    }
                });
            }
        }
    }

    /**
     * Shows category key in the dropdown label, header row, totals row and table. Must run on the
     * UI thread.
     */
    public void UpdateMCTable(String key) {
        this.selcetedMarketCoverage = key;

        TVTPMCPADropDown.setText(key + "  ");
        if (MarketCoverageheaderDo != null) {
            TPMCPAHeader1.setText(MarketCoverageheaderDo.column1);
            TPMCPAHeader2.setText(MarketCoverageheaderDo.column2);
            TPMCPAHeader3.setText(MarketCoverageheaderDo.column3);
            TPMCPAHeader4.setText(MarketCoverageheaderDo.column4);
            TPMCPAHeader5.setText(MarketCoverageheaderDo.column5);
        }
        // Replaces any earlier click listener. The menu is built at click time, so it always lists
        // the current keys.
        TVTPMCPADropDown.setOnClickListener(v1 -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), v1);
            if (marketCoverageTableKeys != null) {
                for (int i = 0; i < marketCoverageTableKeys.size(); i++) {
                    popup.getMenu().add(marketCoverageTableKeys.get(i));
                }
            }

            popup.setOnMenuItemClickListener(item -> {
                String selField = item.getTitle().toString();
                // Choosing an entry re-enters this method, which sets up the listener again for
                // the new key.
                UpdateMCTable(selField);
                TVTPMCPADropDown.setText(selField + "  ");
                return true;
            });
            popup.show();

        });

        // A category without a "Total" row blanks the four total cells.
        if (totalDataMap != null && totalDataMap.containsKey(key)) {
            bindtotaldata(totalDataMap.get(key));
        } else {
            cleardata();
        }

        if (hashMarketCoverageTable != null && hashMarketCoverageTable.containsKey(key)) {
            tvTPMCPATableTitle.setText(MarketCoverageTableTitle);
            tvTPMCPATableSubTitle.setText(MarketCoverageTableSubTitle);
            ArrayList<MarketCoverageDo1> arrMarketCoverageWiseDataList = hashMarketCoverageTable.get(key);
            // An empty row list leaves the adapter's current rows on screen.
            if (arrMarketCoverageWiseDataList != null && arrMarketCoverageWiseDataList.size() > 0) {
                marketCoveragetableAdapter.refresh(arrMarketCoverageWiseDataList);
            }
        } else {
            // For an unknown key only the subtitle is cleared.
            tvTPMCPATableSubTitle.setText("");
        }

    }

    private void bindtotaldata(MarketCoverageDO.Default1 totalData) {
        if (totalData != null) {
            // String concatenation turns each total field into display text.
            tvTPMCPA_One.setText("" + totalData.users);
            tvTPMCPA_Two.setText("" + totalData.target);
            tvTPMCPA_Three.setText("" + totalData.ach);
            tvTPMCPA_four.setText("" + totalData.achPercent);
        }
    }

    private void cleardata() {
        tvTPMCPA_One.setText("");
        tvTPMCPA_Two.setText("");
        tvTPMCPA_Three.setText("");
        tvTPMCPA_four.setText("");
    }

    ISDdetailsAdapter isDdetailsadpter;

    TextView tvTZSIDTableTitle, tvTZSIDTableSubTitle;

    boolean isSelectedValue_zsid = true;

    /**
     * Needs view and context to be set. The ISDdetails container is hidden, and the table starts
     * with an empty adapter.
     */
    private void initISDCategoryControls() {
        ll_shimmer_TZSID = view.findViewById(R.id.ll_shimmer_TZSID);
        ISDdetails = view.findViewById(R.id.ISDdetails);
        LLTCHDSPNEW = view.findViewById(R.id.LLTCHDSPNEW);
        lltlsoatlly = view.findViewById(R.id.lltlsoatlly);
        llTZSIDTable = view.findViewById(R.id.llTZSIDTable);
        llTZSID_FS = view.findViewById(R.id.llTZSID_FS);
        cvTZSIDTable = view.findViewById(R.id.cvTZSIDTable);
        tvTZSIDTableTitle = view.findViewById(R.id.tvTZSIDTableTitle);
        tvTZSIDTableSubTitle = view.findViewById(R.id.tvTZSIDTableSubTitle);
        TZSIDHeader1 = view.findViewById(R.id.TZSIDHeader1);
        TZSIDHeader2 = view.findViewById(R.id.TZSIDHeader2);
        TZSIDHeader3 = view.findViewById(R.id.TZSIDHeader3);
        TZSIDHeader4 = view.findViewById(R.id.TZSIDHeader4);
        TZSIDHeader5 = view.findViewById(R.id.TZSIDHeader5);
        TZSIDHeader6 = view.findViewById(R.id.TZSIDHeader6);
        TZSID_Table_Switch = view.findViewById(R.id.TZSID_Table_Switch);
        rvTZSID = view.findViewById(R.id.rvTZSID);

        ISDdetails.setVisibility(View.GONE);

        isDdetailsadpter = new ISDdetailsAdapter(context, new ArrayList<>());
        rvTZSID.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        rvTZSID.setAdapter(isDdetailsadpter);
    }


    private void ISDCategory_TZSID() {
        startShimmerEffect(cvTZSIDTable, ll_shimmer_TZSID);
        AndroidNetworking.initialize(context);
        // This request sends fixed UserTypeId and UserId values instead of the fragment's
        // UserTypeId and UserId fields.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=1&UserId=4&ReportId=ZSID&ReportWindowId=TZSID&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadTF_FAMQ_API: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTF_FAMQ_API: " + response.toString());
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                // The response is turned back into a string so Gson can map the
                                // whole tree onto ISddetailsDataDO off the main thread.
                                TZSID_Table(response.toString());
                            }
                        });
                        t.start();
                        stopShimmerEffect(cvTZSIDTable, ll_shimmer_TZSID);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTF_FAMQ_API: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTF_FAMQ_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTZSIDTable, ll_shimmer_TZSID);
                    }

                });
    }

    private void TZSID_Table(String s) {
        ISddetailsDataDO ISDdetailsDOByQty = new Gson().fromJson(s, ISddetailsDataDO.class);
        // If Gson yields null or no views, nothing on screen changes.
        if (ISDdetailsDOByQty != null && ISDdetailsDOByQty.views != null) {
            requireActivity().runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  updateTable(ISDdetailsDOByQty.views.value, ISDdetailsDOByQty.views.volume);

                              }
                          }
            );

        }


    }

    /**
     * Shows the Value dataset first, if it has rows, and wires the toggle. A Value dataset without
     * rows leaves the table's previous content visible.
     */
    private void updateTable(ISddetailsDataDO.Value value, ISddetailsDataDO.Volume volume) {
        if (value != null && value.data != null && value.data.mydefault != null && value.data.mydefault.size() > 0) {
            updateHeadersAndDatanew(value, "Value");
        }

        // The listener is replaced on every load. value and volume are captured from this response
        // only.
        TZSID_Table_Switch.setOnClickListener(v1 -> {
            // isSelectedValue_zsid records which dataset the next click shows. It starts true, so
            // the first click after a load shows Value again and only the second click shows
            // Volume.
            if (isSelectedValue_zsid) {
                if (value != null && value.data != null && value.data.mydefault != null && value.data.mydefault.size() > 0) {
                    TZSID_Table_Switch.setText("Switch to Volume");
                    updateHeadersAndDatanew(value, "Value");

                }
            } else {
                if (volume != null && volume.data != null && volume.data.mydefault != null && volume.data.mydefault.size() > 0) {
                    TZSID_Table_Switch.setText("Switch to Value");
                    updateHeadersAndDatanew(volume, "Volume");
                }
            }
            // The flag flips even when the target dataset is empty and nothing was redrawn. It is
            // never reset on reload.
            isSelectedValue_zsid = !isSelectedValue_zsid;
        });

    }


    // Update Table Data and header according
    private void updateHeadersAndDatanew(ISddetailsDataDO.Valuevolumedata valuevolumedata, String tag) {

        // Callers have already checked that data and data.mydefault are non-null, which the last
        // line here relies on.
        tvTZSIDTableTitle.setText(valuevolumedata.title);
        tvTZSIDTableSubTitle.setText(valuevolumedata.subtitle);
        updateHeaders(valuevolumedata.header);
        UpdateTZSIDTable(valuevolumedata.data.mydefault, tag);
    }

    // Update header
    private void updateHeaders(ISddetailsDataDO.Header header) {
        if (header != null) {
            TZSIDHeader1.setText(header.column1);
            TZSIDHeader2.setText(header.column2);
            TZSIDHeader3.setText(header.column3);
            TZSIDHeader4.setText(header.column4);
            TZSIDHeader5.setText(header.column5);
            TZSIDHeader6.setText(header.column6);
        }
    }

    // Update data
    public void UpdateTZSIDTable(ArrayList<ISddetailsDataDO.Default> mydefault, String tag) {


        isDdetailsadpter.refresh(mydefault);

    }
}
