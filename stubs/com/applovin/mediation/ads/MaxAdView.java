// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxAdView): an empty banner view,
// since there is no ad network here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
