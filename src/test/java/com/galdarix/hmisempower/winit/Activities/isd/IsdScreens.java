package com.galdarix.hmisempower.winit.Activities.isd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.robolectric.shadows.ShadowToast;

/** What the ISD screens' tests share: a promoter signed in on a network, and reading lists. */
public final class IsdScreens {

    /** Signs an ISD promoter in, on Wi-Fi, and returns Main2Activity. */
    public static Main2Activity signIn() {
        return Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Type\":\"9\",\"User_Id\":\"7\","
                + "\"FullName\":\"Asha Rao\",\"DealerId\":\"55\"}");
    }

    /** The screen in R.id.frame. */
    public static Fragment shown(Main2Activity main) {
        // Pending fragment transactions run on the main looper, so it is idled first; otherwise
        // the lookup can return the screen that was there before.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Runs an action that refuses at once with a toast, and returns the toast's text. */
    public static String toastOf(Runnable action) {
        ShadowToast.reset();
        action.run();
        // Exactly one toast must appear. An action that shows no toast, or shows two, fails here
        // rather than returning some text.
        assertEquals(1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the list has rows to show. */
    public static boolean filled(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    /** Whether each of the spinners has its list. */
    public static boolean loaded(View root, int... spinners) {
        // A spinner whose adapter is still null has not received its list. One such spinner makes
        // the result false. With no ids given, the result is true.
        for (int spinner : spinners) if (((Spinner) root.findViewById(spinner)).getAdapter() == null) return false;
        return true;
    }

    /** Lays a list out and returns its rows. */
    public static RecyclerView rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The width is exactly 1080 and the height unspecified, so every row is measured. Laying
        // out 6000 px tall then makes each row that fits into a child view that row() can search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The row of a laid out list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        // Only rows that are currently laid out children are searched, so pass in a list returned
        // by rows().
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        // Matches only when the whole text is equal, case included. A TextView holding the text as
        // part of longer text does not match.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
