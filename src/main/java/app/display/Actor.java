package app.display;

import app.core.NodeAcceptor;
import app.render.GameActor;

import java.io.DataInputStream;

/**
 * Rule that checks whether the resolved actor is still in the level.
 */
public class Actor extends NodeAcceptor {
    private boolean present;

    /**
     * Stream order is short id, then the expected presence as a boolean.
     */
    @Override
    public void read(DataInputStream data) throws Exception {
        this.pageKind = data.readShort();
        this.present = data.readBoolean();
    }

    @Override
    protected boolean acceptNode(GameActor actor) {
        // Accepts when presence matches: present true accepts a live actor, present false accepts
        // a disposed one.
        return !actor.isDisposed() == this.present;
    }
}
