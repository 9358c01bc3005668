package com.galdarix.hmisempower.winit.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.President.DualBarCharts;
import com.galdarix.hmisempower.winit.dataobject.FilterData;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    /**
     * One selectable cell, shared by the base-metric, year and month grids; monthName holds
     * whatever label the cell shows. Each cell starts unselected.
     */
    public class MonthItem {
        private String monthName;
        private boolean isSelected;

        public MonthItem(String monthName) {
            this.monthName = monthName;
            this.isSelected = false;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getMonthName() {
            return monthName;
        }
    }



    BarChart pp_barChart,zone_DSP_TA,segment_targetandach_barchart,category_targetandach_barchart , isd_selloutP_barchart,isd_category_selloutP_barchart,zone_AR_TA;
    DoubleBarChart doubleBarChart;
    ArrayList<String> zoneDSPDOlocation;
    ArrayList<BarEntry> ppTargetEntries;
    ArrayList<BarEntry> ppAchEntries;
    ArrayList<Integer> ppGrowth;
    ArrayList<String> ppLabels;
    ArrayList<BarEntry> zoneDSPDOEntires;
    ArrayList<BarEntry> zoneDSPDOEntirestwo;
    ArrayList<Integer> zoneDSPDOgrowth;
    ArrayList<String> ISDSellOutPLabels;
    ArrayList<BarEntry> ISDSellOutPTarget;
    ArrayList<BarEntry> ISDSellOutPAch;
    ArrayList<Integer> ISDSellOutPGrowth;
    ArrayList<String> CategoryISDSellOutLabels;
    ArrayList<BarEntry> CategoryISDSellOutTarget;
    ArrayList<BarEntry> CategoryISDSellOutAch;
    ArrayList<Integer> CategoryISDSellOutGrowth;
    ArrayList<String> ARTargetAchLabels;
    ArrayList<BarEntry> ARTargetAchEntires;
    ArrayList<BarEntry> ARTargetAchTargetEntires;
    ArrayList<Integer> ARTargetAchPercentage;
    ArrayList<String> SegmentTargetBarlabels;
    ArrayList<BarEntry> SegmentTargetBarEntriesTarget;
    ArrayList<BarEntry> SegmentTargetBarEntriesAch;
    ArrayList<Integer> SegmentTargetBargrowth;
    ArrayList<String> CategoryTargetBarlabels;
    ArrayList<BarEntry> CategoryTargetBarEntriesTarget;
    ArrayList<BarEntry> CategoryTargetBarEntriesAch;
    ArrayList<Integer> CategoryTargetBargrowth;
    TextView tvMessage;
    LinearLayout llSelectViews,l_Top_Selelection_layout;
    public boolean isFromAlerts = false;

    RecyclerView rvFilters, rvSubSubCategory;
    View view;
    Main2Activity main2Activity;
    HashMap<String, ArrayList<FilterData>> hmFilterData;
    FilterListAdapter filterListAdapter;
    ArrayList<FilterData> arrFilter;
    ShimmerFrameLayout SFLocationFilters;
    Context context;
    boolean issegTAvalue = true;

    boolean iscatTAvalue = true;

    SegmentTargetAndAchDO.Data data;

    ArrayList<BarEntry> ZoneTargetBarEntriesTarget;
    ArrayList<BarEntry> ZoneTargetBarEntriesAch;
    ArrayList<Integer> ZoneTargetBarEntriesAchP;
    ArrayList<BarEntry> ZoneTargetBargrowth;
    ArrayList<String> ZoneTargetBarlabels;
    int width;
    float setAxisMaximumBC1=0.0F;

    /**
     * Holds one of the base-metric labels offered in the filter popup, such as "MTD-LY".
     */
    String FilterOptionsbase = "";
    String Year = "";
    /**
     * Month number as text, written by the filter popup; Year holds a four-digit year as text.
     */
    String Month = "";
    String ISDSellOutPlabel1 = "";
    String ISDSellOutPlabel2 = "";
    String CategoryISDSellOutlabel1 = "";
    String CategoryISDSellOutlabel2 = "";

    /**
     * Alert mode shows the selection views and hides the header and menu. Otherwise the regular
     * dashboard is loaded and the selection views are hidden.
     */
    private void refreshDashBoard() {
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
            // PGH users never get the header and menu shown again from here.
            if (main2Activity != null && !UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("PGH")) {
                main2Activity.showHeaderAndMenu();
            }
        }
        // After 3000 ms the filter list replaces the shimmer placeholder, but only if filter data
        // has arrived by then. Otherwise the shimmer stays visible.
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

    /**
     * Sets the same flag on every entry currently listed in arrFilter, and does nothing when it is
     * null or empty. The entries are the same objects held in hmFilterData, so the change shows
     * there too.
     */
    private void UpdateSubList(boolean is_selected_f) {
        if (arrFilter != null && arrFilter.size() > 0) {
            for (FilterData filterData : arrFilter) {
                filterData.is_selected_f = is_selected_f;
            }
        }
    }

    // Walks down the filter hierarchy, clearing children of unselected parents at each level
    private void resetChildSelectedOptions(String sParent) {
        checkChildLocationIds(sParent);
        ArrayList<FilterData> arrChildData = hmFilterData.get(sParent);
        while (arrChildData != null && arrChildData.size() > 0) {
            String sChild = arrChildData.get(0).childType;
            checkChildLocationIds(sChild);
            arrChildData = hmFilterData.get(sChild);
        }
    }

    /**
     * Returns how many entries of the parent level are selected. It also rebuilds arrFilter with
     * the children of those selected parents. For example, parents A (selected), B and C
     * (selected) give 2, and arrFilter holds only the children whose parentLocationId is A or C.
     */
    public int isBranchSelectedForArea(String selectedType) {

        int nSelected = 0;
        arrFilter = new ArrayList<>();
        ArrayList<FilterData> arrData = hmFilterData.get(selectedType);
        String sParent = "";
        if (arrData != null && arrData.size() > 0) {
            ArrayList<String> arrSelected = new ArrayList<>();
            String sParentType = arrData.get(0).parentType;
            sParent = sParentType;
            ArrayList<FilterData> arrParent = hmFilterData.get(sParentType);
            if (arrParent != null && arrParent.size() > 0) {
                for (FilterData filterData : arrParent) {
                    if (filterData.is_selected_f) {
                        nSelected++;
                        arrSelected.add(filterData.locationId);
                    }
                }
                // Parent ids are compared ignoring case. With no parent selected, or no parent
                // level at all, the whole child list is shown instead.
                if (arrSelected.size() > 0) {
                    for (FilterData filterData : arrData) {
                        for (String sParentLId : arrSelected) {
                            if (filterData.parentLocationId.equalsIgnoreCase(sParentLId)) {
                                arrFilter.add(filterData);
                            }
                        }
                    }
                } else {
                    arrFilter = hmFilterData.get(selectedType);
                }
            } else {
                arrFilter = hmFilterData.get(selectedType);
            }
        }

        Log.i("BranchSelectedCount", "isBranchSelectedForArea: selected count" + nSelected);

        // For Area and ASM, users other than BM must pick exactly one parent before the child list
        // appears. BM users skip that check and always see the list.
        if (selectedType.equalsIgnoreCase("Area") || selectedType.equalsIgnoreCase("ASM")) {
            if (!(UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("BM"))) {
                if (nSelected == 0) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select atleast one " + sParent);
                } else if (nSelected > 1) {
                    rvSubSubCategory.setVisibility(View.GONE);
                    l_Top_Selelection_layout.setVisibility(View.GONE);
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("Please select only one " + sParent);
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
        return nSelected;
    }

    /**
     * Clears the selection of every child whose parent entry is unselected. Children of selected
     * parents keep their flag.
     */
    private void checkChildLocationIds(String sParent) {
        try {
            ArrayList<FilterData> arrParent = hmFilterData.get(sParent);
            if (arrParent != null && arrParent.size() > 0) {
                ArrayList<String> arrNotSelected = new ArrayList<>();
                String sChild = arrParent.get(0).childType;
                ArrayList<FilterData> arrChild = hmFilterData.get(sChild);
                if (arrParent != null && arrParent.size() > 0) {
                    for (FilterData filterData : arrParent) {
                        if (filterData.is_selected_f) {
                        } else {
                            arrNotSelected.add(filterData.locationId);
                        }
                    }
                    // If the child type has no list in the map, iterating it throws. The catch
                    // below swallows that and any other exception, leaving the flags as they are
                    // at that point.
                    if (arrNotSelected.size() > 0) {
                        for (FilterData filterData : arrChild) {
                            if (arrNotSelected.contains(filterData.parentLocationId)) {
                                filterData.is_selected_f = false;
                            } else {
                                Log.i("filterData", "checkChildLocationIds: " + filterData.parentLocationId);
                            }
                        }
                    }
                }
            }
        } catch (Exception w) {

        }
    }

    public void showFilterPopup1() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.filter_db_2);

        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show; the window itself is
        // stretched to full width and pinned to the bottom below.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Grid View

        ArrayList<MonthItem> months = new ArrayList<>();
        months.add(new MonthItem("MTD-LY"));
        months.add(new MonthItem("MTD-LM"));
        months.add(new MonthItem("YTD-LY"));
        for (MonthItem month : months) {
            if (month.getMonthName().equals(FilterOptionsbase)) {
                month.setSelected(true);
            }
        }
        GridView gridView = dialog.findViewById(R.id.gridView_baseMetrics);
        MonthAdapter adapter = new MonthAdapter(context, months);
        gridView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is 0-indexed

        // Year Grid View
        ArrayList<MonthItem> years = new ArrayList<>();
        // Offers the current year and the three before it, so year Y gives Y, Y-1, Y-2 and Y-3.
        years.add(new MonthItem(currentYear + ""));
        years.add(new MonthItem((currentYear - 1) + ""));
        years.add(new MonthItem((currentYear - 2) + ""));
        years.add(new MonthItem((currentYear - 3) + ""));
        for (MonthItem year : years) {
            if (year.getMonthName().equals(Year)) {
                year.setSelected(true);
            }
        }
        GridView gridViewYear = dialog.findViewById(R.id.gridView_yearDR);
        MonthAdapter yearAdapter = new MonthAdapter(context, years);
        gridViewYear.setAdapter(yearAdapter);


        // Month Grid View - Always Show 12 Months
        ArrayList<MonthItem> finalMonths = new ArrayList<>();
        finalMonths.add(new MonthItem("Jan"));
        finalMonths.add(new MonthItem("Feb"));
        finalMonths.add(new MonthItem("Mar"));
        finalMonths.add(new MonthItem("Apr"));
        finalMonths.add(new MonthItem("May"));
        finalMonths.add(new MonthItem("Jun"));
        finalMonths.add(new MonthItem("Jul"));
        finalMonths.add(new MonthItem("Aug"));
        finalMonths.add(new MonthItem("Sep"));
        finalMonths.add(new MonthItem("Oct"));
        finalMonths.add(new MonthItem("Nov"));
        finalMonths.add(new MonthItem("Dec"));

        for (MonthItem finalMonths1 : finalMonths) {
            // Matches when this label contains the default-locale short name for the stored month
            // number. These English labels only line up with locales whose short names match them.
            if (finalMonths1.getMonthName().contains(getShortMonthName(Integer.parseInt(Month)))) {
                finalMonths1.setSelected(true);
            }
        }

        GridView gridViewMonth = dialog.findViewById(R.id.gridView_monthDR);
        MonthAdapter monthAdapter = new MonthAdapter(context, finalMonths);
        gridViewMonth.setAdapter(monthAdapter);

        // Handle ImageView click to close the dialog
        ImageView ivClose = dialog.findViewById(R.id.ivclose);
        ivClose.setOnClickListener(view -> dialog.dismiss());

        Button btnClear = dialog.findViewById(R.id.clear_all);
        // Clear only closes the dialog. Selections and fields stay as they were.
        btnClear.setOnClickListener(view -> dialog.dismiss());

        Button applyButton = dialog.findViewById(R.id.applybtn);
        applyButton.setOnClickListener(view -> {
            // Update variables based on selected items in the dialog
            for (MonthItem item : months) {
                if (item.isSelected()) {
                    FilterOptionsbase = item.getMonthName();
                }
            }
            for (MonthItem item : years) {
                if (item.isSelected()) {
                    Year = item.getMonthName();
                }
            }
            for (MonthItem item : finalMonths) {
                if (item.isSelected()) {
                    // Month is stored as a number in text, so "Mar" is stored as "3".
                    Month = getMonthNumber(item.getMonthName()) + "";
                }
            }
            // Only the current year is limited to months up to now. Earlier years accept all
            // twelve months. The fields are assigned before this check, so they keep the chosen
            // values even when the toast is shown.
            if (Integer.parseInt(Year) == currentYear && Integer.parseInt(Month) > currentMonth) {
                Toast.makeText(context, "Cannot Select future month", Toast.LENGTH_SHORT).show();
            } else {
                refreshDashBoard();
            }
            // Print the selected values
            Log.d("12TAG", FilterOptionsbase + "," + Year + "," + Month);

            dialog.dismiss();
        });

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();

    }

    /**
     * Looks up the 1-based month number by a case-insensitive substring match against the default
     * locale's full month names. For example, "Mar" matches "march" and returns 3. Returns -1 when
     * no name contains the text.
     */
    private static int getMonthNumber(String monthName) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (months != null) {
            for (int i = 0; i < months.length; i++) {
                if (months[i].toLowerCase(Locale.ROOT).contains(monthName.toLowerCase())) {
                    return (i + 1); // Month numbers start from 1 (January is 1)
                }
            }
        }
        return -1; // Return -1 if no valid month is found.
    }

    /**
     * Maps 1..12 to the default locale's short month name, so 3 becomes shortMonths[2]. Any other
     * number returns a text that matches no month label.
     */
    private static String getShortMonthName(int monthNumber) {
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] shortMonths = dfs.getShortMonths();
        if (monthNumber >= 1 && monthNumber <= 12) {
            return shortMonths[monthNumber - 1]; // Adjust from 1-indexed to 0-indexed
        } else {
            return "Invalid Month Number";
        }
    }

    /**
     * Draws the zone data as two linked charts. The first shows growth and degrowth in green and
     * red; the second shows target against achievement together with the achievement percentages.
     * The axis maximum comes from setAxisMaximumBC1, and touch is turned off.
     */
    private void dualBar(BarChart blue,BarChart barChart) {
        DualBarCharts duaBarZoneChart = new DualBarCharts(context,blue,barChart,ZoneTargetBarlabels);
        duaBarZoneChart.setBarChart1(ZoneTargetBargrowth,"growth","Degrwoth",Color.parseColor("#50C327"),Color.parseColor("#CB2832"));
        duaBarZoneChart.setBarChart2(ZoneTargetBarEntriesTarget,ZoneTargetBarEntriesAch,"Target","Ach",Color.parseColor("#026FCD"),Color.parseColor("#329F0B"),ZoneTargetBarEntriesAchP);
        duaBarZoneChart.setAxisMaximum(setAxisMaximumBC1);
        duaBarZoneChart.setTouchEnabled(false);
        duaBarZoneChart.setBarWidth(width);
        duaBarZoneChart.createDualBarCharts();
    }

    /**
     * Builds the chart named by the key. Each case replaces doubleBarChart with a new instance, so
     * the field only ever refers to the last chart drawn.
     */
    private void DualBarChart(String whichChart) {
        Boolean aboveImegenable = false;
        Boolean valueselected = true;
        switch (whichChart){

            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart,ppLabels,ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries,"Current",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries,"Previous",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(valueselected);
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;

            case "Zonewise_dsp":
                doubleBarChart = new DoubleBarChart(zone_DSP_TA,zoneDSPDOlocation,zoneDSPDOgrowth);
                doubleBarChart.setDetails1(zoneDSPDOEntires, "Current", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(zoneDSPDOEntirestwo, "Previous", Color.parseColor("#1F7102"));
                doubleBarChart.isValueSelected(valueselected);
                doubleBarChart.setAboveImageEnable(aboveImegenable);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;

            case "isd_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_selloutP_barchart,ISDSellOutPLabels,ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget, ISDSellOutPlabel1, Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch, ISDSellOutPlabel2, Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(valueselected);
                doubleBarChart.createBarChart();
                break;

            case "isd_category_selloutP_barchart":
                doubleBarChart = new DoubleBarChart(isd_category_selloutP_barchart,CategoryISDSellOutLabels,CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget,CategoryISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch,CategoryISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(valueselected);
                doubleBarChart.createBarChart();
                break;

            case "zone_AR_TA":
                doubleBarChart = new DoubleBarChart(zone_AR_TA,ARTargetAchLabels,ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires,"Target",Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires,"Ach",Color.parseColor("#1F7102"));
                doubleBarChart.isValueSelected(valueselected);
                doubleBarChart.setAboveImageEnable(aboveImegenable);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;

            case "segment_targetandach_barchart": {
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart, SegmentTargetBarlabels, SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget, "Target", Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch, "Achievement", Color.parseColor("#20C6B2"));
                // The segment and category charts take their value-display flag from issegTAvalue
                // and iscatTAvalue. The other charts always pass true.
                doubleBarChart.isValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            }
            case "category_targetandach_barchart" :
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart,CategoryTargetBarlabels,CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(iscatTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
