package com.galdarix.hmisempower.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the tag that screens give the fragment they put into R.id.frame; it is the tag that
 * BaseActivity.changeFragment uses, so findFragmentByTag finds the current screen either way.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Screens and changeFragment must share this exact value, or findFragmentByTag finds nothing.
     */
    public static final String CURRENT_TAG = "fragment";
}
