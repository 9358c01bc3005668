/*
 * Helpers the RSO screen tests share for reading list rows: laidOut forces a measure and layout
 * pass so that the RecyclerView binds its rows as child views, and text reads one TextView from
 * such a row.
 */
package com.galdarix.hmisempower.fragment.rso;


import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** What the RSO screens' tests do on a screen: lay a list out and read its rows. */
final class Rso {

    /** Lays the list out so that its rows are bound, and returns it. */
    static RecyclerView laidOut(RecyclerView list) {
        // The width is exactly 1080 and the height at most 8000 pixels, so the list is tall enough
        // for every row the tests read to be attached as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The text of a view in a row of a laid-out list. */
    static String text(RecyclerView list, int row, int id) {
        // The list is laid out again on each call, so rows bound after new data are read fresh;
        // row is the index among the attached children.
        return ((TextView) laidOut(list).getChildAt(row).findViewById(id)).getText().toString();
    }

}
