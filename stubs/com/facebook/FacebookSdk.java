// Stand-in for the Facebook SDK's start-up entry (com.facebook.FacebookSdk): sdkInitialize marks the
// SDK started, which a login needs.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
