// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk): initializing reports back on the main
// looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return new AppLovinSdk();
    }

    public void setMediationProvider(String provider) {
    }

    /**
     * Only posts the callback, with an empty configuration, to the main looper.
     */
    public void initializeSdk(final SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSdkInitialized(new AppLovinSdkConfiguration());
                }
            });
        }
    }
}
