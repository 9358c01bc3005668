/*
 * Helpers shared by the SOC and training tests: sign-in with a fixed user, a check that R.id.frame
 * shows a given screen with its list filled, and row lookup after laying a RecyclerView out by
 * hand. The tests poll shows through WebService.await and call row before reading or clicking a
 * row.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

/**
 * The SOC and training tests' start: a signed-in user (id 7, user name user7, the role also as User_Type), the screen
 * in R.id.frame once its list is filled, and rows of a list laid out.
 */
public final class SocScreens {

    /**
     * The role goes into both UserType and User_Type, with loginStatus "valid" and User_Id "7",
     * which the tests expect as the sent user id.
     */
    public static Main2Activity signInAs(String role) {
        return Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"" + role + "\",\"User_Type\":\"" + role
                + "\",\"User_Id\":\"7\",\"User_Name\":\"user7\",\"FullName\":\"Test User\"}");
    }

    /** Whether R.id.frame shows the screen, with its list (a RecyclerView or ViewPager; 0 for none) given its adapter. */
    public static boolean shows(Main2Activity main, Class<? extends Fragment> screen, int listId) {
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        // False while another fragment is on top or the view is not yet created, so a waiting
        // caller keeps polling.
        if (!screen.isInstance(top) || top.getView() == null) {
            return false;
        }
        View list = listId == 0 ? null : top.getView().findViewById(listId);
        // A listId that finds no view, or a view other than RecyclerView or ViewPager, gives
        // false.
        return listId == 0 || (list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() != null
                : list instanceof ViewPager && ((ViewPager) list).getAdapter() != null);
    }

    /** The list's row at the position, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        // Exact width with unspecified height lets the list measure all its content.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is at least 8000 so rows past a normal screen get views; findViewByPosition
        // gives null for a position still not laid out.
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 8000));
        return list.getLayoutManager().findViewByPosition(position);
    }
}
