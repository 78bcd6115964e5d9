// Stand-in for the ad service (see README), under the name the game uses: the request builder.
package com.google.android.gms.ads;

public class f {
	/** Names a test device; the stand-in has no devices to tell apart. */
	public f b(String testDevice) {
		return this;
	}

	public d_2 a() {
		return new d_2();
	}
}
