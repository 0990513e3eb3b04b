package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.gameengine.GameManager;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;
import app.ui.FormManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void appStartsAndShowsTheFirstForm() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GlThread gl = new GlThread(activity, 800, 480);
        gl.frames(60);

        GameManager engine = GameManager.getInstance();
        FormManager forms = engine.getUIAddin();
        assertNotNull("modules linked", engine.getGameDataAddin());
        assertNotNull("script loaded", engine.getScriptLoader());
        assertEquals("menu", forms.getActiveForm().getName());
        System.out.println("StartTest: 60 frames run; modules linked; hs_main ran; forms shown "
                + forms.getForms() + ", active form '" + forms.getActiveForm().getName() + "'");
    }
}
