// Stand-in for Unity Ads SCAR common (ScarAdapterBase): the base of a SCAR adapter. It keeps the
// signal collector, the error handler and the loaded ads by ad unit id; getSCARSignal has the
// collector collect a placement's signal; loadBannerAd, loadInterstitialAd and loadRewardedAd load a
// banner, an interstitial and a rewarded ad.
package com.unity3d.scar.adapter.common;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import adunit.AdUnit;

import ads.AdType;

import signals.SignalParams;
import signals.SignalProvider;

public abstract class ScarAdapterBase {
    protected SignalProvider signalCollector;
    protected final IAdsErrorHandler<unH684> adsErrorHandler;
    protected final Map<String, Object> loadedAds = new HashMap<>();

    public ScarAdapterBase(IAdsErrorHandler<unH684> errorHandler) {
        this.adsErrorHandler = errorHandler;
    }

    public void getSCARSignal(Context context, String placementId, AdType adType, ISignalCollectionListener listener) {
        signalCollector.collectSignals(context, placementId, adType, listener, new SignalParams());
    }

    public abstract void loadBannerAd(Context context, RelativeLayout container, AdUnit adUnit, int width, int height, Di2s678 listener);

    public abstract void loadInterstitialAd(Context context, AdUnit adUnit, Sa0upaS680 listener);

    public abstract void loadRewardedAd(Context context, AdUnit adUnit, kEP679 listener);
}
