package app.crt;

import static org.junit.Assert.assertEquals;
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
 * (the CRT scene pass on, centred on the actor's screen position) and whose second carries kind 7
 * (scene pass off); as the frames play, CrtRenderer's scene pass turns on and off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class CrtEventTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    /**
     * Reads a private field by reflection; the Float cast only holds for a float field, so a type
     * change makes this throw.
     */
    private static float field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Float) field.get(owner);
    }

    @Test
    public void spriteFrameEventsTurnTheScenePassOnAndOff() throws Exception {
        GameHost host = GameHost.start();
        GameManager engine = host.engine;
        engine.newGameLoad(0);
        LevelManager level = host.awaitLevel(null);
        assertNotNull("level built", level);
        // Lets the first frames run before the scene pass's starting state is checked.
        host.gl.frames(5);
        CrtRenderer crt = engine.getRenderAddin();
        assertFalse("scene pass off before any event", crt.sceneTarget.isActive());
        // each frame advances the effect's time by the time since the previous frame
        float before = field(crt.effectPass, "time");
        host.gl.frames(1);
        // The step is measured over one frame; the bound only rejects a negative step or a step of
        // half a second or more.
        float step = field(crt.effectPass, "time") - before;
        assertTrue("frame time " + step, step >= 0f && step < 0.5f);

        // Action 3 starts the sequence whose frames carry event kinds 6 and 7.
        LevelManager.getSelectedTile().setAction((short) 3);
        boolean on = false;
        boolean offAfterOn = false;
        // Both of the sequence's frames must play within these 20 frames.
        for (int i = 0; i < 20; i++) {
            host.gl.frames(1);
            boolean active = crt.sceneTarget.isActive();
            // The centre is checked only on the frame where the pass first turns on.
            if (active && !on) {
                // the 64 x 48 map sits in the middle of the 480 x 320 view: the player at (24,24)
                // shows at (208 + 24, 136 + 24)
                assertEquals("centre x", 232f, field(crt.sceneTarget, "centerX"), 0f);
                assertEquals("centre y", 160f, field(crt.sceneTarget, "centerY"), 0f);
            }
            on |= active;
            // Counts only an off state that follows an on state, so the pass being off before the
            // event doesn't count.
            offAfterOn |= on && !active;
        }
        assertTrue("event kind 6 turned the scene pass on", on);
        assertTrue("event kind 7 turned it off again", offAfterOn);
    }
}
