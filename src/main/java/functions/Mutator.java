package functions;

/**
 * A function of one value.
 */
public interface Mutator {
    /**
     * Returns the new value; implementations decide whether the argument itself is changed.
     */
    Object invoke(Object value);
}
