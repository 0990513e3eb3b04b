package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.animation.Control;
import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;
import app.ui.Form;
import app.ui.FormManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tutorial module (ui/guide.bin, group 0 of two steps on the options panel), started in play
 * by level 1's fourth trigger: a press on the foe opens the quest dialog, and its close sets game
 * variable 1 to 2; the trigger then shows the options panel, waits a frame (state 7) for it to be
 * on screen and starts stage 0. The first step locks the panel to its checkbox (a press on the
 * locked close button does nothing); ticking it completes the step and the next one locks the
 * panel to its close button; pressing that completes the group, which is then not started again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class GuideTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        // Disposes the engine and the record store so the next test's start builds new ones.
        GameHost.exit();
    }

    /**
     * Set by the test before tap is used; tap drives frames through it.
     */
    private GameHost host;
    private InputProcessor input;

    private void tap(int x, int y) {
        // Scales design coordinates to the window with integer division: (315,245) becomes
        // (525,367).
        input.touchDown(x * 800 / 480, y * 480 / 320, 0, 0);
        input.touchUp(x * 800 / 480, y * 480 / 320, 0, 0);
        // Two frames let the press and the release take effect before the next check.
        host.frames(2);
    }

    private static void assertLockedTo(Form form, Control hooked) {
        for (Control control : form.getControls()) {
            // Display state 2 marks the hooked control and 1 a locked one; every other control
            // must be locked.
            assertEquals(control.getName(), control == hooked ? 2 : 1, control.getDisplayState());
        }
    }

    @Test
    public void levelTriggerStartsTheStepGroupThatLocksTheFormToOneControlAtATime() {
        host = GameHost.start();
        GameManager engine = host.engine;
        FormManager forms = engine.getUIAddin();
        input = Gdx.input.getInputProcessor();
        host.startGame();
        host.pressFoe();                                    // level 1's quest: the dialog opens
        tap(315, 245);                                      // its close button: variable 1 is 2
        // The trigger waits a frame for the panel before starting stage 0; ten frames cover that.
        host.frames(10);

        Form options = forms.getActiveForm();
        assertEquals("options", options.getName());
        Control sound = options.getControl("sound");
        Control close = options.getControl("close");
        assertLockedTo(options, sound);

        // Same point as the close button: while locked it must not close the panel.
        tap(315, 245);                                      // the locked close button: nothing
        assertFalse(options.isDisposed());
        assertLockedTo(options, sound);

        tap(210, 80);                                       // the checkbox: step 1 done
        assertTrue(sound.isChecked());
        assertLockedTo(options, close);

        tap(315, 245);                                      // the close button: step 2 done
        assertTrue(options.isDisposed());
        // Completing the group closes the panel, and the pad is active again.
        assertEquals("pad", forms.getActiveForm().getName());

        // the group is complete: starting it again hooks nothing on a new panel
        options = forms.createDialog("2.u");
        options.showDialog();
        host.frames(1);
        // The group is complete, so it must hook nothing: every control stays at state 0.
        engine.getGuideAddin().startStage(0, null);
        host.frames(1);
        for (Control control : options.getControls()) {
            assertEquals(control.getName(), 0, control.getDisplayState());
        }
    }
}
