/*
 * Starts the app: it reads alert ids from a notification launch, records the screen size and asks
 * for runtime permissions. Once the permission flow settles, it opens the home or login screen
 * after a two-second delay. onCreate calls requestPermission, and onRequestPermissionsResult
 * either asks again or calls openActivity, which checks the stored IsLogin flag and finishes this
 * activity. Returning from app settings with request code 100 restarts the group request. The
 * background-location popup and requestPermission(String) share the count field, so only the first
 * single request shows the system prompt and later ones open settings.
 */
package com.galdarix.hmisempower.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    Preference preference;
    CustomDialog customDialog;
    /**
     * These codes let onRequestPermissionsResult tell the group request apart from the single
     * background-location request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int FINE_LOCATION_REQUEST_CODE = 1;
    /**
     * This group is asked below API 33 and includes both storage permissions.
     */
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final String[] permissions2 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.POST_NOTIFICATIONS};
    /**
     * This group is asked on API 33 and above; it drops storage and adds POST_NOTIFICATIONS.
     */
    private final String[] permissions1 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
    };

    public boolean isOpenDashboard = false;
    /**
     * Filled from a notification payload; openActivity forwards them only when AlertId is
     * non-empty.
     */
    String AlertId = "";
    String SmartAlertId = "";
    /**
     * count1 counts home-screen launches for the log line in openActivity, and count counts calls
     * to requestPermission(String).
     */
    int count1 = 0;
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch carrying both ResponseBody and ResponseTitle extras has its body parsed as
        // JSON. For example, {"AlertId":"7","Id":"12"} sets AlertId to "7" and SmartAlertId to
        // "12". A body that is not JSON is logged and leaves both ids as "".
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getString("ResponseBody") != null) {
                if (bundle != null && bundle.getString("ResponseTitle") != null) {
                    String body = bundle.getString("ResponseBody");
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.has("AlertId") && json.get("AlertId") != null) {
                            AlertId = json.getString("AlertId");
                        }
                        if (json.has("Id") && json.get("Id") != null) {
                            SmartAlertId = json.getString("Id");
                        }
                        isOpenDashboard = true;
                        Log.i("isOpenDashboard", "isOpenDashboard: " + isOpenDashboard+"AlertId="+AlertId+"SmartAlertId"+SmartAlertId);
                    } catch (Exception e) {
                        Log.i("isOpenDashboard", "isOpenDashboardException: " + e.toString());
                        e.printStackTrace();
                    }

                }
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_splash);
        preference = new Preference(getApplicationContext());
        // The pixel width and height are saved so that showLocationPermissionRequestPopup can size
        // its dialog from them.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        preference.saveIntInPreference(Preference.DEVICE_DISPLAY_WIDTH, width);
        preference.saveIntInPreference(Preference.DEVICE_DISPLAY_HEIGHT, height);
        preference.commitPreference();
        TextView textViewVersion = (TextView) findViewById(R.id.tv_hmis_version);
        textViewVersion.setText(Utils.getVersionName2());
        ImageView imageLogo = (ImageView) findViewById(R.id.iv_logo);
        imageLogo.setVisibility(View.INVISIBLE);
        Animation anim_zoomin = AnimationUtils.loadAnimation(this,
                R.anim.zoom_in);
        imageLogo.startAnimation(anim_zoomin);
        // The permission result decides when the next screen opens, not onCreate.
        requestPermission();
    }

    /**
     * Waits 2000 ms on a Handler bound to the main looper. It then opens Main2Activity if IsLogin
     * is stored as true, else LoginActivity, and finishes so that Back does not return to the
     * splash. Each call schedules a launch of its own.
     */
    public void openActivity() {
        new Handler().postDelayed(() -> {
            if(SharedpreferenceUtility.getInstance().getBoolean("IsLogin")) {
                count1 = count1 + 1;
                Intent intent = new Intent(this, Main2Activity.class);
                // Alert extras are added only for a non-empty AlertId, and SmartAppAlertId then
                // carries the payload's Id, which may be "". IS_HOME_PAGE_OPENED is reset to false
                // before the home screen starts.
                if (AlertId != null && !AlertId.isEmpty()) {
                    intent.putExtra("OpenDashboard", true);
                    intent.putExtra("AlertId", AlertId);
                    intent.putExtra("SmartAppAlertId", SmartAlertId);
                }
                SharedpreferenceUtility.getInstance().putBoolean("IS_HOME_PAGE_OPENED",false);
                startActivity(intent);
            }
            else {
                startActivity(new Intent(this, LoginActivity.class));
            }
            Log.i("openActivityCount", "openActivity: "+count1);
            finish();
        }, 2000);
    }

    /**
     * Any open popup is dismissed first. On the first call, with count at 0, a missing permission
     * gets the system prompt under FINE_LOCATION_REQUEST_CODE; on any later call a missing
     * permission opens app settings. count rises on every call, granted or not, so repeated calls
     * go prompt, then settings, then settings.
     */
    private void requestPermission(String permission) {
        if (customDialog != null) {
            if (customDialog.isShowing())
                customDialog.dismiss();
        }
        Log.e("Request Permission : ", "requestPermission: " + count);
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED && count < 1) {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{permission}, FINE_LOCATION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        {
            openSettings();
        }
        count += 1;
    }

    /**
     * Opens this app's details page in system settings with request code 100, which
     * onActivityResult answers by asking for the group again.
     */
    private void openSettings()
    {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        i.setData(uri);
        startActivityForResult(i, 100);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 restarts the group request; the result code is not checked.
        if (requestCode == 100) {
            requestPermission();
        }
    }
    private void requestPermission() {
        // Picks the group by API level: permissions1 on 33 and above, permissions below that.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(SplashActivity.this, permissions1, PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(SplashActivity.this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            // An empty grantResults leaves status true and proceeds. On a denial that can still be
            // asked again, write storage is requested again under code 111, which has no case here,
            // and the whole group is then re-requested. A permanent or automatic denial proceeds.
            case PERMISSION_REQUEST_CODE:
                boolean status = true;
                for (int result: grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        status = false;
                        break;
                    }
                }
                boolean canAskAgain = false;
                // For example, with CAMERA denied once and the rest granted, status is false and
                // the rationale for CAMERA is true, so the group is asked again. If the only
                // denial is marked "don't ask again", the rationale is false and openActivity
                // runs. The loop is bounded by both array lengths.
                for (int i = 0; i < grantResults.length && i < permissions.length; i++)
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        canAskAgain = true;
                        break;
                    }
                }
                if (!status && canAskAgain)
                {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]
                                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                    }
                    requestPermission();
                }else {
                    openActivity();
                }
                break;

            // Every branch calls openActivity, so the background-location result, granted or
            // denied and at any count, leads to the next screen.
            case FINE_LOCATION_REQUEST_CODE:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED && count < 1) {
                    openActivity();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED && count >= 1) {
                    openActivity();
                } else {
                    Log.i("openActivityCount", "onRequestPermissionsResult: 2");
                    openActivity();
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Replaces any open popup with a new one sized to the stored screen width minus 30 pixels;
     * with no stored width the default of 320 gives 290. The texts are built with "" +, so a null
     * argument shows as "null". A null or empty negativeButton hides the No button and gives Yes a
     * different background.
     */
    public void showLocationPermissionRequestPopup(String headTitle, String content, String positiveButton, String negativeButton) {
        if (customDialog != null) {
            if (customDialog.isShowing())
                customDialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.custom_common_popup, null);
        preference = new Preference(SplashActivity.this);
        int screenWidth = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320);
        customDialog = new CustomDialog(this, customView, screenWidth - 30,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(false);
        TextView tvTitlePopup = (TextView) customView.findViewById(R.id.tvTitlePopup);
        TextView tvMessagePopup = (TextView) customView.findViewById(R.id.tvMessagePopup);
        Button btnYesPopup = (Button) customView.findViewById(R.id.btnYesPopup);
        Button btnNoPopup = (Button) customView.findViewById(R.id.btnNoPopup);
        tvTitlePopup.setTypeface(AppConstants.Montserrat_SemiBold);
        tvMessagePopup.setTypeface(AppConstants.Montserrat_Regular);
        btnNoPopup.setTypeface(AppConstants.Montserrat_SemiBold);
        btnYesPopup.setTypeface(AppConstants.Montserrat_SemiBold);
        tvTitlePopup.setText("" + headTitle);
        tvMessagePopup.setText("" + content);
        btnYesPopup.setText("" + positiveButton);
        if (negativeButton != null && !negativeButton.equalsIgnoreCase("")) {
            btnNoPopup.setText("" + negativeButton);
        } else {
            btnNoPopup.setVisibility(View.GONE);
            btnYesPopup.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_app_color_one));
        }
        btnYesPopup.setOnClickListener(v -> {
            if (customDialog != null) {
                if (customDialog.isShowing())
                    customDialog.dismiss();
            }
            // Yes asks for background location only when it is missing and the device runs API 29
            // or later. Otherwise the popup just closes and no screen is opened from here.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {
                Toast.makeText(this, "Please select Allow all the time location permission.", Toast.LENGTH_SHORT).show();
                requestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        });
        // No skips background location and goes on to the next screen.
        btnNoPopup.setOnClickListener(v -> {
            if (customDialog != null) {
                if (customDialog.isShowing())
                    customDialog.dismiss();
            }
            Toast.makeText(this, "Access denied for background location permission", Toast.LENGTH_SHORT).show();
            openActivity();
        });
        customDialog.show();
    }

}
