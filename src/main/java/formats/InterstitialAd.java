/*
 * Requests a full-screen interstitial for the ad unit through the Google Mobile Ads static loader,
 * passing outcomes to the listener and, on success, to the optional load callback.
 */
package formats;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.Sa0upaS680;
import com.unity3d.scar.adapter.common.unH684;

import adunit.AdLoadCallback;
import adunit.AdUnit;

/**
 * An interstitial ad loaded from Google Mobile Ads with the query info collected for its ad unit.
 * Without that query info the error handler is told and nothing is requested.
 */
public class InterstitialAd extends ScarAd {

    private final Sa0upaS680 listener;

    public InterstitialAd(Context context, QueryInfo queryInfo, AdUnit adUnit, IAdsErrorHandler<unH684> errorHandler, Sa0upaS680 listener) {
        super(context, queryInfo, adUnit, errorHandler);
        this.listener = listener;
    }

    @Override
    protected void load(AdRequest request, final AdLoadCallback loadCallback) {
        // Google's class is named in full because this class has the same simple name; the loaded
        // ad object handed to onAdLoaded is not stored or shown here.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnit.getId(), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                listener.onAdLoaded();
                // Null when the caller wants no callback.
                if (loadCallback != null) {
                    loadCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Failures forward only the error message; the load callback hears nothing on
                // failure.
                listener.onAdFailedToLoad(error.getMessage());
            }
        });
    }
}
