package app.dispatch;

import app.animation.EventHandlerBase;
import app.animation.SessionToken;
import app.script.ScriptLoader;

/**
 * Sends every SessionToken event to the script function named methodName, with the sender first.
 */
public class ListDispatcher extends EventHandlerBase {
    private ScriptLoader target;
    public String methodName;

    public ListDispatcher(ScriptLoader scriptLoader, String methodName) {
        target = scriptLoader;
        this.methodName = methodName;
    }

    @Override
    public void onMessage(Object sender, SessionToken event) {
        // Script failures are printed here and never reach the code that sent the event.
        try {
            target.callScript(methodName, sender, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
