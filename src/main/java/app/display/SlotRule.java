package app.display;

import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.render.GameActor;

import java.io.DataInputStream;

/**
 * Rule that compares one custom data slot of the resolved actor against an int.
 */
public class SlotRule extends NodeAcceptor {
    private short slot;
    private byte mode;
    private int value;

    /**
     * Stream order is short id, short slot, comparison byte, int value.
     */
    @Override
    public void read(DataInputStream data) throws Exception {
        this.pageKind = data.readShort();
        // The order of reads must match the stream; a swapped read shifts every later field.
        this.slot = data.readShort();
        this.mode = data.readByte();
        this.value = data.readInt();
    }

    @Override
    protected boolean acceptNode(GameActor actor) {
        // The slot's data is the left operand and value the right; mode picks the comparison.
        return MathUtils.compareInt(actor.getCustomData(this.slot), this.mode, this.value);
    }
}
