package norlatro.kids.opposites;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Gives every raw clip 300 ms and lists, by resource name, the clips that the app plays. */
final class Clips {
    final List<String> played = new ArrayList<>();

    Clips() throws IllegalAccessException {
        Map<DataSource, String> names = new HashMap<>();
        for (Field clip : R.raw.class.getFields()) {
            names.put(DataSource.toDataSource("android.resource://" + MyConstants.APP_NAME + "/" + clip.getInt(null)), clip.getName());
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(names.get(source));
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    /** Lets the clip that plays now run to its end. */
    void finish() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
