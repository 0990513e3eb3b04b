/*
 * Creates sequences from an iterator or from a seed and a step function. wrap enforces a single
 * walk, and fromIterator uses it because its one iterator cannot restart.
 */
package scar.facade;

import functions.Mutator;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Makes sequences: over an iterator (walkable once), from a seed and a next function (ends at the
 * first null), and a copy of a sequence that may be walked only once (wrap).
 */
public class ValueHelpers {

    public static ItemSequence fromIterator(final Iterator iterator) {
        return wrap(new ItemSequence() {
            @Override
            public Iterator iterator() {
                // The same iterator comes back every time, so without wrap a second walk would
                // silently be empty.
                return iterator;
            }
        });
    }

    public static ItemSequence fromSeed(final Object seed, final Mutator next) {
        return new ItemSequence() {
            @Override
            public Iterator iterator() {
                return new Iterator() {
                    private Object current = seed;
                    private boolean started;

                    @Override
                    public boolean hasNext() {
                        // The next value is computed only when a hasNext call follows a returned
                        // item. With seed 1 and x -> x < 3 ? x + 1 : null, the walk yields 1, 2,
                        // 3, while a null seed yields nothing.
                        if (started && current != null) {
                            current = next.invoke(current);
                            started = false;
                        }
                        return current != null;
                    }

                    @Override
                    public Object next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        started = true;
                        return current;
                    }
                };
            }
        };
    }

    public static ItemSequence wrap(final ItemSequence sequence) {
        return new ItemSequence() {
            private boolean used;

            // Synchronizing the method means two threads cannot both pass the used check.
            @Override
            public synchronized Iterator iterator() {
                if (used) {
                    throw new IllegalStateException("This sequence can be consumed only once.");
                }
                used = true;
                return sequence.iterator();
            }
        };
    }
}
