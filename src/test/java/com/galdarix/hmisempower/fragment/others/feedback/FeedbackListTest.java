/*
 * Tests the feedback list for several roles, under both of its menu titles. Rows come from the
 * LoadFeedbackList reply, and a lone Status object shows the empty state. A non-JSON reply shows
 * the server error toast, and the add button opens FeedbackForm.
 */
package com.galdarix.hmisempower.fragment.others.feedback;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.rows;
import static com.galdarix.hmisempower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListTest {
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

    @Test
    public void listsTheUsersFeedbackAndAddsMore() throws Exception {
        web.answer("LoadFeedbackList", "[{\"Title\":\"Late stock\",\"Description\":\"Two weeks\",\"FeedbackType\":\"Complaint\",\"Ho_Remark\":\"Pending\"},"
                + "{\"Title\":\"Good demo\",\"Description\":\"Kit worked\",\"FeedbackType\":\"Feedback\",\"Ho_Remark\":\"Noted\"}]");
        Main2Activity main = Screens.signInAs("PM");
        View view = Screens.open(main, "Feedback and Complaint").requireView();
        WebService.await(() -> rows(view, R.id.list_rv).size() == 2);

        // The signed-in user's id, 7, is sent as userId.
        assertTrue(web.last("LoadFeedbackList").getRequestUrl().toString().contains("userId=7"));
        assertEquals("Late stock", text(rows(view, R.id.list_rv).get(0), R.id.title_tv));
        // The status column shows Ho_Remark, so the second row reads "Noted".
        assertEquals("Noted", text(rows(view, R.id.list_rv).get(1), R.id.tvStatus));
        view.findViewById(R.id.float_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FeedbackForm);
    }

    @Test
    public void noFeedbackShowsTheEmptyStateAndAServerFaultTheError() throws Exception {
        // A reply holding only a Status object counts as no data.
        web.answer("LoadFeedbackList", "[{\"Status\":\"NO DATA FOUND...\"}]");
        View view = Screens.open(Screens.signInAs("REGIONAL TRAINER"), "Feedback").requireView();
        WebService.await(() -> view.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);

        // From here on the list request is answered with an HTML body instead of JSON.
        web.fail("LoadFeedbackList", "<html>fault</html>");
        // A new sign-in as ASM opens the list again, so the failing reply is the one that gets
        // loaded.
        Main2Activity main = Screens.signInAs("ASM");
        Screens.open(main, "Feedback and Complaint");
        WebService.toasted(main.getString(R.string.server_error));
    }
}
