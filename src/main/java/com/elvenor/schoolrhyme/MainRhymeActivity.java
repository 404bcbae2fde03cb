/*
 * Shows a grid of nine nursery rhyme titles with pictures under the heading "Unit I-VI" and
 * launches SongRhymeActivity with the index of the tapped rhyme. onCreate follows a fixed
 * sequence: it removes the title bar and initializes StartApp, loads an interstitial that displays
 * as soon as it is ready, and asks for one StartApp native ad whose impression is reported when it
 * arrives. It then builds the grid from nine decoded drawables. A layout listener computes columns
 * and square item size from the grid width, and the remaining overrides pass lifecycle and back
 * events to the StartApp ad object.
 */
package com.elvenor.schoolrhyme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvenor.schoolrhymes.SongRhymeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.util.ArrayList;

public class MainRhymeActivity extends Activity
{
    /**
     * Item order here matches the order of the adds in onCreate; the click position sent to
     * SongRhymeActivity indexes into this order.
     */
    ArrayList<GridItemActivity> gridArray = new ArrayList<GridItemActivity>();
    GridAdapterActivity adapter;
    GridView gridView;
    /**
     * Filled from dimension resources in onCreate and read only by the global layout listener.
     */
    private int mPhotoSize;
    private int mPhotoSpacing;

    private InterstitialAd interstitial;
    TextView maintext;


    /**
     * Receives the resume, pause and back events forwarded by the overrides at the bottom of the
     * class.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Remains null until a native ad load returns at least one ad.
     */
    private NativeAdDetails nativeAd = null;

    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();   // get NativeAds list

            // If the returned list is empty, any earlier ad is kept, and an impression is sent
            // only when nativeAd is non-null.
            if (ads.size() > 0)
                nativeAd = ads.get(0);

            if (nativeAd != null)
                nativeAd.sendImpression(MainRhymeActivity.this);
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {}
    };
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Requested before setContentView, since window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Uses the ids from AppConstants and runs before the native ad load below.
        StartAppSDK.init(this, AppConstants.DEVELOPER_ID, AppConstants.APP_ID, true);

        setContentView(R.layout.mainscreenactivity);

        interstitial = new InterstitialAd(MainRhymeActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // Displays the interstitial as soon as it finishes loading, over the grid, with no user
        // action.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded()
            {
                displayInterstitial();
            }
        });


        // Requests one native ad with an automatically downloaded 150x150 image; the reply goes to
        // nativeAdListener.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setImageSize(
                                NativeAdPreferences.NativeAdBitmapSize.SIZE150X150),
                nativeAdListener);

        Typeface tf = Typeface.createFromAsset(getAssets(),"bubblegumsans.otf");
        maintext   = findViewById(R.id.maintext);
        maintext.setTypeface(tf);
        // The heading text names the units this screen covers.
        maintext.setText("Unit I-VI");

        Bitmap image1 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.rain);

        Bitmap image2 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.i_here);

        Bitmap image3 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.butterfly);

        Bitmap image4 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.baa);

        Bitmap image5 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.wheels);

        Bitmap image6 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.grandfather);

        Bitmap image7 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.engine);

        Bitmap image8 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.jack_jill);

        Bitmap image9 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.twinkle);


        // The first added item is position 0 on click and "Twinkle, twinkle" is position 8.
        GridItemActivity item_1 = new GridItemActivity(image1, "Rain, Rain");
        gridArray.add(item_1);

        GridItemActivity item_2 = new GridItemActivity(image2,
                "I Hear Thunder");
        gridArray.add(item_2);

        GridItemActivity item_3 = new GridItemActivity(image3,
                "Butterflies, Butterflies");
        gridArray.add(item_3);

        GridItemActivity item_4 = new GridItemActivity(image4,
                "Baa Baa ");
        gridArray.add(item_4);

        GridItemActivity item_5 = new GridItemActivity(image5,
                "wheels on the bus go");
        gridArray.add(item_5);

        GridItemActivity item_6 = new GridItemActivity(image6,
                "My grandfather had a farm.");
        gridArray.add(item_6);

        GridItemActivity item_7 = new GridItemActivity(image7,
                "Engine, engine, number nine");
        gridArray.add(item_7);

        GridItemActivity item_8 = new GridItemActivity(image8,
                "Jack and Jill ");
        gridArray.add(item_8);

        GridItemActivity item_9 = new GridItemActivity(image9,
                "Twinkle, twinkle");
        gridArray.add(item_9);

        gridView = findViewById(R.id.gridview);
        adapter = new GridAdapterActivity(this,
                R.layout.gridphotoitem, gridArray);
        gridView.setAdapter(adapter);

        // Sizes come back in whole pixels for the device density.
        mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
        mPhotoSpacing = getResources().getDimensionPixelSize(
                R.dimen.photo_spacing);

        // Once the grid is laid out, derive the column count and item height from its width
        ViewTreeObserver vto = gridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout()
            {
                // A zero column count means sizing has not succeeded yet. Once it succeeds, later
                // layout passes skip the work, and if the grid is still narrower than one photo
                // plus spacing, the next pass retries.
                if (adapter.getNumColumns() == 0)
                {
                    // The int division truncates. For example, a 700-pixel grid with size 200 and
                    // spacing 10 gives 700 / 210 = 3 columns.
                    final int numColumns = (int) Math.floor(gridView.getWidth()
                            / (mPhotoSize + mPhotoSpacing));
                    if (numColumns > 0)
                    {
                        // In the same example, 700 / 3 = 233, minus 10 gives 223 pixels, which
                        // becomes the item height so items stay square.
                        final int columnWidth = (gridView.getWidth() / numColumns)
                                - mPhotoSpacing;
                        adapter.setNumColumns(numColumns);
                        adapter.setItemHeight(columnWidth);
                    }
                }
            }

        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id)
            {
                // The "position" extra carries the tapped index, 0 to 8.
                Intent intent = new Intent(getApplicationContext(),SongRhymeActivity.class);
                intent.putExtra("position", position);
                MainRhymeActivity.this.startActivity(intent);
                // Follows startActivity so the slide animation applies to opening the rhyme
                // screen.
                overridePendingTransition(R.anim.rightin,R.anim.rightout);
            }
        });
    }

    /**
     * Does nothing if the interstitial is not loaded yet.
     */
    public void displayInterstitial()
    {
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }
    @Override
    public void onBackPressed() {
        // The StartApp ad sees the back press before super finishes the activity; the transition
        // override then animates the exit.
        startAppAd.onBackPressed();
        super.onBackPressed();
        overridePendingTransition(R.anim.rightin,R.anim.rightout);
    }
}
