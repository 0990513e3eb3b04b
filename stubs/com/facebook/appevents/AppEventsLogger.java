// Stand-in for the Facebook SDK's app-events logger (com.facebook.appevents.AppEventsLogger): the
// activation event goes to the log instead of a server.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEvents", "fb_mobile_activate_app " + application.getPackageName());
    }
}
