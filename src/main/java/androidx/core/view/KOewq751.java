/*
 * Static helper that sets insets for the given type mask on a WindowInsets builder and returns
 * that builder for chaining.
 */
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class KOewq751 {


    public static WindowInsets.Builder f306(WindowInsets.Builder builder, int i, Insets insets) {
        return builder.setInsets(i, insets);
    }
}
