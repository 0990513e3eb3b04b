package app.scene;

/**
 * A named check that can be evaluated with a set of values.
 */
public interface Condition extends lifecycle.Disposable
{
    /**
     * Checks whether the conditions are met
     * @param params as an array of values.
     * @return true if the conditions are met or false if otherwise.
     */
    boolean matches(Object ... params);
}
