package login.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import com.app.MainActivity;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void logsInWithThePublicProfileAndAnswersTheStatus() {
        // The current token is process-wide. Clearing it makes the status start "false" whatever
        // ran before.
        AccessToken.setCurrentAccessToken(null);
        MainActivity activity = GameHost.start().activity;
        assertEquals("false", activity.runHandler("fb.status"));

        final List<Object> results = new ArrayList<>();
        // The cast gives the method reference its target type, EventListener.
        activity.runHandler("fb.login", (app.event.EventListener) results::add);
        // The login result reaches the listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // 1 is the listener's success answer.
        assertEquals(1, results.get(0));
        assertEquals("Stand-in User Login Success!", ShadowToast.getTextOfLatestToast());
        // The status handler answers with a string, not a boolean.
        assertEquals("true", activity.runHandler("fb.status"));
    }
}
