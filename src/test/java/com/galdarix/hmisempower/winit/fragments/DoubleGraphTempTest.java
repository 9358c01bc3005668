/*
 * A single Robolectric test places DoubleGraphTemp in the frame directly and answers GetData with
 * a report whose ValueAll has null Data. It checks that neither bar chart is given any data.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertNull;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zone growth and target charts, from the dashboard's table report. */
@RunWith(RobolectricTestRunner.class)
public class DoubleGraphTempTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aReportWithoutDataLeavesBothChartsEmpty() throws Exception {
        web = new WebService().answer("GetData", "{\"Views\":{\"ValueAll\":{\"Title\":\"Zone\",\"Data\":null}}}");
        Main2Activity main = Screens.signInAs("PM");
        DoubleGraphTemp screen = new DoubleGraphTemp();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
        // AreaTA becoming non-empty shows the reply has been handled, so the null chart data is
        // checked only after processing rather than before the request returns.
        WebService.await(() -> !screen.AreaTA.isEmpty());

        assertNull(screen.barChart1.getData());
        assertNull(screen.barChart2.getData());
    }
}
