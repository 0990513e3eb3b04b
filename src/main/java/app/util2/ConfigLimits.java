/*
 * Five public mutable static ints for timeout, buffer, retries, poll interval and priority, each
 * zero until assigned.
 */
package app.util2;

public final class ConfigLimits {
    public static int timeoutMs;
    public static int bufferSize;
    public static int maxRetries;
    public static int pollIntervalMs;
    public static int priority;
}
