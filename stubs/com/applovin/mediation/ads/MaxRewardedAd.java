// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxRewardedAd): there is no ad
// network here, so no ad ever loads and none is ready to show.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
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
