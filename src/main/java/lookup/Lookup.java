package lookup;

/**
 * Holder of the callback type that reports a failed request back to its requester.
 */
public final class Lookup {

    private Lookup() {
    }

    /**
     * Told when a request of the given type fails, with the error text (may be null).
     */
    public interface Item {
        /**
         * requestType comes back as the requester gave it, so it can tell its requests apart.
         */
        void onFailure(int requestType, String error);
    }
}
