/*
 * Shows a compass rose that follows the device's heading. The fragment registers itself with the
 * legacy orientation sensor in onResume and unregisters in onPause, so readings arrive only while
 * it is in the foreground. Each reading's azimuth goes to the Rose view added in onCreateView. The
 * fragment also loads a banner ad and an interstitial ad, and shows the interstitial as soon as it
 * loads.
 */
package ixdavel.ramazon_taqvim;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import obsatix.Utils;

public class Fragment4QiblaCompass extends Fragment implements SensorListener {
	SensorManager sensorManager;

	private RelativeLayout direcCantainer;
	private Rose rose;

	Context context;
	static final int sensor = SensorManager.SENSOR_ORIENTATION;
	private InterstitialAd mInterstitialAd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.qibla_compass, container, false);

		direcCantainer = (RelativeLayout) v.findViewById(R.id.cantainer_layout);
		// The Rose view is created in code and added to the container, and invalidate asks for its
		// first draw.
		rose = new Rose(getActivity());
		direcCantainer.addView(rose);
		rose.invalidate();


		sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		
		mInterstitialAd = new InterstitialAd(getActivity());
		mInterstitialAd.setAdUnitId(Utils.Interstitial);

		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mInterstitialAd.show();
			}
		});
		mInterstitialAd.loadAd(adRequest);

		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest0 = new AdRequest.Builder().addTestDevice(Utils.Banner)
				.build();
		mAdView.loadAd(adRequest0);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister call in onPause, so the sensor stops reporting while the
		// screen is hidden.
		sensorManager.registerListener(this, sensor);
	}

	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	public void onSensorChanged(int sensor, float[] values) {
		if (sensor != SensorManager.SENSOR_ORIENTATION)
			return;

		// values[0] is the azimuth in degrees, and the cast truncates it, so 123.9 becomes 123;
		// the same value is passed for both directions.
		int direction = (int) values[0];
		rose.setDirections(direction, direction);

	}
}
