// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxAdView): a banner view whose load
// is answered on the main looper with a loaded ad; auto-refresh only follows start and stop.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final StandInAd ad;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        ad = new StandInAd(adUnitId, "BANNER");
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, so banners never report revenue, unlike the MAX SDK.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
