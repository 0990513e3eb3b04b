package app.counter;

/**
 * Scratch object held by a renderer's helpers; it carries no data.
 */
public class Counter {

    /**
     * Holds no state; any instance is as good as another.
     */
    public Counter() {
    }
}
