package app.action;

/**
 * Scratch object held by the bullet module's helpers; it carries no data.
 */
public class ActionCounter {

	/**
	 * Takes no arguments and sets no state, so every instance behaves the same.
	 */
	public ActionCounter() {
	}
}
