package app.dispatch;

import app.event.EventListener;
import app.script.ScriptLoader;

/**
 * Hands a host result (a dialog button, an ad outcome) to the bound script function.
 */
public class ListenerProxy extends BufferHolder implements EventListener {

    public ListenerProxy(ScriptLoader scriptLoader, String functionName) {
        super(scriptLoader, functionName);
    }

    @Override
    public void onResult(Object result) {
        // The script's return value is discarded; after dispose, nothing is called.
        super.fire(result);
    }
}
