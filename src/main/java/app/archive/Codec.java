package app.archive;

/**
 * Plain helper object; only junk code makes one.
 */
public class Codec {
}
