package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * President dashboard fragment; loads and renders the ISD sell-out category and segment
 * charts and their toggle controls.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    //All declarations
    View view;
    Context context;
    Gson gson;

    //Card_Views
    CardView cvISD3,cvISD4;
    LinearLayout ll_shimmer_cisdp,ll_shimmer_sisdp;

    String UserTypeId = "",UserId = "",LocationFilterUID= "",FilterOptionsbase = "",Year = "",Month = "";

    //ISD Sell Out P
    String ISDSellOutP = "";
    String ISDSellOutPlabel1 = "",ISDSellOutPlabel2 = "";
    boolean isISDSelloutPAll = true;
    boolean isISDSelloutPValue = true;
    ArrayList<BarEntry> ISDSellOutPTarget, ISDSellOutPAch;
    ArrayList<String> ISDSellOutPLabels;
    ArrayList<Integer> ISDSellOutPGrowth;
    /**
     * Renders the ISD sell-out chart from the cached ISDSellOutP JSON and the two toggle flags,
     * without any network call. A toggle click re-enters this method, so switching views re-parses
     * the stored string rather than fetching again.
     */
    private void loadFirstISDSellOutP() {
        CategoryTargetAndAchDO categoryTargetAndAchDO = gson.fromJson(ISDSellOutP,CategoryTargetAndAchDO.class);
        // The listeners are set again on every render. setOnClickListener replaces the previous
        // listener, so repeated renders never stack extra handlers.
        isd_selloutP_high.setOnClickListener(v->{
            isISDSelloutPAll = !isISDSelloutPAll;
            loadFirstISDSellOutP();
        });
        isd_selloutP_volume.setOnClickListener(v->{
            isISDSelloutPValue = !isISDSelloutPValue;
            loadFirstISDSellOutP();
        });
        // The two flags pick one of four modes, and every branch assigns one, so the switch below
        // always matches. Each button shows the view that a tap would switch to, not the current
        // one.
        String mode = "";
        if(isISDSelloutPValue) {
            if(isISDSelloutPAll){
                isd_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "ValueAll";
            }else{
                isd_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "ValueHighEnd";
            }
            isd_selloutP_volume.setText(
                    R.string.switch_to_volume
            );
        }else{
            if(isISDSelloutPAll){
                isd_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "VolumeAll";
            }else{
                isd_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "VolumeHighEnd";
            }
            isd_selloutP_volume.setText(
                    R.string.switch_to_value
            );
        }
        // A null parse result or a missing views block clears the chart instead of drawing stale
        // bars.
        if (categoryTargetAndAchDO!=null&&categoryTargetAndAchDO.views!=null){
            String ISDSellOutPtitle = "";
            String ISDSellOutPsubtitle = "";
            ArrayList<CategoryTargetAndAchDO.Default> aDefaults = new ArrayList<>();
            switch (mode){
                case "ValueAll":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.valueAll.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.valueAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.valueHighEnd.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.valueHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.volumeAll.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.volumeAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    ISDSellOutPtitle = categoryTargetAndAchDO.views.volumeHighEnd.title;
                    ISDSellOutPsubtitle = categoryTargetAndAchDO.views.volumeHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_selloutP_title.setText(ISDSellOutPtitle);
            isd_selloutP_subtitle.setText(ISDSellOutPsubtitle);
            // Define the regular expression pattern
            Pattern pattern = Pattern.compile("([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)");
            Matcher matcher = pattern.matcher(ISDSellOutPsubtitle);
            if (matcher.find()) {
                ISDSellOutPlabel1 = matcher.group(1)+" "+matcher.group(2);
                ISDSellOutPlabel2 = matcher.group(3)+" "+matcher.group(4);
            } else {
                // Labels are reset when nothing matches, so legends from an earlier mode do not
                // carry over.
                ISDSellOutPlabel1 = "";
                ISDSellOutPlabel2 = "";
            }
            // These lists are rebuilt on every render, so a toggle replaces the series instead of
            // appending to it.
            ISDSellOutPTarget = new ArrayList<>();
            ISDSellOutPAch = new ArrayList<>();
            ISDSellOutPLabels = new ArrayList<>();
            ISDSellOutPGrowth = new ArrayList<>();
            if(aDefaults!=null&&aDefaults.size()>0){
                // X positions start at 1 and follow response order. Target and achievement for one
                // item share the same x. Its label and growth sit at index j-1, so all four lists
                // stay the same length.
                int j = 1;
                for (CategoryTargetAndAchDO.Default aDefault : aDefaults){
                    ISDSellOutPTarget.add(new BarEntry(j,aDefault.target));
                    ISDSellOutPAch.add(new BarEntry(j,aDefault.ach));
                    ISDSellOutPLabels.add(aDefault.label);
                    ISDSellOutPGrowth.add(aDefault.growth);
                    j++;
                }
            }
            // Drawing happens only when at least one entry exists. An empty or null data list
            // clears the chart.
            if(ISDSellOutPTarget.size()>0){
                DualBarChart("isd_selloutP_barchart",isISDSelloutPValue);
            }else{
                isd_selloutP_barchart.clear();
            }
        }else{
            isd_selloutP_barchart.clear();
        }
    }

    //Category ISD Sell Out
    String CategoryISDSellOut = "";
    String CategoryISDSellOutlabel1 = "",CategoryISDSellOutlabel2 = "";
    boolean isCatISDSelloutAll = true;
    boolean isCatISDSelloutValue = true;
    /**
     * Fetches the category window (CISDP) for the current filters. The shimmer is shown while the
     * request runs and is stopped on both success and error.
     */
    private void loadCategoryISDSellOut() {
        startShimmerEffect(cvISD3,ll_shimmer_cisdp);
        // Initialize runs before each request, so the client is ready even if this is the first
        // call.
        AndroidNetworking.initialize(context);
        // Filter fields go into the query as-is. Their defaults are empty strings, which are sent
        // as empty parameters.
        AndroidNetworking.get("https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?"+
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ISDP&ReportWindowId=CISDP"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // The raw response is kept as a string so the toggles can re-render from it
                    // without another request. The chart is drawn before the shimmer is removed.
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1","CategoryISDSellOut: "+response.toString());
                        CategoryISDSellOut = response.toString();
                        loadFirstCategoryISDSellOut();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On error the previously cached string is left unchanged, so a later
                        // toggle still shows the last successful data.
                        Log.d("TAG2","CategoryISDSellOut: "+anError.getErrorBody());
                        Toast.makeText(context, "CategoryISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD3,ll_shimmer_cisdp);
                    }
                });
    }
    /**
     * Same rendering flow as the ISD sell-out chart, but driven by the category response and its
     * own pair of flags, titles and series.
     */
    private void loadFirstCategoryISDSellOut() {
        CategoryTargetAndAchDO categoryTargetAndAchDO = gson.fromJson(CategoryISDSellOut,CategoryTargetAndAchDO.class);
        isd_category_selloutP_high.setOnClickListener(v->{
            isCatISDSelloutAll = !isCatISDSelloutAll;
            loadFirstCategoryISDSellOut();
        });
        isd_category_selloutP_volume.setOnClickListener(v->{
            isCatISDSelloutValue = !isCatISDSelloutValue;
            loadFirstCategoryISDSellOut();
        });
        String mode = "";
        if(isCatISDSelloutValue) {
            if(isCatISDSelloutAll){
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "ValueAll";
            }else{
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "ValueHighEnd";
            }
            isd_category_selloutP_volume.setText(
                    R.string.switch_to_volume
            );
        }else{
            if(isCatISDSelloutAll){
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuehiend
                );
                mode = "VolumeAll";
            }else{
                isd_category_selloutP_high.setText(
                        R.string.switch_to_valuelowend
                );
                mode = "VolumeHighEnd";
            }
            isd_category_selloutP_volume.setText(
                    R.string.switch_to_value
            );
        }
        // A null parse result or a missing views block clears the category chart.
        if (categoryTargetAndAchDO!=null&&categoryTargetAndAchDO.views!=null){
            String CategoryISDSellOuttitle = "";
            String CategoryISDSellOutsubtitle = "";
            ArrayList<CategoryTargetAndAchDO.Default> aDefaults = new ArrayList<>();
            switch (mode){
                case "ValueAll":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.valueAll.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.valueAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueAll.data.mydefault;
                    break;
                case "ValueHighEnd":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.valueHighEnd.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.valueHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.valueHighEnd.data.mydefault;
                    break;
                case "VolumeAll":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.volumeAll.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.volumeAll.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeAll.data.mydefault;
                    break;
                case "VolumeHighEnd":
                    CategoryISDSellOuttitle = categoryTargetAndAchDO.views.volumeHighEnd.title;
                    CategoryISDSellOutsubtitle = categoryTargetAndAchDO.views.volumeHighEnd.subtitle;
                    aDefaults = categoryTargetAndAchDO.views.volumeHighEnd.data.mydefault;
                    break;
            }
            isd_category_selloutP_title.setText(CategoryISDSellOuttitle);
            isd_category_selloutP_subtitle.setText(CategoryISDSellOutsubtitle);
            // Define the regular expression pattern
            Pattern pattern = Pattern.compile("([a-zA-Z]+)-([0-9]+) Vs ([a-zA-Z]+)-([0-9]+)");
            Matcher matcher = pattern.matcher(CategoryISDSellOutsubtitle);
            if (matcher.find()) {
                CategoryISDSellOutlabel1 = matcher.group(1)+" "+matcher.group(2);
                CategoryISDSellOutlabel2 = matcher.group(3)+" "+matcher.group(4);
            } else {
                CategoryISDSellOutlabel1 = "";
                CategoryISDSellOutlabel2 = "";
            }
            // These lists are recreated on each render so that toggling replaces the data rather
            // than accumulating it.
            CategoryISDSellOutTarget = new ArrayList<>();
            CategoryISDSellOutAch = new ArrayList<>();
            CategoryISDSellOutLabels = new ArrayList<>();
            CategoryISDSellOutGrowth = new ArrayList<>();
            // Bars are numbered from x = 1 in response order, with target and achievement paired
            // at the same x.
            if(aDefaults!=null&&aDefaults.size()>0){
                int j = 1;
                for (CategoryTargetAndAchDO.Default aDefault : aDefaults){
                    CategoryISDSellOutTarget.add(new BarEntry(j,aDefault.target));
                    CategoryISDSellOutAch.add(new BarEntry(j,aDefault.ach));
                    CategoryISDSellOutLabels.add(aDefault.label);
                    CategoryISDSellOutGrowth.add(aDefault.growth);
                    j++;
                }
            }
            if(CategoryISDSellOutTarget.size()>0){
                DualBarChart("isd_category_selloutP_barchart",isCatISDSelloutValue);
            }else{
                isd_category_selloutP_barchart.clear();
            }
        }else{
            isd_category_selloutP_barchart.clear();
        }
    }
    ArrayList<BarEntry> CategoryISDSellOutTarget, CategoryISDSellOutAch;
    ArrayList<String> CategoryISDSellOutLabels;
    ArrayList<Integer> CategoryISDSellOutGrowth;
    BarChart isd_category_selloutP_barchart;
    TextView isd_category_selloutP_title,isd_category_selloutP_subtitle,isd_category_selloutP_high,isd_category_selloutP_volume;

    //Segemnt ISD Sell Out
    String SegementISDSellOut = "";
    JSONObject SISDPJsonObject;
    BarChart isd_selloutP_barchart;
    TextView isd_selloutP_title,isd_selloutP_subtitle,isd_selloutP_volume,isd_selloutP_high;
    /**
     * Fetches the segment window (SISDP) with the same filters and the same shared request tag as
     * the category chart.
     */
    private void loadSegmentISDSellOut() {
        startShimmerEffect(cvISD4,ll_shimmer_sisdp);
        AndroidNetworking.initialize(context);
        String SurodOutUrl = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?"+
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ISDP&ReportWindowId=SISDP"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;
        // All dashboard requests share one tag, so they can be cancelled together through the
        // library's tag-based cancel.
        AndroidNetworking.get(SurodOutUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1","SegementISDSellOut: "+SurodOutUrl);
                        Log.d("TAG1","SegementISDSellOut: "+response.toString());
                        SegementISDSellOut = response.toString();
                        try {
                            // If the "Views" key is missing or not an object, the error is only
                            // printed. SISDPJsonObject keeps its previous value and rendering
                            // still goes ahead.
                            SISDPJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The response string and the Views object are both stored before
                        // rendering, so the render step sees the new data.
                        loadFirstSegmentISDSellOut();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On error the shimmer is still stopped, so the card does not stay in its
                        // loading state.
                        Log.d("TAG2","SegementISDSellOut: "+anError.getErrorBody());
                        Toast.makeText(context, "SegementISDSellOut: Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISD4,ll_shimmer_sisdp);
                    }
                });
    }
}
