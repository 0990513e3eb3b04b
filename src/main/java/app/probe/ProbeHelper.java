package app.probe;

/**
 * Placeholder object the filler code creates and hashes.
 */
public class ProbeHelper {
}
