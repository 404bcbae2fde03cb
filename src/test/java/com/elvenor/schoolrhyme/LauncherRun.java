/*
 * Asks the package manager which activities of this package answer a MAIN/LAUNCHER intent, and
 * expects exactly two. Each one is started under Robolectric with native graphics, so drawing its
 * decor view gives real pixels. The picture is written as a PNG named after the class's simple
 * name, and the title from R.id.maintext is printed together with the file path.
 */
package com.elvenor.schoolrhyme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start: does the launcher's part and no more. It finds the manifest's MAIN/LAUNCHER
 * entries, starts each on a phone-sized screen and saves a picture of it under target/.
 * Run by name: mvn test -Dtest=LauncherRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherRun
{
    @Test
    public void startEachLauncherEntry() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to this package keeps other apps' launcher entries out of the count.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        // If an entry is added or lost in the manifest, the test fails here before anything is
        // drawn.
        assertEquals(2, entries.size());
        for (ResolveInfo entry : entries)
        {
            // A copy of the launcher intent keeps its action and category, and the new-task flag
            // matches a start from outside any task.
            Intent intent = new Intent(launcher).setClassName(context, entry.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Runs whatever the screen posted to the main looper during setup before drawing, so
            // the picture shows the screen after those tasks.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // The decor view has a size only after setup's layout, and a zero width or height
            // makes createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The file takes the name after the last dot, so a.b.Main becomes Main.png; if the
            // target folder does not exist the stream throws.
            File file = new File("target", entry.activityInfo.name.substring(
                    entry.activityInfo.name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file))
            {
                // PNG is lossless, so the quality value of 100 is ignored.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Both launcher screens must have a maintext view; otherwise findViewById gives null
            // and the cast text call throws.
            System.out.println("Started " + entry.activityInfo.name + ": title \""
                    + ((TextView) activity.findViewById(R.id.maintext)).getText() + "\", picture "
                    + file.getAbsolutePath());
        }
    }
}
