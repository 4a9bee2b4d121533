// Stand-in for the ads service's ad events: the stand-in never loads an ad, so onAdLoaded never comes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
