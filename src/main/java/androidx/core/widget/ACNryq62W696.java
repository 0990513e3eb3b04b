/*
 * Static helper that returns the digit strings held by ICU decimal format symbols.
 */
package androidx.core.widget;

import android.icu.text.DecimalFormatSymbols;

public final class ACNryq62W696 {

    public static String[] f306(DecimalFormatSymbols symbols) {
        return symbols.getDigitStrings();
    }
}
