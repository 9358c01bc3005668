package com.galdarix.hmisempower.winit.fragments;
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
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * President dashboard section. It holds the value-based ISD table, the overdue table with its
 * dropdown, and the zero-sales ISD count. Each is loaded from the same GetData endpoint, and a
 * shimmer covers each card while its request is running.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view, view1;
    //variable for valuewise  ISD
    CardView cvTPP1;
    LinearLayout ll_shimmer_tvisdp;
    ValuewiseAdapter valuewiseAdapter;
    IsdValuewiseDo isdValuewiseDo;
    Gson gson;

    CardView isdcountcardview;
    LinearLayout ll_shimmer_Zerosalesisd;
    String ZeroSalesISDCount = "";
    TextView valuebased_row_switchtohiendisd, valuebased_row_switchtovalueisd, tvvaluebasedslaptitle, tvvaluebasedslapsubtitle, tvzone1, tvzone2, tvzone3, tvzone4, tvzone5, tvzone6, tvzone7;
    Context context;
    int high = 0, low = 0, value = 0, isd = 0;

    /**
     * Fetches the ISDP/TVISDP report and keeps the raw JSON in ISDZonetagCategoryValueBased, so
     * later toggles can redraw without fetching again.
     */
    private void LoadISDTableValueBaseddata() {
        startShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
        AndroidNetworking.initialize(context.getApplicationContext());

        // All three requests use the same endpoint and filter parameters. They differ only in
        // ReportId and ReportWindowId (ISDP/TVISDP, PHOD/TLPHOD, ZSIC/LZSIC).
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=TVISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTableValueBased: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadValueBaseddata: " + response.toString());
                        // The response must be stored before the loader runs, because the loader
                        // parses this field and not the response object.
                        ISDZonetagCategoryValueBased = response.toString();
                        loadFirstLFZoneTAGISDCategoryValuebased();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
                    }

                    @Override
                    public void onError(ANError error) {

                        // On failure the list is emptied, but the summary views keep whatever they
                        // showed before.
                        valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>());

                        Log.d("TAG2", "LoadValueBaseddata: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadValueBaseddata() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);

                    }
                });
    }

    /**
     * Chooses one of four views from the two toggles, then re-parses the stored response. Toggling
     * therefore never makes a new network call. With both flags true, which is their starting
     * value, the first view is "ISDAll". Value false with low true gives "ValueAll", and both
     * false gives "ValueHighEnd".
     */
    private void loadFirstLFZoneTAGISDCategoryValuebased() {
        if (iszoneTAGTvalueisdValuebased) {

            if (iszoneTAGTlowisdValuebased) {
                viewType = "ISDAll";
                valuebased_row_switchtohiendisd.setText(high);

            } else {
                viewType = "ISDHighEnd";
                valuebased_row_switchtohiendisd.setText(low);
            }
            valuebased_row_switchtovalueisd.setText(value);

        } else {

            if (iszoneTAGTlowisdValuebased) {
                viewType = "ValueAll";
                valuebased_row_switchtohiendisd.setText(high);
            } else {
                viewType = "ValueHighEnd";
                valuebased_row_switchtohiendisd.setText(low);
            }
            valuebased_row_switchtovalueisd.setText(isd);
        }

        isdValuewiseDo = gson.fromJson(ISDZonetagCategoryValueBased, IsdValuewiseDo.class);

        if (isdValuewiseDo != null) {
            IsdValuewiseDo.Views views = isdValuewiseDo.views;
            // viewType is assigned in every branch above, so it always holds one of the four case
            // labels here. "ValueAll" and "ValueHighEnd" read the volume views, and the two "ISD"
            // cases read the value views.
            switch (viewType) {
                case "ValueAll":
                    tvvaluebasedslaptitle.setText(views.volumeAll.title);
                    tvvaluebasedslapsubtitle.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.volumeAll.data);
                    break;

                case "ValueHighEnd":
                    tvvaluebasedslaptitle.setText(views.volumeHighEnd.title);
                    tvvaluebasedslapsubtitle.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.volumeHighEnd.data);
                    break;

                case "ISDAll":
                    tvvaluebasedslaptitle.setText(views.valueAll.title);
                    tvvaluebasedslapsubtitle.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.valueAll.data);
                    break;

                case "ISDHighEnd":
                    tvvaluebasedslaptitle.setText(views.valueHighEnd.title);
                    tvvaluebasedslapsubtitle.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Puts the "Total" row into the summary views and every other row into the list adapter. It
     * also rebinds both toggle buttons, replacing their previous listeners, so each tap flips one
     * flag and redraws from the cached JSON.
     */
    private void loadSecondLFZoneTAGISDCategoryValuebased(IsdValuewiseDo.Data data) {

        ArrayList<IsdValuewiseDo.Default> defaultArrayList = new ArrayList<>();
        valuebased_row_switchtohiendisd.setOnClickListener(v -> {
            iszoneTAGTlowisdValuebased = !iszoneTAGTlowisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });
        valuebased_row_switchtovalueisd.setOnClickListener(v -> {
            iszoneTAGTvalueisdValuebased = !iszoneTAGTvalueisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdValuewiseDo.Default d : data.mydefault) {
                try {
                    // the "Total" row fills the summary views, all other rows go to the list
                    if (d.label.equals("Total")) {
                        tvzone1.setText(d.TotalISD + "");
                        tvzone2.setText((StringUtils.roundDouble(d.TotalSellOut,0)) + "L");

                        // In non-value mode every bucket gets an "L" suffix. ZeroToOne is rounded
                        // to 0 decimals and the three higher buckets to 1 decimal. Zero is printed
                        // unrounded in both modes.
                        if (!iszoneTAGTvalueisdValuebased) {
                            tvzone3.setText(d.Zero + "L");
                            tvzone4.setText((StringUtils.roundDouble(d.ZeroToOne, 0)) + "L");
                            tvzone5.setText((StringUtils.roundDouble(d.OneToFive, 1)) + "L");
                            tvzone6.setText((StringUtils.roundDouble(d.FiveToTen, 1)) + "L");
                            tvzone7.setText((StringUtils.roundDouble(d.MoreThanTen, 1)) + "L");
                        } else {
                            tvzone3.setText(d.Zero + "");
                            tvzone4.setText(StringUtils.roundDouble(d.ZeroToOne, 0) + "");
                            tvzone5.setText(StringUtils.roundDouble(d.OneToFive, 1) + "");
                            tvzone6.setText(StringUtils.roundDouble(d.FiveToTen, 1) + "");
                            tvzone7.setText(StringUtils.roundDouble(d.MoreThanTen, 1) + "");
                        }
                    } else {
                        defaultArrayList.add(d);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            valuewiseAdapter.refresh(defaultArrayList, iszoneTAGTvalueisdValuebased);
        } else {

            tvzone1.setText("0");
            tvzone2.setText("0L");
            tvzone3.setText("0");
            tvzone4.setText("0");
            tvzone5.setText("0");
            tvzone6.setText("0");
            tvzone7.setText("0");

            valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>(), iszoneTAGTvalueisdValuebased);
        }
    }

    //variables for over due tables
    LinearLayout ll_shimmer_tlphod, llARODOverDueTable, llARODOverDueFS;
    CardView cvARODOverDueTable;
    RecyclerView rvARODOverDue;
    TextView OverDueSwitch, tvARODOverdueTotal_Three, tvARODOverdueTotal_Two, tvARODOverdueTotal_One, overDueHeader4, overDueHeader3, overDueHeader2, overDueHeader1, TVARODOverdueDropDown;
    TextView tvARODoverdueTableSubTitle, tvARODoverdueTableTitle;
    TTenOverDueAdapter T_ten_OverDue_table_adapter;
    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuesEntriesPer;
    ArrayList<Integer> OverDuescolorList;

    public void initOverDueTablesControls() {

        ll_shimmer_tlphod = view.findViewById(R.id.ll_shimmer_tlphod);
        llARODOverDueTable = view.findViewById(R.id.llARODOverDueTable);
        cvARODOverDueTable = view.findViewById(R.id.cvARODOverDueTable);
        OverDueSwitch = view.findViewById(R.id.OverDueSwitch);

        tvARODOverdueTotal_Three = view.findViewById(R.id.tvARODOverdueTotal_Three);
        tvARODOverdueTotal_Two = view.findViewById(R.id.tvARODOverdueTotal_Two);
        tvARODOverdueTotal_One = view.findViewById(R.id.tvARODOverdueTotal_One);

        overDueHeader4 = view.findViewById(R.id.overDueHeader4);
        overDueHeader3 = view.findViewById(R.id.overDueHeader3);
        overDueHeader2 = view.findViewById(R.id.overDueHeader2);
        overDueHeader1 = view.findViewById(R.id.overDueHeader1);
        TVARODOverdueDropDown = view.findViewById(R.id.TVARODOverdueDropDown);
        tvARODoverdueTableSubTitle = view.findViewById(R.id.tvARODoverdueTableSubTitle);
        tvARODoverdueTableTitle = view.findViewById(R.id.tvARODoverdueTableTitle);

        llARODOverDueFS = view.findViewById(R.id.llARODOverDueFS);
        rvARODOverDue = view.findViewById(R.id.rvARODOverDue);
        rvARODOverDue.setLayoutManager(new LinearLayoutManager(getContext()));
        T_ten_OverDue_table_adapter = new TTenOverDueAdapter(new ArrayList<>());
        rvARODOverDue.setAdapter(T_ten_OverDue_table_adapter);

    }

    //    <--------------------------- FUNCTIONS FOR OVERDUES TABLE ----------------------------------->
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    String ISDZonetagCategoryValueBased = "";
    String viewType = "";
    /**
     * Both toggles start true, so the first value-based view shown is "ISDAll".
     */
    boolean iszoneTAGTvalueisdValuebased = true;
    boolean iszoneTAGTlowisdValuebased = true;


    /**
     * Replaced on each parse that contains a Header object. Without one, the previous header
     * values are kept.
     */
    HeaderDo OverDueTableheaderDo = new HeaderDo();
    ArrayList<OverDuesDO.Default1> arrOverDueTableData = new ArrayList<>();
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueTableData = new HashMap<>();
    ArrayList<String> overDueTableKeys = new ArrayList<>();
    String selcetedOverDueTableDD = "", OverDueTableTitle = "", OverDueTableSubTitle = "";

    /**
     * Fetches the PHOD/TLPHOD overdue table. The expected shape is Views → default → Title,
     * Subtitle, Header and Data, where each Data key is one dropdown option mapped to an array of
     * rows.
     */
    private void loadOverDuesTable() {
        startShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
        AndroidNetworking.initialize(context);

        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=PHOD" +
                "&ReportWindowId=TLPHOD" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadOverDuesTable: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadOverDuesTable: " + response.toString());
                        // parse off the UI thread; the table is updated on the UI thread afterwards
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                loadFirstOverDuesTable(response);

                            }
                        }).start();
                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);

                    }

                    @Override
                    public void onError(ANError error) {

                        T_ten_OverDue_table_adapter.refresh(new ArrayList<>());

                        Log.d("TAG2", "loadOverDuesTable: " + error.getErrorBody());
                        Toast.makeText(context, "loadOverDuesTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);

                    }
                });
    }

    /**
     * Runs on a worker thread and replaces every collection before parsing, so a new response
     * never merges with rows or dropdown keys from an earlier one. The fields are written off the
     * UI thread; only the final table update is posted back to it.
     */
    private void loadFirstOverDuesTable(JSONObject obj) {

        arrOverDueTableData = new ArrayList<>();
        hashOverDueTableData = new HashMap<>();
        overDueTableKeys = new ArrayList<>();


        OverDuesEntries = new ArrayList<>();
        OverDuesEntriesPer = new ArrayList<>();
        OverDuescolorList = new ArrayList<>();

        if (obj != null) {
            try {
                Iterator<?> iterator = obj.keys();
                while (iterator.hasNext()) {

                    String key = (String) iterator.next();

                    // Keys at this level and the next two are compared without regard to case, so
                    // "views" or "VIEWS" also match.
                    if (key.equalsIgnoreCase("Views")) {
                        JSONObject jsonObject = (JSONObject) obj.get(key);

                        Iterator<?> iterator1 = jsonObject.keys();
                        while (iterator1.hasNext()) {

                            String key1 = (String) iterator1.next();

                            if (key1.equalsIgnoreCase("default")) {


                                JSONObject jsonObject1 = (JSONObject) jsonObject.get(key1);
                                Iterator<?> iterator2 = jsonObject1.keys();
                                while (iterator2.hasNext()) {

                                    String key2 = (String) iterator2.next();

                                    if (key2.equalsIgnoreCase("Title")) {
                                        OverDueTableTitle = jsonObject1.getString(key2);
                                    }

                                    if (key2.equalsIgnoreCase("Subtitle")) {
                                        OverDueTableSubTitle = jsonObject1.getString(key2);
                                    }

                                    if (key2.equalsIgnoreCase("Header")) {
                                        OverDueTableheaderDo = new HeaderDo();
                                        JSONObject jsonHeader = (JSONObject) jsonObject1.get(key2);

                                        Iterator<?> iteratorHeader = jsonHeader.keys();
                                        while (iteratorHeader.hasNext()) {
                                            String keyH = (String) iteratorHeader.next();

                                            // Header keys are matched exactly ("Column1" to
                                            // "Column4"), unlike the outer keys, which ignore
                                            // case. Any other header key is ignored.
                                            switch (keyH) {
                                                case "Column1":
                                                    OverDueTableheaderDo.column1 = jsonHeader.getString(keyH);
                                                    break;
                                                case "Column2":
                                                    OverDueTableheaderDo.column2 = jsonHeader.getString(keyH);
                                                    break;
                                                case "Column3":
                                                    OverDueTableheaderDo.column3 = jsonHeader.getString(keyH);
                                                    break;
                                                case "Column4":
                                                    OverDueTableheaderDo.column4 = jsonHeader.getString(keyH);
                                                    break;
                                            }
                                        }

                                    }

                                    if (key2.equalsIgnoreCase("Data")) {
                                        JSONObject jsonData = (JSONObject) jsonObject1.get(key2);

                                        Iterator<?> iteratorDDData = jsonData.keys();
                                        while (iteratorDDData.hasNext()) {

                                            // A fresh list is made for each dropdown key, so every
                                            // key in the map owns its own rows. A key whose array
                                            // is empty still gets an entry and still appears in
                                            // the dropdown.
                                            arrOverDueTableData = new ArrayList<>();
                                            String keyDD = (String) iteratorDDData.next();

                                            JSONArray jsonArray = (JSONArray) jsonData.get(keyDD);
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                                    Gson gson = new Gson();
                                                    OverDuesDO.Default1 do1 = gson.fromJson(jsonObject2.toString(), OverDuesDO.Default1.class);
                                                    arrOverDueTableData.add(do1);
                                                }
                                            }
                                            hashOverDueTableData.put(keyDD, arrOverDueTableData);
                                            overDueTableKeys.add(keyDD);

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

            // The table is touched only when at least one dropdown key was parsed. Otherwise the
            // previous title, headers and rows stay on screen.
            if (overDueTableKeys != null && overDueTableKeys.size() > 0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first key returned by the JSON iterator becomes the initial dropdown
                        // selection.
                        UpdateOverDueTable(overDueTableKeys.get(0));
                    }
                });
            }

        }
    }

    /**
     * Records the selection, fills the column headers from the last parsed header and redraws the
     * rows for that key. It is called again from the popup menu, so it must run on the UI thread.
     */
    public void UpdateOverDueTable(String selectedOverDueTableDD) {
        this.selcetedOverDueTableDD = selectedOverDueTableDD;

        TVARODOverdueDropDown.setText(selectedOverDueTableDD + "  ");

        if (OverDueTableheaderDo != null) {
            overDueHeader1.setText(OverDueTableheaderDo.column1);
            overDueHeader2.setText(OverDueTableheaderDo.column2);
            overDueHeader3.setText(OverDueTableheaderDo.column3);
            overDueHeader4.setText(OverDueTableheaderDo.column4);
        }

        // The menu is built from overDueTableKeys at click time, so it always lists the keys of
        // the latest parse. Calling setOnClickListener again replaces the earlier listener rather
        // than adding a second one.
        TVARODOverdueDropDown.setOnClickListener(v -> {

            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
            if (overDueTableKeys != null) {
                for (int i = 0; i < overDueTableKeys.size(); i++) {
                    popupMenu.getMenu().add(overDueTableKeys.get(i));
                }
            }

            popupMenu.setOnMenuItemClickListener(item -> {
                String DDText = item.getTitle().toString();
                // UpdateOverDueTable already sets the dropdown text, so the next line writes the
                // same value again.
                UpdateOverDueTable(DDText);
                TVARODOverdueDropDown.setText(DDText + "  ");
                return true;
            });

            popupMenu.show();

        });

        if (hashOverDueTableData != null && hashOverDueTableData.containsKey(selectedOverDueTableDD)) {
            tvARODoverdueTableTitle.setText(OverDueTableTitle);
            tvARODoverdueTableSubTitle.setText(OverDueTableSubTitle);
            ArrayList<OverDuesDO.Default1> arr = hashOverDueTableData.get(selectedOverDueTableDD);
            // An empty list for the selected key does not refresh the adapter, so the rows from
            // the previous selection remain visible.
            if (arr != null && arr.size() > 0) {
                T_ten_OverDue_table_adapter.refresh(arr);
            }
        } else {
            tvARODoverdueTableSubTitle.setText("");
        }
    }

    /**
     * Fetches the ZSIC/LZSIC zero-sales count and stores the raw response in ZeroSalesISDCount
     * before handing it to loadFirstZeroSalesISDCount.
     */
    private void loadZeroSalesISDCount() {
        startShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);
        AndroidNetworking.initialize(context);
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ZSIC" +
                "&ReportWindowId=LZSIC" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentAPI", "loadZeroSalesISDCount: " + url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ZeroSalesISDCount: " + response.toString());
                        ZeroSalesISDCount = response.toString();
                        loadFirstZeroSalesISDCount();
                        stopShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("tag123", "ZeroSalesISDCount: " + error.getErrorBody());
                        Toast.makeText(getContext(), "ZeroSalesISDCount Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(isdcountcardview, ll_shimmer_Zerosalesisd);

                    }
                });
    }

}
