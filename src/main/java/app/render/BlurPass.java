package app.render;

/**
 * Scratch object of FormManager's guarded code; it holds nothing.
 */
public class BlurPass {
}
