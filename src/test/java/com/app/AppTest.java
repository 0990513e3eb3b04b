package com.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The application as Android creates it: App.onCreate sets up the SDKs, and every activity that
 * resumes keeps the screen on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void setsUpItsSdksAndResumedActivitiesKeepTheScreenOn() {
        // Robolectric creates App before the test method runs, so its onCreate has already logged
        // the activation and set up the SDK.
        assertTrue(ShadowLog.getLogsForTag("AppEvents").stream().anyMatch(l -> l.msg.startsWith("fb_mobile_activate_app")));
        assertTrue(com.facebook.FacebookSdk.isInitialized());

        // setup() takes the activity through resume, so the screen-on flag must be set by then.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
