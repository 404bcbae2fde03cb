// Stand-in for AdMob's AdListener (ad services are not rebuilt here).
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is here; AdMob's AdListener has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {}
}
