package particle;

/**
 * A particle effect's host that also tells which animation layer, id, frame and flags it shows.
 */
public interface Animatable extends media.codec.Animatable {
    /**
     * Adds animation state to the base host, whose getX and getY give its position.
     */
    int getAnimationLayer();

    int getAnimationId();

    int getAnimationFrame();

    int getAnimationFlags();
}
