/*
 * Checks how CameraActivity gets a photo for its caller. On start it launches a capture for
 * result, and the camera type kept in UserPref picks either the system camera or the in-app
 * portrait camera. It finishes with the outcome once the result comes back. Each test builds the
 * activity from an intent whose IS_CROP_ENABLED extra says whether a cropper follows the capture.
 * It then reads the capture intent the activity started through its Robolectric shadow and feeds a
 * result back with receiveResult. CAMERA is granted before every test so the capture starts at
 * once, and one test denies it to reach the refusal path.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.Activities.PotraitCameraActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Rule
    public final Device device = new Device();

    @Before
    public void setUp() {
        // Without this grant the activity asks for the permission instead of starting a capture,
        // as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * setup() runs create, start and resume, so by the time it returns the activity has already
     * started its capture intent.
     */
    private CameraActivity start(boolean crop) {
        return Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("IS_CROP_ENABLED", crop)).setup().get();
    }

    @Test
    public void aPhotoTakenWithTheSystemCameraIsReturnedAsItsUri() {
        // Type "0" takes the system camera path: the started intent is ACTION_IMAGE_CAPTURE, with
        // a file-provider content uri as EXTRA_OUTPUT.
        UserPref.i().setCameraType("0");
        CameraActivity camera = start(false);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galdarix.hmisempower.fileprovider", output.getAuthority());
        assertTrue(output.getLastPathSegment().startsWith("IMG_SLF_"));

        // The result data is null, as when a camera writes to EXTRA_OUTPUT and returns nothing, so
        // the activity must hand back the uri it gave out, under the "URI" extra.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(output, shadowOf(camera).getResultIntent().getParcelableExtra("URI"));
    }

    @Test
    public void aCancelledCaptureReturnsNoPhoto() {
        CameraActivity camera = start(false);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A cancelled capture finishes the activity with RESULT_CANCELED rather than leaving it
        // open.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    @Test
    public void aScreenRecreatedWhileTheCameraIsOpenWaitsForTheCapture() {
        // The capture intent is read from the first instance, before recreation, so the result can
        // be fed to its replacement.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // recreate destroys the instance and builds a new one, as a rotation would; the new one
        // must neither finish nor give up, but wait for the capture already out.
        CameraActivity camera = controller.recreate().get();
        assertFalse(camera.isFinishing());
        // The result reaches the recreated instance, which can finish with the cancel code only if
        // the pending capture was carried over.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    @Test
    public void theInAppCameraAndTheCropperAreUsedWhenAsked() {
        // Type "1" picks the in-app portrait camera, which is given a file path ending in .jpg in
        // its "path" extra instead of a uri.
        UserPref.i().setCameraType("1");
        CameraActivity camera = start(true);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(PotraitCameraActivity.class.getName(), capture.getComponent().getClassName());
        assertTrue(capture.getStringExtra("path").endsWith(".jpg"));
        // With crop enabled, an OK result does not finish the activity but starts
        // CropImageActivity for result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(CropImageActivity.class.getName(), shadowOf(camera).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aRefusedCameraPermissionPointsToTheSettings() {
        // This overrides the grant from setUp, so starting makes a permission request instead of a
        // capture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = start(false);
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand with request code 100, because Robolectric records the
        // request but never answers it.
        camera.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Cleared so that the later getNextStartedActivity sees only what the dialog button
        // starts.
        shadowOf(camera).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(camera.getString(R.string.cam_msg_denied), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the click runs before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens this app's details page in system settings, where the camera
        // permission can be turned back on.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(camera).getNextStartedActivity().getAction());
    }
}
