package app.data;

/**
 * Scratch object held by a bullet section's helpers; it carries no data.
 */
public class IntHolder {

	/**
	 * Holds no state; any instance is as good as another.
	 */
	public IntHolder() {
	}
}
