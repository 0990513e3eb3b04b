package app.dispatch;

import app.ui.BaseRenderer;
import app.ui.CounterHolder;
import app.script.ScriptLoader;

/**
 * Sends every CounterHolder event to the script function named methodName, with the sender first.
 */
public class BarDispatcher extends BaseRenderer {
    private ScriptLoader target;
    public String methodName;

    /**
     * With a null scriptLoader, each event only prints a NullPointerException, because the call
     * sits inside the try.
     */
    public BarDispatcher(ScriptLoader scriptLoader, String methodName) {
        target = scriptLoader;
        this.methodName = methodName;
    }

    @Override
    public void onItem(Object sender, CounterHolder event) {
        // Script failures are printed here and never reach the code that raised the event.
        try {
            target.callScript(methodName, sender, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
