package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.graph.HashHelper;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import game.data.ValueStore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Level triggers: level 1's trigger file gives the player pipeline 0. Its fifth trigger (once,
 * rule: a press on the foe) sets game variable 1 to 1. Its first (once, rules: game variable 1 is
 * 1, the player is visible) sets the player's flag bit 20 and adds 5 to game variable 0 on the
 * player's turn; its second (rule: flag bit 21 set, which never holds) would set bit 22 and
 * doesn't; its third (rule: bit 20 set) opens dialog 2.u and, once the dialog closes, sets bit 23
 * and game variable 1 to 2. Its fourth (rule: game variable 1 is 2) starts the tutorial:
 * app.scene.GuideTest.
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
        ValueStore questStep = (ValueStore) engine.getGameDataAddin().getVariableDatas()[1];
        int before = variable.getValue();

        assertNotNull("level built", host.startGame());
        GameActor player = LevelManager.getSelectedTile();
        host.frames(30);
        assertEquals("nothing fired before the player acts", 0, questStep.getValue());
        assertFalse(player.checkFlag(1 << 20));

        // a press on the foe passes the pad and reaches the game form: the fifth trigger's touch
        // rule sets variable 1 to 1, and the first trigger fires
        host.pressFoe();
        assertTrue("flag set by the trigger that fired", player.checkFlag(1 << 20));
        assertEquals("variable changed once (fire limit 1)", before + 5, variable.getValue());
        assertFalse("trigger whose rule fails did not run", player.checkFlag(1 << 22));

        // the third trigger (rule: flag bit 20, set by the first) opened dialog 2.u and waits for
        // its close; its next commands run once the dialog state has returned
        assertEquals("options", engine.getUIAddin().getActiveForm().getName());
        assertFalse("waiting for the dialog", player.checkFlag(1 << 23));
        engine.getUIAddin().getActiveForm().close();
        host.frames(3);
        assertTrue("command after the dialog ran", player.checkFlag(1 << 23));
        assertEquals("quest step moved on", 2, questStep.getValue());
    }

    /** A flag rule (rule type 3) on bit 32 or more reads the actor's second flag set. */
    @Test
    public void aFlagRuleFromBit32ReadsTheSecondFlagSet() throws Exception {
        GameHost host = GameHost.start();
        host.startGame();
        GameActor player = LevelManager.getSelectedTile();
        BlockRule rule = new HashHelper().findRule((short) 3);
        short id = player.baseInfo[10];
        rule.read(new DataInputStream(new ByteArrayInputStream(new byte[] { (byte) (id >> 8), (byte) id, 53, 1 })));
        assertFalse(rule.matches(player));
        player.addStatus(1 << 21);
        assertTrue("bit 53 is bit 21 of the second set", rule.matches(player));
    }
}
