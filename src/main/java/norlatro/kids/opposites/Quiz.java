/*
 * Runs an opposites quiz screen. genQuestions picks four "question/answer" entries from
 * MyConstants.picture_book and shows the first entry's left half as the question image. The right
 * halves of all four become answer images in shuffled order, each tagged with its name. clickMe
 * compares a tapped view's tag with correctAns and drives playMedia, which chains audio clips
 * through completion listeners. Answer clicks are off while a question is built and come back only
 * when the spoken question ends. One shared MediaPlayer field means each new clip first releases
 * the previous one, and banner and interstitial ads load on creation.
 */
package norlatro.kids.opposites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class Quiz extends Activity {
	/**
	 * Application context saved in onCreate and used for assets, system services and the package
	 * name.
	 */
	private static Context context;
	ArrayList<String> questionsCategory;
	String categoryClicked;
	String question, correctAns;
	ImageView alp1, alp2, alp3, alp4, ques;
	Animation animationSlideFromLeft, animationSlideFromRight,anim_correctAns, anim_wrongAns;
	MediaPlayer mMediaPlayer;
	boolean curr_question = false;
	/**
	 * quizDB holds the shuffled pool of "question/answer" strings; quesDB holds the four picked
	 * for the current round.
	 */
	ArrayList<String> quizDB, quesDB;
	String temp = "";
	int randomNumber, temp_resID, currentVolume;
	AdView adView;
	static Typeface face;
	private InterstitialAd mInterstitialAd;
	/**
	 * Names of raw audio clips; clickMe shuffles this array in place and plays its first entry on
	 * a wrong answer.
	 */
	String[] wrongAnsSound = {"sorry", "thatsnotright", "tryagain", "uhoh"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		context=getApplicationContext();
		//Prevent the screen from timing off
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		face= Typeface.createFromAsset(context.getAssets(), "fonts/CFRiseofNations.ttf");

		getIntent();
		
		TextView header_home = (TextView) findViewById(R.id.header_name);
		header_home.setText("Quiz");
		header_home.setTypeface(face);


		final ImageView header_backiv = (ImageView) findViewById(R.id.header_leftiv);
		header_backiv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Showing a loaded interstitial defers navigation to onAdClosed, which opens the
				// dashboard; otherwise the default back handling runs.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Quiz.super.onBackPressed();
				}
			}
		});

		alp1=(ImageView)findViewById(R.id.alp1);
		alp2=(ImageView)findViewById(R.id.alp2);
		alp3=(ImageView)findViewById(R.id.alp3);
		alp4=(ImageView)findViewById(R.id.alp4);

		// The four answer images alternate sliding in from the left and the right, one second
		// each.
		animationSlideFromLeft = AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
		animationSlideFromLeft.setDuration(1000L);
		
		animationSlideFromRight = AnimationUtils.loadAnimation(this, R.anim.slideright_left);
		animationSlideFromRight.setDuration(1000L);

		anim_correctAns = AnimationUtils.loadAnimation(context, R.anim.scale);
		anim_wrongAns = AnimationUtils.loadAnimation(context, R.anim.shake);

		ques=(ImageView)findViewById(R.id.quesimg2);

		// Builds and announces the first question; later questions come from the completion chain
		// in playMedia.
		genQuestions();

		//banner Ads
		showAds();

		//Interstitial Ad
		createInterstitialAd();

	}

	private void showAds(){
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void createInterstitialAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_admob_id));
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {}
			
			// Closing the interstitial opens the dashboard instead of returning to the previous
			// screen.
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(MyConstants.CLASS_DASHBOARDACTIVITY);
				startActivity(intent);
			}
		});
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}
	
	/**
	 * Routes by the view's tag. "playques" replays the question, and a tag equal to correctAns
	 * pops the view and plays the correct clip, then "next" builds a new question. Any other tag
	 * shakes the view and plays a random wrong-answer clip without moving on.
	 */
	public void clickMe(View v){
		if(v.getTag().equals("playques")){
			playMedia("oppositeof", question);
		}else if(v.getTag().equals(correctAns)){
			v.startAnimation(anim_correctAns);
			playMedia("correct", "next");
		}else{
			curr_question = true;
			v.startAnimation(anim_wrongAns);
			// Arrays.asList is backed by the array, so this shuffles wrongAnsSound itself and
			// index 0 becomes a random clip.
			Collections.shuffle(Arrays.asList(wrongAnsSound));
			playMedia(wrongAnsSound[0], "nothing");
		}
	}
	
	/**
	 * Switches all four answer images together; genQuestions turns them off and the end of the
	 * question audio turns them on.
	 */
	private void enableDisbleClick(boolean mode){
		alp1.setClickable(mode);
		alp2.setClickable(mode);
		alp3.setClickable(mode);
		alp4.setClickable(mode);

	}
	
	private int checkMusicVolume(){
		        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int musicVolume = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
			return musicVolume;
	}
	
	public void genQuestions(){

		// A muted music stream would make the spoken quiz silent, so the user is told to raise it;
		// the round still goes ahead.
		currentVolume = checkMusicVolume();
		if(currentVolume == 0){
			Toast.makeText(getApplicationContext(), "Please turn the Volume Up", Toast.LENGTH_LONG).show();
		}

		randomNumber = randInt(0,5);
		
		// Copies the array into a mutable list so it can be trimmed and shuffled; get(3) below
		// needs at least five entries in picture_book, since one is removed here.
		quizDB = new ArrayList<String>(Arrays.asList(MyConstants.picture_book));
		quizDB.remove(quizDB.size()-1);

		enableDisbleClick(false);
		
		quesDB = new ArrayList<String>();

		long seed = System.nanoTime();

		//Adding 4 Questions
		Collections.shuffle(quizDB, new Random(seed));
		quesDB.add(quizDB.get(0));
		quesDB.add(quizDB.get(1));
		quesDB.add(quizDB.get(2));
		quesDB.add(quizDB.get(3));

		// Entries are split on "/": index 0 names the question and index 1 its opposite, so an
		// entry "a/b" asks about a with b as the right answer. quizDB.get(0) and quesDB.get(0) are
		// the same entry here.
		correctAns = quesDB.get(0).split("/")[1];
		question = quizDB.get(0).split("/")[0];
		
		//Asking first Question to guess from Random List
		ques.setImageResource(getResID(question));

		//shuffling the possible answers eachtime
		Collections.shuffle(quesDB, new Random(seed));

		// quesDB was just reshuffled, so the correct answer can land on any of the four images;
		// each tag holds the answer name that clickMe compares.
		String temp_str = quesDB.get(0).split("/")[1];
		alp1.setImageResource(getResID(temp_str));
                alp1.startAnimation(animationSlideFromLeft);
		alp1.setTag(temp_str);

		temp_str = quesDB.get(1).split("/")[1];
		alp2.setImageResource(getResID(temp_str));
		alp2.startAnimation(animationSlideFromRight);
		alp2.setTag(temp_str);

		temp_str = quesDB.get(2).split("/")[1];
		alp3.setImageResource(getResID(temp_str));
                alp3.startAnimation(animationSlideFromLeft);
		alp3.setTag(temp_str);

		temp_str = quesDB.get(3).split("/")[1];
		alp4.setImageResource(getResID(temp_str));
		alp4.startAnimation(animationSlideFromRight);
		alp4.setTag(temp_str);

		// Speaks "oppositeof" then the question word; clicks come back only when that second clip
		// ends.
		playMedia("oppositeof", question);
	}
	
	/**
	 * Lowercases the name and looks up a drawable with that name; getIdentifier returns 0 when
	 * none exists.
	 */
	private int getResID(String alp){
		temp=alp.toLowerCase();
		temp_resID = getResources().getIdentifier(temp, "drawable",
	                                        context.getPackageName());
		return temp_resID;
	}
	
	/**
	 * Plays the raw clip named mode, then acts on alp when it ends: "nothing" stops, "next" builds
	 * a new question, and any other value is played, lowercased, as a second clip whose end turns
	 * clicks back on. For example, playMedia("oppositeof", q) plays oppositeof, then q, then turns
	 * the clicks on.
	 */
	private void playMedia(String mode, final String alp){
			try {
				// Keeps a single player at a time by stopping and releasing any clip still playing
				// first.
				stopPlaying();
				int resID = getResources().getIdentifier(mode, "raw", getPackageName());
				mMediaPlayer = MediaPlayer.create(this, resID);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						// The finished player is released before the field is reused for the next
						// clip.
						stopPlaying();
						if(!alp.equals("nothing")){
							if(alp.equals("next")){
								enableDisbleClick(false);
								genQuestions();
							}else{
								//Now playing the correct Ans
								String ct = alp.toLowerCase();
							    int alp_resID = getResources().getIdentifier(ct, "raw", getPackageName());
							    mMediaPlayer = MediaPlayer.create(getApplicationContext(), alp_resID);
							    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							    mMediaPlayer.setLooping(false);
								mMediaPlayer.start();
								mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									
									@Override
									public void onCompletion(MediaPlayer mp) {
										enableDisbleClick(true);
									}
								});
								
							}
						}
					}
				});
			} catch (Exception e) {
				// Failures while creating or starting the player are only printed; the completion
				// listener is set last, so nothing after this clip runs.
				e.printStackTrace();
			}
	}
	
	/**
	 * Stops and releases the shared player and clears the field, so repeated calls do nothing.
	 */
	private void stopPlaying() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	@Override
	public void onResume(){
		if(adView != null) 
			adView.resume();
		
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		stopPlaying();
		if(adView != null) 
			adView.destroy();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// Audio is released when the screen leaves the foreground.
		stopPlaying();
		if(adView != null) 
			adView.pause();
		super.onPause();
	}
	
	/**
	 * Returns a value in [min, max] inclusive; randInt(0,5) calls nextInt(6), giving 0 to 5.
	 */
	public static int randInt(int min, int max) {
	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    Random rand = new Random();
	    int randomNum = rand.nextInt((max - min) + 1) + min;
	    return randomNum;
	}

}
