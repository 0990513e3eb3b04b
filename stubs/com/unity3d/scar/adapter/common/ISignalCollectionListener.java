// Stand-in for Unity Ads SCAR common (ISignalCollectionListener): listener of a signal collection.
package com.unity3d.scar.adapter.common;

public interface ISignalCollectionListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
