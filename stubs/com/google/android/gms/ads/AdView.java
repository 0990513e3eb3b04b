// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): a banner view whose load is
// answered on the main looper; it loads when the request carries collected query info (as a SCAR
// request does), else it fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                // The real AdView loads requests without query info; this stub fails them.
                if (request.getAdInfo() != null && request.getAdInfo().getQueryInfo() != null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(new LoadAdError("No query info for ad unit " + adUnitId));
                }
            }
        });
    }
}
