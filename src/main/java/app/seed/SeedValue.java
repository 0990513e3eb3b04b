package app.seed;

/**
 * Scratch object held by a part list's helpers; it carries no data.
 */
public class SeedValue {

	/**
	 * Explicit no-argument constructor. The class has no fields to set.
	 */
	public SeedValue() {
	}
}
