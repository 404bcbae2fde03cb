// Stand-in for StartApp's StartAppAd (ad services are not rebuilt here): built in field
// initializers, so it only keeps the context; counts the lifecycle calls it gets.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    private final Context context;
    public int resumed;
    public int paused;
    public int backPressed;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void onResume() {
        resumed++;
    }

    public void onPause() {
        paused++;
    }

    public void onBackPressed() {
        backPressed++;
    }
}
