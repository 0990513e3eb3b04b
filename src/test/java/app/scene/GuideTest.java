package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.animation.Control;
import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlThread;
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
 * The tutorial module (ui/guide.bin, group 0 of two steps on the options panel): startStage hooks
 * the first step, which locks the panel to its checkbox; ticking it completes the step and the
 * next one locks the panel to its close button; pressing that completes the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class GuideTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    private GlThread gl;
    private InputProcessor input;

    private void tap(int x, int y) {
        input.touchDown(x * 800 / 480, y * 480 / 320, 0, 0);
        input.touchUp(x * 800 / 480, y * 480 / 320, 0, 0);
        gl.frames(2);
    }

    private static void assertLockedTo(Form form, Control hooked) {
        for (Control control : form.getControls()) {
            assertEquals(control.getName(), control == hooked ? 2 : 1, control.getDisplayState());
        }
    }

    @Test
    public void aStepGroupLocksTheFormToOneControlAtATimeInOrder() {
        GameHost host = GameHost.start();
        gl = host.gl;
        GameManager engine = host.engine;
        FormManager forms = engine.getUIAddin();
        BaseRecord guide = engine.getGuideAddin();
        input = Gdx.input.getInputProcessor();
        tap(90, 220);                                       // the menu's "options" button
        Form options = forms.getActiveForm();
        Control sound = options.getControl("sound");
        Control close = options.getControl("close");

        final int[] completed = new int[1];
        guide.startStage(0, new Completable() {
            @Override
            public void complete() {
                completed[0]++;
            }
        });
        gl.frames(1);
        assertLockedTo(options, sound);

        tap(210, 80);                                       // the checkbox: step 1 done
        assertTrue(sound.isChecked());
        assertEquals(1, completed[0]);
        assertLockedTo(options, close);

        tap(315, 245);                                      // the close button: step 2 done
        assertTrue(options.isDisposed());
        assertEquals("menu", forms.getActiveForm().getName());

        // the group is complete: starting it again hooks nothing on a new panel
        tap(90, 220);
        options = forms.getActiveForm();
        guide.startStage(0, null);
        gl.frames(1);
        for (Control control : options.getControls()) {
            assertEquals(control.getName(), 0, control.getDisplayState());
        }
    }
}
