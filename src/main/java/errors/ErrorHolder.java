package errors;

/**
 * Placeholder object the filler code creates.
 */
public class ErrorHolder {
}
