package app.animation;

/**
 * Scratch object held by a host ad source's helpers; it carries no data.
 */
public class TextTableB {

    /**
     * The class has no fields, so any instance can stand in for any other.
     */
    public TextTableB() {
    }
}
