/*
 * Takes a photo into a new app-private file and returns its URI to the caller, optionally after a
 * square crop. onCreate asks for camera permission if needed, then takePicture makes the file,
 * stores its path in Preference and starts either the system camera or PotraitCameraActivity under
 * request 1001. onActivityResult rebuilds the URI from the stored path, starts the crop screen
 * when the launching intent asks for it, and returnImageURI puts the final URI in the result extra
 * "URI" and finishes. A denied permission leads to a dialog that retries the request or opens app
 * settings.
 */
package com.galdarix.hmisempower.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.galdarix.hmisempower.BuildConfig;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.Activities.PotraitCameraActivity;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraActivity extends AppCompatActivity {


    /**
     * Bundle key for cameraUri across activity recreation; written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String KEY_CAMERA_URI = "camera_uri";
    private final int CAMERA_PERMISSION_CODE = 100;
    private final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    /**
     * Where the photo or cropped image is; null until takePicture builds it, and checked in
     * onCreate to tell a fresh start from a restore.
     */
    private Uri cameraUri;
    private Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // A restored URI means the activity was recreated while the camera or crop screen was open.
        // Its result then comes to onActivityResult, so no second capture is started.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }

        preference = new Preference(getApplicationContext());
        if (cameraUri == null) {
            // Without the camera permission the capture waits for onRequestPermissionsResult,
            // which calls takePicture on a grant.
            if (ContextCompat.checkSelfPermission(this, CAMERA_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{CAMERA_PERMISSION}, CAMERA_PERMISSION_CODE);
            } else {
                takePicture();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    private void takePicture() {
        File imageFile;
        try {
            imageFile = getOutputMediaFile();
            // The path is saved before the camera starts because onActivityResult reads it from
            // Preference, not from this instance.
            preference.saveStringInPreference(Preference.FILE_PATH, imageFile.toString());
            preference.commitPreference();

            if (imageFile != null) {
                // Android 4.4 and earlier get a plain file URI; newer versions get a content URI
                // from the app's FileProvider, whose authority is the application id plus
                // .fileprovider, since the camera app receives the URI in EXTRA_OUTPUT.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                    cameraUri = Uri.fromFile(imageFile);
                else {
                    cameraUri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileprovider", imageFile);
                }

                if (cameraUri != null) {
                    // Camera type "0" from UserPref uses the system camera intent; any other value
                    // opens PotraitCameraActivity with both the absolute path and the URI. Both
                    // return under request code 1001.
                    if (UserPref.i().getCameraType().equalsIgnoreCase("0")) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 1001);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), PotraitCameraActivity.class);
                        intent.putExtra("path", imageFile.getAbsolutePath());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        startActivityForResult(intent, 1001);
                    }

                } else {
                    DialogUtil.showToastShortLength("Failed to create camera URI.");
                }
            } else {
                DialogUtil.showToastShortLength("Failed to create camera file.");
            }
        } catch (Exception ex) {
            // Any exception during setup is shown as a toast with its text, and the activity stays
            // open with no capture started.
            DialogUtil.showToastShortLength("imageFile:" + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Returns a file or FileProvider URI for a given file; on a null file or a failure it falls
     * back to inserting a new MediaStore image row and returning that row's content URI.
     */
    private Uri getOutputMediaFileUri(File imageFile) {
        if (imageFile != null) {
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                    return Uri.fromFile(imageFile);
                else {
                    return FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileprovider", imageFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.showToastShortLength("getOutputMediaFileUri:" + e.toString());
            }
        }
        ContentValues value = new ContentValues();
        value.put(MediaStore.Images.Media.TITLE, "New Picture");
        value.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        preference = new Preference(getApplicationContext());
        // The URI is rebuilt from the saved path on every result, so it points at the captured
        // file even if this instance was recreated while the camera was open.
        File imageFile = new File(preference.getStringFromPreference(Preference.FILE_PATH, ""));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            cameraUri = Uri.fromFile(imageFile);
        else {
            cameraUri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileprovider", imageFile);
        }

        try {
            // Any result other than OK, including a cancelled crop, just finishes without
            // setResult, so the caller gets RESULT_CANCELED.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1001) {
                    if (cameraUri != null) {
                        // Cropping happens only when the caller passed IS_CROP_ENABLED true; the
                        // crop screen forces a 1:1 ratio and reports back under
                        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        boolean isCropEnabled = getIntent().getBooleanExtra("IS_CROP_ENABLED", false);
                        if (isCropEnabled) {
                            CropImage.activity(cameraUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setAspectRatio(1, 1)
                                    .start(this);
                        } else {
                            returnImageURI();
                        }
                    }
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (result != null) {
                        // The cropped image's URI replaces the camera URI, so the caller receives
                        // the cropped picture.
                        cameraUri = result.getUri();
                        returnImageURI();
                    }
                }
            } else {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Sends cameraUri back in the "URI" extra with RESULT_OK, or RESULT_CANCELED when it is null,
     * and closes the activity.
     */
    private void returnImageURI() {
        Intent intent = new Intent();
        intent.putExtra("URI", cameraUri);
        if (cameraUri != null)
            setResult(Activity.RESULT_OK, intent);
        else
            setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Builds a unique file in the app's own external Downloads/HMIS folder, returning null if the
     * folder cannot be made; the timestamp goes down to milliseconds so shots within one second
     * still get different names.
     */
    private File getOutputMediaFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File mediaStorageDir = new File(dir, "HMIS");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                DialogUtil.showToastShortLength("Failed to create directory to take picture.");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(mediaStorageDir + File.separator + "IMG_SLF" + "_" + timeStamp + ".jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DialogUtil.showToastShortLength("PermissionsResult:" + requestCode);
                takePicture();
            } else {
                // A rationale is shown while the system still allows asking again; otherwise the
                // user is sent toward settings, as the system will no longer show its own prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA_PERMISSION)) {
                    showRationalDialog();
                } else {
                    showAppSettingsDialog();
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside; OK asks for the permission again and
     * Cancel leaves through onBackPressed.
     */
    private void showRationalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cam_per_required)
                .setMessage(R.string.cam_msg_required)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ActivityCompat.requestPermissions(this, new String[]{CAMERA_PERMISSION}, CAMERA_PERMISSION_CODE);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> onBackPressed())
                .setCancelable(false)
                .show();
    }

    private void showAppSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cam_per_denied)
                .setMessage(R.string.cam_msg_denied)
                .setPositiveButton(R.string.open_settings, (dialog, which) -> {
                    // Opens this app's details page in system settings and leaves this activity,
                    // so the capture restarts only when it is launched again.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    onBackPressed();
                }).setNegativeButton(R.string.cancel, (dialog, which) -> onBackPressed())
                .setCancelable(false)
                .show();
    }
}
