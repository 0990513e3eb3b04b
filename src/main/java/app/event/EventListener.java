package app.event;

/**
 * Callback that receives the outcome of a dialog, a message box or the exit request; the value is
 * the button index, or null when there is none.
 */
public interface EventListener {
	/**
	 * Implementations must handle null, which means no button index applies.
	 */
	void onResult(Object result);
}
