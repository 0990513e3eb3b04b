/*
 * Loads banner, interstitial and rewarded ads for an ad unit. Each load method builds the format
 * object with the QueryInfo stored under the unit's id in queryInfoMap, which is the same table
 * handed to the Source signal collector. The actual load is then posted to the UI thread.
 * Interstitial and rewarded ads are put into the inherited loadedAds map from their load callback,
 * keyed by ad unit id. Banners are loaded without a callback and are never stored.
 */
package adapter.unity.reward;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.Sa0upaS680;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.kEP679;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.unH684;
import com.unity3d.scar.adapter.common.Utils;

import adunit.AdUnit;
import adunit.AdLoadCallback;

import signals.TextTableB;

import formats.BannerAd;
import formats.InterstitialAd;
import formats.RewardedAd;

import scar.query.Source;

public class ScarRewardedAdapter extends ScarAdapterBase {

    /**
     * Keyed by ad unit id. The load methods only read it; the constructor passes this exact
     * instance to Source, so any entries made there are what the loads see.
     */
    private TextTableB<QueryInfo> queryInfoMap = new TextTableB<>();

    public ScarRewardedAdapter(IAdsErrorHandler<unH684> errorHandler) {
        super(errorHandler);
        // Must use queryInfoMap itself rather than a new table, or the ads built below would look
        // up their QueryInfo in a table the collector never writes to.
        signalCollector = new Source(queryInfoMap);
    }

    @Override
    public void loadBannerAd(final Context context,
                             final RelativeLayout adContainer,
                             final AdUnit adUnit,
                             final int width,
                             final int height,
                             com.unity3d.scar.adapter.common.Di2s678 listener) {
        // The QueryInfo lookup happens here, on the calling thread, when the ad object is built.
        // It does not happen later, when the posted Runnable runs.
        final BannerAd bannerAd =
                new BannerAd(
                        context,
                        queryInfoMap.get(adUnit.getId()),
                        adContainer,
                        adUnit,
                        width,
                        height,
                        adsErrorHandler,
                        listener);
        // Load on the UI thread
        Utils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Banners are not kept in loadedAds; no load callback is passed.
                        bannerAd.load(null);
                    }
                });
    }

    @Override
    public void loadInterstitialAd(final Context context,
                                   final AdUnit adUnit,
                                   final Sa0upaS680 listener) {
        // Same pattern as the banner, but the ad is kept after loading so it can be found later by
        // ad unit id.
        final InterstitialAd interstitialAd =
                new InterstitialAd(
                        context,
                        queryInfoMap.get(adUnit.getId()),
                        adUnit,
                        adsErrorHandler,
                        listener);
        // Load on the UI thread and keep the ad once it is loaded
        Utils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.load(
                                new AdLoadCallback() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Runs only when the load succeeds. A failed load leaves
                                        // any earlier entry for this id in place. A later
                                        // successful load for the same id replaces it.
                                        ScarRewardedAdapter.this.loadedAds.put(adUnit.getId(), interstitialAd);
                                    }
                                });
                    }
                });
    }

    @Override
    public void loadRewardedAd(final Context context,
                               final AdUnit adUnit,
                               final kEP679 listener) {
        // Built from the same inputs as the interstitial. The only difference is the listener type
        // and the concrete ad class.
        final RewardedAd rewardedAd =
                    new RewardedAd(
                            context,
                            queryInfoMap.get(adUnit.getId()),
                            adUnit,
                            adsErrorHandler,
                            listener);
        // Load on the UI thread and keep the ad once it is loaded
        Utils.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.load(
                                new AdLoadCallback() {
                                    @Override
                                    public void onAdLoaded() {
                                        // Rewarded ads share loadedAds with interstitials, so an
                                        // interstitial and a rewarded ad loaded with the same ad
                                        // unit id overwrite each other.
                                        ScarRewardedAdapter.this.loadedAds.put(adUnit.getId(), rewardedAd);
                                    }
                                });
                    }
                });
    }
}
