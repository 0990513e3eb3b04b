package app.animation;

/**
 * Scratch object held by the helpers of several controls and commands; it carries no data.
 */
public class ActionFrame {

    /**
     * Takes no arguments and sets no state, so every instance behaves the same.
     */
    public ActionFrame() {
    }
}
