/*
 * Tests the Ramazon table section. Each row must equal the table's sahar and iftor times moved by
 * the chosen city's delays. A city picked in the dialog must update the list, the button, a toast
 * and the home screen. The adapter must colour only today's row, and resetAlarm and removeOldAlarm
 * must add and cancel reminder alarms. Before each test, open starts the activity and shows the
 * section through the menu.
 */
package ixdavel.ramazon_taqvim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RamadanTimesTest {

	MainActivity activity;
	Fragment3RamadanTimes page;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(MainActivity.class);
		MainActivityTest.choose(activity, R.id.section3);
		page = (Fragment3RamadanTimes) MainActivityTest.shown(activity);
	}

	String[] array(int id) {
		return activity.getResources().getStringArray(id);
	}

	/** Each row holds the table's times moved by the city's minutes. */
	void assertRows(int city) {
		// Reads the adapter that the page set on its list.
		ListAdapter rows = ((ListView) page.getView().findViewById(R.id.list)).getAdapter();
		String[] sahar = array(R.array.ramazon_sahar), iftor = array(R.array.ramazon_iftor);
		// Delays are whole minutes as text, with one entry per city at the city's index.
		int saharDelay = Integer.parseInt(array(R.array.time_delay_sahar)[city]);
		int iftorDelay = Integer.parseInt(array(R.array.time_delay_iftor)[city]);
		assertEquals(30, rows.getCount());
		for (int i = 0; i < 30; i++) {
			RamazonTimeRowItem item = (RamazonTimeRowItem) rows.getItem(i);
			// LocalTime arithmetic wraps at midnight and prints HH:mm. A table time of 04:10 with
			// a delay of -15 therefore expects 03:55.
			assertEquals(LocalTime.parse(sahar[i]).plusMinutes(saharDelay).toString(), item.getSahar());
			assertEquals(LocalTime.parse(iftor[i]).plusMinutes(iftorDelay).toString(), item.getIftor());
			// Day numbers run from 1 to 30, not from 0.
			assertEquals(String.valueOf(i + 1), item.getDay());
		}
	}

	@Test
	public void listsEveryDayForTheFirstCity() {
		assertRows(0);
		// With no city chosen in this test, the first city is used.
		assertEquals(array(R.array.city)[0], ((Button) page.getView().findViewById(R.id.buttonCity)).getText());
	}

	@Test
	public void choosingACityShiftsTheTimesAndTheHomeScreenFollows() {
		int city = 12;
		String name = array(R.array.city)[city];
		page.getView().findViewById(R.id.buttonCity).performClick();
		// Picks city 12 in the dialog that the button opens.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(city);
		assertRows(city);
		assertEquals(name, ((Button) page.getView().findViewById(R.id.buttonCity)).getText());
		assertEquals(activity.getString(R.string.sizning_shahar) + " " + name, ShadowToast.getTextOfLatestToast());

		MainActivityTest.choose(activity, R.id.section1);
		TextView home = (TextView) MainActivityTest.shown(activity).getView().findViewById(R.id.cityName);
		// The home screen shows the city chosen on this page, so the choice reaches Fragment1Home,
		// which reads the city from the saved preferences.
		assertEquals(name, home.getText().toString());
	}

	@Test
	public void adapterMarksOnlyTodaysRow() {
		List<RamazonTimeRowItem> items = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			items.add(new RamazonTimeRowItem("d", "w", "04:00", "19:00", "" + i));
		}
		for (final int today : new int[] { 1, -1 }) {
			// An anonymous subclass fixes giveTodaysPosition, so the colouring is tested without
			// the real date; -1 means no row is today.
			RamazonTimeCustomAdapter adapter = new RamazonTimeCustomAdapter(activity, items, new Fragment3RamadanTimes() {
				@Override
				int giveTodaysPosition() {
					return today;
				}
			});
			for (int i = 0; i < 3; i++) {
				// setBackgroundColor leaves a ColorDrawable as the background, and its colour is
				// read back here.
				int color = ((ColorDrawable) adapter.getView(i, null, null).getBackground()).getColor();
				assertEquals(i == today ? RamazonTimeCustomAdapter.TODAY_COLOR : Color.TRANSPARENT, color);
			}
		}
	}

	@Test
	public void resetAlarmSchedulesFutureRemindersOnly() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(0, alarms.getScheduledAlarms().size());
		long iftor = System.currentTimeMillis() + 3_600_000;
		// Sets an iftor reminder an hour ahead and a sahar reminder whose time has already passed;
		// only the first is scheduled.
		page.resetAlarm(1, iftor, 35);
		page.resetAlarm(0, System.currentTimeMillis() - 1000, 5);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger comes DeductTime milliseconds before the given time.
		assertEquals(iftor - MainActivity.DeductTime, alarm.getTriggerAtMs());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
		// The extra m is 1, which tells MyBroadcastReceiver to post the iftor text.
		assertEquals(1, intent.getIntExtra("m", -1));

		// Cancelling with 35, the same value passed when the alarm was set, leaves no alarm
		// scheduled.
		page.removeOldAlarm(35);
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
