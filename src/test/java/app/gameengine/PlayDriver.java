package app.gameengine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.effects.LevelManager;
import app.testhost.GlThread;

import com.app.MainActivity;

import org.robolectric.Robolectric;

/**
 * Starts the app as StartTest does and lets the GL thread's frames and the main looper run, so
 * the engine's load threads (newGameLoad, switchGameLoad) finish and post their results.
 */
final class PlayDriver {

    final MainActivity activity;
    final GlThread gl;
    final GameManager engine;

    PlayDriver() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        gl = new GlThread(activity, 800, 480);
        gl.frames(60);
        engine = GameManager.getInstance();
    }

    /**
     * Taps the menu's "start" button (1.u: virtual (40,140) 100 x 40, screen 800 x 480 for the
     * game's 480 x 320) through RenderHost's input callbacks: the script closes the menu and calls
     * the engine's newGameLoad(0). Returns the level once it runs.
     */
    LevelManager startGame() {
        activity.onScroll(150, 240, 0);
        activity.onTouchUp(150, 240, 0);
        return awaitLevel(null);
    }

    /** Runs frames and the main looper's posted work. */
    void frames(int count) {
        for (int i = 0; i < count; i++) {
            gl.frames(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs frames until the scene loader holds a level other than the one given (null: any) whose
     * camera focus the load has set (its last steps follow at once), then a few more frames; null
     * if that does not happen within about 5 s.
     */
    LevelManager awaitLevel(LevelManager previous) {
        for (int i = 0; i < 300; i++) {
            frames(1);
            LevelManager level = engine.getSceneAddin().getCurrentScene();
            if (level != null && level != previous && level.getFocus() != null) {
                frames(10);
                return level;
            }
        }
        return null;
    }
}
