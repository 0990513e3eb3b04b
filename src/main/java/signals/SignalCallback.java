package signals;

/**
 * Store of the signal objects collected per placement id.
 */
public interface SignalCallback<T> {
    /**
     * Keyed by placement id. TextTableB replaces any earlier value for the same id.
     */
    void put(String placementId, T value);

    T get(String placementId);
}
