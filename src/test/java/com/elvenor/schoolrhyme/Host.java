/*
 * Test helpers shared by the screen tests. One installs a MediaPlayer info provider that maps each
 * raw resource's URI to the length of its WAV source file. Another builds and sets up a screen
 * with a position extra, and a third reads private fields by reflection. installTracks must run
 * before a screen gives its MediaPlayer a source, so the provider is already in place.
 */
package com.elvenor.schoolrhyme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvenor.schoolrhymes.SongRhymeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** The host's part in the tests: MediaPlayer's track lengths, a screen's start, and a look at its fields. */
final class Host
{
    /** The three player screens. */
    static final List<Class<? extends Activity>> PLAYERS = Arrays.asList(SongRhymeActivity.class,
            SongPoemActivity.class, com.elvenor.schoolrhymes.SongPoemActivity.class);

    /** Answers each raw track with its length, read from its own WAV file. */
    static void installTracks()
    {
        // The application is read once, outside the lambda, and its package name is used to build
        // every resource URI.
        final Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every public field of R.raw is a raw resource id. Each one is turned into an
            // android.resource URI and compared with the source, and the first match answers.
            for (Field field : R.raw.class.getFields())
            {
                try
                {
                    int id = field.getInt(null);
                    // The MediaInfo is given the track length and a preparation delay of 0 ms, so
                    // prepare finishes at once.
                    if (source.equals(DataSource.toDataSource(
                            "android.resource://" + context.getPackageName() + "/" + id)))
                        return new ShadowMediaPlayer.MediaInfo(trackLengthMs(field.getName()), 0);
                }
                catch (Exception e)
                {
                    // Reflection and file errors become an AssertionError because the provider's
                    // lambda cannot throw checked exceptions.
                    throw new AssertionError(e);
                }
            }
            // A source that is no raw track gets no info.
            return null;
        });
    }

    static int trackLengthMs(String name) throws Exception
    {
        // The path is relative to the working directory, so the tests must run from the module
        // folder; a missing WAV file throws.
        try (AudioInputStream in = AudioSystem.getAudioInputStream(
                new File("src/main/res/raw/" + name + ".wav")))
        {
            // Frames times 1000 divided by frames per second gives milliseconds, done in float and
            // then truncated: 100000 frames at 44100 Hz gives 2267 ms.
            return (int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        }
    }

    /** Starts a screen as its grid starts it, with the int extra "position". */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, int position)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("position", position);
        // setup() runs the whole start-up lifecycle, so the controller returned holds a resumed
        // screen.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Object field(Object owner, String name) throws Exception
    {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found and throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
