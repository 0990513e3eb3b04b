package metrics;

/**
 * Plain helper object; only junk code makes one.
 */
public class TextMetrics {
}
