package com.galdarix.hmisempower.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

/**
 * Tells the user when a change of network leaves the device offline.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the offline case acts. Getting a connection back shows nothing and closes nothing
        // here.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }
}
