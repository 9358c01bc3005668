package com.galdarix.hmisempower.winit.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.hmisempower.activity.LoginActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;

/**
 * Opened by tapping an alert notification. A logged-in user goes on to Main2Activity with the
 * notification's extras (OpenDashboard, AlertId, SmartAppAlertId), as SplashActivity hands them on;
 * anyone else goes to LoginActivity.
 */
public class AlertsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (SharedpreferenceUtility.getInstance().getBoolean("IsLogin")) {
            intent = new Intent(this, Main2Activity.class);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
