package source;

/**
 * Supplier of items of type T that StateHolder keeps for its lifetime.
 */
public interface Source<T> {
}
