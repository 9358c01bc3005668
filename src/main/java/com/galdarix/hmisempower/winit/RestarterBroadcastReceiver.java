/*
 * Restarts LocationTrackingService on every broadcast it receives, logging each restart; which
 * broadcasts reach it depends on how it is registered.
 */
package com.galdarix.hmisempower.winit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
            Log.i("Restart Service", "Service Stops! Oooooooooooooppppssssss!!!!");
            context.startService(new Intent(context, LocationTrackingService.class));
    }
}
