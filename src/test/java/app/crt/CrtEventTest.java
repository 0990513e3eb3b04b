package app.crt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Post-processing: the player's action 3 plays a sequence whose first frame carries event kind 6
 * (the CRT scene pass on, around the actor) and whose second carries kind 7 (scene pass off); as
 * the frames play, CrtRenderer's scene pass turns on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class CrtEventTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void spriteFrameEventsTurnTheScenePassOnAndOff() {
        GameHost host = GameHost.start();
        GameManager engine = host.engine;
        engine.newGameLoad(0);
        LevelManager level = host.awaitLevel(null);
        assertNotNull("level built", level);
        host.gl.frames(5);
        CrtRenderer crt = engine.getRenderAddin();
        assertFalse("scene pass off before any event", crt.sceneTarget.isActive());

        LevelManager.getSelectedTile().setAction((short) 3);
        boolean on = false;
        boolean offAfterOn = false;
        for (int i = 0; i < 20; i++) {
            host.gl.frames(1);
            boolean active = crt.sceneTarget.isActive();
            on |= active;
            offAfterOn |= on && !active;
        }
        assertTrue("event kind 6 turned the scene pass on", on);
        assertTrue("event kind 7 turned it off again", offAfterOn);
    }
}
