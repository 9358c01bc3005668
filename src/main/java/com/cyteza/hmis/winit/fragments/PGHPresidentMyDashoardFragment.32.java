package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DualBarCharts;
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.DP_DualBarChart_DO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.DisplayPerformanceDo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    ArrayList<BarEntry> clpdp_dualBCEntires1;
    ArrayList<BarEntry> clpdp_dualBCEntires2;
    ArrayList<Integer> clpdp_dualBCPercentage;
    ArrayList<BarEntry> clpdp_dualBC_growth;
    ArrayList<String> clpdp_dualBClabels;
    Context context;
    HorizontalBarChart display_performance_DHBC;
    HorizontalBarChart display_performance_SHBC;
    LinearLayout i1, i2, i3;
    View view;
    int width;
    ScrollView cvCLPDPScrollView;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    DP_DualBarChart_DO dpDualBarChartDo;
    /**
     * Builds the growth chart and the current/previous chart from one list of categories. An empty
     * list only clears both charts.
     */
    private void populate_CLPDP_Gaph(ArrayList<DisplaySharePercentageDo> dualbargraphDOS) {

        //Bar Chart Variables
        clpdp_dualBCEntires1 = new ArrayList<>();
        clpdp_dualBCEntires2 = new ArrayList<>();
        clpdp_dualBClabels = new ArrayList<>();
        clpdp_dualBCPercentage = new ArrayList<>();
        clpdp_dualBC_growth = new ArrayList<>();

        dpDualBarChartDo = new DP_DualBarChart_DO();
        if (dualbargraphDOS.size() > 0) {
            float intialvalue = 1f;
            float axisvalue = 1f;
            int isPositive = 0;
            int ispositive = 0;
            int ispositiveAvailable = 0;
            int isNegativeAvailable = 0;
            int isNegative = 0;
            for (DisplaySharePercentageDo dualbargraphdo : dualbargraphDOS) {


                //BarChart
                clpdp_dualBClabels.add(dualbargraphdo.category);

                // X positions start at 1 and rise by 1 per category in list order. The same x is
                // used in all three entry lists, so each category's bars line up across both
                // charts.
                clpdp_dualBCEntires1.add(new BarEntry(intialvalue, dualbargraphdo.current));
                clpdp_dualBCEntires2.add(new BarEntry(intialvalue, dualbargraphdo.previous));

                isPositive = dualbargraphdo.growth;

                clpdp_dualBC_growth.add(new BarEntry(intialvalue, isPositive));

                if (ispositive <= isPositive){
                    ispositive = isPositive;
                }
                if (isNegative > isPositive){
                    isNegative = isPositive;
                }
                // Zero growth counts as positive when choosing the axis layout.
                if (isPositive >= 0) {
                    ispositiveAvailable = 1;
                }else if (isPositive < 0){
                    isNegativeAvailable = 1;
                }
                intialvalue+=1f;

            }
            // With mixed signs, no extra entry is added and the axis maximum equals the number of
            // categories. For example, 4 categories give 4, and 6 after padding.
            if (ispositiveAvailable != 0 && isNegativeAvailable != 0) {
                //contains negative and positive
                axisvalue = clpdp_dualBC_growth.size();
            } else if (ispositiveAvailable != 0){
                //contains only positive
                clpdp_dualBC_growth.add(new BarEntry(intialvalue, -0f));
                // With only non-negative growth, a zero-height entry is added one slot past the
                // last category, and the axis ends half a slot before it. For example, 3
                // categories give entries at x=1..4 and an axis maximum of 3.5. This extra entry
                // goes only into the growth list, so the padding below still counts only real
                // categories.
                axisvalue = clpdp_dualBC_growth.size() - .5f;
            }else if (isNegativeAvailable != 0){
                //contains only negative
                clpdp_dualBC_growth.add(new BarEntry(intialvalue, 0 + 0.5f));
                // With only negative growth, the extra entry at the next slot has height 0.5, and
                // the axis again ends at size - 0.5. For example, 2 categories give 2.5.
                axisvalue = clpdp_dualBC_growth.size() - .5f;
            }else {
                //contains ""
                axisvalue = 0f;
            }

            //for equal bar width
            int barCount = 6;
            // Pads the axis to at least 6 slots so bars keep the same width when fewer categories
            // arrive. For example, 3 categories with only positive growth give 3.5 + 3 = 6.5. With
            // 6 or more categories nothing is added.
            int reaminingCount = barCount - clpdp_dualBCEntires1.size();
            if (reaminingCount > 0)
                axisvalue = axisvalue + reaminingCount;

            if (clpdp_dualBCEntires1.size() > 0) {
                //Bar Chart

                Log.i("populate_CLPDP_Gaph", "clpdp_dualBClabels: " + clpdp_dualBClabels.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBC_growth: " + clpdp_dualBC_growth.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires1: " + clpdp_dualBCEntires1.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires2: " + clpdp_dualBCEntires2.toString());

                DualBarCharts dualBarCharts = new DualBarCharts(context, display_performance_SHBC, display_performance_DHBC, clpdp_dualBClabels);
                dualBarCharts.setBarChart1(clpdp_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(clpdp_dualBCEntires1, clpdp_dualBCEntires2, "CW", "LW", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"), clpdp_dualBCPercentage);
                dualBarCharts.setAxisMaximum(axisvalue);
                dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);

                dualBarCharts.createDualBarCharts();

                cvCLPDPscrollDown();

            } else {

                display_performance_SHBC.clear();
                display_performance_DHBC.clear();


            }
        } else {

            display_performance_SHBC.clear();
            display_performance_DHBC.clear();

        }
    }

    private void cvCLPDPscrollDown(){
        Handler handler = new Handler();
        // Waits 1000 ms, then posts the scroll to the scroll view's own queue so it scrolls to the
        // bottom.
        handler.postDelayed(new Runnable() {
            public void run() {
                cvCLPDPScrollView.post(new Runnable() {
                    public void run() {
                        cvCLPDPScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }

    String selectedDPSwitchCase;
    LinearLayout lyttablenew;
    TextView tcldpTitle;
    TextView tcldpsubtitle;
    TextView tcldpHeader1;
    TextView tcldpHeader2;
    TextView tcldpHeader3;
    TextView tcldpHeader4;
    TextView tcldpTotal_One;
    TextView tcldpTotal_Two;
    TextView tcldpTotal_Three;
    TextView tcldp_Fullscreen;
    TextView tcldp_switch;
    TextView tcldpDropDown;
    LinearLayout lltcldpTableView;
    RecyclerView rvtcldpList;
    CardView cvtcldp;
    TDPF_Adapter dp_adapter;
    LinearLayout ll_shimmer_tcldp;


    /**
     * Binds the table views and starts the list with an empty adapter. The lyttablenew container
     * is hidden here.
     */
    public void initdisplayperformancetable() {
        lyttablenew = view.findViewById(R.id.lyttablenew);
        tcldpTitle = view.findViewById(R.id.tcldpTitle);
        tcldpsubtitle = view.findViewById(R.id.tcldpsubtitle);
        tcldpHeader1 = view.findViewById(R.id.tcldpHeader1);
        tcldpHeader2 = view.findViewById(R.id.tcldpHeader2);
        tcldpHeader3 = view.findViewById(R.id.tcldpHeader3);
        tcldpHeader4 = view.findViewById(R.id.tcldpHeader4);
        tcldpTotal_One = view.findViewById(R.id.tcldpTotal_One);
        tcldpTotal_Two = view.findViewById(R.id.tcldpTotal_Two);
        tcldpTotal_Three = view.findViewById(R.id.tcldpTotal_Three);
        tcldp_Fullscreen = view.findViewById(R.id.tcldp_Fullscreen);
        tcldp_switch = view.findViewById(R.id.tcldp_switch);
        tcldpDropDown = view.findViewById(R.id.tcldpDropDown);
        rvtcldpList = view.findViewById(R.id.rvtcldpList); //Party List
        lltcldpTableView = view.findViewById(R.id.lltcldpTableView);
        cvtcldp = view.findViewById(R.id.cvtcldp);
        ll_shimmer_tcldp = view.findViewById(R.id.ll_shimmer_tcldp);

        lyttablenew.setVisibility(View.GONE);


        tcldp_switch.setOnClickListener(view -> {
            if (switchKeysnew != null && switchKeysnew.size() > 0) {
                // Toggles between the first two switch keys: the first goes to the second, and any
                // other key goes back to the first. selectedDPSwitchCase is set by BindDPTable.
                selectedDPSwitchCase  = selectedDPSwitchCase.equals(switchKeysnew.get(0)) ? switchKeysnew.get(1) : switchKeysnew.get(0);
                BindDPTable(selectedDPSwitchCase);
            }

        });


        //sets recyclerview
        rvtcldpList.setLayoutManager(new LinearLayoutManager(getContext()));
        //starts with an empty list, data is fetched later from the api.
        dp_adapter = new TDPF_Adapter(new ArrayList<>());
        //set adapter to recyclerview
        rvtcldpList.setAdapter(dp_adapter);

    }

    /**
     * Requests the TCLPDP window of the LPDP report for the current user and filter fields,
     * showing the shimmer until the response arrives.
     */
    private void LoadDisplayPerformanceTable() {


        startShimmerEffect(cvtcldp, ll_shimmer_tcldp);

        // Only these three are reset per request. switchKeysnew is rebuilt in prepareDPData, while
        // hashKeyWisedpData keeps entries of earlier switch keys until a later response puts the
        // same key.
        hashKeysnew = new ArrayList<>();
        arrDPData = new ArrayList<>();
        hashDPData = new HashMap<>();

        AndroidNetworking.initialize(context);
        String URL= "https://portal.example/HMIS_WebAPI/api/dashboard/GetData?"+"UserTypeId=" + UserTypeId + "&UserId=" + UserId+ "&ReportId=LPDP&ReportWindowId=TCLPDP&FilterOptionsBase="
                +FilterOptionsbase+ "&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+ "&LocationFilterUID="+LocationFilterUID ;


       Log.i("PresidentApi","LoadDisplayPerformanceTable : "  + URL );
        AndroidNetworking.get(URL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        Log.d("TAG1", "LoadDisplayPerformanceTable: " + response.toString());
                        if (response != null) {
                            // Parsing runs off the main thread, and prepareDPData hands the result
                            // back through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    prepareDPData(response);
                                }
                            }).start();
                        }

                        // This runs as soon as parsing has started, so the shimmer stops before
                        // the table is bound.
                        stopShimmerEffect(cvtcldp, ll_shimmer_tcldp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the rows are cleared, and headers and totals keep their
                        // previous text.
                        dp_adapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "LoadDisplayPerformanceTable: " + anError.getErrorBody());
                        Toast.makeText(context, "LoadDisplayPerformanceTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtcldp, ll_shimmer_tcldp);
                    }
                });
    }

    ArrayList<DataObjectDPDO> arrDPData = new ArrayList<>();
    HashMap<String, DisplayPerformanceDo> hashDPData = new HashMap<>();
    ArrayList<String> hashKeysnew;
    HashMap<String, HashMap<String, ArrayList<DataObjectDPDO>>> hashKeyWisedpData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDPDO>> hashTempnew = new HashMap<>();
    ArrayList<String> switchKeysnew = new ArrayList<>();
    ArrayList<String> DataKeysnew = new ArrayList<>();


    /**
     * Expects a "Views" object whose keys are switch cases. Each case may hold Title, Subtitle,
     * Header and Data, and Data maps dropdown names to arrays of rows with Label, Current,
     * Previous and Growth. Key names are matched case-insensitively.
     */
    public void prepareDPData(JSONObject response) {

        switchKeysnew = new ArrayList<>();
        Iterator<?> switchkeys = response.keys();
        while (switchkeys.hasNext()) {
            String dpcategory = (String) switchkeys.next();
            try {
                if (dpcategory.equalsIgnoreCase("Views")) {
                    JSONObject dpcategoryobject = (JSONObject) response.get(dpcategory); // the Views object
                    Iterator<?> keysindp = dpcategoryobject.keys(); // switch cases

                    while (keysindp.hasNext()) {
                        hashTempnew = new HashMap<>();
                        String key = (String) keysindp.next();
                        DisplayPerformanceDo displayPerformanceDo = new DisplayPerformanceDo();

                        JSONObject keyjson = (JSONObject) dpcategoryobject.get(key); //jsonobject of one switch case
                        Iterator<?> keywise = keyjson.keys(); //header, data, title, subtitle

                        while (keywise.hasNext()) {
                            String keywisekey = (String) keywise.next();

                            if (keywisekey.equalsIgnoreCase("Title")) {
                                displayPerformanceDo.title = (String) keyjson.get(keywisekey);
                            }
                            if (keywisekey.equalsIgnoreCase("Subtitle")) {
                                displayPerformanceDo.subtitle = (String) keyjson.get(keywisekey);
                            }
                            if (keywisekey.equalsIgnoreCase("Header")) {
                                JSONObject headerjson = (JSONObject) keyjson.get(keywisekey);
                                Iterator<?> headerdatakeys = headerjson.keys();
                                Gson gson = new Gson();
                                HeaderDo headerDo = gson.fromJson(headerjson.toString(), HeaderDo.class);
                                if (headerDo != null) {
                                    displayPerformanceDo.header = headerDo;
                                }


                            }
                            if (keywisekey.equalsIgnoreCase("Data")) {
                                if (keyjson.get(keywisekey) != null) {
                                    arrDPData = new ArrayList<>();
                                    JSONObject splitedkeysobject = (JSONObject) keyjson.get(keywisekey);
                                    Iterator<?> splitedkeysIterator = splitedkeysobject.keys();

                                    while (splitedkeysIterator.hasNext()) {

                                        String splitedkeyname = (String) splitedkeysIterator.next();
                                        JSONArray splitedkeysdata = splitedkeysobject.getJSONArray(splitedkeyname);
                                        arrDPData = new ArrayList<>();
                                        for (int level2 = 0; level2 < splitedkeysdata.length(); level2++) {
                                            JSONObject updatedDatajson = splitedkeysdata.getJSONObject(level2);

                                            Iterator<?> level3Keys = updatedDatajson.keys();

                                            DataObjectDPDO dpdo = new DataObjectDPDO();
                                            while (level3Keys.hasNext()) {
                                                String datawiesekey = (String) level3Keys.next();


                                                if (datawiesekey.equalsIgnoreCase("Label")) {
                                                    dpdo.party = (String) updatedDatajson.get(datawiesekey);
                                                }

                                                if (datawiesekey.equalsIgnoreCase("Current")) {
                                                    // Current is stored as target and Previous as
                                                    // achievement. The Integer casts require
                                                    // whole-number JSON values.
                                                    dpdo.target = (Integer) updatedDatajson.get(datawiesekey);
                                                }
                                                if (datawiesekey.equalsIgnoreCase("Previous")) {
                                                    dpdo.achievement = (Integer) updatedDatajson.get(datawiesekey);
                                                }
                                                if (datawiesekey.equalsIgnoreCase("Growth")) {
                                                    dpdo.growth = (Integer) updatedDatajson.get(datawiesekey);
                                                }

                                            }
                                            // Each named array gets its own list in hashTempnew,
                                            // while displayPerformanceDo.arrDataObjects collects
                                            // the rows of every named array of the switch key.
                                            arrDPData.add(dpdo); // DO dats added in arraylist


                                            displayPerformanceDo.arrDataObjects.add(dpdo);

                                        }


                                        hashTempnew.put(splitedkeyname, arrDPData);


                                    }
                                    hashKeyWisedpData.put(key, hashTempnew); // splitted data put in hashmap


                                }

                            }


                        }


                        hashDPData.put(key, displayPerformanceDo); // data of keywise with data

                        switchKeysnew.add(key); // just switchcases
                    }

                }
            } catch (JSONException e) {
                // A JSONException stops the rest of the Views object. Switch keys parsed before it
                // stay in the maps.
                e.printStackTrace();
            }

        }


        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched here, because parsing ran on a background thread.
                // Binding opens the first collected switch key, which relies on the response
                // having at least one key under "Views".
                BindDPTable(switchKeysnew.get(0));
            }
        });



    }

    private void BindDPTable(String selectedDPSwitchCase) {
        this.selectedDPSwitchCase = selectedDPSwitchCase;

        for (String key : switchKeysnew) {
            if (!this.selectedDPSwitchCase.equalsIgnoreCase(key)) {
                // The button names the first key other than the selected one. With a single key,
                // its text is left unchanged.
                tcldp_switch.setText("Switch to " + key);
                break;
            }
        }


        if (hashKeyWisedpData != null) {
            if (hashKeyWisedpData.containsKey(this.selectedDPSwitchCase)) {
                HashMap<String, ArrayList<DataObjectDPDO>> hashkeydata = hashKeyWisedpData.get(this.selectedDPSwitchCase);
                // hashkeydata is a HashMap, so DataKeysnew follows HashMap iteration order rather
                // than the order in the response. That order sets both the default dropdown choice
                // and the menu order.
                DataKeysnew = new ArrayList<>(hashkeydata.keySet());

                if (DataKeysnew.size() > 0) {
                    tcldpDropDown.setText(" " + DataKeysnew.get(0) + "  ");
                    UpdateDP_Table(hashKeyWisedpData.get(this.selectedDPSwitchCase).get(DataKeysnew.get(0)));
                } else {
                    //Total with no party
                    UpdateDP_Table(new ArrayList<>());
                }
                Log.i("Keys","LoadDisplayPerformanceTable DataKeysnew: " + DataKeysnew.toString());
                Log.i("Keys","LoadDisplayPerformanceTable switchKeysnew : " + switchKeysnew.toString());

                // The listener is replaced on every bind and reads DataKeysnew when clicked, so
                // the menu lists the named lists of the current switch key. Each item id is its
                // index in DataKeysnew.
                tcldpDropDown.setOnClickListener(view -> {
                    PopupMenu popup = new PopupMenu(requireContext(), view);

                    if (DataKeysnew != null && DataKeysnew.size() > 0) {
                        for (int i = 0; i < DataKeysnew.size(); i++) {
                            popup.getMenu().add(Menu.NONE, i, i, DataKeysnew.get(i));
                        }
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            public boolean onMenuItemClick(MenuItem item) {
                                String str = DataKeysnew.get(item.getItemId());
                                tcldpDropDown.setText(" " + DataKeysnew.get(item.getItemId()) + "  ");
                                if (hashKeyWisedpData != null && hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase) != null
                                        && hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase).get(str) != null && hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase).get(str).size() > 0) {

                                    UpdateDP_Table(hashKeyWisedpData.get(PGHPresidentMyDashoardFragment.this.selectedDPSwitchCase).get(str));

                                } else {
                                    // An empty or missing list only clears the rows; headers and
                                    // totals keep their previous values.
                                    dp_adapter.refresh(new ArrayList<>());
                                }


                                return true;
                            }
                        });

                    }

                    popup.show();
                });

            } else {
                UpdateDP_Table(new ArrayList<>());
            }

        } else {
            UpdateDP_Table(new ArrayList<>());
        }


    }


    public void UpdateDP_Table(ArrayList<DataObjectDPDO> arrDPData) {
        ArrayList<DataObjectDPDO> temp = new ArrayList<DataObjectDPDO>();

        DisplayPerformanceDo displayPerformanceDo = hashDPData.get(selectedDPSwitchCase);
        if (displayPerformanceDo != null) {
            tcldpHeader1.setText(displayPerformanceDo.header.column1);
            tcldpHeader2.setText(displayPerformanceDo.header.column2);
            tcldpHeader3.setText(displayPerformanceDo.header.column3);
            tcldpHeader4.setText(displayPerformanceDo.header.column4);

            tcldpTitle.setText(displayPerformanceDo.title);
            tcldpsubtitle.setText(displayPerformanceDo.subtitle);
        } else {
            // With no DisplayPerformanceDo for the key, headers and title keep their earlier text
            // and only the subtitle is cleared.
            tcldpsubtitle.setText("");
        }

        if (arrDPData != null && arrDPData.size() > 0) {
            double total_targetL = 0;
            double total_achievementL = 0;
            double total_growth = 0;


            for (DataObjectDPDO dataObject : arrDPData) {
                // Rows labelled "Total" in any case are kept out of the list but are still added
                // into the three sums.
                if (!dataObject.party.equalsIgnoreCase("Total")) {
                    temp.add(dataObject);
                }
                total_targetL = total_targetL + dataObject.target;
                total_achievementL = total_achievementL + dataObject.achievement;
                total_growth = total_growth + dataObject.growth;

            }


            // Sums are doubles, so the text has one decimal: targets 12 and 30 show "42.0L".
            // Growth is summed rather than averaged, so 5 and -2 show "3.0%".
            tcldpTotal_One.setText(total_targetL + "L");
            tcldpTotal_Two.setText(total_achievementL + "L");
            tcldpTotal_Three.setText(total_growth + "%");
            dp_adapter.refresh(temp);

        } else {

           tcldpTotal_One.setText("0L");
            tcldpTotal_Two.setText("0L");
            tcldpTotal_Three.setText("0%");
            dp_adapter.refresh(new ArrayList<>());
        }

    }


}
