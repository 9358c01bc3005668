/*
 * Robolectric tests for the home screen and for two menu entries that do not open a screen of
 * their own. Each test signs in with a canned login reply, opens an entry of the main activity by
 * its title and checks what is shown or launched. The Device rule applies to every test. A fresh
 * WebService is started before each test and closed after it.
 */
package com.galdarix.hmisempower.fragment.common;

import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Device;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final Device device = new Device();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void homeShowsTheUserWithTheStoreOfAnIsd() {
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"9\",\"UserName\":\"asha\","
                + "\"FullName\":\"Asha Rao\",\"DealerId\":\"D77\",\"AutoCode\":\"A12\",\"DealerName\":\"Metro Electronics\"}");
        HomeFragment home = (HomeFragment) Screens.open(main, "Home");
        RecyclerView cards = home.requireView().findViewById(R.id.rv_home);
        // A RecyclerView creates and binds its child rows only during a layout pass, so a measure
        // and layout at a fixed 1080 by 4000 size are needed before getChildAt can return the
        // cards.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);
        // The first card is the user card, filled from the login reply's FullName, UserType and
        // dealer fields.
        View user = cards.getChildAt(0);
        assertEquals("Asha Rao", text(user, R.id.tv_full_name));
        assertEquals("ISD", text(user, R.id.tv_user_type));
        assertEquals(View.VISIBLE, user.findViewById(R.id.ll_dealer).getVisibility());
        // DealerId and AutoCode are joined with " / ", so "D77" and "A12" show as "D77 / A12".
        assertEquals("D77 / A12", text(user, R.id.tv_dealer_id));
        assertEquals("Metro Electronics", text(user, R.id.tv_dealer_name));
        // The second card still shows its placeholder text, because the address has not been
        // filled in at this point.
        assertEquals("Fetching.....", text(cards.getChildAt(1), R.id.tv_address));
        assertEquals("Home", main.tv_title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNavigationBar).getVisibility());
    }

    @Test
    public void marketInsightWithoutTheStorePermissionAndTheLmsAppFallBackToHome() {
        Main2Activity main = Screens.signInAs("ISD");
        // An ISD has no store permission, so opening Market Insight leaves the home fragment in
        // place and shows a toast with this exact text.
        assertTrue(Screens.open(main, "Market Insight") instanceof HomeFragment);
        assertEquals("You have't permission for this option", ShadowToast.getTextOfLatestToast());

        // Activities queued by the earlier steps are cleared, so the next started activity read
        // below is the one that LMS App launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(Screens.open(main, "LMS App") instanceof HomeFragment);
        // LMS App keeps the home fragment and instead starts a view intent for the app's store
        // page.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.galdarix.lms", store.getDataString());
    }
}
