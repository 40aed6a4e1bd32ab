/*
 * Tests the Settings screen: checkboxes show the saved string preferences and write them back when
 * clicked, and autoplay shows or hides the interval spinner and its label. The spinner saves the
 * chosen interval as a string. prefs() opens the same file the app reads, and LearnTest also
 * writes its preferences through it.
 */
package norlatro.kids.opposites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The file named MyConstants.SP_KEY, in private mode.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE);
    }

    @Test
    public void boxesShowAndSaveValuesAndAutoplayTogglesTheIntervalRow() {
        // autoplay is left unsaved, and the screen shows that as unchecked.
        prefs().edit().putString("speaker", "true").putString("random_prefs", "false").commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        CheckBox sound = settings.findViewById(R.id.soundcheckbox);
        CheckBox random = settings.findViewById(R.id.randomcheckbox);
        CheckBox autoplay = settings.findViewById(R.id.autoplaycheckbox);
        Spinner interval = settings.findViewById(R.id.interval_spinner);
        assertTrue(sound.isChecked());
        assertFalse(random.isChecked());
        assertFalse(autoplay.isChecked());
        assertEquals(View.GONE, interval.getVisibility());

        sound.performClick();
        random.performClick();
        autoplay.performClick();
        // Each click stores the box's new state as the string "true" or "false".
        assertEquals("false", prefs().getString("speaker", null));
        assertEquals("true", prefs().getString("random_prefs", null));
        assertEquals("true", prefs().getString("autoplay", null));
        assertEquals(View.VISIBLE, interval.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.apintervaltv).getVisibility());

        // Idling lets the spinner report its first selection, which saves "5" when no interval was
        // saved before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", prefs().getString("interval", null));
        // Position 2 saves "7", and savedAutoplayShowsTheSavedInterval finds "9" at position 4.
        interval.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", prefs().getString("interval", null));

        autoplay.performClick();
        assertEquals("false", prefs().getString("autoplay", null));
        assertEquals(View.GONE, interval.getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.apintervaltv).getVisibility());

        // Unlike Learn and Quiz, Settings goes back by starting Dashboard.
        assertEquals(Dashboard.class.getName(), DashboardTest.clickAndResolve(settings, R.id.header_leftiv));
    }

    @Test
    public void savedAutoplayShowsTheSavedInterval() {
        prefs().edit().putString("autoplay", "true").putString("interval", "9").commit();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        Spinner interval = settings.findViewById(R.id.interval_spinner);
        assertTrue(((CheckBox) settings.findViewById(R.id.autoplaycheckbox)).isChecked());
        assertEquals(View.VISIBLE, interval.getVisibility());
        assertEquals(4, interval.getSelectedItemPosition());
        // Opening the screen shows the saved value and leaves it stored as it was.
        assertEquals("9", prefs().getString("interval", null));
    }
}
