package formats;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.scar.adapter.common.YRXWvt1034675;
import com.unity3d.scar.adapter.common.Sa0upaS680;
import com.unity3d.scar.adapter.common.unH684;

import adunit.AdLoadCallback;
import adunit.AdUnit;

/**
 * An interstitial ad loaded from Google Mobile Ads with the query info collected for its ad unit.
 * Without that query info the error handler is told and nothing is requested.
 */
public class InterstitialAd {

    private final Context context;
    private final QueryInfo queryInfo;
    private final AdUnit adUnit;
    private final YRXWvt1034675<unH684> errorHandler;
    private final Sa0upaS680 listener;

    public InterstitialAd(Context context, QueryInfo queryInfo, AdUnit adUnit, YRXWvt1034675<unH684> errorHandler, Sa0upaS680 listener) {
        this.context = context;
        this.queryInfo = queryInfo;
        this.adUnit = adUnit;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    /**
     * loadCallback, when given, hears of a successful load only; the listener hears of both.
     */
    public void load(final AdLoadCallback loadCallback) {
        if (queryInfo == null) {
            errorHandler.handleError(new unH684("Missing queryInfoMetadata for ad " + adUnit.getId()));
            return;
        }
        AdRequest request = new AdRequest.Builder().setAdInfo(new AdInfo(queryInfo, null)).build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnit.getId(), request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                listener.onAdLoaded();
                if (loadCallback != null) {
                    loadCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error.getMessage());
            }
        });
    }
}
