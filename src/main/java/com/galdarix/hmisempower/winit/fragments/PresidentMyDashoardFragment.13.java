package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.President.SingleBarChart;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.PresidentFilterDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentWiseSalesPerformanceDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    LinearLayout i1;
    FilterListAdapter filterListAdapter;
    FilterCategoryAdapter filterCategoryAdapter;
    FilterSubCategoryAdapter filterSubCategoryAdapter;

    SelectedFilterListAdapter selectedFilterListAdapter;
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    ArrayList<FilterData> arrFilterData, arrFilter;

    CustomDialog customDialog;

    LinearLayout l_Top_Selelection_layout;
    RecyclerView rvSubSubCategory;
    TextView tvMessage;

    Gson gson;
    Context context;
    TextView tvSelectedLocationFilter;
    ShimmerFrameLayout SFLocationFilters;
    RecyclerView rvFilters;
    LinearLayout i2;

    JSONObject SSSPJsonObject;
    JSONObject segmentDataJsonObject = null;
    BarChart stateSalesBarChart;
    ArrayList<BarEntry> SegmentWiseSalesBarEntries;
    ArrayList<String> SegmentWiseSalesBarlabels;
    TextView segment_selected_type;
    LinearLayout llsegment_dropdown;
    ArrayList<String> sellInSegarrkeys = new ArrayList<>();
    Iterator<String> sellInSegkeys = null;
    String selectedSSSP = "";
    View view1;
    LayoutInflater inflater;
    public Preference preference;
    PresidentFilterDo presidentFilterDo;

    RecyclerView rvfilterSubCategory;
    ArrayList<String> arrRankNames=new ArrayList<>();

    String selectedCategory = "";
    ArrayList<String> arrSelectedFilter = new ArrayList<>();
    String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
    String locationUID = "";
    Map<String, Integer> hm;
    SegmentTargetAndAchDO.Data data;



    private void loadsegmentWiseSalesBarChart(SegmentWiseSalesPerformanceDO.Data data, boolean value, String type) {
        // Reset before the thread starts, so keys from an earlier type never reach the new
        // dropdown.
        segmentDataJsonObject = null;
        sellInSegarrkeys = new ArrayList<>();
        sellInSegkeys = null;
        if (data != null) {
            synchronized ("List") {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("ThreadInfo", "loadsegmentWiseSalesBarChart: " + Thread.currentThread());
                        if (type != null && !type.isEmpty()) {
                            try {
                                // A missing type or "Data" object leaves segmentDataJsonObject
                                // null, so no keys are collected.
                                segmentDataJsonObject = SSSPJsonObject.getJSONObject(type).getJSONObject("Data");
                            } catch (JSONException e) {
                            }
                        }
                        if (segmentDataJsonObject != null) {
                            sellInSegkeys = segmentDataJsonObject.keys();
                        }
                        if (sellInSegkeys != null) {
                            while (sellInSegkeys.hasNext()) {
                                sellInSegarrkeys.add(sellInSegkeys.next());
                            }
                        }

                        // Chart and TextView updates are posted to the UI thread, because this
                        // runnable runs on a worker thread.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A segment picked earlier is reused on each reload. If the
                                    // new data lacks that key, the JSONException branch clears the
                                    // chart and the label.
                                    if (selectedSSSP != null && !selectedSSSP.isEmpty()) {
                                        loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(selectedSSSP), value);
                                        segment_selected_type.setText(selectedSSSP);
                                    } else {
                                        // With no earlier pick, the first key in the object's
                                        // iteration order is shown.
                                        if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                                            loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(sellInSegarrkeys.get(0)), value);
                                            segment_selected_type.setText(sellInSegarrkeys.get(0));
                                        }

                                    }
                                } catch (JSONException e) {
                                    loadSegmentWSPDropDown(new JSONArray(), value);
                                    segment_selected_type.setText("");
                                }
                            }
                        });

                    }
                }).start();
            }
            llsegment_dropdown.setOnClickListener(v -> {
                // The popup lists whatever keys the background thread has collected at click time.
                // Before that the list is empty and the toast is shown instead.
                if (sellInSegarrkeys != null && sellInSegarrkeys.size() > 0) {
                    PopupMenu man = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < sellInSegarrkeys.size(); i++)
                        man.getMenu().add(sellInSegarrkeys.get(i));
                    man.setOnMenuItemClickListener(item -> {
                        String op = item.getTitle().toString();
                        // The pick is remembered so the next reload reopens the same segment.
                        selectedSSSP = op;
                        try {
                            loadSegmentWSPDropDown(segmentDataJsonObject.getJSONArray(op), value);
                            segment_selected_type.setText(op);
                        } catch (JSONException e) {

                        }
                        return true;
                    });
                    man.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    private void loadSegmentWSPDropDown(JSONArray value, boolean displayCummulativeContrb) {

        SegmentWiseSalesBarEntries = null;
        if (value != null && value.length() > 0) {
            SegmentWiseSalesBarEntries = new ArrayList<>();
            SegmentWiseSalesBarlabels = new ArrayList<>();
            // Entries start at x = 1, so this blank label fills index 0 and keeps label i + 1
            // aligned with entry i. Three items give labels ["", a, b, c] for bars at x = 1, 2 and
            // 3.
            SegmentWiseSalesBarlabels.add("");
            for (int i = 0; i < value.length(); i++) {
                float val = 0;
                String label = "";
                try {
                    // If reading an item throws JSONException, its bar is still added with value 0
                    // and label "", so later bars keep their positions.
                    val = Float.parseFloat(value.getJSONObject(i).getString("Value"));
                    label = value.getJSONObject(i).getString("Label");
                } catch (JSONException e) {
                }
                SegmentWiseSalesBarEntries.add(new BarEntry(i + 1, val));
                SegmentWiseSalesBarlabels.add(label);
            }
        }
        if (SegmentWiseSalesBarEntries != null && SegmentWiseSalesBarEntries.size() > 0) {
            // Bars are drawn in a fixed blue, with bar labels rotated by 315 degrees.
            singleBarChart(stateSalesBarChart, SegmentWiseSalesBarEntries, SegmentWiseSalesBarlabels, Color.parseColor("#077ADF"), 315, displayCummulativeContrb);
        } else {
            // A null or empty array clears the chart instead of leaving the previous bars.
            stateSalesBarChart.clear();
        }
    }

    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> barEntries, ArrayList<String> xValues, int label, int barLabelRotationAngle) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, barEntries, xValues);
        singleBarChart.setbarColor(label);
        singleBarChart.setLabelRotationAngle(barLabelRotationAngle);
        singleBarChart.createBarChart();
    }

    /**
     * Same as the overload above, but also passes displayCummulativeContrb through to
     * SingleBarChart.
     */
    private void singleBarChart(BarChart barChart, ArrayList<BarEntry> barEntries, ArrayList<String> xValues, int label, int barLabelRotationAngle, boolean displayCummulativeContrb) {
        SingleBarChart singleBarChart = new SingleBarChart(barChart, barEntries, xValues, displayCummulativeContrb);
        singleBarChart.setbarColor(label);
        singleBarChart.setLabelRotationAngle(barLabelRotationAngle);
        singleBarChart.createBarChart();
    }

    private void DualBarChart(BarChart barChart, int label, int labelOther, int barLabelRotationAngle, ArrayList<BarEntry> value1, ArrayList<BarEntry> value2, ArrayList<String> xValues, ArrayList<Integer> groupCoordinate) {
        DoubleBarChart dualBarChart = new DoubleBarChart(barChart, value1, value2, xValues, groupCoordinate);
        // The first series is labelled "Target" and the second "Achievement", colored label and
        // labelOther in that order.
        dualBarChart.setbarDetails("Target", "Achievement", label, labelOther);
        dualBarChart.setLabelRotationAngle(barLabelRotationAngle);
        dualBarChart.createBarChart();
    }

    public void callServer() {
        // Without a connection nothing is requested and only the toast appears.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            Log.i("ThreadInfo", "callServer: " + Thread.currentThread());
            loadData();
        }
    }

    private void loadData() {
        getMyLocationFilters();
    }

    private void getMyLocationFilters() {
        // Fresh containers on each call, so a reload never appends to groups from an earlier
        // response.
        presidentFilterDo = new PresidentFilterDo();
        hmFilterData = new HashMap<>();
        arrFilterData = new ArrayList<>();
        SFLocationFilters.setVisibility(View.VISIBLE);
        rvFilters.setVisibility(View.GONE);
        AndroidNetworking.initialize(requireContext());
        Log.i("PresidentAPI", "getMyLocationFilters: " + Constants.getMyLocationUrl(UserTypeId, UserId));
        AndroidNetworking.get(Constants.getMyLocationUrl(UserTypeId, UserId))
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // A body containing "Status" is not parsed. The empty PresidentFilterDo
                        // created above is kept, so no groups are built.
                        if (response != null && !response.contains("Status")) {
                            Gson gson = new Gson();
                            presidentFilterDo = gson.fromJson(response, PresidentFilterDo.class);
                        }

                        if (presidentFilterDo != null) {
                            if (presidentFilterDo.filterData != null && presidentFilterDo.filterData.size() > 0) {
                                Log.i("ThreadInfo", "getMyLocationFilters: " + Thread.currentThread());

                                // Entries are grouped by type. Within a group they keep the
                                // response order.
                                for (FilterData data : presidentFilterDo.filterData) {
                                    String type = data.type;
                                    arrFilterData = hmFilterData.get(type);
                                    if (arrFilterData == null)
                                        arrFilterData= new ArrayList<>();
                                    arrFilterData.add(data);
                                    hmFilterData.put(type, arrFilterData);
                                }
                                arrRankNames=new ArrayList<>();
                                hm=new HashMap<>();
                                if (hmFilterData != null && hmFilterData.size() > 0) {
                                    for (int i = 0; i < rankOrder.length; i++) {
                                        hm.put(rankOrder[i], i); // rank name -> position in rankOrder
                                    }
                                    arrRankNames = new ArrayList<>(hmFilterData.keySet());
                                    // Ranks are ordered by their index in rankOrder. Names not in
                                    // rankOrder map to Integer.MAX_VALUE and sort last. Keys
                                    // {Partner, State, Zone} become Zone, State, Partner. Below
                                    // API 24 no sort runs, and the list keeps HashMap key order.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Collections.sort(arrRankNames, new Comparator<String>() {
                                            @Override
                                            public int compare(String o1, String o2) {
                                                return Integer.compare(
                                                        hm.getOrDefault(o1, Integer.MAX_VALUE),
                                                        hm.getOrDefault(o2, Integer.MAX_VALUE)
                                                );
                                            }
                                        });
                                    }
                                }

                            }


                            if (hmFilterData != null && hmFilterData.size() > 0) {
                                Log.i("filterdata", "run: " + hmFilterData.size());
                               filterListAdapter.refresh(hmFilterData);
                            }

                            // The shimmer is swapped for the list whether or not any groups
                            // arrived.
                            SFLocationFilters.setVisibility(View.GONE);
                            rvFilters.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the shimmer is hidden, and the filter map stays empty from
                        // the reset above.
                        Log.i("PresidentAPI", "getMyLocationFilters: " + error.getErrorBody());
                        SFLocationFilters.setVisibility(View.GONE);
                        rvFilters.setVisibility(View.VISIBLE);

                    }
                });
    }

    public void showFilterPopup(String tvLocationFilterType) {
        // Only one filter dialog is kept: an open one is dismissed before the new one is built.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        View viewBottomSheet = inflater.inflate(R.layout.filter_bottom_sheet, null);

        // Width is the stored display width minus 20. The default of 320 gives 300.
        customDialog = new CustomDialog(requireContext(), viewBottomSheet, (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20), WindowManager.LayoutParams.WRAP_CONTENT, true);

        rvfilterSubCategory = viewBottomSheet.findViewById(R.id.rvfilterSubCategory);
        rvSubSubCategory = viewBottomSheet.findViewById(R.id.rvSubSubCategory);
        ImageView ivclose = viewBottomSheet.findViewById(R.id.ivclose);
        TextView tvClearAll = viewBottomSheet.findViewById(R.id.tvClearAll);
        l_Top_Selelection_layout = viewBottomSheet.findViewById(R.id.lllayout1);
        tvMessage = viewBottomSheet.findViewById(R.id.tvMessage);
        TextView tvselectAll = viewBottomSheet.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = viewBottomSheet.findViewById(R.id.tvFilterTitle);
        Button btnclearBottom = viewBottomSheet.findViewById(R.id.btnclearAll);
        Button btnApply = viewBottomSheet.findViewById(R.id.btnApply);


        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);
        selectedCategory = tvLocationFilterType;
        rvfilterSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterCategoryAdapter = new FilterCategoryAdapter(hmFilterData);
        rvfilterSubCategory.setAdapter(filterCategoryAdapter);
        // Runs before arrFilter is handed to the sub-category adapter below.
        isBranchSelectedForArea(tvLocationFilterType);

        rvSubSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(arrFilter);
        rvSubSubCategory.setAdapter(filterSubCategoryAdapter);
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(false);
                filterCategoryAdapter.refresh();
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });
        tvselectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
                filterCategoryAdapter.refresh();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before filters are applied, so the save progress dialog shows
                // on its own.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                if(!(UserPref.i().getUserType().equalsIgnoreCase("BM")||UserPref.i().getUserType().equalsIgnoreCase("STATE HEAD")))
                {
                    String type=tvLocationFilterType;
                    // For users other than BM or STATE HEAD, "zone" is swapped for the second rank
                    // name. This needs at least two ranks in arrRankNames.
                    if(type.equalsIgnoreCase("zone"))
                        type=arrRankNames.get(1);
                    isBranchSelectedForArea(type);
                }
                // Filters are applied before the adapters refresh, so the lists reflect the new
                // selection.
                applyFilters();
                filterListAdapter.refresh();
                filterCategoryAdapter.refresh();
            }
        });

        btnclearBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterCategoryAdapter.refresh();
                clearAllFilter();

            }
        });
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
    }



    /**
     * Clears the selection flag in every rank, not only the one on screen. The dashboard stays
     * unchanged until Apply is pressed.
     */
    private void clearAllFilter() {
        if (hmFilterData != null && hmFilterData.size() > 0) {
            for (Map.Entry<String, ArrayList<FilterData>> data : hmFilterData.entrySet()) {
                for (FilterData categoryData : data.getValue()) {
                    categoryData.is_selected_f = false;
                }
            }
        }
        filterSubCategoryAdapter.refresh(arrFilter);
    }

    /**
     * Builds one JSON object keyed by rank name from the selected items and saves it. Does nothing
     * when no filter data is loaded.
     */
    private void applyFilters() {
        arrSelectedFilter = new ArrayList<>();
        int count = 0;
        String locationFilterType = "";
        if (hmFilterData != null && hmFilterData.size() > 0) {
            JsonObject jLocationFilter = new JsonObject();
            for (int i = 0; i < arrRankNames.size(); i++) {
                JsonArray jRecArray = new JsonArray();
                for (FilterData headData : hmFilterData.get(arrRankNames.get(i))) {
                    if (headData.is_selected_f) {
                        count++;
                        // Each name is inserted at index 0, so the list is in reverse rank order.
                        // Selecting Zone "North" and then State "X" gives [X, North].
                        arrSelectedFilter.add(0, headData.name);
                        jRecArray.add(headData.id);
                        // This ends as the type of the last selected item in arrRankNames order,
                        // which is the deepest rank that has a selection once the list is sorted.
                        locationFilterType = headData.type;
                    }
                }
                // Every rank gets a key, with an empty array when nothing under it is selected.
                // The example above sends {"Zone":[northId],"State":[xId],...}.
                jLocationFilter.add(arrRankNames.get(i), jRecArray);
            }
            if (count > 0) {
                tvSelectedLocationFilter.setText(locationFilterType);
                selectedFilterListAdapter.refresh(arrSelectedFilter);
                saveFilter(jLocationFilter.toString());

            } else {
                // With no selection the label falls back to the first rank, the location UID is
                // cleared, and the dashboard refreshes without a save request.
                tvSelectedLocationFilter.setText(arrRankNames.get(0));

                selectedFilterListAdapter.refresh(arrSelectedFilter);
                LocationFilterUID = "";
                refreshDashBoard();
            }
        }
    }

    private void saveFilter(String toString) {
        Log.i("saveFilters", "saveFilter: " + toString);
        // A modal, non-cancelable dialog blocks input until the save request finishes. Every path
        // below dismisses it.
        ProgressDialog Loadingdialog = ProgressDialog.show(requireContext(), "Loading filters...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://inet.example/WebMethods/AppWebService.asmx/SaveLocationFilter")
                .addBodyParameter("jsonData", toString)
                .setTag("SaveFilters")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.length() > 0) {

                            try {
                                // Only the first element of the response array is read.
                                JSONObject jsonObject = response.getJSONObject(0);

                                if (jsonObject.has("LocationFilterUID")) {
                                    locationUID = jsonObject.getString("LocationFilterUID");
                                    // Both UID fields are set before refreshDashBoard runs. When
                                    // the key is absent the dashboard is not refreshed.
                                    LocationFilterUID = jsonObject.getString("LocationFilterUID");
                                    refreshDashBoard();
                                    Log.i("saveFilters", "locationUID: " + locationUID);
                                }
                            } catch (JSONException e) {
                                Loadingdialog.dismiss();
                                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                        Loadingdialog.dismiss();
                    }


                    @Override
                    public void onError(ANError error) {
                        Loadingdialog.dismiss();

                        Log.d("TAG2", "segmentWiseSalesBarChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

}
