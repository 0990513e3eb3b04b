package app.crt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.app.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** The engine is a process-wide singleton: each test starts the app on a fresh one. */
    @After
    public void disposeEngine() {
        GameManager.getInstance().dispose();
    }

    @Test
    public void spriteFrameEventsTurnTheScenePassOnAndOff() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlThread gl = new GlThread(activity, 800, 480);
        gl.frames(60);
        GameManager engine = GameManager.getInstance();
        engine.newGameLoad(0);
        LevelManager level = null;
        for (int i = 0; i < 300 && level == null; i++) {
            gl.frames(1);
            shadowOf(Looper.getMainLooper()).idle();
            level = engine.getSceneAddin().getCurrentScene();
        }
        assertNotNull("level built", level);
        gl.frames(5);
        CrtRenderer crt = engine.getRenderAddin();
        assertFalse("scene pass off before any event", crt.sceneTarget.isActive());

        LevelManager.getSelectedTile().setAction((short) 3);
        boolean on = false;
        boolean offAfterOn = false;
        for (int i = 0; i < 20; i++) {
            gl.frames(1);
            boolean active = crt.sceneTarget.isActive();
            on |= active;
            offAfterOn |= on && !active;
        }
        assertTrue("event kind 6 turned the scene pass on", on);
        assertTrue("event kind 7 turned it off again", offAfterOn);
    }
}
