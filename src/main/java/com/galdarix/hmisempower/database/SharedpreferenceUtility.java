package com.galdarix.hmisempower.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdarix.hmisempower.MyApplication;

/**
 * Key-value flags and values of the session (login, journey, location, device) kept in the
 * application's "app_pref_data" preferences. A missing string reads "", a missing flag false and
 * a missing number 0.
 */
public class SharedpreferenceUtility {

    private static SharedpreferenceUtility instance;

    /**
     * Created on first use; every instance reads the same preferences file.
     */
    public static SharedpreferenceUtility getInstance() {
        if (instance == null) {
            instance = new SharedpreferenceUtility();
        }
        return instance;
    }

    /**
     * Looked up on every call, so MyApplication must exist before any read or write.
     */
    private SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences("app_pref_data", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a read straight after already sees the new
        // value.
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads 0.
        return getPreferences().getLong(key, 0);
    }
}
