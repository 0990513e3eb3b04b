package app.tracking;

/**
 * Placeholder object the filler code creates and prints.
 */
public class SizeTracker {
}
