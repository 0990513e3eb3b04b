package timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.gameengine.GameEngine;
import app.script.ScriptLoader;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Timers: a running timer ticks on the frame loop and calls its script listener with the seconds
 * left; TimerState saves the timers under the game archive record and restores them when the game
 * switches back to that record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class TimerTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void timersTickAndAreSavedAndRestored() throws Exception {
        GameHost host = GameHost.start();
        GameEngine engine = host.engine;
        ScriptLoader script = engine.getScriptLoader();
        TimerManager timers = engine.getTimerAddin();

        // The script's listener: it keeps each tick's seconds left.
        script.callScript("eval", "var ticks = []; function onTimer(timer, left) { ticks.push(left); }");
        timers.addTimer(7, 1, false, 1, System.currentTimeMillis(), "onTimer");
        host.gl.frames(90);
        // callScript returns an Object, which is turned into a string here.
        String ticks = String.valueOf(script.callScript("eval", "ticks.join(',')"));
        // At least two ticks, the first with 1 left and the last with 0. The 90 frames must cover
        // the whole run.
        assertTrue("ticked down to 0: " + ticks, ticks.startsWith("1,") && ticks.endsWith(",0"));
        assertTrue("stopped at 0", timers.getTimer(7).isStopped());

        // Its fourth argument, 2, is the state that getState returns after the restore.
        timers.addTimer(8, 30, true, 2, 1000L, "onTimer");
        // Must come before the record switch, so the timers are stored under the first record.
        timers.save();
        // Another archive record holds no timers; back on the first record the saved ones return.
        short archive = engine.getGameArchiveRecordID();
        // The short cast wraps at Short.MAX_VALUE, giving a negative record id.
        engine.setGameArchiveRecordID((short) (archive + 1));
        assertNull(timers.getTimer(8));
        engine.setGameArchiveRecordID(archive);
        TimerEntry restored = timers.getTimer(8);
        assertNotNull("timer 8 restored", restored);
        assertEquals(2, restored.getState());
        // Timer 7 is still counted though it stopped, so stopped timers are kept and restored too.
        assertEquals(2, timers.getTimers().size());
    }
}
