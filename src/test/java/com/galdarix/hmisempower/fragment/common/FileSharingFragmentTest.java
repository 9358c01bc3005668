/*
 * Checks Photo Sharing for an M'DISE user, who takes a photo, previews it and uploads it. setUp
 * signs in and opens the screen once for each test. The test then drives the capture choice dialog
 * and receives the camera screen's result with a real JPEG file. It checks the preview and the
 * zoom, and finally the upload request and the state after it.
 */
package com.galdarix.hmisempower.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Device;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileSharingFragmentTest {
    @Rule
    public final Device device = new Device();
    private WebService web;
    private Main2Activity main;
    private View screen;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        main = Screens.signInAs("M'DISE");
        screen = Screens.open(main, "Photo Sharing").requireView();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void aPhotoFromTheCameraIsPreviewedAndUploaded() throws Exception {
        screen.findViewById(R.id.btnSave).performClick();
        // Saving before any image exists only shows this toast.
        assertEquals("Please capture image", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ivBtnCaptureImage).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice dialog is the camera, as the activity it starts shows.
        shadowOf(choice.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera screen is started for a result; this is the request the result below is
        // paired with.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The default passed is true, so the assertion fails if the extra is missing as well as if
        // it is true.
        assertFalse(camera.getBooleanExtra("IS_CROP_ENABLED", true));

        // A real 40 by 30 JPEG is written so the screen has an actual image to decode for its
        // preview.
        File photo = new File(main.getCacheDir(), "IMG_SLF_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's answer carries the photo's file Uri under the extra "URI".
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo)));
        ImageView preview = screen.findViewById(R.id.ivSelfie);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
        preview.performClick();
        assertEquals(ZoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        web.answer("CaptureOutletSaveWithAPKVersion", "[{\"Status\":\"Image uploaded\"}]");
        screen.findViewById(R.id.btnSave).performClick();
        // The upload runs in the background, so the test waits for its toast.
        WebService.await(() -> "Image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        String body = web.last("CaptureOutletSaveWithAPKVersion").getBody().readUtf8();
        assertTrue(body.startsWith("user_Id=7&image_Name="));
        // The image data is form-encoded, so its slashes appear as %2F; only the first characters
        // of the value are checked.
        assertTrue(body.contains("&image_Location=%2F9j%2F"));
        assertEquals("Image uploaded", ShadowToast.getTextOfLatestToast());
        // After a successful upload the preview is hidden again.
        assertEquals(View.INVISIBLE, preview.getVisibility());
    }
}
