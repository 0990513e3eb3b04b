package scar.facade;

import functions.Producer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a sequence from a producer: each walk runs the producer and goes over what it emitted.
 */
public class BuilderHelpers {

    public static ItemSequence build(final Producer producer) {
        return new ItemSequence() {
            @Override
            public Iterator iterator() {
                // Each walk builds a new list and runs the producer again, so its side effects
                // repeat and two walks may differ.
                List<Object> items = new ArrayList<>();
                producer.produce(items);
                return items.iterator();
            }
        };
    }
}
