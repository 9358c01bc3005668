/*
 * The test answers the location filters with an empty object, signs in as STATE HEAD and opens
 * Dashboard. Its two tabs are pages of a ViewPager2, found by the tags f0 and f1. Picking the
 * table view shows the first page's table and hides its graphs. Moving to the alerts tab creates
 * the second page and hides the view switch.
 */
package com.galdarix.hmisempower.winit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.winit.President.Fragments.PresidentAlertsFragment;
import com.galdarix.hmisempower.winit.fragments.PresidentMyDashoardFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardPresidentFragmentTest {
    private WebService web;
    private Main2Activity main;
    private View screen;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
        // mContext is a static field, so it is cleared here rather than left holding this test's
        // activity for the next test.
        Main2Activity.mContext = null;
    }

    private TabLayout openDashboard(String role) throws Exception {
        web.answer("GetLocationFilters", "{}");
        main = Screens.signInAs(role);
        screen = Screens.open(main, "Dashboard").getView();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // ViewPager2's adapter tags each page fragment with f plus its item id, so the presence of
        // f0 means the first page has been created, not only its tab.
        WebService.await(() -> tabs.getTabCount() == 2 && main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        return tabs;
    }

    @Test
    public void theDashboardTabsHoldTheDashboardAndTheAlerts() throws Exception {
        TabLayout tabs = openDashboard("STATE HEAD");

        assertEquals("My Dashboard", tabs.getTabAt(0).getText().toString());
        assertEquals("My Alerts", tabs.getTabAt(1).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f0") instanceof PresidentMyDashoardFragment);
        screen.findViewById(R.id.table_b).performClick();
        View page = main.getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llMyDashTableView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lly_graphs).getVisibility());

        tabs.getTabAt(1).select();
        // The second page's fragment may not exist until its tab is selected, so it is awaited.
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("f1") instanceof PresidentAlertsFragment);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.llSelectViews).getVisibility());
    }
}
