package com.cyteza.hmis.winit.fragments;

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

// President's dashboard: ISD target achievement tables and the dual bar charts.
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener
{
    Context context;
    int width;
    Gson gson;

    HorizontalBarChart isd_targetAch_SHBC, isd_targetAch_DHBC;
    TextView isdTA_dualBC_title, isdTA_dualBC_subtitle;
    /**
     * These strings default to empty rather than null so the request URL contains empty parameters
     * instead of the text "null".
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "", isdta_dualBC = "", isdta_dualBClabel1 = "", isdta_dualBClabel2 = "";
    ArrayList<String> isdta_dualBClabels;
    ArrayList<BarEntry> isdta_dualBC_growth, isdta_dualBCEntires1, isdta_dualBCEntires2;
    ArrayList<Integer> isdta_dualBCPercentage;

    CardView cvISDTA4, cvLITAG;
    LinearLayout ll_shimmer_TL2MCITAG, ll_shimmer_litag;
    String ISDTA_Table = "", ISDCWISD_CM = "", ISDCWISD_LM1 = "", ISDCWISD_LM2 = "";
    TextView tvISDTA_TargetT1, tvISDTA_AchT1, tvISDTA_AchPerT1, tvISDTA_GrowthT1, tvISDTA_TargetT2, tvISDTA_AchT2, tvISDTA_AchPerT2, tvISDTA_GrowthT2;
    TextView tvISDTA_TargetT3, tvISDTA_AchT3, tvISDTA_AchPerT3, tvISDTA_GrowthT3, tvISDTA_TargetT4, tvISDTA_AchT4, tvISDTA_AchPerT4, tvISDTA_GrowthT4;
    TextView tvISDTA_title1, tvISDTA_Labe1_H1, tvISDTA_Labe2_H1, tvISDTA_Labe3_H1, tvISDTA_Labe4_H1, tvISDTA_Labe5_H1, tvISDTA_Subtitle1;
    TextView tvISDTA_title2, tvISDTA_Labe1_H2, tvISDTA_Labe2_H2, tvISDTA_Labe3_H2, tvISDTA_Labe4_H2, tvISDTA_Labe5_H2, tvISDTA_Subtitle2;
    TextView tvISDTA_title3, tvISDTA_Labe1_H3, tvISDTA_Labe2_H3, tvISDTA_Labe3_H3, tvISDTA_Labe4_H3, tvISDTA_Labe5_H3, tvISDTA_Subtitle3;
    TextView tvISDTA_title4, tvISDTA_Labe1_H4, tvISDTA_Labe2_H4, tvISDTA_Labe3_H4, tvISDTA_Labe4_H4, tvISDTA_Labe5_H4, tvISDTA_Subtitle4;

    LinearLayout i1, i2, i3;

    ISDTAAdapter ISDTA_Adaper1, ISDTA_Adaper2, ISDTA_Adaper3, ISDTA_Adaper4;

    /**
     * Requests the TL2MCITAG report window and shows it in the fourth table, using the shimmer on
     * cvISDTA4 while loading.
     */
    private void loadISDTA_LM2_Table()
    {
        startShimmerEffect(cvISDTA4, ll_shimmer_TL2MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String apiUrl = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=TL2MCITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_LM2_Table: " + apiUrl);

        // All dashboard requests share this tag, so they can be cancelled together through the
        // networking library.
        AndroidNetworking.get(apiUrl).setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("TAG1", "loadISDTA_LM2_Table: " + response.toString());
                        // The response is stored in the field before populating, because
                        // populateISDTA_LM2 reads the field rather than taking a parameter.
                        ISDCWISD_LM2 = response.toString();
                        populateISDTA_LM2();
                        // The shimmer stops only after the table is filled, so the placeholder
                        // covers the card until the rows are in place.
                        stopShimmerEffect(cvISDTA4, ll_shimmer_TL2MCITAG);
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        // An empty list is passed so a failed load clears the rows of the previous
                        // month's table instead of leaving stale data.
                        ISDTA_Adaper4.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM2_Table: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadISDTA_LM2_Table() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        // The shimmer is stopped on failure as well. Without this the card would
                        // stay in its loading state.
                        stopShimmerEffect(cvISDTA4, ll_shimmer_TL2MCITAG);
                    }
                });
    }

    /**
     * Fills the first ISD target table from ISDTA_Table. The Total row goes to the summary cells
     * and the remaining rows go to the adapter.
     */
    private void populateISDTA()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDTA_Table, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {

            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title1.setText(Default.title);
            tvISDTA_Subtitle1.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H1.setText(Default.header.column1);
                tvISDTA_Labe2_H1.setText(Default.header.column2);
                tvISDTA_Labe3_H1.setText(Default.header.column3);
                tvISDTA_Labe4_H1.setText(Default.header.column4);
                tvISDTA_Labe5_H1.setText(Default.header.column5);
            }
            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            // The row whose category matches "Total" in any letter case fills the
                            // summary row under the table. Every other row goes to the adapter in
                            // response order.
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {
                                tvISDTA_TargetT1.setText(data_Default.iSDCount + "");
                                // The cast drops the fraction, so a productivity of 12.9 shows as
                                // "12K".
                                tvISDTA_AchT1.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT1.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT1.setText(data_Default.growth + "%");
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Only this table falls back to a fixed title when the response cannot be read. The
            // other three tables keep whatever title they already show.
            tvISDTA_title1.setText("ISD Target Achievement");
            tvISDTA_Subtitle1.setText("");
        }

        // The summary is reset to "0" whenever there are no non-Total rows, even if a Total row
        // was just written above. In that case the adapter is not refreshed, so its earlier rows
        // stay.
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper1.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT1.setText("0");
            tvISDTA_AchT1.setText("0");
            tvISDTA_AchPerT1.setText("0");
            tvISDTA_GrowthT1.setText("0");
        }
        ;
    }

    /**
     * Same layout as populateISDTA for the ISDCWISD_CM response, shown in the second table with
     * the target cell hidden.
     */
    private void populateISDTA_CM()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDCWISD_CM, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {
            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title2.setText(Default.title);
            tvISDTA_Subtitle2.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H2.setText(Default.header.column1);
                tvISDTA_Labe2_H2.setText(Default.header.column2);
                tvISDTA_Labe3_H2.setText(Default.header.column3);
                tvISDTA_Labe4_H2.setText(Default.header.column4);
                tvISDTA_Labe5_H2.setText(Default.header.column5);
            }

            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {

                                tvISDTA_TargetT2.setText(data_Default.iSDCount + "");
                                tvISDTA_AchT2.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT2.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT2.setText(data_Default.growth + "%");
                                // INVISIBLE hides the target figure but keeps its space, so the
                                // remaining summary cells stay lined up under their headers.
                                // Tables 2 to 4 hide it, and table 1 shows it.
                                tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }

            }
        }
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper2.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT2.setText("0");
            tvISDTA_AchT2.setText("0");
            tvISDTA_AchPerT2.setText("0");
            tvISDTA_GrowthT2.setText("0");
            // The target cell stays hidden in the zero state too, matching the populated state.
            tvISDTA_TargetT2.setVisibility(View.INVISIBLE);
        }
        ;
    }

    /**
     * Same layout for ISDCWISD_LM1, shown in the third table.
     */
    private void populateISDTA_LM1()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDCWISD_LM1, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {
            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title3.setText(Default.title);
            tvISDTA_Subtitle3.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H3.setText(Default.header.column1);
                tvISDTA_Labe2_H3.setText(Default.header.column2);
                tvISDTA_Labe3_H3.setText(Default.header.column3);
                tvISDTA_Labe4_H3.setText(Default.header.column4);
                tvISDTA_Labe5_H3.setText(Default.header.column5);
            }

            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {

                                tvISDTA_TargetT3.setText(data_Default.iSDCount + "");
                                tvISDTA_AchT3.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT3.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT3.setText(data_Default.growth + "%");
                                tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }

            }
        }
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper3.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT3.setText("0");
            tvISDTA_AchT3.setText("0");
            tvISDTA_AchPerT3.setText("0");
            tvISDTA_GrowthT3.setText("0");
            tvISDTA_TargetT3.setVisibility(View.INVISIBLE);
        }
        ;
    }

    /**
     * Same layout for ISDCWISD_LM2, shown in the fourth table.
     */
    private void populateISDTA_LM2()
    {
        ISDTA_CW_DO ISDTA_CW_D = gson.fromJson(ISDCWISD_LM2, ISDTA_CW_DO.class);

        ArrayList<ISDTA_CW_DO.Default> Default_list = new ArrayList<>();

        if (ISDTA_CW_D != null && ISDTA_CW_D.views != null && ISDTA_CW_D.views.mydefault != null)
        {
            ISDTA_CW_DO.Default Default = ISDTA_CW_D.views.mydefault;

            tvISDTA_title4.setText(Default.title);
            tvISDTA_Subtitle4.setText(Default.subtitle);
            if (Default.header != null)
            {
                tvISDTA_Labe1_H4.setText(Default.header.column1);
                tvISDTA_Labe2_H4.setText(Default.header.column2);
                tvISDTA_Labe3_H4.setText(Default.header.column3);
                tvISDTA_Labe4_H4.setText(Default.header.column4);
                tvISDTA_Labe5_H4.setText(Default.header.column5);
            }

            if (Default.data != null)
            {
                if (Default.data.mydefault != null)
                {
                    if (Default.data.mydefault.size() > 0)
                    {
                        for (ISDTA_CW_DO.Default data_Default : Default.data.mydefault)
                        {
                            if (data_Default.category.equalsIgnoreCase("Total"))
                            {

                                tvISDTA_TargetT4.setText(data_Default.iSDCount + "");
                                tvISDTA_AchT4.setText((int) data_Default.iSDProductivity + "K");
                                tvISDTA_AchPerT4.setText(data_Default.achPercent + "%");
                                tvISDTA_GrowthT4.setText(data_Default.growth + "%");
                                tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                Default_list.add(data_Default);
                            }
                        }
                    }
                }

            }
        }
        if (Default_list.size() > 0)
        {
            ISDTA_Adaper4.refresh(Default_list);
        }
        else
        {
            tvISDTA_TargetT4.setText("0");
            tvISDTA_AchT4.setText("0");
            tvISDTA_AchPerT4.setText("0");
            tvISDTA_GrowthT4.setText("0");
            tvISDTA_TargetT4.setVisibility(View.INVISIBLE);
        }
        ;
    }

    /**
     * Requests the LITAG report window for the dual bar charts, showing the shimmer on cvLITAG
     * until the response or error arrives.
     */
    private void loadISDTA_DualBC()
    {
        startShimmerEffect(cvLITAG, ll_shimmer_litag);
        AndroidNetworking.initialize(context);
        String apiUrl = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ITAG&ReportWindowId=LITAG&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.d("TAG1", "ISDTA_DualBC: apiUrl "+apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {


                    @Override
                    public void onResponse(JSONObject response)
                    {
                        Log.d("TAG1", "ISDTA_DualBC: "+response.toString());
                        // The raw JSON is kept in a field because loadFirstISDTA_DualBC parses it
                        // from there.
                        isdta_dualBC = response.toString();


                        loadFirstISDTA_DualBC();

                        stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }

                    @Override
                    public void onError(ANError anError)
                    {
                        Log.d("TAG2", "ISDTA_DualBC: "+anError.getErrorBody());
                        Toast.makeText(context, "ISDTA_DualBC Error", Toast.LENGTH_LONG).show();
                       stopShimmerEffect(cvLITAG, ll_shimmer_litag);
                    }
                });
    }

    /**
     * Parses the stored LITAG response into growth bars and paired count and productivity bars. It
     * then sizes the shared axis and draws both horizontal charts.
     */
    private void loadFirstISDTA_DualBC()
    {

        // All chart lists are rebuilt on every call, so a reload replaces the previous bars
        // instead of appending to them.
        isdta_dualBCEntires1 = new ArrayList<>();
        isdta_dualBCEntires2 = new ArrayList<>();

        isdta_dualBClabels = new ArrayList<>();
        isdta_dualBCPercentage = new ArrayList<>();

        isdta_dualBC_growth = new ArrayList<>();


        // GSON
        ISDTargetAchBarChartsDO ISDTargetAchBarChartsDO = gson.fromJson(isdta_dualBC, ISDTargetAchBarChartsDO.class);

        // The title and subtitle are set even when the data list is absent, so the card header can
        // show while the charts are cleared below.
        if (ISDTargetAchBarChartsDO != null && ISDTargetAchBarChartsDO.views != null && ISDTargetAchBarChartsDO.views.mydefault != null)
        {
            ISDTargetAchBarChartsDO.Default default1 = ISDTargetAchBarChartsDO.views.mydefault;
            isdTA_dualBC_title.setText(default1.title);
            isdTA_dualBC_subtitle.setText(default1.subtitle);

        }


        if (ISDTargetAchBarChartsDO != null && ISDTargetAchBarChartsDO.views != null && ISDTargetAchBarChartsDO.views.mydefault != null
                && ISDTargetAchBarChartsDO.views.mydefault.data != null && ISDTargetAchBarChartsDO.views.mydefault.data.default1 != null)
        {
            ISDTargetAchBarChartsDO.Default default1 = ISDTargetAchBarChartsDO.views.mydefault;

            // The two series labels come from header columns 2 and 3.
            isdta_dualBClabel1 = ISDTargetAchBarChartsDO.views.mydefault.header.column2;
            isdta_dualBClabel2 = ISDTargetAchBarChartsDO.views.mydefault.header.column3;

            boolean isPositiveGrowth = false;
            boolean isNegativeGrowth = false;

            int maxGrowth = 0;
            int minGrowth = 0;

            // Bar x positions start at 1 and step by 1 per row. The padding entry added after the
            // loop takes the next free position.
            float i = 1f;

            if (default1.data.default1.size() > 0)
            {

                for (ISDTargetAchBarChartsDO.Default1 data_Default : default1.data.default1)
                {
                    isdta_dualBClabels.add(data_Default.category);

                    isdta_dualBCEntires1.add(new BarEntry(i, data_Default.iSDCount));
                    isdta_dualBCEntires2.add(new BarEntry(i, (float) data_Default.iSDProductivity));

                    isdta_dualBCPercentage.add(data_Default.achPercent);


                    int growth = data_Default.growth;
                    isdta_dualBC_growth.add(new BarEntry(i, growth));

                    // maxGrowth starts at 0, so it never falls below zero. minGrowth never rises
                    // above zero for the same reason.
                    if (maxGrowth <= growth)
                    {
                        maxGrowth = growth;
                    }
                    if (minGrowth > growth)
                    {
                        minGrowth = growth;
                    }


                    // Zero growth counts as positive, so an all-zero list takes the positive
                    // branch and gets the -0 padding entry.
                    if (growth >= 0)
                    {
                        // POSITIVE GROWTH
                        isPositiveGrowth = true;
                    }
                    else if (growth < 0)
                    {
                        // NEGATIVE GROWTH
                        isNegativeGrowth = true;
                    }
                    i++;

                }
            }


            float axisMaximum = 0;
            if (isPositiveGrowth == true && isNegativeGrowth == true)
            {
                // When growth has both signs, the axis spans exactly one slot per row, with no
                // padding entry. For example, 3 rows with growth 4, -2 and 0 give axisMaximum 3,
                // and padding later raises it to 6.
                axisMaximum = isdta_dualBC_growth.size();
            }
            else if (isPositiveGrowth == true)
            {
                // When every growth is zero or above, a -0 entry is added one slot past the last
                // row and the axis ends half a slot before the list size. For example, 3 rows give
                // 4 growth entries and axisMaximum 3.5, which padding later raises to 6.5.
                isdta_dualBC_growth.add(new BarEntry(i, -0f));
                axisMaximum = isdta_dualBC_growth.size() - 0.5f;
            }
            else if (isNegativeGrowth == true)
            {
                // When every growth is negative, a 0.5 entry is added one slot past the last row,
                // with the same half-slot limit as the positive case.
                isdta_dualBC_growth.add(new BarEntry(i, 0.5f));
                axisMaximum = isdta_dualBC_growth.size() - 0.5f;
            }

            // Pads the axis to at least six slots so a short list keeps the same bar spacing as a
            // six-row chart. Lists of six or more rows add nothing here.
            int diff = 6 - isdta_dualBCEntires1.size();
            if(diff>0)
            {
                axisMaximum = axisMaximum+diff;
            }

            // Both charts are built only when there is at least one row. An empty or missing list
            // clears both charts instead. For an empty list the axis would still come out at 6
            // from padding alone.
            if (isdta_dualBCEntires1.size() > 0)
            {
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: " + isdta_dualBClabels.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBC_growth: " + isdta_dualBC_growth.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires1: " + isdta_dualBCEntires1.toString());
                Log.i("isdta_dualBCEntires1", "isdta_dualBCEntires2: " + isdta_dualBCEntires2.toString());
                DualBarCharts dualBarCharts = new DualBarCharts(context, isd_targetAch_SHBC, isd_targetAch_DHBC, isdta_dualBClabels);
                dualBarCharts.setBarChart1(isdta_dualBC_growth, "Growth", "Degrowth", Color.parseColor("#50C327"), Color.parseColor("#CB2832"));
                dualBarCharts.setBarChart2(isdta_dualBCEntires1, isdta_dualBCEntires2, "ISD count", "ISD Productivity", Color.parseColor("#026FCD"), Color.parseColor("#329F0B"), isdta_dualBCPercentage);
                dualBarCharts.setAxisMaximum(axisMaximum);
                dualBarCharts.setTouchEnabled(false);
                dualBarCharts.setBarWidth(width);
                dualBarCharts.createDualBarCharts();
                // Scrolls only after the charts are drawn, so the view moves to a card that
                // already has content.
                cvLITAGscrollDown();
            }
            else
            {
                // Clears both charts so bars from an earlier load do not stay on screen.
                isd_targetAch_SHBC.clear();
                isd_targetAch_DHBC.clear();
            }
        }
        else
        {
            isd_targetAch_SHBC.clear();
            isd_targetAch_DHBC.clear();

        }

    }





}
