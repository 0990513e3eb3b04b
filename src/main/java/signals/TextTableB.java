package signals;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The signal objects collected so far, by placement id; a later signal for the same id replaces
 * the earlier one.
 */
public class TextTableB<T> implements SignalCallback<T> {

    /**
     * ConcurrentHashMap rejects null keys and values, so put with a null id or value throws
     * NullPointerException. get answers null for a null id.
     */
    private final ConcurrentHashMap<String, T> values = new ConcurrentHashMap<>();

    @Override
    public void put(String placementId, T value) {
        values.put(placementId, value);
    }

    @Override
    public T get(String placementId) {
        return placementId == null ? null : values.get(placementId);
    }
}
