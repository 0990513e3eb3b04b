package postfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Zoom pass: scales the image about a centre (in pixels of a width x height canvas) and, when
 * built with blur, smears it radially by offset (negative pulls toward the centre). Inactive
 * until setActive(true).
 */
public class RenderTarget extends ShaderPass {
   private final int width;
   private final int height;
   private final boolean blur;
   private float centerX;
   private float centerY;
   private float scale = 1f;
   private float offset;

   public RenderTarget(int width, int height) {
      this(width, height, true);
   }

   public RenderTarget(int width, int height, boolean blur) {
      super("uniform vec2 u_center;\n"
            + "uniform float u_zoom;\n"
            + "uniform float u_strength;\n"
            + "void main() {\n"
            + "   vec2 uv = u_center + (v_texCoords - u_center) / u_zoom;\n"
            + "   vec2 dir = uv - u_center;\n"
            + "   vec4 sum = vec4(0.0);\n"
            + "   for (int i = 0; i < 8; i++) {\n"
            + "      sum += texture2D(u_texture0, uv + dir * u_strength * float(i) / 8.0);\n"
            + "   }\n"
            + "   gl_FragColor = sum / 8.0;\n"
            + "}\n");
      this.width = width;
      this.height = height;
      this.blur = blur;
      this.centerX = width / 2f;
      this.centerY = height / 2f;
      setEnabled(false);
   }

   public void setCenter(int x, int y) {
      centerX = x;
      centerY = y;
   }

   public void setScale(float scale) {
      this.scale = scale;
   }

   public void setOffset(float offset) {
      this.offset = offset;
   }

   public boolean isActive() {
      return isVisible();
   }

   public void setActive(boolean active) {
      setEnabled(active);
   }

   @Override
   public void draw(FrameBuffer source, FrameBuffer destination) {
      run(source, destination);
   }

   @Override
   protected void setUniforms(Texture source) {
      // Canvas y runs down, texture v runs up.
      shader.setUniformf("u_center", centerX / width, 1f - centerY / height);
      shader.setUniformf("u_zoom", scale <= 0f ? 1f : scale);
      shader.setUniformf("u_strength", blur ? offset : 0f);
   }
}
