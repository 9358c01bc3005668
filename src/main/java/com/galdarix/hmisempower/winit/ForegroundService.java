package com.galdarix.hmisempower.winit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * The distance service that LocationWatcherService looks for; context is the BaseActivity that
 * was created last.
 */
public class ForegroundService extends Service {

    public static Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
