package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.animation.Control;
import app.testhost.GameHost;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The widgets of the options panel (dialog 2.u) as the game drives them: touches toggle the
 * checkbox, each drawn frame turns the spinner, and a drag scrolls the list, which slows down and
 * settles at its last row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class WidgetTest {

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    private GlThread gl;
    private InputProcessor input;

    /** Screen pixels of a point of the 480 x 320 design screen (the window is 800 x 480). */
    private static int sx(int x) {
        // Multiplies before dividing so the 800/480 scale is kept: 210 becomes 210 * 800 / 480 =
        // 350. Dividing first would give a factor of 1.
        return x * 800 / 480;
    }

    private static int sy(int y) {
        // Same order as sx: 80 becomes 80 * 480 / 320 = 120.
        return y * 480 / 320;
    }

    private void tap(int x, int y) {
        input.touchDown(sx(x), sy(y), 0, 0);
        input.touchUp(sx(x), sy(y), 0, 0);
        // One frame after the release, so the next check sees the state after the game has handled
        // the tap.
        gl.frames(1);
    }

    private static float angle(Control spinner) throws Exception {
        // Read by reflection, so renaming the private field breaks this test at run time, not at
        // compile time.
        Field field = CircularSpinner.class.getDeclaredField("angle");
        field.setAccessible(true);
        return field.getFloat(spinner);
    }

    @Test
    public void checkboxSpinnerAndScrollListDoWhatTheirCodeSays() throws Exception {
        GameHost host = GameHost.start();
        gl = host.gl;
        FormManager forms = host.engine.getUIAddin();
        input = Gdx.input.getInputProcessor();
        tap(90, 220);                                       // the menu's "options" button
        Form options = forms.getActiveForm();
        assertEquals("options", options.getName());

        // the checkbox at (170 + 20, 40 + 20), 40 x 40
        Control sound = options.getControl("sound");
        assertFalse(sound.isChecked());
        // The centre of the 40 x 40 box that starts at (190, 60).
        tap(210, 80);
        assertTrue(sound.isChecked());

        // the spinner turns a full circle in 60 drawn frames: 6 degrees a frame
        Control busy = options.getControl("busy");
        float before = angle(busy);
        gl.frames(10);
        // 10 frames at 6 degrees each is 60 degrees.
        assertEquals(before + 60f, angle(busy), 0.01f);

        // the list (20, 80) of the panel, 250 x 80, holds four rows 40 px apart (36 high)
        Control list = options.getControl("list");
        Control first = list.getControls().get(0);
        Control last = list.getControls().get(3);
        assertEquals(0, first.getTop());
        input.touchDown(sx(300), sy(150), 0, 0);
        input.touchDragged(sx(300), sy(148), 0);            // under the 3 px drag threshold
        gl.frames(1);
        assertEquals("no scroll under the threshold", 0, first.getTop());
        // Screen rows 225 to 180 are 45 screen pixels, which is 30 design pixels. The list moves
        // by design pixels, so the first row's top becomes -30.
        input.touchDragged(sx(300), sy(120), 0);            // 30 px up
        input.touchUp(sx(300), sy(120), 0, 0);
        gl.frames(1);
        assertEquals(-30, first.getTop());
        gl.frames(40);
        assertEquals("settled with the last row at the bottom edge", list.getHeight(), last.getTop() + last.getHeight());
        // The last row starts at 3 * 40 = 120 and ends at 156. Its bottom on the 80-high list edge
        // puts the first row at 80 - 156 = -76.
        assertEquals(-76, first.getTop());
    }
}
