package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ARTargetAchDO;
import com.galdarix.hmisempower.winit.dataobject.CategoryTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment for the president view. Each report block follows the same cycle: start its
 * shimmer, send a GET, parse the JSON body with Gson, fill the views, and stop the shimmer on both
 * success and error.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    View view;

    Gson gson;
    //ARTATables
    ArrayList<ARTargetAchDO.Default1> arrZonewisepercentage;
    Zonewisedata zonewisedata;
    RecyclerView Rvtargetachivezonewise;
    TextView tvZonewisetitle, tvZonewiseSubtitle, tvcategorytitle, tvtotaltitle, tvachivetitle, tvtvachivepertitle,
            tvzonetotal, tvzoneachivetotal, tvzonetoalachivepercentagetotal;

    JSONObject SISDPJsonObject;
    SegmentTargetAndAchDO.Data data;

    //BriefISDSellOut
    TextView isd_selloutP_title, isd_selloutP_subtitle, isd_selloutP_high, isd_selloutP_volume;
    BarChart isd_selloutP_barchart;
    ArrayList<BarEntry> ISDSellOutPAch;
    ArrayList<BarEntry> ISDSellOutPTarget;
    ArrayList<String> ISDSellOutPLabels;
    ArrayList<Integer> ISDSellOutPGrowth;
    TextView isd_category_selloutP_title, isd_category_selloutP_subtitle, isd_category_selloutP_high, isd_category_selloutP_volume;
    BarChart isd_category_selloutP_barchart;
    ArrayList<BarEntry> CategoryISDSellOutAch;
    ArrayList<BarEntry> CategoryISDSellOutTarget;
    ArrayList<String> CategoryISDSellOutLabels;
    ArrayList<Integer> CategoryISDSellOutGrowth;
    LinearLayout ll_shimmer_sisdp, ll_shimmer_TLARTA, ll_shimmer_lisdp, ll_shimmer_cisdp;


    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    String Zonewisedatatable = "";
    HashMap<String, ArrayList<ARTargetAchDO.Default1>> hmzonewisedata = new HashMap<String, ArrayList<ARTargetAchDO.Default1>>();
    String ISDSellOutP = "";
    String ISDSellOutPlabel1 = "";
    String ISDSellOutPlabel2 = "";
    /**
     * The two ISD sell-out flags start in the Value/All view. They are fields, so a reload keeps
     * whatever view the user last picked.
     */
    boolean isISDSelloutPAll = true;
    boolean isISDSelloutPValue = true;

    String CategoryISDSellOut = "";
    String CategoryISDSellOutlabel1 = "";
    String CategoryISDSellOutlabel2 = "";
    /**
     * These are separate from the ISD sell-out flags, so the category chart toggles on its own.
     */
    boolean isCatISDSelloutAll = true;
    boolean isCatISDSelloutValue = true;
    String SegementISDSellOut = "";
    CardView cvISD2,cvARODTATables,cvISD3,cvISD4;

    //ZOnewiseTargetandAchivetable
    private void LoadzonewiseTragetandAchiveTable() {
        // Loads the zone-wise target/achievement table (ReportId ARTA, window TLARTA) into the
        // RecyclerView.
        startShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
        // Fresh containers on every load, so rows from an earlier response never mix with the new
        // one.
        arrZonewisepercentage = new ArrayList<>();
        hmzonewisedata = new HashMap<>();
        // Initialization runs before every request here. Each load method repeats it, so any of
        // them can be called first.
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" + "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ARTA" +
                "&ReportWindowId=TLARTA" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadARTargetAch : " + api);
        // Every dashboard request uses the same tag, so all of them can be handled together
        // through the library's tag-based calls.
        AndroidNetworking.get(api).setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Zonewisedatatable: " + response.toString());
                        // The raw body is kept as a string and then parsed with Gson into the data
                        // object.
                        Zonewisedatatable = response.toString();
                        ARTargetAchDO artado = gson.fromJson(Zonewisedatatable, ARTargetAchDO.class);
                        ArrayList<ARTargetAchDO.Header> header = new ArrayList<>();


                        if (artado != null) {
                            if (artado.views != null && artado.views.mydefault != null) {
                                tvZonewisetitle.setText(artado.views.mydefault.title);
                                tvZonewiseSubtitle.setText(artado.views.mydefault.subtitle);
                                if (artado.views.mydefault.header != null) {
                                    tvcategorytitle.setText(artado.views.mydefault.header.column1);
                                    tvtotaltitle.setText(artado.views.mydefault.header.column2);
                                    tvachivetitle.setText(artado.views.mydefault.header.column3);
                                    tvtvachivepertitle.setText(artado.views.mydefault.header.column4);
                                }
                                if (artado.views.mydefault.data != null) {
                                    if (artado.views.mydefault.data.mydefault1 != null && artado.views.mydefault.data.mydefault1.size() > 0) {
                                        for (ARTargetAchDO.Default1 d1 : artado.views.mydefault.data.mydefault1) {
                                            // The row labelled "Total" (any case) fills the footer
                                            // cells and is kept out of the list. Every other row
                                            // is added in response order.
                                            if (d1.label.equalsIgnoreCase("Total")) {
                                                // The "L" and "%" suffixes are added to the raw
                                                // values, with no rounding or unit conversion here.
                                                tvzonetotal.setText(d1.target + "L");
                                                tvzoneachivetotal.setText(d1.ach + "L");
                                                tvzonetoalachivepercentagetotal.setText(d1.achP + "%");
                                            } else {
                                                arrZonewisepercentage.add(d1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the default view is missing, only the subtitle is cleared.
                                // The title, headers and totals keep their previous text.
                                tvZonewiseSubtitle.setText("");
                            }
                        }
                        // A new adapter is built on every successful response. It holds the list
                        // just filled, and the layout manager is reset with it.
                        zonewisedata = new Zonewisedata(context, arrZonewisepercentage, header);
                        Rvtargetachivezonewise.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        Rvtargetachivezonewise.setAdapter(zonewisedata);
                        stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);

                    }

                    @Override
                    public void onError(ANError error) {
                        // The adapter set by the last successful response is emptied, so stale
                        // rows don't stay on screen after a failed reload.
                        zonewisedata.refresh(new ArrayList<>());
                        Log.d("TAG2", "ARTargetAch: " + error.getErrorBody());
                        Toast.makeText(context, "ARTargetAch:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODTATables, ll_shimmer_TLARTA);
                    }
                });
    }


    ////Briefs ISD Sellout

    private void loadISDSellOutP() {
        startShimmerEffect(cvISD2,ll_shimmer_lisdp);
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=LISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CategoryISDSellOut: " + response.toString());
                        ISDSellOutP = response.toString();
                        // Rendering runs before the shimmer stops, so the chart is filled by the
                        // time the card is shown again.
                        loadFirstISDSellOutP();
                        stopShimmerEffect(cvISD2,ll_shimmer_lisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "CategoryISDSellOut: " + error.getErrorBody());
                        Toast.makeText(context, "CategoryISDSellOut:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD2,ll_shimmer_lisdp);
                    }
                });
    }

    /**
     * Renders the cached ISDSellOutP JSON into the bar chart for the view chosen by the two flags.
     * It sends no request.
     */
    private void loadFirstISDSellOutP() {
        CategoryTargetAndAchDO ctaado = gson.fromJson(ISDSellOutP, CategoryTargetAndAchDO.class);
        String selectedview = "";
        // The listeners are reassigned on every render. A click flips one flag and re-renders from
        // the cached JSON, with no new network call.
        isd_selloutP_high.setOnClickListener(view -> {
            isISDSelloutPAll = !isISDSelloutPAll;
            loadFirstISDSellOutP();
        });
        isd_selloutP_volume.setOnClickListener(view -> {
            isISDSelloutPValue = !isISDSelloutPValue;
            loadFirstISDSellOutP();
        });
        // The two flags pick one of four views: Value or Volume, each with All or HighEnd. Each
        // button's text names the view a click on it would switch to.
        if (isISDSelloutPValue) {
            if (isISDSelloutPAll) {
                selectedview = "ValueAll";
                isd_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "ValueHighEnd";
                isd_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_selloutP_volume.setText(R.string.switch_to_volume);
        } else {
            if (isISDSelloutPAll) {
                selectedview = "VolumeAll";
                isd_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "VolumeHighEnd";
                isd_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_selloutP_volume.setText(R.string.switch_to_value);
        }
        // If the body could not be parsed or has no views, the chart is cleared but the title and
        // subtitle keep their earlier text.
        if (ctaado != null && ctaado.views != null) {
            String ldtitle = "";
            String ldsubt = "";
            ArrayList<CategoryTargetAndAchDO.Default> arrd = new ArrayList<>();
            switch (selectedview) {
                case "ValueAll":
                    ldtitle = ctaado.views.valueAll.title;
                    ldsubt = ctaado.views.valueAll.subtitle;
                    arrd = ctaado.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    ldtitle = ctaado.views.valueHighEnd.title;
                    ldsubt = ctaado.views.valueHighEnd.subtitle;
                    arrd = ctaado.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    ldtitle = ctaado.views.volumeAll.title;
                    ldsubt = ctaado.views.volumeAll.subtitle;
                    arrd = ctaado.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    ldtitle = ctaado.views.volumeHighEnd.title;
                    ldsubt = ctaado.views.volumeHighEnd.subtitle;
                    arrd =  ctaado.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_selloutP_title.setText(ldtitle);
            isd_selloutP_subtitle.setText(ldsubt);

            // The first match anywhere in the subtitle gives the two legend labels. For example,
            // "ABC-12 Vs XYZ-11" gives "ABC 12" and "XYZ 11". With no match, both labels are empty
            // strings.
            String pattern = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
            final Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(ldsubt);
            if (m.find()) {
                ISDSellOutPlabel1 = m.group(1) + " " + m.group(2);
                ISDSellOutPlabel2 = m.group(3) + " " + m.group(4);
            } else {
                ISDSellOutPlabel1 = "";
                ISDSellOutPlabel2 = "";
            }
            // These lists are replaced, not cleared, so data handed to an earlier chart render is
            // not changed under it.
            ISDSellOutPTarget = new ArrayList<>();
            ISDSellOutPAch = new ArrayList<>();
            ISDSellOutPLabels = new ArrayList<>();
            ISDSellOutPGrowth = new ArrayList<>();
            if (arrd != null && arrd.size() > 0) {
                // X positions start at 1 and go up by one per row. The target and achievement bars
                // for a row share the same x. The label at list index i belongs to x = i + 1.
                float cntTA = 1;
                for (CategoryTargetAndAchDO.Default d : arrd) {
                    ISDSellOutPTarget.add(new BarEntry(cntTA, d.target));
                    ISDSellOutPAch.add(new BarEntry(cntTA, d.ach));
                    ISDSellOutPLabels.add(d.label);
                    ISDSellOutPGrowth.add(d.growth);
                    cntTA++;
                }
            }
            // The dual chart is drawn only when there is at least one row. An empty view clears
            // the chart instead of drawing empty axes.
            if (ISDSellOutPTarget.size() > 0) {
                DualBarChart("isd_selloutP_barchart", isISDSelloutPValue);
            } else {
                isd_selloutP_barchart.clear();
            }
        } else {
            isd_selloutP_barchart.clear();
        }
    }

    //CategoryISDSellOut

    private void loadCategoryISDSellOut() {
        startShimmerEffect(cvISD3,ll_shimmer_cisdp);
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=CISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CategoryISDSellOut: " + response.toString());
                        CategoryISDSellOut = response.toString();
                        loadFirstCategoryISDSellOut();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "CategoryISDSellOut: " + error.getErrorBody());
                        Toast.makeText(context, "CategoryISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }
                });
    }

    /**
     * Mirrors loadFirstISDSellOutP but uses the category flags, labels and lists. The two charts
     * toggle and render independently.
     */
    private void loadFirstCategoryISDSellOut() {
        CategoryTargetAndAchDO ctaado = gson.fromJson(CategoryISDSellOut, CategoryTargetAndAchDO.class);
        String selectedview = "";
        isd_category_selloutP_high.setOnClickListener(view -> {
            isCatISDSelloutAll = !isCatISDSelloutAll;
            loadFirstCategoryISDSellOut();
        });
        isd_category_selloutP_volume.setOnClickListener(view -> {
            isCatISDSelloutValue = !isCatISDSelloutValue;
            loadFirstCategoryISDSellOut();
        });
        if (isCatISDSelloutValue) {
            if (isCatISDSelloutAll) {
                selectedview = "ValueAll";
                isd_category_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "ValueHighEnd";
                isd_category_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_category_selloutP_volume.setText(R.string.switch_to_volume);
        } else {
            if (isCatISDSelloutAll) {
                selectedview = "VolumeAll";
                isd_category_selloutP_high.setText(R.string.switch_to_valuehiend);
            } else {
                selectedview = "VolumeHighEnd";
                isd_category_selloutP_high.setText(R.string.switch_to_valuelowend);
            }
            isd_category_selloutP_volume.setText(R.string.switch_to_value);
        }
        if (ctaado != null && ctaado.views != null) {
            String ldtitle = "";
            String ldsubt = "";
            ArrayList<CategoryTargetAndAchDO.Default> arrd = new ArrayList<>();
            switch (selectedview) {
                case "ValueAll":
                    ldtitle = ctaado.views.valueAll.title;
                    ldsubt = ctaado.views.valueAll.subtitle;
                    arrd = ctaado.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    ldtitle = ctaado.views.valueHighEnd.title;
                    ldsubt = ctaado.views.valueHighEnd.subtitle;
                    arrd = ctaado.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    ldtitle = ctaado.views.volumeAll.title;
                    ldsubt = ctaado.views.volumeAll.subtitle;
                    arrd = ctaado.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    ldtitle = ctaado.views.volumeHighEnd.title;
                    ldsubt = ctaado.views.volumeHighEnd.subtitle;
                    arrd =  ctaado.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_category_selloutP_title.setText(ldtitle);
            isd_category_selloutP_subtitle.setText(ldsubt);

            // Same subtitle parse as the ISD chart. Its results go to the category legend labels.
            String pattern = "([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)";
            final Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(ldsubt);
            if (m.find()) {
                CategoryISDSellOutlabel1 = m.group(1) + " " + m.group(2);
                CategoryISDSellOutlabel2 = m.group(3) + " " + m.group(4);
            } else {
                CategoryISDSellOutlabel1 = "";
                CategoryISDSellOutlabel2 = "";
            }
            CategoryISDSellOutTarget = new ArrayList<>();
            CategoryISDSellOutAch = new ArrayList<>();
            CategoryISDSellOutLabels = new ArrayList<>();
            CategoryISDSellOutGrowth = new ArrayList<>();
            if (arrd != null && arrd.size() > 0) {
                // The same 1-based x positions as the ISD chart, so the target and achievement
                // bars pair up per row.
                float cntTA = 1;
                for (CategoryTargetAndAchDO.Default d : arrd) {
                    CategoryISDSellOutTarget.add(new BarEntry(cntTA, d.target));
                    CategoryISDSellOutAch.add(new BarEntry(cntTA, d.ach));
                    CategoryISDSellOutLabels.add(d.label);
                    CategoryISDSellOutGrowth.add(d.growth);
                    cntTA++;
                }
            }
            if (CategoryISDSellOutTarget.size() > 0) {
                DualBarChart("isd_category_selloutP_barchart", isCatISDSelloutValue);
            } else {
                isd_category_selloutP_barchart.clear();
            }
        } else {
            isd_category_selloutP_barchart.clear();
        }
    }

    //SegmentISDSellOut
    private void loadSegmentISDSellOut() {
        startShimmerEffect(cvISD4,ll_shimmer_sisdp);
        AndroidNetworking.initialize(context);
        String api = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=ISDP" +
                "&ReportWindowId=SISDP" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "SegementISDSellOut: " + api);
                        Log.d("TAG1", "SegementISDSellOut: " + response.toString());
                        SegementISDSellOut = response.toString();
                        try {
                            // If "Views" is absent, the JSONException is only printed.
                            // SISDPJsonObject keeps its previous value and rendering still goes
                            // ahead.
                            SISDPJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadFirstSegmentISDSellOut();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "SegementISDSellOut: " + error.getErrorBody());
                        Toast.makeText(context, "SegementISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }
                });
    }

}
