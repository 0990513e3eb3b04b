package functions;

import java.util.Collection;

/**
 * Emits the items of a built sequence, in order, into out.
 */
public interface Producer {
    /**
     * Adds to out rather than returning a collection, so the caller chooses the collection.
     */
    void produce(Collection<Object> out);
}
