/*
 * Checks that the launcher intent reaches Dashboard and that its two buttons start Learn and Quiz
 * while Dashboard stays open. resolved and clickAndResolve are also used by LearnTest and
 * SettingsTest to check where a header button leads.
 */
package norlatro.kids.opposites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** The activity that an intent the app sends reaches through the manifest's intent filters. */
    static String resolved(Intent intent) {
        // resolveActivity returns null when no activity matches, and the chain then throws
        // NullPointerException.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    static String clickAndResolve(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        // getNextStartedActivity takes the earliest intent the activity has started and not yet
        // handed out.
        return resolved(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void launcherStartsDashboardWhoseButtonsOpenLearnAndQuiz() {
        // setPackage keeps the match to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(MyConstants.APP_NAME);
        assertEquals(Dashboard.class.getName(), resolved(launch));
        // Dashboard's filter must also accept the action string kept in MyConstants.
        assertEquals(Dashboard.class.getName(), resolved(new Intent(MyConstants.CLASS_DASHBOARDACTIVITY)));

        // The launch intent is passed so that the activity gets the same intent a launcher would
        // send.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), clickAndResolve(dashboard, R.id.learn_button));
        assertEquals(Quiz.class.getName(), clickAndResolve(dashboard, R.id.quiz_button));
        // it stays below both, so back returns to it
        assertFalse(dashboard.isFinishing());
    }
}
