// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd): a load is
// answered on the main looper; it loads when the request carries collected query info (as a SCAR
// request does), else it fails.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, final String adUnitId, final AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Google Mobile Ads also loads plain requests; this stub fails them.
                if (request.getAdInfo() != null && request.getAdInfo().getQueryInfo() != null) {
                    callback.onAdLoaded(new InterstitialAd(adUnitId));
                } else {
                    callback.onAdFailedToLoad(new LoadAdError("No query info for ad unit " + adUnitId));
                }
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
