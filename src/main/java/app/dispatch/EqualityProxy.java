package app.dispatch;

import app.render.EqualityChecker;
import app.script.ScriptLoader;
import game.data.Font;

/**
 * Asks the bound script function whether two goods count as equal; anything but true is not
 * equal.
 */
public class EqualityProxy extends BufferHolder implements EqualityChecker {

    public EqualityProxy(ScriptLoader scriptLoader, String functionName) {
        super(scriptLoader, functionName);
    }

    @Override
    public boolean areEqual(Font first, Font second) {
        // A null result from a failed or disposed call counts as not equal.
        return Boolean.TRUE.equals(super.fire(first, second));
    }
}
