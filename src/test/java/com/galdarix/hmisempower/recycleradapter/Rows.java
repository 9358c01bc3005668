/*
 * Finds rows in a list screen and taps them, for the adapter tests. A list counts as filled once
 * its adapter has at least one item. The row helpers first wait through WebService.await for such
 * a list, then measure and lay it out by hand, so RecyclerView creates child views for its rows.
 * tap idles the main looper after the click, so fragment transactions have committed before
 * R.id.frame is read.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;


import java.util.ArrayList;

/** What the adapter tests share: a list's rows, found once the list is filled, and a tap that gives the screen shown next. */
public final class Rows {

    /** Waits for the screen's list to get rows, lays it out and returns its first row. */
    public static View firstRow(Fragment screen) throws InterruptedException {
        // The view is read again on each check, because screen.getView() can still be null or have
        // an empty list when the wait starts.
        WebService.await(() -> listWithRows(screen.getView()) != null);
        RecyclerView rows = listWithRows(screen.getView());
        // measure(0, 0) passes unspecified specs; the explicit layout that follows then creates
        // the visible row children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        return rows.getChildAt(0);
    }

    /** Lays out the first list under the view that holds rows and returns its row showing exactly the text. */
    public static View row(View view, String text) throws InterruptedException {
        WebService.await(() -> listWithRows(view) != null);
        RecyclerView rows = listWithRows(view);
        rows.measure(0, 0);
        // The tall 20000 pixel height lays out far more rows than a screen would, so rows further
        // down the list can be found as children.
        rows.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches ignoring case and inside longer text. The equality check
            // below keeps only exact matches; for example, "Gupta Stores-(55)" would not match
            // "Gupta Stores".
            rows.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View shown : found) {
                if (((TextView) shown).getText().toString().equals(text)) {
                    return rows.getChildAt(i);
                }
            }
        }
        // Failing as an assertion reports a missing row as a test failure rather than a null view
        // used later.
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the view and returns the screen then shown in R.id.frame. */
    public static Fragment tap(FragmentActivity activity, View view) {
        view.performClick();
        // Without idling, a fragment transaction posted by the click would not have committed, and
        // the old screen would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The first list under the view that holds rows, or null. */
    public static RecyclerView listWithRows(View view) {
        // A RecyclerView with no adapter or with zero items is skipped, so an empty list does not
        // stop the search before a filled one.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            // The search goes depth-first in child order, so the first filled list in layout order
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listWithRows(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
