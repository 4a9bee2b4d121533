/*
 * Checks that the activity starts on the home fragment and that each options item shows its
 * section and sets its title. The shown and choose helpers are also used by the other tests to
 * move through the app in the same way.
 */
package ixdavel.ramazon_taqvim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Fragment shown(MainActivity activity) {
		// Fragment transactions are committed asynchronously, so idling the main looper applies
		// them before the lookup.
		ShadowLooper.idleMainLooper();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Chooses the item as a user does: from the options menu that the activity fills. */
	static void choose(MainActivity activity, int id) {
		// The activity's own onCreateOptionsMenu fills the menu, so the ids and titles come from
		// the real menu resource.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// A false return would mean the item fell through to the superclass.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
	}

	@Test
	public void startsAtHomeAndEachMenuItemShowsItsSection() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(shown(activity) instanceof Fragment1Home);

		// section1 comes last, so going back home is tested after leaving it.
		int[] items = { R.id.section2, R.id.section3, R.id.section4, R.id.section5, R.id.section6, R.id.section1 };
		Class<?>[] sections = { Fragment3RamadanTimes.Fragment2PrayerTimes.class, Fragment3RamadanTimes.class,
				Fragment4QiblaCompass.class, Fragment5RamadanDuas.class, Fragment6NamesOfAllah.class, Fragment1Home.class };
		int[] titles = { R.string.title_section2, R.string.title_section3, R.string.title_section4,
				R.string.title_section5, R.string.title_section6, R.string.title_section1 };
		for (int i = 0; i < items.length; i++) {
			choose(activity, items[i]);
			assertEquals(sections[i], shown(activity).getClass());
			assertEquals(activity.getString(titles[i]), activity.getTitle().toString());
		}
	}
}
