package com.galdarix.hmisempower.winit.fragments;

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
 * Dashboard fragment for the ISD sell-out cards: a segment bar chart and a pie chart, each
 * switched between views by two toggles that re-run the loader.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    CardView  cvISD1;
    LinearLayout ll_shimmer_visdp;

    View view;
    View view1;

    Context context;

    LinearLayout i1;

    //ISD SELL OUT

    CategoryTargetAndAchDO categoryTargetAndAchDO;
    LinearLayout isd_segment_selloutP_DD;
    TextView isd_segment_selloutP_DDTitle;
    JSONObject SISDPJsonObject;
    /**
     * Chosen dropdown key; it survives toggle changes, so the same segment stays selected when the
     * view switches. An empty string means use the first key.
     */
    String selectedSISDP = "";

    SegmentTargetAndAchDO.Data data;
    String UserTypeId = "",UserId = "",LocationFilterUID = "";
    String FilterOptionsbase = "",Year = "",Month = "";
    String SegementISDSellOut = "";
    /**
     * Toggle state for the segment bar chart. Together these pick one of four keys: ValueAll,
     * ValueHighEnd, VolumeAll or VolumeHighEnd.
     */
    boolean isSegISDSelloutAll = true, isSegISDSelloutValue = true;
    Gson gson;
    String SegmentISDSellOutlabel1= "", SegmentISDSellOutlabel2= "";
    boolean isValue = false;

    TextView isd_segment_selloutP_title,isd_segment_selloutP_subtitle;
    TextView isd_segment_selloutP_high,isd_segment_selloutP_volume;
    JSONObject segmentISDSelloutJsonData = null;

    ArrayList<BarEntry> SegmentISDSellOutTarget = new ArrayList<>();
    ArrayList<BarEntry> SegmentISDSellOutAch = new ArrayList<>();
    ArrayList<String> SegmentISDSellOutLabels = new ArrayList<>();
    ArrayList<Integer> SegmentISDSellOutGrowth = new ArrayList<>();
    PieChart isd_sellout_piechart;
    LinearLayout isd_sellout_totalSales;
    ISDSellOutPieChartDO isdSellOutPieChartDO;
    TextView isd_sellout_pc_title, isd_sellout_pc_subtitle, isd_sellout_pc_High, isd_sellout_pc_Value, isd_sellout_totalisd;
    /**
     * Raw JSON of the last pie-chart response, kept so toggles can re-parse it without a new
     * request.
     */
    String ISDSelloutPC = "";
    ArrayList<PieEntry> ISDSellOutEntries;
    int[] ISDSellOutEntriesColor;
    /**
     * Toggle state for the pie chart. Together these pick one of four keys: ISDAll, ISDHighEnd,
     * ValueAll or ValueHighEnd.
     */
    boolean isdSelloutISD = true, isdSelloutAll = true;
    TextView tv_isd_sellout_piechart_header;

    BarChart isd_segment_barchart;
    ///added below for the ISD Row 2 table
    LinearLayout llisdDataSecondRow;
    View inflatedLayout;


    /**
     * Rebuilds the segment card from SegementISDSellOut and SISDPJsonObject for the current toggle
     * state. Each toggle flips its flag and calls this method again, so the listeners are
     * re-registered on every pass.
     */
    private void loadFirstSegmentISDSellOut(){
        String keyID = "";
        // Cleared first so a key that fails to parse cannot leave the previous view's data in
        // place.
        segmentISDSelloutJsonData = null;
        isValue = false;

        categoryTargetAndAchDO = gson.fromJson(SegementISDSellOut, CategoryTargetAndAchDO.class);


        isd_segment_selloutP_high.setOnClickListener(view -> {
            if( isSegISDSelloutAll) {
                isSegISDSelloutAll = false;
            }else {
                isSegISDSelloutAll = true;
            }
            loadFirstSegmentISDSellOut();

        });
        isd_segment_selloutP_volume.setOnClickListener(view -> {
            if( isSegISDSelloutValue) {
                isSegISDSelloutValue = false;
            }else {
                isSegISDSelloutValue = true;
            }
            loadFirstSegmentISDSellOut();

        });

        // Each button's label names the view it switches to, not the one shown.
        if( isSegISDSelloutValue ) {
            if( isSegISDSelloutAll ) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                keyID = "ValueAll";
            }else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                keyID = "ValueHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_volume);
        }else{
            if( isSegISDSelloutAll ) {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuehiend);
                keyID = "VolumeAll";
            }else {
                isd_segment_selloutP_high.setText(R.string.switch_to_valuelowend);
                keyID = "VolumeHighEnd";
            }
            isd_segment_selloutP_volume.setText(R.string.switch_to_value);
        }

        if(categoryTargetAndAchDO != null && categoryTargetAndAchDO.views != null ){
            String title = "", subtitle = "";
            CategoryTargetAndAchDO.Data data = null;
            new ArrayList<>();
            switch (keyID) {
                case "VolumeHighEnd":
                title = this.categoryTargetAndAchDO.views.volumeHighEnd.title ;
                subtitle= this.categoryTargetAndAchDO.views.volumeHighEnd.subtitle ;
                data = this.categoryTargetAndAchDO.views.volumeHighEnd.data ;
                    isValue = false;
                try {
                    // Missing "VolumeHighEnd" or "Data" nulls data, which sends the card to the
                    // empty chart below.
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;
                case "VolumeAll":
                title = this.categoryTargetAndAchDO.views.volumeAll.title ;
                subtitle= this.categoryTargetAndAchDO.views.volumeAll.subtitle ;
                data = this.categoryTargetAndAchDO.views.volumeAll.data ;
                    isValue = false;
                try {
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;
                case "ValueAll":
                title = this.categoryTargetAndAchDO.views.valueAll.title ;
                subtitle= this.categoryTargetAndAchDO.views.valueAll.subtitle ;
                data = this.categoryTargetAndAchDO.views.valueAll.data ;
                    isValue = true;
                try {
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;
                case "ValueHighEnd":
                title = this.categoryTargetAndAchDO.views.valueHighEnd.title ;
                subtitle= this.categoryTargetAndAchDO.views.valueHighEnd.subtitle ;
                data = this.categoryTargetAndAchDO.views.valueHighEnd.data ;
                    isValue = true;
                try {
                    segmentISDSelloutJsonData = SISDPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                } catch (JSONException e) {
                    data = null;
                }
                break;

            }

            isd_segment_selloutP_title.setText(title);
            isd_segment_selloutP_subtitle.setText(subtitle);

            // Splits a subtitle such as "Mon-YYYY Vs Mon-YYYY" into the two period labels
            String pattern = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(subtitle);

            if(m.find()) {
                String firstPart = m.group(1) + " " + m.group(2);
                String secondPart = m.group(3)+" " +m.group(4);
                SegmentISDSellOutlabel1 = firstPart;
                SegmentISDSellOutlabel2 = secondPart;
            } else {
                SegmentISDSellOutlabel1 = "";
                SegmentISDSellOutlabel2 = "";
            }

            if(data != null) {

                // Keys are the dropdown options, in the order JSONObject.keys() yields them; the
                // first one is the default selection.
                ArrayList<String> keysISDSegment = new ArrayList<>();

                Iterator<String> iterator = null;

                if(segmentISDSelloutJsonData!= null) {
                     iterator = segmentISDSelloutJsonData.keys();
                }
                if(iterator != null){
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        keysISDSegment.add(key);
                    }
                }


                // A remembered selection wins. If its array is empty, the first key is used. If
                // the key is absent from this view's data, getJSONArray throws and the chart is
                // drawn empty.
                if( selectedSISDP != null && !selectedSISDP.isEmpty() ) {

                    JSONArray jsonArray = new JSONArray();
                    try {
                        jsonArray = this.segmentISDSelloutJsonData.getJSONArray(selectedSISDP);

                       if( jsonArray != null && jsonArray.length() > 0 ) {
                           loadSegmentISDDropDown(this.segmentISDSelloutJsonData.getJSONArray(selectedSISDP), isValue);
                           isd_segment_selloutP_DDTitle.setText(selectedSISDP );
                       }else{
                           loadSegmentISDDropDown(this.segmentISDSelloutJsonData.getJSONArray(keysISDSegment.get(0)), isValue);
                           isd_segment_selloutP_DDTitle.setText(keysISDSegment.get(0));
                       }


                    } catch (JSONException e) {
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                        e.printStackTrace();
                    }
                }else{
                    if(keysISDSegment.size() > 0) {

                        try {
                            loadSegmentISDDropDown(this.segmentISDSelloutJsonData.getJSONArray(keysISDSegment.get(0)), isValue);
                            isd_segment_selloutP_DDTitle.setText(keysISDSegment.get(0));
                        } catch (JSONException e) {
                            loadSegmentISDDropDown(new JSONArray(), isValue);
                        }

                    }else{
                        loadSegmentISDDropDown(new JSONArray(), isValue);
                    }
                }

                // Re-set on every load, so the menu always lists the keys of the view now shown.
                isd_segment_selloutP_DD.setOnClickListener(view -> {
                    if (keysISDSegment != null && keysISDSegment.size() > 0) {
                        PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view);
                        // Adding items to the PopupMenu
                        for (int i = 0; i < keysISDSegment.size(); i++) {
                            popupMenu.getMenu().add(keysISDSegment.get(i));
                        }

                        popupMenu.setOnMenuItemClickListener(item -> {

                            // Stored before loading so later toggles reuse this choice.
                            selectedSISDP = item.getTitle().toString();
                            try {
                                loadSegmentISDDropDown( this.segmentISDSelloutJsonData.getJSONArray(selectedSISDP),isValue );
                                isd_segment_selloutP_DDTitle.setText(selectedSISDP);

                            } catch (JSONException e) {
                            }

                            return true;
                        });
                        popupMenu.show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                loadSegmentISDDropDown( new JSONArray(),isValue );
            }



        }else{
            loadSegmentISDDropDown(new JSONArray(), isValue);
        }


    }

    /**
     * Turns rows of {Current, Previous, Label, Growth} into the bar-chart series. "Current" feeds
     * the target list and "Previous" the achievement list. Growth must be an integer string, such
     * as "12".
     */
    private void loadSegmentISDDropDown(JSONArray jsonArray, boolean isValue) {

        // New lists replace the old ones rather than clearing them, so the series always start
        // empty.
        SegmentISDSellOutTarget = new ArrayList<>();
        SegmentISDSellOutAch = new ArrayList<>();
        SegmentISDSellOutLabels = new ArrayList<>();
        SegmentISDSellOutGrowth = new ArrayList<>();

        float target = 0;
        float ach = 0;
        String label = "";
        int growth = 0;
        // X position of each row: 0, 1, 2 and so on, shared by both bars of the row.
        float index = 0;

        if( jsonArray!= null && jsonArray.length() > 0 ) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    target = Float.parseFloat(jsonArray.getJSONObject(i).getString("Current"));
                    ach = Float.parseFloat(jsonArray.getJSONObject(i).getString("Previous"));
                    label = jsonArray.getJSONObject(i).getString("Label");
                    growth = Integer.parseInt(jsonArray.getJSONObject(i).getString("Growth"));
                }catch (JSONException e){
                    isd_segment_barchart.clear();
                }

                SegmentISDSellOutTarget.add(new BarEntry(index, target));
                SegmentISDSellOutAch.add(new BarEntry(index, ach));
                SegmentISDSellOutLabels.add(label);
                SegmentISDSellOutGrowth.add(growth);

                index = index + 1;;

            }
        }else{
            isd_segment_barchart.clear();
        }
        if (SegmentISDSellOutTarget.size() > 0) {
            // Cleared before redrawing so no entries from the previous view remain.
            isd_segment_barchart.clear();
            DualBarChart("isd_segment_barchart", isValue);

        } else {
            isd_segment_barchart.clear();

        }


    }

    /**
     * Fetches the pie-chart data. The shimmer starts here and is stopped in both the success and
     * error callbacks, so it never stays on after the request ends.
     */
    private void loadISDSelloutPieChart() {

        startShimmerEffect(cvISD1,ll_shimmer_visdp);

        AndroidNetworking.initialize(context);
        // Filter values are joined into the query string as they are, so they must already be
        // valid in a URL.
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId="+UserTypeId+"&UserId="
                +UserId+"&ReportId=ISDP&ReportWindowId=VISDP&FilterOptionsBase="+
                FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+ Month +
                "&LocationFilterUID="+ LocationFilterUID;

        Log.i("PresidentApi", "loadISDSelloutPieChart: "+url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {


                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDSellOutPieChart: " + response.toString());
                        // Kept as a string; loadFirstISDSelloutPieChart parses it with Gson on
                        // every toggle.
                        ISDSelloutPC = response.toString();
                        loadFirstISDSelloutPieChart();
                        stopShimmerEffect(cvISD1,ll_shimmer_visdp);
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ISDSellOutPieChart ISDSellOutPieChart: " + error.getErrorBody());
                        Toast.makeText(context,"ISDSellOutPieChart:Error",Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD1,ll_shimmer_visdp);
                    }

                });
    }

    /**
     * Builds the pie chart from ISDSelloutPC for the current toggles. Each toggle flips its flag
     * and calls this method again.
     */
    private void loadFirstISDSelloutPieChart() {

        isdSellOutPieChartDO = gson.fromJson(ISDSelloutPC, ISDSellOutPieChartDO.class);

        isd_sellout_pc_High.setOnClickListener(view -> {

            if (isdSelloutAll) {
                isdSelloutAll = false;
            } else {
                isdSelloutAll = true;
            }
            loadFirstISDSelloutPieChart();

        });
        isd_sellout_pc_Value.setOnClickListener(view -> {

            if (isdSelloutISD) {
                isdSelloutISD = false;
            } else {
                isdSelloutISD = true;
            }
            loadFirstISDSelloutPieChart();

        });
        String keyPC = "";
        if (isdSelloutISD) {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                keyPC = "ISDAll";
            } else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                keyPC = "ISDHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_value);
        } else {
            if (isdSelloutAll) {
                isd_sellout_pc_High.setText(R.string.switch_to_valuehiend);
                keyPC = "ValueAll";
            } else {
                isd_sellout_pc_High.setText(R.string.switch_to_valuelowend);
                keyPC = "ValueHighEnd";
            }
            isd_sellout_pc_Value.setText(R.string.switch_to_isd);
        }
        ArrayList<ISDSellOutPieChartDO.Default> dataList = new ArrayList<>();
        // Reset on each pass. If the view has no positive values, the list stays empty and the
        // chart is cleared below.
        ISDSellOutEntries = new ArrayList<>();
        int total = 0;
        if ( isdSellOutPieChartDO != null && isdSellOutPieChartDO.views != null ) {
            String title = "";
            String subtitle = "";
            switch (keyPC) {
                case "ValueAll":
                    title = this.isdSellOutPieChartDO.views.valueAll.title;
                    subtitle = this.isdSellOutPieChartDO.views.valueAll.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.valueAll.data.mydefault;

                    break;

                case "ISDAll":
                    title = this.isdSellOutPieChartDO.views.iSDAll.title;
                    subtitle = this.isdSellOutPieChartDO.views.iSDAll.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.iSDAll.data.mydefault;
                    break;
                case "ISDHighEnd":
                    title = this.isdSellOutPieChartDO.views.iSDHighEnd.title;
                    subtitle = this.isdSellOutPieChartDO.views.iSDHighEnd.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.iSDHighEnd.data.mydefault;
                    break;
                case "ValueHighEnd":
                    title = this.isdSellOutPieChartDO.views.valueHighEnd.title;
                    subtitle = this.isdSellOutPieChartDO.views.valueHighEnd.subtitle;
                    dataList = this.isdSellOutPieChartDO.views.valueHighEnd.data.mydefault;
                    break;

            }
            isd_sellout_pc_title.setText(title);
            if (subtitle != null && subtitle.length() > 0) {
                isd_sellout_pc_subtitle.setText(subtitle);
            } else {
                isd_sellout_pc_subtitle.setText("");
            }

            if (dataList != null && dataList.size() > 0) {
                isd_sellout_totalSales.setVisibility(View.VISIBLE);
                int color_index = 0;
                ISDSellOutEntriesColor = new int[dataList.size()];
                for (ISDSellOutPieChartDO.Default myObj : dataList) {
                    // Values of zero or less get no slice and add nothing to the total. For
                    // example, values 18, 16 and 0 give two slices and a total of 34.
                    if (myObj.value > 0) {
                        if(isdSelloutISD) {
                            ISDSellOutEntries.add(new PieEntry(myObj.value, myObj.label));
                            tv_isd_sellout_piechart_header.setText("Total ISD");
                        }else{
                            tv_isd_sellout_piechart_header.setText("Total Sellout");
                            ISDSellOutEntries.add(new PieEntry(myObj.value, myObj.label));
                        }
                        total += myObj.value;
                        // Colors are filled by slice index, not row index, so slice i gets color
                        // i. When rows are skipped, the trailing slots of the array stay unused.
                        ISDSellOutEntriesColor[color_index] = getPieColor(myObj.label);
                        color_index = color_index + 1;
                    }
                }

                if( isdSelloutISD ) {
                    isd_sellout_totalisd.setText(total + "");
                }else {
                    // Value mode shows the total with an " L" suffix; ISD mode shows the bare
                    // count.
                    isd_sellout_totalisd.setText(total + " L");
                }

            }
        }

        if (ISDSellOutEntries != null && ISDSellOutEntries.size() > 0) {
            isdSellOutPieChart(isd_sellout_piechart);

        } else {
            isd_sellout_piechart.clear();
            // The total panel is hidden when there is nothing to draw, even if it was made visible
            // just above.
            isd_sellout_totalSales.setVisibility(View.GONE);

        }

    }

    /**
     * Draws ISDSellOutEntries with ISDSellOutEntriesColor. Both must come from the same
     * loadFirstISDSelloutPieChart pass so that entries and colors line up.
     */
    private void isdSellOutPieChart(PieChart isdSellOutPieChart) {

        isdSellOutPieChart.clear();
        isdSellOutPieChart.animate();
        isdSellOutPieChart.animateY(2000, Easing.EaseInOutQuad); // Setting Y Axis Animation
        isdSellOutPieChart.getCenter();
        isdSellOutPieChart.setExtraOffsets(25.f, 5.f, 25.f, 0.f);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(18f, "18 ISD"));
        entries.add(new PieEntry(16f, "16 ISD"));
        entries.add(new PieEntry(32f, "32 ISD"));
        entries.add(new PieEntry(22f, "22 ISD"));
        entries.add(new PieEntry(12f, "12 ISD"));

        int zeroColor = Color.parseColor("#4CD964");
        int zeroOneColor = Color.parseColor("#01A1FF");
        int oneFiveColor = Color.parseColor("#BE9502");
        int fiveTenColor = Color.parseColor("#FFAA00");
        int tenPlusColor = Color.parseColor("#498CC5");

        // The sample entries above are discarded; the chart shows the loaded entries
        entries.clear();
        // The chart is built from the field, not the local list.
        PieDataSet dataSet = new PieDataSet(ISDSellOutEntries, "");
        dataSet.setColors(ISDSellOutEntriesColor);
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(12f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Creating Pie Data

        PieData pieData = new PieData(dataSet);
        isdSellOutPieChart.setData(pieData);
        // The formatter reads isdSelloutISD when values are drawn and truncates them, so 12.7
        // shows as "12 ISD" or "12 L".
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if( isdSelloutISD ) {
                    return (int) value + " ISD";
                }else {
                    return (int) value + " L";
                }
            }
        });
        isdSellOutPieChart.setHoleRadius(55.00f); // Setting the hole radius in the Pie Chart

        isdSellOutPieChart.getDescription().setEnabled(false); // Hiding the Description of Pie Chart
        isdSellOutPieChart.setDrawEntryLabels(true);
        isdSellOutPieChart.setEntryLabelColor(Color.parseColor("#BE9502")); // Setting the label Color of Pie Chart
        isdSellOutPieChart.animate();

    }
    /**
     * Maps a bucket label to its slice color. Labels must match the keys exactly, spaces included,
     * such as "1L - 5L". Any other label, or null, gets black.
     */
    private int getPieColor(String currColor) {

        Map<String, Integer> colorMap = new HashMap<String, Integer>();
        colorMap.put("Zero",Color.parseColor("#F44336"));
        colorMap.put("0 - 1L",Color.parseColor("#01A1FF"));
        colorMap.put("1L - 5L",Color.parseColor("#BE9502"));
        colorMap.put("5L - 10L",Color.parseColor("#FFAA00"));
        colorMap.put( "10L+",Color.parseColor("#498CC5"));


        int defaultColor = Color.BLACK; // Default color if no match is found
        int color = colorMap.getOrDefault(currColor, defaultColor);

        return color;

    }

    /**
     * Adds the second-row table layout under llisdDataSecondRow. Each call appends another copy,
     * because earlier children are not removed.
     */
    private void isdRow2tables() {


        llisdDataSecondRow = (LinearLayout) view.findViewById(R.id.llisdDataSecondRow);

        // attachToRoot is false so the parent's layout params apply, and the view is attached once
        // by addView below.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.isd_row_two, llisdDataSecondRow,false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        llisdDataSecondRow.addView(inflatedLayout);

        InitISDSecondRowTables();

    }


}
