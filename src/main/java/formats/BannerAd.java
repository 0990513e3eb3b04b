/*
 * Creates an AdView for the ad unit at the given size, adds it to the container and starts the
 * request with the supplied AdRequest; results reach the listener and, on success, the optional
 * load callback.
 */
package formats;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.Di2s678;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.unH684;

import adunit.AdLoadCallback;
import adunit.AdUnit;

/**
 * A banner ad loaded from Google Mobile Ads with the query info collected for its ad unit, shown
 * in the given container. Without that query info the error handler is told and nothing is
 * requested.
 */
public class BannerAd extends ScarAd {

    private final RelativeLayout container;
    private final int width;
    private final int height;
    private final Di2s678 listener;

    public BannerAd(Context context, QueryInfo queryInfo, RelativeLayout container, AdUnit adUnit, int width, int height, IAdsErrorHandler<unH684> errorHandler, Di2s678 listener) {
        super(context, queryInfo, adUnit, errorHandler);
        this.container = container;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected void load(AdRequest request, final AdLoadCallback loadCallback) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnit.getId());
        // AdSize takes width and height in density-independent pixels, so 320 and 50 give a 320x50
        // dp banner.
        adView.setAdSize(new AdSize(width, height));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
                // loadCallback may be null; the listener always hears first.
                if (loadCallback != null) {
                    loadCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Only the error message is forwarded, and the load callback is not called on
                // failure.
                listener.onAdFailedToLoad(error.getMessage());
            }
        });
        // The view joins the container before loadAd, so it is already in the layout while the
        // request is still pending.
        container.addView(adView);
        adView.loadAd(request);
    }
}
