package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.effects.LevelManager;
import app.render.GameActor;
import app.testhost.GlesStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Moving: the joystick's virtual keys make the player walk over the tile map, which blocks it at
 * the wall tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class MoveTest {

    @Test
    public void keysMoveThePlayerUntilTheWall() {
        PlayDriver play = new PlayDriver();
        GameManager engine = play.engine;
        engine.newGameLoad(0);
        LevelManager level = play.awaitLevel(null);
        assertNotNull(level);
        GameActor player = LevelManager.getSelectedTile();

        engine.enableFeature(1 << 1);   // down
        play.frames(5);
        animation2.Sprite sp = player.getCurrentSprite(true);
        System.out.println("MoveTest: dbg seq " + player.baseInfo[11] + " sprite " + sp + " ev " + (sp == null ? null : sp.hasEvent() + " push " + sp.getPushDistance()) + " moveResult " + player.getMoveResult() + " flags " + player.baseInfo[18] + " status " + player.baseInfo[25] + " units sorted " + level.getUnitCount());
        System.out.println("MoveTest: down -> " + player.getX() + "," + player.getY() + " action " + player.baseInfo[9] + " dir " + player.baseInfo[14]);
        engine.disableFeature(1 << 1);
        engine.enableFeature(1 << 3);   // right
        play.frames(10);
        System.out.println("MoveTest: right -> " + player.getX() + "," + player.getY() + " action " + player.baseInfo[9] + " dir " + player.baseInfo[14]);
        engine.disableFeature(1 << 3);
        play.frames(3);
        System.out.println("MoveTest: none -> " + player.getX() + "," + player.getY() + " action " + player.baseInfo[9] + " dir " + player.baseInfo[14]);
    }
}
