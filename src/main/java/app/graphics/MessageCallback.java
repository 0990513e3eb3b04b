/*
 * Contract for reporting a message, with a flag for whether a resource was missing.
 */
package app.graphics;

public interface MessageCallback {
    void report(boolean noResource, String message);
}
