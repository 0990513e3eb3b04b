package app.testhost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.graphics.ResourceLoader;

import com.app.MainActivity;

import org.robolectric.Robolectric;

/**
 * The app as a test drives it: MainActivity built by Robolectric, the GL thread's part (GlThread,
 * an 800 x 480 surface) and the engine. Its frames also run the main looper, so the engine's load
 * threads (newGameLoad, switchGameLoad, continueGameLoad) finish and post their results.
 */
public final class GameHost {

    public final MainActivity activity;
    public final GlThread gl;
    public final GameManager engine;

    private GameHost() {
        // setup drives the activity through create, start and resume, which makes the libGDX
        // graphics.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        gl = new GlThread(activity, 800, 480);
        // Sixty frames link the modules and let the script show its menu before any test input.
        gl.frames(60);
        engine = GameManager.getInstance();
    }

    /** Starts the app and runs 60 frames: the modules are linked and the script shows its menu. */
    public static GameHost start() {
        return new GameHost();
    }

    /**
     * Releases the engine and the record store as the app's own exit does: both are process-wide
     * singletons that a later test would otherwise inherit; the next start builds fresh ones.
     */
    public static void exit() {
        // The engine is disposed before the record store is unloaded; both are process-wide.
        GameManager.getInstance().dispose();
        ResourceLoader.unloadAll();
    }

    /**
     * Taps the menu's "start" button (1.u: virtual (40,140) 100 x 40, screen 800 x 480 for the
     * game's 480 x 320) through RenderHost's input callbacks: the script closes the menu and calls
     * the engine's newGameLoad(0). Returns the level once it runs.
     */
    public LevelManager startGame() {
        // onScroll acts as the press: (150,240) on screen is (90,160) in design, inside the
        // button's 40..140 by 140..180.
        activity.onScroll(150, 240, 0);
        activity.onTouchUp(150, 240, 0);
        return awaitLevel(null);
    }

    /**
     * Presses the foe of level 1 (its body's centre at virtual (264,152), right of the pad's
     * stick) for a few frames and lets go, as a player's tap does; the level's touch rule is
     * checked while it is held.
     */
    public void pressFoe() {
        // Screen (440,228) maps to the foe's centre at design (264,152): 440 × 480/800 and 228 ×
        // 320/480.
        activity.onScroll(440, 228, 0);
        frames(3);
        activity.onTouchUp(440, 228, 0);
        frames(3);
    }

    /** Runs frames and the main looper's posted work. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // The frame comes first, so work it posts runs in the same step.
            gl.frames(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits, drawing no frame, until the condition holds while a load thread replaces the level
     * (a frame would draw the level it disposes); the main looper runs what the thread posts.
     */
    public void settle(java.util.function.BooleanSupplier done) {
        // At most 500 rounds of 10 ms, about 5 s; returns quietly if the condition never holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs frames until the scene loader holds a level other than the one given (null: any) whose
     * camera focus the load has set (its last steps follow at once), then a few more frames; null
     * if that does not happen within about 5 s.
     */
    public LevelManager awaitLevel(LevelManager previous) {
        // 300 frames of about 16 ms each, about 5 s.
        for (int i = 0; i < 300; i++) {
            frames(1);
            LevelManager level = engine.getSceneAddin().getCurrentScene();
            // A level without a focus is still being loaded, so it is skipped.
            if (level != null && level != previous && level.getFocus() != null) {
                frames(10);
                return level;
            }
        }
        return null;
    }
}
