package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.Fragments.PresidentFullScreenFragment;
import com.galdarix.hmisempower.winit.dataobject.CategoryTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Dashboard screen that binds its charts and cards, loads report data from the dashboard API and
 * lets the user switch each chart between value and volume, and between all items and high-end
 * only.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    /**
     * All four flags start true, so each chart first shows the value figures for all items; each
     * tap flips one flag and redraws.
     */
    boolean issegTAlow = true, issegTAvalue = true, iscatTAlow = true, iscatTAvalue = true;
    /**
     * Raw JSON of the last category target/achievement response, kept so toggles can redraw
     * without a new request.
     */
    String CategoryTA = "";
    ArrayList<BarEntry> CategoryTargetBarEntriesTarget, CategoryTargetBarEntriesAch;
    ArrayList<String> CategoryTargetBarlabels;
    TextView Region_wise_performance_subtitle, Ageing_Qty_subtitle, Ageing_Qty_title, isd_selloutP_subtitle_sellout, isd_selloutP_subtitle_sellout_1, isd_selloutP_title_sellout, isd_selloutP_title_sellout_1, tv_pie_isd_sellout_pc_title, tv_pie_isd_sellout_pc_subtitle, tv_pie_isd_sellout_pc_title_two, tv_pie_isd_sellout_pc_subtitle_two;
    BarChart category_targetandach_barchart, Ageing_Qty, ar_od_percentage, isd_selloutP_barchart_sellout, isd_selloutP_barchart_sellout_1;
    public boolean isFromAlerts = false;
    CardView cvAR1, cvAR2, cvARODTA, cvARODTOPPaerties, cvAQ1, cv5, cvISD2_sellout, cvISD2_sellout_1, cvFullScreen, cvISDSellout1, cvISDSellout1_two;
    LinearLayout llAR1, llAR2, llOverdueGraph, llAQ1, llLITAG, llcvCMCITAG, llcvL1MCITAG, llcvL2MCITAG, llisdcountcardview, ll_shimmer_cssta, llISD2_sellout, llISD2_sellout_1;
    RelativeLayout rlARODPerformance;
    TextView category_TA_subtitle, category_TA_title, pie_isd_sellout_totalisd, tv_pie_isd_sellout_piechart_header, pie_isd_sellout_totalisd_two, tv_pie_isd_sellout_piechart_header_two;
    BarChart zone_AR_TA, Region_wise_performance, commitmentCW_barchart, segmentCW_barchart;
    PieChart pie_isd_sellout_piechart, pie_isd_sellout_piechart_two;
    TextView categoryTA_switchtohiend, categoryTA_switchvalue, segmentTA_value, segmentTA_switchtohiend, zone_AR_TA_title, zone_AR_TA_subtitle, Region_wise_performance_title, tvfilter_value_volume;
    CategoryTargetAndAchDO.Data catTAdata;
    HorizontalScrollView hvCommitmentBilling, hvISDsellinsellout;
    LinearLayout llARODTA, llARODPercentageFS, llCSOATnew, lllhdsp, Ageing_Qty_fs, Region_wise_performance_fs, zone_AR_TA_fs, isd_selloutP_fs__sellout, isd_selloutP_fs__sellout_1, llisd_sellout_pc_fs, ll_shimmer_sellout1, llpie_ISDsellout1, llpie_isd_sellout_totalSales, llisd_sellout_pc_fs_two, ll_shimmer_SOAT_Category, ll_shimmer_bar_sellOut, ll_shimmer_bar_sellOut_1, selloutdtable, ll_shimmer_larta, ll_shimmer_larod, ll_shimmer_laodp, ll_shimmer_lphod, llpie_ISDsellout1_two, llpie_isd_sellout_totalSales_two, ll_shimmer_sellout1_two;
    Context context;
    Gson gson;
    View view;

    /**
     * Filter values start empty and are put into the request URL exactly as stored.
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    boolean isCategoryOverAgeingValue = true;
    String CategoryWiseOverAgeing = "";

    /**
     * Needs the fragment's root view already inflated into view, because every lookup goes through
     * it.
     */
    private void InitOthers() {

        hvCommitmentBilling = view.findViewById(R.id.hvCommitmentBilling);
        rlARODPerformance = view.findViewById(R.id.rlARODPerformance);

        ll_shimmer_larod = view.findViewById(R.id.ll_shimmer_larod);
        ll_shimmer_laodp = view.findViewById(R.id.ll_shimmer_laodp);
        ll_shimmer_larta = view.findViewById(R.id.ll_shimmer_larta);
        ll_shimmer_lphod = view.findViewById(R.id.ll_shimmer_lphod);

        Region_wise_performance_fs = view.findViewById(R.id.Region_wise_performance_fs);
        Region_wise_performance_title = view.findViewById(R.id.Region_wise_performance_title);
        Region_wise_performance_subtitle = view.findViewById(R.id.Region_wise_performance_subtitle);

        cvAR1 = view.findViewById(R.id.cvAR1);
        llAR1 = view.findViewById(R.id.llAR1);


        ll_shimmer_SOAT_Category = view.findViewById(R.id.ll_shimmer_SOAT_Category);
        llCSOATnew = view.findViewById(R.id.llCSOATnew);
        lllhdsp = view.findViewById(R.id.lllhdsp);
        Ageing_Qty_fs = view.findViewById(R.id.Ageing_Qty_fs);
        cvAQ1 = view.findViewById(R.id.cvAQ1);
        Ageing_Qty = view.findViewById(R.id.Ageing_Qty);
        llAQ1 = view.findViewById(R.id.llAQ1);
        Ageing_Qty_title = view.findViewById(R.id.Ageing_Qty_title);
        Ageing_Qty_subtitle = view.findViewById(R.id.Ageing_Qty_subtitle);

        Region_wise_performance = view.findViewById(R.id.Region_wise_performance);

        tvfilter_value_volume = view.findViewById(R.id.tvfilter_value_volume);
        // Both sections start hidden.
        llCSOATnew.setVisibility(View.GONE);
        lllhdsp.setVisibility(View.GONE);

        // Toggle between value and quantity; redraw from cached data if present, else reload
        tvfilter_value_volume.setOnClickListener(v -> {
            isCategoryOverAgeingValue = !isCategoryOverAgeingValue;
            if (CategoryWiseOverAgeing != null && !CategoryWiseOverAgeing.isEmpty()) {
                loadCategoryAgeingQtydataGraph();
            } else {
                loadCategoryAgeingQty();
            }

        });

        ar_od_percentage = view.findViewById(R.id.ar_od_percentage);
        cvAR2 = view.findViewById(R.id.cvAR2);
        llAR2 = view.findViewById(R.id.llAR2);
        llARODPercentageFS = view.findViewById(R.id.llARODPercentageFS);

        zone_AR_TA_fs = view.findViewById(R.id.zone_AR_TA_fs);
        zone_AR_TA_subtitle = view.findViewById(R.id.zone_AR_TA_subtitle);
        zone_AR_TA_title = view.findViewById(R.id.zone_AR_TA_title);

        cvARODTA = view.findViewById(R.id.cvARODTA);
        llARODTA = view.findViewById(R.id.llARODTA);

        cvARODTOPPaerties = view.findViewById(R.id.cvARODTOPPaerties);

        llOverdueGraph = view.findViewById(R.id.llOverdueGraph);
        llLITAG = view.findViewById(R.id.llLITAG);

        llcvCMCITAG = view.findViewById(R.id.llcvCMCITAG);
        llcvL1MCITAG = view.findViewById(R.id.llcvL1MCITAG);
        llcvL2MCITAG = view.findViewById(R.id.llcvL2MCITAG);

        llisdcountcardview = view.findViewById(R.id.llisdcountcardview);


        zone_AR_TA = view.findViewById(R.id.zone_AR_TA);
        commitmentCW_barchart = view.findViewById(R.id.commitmentCW_barchart);
        segmentCW_barchart = view.findViewById(R.id.segmentCW_barchart);

        ll_shimmer_sellout1 = view.findViewById(R.id.ll_shimmer_sellout1);
        hvISDsellinsellout = view.findViewById(R.id.hvISDsellinsellout);
        selloutdtable = view.findViewById(R.id.selloutdtable);

        cvISDSellout1 = view.findViewById(R.id.cvISDSellout1);
        llpie_ISDsellout1 = view.findViewById(R.id.llpie_ISDsellout1);
        tv_pie_isd_sellout_pc_title = view.findViewById(R.id.tv_pie_isd_sellout_pc_title);
        tv_pie_isd_sellout_pc_subtitle = view.findViewById(R.id.tv_pie_isd_sellout_pc_subtitle);
        pie_isd_sellout_piechart = view.findViewById(R.id.pie_isd_sellout_piechart);
        llpie_isd_sellout_totalSales = view.findViewById(R.id.llpie_isd_sellout_totalSales);
        tv_pie_isd_sellout_piechart_header = view.findViewById(R.id.tv_pie_isd_sellout_piechart_header);
        pie_isd_sellout_totalisd = view.findViewById(R.id.pie_isd_sellout_totalisd);
        llisd_sellout_pc_fs = view.findViewById(R.id.llisd_sellout_pc_fs);

        ll_shimmer_sellout1_two = view.findViewById(R.id.ll_shimmer_sellout1_two);
        cvISDSellout1_two = view.findViewById(R.id.cvISDSellout1_two);
        llpie_ISDsellout1_two = view.findViewById(R.id.llpie_ISDsellout1_two);
        tv_pie_isd_sellout_pc_title_two = view.findViewById(R.id.tv_pie_isd_sellout_pc_title_two);
        tv_pie_isd_sellout_pc_subtitle_two = view.findViewById(R.id.tv_pie_isd_sellout_pc_subtitle_two);
        pie_isd_sellout_piechart_two = view.findViewById(R.id.pie_isd_sellout_piechart_two);
        llpie_isd_sellout_totalSales_two = view.findViewById(R.id.llpie_isd_sellout_totalSales_two);
        tv_pie_isd_sellout_piechart_header_two = view.findViewById(R.id.tv_pie_isd_sellout_piechart_header_two);
        pie_isd_sellout_totalisd_two = view.findViewById(R.id.pie_isd_sellout_totalisd_two);
        llisd_sellout_pc_fs_two = view.findViewById(R.id.llisd_sellout_pc_fs_two);

        ll_shimmer_bar_sellOut_1 = view.findViewById(R.id.ll_shimmer_bar_sellOut_1);
        ll_shimmer_bar_sellOut = view.findViewById(R.id.ll_shimmer_bar_sellOut);
        cvISD2_sellout = view.findViewById(R.id.cvISD2_sellout);
        cvISD2_sellout_1 = view.findViewById(R.id.cvISD2_sellout_1);
        llISD2_sellout = view.findViewById(R.id.llISD2_sellout);
        llISD2_sellout_1 = view.findViewById(R.id.llISD2_sellout_1);
        isd_selloutP_title_sellout = view.findViewById(R.id.isd_selloutP_title_sellout);
        isd_selloutP_title_sellout_1 = view.findViewById(R.id.isd_selloutP_title_sellout_1);
        isd_selloutP_subtitle_sellout = view.findViewById(R.id.isd_selloutP_subtitle_sellout);
        isd_selloutP_subtitle_sellout_1 = view.findViewById(R.id.isd_selloutP_subtitle_sellout_1);
        isd_selloutP_barchart_sellout = view.findViewById(R.id.isd_selloutP_barchart_sellout);
        isd_selloutP_barchart_sellout_1 = view.findViewById(R.id.isd_selloutP_barchart_sellout_11);
        isd_selloutP_fs__sellout = view.findViewById(R.id.isd_selloutP_fs__sellout);
        isd_selloutP_fs__sellout_1 = view.findViewById(R.id.isd_selloutP_fs__sellout_1);
    }

    /**
     * Opens the full-screen chart view on top of R.id.frame rather than replacing it, so a back
     * press returns to this dashboard.
     */
    private void callFullScreenFragment(CardView CV, LinearLayout showFS, View view, boolean isUnG) {
        Fragment fr = new PresidentFullScreenFragment(CV, showFS, view, isUnG, isFromAlerts);
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Log.i("devuser", "callFragments: PJP called at ::");
        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state, but the transaction may then be lost if the activity is recreated.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.frame, fr, "").addToBackStack("").commitAllowingStateLoss();

    }

    public void setOrientation(){
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
    }

    /**
     * Does nothing if either the target card or the layout is null.
     */
    private void setFullScreen(LinearLayout Ll) {
        if (cvFullScreen != null && Ll != null) {
            // A view can have only one parent, so it is detached first; addView throws
            // IllegalStateException for a view that is still attached elsewhere.
            if (Ll.getParent() != null) {
                ((ViewGroup) Ll.getParent()).removeView(Ll);
            }
            cvFullScreen.addView(Ll);

        }
    }

    /**
     * Starts the three target/achievement loads, then wires the toggles. The category and segment
     * toggles only re-render from data already loaded and never request it again.
     */
    private void TargetAndAch() {
        LoadareaTargetAndAch();
        LoadcategoryTargetAndAch();
        LoadsegmentTargetAndAch();

        categoryTA_switchtohiend.setOnClickListener(v -> {
            iscatTAlow = !iscatTAlow;
            LoadFirstcategoryTargetAndAch();
        });

        categoryTA_switchvalue.setOnClickListener(v -> {
            iscatTAvalue = !iscatTAvalue;
            LoadFirstcategoryTargetAndAch();
        });

        segmentTA_switchtohiend.setOnClickListener(v -> {
            issegTAlow = !issegTAlow;
            LoadFirstsegmentTargetAndAch();
        });


        segmentTA_value.setOnClickListener(v -> {
            issegTAvalue = !issegTAvalue;
            LoadFirstsegmentTargetAndAch();
        });

    }

    /**
     * The shimmer is stopped on both success and error, so it never stays on after a request ends.
     */
    private void LoadcategoryTargetAndAch() {
        startShimmerEffect(cv5, ll_shimmer_cssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String base = "https://dashboard.example/HMIS_WebAPI/api/";
        String reportid = "SSTA";
        String reportwindowid = "CSSTA";

        String urlNew = base + "dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=" + reportid + "&ReportWindowId=" + reportwindowid+ "&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadcategoryTargetAndAch: " + urlNew);
        AndroidNetworking.get(urlNew).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("TAG1", "categoryTargetAndAch: " + response.toString());
                // Cached before rendering so later toggle taps can reuse this response.
                CategoryTA = response.toString();
                LoadFirstcategoryTargetAndAch();
                // Stopped after the chart is drawn so the placeholder covers the whole render.
                stopShimmerEffect(cv5, ll_shimmer_cssta);
            }

            @Override
            public void onError(ANError err) {
                Log.d("TAG2", "categoryTargetAndAch: " + err.getErrorBody());
                Toast.makeText(context.getApplicationContext(), "categoryTargetAndAch() " + err.getErrorBody(), Toast.LENGTH_LONG).show();
                stopShimmerEffect(cv5, ll_shimmer_cssta);
            }
        });

    }

    /**
     * Picks one of four views of the cached response from two flags. iscatTAvalue chooses value or
     * volume, and iscatTAlow chooses "All" when true and "HighEnd" when false. For example,
     * value=true and low=false give "ValueHighEnd".
     */
    private void LoadFirstcategoryTargetAndAch() {
        CategoryTargetAndAchDO categoryTAO;
        categoryTAO = gson.fromJson(CategoryTA, CategoryTargetAndAchDO.class);
        String targetSet = "";

        // Each button label names the option a tap would switch to, not the one shown now.
        if (iscatTAvalue) {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                targetSet = "ValueAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                targetSet = "ValueHighEnd";
            }
            categoryTA_switchvalue.setText(R.string.switch_to_volume);
        } else {
            if (iscatTAlow) {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumehiend);
                targetSet = "VolumeAll";
            } else {
                categoryTA_switchtohiend.setText(R.string.switch_to_volumelowend);
                targetSet = "VolumeHighEnd";
            }
            categoryTA_switchvalue.setText(R.string.switch_to_value);
        }

        // No data loaded yet
        if (categoryTAO == null) {
            return;
        }

        CategoryTargetAndAchDO.Views views = categoryTAO.views;
        switch (targetSet) {
            case "VolumeHighEnd":
                CategoryTargetAndAchDO.VolumeHighEnd volumeHighEnd = views.volumeHighEnd;
                category_TA_title.setText(volumeHighEnd.title);
                category_TA_subtitle.setText(volumeHighEnd.subtitle);
                catTAdata = volumeHighEnd.data;
                break;
            case "ValueAll":
                CategoryTargetAndAchDO.ValueAll valueAll = views.valueAll;
                category_TA_title.setText(valueAll.title);
                category_TA_subtitle.setText(valueAll.subtitle);
                catTAdata = valueAll.data;
                break;
            case "VolumeAll":
                CategoryTargetAndAchDO.VolumeAll volumeAll = views.volumeAll;
                category_TA_title.setText(volumeAll.title);
                category_TA_subtitle.setText(volumeAll.subtitle);
                catTAdata = volumeAll.data;
                break;
            case "ValueHighEnd":
                CategoryTargetAndAchDO.ValueHighEnd valueHighEnd = views.valueHighEnd;
                category_TA_title.setText(valueHighEnd.title);
                category_TA_subtitle.setText(valueHighEnd.subtitle);
                catTAdata = valueHighEnd.data;
                break;
        }
        if (categoryTAO != null) {
            // New lists are built on every render, so switching views does not add bars on top of
            // the previous set.
            CategoryTargetBarEntriesTarget = new ArrayList<>();
            CategoryTargetBarEntriesAch = new ArrayList<>();
            CategoryTargetBarlabels = new ArrayList<>();
            CategoryTargetBargrowth = new ArrayList<>();
            // An absent or empty item list leaves all four lists empty, and the chart is cleared
            // below.
            if (catTAdata != null && (catTAdata.mydefault != null && catTAdata.mydefault.size() > 0)) {

                // Bars sit at x = 1, 2, 3 and so on, one per item. Label, target, achievement and
                // growth share the same order, so the item at list index 0 is drawn at x = 1.
                int i = 1;
                for (CategoryTargetAndAchDO.Default defnew : catTAdata.mydefault) {

                    CategoryTargetBarEntriesTarget.add(new BarEntry((float) i, defnew.target));
                    CategoryTargetBarEntriesAch.add(new BarEntry((float) i, defnew.ach));
                    CategoryTargetBarlabels.add(defnew.label);
                    CategoryTargetBargrowth.add(defnew.growth);

                    i++;
                }
            }
            // Clearing the chart when there are no entries stops the bars from the previously
            // selected view from staying on screen.
            if (CategoryTargetBarEntriesTarget.size() > 0) {
                DualBarChart("category_targetandach_barchart");
            }else{
                category_targetandach_barchart.clear();
            }
        }
    }

    /**
     * Growth values for each category, in the same order as CategoryTargetBarlabels.
     */
    ArrayList<Integer> CategoryTargetBargrowth;

}
