/*
 * Drives the three player screens through playback, using the main looper's clock in place of real
 * time. idleFor moves the clock, so the screen's posted update ticks and the shadow MediaPlayer's
 * position advance together. The tests read the private mediaPlayer field to check the playing
 * state and its release. They judge the play/pause button by the resource its picture was made
 * from, and they check the seek bar and timers against the track length Host reads from the WAV
 * file.
 */
package com.elvenor.schoolrhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvenor.schoolrhymes.SongRhymeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest
{
    @Before
    public void tracks()
    {
        Host.installTracks();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int picture(Activity activity)
    {
        // The button's state is judged by which drawable resource it shows, not by asking the
        // player.
        return shadowOf(((ImageView) activity.findViewById(R.id.playpause)).getDrawable()).getCreatedFromResId();
    }

    private static MediaPlayer mediaPlayer(Activity activity) throws Exception
    {
        return (MediaPlayer) Host.field(activity, "mediaPlayer");
    }

    private static void idle(long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Job 5's whole round: title and words, play, follow, pause, end and release. */
    private static void playThrough(Class<? extends Activity> player, int position, String track,
                                    String heading, String wordsStart) throws Exception
    {
        // The position picks the track, heading and words, and each test below passes values that
        // belong together.
        ActivityController<? extends Activity> controller = Host.start(player, position);
        Activity activity = controller.get();
        assertEquals(heading, text(activity, R.id.heading));
        assertTrue(text(activity, R.id.songyrics).startsWith(wordsStart));

        MediaPlayer mediaPlayer = mediaPlayer(activity);
        int length = Host.trackLengthMs(track);
        SeekBar seekbar = activity.findViewById(R.id.seekBar1);
        activity.findViewById(R.id.playpause).performClick();
        assertTrue(mediaPlayer.isPlaying());
        // Only whole seconds are shown after "00.", so a 3500 ms track reads 00.03.
        assertEquals(String.format("00.%02d", length / 1000), text(activity, R.id.endtimer));
        // The seek bar's range is the track length in milliseconds, so its progress can follow the
        // player's position one to one.
        assertEquals(length, seekbar.getMax());
        assertEquals(R.drawable.pause_btn, picture(activity));

        // One second of looper time runs every tick posted in that second and moves the shadow
        // player's position by the same second.
        idle(1000);
        assertEquals(1000, seekbar.getProgress());
        assertEquals("00.01", text(activity, R.id.starttimer));

        activity.findViewById(R.id.playpause).performClick();
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_btn, picture(activity));
        // While paused, the start timer must carry an animation, and the test checks only that one
        // is there.
        assertNotNull(activity.findViewById(R.id.starttimer).getAnimation());
        // Half a second spent paused must leave the progress at 1000.
        idle(500);
        assertEquals(1000, seekbar.getProgress());

        activity.findViewById(R.id.playpause).performClick();
        // Resuming must clear the timer's animation.
        assertNull(activity.findViewById(R.id.starttimer).getAnimation());
        // Idling a whole track length from the 1000 ms mark runs past the end, so completion has
        // happened and the button is back to play.
        idle(length);
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_btn, picture(activity));

        // Tearing the screen down must release the player, which leaves it in state END, and must
        // set the field to null.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertNull(mediaPlayer(activity));
    }

    @Test
    public void rhymePlayerPlaysPausesFollowsAndReleases() throws Exception
    {
        // Position 1 of the rhyme player plays the incy track, and the expected heading and first
        // lines belong to it.
        playThrough(SongRhymeActivity.class, 1, "incy", "Incy Wincy Spider",
                "Incy, wincy spider\nClimbed up the spout.\n");
    }

    @Test
    public void poemPlayerPlaysPausesFollowsAndReleases() throws Exception
    {
        playThrough(SongPoemActivity.class, 0, "alapausala", "आला पाउस आला",
                "पाऊस पडतो, सर सर सर \nघरी चला रे, भर भर भर ! \n");
    }

    @Test
    public void secondPoemPlayerPlaysPausesFollowsAndReleases() throws Exception
    {
        playThrough(com.elvenor.schoolrhymes.SongPoemActivity.class, 2, "pavasa", "पावसा पावसा ये ये",
                "झरझर झरझर आला वारा,\n");
    }

    /** A pause and a resume within one 100 ms tick leave one update chain, which closing the screen ends. */
    @Test
    public void pauseAndResumeWithinATickLeaveOneUpdateChain() throws Exception
    {
        for (Class<? extends Activity> player : Host.PLAYERS)
        {
            ActivityController<? extends Activity> controller = Host.start(player, 0);
            View button = controller.get().findViewById(R.id.playpause);
            button.performClick();
            // One 100 ms idle lets the first tick run, so the second and third clicks fall inside
            // the next tick.
            idle(100);
            button.performClick();
            button.performClick();
            controller.pause().stop().destroy();
            // Nothing is asserted: the test fails only if a tick still posted after destroy throws
            // while it runs on the closed screen.
            idle(200);
        }
    }

    @Test
    public void touchingTheSeekBarSeeksOnlyWhilePlaying() throws Exception
    {
        Activity activity = Host.start(SongRhymeActivity.class, 0).get();
        MediaPlayer mediaPlayer = mediaPlayer(activity);
        SeekBar seekbar = activity.findViewById(R.id.seekBar1);
        // The same ACTION_DOWN event is dispatched twice, before and after play is pressed.
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);

        // Progress is set before each touch, so the value to seek to is 1500 both times.
        seekbar.setProgress(1500);
        seekbar.dispatchTouchEvent(touch);
        // idle(0) runs whatever the touch posted without moving the clock, so the position read
        // shows the seek alone and no playback time.
        idle(0);
        // Before play, the touch must not seek, so the position stays 0.
        assertEquals(0, mediaPlayer.getCurrentPosition());

        activity.findViewById(R.id.playpause).performClick();
        seekbar.setProgress(1500);
        seekbar.dispatchTouchEvent(touch);
        idle(0);
        // After play, with no time passed, the position must equal the progress that was set.
        assertEquals(1500, mediaPlayer.getCurrentPosition());
    }
}
