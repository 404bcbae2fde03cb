/*
 * Plays one school rhyme, chosen by the int extra "position", which indexes three parallel static
 * arrays for the title, the lyrics and the raw audio resource. onCreate binds the views, creates
 * the MediaPlayer, registers the play/pause click handler through play(), and attaches the seek,
 * buffering and completion listeners. It also loads an interstitial ad that is shown as soon as it
 * finishes loading. Each click sets the seekbar range to the track length in milliseconds, toggles
 * playback and calls SeekBarProgressUpdater, which reposts itself on the shared Handler every 100
 * ms while audio plays. onDestroy releases the player and drops any pending tick.
 */
package com.elvenor.schoolrhymes;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class SongPoemActivity extends Activity {
	TextView starttime,endtime;
	ImageView play;
	private MediaPlayer mediaPlayer;
	/**
	 * Filled in on each play/pause click from getDuration() and used only to build the end-time
	 * label.
	 */
	private int mediaFileLengthInMilliseconds;
	private final Handler handler = new Handler();
	SeekBar seekbar;
	TextView title,song;
	/**
	 * Index into heading, lyrics and playlist, so all three arrays must keep the same order and
	 * length.
	 */
	int  position;
	/**
	 * The tick currently queued on the handler; it is replaced on every pass while playing so that
	 * onDestroy can remove the latest one.
	 */
	Runnable notification;
	/**
	 * Does nothing unless the player is playing, so the loop stops by itself after a pause or at
	 * completion and restarts only through the click handler.
	 */
	private void SeekBarProgressUpdater() 
	{
		
		if (mediaPlayer.isPlaying()) {
			  // Drops a tick still queued from before a quick pause and resume, so one loop runs.
			  handler.removeCallbacks(notification);
			  notification=new Runnable() {
			      public void run() 
			      {
			    	  // Re-entering the updater first queues the next tick and then refreshes the
			    	  // label, so the elapsed time lags the seekbar by one 100 ms tick.
			    	  SeekBarProgressUpdater();
			    	   //Converting current position in milliseconds to mins and secs
			    	    int currentPosition = mediaPlayer.getCurrentPosition();
			    	    // Example: 125000 ms gives 125 % 60 = 5 seconds and 2 minutes, shown as
			    	    // "02.05".
			    	    int seconds= (currentPosition/1000)%60;
			    	    // Minutes wrap at an hour: 3,700,000 ms is 61 minutes and is shown as
			    	    // "01.40".
			    	    int minutes=(currentPosition/60000)%60;
			    	    //Converting above into a String 
			    	    String value=String.format(Locale.US, "%02d.%02d", minutes, seconds);
			          	starttime.setText(value);

			          
			      }
			   };
			   // Progress is in milliseconds, which matches because the click handler has already
			   // set the seekbar max to the duration.
			   seekbar.setProgress( mediaPlayer.getCurrentPosition() );
			   handler.postDelayed(notification,100);
			}
	}		
	/**
	 * Titles, indexed by position in the same order as lyrics and playlist.
	 */
	public static String [] heading ={
			 "गवताच पात",
		" आनंदाने नाचूया !",
		"पावसा पावसा ये ये",
		"थेंबा थेंबा कोठून येतोस ?",
		"जाऊ फुलांच्या जगात",
		"महिने",
		"फुलपाखरे",
		"ध्वज उंच धरू",
		"असे कसे ?",
		"सुंदर जग"
		};
	/**
	 * Lyrics with <br> line breaks, converted in onCreate; the last four entries hold the text
	 * "Work in progress".
	 */
	public static String [] lyrics ={
	"गवताच पात <br>वाऱ्यावर डोलतं.<br>डोलताना म्हणतं <br>खेळायला चला.<br>झऱ्यातलं पाणी <br>खळाखळा हसत,<br>हसताना म्हणत <br> पळायला चला.<br>निळ् निळ् पाखरू<br>आंब्यावर गात,<br>गाताना म्हणत<br>नाचायला चला.<br>झिम्मड पावसात<br>गारांची बरसात,<br>बरसात म्हणते<br>वेचायला चला.<br>छोटासा मोती <br>लपाछपी खेळतो,<br>धावताना म्हणतो<br>शिवायला चला.<br>मनीचं पिल्लू<br>पायाशी लोळतं.<br>लोळताना म्हणत<br>जेवायला चला.<br>          कुसुमाग्रज (वि.वा. शिरवाडकर)<br> ",
	"ढचला गड्यांनो खेळूया !<br>आनंदाने नाचूया ||<br>बाग चिमुकली<br>फुले उमलली<br>सुंदर फुलली <br> फुलांसारखे होऊया  <br> किफुलांभोवती नाचूया ||<br>फुलांभोवती <br>भुंगे फिरती<br>गाणे गाती<br>तसेच आपण गाऊया<br>ताल धारोनिऊ नाचूया ||<br>आभाळाचे तऱ्हेतऱ्हेचे <br>रंग मजेचे<br>चला चला रे पाहूया<br>आनंदाने नाचूया ||<br>           -के. नारखेडे <br>  ",
	"झरझर झरझर आला वारा,<br> टप् टप् टप् टप् पडल्या गारा.<br>धडम् धडम् ढगांचा बाजा,<br>कोकीळ म्हणतो पाऊस राजा. <br>पावशा म्हणतो पाणी पाणी,<br>धरती म्हणते घ्या न्हाऊनी.<br>नदी- नाल्यांना आला पूर,<br>केरकचरा गेला दूर .<br>माती झाली चिंब चिंब, <br>आता उगवतील हिरवे कोंब.<br>गडबड करते विजराणी, <br>आम्ही गातो पाऊसगाणी.<br>पावसा पावसा ये ! ये !<br>पीकपाणी पिकू दे !<br>    -उषाकिरण अत्राम <br>",
	"थेंबा, थेंबा  कोठून येतोस ?<br>कोठे जातोस ? कोठे राहतोस ?<br>“बाळ, मी लांबून येतो उंचावरून येतो<br>आणि जमिनीच्या पोटात शिरतो.”<br>“थेंबा, थेंबा खरं खरं सांग –<br>कोठून येतोस ? कोठे जातोस ?”<br>“ मी जमिनीवरून वर जातो ,<br>आकाशातून खाली येतो.<br>खाली नि वर,<br>वर नि खाली, <br>येतो नि जातो,<br>जातो नि येतो.”<br>“ अरे, आकाशातून येतोस, <br>हे तर खरं आहे;<br>पण खालून वर जातोस कसा ?”<br>“ उन्हाळ्याच्या फार ऊन पडतं ना?<br>मग आम्ही खूप खूप तापतो.<br>वाफ होऊन वर जातो.<br>वर जाऊन खूप खेळतो.<br>इकडून तिकडे, तिकडून इकडे <br>धावतो, पाळतो,<br>डोलतो, लोळतो .<br>मग खाली येतो.<br>आम्ही नसलो तर <br>नद्या, नाले आटतील.<br>तळी, विहारी आटतील.<br>शेते सुकतील.<br>मग खाल काय? प्याल काय ?”<br>“ खरचं भाऊ, किती तुझा उपयोग !”<br>\t-ताराबाई मोडक <br>  ",
	"जाऊ फुलांच्या जगात <br>एकू फुलांची कहाणी<br>पाखरांच्या संगतीत<br>गुजगोष्टी करू राणी<br>निर्झराचे गोड गीत<br>एकू चला वाऱ्यावर <br>खेळू सोनेरी उन्हात <br>हिरव्याशा तृणावर<br>शोधू निळ्या आकाशात <br>इंद्रधनूची कमान <br>दिसते का पाहू कोठे <br>रम्य विजेचे नर्तन <br>चंद्र,सूर्य, तारकांचा <br>शिध घेत चला जाऊ <br>पाठलाग करतान <br>कोण पुढे जाते पाहू.<br>   -सुर्यकांत खांडेकर<br>",
	"चैत्र महिना बहराचा <br>वास आंबे मोहराचा <br>वैशाकात रणरण उन्ह <br>आग नुसति चहूकडून<br>ज्येष्ठ- आषाढ जलधारा <br>सोसाट्याचा वर वारा<br>श्रावण – भादव न्हालेले<br>हिरव्या रंगी नटलेले <br>आश्विन- कार्तिक नितळ निळे <br>पिवळाधमक झेंडू फुले<br>पौष-मार्गेसर झाड झडे<br>पाचोल्याचे सडे सडे<br>माघ-फाल्गुन पिवळे उन्ह <br>वसंत चाहूल फांद्यातून <br>नवमासाची नवी तऱ्हा <br>सजलेले महिने बारा<br>\t\t-दत्ता हलसगीकर<br>",
	"Work in progress",
	"Work in progress",
	"Work in progress",
	"Work in progress"
	};
	/**
	 * Raw audio resources; a position outside 0 to 9 throws ArrayIndexOutOfBoundsException in
	 * onCreate.
	 */
	public static int[] playlist={
		R.raw.gavtach,R.raw.nachuya,R.raw.pavasa,R.raw.themba,R.raw.fule,R.raw.mahine,R.raw.fulpakhare,R.raw.dvaj,R.raw.asekase,R.raw.jag
						};
	/**
	 * Receives the activity's resume, pause and back-press events in the overrides below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this); 
	// Create the interstitial.
	private InterstitialAd interstitial;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Window features must be requested before content is added, so this comes before
		 // setContentView.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.songplayactivity);
		// Create the interstitial
	    interstitial= new InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    // The listener shows the ad on load; displayInterstitial also checks isLoaded before
	    // calling show.
	    interstitial.setAdListener(new AdListener(){
	    	@Override
	    	public void onAdLoaded() {
	    		displayInterstitial();
	    		
	    	}
	    } );
		  title=findViewById(R.id.heading);
	        song=findViewById(R.id.songyrics);
	        starttime=findViewById(R.id.starttimer);
	        endtime=findViewById(R.id.endtimer);
	        seekbar=findViewById(R.id.seekBar1);
	        play=findViewById(R.id.playpause);
	        // The launching intent must carry an extras bundle; if the bundle lacks the "position"
	        // key, getInt returns 0 and the first rhyme is shown.
	        position=getIntent().getExtras().getInt("position");
	       title.setText(heading[position]);	
	       // fromHtml turns each <br> into a newline, and toString keeps only the plain text.
	       song.setText(Html.fromHtml(lyrics[position]).toString());
	        // MediaPlayer.create returns a prepared player, so getDuration works on the first
	        // click without a separate prepare call.
	        mediaPlayer = MediaPlayer.create(getApplicationContext(), playlist[position]);
	       	    
	        // Only registers the click handler; playback does not start until the first tap.
	        play();
	        seekbar.setOnTouchListener(new OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
	                if( mediaPlayer.isPlaying()){
	                    SeekBar sb = (SeekBar)v;
	                    // Progress is already in milliseconds because the seekbar max equals the
	                    // track duration.
	                    int playPositionInMilliseconds =  sb.getProgress() ;
	                    mediaPlayer.seekTo(playPositionInMilliseconds);
	                }
	                // Returning false lets the SeekBar handle the touch itself, so the thumb still
	                // moves, including while paused, when no seek is made.
	                return false;
	            }
	        });
	        
            /** Method which updates the SeekBar secondary progress with the buffered percentage*/
            mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
                /**
                 * Method which updates the SeekBar secondary progress with the buffered percentage
                 * @param mp      the MediaPlayer being buffered
                 * @param percent the amount of percentage the current song was buffered by
                 */
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Scales the 0 to 100 percent to the seekbar range: with a max of 180000, 50
                    // percent gives 90000.
                    seekbar.setSecondaryProgress(percent * seekbar.getMax() / 100);
                }
            });

	        /** MediaPlayer OnCompletionListener which resets the play button when current song finished playing*/
	        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
	            /**
	             * MediaPlayer onCompletion event handler. Method which calls when song playing is complete
	             * @param mp the MediaPlayer that finished playing
	             */
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	                	// Resets only the icon; the progress loop ends because isPlaying is now
	                	// false.
	                	play.setImageResource(R.drawable.play_btn);
	            }

	        });

	}
	// Invoke displayInterstitial() when you are ready to display an interstitial.
	public void displayInterstitial() {
	  if (interstitial.isLoaded()) {
	   interstitial.show();
	   
	  }
	 }
	@Override
	public void onDestroy()
	{  super.onDestroy();
	   // Stop, release and null free the native player; removing the queued tick stops it from
	   // running against the nulled player.
	   mediaPlayer.stop();
	   mediaPlayer.release();
	   mediaPlayer=null;
	   handler.removeCallbacks(notification);
	}
	/**
	 * Installs the handler that does every start and pause; the progress loop depends on it for
	 * the seekbar max.
	 */
	public void play()
	{
		play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//get length in milliseconds
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                //Converting total length in milliseconds to mins and secs
                int seconds= (mediaFileLengthInMilliseconds/1000)%60;
		    	    // Example: 95000 ms gives 95 % 60 = 35 seconds and 1 minute, shown as "01.35".
		    	    int minutes=(mediaFileLengthInMilliseconds/60000)%60;
		    	    //Converting above into a String 
		    	    String value=String.format(Locale.US, "%02d.%02d", minutes, seconds);
		    	    endtime.setText(value);
                //used to set length of seekbar
                seekbar.setMax(mediaPlayer.getDuration());
				if (!mediaPlayer.isPlaying()) {
		            mediaPlayer.start();
		            play.setImageResource(R.drawable.pause_btn);
		            // Stops the blink that a pause started on the elapsed-time label.
		            starttime.clearAnimation();
		         }
		         else 
		         {
		            mediaPlayer.pause();
		           	// Fades the elapsed-time label from invisible to visible over 1000 ms and
		           	// repeats endlessly while paused.
		           	Animation blink = new AlphaAnimation(0.0f, 1.0f);
		            blink.setDuration(1000);
		            blink.setStartOffset(20);
		            blink.setRepeatCount(Animation.INFINITE);
		            starttime.startAnimation(blink);
		            play.setImageResource(R.drawable.play_btn);
		         }
				  // After a start this begins the 100 ms loop; after a pause isPlaying is false,
				  // so it does nothing.
				  SeekBarProgressUpdater();
			}
		});
			}
	@Override
	public void onResume() {   
	  super.onResume();
	  // Passes the lifecycle event to the StartApp ad, as onPause does below.
	  startAppAd.onResume();
	}

	@Override
	public void onPause() {
	  super.onPause();
	  startAppAd.onPause();
	}
@Override
	public void onBackPressed() {
	   // The ad object gets the back press first, then super finishes the activity.
	   startAppAd.onBackPressed();
	    super.onBackPressed();
	    // Set right after the finish that super makes, so it applies to the closing activity.
	    overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}
}
