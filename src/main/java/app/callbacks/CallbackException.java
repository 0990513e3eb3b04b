/*
 * Unchecked exception that adds nothing to RuntimeException and has only the implicit default
 * constructor.
 */
package app.callbacks;

public class CallbackException extends RuntimeException {
}
