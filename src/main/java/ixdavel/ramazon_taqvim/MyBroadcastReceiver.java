/*
 * Turns each reminder alarm into a notification. It makes sure the channel exists, picks the sahar
 * or iftor text from the extra and posts the result.
 */
package ixdavel.ramazon_taqvim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms that Fragment3RamadanTimes sets and posts the reminder: the extra "m" is 0
 * before sahar and 1 before iftor.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

	static final String CHANNEL = "eslatma";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists with the same values does nothing, so this can
		// run on every alarm.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL,
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
		// A missing extra reads as 0, which gives the sahar text.
		int m = intent.getIntExtra("m", 0);
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(m == 0 ? R.string.sahar_yaqin : R.string.iftor_yaqin))
				.setSmallIcon(R.drawable.app_close_icon)
				.setAutoCancel(true)
				.build();
		// The notification id is m, so a new sahar reminder replaces an earlier sahar one while
		// iftor keeps its own.
		manager.notify(m, notification);
	}
}
