/*
 * Plays one rhyme picked by the "position" extra. It shows that rhyme's title and lyrics from
 * parallel static arrays and plays the matching raw audio through a MediaPlayer with a play/pause
 * button, seek bar and two time labels. Each button tap toggles playback and calls
 * SeekBarProgressUpdater, which keeps a Handler loop running every 100 ms while the player is
 * playing. The activity also loads an AdMob interstitial, shown as soon as it loads, and passes
 * resume, pause and back events to StartAppAd. onDestroy releases the player and cancels the
 * pending tick.
 */
package com.elvenor.schoolrhymes;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvenor.schoolrhyme.AppConstants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Locale;

public class SongRhymeActivity extends Activity {

	private MediaPlayer mediaPlayer;
	TextView title, song;
	TextView starttime, endtime;
	private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class

	private final Handler handler = new Handler();
	ImageView play;

	SeekBar seekbar;
	Runnable notification;
	/**
	 * Index into heading, lyrics and playlist, so those three arrays must keep the same order.
	 */
	int position;

	// the arrays hold ten slots; the grid's nine tiles reach the first nine (those whose words
	// are not written yet show "Work in progress"), and the tenth is left empty
	 public static String[] heading = {

		  "Head Shoulder",
		  "Incy Wincy Spider",
		  "Five Potato Vadas",
		  "Tony Tinker",
		  "Ding Dong Bell" ,
		  "Six Little Mice",
		  "Engine, engine, number nine",
		  "Jack and Jill",
		  "Twinkle, twinkle",
		  null
		   };

	 	/**
	 	 * Lines are split with <br> tags, which Html.fromHtml turns into line breaks before
	 	 * toString drops any other markup.
	 	 */
	 	public static String lyrics[] = {" Head, shoulders, knees and toes <br>" +
	 			"Head, shoulders, knees and toes<br>" +
	 			"And eyes and ears and mouth and nose, <br>" +
	 			" Head, shoulders, knees and toes.<br>   ",


"Incy, wincy spider<br>" +
"Climbed up the spout.<br>" +
"Down came the rain<br>" +
"And washed the spider out.<br>" +
"Out came the sun<br>" +
"And dried up all the rain.<br>" +
" Incy, wincy spider<br>" +
" Climbed up the spout again.<br>  ",


"Five potato-wadas,<br>" +
" frying in the pan.<br>" +
"One went pop and <br>" +
"the other went bang.<br>" +
"Three potato-wadas<br>" +
"frying in the pan.<br>" +
"One went pop and <br>" + "  the other went bang. <br>" +
		"One potato-wada<br>" +
		"frying in the pan.<br>" +
		"It went pop and<br>" +
		"the pan went bang.<br> ",


"Tony Tinker, Tony Tinker,<br>" +
" Can you sing ? Can you play ?<br>" +
" I can play my bass drum <br>" +
"Dum dum dum, dum dum dum.<br>" +
		" Listen to my bass drum.<br>" +
		"Dum dum dum, dum dum dum.<br>" +
		"I can play my triangle.<br>" +
		"Ting ting ting, ting ting ting.<br>" +
		"Listen to my triangle.<br>" +
		"Ting ting ting, ting ting ting.<br>" +
		"I can play my violin.<br>" +
		"Tui tui tui, tui tui tui<br>" +
		"Listen to my violin<br>" +
		"Tui tui tui, tui tui tui.<br>" +
		"I can play my tabla.<br>" +
		"Dha dhin dha, dha dhin dha.<br>" +
		"Listen to my tabla.<br>" +
		"Dha dhin dha, dha dhin dha.<br>",


"Ding, dong bell,<br>" +
"Pussy\u2019s in the well.<br>" +
"Who put her in ?<br> " +
"Little Johnny thin.<br>" +
"Who pulled her out ?<br>" +
"Little Tommy stout.<br>  ",


"Six little mice<br>" +
"Sat down to spin <br>" +
"Pussy passed by<br>" +
"And she peeped in.<br>" +
"What are you doing,<br>" +
"My little men ?<br>" +
"Weaving coats<br>" +
"For gentlemen.<br>" +
"Shall I come in <br>" +
"And cut off your threads ?<br>" +
"No, no, Miss Pussy,<br>" +
"You\u2019d bite off our heads.<br>" +
"Oh, no, I\u2019ll not<br>" +
"I\u2019ll help you to spin.<br>" +
"That may be so,<br>" +
"But you don\u2019t come in <br>",

"Work in progress",
"Work in progress",
"Work in progress",
null,
};

