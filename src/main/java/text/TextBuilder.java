package text;

/**
 * Placeholder object the filler code creates.
 */
public class TextBuilder {
}
