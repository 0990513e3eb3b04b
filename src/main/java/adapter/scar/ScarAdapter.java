package adapter.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.Di2s678;
import com.unity3d.scar.adapter.common.Sa0upaS680;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.kEP679;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.unH684;
import com.unity3d.scar.adapter.common.Utils;

import adunit.AdUnit;

import adunit.AdLoadCallback;

import adapter.scar.loaders.BannerLoader;
import adapter.scar.loaders.InterstitialLoader;
import adapter.scar.loaders.RewardedAdLoader;

import adapter.scar.factory.ScarAdapterFactory;

import adapter.scar.core.ScarAdapterCore;
import adapter.scar.config.ScarConfig;

/**
 * Loads banner, interstitial and rewarded ads.
 */
public class ScarAdapter extends ScarAdapterBase {

    private ScarAdapterCore core;

    /**
     * Creates a new scar adapter.
     *
     * @param output    The handler passed to the base adapter.
     * @param jsRandKey The key wrapped in the adapter's configuration.
     */
    public ScarAdapter(IAdsErrorHandler<unH684> output, String jsRandKey) {
        // The base adapter must be set up with the handler before the core and factory are built.
        super(output);
        core = new ScarAdapterCore(new ScarConfig(jsRandKey));
        // The factory shares the same core as the loaders created below, so every ad type uses one
        // configuration.
        this.signalCollector = new ScarAdapterFactory(core);
    }

    /**
     * Loads a new banner.
     *
     * @param context  Context required to load the banner.
     * @param output   The layout passed to the banner loader.
     * @param adUnit   The ad unit data for the ad.
     * @param width    The width of the banner to be loaded.
     * @param height   The height of the banner to be loaded.
     * @param callback The callback passed to the loader.
     */
    @Override
    public void loadBannerAd(Context context, final RelativeLayout output, AdUnit adUnit,
                             int width, int height, final Di2s678 callback) {
        final BannerLoader loader = new BannerLoader(context, output, core, adUnit, width, height, adsErrorHandler, callback);
        // Loading is passed to Utils.runOnUiThread as a Runnable instead of running on the calling
        // thread.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A banner is not stored by ad unit, so it is given no load callback.
                loader.loadAd(null);
            }
        });
    }

    /**
     * Loads a new Interstitial and stores it by its ad unit once loaded.
     *
     * @param context  Context required to load the interstitial.
     * @param adUnit   The ad unit data for the ad.
     * @param callback The callback passed to the loader.
     */
    @Override
    public void loadInterstitialAd(Context context, final AdUnit adUnit, Sa0upaS680 callback) {
        final InterstitialLoader loader = new InterstitialLoader(context, core, adUnit, adsErrorHandler, callback);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.loadAd(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is stored only after a successful load, keyed by ad unit id.
                        // A later load for the same id replaces the earlier loader.
                        ScarAdapter.this.loadedAds.put(adUnit.getId(), loader);
                    }
                });
            }
        });
    }

    /**
     * Loads a new Rewarded Ad and stores it by its ad unit once loaded.
     *
     * @param context  Context required to load the rewarded ad.
     * @param adUnit   The ad unit data for the ad.
     * @param callback The callback passed to the loader.
     */
    @Override
    public void loadRewardedAd(Context context, final AdUnit adUnit, kEP679 callback) {
        final RewardedAdLoader loader = new RewardedAdLoader(context, core, adUnit, adsErrorHandler, callback);
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.loadAd(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        // Like interstitials, a rewarded loader is stored only once loaded. It
                        // replaces any earlier loader with the same ad unit id.
                        ScarAdapter.this.loadedAds.put(adUnit.getId(), loader);
                    }
                });
            }
        });
    }
}
