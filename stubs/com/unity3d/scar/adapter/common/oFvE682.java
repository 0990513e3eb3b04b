// Stand-in for Unity Ads SCAR common (obfuscated here as oFvE682): the base of a SCAR adapter. It keeps
// the signal collector (f306), the error handler (eQb309) and the loaded ads by ad unit id (YSv307);
// getSCARSignal has the collector collect a placement's signal; a310, eQb309 and pjMR311 load a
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

public abstract class oFvE682 {
    protected SignalProvider f306;
    protected final YRXWvt1034675<unH684> eQb309;
    protected final Map<String, Object> YSv307 = new HashMap<>();

    public oFvE682(YRXWvt1034675<unH684> errorHandler) {
        this.eQb309 = errorHandler;
    }

    public void getSCARSignal(Context context, String placementId, AdType adType, r1hcC2672 listener) {
        f306.collectSignals(context, placementId, adType, listener, new SignalParams());
    }

    public abstract void a310(Context context, RelativeLayout container, AdUnit adUnit, int width, int height, Di2s678 listener);

    public abstract void eQb309(Context context, AdUnit adUnit, Sa0upaS680 listener);

    public abstract void pjMR311(Context context, AdUnit adUnit, kEP679 listener);
}
