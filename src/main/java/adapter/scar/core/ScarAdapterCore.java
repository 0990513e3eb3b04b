package adapter.scar.core;

import com.google.android.gms.ads.query.QueryInfo;

import adapter.scar.config.ScarConfig;
import signals.TextTableB;

/**
 * What the adapter's loaders and its signal collector share: the configuration and the query info
 * collected per placement id.
 */
public class ScarAdapterCore extends TextTableB<QueryInfo> {

    /**
     * Set once at construction and never replaced; the query info entries come from the parent
     * class.
     */
    private final ScarConfig config;

    public ScarAdapterCore(ScarConfig config) {
        this.config = config;
    }
}
