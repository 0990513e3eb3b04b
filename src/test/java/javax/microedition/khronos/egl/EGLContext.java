/*
 * getEGL gives every caller one shared EGL10 object. Its display, config and surface are each
 * created once and come back from every lookup and create call. Only eglCreateContext makes a new
 * object each time, a context whose getGL is null. Every boolean call reports true and eglGetError
 * reports EGL_SUCCESS, so start-up code never takes a failure path. Config queries yield one
 * config, and every attribute reads as 0.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL under the Robolectric host, which has no native EGL: it takes the
 * place of the platform class on the test classpath and answers with one display and one GLES 2
 * configuration, so libGDX's start-up check passes. Nothing is drawn.
 */
public abstract class EGLContext {
    /**
     * Built once at class initialisation, so the display and surface are the same objects for
     * every caller.
     */
    private static final EGL EGL_INSTANCE = new StandInEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static final class StandInEgl implements EGL10 {
        private final EGLDisplay display = new EGLDisplay() { };
        private final EGLConfig config = new EGLConfig() { };
        private final EGLSurface surface = new EGLSurface() { };

        /**
         * Reports one config even when configs is null or size is 0, and then writes no config.
         * Example: size 0 leaves configs untouched but still sets count[0] to 1. count needs at
         * least one slot, or this throws.
         */
        @Override public boolean eglChooseConfig(EGLDisplay d, int[] attribs, EGLConfig[] configs, int size, int[] count) {
            if (configs != null && size > 0) configs[0] = config;
            count[0] = 1;
            return true;
        }
        @Override public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return true; }
        /**
         * A fresh context on each call, unlike the shared display, config and surface. Its getGL
         * is null, so no GL calls can go through it.
         */
        @Override public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) {
            return new EGLContext() { @Override public GL getGL() { return null; } };
        }
        @Override public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return surface; }
        @Override public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return surface; }
        @Override public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return surface; }
        @Override public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }
        @Override public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }
        /**
         * Every attribute reads as 0, so code choosing a config by its values sees zeros; value
         * needs at least one slot.
         */
        @Override public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
            value[0] = 0;
            return true;
        }
        /**
         * Passes null attribs, which eglChooseConfig never reads, so the same single config comes
         * back.
         */
        @Override public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) {
            return eglChooseConfig(d, null, configs, size, count);
        }
        /**
         * The no-context sentinel stays current even after eglMakeCurrent, because that call
         * records nothing.
         */
        @Override public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
        @Override public EGLDisplay eglGetCurrentDisplay() { return display; }
        @Override public EGLSurface eglGetCurrentSurface(int readdraw) { return surface; }
        @Override public EGLDisplay eglGetDisplay(Object nativeDisplay) { return display; }
        @Override public int eglGetError() { return EGL_SUCCESS; }
        /**
         * Reports version 1.4 only when the array has room for both numbers. A null or shorter
         * array is left as it is, and the call still succeeds.
         */
        @Override public boolean eglInitialize(EGLDisplay d, int[] version) {
            if (version != null && version.length > 1) { version[0] = 1; version[1] = 4; }
            return true;
        }
        @Override public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }
        /**
         * Returns true without writing value, so the caller's array keeps whatever it already
         * held; eglQuerySurface below does the same.
         */
        @Override public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return true; }
        /**
         * Every query string is empty, so a search for extensions finds none.
         */
        @Override public String eglQueryString(EGLDisplay d, int name) { return ""; }
        @Override public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return true; }
        @Override public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }
        @Override public boolean eglTerminate(EGLDisplay d) { return true; }
        @Override public boolean eglReleaseThread() { return true; }
        @Override public boolean eglWaitGL() { return true; }
        @Override public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    }
}
