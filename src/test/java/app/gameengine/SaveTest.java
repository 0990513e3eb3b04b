/*
 * Exercises the engine's save paths through the test host, using record ids chosen so the default
 * records stay untouched. A game archive is written, detected with gameArchiveExist, rebuilt into
 * a new level by continueGameLoad and deleted; a second load then falls back to the menu form.
 * Super system variables round-trip by switching the record id away and back, which reloads the
 * variable from the selected record. The last test edits private tables by reflection so the
 * archive holds one task while the data later holds none.
 */
package app.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.effects.LevelManager;
import app.effects.SaveManager;
import app.render.GameActor;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import game.data.Deserializable;
import game.data.GameDatabase;
import game.data.ItemInfo;
import game.data.ValueStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void gameArchiveIsSavedRestoredAndDeleted() {
        GameHost host = GameHost.start();
        GameEngine engine = host.engine;
        // Before newGameLoad no level exists, so the save must report false; awaitLevel(null) then
        // waits for the first level built on the worker thread.
        assertFalse("no level to save yet", engine.saveGameArchive());
        engine.newGameLoad(0);
        LevelManager level = host.awaitLevel(null);

        GameActor player = LevelManager.getSelectedTile();
        player.setProperty(20, 1234);
        player.setNotifyUpdateUIProperty(5, false);
        // Offsetting the current id picks a slot asserted empty next, e.g. if the current id is 0
        // the archive goes to record 2.
        short slot = (short) (engine.getGameArchiveRecordID() + 2);
        engine.setGameArchiveRecordID(slot);
        assertFalse(engine.gameArchiveExist(slot));
        assertTrue(engine.saveGameArchive());
        assertTrue("archive written", engine.gameArchiveExist(slot));

        // Changing both values after saving makes the later checks prove they came from the
        // archive, not from the live actor.
        player.setProperty(20, 7);
        player.setNotifyUpdateUIProperty(5, true);
        engine.continueGameLoad();
        // The condition polls until the current scene is a level other than the old one and its
        // focus is set, so awaitLevel(level) is only asked once the replacement is ready.
        host.settle(() -> {
            LevelManager loaded = engine.getSceneAddin().getCurrentScene();
            return loaded != null && loaded != level && loaded.getFocus() != null;
        });
        LevelManager restored = host.awaitLevel(level);
        assertTrue("level rebuilt", restored != null && restored != level);
        GameActor unit = LevelManager.getSelectedTile();
        assertSame(unit, restored.getUnitAt(0));
        assertEquals(1234, unit.properties[20]);
        assertFalse("notify flag restored", unit.shouldNotify(5));

        assertTrue(engine.deleteGameArchive(slot));
        assertFalse("archive deleted", engine.gameArchiveExist(slot));
        // With the archive gone the load fails asynchronously; the loop steps up to 100 frames for
        // the menu form to appear, so a slow worker doesn't fail the check but a missing switch
        // still does.
        engine.continueGameLoad();
        for (int i = 0; i < 100 && !"menu".equals(engine.getUIAddin().getActiveForm().getName()); i++) {
            host.frames(1);
        }
        assertEquals("missing archive: the script's load-failed handler shows the menu", "menu",
                engine.getUIAddin().getActiveForm().getName());
    }

    @Test
    public void superSystemVariablesAreSavedAndDeleted() {
        GameEngine engine = GameHost.start().engine;
        ValueStore variable = (ValueStore) engine.getGameDataAddin().getVariableDatas()[0];

        short record = engine.getSuperSystemVariatesRecordID();
        short other = (short) (record + 1);
        variable.setValue(42);
        engine.saveSuperSystemVariates();
        // Selecting another record reloads the variable from it: the neighbour holds nothing,
        // giving 0, and switching back gives 42.
        engine.setSuperSystemVariatesRecordID(other);
        assertEquals("the other record holds nothing", 0, variable.getValue());
        engine.setSuperSystemVariatesRecordID(record);
        assertEquals("restored from its record", 42, variable.getValue());

        assertTrue(engine.deleteSuperSystemVariate(record));
        // Hopping away and back forces a reload, which after the deletion finds no record and
        // leaves 0.
        engine.setSuperSystemVariatesRecordID(other);
        engine.setSuperSystemVariatesRecordID(record);
        assertEquals("record deleted", 0, variable.getValue());
    }

    /** A save holding more tasks than the data now has still restores what follows the tasks. */
    @Test
    public void aSaveWithMoreTasksThanTheDataRestoresTheRest() throws Exception {
        GameHost host = GameHost.start();
        GameEngine engine = host.engine;
        engine.newGameLoad(0);
        LevelManager level = host.awaitLevel(null);
        SaveManager saves = engine.getSceneAddin().getSceneManager();
        // This map entry is stored after the tasks in the archive, so seeing it restored proves
        // the reader got past the extra task.
        saves.putMap(0, 3, new int[][] { { 1, 2 } });
        // the save is made while the data has one task; the data then loses it
        GameDatabase data = engine.getGameDataAddin();
        // The task table is swapped by reflection for one task built through the constructor
        // taking the database, so the save writes exactly one task.
        Deserializable[][] tables = (Deserializable[][]) field(data, "dataTables");
        Constructor<ItemInfo> task = ItemInfo.class.getDeclaredConstructor(GameDatabase.class);
        task.setAccessible(true);
        tables[0] = new Deserializable[] { task.newInstance(data) };
        ((ItemInfo) tables[0][0]).setValue((short) 5);
        engine.saveGameArchive();
        // Emptying the tasks and clearing the map entries before loading means the map state can
        // only come from the archive.
        tables[0] = new Deserializable[0];
        Map<?, ?> maps = (Map<?, ?>) field(saves, "mapEntries");
        maps.clear();
        engine.continueGameLoad();
        assertTrue("level rebuilt", host.awaitLevel(level) != level);
        assertEquals("the kept map state after the tasks", "[[[1, 2]]]", Arrays.deepToString(maps.values().toArray()));
    }

    /**
     * Looks the field up on the owner's runtime class only, not its superclasses, and lifts access
     * checks to read it.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
