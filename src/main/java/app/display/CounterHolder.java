package app.display;

import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.render.GameActor;

import java.io.DataInputStream;

/**
 * Rule that compares one property counter of the resolved actor against an int.
 */
public class CounterHolder extends NodeAcceptor {
    private short index;
    private byte mode;
    private int value;

    /**
     * Stream order is short id, short property index, comparison byte, int value.
     */
    @Override
    public void read(DataInputStream data) throws Exception {
        this.pageKind = data.readShort();
        this.index = data.readShort();
        this.mode = data.readByte();
        this.value = data.readInt();
    }

    @Override
    protected boolean acceptNode(GameActor actor) {
        return MathUtils.compareInt(actor.getProperty(this.index), this.mode, this.value);
    }
}
