// Stand-in for the ad SDK's banner size: only the constant the app uses.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Unlike the SDK's BANNER, which is 320 by 50 dp, this one holds no width or height.
	 */
	public static final AdSize BANNER = new AdSize();
}
