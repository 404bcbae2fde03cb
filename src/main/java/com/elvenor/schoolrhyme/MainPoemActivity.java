/*
 * Shows a grid of ten illustrated titles under the heading "Unit VII-XII" and opens
 * SongPoemActivity with the index of the tapped title. Everything is set up in onCreate, in order.
 * It removes the title bar, initializes StartApp, inflates the layout, starts an interstitial that
 * shows itself as soon as it loads, and requests one StartApp native ad whose impression is
 * reported when it arrives. It then decodes ten drawables into GridItemActivity entries for
 * GridAdapterActivity. A global layout listener sizes the grid once its width is known, and the
 * lifecycle overrides forward resume, pause and back events to the StartApp ad object.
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

public class MainPoemActivity extends Activity
{
    /**
     * Entries stay in the order they are added in onCreate, so a tapped item's position is its
     * index here, and that index is what SongPoemActivity receives.
     */
    ArrayList<GridItemActivity> gridArray = new ArrayList<GridItemActivity>();
    GridAdapterActivity adapter;
    GridView gridView;

    /**
     * Pixel sizes read from dimension resources in onCreate; only the layout listener uses them,
     * to pick the column count and item height.
     */
    private int mPhotoSize;
    private int mPhotoSpacing;

    private InterstitialAd interstitial;
    TextView maintext;

    /**
     * Receives this activity's resume, pause and back events through the lifecycle overrides at
     * the end of the class.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    /**
     * Holds the first native ad from a successful load and stays null until onReceiveAd finds a
     * non-empty list.
     */
    private NativeAdDetails nativeAd = null;

    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();   // get NativeAds list

            // If the list is empty, nativeAd keeps its earlier value, so the impression below is
            // sent only after an ad has arrived at least once.
            if (ads.size() > 0)
                nativeAd = ads.get(0);

            if (nativeAd != null)
                nativeAd.sendImpression(MainPoemActivity.this);
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Initializes the StartApp SDK with the account ids before the native ad request further
        // down.
        StartAppSDK.init(this, AppConstants.DEVELOPER_ID, AppConstants.APP_ID, true);

        setContentView(R.layout.mainscreenactivity);

        interstitial = new InterstitialAd(MainPoemActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // The listener shows the interstitial the moment loading finishes, so it appears over the
        // grid without any user action.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        // Requests a single native ad and has its 150x150 image downloaded automatically;
        // nativeAdListener handles the reply.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(1)
                        .setAutoBitmapDownload(true)
                        .setImageSize(
                                NativeAdPreferences.NativeAdBitmapSize.SIZE150X150),
                nativeAdListener);

        // Loads the custom font from the app assets; the heading names the unit range this grid
        // covers.
        Typeface tf = Typeface.createFromAsset(getAssets(),"bubblegumsans.otf");
        maintext   = findViewById(R.id.maintext);
        maintext.setTypeface(tf);
        maintext.setText("Unit VII-XII");

        Bitmap image4 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.alapausala);

        Bitmap image5 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.dhonddhonpani);

        Bitmap image6 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.ekhotibhingari);

        Bitmap image7 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.khau);

        Bitmap image8 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.balachedost);

        Bitmap image9 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.zuizuizoka);

        Bitmap image10 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.mikon);

        Bitmap image11= BitmapFactory.decodeResource(this.getResources(),
                R.drawable.uthmula);

        Bitmap image12 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.pikyei);

        Bitmap image13 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.zalisakal);

        // The order of the adds fixes the click positions: this first item is position 0 and the
        // tenth is position 9.
        GridItemActivity item_1 = new GridItemActivity(image4, "आला पाउस आला");
        gridArray.add(item_1);

        GridItemActivity item_2 = new GridItemActivity(image5,
                "ढोंड, ढोंड पानी दे");
        gridArray.add(item_2);

        GridItemActivity item_3 = new GridItemActivity(image6,
                "भिंग भिंग भिंगरी");
        gridArray.add(item_3);

        GridItemActivity item_4 = new GridItemActivity(image7,
                "उघड्यावरचा खाऊ ");
        gridArray.add(item_4);

        GridItemActivity item_5 = new GridItemActivity(image8,
                "बाळाचे दोस्त");
        gridArray.add(item_5);

        GridItemActivity item_6 = new GridItemActivity(image9,
                "झुर्इं झुर्इं झोका");
        gridArray.add(item_6);

        GridItemActivity item_7 = new GridItemActivity(image10,
                "मी कोण");
        gridArray.add(item_7);

        GridItemActivity item_8 = new GridItemActivity(image11,
                "ऊठ मुला");
        gridArray.add(item_8);

        GridItemActivity item_9 = new GridItemActivity(image12,
                "पिक येई भरदार");
        gridArray.add(item_9);

        GridItemActivity item_10 = new GridItemActivity(image13,
                "झाली सकाळ..");
        gridArray.add(item_10);

        gridView = findViewById(R.id.gridview);
        adapter = new GridAdapterActivity(MainPoemActivity.this,
                R.layout.gridphotoitem, gridArray);
        gridView.setAdapter(adapter);

        // getDimensionPixelSize returns whole pixels for the current screen density.
        mPhotoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
        mPhotoSpacing = getResources().getDimensionPixelSize(
                R.dimen.photo_spacing);

        // Once the grid is laid out, derive the column count and item height from its width
        ViewTreeObserver vto = gridView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout()
            {
                // Runs the calculation only while the adapter reports no columns, so later layout
                // passes do nothing after a success. If the width is still too small for one
                // column, nothing is set and the next pass tries again.
                if (adapter.getNumColumns() == 0)
                {
                    // The int division already truncates. For example, width 1080 with photo size
                    // 300 and spacing 20 gives 1080 / 320 = 3 columns.
                    final int numColumns = (int) Math.floor(gridView.getWidth()
                            / (mPhotoSize + mPhotoSpacing));
                    if (numColumns > 0)
                    {
                        // Each item gets its share of the width minus one spacing. In the same
                        // example, 1080 / 3 - 20 = 340, which is also used as the item height so
                        // items are square.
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
                // Passes the tapped index as the "position" extra, so the first title opens with
                // 0.
                Intent intent = new Intent(getApplicationContext(),SongPoemActivity.class);
                intent.putExtra("position", position);
                MainPoemActivity.this.startActivity(intent);
                // Called right after startActivity so the slide-in animations apply to this
                // transition.
                overridePendingTransition(R.anim.rightin,R.anim.rightout);
            }
        });
    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise nothing happens.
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
        // The StartApp ad handles the back press first. Then super finishes the activity, and the
        // override that follows applies the slide animation to the exit.
        startAppAd.onBackPressed();
        super.onBackPressed();
        overridePendingTransition(R.anim.rightin,R.anim.rightout);
    }
}
