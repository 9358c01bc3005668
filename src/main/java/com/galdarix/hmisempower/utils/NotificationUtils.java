/*
 * Building an instance is what creates the channel, and only on Android 8.0 or later. Creating a
 * channel whose id already exists does not add a second channel, so building more instances leaves
 * a single channel.
 */
package com.galdarix.hmisempower.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Creates the app's notification channel, "hmisempower-channel", that the reminders and pushed
 * messages post to.
 */
public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "hmisempower-channel";

    public NotificationUtils(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "HMIS_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
