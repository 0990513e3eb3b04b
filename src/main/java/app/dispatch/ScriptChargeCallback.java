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
}
