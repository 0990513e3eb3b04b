package app.anim;

/**
 * Helper object that the scrambled sort and decode paths create; it has no state of its own.
 */
public class Font {
}
