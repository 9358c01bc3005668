/*
 * The test launches PotraitCameraActivity with one target file, given both as a path and as an
 * EXTRA_OUTPUT uri. It checks the capture request sent to the system camera, then feeds back a
 * camera result and checks that the activity finishes, passing the same result code on to its
 * caller.
 */
package com.galdarix.hmisempower.winit.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The portrait camera that CameraActivity starts: it has the device's camera write the named file and hands back its result. */
@RunWith(RobolectricTestRunner.class)
public class PotraitCameraActivityTest {

    private PotraitCameraActivity start(Uri output) {
        return Robolectric.buildActivity(PotraitCameraActivity.class, new Intent(RuntimeEnvironment.getApplication(), PotraitCameraActivity.class)
                .putExtra("path", output.getPath()).putExtra(MediaStore.EXTRA_OUTPUT, output)).setup().get();
    }

    @Test
    public void thePhotoIsTakenInPortraitIntoTheGivenFile() {
        Uri output = Uri.parse("content://com.galdarix.hmisempower.provider/photos/IMG_1.jpg");
        PotraitCameraActivity camera = start(output);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, camera.getRequestedOrientation());
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(output, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Without the write grant the camera app could not write into the content uri, so the flag
        // is tested bit-wise among the intent's flags.
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // A RESULT_OK with no data is enough, because the photo goes into the output file and not
        // into the result intent.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }
}
