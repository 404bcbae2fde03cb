/*
 * Starts each ad-showing screen under Robolectric and checks it through its private fields. The
 * interstitial must be shown, StartAppAd must hear every resume, pause and back press, and back
 * must close the screen with the slide animations. The grid screens must also give StartAppSDK the
 * app's ids and send one native-ad impression, and the player screens must pass an id that starts
 * with "YOUR". Host's track provider is installed before each test, so ShadowMediaPlayer has media
 * info for the raw tracks the screens load.
 */
package com.elvenor.schoolrhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsLifecycleTest
{
    @Before
    public void tracks()
    {
        Host.installTracks();
    }

    /** Runs one screen through its ads, a pause and a resume, and back; returns it closed. */
    private static Activity adsAndBack(Class<? extends Activity> screen) throws Exception
    {
        // Position 0 is the first tile's index, as a grid would pass it in the extra.
        ActivityController<? extends Activity> controller = Host.start(screen, 0);
        Activity activity = controller.get();
        InterstitialAd interstitial = (InterstitialAd) Host.field(activity, "interstitial");
        StartAppAd startAppAd = (StartAppAd) Host.field(activity, "startAppAd");
        // setup() runs the main looper, where the interstitial loads and the screen shows it.
        assertTrue(interstitial.isShown());

        controller.pause().resume();
        assertEquals(1, startAppAd.paused);
        // There are two resumes, one from setup() and one from this resume(), and the single pause
        // comes from this pause().
        assertEquals(2, startAppAd.resumed);

        // Back must reach StartAppAd once, finish the screen and queue the slide-out pair checked
        // below.
        activity.onBackPressed();
        assertEquals(1, startAppAd.backPressed);
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(R.anim.rightin, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.rightout, shadow.getPendingTransitionExitAnimationResourceId());
        return activity;
    }

    @Test
    public void gridsShowTheirAdsAndSendOneNativeImpression() throws Exception
    {
        for (Class<? extends Activity> grid : new Class[] {MainRhymeActivity.class, MainPoemActivity.class})
        {
            // The id is cleared first, so the checks below prove this screen's own init call and
            // not the one from the previous grid.
            StartAppSDK.developerId = null;
            Activity activity = adsAndBack(grid);
            assertEquals(AppConstants.DEVELOPER_ID, StartAppSDK.developerId);
            assertEquals(AppConstants.APP_ID, StartAppSDK.appId);
            // The ad is read from the screen itself, and one impression means it was sent exactly
            // once across setup, pause and resume.
            assertEquals(1, ((NativeAdDetails) Host.field(activity, "nativeAd")).impressions);
        }
    }

    @Test
    public void playersShowTheirAdsAndCloseWithTheSlide() throws Exception
    {
        for (Class<? extends Activity> player : Host.PLAYERS)
        {
            StartAppSDK.developerId = null;
            adsAndBack(player);
            // Only the first four characters are compared, so any id starting with YOUR passes,
            // and a null id throws here instead of failing the assertion.
            assertEquals("YOUR", StartAppSDK.developerId.substring(0, 4));
        }
    }
}
