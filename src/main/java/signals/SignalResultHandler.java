package signals;

import com.unity3d.scar.adapter.common.ISignalCollectionListener;

/**
 * Hands a generated signal to both the caller's listener and the provider's store (keyed by
 * placement id), and an error to the caller's listener.
 */
public class SignalResultHandler<T> implements SignalListener {

    private final ISignalCollectionListener listener;
    private final SignalCallback<T> store;
    private final SignalParams params;

    public SignalResultHandler(ISignalCollectionListener listener, SignalCallback<T> store, SignalParams params) {
        this.listener = listener;
        this.store = store;
        this.params = params;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSignalReady(String placementId, String signal, Object info) {
        // The cast is unchecked, so a wrong type only fails later, where the value is read as T.
        // Storing comes first, so a listener that reacts to the signal can already find its
        // object.
        store.put(placementId, (T) info);
        listener.onSignalsCollected(signal);
    }

    @Override
    public void onFailure(String error) {
        // Failures store nothing, so an object stored earlier for the placement stays.
        listener.onSignalsCollectionFailed(error);
    }
}
