package app.processing;

/**
 * Helper object that only never-taken guard branches create.
 */
public class FlameProcessor {
}
