// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): a request, carrying the ad
// info (the collected query info) when one is set.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
    private final AdInfo adInfo;

    private AdRequest(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(adInfo);
        }
    }
}
