/*
 * Opens the compass section through the menu, finds its Rose and compares drawn pictures. An
 * orientation reading must change the picture, and a reading from another sensor must leave it as
 * it was. NATIVE graphics mode makes drawing produce real pixels that can be compared.
 */
package ixdavel.ramazon_taqvim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassTest {

	/**
	 * Draws at the view's laid-out size; a zero size would make createBitmap throw, hence the
	 * width check below.
	 */
	static Bitmap draw(Rose rose) {
		Bitmap bitmap = Bitmap.createBitmap(rose.getWidth(), rose.getHeight(), Bitmap.Config.ARGB_8888);
		rose.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void roseTurnsWithTheOrientationReading() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MainActivityTest.choose(activity, R.id.section4);
		Fragment4QiblaCompass compass = (Fragment4QiblaCompass) MainActivityTest.shown(activity);
		Rose rose = (Rose) ((ViewGroup) compass.getView().findViewById(R.id.cantainer_layout)).getChildAt(0);
		assertTrue(rose.getWidth() > 0);
		Bitmap north = draw(rose);

		compass.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 90.4f, 0, 0 });
		Bitmap east = draw(rose);
		assertFalse(north.sameAs(east));

		// Accelerometer data is ignored, so the picture stays the one drawn for the 90.4 reading.
		compass.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 0, 0, 0 });
		assertTrue(east.sameAs(draw(rose)));
	}
}
