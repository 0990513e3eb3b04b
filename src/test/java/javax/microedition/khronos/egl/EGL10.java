/*
 * Gives EGLContext's private implementation, and any caller typed against EGL10, the EGL 1.0
 * method set and the sentinel handles on the JVM. Callers obtain the implementation through
 * EGLContext.getEGL() and compare the handles it returns against the sentinels here.
 */
package javax.microedition.khronos.egl;

/**
 * Stand-in for the platform's EGL 1.0 interface under the Robolectric host (see EGLContext): the
 * same methods, with handle constants that need no native GL. Int constants are inlined by the
 * compiler into the classes that read them, so only the ones used here are declared.
 */
public interface EGL10 extends EGL {
    /**
     * Null, so passing it to eglGetDisplay passes null; the implementation in EGLContext ignores
     * that argument and returns its one display.
     */
    Object EGL_DEFAULT_DISPLAY = null;
    /**
     * Each sentinel is its own empty anonymous instance, compared by identity; none of the handles
     * EGLContext hands out equals it.
     */
    EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() { };
    /**
     * Its getGL gives null, so nothing may call GL through this sentinel.
     */
    EGLContext EGL_NO_CONTEXT = new EGLContext() {
        @Override
        public javax.microedition.khronos.opengles.GL getGL() {
            return null;
        }
    };
    EGLSurface EGL_NO_SURFACE = new EGLSurface() { };
    /**
     * EGL's success code; eglGetError in EGLContext returns it on every call.
     */
    int EGL_SUCCESS = 0x3000;

    boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count);
    boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap);
    EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs);
    EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs);
    EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs);
    EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs);
    boolean eglDestroyContext(EGLDisplay display, EGLContext context);
    boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);
    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
    boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count);
    EGLContext eglGetCurrentContext();
    EGLDisplay eglGetCurrentDisplay();
    /**
     * The implementation in EGLContext ignores readdraw and returns the same surface for both read
     * and draw.
     */
    EGLSurface eglGetCurrentSurface(int readdraw);
    EGLDisplay eglGetDisplay(Object nativeDisplay);
    int eglGetError();
    boolean eglInitialize(EGLDisplay display, int[] version);
    boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);
    boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value);
    String eglQueryString(EGLDisplay display, int name);
    boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value);
    boolean eglReleaseThread();
    boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);
    boolean eglTerminate(EGLDisplay display);
    boolean eglWaitGL();
    boolean eglWaitNative(int engine, Object bindTarget);
}
