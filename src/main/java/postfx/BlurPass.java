/*
 * Averages the nine texels of a 3 x 3 grid around each pixel, with the grid spacing taken from
 * amount each time the uniforms are set.
 */
package postfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Box blur over 3 x 3 taps; amount scales the tap distance in texels (0 leaves the image as it
 * is).
 */
public class BlurPass extends ShaderPass {
   /**
    * Starts at 0, so until setAmount is called all nine taps read the same texel.
    */
   private float amount;

   public BlurPass() {
      super("uniform vec2 u_step;\n"
            + "void main() {\n"
            + "   vec4 sum = vec4(0.0);\n"
            + "   for (int y = -1; y <= 1; y++) {\n"
            + "      for (int x = -1; x <= 1; x++) {\n"
            + "         sum += texture2D(u_texture0, v_texCoords + vec2(float(x), float(y)) * u_step);\n"
            + "      }\n"
            + "   }\n"
            + "   gl_FragColor = sum / 9.0;\n"
            + "}\n");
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
      // Dividing by the source size turns texels into texture coordinates: amount 2 on a 512-wide
      // texture gives a horizontal step of 2/512, about 0.0039.
      shader.setUniformf("u_step", amount / source.getWidth(), amount / source.getHeight());
   }
}
