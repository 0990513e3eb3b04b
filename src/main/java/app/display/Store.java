package app.display;

import app.cache.MathUtils;
import app.core.SortableBase;
import app.gameengine.GameManager;
import app.render.GameActor;
import game.data.ValueStore;

import java.io.DataInputStream;

/**
 * Rule that compares a stored game variable against an int; the actor is not consulted.
 */
public class Store extends SortableBase {
    private short index;
    private byte mode;
    private int value;

    /**
     * Stream order is short variable index, comparison byte, int value.
     */
    @Override
    public void read(DataInputStream data) throws Exception {
        this.index = data.readShort();
        this.mode = data.readByte();
        this.value = data.readInt();
    }

    @Override
    public boolean matches(GameActor actor) {
        // index is not checked when read, so an index past the array or an entry that is not a
        // ValueStore throws here, at match time.
        ValueStore store = (ValueStore) GameManager.getInstance().getGameDataAddin().getVariableDatas()[this.index];
        return MathUtils.compareInt(store.getValue(), this.mode, this.value);
    }
}
