/*
 * Plays one bundled rhyme chosen by the "position" intent extra, showing its title and lyrics from
 * parallel static arrays and driving a MediaPlayer with a play/pause button, a seek bar, and
 * elapsed and total time labels. onCreate finds the views, creates the player and wires its
 * listeners, but play() only installs the button's click handler, so sound starts on the first
 * tap. Each tap toggles start or pause and then calls SeekBarProgressUpdater, which keeps polling
 * through the shared Handler every 100 ms while the player is playing. onDestroy releases the
 * player and cancels the pending tick.
 */
package com.elvenor.schoolrhyme;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Locale;

public class SongPoemActivity extends Activity
{
	
	/**
	 * Holds the last Runnable posted to handler, so the updater and onDestroy can cancel it.
	 */
	Runnable notification;
	TextView title;
	TextView song;
	TextView starttime;
	TextView endtime;
	/**
	 * Index into heading, lyrics and playlist, which must keep the same length and order.
	 */
	int position;
	ImageView play;
	private InterstitialAd interstitial;
	private final Handler handler = new Handler();
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * heading[i], lyrics[i] and playlist[i] all describe the same rhyme.
	 */
	public static String heading[] = {"आला पाउस आला","ढोंड, ढोंड पानी दे","भिंग भिंग भिंगरी","उघड्यावरचा खाऊ","बाळाचे दोस्त","झुर्इं झुर्इं झोका","मी कोण","ऊठ मुला","पिक येई भरदार","झाली सकाळ.."};
	/**
	 * Lines are separated by <br>; onCreate runs each entry through Html.fromHtml and toString,
	 * which turns these into newlines and keeps plain text only.
	 */
	public static String lyrics[] = {
			"पाऊस पडतो, सर सर सर <br>घरी चला रे, भर भर भर ! <br> पाऊस वाजे, धडाड् धूम<br>  धावा, धावा ठोका धूम !  <br> धावता, धावता गाठले घर <br> पड रे पावसा दिवसभर !<br> पड रे पावसा, चिडून चिडून  <br> आईच्या कुशीत, बसलो दडून ! <br>  - शांता शेळके<br> ",
			"ढोंड, ढोंड पानी दे, <br> साय-माय पिकू दे ! <br> पंडायमां कवडी, <br>यरं पानी दौडी.<br> ढोंड, ढोंड पानी दे,  <br>  साय-माय पिकू दे ! <br> किसन गया खेतमां,<br>  पानी वूना रातमां. <br> ढोंड, ढोंड पानी दे,<br> साय-माय पिकू दे ! <br>  ",
			"एक होती भिंगरी<br> भिंग भिंग भिंगरी,<br>  तिचं नाव झिंगरी <br>  झिंग झिंग झिंगरी ।। १ ।। <br> तिला आहे<br> एक पाय,<br> पायावरती<br> गिरकी खाय ।। २ ।।<br> सारखी सारखी <br> फिरते गोल,<br>फिरता फिरता <br> जातो तोल ।। ३ ।।<br>गिरकी खाऊन <br>आली चक्कर, <br>भिंतीवरती <br> मारली टक्कर ।। ४ ।।<br>- कमला पवार <br>   ",
			"पॉल, अंकिता, गौरी <br>  फिरायला गेले बाहेरी. <br> उघडे खाऊन पोट दुखले,<br> औषध घेतले, दुखणे थांबले. <br> उघड्यावरचे खाल्ले नसते,<br>असे दुखणे आले नसते. <br>  ",
			"एक चिऊ आली,<br>बाळाला पाहून गेली. <br> एक पोपट आला,<br>पेरू देऊन गेला. <br> एक खार आली,<br> बोर देऊन गेली.<br> एक पारवा आला,<br> चिकू देऊन गेला.<br> एक साळुंकी आली,<br> आवळा देऊन गेली.<br> एक कावळा आला,<br> बाळाभोवती नाचून गेला<br> ",
			"झुर्इं झुर्इं झोका<br> झाडावर टांगा,<br> झोक्यासाठी लावा <br> भराभरा रांगा. <br> वर खाली वर <br> झोका आला वेगा, <br> पोटामधि माझ्या <br> गुर्इं गुर्इं गुंगा. <br> उंच गेला झोका <br> दादा झाला ठेंगा, <br> ताईला वाकुल्या <br> डिंग डिंग डिंगा <br> आई देते झोका <br> खेळ आला रंगा, <br> सुख मोठे कोठे <br> याच्याहुनि सांगा? <br> - हेमंत मुसरीफ <br> ",
			"आवाज नाही, धूरही नाही <br> धावत जाई वेगाने । <br> दोन चाके, भरभर चाले <br> वाटेवरच्या  वळणाने ।। <br>पायवाट वा महामार्ग हा <br> गर्दीतुनही जाई पुढती ।<br> मध्ये भेटता मैतर कोणी <br> तेही बसतील, मागे-पुढती ।।<br>इंधन नाही, बंधन नाही<br>कोण बैसला ऐटीत वरती । <br> सांगा पाहू, कोण मी <br> जरा चालवा हो मती  ।।<br>",
			"ऊठ मुला, ऊठ मुला,<br>बघ हा अरुणोदय झाला !<br> किलबिलती, बागडती, <br> झाडांवरती पक्षि किती ! <br> फुलांवरी, फळांवरी,<br>पतंग मोदे मजा करी !<br>झटकन् बसे, चटकन् उठे,<br> उंच भराऱ्या घेत सुटे !<br>शीतल हा वात पहा,<br>आळस हरण्या, येत अहा !<br>पूर्वेला रवि आला,<br>मुला, उठाया कथित तुला !<br>- बालकवी<br>",
			"ऊन असो, वारा असो<br>पाऊस पडो मुसळधार;<br>शेतकरी शेतात राबे,<br> पीक येई भरदार <br> पीक हाले पीक डोले, <br> गंध जाई वाऱ्यावर;<br> गाई-गुरे नाचत जाती,<br> मुले गाती तालावर.<br>",
			"झाली सकाळ सरली रात,<br> चला घासूया आपले दात.<br>घर झाडून केर काढायचा,<br>टोपलीत सारा गोळा करायचा.<br>मोठाली नखे ठेवूच नका,<br>केस नीटनेटके कापा.<br>नखे वाढता माती भरते,<br>पोटात शिरता कुरकुर करते.<br>गारगार पाणी बादली भरून,<br>हसत घ्यायची अंघोळ करून.<br>चांगले धुतले कपडे घातले,<br>मन आनंदी होईल आपले.<br>- विठ्ठल वाघ<br>"};

/**
 * Raw audio resource ids, loaded by MediaPlayer.create in onCreate.
 */
public static int playlist[] = {R.raw.alapausala,R.raw.dhonddhonpani,R.raw.ekhotibhingari,R.raw.khau,
			R.raw.balachedost,R.raw.zuizuizoka,R.raw.mikon,R.raw.uthmula,R.raw.pikyei,R.raw.zalisakal};
	SeekBar seekbar;
	private MediaPlayer mediaPlayer;
	/**
	 * Refreshed from the player on every button tap.
	 */
	private int mediaFileLengthInMilliseconds;
	// Updates the seek bar and elapsed time, rescheduling itself every 100 ms while playing
	private void SeekBarProgressUpdater() 
	{
	    // Nothing is posted when paused or finished, so the polling chain ends until the next tap
	    // restarts it.
	    if (mediaPlayer.isPlaying()) 
	    {
	    	// Each call makes a new Runnable, so notification holds only the most recently posted
	    	// one; a tick still queued from before a quick pause and resume is dropped first.
	    	handler.removeCallbacks(notification);
	    	// run first calls SeekBarProgressUpdater to queue the next tick, then updates the
	    	// elapsed-time label.
	    	notification=new Runnable() {
				public void run() {
					SeekBarProgressUpdater();
					int currentDuration = mediaPlayer.getCurrentPosition();
					// Example: 125000 ms gives min 2 and seconds 5, shown as "02.05". Minutes
					// wrap at 60.
					int seconds=  (currentDuration/1000)%60;
					int min = (currentDuration/(1000*60))%60;
					String timingString=String.format(Locale.US, "%02d.%02d", min, seconds);
					    starttime.setText(timingString);
				}};
			// Progress is in milliseconds because play() sets the seek bar's max to the track
			// duration.
			seekbar.setProgress(mediaPlayer.getCurrentPosition());
			handler.postDelayed(notification,100);
	    }
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.songplayactivity);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		title=findViewById(R.id.heading);
		song=findViewById(R.id.songyrics);
		 starttime=findViewById(R.id.starttimer);
		 endtime=findViewById(R.id.endtimer);
		 seekbar=findViewById(R.id.seekBar1);
		  play=findViewById(R.id.playpause);
	     // Fails if the intent has no extras; position must be 0 to 9 to index the arrays.
	     position = getIntent().getExtras().getInt("position");
	    title.setText(heading[position]);
		song.setText(Html.fromHtml(lyrics[position]).toString());
		mediaPlayer = MediaPlayer.create(getApplicationContext(), playlist[position]);
		play();
		// Seeks only while playing, using the bar's progress in milliseconds; returning false
		// leaves the touch to the SeekBar so its thumb still moves.
		seekbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (mediaPlayer.isPlaying()) {
					SeekBar sb = (SeekBar) v;
					int playPositionInMilliseconds = sb.getProgress();
					mediaPlayer.seekTo(playPositionInMilliseconds);
				}
				return false;
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp,
					int percent) {
				// Scales the buffered percentage to the bar's range, e.g. 50 percent of a 90000 ms
				// max gives 45000.
				seekbar.setSecondaryProgress(percent * seekbar.getMax() / 100);
				
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only the icon is reset; because isPlaying is now false, the next updater tick
				// posts nothing more.
				play.setImageResource(R.drawable.play_btn);
				
			}
		});
	}
	/**
	 * Called from onAdLoaded, so the interstitial appears as soon as it finishes loading.
	 */
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }
	public void onDestroy() 
	{
		super.onDestroy();
		// These steps all run on the main thread, so no queued tick can run between nulling the
		// player and removing the callback.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		handler.removeCallbacks(notification);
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
	
	public void play()
	{
		play.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				
				// The total-time label and seek bar max are set on every tap, before the state
				// toggles.
				mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
				int seconds=  (mediaFileLengthInMilliseconds/1000)%60;
				int min = (mediaFileLengthInMilliseconds/(1000*60))%60;
				String timingString=String.format(Locale.US, "%02d.%02d", min, seconds);
				endtime.setText(timingString);
				seekbar.setMax(mediaPlayer.getDuration());

				// Starting clears the blinking elapsed time; pausing makes it fade in repeatedly
				// every second until the next start.
				if (!mediaPlayer.isPlaying()) 
				{
					mediaPlayer.start();
					play.setImageResource(R.drawable.pause_btn);
					starttime.clearAnimation();
				} else 
				{
					mediaPlayer.pause();
					Animation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(1000);
					anim.setStartOffset(20);
					anim.setRepeatCount(Animation.INFINITE);
					starttime.startAnimation(anim);
					play.setImageResource(R.drawable.play_btn);
				}
				// After a start this begins the 100 ms polling; after a pause it posts nothing.
				SeekBarProgressUpdater();
				
			}
		});
	}
	

	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
		// Applied after super.onBackPressed so the slide animation replaces the default exit
		// transition.
		this.overridePendingTransition(R.anim.rightin, R.anim.rightout);

	}
}
