package app.text;

import app.render2.ScreenQuad;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.Arrays;
import java.util.HashMap;

/**
 * One pass of a convolution filter: size taps, each reading the input texture at an offset
 * (scratch, x and y per tap, in texture coordinates) with a weight (data), summed into the frame
 * buffer that is bound when flush runs.
 */
public class Source {
	private static final String VERTEX = postfx.ShaderPass.VERTEX;
	private static final String FRAGMENT = "#ifdef GL_ES\n"
			+ "precision mediump float;\n"
			+ "#endif\n"
			+ "uniform sampler2D u_texture;\n"
			+ "uniform float u_weights[SIZE];\n"
			+ "uniform vec2 u_offsets[SIZE];\n"
			+ "varying vec2 v_texCoords;\n"
			+ "void main() {\n"
			+ "  vec4 sum = vec4(0.0);\n"
			+ "  for (int i = 0; i < SIZE; i++) {\n"
			+ "    sum += texture2D(u_texture, v_texCoords + u_offsets[i]) * u_weights[i];\n"
			+ "  }\n"
			+ "  gl_FragColor = sum;\n"
			+ "}\n";
	private static final HashMap<Integer, ShaderProgram> programs = new HashMap<Integer, ShaderProgram>();
	private static ScreenQuad quad;

	public final float[] data;
	public final float[] scratch;
	private final int size;
	private Texture input;

	public Source(int size) {
		this(size, new float[size]);
	}

	/**
	 * A pass sharing its weights with another pass.
	 */
	public Source(int size, float[] data) {
		this.size = size;
		this.data = data;
		this.scratch = new float[size * 2];
	}

	private ShaderProgram program() {
		ShaderProgram program = programs.get(size);
		if (program == null) {
			String prefix = "#define SIZE " + size + "\n";
			program = new ShaderProgram(prefix + VERTEX, prefix + FRAGMENT);
			if (!program.isCompiled()) {
				throw new IllegalStateException(program.getLog());
			}
			programs.put(size, program);
		}
		return program;
	}

	/**
	 * The texture the next flush reads.
	 */
	public Source accumulate(Texture texture) {
		input = texture;
		return this;
	}

	/**
	 * Draws the pass over the whole bound frame buffer.
	 */
	public void flush() {
		if (input == null) {
			return;
		}
		ShaderProgram program = program();
		if (quad == null) {
			quad = new ScreenQuad();
		}
		input.bind(0);
		program.bind();
		program.setUniformi("u_texture", 0);
		program.setUniform1fv("u_weights", data, 0, size);
		program.setUniform2fv("u_offsets", scratch, 0, size * 2);
		quad.render(program);
	}

	/**
	 * Sets all weights and offsets to 0.
	 */
	public void clearData() {
		Arrays.fill(data, 0f);
		Arrays.fill(scratch, 0f);
	}

	/**
	 * Drops the input texture.
	 */
	public void release() {
		input = null;
	}
}
