/*
 * The constructor opens one editor per instance. The save methods only stage values in that
 * editor, and nothing reaches storage until commitPreference. The getters read stored values, so a
 * staged value is not visible to a get until it is committed.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-level settings (display size, last camera file, user id) kept in the "preference"
 * preferences. The save methods stage their values; commitPreference writes them.
 */
public class Preference {

    public static final String DEVICE_DISPLAY_WIDTH = "DEVICE_DISPLAY_WIDTH";
    public static final String DEVICE_DISPLAY_HEIGHT = "DEVICE_DISPLAY_HEIGHT";
    public static final String USER_ID = "USER_ID";
    public static final String FILE_PATH = "FILE_PATH";

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public Preference(Context context) {
        preferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void saveIntInPreference(String key, int value) {
        editor.putInt(key, value);
    }

    public void saveStringInPreference(String key, String value) {
        editor.putString(key, value);
    }

    public void commitPreference() {
        // commit writes synchronously, blocking the calling thread until the write finishes; its
        // boolean success result is dropped.
        editor.commit();
    }

    public int getIntFromPreference(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getIntFromPreference(key, defaultValue);
    }

    public String getStringFromPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
