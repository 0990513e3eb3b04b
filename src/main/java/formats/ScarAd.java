package formats;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.unH684;

import adunit.AdLoadCallback;
import adunit.AdUnit;

/**
 * An ad loaded from Google Mobile Ads with the query info collected for its ad unit: the part the
 * banner, interstitial and rewarded formats share. Without that query info the error handler is
 * told and nothing is requested.
 */
abstract class ScarAd {

    protected final Context context;
    private final QueryInfo queryInfo;
    protected final AdUnit adUnit;
    private final IAdsErrorHandler<unH684> errorHandler;

    /**
     * queryInfo may be null here; that is reported only when load is called.
     */
    ScarAd(Context context, QueryInfo queryInfo, AdUnit adUnit, IAdsErrorHandler<unH684> errorHandler) {
        this.context = context;
        this.queryInfo = queryInfo;
        this.adUnit = adUnit;
        this.errorHandler = errorHandler;
    }

    /**
     * loadCallback, when given, hears of a successful load only; the listener hears of both.
     */
    public void load(final AdLoadCallback loadCallback) {
        // Without query info no request is built; the error names the ad unit id, and loadCallback
        // hears nothing.
        if (queryInfo == null) {
            errorHandler.handleError(new unH684("Missing queryInfoMetadata for ad " + adUnit.getId()));
            return;
        }
        // The query info goes into the request as its ad info, with null as the second argument.
        load(new AdRequest.Builder().setAdInfo(new AdInfo(queryInfo, null)).build(), loadCallback);
    }

    /** Requests the ad with the request that carries the query info. */
    protected abstract void load(AdRequest request, AdLoadCallback loadCallback);
}
