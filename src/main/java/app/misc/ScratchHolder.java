package app.misc;

/**
 * Helper object that only never-taken guard branches create.
 */
public class ScratchHolder {
}
