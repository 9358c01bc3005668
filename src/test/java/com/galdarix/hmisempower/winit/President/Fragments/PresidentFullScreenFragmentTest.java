/*
 * Runs the president's dashboard under Robolectric to check that a card's content moves into a
 * full-screen fragment and comes back. Each test signs in, opens the dashboard, waits for the page
 * fragment tagged f0, then clicks the card's full-screen button and inspects the fragment placed
 * in R.id.frame. The first test follows the very same view objects across the move, the share and
 * the back press. The second recreates the activity, so it can only compare views by id, because
 * recreation builds new views.
 */
package com.galdarix.hmisempower.winit.President.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PresidentFullScreenFragmentTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // GetLocationFilters is answered with an empty JSON object, so the dashboard's filter call
        // gets a reply that carries no data.
        web.answer("GetLocationFilters", "{}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aCardOpensFullScreenSharesItsPictureAndGoesBackToItsPlace() throws Exception {
        Main2Activity main = Screens.signInAs("PRESIDENT");
        main.onItemClick("Dashboard");
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        // Advancing the main looper by four seconds of fake time lets posted and delayed work on
        // the page finish before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View page = main.getSupportFragmentManager().findFragmentByTag("f0").getView();
        View card = page.findViewById(R.id.cv1);
        View content = page.findViewById(R.id.llzone_salesperformance);
        View button = page.findViewById(R.id.zonewisesales_fs);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment full = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(full instanceof PresidentFullScreenFragment);
        // assertSame rather than an id check: the view that was inside the card must now be a
        // direct child of the full-screen container, so it has been moved, not copied.
        assertSame(full.getView().findViewById(R.id.cvFullScreen), content.getParent());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llHeader).getVisibility());

        full.getView().findViewById(R.id.ivShare).performClick();
        // The share icon must start a send intent with a JPEG type, and the shadow application
        // records that intent instead of launching anything.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // After back, the same content view is again a child of the original card, and the button
        // and header are visible once more.
        assertSame(card, content.getParent());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llHeader).getVisibility());
    }

    @Test
    public void aCardShownFullScreenStaysFullScreenWhenTheScreenIsRecreated() throws Exception {
        Main2Activity main = Screens.signInAs("PRESIDENT");
        main.onItemClick("Dashboard");
        WebService.await(() -> main.getSupportFragmentManager().findFragmentByTag("f0") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.zonewisesales_fs).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate builds a new Main2Activity, and the test reaches it through the static
        // mContext, since the old reference now points at the destroyed one.
        Main2Activity again = (Main2Activity) Main2Activity.mContext;
        Fragment full = again.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(full instanceof PresidentFullScreenFragment);
        // The views are new after recreation, so the content is taken as the first child of the
        // full-screen container and checked by its id.
        View content = ((ViewGroup) full.getView().findViewById(R.id.cvFullScreen)).getChildAt(0);
        assertEquals(R.id.llzone_salesperformance, content.getId());

        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.cv1, ((View) content.getParent()).getId());
        assertEquals(View.VISIBLE, again.findViewById(R.id.llHeader).getVisibility());
    }
}
