// Stand-in for the ad service (see README), under the name the game uses: an ad request.
package com.google.android.gms.ads;

public class d_2 {
	d_2() {
	}
}
