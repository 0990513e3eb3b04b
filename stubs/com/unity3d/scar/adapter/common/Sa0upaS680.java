// Stand-in for Unity Ads SCAR common (obfuscated here as Sa0upaS680): listener of an interstitial ad's
// load.
package com.unity3d.scar.adapter.common;

public interface Sa0upaS680 {
    void onAdLoaded();

    void onAdFailedToLoad(String error);
}
