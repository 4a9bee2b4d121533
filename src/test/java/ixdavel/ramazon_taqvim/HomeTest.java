/*
 * Drives the home fragment in Robolectric, with a city index saved in preferences before the
 * activity starts. The tests check the shown texts, the minute shifting of changeTime and the date
 * reading shared with Fragment3RamadanTimes. They also check the dialogs behind the about, rate
 * and city views. The helpers click a view and take the newest dialog; positiveStarts also presses
 * the dialog's positive button and returns the activity that was started.
 */
package ixdavel.ramazon_taqvim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	MainActivity activity;
	Fragment1Home home;

	@Before
	public void start() {
		// Written before setupActivity so the home screen reads city 2 when it is first shown;
		// commit writes at once.
		RuntimeEnvironment.getApplication().getSharedPreferences("CITY", 0).edit().putInt("CITYName", 2).commit();
		activity = Robolectric.setupActivity(MainActivity.class);
		home = (Fragment1Home) MainActivityTest.shown(activity);
	}

	String text(int id) {
		return ((TextView) home.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void showsSavedCityAndNoFastOutsideTheTable() {
		assertEquals(activity.getResources().getStringArray(R.array.city)[2], text(R.id.cityName));
		// Expects today to fall outside the table's days. In that case the sahar field shows
		// roza_kuni_emas and the iftor field is empty.
		assertEquals(activity.getString(R.string.roza_kuni_emas), text(R.id.seharTime));
		assertEquals("", text(R.id.iftarTime));
	}

	@Test
	public void changeTimeMovesMinutesAndWrapsPastMidnight() {
		assertEquals("03:55", home.changeTime("04:10", -15));
		// Minutes move across midnight both ways: 00:05 minus 10 is 23:55, and 23:50 plus 15 is
		// 00:05.
		assertEquals("23:55", home.changeTime("00:05", -10));
		assertEquals("00:05", home.changeTime("23:50", 15));
	}

	@Test
	public void tableDatesReadTheSameInBothFragments() {
		// Each text is read as local midnight of that day, matching GregorianCalendar in the
		// default zone.
		assertEquals(new GregorianCalendar(2020, Calendar.APRIL, 24).getTime(), home.parseDate("24 April 2020"));
		assertEquals(new GregorianCalendar(2020, Calendar.MAY, 1).getTime(), home.parseDate("1 May 2020"));
		Fragment3RamadanTimes times = new Fragment3RamadanTimes();
		for (String date : activity.getResources().getStringArray(R.array.ramazon_date)) {
			// The date text is the failure message, so a mismatch names the table entry that
			// broke.
			assertEquals(date, home.parseDate(date), times.parseDate(date));
			assertEquals(date, home.parseDate(date), times.parseCalendar(date).getTime());
		}
	}

	AlertDialog open(int id) {
		home.getView().findViewById(id).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	Intent positiveStarts(int id) {
		open(id).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets any work posted by the button click run before the started activity is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aboutRecommendsTheAppByShare() {
		Intent chooser = positiveStarts(R.id.about_app);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.market_link)));
	}

	@Test
	public void rateOpensTheMarketLink() {
		Intent view = positiveStarts(R.id.rate_it);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(activity.getString(R.string.market_link), view.getDataString());
	}

	@Test
	public void cityBlockOpensTheHelp() {
		AlertDialog dialog = open(R.id.shahar);
		// This dialog is checked by its message only; it starts nothing.
		assertEquals(activity.getString(R.string.shahar_tanlang_dialog), shadowOf(dialog).getMessage().toString());
	}
}
