/*
 * Tests the feedback form's checks in order. With no type chosen, submit only toasts. With a type
 * but no title, the title field shows an error. After a photo, a title and a description are
 * added, FeedbackSave is sent with the typed fields and the photo.
 */
package com.galdarix.hmisempower.fragment.others.feedback;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {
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
    public void sendsTheTypedFeedbackWithItsPhotoOnceEveryFieldIsFilled() throws Exception {
        web.answer("FeedbackSave", "[{\"Status\":\"Feedback saved\"}]");
        Main2Activity main = Screens.signInAs("ISD");
        View view = Screens.open(main, "Feedback").requireView();
        EditText title = view.findViewById(R.id.title_et);

        view.findViewById(R.id.submit_btn).performClick();
        // With no type selected, submit stops at this toast.
        assertTrue(ShadowToast.showedToast("Select Type"));
        ((Spinner) view.findViewById(R.id.type_spinner)).setSelection(2);
        // Spinner position 2 is the type later sent as feedbackType=Complaint.
        view.findViewById(R.id.submit_btn).performClick();
        assertEquals("Mandatory", title.getError().toString());
        // The refused attempts sent nothing to the server.
        assertNull(web.last("FeedbackSave"));

        // Attaches a picture to the form's image view, which the save sends as selfie.jpg.
        photo(main, view.findViewById(R.id.image_iv));
        title.setText("Late stock");
        ((EditText) view.findViewById(R.id.description_et)).setText("Two weeks late");
        view.findViewById(R.id.submit_btn).performClick();
        WebService.await(() -> web.last("FeedbackSave") != null);
        // Idling lets the main thread handle the reply before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();

        String body = web.last("FeedbackSave").getBody().readUtf8();
        // The space in the title is encoded as %20.
        assertTrue(body, body.contains("feedbackType=Complaint") && body.contains("title=Late%20stock") && body.contains("image_Name=selfie.jpg"));
        // image_Location must carry a value, not end empty before the next field.
        assertTrue(body.contains("image_Location=") && !body.contains("image_Location=&"));
        WebService.toasted("Feedback saved");
    }
}
