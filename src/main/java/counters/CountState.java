package counters;

/**
 * Plain helper object; only junk code makes one.
 */
public class CountState {
}
