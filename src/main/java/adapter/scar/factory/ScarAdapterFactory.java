package adapter.scar.factory;

import adapter.scar.core.ScarAdapterCore;

/**
 * The adapter's signal collector: it stores the collected query info in the adapter core, where
 * the loaders find it.
 */
public class ScarAdapterFactory extends scar.query.Source {

    /**
     * Pass the same core instance the loaders read from.
     */
    public ScarAdapterFactory(ScarAdapterCore core) {
        super(core);
    }
}
