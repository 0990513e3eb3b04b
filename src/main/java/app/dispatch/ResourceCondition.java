package app.dispatch;

import app.scene.Condition;
import app.script.ScriptLoader;

/**
 * A condition decided by the bound script function: it holds when the function returns true.
 */
public class ResourceCondition extends BufferHolder implements Condition {

    public ResourceCondition(ScriptLoader scriptLoader, String functionName) {
        super(scriptLoader, functionName);
    }

    @Override
    public boolean matches(Object... params) {
        // A null result from a failed or disposed call means the condition fails.
        return Boolean.TRUE.equals(super.fire(params));
    }
}
