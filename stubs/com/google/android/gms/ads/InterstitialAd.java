// Stand-in for AdMob's InterstitialAd (ad services are not rebuilt here): a load finishes on a
// later turn of the main looper and tells the listener set by then; show() only marks it shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context) {
    }

    /**
     * This stub drops the id; AdMob's InterstitialAd keeps it and loads ads for that unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}
