package app.adapter;

/**
 * Scratch object held by a base renderer's helpers; it carries no data.
 */
public class Handler2 {

    /**
     * Takes no arguments and sets no state, so every instance behaves the same.
     */
    public Handler2() {
    }
}
