/*
 * Reports a rectangle, position plus size, that AnimationTask.setProvider accepts.
 */
package media.codec;

public interface Animatable {
   int getX();

   int getY();

   int getWidth();

   int getHeight();
}
