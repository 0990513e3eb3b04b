// Stand-in for Unity Ads SCAR common (obfuscated here as wU683): f306 runs a task on the main thread.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public class wU683 {
    public static void f306(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
