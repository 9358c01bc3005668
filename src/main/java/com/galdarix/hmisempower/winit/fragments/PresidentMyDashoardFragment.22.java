package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.graphics.Color;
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
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.President.DualBarCharts;
import com.galdarix.hmisempower.winit.dataobject.ISDTA_CW_DO;
import com.galdarix.hmisempower.winit.dataobject.ISDTargetAchBarChartsDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * This fragment shows four ISD target achievement tables, filled from the JSON held in
 * ISDTA_Table, ISDCWISD_CM, ISDCWISD_LM1 and ISDCWISD_LM2. It also shows a pair of horizontal bar
 * charts for the LITAG report window.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    Context context;
    String UserTypeId="";
    String UserId="";
    String LocationFilterUID="";
    String FilterOptionsbase="";
    String Year="";
    String Month="";
    CardView cvCMCITAG, cvLITAG;

    String ISDCWISD_CM="";
    String ISDCWISD_LM1="";
    String ISDCWISD_LM2="";
    String ISDTA_Table="";


    LinearLayout ll_shimmer_cmcitag, ll_shimmer_litag;
    Gson gson;


    LinearLayout i1, i2, i3;
    // ISDTA
    TextView tvISDTA_title1,tvISDTA_title2,tvISDTA_title3,tvISDTA_title4;
    TextView tvISDTA_Subtitle1,tvISDTA_Subtitle2,tvISDTA_Subtitle3,tvISDTA_Subtitle4;
    TextView tvISDTA_Labe1_H1,tvISDTA_Labe2_H1,tvISDTA_Labe3_H1,tvISDTA_Labe4_H1,tvISDTA_Labe5_H1;
    TextView tvISDTA_Labe1_H2,tvISDTA_Labe2_H2,tvISDTA_Labe3_H2,tvISDTA_Labe4_H2,tvISDTA_Labe5_H2;
    TextView tvISDTA_Labe1_H3,tvISDTA_Labe2_H3,tvISDTA_Labe3_H3,tvISDTA_Labe4_H3,tvISDTA_Labe5_H3;
    TextView tvISDTA_Labe1_H4,tvISDTA_Labe2_H4,tvISDTA_Labe3_H4,tvISDTA_Labe4_H4,tvISDTA_Labe5_H4;
    TextView tvISDTA_TargetT1,tvISDTA_AchT1,tvISDTA_AchPerT1,tvISDTA_GrowthT1;
    TextView tvISDTA_TargetT2,tvISDTA_AchT2,tvISDTA_AchPerT2,tvISDTA_GrowthT2;
    TextView tvISDTA_TargetT3,tvISDTA_AchT3,tvISDTA_AchPerT3,tvISDTA_GrowthT3;
    TextView tvISDTA_TargetT4,tvISDTA_AchT4,tvISDTA_AchPerT4,tvISDTA_GrowthT4;

    ISDTAAdapter ISDTA_Adaper1,ISDTA_Adaper2,ISDTA_Adaper3,ISDTA_Adaper4;

    // ISDTA_DualBC
    TextView isdTA_dualBC_title,isdTA_dualBC_subtitle;
    HorizontalBarChart isd_targetAch_SHBC, isd_targetAch_DHBC;
    ArrayList<String> isdta_dualBClabels;
    ArrayList<Integer> isdta_dualBCPercentage;
    ArrayList<BarEntry> isdta_dualBCEntires1;
    ArrayList<BarEntry> isdta_dualBCEntires2;
    ArrayList<BarEntry> isdta_dualBC_growth;
    String isdta_dualBC="";
    String isdta_cm="";

    String isdta_dualBClabel1="";
    String isdta_dualBClabel2="";
    int width;



    /**
     * This fills table 1 from ISDTA_Table. That field and gson must be set before the call.
     */
    private void populateISDTA(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDTA_Table, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if(leadsPQLHPDO!=null && leadsPQLHPDO.views!=null && leadsPQLHPDO.views.mydefault!=null) {
            ISDTA_CW_DO.Default df=leadsPQLHPDO.views.mydefault;
            tvISDTA_title1.setText(df.title);
            tvISDTA_Subtitle1.setText(df.subtitle);

            if(df.header!=null){
                tvISDTA_Labe1_H1.setText(df.header.column1);
                tvISDTA_Labe2_H1.setText(df.header.column2);
                tvISDTA_Labe3_H1.setText(df.header.column3);
                tvISDTA_Labe4_H1.setText(df.header.column4);
                tvISDTA_Labe5_H1.setText(df.header.column5);
            }

            if(df.data!=null && df.data.mydefault!=null && df.data.mydefault.size()>0){
                for(ISDTA_CW_DO.Default my:df.data.mydefault){
                    // The "Total" row is matched case-insensitively and fills the summary cells
                    // instead of the adapter list. If several rows match, the last one wins.
                    if(my.category.equalsIgnoreCase("Total")){
                        tvISDTA_TargetT1.setText(my.iSDCount+"");
                        // Productivity is cast to int before "K" is appended, so the fraction is
                        // truncated. For example, 12.9 is shown as "12K".
                        tvISDTA_AchT1.setText((int)my.iSDProductivity+"K");
                        tvISDTA_AchPerT1.setText(my.achPercent+"%");
                        tvISDTA_GrowthT1.setText(my.growth+"%");
                    }else{
                        isdDeatilList.add(my);
                    }

                }
            }
        }else{
            // Only this table gets a fallback title when the payload cannot be read. The CM, LM1
            // and LM2 tables keep whatever titles they showed before.
            tvISDTA_title1.setText("ISD Target Achievement");
            tvISDTA_Subtitle1.setText("");

        }
        // The totals are reset to "0" whenever there are no detail rows. This happens even when a
        // "Total" row was just written above, so a response holding only a Total row shows zeros.
        if(isdDeatilList.size()>0){
            ISDTA_Adaper1.refresh(isdDeatilList);
        }else{
            ISDTA_Adaper1.refresh(new ArrayList<>());
            tvISDTA_TargetT1.setText("0");
            tvISDTA_AchT1.setText("0");
            tvISDTA_AchPerT1.setText("0");
            tvISDTA_GrowthT1.setText("0");
        }
    }

    /**
     * This fills table 2 from ISDCWISD_CM. It follows the same rules as populateISDTA, but has no
     * fallback title.
     */
    private void populateISDTA_CM(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDCWISD_CM, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if (leadsPQLHPDO != null && leadsPQLHPDO.views != null && leadsPQLHPDO.views.mydefault != null) {
            ISDTA_CW_DO.Default df = leadsPQLHPDO.views.mydefault;
            tvISDTA_title2.setText(df.title);
            tvISDTA_Subtitle2.setText(df.subtitle);

            if (df.header != null) {
                tvISDTA_Labe1_H2.setText(df.header.column1);
                tvISDTA_Labe2_H2.setText(df.header.column2);
                tvISDTA_Labe3_H2.setText(df.header.column3);
                tvISDTA_Labe4_H2.setText(df.header.column4);
                tvISDTA_Labe5_H2.setText(df.header.column5);
            }

            if (df.data != null && df.data.mydefault != null && df.data.mydefault.size() > 0) {
                for (ISDTA_CW_DO.Default my : df.data.mydefault) {
                    if (my.category.equalsIgnoreCase("Total")) {
                        tvISDTA_TargetT2.setText(my.iSDCount + "");
                        tvISDTA_AchT2.setText((int)my.iSDProductivity + "K");
                        tvISDTA_AchPerT2.setText(my.achPercent + "%");
                        tvISDTA_GrowthT2.setText(my.growth + "%");
                        // Target in this table is always hidden, both here and in the empty
                        // branch. INVISIBLE keeps the cell's space, so the other columns stay
                        // aligned with the headers.
                        tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
                    } else {
                        isdDeatilList.add(my);
                    }

                }
            }
        }
        // The same reset applies here. An empty detail list zeroes the totals that the loop may
        // have set.
        if (isdDeatilList.size() > 0) {
            ISDTA_Adaper2.refresh(isdDeatilList);
        } else {
            ISDTA_Adaper2.refresh(new ArrayList<>());
            tvISDTA_TargetT2.setText("0");
            tvISDTA_AchT2.setText("0");
            tvISDTA_AchPerT2.setText("0");
            tvISDTA_GrowthT2.setText("0");
            tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This fills table 3 from ISDCWISD_LM1, with the same rules as table 2.
     */
    private void populateISDTA_LM1(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDCWISD_LM1, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if (leadsPQLHPDO != null && leadsPQLHPDO.views != null && leadsPQLHPDO.views.mydefault != null) {
            ISDTA_CW_DO.Default df = leadsPQLHPDO.views.mydefault;
            tvISDTA_title3.setText(df.title);
            tvISDTA_Subtitle3.setText(df.subtitle);

            if (df.header != null) {
                tvISDTA_Labe1_H3.setText(df.header.column1);
                tvISDTA_Labe2_H3.setText(df.header.column2);
                tvISDTA_Labe3_H3.setText(df.header.column3);
                tvISDTA_Labe4_H3.setText(df.header.column4);
                tvISDTA_Labe5_H3.setText(df.header.column5);
            }

            if (df.data != null && df.data.mydefault != null && df.data.mydefault.size() > 0) {
                for (ISDTA_CW_DO.Default my : df.data.mydefault) {
                    if (my.category.equalsIgnoreCase("Total")) {
                        tvISDTA_TargetT3.setText(my.iSDCount + "");
                        tvISDTA_AchT3.setText((int)my.iSDProductivity + "K");
                        tvISDTA_AchPerT3.setText(my.achPercent + "%");
                        tvISDTA_GrowthT3.setText(my.growth + "%");
                        tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
                    } else {
                        isdDeatilList.add(my);
                    }

                }
            }
        }
        if (isdDeatilList.size() > 0) {
            ISDTA_Adaper3.refresh(isdDeatilList);
        } else {
            ISDTA_Adaper3.refresh(new ArrayList<>());
            tvISDTA_TargetT3.setText("0");
            tvISDTA_AchT3.setText("0");
            tvISDTA_AchPerT3.setText("0");
            tvISDTA_GrowthT3.setText("0");
            tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This fills table 4 from ISDCWISD_LM2, with the same rules as table 2.
     */
    private void populateISDTA_LM2(){
        ISDTA_CW_DO leadsPQLHPDO = gson.fromJson(ISDCWISD_LM2, ISDTA_CW_DO.class);
        ArrayList<ISDTA_CW_DO.Default> isdDeatilList = new ArrayList<>();

        if (leadsPQLHPDO != null && leadsPQLHPDO.views != null && leadsPQLHPDO.views.mydefault != null) {
            ISDTA_CW_DO.Default df = leadsPQLHPDO.views.mydefault;
            tvISDTA_title4.setText(df.title);
            tvISDTA_Subtitle4.setText(df.subtitle);

            if (df.header != null) {
                tvISDTA_Labe1_H4.setText(df.header.column1);
                tvISDTA_Labe2_H4.setText(df.header.column2);
                tvISDTA_Labe3_H4.setText(df.header.column3);
                tvISDTA_Labe4_H4.setText(df.header.column4);
                tvISDTA_Labe5_H4.setText(df.header.column5);
            }

            if (df.data != null && df.data.mydefault != null && df.data.mydefault.size() > 0) {
                for (ISDTA_CW_DO.Default my : df.data.mydefault) {
                    if (my.category.equalsIgnoreCase("Total")) {
                        tvISDTA_TargetT4.setText(my.iSDCount + "");
                        tvISDTA_AchT4.setText((int)my.iSDProductivity + "K");
                        tvISDTA_AchPerT4.setText(my.achPercent + "%");
                        tvISDTA_GrowthT4.setText(my.growth + "%");
                        tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
                    } else {
                        isdDeatilList.add(my);
                    }

                }
            }
        }
        if (isdDeatilList.size() > 0) {
            ISDTA_Adaper4.refresh(isdDeatilList);
        } else {
            ISDTA_Adaper4.refresh(new ArrayList<>());
            tvISDTA_TargetT4.setText("0");
            tvISDTA_AchT4.setText("0");
            tvISDTA_AchPerT4.setText("0");
            tvISDTA_GrowthT4.setText("0");
            tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
        }
    }



    private void loadISDTA_DualBC() {
        // The shimmer starts before the request and is stopped in both callbacks, so it never
        // stays on after a response or an error.
        startShimmerEffect(cvLITAG, ll_shimmer_litag);
        // initialize runs before every request. This means the call works whichever of the loaders
        // runs first.
        AndroidNetworking.initialize(context);
        String apiUrl =  "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+ UserTypeId +"&UserId="+ UserId +
                "&ReportId=ITAG&ReportWindowId=LITAG&FilterOptionsBase="+ FilterOptionsbase +
                "&FilterOptionsYear="+ Year +"&FilterOptionsMonth="+ Month +
                "&LocationFilterUID="+ LocationFilterUID;

        Log.d("TAG1", "ISDTA_DualBC: apiUrl "+apiUrl);
        // Both requests in this class use the same tag, so cancelling by that tag stops both the
        // LITAG and the CMCITAG call.
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_DualBC: "+response.toString());
                        // The response is kept as a string so that it can be parsed again with
                        // Gson into ISDTargetAchBarChartsDO.
                        isdta_dualBC=response.toString();
                        // The chart is built before the shimmer is stopped, so the card is only
                        // revealed once it is filled.
                        loadFirstISDTA_DualBC();
                        stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ISDTA_DualBC: "+error.getErrorBody());
                        Toast.makeText(context, "ISDTA_DualBC Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }
                });
    }

    private void loadFirstISDTA_DualBC() {
        // Fresh lists on every call keep a reload from adding bars to those left by the previous
        // response.
        isdta_dualBCEntires1 = new ArrayList<>();
        isdta_dualBCEntires2 = new ArrayList<>();
        isdta_dualBClabels = new ArrayList<>();
        isdta_dualBCPercentage = new ArrayList<>();
        isdta_dualBC_growth = new ArrayList<>();


        ISDTargetAchBarChartsDO targetAchBarChartsDO = gson.fromJson(isdta_dualBC, ISDTargetAchBarChartsDO.class);

        // The title and subtitle are only replaced when views.mydefault is present. Otherwise the
        // previous text stays on screen.
        if(targetAchBarChartsDO!=null && targetAchBarChartsDO.views!=null && targetAchBarChartsDO.views.mydefault!=null) {
            ISDTargetAchBarChartsDO.Default mydefault = targetAchBarChartsDO.views.mydefault;
            isdTA_dualBC_title.setText(mydefault.title);
            isdTA_dualBC_subtitle.setText(mydefault.subtitle);

        }

        if(targetAchBarChartsDO != null && targetAchBarChartsDO.views != null && targetAchBarChartsDO.views.mydefault != null
                && targetAchBarChartsDO.views.mydefault.data != null && targetAchBarChartsDO.views.mydefault.data.default1 != null){
            ISDTargetAchBarChartsDO.Default mydefault = targetAchBarChartsDO.views.mydefault;

            isdta_dualBClabel1=targetAchBarChartsDO.views.mydefault.header.column2;
            isdta_dualBClabel2=targetAchBarChartsDO.views.mydefault.header.column3;


            float index=1;
            boolean isProGrowPositive=false, isProGrowNegative=false;
            float customMaximum=0f;
            int startValue=0, endValue=0, growthValue=0;

            // With no rows, neither sign flag is set and customMaximum stays 0. That case never
            // reaches the chart, because the empty entry list sends it to the clear branch.
            if(mydefault.data.default1.size()>0){
                for(ISDTargetAchBarChartsDO.Default1 default1 : mydefault.data.default1){
                    isdta_dualBClabels.add(default1.category);

                    // Count, productivity and growth for one category share the same x value,
                    // starting at 1. So label i belongs to x = i + 1.
                    isdta_dualBCEntires1.add(new BarEntry(index, (float) default1.iSDCount));
                    isdta_dualBCEntires2.add(new BarEntry(index, (float) default1.iSDProductivity));
                    isdta_dualBCPercentage.add(default1.achPercent);
                    growthValue=default1.growth;
                    isdta_dualBC_growth.add(new BarEntry(index, (float) growthValue));

                    startValue=startValue<=growthValue?growthValue:startValue;
                    endValue=endValue>growthValue?growthValue:endValue;

                    // A growth of exactly zero counts as positive, so an all-zero list is padded
                    // as if all values were positive.
                    if(growthValue>=0){
                        isProGrowPositive=true;
                    }else if(growthValue<0){
                        isProGrowNegative=true;
                    }
                    index++;
                }

            }

            // When all growth values share one sign, a padding entry keeps the chart balanced
            if(isProGrowPositive && isProGrowNegative){
                // Mixed signs need no padding entry, so the maximum is the number of growth bars.
                // For example, five categories give 5.
                customMaximum=isdta_dualBC_growth.size();
            } else if(isProGrowPositive){
                int index2=isdta_dualBC_growth.size()+1;
                // When every growth value is zero or above, the padding entry is -0.0f. When every
                // value is negative, it is 0.5f. The padding bar takes the next x slot after the
                // last category.
                isdta_dualBC_growth.add(new BarEntry(index, -0.0f));
                // Example with three growth values that are all zero or above: index2 is computed
                // before the padding entry is added, so it is 4 and the maximum is 3.5. The
                // padding bar itself sits at x = 4, the index value left after the loop.
                customMaximum=index2-0.5f;

            } else if(isProGrowNegative){
                int index2=isdta_dualBC_growth.size()+1;
                isdta_dualBC_growth.add(new BarEntry(index, 0.5f));
                customMaximum=index2-0.5f;

            }

            // This widens the axis as if there were at least six categories. For example, three
            // all-positive categories give 3.5 + 3 = 6.5, and mixed signs give 3 + 3 = 6. With six
            // or more categories the maximum is left unchanged.
            int defaultCount = 6 - isdta_dualBCEntires1.size();
            if(defaultCount>0){
                customMaximum=customMaximum+defaultCount;
            }

            // The charts are only built when at least one category row exists. Otherwise both
            // charts are cleared so that stale bars are not left behind.
            if(isdta_dualBCEntires1.size()>0){
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: "+isdta_dualBClabels.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBC_growth: "+isdta_dualBC_growth.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: "+isdta_dualBCEntires1.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires2: "+isdta_dualBCEntires2.toString());

                DualBarCharts dualBarCharts = new DualBarCharts(context, isd_targetAch_SHBC, isd_targetAch_DHBC, isdta_dualBClabels);
                dualBarCharts.setBarChart1(isdta_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(isdta_dualBCEntires1, isdta_dualBCEntires2, "ISD count", "ISD Productivity", Color.parseColor("#026FCD"),Color.parseColor("#329F0B"), isdta_dualBCPercentage);
                dualBarCharts.setAxisMaximum(customMaximum);
                dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);
                dualBarCharts.createDualBarCharts();
                cvLITAGscrollDown();
            }
            else{
                isd_targetAch_SHBC.clear();
                isd_targetAch_DHBC.clear();
            }
        } else {
            isd_targetAch_SHBC.clear();
            isd_targetAch_DHBC.clear();
        }
    }

    /**
     * This requests the CMCITAG window with the same filters as the LITAG request. It then hands
     * the stored response to loadFirstISDTA_CM.
     */
    private void loadISDTA_CM() {
        startShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
        AndroidNetworking.initialize(context);
        String apiUrl =  "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+ UserTypeId +"&UserId="+ UserId +
                "&ReportId=ITAG&ReportWindowId=CMCITAG&FilterOptionsBase="+ FilterOptionsbase +
                "&FilterOptionsYear="+ Year +"&FilterOptionsMonth="+ Month +
                "&LocationFilterUID="+ LocationFilterUID;
        Log.i("PresidentAPI", "loadISDTA_CM: " + apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ISDTA_CM: "+response.toString());
                        isdta_cm=response.toString();

                        loadFirstISDTA_CM();
                        stopShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "ISDTA_CM: "+error.getErrorBody());
                        Toast.makeText(context, "loadISDTA_CM Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvCMCITAG, ll_shimmer_cmcitag);
                    }
                });
    }

}
