/*
 * Collects ad signals by asking Google Mobile Ads to generate a QueryInfo for an ad format.
 * collectSignals builds a default AdRequest and wraps the caller's listener, the stored callback
 * and the params in a SignalResultHandler inside a QueryInfoCallback. The result therefore arrives
 * asynchronously, tagged with the placement id.
 */
package scar.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.AdType;

import signals.SignalCallback;
import signals.SignalProvider;
import signals.SignalParams;
import signals.SignalResultHandler;

public class Source extends SignalProvider {

    private SignalCallback<QueryInfo> callback;

    public Source(SignalCallback<QueryInfo> callback) {
        this.callback = callback;
    }

    public AdFormat toAdFormat(AdType adType) {

        // Maps the three known ad types one to one. Any other value falls through to BANNER.
        switch (adType) {

            case BANNER:
                return AdFormat.BANNER;

            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;

            case REWARDED:
                return AdFormat.REWARDED;
        }

        return AdFormat.BANNER;
    }

    @Override
    public void collectSignals(
            Context context,
            String placementId,
            AdType adType,
            com.unity3d.scar.adapter.common.ISignalCollectionListener signalCallbacks,
            SignalParams signalParams
    ) {
        AdRequest request = new AdRequest.Builder().build();
        QueryInfoCallback callback = new QueryInfoCallback(
                placementId,
                new SignalResultHandler<>(signalCallbacks, this.callback, signalParams)
        );

        QueryInfo.generate(context, this.toAdFormat(adType), request, callback);
    }

    @Override
    public void collectSignalsWithoutPlacement(
            Context context,
            AdType adType,
            com.unity3d.scar.adapter.common.ISignalCollectionListener signalCallbacks,
            SignalParams signalParams
    ) {
        // Passes a fixed text in place of a placement id to collectSignalsForPlacement, together
        // with the caller's listener and params.
        this.collectSignalsForPlacement(
                "GMA v2000 - SCAR signal retrieval without a placementId not relevant",
                signalCallbacks,
                signalParams
        );
    }
}
