package app.data;

/**
 * Plain helper object; only junk code makes one.
 */
public class DataEntry {
}
