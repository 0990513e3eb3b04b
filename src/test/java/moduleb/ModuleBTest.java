package moduleb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.CallbackHandler;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game's rewarded-ad call, as the host forwards it to its ad plug-in: the AppLovin rewarded ad
 * loads and shows through the AppLovin stand-in, and the earned reward reaches the game's callback
 * on the render thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class ModuleBTest {

    @Test
    public void rewardedAdShowsAndTheRewardReachesTheGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlThread gl = new GlThread(activity, 800, 480);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("rewarded ad loaded", activity.isFeatureEnabled());

        final List<Object> results = new ArrayList<>();
        CallbackHandler game = (done, id, data) -> results.add(new Object[] { done, id, data });
        assertTrue(activity.watchAd("revive", 7, "level-1", game));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not on the UI thread", results.isEmpty());
        gl.frames(1);
        assertArrayEquals(new Object[] { true, "revive", "level-1" }, (Object[]) results.get(0));
        assertTrue("loads the next one", activity.isFeatureEnabled());
    }

    @Test
    public void purchaseIsAnsweredUnpaid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlThread gl = new GlThread(activity, 800, 480);
        final List<Object> results = new ArrayList<>();
        activity.callFunction("iap", "gold", "gold_100", (done, id, data) -> results.add(done), 99, null, false);
        gl.frames(1);
        assertFalse((Boolean) results.get(0));
    }
}
