// Stand-in for the Facebook SDK's start-up entry (com.facebook.FacebookSdk, obfuscated as
// com.facebook.fyGjMb700 in this app, baMs346 = sdkInitialize): it marks the SDK started, which a
// login needs.
package com.facebook;

import android.content.Context;

public class fyGjMb700 {
    private static boolean initialized;

    public static void baMs346(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
