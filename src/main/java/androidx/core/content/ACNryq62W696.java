/*
 * Predicate whose test hands its input to IntentSanitizer.Builder.GbHK317. Its and, negate and or
 * calls are built by Di2s678 helpers from this instance.
 */
package androidx.core.content;

import androidx.core.util.Predicate;

public final class ACNryq62W696 implements Predicate {
    @Override
    public Predicate and(Predicate other) {
        return androidx.core.util.Di2s678.f306(this, other);
    }

    @Override
    public Predicate negate() {
        return androidx.core.util.Di2s678.YSv307(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return androidx.core.util.Di2s678.I308(this, other);
    }

    @Override
    public final boolean test(Object u) {
        return IntentSanitizer.Builder.GbHK317(u);
    }
}
