package app.core;

import app.render.GameActor;

/**
 * Base of conditions about two actors: before each check the two ids the subclass read are
 * resolved from the triggering actor (an id naming no other actor stands for that actor itself),
 * and acceptPair decides for the pair.
 */
public abstract class PairAcceptor extends SortableBase {
    protected short firstId;
    protected short secondId;
    protected GameActor firstTarget;
    protected GameActor secondTarget;

    /**
     * The actor an id stands for, seen from the triggering actor.
     */
    protected GameActor resolve(GameActor waiter, short id) {
        // A null lookup means the id names no other actor, so the waiter stands in for it.
        GameActor found = lookupByPage(waiter, id);
        return found != null ? found : waiter;
    }

    @Override
    public boolean matches(GameActor waiter) {
        // acceptPair reads the targets that prepare has just set, so prepare must run first.
        prepare(waiter);
        return acceptPair(firstTarget, secondTarget);
    }

    /**
     * Decides for the resolved pair.
     */
    public abstract boolean acceptPair(GameActor first, GameActor second);
}
