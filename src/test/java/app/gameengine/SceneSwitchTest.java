package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import animation.sprite.TileLayer;
import app.effects.LevelManager;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Scene switch: switchGameLoad loads level 2 on the engine's worker thread and moves the player,
 * the same party actor, there at the given place and facing; level 1 is disposed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class SceneSwitchTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void switchGameLoadMovesThePlayerToLevelTwo() {
        GameHost play = GameHost.start();
        GameManager engine = play.engine;
        LevelManager first = play.startGame();
        assertNotNull(first);
        GameActor player = LevelManager.getSelectedTile();

        // Level 2, player at (600, 380), facing direction 2.
        engine.switchGameLoad(2, (short) 600, (short) 380, (byte) 2);
        // Waits for a new scene that has its focus, then awaitLevel gives the level that replaced
        // the first.
        play.settle(() -> {
            LevelManager level = engine.getSceneAddin().getCurrentScene();
            return level != null && level != first && level.getFocus() != null;
        });
        LevelManager second = play.awaitLevel(first);
        assertNotNull("level 2 built", second);
        assertTrue("level 1 disposed", first.isDisposed());
        // 40 × 16 = 640 and 25 × 16 = 400.
        assertEquals("map 40 x 25 tiles", 640, second.getMapView().getWidth());
        assertEquals(400, second.getMapView().getHeight());
        assertSame("the same party actor", player, LevelManager.getSelectedTile());
        assertEquals("level 2 names only the party slot", 1, second.getUnits().size());
        assertSame(player, second.getUnits().get(0));
        assertSame(second, player.getLevel());
        assertEquals(600, player.getX());
        assertEquals(380, player.getY());
        assertEquals("facing left", 2, player.getDirection());
        assertSame(player, second.getFocus());
        // the 480 x 320 view follows the player as far as the map's bottom right corner allows
        assertEquals("camera x", 640 - 480, TileLayer.getCameraX());
        assertEquals("camera y", 400 - 320, TileLayer.getCameraY());
        // auto-scroll left by 2 within a limit rectangle from x 32: the camera moves by 2
        second.setMapState(new app.state.ActionState(32, 0, 608, 400));
        TileLayer.setDirection((byte) 2);
        TileLayer.setSpeed((short) 2);
        TileLayer.setMoveInterval((short) 1);
        // One scroll update at speed 2 and interval 1 moves the camera from 160 to 158.
        second.getMapView().updateScroll(0, 0);
        assertEquals("auto-scroll", 640 - 480 - 2, TileLayer.getCameraX());
        // The scroll speed and direction are static TileLayer state; resetting them keeps the
        // auto-scroll out of later tests.
        TileLayer.setSpeed((short) 0);
        TileLayer.setDirection((byte) -1);
        System.out.println("SceneSwitchTest: player at " + player.getX() + "," + player.getY() + " facing "
                + player.getDirection() + " on level 2 (" + second.getMapView().getWidth() + "x"
                + second.getMapView().getHeight() + ")");
    }

    /**
     * A scene without level files fails to load: the scene loader gives no level, the script's
     * failure handler shows the menu again and the engine asks to quit (the host's quit dialog,
     * whose button closes the app).
     */
    @Test
    public void switchToAMissingSceneFails() {
        GameHost play = GameHost.start();
        GameManager engine = play.engine;
        LevelManager first = play.startGame();
        assertNotNull(first);

        // Scene 9 has no level files, so loading it fails.
        engine.switchGameLoad(9, (short) 24, (short) 24, (byte) 1);
        // Waits for the quit dialog, the last step of the failed load.
        play.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the quit dialog", quit);
        assertTrue(quit.isShowing());
        // Gives the script's failure handler frames to show the menu.
        play.frames(2);
        assertNull("no level", engine.getSceneAddin().getCurrentScene());
        assertEquals("the script's failure handler showed the menu", "menu",
                engine.getUIAddin().getActiveForm().getName());

        // The positive button closes the app; idling runs what the click queued on the main
        // looper.
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the app closes", play.activity.isFinishing());
    }
}
