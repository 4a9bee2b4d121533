/*
 * Opens the duas section and checks that its pager has exactly three pages. Each page must be an
 * ImageView made from the expected drawable, in that order.
 */
package ixdavel.ramazon_taqvim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuasTest {

	@Test
	public void pagerShowsTheThreeDuas() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MainActivityTest.choose(activity, R.id.section5);
		ViewPager pager = (ViewPager) MainActivityTest.shown(activity).getView().findViewById(R.id.view_pager_ramadan_dua);
		PagerAdapter adapter = pager.getAdapter();
		int[] images = { R.drawable.duo_saharlik, R.drawable.duo_iftorlik, R.drawable.duo_tarobex };
		assertEquals(images.length, adapter.getCount());
		for (int i = 0; i < images.length; i++) {
			// Calling instantiateItem directly builds page i without swiping to it.
			ImageView page = (ImageView) adapter.instantiateItem(pager, i);
			// Robolectric's shadow records which resource id the drawable was created from.
			assertEquals(images[i], shadowOf(page.getDrawable()).getCreatedFromResId());
		}
	}
}