	/**
	 * Raw audio resources in the same order as heading; the tenth slot holds 0 to match the empty
	 * tenth title.
	 */
	public static int[] playlist = {R.raw.head,  R.raw.incy, R.raw.five,
	       R.raw.tony,  R.raw.ding,
	R.raw.sax,
	R.raw.engine, R.raw.jack_jill, R.raw.twinkle, 0,

	};

	/**
	 * Runs only while playing. It moves the seek bar to the current position and posts a tick that
	 * first calls this method again, then writes the elapsed time, so the chain ends by itself
	 * after a pause or completion.
	 */
	private void SeekBarProgressUpdater() {
		if (mediaPlayer.isPlaying()) {
			// Drops a tick still queued from before a quick pause and resume, so one chain runs.
			handler.removeCallbacks(notification);
			notification = new Runnable() {
				@Override
				public void run() {
					SeekBarProgressUpdater();

					int currentPosition = mediaPlayer.getCurrentPosition();

					// Example: 75300 ms gives 75 s, so 15 seconds and 1 minute, shown as "01.15";
					// minutes wrap at 60.
					int currentseconds = (currentPosition / 1000) % 60;
					int currentminutes = (currentPosition / (1000 * 60)) % 60;
					String inTimeStamp = String.format(Locale.US, "%02d.%02d", currentminutes, currentseconds);

					starttime.setText(inTimeStamp);

				}
			};
			// Set the progress of the seekbar
			// Shedule the task to be run after 100 milliseconds
			seekbar.setProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(notification, 100);
		}
	}

	private InterstitialAd interstitial;
	/**
	 * Built at field initialisation with this activity, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A window feature must be requested before any content is set, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, AppConstants.DEVELOPER_ID, AppConstants.APP_ID, true);
		setContentView(R.layout.songplayactivity);

		interstitial = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));


        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
        .build();

		interstitial.loadAd(adRequest);

        // Set the listener to display Interstitial Ads
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});


		title = findViewById(R.id.heading);
		song = findViewById(R.id.songyrics);
		starttime = findViewById(R.id.starttimer);
		endtime = findViewById(R.id.endtimer);

        seekbar = findViewById(R.id.seekBar1);
        play = findViewById(R.id.playpause);

		// The caller must pass a slot that has a title and a resource; there is no bounds check
		// here.
		position = getIntent().getExtras().getInt("position");

		title.setText(heading[position]);
		song.setText(Html.fromHtml(lyrics[position]).toString());

		mediaPlayer = MediaPlayer.create(getApplicationContext(),playlist[position]);


// Only installs the click listener; nothing plays until the first tap.
play();
		// Seeks only while playing, using the progress the bar held when the event arrived.
		// Returning false lets the SeekBar still handle the drag itself.
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					mediaPlayer.seekTo(sb.getProgress());
				}
				return false;
			}
		});

		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Scales the percent to the bar's range, so with a max of 90000, 50 percent marks
				// 45000; before the first tap the max is still the SeekBar default.
				seekbar.setSecondaryProgress(percent * seekbar.getMax() / 100);
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only the icon needs resetting, because the update loop stops once isPlaying
				// turns false.
				play.setImageResource(R.drawable.play_btn);
			}
		});

	}
	public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


	@Override
	public void onDestroy(){
		super.onDestroy();
		// Removing the pending tick after nulling the player keeps the loop from ever reaching the
		// released player.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		handler.removeCallbacks(notification);
	}

	public void play(){
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Duration and max are refreshed on every tap, before the toggle, so the bar's
                // range is set before the first progress update.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds
                int finalseconds = (mediaFileLengthInMilliseconds / 1000) % 60;
				int finalminutes = (mediaFileLengthInMilliseconds / (1000 * 60)) % 60;
				String finaltimeStamp = String.format(Locale.US, "%02d.%02d", finalminutes, finalseconds);

				endtime.setText(finaltimeStamp);

				seekbar.setMax(mediaPlayer.getDuration());

				if(!mediaPlayer.isPlaying()){


				mediaPlayer.start();

                // changing button image to pause button
                play.setImageResource(R.drawable.pause_btn);
                starttime.clearAnimation();
				}else {
					mediaPlayer.pause();

					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(1000); //You can manage the time of the blink with this parameter
					anim.setStartOffset(20);
					anim.setRepeatCount(AlphaAnimation.INFINITE);
					starttime.startAnimation(anim);

					play.setImageResource(R.drawable.play_btn);
				}
                // Called after the toggle, so it restarts the loop only when playback has just
                // resumed.
                SeekBarProgressUpdater();
            }
        });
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
		// StartAppAd gets the back press before the activity finishes, and the custom slide
		// animation is applied after finish starts.
		startAppAd.onBackPressed();
		super.onBackPressed();
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

}
