// Stand-in for StartApp's StartAppNativeAd (ad services are not rebuilt here): a load answers on
// a later turn of the main looper with as many empty ads as were asked for.
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(final NativeAdPreferences preferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                nativeAds.clear();
                for (int i = 0; i < preferences.adsNumber; i++)
                    nativeAds.add(new NativeAdDetails());
                // This stub always answers with onReceiveAd; StartApp's calls onFailedToReceiveAd
                // when no ad comes.
                listener.onReceiveAd(StartAppNativeAd.this);
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
