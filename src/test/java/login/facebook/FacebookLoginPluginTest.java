package login.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.gameengine.GameManager;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.app.MainActivity;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The login plug-in MainActivity registers: once the game view is up it is ready, the game's login
 * command logs in through the Facebook stand-in, and the status command answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class FacebookLoginPluginTest {

    /** The engine is a process-wide singleton: each test starts the app on a fresh one. */
    @After
    public void disposeEngine() {
        GameManager.getInstance().dispose();
    }

    @Test
    public void logsInWithThePublicProfileAndAnswersTheStatus() {
        AccessToken.setCurrentAccessToken(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new GlThread(activity, 800, 480).frames(40);
        assertEquals("false", activity.runHandler("fb.status"));

        final List<Object> results = new ArrayList<>();
        activity.runHandler("fb.login", (app.event.EventListener) results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.get(0));
        assertEquals("Stand-in User Login Success!", ShadowToast.getTextOfLatestToast());
        assertEquals("true", activity.runHandler("fb.status"));
    }
}
