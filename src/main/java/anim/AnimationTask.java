package anim;

/**
 * Helper object that only the never-taken guard branches of widget.Codec create.
 */
public class AnimationTask {
}
