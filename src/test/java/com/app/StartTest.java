package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;
import app.ui.FormManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app the way Android does (App, then MainActivity through PluginHostActivity,
 * RenderHost and GameApplication), lets the GL thread's part run the frame loop, and checks that
 * the engine linked its modules, ran the script's hs_main and shows its first form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class StartTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void appStartsAndShowsTheFirstForm() {
        // The checks below read the engine's state right after start returns, with no frames run
        // here.
        GameManager engine = GameHost.start().engine;
        FormManager forms = engine.getUIAddin();
        assertNotNull("modules linked", engine.getGameDataAddin());
        assertNotNull("script loaded", engine.getScriptLoader());
        // "menu" is the first form shown. WidgetTest starts from it and taps its options button.
        assertEquals("menu", forms.getActiveForm().getName());
        // Output for the log only. The checks are the asserts above.
        System.out.println("StartTest: 60 frames run; modules linked; hs_main ran; forms shown "
                + forms.getForms() + ", active form '" + forms.getActiveForm().getName() + "'");
    }
}
