// Stand-in for StartApp's StartAppSDK (ad services are not rebuilt here): keeps the ids it is given.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static String developerId;
    public static String appId;

    /**
     * This ignores returnAds, which StartApp's own init uses.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        StartAppSDK.developerId = developerId;
        StartAppSDK.appId = appId;
    }
}
