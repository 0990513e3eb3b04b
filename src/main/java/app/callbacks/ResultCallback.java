/*
 * Callback contract that takes success, error, event, item and completion notices. It also answers
 * queries about its cancelled, active, closed and done state.
 */
package app.callbacks;

public interface ResultCallback {
    void onSuccess(Object result);
    void onError(Object error, Throwable cause);
    void onEvent(Object event);
    void onComplete(Object summary);
    boolean isCancelled();
    boolean isActive();

    boolean isClosed();

    boolean isDone();

    void onNext(Object item);
}
