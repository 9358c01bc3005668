/*
 * Tests the Competition ISD Count screen, which loads each competitor's promoter count for the
 * signed-in ISD's dealer and shows their sum as a total. Editing a count recalculates the total,
 * and saving posts a JSON array in the jsonData form field followed by an ApkVersion field. The
 * tests decode that field and check each competitor's entry. One test scrolls a long list to check
 * that recycled rows keep the counts they were given.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.filled;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.row;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.rows;
import static com.galdarix.hmisempower.winit.Activities.isd.IsdScreens.shown;
import static com.galdarix.hmisempower.Screens.text;
import static com.galdarix.hmisempower.WebService.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** Competition ISD Count: the promoters each competitor has at the dealer, counted and saved. */
@RunWith(RobolectricTestRunner.class)
public class CompitionISDCountFragmentTest {
    /**
     * Each test builds its own server with the answers it needs.
     */
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void theCountsAreAddedUpAndSavedForTheDealer() throws Exception {
        // Two competitors with counts 2 and 0, so the total starts at 2.
        web = new WebService().answer("LoadCompetitorNamesWithISDCount", "[{\"Id\":\"3\",\"BrandCode\":\"LG\",\"BrandName\":\"LG\",\"ISDCount\":2},"
                + "{\"Id\":\"4\",\"BrandCode\":\"SS\",\"BrandName\":\"Samsung\",\"ISDCount\":0}]")
                .answer("CompetitionISDCountSaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Main2Activity main = IsdScreens.signIn();
        Screens.open(main, "Home");
        View screen = Screens.open(main, "Competition ISD Count").requireView();
        // Waits until the list has rows, since the names arrive after the screen opens.
        WebService.await(() -> filled(screen, R.id.rv_sellout));
        // The names are fetched with a form body naming the signed-in user and their dealer.
        assertEquals("userId=7&dealerId=55", web.last("LoadCompetitorNamesWithISDCount").getBody().readUtf8());
        // The second competitor's row is found by its brand name.
        View samsung = row(rows(screen, R.id.rv_sellout), "Samsung");
        assertEquals("2", text(screen, R.id.total_isd));

        ((EditText) samsung.findViewById(R.id.et_isd_count)).setText("3");
        // The first competitor's 2 plus the edited 3 gives 5, so the total follows the edit
        // without a save.
        assertEquals("5", text(screen, R.id.total_isd));
        screen.findViewById(R.id.btn_save).performClick();
        toasted("Saved");
        String body = URLDecoder.decode(web.last("CompetitionISDCountSaveWithAPKVersion").getBody().readUtf8(), "UTF-8");
        // After decoding, the JSON array sits between "jsonData=" and "&ApkVersion=".
        JSONArray saved = new JSONArray(body.substring("jsonData=".length(), body.indexOf("&ApkVersion=")));
        // Entry 1 is the second competitor. Its Id is sent as CompanyId with the edited count and
        // the dealer id.
        assertEquals("4", saved.getJSONObject(1).getString("CompanyId"));
        assertEquals(3, saved.getJSONObject(1).getInt("ISDCount"));
        assertEquals("55", saved.getJSONObject(1).getString("DealerId"));
        // A successful save returns to the home screen.
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void scrollingAListOfManyCompetitorsKeepsEachOnesCount() throws Exception {
        // Thirty competitors, each with count i except multiples of 3, which get 0.
        StringBuilder names = new StringBuilder("[");
        for (int i = 1; i <= 30; i++) {
            names.append(i > 1 ? "," : "").append("{\"Id\":\"").append(i).append("\",\"BrandCode\":\"B").append(i)
                    .append("\",\"BrandName\":\"Brand ").append(i).append("\",\"ISDCount\":").append(i % 3 == 0 ? 0 : i).append("}");
        }
        // The count is 1+2+...+30 = 465 less 3+6+...+30 = 165, so the expected total is 300.
        web = new WebService().answer("LoadCompetitorNamesWithISDCount", names + "]")
                .answer("CompetitionISDCountSaveWithAPKVersion", "[{\"Status\":\"Saved\"}]");
        Main2Activity main = IsdScreens.signIn();
        Screens.open(main, "Home");
        View screen = Screens.open(main, "Competition ISD Count").requireView();
        WebService.await(() -> filled(screen, R.id.rv_sellout));
        RecyclerView list = screen.findViewById(R.id.rv_sellout);
        // A 400-pixel-tall list shows only a few rows, so the scrolls below bind and recycle most
        // of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        // Scrolling far down and back up makes rows be reused for other competitors.
        list.scrollBy(0, 20000);
        list.scrollBy(0, -20000);
        // Recycling left every count intact, so the total is still 300.
        assertEquals("300", text(screen, R.id.total_isd));

        screen.findViewById(R.id.btn_save).performClick();
        toasted("Saved");
        String body = URLDecoder.decode(web.last("CompetitionISDCountSaveWithAPKVersion").getBody().readUtf8(), "UTF-8");
        JSONArray saved = new JSONArray(body.substring("jsonData=".length(), body.indexOf("&ApkVersion=")));
        // Saved entries keep the list order, and each count matches the one it was loaded with.
        for (int i = 1; i <= 30; i++) assertEquals(i % 3 == 0 ? 0 : i, saved.getJSONObject(i - 1).getInt("ISDCount"));
    }

    @Test
    public void aLoneCompetitorIsShownToBeCounted() throws Exception {
        // A single competitor with count 2.
        web = new WebService().answer("LoadCompetitorNamesWithISDCount", "[{\"Id\":\"3\",\"BrandCode\":\"LG\",\"BrandName\":\"LG\",\"ISDCount\":2}]");
        // This test opens the screen straight after signing in, without going Home first.
        View screen = Screens.open(IsdScreens.signIn(), "Competition ISD Count").requireView();
        WebService.await(() -> filled(screen, R.id.rv_sellout));
        ((EditText) row(rows(screen, R.id.rv_sellout), "LG").findViewById(R.id.et_isd_count)).setText("4");
        // The typed 4 replaces the loaded 2, so the total is 4, not 6.
        assertEquals("4", text(screen, R.id.total_isd));
    }
}
