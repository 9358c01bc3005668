/*
 * Tests NotificationActivity. On start it posts userId to LoadNotificationsUserLog and lists the
 * reply in rv_notification. Tapping an image row opens ZoomActivity with the full URL. Tapping a
 * PDF row downloads the file into Utils.NOTIFICATION_DIR_LOC and opens PdfOpenActivity on the
 * saved path, or opens a copy that is already there without fetching it. setUp resets UserPref and
 * saves an ISD login with User_Id 9, which the request body must carry. Opening the screen also
 * clears posted notifications, and a status-only reply is shown as a toast with no list.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    @Rule
    public final Device device = new Device();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        UserPref.i().resetData();
        UserPref.i().saveUserData("{\"loginStatus\":\"valid\",\"UserType\":\"ISD\",\"User_Id\":\"9\"}");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void theUsersNotificationsAreListedAndTheirLinksOpen() throws Exception {
        // ImagePath is built on the base URL from the hmis.server property, so link taps and the
        // PDF download reach the stub.
        String server = System.getProperty("hmis.server");
        web.answer("LoadNotificationsUserLog", "[{\"Title\":\"New scheme\",\"Body\":\"Diwali offer\",\"InsertedDate\":\"2026-12-13T10:30:00\",\"ImagePath\":\"" + server + "img/offer.jpg\"},"
                + "{\"Title\":\"Circular\",\"Body\":\"Read it\",\"InsertedDate\":\"2026-12-12T09:00:00\",\"ImagePath\":\"" + server + "docs/notice.pdf\"}]");
        // The PDF's answer is keyed by its file name.
        web.answer("notice.pdf", "%PDF-1.4 circular");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_notification);
        WebService.await(() -> rows.getAdapter() != null);
        // The id goes in a form body, not the query string.
        assertEquals("userId=9", web.last("LoadNotificationsUserLog").getBody().readUtf8());
        rows.measure(0, 0);
        // RecyclerView creates row views only after a measure and layout; without them
        // getChildCount stays 0.
        rows.layout(0, 0, 1080, 2000);
        assertEquals(2, rows.getChildCount());
        assertEquals("New scheme", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Only the time part of InsertedDate is shown.
        assertEquals("10:30:00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // An image link opens the zoom screen with the whole URL rather than downloading it.
        rows.getChildAt(0).performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(server + "img/offer.jpg", zoom.getStringExtra("url"));

        rows.getChildAt(1).performClick();
        // The PDF download runs asynchronously, so the test waits until the next activity start is
        // recorded.
        WebService.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfOpenActivity.class.getName(), pdf.getComponent().getClassName());
        // The file is saved under the last segment of the URL, and its bytes must equal the stub's
        // answer.
        assertEquals(Utils.NOTIFICATION_DIR_LOC + "/notice.pdf", pdf.getStringExtra("URL"));
        assertEquals("%PDF-1.4 circular", new String(Files.readAllBytes(new File(pdf.getStringExtra("URL")).toPath())));
    }

    @Test
    public void aDocumentAlreadyDownloadedOpensWithoutFetchingItAgain() throws Exception {
        // A copy is saved before the screen opens, so the tap should find it.
        File saved = new File(Utils.NOTIFICATION_DIR_LOC, "policy.pdf");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "%PDF-1.4 saved".getBytes());
        web.answer("LoadNotificationsUserLog", "[{\"Title\":\"Circular\",\"Body\":\"Read it\",\"InsertedDate\":\"2026-12-12T09:00:00\",\"ImagePath\":\""
                + System.getProperty("hmis.server") + "docs/policy.pdf\"}]");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_notification);
        WebService.await(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).performClick();
        assertEquals(saved.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("URL"));
        // A null answer means the stub never received a request for the file.
        assertNull(web.last("policy.pdf"));
        // The saved file is removed so no later run finds it already in place.
        saved.delete();
    }

    @Test
    public void openingTheListClearsTheShadeAndNoMessageShowsTheAnswer() throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A notification is posted before the screen opens; it must be gone once the screen
        // starts.
        manager.notify(5, new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "hmisempower-channel")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Alert").build());
        web.answer("LoadNotificationsUserLog", "[{\"Status\":\"No Message Available\"}]");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(0, shadowOf(manager).size());
        WebService.await(() -> ShadowToast.getLatestToast() != null);
        // With no messages, the toast shows the raw reply text and no adapter is set.
        assertEquals("[{\"Status\":\"No Message Available\"}]", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) screen.findViewById(R.id.rv_notification)).getAdapter());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
