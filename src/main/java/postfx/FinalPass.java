/*
 * Darkens each pixel by v = clamp(1 - |d|² × amount, 0, 1), where d is the pixel's offset from the
 * centre stretched by the aspect ratio; with saturation on, the same v also blends the colour
 * toward its grey.
 */
package postfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Vignette: darkens toward the edges by amount; with saturation control it also drains colour
 * there.
 */
public class FinalPass extends ShaderPass {
   private final int width;
   private final int height;
   private final boolean saturation;
   /**
    * With 1, a corner of a square image (d = 0.5, 0.5, squared length 0.5) keeps half its
    * brightness.
    */
   private float amount = 1f;

   public FinalPass(int width, int height, boolean saturation) {
      super("uniform float u_amount;\n"
            + "uniform float u_saturation;\n"
            + "uniform float u_aspect;\n"
            + "void main() {\n"
            + "   vec4 color = texture2D(u_texture0, v_texCoords);\n"
            + "   vec2 d = (v_texCoords - 0.5) * vec2(u_aspect, 1.0);\n"
            + "   float v = clamp(1.0 - dot(d, d) * u_amount, 0.0, 1.0);\n"
            + "   float grey = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "   vec3 rgb = mix(vec3(grey), color.rgb, mix(1.0, v, u_saturation));\n"
            + "   gl_FragColor = vec4(rgb * v, color.a);\n"
            + "}\n");
      this.width = width;
      this.height = height;
      this.saturation = saturation;
   }

   public void setAmount(float amount) {
      this.amount = amount;
   }

   @Override
   public void draw(FrameBuffer source, FrameBuffer destination) {
      run(source, destination);
   }

   @Override
   protected void setUniforms(Texture source) {
      shader.setUniformf("u_amount", amount);
      // In the shader 0 keeps full colour, while 1 uses v as the colour weight, so pixels that
      // turn dark also turn grey.
      shader.setUniformf("u_saturation", saturation ? 1f : 0f);
      // Width over height keeps the falloff round on wide images; a zero height falls back to 1.
      shader.setUniformf("u_aspect", height == 0 ? 1f : (float) width / height);
   }
}
