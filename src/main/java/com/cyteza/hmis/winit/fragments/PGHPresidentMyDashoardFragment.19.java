package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.CategoryTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.ISDSellOutPieChartDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the segment ISD sell-out bar chart and the ISD sell-out pie chart. Both keep the raw JSON
 * of their last response, so the toggle buttons redraw from it without another request.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view,view1;
    Context context;

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    Gson gson;
    View inflatedLayout;
    LinearLayout i1;
    LinearLayout llisdDataSecondRow;


    String SegementISDSellOut = "";
    boolean isSegISDSelloutAll = true;
    boolean isSegISDSelloutValue = true;
    TextView isd_segment_selloutP_high, isd_segment_selloutP_volume,
            isd_segment_selloutP_title, isd_segment_selloutP_subtitle, isd_segment_selloutP_DDTitle;



    /**
     * Rebuilds the segment sell-out chart from SegementISDSellOut and the current toggle state.
     * The two toggle listeners call this method again, so each click re-parses the same JSON and
     * redraws it.
     */
    private void loadFirstSegmentISDSellOut() {
        CategoryTargetAndAchDO.Data data = null;

        // Reset before the switch so a view that fails to resolve can't leave the previous view's
        // dropdown data or value/volume mode in place.
        segmentISDSelloutJsonData = null;
        isValue = false;
        categoryTargetAndAchDO = gson.fromJson(SegementISDSellOut, CategoryTargetAndAchDO.class);
        isd_segment_selloutP_high.setOnClickListener(view -> {
            isSegISDSelloutAll = !isSegISDSelloutAll;
            loadFirstSegmentISDSellOut();
        });
        isd_segment_selloutP_volume.setOnClickListener(view -> {
            isSegISDSelloutValue = !isSegISDSelloutValue;
            loadFirstSegmentISDSellOut();
        });

        // The two flags pick one of four views: value or volume, each either all or high-end. Each
        // button is labelled with the state it switches to, not the current one.
        String breakUpType = "";
        if (isSegISDSelloutValue) {
            if (isSegISDSelloutAll) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                breakUpType = "ValueAll";
            }
            else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                breakUpType = "ValueHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_volume);
        } else {
            if (isSegISDSelloutAll) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                breakUpType = "VolumeAll";
            }
            else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                breakUpType = "VolumeHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_value);
        }
        String title = "", subtitle = "";
        ArrayList<String> result = new ArrayList<>();
        // The parsed object supplies the title, subtitle and a null check, but the dropdown rows
        // are read from SISDPJsonObject. A view must be present in both or the chart ends up
        // empty.
        if (categoryTargetAndAchDO != null && categoryTargetAndAchDO.views != null) {
            switch (breakUpType) {
                case "ValueAll": {
                    title = categoryTargetAndAchDO.views.valueAll.title;
                    subtitle = categoryTargetAndAchDO.views.valueAll.subtitle;
                    data = categoryTargetAndAchDO.views.valueAll.data;
                    isValue = true;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                    } catch (JSONException e) {
                        // With no raw "Data" object for this view, data is cleared so the code
                        // below takes the empty-chart branch.
                        data = null;
                    }
                }
                break;
                case "ValueHighEnd": {
                    title = categoryTargetAndAchDO.views.valueHighEnd.title;
                    subtitle = categoryTargetAndAchDO.views.valueHighEnd.subtitle;
                    data = categoryTargetAndAchDO.views.valueHighEnd.data;
                    isValue = true;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {
                        data = null;
                    }
                }
                break;
                case "VolumeHighEnd": {
                    title = categoryTargetAndAchDO.views.volumeHighEnd.title;
                    subtitle = categoryTargetAndAchDO.views.volumeHighEnd.subtitle;
                    data = categoryTargetAndAchDO.views.volumeHighEnd.data;
                    isValue = false;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {
                        data = null;
                    }
                }
                break;
                case "VolumeAll": {
                    title = categoryTargetAndAchDO.views.volumeAll.title;
                    subtitle = categoryTargetAndAchDO.views.volumeAll.subtitle;
                    data = categoryTargetAndAchDO.views.volumeAll.data;
                    isValue = false;
                    try {
                        segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                    } catch (JSONException e) {
                        data = null;
                    }
                }
                break;
            }
            isd_segment_selloutP_title.setText(title);
            isd_segment_selloutP_subtitle.setText(subtitle);
            // Splits a subtitle like "Jan-2023 Vs Jan-2022" into the two period labels
            Pattern pattern = Pattern.compile("([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)");
            Matcher matcher = pattern.matcher(subtitle);
            if (matcher.find()) {
                SegmentISDSellOutlabel1 = matcher.group(1) + " " + matcher.group(2);
                SegmentISDSellOutlabel2 = matcher.group(3) + " " + matcher.group(4);
            } else {
                SegmentISDSellOutlabel1 = "";
                SegmentISDSellOutlabel2 = "";
            }
            // Keys of the view's "Data" object, in the order JSONObject.keys() returns them. The
            // first key is the default dropdown choice.
            ArrayList<String> mKeys = new ArrayList<>();

            if (data != null) {
                JSONObject jObj = segmentISDSelloutJsonData;
                Iterator<String> iter = null;
                if (jObj != null) {
                    iter = jObj.keys();
                }

                if (iter != null) {
                    while (iter.hasNext()) {
                        String key = iter.next();
                        mKeys.add(key);
                    }
                }

                // selectedSISDP outlives toggles and reloads, so a choice made in the popup
                // carries over to the next view if that view has the same key. If the key exists
                // but its array is empty, the first key is shown instead. If the key is missing,
                // getJSONArray throws and the chart is cleared.
                if (selectedSISDP != null && !selectedSISDP.isEmpty()) {
                    JSONArray mSegmentData = new JSONArray();
                    try {
                        mSegmentData = segmentISDSelloutJsonData.getJSONArray(selectedSISDP);
                        if (mSegmentData != null && mSegmentData.length() > 0) {
                            loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(selectedSISDP), isValue);
                            isd_segment_selloutP_DDTitle.setText(selectedSISDP);
                        } else {
                            loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(mKeys.get(0)), isValue);
                            isd_segment_selloutP_DDTitle.setText(mKeys.get(0));
                        }

                    } catch (JSONException e) {
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                        e.printStackTrace();
                    }

                } else {
                    if (mKeys.size() > 0) {
                        try {
                            loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(mKeys.get(0)), isValue);
                            isd_segment_selloutP_DDTitle.setText(mKeys.get(0));
                        } catch (JSONException e) {
                            loadSegmentISDDropDown(new JSONArray(), isValue);
                        }
                    } else {
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                    }
                }
                // The listener captures this call's mKeys, so the popup always offers the keys of
                // the view currently shown.
                isd_segment_selloutP_DD.setOnClickListener((View view1) -> {
                    if (mKeys != null && mKeys.size() > 0) {
                        PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view1);
                        for (int i = 0; i < mKeys.size(); i++) {
                            popupMenu.getMenu().add(mKeys.get(i));
                        }
                        popupMenu.setOnMenuItemClickListener(nitem -> {
                            // Stored so later toggles keep this choice (see the check on
                            // selectedSISDP above).
                            selectedSISDP = nitem.getTitle().toString();
                            try {
                                loadSegmentISDDropDown(segmentISDSelloutJsonData.getJSONArray(selectedSISDP), isValue);
                                isd_segment_selloutP_DDTitle.setText(selectedSISDP);
                            } catch (JSONException ignored) {

                            }
                            return true;
                        });
                        popupMenu.show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                loadSegmentISDDropDown(new JSONArray(), isValue);
            }
        } else {
            loadSegmentISDDropDown(new JSONArray(), isValue);
        }
    }

    /**
     * Turns one dropdown array into bar series. Each element needs string fields "Current",
     * "Previous", "Label" and "Growth"; Growth must parse as an int. An empty or null array clears
     * the chart.
     */
    private void loadSegmentISDDropDown(JSONArray jSegmentISDSelloutDropDown, boolean isValue) {

        // New lists on every call, so series from an earlier selection never mix with this one.
        SegmentISDSellOutTarget = new ArrayList<>();
        SegmentISDSellOutAch = new ArrayList<>();
        SegmentISDSellOutLabels = new ArrayList<>();
        SegmentISDSellOutGrowth = new ArrayList<>();
        if (jSegmentISDSelloutDropDown != null && jSegmentISDSelloutDropDown.length() > 0) {
            float Current = 0f;
            float Previous = 0f;
            String Label = "";
            int Growth = 0;
            int labelIterator = 0;
            for (int j = 0; j < jSegmentISDSelloutDropDown.length(); j++) {
                try {
                    Current = Float.parseFloat(jSegmentISDSelloutDropDown.getJSONObject(j).getString("Current"));
                    Previous = Float.parseFloat(jSegmentISDSelloutDropDown.getJSONObject(j).getString("Previous"));
                    Label = jSegmentISDSelloutDropDown.getJSONObject(j).getString("Label");
                    Growth = Integer.parseInt(jSegmentISDSelloutDropDown.getJSONObject(j).getString("Growth"));
                } catch (JSONException e) {
                    isd_segment_barchart.clear();
                }
                // The x position is the row index, so bar j lines up with
                // SegmentISDSellOutLabels[j] and SegmentISDSellOutGrowth[j]. Current goes to the
                // Target series and Previous to the Ach series.
                BarEntry targetEntry = new BarEntry(labelIterator, Current);
                BarEntry achEntry = new BarEntry(labelIterator, Previous);
                SegmentISDSellOutTarget.add(targetEntry);
                SegmentISDSellOutAch.add(achEntry);
                SegmentISDSellOutLabels.add(Label);
                SegmentISDSellOutGrowth.add(Growth);
                labelIterator++;
            }
        } else {
            isd_segment_barchart.clear();
        }
        if (SegmentISDSellOutTarget.size() > 0) {
            isd_segment_barchart.clear();
            // Cleared first so the chart drops the old data before DualBarChart draws the new
            // series.
            DualBarChart("isd_segment_barchart", isValue);
        } else {
            isd_segment_barchart.clear();
        }

    }

    private void isdRow2tables() {
        llisdDataSecondRow = view.findViewById(R.id.llisdDataSecondRow);
        // Inflated with attachToRoot false so the layout params come from llisdDataSecondRow while
        // the view stays detached; addView below attaches it once.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.isd_row_two, llisdDataSecondRow, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        llisdDataSecondRow.addView(inflatedLayout);
        InitISDSecondRowTables();
    }

    //-------------------------------------SegmentISDSellout ---------------------------------
    String selectedSISDP = "";
    ArrayList<BarEntry> SegmentISDSellOutTarget = new ArrayList<>();
    ArrayList<BarEntry> SegmentISDSellOutAch = new ArrayList<>();
    ArrayList<String> SegmentISDSellOutLabels = new ArrayList<>();
    ArrayList<Integer> SegmentISDSellOutGrowth = new ArrayList<>();
    BarChart isd_segment_barchart;

    String SegmentISDSellOutlabel1 = "";
    String SegmentISDSellOutlabel2 = "";

    boolean isValue = false;

    JSONObject segmentISDSelloutJsonData = null, SISDPJsonObject;

    SegmentTargetAndAchDO.Data data;
    CategoryTargetAndAchDO categoryTargetAndAchDO;

    LinearLayout isd_segment_selloutP_DD;

    // -----------------------------LoadISDSelloutPiechart---------------------------------------//
    String ISDSelloutPC = "";
    boolean isdSelloutISD = true;
    boolean isdSelloutAll = true;
    ArrayList<PieEntry> ISDSellOutEntries;
    TextView tv_isd_sellout_piechart_header,isd_sellout_totalisd;
    LinearLayout isd_sellout_totalSales;
    TextView isd_sellout_pc_High, isd_sellout_pc_Value, isd_sellout_pc_title, isd_sellout_pc_subtitle;
    PieChart isd_sellout_piechart;
    int[] ISDSellOutEntriesColor;
    ISDSellOutPieChartDO isdSellOutPieChartDO;
    CardView cvISD1;
    LinearLayout ll_shimmer_visdp;
    /**
     * Fetches the VISDP window of report ISDP for the current user, location and base/year/month
     * filters. The shimmer is stopped on both success and error, so the card never stays in its
     * loading state.
     */
    private void loadISDSelloutPieChart() {
        startShimmerEffect(cvISD1, ll_shimmer_visdp);

        // Runs before every request, so the networking client is set up even when this is the
        // first call on this context.
        AndroidNetworking.initialize(context);

        String url = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=VISDP"
                + "&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDSelloutPieChart: "+url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        android.util.Log.d("TAG1", "ISDSellOutPieChart: " + response.toString());

                        // The raw response is stored instead of the parsed object because
                        // loadFirstISDSelloutPieChart re-parses it on every toggle.
                        ISDSelloutPC = response.toString();
                        loadFirstISDSelloutPieChart();
                        stopShimmerEffect(cvISD1, ll_shimmer_visdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        android.util.Log.d("TAG2", "ISDSellOutPieChart ISDSellOutPieChart: " + anError.getErrorBody());
                        Toast.makeText(context, "ISDSellOutPieChart:" + "Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD1, ll_shimmer_visdp);
                    }
                });
    }

    /**
     * Rebuilds the pie from ISDSelloutPC. isdSelloutISD chooses ISD-count views or sales-value
     * views, and isdSelloutAll chooses all or high-end. As in the segment chart, each click
     * re-enters this method.
     */
    private void loadFirstISDSelloutPieChart() {
        isdSellOutPieChartDO = gson.fromJson(ISDSelloutPC, ISDSellOutPieChartDO.class);
        isd_sellout_pc_High.setOnClickListener(view -> {
            isdSelloutAll = !isdSelloutAll;
            loadFirstISDSelloutPieChart();
        });
        isd_sellout_pc_Value.setOnClickListener(view -> {
            isdSelloutISD = !isdSelloutISD;
            loadFirstISDSelloutPieChart();
        });

        String breakUpType = "";
        if (isdSelloutISD) {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                breakUpType = "ISDAll";
            }
            else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                breakUpType = "ISDHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_value);
        } else {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                breakUpType = "ValueAll";
            }
            else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                breakUpType = "ValueHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_isd);
        }
        String title = "";
        String subtitle = "";
        ArrayList<ISDSellOutPieChartDO.Default> mDefaults = new ArrayList<>();
        // A new list on every call; the chart is drawn only if it ends up non-empty.
        ISDSellOutEntries = new ArrayList<>();
        if (isdSellOutPieChartDO != null && isdSellOutPieChartDO.views != null) {
            ISDSellOutPieChartDO.Views views = isdSellOutPieChartDO.views;
            switch (breakUpType) {
                case "ISDAll": {
                    title = views.iSDAll.title;
                    subtitle = views.iSDAll.subtitle;
                    mDefaults = views.iSDAll.data.mydefault;
                }
                break;
                case "ISDHighEnd": {
                    title = views.iSDHighEnd.title;
                    subtitle = views.iSDHighEnd.subtitle;
                    mDefaults = views.iSDHighEnd.data.mydefault;
                }
                break;
                case "ValueAll": {
                    title = views.valueAll.title;
                    subtitle = views.valueAll.subtitle;
                    mDefaults = views.valueAll.data.mydefault;
                }
                break;
                case "ValueHighEnd": {
                    title = views.valueHighEnd.title;
                    subtitle = views.valueHighEnd.subtitle;
                    mDefaults = views.valueHighEnd.data.mydefault;
                }
                break;
            }

            isd_sellout_pc_title.setText(title);
            if (subtitle != null && subtitle.length() > 0) {
                isd_sellout_pc_subtitle.setText(subtitle);
            } else {
                isd_sellout_pc_subtitle.setText("");
            }

            int totalSales = 0;
            if (mDefaults != null && mDefaults.size() > 0) {
                isd_sellout_totalSales.setVisibility(View.VISIBLE);
                int entriesCount = 0;
                // Sized for every row, but only the first entriesCount slots are filled, in the
                // same order as ISDSellOutEntries, so color i belongs to entry i. The unused tail
                // is never reached because the data set has only entriesCount entries.
                ISDSellOutEntriesColor = new int[mDefaults.size()];
                // Only slices with a positive value are drawn and counted in the total
                for (ISDSellOutPieChartDO.Default i : mDefaults) {

                    if (i.value > 0) {
                        if (isdSelloutISD) {
                            ISDSellOutEntries.add(new PieEntry(i.value, i.label));
                            tv_isd_sellout_piechart_header.setText("Total ISD");
                        } else {
                            tv_isd_sellout_piechart_header.setText("Total Sellout");
                            ISDSellOutEntries.add(new PieEntry(i.value, i.label));
                        }
                        // Only positive slices count toward the total. For example, values 3, 0
                        // and 5 give two slices and a total of 8.
                        totalSales += i.value;
                        int currentPieColor = getPieColor(i.label);
                        ISDSellOutEntriesColor[entriesCount] = currentPieColor;
                        entriesCount++;
                    }
                }
                if (isdSelloutISD) {
                    isd_sellout_totalisd.setText(totalSales + "");
                } else {
                    // Value views are totalled in "L" units, while ISD views show a bare count.
                    isd_sellout_totalisd.setText(totalSales + " L");
                }
            }
        }

        // Also covers views where no row was positive: the chart is cleared and the total row
        // hidden rather than drawing an empty pie.
        if (ISDSellOutEntries != null && ISDSellOutEntries.size() > 0) {
            isdSellOutPieChart(isd_sellout_piechart);
        } else {
            isd_sellout_piechart.clear();
            isd_sellout_totalSales.setVisibility(View.GONE);
        }
    }

    /**
     * Draws ISDSellOutEntries with the matching ISDSellOutEntriesColor array. Both are filled by
     * loadFirstISDSelloutPieChart, which must run first.
     */
    private void isdSellOutPieChart(PieChart pieChart) {
        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);

        pieChart.getCenter();
        // Wide left and right offsets leave room for the value labels drawn outside the slices.
        pieChart.setExtraOffsets(25, 5, 25, 0);

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(18f, "18 ISD"));
        entries.add(new PieEntry(16f, "16 ISD"));
        entries.add(new PieEntry(32f, "32 ISD"));
        entries.add(new PieEntry(22f, "22 ISD"));
        entries.add(new PieEntry(12f, "12 ISD"));

        int greenColor = Color.parseColor("#4CD964");
        int blueColor = Color.parseColor("#01A1FF");
        int goldColor = Color.parseColor("#BE9502");
        int orangeColor = Color.parseColor("#FFAA00");
        int steelBlueColor = Color.parseColor("#498CC5");
        entries.clear();

        ArrayList<PieEntry> mDData = ISDSellOutEntries;
        int[] mDDColor = ISDSellOutEntriesColor;

        PieDataSet dataSet = new PieDataSet(mDData, "");
        dataSet.setColors(mDDColor);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(12f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData ISDdata = new PieData(dataSet);
        pieChart.setData(ISDdata);
        // The formatter reads isdSelloutISD each time it draws, so labels follow the current
        // toggle. The cast truncates, for example 12.7 in value mode shows as "12 L".
        ISDdata.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String suffix = "";
                if (isdSelloutISD) {
                    suffix = "ISD";
                } else {
                    suffix = "L";
                }
                return ((int) value + " " + suffix);
            }
        });
        pieChart.setHoleRadius(55f);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.parseColor("#BE9502"));
        pieChart.animate();
    }


    /**
     * Color for a pie bucket label. It matches only these exact strings; any other label,
     * including a change in spacing or case, gets black. The map is rebuilt on every call.
     */
    private int getPieColor(String key) {
        Map<String, Integer> map = new HashMap<>();
        map.put("Zero", Color.parseColor("#F44336"));
        map.put("0 - 1L", Color.parseColor("#01A1FF"));
        map.put("1L - 5L", Color.parseColor("#BE9502"));
        map.put("5L - 10L", Color.parseColor("#FFAA00"));
        map.put("10L+", Color.parseColor("#498CC5"));

        return map.getOrDefault(key, Color.BLACK);
    }
}
