package app.util2;

/**
 * Three public mutable static ints for page size, cache limit and thread count, zero until
 * assigned.
 */
public final class ThreadConfig {
    public static int pageSize;
    public static int cacheLimit;
    public static int threadCount;
}
