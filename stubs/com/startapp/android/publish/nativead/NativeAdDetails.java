// Stand-in for StartApp's NativeAdDetails (ad services are not rebuilt here): an empty ad that
// counts its impressions.
package com.startapp.android.publish.nativead;

import android.content.Context;

public class NativeAdDetails {
    public int impressions;

    public void sendImpression(Context context) {
        // This counts only; nothing is reported.
        impressions++;
    }
}
