package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.CacheLoader;
import app.core.ResourceBase;
import app.effects.LevelManager;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Moving: touches on the pad's joystick (RenderHost's input callbacks -> GameEngine -> FormManager
 * -> NameTable, whose direction sets the virtual keys the player's behaviour reads) walk the player
 * over the tile map, which blocks it at the wall tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class MoveTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void joystickWalksThePlayerUntilTheWall() {
        GameHost play = GameHost.start();
        LevelManager level = play.startGame();
        assertNotNull(level);
        GameActor player = LevelManager.getSelectedTile();
        assertEquals(24, player.getX());
        assertEquals(24, player.getY());

        // The screen is 800 x 480 for a 480 x 320 game: the stick takes the left half.
        play.activity.onScroll(150, 240, 0);          // press: the stick's centre goes there
        play.activity.onTouchDragged(250, 240, 0);    // drag right
        play.frames(15);
        assertEquals("facing right", 3, player.getDirection());
        assertEquals("walking", 1, player.getAction());
        assertEquals("stopped by the wall tile (2,1) at x 32", 30, player.getX());
        assertEquals(24, player.getY());
        assertTrue("blocked by the map", (player.getMoveResult() & 2) != 0);

        play.activity.onTouchDragged(150, 340, 0);    // drag down: the row below is free
        play.frames(5);
        assertEquals("facing down", 1, player.getDirection());
        assertEquals(30, player.getX());
        assertTrue("walked down", player.getY() > 24);

        play.activity.onTouchUp(150, 340, 0);         // release: the player stands
        play.frames(3);
        int y = player.getY();
        play.frames(5);
        assertEquals("standing", 0, player.getAction());
        assertEquals(y, player.getY());
        System.out.println("MoveTest: right until the wall at x " + player.getX() + ", then down to y " + y);
    }

    /** A player stopped at the map's edge keeps its occupancy cell. */
    @Test
    public void anActorBlockedAtTheMapEdgeKeepsItsCell() {
        GameHost play = GameHost.start();
        LevelManager level = play.startGame();
        GameActor player = LevelManager.getSelectedTile();
        animation.sprite.TileLayer map = level.getMapView();
        player.setFlag(1);
        player.teleport((short) 0, (short) 24);
        map.setTileValueAtPixel((byte) 4, 0, 24, (short) 7);
        player.setMoveDirection((byte) 2);
        assertFalse(player.moveBy(false, (short) 1));
        assertEquals(7, map.getCell((byte) 4, 0, 24));
    }

    /** An offset record (command type 53) shifts the actor it is run on by its x and y. */
    @Test
    public void anOffsetRecordShiftsTheActor() throws Exception {
        GameHost play = GameHost.start();
        play.startGame();
        GameActor player = LevelManager.getSelectedTile();
        ResourceBase shift = ((CacheLoader) play.engine.getService(7)).getReader().createEffect(53);
        shift.read(new DataInputStream(new ByteArrayInputStream(new byte[] { -1, -1, 0, 5, -1, -3, 0, 0 })));
        shift.computeSize(player);
        assertEquals(29, player.getX());
        assertEquals(21, player.getY());
    }
}
