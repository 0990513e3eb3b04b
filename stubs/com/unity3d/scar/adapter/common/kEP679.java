// Stand-in for Unity Ads SCAR common (obfuscated here as kEP679): listener of a rewarded ad's load.
package com.unity3d.scar.adapter.common;

public interface kEP679 {
    void onAdLoaded();

    void onAdFailedToLoad(String error);
}
