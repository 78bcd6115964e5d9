// Stand-in for the ad service (see README): an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	public static class Builder {
		/** Names a test device; the stand-in has no devices to tell apart. */
		public Builder addTestDevice(String testDevice) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
