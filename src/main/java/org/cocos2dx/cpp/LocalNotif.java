/*
 * Takes the title and message extras, falls back to string resources when either is missing, and
 * posts an auto-cancelling notification. On Android O and later it first registers its channel,
 * which notifications there require; creating the same channel again on later calls doesn't add a
 * second one. Every notification uses id 0, so a new one replaces any still shown.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.diwali.blast.R;

/**
 * Receives the alarms that fireLocalNotification schedules and shows their notification, which
 * opens AppActivity. Without title or message extras, the app name and a default message are
 * shown.
 */
public class LocalNotif extends BroadcastReceiver {
	private static final String CHANNEL_ID = "local_notifications";

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("NOTIFICATION_TITLE");
		String message = intent.getStringExtra("NOTIFICATION_MSG");
		if (title == null) {
			title = context.getString(R.string.app_name);
		}
		if (message == null) {
			message = context.getString(R.string.notification_default_message);
		}

		// Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent
		// to AppActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				new Intent(context, AppActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		manager.notify(0, builder.build());
	}
}
