package app.sorting;

/**
 * Plain helper object; only junk code makes one.
 */
public class Shuffler {
}
