package adapter.scar.loaders;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.Sa0upaS680;
import com.unity3d.scar.adapter.common.unH684;

import adapter.scar.core.ScarAdapterCore;
import adunit.AdLoadCallback;
import adunit.AdUnit;
import formats.InterstitialAd;

/**
 * Loads one interstitial ad with the query info the adapter core holds for its ad unit.
 */
public class InterstitialLoader {

    private final InterstitialAd ad;

    public InterstitialLoader(Context context, ScarAdapterCore core, AdUnit adUnit, IAdsErrorHandler<unH684> errorHandler, Sa0upaS680 listener) {
        // Query info is looked up once, here, by the ad unit's id. Info stored for that id later
        // is not seen.
        this.ad = new InterstitialAd(context, core.get(adUnit.getId()), adUnit, errorHandler, listener);
    }

    public void loadAd(AdLoadCallback loadCallback) {
        ad.load(loadCallback);
    }
}
