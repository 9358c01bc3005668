/*
 * Checks that tapping a row in the notification, finance offer and warranty activities starts the
 * viewer for that row. Each activity is launched with Robolectric, the row is found by its text,
 * and the next started intent is read. setUp connects and signs in as ISD, and each test stubs the
 * list its activity loads.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.FinanceOfferActivity;
import com.galdarix.hmisempower.activity.NotificationActivity;
import com.galdarix.hmisempower.activity.ViewPDFActivity;
import com.galdarix.hmisempower.activity.WarrantyActivity;
import com.galdarix.hmisempower.activity.ZoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows of the notification, finance offer and warranty screens: a tap opens the row's image or document. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRowsTest {
    /**
     * Row template whose first placeholder fills FileName and whose second fills the last part of
     * FileUrl.
     */
    static final String PDF = "[{\"Id\":1,\"ProductName\":\"AC\",\"FileName\":\"%s\",\"FileUrl\":\"https://files/%s\",\"IsActive\":true}]";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
        Screens.signInAs("ISD");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Starts the activity, taps its row showing the text and returns what the tap started. */
    private Intent tap(Class<? extends Activity> screen, String shown) throws Exception {
        // setup() takes the activity through create, start and resume to visible, so its rows can
        // be found in the decor view.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Rows.row(activity.getWindow().getDecorView(), shown).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notificationImageRowOpensTheImage() throws Exception {
        web.answer("LoadNotificationsUserLog", "[{\"Title\":\"New scheme\",\"Body\":\"Diwali\",\"InsertedDate\":\"2026-12-01T10:00:00\","
                + "\"ImagePath\":\"https://files/scheme.jpg\"}]");
        Intent zoom = tap(NotificationActivity.class, "New scheme");
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The image address passes through unchanged under the lowercase key url.
        assertEquals("https://files/scheme.jpg", zoom.getStringExtra("url"));
    }

    @Test
    public void financeOfferAndWarrantyRowsOpenTheirPdf() throws Exception {
        web.answer("LoadFinanceOffers", String.format(PDF, "offer.pdf", "offer.pdf"));
        web.answer("LoadWarrantyPdf", String.format(PDF, "warranty.pdf", "warranty.pdf"));
        Intent offer = tap(FinanceOfferActivity.class, "offer.pdf");
        assertEquals(ViewPDFActivity.class.getName(), offer.getComponent().getClassName());
        // The PDF viewer gets the address under uppercase URL, unlike ZoomActivity's url, and the
        // file name under FILE_NAME.
        assertEquals("https://files/offer.pdf", offer.getStringExtra("URL"));
        assertEquals("warranty.pdf", tap(WarrantyActivity.class, "warranty.pdf").getStringExtra("FILE_NAME"));
    }
}
