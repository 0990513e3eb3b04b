package app.testhost;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the GPU under the Robolectric host, on top of Robolectric's own GLES20 shadow: it
 * names a GLES 2 context and reports shaders compiled and programs linked, so libGDX's batches and
 * shaders can be made. Nothing is drawn.
 */
@Implements(GLES20.class)
public class GlesStandIn extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
        // An absolute put leaves the buffer's position as the caller set it; 1 reports compiled,
        // other queries 0.
        params.put(params.position(), name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, IntBuffer params) {
        // Reports every program linked; other queries read 0.
        params.put(params.position(), name == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
