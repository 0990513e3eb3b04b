package app.testhost;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Does the GL thread's part under Robolectric, where no GL thread runs: surface created, surface
 * changed (libGDX then calls create and resize on the ApplicationListener) and frames (render).
 */
public final class GlThread {

    /**
     * Void methods get null; a GL10 method returning any other primitive type would fail unboxing
     * null.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GlThread.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "OpenGL ES 2.0" : null;
            });

    private final AndroidGraphics graphics;

    public GlThread(AndroidApplication application, int width, int height) {
        graphics = (AndroidGraphics) application.getGraphics();
        // Created must come before changed; libGDX calls create and then resize on the listener.
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, width, height);
    }

    /** Runs the given number of frames, about 60 a second as a display would pace them. */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each call renders one frame on the calling thread.
            graphics.onDrawFrame(GL);
            try {
                // Sleeping 16 ms paces about 60 frames a second, so time-based engine code
                // advances as on a display.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller still sees it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
