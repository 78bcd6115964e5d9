// Stand-in for the ad service (see README), under the name the game uses: an interstitial ad.
// No network: a load succeeds at once with nothing to show, and showing closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class k {
	private a_2 listener;
	private boolean loaded;

	public k(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Loads an ad. */
	public void a(d_2 request) {
		loaded = true;
		if (listener != null)
			listener.onAdLoaded();
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad, which closes at once. */
	public void b() {
		if (!loaded)
			return;
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
