/*
 * Checks the Predictive KPI screen, which lists a period's KPIs in a table and draws one bar chart
 * per KPI. The open helper stubs the KPI list and signs in as a BM. It waits until the table has
 * rows or the error toast has appeared, so the same helper serves both a good answer and a bad
 * one. The overall score record is shown in the table but gets no chart. A record with a
 * non-numeric field is dropped and counted in a toast.
 */
package com.galdarix.hmisempower.fragment.asm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Predictive KPI: the period's KPIs in a table and one bar chart each, the overall score left out of the charts. */
@RunWith(RobolectricTestRunner.class)
public class PredictiveKPITest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * The wait accepts either outcome; without the toast condition, an answer whose records are
     * all rejected would leave the table empty and the wait would never end.
     */
    private RecyclerView open(String answer) throws Exception {
        web = new WebService().answer("LoadASMPredectiveKPIsList", answer);
        Main2Activity main = Screens.signInAs("BM");
        PredictiveKPI screen = (PredictiveKPI) Screens.open(main, "Predictive KPI");
        RecyclerView table = screen.requireView().findViewById(R.id.rv_kpi);
        WebService.await(() -> table.getAdapter().getItemCount() > 0 || ShadowToast.showedToast("1 record(s) have error!"));
        return table;
    }

    @Test
    public void showsTheFirstPeriodsKpisAndChartsThemAgainstTheBottomLine() throws Exception {
        // Two records: one ordinary KPI, and the overall score record, whose figures are all zero.
        RecyclerView table = open("[{\"KPIName\":\"Sell through\",\"Target\":\"80\",\"Actual\":\"60\",\"BottomLineAbsolute\":\"70\","
                + "\"BottomLine\":\"70%\",\"AchvPercentage\":\"75%\",\"MonthlyWeightage\":\"20%\",\"Score\":\"15\",\"hasPercentage\":true},"
                + "{\"KPIName\":\"Overall EMC KPI Score\",\"Target\":\"0\",\"Actual\":\"0\",\"BottomLineAbsolute\":\"0\",\"MonthlyWeightage\":\"100%\",\"Score\":\"64\"}]");
        View root = (View) table.getParent();

        // The list is requested for the user and the period Jan.
        assertEquals("userId=7&param=Jan", web.last("LoadASMPredectiveKPIsList").getBody().readUtf8());
        assertEquals(2, table.getAdapter().getItemCount());
        View kpi = Asm.row(table, 0);
        // The KPI name is shown with a leading asterisk.
        assertEquals("*Sell through", Screens.text(kpi, R.id.tv_kpi));
        // A Target of "80" is shown with one decimal and a percent sign, as "80.0%".
        assertEquals("80.0%", Screens.text(kpi, R.id.tv_target));
        // The overall score row keeps its target cell in the layout but hides it.
        assertEquals(View.INVISIBLE, Asm.row(table, 1).findViewById(R.id.tv_target).getVisibility());
        assertEquals("64", Screens.text(Asm.row(table, 1), R.id.tv_score));
        // The total score cell shows the overall record's MonthlyWeightage, "100%".
        assertEquals("100%", Screens.text(root, R.id.tv_total_score));

        RecyclerView charts = root.findViewById(R.id.rv_chart);
        // There is one chart for two records, because the overall score is left out of the charts.
        assertEquals(1, charts.getAdapter().getItemCount());
        BarChart chart = Asm.row(charts, 0).findViewById(R.id.bar_chart);
        // The third data set of the KPI's chart is drawn in this colour.
        assertEquals(Color.rgb(171, 35, 40), chart.getData().getDataSetByIndex(2).getColor());
    }

    @Test
    public void aRecordWithoutNumbersIsLeftOutAndCounted() throws Exception {
        // Target "-" is not a number, so this record is rejected; the toast counts it as 1 and the
        // table stays empty.
        RecyclerView table = open("[{\"KPIName\":\"OD\",\"Target\":\"-\",\"Actual\":\"1\",\"BottomLineAbsolute\":\"1\"}]");
        assertTrue(ShadowToast.showedToast("1 record(s) have error!"));
        assertEquals(0, table.getAdapter().getItemCount());
    }
}
