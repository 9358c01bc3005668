package com.cyteza.hmis.winit.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DoubleBarChart;
import com.galdarix.hmisempower.winit.President.DualBarCharts;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the data series and the filter state (base metric, year, month) for the dashboard charts.
 * Each chart is rebuilt from these fields by name.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    Context context;
    BarChart zone_DSP_TA;
    BarChart zone_AR_TA, category_targetandach_barchart,segment_targetandach_barchart,
            isd_selloutP_barchart,isd_category_selloutP_barchart,isd_segment_barchart;
    int width;
    boolean issegTAvalue = true;
    boolean iscatTAvalue = true;

    ArrayList<BarEntry> ARTargetAchEntires;
    ArrayList<String> ARTargetAchLabels;
    ArrayList<Integer> ARTargetAchPercentage;
    ArrayList<BarEntry> ARTargetAchTargetEntires;
    ArrayList<BarEntry> CategoryISDSellOutAch;
    ArrayList<Integer> CategoryISDSellOutGrowth;
    ArrayList<String> CategoryISDSellOutLabels;
    ArrayList<BarEntry> CategoryISDSellOutTarget;
    ArrayList<BarEntry> CategoryTargetBarEntriesAch;
    ArrayList<BarEntry> CategoryTargetBarEntriesTarget;
    ArrayList<Integer> CategoryTargetBargrowth;
    ArrayList<String> CategoryTargetBarlabels;
    ArrayList<BarEntry> ISDSellOutPAch;
    ArrayList<Integer> ISDSellOutPGrowth;
    ArrayList<String> ISDSellOutPLabels;
    ArrayList<BarEntry> ISDSellOutPTarget;
    ArrayList<BarEntry> SegmentTargetBarEntriesAch;
    ArrayList<BarEntry> SegmentTargetBarEntriesTarget;
    ArrayList<Integer> SegmentTargetBargrowth;
    ArrayList<String> SegmentTargetBarlabels;
    ArrayList<BarEntry> ZoneTargetBarEntriesAch;
    ArrayList<Integer> ZoneTargetBarEntriesAchP;
    ArrayList<BarEntry> ZoneTargetBarEntriesTarget;
    ArrayList<BarEntry> ZoneTargetBargrowth;
    ArrayList<String> ZoneTargetBarlabels;
    ArrayList<BarEntry> ppAchEntries;
    ArrayList<Integer> ppGrowth;
    ArrayList<String> ppLabels;
    ArrayList<BarEntry> ppTargetEntries;
    ArrayList<BarEntry> zoneDSPDOEntires;
    ArrayList<BarEntry> zoneDSPDOEntirestwo;
    ArrayList<Integer> zoneDSPDOgrowth;
    ArrayList<String> zoneDSPDOlocation;
    /**
     * Passed as the axis maximum to the zone dual chart and starts at 0.
     */
    float setAxisMaximumBC1 = 0.0F;
    String ISDSellOutPlabel1 = "";
    String ISDSellOutPlabel2 = "";
    String CategoryISDSellOutlabel1 = "";
    String CategoryISDSellOutlabel2 = "";
    String SegmentISDSellOutlabel1 = "";
    String SegmentISDSellOutlabel2 = "";
    /**
     * Unlike the other series lists, which stay null until assigned, these four start as empty
     * lists.
     */
    ArrayList<BarEntry> SegmentISDSellOutTarget = new ArrayList<>();
    ArrayList<BarEntry> SegmentISDSellOutAch = new ArrayList<>();
    ArrayList<String> SegmentISDSellOutLabels = new ArrayList<>();
    ArrayList<Integer> SegmentISDSellOutGrowth = new ArrayList<>();


    BarChart pp_barChart;

    /**
     * Both charts share ZoneTargetBarlabels as the x-axis labels. All settings are applied before
     * createDualBarCharts is called.
     */
    private void dualBar(BarChart chart,BarChart secondChart) {
        DualBarCharts dualBarCharts=new DualBarCharts(context,chart,secondChart,ZoneTargetBarlabels);
        dualBarCharts.setBarChart1(ZoneTargetBargrowth,"growth","Degrwoth", Color.parseColor("#50C327"),Color.parseColor("#CB2832"));
        dualBarCharts.setBarChart2(ZoneTargetBarEntriesTarget,ZoneTargetBarEntriesAch,"Target","Ach",Color.parseColor("#026FCD"),Color.parseColor("#329F0B"),ZoneTargetBarEntriesAchP);
        dualBarCharts.setAxisMaximum(setAxisMaximumBC1);
        dualBarCharts.setTouchEnabled(false);
        dualBarCharts.setBarWidth(width);
        dualBarCharts.createDualBarCharts();
    }

    DoubleBarChart doubleBarChart;
    /**
     * Builds one chart, chosen by name, into a new DoubleBarChart that replaces the doubleBarChart
     * field. A name not listed here, including "isd_segment_barchart", only shows the toast.
     */
    private void DualBarChart(String barchart){

        switch (barchart) {
            case "Zonewise_dsp":
                doubleBarChart = new DoubleBarChart(zone_DSP_TA, zoneDSPDOlocation, zoneDSPDOgrowth);
                doubleBarChart.setDetails1(zoneDSPDOEntires, "Current", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(zoneDSPDOEntirestwo, "Previous", Color.parseColor("#1F7102"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            case "zone_AR_TA":
                doubleBarChart =new DoubleBarChart(zone_AR_TA, ARTargetAchLabels, ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires, "Target", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires, "Ach", Color.parseColor("#1F7102"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            case "category_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart,CategoryTargetBarlabels,CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(iscatTAvalue);
                // Category and segment charts rotate their labels to 315 degrees and use their own
                // value-display flags.
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "segment_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart,SegmentTargetBarlabels,SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget,"Target", Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart,ppLabels,ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries,"Current",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries,"Previous",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;
            case "isd_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_selloutP_barchart,ISDSellOutPLabels, ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget,ISDSellOutPlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch,ISDSellOutPlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.createBarChart();
                break;
            case "isd_category_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_category_selloutP_barchart,CategoryISDSellOutLabels, CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget,CategoryISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch,CategoryISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.createBarChart();
                break;

            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
                break;

        }

    }

    /**
     * Same dispatch as the one-argument overload, but isChecked drives value display for the three
     * ISD charts only. This overload handles "isd_segment_barchart" and has no "Zonewise_dsp"
     * case. The other charts keep their fixed flags.
     */
    private void DualBarChart(String barchart, boolean isChecked) {
        switch (barchart) {
            case "zone_AR_TA":
                doubleBarChart =new DoubleBarChart(zone_AR_TA, ARTargetAchLabels, ARTargetAchPercentage);
                doubleBarChart.setDetails1(ARTargetAchTargetEntires, "Target", Color.parseColor("#FAB901"));
                doubleBarChart.setDetails2(ARTargetAchEntires, "Ach", Color.parseColor("#1F7102"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setAboveImageEnable(false);
                doubleBarChart.setAboveTextColor(Color.BLACK);
                doubleBarChart.createBarChart();
                break;
            case "segment_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(segment_targetandach_barchart,SegmentTargetBarlabels,SegmentTargetBargrowth);
                doubleBarChart.setDetails1(SegmentTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(SegmentTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(issegTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "category_targetandach_barchart":
                doubleBarChart = new DoubleBarChart(category_targetandach_barchart,CategoryTargetBarlabels,CategoryTargetBargrowth);
                doubleBarChart.setDetails1(CategoryTargetBarEntriesTarget,"Target",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(CategoryTargetBarEntriesAch,"Achievement",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(iscatTAvalue);
                doubleBarChart.setLabelRotationAngle(315);
                doubleBarChart.createBarChart();
                break;
            case "pp_barChart":
                doubleBarChart = new DoubleBarChart(pp_barChart,ppLabels,ppGrowth);
                doubleBarChart.setDetails1(ppTargetEntries,"Current",Color.parseColor("#227FD0"));
                doubleBarChart.setDetails2(ppAchEntries,"Previous",Color.parseColor("#20C6B2"));
                doubleBarChart.isValueSelected(true);
                doubleBarChart.setLabelRotationAngle(630);
                doubleBarChart.createBarChart();
                break;
            case "isd_segment_barchart":
                doubleBarChart= new DoubleBarChart(isd_segment_barchart,SegmentISDSellOutLabels,SegmentISDSellOutGrowth);
                doubleBarChart.setDetails1(SegmentISDSellOutTarget,SegmentISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(SegmentISDSellOutAch,SegmentISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(isChecked);
                doubleBarChart.createBarChart();
                break;
            case "isd_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_selloutP_barchart,ISDSellOutPLabels, ISDSellOutPGrowth);
                doubleBarChart.setDetails1(ISDSellOutPTarget,ISDSellOutPlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(ISDSellOutPAch,ISDSellOutPlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(isChecked);
                doubleBarChart.createBarChart();
                break;
            case "isd_category_selloutP_barchart":
                doubleBarChart= new DoubleBarChart(isd_category_selloutP_barchart,CategoryISDSellOutLabels, CategoryISDSellOutGrowth);
                doubleBarChart.setDetails1(CategoryISDSellOutTarget,CategoryISDSellOutlabel1,Color.parseColor("#005BAA"));
                doubleBarChart.setDetails2(CategoryISDSellOutAch,CategoryISDSellOutlabel2,Color.parseColor("#98BDDC"));
                doubleBarChart.isValueSelected(isChecked);
                doubleBarChart.createBarChart();
                break;

            default:
                Toast.makeText(context, "Correct Bar Chart is Called!!", Toast.LENGTH_SHORT).show();
                break;

        }

    }

    /**
     * Seven fixed sample values at x = 1..7, falling by 20 per step from 200 to 80.
     */
    private ArrayList<BarEntry> getBarEntriesTwo() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, 200));
        entries.add(new BarEntry(2, 180));
        entries.add(new BarEntry(3, 160));
        entries.add(new BarEntry(4, 140));
        entries.add(new BarEntry(5, 120));
        entries.add(new BarEntry(6, 100));
        entries.add(new BarEntry(7, 80));

        return entries;
    }

    /**
     * Seven fixed sample values at x = 1..7. Each sits 20 above getBarEntriesTwo at the same x,
     * except x = 4 and 5, where it sits 22 above (162 vs 140, 142 vs 120).
     */
    private ArrayList<BarEntry> getBarEntriesOne() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(1, 220));
        entries.add(new BarEntry(2, 200));
        entries.add(new BarEntry(3, 180));
        entries.add(new BarEntry(4, 162));
        entries.add(new BarEntry(5, 142));
        entries.add(new BarEntry(6, 120));
        entries.add(new BarEntry(7, 100));
        return entries;
    }
    /**
     * Used for every grid item in the filter popup (base metrics, years and months), not only
     * months. The apply handler reads isSelected directly to pick up the user's choice.
     */
    public class MonthItem {
        private final String monthName;
        private boolean isSelected = false;

        public MonthItem(String monthName) {
            this.monthName = monthName;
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

    private static int getMonthNumber(String monthName) {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] months = dateFormatSymbols.getMonths();
        if (months != null) {
            for (int i = 0; i < months.length; i++) {
                // The match is a substring test against full month names in the default locale, so
                // "Jun" finds "june" and "May" finds "may". The first match wins. An empty
                // monthName matches the first month and returns 1. Returns -1 when nothing
                // matches, for example when the default locale's month names do not contain the
                // English abbreviations used in the month grid.
                if (months[i].toLowerCase(Locale.ROOT).contains(monthName.toLowerCase())) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Maps 1..12 to the default locale's short month names. For example, 3 reads shortMonths[2].
     * Any other number returns the fixed text below instead of throwing.
     */
    private static String getShortMonthName(int month) {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] shortMonths = dateFormatSymbols.getShortMonths();
        if (month >= 1 && month <= 12) {
            return shortMonths[month - 1];
        }
        return "Invalid Month Number";
    }

    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    /**
     * Shows the filter dialog docked to the bottom of the screen. It preselects the stored base
     * metric, year and month, and on apply stores the new choice and refreshes the dashboard
     * unless a future month of the current year was picked.
     */
    public void showFilterPopup1() {
        Dialog bottomSheetDialog = new Dialog(context);

        bottomSheetDialog.setContentView(R.layout.filter_db_2);

// Set the window background to transparent
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

// Set up the data for the first data grid (Base Metric)
        ArrayList<MonthItem> BaseMetricList = new ArrayList<>();
        BaseMetricList.add(new MonthItem("MTD-LY"));
        BaseMetricList.add(new MonthItem("MTD-LM"));
        BaseMetricList.add(new MonthItem("YTD-LY"));
        for (MonthItem month : BaseMetricList) {
            // Exact string match against the stored base metric, so only the previously applied
            // option is preselected.
            if (month.getMonthName().equals(FilterOptionsbase)) {
                month.setSelected(true);
            }
        }

// Set up the first data grid
        GridView gridView1 = bottomSheetDialog.findViewById(R.id.gridView_baseMetrics);
        MonthAdapter adapter1 = new MonthAdapter(context, BaseMetricList);
        gridView1.setAdapter(adapter1);
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1; // Month is 0-indexed, so add 1.

// Set up the data for the second data grid (Year)
        ArrayList<MonthItem> yearList = new ArrayList<>();
        // Offers the current year and the three before it, as strings so they compare with Year by
        // equals. For example, if the current year is Y, the list is Y, Y-1, Y-2, Y-3.
        yearList.add(new MonthItem(""+currentYear));
        yearList.add(new MonthItem(""+(currentYear-1)));
        yearList.add(new MonthItem(""+(currentYear-2)));
        yearList.add(new MonthItem(""+(currentYear-3)));
        for (MonthItem month : yearList) {
            if (month.getMonthName().equals(Year)) {
                month.setSelected(true);
            }
        }

// Set up the second data grid
        GridView gridView2 = bottomSheetDialog.findViewById(R.id.gridView_yearDR);
        MonthAdapter adapter2 = new MonthAdapter(context, yearList);
        gridView2.setAdapter(adapter2);

// Set up the data for the third data grid (Month)
        ArrayList<MonthItem> monthList = new ArrayList<>();
        monthList.add(new MonthItem("Jan"));
        monthList.add(new MonthItem("Feb"));
        monthList.add(new MonthItem("Mar"));
        monthList.add(new MonthItem("Apr"));
        monthList.add(new MonthItem("May"));
        monthList.add(new MonthItem("Jun"));
        monthList.add(new MonthItem("Jul"));
        monthList.add(new MonthItem("Aug"));
        monthList.add(new MonthItem("Sep"));
        monthList.add(new MonthItem("Oct"));
        monthList.add(new MonthItem("Nov"));
        monthList.add(new MonthItem("Dec"));
        for (MonthItem month : monthList) {
            // Month must already hold a numeric string when the popup opens, or Integer.parseInt
            // throws NumberFormatException. An out-of-range number yields "Invalid Month Number",
            // which no grid entry contains, so no month is preselected.
            if (month.getMonthName().contains(getShortMonthName(Integer.parseInt(Month)))) {
                month.setSelected(true);
            }
        }

// Set up the third data grid
        GridView gridView3 = bottomSheetDialog.findViewById(R.id.gridView_monthDR);
        MonthAdapter adapter3 = new MonthAdapter(context, monthList);
        gridView3.setAdapter(adapter3);

        // Set up the close button
        ImageView closeButton = bottomSheetDialog.findViewById(R.id.ivclose);
        closeButton.setOnClickListener(v -> {
            bottomSheetDialog.dismiss(); // Close the bottom sheet when the close button is clicked
        });

        // Set up the clear button
        Button clearButton = bottomSheetDialog.findViewById(R.id.clear_all);
        clearButton.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        Button apply = bottomSheetDialog.findViewById(R.id.applybtn);
        apply.setOnClickListener(v -> {
            // Take over the selected values from the three grids
            for (MonthItem month : BaseMetricList) {
                if(month.isSelected)
                {
                    FilterOptionsbase = month.getMonthName();
                }
            }
            for (MonthItem month : yearList) {
                if(month.isSelected)
                {
                    Year = month.getMonthName();
                }
            }
            for (MonthItem month : monthList) {
                if(month.isSelected)
                {
                    // getMonthNumber can return -1, which is stored as "-1". That value passes the
                    // future-month check below and goes on to refreshDashBoard.
                    Month = ""+getMonthNumber(month.getMonthName());
                }
            }
            // The future-month check only applies when the selected year is the current year. For
            // example, with currentMonth 5, Month "7" shows the toast and skips the refresh, while
            // Month "5" refreshes. Year and Month must both hold numeric strings here, or
            // Integer.parseInt throws NumberFormatException. The three fields already hold the new
            // selection even on the toast path.
            if (Integer.parseInt(Year) == currentYear && Integer.parseInt(Month) > currentMonth) {
                // Show a toast to inform the user that future months are not allowed
                Toast.makeText(context, "Cannot Select future month", Toast.LENGTH_SHORT).show();
            } else {
                refreshDashBoard();
            }
            Log.d("12TAG", FilterOptionsbase+","+Year+","+Month);
        // The dialog closes on both outcomes, including after the future-month toast.
        bottomSheetDialog.dismiss();
    });

// Set up the custom height and position
        Window window = bottomSheetDialog.getWindow();
        // Full width and content height, together with bottom gravity, make the dialog sit like a
        // bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
// Show the bottom sheet
        bottomSheetDialog.show();
    }




}
