/*
 * Robolectric tests for the "My Partners" screen, run against a scripted WebService that returns a
 * set reply for each endpoint name. Location filters load first. The user then picks a zone and a
 * branch in a bottom sheet, that branch's dealers fill the autocomplete field, and Save opens the
 * dealer dashboard. open waits until the filter chips exist. laidOut forces a layout so that
 * RecyclerView rows exist before they are clicked. Each test builds its own WebService, and
 * tearDown closes it.
 */
package com.galdarix.hmisempower.winit.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.BaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DealerVisitZHFragmentTest {
    /**
     * Two zones and two branches, each branch tied to its zone by ParentLocationId: Delhi (Id 21)
     * sits under North (Z1) and Mumbai (Id 31) under West (Z2), so picking North should leave only
     * Delhi.
     */
    static final String FILTERS = "{\"FilterData\":["
            + "{\"Id\":1,\"Name\":\"North\",\"Type\":\"Zone\",\"LocationId\":\"Z1\"},"
            + "{\"Id\":2,\"Name\":\"West\",\"Type\":\"Zone\",\"LocationId\":\"Z2\"},"
            + "{\"Id\":21,\"Name\":\"Delhi\",\"Type\":\"Branch\",\"LocationId\":\"B21\",\"ParentType\":\"Zone\",\"ParentLocationId\":\"Z1\"},"
            + "{\"Id\":31,\"Name\":\"Mumbai\",\"Type\":\"Branch\",\"LocationId\":\"B31\",\"ParentType\":\"Zone\",\"ParentLocationId\":\"Z2\"}]}";
    /**
     * Shop A (Id "12", UserId "45") is the dealer the first test expects to reach the dashboard
     * with.
     */
    static final String DEALERS = "[{\"Id\":\"12\",\"Code\":\"D12\",\"Name\":\"Shop A\",\"DealerAddress\":\"Main Road\",\"OutletBusinessClassificationId\":2,\"UserId\":\"45\"},"
            + "{\"Id\":\"13\",\"Code\":\"D13\",\"Name\":\"Kiosk B\",\"DealerAddress\":\"Ring Road\",\"OutletBusinessClassificationId\":7,\"UserId\":\"46\"}]";
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * Opens the screen by its menu title and blocks until the filter adapter has items, so callers
     * can click a chip straight away.
     */
    static DealerVisitZHFragment open(Main2Activity main, WebService web) throws Exception {
        DealerVisitZHFragment screen = (DealerVisitZHFragment) Screens.open(main, "My Partners");
        WebService.await(() -> screen.filterListAdapter.getItemCount() > 0);
        return screen;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. The 1080 by 2000
     * pixel box is large enough for these short lists, so child index equals adapter position from
     * the top.
     */
    private static RecyclerView laidOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return (RecyclerView) list;
    }

    /**
     * Reads a row's subCategoryName text, relying on laidOut having made child index match adapter
     * position.
     */
    private static String name(RecyclerView entries, int position) {
        return ((TextView) entries.getChildAt(position).findViewById(R.id.subCategoryName)).getText().toString();
    }

    @Test
    public void picksABranchThroughItsZoneThenOpensTheDealersDashboard() throws Exception {
        web = new WebService().answer("GetMyLocationFiltersForPresidentDD", FILTERS).answer("GetDealerFilterOnBranchId", DEALERS)
                .answer("GetDealerDashboardByBMUser", "{}");
        // The sign-in reply's User_Type 11 and User_Id 7 are the values checked in the filter
        // request's query.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"HO\",\"User_Type\":\"11\",\"User_Id\":\"7\"}");
        DealerVisitZHFragment screen = open(main, web);
        assertTrue(web.last("GetMyLocationFiltersForPresidentDD").getPath().endsWith("UserTypeId=11&UserId=7"));

        RecyclerView chips = laidOut(screen.requireView().findViewById(R.id.rvFilters));
        assertEquals("Zone", ((TextView) chips.getChildAt(0).findViewById(R.id.tvSubcategory)).getText().toString());
        // Tapping the Zone chip opens the screen's customDialog. The root view of its list is the
        // whole sheet, from which the other lists and the Apply button are found.
        chips.getChildAt(0).performClick();
        View sheet = screen.customDialog.findViewById(R.id.rvSubSubCategory).getRootView();
        RecyclerView entries = laidOut(sheet.findViewById(R.id.rvSubSubCategory));
        assertEquals("North", name(entries, 0));
        entries.getChildAt(0).performClick();

        // The branches listed are those of the zone picked.
        RecyclerView categories = laidOut(sheet.findViewById(R.id.rvfilterSubCategory));
        // The second category row switches the entries list to branches. The list must be laid out
        // again so that its new rows exist as children.
        categories.getChildAt(1).findViewById(R.id.llCategory).performClick();
        laidOut(entries);
        // Mumbai is left out because its parent is West (Z2), not the North zone picked.
        assertEquals(1, entries.getAdapter().getItemCount());
        assertEquals("Delhi", name(entries, 0));
        entries.getChildAt(0).performClick();
        // Applying with Delhi picked triggers the dealer request for BranchId=21, which is awaited
        // next.
        sheet.findViewById(R.id.btnApply).performClick();

        AutoCompleteTextView dealer = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        WebService.await(() -> dealer.getAdapter().getCount() > 0);
        assertTrue(web.last("GetDealerFilterOnBranchId").getPath().endsWith("BranchId=21"));
        // Only one of the two dealers in the reply is offered in the field.
        assertEquals(1, dealer.getAdapter().getCount());
        // The drop-down icon shows the suggestion popup. Idling the main looper lets it appear,
        // and item 0 (Shop A) is then picked from the latest ListPopupWindow.
        screen.requireView().findViewById(R.id.dealerDropDownIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        screen.requireView().findViewById(R.id.btnSave).performClick();
        // Idling runs the fragment transaction started by Save before the frame is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dashboard = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(dashboard instanceof BMDealerDashboard);
        // The dealer's Id arrives as the string "12" but is passed on as an int argument, while
        // UserID and BranchID stay strings.
        assertEquals(12, dashboard.requireArguments().getInt("DealerId"));
        assertEquals("45", dashboard.requireArguments().getString("UserID"));
        assertEquals("21", dashboard.requireArguments().getString("BranchID"));
        assertEquals("Shop A", ((TextView) dashboard.requireView().findViewById(R.id.tvDealerName)).getText().toString());
    }

    @Test
    public void asksForTheLocationFirstAndRefusesAnUnpickedDealer() throws Exception {
        web = new WebService().answer("GetMyLocationFiltersForPresidentDD", FILTERS).answer("GetDealerFilterOnBranchId", DEALERS);
        DealerVisitZHFragment screen = open(Screens.signInAs("HO"), web);
        AutoCompleteTextView dealer = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_DOWN at (5, 5) is dispatched instead of a click, because the prompt is
        // expected from the field's touch handling.
        dealer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("Please select location filter.", ((TextView) ((BaseFragment) screen).customDialog.findViewById(R.id.tvMessagePopup)).getText().toString());

        screen.requireView().findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("PLEASE SELECT VALID DEALER NAME ", shadowOf(error).getMessage().toString());
        // No branch was applied, so the dealer endpoint never received a call.
        assertNull(web.last("GetDealerFilterOnBranchId"));
    }

    @Test
    public void theFirstLetterTypedNarrowsTheDealersAndShowsTheCross() throws Exception {
        // DEALERS holds a single closing bracket, so the replacement appends Mart C (Id 14) as a
        // third dealer. The field then offers two of the three.
        web = new WebService().answer("GetMyLocationFiltersForPresidentDD", FILTERS).answer("GetDealerFilterOnBranchId", DEALERS.replace("]",
                ",{\"Id\":\"14\",\"Code\":\"D14\",\"Name\":\"Mart C\",\"DealerAddress\":\"Ring Road\",\"OutletBusinessClassificationId\":2,\"UserId\":\"47\"}]"));
        DealerVisitZHFragment screen = open(Screens.signInAs("HO"), web);
        // The same path as the first test: Zone chip, North, the Branch category, Delhi, Apply.
        laidOut(screen.requireView().findViewById(R.id.rvFilters)).getChildAt(0).performClick();
        View sheet = screen.customDialog.findViewById(R.id.rvSubSubCategory).getRootView();
        laidOut(sheet.findViewById(R.id.rvSubSubCategory)).getChildAt(0).performClick();
        laidOut(sheet.findViewById(R.id.rvfilterSubCategory)).getChildAt(1).findViewById(R.id.llCategory).performClick();
        laidOut(sheet.findViewById(R.id.rvSubSubCategory)).getChildAt(0).performClick();
        sheet.findViewById(R.id.btnApply).performClick();
        AutoCompleteTextView dealer = screen.requireView().findViewById(R.id.dealerAutoCompleteTV);
        WebService.await(() -> dealer.getAdapter().getCount() == 2);

        // On a device the adapter's filter runs on its own worker thread.
        Filter filter = ((Filterable) dealer.getAdapter()).getFilter();
        // The filter is run on a separate thread, which is joined. The main looper is then idled
        // so the filter's published results reach the adapter.
        Thread worker = new Thread(() -> filter.filter("p"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the two names offered, only "Shop A" contains a "p", so one entry remains.
        assertEquals(1, dealer.getAdapter().getCount());
        // Each suggestion is built as Id:Name:Address:UserId, here 12, Shop A, Main Road and 45.
        assertEquals("12:Shop A:Main Road:45", dealer.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.ivCross).getVisibility());
    }
}
