package app.codec;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.render.GameActor;

import java.io.DataInputStream;

/**
 * Base of the level trigger parts, the rules (BlockRule) and the filters (ThumbnailFilter): each
 * reads its own record from the trigger stream, is disposed with its trigger, and finds the level
 * units its record names by id.
 */
public abstract class Base {

    /**
     * Reads this part's record; the layout is the subclass's own.
     */
    public abstract void read(DataInputStream in) throws Exception;

    /**
     * Releases what the part holds. The base holds nothing.
     */
    public void dispose() {
    }

    /**
     * The unit of the level whose id (baseInfo[10]) is the given one, or null.
     */
    protected GameActor findActor(LevelManager level, int id) {
        return level.findUnitById(id);
    }

    /**
     * The unit named by a record's id, looked up like findActor.
     */
    protected GameActor findObject(LevelManager level, int id) {
        return findActor(level, id);
    }

    /**
     * The unit named by a record's id, looked up like findActor.
     */
    protected GameActor findTarget(LevelManager level, int id) {
        return findActor(level, id);
    }

    /**
     * The unit named by a record's id, looked up like findActor.
     */
    protected GameActor resolveActor(LevelManager level, int id) {
        return findActor(level, id);
    }

    /**
     * The index, in the current level's unit list, of the unit whose id is the given one, or -1.
     */
    protected int resolveId(int id) {
        // This looks in the current scene from GameManager, not in a level passed in as the find
        // methods do.
        LevelManager level = GameManager.getInstance().getSceneAddin().getCurrentScene();
        // The index is a position in getUnits(), so it holds only until that list is changed.
        return level.getUnits().indexOf(level.findUnitById(id));
    }
}
