package com.elvenor.schoolrhyme;

/**
 * StartApp account ids that both grid activities and SongRhymeActivity pass to StartAppSDK.init.
 */
public class AppConstants {
    public final static String DEVELOPER_ID = "YOUR_STARTAPP_DEVELOPER_ID"; // put your developer ID here for StartAppSDK
    public final static String APP_ID = "YOUR_STARTAPP_APP_ID"; // put your application ID here for the StartAppSDK
}
