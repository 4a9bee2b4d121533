// Stand-in for the ads service's AdRequest: it only lets the app build a request; no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * The deviceId is ignored here; the real builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
