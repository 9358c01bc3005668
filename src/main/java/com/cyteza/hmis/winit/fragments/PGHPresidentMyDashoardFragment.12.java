package com.cyteza.hmis.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.PresidentFilterDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that lets the user pick locations level by level, saves the selection, and
 * reloads the dashboard with the returned filter UID.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    public boolean isFromAlerts = false;
    Context context;
    FilterSubCategoryAdapter filterSubCategoryAdapter;
    CustomDialog customDialog;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String locationUID = "";
    LayoutInflater inflater;
    PresidentFilterDo presidentFilterDo;
    RecyclerView rvFilters;
    SelectedFilterListAdapter selectedFilterListAdapter;
    ArrayList<FilterData> arrFilterData;
    ArrayList<FilterData> arrFilter;
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    /**
     * A level's position here is its sort rank. Levels not listed here sort after all listed ones.
     */
    String[] rankOrder = {"Country", "Zone", "State", "Branch", "ASM", "Area", "Partner"};
    Map<String, Integer> hm;
    ArrayList<String> arrRankNames = new ArrayList<>();
    RecyclerView rvfilterSubCategory, rvSubSubCategory;
    FilterCategoryAdapter filterCategoryAdapter;
    FilterListAdapter filterListAdapter;
    LinearLayout l_Top_Selelection_layout, llSelectViews;
    Main2Activity main2Activity;
    LinearLayout i1, i2;
    ShimmerFrameLayout SFLocationFilters;
    TextView tvSelectedLocationFilter, tvMessage;
    String selectedCategory = "";
    Gson gson;
    public Preference preference;
    ArrayList<String> arrSelectedFilter = new ArrayList<>();
    SegmentTargetAndAchDO.Data data;

    /**
     * Loads the user's location filters and groups them by type into hmFilterData, with
     * arrRankNames listing the levels in rank order. Each call starts from fresh, empty
     * collections.
     */
    private void getMyLocationFilters() {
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
                        if (response != null) {
                            // A body containing "Status" is not parsed. presidentFilterDo then
                            // stays the empty object created above, not null, so the block below
                            // still runs and hides the shimmer.
                            if (!response.contains("Status")) {
                                Gson gson = new Gson();
                                presidentFilterDo = gson.fromJson(response, PresidentFilterDo.class);
                            }
                        }

                        if (presidentFilterDo != null) {
                            if (presidentFilterDo.filterData != null && presidentFilterDo.filterData.size() > 0) {
                                Log.i("ThreadInfo", "getMyLocationFilters: " + Thread.currentThread());
                                for (FilterData f : presidentFilterDo.filterData) {
                                    String key = f.type;
                                    // Reuses the arrFilterData field as a scratch list; after the
                                    // loop it holds the list of the last type seen.
                                    arrFilterData = hmFilterData.get(key);
                                    if (arrFilterData == null) {
                                        arrFilterData = new ArrayList<>();
                                    }
                                    arrFilterData.add(f);
                                    hmFilterData.put(key, arrFilterData);
                                }

                                arrRankNames = new ArrayList<>();
                                hm = new HashMap<>();
                                if (hmFilterData != null && hmFilterData.size() > 0) {
                                    // Maps each level name to its index in rankOrder, giving the
                                    // sort key.
                                    for (int i = 0; i < rankOrder.length; i++) {
                                        hm.put(rankOrder[i], i);
                                    }
                                    arrRankNames = new ArrayList<>(hmFilterData.keySet());
                                    // order the location levels as listed in rankOrder; unknown ones go last
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        Collections.sort(arrRankNames, new Comparator<String>() {
                                            @Override
                                            public int compare(String o1, String o2) {
                                                // Unknown levels sort last. For example, keys
                                                // {Partner, Zone, Region} sort as Zone (1), Partner
                                                // (6), Region (MAX_VALUE).
                                                return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                                            }
                                        });
                                    }
                                }
                            }

                            // The list is refreshed only when data exists, but the shimmer is
                            // hidden in every case.
                            if (hmFilterData != null && hmFilterData.size() > 0) {
                                Log.i("filterdata", "run: " + hmFilterData.size());
                                filterListAdapter.refresh(hmFilterData);
                            }
                            SFLocationFilters.setVisibility(View.GONE);
                            rvFilters.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.i("PresidentAPI", "getMyLocationFilters: " + anError.getErrorBody());
                        SFLocationFilters.setVisibility(View.GONE);
                        rvFilters.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Any open filter dialog is closed first so that only one is shown. The width is the stored
     * display width (default 320) minus 20.
     */
    public void showFilterPopup(String type) {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }

        View view = inflater.inflate(R.layout.filter_bottom_sheet, null);
        customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        rvfilterSubCategory = (RecyclerView) view.findViewById(R.id.rvfilterSubCategory);
        rvSubSubCategory = (RecyclerView) view.findViewById(R.id.rvSubSubCategory);
        ImageView iVclose = (ImageView) view.findViewById(R.id.ivclose);
        TextView tVClearAll = (TextView) view.findViewById(R.id.tvClearAll);
        l_Top_Selelection_layout = (LinearLayout) view.findViewById(R.id.lllayout1);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        TextView tVSelectAll = (TextView) view.findViewById(R.id.tvselectAll);
        TextView tvFilterTitle = (TextView) view.findViewById(R.id.tvFilterTitle);

        Button btnclearAll = (Button) view.findViewById(R.id.btnclearAll);
        Button btnApply = (Button) view.findViewById(R.id.btnApply);

        tvFilterTitle.setTypeface(AppConstants.Montserrat_Bold);

        String selectedFilter = type;
        selectedCategory = selectedFilter;

        rvfilterSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterCategoryAdapter = new FilterCategoryAdapter(hmFilterData);
        rvfilterSubCategory.setAdapter(filterCategoryAdapter);

        // Must run before the sub-category adapter is created, because it replaces arrFilter.
        isBranchSelectedForArea(selectedFilter);

        rvSubSubCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        filterSubCategoryAdapter = new FilterSubCategoryAdapter(arrFilter);
        rvSubSubCategory.setAdapter(filterSubCategoryAdapter);

        tVClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the items currently listed in arrFilter, not other levels.
                UpdateSubList(false);
                filterCategoryAdapter.refresh();
                filterSubCategoryAdapter.refresh(arrFilter);
            }
        });

        tVSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateSubList(true);
                filterSubCategoryAdapter.refresh(arrFilter);
                filterCategoryAdapter.refresh();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (customDialog != null) {
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                }
                // BM and STATE HEAD users apply without recomputing arrFilter. For "zone", the
                // level recomputed is the second entry of arrRankNames, so at least two levels
                // must be present or get(1) throws.
                if (!UserPref.i().getUserType().equalsIgnoreCase("BM") &&
                        !UserPref.i().getUserType().equalsIgnoreCase("STATE HEAD")) {
                    String filterKey = selectedFilter;
                    if (filterKey.equalsIgnoreCase("zone")) {
                        filterKey = arrRankNames.get(1);
                    }
                    isBranchSelectedForArea(filterKey);
                }
                // Recomputing arrFilter must happen before applyFilters reads the selections and
                // before the adapters redraw.
                applyFilters();
                filterListAdapter.refresh();
                filterCategoryAdapter.refresh();
            }
        });

        btnclearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike tvClearAll, this clears every level in hmFilterData.
                filterCategoryAdapter.refresh();
                clearAllFilter();
            }
        });

        iVclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    private void clearAllFilter() {
        if (hmFilterData != null && hmFilterData.size() > 0) {
            for (Map.Entry<String, ArrayList<FilterData>> map : hmFilterData.entrySet()) {
                for (FilterData f : map.getValue()) {
                    f.is_selected_f = false;
                }
            }
        }
        filterSubCategoryAdapter.refresh(arrFilter);
    }

    /**
     * Sends one JSON array of selected ids per level, including empty arrays for levels with
     * nothing selected. For example, Zone id 3 and State ids 7 and 9 give
     * {"Zone":[3],"State":[7,9],...} and the label "State". The label is the type of the last
     * selected item in rank order.
     */
    private void applyFilters() {
        arrSelectedFilter = new ArrayList<>();
        if (hmFilterData != null && hmFilterData.size() > 0) {
            JsonObject jsonObject = new JsonObject();
            String type = "";
            int count = 0;
            for (int i = 0; i < arrRankNames.size(); i++) {
                JsonArray jsonArray = new JsonArray();
                for (FilterData f : hmFilterData.get(arrRankNames.get(i))) {
                    if (f.is_selected_f) {
                        count++;
                        // Inserting at index 0 lists the names in reverse of rank order.
                        arrSelectedFilter.add(0, f.name);
                        jsonArray.add(Integer.valueOf(f.id));
                        type = f.type;
                    }
                }
                jsonObject.add(arrRankNames.get(i), jsonArray);
            }
            if (count > 0) {
                tvSelectedLocationFilter.setText(type);
                selectedFilterListAdapter.refresh(arrSelectedFilter);
                saveFilter(jsonObject.toString());
            } else {
                tvSelectedLocationFilter.setText(arrRankNames.get(0));
                selectedFilterListAdapter.refresh(arrSelectedFilter);
                LocationFilterUID = "";
                refreshDashBoard();
            }
        }

    }

    /**
     * Posts the filter JSON and shows a progress dialog that the user cannot cancel. Every path
     * dismisses it, and the JSON-error path calls dismiss twice. Only the first element of the
     * response array is read.
     */
    private void saveFilter(String jsonString) {
        Log.i("saveFilters", "saveFilter: " + jsonString);
        ProgressDialog progressDialog = ProgressDialog.show(requireContext(),
                "Loading filters...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveLocationFilter")
                .addBodyParameter("jsonData", jsonString)
                .setTag("SaveFilters")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            if (response.length() > 0) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(0);
                                    // The UID is stored before refreshDashBoard runs. If the key
                                    // is absent, the dashboard is not refreshed.
                                    if (jsonObject.has("LocationFilterUID")) {
                                        locationUID = jsonObject.getString("LocationFilterUID");
                                        LocationFilterUID = jsonObject.getString("LocationFilterUID");
                                        refreshDashBoard();
                                        Log.i("saveFilters", "locationUID: " + locationUID);
                                    }
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Log.d("TAG2", "segmentWiseSalesBarChart: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentWiseSalesBarChart() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Without a network connection, only a toast is shown and nothing reloads.
     */
    private void refreshDashBoard() {
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {

            if (isFromAlerts) {
                loadAlertDetails();
                setAlertDashboard();
                llSelectViews.setVisibility(View.VISIBLE);
                if (main2Activity != null) {
                    main2Activity.hideHeaderAndMenu();
                }
            } else {
                setMyDashboard();
                refreshPage();
                llSelectViews.setVisibility(View.GONE);
                if (main2Activity != null) {
                    // PGH users never have the header and menu shown from here.
                    if (!UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("PGH")) {
                        main2Activity.showHeaderAndMenu();
                    }
                }
            }
            // Redraws the filter list three seconds later, and only when filter data exists.
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hmFilterData != null && hmFilterData.size() > 0) {
                        Log.i("filterdata", "run: " + hmFilterData.size());
                        filterListAdapter.refresh(hmFilterData);
                        SFLocationFilters.setVisibility(View.GONE);
                        rvFilters.setVisibility(View.VISIBLE);
                    }
                }
            }, 3000);
        }
    }

    /**
     * Sets the flag on the items currently listed in arrFilter. These are the same FilterData
     * objects stored in hmFilterData, so applyFilters sees the change.
     */
    private void UpdateSubList(boolean flag) {
        if (arrFilter != null && arrFilter.size() > 0) {
            for (FilterData f : arrFilter) {
                f.is_selected_f = flag;
            }
        }
    }

    /**
     * Walks down the hierarchy by following the childType of the first item at each level,
     * clearing children of unselected parents. It stops only when a childType has no list in
     * hmFilterData, so the childType links must not form a cycle.
     */
    private void resetChildSelectedOptions(String selectedTitle) {

        checkChildLocationIds(selectedTitle);
        ArrayList<FilterData> arrFilterData = hmFilterData.get(selectedTitle);
        while (arrFilterData != null && arrFilterData.size() > 0) {
            String key = arrFilterData.get(0).childType;
            checkChildLocationIds(key);
            arrFilterData = hmFilterData.get(key);
        }

    }

    /**
     * Rebuilds arrFilter for selectedTitle and returns how many items of its parent level are
     * selected. If any parent is selected, arrFilter holds only the items whose parentLocationId
     * matches one of them. If none is selected, or the parent level has no list, arrFilter is the
     * map's own list, so edits to it reach hmFilterData. If selectedTitle has no data, arrFilter
     * stays a new empty list.
     */
    public int isBranchSelectedForArea(String selectedTitle) {
        arrFilter = new ArrayList<>();
        ArrayList<FilterData> arrFilterData = hmFilterData.get(selectedTitle);
        int selectedCount = 0;
        String parentType = "";
        if (arrFilterData != null && arrFilterData.size() > 0) {
            ArrayList<String> arrBranchIds = new ArrayList<>();
            parentType = arrFilterData.get(0).parentType;
            ArrayList<FilterData> arrBranches = hmFilterData.get(parentType);
            if (arrBranches != null && arrBranches.size() > 0) {
                for (FilterData f : arrBranches) {
                    if (f.is_selected_f) {
                        selectedCount++;
                        arrBranchIds.add(f.locationId);
                    }
                }
                if (arrBranchIds.size() > 0) {

                    for (FilterData f : arrFilterData) {
                        for (String s : arrBranchIds) {
                            if (f.parentLocationId.equalsIgnoreCase(s)) {
                                arrFilter.add(f);
                            }
                        }
                    }
                } else {
                    arrFilter = hmFilterData.get(selectedTitle);
                }
            } else {
                arrFilter = hmFilterData.get(selectedTitle);
            }
        }
        Log.i("BranchSelectedCount", "isBranchSelectedForArea: selected count" + selectedCount);
        // For Area and ASM, users other than BM must select exactly one parent before the items
        // are shown; a count of 0 or more than 1 shows a message instead.
        if (selectedTitle.equalsIgnoreCase("Area") ||
                selectedTitle.equalsIgnoreCase("ASM")) {
            if (!UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("BM")) {
                if (selectedCount == 0) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select atleast one " + parentType);
                } else if (selectedCount > 1) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select only one " + parentType);
                } else {
                    rvSubSubCategory.setVisibility(View.VISIBLE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    if (arrFilter != null && arrFilter.size() > 0) {
                        tvMessage.setVisibility(View.GONE);
                        tvMessage.setText("");
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No Data Available");
                    }
                }
            } else {
                rvSubSubCategory.setVisibility(View.VISIBLE);
                l_Top_Selelection_layout.setVisibility(View.VISIBLE);
                if (arrFilter != null && arrFilter.size() > 0) {
                    tvMessage.setVisibility(View.GONE);
                    tvMessage.setText("");
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("No Data Available");
                }
            }
        } else {
            rvSubSubCategory.setVisibility(View.VISIBLE);
            l_Top_Selelection_layout.setVisibility(View.VISIBLE);
            if (arrFilter != null && arrFilter.size() > 0) {
                tvMessage.setVisibility(View.GONE);
                tvMessage.setText("");
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("No Data Available");
            }
        }
        return selectedCount;
    }

    /**
     * Deselects every item of the child level whose parent at this level is unselected. If
     * childType has no list, iterating arrFilterChildData throws and the empty catch ends the
     * method without changing anything.
     */
    private void checkChildLocationIds(String key) {

        try {
            ArrayList<FilterData> arrFilterData = hmFilterData.get(key);
            if (arrFilterData != null && arrFilterData.size() > 0) {
                ArrayList<String> unSelectedIds = new ArrayList<>();
                String childType = arrFilterData.get(0).childType;
                ArrayList<FilterData> arrFilterChildData = hmFilterData.get(childType);
                if (arrFilterData != null && arrFilterData.size() > 0) {
                    for (FilterData f : arrFilterData) {
                        if (!f.is_selected_f) {
                            unSelectedIds.add(f.locationId);
                        }
                    }
                    if (unSelectedIds.size() > 0) {
                        for (FilterData f : arrFilterChildData) {
                            if (unSelectedIds.contains(f.parentLocationId)) {
                                f.is_selected_f = false;
                            } else {
                                Log.i("filterData", "checkChildLocationIds: " + f.parentLocationId);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {

        }
    }

}
