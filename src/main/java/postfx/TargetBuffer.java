/*
 * Glow pass that first copies the source into the small linearly filtered buffer, then draws the
 * source again with that blurred copy added. Inside draw, the small buffer is filled before run is
 * called, because setUniforms samples it on unit 1. The pass shares the static full-screen quad of
 * ShaderPass through drawQuad. The small buffer keeps its contents between frames until clear or
 * the next copy.
 */
package postfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.render2.ShaderProgramFactory;
import renderer.Pipeline;

/**
 * Glow over a small buffer: each frame the source is shrunk into a width x height buffer, then
 * drawn over itself with that soft copy added. clear wipes the small buffer.
 */
public class TargetBuffer extends ShaderPass {
   private final FrameBuffer small;
   private final ShaderProgram copy;
   /**
    * Glow weight in the blend: a channel at 0.4 with glow 0.6 gives 0.4 + 0.6 * 0.5 = 0.7; alpha
    * always comes from the source.
    */
   private float intensity = 0.5f;

   public TargetBuffer(int width, int height) {
      super("uniform sampler2D u_texture1;\n"
            + "uniform float u_intensity;\n"
            + "void main() {\n"
            + "   vec4 color = texture2D(u_texture0, v_texCoords);\n"
            + "   vec4 glow = texture2D(u_texture1, v_texCoords);\n"
            + "   gl_FragColor = vec4(color.rgb + glow.rgb * u_intensity, color.a);\n"
            + "}\n");
      // Sizes of zero or below are raised to 1, so a 0 x 0 request still makes a 1 x 1 buffer.
      small = new FrameBuffer(Pipeline.getPixelFormat(), Math.max(1, width), Math.max(1, height), false);
      // Linear filtering averages texels when the source is shrunk and when the small copy is
      // stretched back, which softens the glow.
      small.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      // A pass-through program built on the same header and vertex shader, so u_texture0 and
      // v_texCoords line up with the main shader.
      copy = ShaderProgramFactory.createProgram(VERTEX, FRAGMENT_HEADER
            + "void main() {\n"
            + "   gl_FragColor = texture2D(u_texture0, v_texCoords);\n"
            + "}\n", "", "", "");
   }

   public void clear() {
      small.begin();
      // The clear colour is global GL state, and it stays transparent black after this call.
      Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      small.end();
   }

   @Override
   public void draw(FrameBuffer source, FrameBuffer destination) {
      // While small is bound, the quad covers only the small buffer's size, which is what shrinks
      // the source.
      small.begin();
      source.getColorBufferTexture().bind(0);
      copy.bind();
      copy.setUniformi("u_texture0", 0);
      drawQuad(copy);
      small.end();
      run(source, destination);
   }

   @Override
   protected void setUniforms(Texture source) {
      // Binding to unit 1 leaves unit 1 active, so unit 0 is made active again for any texture
      // bound later.
      small.getColorBufferTexture().bind(1);
      Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
      shader.setUniformi("u_texture1", 1);
      shader.setUniformf("u_intensity", intensity);
   }

   @Override
   public void dispose() {
      // The quad is static and shared with other passes, so it is not disposed here.
      super.dispose();
      copy.dispose();
      small.dispose();
   }
}
