/*
 * Static helper that reports whether a ShortcutInfo is cached by calling isCached directly.
 */
package androidx.core.content.pm;

import android.content.pm.ShortcutInfo;

public final class Sa0upaS680 {

    public static boolean f306(ShortcutInfo info) {
        return info.isCached();
    }
}
