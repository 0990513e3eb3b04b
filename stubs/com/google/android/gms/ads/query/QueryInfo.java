// Stand-in for Google Mobile Ads query info (com.google.android.gms.ads.query.QueryInfo): there are no
// Google Play services here, so generating query info always reports a failure.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        callback.onFailure("Google Mobile Ads is not available");
    }

    public String getQuery() {
        return query;
    }
}
