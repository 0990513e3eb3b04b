/*
 * Drives MainActivity through Robolectric's lifecycle and checks the host behaviour that plug-ins
 * and the game rely on. A message box hands the pressed button to its callback. Back leaves the
 * activity running, while terminate finishes it only after its confirmation is accepted. Share and
 * rate leave the activity as started intents. Plug-ins can be looked up after setup and are gone
 * after destroy. Each test builds its own activity, and the engine state is reset after every
 * test.
 */
package com.app.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.testhost.GameHost;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.app.MainActivity;
import com.soldavex.plugin.ads.applovin.Source;

import java.util.ArrayList;
import java.util.List;

import login.facebook.FacebookLoginPlugin;
import moduleb.ModuleB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's own jobs, on MainActivity as Android starts it: dialogs, share and links, plug-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class PluginHostActivityTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        // JUnit runs this even when the test throws, so a failing test cannot leave its engine
        // behind for the next one.
        GameHost.exit();
    }

    @Test
    public void dialogsAnswerWithTheButtonAndQuitEndsThroughTheBase() {
        // setup() takes the activity through create, start, post-create, resume and visible, as a
        // launch on a device would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 800 by 480 size is landscape-shaped, like the qualifier. The object is not kept, so
        // only what its constructor does matters here.
        new GlThread(activity, 800, 480);
        final List<Object> answers = new ArrayList<>();
        activity.showMessageBox("Message", "Title", answers::add);
        // Runs the work showMessageBox queued on the main looper, so the dialog exists before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        // The negative button answers 1, and the answer reaches the callback only after the looper
        // runs again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) throws if the callback never ran, so an answer that never arrives also fails the
        // test.
        assertEquals(1, answers.get(0));

        // Back must not close the game; the activity stays unfinished.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // terminate only asks: the activity finishes once the positive button of the dialog it
        // shows is clicked.
        activity.terminate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAndRateGoesToTheStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.checkBundle("Best score");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Best score \n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.app"));

        activity.openUrlInBrowser("[Rate]");
        assertEquals("market://details?id=com.app", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.openUrlInBrowser("http://example.org/");
        assertEquals("http://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pluginsAreCreatedAttachedAndDisposedWithTheActivity() {
        // Kept as a controller, not just the activity, so the test can later drive pause, stop and
        // destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Lets the plug-ins finish work posted during start-up, so the rewarded module can report
        // ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findPlugin(Source.class));
        assertNotNull(activity.findPlugin(FacebookLoginPlugin.class));
        ModuleB rewarded = (ModuleB) activity.findPlugin(ModuleB.class);
        assertTrue(rewarded.isReady());

        // After destroy the activity no longer lists its plug-ins, so the lookup gives null.
        controller.pause().stop().destroy();
        assertNull(activity.findPlugin(ModuleB.class));
    }
}
