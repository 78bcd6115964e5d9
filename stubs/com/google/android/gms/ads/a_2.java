// Stand-in for the ad service (see README), under the name the game uses: the interstitial's
// listener.
package com.google.android.gms.ads;

public abstract class a_2 {
	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
