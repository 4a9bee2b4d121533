/*
 * Hosts one fragment at a time in R.id.container. onCreate loads the saved reminder lead time into
 * the static DeductTime and shows the home fragment. The options menu either swaps in a section
 * and its title or opens the lead-time dialog. DeductTime is a shared static that alarm scheduling
 * subtracts from each reminder time, so it is loaded here before any section runs.
 */
package ixdavel.ramazon_taqvim;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import obsatix.Pref;

/**
 * The app's start. It shows the home screen first, and each item of the options menu puts its
 * section in the container.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Milliseconds by which each reminder comes before its sahar or iftor time.
	 */
	public static long DeductTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		DeductTime = new Pref(this).getDeductTime();
		// This runs only on a fresh start. After recreation the fragment manager restores the
		// shown section, and replacing it here would send the user back home.
		if (savedInstanceState == null) {
			show(new Fragment1Home());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Fragment fragment;
		// Each section item builds a new fragment; section2 is the nested class
		// Fragment2PrayerTimes.
		switch (item.getItemId()) {
		case R.id.section1:
			fragment = new Fragment1Home();
			break;
		case R.id.section2:
			fragment = new Fragment3RamadanTimes.Fragment2PrayerTimes();
			break;
		case R.id.section3:
			fragment = new Fragment3RamadanTimes();
			break;
		case R.id.section4:
			fragment = new Fragment4QiblaCompass();
			break;
		case R.id.section5:
			fragment = new Fragment5RamadanDuas();
			break;
		case R.id.section6:
			fragment = new Fragment6NamesOfAllah();
			break;
		case R.id.sozlama:
			showDialogDeductTime();
			// Returns before show, so the shown section and the title stay as they are.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		show(fragment);
		// The title follows the chosen menu item; onCreate does not set one.
		setTitle(item.getTitle());
		return true;
	}

	void show(Fragment fragment) {
		// replace drops whatever fragment the container held. commit applies the change later on
		// the main thread, not at once.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}

	/**
	 * Sozlama: the chosen lead time, in whole minutes, is saved in milliseconds and used by the
	 * alarms set from then on.
	 */
	void showDialogDeductTime() {
		final String[] minutes = getResources().getStringArray(R.array.eslatish_daqiqalari);
		new AlertDialog.Builder(this)
				.setTitle(R.string.sozlama_dialog)
				.setItems(minutes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Entries are whole minutes as text: 15 becomes 900000 milliseconds.
						DeductTime = Long.parseLong(minutes[which]) * 60_000;
						// Saved so that the next onCreate reads the same value.
						new Pref(MainActivity.this).saveDeductTime(DeductTime);
					}
				})
				.show();
	}
}
