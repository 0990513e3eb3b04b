package formats;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.YRXWvt1034675;
import com.unity3d.scar.adapter.common.Di2s678;
import com.unity3d.scar.adapter.common.unH684;

import adunit.AdLoadCallback;
import adunit.AdUnit;

/**
 * A banner ad loaded with the query info collected for its ad unit. Without that query info the error
 * handler is told; with it the ad would be fetched from Google Mobile Ads, which this app does not
 * carry, so the listener is told the load failed.
 */
public class BannerAd {

    private final QueryInfo queryInfo;
    private final AdUnit adUnit;
    private final YRXWvt1034675<unH684> errorHandler;
    private final Di2s678 listener;

    public BannerAd(Context context, QueryInfo queryInfo, RelativeLayout container, AdUnit adUnit, int width, int height, YRXWvt1034675<unH684> errorHandler, Di2s678 listener) {
        this.queryInfo = queryInfo;
        this.adUnit = adUnit;
        this.errorHandler = errorHandler;
        this.listener = listener;
    }

    /**
     * loadCallback, when given, hears of a successful load only.
     */
    public void load(AdLoadCallback loadCallback) {
        if (queryInfo == null) {
            errorHandler.handleError(new unH684("Missing queryInfoMetadata for ad " + adUnit.getId()));
            return;
        }
        listener.onAdFailedToLoad("Google Mobile Ads is not available for ad " + adUnit.getId());
    }
}
