package app.util;

/**
 * Callback for an EventSource; it receives the source and whatever object was passed to
 * notifyListeners.
 */
public interface ChangeListener {
	void onChanged(EventSource source, Object e);
}
