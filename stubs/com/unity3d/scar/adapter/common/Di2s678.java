// Stand-in for Unity Ads SCAR common (obfuscated here as Di2s678): listener of a banner ad's load.
package com.unity3d.scar.adapter.common;

public interface Di2s678 {
    void onAdLoaded();

    void onAdFailedToLoad(String error);
}
