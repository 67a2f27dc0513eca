// Stand-in for Google's ad library, which no registry here serves: callbacks of an ad, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
