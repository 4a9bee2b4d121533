/*
 * Captures screenshots. It starts MainActivity, picks each of the six sections from the options
 * menu in turn and writes the drawn window as a PNG. The file number follows the item's place in
 * the array, and the section's title is printed beside each path.
 */
package ixdavel.ramazon_taqvim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as MainActivity inside Robolectric, opens each section from the menu and saves a
 * picture of each screen to target/screens/. Not part of the plain test run:
 * mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int[] items = { R.id.section1, R.id.section2, R.id.section3, R.id.section4, R.id.section5, R.id.section6 };
		File dir = new File("target/screens");
		// mkdirs returns false when the folder already exists, and the result is not needed.
		dir.mkdirs();
		for (int i = 0; i < items.length; i++) {
			MainActivityTest.choose(activity, items[i]);
			// The fragment replace is committed later, so the looper is run before drawing.
			ShadowLooper.idleMainLooper();
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File file = new File(dir, "section" + (i + 1) + ".png");
			try (OutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality argument has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println(activity.getTitle() + ": " + file);
		}
	}
}
