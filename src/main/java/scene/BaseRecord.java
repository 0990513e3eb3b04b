package scene;

/**
 * Placeholder object the filler code creates.
 */
public class BaseRecord {
}
