package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DualBarCharts;
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.galdarix.hmisempower.winit.dataobject.HeaderDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.DP_DualBarChart_DO;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.DisplayPerformanceDo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment holds two dashboard cards fed by the same GetData endpoint. The CLPDP card shows a
 * growth bar chart next to a CW/LW bar chart, and the TCLPDP card shows a table. Each card has a
 * switch between two views from the response.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener
{
    View view, view1;
    Context context;

    /**
     * The filter values start empty and are sent into the request URLs as they stand.
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";

    //CLPDP Components
    LinearLayout ll_shimmer_clpdp, i1, llCLPDP, llclpdp_dropdown, i2, i3;
    CardView cvCLPDP;
    TextView display_performance_title, display_performance_subtitle, tvclpdp_switch, clpdp_selected_type;
    HorizontalBarChart display_performance_SHBC, display_performance_DHBC;
    LinearLayout display_performance_fs;
    ScrollView cvCLPDPScrollView;
    DP_DualBarChart_DO dpDualBarChartDo;
    String clpdp_dualBC = "", selectedCLPDPSwitch = "", selectedCLPDP_dropdown = "";
    ArrayList<BarEntry> clpdp_dualBCEntires1, clpdp_dualBCEntires2, clpdp_dualBC_growth;
    ArrayList<String> clpdp_dualBClabels;
    ArrayList<Integer> clpdp_dualBCPercentage;
    ArrayList<String> clpdp_dropdown_List;
    int width;
    boolean clpdp_switch = true;

    //Display Performance Components
    TextView tcldpTitle, tcldpsubtitle, tcldpHeader1, tcldpHeader2, tcldpHeader3, tcldpHeader4,
            tcldpTotal_One, tcldpTotal_Two, tcldpTotal_Three, tcldp_Fullscreen, tcldpDropDown, tcldp_switch;
    RecyclerView rvtcldpList;
    LinearLayout lltcldpTableView, ll_shimmer_tcldp;
    CardView cvtcldp;

    //Display Performance Variables
    String selectedDPSwitchCase;
    ArrayList<DataObjectDPDO> arrDPData = new ArrayList<>();
    HashMap<String, DisplayPerformanceDo> hashDPData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDPDO>>> hashKeyWisedpData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDPDO>> hashTempnew = new HashMap<>();
    ArrayList<String> hashKeysnew;
    ArrayList<String> switchKeysnew = new ArrayList<>();
    TDPF_Adapter dp_adapter;

    public void intialiseCLPDP() {
        ll_shimmer_clpdp = view.findViewById(R.id.ll_shimmer_clpdp);
        cvCLPDP = view.findViewById(R.id.cvCLPDP);
        llCLPDP = view.findViewById(R.id.llCLPDP);
        display_performance_title = view.findViewById(R.id.display_performance_title);
        display_performance_subtitle = view.findViewById(R.id.display_performance_subtitle);
        display_performance_SHBC = view.findViewById(R.id.display_performance_SHBC);
        display_performance_DHBC = view.findViewById(R.id.display_performance_DHBC);
        display_performance_fs = view.findViewById(R.id.display_performance_fs);

        //initialize CLPDP switch and dropdown
        tvclpdp_switch = view.findViewById(R.id.clpdp_switch);
        llclpdp_dropdown = view.findViewById(R.id.llclpdp_dropdown);
        clpdp_selected_type = view.findViewById(R.id.clpdp_selected_type);
        cvCLPDPScrollView = view.findViewById(R.id.cvCLPDPScrollView);
    }

    private void loadCLPDP_DualBC(){
        startShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
        AndroidNetworking.initialize(context);
        // This request differs from the table request only in ReportWindowId: CLPDP here, TCLPDP
        // for the table. Both use the same filter fields.
        String apiUrl = "https://api.hmis-dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+ this.UserTypeId +"&UserId="+this.UserId +"&ReportId=LPDP&ReportWindowId=CLPDP&FilterOptionsBase=" +
                this.FilterOptionsbase +"&FilterOptionsYear=" + this.Year + "&FilterOptionsMonth=" + this.Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.d("TAG1", "CLPDP_DualBC: apiUrl "+apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CLPDP_DualBC: "+response.toString());
                        // The raw JSON is kept as a string so every switch or dropdown change can
                        // rebuild the chart from it without a new request.
                        clpdp_dualBC = response.toString();
                        loadFirstCLPDP_DualBC();
                        stopShimmerEffect(cvCLPDP,ll_shimmer_clpdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "CLPDP_DualBC: "+anError.getErrorBody());
                        Toast.makeText(context,"CLPDP_DualBC Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvCLPDP,ll_shimmer_clpdp);
                    }
                });
    }

    private void loadFirstCLPDP_DualBC() {
        Gson gson = new Gson();
        Type dpDualBarDo = new TypeToken<DP_DualBarChart_DO>(){}.getType();
        // Each call re-parses the stored response string. Toggles and dropdown picks come back
        // here, so they always start from the full response rather than from the object replaced
        // in populate_CLPDP_Gaph.
        dpDualBarChartDo = gson.fromJson(clpdp_dualBC, dpDualBarDo);
        // The listener is set again on every call and replaces the previous one, so only one
        // toggle handler is ever active.
        tvclpdp_switch.setOnClickListener((view1)->{
            clpdp_switch = !clpdp_switch;
            loadFirstCLPDP_DualBC();
        });
        // clpdp_switch true shows RightViews[0] and labels the button with RightViews[1]; false
        // swaps them. RightViews needs at least two entries.
        selectedCLPDPSwitch = Boolean.TRUE.equals(clpdp_switch) ? dpDualBarChartDo.RightViews.get(0) :  dpDualBarChartDo.RightViews.get(1);
        tvclpdp_switch.setText("Switch to " + (Boolean.TRUE.equals(clpdp_switch) ? dpDualBarChartDo.RightViews.get(1) :  dpDualBarChartDo.RightViews.get(0)));

        //handle dropdown
        llclpdp_dropdown.setOnClickListener((View view)->{
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view);
            // The list is null until a response has been parsed with a non-null result, and the
            // popup is then shown with no items.
            if(clpdp_dropdown_List != null){
                for (String item : clpdp_dropdown_List) {
                    popupMenu.getMenu().add(item);
                }
            }
            popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
                // The chart is redrawn before the label is updated; both use the newly chosen key.
                selectedCLPDP_dropdown = item.getTitle().toString();
                loadFirstCLPDP_DualBC();
                clpdp_selected_type.setText(selectedCLPDP_dropdown);
                return true;
            });
            // Show the popup menu
            popupMenu.show();
        });

        if(dpDualBarChartDo != null){
            // Dropdown entries are the keys of the selected view's Data map, in that map's
            // iteration order.
            clpdp_dropdown_List = new ArrayList<>(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.keySet());
            if (!clpdp_dropdown_List.isEmpty()) {
                // The chosen dropdown key survives switch toggles and redraws. It only defaults to
                // the first key while nothing has been chosen.
                if (selectedCLPDP_dropdown.isEmpty()) {
                    selectedCLPDP_dropdown = clpdp_dropdown_List.get(0);
                    clpdp_selected_type.setText(selectedCLPDP_dropdown);
                }
                display_performance_title.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Title);
                display_performance_subtitle.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Subtitle);
                populate_CLPDP_Gaph(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.get(selectedCLPDP_dropdown));
            }
        }
    }

    private void populate_CLPDP_Gaph(ArrayList<DisplaySharePercentageDo> dualBCData) {
        clpdp_dualBCEntires1 = new ArrayList<>();
        clpdp_dualBCEntires2 = new ArrayList<>();
        clpdp_dualBClabels = new ArrayList<>();
        // The percentage list is passed to the chart empty.
        clpdp_dualBCPercentage = new ArrayList<>();
        clpdp_dualBC_growth = new ArrayList<>();
        // dpDualBarChartDo is replaced by an empty instance here. Later redraws still work because
        // loadFirstCLPDP_DualBC parses clpdp_dualBC again before reading it.
        dpDualBarChartDo = new DP_DualBarChart_DO();

        // An empty category list clears both charts instead of drawing axes with no bars.
        if (dualBCData.size() > 0) {
            // Populate entries and labels
            int index1 = 1;
            int maxnum = 0;
            boolean hasPositiveValue = false, hasNegativeValue = false;
            int minnum  = 0;
            for (DisplaySharePercentageDo data : dualBCData) {
                clpdp_dualBClabels.add(data.category);
                clpdp_dualBCEntires1.add(new BarEntry(index1, data.current));
                clpdp_dualBCEntires2.add(new BarEntry(index1, data.previous));
                clpdp_dualBC_growth.add(new BarEntry(index1, data.growth));
                // Check for positive or negative growth Entry
                if (maxnum <= data.growth){
                    maxnum = data.growth;
                }
                if (minnum > data.growth){
                    minnum = data.growth;
                }
                // Zero growth counts as positive.
                if (data.growth >= 0) {
                    hasPositiveValue = true;
                } else if (data.growth < 0) {
                    hasNegativeValue = true;
                }
                index1++;
            }
            //add a dummy growth entry when all growth values share one sign
            float maximumValue = 0;
            // Axis maximum for the growth chart. With mixed signs it is the entry count, e.g. 4
            // categories gives 4. With one sign a dummy growth entry is added at the next x, so 3
            // categories give 4 growth entries and a maximum of 3.5.
            if(hasPositiveValue && hasNegativeValue){
                maximumValue =  (clpdp_dualBC_growth.size());
            }else if(hasPositiveValue){
                // The dummy entry makes the growth series one longer than the labels and the CW/LW
                // series.
                clpdp_dualBC_growth.add(new BarEntry(index1,-0f));
                maximumValue = clpdp_dualBC_growth.size() - 0.5f;
            }else if(hasNegativeValue){
                clpdp_dualBC_growth.add(new BarEntry(index1,0.5f));
                maximumValue = clpdp_dualBC_growth.size() - 0.5f;
            }

            // Adds one axis unit per category short of six. For example, 3 one-sign categories
            // give 3.5 + 3 = 6.5, and 4 mixed-sign categories give 4 + 2 = 6.
            int cntr = 6 - clpdp_dualBCEntires1.size();
            if(cntr > 0){
                maximumValue+= cntr;
            }

            // Create the DualBarCharts object to manage both charts
            if (clpdp_dualBCEntires1.size() > 0) {
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBClabels: "+clpdp_dualBClabels.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBC_growth: "+clpdp_dualBC_growth.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires1: "+clpdp_dualBCEntires1.toString());
                Log.i("populate_CLPDP_Gaph", "clpdp_dualBCEntires2: "+clpdp_dualBCEntires2.toString());
                DualBarCharts dualBarCharts = new DualBarCharts(context, display_performance_SHBC, display_performance_DHBC, clpdp_dualBClabels);
                dualBarCharts.setBarChart1(clpdp_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(clpdp_dualBCEntires1, clpdp_dualBCEntires2, "CW", "LW", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"), clpdp_dualBCPercentage);
                dualBarCharts.setAxisMaximum(maximumValue);
                 dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);
                dualBarCharts.createDualBarCharts();

                //scroll down the whole page to bottom of CLPDP card view
                cvCLPDPscrollDown();
            }else{
                display_performance_SHBC.clear();
                display_performance_DHBC.clear();
            }
        }else{
            display_performance_SHBC.clear();
            display_performance_DHBC.clear();
        }
    }

    /**
     * The delayed post runs after the charts have been built. Posting fullScroll to the ScrollView
     * again puts it after that view's pending layout, so it scrolls to the final height.
     */
    private void cvCLPDPscrollDown(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cvCLPDPScrollView.post(new Runnable() {
                    public void run() {
                        cvCLPDPScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }

    // Display Performance Table
    public void initdisplayperformancetable() {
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
        rvtcldpList = view.findViewById(R.id.rvtcldpList);
        lltcldpTableView = view.findViewById(R.id.lltcldpTableView);
        cvtcldp = view.findViewById(R.id.cvtcldp);
        ll_shimmer_tcldp = view.findViewById(R.id.ll_shimmer_tcldp);

        tcldp_switch.setOnClickListener((View view)->{
            if(switchKeysnew != null && switchKeysnew.size() > 0){
                // This toggles between the first two view keys. Any other current value jumps to
                // the first key.
                selectedDPSwitchCase = selectedDPSwitchCase.equals(switchKeysnew.get(0)) ? switchKeysnew.get(1) : switchKeysnew.get(0);
                BindDPTable(selectedDPSwitchCase);
            }
        });
        rvtcldpList.setLayoutManager(new LinearLayoutManager(getContext()));
        dp_adapter = new TDPF_Adapter(new ArrayList<>());
        rvtcldpList.setAdapter(dp_adapter);
    }

    private void LoadDisplayPerformanceTable() {
        startShimmerEffect(cvtcldp, ll_shimmer_tcldp);
        // These are cleared before the request, so the earlier table data is dropped even if the
        // request fails.
        hashKeysnew = new ArrayList<>();
        arrDPData = new ArrayList<>();
        hashDPData = new HashMap<>();
        AndroidNetworking.initialize(context);
        String apiUrl = "https://api.hmis-dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+ this.UserTypeId +"&UserId="+this.UserId +"&ReportId=LPDP&ReportWindowId=TCLPDP&FilterOptionsBase=" +
                this.FilterOptionsbase +"&FilterOptionsYear=" + this.Year + "&FilterOptionsMonth=" + this.Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadDisplayPerformanceTable : " + apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadDisplayPerformanceTable: "+response.toString());
                        if (response != null) {
                            // Parsing runs on a worker thread. The shimmer below stops
                            // immediately, before the table is bound, and binding happens later
                            // through runOnUiThread in prepareDPData.
                            Thread thread1= new Thread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    prepareDPData(response);
                                }
                            });
                            thread1.start();
                        }
                        stopShimmerEffect(cvtcldp,ll_shimmer_tcldp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the table is emptied rather than left showing the previous
                        // filter's rows.
                        dp_adapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "LoadDisplayPerformanceTable: "+anError.getErrorBody());
                        Toast.makeText(context,"LoadDisplayPerformanceTable Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtcldp,ll_shimmer_tcldp);
                    }
                });
    }

    public void prepareDPData(JSONObject response) {
        // A fresh list per response, filled in the order the response's view keys are iterated.
        // The table switch toggles between its first two entries.
        switchKeysnew = new ArrayList<>();
        Iterator<String> iterateKeys = response.keys();
        while (iterateKeys.hasNext()) {
            String keyItems = iterateKeys.next();
            try {
                if(keyItems.equalsIgnoreCase("Views")){
                    JSONObject RootKey = (JSONObject) response.get(keyItems);
                    Iterator<String> It = RootKey.keys();
                    while (It.hasNext()) {
                        // A new map per view keeps each view's data keys separate inside
                        // hashKeyWisedpData.
                        hashTempnew = new HashMap<>();
                        String keyItem = It.next();
                        DisplayPerformanceDo dpdo = new DisplayPerformanceDo();
                        JSONObject item = (JSONObject) RootKey.get(keyItem);
                        Iterator<String> childItemItr =  item.keys();
                        while (childItemItr.hasNext()){
                            String childKey = childItemItr.next();
                            if(childKey.equalsIgnoreCase("Title")) {
                                dpdo.title = (String) item.get(childKey);
                            }

                            if(childKey.equalsIgnoreCase("Subtitle")) {
                                dpdo.subtitle = (String) item.get(childKey);
                            }
                            if(childKey.equalsIgnoreCase("Header")) {
                                JSONObject headerChildObj = (JSONObject) item.get(childKey);
                                headerChildObj.keys();
                                Gson gsonobj = new Gson();
                                HeaderDo hdo = gsonobj.fromJson(headerChildObj.toString(), HeaderDo.class);
                                if(hdo!=null){
                                    dpdo.header = hdo;
                                }
                            }
                            if(childKey.equalsIgnoreCase("Data") && item.get(childKey) != null) {
                                arrDPData = new ArrayList<>();
                                JSONObject childObject = (JSONObject) item.get(childKey);
                                Iterator<String> childObjectItr = childObject.keys();
                                while (childObjectItr.hasNext()){
                                    String object1 = childObjectItr.next();
                                    JSONArray  jsonArray = childObject.getJSONArray(object1);
                                    // A new list per data key, so each key in hashTempnew gets
                                    // only its own rows.
                                    arrDPData = new ArrayList<>();
                                    for (int i=0; i< jsonArray.length(); i++) {
                                        JSONObject childObject1 = jsonArray.getJSONObject(i);
                                        Iterator<String> childObjectItr1 = childObject1.keys();
                                        DataObjectDPDO pdo = new DataObjectDPDO();
                                        while (childObjectItr1.hasNext()){
                                            String subItem = childObjectItr1.next();
                                            // Label is stored in party, Current in target and
                                            // Previous in achievement.
                                            if(subItem.equalsIgnoreCase("Label")) {
                                                pdo.party = (String) childObject1.get(subItem);
                                            }
                                            if(subItem.equalsIgnoreCase("Current")) {
                                                // Current, Previous and Growth must be integral JSON
                                                // numbers, because the cast accepts only an Integer
                                                // value.
                                                pdo.target = (int) childObject1.get(subItem);
                                            }
                                            if(subItem.equalsIgnoreCase("Previous")) {
                                                pdo.achievement = (int) childObject1.get(subItem);
                                            }
                                            if(subItem.equalsIgnoreCase("Growth")) {
                                                pdo.growth = (int) childObject1.get(subItem);
                                            }
                                        }
                                        arrDPData.add(pdo);
                                        // dpdo.arrDataObjects gathers the rows of every data key
                                        // of this view into one list.
                                        dpdo.arrDataObjects.add(pdo);
                                    }
                                    hashTempnew.put(object1, arrDPData);
                                }
                                hashKeyWisedpData.put(keyItem,hashTempnew);
                            }
                        }
                        // A view is recorded even when Title, Header or Data is absent; those
                        // fields then keep their defaults.
                        hashDPData.put(keyItem, dpdo);
                        switchKeysnew.add(keyItem);
                    }
                }
            } catch (JSONException e) {
                // malformed data stops parsing of the remaining views; the views read so far are kept
            }
        }

        // Binding must happen on the UI thread. requireActivity throws if the fragment has been
        // detached while parsing, and get(0) needs at least one view in the response.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // call table binding method
                BindDPTable(switchKeysnew.get(0));
            }
        });
    }
}
