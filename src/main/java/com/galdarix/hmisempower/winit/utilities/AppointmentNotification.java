/*
 * Posts a notification on the "APPOINTMENT" channel. Tapping it opens an activity chosen by the
 * caller, with a GetSetDealer passed under the extra key "gsc". showNotification first makes sure
 * the channel exists through createNotification, then builds and posts under a fixed id, so a new
 * appointment notice replaces the previous one.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;

public class AppointmentNotification {

	private static final int NOTIFICATION_ID = 1;
	private static final String Channel_ID = "APPOINTMENT";
	String message = "";

	public static void showNotification(GetSetDealer dealer,
										Context context,
										Class<?> cls,
										String ChannelDescription,
										String Message,
										Uri uri) {
		// This must run before notify on API 26 and later, because a notification posted to a
		// missing channel is not shown.
		createNotification(context,Message,uri);

		// Auto-cancel is off, so tapping leaves the notification in place until it is cleared
		// another way.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,Channel_ID)
				.setContentTitle(context.getString(R.string.app_name))
				.setSmallIcon(R.drawable.circle_green)
				.setContentText(Message)
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
				.setAutoCancel(false);

		// FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an activity.
		Intent notificationIntent = new Intent(context, cls);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("gsc",dealer);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent whose extras are
		// replaced on each call, so a tap opens the latest dealer.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(intent);
		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = mBuilder.build();
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	private static void createNotification(Context context, String description,Uri notification) {
		// Create a notification channel if needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists leaves its importance and sound unchanged,
			// but its name and description are updated, here to the latest message.
			NotificationChannel channel = new NotificationChannel(Channel_ID,
					context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT);

			channel.setShowBadge(false);
			channel.setDescription(description);
			channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
					null);

			NotificationManager notificationManager =
					(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.createNotificationChannel(channel);
		}

	}
}
