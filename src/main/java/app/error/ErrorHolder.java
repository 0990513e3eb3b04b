package app.error;

/**
 * Helper object that only never-taken guard branches create.
 */
public class ErrorHolder {
}
