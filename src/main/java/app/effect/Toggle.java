/*
 * Draws fading, shifted and scaled echoes of the source image over itself on the GPU. The setters
 * and update only store values in fields, and setUniforms turns those fields into shader uniforms
 * each time the pass runs. Each echo k (1, 2, …) samples the source at a position pushed by k
 * steps and shrunk about the image centre by the scale raised to the power k. Its blend weight is
 * alpha raised to the power k, so with alpha 0.5 the echoes weigh 0.5, 0.25 and 0.125.
 */
package app.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import postfx.ShaderPass;

/**
 * Echo pass driven by level commands (config.toggle of the post-processing module): over the
 * image it lays frameCount fading copies, each moved by (posX, posY) + (0, offsetY), scaled by
 * (scaleX, scaleY) and pushed back by depth (offsetZ / scaleZ add to it), tinted by the colour and
 * swaying at speed. Off until setEnabled(true).
 */
public class Toggle extends ShaderPass {
	/**
	 * Fixed upper bound for the shader loop, because GLSL ES loops need a constant limit. u_count
	 * is clamped to it in setUniforms, so a frameCount of 20 still draws 8 echoes.
	 */
	private static final int MAX_COPIES = 8;
	private float posX;
	private float posY;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float scaleZ = 1f;
	private float offsetY;
	private float offsetZ;
	private float alpha = 0.5f;
	private float depth;
	private float speed;
	/**
	 * A count of 0 or less makes the shader break at i = 1, so only the plain source image is
	 * drawn.
	 */
	private int frameCount = 1;
	private float red = 1f;
	private float green = 1f;
	private float blue = 1f;
	private float time;

	public Toggle() {
		super("uniform vec2 u_step;\n"
				+ "uniform vec2 u_scale;\n"
				+ "uniform float u_depth;\n"
				+ "uniform float u_alpha;\n"
				+ "uniform float u_count;\n"
				+ "uniform float u_sway;\n"
				+ "uniform vec3 u_tint;\n"
				+ "void main() {\n"
				+ "   vec4 color = texture2D(u_texture0, v_texCoords);\n"
				+ "   float weight = u_alpha;\n"
				+ "   for (int i = 1; i <= " + MAX_COPIES + "; i++) {\n"
				+ "      if (float(i) > u_count) break;\n"
				+ "      float k = float(i);\n"
				+ "      vec2 scale = pow(u_scale, vec2(k)) * (1.0 + u_depth * k);\n"
				+ "      vec2 uv = (v_texCoords - 0.5 - u_step * k - vec2(sin(u_sway + k) * 0.01, 0.0)) / scale + 0.5;\n"
				+ "      if (uv.x >= 0.0 && uv.x <= 1.0 && uv.y >= 0.0 && uv.y <= 1.0) {\n"
				+ "         vec4 echo = texture2D(u_texture0, uv);\n"
				+ "         color.rgb = mix(color.rgb, echo.rgb * u_tint, weight * echo.a);\n"
				+ "      }\n"
				+ "      weight *= u_alpha;\n"
				+ "   }\n"
				+ "   gl_FragColor = color;\n"
				+ "}\n");
		// Starts disabled, so the pass has no effect until setEnabled(true) is called.
		setEnabled(false);
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
	}

	/**
	 * These offsets are added to posY and depth in setUniforms, not multiplied, so (0, 0) leaves
	 * the layout unchanged.
	 */
	public void setOffsetYZ(float offsetY, float offsetZ) {
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public void setDepth(float depth) {
		this.depth = depth;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Channels are 0 to 255.
	 */
	public void setColorRgb(int red, int green, int blue) {
		// Dividing by 255f maps 255 to 1.0 and 128 to about 0.502. Inputs outside 0 to 255 are not
		// clamped and pass straight into the tint.
		this.red = red / 255f;
		this.green = green / 255f;
		this.blue = blue / 255f;
	}

	/**
	 * Advances the sway.
	 */
	public void update(float dt) {
		// Grows without bound while the pass is updated, and a speed of 0 freezes the sway. The
		// shader uses it as sin(time + k) * 0.01, a small horizontal wobble in texture units.
		time += dt * speed;
	}

	@Override
	public void draw(FrameBuffer source, FrameBuffer destination) {
		run(source, destination);
	}

	@Override
	protected void setUniforms(Texture source) {
		float w = source.getWidth();
		float h = source.getHeight();
		// Converts pixel offsets into texture-space fractions per echo. For example, posX 64 on a
		// width of 256 gives 0.25, so echo k moves by 0.25·k. A zero-sized texture gives a step of
		// 0 rather than dividing by zero.
		shader.setUniformf("u_step", w == 0 ? 0f : posX / w, h == 0 ? 0f : (posY + offsetY) / h);
		// scaleZ multiplies only the vertical scale, so scaleZ 2 with scaleY 1 stretches echoes
		// vertically by 2 to the power k.
		shader.setUniformf("u_scale", scaleX, scaleY * scaleZ);
		// Each echo is shrunk further by a factor of (1 + (depth + offsetZ)·k) on top of the
		// per-axis scale.
		shader.setUniformf("u_depth", depth + offsetZ);
		shader.setUniformf("u_alpha", alpha);
		shader.setUniformf("u_count", Math.min(frameCount, MAX_COPIES));
		shader.setUniformf("u_sway", time);
		shader.setUniformf("u_tint", red, green, blue);
	}
}
