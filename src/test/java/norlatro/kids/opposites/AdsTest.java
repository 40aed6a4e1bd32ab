/*
 * Checks that MainActivity, Quiz and Settings each drive their banner through load, resume, pause
 * and destroy in step with the activity's own lifecycle, and that Learn and Quiz each hold an
 * interstitial once set up. The @Config registers ShadowAdView and instruments the ads package so
 * Robolectric can swap in its methods. bannerCalls runs a screen through one fixed lifecycle and
 * returns the banner's record of calls, which the test compares with one expected list.
 */
package norlatro.kids.opposites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.ShadowAdView.class, instrumentedPackages = "com.google.android.gms.ads")
public class AdsTest {

    /** Records what a screen asks of its banner. */
    @Implements(AdView.class)
    public static class ShadowAdView extends ShadowView {
        /**
         * One list per shadow, so per banner instance, kept in call order.
         */
        final List<String> calls = new ArrayList<>();

        @Implementation
        protected void loadAd(AdRequest request) {
            calls.add("load");
        }

        @Implementation
        protected void pause() {
            calls.add("pause");
        }

        @Implementation
        protected void resume() {
            calls.add("resume");
        }

        @Implementation
        protected void destroy() {
            calls.add("destroy");
        }
    }

    private static List<String> bannerCalls(Class<? extends Activity> screen) {
        // setup() runs create through resume, so the banner has already been loaded and resumed
        // here.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        AdView banner = controller.get().findViewById(R.id.adView);
        // Traced against the expected list: setup gave load and resume, then pause, resume and
        // pause add one entry each, stop adds nothing, and destroy adds the last.
        controller.pause().resume().pause().stop().destroy();
        // Shadow.extract returns the shadow bound to this banner, whose list holds only this
        // screen's calls.
        return ((ShadowAdView) Shadow.extract(banner)).calls;
    }

    @Test
    public void eachBannerFollowsItsScreenAndLearnAndQuizCreateInterstitials() {
        // Six entries: the two from setup and four from the calls on the controller.
        List<String> lifecycle = Arrays.asList("load", "resume", "pause", "resume", "pause", "destroy");
        assertEquals(lifecycle, bannerCalls(MainActivity.class));
        assertEquals(lifecycle, bannerCalls(Quiz.class));
        assertEquals(lifecycle, bannerCalls(Settings.class));

        // The field is read by name through reflection, so renaming it fails this test only when
        // it runs, not when it compiles.
        assertNotNull(ReflectionHelpers.getField(Robolectric.buildActivity(MainActivity.class).setup().get(), "mInterstitialAd"));
        assertNotNull(ReflectionHelpers.getField(Robolectric.buildActivity(Quiz.class).setup().get(), "mInterstitialAd"));
    }
}
