package app.render;

import animation2.FrameSequence;
import animation2.MediaBank;
import app.animation.PageIndexLayer;
import app.graphics.Canvas2;

/**
 * Something that draws one frame of its current animation sequence, taken from its animation bank,
 * at a position and scale.
 */
public interface ActorHandle {
    /**
     * Draws at x, y with horizontal scale sx and vertical scale sy, using the handle's current
     * sequence from its bank.
     */
    FrameSequence drawFrame(Canvas2 canvas, PageIndexLayer overlay, int x, int y, float sx, float sy);

    /**
     * Same as the shorter form, with an extra reload flag.
     */
    FrameSequence drawFrame(Canvas2 canvas, PageIndexLayer overlay, int x, int y, float sx, float sy,
            boolean reload);

    /**
     * The animation bank the frames are taken from.
     */
    MediaBank getAnimationLibrary();

    /**
     * true once the handle is disposed and draws nothing more.
     */
    boolean isDisposed();

    /**
     * Marks every other actor of the level (flag 32768).
     */
    void markOthers();
}
