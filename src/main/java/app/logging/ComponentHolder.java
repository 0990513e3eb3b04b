package app.logging;

/**
 * Gives the receivers access to the tracking session.
 */
interface ComponentHolder {

    /**
     * Each call may hand back a different session once a refresh renews it.
     */
    Session getSession();

    /**
     * The current tracking session; refresh renews it.
     */
    interface Session {
        void refresh();
    }
}
