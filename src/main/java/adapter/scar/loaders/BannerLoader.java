/*
 * Wraps one banner ad built at construction from the query info the adapter core holds under the
 * ad unit's id; the lookup runs only in the constructor, so info stored afterwards is not seen.
 */
package adapter.scar.loaders;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.Di2s678;
import com.unity3d.scar.adapter.common.unH684;

import adapter.scar.core.ScarAdapterCore;
import adunit.AdLoadCallback;
import adunit.AdUnit;
import formats.BannerAd;

/**
 * Loads one banner ad with the query info the adapter core holds for its ad unit.
 */
public class BannerLoader {

    /**
     * Fixed for the loader's life; every loadAd call goes to this same ad.
     */
    private final BannerAd ad;

    public BannerLoader(Context context, RelativeLayout container, ScarAdapterCore core, AdUnit adUnit, int width, int height, IAdsErrorHandler<unH684> errorHandler, Di2s678 listener) {
        this.ad = new BannerAd(context, core.get(adUnit.getId()), container, adUnit, width, height, errorHandler, listener);
    }

    public void loadAd(AdLoadCallback loadCallback) {
        ad.load(loadCallback);
    }
}
