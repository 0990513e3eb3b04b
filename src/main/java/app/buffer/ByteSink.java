package app.buffer;

/**
 * Helper object that only never-taken guard branches create.
 */
public class ByteSink {
}
