/*
 * Builds shader programs from vertex and fragment source files. Their source text is cached in a
 * static map keyed by resolved asset name. Before compiling, loadProgram prepends a prefix line to
 * each source. createProgram copies strictMode into libGDX's global pedantic flag on every call
 * and ends the process if compilation fails. loadDefaultProgram uses an empty prefix.
 */
package app.render2;

import core.Engine;
import app.graphics.Assets;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.HashMap;

public final class ShaderProgramFactory {
    public static boolean strictMode = true;
    public static String sourceKey = "";
    public static HashMap<String, String> sourceCache = new HashMap<String, String>();

    public static ShaderProgram createProgram(String vertexSource, String fragmentSource, String vertexFile, String fragmentFile, String prefix) {
        ShaderProgram.pedantic = strictMode;

        // The prefix sits on its own line before each source. With an empty prefix, the first
        // source line is simply blank.
        ShaderProgram program = new ShaderProgram(prefix + "\n" + vertexSource, prefix + "\n" + fragmentSource);
        if(!program.isCompiled()) {
            // The compile log is reported and then the process exits with -1, so callers never
            // receive an uncompiled program.
            Engine.app.error("EIScNB7mGuXTjSzRbKrcJEGoS", program.getLog());
            System.exit(-1);
        }

        return program;
    }

    public static ShaderProgram loadProgram(String vertexFile, String fragmentFile, String prefix) {

        StringBuilder builder = new StringBuilder();

        String vertexName = Assets.appendVertexPath(builder, vertexFile).toString();

        // The builder is emptied so the fragment path is not appended to the vertex path.
        builder.delete(0, builder.length());

        String fragmentName = Assets.appendFragmentPath(builder, fragmentFile).toString();

        // A name seen before skips the asset read, so edits to a shader file after its first load
        // are not picked up.
        String vertexSource = sourceCache.get(vertexName);
        String fragmentSource = sourceCache.get(fragmentName);

        if(vertexSource == null) {
            // sourceKey is passed with every read; it stays whatever was set on the static field
            // beforehand.
            byte[] data = Assets.readBytes(sourceKey, vertexName);
            // The bytes are decoded with the platform default charset.
            vertexSource = new String(data);
            sourceCache.put(vertexName, vertexSource);
        }

        if(fragmentSource == null) {
            byte[] data = Assets.readBytes(sourceKey, fragmentName);
            fragmentSource = new String(data);
            sourceCache.put(fragmentName, fragmentSource);
        }

        return createProgram(vertexSource, fragmentSource, vertexFile, fragmentFile, prefix);
    }

    public static ShaderProgram loadDefaultProgram(String vertexFile, String fragmentFile) {
        return loadProgram(vertexFile, fragmentFile, "");
    }
}
