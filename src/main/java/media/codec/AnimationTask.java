package media.codec;

import lifecycle.Disposable;
import app.graphics.Canvas2;

/**
 * A disposable playback task; its source is the Callback given to setSource and returned by
 * getSource.
 */
public interface AnimationTask extends Disposable {
   boolean isSameAs(AnimationTask other);

   boolean isReady();

   void attach(Canvas2 canvas);

   AnimationTask.Callback getSource();

   void setLooping(boolean looping);

   void setSource(AnimationTask.Callback source);

   void setTarget(Animatable target);

   void setMuted(boolean muted);

   boolean isPlaying();

   void close();

   boolean isEnded();

   void reset();

   void start();

   void seek(int time, int frame);

   /**
    * Receives the Animatable and the AnimationTask it belongs to.
    */
   public interface Callback {
      void onFrame(Animatable animatable, AnimationTask task);
   }
}
