package anim;

/**
 * Helper object that only never-taken guard branches create.
 */
public class ObjectHashHelper {
}
