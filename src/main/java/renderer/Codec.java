package renderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.HashMap;

import core.Engine;

/**
 * Probes the GL context for a feature: a GL parameter name is supported when the context reports
 * a positive value for it. Answers are cached until dispose.
 */
public final class Codec {
   private final HashMap<Integer, Boolean> answers = new HashMap<Integer, Boolean>();

   public boolean supports(int feature) {
      Boolean known = answers.get(feature);
      if (known == null) {
         IntBuffer value = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
         Engine.gl.glGetIntegerv(feature, value);
         known = Engine.gl.glGetError() == 0 && value.get(0) > 0;
         answers.put(feature, known);
      }
      return known;
   }

   public void dispose() {
      answers.clear();
   }
}
