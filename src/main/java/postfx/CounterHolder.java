/*
 * Builds one fragment shader that applies the CRT steps in a fixed order: barrel warp of the
 * coordinates, wavy scan distortion, sampling with optional horizontal blur, colour split, the
 * masked colour effects, the colour curve, then black wherever the warped coordinates leave the
 * image. The constructor's switches and the time advanced by update reach the shader as float
 * uniforms.
 */
package postfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import app.text.ByteCounter;
import app.text.CounterHolder.RenderTarget;

/**
 * CRT monitor pass: optional barrel distortion and blur, a colour channel split (RenderTarget
 * mode), and the effects whose Source masks are set in effects (contrast, vignette, tint,
 * scanlines, phosphor vibrance, scan distortion), followed by the colour curve of getSettings.
 */
public class CounterHolder extends ShaderPass {
   private final int width;
   private final int height;
   private final boolean barrel;
   private final boolean blur;
   private final RenderTarget mode;
   /**
    * Bit mask the shader tests with has(): 1 raises contrast, 2 darkens the edges, 4 tints warm, 8
    * adds scanlines, 16 boosts colour, 32 waves the image sideways. For example effects 9 turns on
    * contrast and scanlines, since floor(9/1) and floor(9/8) are odd.
    */
   private final int effects;
   private final ByteCounter settings = new ByteCounter();
   private float time;

   public CounterHolder(int width, int height, boolean barrel, boolean blur, RenderTarget mode, int effects) {
      super("uniform vec2 u_size;\n"
            + "uniform float u_time;\n"
            + "uniform float u_barrel;\n"
            + "uniform float u_blur;\n"
            + "uniform float u_mode;\n"
            + "uniform float u_effects;\n"
            + "uniform vec4 u_curve;\n"
            + "bool has(float bit) { return mod(floor(u_effects / bit), 2.0) > 0.5; }\n"
            + "vec4 tap(vec2 uv) {\n"
            + "   vec4 c = texture2D(u_texture0, uv);\n"
            + "   if (u_blur > 0.5) {\n"
            + "      vec2 t = 1.0 / u_size;\n"
            + "      c = (c * 2.0 + texture2D(u_texture0, uv + vec2(t.x, 0.0)) + texture2D(u_texture0, uv - vec2(t.x, 0.0))) / 4.0;\n"
            + "   }\n"
            + "   return c;\n"
            + "}\n"
            + "void main() {\n"
            + "   vec2 uv = v_texCoords;\n"
            + "   if (u_barrel > 0.5) {\n"
            + "      vec2 cc = uv - 0.5;\n"
            + "      uv = 0.5 + cc * (1.0 + dot(cc, cc) * 0.15);\n"
            + "   }\n"
            + "   if (has(32.0)) { uv.x += sin(uv.y * 40.0 + u_time * 6.0) * 0.0015; }\n"
            + "   vec4 color = tap(uv);\n"
            + "   vec2 shift = vec2(1.5 / u_size.x, 0.0);\n"
            + "   if (u_mode > 1.5) {\n"
            + "      vec2 dir = (uv - 0.5) * 0.006;\n"
            + "      color.r = tap(uv + dir).r;\n"
            + "      color.b = tap(uv - dir).b;\n"
            + "   } else if (u_mode > 0.5) {\n"
            + "      color.r = tap(uv + shift).r;\n"
            + "      color.b = tap(uv - shift).b;\n"
            + "   }\n"
            + "   vec3 rgb = color.rgb;\n"
            + "   if (has(1.0)) { rgb = clamp((rgb - 0.5) * 1.15 + 0.5, 0.0, 1.0); }\n"
            + "   if (has(16.0)) { rgb = rgb * rgb * 0.3 + rgb * 0.7 + 0.05 * rgb; }\n"
            + "   if (has(8.0)) { rgb *= 0.85 + 0.15 * sin(uv.y * u_size.y * 3.14159); }\n"
            + "   if (has(4.0)) { rgb *= vec3(1.0, 0.97, 0.9); }\n"
            + "   if (has(2.0)) { vec2 d = uv - 0.5; rgb *= clamp(1.0 - dot(d, d) * 1.2, 0.0, 1.0); }\n"
            + "   rgb = (rgb + u_curve.x) * u_curve.y;\n"
            + "   rgb = pow(max(rgb, vec3(0.0)), vec3(u_curve.w)) + u_curve.z;\n"
            + "   if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) { rgb = vec3(0.0); }\n"
            + "   gl_FragColor = vec4(rgb, color.a);\n"
            + "}\n");
      this.width = width;
      this.height = height;
      this.barrel = barrel;
      this.blur = blur;
      this.mode = mode;
      this.effects = effects;
   }

   public ByteCounter getSettings() {
      return settings;
   }

   /**
    * Advances the time that drives the scan distortion.
    */
   public void update(float dt) {
      // Feeds sin(uv.y * 40 + time * 6) in the shader, so the wave moves 6 radians per unit of dt;
      // with no update calls it stays still.
      time += dt;
   }

   @Override
   public void draw(FrameBuffer source, FrameBuffer destination) {
      run(source, destination);
   }

   @Override
   protected void setUniforms(Texture source) {
      // u_size is the constructor's width and height, not the texture's, so the blur tap, the
      // 1.5-pixel colour shift and the scanline spacing (one dark band every two rows) are
      // measured in those pixels.
      shader.setUniformf("u_size", width, height);
      shader.setUniformf("u_time", time);
      // Booleans go over as 1 or 0 because the shader tests them with > 0.5.
      shader.setUniformf("u_barrel", barrel ? 1f : 0f);
      shader.setUniformf("u_blur", blur ? 1f : 0f);
      // The ordinal picks the colour split: 0 (or a null mode) none, 1 a fixed horizontal red and
      // blue offset, 2 or more an offset that grows with distance from the centre.
      shader.setUniformf("u_mode", mode == null ? 0f : mode.ordinal());
      shader.setUniformf("u_effects", effects);
      // Each channel becomes pow(max((c + offset) * scale, 0), gain) + shift; offset 0, scale 1,
      // gain 1 and shift 0 leave the colour unchanged.
      shader.setUniformf("u_curve", settings.getOffset(), settings.getScale(), settings.getShift(),
            settings.getGain());
   }
}
