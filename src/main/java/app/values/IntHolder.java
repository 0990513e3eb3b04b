package app.values;

/**
 * Plain helper object; only junk code makes one.
 */
public class IntHolder {
}
