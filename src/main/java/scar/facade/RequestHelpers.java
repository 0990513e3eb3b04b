/*
 * Builds sequence adapters that each wrap another sequence's iterator on every walk, so no work is
 * done until the sequence is walked. derive is refine applied on top of transform. toList and
 * extract walk the sequence at once, while toIterable only defers each loop to the sequence.
 */
package scar.facade;

import functions.Mutator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Operations on sequences: map (transform), map dropping nulls (derive), filter (refine), and the
 * terminal toList, toIterable and first item (extract). The intermediate ones stay lazy.
 */
public class RequestHelpers {

    public static ItemSequence transform(final ItemSequence sequence, final Mutator mutator) {
        return new ItemSequence() {
            @Override
            public Iterator iterator() {
                // Every walk asks the wrapped sequence for a new iterator, so the mutator runs
                // again on each walk.
                final Iterator source = sequence.iterator();
                return new Iterator() {
                    @Override
                    public boolean hasNext() {
                        return source.hasNext();
                    }

                    @Override
                    public Object next() {
                        // There is no hasNext check, so calling next on an exhausted source fails
                        // in whatever way the source iterator fails.
                        return mutator.invoke(source.next());
                    }
                };
            }
        };
    }

    public static ItemSequence derive(ItemSequence sequence, Mutator mutator) {
        // For example, a mutator that maps 1, 2, 3 to null, null, 6 yields only 6.
        return refine(transform(sequence, mutator), new Mutator() {
            @Override
            public Object invoke(Object value) {
                return value != null;
            }
        });
    }

    public static ItemSequence refine(final ItemSequence sequence, final Mutator predicate) {
        return new ItemSequence() {
            @Override
            public Iterator iterator() {
                final Iterator source = sequence.iterator();
                return new Iterator() {
                    private Object pending;
                    private boolean ready;

                    @Override
                    public boolean hasNext() {
                        // The ready flag keeps repeated hasNext calls from skipping items. An item
                        // is kept only when the predicate returns Boolean.TRUE, so null or a
                        // non-Boolean result drops it.
                        while (!ready && source.hasNext()) {
                            Object item = source.next();
                            if (Boolean.TRUE.equals(predicate.invoke(item))) {
                                pending = item;
                                ready = true;
                            }
                        }
                        return ready;
                    }

                    @Override
                    public Object next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        ready = false;
                        Object item = pending;
                        // Clearing pending stops the iterator from holding on to an item it has
                        // already returned.
                        pending = null;
                        return item;
                    }
                };
            }
        };
    }

    /**
     * This consumes the whole sequence, so it never returns on an endless one such as a fromSeed
     * sequence whose function never returns null.
     */
    public static List toList(ItemSequence sequence) {
        List<Object> list = new ArrayList<>();
        Iterator items = sequence.iterator();
        while (items.hasNext()) {
            list.add(items.next());
        }
        return list;
    }

    /**
     * Each for-each loop calls sequence.iterator(), so a second loop over a wrapped, walk-once
     * sequence throws.
     */
    public static Iterable toIterable(final ItemSequence sequence) {
        return new Iterable() {
            @Override
            public Iterator iterator() {
                return sequence.iterator();
            }
        };
    }

    /**
     * Only the first item is pulled, but refine may still read many source items to find it.
     */
    public static Object extract(ItemSequence sequence) {
        Iterator items = sequence.iterator();
        if (!items.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        return items.next();
    }
}
