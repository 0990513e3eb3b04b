/*
 * Adapts the Google Mobile Ads QueryInfo callback to a SignalListener. It tags a successful query
 * string with the placement id it was created for and passes error text through on failure.
 */
package scar.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private String placementId;
    private SignalListener listener;

    public QueryInfoCallback(String placementId, SignalListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // Passes both the query string and the full QueryInfo, so the listener can use either.
        listener.onSignalReady(this.placementId, queryInfo.getQuery(), queryInfo);
    }
}
