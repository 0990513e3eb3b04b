package app.dispatch;

import app.script.ScriptLoader;

/**
 * Base of the script bridges: calls one script function by name with the arguments a callback
 * receives. A failing call is printed and otherwise ignored.
 */
public class BufferHolder {

    private ScriptLoader scriptLoader;
    private String functionName;

    public BufferHolder(ScriptLoader scriptLoader, String functionName) {
        this.scriptLoader = scriptLoader;
        this.functionName = functionName;
    }

    protected void fire(Object... args) {
        if (this.scriptLoader == null) {
            return;
        }
        try {
            this.scriptLoader.callScript(this.functionName, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the script binding; later callbacks call nothing.
     */
    public void dispose() {
        this.scriptLoader = null;
        this.functionName = null;
    }
}
