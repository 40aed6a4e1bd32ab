package norlatro.kids.opposites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Test
    public void headerGoesBackOrOpensSettings() {
        MainActivity learn = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Settings.class.getName(), DashboardTest.clickAndResolve(learn, R.id.header_rightiv));

        learn.findViewById(R.id.header_leftiv).performClick();
        assertTrue(learn.isFinishing());
    }
}
