package app.dispatch;

import app.animation.RadixSortBase;
import app.animation.ErrorText;
import app.script.ScriptLoader;

/**
 * Sends every ErrorText event to the script function named methodName, with the sender first.
 */
public class TableDispatcher extends RadixSortBase {
    private ScriptLoader target;
    public String methodName;

    public TableDispatcher(ScriptLoader scriptLoader, String methodName) {
        target = scriptLoader;
        this.methodName = methodName;
    }

    @Override
    public void handle(Object sender, ErrorText event) {
        // Script failures are printed here and never reach the code that sent the event.
        try {
            target.callScript(methodName, sender, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
