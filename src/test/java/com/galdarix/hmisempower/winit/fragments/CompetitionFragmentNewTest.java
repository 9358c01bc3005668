/*
 * Drives the Competition Display screen for a user signed in as "PM" against a scripted WebService
 * that answers LoadCompetitorNames and CompetitionDisplaySaveWithAPKVersion. Each test builds a
 * brand list from brand(), opens the screen and waits for the category list to get an adapter. It
 * then either edits counts and saves, or checks the status the screen shows. The saved request
 * body is URL-decoded and searched as plain text, so the assertions depend on the order in which
 * the screen writes its fields. Every test must assign web, because tearDown closes it.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class CompetitionFragmentNewTest {
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Builds one competitor brand record with fixed counts per category: REFQ 3, WMQ 1, ACQ 0,
     * LEDQ 2 and REFL 2, WML null, ACL 0, LEDL 1. isActive decides whether the screen reports the
     * display as approved ("1") or pending ("0").
     */
    private static String brand(String id, String name, String isActive) {
        return "{\"Id\":\"" + id + "\",\"BrandName\":\"" + name + "\",\"REFQ\":\"3\",\"WMQ\":\"1\",\"ACQ\":\"0\",\"LEDQ\":\"2\","
                + "\"REFL\":\"2\",\"WML\":null,\"ACL\":\"0\",\"LEDL\":\"1\",\"REF\":\"true\",\"WM\":\"true\",\"AC\":\"false\",\"LED\":\"true\",\"IsActive\":\"" + isActive + "\"}";
    }

    private Fragment open() throws Exception {
        return Screens.open(Screens.signInAs("PM"), "Competition Display");
    }

    /**
     * Measures the list and lays it out in a 1080 by 4000 box so the RecyclerView creates its row
     * views and getChildAt can return them; the cast assumes the view is a RecyclerView.
     */
    private static RecyclerView laidOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return (RecyclerView) list;
    }

    @Test
    public void savesTheCountsEnteredForEachBrand() throws Exception {
        web = new WebService().answer("LoadCompetitorNames", "[" + brand("1", "Acme", "0") + "," + brand("2", "Brio", "0") + "]")
                .answer("CompetitionDisplaySaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Fragment screen = open();
        RecyclerView categories = screen.requireView().findViewById(R.id.rv_sellout);
        WebService.await(() -> categories.getAdapter() != null);
        // The load request carries the signed-in user 7 and dealer 0.
        assertTrue(web.last("LoadCompetitorNames").getBody().readUtf8().contains("userId=7&dealerId=0"));
        assertEquals("Approval Pending", ((TextView) screen.requireView().findViewById(R.id.tv_message)).getText().toString());

        // The list is laid out before row 0 is read, and again after the click, because expanding
        // the REF category adds its nested brand list.
        laidOut(categories);
        View ref = categories.getChildAt(0);
        assertEquals("REF", ((TextView) ref.findViewById(R.id.tvCategory)).getText().toString());
        ref.performClick();
        laidOut(categories);
        RecyclerView brands = laidOut(ref.findViewById(R.id.rvCompList));
        // Row 0 of the nested list is brand Acme, whose REF count is then changed from the loaded
        // 3 to 5.
        assertEquals("Acme", ((TextView) brands.getChildAt(0).findViewById(R.id.et_brand)).getText().toString());
        ((EditText) brands.getChildAt(0).findViewById(R.id.et_ref)).setText("5");

        screen.requireView().findViewById(R.id.btn_save).performClick();
        WebService.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        String saved = URLDecoder.decode(web.last("CompetitionDisplaySaveWithAPKVersion").getBody().readUtf8(), "UTF-8");
        // Acme (CompanyId 1) is posted with REF 5 as typed, and Brio (CompanyId 2) is posted as
        // well, untouched.
        assertTrue(saved, saved.contains("{\"CompanyId\":\"1\",\"UserId\":\"7\",\"REF\":\"5\","));
        assertTrue(saved, saved.contains("{\"CompanyId\":\"2\",\"UserId\":\"7\","));
        // The null WML from the load is posted as "0", while the other L counts pass through
        // unchanged.
        assertTrue(saved, saved.contains("\"REFL\":\"2\",\"WML\":\"0\",\"ACL\":\"0\",\"LEDL\":\"1\""));
    }

    /**
     * Saves without expanding any category, so Acme's REF 3, WM 1, AC 0 and LED 2 must be posted
     * exactly as they were loaded.
     */
    @Test
    public void countsOfACategoryNeverOpenedAreSavedAsLoaded() throws Exception {
        web = new WebService().answer("LoadCompetitorNames", "[" + brand("1", "Acme", "0") + "]")
                .answer("CompetitionDisplaySaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Fragment screen = open();
        WebService.await(() -> ((RecyclerView) screen.requireView().findViewById(R.id.rv_sellout)).getAdapter() != null);

        screen.requireView().findViewById(R.id.btn_save).performClick();
        WebService.await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        String saved = URLDecoder.decode(web.last("CompetitionDisplaySaveWithAPKVersion").getBody().readUtf8(), "UTF-8");
        assertTrue(saved, saved.contains("{\"CompanyId\":\"1\",\"UserId\":\"7\",\"REF\":\"3\",\"WM\":\"1\",\"AC\":\"0\",\"LED\":\"2\","));
    }

    @Test
    public void anApprovedDisplayCannotBeSavedAgainAndNoDataIsTold() throws Exception {
        // With IsActive "1" the screen shows "Approved" and hides the save button.
        web = new WebService().answer("LoadCompetitorNames", "[" + brand("1", "Acme", "1") + "]");
        Fragment screen = open();
        WebService.await(() -> "Approved".equals(((TextView) screen.requireView().findViewById(R.id.tv_message)).getText().toString()));
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.btn_save).getVisibility());

        // The reply is rescripted: a record that holds only a status makes the reopened screen
        // toast that status and leave the list without an adapter.
        web.answer("LoadCompetitorNames", "[{\"Status\":\"NO DATA FOUND...\"}]");
        Fragment empty = open();
        WebService.await(() -> "NO DATA FOUND...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) empty.requireView().findViewById(R.id.rv_sellout)).getAdapter());
    }
}
