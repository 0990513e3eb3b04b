/*
 * Predicate that tests a component name through IntentSanitizer.Builder.M320. It builds and,
 * negate and or through Di2s678 helpers.
 */
package androidx.core.content;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class V50dCctd5702 implements Predicate {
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
        return IntentSanitizer.Builder.M320((ComponentName) u);
    }
}
