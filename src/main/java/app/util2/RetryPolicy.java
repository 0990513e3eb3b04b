package app.util2;

/**
 * Three public mutable static ints for retry count, backoff and batch size, zero until assigned.
 */
public final class RetryPolicy {
    public static int retryCount;
    public static int backoffMs;
    public static int batchSize;
}
