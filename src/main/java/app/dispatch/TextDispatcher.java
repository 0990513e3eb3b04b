package app.dispatch;

import app.animation.KeyListener;
import app.animation.Logger;
import app.script.ScriptLoader;

/**
 * Sends every Logger event to the script function named methodName, with the sender first.
 */
public class TextDispatcher extends KeyListener {
    private ScriptLoader target;
    public String methodName;

    public TextDispatcher(ScriptLoader scriptLoader, String methodName) {
        target = scriptLoader;
        this.methodName = methodName;
    }

    @Override
    public void handle(Object sender, Logger event) {
        // Script failures are printed here and never reach the code that sent the event.
        try {
            target.callScript(methodName, sender, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
