package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.ISignalCollectionListener;

import ads.AdType;

/**
 * Base of a signal collector: collects the signal for one placement, or reports why it cannot.
 */
public abstract class SignalProvider {

    /**
     * Implementations report through signalCallbacks, either the collected signal or a failure.
     */
    public abstract void collectSignals(Context context, String placementId, AdType adType, ISignalCollectionListener signalCallbacks, SignalParams signalParams);

    public abstract void collectSignalsWithoutPlacement(Context context, AdType adType, ISignalCollectionListener signalCallbacks, SignalParams signalParams);

    /**
     * Reports to the listener that no signal is made for this key (the key names the reason).
     */
    public void collectSignalsForPlacement(String key, ISignalCollectionListener signalCallbacks, SignalParams signalParams) {
        // The key itself is passed as the failure message; signalParams is not read here.
        signalCallbacks.onSignalsCollectionFailed(key);
    }
}
