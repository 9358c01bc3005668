package com.cyteza.hmis.winit.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.AboveAndCurveCustomBarChart;
import com.galdarix.hmisempower.winit.dataobject.ARODPerformanceDO;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Dashboard fragment. Each section fetches its report as JSON, keeps the raw response in a field,
 * binds it to a chart or card, and covers that card with a shimmer while the request runs.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    //PP Variable
    BarChart pp_barChart;
    Gson gson;
    TextView pp_title, pp_subtitle, pp_switchtoAll;
    TextView pp_selected_type;
    CardView cvAR2,cvARODTA;
    Context context;
    View view,view1;
    LinearLayout ll_shimmer_laodp,ll_shimmer_larta;
    SegmentTargetAndAchDO.Data data;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    String ppdropdown ="";
    HashMap<String, TPPartiesDo> hashTPPGraphData = new HashMap<>();
    /**
     * Two levels of lookup: the switch case (selectedGraphSwitchCase) picks an inner map, and an
     * entry of DataGraphKeys picks the rows to chart.
     */
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashKeyWiseGraphData = new HashMap<>();
    HashMap<String, ArrayList<DataObjectDO>> hashGraphTemp = new HashMap<>();
    ArrayList<String> switchGraphKeys = new ArrayList<>();
    ArrayList<String> DataGraphKeys = new ArrayList<>();
    String selectedGraphSwitchCase = "";

    /**
     * Last dropdown choice for the performing-parties chart, kept across reloads so a refresh
     * shows the same entry. An empty value means no choice yet.
     */
    String selectedLSPP = "";

    private void loadFirstPP() {

        // Switches to the first key that differs from the current case. With two keys this toggles
        // between them. With only the current key, a tap does nothing.
        pp_switchtoAll.setOnClickListener(view -> {
            for (String s1 : switchGraphKeys) {
                if (!selectedGraphSwitchCase.equalsIgnoreCase(s1)) {
                    BindGraphData(s1);
                    break;
                }
            }
        });

        if (ppdropdown.isEmpty()){
            if (switchGraphKeys != null && switchGraphKeys.size() > 0) {
                ppdropdown = switchGraphKeys.get(0);
            }
        }

        if (hashTPPGraphData != null && hashTPPGraphData.containsKey(selectedGraphSwitchCase)) {
            pp_title.setText(hashTPPGraphData.get(selectedGraphSwitchCase).title);
            pp_subtitle.setText(hashTPPGraphData.get(selectedGraphSwitchCase).subtitle);
        } else {
            pp_title.setText("");
            pp_subtitle.setText("");
        }

        // The chart and dropdown are only rebound when the current case has data. Otherwise the
        // chart keeps whatever it last showed.
        if (hashKeyWiseGraphData.containsKey(selectedGraphSwitchCase)) {
            hashGraphTemp = hashKeyWiseGraphData.get(selectedGraphSwitchCase);
            if (hashGraphTemp != null) {
                // The dropdown order and the "first key" fallback follow the map's iteration
                // order, which a plain HashMap does not specify.
                DataGraphKeys = new ArrayList<>(hashGraphTemp.keySet());
            }

            String selectedDataGraphKey = "";
            if (DataGraphKeys != null && DataGraphKeys.size() > 0) {
                selectedDataGraphKey = DataGraphKeys.get(0);
            }

            Log.d("TAG1", "PerformingParties:DataGraphKeys " + DataGraphKeys.toString());

            // A saved choice wins. If it has no rows under the current case, the first key is
            // shown and labelled instead.
            if (selectedLSPP != null && !selectedLSPP.isEmpty()) {
                if (hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP).size() > 0) {
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(selectedLSPP));
                    pp_selected_type.setText(selectedLSPP + "  ");
                }else {
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)));
                    pp_selected_type.setText(DataGraphKeys.get(0) + "  ");
                }
            } else {
                if (DataGraphKeys != null && DataGraphKeys.size() > 0 && DataGraphKeys.get(0) != null
                        && hashKeyWiseGraphData != null
                        && hashKeyWiseGraphData.get(selectedGraphSwitchCase) != null
                        && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)) != null
                        && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)).size() > 0) {
                    Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)).toString());
                    loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(DataGraphKeys.get(0)));
                    pp_selected_type.setText(DataGraphKeys.get(0) + "  ");
                } else {
                    // With no usable rows, the chart is still cleared, so stale bars from an
                    // earlier case don't remain.
                    loadSecondPP(new ArrayList<>());
                }
            }
            // The menu is rebuilt on every tap from the current DataGraphKeys. Each item's id and
            // order are its index.
            pp_selected_type.setOnClickListener(view -> {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(context, view);
                if (DataGraphKeys != null && DataGraphKeys.size() > 0) {

                    for (int i = 0; i < DataGraphKeys.size(); i++) {
                        popup.getMenu().add(0, i, i, DataGraphKeys.get(i));
                    }
                }

                //adding click listener
                popup.setOnMenuItemClickListener(item -> {
                    String Title = item.getTitle().toString();
                    // Storing the title in both fields makes the next loadFirstPP keep this entry.
                    // Items are matched back by title, so keys must be distinct strings.
                    ppdropdown = Title;
                    selectedLSPP = Title;
                    pp_selected_type.setText(Title + "  ");
                    if (hashKeyWiseGraphData != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase) != null
                            && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title) != null && hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title).size() > 0) {
                        Log.d("TAG1", "PerformingParties:DataObjectDO " + hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title).toString());
                        loadSecondPP(hashKeyWiseGraphData.get(selectedGraphSwitchCase).get(Title));
                    } else {
                        loadSecondPP(new ArrayList<>());
                    }
                    return true;
                });
                //displaying the popup
                popup.show();

            });
        }
    }

    ArrayList<BarEntry> ppTargetEntries, ppAchEntries;
    ArrayList<String> ppLabels;
    ArrayList<Integer> ppGrowth;

    /**
     * Builds target, achievement, growth and label lists that run in parallel, in input order,
     * with x positions from 1. For three rows the x values are 1, 2 and 3. Null or empty input
     * clears the chart.
     */
    private void loadSecondPP(ArrayList<DataObjectDO> dataObjectDO) {
        if (dataObjectDO != null) {
            Log.d("TAG1", "PerformingParties:DataObjectDO " + dataObjectDO);
        }

        ppTargetEntries = new ArrayList<>();
        ppAchEntries = new ArrayList<>();
        ppLabels = new ArrayList<>();
        ppGrowth = new ArrayList<>();
        int i = 1;
        if (dataObjectDO != null && dataObjectDO.size() > 0) {
            for (DataObjectDO dataObject : dataObjectDO) {
                ppTargetEntries.add(new BarEntry(i, dataObject.target));
                ppAchEntries.add(new BarEntry(i, dataObject.achievement));
                ppGrowth.add(Integer.valueOf(dataObject.growth));
                ppLabels.add(dataObject.party);
                i = i + 1;
            }

        }
        if (ppTargetEntries.size() > 0) {
            DualBarChart("pp_barChart");
        } else {
            pp_barChart.clear();
        }
    }

    /* Reloads every dashboard section; the tables follow after a delay */
    private void refreshPage() {
        // The worker thread only posts straight back to the UI thread, so every loader still runs
        // on the main thread. requireActivity() throws if the fragment has been detached by then.
        new Thread(new Runnable() {
            public void run() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SalesPerformance();
                        TargetAndAch();
                        LoadPP();
                        loadISDSelloutPieChart();
                        loadISDSellOutP();
                        loadCategoryISDSellOut();
                        loadSegmentISDSellOut();
                        loadISDTA_DualBC();
                        loadISDTA_CM();
                        loadISDTA_L1M();
                        loadISDTA_L2M();
                        loadZeroSalesISDCount();
                        loadARODPerformance();
                        loadARODPercentage();
                        loadARTargetAch();
                        loadOverDues();
                        loadLSITO();

                    }
                });

            }
        }).start();
        // Tables are loaded after a fixed 2000 ms, not after the chart requests complete. A slow
        // response can land after its table has already been loaded.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LoadTable1();
                LoadTable2();
                LoadTable3();

                LoadISDTableValueBaseddata();
                LoadISDTable2();
                LoadISDTable3();
                LoadISDTable4();

                loadISDTA_Table();
                loadISDTA_CM_Table();
                loadISDTA_LM1_Table();
                loadISDTA_LM2_Table();

                LoadARODPerformanceTable();
                LoadARODPercentageTable();
                LoadzonewiseTragetandAchiveTable();
                loadOverDuesTable();

            }
        }, 2000);
    }

    /**
     * Reloads only the sales target and achievement section, with no delay between the chart and
     * its tables.
     */
    public void loadSalesTAComponents() {
        TargetAndAch();
        LoadTable1();
        LoadTable2();
        LoadTable3();
    }

    public void loadARODTop10OverDueParties() {
        loadOverDues();
        loadOverDuesTable();

    }

    public void loadISDZeroSellOut() {
        loadZeroSalesISDCount();

    }

    public void loadSellInTopPartiesComponents() {
        LoadPP();
        LoadPPTable();

    }


    /*AR & OD Percentage Start Code*/
    BarChart ar_od_percentage;
    TextView tvARODPercentageTitle, tvARODPercentageSubTitle;
    ArrayList<String> ARODPerformanceLabels;
    String ARODPercentage = "";

    ArrayList<BarEntry> ARODPerformanceTarget, ARODPerformanceOD,ARODPerformancedaysOD;
    ArrayList<Integer> ARODPercentagePer;

    private void loadARODPercentage() {
        startShimmerEffect(cvAR2, ll_shimmer_laodp);
        AndroidNetworking.initialize(context);
        // Filter values are appended without URL encoding, so they must already be safe inside a
        // query string.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=AODP" + "&ReportWindowId=LAODP" + "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARODPercentage : " + url);

        // All dashboard requests share this tag, so they can be cancelled together by tag.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARODPercentage: " + response.toString());
                ARODPercentage = response.toString();
                // The content is bound before the shimmer is removed, on success and on error
                // alike.
                loadFirstARODPercentage();
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);
            }

            @Override
            public void onError(ANError anError) {

                Log.d("TAG2", "ARODPercentage: " + anError.getErrorBody());
                Toast.makeText(context, "ARODPercentage Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvAR2, ll_shimmer_laodp);
            }
        });
    }

    private void loadFirstARODPercentage() {
        ARODPerformanceDO arodPerformanceDO = gson.fromJson(ARODPercentage, ARODPerformanceDO.class);
        if (arodPerformanceDO != null) {
            ARODPerformanceDO.Data data = arodPerformanceDO.views.mydefault.data;
            tvARODPercentageTitle.setText(arodPerformanceDO.views.mydefault.title);
            tvARODPercentageSubTitle.setText(arodPerformanceDO.views.mydefault.subtitle);

            ARODPerformanceTarget = new ArrayList<>();
            ARODPerformanceOD = new ArrayList<>();
            ARODPerformancedaysOD = new ArrayList<>();
            ARODPercentagePer = new ArrayList<>();
            ARODPerformanceLabels = new ArrayList<>();
            int i = 1;
            // An empty or missing list clears the chart. The size check below then clears it a
            // second time.
            if (data != null && data.default1 != null && data.default1.size() > 0) {
                for (ARODPerformanceDO.Default1 default1 : data.default1) {
                    ARODPerformanceTarget.add(new BarEntry(i, default1.aR));
                    ARODPerformanceOD.add(new BarEntry(i, default1.oD));
                    // daysOD values are kept in a separate list in bar order, so the custom
                    // renderer can pair entry k with bar k.
                    ARODPercentagePer.add(Integer.valueOf(default1.daysOD));
                    ARODPerformanceLabels.add(default1.label + "(" + default1.section + ")   .");
                    i = i + 1;
                }
            } else {
                ar_od_percentage.clear();
            }

            if (ARODPerformanceTarget.size() > 0) {
                ARAndODPercentage(ar_od_percentage);
            } else {
                ar_od_percentage.clear();
            }
        } else {
            tvARODPercentageSubTitle.setText("");
        }
    }

    private void ARAndODPercentage(BarChart barChart) {

        AboveAndCurveCustomBarChart customRender = new AboveAndCurveCustomBarChart(barChart.getContext(), barChart, barChart.getAnimator(), barChart.getViewPortHandler(), ARODPercentagePer);
        customRender.setRadius(20);
        customRender.textNeededBarPosition(1);
        customRender.disaplayImage(false);
        customRender.aboveValueTextColor(Color.BLACK);
        barChart.setRenderer(customRender);
        barChart.setExtraTopOffset(10f);
        barChart.animateXY(1500, 1500);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        BarDataSet xARODPerformanceTarget = new BarDataSet(ARODPerformanceTarget, "AR");
        xARODPerformanceTarget.setColor(Color.parseColor("#40000000"));

        BarDataSet xARODPerformanceOD = new BarDataSet(ARODPerformanceOD, "OD");
        xARODPerformanceOD.setColor(Color.parseColor("#29B0FF"));

        // Pad the AR set with empty bars so the chart always shows at least 7 slots
        int currentSize = xARODPerformanceTarget.getEntryCount();
        int targetSize = 7;

        // Worked example: 3 AR entries get 4 zero bars at x 4 to 7; 7 or more entries get none.
        // The OD set is not padded, so the two sets can differ in length.
        for (int k = 0; k < Math.max(0, targetSize - currentSize); k++) {
            xARODPerformanceTarget.addEntry(new BarEntry(currentSize + 1 + k, 0));
        }

        BarData data = new BarData(xARODPerformanceTarget, xARODPerformanceOD);
        data.setValueTextSize(8f);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueTextColor(Color.BLACK);

        Legend l = barChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setXOffset(5f);
        l.setYOffset(5f);

        // Labels exist only for real rows, so padded slots have no label text.
        String[] values = ARODPerformanceLabels.toArray(new String[0]);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(values));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        // 630° is the same as 270°, which draws the labels vertically.
        xAxis.setLabelRotationAngle(630f);

        barChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);

        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setData(data);

        barChart.getDescription().setEnabled(false);
        barChart.setDrawValueAboveBar(false);
        // These calls override the drag and scale switches set near the top of this method. The
        // result is draggable and scalable, but not horizontally scalable.
        barChart.setDragEnabled(true);
        // At most 6 slots are visible at once while at least 7 exist, so the chart always scrolls
        // horizontally.
        barChart.setVisibleXRangeMaximum(6);
        barChart.setScaleEnabled(true);
        barChart.setScaleXEnabled(false);
        // Each group is (0.7 + -0.7) × 2 + 1 = 1 x unit wide. The negative bar space makes the OD
        // bar sit exactly over the AR bar.
        float groupSpace = 1f;
        float barSpace = -0.7f;
        float barWidth = 0.7f;

        // The bar width must be set, and the data attached, before groupBars. groupBars
        // repositions every entry, so the x values from the loop only fix the order.
        data.setBarWidth(barWidth);
        barChart.groupBars(0f, groupSpace, barSpace);

        barChart.invalidate();

    }


    /* AR & OD Target & Ach % */

    String ARTargetAch = "";

    /**
     * Same flow as loadARODPercentage, for the ARTA report, bound by loadFirstARTargetAch.
     */
    private void loadARTargetAch() {
        startShimmerEffect(cvARODTA, ll_shimmer_larta);
        AndroidNetworking.initialize(context);
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?"+"UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=ARTA"+"&ReportWindowId=LARTA"+"&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentApi", "loadARTargetAch : " + url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG1", "ARTargetAch: " + response.toString());
                ARTargetAch = response.toString();
                loadFirstARTargetAch();
                stopShimmerEffect(cvARODTA, ll_shimmer_larta);
            }

            @Override
            public void onError(ANError anError) {

                Log.d("TAG2", "ARTargetAch: " + anError.getErrorBody());
                Toast.makeText(context, "loadARTargetAch Error", Toast.LENGTH_LONG).show();
                stopShimmerEffect(cvARODTA, ll_shimmer_larta);
            }
        });
    }

}
