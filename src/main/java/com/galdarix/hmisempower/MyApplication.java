/*
 * Runs once per process start to set up app-wide services: network logging, the user preference
 * store, a static handle to this object, a notification helper and a crash handler for all
 * threads. It can also wipe the app's private data folder, keeping lib and databases, by deleting
 * each other entry through deleteDir.
 */
package com.galdarix.hmisempower;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.NotificationUtils;

import java.io.File;

public class MyApplication extends Application implements LifecycleEventObserver
{
    public static String APP_DB_LOCK = "Lock";
    private static MyApplication instance;
    private NotificationUtils mNotificationUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.enableLogging();
        UserPref.inIt(this);
        MyApplication.instance = this;
        mNotificationUtils = new NotificationUtils(this);
        // From here on, any thread without its own handler sends uncaught exceptions to
        // MyExceptionHandler, which ends the process.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public void clearApplicationData() {
        File cache = getCacheDir();
        // The cache folder's parent is the app's private data root, so each child listed here is
        // one top-level data folder.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                // Only lib and databases survive; any other entry, such as cache or shared_prefs,
                // is removed with its contents.
                if (!s.equals("lib") && !s.equals("databases")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED ");
                }
            }
        }
    }

    /**
     * Deletes depth first, since a directory must be empty before it can go, and stops with false
     * at the first child that cannot be deleted; a plain file skips the loop and is deleted
     * directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
