package app.padding;

/**
 * Placeholder object the filler code creates.
 */
public class PaddingValue {
}
