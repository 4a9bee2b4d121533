/*
 * Tests two reminder paths with Robolectric. In the first, the alarm receiver posts a notification
 * that carries the app name and the sahar or iftor text. In the second, the settings dialog stores
 * a lead time that MainActivity reads back when it starts again.
 */
package ixdavel.ramazon_taqvim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void alarmPostsTheSaharOrIftorReminder() {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int[] texts = { R.string.sahar_yaqin, R.string.iftor_yaqin };
		for (int m = 0; m < 2; m++) {
			// Extra "m" picks the reminder: 0 is sahar and 1 is iftor. The test expects the
			// notification id to equal m.
			new MyBroadcastReceiver().onReceive(context, new Intent(context, MyBroadcastReceiver.class).putExtra("m", m));
			Notification notification = shadowOf(manager).getNotification(m);
			assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
			assertEquals(context.getString(texts[m]), notification.extras.getString(Notification.EXTRA_TEXT));
		}
	}

	@Test
	public void sozlamaSavesTheLeadTime() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Before any choice, the lead time is 900_000 ms, which is 15 minutes.
		assertEquals(900_000, MainActivity.DeductTime);
		MainActivityTest.choose(activity, R.id.sozlama);
		// The item index is found by its label, so the click does not depend on the order of the
		// array; a missing "30" gives -1.
		int thirty = Arrays.asList(activity.getResources().getStringArray(R.array.eslatish_daqiqalari)).indexOf("30");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(thirty);

		// Clearing the static field makes the check below prove that a new activity reloads the
		// saved choice, not the value left in memory: 30 * 60_000 = 1,800,000 ms.
		MainActivity.DeductTime = 0;
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(30 * 60_000, MainActivity.DeductTime);
	}
}
