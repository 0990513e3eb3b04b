package app.display;

import app.cache.MathUtils;
import app.core.SortableBase;
import app.gameengine.GameManager;
import app.render.GameActor;
import game.data.ValueStore;

import java.io.DataInputStream;

/**
 * Rule that compares two stored game variables; the actor is not consulted.
 */
public class Store2 extends SortableBase {
    private short first;
    private byte mode;
    private short second;

    /**
     * Stream order is short first variable index, comparison byte, short second variable index.
     */
    @Override
    public void read(DataInputStream data) throws Exception {
        // The order of reads must match the stream; a swapped read shifts every later field.
        this.first = data.readShort();
        this.mode = data.readByte();
        this.second = data.readShort();
    }

    @Override
    public boolean matches(GameActor actor) {
        Object[] variables = GameManager.getInstance().getGameDataAddin().getVariableDatas();
        // first is the left operand, so swapping the two indexes reverses ordered comparisons;
        // neither index is checked before use.
        return MathUtils.compareInt(((ValueStore) variables[this.first]).getValue(), this.mode, ((ValueStore) variables[this.second]).getValue());
    }
}
