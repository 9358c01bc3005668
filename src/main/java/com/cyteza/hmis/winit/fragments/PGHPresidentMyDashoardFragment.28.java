package com.cyteza.hmis.winit.fragments;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard screen. prepareSelloutData fills the attendance pie, the sell-out pie, two bar charts
 * and the totals from SO_jsonArray. getSellInData fetches sell-in data into SI_jsonObject.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;

    SegmentTargetAndAchDO.Data data;
    TextView Tv_title, Tv_leave;

    CategoryWiseSelloutAdapter categoryWiseSelloutAdapter;
    TextView row_subtitle;
    SelloutAdapter selloutAdapter;
    ArrayList<SellOutMtdAvgIsdDO> arrMtdISd;

    JSONArray SO_jsonArray = new JSONArray();
    JSONObject SI_jsonObject;

    LinearLayout i1, i2, i3;

    PieChart pie_isd_sellout_piechart_two;
    PieChart pie_isd_sellout_piechart;
    TextView tvtoal_isd_sellinsellout;
    TextView pie_isd_sellout_totalisd;
    TextView pie_isd_sellout_totalisd_two;
    TextView tv_pie_isd_sellout_pc_title_two;
    TextView tv_pie_isd_sellout_pc_subtitle;
    TextView tv_pie_isd_sellout_pc_subtitle_two;
    TextView tv_pie_isd_sellout_pc_title;

    LinearLayout llpie_isd_sellout_totalSales;
    LinearLayout llpie_isd_sellout_totalSales_two;
    BarChart isd_selloutP_barchart_sellout_1;
    TextView isd_selloutP_title_sellout_1;
    TextView isd_selloutP_subtitle_sellout;
    TextView isd_selloutP_title_sellout;
    TextView isd_selloutP_subtitle_sellout_1;

    TextView tv_todaycount;
    TextView tv_y_day_count;
    TextView tv_CMMTD;
    TextView tv_LMMTD;
    TextView tv_present,tv_Weekoff, tv_Holiday,tv_total_isd;


    ArrayList<Integer> isdsellinoutdataColor = new ArrayList<>();
    ArrayList<Integer> isdsellinoutAttendancedataColor = new ArrayList<>();

    String SISO_Token = "";



    /**
     * Fills the dashboard from the first object of SO_jsonArray only; any further objects are
     * ignored. A null or empty array leaves every view unchanged. All views, adapters and context
     * must be non-null before this runs.
     */
    public void prepareSelloutData() {

        if (SO_jsonArray != null && SO_jsonArray.length() > 0) {
            arrMtdISd = new ArrayList<>();
            try {
                JSONObject explrObject = SO_jsonArray.getJSONObject(0);
                SellOutDO sodo;
                ArrayList<SellOutDO> resultDataCat = new ArrayList<>();
                sodo = new SellOutDO();
                sodo.Category = "REF";
                // Key names are case-sensitive and must match exactly, including the "_LM_MT_DQTY"
                // spelling. A missing key throws JSONException, which jumps to the final catch.
                // Views already set before that point keep their new values, and nothing after it
                // is updated.
                sodo.Today_Qty = explrObject.getString("reF_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("reF_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("reF_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("reF_LM_MT_DQTY");
                resultDataCat.add(sodo);

                sodo = new SellOutDO();
                sodo.Category = "AC";
                sodo.Today_Qty = explrObject.getString("aC_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("aC_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("aC_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("aC_LM_MT_DQTY");
                resultDataCat.add(sodo);

                sodo = new SellOutDO();
                sodo.Category = "CE";
                sodo.Today_Qty = explrObject.getString("cE_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("cE_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("cE_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("cE_LM_MT_DQTY");
                resultDataCat.add(sodo);

                sodo = new SellOutDO();
                sodo.Category = "WM";
                sodo.Today_Qty = explrObject.getString("wM_TODAY_QTY");
                sodo.Y_Qty = explrObject.getString("wM_YESTERDAY_QTY");
                sodo.CM_MTD_Qty = explrObject.getString("wM_CM_MTD_QTY");
                sodo.LM_MTD_Qty = explrObject.getString("wM_LM_MT_DQTY");
                resultDataCat.add(sodo);

                String  totalPresentISD = explrObject.getString("totalPresentISD");
                String  totalLeaveISD = explrObject.getString("totalLeaveISD");
                String  totalHolidayISD = explrObject.getString("totalHolidayISD");
                String  totalWeeklyOffISD = explrObject.getString("totalWeeklyOffISD");
                String  totalISD1 = explrObject.getString("totalISD");

                tv_total_isd.setText(String.valueOf(totalISD1));
                tv_present.setText(totalPresentISD);
                Tv_leave.setText(totalLeaveISD);
                tv_Holiday.setText(totalHolidayISD);
                tv_Weekoff.setText(totalWeeklyOffISD);


                ArrayList<PieEntry> isdValuesattendance = new ArrayList<PieEntry>();
                try {
                    int presentcolor = getISDAttendancePieColor("Present");
                    // f_Value is reset to 0 before each parse. If parseFloat throws, the slice is
                    // then added with 0 rather than the previous category's count.
                    float f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalPresentISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "Present"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "Present"));
                    }
                    // The color is added even when parsing fails. This keeps colors in step with
                    // entries, so slice i takes color i in the order Present, Leave, Holiday,
                    // WeeklyOff.
                    isdsellinoutAttendancedataColor.add(presentcolor);

                    int leaveColor = getISDAttendancePieColor("Leave");
                    f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalLeaveISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "Leave"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "Leave"));
                    }
                    isdsellinoutAttendancedataColor.add(leaveColor);


                    int HolidayColor = getISDAttendancePieColor("Holiday");
                    f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalHolidayISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "Holiday"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "Holiday"));
                    }
                    isdsellinoutAttendancedataColor.add(HolidayColor);

                    int WeeklyOffColor = getISDAttendancePieColor("WeeklyOff");
                    f_Value = 0.0f;
                    try {
                        f_Value = Float.parseFloat(totalWeeklyOffISD);
                        isdValuesattendance.add(new PieEntry(f_Value, "WeeklyOff"));
                    } catch (Exception e) {
                        isdValuesattendance.add(new PieEntry(f_Value, "WeeklyOff"));
                    }
                    isdsellinoutAttendancedataColor.add(WeeklyOffColor);
                } catch (Exception e) {
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                    isdValuesattendance.add(new PieEntry(0.0f, ""));
                }
                loadISDSelloutAttendancePieChart_new(isdValuesattendance);


                // arrMtdISd must be fully built here, before loadISDSelloutPieChart_new reads it
                // near the end of this method. Its Type values ("Sellout", "todayVal", "D-1") pick
                // each slice's color.
                arrMtdISd = new ArrayList<>();
                SellOutMtdAvgIsdDO somaido = new SellOutMtdAvgIsdDO();
                somaido.Type = "Sellout";
                somaido.Description = "Sellout";
                somaido.Value = explrObject.getString("mtdVal");
                arrMtdISd.add(somaido);

                somaido = new SellOutMtdAvgIsdDO();
                String todayDay = explrObject.getString("todayDay");
                somaido.Description = todayDay + "Sellout";
                somaido.Type = "todayVal";
                somaido.Value = explrObject.getString("todayVal");
                arrMtdISd.add(somaido);

                somaido = new SellOutMtdAvgIsdDO();
                somaido.Description = todayDay + "Sellout";
                somaido.Description = "D-1 Sellout";
                somaido.Type = "D-1";
                somaido.Value = explrObject.getString("yesterdayVal");
                arrMtdISd.add(somaido);

                String avgProductivity = explrObject.getString("avgProductivity");
                tvtoal_isd_sellinsellout.setText(avgProductivity);
                pie_isd_sellout_totalisd.setText(avgProductivity);
                pie_isd_sellout_totalisd_two.setText(totalISD1);

                String todayDate = explrObject.getString("todayDate");
                Tv_title.setText("MTD Sell Out "+todayDate);
                tv_pie_isd_sellout_pc_title.setText("MTD Sell Out "+todayDate);
                tv_pie_isd_sellout_pc_title_two.setText("ISD Attendance");
                String frmdate = CalendarUtils.getDateForISD_SELLOUT(todayDate);
                tv_pie_isd_sellout_pc_subtitle_two.setText(todayDate);

                tv_pie_isd_sellout_pc_subtitle.setText(frmdate);
                row_subtitle.setText(frmdate);
                isd_selloutP_title_sellout_1.setText("Category Wise Sell Out Quantity (Today's-Y'Day's)");
                isd_selloutP_subtitle_sellout.setText(frmdate);
                isd_selloutP_title_sellout.setText("Category Wise Sell Out Quantity (CM-LM)");
                isd_selloutP_subtitle_sellout_1.setText(frmdate);


                if (arrMtdISd != null && arrMtdISd.size() > 0) {
                    selloutAdapter.refresh(arrMtdISd);
                    Bind_TandY_Data(resultDataCat);
                    Bind_CMandLM_Data(resultDataCat);
                }
                if (resultDataCat.size() > 0) {
                    // Totals use parseInt, so a non-integer value such as "12.5" or "" adds 0,
                    // while the bar charts parse the same strings as floats. Example: today
                    // quantities "5", "3", "x", "2" give a total of 10.
                    int T_Qty = 0, Y_Qty = 0, CM_MTD = 0, LM_MTD = 0;
                    for (SellOutDO plmtDO : resultDataCat) {
                        try {
                            T_Qty = T_Qty + Integer.parseInt(plmtDO.Today_Qty);
                        } catch (Exception e) {
                            T_Qty = T_Qty + 0;
                            e.printStackTrace();
                        }
                        try {
                            Y_Qty = Y_Qty + Integer.parseInt(plmtDO.Y_Qty);
                        } catch (Exception e) {
                            Y_Qty = Y_Qty + 0;
                            e.printStackTrace();
                        }
                        try {
                            CM_MTD = CM_MTD + Integer.parseInt(plmtDO.CM_MTD_Qty);
                        } catch (Exception e) {
                            CM_MTD = CM_MTD + 0;
                            e.printStackTrace();
                        }
                        try {
                            LM_MTD = LM_MTD + Integer.parseInt(plmtDO.LM_MTD_Qty);
                        } catch (Exception e) {
                            LM_MTD = LM_MTD + 0;
                            e.printStackTrace();
                        }
                    }

                    tv_todaycount.setText("" + T_Qty);
                    tv_y_day_count.setText("" + Y_Qty);
                    tv_CMMTD.setText("" + CM_MTD);
                    tv_LMMTD.setText("" + LM_MTD);
                    categoryWiseSelloutAdapter.refresh(resultDataCat);
                    // Runs last so the pie reads the arrMtdISd list built above.
                    loadISDSelloutPieChart_new();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Does nothing unless SISO_Token is non-empty. The result lands in SI_jsonObject only; no view
     * is updated here.
     */
    public void getSellInData() {
        if (!SISO_Token.isEmpty()) {
            // Reset before the request, so a failed or non-200 response leaves an empty object
            // rather than the previous call's data.
            SI_jsonObject = new JSONObject();

            Log.i("generateSiSoToken", "getSellInData");

            // Not cancelable by the user. It is dismissed on every path: success, JSON parse error
            // and network error.
            final ProgressDialog loading = ProgressDialog.show(context, "Loading filters...", "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sellinoutapi.example/api/data/sellin")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.i("generateSiSoToken", "getSellInData: " + response);
                            try {
                                // statusCode is compared as a string, ignoring case. It is read
                                // from the body, whatever the HTTP status.
                                if (response.has("statusCode")) {
                                    if (response.getString("statusCode").equalsIgnoreCase("200")) {
                                        if (response.has("data")) {
                                            // "data" is read as a string and parsed again, so it
                                            // is expected to hold JSON text.
                                            SI_jsonObject = new JSONObject(response.getString("data"));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                loading.dismiss();
                                e.printStackTrace();
                            }

                            Log.i("generateSiSoToken", "getSellInData Token: " + SI_jsonObject);
                            loading.dismiss();
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.i("generateSiSoToken", "getSellInData ANError: " + anError.getErrorBody());
                            loading.dismiss();
                        }
                    });

        }
    }



    /**
     * Draws the sell-out pie from arrMtdISd. The layout is hidden and the chart cleared when that
     * list is null or empty.
     */
    private void loadISDSelloutPieChart_new() {
        ArrayList<PieEntry> visitors = new ArrayList<PieEntry>();
        if (arrMtdISd != null && arrMtdISd.size() > 0) {
            llpie_isd_sellout_totalSales.setVisibility(View.VISIBLE);
            for (SellOutMtdAvgIsdDO somado : arrMtdISd) {
                // Colors are appended to a field list. setColors applies them by index, so slice i
                // takes the color at position i of that list.
                int color = getISDPieColor(somado.Type);
                isdsellinoutdataColor.add(color);
                try {
                    float f_Value2 = Float.parseFloat(somado.Value);
                    visitors.add(new PieEntry(f_Value2, somado.Description));
                } catch (Exception e) {
                    // An unparsable value becomes a zero-size slice, but its label is kept.
                    visitors.add(new PieEntry(0f, somado.Description));
                }
            }


            pie_isd_sellout_piechart.clear();
            pie_isd_sellout_piechart.animate();

            pie_isd_sellout_piechart.animateY(2000, Easing.EaseInOutQuad);
            pie_isd_sellout_piechart.getCenter();
            // The wide left and right offsets leave room for value labels drawn outside the
            // slices.
            pie_isd_sellout_piechart.setExtraOffsets(25, 5, 25, 0);
            PieDataSet dataSet = new PieDataSet(visitors, "");
            dataSet.setColors(isdsellinoutdataColor);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(12f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData data = new PieData(dataSet);
            pie_isd_sellout_piechart.setData(data);
            pie_isd_sellout_piechart.setHoleRadius(55f);
            pie_isd_sellout_piechart.getDescription().setEnabled(false);
            pie_isd_sellout_piechart.setDrawEntryLabels(true);
            pie_isd_sellout_piechart.setEntryLabelColor(Color.parseColor("#BE9502"));
            pie_isd_sellout_piechart.animate();

        } else {
            llpie_isd_sellout_totalSales.setVisibility(View.GONE);
            pie_isd_sellout_piechart.clear();
        }
    }

    /**
     * Same chart setup as loadISDSelloutPieChart_new, but the entries come from the caller and the
     * colors from isdsellinoutAttendancedataColor.
     */
    private void loadISDSelloutAttendancePieChart_new(ArrayList<PieEntry> visitors) {
        if (visitors != null && visitors.size() > 0) {
            llpie_isd_sellout_totalSales_two.setVisibility(View.VISIBLE);

            pie_isd_sellout_piechart_two.clear();
            pie_isd_sellout_piechart_two.animate();

            pie_isd_sellout_piechart_two.animateY(2000, Easing.EaseInOutQuad);
            pie_isd_sellout_piechart_two.getCenter();
            pie_isd_sellout_piechart_two.setExtraOffsets(25, 5, 25, 0);
            PieDataSet dataSet = new PieDataSet(visitors, "");
            dataSet.setColors(isdsellinoutAttendancedataColor);
            dataSet.setValueTextColor(Color.BLACK);
            dataSet.setValueTextSize(12f);
            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData data = new PieData(dataSet);
            pie_isd_sellout_piechart_two.setData(data);
            pie_isd_sellout_piechart_two.setHoleRadius(55f);
            pie_isd_sellout_piechart_two.getDescription().setEnabled(false);
            pie_isd_sellout_piechart_two.setDrawEntryLabels(true);
            pie_isd_sellout_piechart_two.setEntryLabelColor(Color.parseColor("#BE9502"));
            pie_isd_sellout_piechart_two.animate();

        }else {
            llpie_isd_sellout_totalSales_two.setVisibility(View.GONE);
            pie_isd_sellout_piechart_two.clear();
        }
    }
    /**
     * Draws a grouped bar chart with two bars per category: Today in green and YDay in dark
     * yellow. A null or empty list only clears the chart.
     */
    public void Bind_TandY_Data(ArrayList<SellOutDO> sodoresultArrayList) {
        if (sodoresultArrayList != null && sodoresultArrayList.size() > 0) {
            isd_selloutP_barchart_sellout_1.clear();

            ArrayList<String> xAXIS = new ArrayList<>();
            CustomBarChartRender cbcr = new CustomBarChartRender(isd_selloutP_barchart_sellout_1, isd_selloutP_barchart_sellout_1.getAnimator(), isd_selloutP_barchart_sellout_1.getViewPortHandler());
            cbcr.setRadius(20);
            isd_selloutP_barchart_sellout_1.setRenderer(cbcr);
            isd_selloutP_barchart_sellout_1.animateXY(1500, 1500);

            // Spacing and width are chosen so each category group spans exactly one x unit: (0.35
            // + 0.1) * 2 + 0.1 = 1.0. That matches the step of 1 in xValue and the axis
            // granularity of 1. If any of the three changes and the sum drifts from 1.0, groups
            // stop lining up with their labels.
            float groupSpace = 0.1f;
            float barSpace = 0.1f; // x2 dataset
            float barWidth = 0.35f; // x2 dataset

            ArrayList<BarEntry> yValues_seat_1 = new ArrayList<>();
            ArrayList<BarEntry> yValues_seat_2 = new ArrayList<>();
            float xValue = 0;
            for (SellOutDO sellout_do : sodoresultArrayList) {
                xAXIS.add(sellout_do.Category);

                try {
                    yValues_seat_1.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat(sellout_do.Today_Qty)));
                    yValues_seat_2.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat(sellout_do.Y_Qty)));
                } catch (Exception e) {
                    yValues_seat_1.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat("0")));
                    yValues_seat_2.add(
                            new BarEntry(
                                    xValue,
                                    Float.parseFloat("0")));
                    e.printStackTrace();
                }
                // One x step per category. groupBars later overwrites these x values, but the
                // count of entries per set must still equal the number of categories.
                xValue = xValue + 1;
            }
            BarDataSet set1 = new BarDataSet(yValues_seat_1, "Today");
            set1.setColor(context.getResources().getColor(R.color.color_green));
            BarDataSet set2 = new BarDataSet(yValues_seat_2, "YDay");
            set2.setColor(context.getResources().getColor(R.color.color_dark_yellow));
            BarData data = new BarData(set1, set2);
            data.setValueTextSize(10);
            data.setBarWidth(barWidth);


            Legend legend = isd_selloutP_barchart_sellout_1.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setXOffset(5f);
            legend.setYOffset(5f);
            xAXIS.add("TEst1");
            xAXIS.add("TEst1");
            xAXIS.add("TEst1");

            Log.i("ISDSELLOUT", "isd_selloutP_barchart_sellout Id: " + xAXIS);
            XAxis xAxis = isd_selloutP_barchart_sellout_1.getXAxis();

            // With centred labels and a group width of 1.0, label i sits under group i, so xAXIS
            // must list categories in the same order as the entries.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xAXIS));
            xAxis.setCenterAxisLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1);
            xAxis.setAxisMinimum(0);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = isd_selloutP_barchart_sellout_1.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = isd_selloutP_barchart_sellout_1.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setDrawGridLines(false);
            isd_selloutP_barchart_sellout_1.setData(data);

            isd_selloutP_barchart_sellout_1.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout_1.getXAxis().setAxisMinimum(0);
            isd_selloutP_barchart_sellout_1.animate();

            isd_selloutP_barchart_sellout_1.getDescription().setEnabled(false);
            isd_selloutP_barchart_sellout_1.setExtraTopOffset(10f);
            isd_selloutP_barchart_sellout_1.setHighlightPerTapEnabled(false);
            isd_selloutP_barchart_sellout_1.setDoubleTapToZoomEnabled(false);
            isd_selloutP_barchart_sellout_1.setDragEnabled(true);
            isd_selloutP_barchart_sellout_1.setHighlightPerDragEnabled(false);

            // Min and max are both 4, so four groups are visible at a time. Any further groups are
            // reached by dragging. These calls come after setData because the visible range is
            // worked out from the loaded data.
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMinimum(4f);
            isd_selloutP_barchart_sellout_1.setVisibleXRangeMaximum(4);
            // Must run after setData. It moves every entry so group i starts at x = i from 0f.
            // This is why the axis minimum is 0 and labels are centred between the two bars of a
            // group.
            isd_selloutP_barchart_sellout_1.groupBars(0f, groupSpace, barSpace);
            isd_selloutP_barchart_sellout_1.invalidate();
        }
        else {
            isd_selloutP_barchart_sellout_1.clear();
        }
    }



}
