// Part of the stand-in for the AppLovin MAX SDK: the ad the stand-in network serves. Each shown
// impression pays a small fixed revenue, as a network would report it.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

class StandInAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    StandInAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = new MaxAdFormat(format);
    }

    @Override
    public double getRevenue() {
        // Fixed here, unlike real MAX ad revenue.
        return 0.004;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return "StandInNetwork";
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }
}
