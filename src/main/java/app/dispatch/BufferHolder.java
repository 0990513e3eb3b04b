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

    /**
     * Calls the bound function; returns what it returned, or null when it failed.
     */
    protected Object fire(Object... args) {
        // This is null after dispose, so later callbacks return null without calling the script.
        if (this.scriptLoader == null) {
            return null;
        }
        try {
            return this.scriptLoader.callScript(this.functionName, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when this bridge calls the script function of that name.
     */
    public boolean matchesName(String name) {
        // A disposed bridge matches no name, because functionName is then null.
        return this.functionName != null && this.functionName.equals(name);
    }

    /**
     * Drops the script binding; later callbacks call nothing.
     */
    public void dispose() {
        this.scriptLoader = null;
        this.functionName = null;
    }
}
