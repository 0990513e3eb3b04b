package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import game.data.ValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Level triggers: level 1's trigger file gives the player pipeline 0. Its first trigger (once,
 * rules: game variable 1 is 1, the player is visible) sets the player's flag bit 20 and adds 5 to game variable 0 on the
 * player's turn; its second (rule: flag bit 21 set, which never holds) would set bit 22 and
 * doesn't; its third (rule: bit 20 set) opens dialog 2.u and sets bit 23 once the dialog closes.
 * Its fourth (rule: game variable 1 is 2) starts the tutorial: app.scene.GuideTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class LevelTriggerTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void triggerWhoseRulesHoldRunsItsCommandsAndOtherDoesNot() {
        GameHost host = GameHost.start();
        GameManager engine = host.engine;
        ValueStore variable = (ValueStore) engine.getGameDataAddin().getVariableDatas()[0];
        int before = variable.getValue();

        engine.newGameLoad(0);
        LevelManager level = host.awaitLevel(null);
        assertNotNull("level built", level);
        GameActor player = LevelManager.getSelectedTile();
        host.gl.frames(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("variable 1 not yet 1: nothing fired", player.checkFlag(1 << 20));

        ValueStore questStep = (ValueStore) engine.getGameDataAddin().getVariableDatas()[1];
        questStep.setValue(1);
        host.gl.frames(30);
        assertTrue("flag set by the trigger that fired", player.checkFlag(1 << 20));
        assertEquals("variable changed once (fire limit 1)", before + 5, variable.getValue());
        assertFalse("trigger whose rule fails did not run", player.checkFlag(1 << 22));

        // the third trigger (rule: flag bit 20, set by the first) opened dialog 2.u and waits for
        // its close; its next command runs once the dialog state has returned
        assertEquals("options", engine.getUIAddin().getActiveForm().getName());
        assertFalse("waiting for the dialog", player.checkFlag(1 << 23));
        engine.getUIAddin().getActiveForm().close();
        host.gl.frames(3);
        assertTrue("command after the dialog ran", player.checkFlag(1 << 23));
        assertFalse("no trigger left running", player.isEnabled());
    }
}
