package app.build;

/**
 * Placeholder object the filler code creates.
 */
public class TextBuilder {
}
