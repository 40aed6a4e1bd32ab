/*
 * Shows the opposites flashcards as swipeable pages, each pairing two pictures and, when sound is
 * on, playing two words in turn, with banner and interstitial ads around them. onCreate builds the
 * card lists from MyConstants, optionally shuffles them and appends a copy of the first card.
 * showFlashcards then wires the pager, page listener, tap detector and optional autoplay timer.
 * Swipes, taps, timer ticks and onResume all route through playMedia, which owns the single
 * mMediaPlayer, and they share currentPage and myIndex as position state. Settings are strings in
 * one SharedPreferences file, where "true" switches a feature on.
 */
package norlatro.kids.opposites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
    /**
     * Each entry holds two names split on "/", e.g. "Big/Small"; lowercased, they name one card's
     * drawables and raw sounds. It must stay index-aligned with pictureDB_text.
     */
    ArrayList<String> pictureDB;
    ArrayList<String> pictureDB_text;

    SmoothViewPager viewPager;
    MyPageAdapter pageAdapter;
    /**
     * currentPage is the autoplay cursor, myIndex the last selected page that onResume replays,
     * and MAX_CARDS the index of the appended copy of the first card.
     */
    int currentPage, myIndex, MAX_CARDS;
    Typeface face;
    int currentVolume;
    /**
     * Application context set in onCreate and used for assets and the audio service.
     */
    private static Context context;

    MediaPlayer mMediaPlayer;
    /**
     * Values as returned by LoadPreferences; speaker is filled only by playMedia, so it stays null
     * until the first card plays.
     */
    String speaker, autoplay_prefs, interval_prefs, random_prefs;

    Animation scale_anim;
    /**
     * Replaced on every pageSwitcher call, since a cancelled Timer cannot schedule again.
     */
    Timer timer = null;

    ImageView header_homeiv;
    TextView header_name;
    AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //get the app context
        context = getApplicationContext();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/CFRiseofNations.ttf");

        pictureDB = new ArrayList<String>(Arrays.asList(MyConstants.picture_book));
        pictureDB_text = new ArrayList<String>(Arrays.asList(MyConstants.picture_book_text));

        random_prefs = LoadPreferences("random_prefs");
        // Both lists get a Random built from the same seed, and because they have the same length
        // they receive the same permutation, so each picture keeps its label.
        if (random_prefs != null && random_prefs.equals("true")) {
            long seed = System.nanoTime();
            Collections.shuffle(pictureDB, new Random(seed));
            Collections.shuffle(pictureDB_text, new Random(seed));
        }

        // Runs after the shuffle so the appended copy matches whichever card ended up at index 0.
        insertLastElement();

        // With 35 cards the lists hold 36 entries after the append, so MAX_CARDS is 35, the copy's
        // index.
        MAX_CARDS = pictureDB.size() - 1;

        mMediaPlayer = new MediaPlayer();

        //load animations
        scale_anim = AnimationUtils.loadAnimation(context, R.anim.scale);

        //displays ads
        showAds();

        //custom header name code
        TextView header_home = (TextView) findViewById(R.id.header_name);
        header_home.setText("Learn");
        header_home.setTypeface(face);

        //custom header left side icon code
        header_homeiv = (ImageView) findViewById(R.id.header_leftiv);
        header_homeiv.setVisibility(View.VISIBLE);
        header_homeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded interstitial is shown and its onAdClosed handler opens the dashboard;
                // otherwise the default back handling leaves this screen.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // Otherwise, go back to the previous activity.
                    MainActivity.super.onBackPressed();
                }
            }
        });

        //custom header right side icon code
        ImageView settingsIcon = (ImageView) findViewById(R.id.header_rightiv);
        settingsIcon.setImageResource(R.drawable.settings);
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant is used as an Intent action, so the settings screen is resolved by
                // action rather than by class.
                Intent intent = new Intent(MyConstants.CLASS_SETTINGSACTIVITY);
                startActivity(intent);
            }
        });

        // showFlashcards calls playMedia(0), which loads the speaker preference checked just
        // below; doing the check first would find speaker null and skip the volume warning.
        showFlashcards();

        if (speaker != null && speaker.equals("true")) {
            currentVolume = checkMusicVolume();
            if (currentVolume == 0)
                Toast.makeText(getApplicationContext(), "Please turn the Volume Up", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Lets a swipe past the last real card land on a page identical to page 0, where PageListener
     * rebuilds the pager. get(0) throws if the lists are empty.
     */
    private void insertLastElement() {
        pictureDB.add(pictureDB.get(0));
        pictureDB_text.add(pictureDB_text.get(0));
    }

    /**
     * getFragments calls this, so every pager build replaces mInterstitialAd with a fresh one that
     * starts loading, and the header's back icon checks the newest.
     */
    private void createInterstitialAd() {

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_admob_id));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Send the user to the dashboard once the ad is closed.
                Intent intent = new Intent(MyConstants.CLASS_DASHBOARDACTIVITY);
                startActivity(intent);
            }
        });

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequestBuilder.build());
    }

    /**
     * Rebuilds the adapter from pictureDB and resets currentPage to 0 while keeping the existing
     * listeners and timer, so the pager appears to wrap around to the first card.
     */
    private void loadFragmentPictures() {
        currentPage = 0;

        //create a list of fragments
        List<Fragment> fragments = getFragments();

        //set the view pager
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);

        //initialize the view
        viewPager = (SmoothViewPager) findViewById(R.id.main_viewpager);
        viewPager.setAdapter(pageAdapter);
    }

    private void showAds() {
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * A result of 0 means the music stream is muted, which triggers the volume toasts.
     */
    private int checkMusicVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume;
    }

    /**
     * Resets both positions, reads the autoplay settings and sets up the pager and its input
     * handling before playing card 0.
     */
    public void showFlashcards() {
        currentPage = 0;
        myIndex = 0;
        //Get Autoplay Preference
        autoplay_prefs = LoadPreferences("autoplay");
        interval_prefs = LoadPreferences("interval");

        //create a list of fragments
        List<Fragment> fragments = getFragments();

        //set the view pager
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);

        //initialize the view
        viewPager = (SmoothViewPager) findViewById(R.id.main_viewpager);
        // Keeps two pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pageAdapter);

        // Create a new TouchListener for our viewPager
        // Calls our nested TapGestureListener class
        final GestureDetector tapGestureDetector = new GestureDetector(this, new TapGestureListener());

        //add a page listener for the view
        PageListener pageListener = new PageListener();
        viewPager.setOnPageChangeListener(pageListener);

        // Returning false still passes the touch to the pager, so swipes keep working while taps
        // reach TapGestureListener.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapGestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // interval is parsed as whole seconds, e.g. "5" gives a 5000 ms period in pageSwitcher.
        if (autoplay_prefs != null && autoplay_prefs.equals("true"))
            pageSwitcher(Integer.parseInt(interval_prefs));

        //play first audio
        playMedia(0);
    }

    /**
     * One fragment per entry, the appended copy included, so the adapter count equals
     * pictureDB.size().
     */
    private List<Fragment> getFragments() {
        createInterstitialAd();

        List<Fragment> fList = new ArrayList<Fragment>();
        for (int i = 0; i < pictureDB.size(); i++) {
            String picture_book = pictureDB.get(i);
            String picture_book_text = pictureDB_text.get(i);
            fList.add(MainActivity_Fragment.newInstance(picture_book, picture_book_text));
        }

        return fList;
    }

    /**
     * When speaker is "true", plays the card's first word and then, from the completion listener,
     * its second; "long_rope/short_rope" plays raw long_rope, then short_rope. position is final
     * so the listener uses the card that began the sequence.
     */
    private void playMedia(final int position) {
        //Get sound preference
        speaker = LoadPreferences("speaker");
        if (speaker != null && speaker.equals("true")) {
            if (checkMusicVolume() == 0)
                Toast.makeText(getApplicationContext(), "Please turn the Volume Up", Toast.LENGTH_LONG).show();

            try {
                String play_track = pictureDB.get(position).split("/")[0];
                play_track = play_track.toLowerCase();
                //unload if an audio already playing
                stopPlaying();
                //play new audio
                int resID = getResources().getIdentifier(play_track, "raw", getPackageName());
                // getIdentifier gives 0 for an unknown name and MediaPlayer.create returns null
                // when it cannot build a player; the calls below then throw and the catch only
                // logs it.
                mMediaPlayer = MediaPlayer.create(this, resID);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.start();

                //set listener for when audio stops
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        // Releases the finished first player before creating the second, so at
                        // most one player is held.
                        stopPlaying();
                        String sound_track = pictureDB.get(position).split("/")[1];
                        sound_track = sound_track.toLowerCase();
                        try {
                            int resID = getResources().getIdentifier(sound_track, "raw", getPackageName());
                            mMediaPlayer = MediaPlayer.create(getApplicationContext(), resID);
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On first start this replays card 0 just after showFlashcards played it; playMedia stops the
     * earlier player first, so only one sound runs.
     */
    @Override
    public void onResume() {
        //play new audio
        playMedia(myIndex);

        if (adView != null)
            adView.resume();
        super.onResume();
    }

    /**
     * Stops sound and autoplay while hidden; onWindowFocusChanged restarts the timer when focus
     * returns.
     */
    @Override
    public void onPause() {
        //unload if an audio already playing
        stopPlaying();

        if (adView != null)
            adView.pause();

        if (timer != null)
            timer.cancel();

        super.onPause();
    }

    /**
     * Cancelling a timer already cancelled in onPause does nothing more.
     */
    @Override
    public void onDestroy() {
        //unload if an audio already playing
        stopPlaying();

        if (adView != null)
            adView.destroy();

        if (timer != null)
            timer.cancel();

        super.onDestroy();
    }

    //unload all audios
    private void stopPlaying() {

        // Nulling the field keeps the next call from resetting or releasing a player that is
        // already released. reset, unlike stop, also takes the unprepared player from onCreate.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //enable autoplay
    public void pageSwitcher(int seconds) {
        // Cancelling first stops two timers from advancing pages together.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // The first tick runs at once, then one every seconds*1000 ms; a value of 0 or less gives
        // a period that Timer rejects with IllegalArgumentException.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * Each tick moves the pager to currentPage on the UI thread and then advances the cursor by
     * one.
     */
    class RemindTask extends TimerTask {
        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Past the end of the list the cursor wraps to the first page; PageListener
                    // also writes currentPage, including resetting it to 0 when the copy at
                    // MAX_CARDS is selected.
                    if (currentPage > pictureDB.size()) {
                        viewPager.setCurrentItem(currentPage = 0);
                    } else {
                        viewPager.setCurrentItem(currentPage);
                        currentPage++;
                    }
                }
            });

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && autoplay_prefs != null && autoplay_prefs.equals("true")) {
            // Ticks leave currentPage one past the shown page and the restarted timer ticks at
            // once, so stepping back makes that first tick reshow the current page instead of
            // skipping ahead.
            currentPage--;
            pageSwitcher(Integer.parseInt(interval_prefs));
        }

    }

    /**
     * Serves the prebuilt list by position; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        public void onPageSelected(int position) {

            // myIndex lets onResume replay this card, and currentPage lets autoplay continue from
            // a page the user swiped to.
            myIndex = position;
            currentPage = position;
            //update audio
            playMedia(position);

            // Selecting the copy of the first card rebuilds the pager at page 0, which shows the
            // same card.
            if (currentPage == MAX_CARDS)
                loadFragmentPictures();
        }

    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Tap-to-replay works only with autoplay off; an unset autoplay value reads as "" and
            // counts as off.
            if (autoplay_prefs != null && !autoplay_prefs.equals("true")) {
                viewPager.startAnimation(scale_anim);
                // After swipes currentPage equals the selected page, because PageListener sets it.
                playMedia(currentPage);
            }
            return false;
        }
    }

    /**
     * Writes to the private preference file named by MyConstants.SP_KEY; commit writes
     * synchronously and its success flag is ignored.
     */
    public void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * An unset key yields "", which none of the "true" checks accept.
     */
    public String LoadPreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(key, "");
        return data;
    }
}
