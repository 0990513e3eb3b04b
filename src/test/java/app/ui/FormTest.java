package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.animation.CanvasDispatcher;
import app.animation.FrameListener;
import app.animation.SpriteLoader;
import app.animation.SpriteRegistry;
import app.cache.Listener;
import app.testhost.GameHost;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu's "options" button opens dialog 2.u through main.js; the panel is built from its
 * asset, shown on top of the menu and drawn; its back-key, outside-press and close-button
 * listeners (main.js) close it, and the menu is the active form again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class FormTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    private GlThread gl;
    private FormManager forms;
    private InputProcessor input;
    private Form menu;

    @Before
    public void start() {
        GameHost host = GameHost.start();
        gl = host.gl;
        forms = host.engine.getUIAddin();
        input = Gdx.input.getInputProcessor();
        menu = forms.getActiveForm();
        assertEquals("menu", menu.getName());
    }

    /** A press and release at a point of the 480 x 320 design screen (the window is 800 x 480). */
    private void tap(int x, int y) {
        input.touchDown(x * 800 / 480, y * 480 / 320, 0, 0);
        input.touchUp(x * 800 / 480, y * 480 / 320, 0, 0);
        gl.frames(2);
    }

    private Form openOptions() {
        tap(90, 220);                         // the menu's "options" button
        Form options = forms.getActiveForm();
        assertEquals("options", options.getName());
        assertEquals(2, forms.getForms().size());
        return options;
    }

    private void assertBackToMenu(Form options) {
        assertTrue(options.isDisposed());
        assertFalse(forms.getForms().contains(options));
        assertSame(menu, forms.getActiveForm());
    }

    @Test
    public void optionsOpensOverTheMenuAndItsListenersCloseIt() {
        Form options = openOptions();
        assertEquals("Close", options.getControl("close").getText());
        final int[] painted = new int[1];
        options.registerPaint(new FrameListener() {
            @Override
            public void onEvent(Object sender, SpriteLoader loader) {
                painted[0]++;
            }
        });
        gl.frames(3);
        assertEquals("drawn once a frame", 3, painted[0]);

        final int[] activated = new int[1];
        menu.registerActivated(new CanvasDispatcher() {
            @Override
            public void handleEvent(Object sender, SpriteRegistry registry) {
                activated[0]++;
            }
        });
        input.keyDown(KeyEvent.KEYCODE_BACK);
        gl.frames(1);
        assertBackToMenu(options);
        assertEquals("the menu is told it is active again", 1, activated[0]);

        options = openOptions();
        tap(90, 160);                         // outside the panel, on the menu's "start" button
        assertBackToMenu(options);
        assertEquals("the press outside stays with the panel", 1, forms.getForms().size());

        options = openOptions();
        tap(315, 245);                        // the panel's "close" button (170 + 145, 40 + 205)
        assertBackToMenu(options);
    }

    /** Listeners taken off between events leave the form's list at its next event. */
    @Test
    public void listenersTakenOffBetweenEventsLeaveTheList() {
        Object key = new Object();
        for (int i = 0; i < 3; i++) {
            Listener listener = params -> { };
            menu.getEventDispatcher().subscribe(key, listener);
            menu.getEventDispatcher().unsubscribe(key, listener);
            menu.fire(key, null);
        }
        assertEquals(0, menu.getEventDispatcher().getListeners(key).size());
    }

    @Test
    public void aDialogWithoutAssetIsReportedAsNull() {
        assertNull(forms.createDialog("9.u"));
        gl.frames(1);
        assertSame(menu, forms.getActiveForm());
    }

    /**
     * The main loop runs a runnable that a posted runnable posts on the next frame; with every
     * form hidden no form is active, and showing one again makes it active.
     */
    @Test
    public void theMainLoopKeepsRunningWhenRunnablesPostOrAllFormsHide() {
        final int[] ran = {0};
        forms.postToMainloop(() -> forms.postToMainloop(() -> ran[0]++));
        gl.frames(2);
        assertEquals(1, ran[0]);

        menu.hide();
        gl.frames(1);
        assertNull(forms.getActiveForm());
        menu.show();
        gl.frames(1);
        assertSame(menu, forms.getActiveForm());
    }
}
