package scar.facade;

import java.util.Iterator;

/**
 * A lazily evaluated sequence of items: each iterator() walks it anew (unless it is constrained
 * to one walk).
 */
public interface ItemSequence {
    /**
     * Each call starts a new walk. A sequence made by wrap throws IllegalStateException on the
     * second call.
     */
    Iterator iterator();
}
