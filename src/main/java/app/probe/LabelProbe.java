package app.probe;

/**
 * Scratch object held by a bullet section's helpers; it carries no data.
 */
public class LabelProbe {

	/**
	 * Sets no state, so every instance is alike.
	 */
	public LabelProbe() {
	}
}
