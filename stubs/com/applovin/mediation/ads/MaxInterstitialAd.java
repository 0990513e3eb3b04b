// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxInterstitialAd): there is no ad
// network here, so no ad ever loads and none is ready to show.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
