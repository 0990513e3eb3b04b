package app.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;
import app.ui.Form;
import app.ui.TextTableB;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In play, the pad (dialog 3.u) shows over the game form; its "hp" bar is bound by main.js to the
 * player's hit points, so a reported change of them moves the bar; a tip text over the player
 * rises and goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class HudTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    /**
     * Reads a private field by name; renaming it fails at run time with NoSuchFieldException.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void theBarFollowsThePlayersHitPointsAndTipTextRisesAndGoes() throws Exception {
        GameHost host = GameHost.start();
        GameManager engine = host.engine;
        // The load runs on its own thread; awaitLevel drives frames until the level is up.
        engine.newGameLoad(0);
        host.awaitLevel(null);
        // A few frames let the pad replace the game form as the active form.
        host.frames(3);
        Form pad = engine.getUIAddin().getActiveForm();
        assertEquals("pad", pad.getName());
        TextTableB bar = (TextTableB) pad.getControl("hp");
        GameActor player = LevelManager.getSelectedTile();

        // Property 1 is the maximum and property 0 the current hit points; the bar reads both.
        player.setProperty(1, 80);                          // maximum hit points
        player.setProperty(0, 60);
        engine.notifyUpdateUI(player, (byte) 1, 0);         // as a level's update-ui command does
        // The update is applied on a frame, so one must run before the bar is read.
        host.frames(1);
        assertEquals(80, field(bar, TextTableB.class, "maxValue"));
        assertEquals(60f, (Float) field(bar, TextTableB.class, "position"), 0f);

        player.setProperty(0, 20);
        engine.notifyUpdateUI(player, (byte) 1, 0);
        host.frames(1);
        assertEquals(20f, (Float) field(bar, TextTableB.class, "position"), 0f);

        // a tip over the player: 20 px of rise at 2 px a frame
        player.addTipsText("-40", 0xFFFF0000L, 0L, (byte) 0, (byte) 8, (short) 0, (short) 0, (short) 10, (short) 20);
        Object tips = engine.getSceneAddin().getRenderState();
        // At 2 px a frame, 3 frames give at most 6 px; the bound of 8 leaves a frame's slack.
        host.frames(3);
        List<?> shown = (List<?>) field(tips, tips.getClass(), "activeItems");
        assertEquals(1, shown.size());
        Object tip = shown.get(0);
        float rise = (Float) field(tip, tip.getClass(), "progress");
        assertTrue("rising: " + rise, rise > 0 && rise <= 8);
        // The 20 px take 10 frames, so 20 more frames are enough for the tip to be removed.
        host.frames(20);
        assertEquals("gone after its 20 px", 0, shown.size());
    }
}
