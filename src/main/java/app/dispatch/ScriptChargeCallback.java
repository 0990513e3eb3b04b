package app.dispatch;

import app.callback.CallbackHandler;
import app.script.ScriptLoader;

/**
 * Purchase and rewarded-ad handle bound to the script function that takes their result.
 */
public class ScriptChargeCallback extends BufferHolder implements CallbackHandler {

    public ScriptChargeCallback(ScriptLoader scriptLoader, String functionName) {
        super(scriptLoader, functionName);
    }

    /**
     * Calls the bound script function with the outcome.
     */
    @Override
    public void onResult(boolean done, String id, Object data) {
        // The script's return value is ignored; after dispose, the outcome is dropped.
        fire(done, id, data);
    }
}
