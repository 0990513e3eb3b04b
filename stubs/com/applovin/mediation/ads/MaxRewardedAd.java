// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads.MaxRewardedAd): a load is answered
// on the main looper with a loaded ad; showing a loaded ad reports it displayed, its revenue, the
// reward and then hidden, as a user who watched it to the end would.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StandInAd ad;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        ad = new StandInAd(adUnitId, "REWARDED");
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Always loads; onAdLoadFailed is never called, unlike the MAX SDK.
     */
    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                listener.onRewardedVideoStarted(ad);
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, new MaxReward() {
                });
                listener.onAdHidden(ad);
            }
        });
    }
}
