package postfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.render2.ScreenQuad;
import app.render2.ShaderProgramFactory;
import renderer.Toggle;

/**
 * A pass that draws its source through one fragment shader over a full-screen quad.
 */
public abstract class ShaderPass extends Toggle {
   /**
    * Positions pass through untransformed, so the quad must already be in clip space.
    */
   public static final String VERTEX =
         "attribute vec4 a_position;\n"
         + "attribute vec2 a_texCoord0;\n"
         + "varying vec2 v_texCoords;\n"
         + "void main() {\n"
         + "   v_texCoords = a_texCoord0;\n"
         + "   gl_Position = a_position;\n"
         + "}\n";

   /**
    * This is prepended to every fragment body, so bodies use u_texture0 and v_texCoords without
    * declaring them and must not declare them again. GLSL ES has no default float precision in
    * fragment shaders, hence the guarded precision line.
    */
   protected static final String FRAGMENT_HEADER =
         "#ifdef GL_ES\n"
         + "precision mediump float;\n"
         + "#endif\n"
         + "uniform sampler2D u_texture0;\n"
         + "varying vec2 v_texCoords;\n";

   /**
    * One quad shared by every pass, made by the first constructor. drawQuad needs a pass to have
    * been built first.
    */
   private static ScreenQuad quad;

   protected final ShaderProgram shader;

   protected ShaderPass(String fragment) {
      shader = ShaderProgramFactory.createProgram(VERTEX, FRAGMENT_HEADER + fragment, "", "", "");
      if (quad == null) {
         quad = new ScreenQuad();
      }
   }

   /**
    * Binds the source colour texture to unit 0, lets the pass set its uniforms, and draws the
    * quad into destination (the screen when it is null).
    */
   protected void run(FrameBuffer source, FrameBuffer destination) {
      Texture texture = source.getColorBufferTexture();
      if (destination != null) {
         destination.begin();
      } else {
         // With no destination buffer the quad is drawn to the screen through its viewport.
         applyViewport(null);
      }
      // The texture goes on unit 0, which the sampler is told to read.
      texture.bind(0);
      shader.bind();
      shader.setUniformi("u_texture0", 0);
      // Uniforms are set after bind because they go to the program in use.
      setUniforms(texture);
      quad.render(shader);
      if (destination != null) {
         destination.end();
      }
   }

   /**
    * Draws the full-screen quad with a bound program.
    */
   protected static void drawQuad(ShaderProgram program) {
      quad.render(program);
   }

   /**
    * Sets this pass's own uniforms; the shader is bound.
    */
   protected abstract void setUniforms(Texture source);

   @Override
   public void prepare() {
   }

   @Override
   public void dispose() {
      shader.dispose();
   }
}
