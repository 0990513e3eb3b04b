package app.scripting;

/**
 * Plain helper object; only junk code makes one.
 */
public class SizeTracker {
}
