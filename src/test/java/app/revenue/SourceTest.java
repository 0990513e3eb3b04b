/*
 * Builds MainActivity under Robolectric, idles the main looper so posted work runs, and checks
 * through ShadowLog that refreshState logs "share" under both analytics tags. It then shows three
 * "revive" ads, idling after each, and reads the running revenue sum from the "TaichiTroasCache"
 * preferences.
 */
package app.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The revenue tracker MainActivity makes its event handler: events go to the analytics stand-ins,
 * and the revenue of each shown ad adds up in its preferences until a cent is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SourceTest {

    /**
     * Matches on substring, so any message under the tag that contains the text counts; an empty
     * log gives false.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void eventsAreLoggedAndAdRevenueAddsUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle, work posted by setup may not have run before the log checks.
        shadowOf(Looper.getMainLooper()).idle();
        activity.refreshState();
        assertTrue(logged("FirebaseAnalytics", "share"));
        assertTrue(logged("EventBus", "share"));

        SharedPreferences prefs = activity.getSharedPreferences("TaichiTroasCache", 0);
        activity.watchAd("revive", 1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The -1 default tells a missing key apart from a stored zero.
        assertEquals(0.004f, prefs.getFloat("TaichiTroasCache", -1), 1e-6);
        assertTrue(logged("FirebaseAnalytics", "Ad_Impression_Revenue"));
        activity.watchAd("revive", 1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.watchAd("revive", 1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Three ads at 0.004 add up to 0.012, over a cent, so the sum is reported and reads 0
        // rather than 0.012.
        assertEquals(0f, prefs.getFloat("TaichiTroasCache", -1), 0f);
        assertTrue(logged("FirebaseAnalytics", "Total_Ads_Revenue_001"));
    }
}
