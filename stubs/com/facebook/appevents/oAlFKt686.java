// Stand-in for the Facebook SDK's app-events logger (com.facebook.appevents.AppEventsLogger,
// obfuscated as com.facebook.appevents.oAlFKt686 in this app, f306 = activateApp): the activation
// event goes to the log instead of a server.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class oAlFKt686 {
    public static void f306(Application application) {
        Log.i("AppEvents", "fb_mobile_activate_app " + application.getPackageName());
    }
}
