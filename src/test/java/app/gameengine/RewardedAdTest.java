package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.script.ScriptLoader;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rewarded ads from the game: the script asks whether an ad is ready and watches one (with and
 * without extra data) through GameEngine, the host and the ad plug-in; the script function named
 * in the call hears the reward on the render thread. The ad plug-in (moduleb.ModuleB) shows the
 * AppLovin rewarded ad through the AppLovin stand-in and reports the reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class RewardedAdTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void watchedAdRewardsTheScript() throws Exception {
        GameHost host = GameHost.start();
        // Runs the work the start-up queued on the main looper before the test asks whether an ad
        // is ready.
        shadowOf(Looper.getMainLooper()).idle();
        GameEngine engine = host.engine;
        ScriptLoader script = engine.getScriptLoader();
        script.callScript("eval", "var rewards = []; function onReward(done, feature, info) {"
                + " rewards.push(done + ':' + feature + ':' + info); }");
        assertTrue("an ad is ready", engine.incentivizedAdIsReady());

        // The 7 doesn't reach the callback: the expected output has only the done flag, the
        // feature and the info.
        assertTrue(engine.watchIncentivizedAds("revive", 7, "level-1", "onReward"));
        // The reward is reported on the main looper and the script hears it on the render thread,
        // so both must run.
        shadowOf(Looper.getMainLooper()).idle();
        host.gl.frames(1);
        // After one watched ad, another must be ready for the second call.
        assertTrue("the next ad is ready", engine.incentivizedAdIsReady());
        // The form with extra data reports its reward the same way as the form without.
        assertTrue(engine.watchIncentivizedAds("coins", 8, "shop", "onReward", "x2"));
        shadowOf(Looper.getMainLooper()).idle();
        host.gl.frames(1);

        Object rewards = script.callScript("eval", "rewards.join(',')");
        assertEquals("true:revive:level-1,true:coins:shop", rewards);
    }
}
