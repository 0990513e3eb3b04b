package app.model;

/**
 * Plain helper object; only junk code makes one.
 */
public class Model {
}
