// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxAd): only the members this app calls.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getAdUnitId();

    String getNetworkName();

    MaxAdFormat getFormat();
}
