/*
 * Checks the two grid screens on a 360 dp by 640 dp xhdpi screen. Each must show its unit title in
 * the bundled font and an adapter whose tiles match the expected titles and decoded pictures, in
 * order. A tap on a tile must start the right player with the tile's position as the "position"
 * extra and the slide animation pair, and the started player must show that tile's heading or
 * words. One test narrows the screen to check that the column count waits for room for one cell
 * and then stays as first set.
 */
package com.elvenor.schoolrhyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.TextView;

import com.elvenor.schoolrhymes.SongRhymeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyTypeface;

/**
 * At xhdpi one dp is two pixels, so the 360 dp width gives a 720 px screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GridScreensTest
{
    @Before
    public void tracks()
    {
        Host.installTracks();
    }

    private static void assertGrid(Activity grid, String title, String[] tiles, int[] pictures)
    {
        TextView maintext = grid.findViewById(R.id.maintext);
        // Titles are compared exactly. For the font, only the end of the family name is compared,
        // so any folder in front of bubblegumsans.otf passes.
        assertEquals(title, maintext.getText().toString());
        assertTrue(((ShadowLegacyTypeface) Shadow.extract(maintext.getTypeface())).getFontDescription()
                .getFamilyName().endsWith("bubblegumsans.otf"));
        GridAdapterActivity adapter = (GridAdapterActivity) ((GridView) grid.findViewById(R.id.gridview)).getAdapter();
        assertEquals(tiles.length, adapter.getCount());
        for (int i = 0; i < tiles.length; i++)
        {
            assertEquals(tiles[i], adapter.getItem(i).getTitle());
            // sameAs compares size, config and pixels, so each tile must hold exactly the bitmap
            // decoded from that drawable, in the same order as the titles.
            assertTrue(adapter.getItem(i).getImage().sameAs(
                    BitmapFactory.decodeResource(grid.getResources(), pictures[i])));
        }
    }

    /** Taps tile N and returns the player intent it started, checking the slide. */
    private static Intent tap(Activity grid, int position, Class<?> player)
    {
        GridView gridview = grid.findViewById(R.id.gridview);
        // performItemClick with a null view still calls the grid's item click listener with this
        // position, and the id given equals the position.
        gridview.performItemClick(null, position, position);
        ShadowActivity shadow = shadowOf(grid);
        // getNextStartedActivity takes the intent off the shadow's queue, so each tap in a loop
        // reads its own intent; when nothing was started it gives null and the next line throws.
        Intent started = shadow.getNextStartedActivity();
        assertEquals(player.getName(), started.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, since every position tested is 0 or more.
        assertEquals(position, started.getIntExtra("position", -1));
        assertEquals(R.anim.rightin, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.rightout, shadow.getPendingTransitionExitAnimationResourceId());
        return started;
    }

    @Test
    public void rhymesGridShowsItsTitleAndNineTiles()
    {
        // Trailing spaces such as the one in "Baa Baa " are part of the expected titles and must
        // stay.
        assertGrid(Robolectric.setupActivity(MainRhymeActivity.class), "Unit I-VI",
                new String[] {"Rain, Rain", "I Hear Thunder", "Butterflies, Butterflies", "Baa Baa ",
                        "wheels on the bus go", "My grandfather had a farm.",
                        "Engine, engine, number nine", "Jack and Jill ", "Twinkle, twinkle"},
                new int[] {R.drawable.rain, R.drawable.i_here, R.drawable.butterfly, R.drawable.baa,
                        R.drawable.wheels, R.drawable.grandfather, R.drawable.engine,
                        R.drawable.jack_jill, R.drawable.twinkle});
    }

    @Test
    public void poemsGridShowsItsTitleAndTenTiles()
    {
        assertGrid(Robolectric.setupActivity(MainPoemActivity.class), "Unit VII-XII",
                new String[] {"आला पाउस आला", "ढोंड, ढोंड पानी दे", "भिंग भिंग भिंगरी", "उघड्यावरचा खाऊ ",
                        "बाळाचे दोस्त", "झुर्इं झुर्इं झोका", "मी कोण", "ऊठ मुला", "पिक येई भरदार",
                        "झाली सकाळ.."},
                new int[] {R.drawable.alapausala, R.drawable.dhonddhonpani, R.drawable.ekhotibhingari,
                        R.drawable.khau, R.drawable.balachedost, R.drawable.zuizuizoka, R.drawable.mikon,
                        R.drawable.uthmula, R.drawable.pikyei, R.drawable.zalisakal});
    }

    @Test
    public void everyRhymeTileOpensItsPlayer()
    {
        MainRhymeActivity grid = Robolectric.setupActivity(MainRhymeActivity.class);
        // There are nine taps, one for each rhyme tile. Each player is built from the intent the
        // grid started and must show SongRhymeActivity.heading at the same index, so the tile
        // order and the player's headings must stay aligned.
        for (int position = 0; position < 9; position++)
        {
            Intent started = tap(grid, position, SongRhymeActivity.class);
            SongRhymeActivity player = Robolectric.buildActivity(SongRhymeActivity.class, started)
                    .setup().get();
            assertEquals(SongRhymeActivity.heading[position],
                    ((TextView) player.findViewById(R.id.heading)).getText().toString());
        }
    }

    @Test
    public void poemTileOpensThePlayerWithItsTitleAndWords()
    {
        MainPoemActivity grid = Robolectric.setupActivity(MainPoemActivity.class);
        // Tile 7 is the eighth poem in the grid's list, ऊठ मुला, which is the heading the player
        // must show below.
        Intent started = tap(grid, 7, SongPoemActivity.class);
        SongPoemActivity player = Robolectric.buildActivity(SongPoemActivity.class, started)
                .setup().get();
        assertEquals("ऊठ मुला", ((TextView) player.findViewById(R.id.heading)).getText().toString());
        assertTrue(((TextView) player.findViewById(R.id.songyrics)).getText().toString()
                .startsWith("ऊठ मुला, ऊठ मुला,\nबघ हा अरुणोदय झाला !\n"));
    }

    @Test
    @Config(qualifiers = "w100dp-h640dp-xhdpi")
    public void tilesAreSizedIntoWholeColumnsOnceTheGridHasAWidth()
    {
        MainRhymeActivity grid = Robolectric.setupActivity(MainRhymeActivity.class);
        GridView gridview = grid.findViewById(R.id.gridview);
        GridAdapterActivity adapter = (GridAdapterActivity) gridview.getAdapter();
        // 200 px is narrower than one 200 + 16 px cell: nothing is set, and a later pass tries again.
        assertEquals(0, adapter.getNumColumns());

        // layout() alone does not fire global layout listeners, so the pass is dispatched by hand.
        // 1080 px holds exactly five 216 px cells, since 1080 / 216 = 5.
        gridview.layout(0, 0, 1080, 1000);
        gridview.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(5, adapter.getNumColumns());
        // Measuring and laying out again makes the grid create its children, so the first tile's
        // height can be read and must be the 200 px it was given.
        gridview.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        gridview.layout(0, 0, 1080, 1000);
        assertEquals(200, gridview.getChildAt(0).getHeight());

        // Once set, a later pass does not work the count out again.
        gridview.layout(0, 0, 720, 1000);
        gridview.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(5, adapter.getNumColumns());
    }
}
