package com.galdarix.hmisempower.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.hmisempower.R;

/**
 * Shows the terms of service and privacy policy that the user accepts on the login screen.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The back arrow acts as the system Back and closes this screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }
}
