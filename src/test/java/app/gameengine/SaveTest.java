package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.effects.LevelManager;
import app.graphics.ResourceLoader;
import app.render.GameActor;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.app.MainActivity;

import game.data.ValueStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Saves: the game archive is written under the current archive record, seen, restored by
 * continueGameLoad and deleted; a missing archive is reported through the script's load-failed
 * handler. Super system variables are saved under their own record and deleted the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class SaveTest {

    /**
     * The record store is a process-wide singleton that the app releases when it exits; an earlier
     * test's app never exited, so it is released here as the app's own exit does.
     */
    @Before
    public void releaseRecordStore() {
        ResourceLoader.unloadAll();
    }

    /** The engine is a process-wide singleton: each test starts the app on a fresh one. */
    @After
    public void disposeEngine() {
        GameManager.getInstance().dispose();
    }

    private GlThread gl;

    /** Runs frames (and the main looper, where load results are posted) until the next level is in. */
    private LevelManager awaitLevel(GameEngine engine, LevelManager previous) {
        LevelManager level = null;
        for (int i = 0; i < 300 && (level == null || level == previous); i++) {
            gl.frames(1);
            shadowOf(Looper.getMainLooper()).idle();
            level = engine.getSceneAddin().getCurrentScene();
        }
        gl.frames(10);
        shadowOf(Looper.getMainLooper()).idle();
        return level;
    }

    @Test
    public void gameArchiveIsSavedRestoredAndDeleted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        gl = new GlThread(activity, 800, 480);
        gl.frames(60);
        GameEngine engine = GameManager.getInstance();
        engine.newGameLoad(0);
        LevelManager level = awaitLevel(engine, null);

        GameActor player = LevelManager.getSelectedTile();
        player.setProperty(20, 1234);
        player.setNotifyUpdateUIProperty(5, false);
        short slot = (short) (engine.getGameArchiveRecordID() + 2);
        engine.setGameArchiveRecordID(slot);
        assertFalse(engine.gameArchiveExist(slot));
        engine.saveGameArchive();
        assertTrue("archive written", engine.gameArchiveExist(slot));

        player.setProperty(20, 7);
        player.setNotifyUpdateUIProperty(5, true);
        engine.continueGameLoad();
        LevelManager restored = awaitLevel(engine, level);
        assertTrue("level rebuilt", restored != null && restored != level);
        GameActor unit = LevelManager.getSelectedTile();
        assertSame(unit, restored.getUnitAt(0));
        assertEquals(1234, unit.properties[20]);
        assertFalse("notify flag restored", unit.shouldNotify(5));

        assertTrue(engine.deleteGameArchive(slot));
        assertFalse("archive deleted", engine.gameArchiveExist(slot));
        engine.continueGameLoad();
        for (int i = 0; i < 100 && !"menu".equals(engine.getUIAddin().getActiveForm().getName()); i++) {
            gl.frames(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("missing archive: the script's load-failed handler shows the menu", "menu",
                engine.getUIAddin().getActiveForm().getName());
    }

    @Test
    public void superSystemVariablesAreSavedAndDeleted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        gl = new GlThread(activity, 800, 480);
        gl.frames(60);
        GameEngine engine = GameManager.getInstance();
        ValueStore variable = (ValueStore) engine.getGameDataAddin().getVariableDatas()[0];

        short record = engine.getSuperSystemVariatesRecordID();
        short other = (short) (record + 1);
        variable.setValue(42);
        engine.saveSuperSystemVariates();
        engine.setSuperSystemVariatesRecordID(other);
        assertEquals("the other record holds nothing", 0, variable.getValue());
        engine.setSuperSystemVariatesRecordID(record);
        assertEquals("restored from its record", 42, variable.getValue());

        assertTrue(engine.deleteSuperSystemVariate(record));
        engine.setSuperSystemVariatesRecordID(other);
        engine.setSuperSystemVariatesRecordID(record);
        assertEquals("record deleted", 0, variable.getValue());
    }
}
