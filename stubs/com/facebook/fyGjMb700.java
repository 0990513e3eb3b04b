// Stand-in for the Facebook SDK's start-up entry (obfuscated as com.facebook.fyGjMb700 in this app):
// there is no Facebook service here, so starting it does nothing.
package com.facebook;

import android.content.Context;

public class fyGjMb700 {
    public static void baMs346(Context context) {
    }
}
