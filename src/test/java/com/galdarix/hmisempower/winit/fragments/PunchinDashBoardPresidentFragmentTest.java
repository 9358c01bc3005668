package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertFalse;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The president's punch-in dashboard of a dealer. */
@RunWith(RobolectricTestRunner.class)
public class PunchinDashBoardPresidentFragmentTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void anEmptyDashboardReplyReleasesTheWaitDialog() throws Exception {
        web = new WebService().answer("GetDashboardByUser", "");
        Main2Activity main = Screens.signInAs("PRESIDENT");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PunchinDashBoardPresidentFragment()).commitNow();
        WebService.await(() -> web.last("GetDashboardByUser") != null && !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
