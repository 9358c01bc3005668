package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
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
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.CategoryTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that fetches target-versus-achievement and sales data and draws it in charts,
 * with buttons that switch between value/volume and all/high-end views.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    /**
     * All flags start true, so every chart first shows its Value / All view.
     */
    boolean iszoneWSPvalue = true, iszoneWSPlow = true;
    boolean iscategoryWSPvalue = true, iscategoryWSPlow = true;
    boolean isSegmentWSPvalue = true, isSegmentWSPlow = true;
    boolean issegTAlow = true, issegTAvalue = true;
    boolean iscatTAlow = true, iscatTAvalue = true;

    TextView segmentTA_switchtohiend, segmentTA_value, segment_TA_title;
    TextView category_TA_title, categoryTA_switchvalue, categoryTA_switchtohiend, category_TA_subtitle;
    TextView segment_TA_subtitle, segment_TA_selected_type;
    LinearLayout segment_dropdown;
    BarChart category_targetandach_barchart;
    BarChart segment_targetandach_barchart;
    ArrayList<BarEntry> CategoryTargetBarEntriesTarget, CategoryTargetBarEntriesAch;
    ArrayList<String> CategoryTargetBarlabels;
    ArrayList<Integer> CategoryTargetBargrowth, SegmentTargetBargrowth;
    ArrayList<BarEntry> SegmentTargetBarEntriesTarget, SegmentTargetBarEntriesAch;
    ArrayList<String> SegmentTargetBarlabels;
    SegmentTargetAndAchDO.Data data;
    String ZoneWSP = "", CategoryTA = "", SegmentTA = "";
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    Gson gson;
    TextView zonewisesales_switchtohiend, zonewisesales_switchtovolume;
    LinearLayout ll_shimmer_lssp, ll_shimmer_sssta;
    CardView cv1, cv6;
    TextView categorywisesales_switchtohiend, categorywisesales_switchtovolume;
    Context context;
    TextView segmentwisesales_switchtohiend, segmentwisesales_switchtovolume;
    View view, view1;

    private void LoadFirstcategoryTargetAndAch() {


        CategoryTargetAndAchDO ctaado = gson.fromJson(CategoryTA, CategoryTargetAndAchDO.class);
        String segmenttitle;

        // The two flags select one of four views. The value flag picks Value or Volume, and the
        // low flag picks All when true and HighEnd when false. Each button is labelled with the
        // view it switches to, the opposite of the one shown.
        if (iscatTAvalue) {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                segmenttitle = "ValueAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                segmenttitle = "ValueHighEnd";
            }


            categoryTA_switchvalue.setText(R.string.switch_to_volume);
        } else {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumehiend);
                segmenttitle = "VolumeAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumelowend);
                segmenttitle = "VolumeHighEnd";
            }


            categoryTA_switchvalue.setText(R.string.switch_to_value);
        }

        // segmenttitle is always one of these four strings, so exactly one case runs.
        switch (segmenttitle) {
            case "ValueAll":
                category_TA_title.setText(ctaado.views.valueAll.title);
                category_TA_subtitle.setText(ctaado.views.valueAll.subtitle);
                CategoryTargetAndAchDO.ValueAll valueAll = ctaado.views.valueAll;

                this.catTAdata = valueAll.data;
                break;

            case "ValueHighEnd":

                category_TA_title.setText(ctaado.views.valueHighEnd.title);
                category_TA_subtitle.setText(ctaado.views.valueHighEnd.subtitle);
                CategoryTargetAndAchDO.ValueHighEnd valueHighEnd = ctaado.views.valueHighEnd;
                this.catTAdata = valueHighEnd.data;
                break;

            case "VolumeAll":

                category_TA_title.setText(ctaado.views.volumeAll.title);
                category_TA_subtitle.setText(ctaado.views.volumeAll.subtitle);
                CategoryTargetAndAchDO.VolumeAll volumeAll = ctaado.views.volumeAll;

                this.catTAdata = volumeAll.data;
                break;

            case "VolumeHighEnd":

                category_TA_title.setText(ctaado.views.volumeHighEnd.title);
                category_TA_subtitle.setText(ctaado.views.volumeHighEnd.subtitle);
                CategoryTargetAndAchDO.VolumeHighEnd volumeHighEnd = ctaado.views.volumeHighEnd;

                this.catTAdata = volumeHighEnd.data;
                break;
        }


        if (ctaado != null) {
            // The lists are rebuilt on every call, so entries from the previously shown view never
            // mix into the new chart.
            CategoryTargetBarEntriesTarget = new ArrayList<>();
            CategoryTargetBarEntriesAch = new ArrayList<>();
            CategoryTargetBarlabels = new ArrayList<>();
            CategoryTargetBargrowth = new ArrayList<>();

            // Bars are placed from x = 1. Three entries give x = 1, 2, 3, while their labels sit
            // at list indexes 0, 1, 2.
            int index = 1;
            if (catTAdata != null && catTAdata.mydefault != null && catTAdata.mydefault.size() > 0) {

                for (CategoryTargetAndAchDO.Default defaultSSTA : catTAdata.mydefault) {

                    CategoryTargetBarEntriesTarget.add(new BarEntry(index, (float) defaultSSTA.target));
                    CategoryTargetBarEntriesAch.add(new BarEntry(index, (float) defaultSSTA.ach));
                    CategoryTargetBarlabels.add(defaultSSTA.label);
                    CategoryTargetBargrowth.add(defaultSSTA.growth);
                    index = index + 1;
                }
            }


            // With no entries, the chart is cleared rather than drawn, so an empty view does not
            // leave the old bars visible.
            if (CategoryTargetBarEntriesTarget.size() > 0) {
                DualBarChart("category_targetandach_barchart");
            } else category_targetandach_barchart.clear();


        }
    }


    /**
     * Holds the data of the category view last chosen, for use when the chart is drawn.
     */
    CategoryTargetAndAchDO.Data catTAdata;


    JSONObject SSSTAJsonObject;
    SegmentTargetAndAchDO segmentTargetAndAchDO;


    /**
     * The card is hidden behind the placeholder until either callback runs. Both callbacks end the
     * shimmer, so the card always comes back.
     */
    private void LoadsegmentTargetAndAch() {
        startShimmerEffect(cv6, ll_shimmer_sssta);

        AndroidNetworking.initialize(context.getApplicationContext());
        // The filter fields are read when the request is built, so they must be set before this
        // method is called.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=SSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadsegmentTargetAndAch: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "segmentTargetAndAch: " + response.toString());
                        try {
                            // Keeps the raw "Views" object for the per-option arrays that the Gson
                            // model does not carry. If "Views" is missing, the previous object
                            // stays in place.
                            SSSTAJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {
                        }
                        // The whole response is cached as a string; LoadFirstsegmentTargetAndAch
                        // re-parses it on every toggle, so switching views needs no new request.
                        SegmentTA = response.toString();
                        LoadFirstsegmentTargetAndAch();
                        // The shimmer ends only after the chart has been filled, so the card
                        // reappears with its data already drawn.
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "segmentTargetAndAch: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "segmentTargetAndAch() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv6, ll_shimmer_sssta);
                    }
                });
    }


    JSONObject segmentTAJsonObject = new JSONObject();
    /**
     * Empty means no option has been picked yet, so the first available key is used.
     */
    String selectedSSSTA = "";


    private void LoadFirstsegmentTargetAndAch() {
        // Reset so that a view whose "Data" object cannot be read yields no dropdown options,
        // instead of reusing the keys from the previously shown view.
        segmentTAJsonObject = null;
        String segmenttitle = "";
        if (issegTAvalue) {
            if (issegTAlow) {
                segmentTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                segmenttitle = "ValueAll";
            } else {
                segmentTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                segmenttitle = "ValueHighEnd";
            }


            segmentTA_value.setText(R.string.switch_to_volume);
        } else {
            if (issegTAlow) {
                segmentTA_switchtohiend.setText(R.string.switch_to_volumehiend);
                segmenttitle = "VolumeAll";
            } else {
                segmentTA_switchtohiend.setText(R.string.switch_to_volumelowend);
                segmenttitle = "VolumeHighEnd";
            }


            segmentTA_value.setText(R.string.switch_to_value);
        }

        if (SegmentTA != null && !SegmentTA.isEmpty()) {
            segmentTargetAndAchDO = gson.fromJson(SegmentTA, SegmentTargetAndAchDO.class);

            if (segmentTargetAndAchDO != null) {
                switch (segmenttitle) {
                    case "ValueAll":
                        segment_TA_title.setText(segmentTargetAndAchDO.views.valueAll.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.valueAll.subtitle);
                        SegmentTargetAndAchDO.ValueAll valueAll = segmentTargetAndAchDO.views.valueAll;

                        data = valueAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;

                    case "ValueHighEnd":

                        segment_TA_title.setText(segmentTargetAndAchDO.views.valueHighEnd.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.valueHighEnd.subtitle);
                        SegmentTargetAndAchDO.ValueHighEnd valueHighEnd = segmentTargetAndAchDO.views.valueHighEnd;
                        data = valueHighEnd.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;

                    case "VolumeAll":
                        segment_TA_title.setText(segmentTargetAndAchDO.views.volumeAll.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.volumeAll.subtitle);
                        SegmentTargetAndAchDO.VolumeAll VolumeAll = segmentTargetAndAchDO.views.volumeAll;

                        data = VolumeAll.data;
                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;

                    case "VolumeHighEnd":

                        segment_TA_title.setText(segmentTargetAndAchDO.views.volumeHighEnd.title);
                        segment_TA_subtitle.setText(segmentTargetAndAchDO.views.volumeHighEnd.subtitle);
                        SegmentTargetAndAchDO.VolumeHighEnd VolumeHighEnd = segmentTargetAndAchDO.views.volumeHighEnd;

                        // Here alone, data is replaced only when the view reports data available.
                        // Otherwise data keeps whatever an earlier load assigned, so the dropdown
                        // and chart below still run on that, after the toast.
                        if (VolumeHighEnd.data != null && VolumeHighEnd.isDataAvailable1()) {

                            data = VolumeHighEnd.data;
                        } else {
                            Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            segmentTAJsonObject = SSSTAJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                        } catch (JSONException e) {

                        }
                        break;
                }
            }
        }

        // data gates both the chart redraw and the dropdown listener. While it is null, neither is
        // touched and the chart keeps its last drawing.
        if (data != null) {

            ArrayList<String> optionAL = new ArrayList<>();
            Iterator<String> options = null;
            if (segmentTAJsonObject != null) {
                options = segmentTAJsonObject.keys();

            }
            if (options != null)
                while (options.hasNext()) {
                    optionAL.add(options.next());
                }
            try {
                // A selection made earlier is kept across value/volume and all/high-end toggles.
                // If the new view has no key with that name, getJSONArray throws and the catch
                // below draws an empty chart with a blank selection label; the first key is not
                // used instead.
                if (selectedSSSTA != null && !selectedSSSTA.isEmpty()) {
                    JSONArray selected = segmentTAJsonObject.getJSONArray(selectedSSSTA);
                    loadSegmentTargetAndAch(selected);
                    segment_TA_selected_type.setText(selectedSSSTA);
                } else {

                    // Without a stored selection, the first key returned by keys() is shown. With
                    // no keys at all, nothing is drawn here.
                    if (optionAL.size() > 0) {
                        JSONArray first = segmentTAJsonObject.getJSONArray(optionAL.get(0));
                        loadSegmentTargetAndAch(first);
                        segment_TA_selected_type.setText(optionAL.get(0));
                    }
                }
            } catch (JSONException e) {
                // Passing an empty array clears the segment chart.
                loadSegmentTargetAndAch(new JSONArray());
                segment_TA_selected_type.setText("");
            }
            // The listener is replaced on every load and captures this load's option list.
            // segmentTAJsonObject is a field, so a click reads whichever object the latest load
            // left there.
            segment_dropdown.setOnClickListener(v -> {
                if (optionAL != null && optionAL.size() > 0) {
                    PopupMenu popup = new PopupMenu(context.getApplicationContext(), v);
                    for (int i = 0; i < optionAL.size(); i++) {
                        popup.getMenu().add(optionAL.get(i));
                    }
                    popup.setOnMenuItemClickListener(item -> {
                        String selectedSSSTAstr = item.getTitle().toString();
                        // The choice is stored before the lookup, so later reloads try this key
                        // again even if the lookup here fails.
                        selectedSSSTA = selectedSSSTAstr;
                        try {
                            JSONArray selected = segmentTAJsonObject.getJSONArray(selectedSSSTAstr);
                            loadSegmentTargetAndAch(selected);
                            segment_TA_selected_type.setText(selectedSSSTAstr);
                        } catch (JSONException e) {

                        }
                        return true;
                    });
                    popup.show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                }

            });
        }

    }

    private void loadSegmentTargetAndAch(JSONArray jsonArrayForChart) {

        SegmentTargetBarEntriesTarget = new ArrayList<>();
        SegmentTargetBarEntriesAch = new ArrayList<>();
        SegmentTargetBarlabels = new ArrayList<>();
        SegmentTargetBargrowth = new ArrayList<>();

        // A null or empty array leaves all four lists empty, which makes the chart be cleared
        // below.
        if (jsonArrayForChart != null && jsonArrayForChart.length() > 0) {

            for (int i = 0; i < jsonArrayForChart.length(); i++) {

                // Defaults used for any field that is missing or not numeric: 0 for numbers, ""
                // for the label.
                float deftarget = 0, defach = 0;
                String deflabel = "";
                int defgrowth = 0;

                // Values parsed before a failing field are kept; the rest fall back to defaults.
                try {
                    deftarget = Float.parseFloat(jsonArrayForChart.getJSONObject(i).getString("Target"));
                    defach = Float.parseFloat(jsonArrayForChart.getJSONObject(i).getString("Ach"));
                    deflabel = jsonArrayForChart.getJSONObject(i).getString("Label");
                    defgrowth = Integer.parseInt(jsonArrayForChart.getJSONObject(i).getString("Growth"));


                } catch (Exception ignored) {

                }


                // Same 1-based x positions as the category chart. Element 0 goes to x = 1, and an
                // element whose fields failed still gets a bar, with value 0 for anything left
                // unparsed.
                SegmentTargetBarEntriesTarget.add(new BarEntry(i + 1, (float) deftarget));
                SegmentTargetBarEntriesAch.add(new BarEntry(i + 1, (float) defach));
                SegmentTargetBarlabels.add(deflabel);
                SegmentTargetBargrowth.add(defgrowth);

            }

        }


        if (SegmentTargetBarEntriesTarget != null && SegmentTargetBarEntriesTarget.size() > 0) {
            DualBarChart("segment_targetandach_barchart");
        } else {
            segment_targetandach_barchart.clear();

        }

    }

    /**
     * Starts all three sales requests, then wires the toggles. Each toggle only flips one flag and
     * calls the matching loadFirst method; no request is made here.
     */
    private void SalesPerformance() {

        LoadDatazoneWiseSalesPieChart();
        LoadDatacategoryWiseSalesBarChart();
        LoadDatasegmentWiseSalesBarChart();

        // Toggling the low flag alternates between the All and HighEnd views of the current
        // value/volume mode.
        zonewisesales_switchtohiend.setOnClickListener(v -> {
            iszoneWSPlow = !iszoneWSPlow;
            loadFirstzoneWiseSalesPieChart();
        });
        zonewisesales_switchtovolume.setOnClickListener(v -> {
            iszoneWSPvalue = !iszoneWSPvalue;
            loadFirstzoneWiseSalesPieChart();
        });
        categorywisesales_switchtohiend.setOnClickListener(v -> {
            iscategoryWSPlow = !iscategoryWSPlow;
            loadFirstcategoryWiseSalesBarChart();
        });
        categorywisesales_switchtovolume.setOnClickListener(v -> {
            iscategoryWSPvalue = !iscategoryWSPvalue;
            loadFirstcategoryWiseSalesBarChart();
        });
        segmentwisesales_switchtohiend.setOnClickListener(v -> {
            isSegmentWSPlow = !isSegmentWSPlow;
            loadFirstSegmentWSP();

        });
        segmentwisesales_switchtovolume.setOnClickListener(v -> {
            isSegmentWSPvalue = !isSegmentWSPvalue;
            loadFirstSegmentWSP();
        });
    }

    private void LoadDatazoneWiseSalesPieChart() {
        startShimmerEffect(cv1, ll_shimmer_lssp);

        //Fetching JSON data from the internet

        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSP&ReportWindowId=LSSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadDatazoneWiseSalesPieChart: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "zoneWiseSalesPieChart: " + response.toString());
                        ZoneWSP = response.toString();
                        if (ZoneWSP != null && !ZoneWSP.isEmpty()) {
                            loadFirstzoneWiseSalesPieChart();
                        }
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "zoneWiseSalesPieChart: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "zoneWiseSalesPieChart() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv1, ll_shimmer_lssp);
                    }
                });


    }

    /**
     * Hides the card and shows its loading placeholder; stopShimmerEffect reverses both.
     */
    private void startShimmerEffect(CardView cv, LinearLayout ll) {
        cv.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
    }

    private void stopShimmerEffect(CardView cv, LinearLayout ll) {
        cv.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }
}
