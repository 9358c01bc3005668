package com.galdarix.hmisempower.winit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * A service registered in the manifest; context is the BaseActivity that was created last.
 */
public class MyServices extends Service {

    /**
     * Static and shared. It stays null until a BaseActivity sets it.
     */
    public static Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
