package app.util;

/**
 * Callback for an EventSource; it receives the source and whatever object was passed to
 * onLoaded.
 */
public interface ChangeListener {
	void onEvent(EventSource source, Object e);
}
