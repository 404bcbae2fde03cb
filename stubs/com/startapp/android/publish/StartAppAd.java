// Stand-in for StartApp's StartAppAd (ad services are not rebuilt here): counts the lifecycle
// calls it gets.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public int resumed;
    public int paused;
    public int backPressed;

    public StartAppAd(Context context) {
    }

    public void onResume() {
        resumed++;
    }

    public void onPause() {
        paused++;
    }

    /**
     * This only counts; StartApp's shows an exit ad.
     */
    public void onBackPressed() {
        backPressed++;
    }
}
