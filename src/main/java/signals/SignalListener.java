package signals;

/**
 * Receives the outcome of one signal generation: the signal string with the object that made it,
 * or an error.
 */
public interface SignalListener {
    /**
     * SignalResultHandler stores info for the placement, cast to its type parameter.
     */
    void onSignalReady(String placementId, String signal, Object info);

    void onFailure(String error);
}
