/*
 * Tests four list screens that fetch PDF records from WebService and show them in
 * R.id.rv_notification. The open helper answers the screen's method with FILES, starts the screen,
 * checks its title, waits for rows and lays the list out. assertOpensViewer then taps a row and
 * reads the ViewPDFActivity intent that results. FILES has two active records around one inactive
 * one, so a count of 2 shows the inactive record was dropped and 3 shows every record was kept.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that list PDF files from the web service (warranty, finance offers, POP guidelines,
 * training material): what they list, and the viewer a tapped row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfListActivitiesTest {
    @Rule
    public final Device device = new Device();
    /**
     * Ids 1 and 3 are active and Id 2 is not. With the inactive one filtered out, row 1 is the
     * Television record; without filtering, row 1 is the Washer record, old.pdf.
     */
    private static final String FILES = "[{\"Id\":1,\"ProductName\":\"Refrigerator\",\"FileName\":\"fridge.pdf\",\"FileUrl\":\"https://files.example/fridge.pdf\",\"IsActive\":true},"
            + "{\"Id\":2,\"ProductName\":\"Washer\",\"FileName\":\"old.pdf\",\"FileUrl\":\"https://files.example/old.pdf\",\"IsActive\":false},"
            + "{\"Id\":3,\"ProductName\":\"Television\",\"FileName\":\"tv.pdf\",\"FileUrl\":\"https://files.example/tv.pdf\",\"IsActive\":true}]";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Starts the screen, waits for its list, and returns the rows laid out. */
    private RecyclerView open(Class<? extends Activity> screen, String method, String title) throws Exception {
        // The answer must be set before the screen is built, because the screen asks for its list
        // as it starts.
        web.answer(method, FILES);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_notification);
        // The list arrives asynchronously, so the test polls the adapter until it has rows.
        WebService.await(() -> rows.getAdapter().getItemCount() > 0);
        // A RecyclerView makes no child views until it is measured and laid out, and getChildAt
        // only sees children that have been laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        return rows;
    }

    private static void assertOpensViewer(RecyclerView rows, int row, String url, String file) {
        rows.getChildAt(row).performClick();
        // The row starts the viewer from its own activity, so the intent is read from that
        // activity's shadow.
        Intent viewer = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        assertEquals(ViewPDFActivity.class.getName(), viewer.getComponent().getClassName());
        // The URL and FILE_NAME extras carry the record's FileUrl and FileName.
        assertEquals(url, viewer.getStringExtra("URL"));
        assertEquals(file, viewer.getStringExtra("FILE_NAME"));
    }

    /**
     * Reads a view inside a laid-out row, so open must have run first.
     */
    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void warrantyListsTheActiveFiles() throws Exception {
        RecyclerView rows = open(WarrantyActivity.class, "LoadWarrantyPdf", "Warranty");
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is Television because the inactive Washer record between the two active ones is
        // dropped.
        assertEquals("Television", text(rows, 1, R.id.tv_title));
        assertOpensViewer(rows, 1, "https://files.example/tv.pdf", "tv.pdf");
    }

    @Test
    public void financeOffersListTheActiveFiles() throws Exception {
        RecyclerView rows = open(FinanceOfferActivity.class, "LoadFinanceOffers", "Finance Offer");
        assertEquals(2, rows.getAdapter().getItemCount());
        // This screen puts the file name in tv_body.
        assertEquals("fridge.pdf", text(rows, 0, R.id.tv_body));
        assertOpensViewer(rows, 0, "https://files.example/fridge.pdf", "fridge.pdf");
    }

    @Test
    public void popGuidelinesListTheActiveFiles() throws Exception {
        RecyclerView rows = open(POPGuidelinesActivity.class, "LoadMerchandiserPOPGuidelines", "POP Guidelines");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertOpensViewer(rows, 1, "https://files.example/tv.pdf", "tv.pdf");
    }

    @Test
    public void trainingMaterialListsEveryFile() throws Exception {
        RecyclerView rows = open(TrainingActivity.class, "LoadTrainingMaterial", "Training Material");
        // Training keeps the inactive record, and its tv_title shows the file name rather than the
        // product name.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("old.pdf", text(rows, 1, R.id.tv_title));
        assertOpensViewer(rows, 1, "https://files.example/old.pdf", "old.pdf");
    }

    @Test
    public void aServerErrorLeavesTheListEmpty() throws Exception {
        // A body that is not a JSON list, sent with status 200, still makes the screen toast
        // server_error.
        web.answer("LoadWarrantyPdf", "Service unavailable");
        Activity activity = Robolectric.buildActivity(WarrantyActivity.class).setup().get();
        WebService.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // After the failure the adapter holds no rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_notification)).getAdapter().getItemCount());
    }
}
