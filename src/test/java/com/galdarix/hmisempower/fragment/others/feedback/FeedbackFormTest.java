package com.galdarix.hmisempower.fragment.others.feedback;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        online();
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
        assertEquals("Select Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) view.findViewById(R.id.type_spinner)).setSelection(2);
        view.findViewById(R.id.submit_btn).performClick();
        assertEquals("Mandatory", title.getError().toString());
        assertNull(web.last("FeedbackSave"));

        File photo = new File(main.getCacheDir(), "shelf.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        view.findViewById(R.id.image_iv).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));

        title.setText("Late stock");
        ((EditText) view.findViewById(R.id.description_et)).setText("Two weeks late");
        view.findViewById(R.id.submit_btn).performClick();
        WebService.await(() -> web.last("FeedbackSave") != null);
        shadowOf(Looper.getMainLooper()).idle();

        String body = web.last("FeedbackSave").getBody().readUtf8();
        assertTrue(body, body.contains("feedbackType=Complaint") && body.contains("title=Late%20stock") && body.contains("image_Name=shelf.jpg"));
        assertTrue(body.contains("image_Location=") && !body.contains("image_Location=&"));
        assertEquals("Feedback saved", ShadowToast.getTextOfLatestToast());
    }
}
