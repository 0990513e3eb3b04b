package app.dispatch;

import app.render.BaseUnit;
import app.render.PairMatcher;
import app.script.ScriptLoader;

/**
 * Asks the bound script function whether two units match; anything but true is no match.
 */
public class PairMatchHelper extends BufferHolder implements PairMatcher {

    public PairMatchHelper(ScriptLoader scriptLoader, String functionName) {
        super(scriptLoader, functionName);
    }

    @Override
    public boolean matches(BaseUnit hero1, BaseUnit hero2) {
        // A null result from a failed or disposed call counts as no match.
        return Boolean.TRUE.equals(super.fire(hero1, hero2));
    }
}
