// Stand-in for the Facebook SDK's app-events logger (obfuscated as com.facebook.appevents.oAlFKt686 in
// this app): activating it sends nothing anywhere.
package com.facebook.appevents;

import android.app.Application;

public class oAlFKt686 {
    public static void f306(Application application) {
    }
}
