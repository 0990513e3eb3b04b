package media.codec;

import lifecycle.Disposable;
import app.graphics.Canvas2;

/**
 * A disposable playback task (a particle clip); its Callback is given to setCallback and returned
 * by getCallback.
 */
public interface AnimationTask extends Disposable {
   boolean isSameAs(AnimationTask other);

   boolean isLooping();

   void draw(Canvas2 canvas);

   AnimationTask.Callback getCallback();

   void setLooping(boolean looping);

   void setCallback(AnimationTask.Callback source);

   void setProvider(Animatable target);

   void setFollowProvider(boolean muted);

   boolean isActive();

   void close();

   boolean isFinished();

   void reset();

   void start();

   void setPosition(int time, int frame);

   /**
    * Receives the Animatable and the AnimationTask it belongs to.
    */
   public interface Callback {
      void onFrame(Animatable animatable, AnimationTask task);
   }
}
