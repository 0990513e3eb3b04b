// Stand-in for Unity Ads SCAR common (obfuscated here as r1hcC2672): listener of a signal collection.
package com.unity3d.scar.adapter.common;

public interface r1hcC2672 {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
