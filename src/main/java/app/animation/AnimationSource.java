/*
 * Declares a source that can say whether it has finished, build a frame sequence drawn at a canvas
 * position and scale, and produce a copy of itself.
 */
package app.animation;

import animation2.FrameSequence;
import animation2.MediaBank;
import app.graphics.Canvas2;

public interface AnimationSource {

    boolean isDone();

    FrameSequence createFrame(Canvas2 canvas, PageIndexLayer state, int x, int y,
                              float scaleX, float scaleY);

    MediaBank copy();
}
