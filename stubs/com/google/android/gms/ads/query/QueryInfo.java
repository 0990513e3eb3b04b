// Stand-in for Google Mobile Ads query info (com.google.android.gms.ads.query.QueryInfo): generating
// query info answers on the main looper with a signal string for the ad format.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, final AdFormat format, AdRequest request, final QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Never fails here; the real call can report onFailure.
                callback.onSuccess(new QueryInfo(format.name().toLowerCase() + ":" + UUID.randomUUID()));
            }
        });
    }

    public String getQuery() {
        return query;
    }
}
