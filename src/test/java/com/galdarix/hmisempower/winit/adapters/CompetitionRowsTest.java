/*
 * Serves two brands from LoadCompetitorNames, opens Competition Display as ASM and taps the first
 * category row so that its nested brand list shows. It then types REF counts into both brand rows
 * and reads the category row's total, Haier percentage and text colour. The BRAND template is
 * filled with each brand's id and name, and everything else is the same for both brands.
 */
package com.galdarix.hmisempower.winit.adapters;

import static org.junit.Assert.assertEquals;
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.recycleradapter.Rows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Competition Display: a category row opens its brand list, and counts typed in a brand row come
 * back to the category row as its total and Haier's share, against Haier's share of the last period.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionRowsTest {
    /**
     * Format template whose two %s slots take Id and BrandName. All four categories are enabled
     * and current counts are zero, while REFL is 2 for every brand, so the last period totals 4
     * with Haier holding 2.
     */
    static final String BRAND = "{\"Id\":\"%s\",\"BrandName\":\"%s\",\"REF\":\"true\",\"WM\":\"true\",\"AC\":\"true\",\"LED\":\"true\","
            + "\"REFQ\":\"0\",\"WMQ\":\"0\",\"ACQ\":\"0\",\"LEDQ\":\"0\",\"REFL\":\"2\",\"WML\":\"0\",\"ACL\":\"0\",\"LEDL\":\"0\",\"IsActive\":\"0\"}";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * A RecyclerView binds no children until it is measured and laid out. The 20000-pixel height
     * leaves room for the expanded category row and its nested list, so both get bound.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void brandCountsComeBackAsTheCategoryTotalAndShareAgainstTheLastPeriods() throws Exception {
        web.answer("LoadCompetitorNames", "[" + String.format(BRAND, "1", "Haier") + "," + String.format(BRAND, "2", "Samsung") + "]");
        Main2Activity main = Screens.signInAs("ASM");
        Fragment competition = Screens.open(main, "Competition Display");
        RecyclerView categories = competition.requireView().findViewById(R.id.rv_sellout);
        WebService.await(() -> categories.getAdapter() != null);
        View ref = laidOut(categories).getChildAt(0);
        // The first category row is REF, which the REF counts typed below belong to.
        assertEquals("REF", ((TextView) ref.findViewById(R.id.tvCategory)).getText().toString());
        ref.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list is laid out again after the tap so that the expanded row's nested brand list is
        // bound before it is read.
        RecyclerView brands = laidOut(categories).getChildAt(0).findViewById(R.id.rvCompList);
        assertEquals(View.VISIBLE, brands.getVisibility());
        assertEquals(2, brands.getChildCount());
        ((EditText) brands.getChildAt(0).findViewById(R.id.et_ref)).setText("4");
        ((EditText) brands.getChildAt(1).findViewById(R.id.et_ref)).setText("6");
        // Typing alone updates the category row, with no looper drain in between: 4 + 6 gives 10.
        assertEquals("10", ((TextView) ref.findViewById(R.id.total_ref)).getText().toString());
        // 4 of 10 now against 2 of 4 in the last period: a fall, shown red.
        assertEquals("40.0%", ((TextView) ref.findViewById(R.id.total_haier_perc)).getText().toString());
        assertEquals(main.getColor(R.color.red_dark), ((TextView) ref.findViewById(R.id.total_haier_perc)).getCurrentTextColor());
    }
}
