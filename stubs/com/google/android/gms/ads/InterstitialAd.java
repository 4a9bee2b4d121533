// Stand-in for the ads service's full-screen ad: no ad is ever loaded, so the listener's onAdLoaded never comes.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Here show does nothing; the real one opens a loaded ad full screen.
	 */
	public void show() {
	}
}
