package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import animation.sprite.TileLayer;
import app.effects.LevelManager;
import app.graphics.Texture;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * New game: the menu's start button has the script call newGameLoad, which loads the scene on the
 * engine's worker thread; the level is built from the level files, the actors it names are spawned
 * (the player in party slot 0) and the level runs frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class NewGameTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void newGameBuildsTheLevelAndRunsIt() {
        GameHost play = GameHost.start();
        GameManager engine = play.engine;

        LevelManager level = play.startGame();
        assertNotNull("level built", level);

        GameActor player = LevelManager.getSelectedTile();
        assertNotNull("player spawned", player);
        assertSame("party slot 0 holds the player", player, LevelManager.getTileArray()[0]);
        assertEquals("the player and the foe", 2, level.getUnits().size());
        assertSame(player, level.getUnits().get(0));
        GameActor foe = level.getUnits().get(1);
        assertEquals(56, foe.getX());
        assertEquals(24, foe.getY());
        assertTrue("the foe is on the other team", player.isTarget(foe, (byte) 0));
        assertNotNull("sprite sheets taken", player.getCurrentSprite(true));
        assertSame("camera follows the player", player, level.getFocus());
        assertEquals(24, player.getX());
        assertEquals(24, player.getY());
        assertEquals("map 4 x 3 tiles of 16 px", 64, level.getMapView().getWidth());
        assertEquals(48, level.getMapView().getHeight());
        // a map smaller than the 480 x 320 view sits in its middle, the camera at its origin
        assertEquals(0, TileLayer.getCameraX());
        assertEquals(0, TileLayer.getCameraY());
        assertEquals((480 - 64) / 2, TileLayer.getScrollX());
        assertEquals((320 - 48) / 2, TileLayer.getScrollY());

        int frame = engine.frameCount;
        play.frames(20);
        assertTrue("the level runs frame by frame", engine.frameCount >= frame + 20);
        assertEquals("both units sorted into the frame's draw order", 2, level.getUnitCount());
        System.out.println("NewGameTest: frames " + frame + " -> " + engine.frameCount + ", player at "
                + player.getX() + "," + player.getY() + ", action " + player.baseInfo[9]);
    }

    /** A texture whose image is missing fails each acquire instead of staying cached without its image. */
    @Test
    public void aMissingTextureFailsEachAcquire() {
        GameHost.start();
        for (int i = 0; i < 2; i++) {
            try {
                Texture.acquire("layer/none.png");
                fail("acquired a missing texture");
            } catch (IllegalStateException expected) {
            }
        }
    }
}
