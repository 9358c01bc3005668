package com.galdarix.hmisempower.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.galdarix.hmisempower.winit.utilities.AlarmManagerHelper;

/**
 * Keeps the end-of-trip reminder alarm set while it runs; AlarmManagerHelperReceiver stops it
 * once no journey is on, which cancels the alarm.
 */
public class EndTripService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManagerHelper.setEndTripAlarmCheck(this);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        AlarmManagerHelper.stopEndtripAlarmCheck();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
