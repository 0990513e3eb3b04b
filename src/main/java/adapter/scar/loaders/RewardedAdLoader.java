package adapter.scar.loaders;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.kEP679;
import com.unity3d.scar.adapter.common.unH684;

import adapter.scar.core.ScarAdapterCore;
import adunit.AdLoadCallback;
import adunit.AdUnit;
import formats.RewardedAd;

/**
 * Loads one rewarded ad with the query info the adapter core holds for its ad unit.
 */
public class RewardedAdLoader {

    private final RewardedAd ad;

    public RewardedAdLoader(Context context, ScarAdapterCore core, AdUnit adUnit, IAdsErrorHandler<unH684> errorHandler, kEP679 listener) {
        // Query info is looked up once, here, by the ad unit's id. Info stored for that id later
        // is not seen.
        this.ad = new RewardedAd(context, core.get(adUnit.getId()), adUnit, errorHandler, listener);
    }

    public void loadAd(AdLoadCallback loadCallback) {
        ad.load(loadCallback);
    }
}
