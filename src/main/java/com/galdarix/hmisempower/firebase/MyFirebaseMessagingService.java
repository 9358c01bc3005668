/*
 * Receives push messages and, for a signed-in user, turns a data payload carrying ResponseTitle
 * and ResponseBody into a system notification that opens AlertsActivity with the alert ids. The
 * body must be a JSON object; its Message, AlertId and Id entries become the notification text and
 * the extras passed on. A static counter gives each notification its own id and PendingIntent
 * request code, so new alerts stack instead of replacing one another. New registration tokens are
 * stored in UserPref, and a TokenChanged flag is raised only when the token differs from the
 * stored one.
 */
package com.galdarix.hmisempower.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.winit.Activities.AlertsActivity;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Starts at 1 and grows by one per notification within the process; it resets when the process
     * restarts, so ids can repeat across restarts.
     */
    private static int notificationId = 1;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            // Messages are dropped without any notification unless the IsLogin flag is set.
            if (!SharedpreferenceUtility.getInstance().getBoolean("IsLogin")) {
                return;
            }
            String notificationBody = "";
            String notificationTitle = "";

            // Data-message entries arrive as extras on the converted intent, which is where
            // ResponseBody and ResponseTitle are read from.
            Bundle bundle = message.toIntent().getExtras();
            message.getData().size();
            message.getNotification();

            if (bundle != null) {
                // Both keys must be present; a message carrying only one of them shows nothing.
                if (bundle.getString("ResponseBody") != null) {
                    if (bundle.getString("ResponseTitle") != null) {
                        notificationBody = bundle.getString("ResponseBody");
                        notificationTitle = bundle.getString("ResponseTitle");

                        // A body that is not a JSON object throws here and reaches the outer
                        // catch, which only logs it.
                        JSONObject jsonObject = new JSONObject(notificationBody);

                        String msg = "";
                        String alertId = "";
                        String smartAppAlertId = "";
                        try {
                            // Each entry is optional and a missing key leaves its value as "". For
                            // example, the body {"Message":"Stock low"} shows "Stock low" and
                            // passes empty alert ids to the activity.
                            if (jsonObject.has("Message") && jsonObject.get("Message") != null)
                                msg = jsonObject.getString("Message");
                            if (jsonObject.has("AlertId") && jsonObject.get("AlertId") != null)
                                alertId = jsonObject.getString("AlertId");
                            if (jsonObject.has("Id") && jsonObject.get("Id") != null)
                                smartAppAlertId = jsonObject.getString("Id");

                            Log.e("showNotification", "showNotification at: " + notificationTitle);
                            Log.e("showNotification", "showNotification at: " + msg);
                            Log.e("showNotification", "showNotification jsonObject: " + notificationBody);

                            showNotification(notificationTitle, msg, alertId, smartAppAlertId);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("HMIS", "Exception at: " + e.getMessage());
        }
    }

    public void showNotification(String title, String message, String AlertId, String SmartAppAlertId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The decoded launcher icon is not used further.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(getResources(), R.mipmap.ic_launcher);
                ImageDecoder.decodeBitmap(source);
            } else {
                BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same ids go under two key pairs, AlertId/SmartAppAlertId and
        // AlertId1/SmartAppAlertId1, for the opened activity to read.
        Intent intent = new Intent(this, AlertsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("OpenDashboard", true);
        bundle.putString("AlertId", AlertId);
        bundle.putString("SmartAppAlertId", SmartAppAlertId);
        bundle.putString("AlertId1", AlertId);
        bundle.putString("SmartAppAlertId1", SmartAppAlertId);

        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is added on top of the earlier flags because the activity is started from a
        // service context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The request code
        // is the notification's own id, so each notification keeps its own alert ids.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);

        // Channels exist only on Android 8.0 and later, and re-creating an existing channel does
        // not change its sound or importance, so those settings apply only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            NotificationChannel channel = new NotificationChannel("hmisempower-channel",
                    "HMIS_CHANNEL",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(soundUri, audioAttributes);

            notificationManager.createNotificationChannel(channel);
        }
        // Message text containing "<html>" is blanked, so only the title is visible.
        if (message != null && message.contains("<html>")) {
            message = "";
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "hmisempower-channel")
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(soundUri)
                .setColor(ContextCompat.getColor(this, R.color.ic_launcher_background))
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setOngoing(false)
                .setAutoCancel(false);

        // Post-increment: the first notification uses id 1, matching the request code 1 given to
        // its PendingIntent above, and the counter then moves to 2. With auto-cancel off, it stays
        // after being tapped but can still be swiped away.
        notificationManager.notify(notificationId++, builder.build());
    }

    @Override
    public void onNewToken(String s) {
        try {
            saveAndSendToken(s);
        } catch (Exception e) {
            Log.e("HMIS", "Exception at: " + e.getMessage());
        }
    }

    private void saveAndSendToken(String newToken) {
        // Writes only on change, so receiving the same token again does not raise the TokenChanged
        // flag.
        if (!newToken.equals(UserPref.i().getDeviceToken())) {
            UserPref.i().setDeviceToken(newToken);
            SharedpreferenceUtility.getInstance().putBoolean("TokenChanged", true);
        }
    }
}
