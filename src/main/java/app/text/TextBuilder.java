package app.text;

/**
 * Helper object that only never-taken guard branches create.
 */
public class TextBuilder {
}
