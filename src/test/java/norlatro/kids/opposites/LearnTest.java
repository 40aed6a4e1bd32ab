/*
 * Exercises the Learn screen, MainActivity: the flashcard pager, the clips for each card's two
 * halves, the volume toast, replay on a single tap, shuffling, autoplay timing and the header
 * buttons. set writes a preference before the activity is built, so onCreate reads it. scroll and
 * assertShown work as a pair: the first runs the pager's scroll to its end, and the second finds
 * the card lined up with the scroll and compares its pictures pixel by pixel. Native graphics mode
 * is needed so that bitmaps hold real pixels.
 */
package norlatro.kids.opposites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnTest {
    /**
     * A new Clips per test, so each test starts with an empty list of played clips.
     */
    Clips clips;

    @Before
    public void recordClips() throws Exception {
        clips = new Clips();
    }

    static void set(String key, String value) {
        // commit writes at once, so the value is stored before the next activity is built. Every
        // value is stored as a string, such as "true".
        SettingsTest.prefs().edit().putString(key, value).commit();
    }

    static void idle() {
        // Runs the tasks that are due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the pager's smooth scroll to its end, as the frames that draw it do. */
    static void scroll(MainActivity learn) {
        // Each step moves the clock 50 ms and has the pager take the scroller's position. Twenty
        // steps cover 1000 ms, and the test relies on every scroll it starts ending within that
        // time.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            learn.viewPager.computeScroll();
        }
    }

    /** The caption and the two pictures of the card that the pager shows. */
    static void assertShown(MainActivity learn, String key, String caption) {
        // If no child's left edge meets scrollX, card stays null and card.getHeight() fails the
        // test with a NullPointerException.
        View card = null;
        for (int c = 0; c < learn.viewPager.getChildCount(); c++) {
            // The pager lays its pages side by side, so after the scroll the shown page is the
            // child whose left edge equals scrollX. If more than one matches, the last one wins.
            if (learn.viewPager.getChildAt(c).getLeft() == learn.viewPager.getScrollX())
                card = learn.viewPager.getChildAt(c);
        }
        // A nonzero height shows the card has been laid out and is not just attached.
        assertNotEquals(0, card.getHeight());
        assertEquals(caption, ((TextView) card.findViewById(R.id.picture_tv_1)).getText().toString());
        // A key of the form "X/Y" gives "x" and "y", each the name of a drawable: the first goes
        // with the first picture, the second with the second.
        String[] halves = key.toLowerCase().split("/");
        assertPicture(learn, halves[0], card.findViewById(R.id.picture_iv_1));
        assertPicture(learn, halves[1], card.findViewById(R.id.picture_iv_2));
    }

    static void assertPicture(Activity screen, String name, ImageView view) {
        int id = screen.getResources().getIdentifier(name, "drawable", MyConstants.APP_NAME);
        // sameAs compares size, config and every pixel, and the drawable's name is the failure
        // message.
        assertTrue(name, ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(screen.getResources(), id)));
    }

    @Test
    public void everyCardShowsItsCaptionAndPicturesAndTheTrailingCopyRestartsAtPageZero() {
        MainActivity learn = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerAdapter cards = learn.viewPager.getAdapter();
        // There are 36 pages: 35 cards plus a trailing copy of card 0, which
        // shuffledCardsKeepTheirCaptions also shows.
        assertEquals(36, cards.getCount());
        // Only the 35 real cards; page 35 is checked below.
        for (int i = 0; i < 35; i++) {
            learn.viewPager.setCurrentItem(i);
            scroll(learn);
            assertShown(learn, MyConstants.picture_book[i], MyConstants.picture_book_text[i]);
        }
        // Selecting the trailing copy swaps in a new adapter at page 0, and
        // SmoothViewPager.setAdapter ends the scroll there, so card 0 is what shows.
        learn.viewPager.setCurrentItem(35);
        scroll(learn);
        assertNotSame(cards, learn.viewPager.getAdapter());
        assertEquals(0, learn.viewPager.getCurrentItem());
        assertShown(learn, MyConstants.picture_book[0], MyConstants.picture_book_text[0]);
    }

    @Test
    public void selectingACardPlaysBothHalvesAndReturningReplaysIt() {
        set("speaker", "true");
        // like a real player, the first one, made in onCreate, refuses stop() before it is prepared
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ASSERT makes a call made in the wrong state fail the test. Clearing the listener
            // limits this to the first player created.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            ShadowMediaPlayer.setCreateListener(null);
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The startup clip runs out within the 300 ms Clips gives each clip, and "small" is the
        // last one heard.
        clips.finish();
        assertEquals("small", clips.played.get(clips.played.size() - 1));
        clips.played.clear();

        controller.get().viewPager.setCurrentItem(1);
        // Keeps the first half's player before the second half replaces it.
        MediaPlayer firstHalf = controller.get().mMediaPlayer;
        clips.finish();
        // Each clip is recorded when its player gets its source, so "sharp" is recorded on
        // selection and "blunt" when the first clip ends and the second starts.
        assertEquals(Arrays.asList("sharp", "blunt"), clips.played);
        // END means the first half's player was released once it had done its part.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstHalf).getState());

        clips.played.clear();
        // No finish() follows, so only the first half has started after the resume.
        controller.pause().resume();
        assertEquals(Arrays.asList("sharp"), clips.played);
    }

    @Test
    public void volumeZeroAsksForSoundAndSpeakerOffPlaysNothing() {
        set("speaker", "true");
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The toast comes from onCreate itself: nothing else has run yet.
        assertEquals("Please turn the Volume Up", ShadowToast.getTextOfLatestToast());

        set("speaker", "false");
        // Lets the first activity's startup clip end before the list is cleared, so it can't be
        // counted below.
        clips.finish();
        clips.played.clear();
        MainActivity learn = Robolectric.buildActivity(MainActivity.class).setup().get();
        learn.viewPager.setCurrentItem(1);
        clips.finish();
        // With speaker "false", selecting a card plays no clip at all.
        assertEquals(Collections.emptyList(), clips.played);
    }

    @Test
    public void aSingleTapReplaysTheCardWithTheScaleAnimation() {
        set("speaker", "true");
        MainActivity learn = Robolectric.buildActivity(MainActivity.class).setup().get();
        clips.finish();
        clips.played.clear();

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap.
        learn.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        learn.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The clock moves past the double-tap timeout, after which a lone tap counts as single.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        assertTrue(learn.scale_anim.hasStarted());
        // The replay starts from the card's first half.
        assertEquals("big", clips.played.get(0));
    }

    @Test
    public void shuffledCardsKeepTheirCaptions() {
        set("random_prefs", "true");
        MainActivity learn = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> keys = Arrays.asList(MyConstants.picture_book);
        List<String> captions = Arrays.asList(MyConstants.picture_book_text);
        // Only the first 35 are compared, since the trailing copy follows whatever card comes
        // first.
        assertNotEquals(keys, learn.pictureDB.subList(0, 35));
        for (int i = 0; i < learn.pictureDB.size(); i++) {
            // Each key must keep its own caption. indexOf finds the first match, so this holds
            // only while keys and captions are each unique.
            assertEquals(keys.indexOf(learn.pictureDB.get(i)), captions.indexOf(learn.pictureDB_text.get(i)));
        }
        assertEquals(learn.pictureDB.get(0), learn.pictureDB.get(35));
        assertEquals(learn.pictureDB_text.get(0), learn.pictureDB_text.get(35));
        // Lets the pager lay out its first card before it is read.
        idle();
        assertShown(learn, learn.pictureDB.get(0), learn.pictureDB_text.get(0));
    }

    @Test
    public void autoplayMovesOnEachIntervalStopsWhenLeftAndRestartsOnFocus() throws Exception {
        set("autoplay", "true");
        set("interval", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity learn = controller.get();
        // A real sleep, not a clock step, followed by idle to run whatever was posted to the main
        // looper meanwhile. With an interval of "1", at least one page step is expected.
        Thread.sleep(2500);
        idle();
        int shown = learn.viewPager.getCurrentItem();
        assertTrue(shown >= 1);

        // Once paused, no page step happens, even after 1.5 s.
        controller.pause();
        Thread.sleep(1500);
        idle();
        assertEquals(shown, learn.viewPager.getCurrentItem());

        // Resume comes with window focus; after that, exactly one step is expected in 1.5 s.
        controller.resume().windowFocusChanged(true);
        Thread.sleep(1500);
        idle();
        assertEquals(shown + 1, learn.viewPager.getCurrentItem());
        // Pausing at the end stops autoplay, so nothing runs after the test.
        controller.pause();
    }

    @Test
    public void headerGoesBackOrOpensSettings() {
        MainActivity learn = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Settings.class.getName(), DashboardTest.clickAndResolve(learn, R.id.header_rightiv));

        learn.findViewById(R.id.header_leftiv).performClick();
        // The left header icon finishes Learn rather than starting another screen.
        assertTrue(learn.isFinishing());
    }
}
