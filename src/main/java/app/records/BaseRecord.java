package app.records;

/**
 * Placeholder object the filler code creates.
 */
public class BaseRecord {
}
