package holders;

/**
 * Scratch object held by the particle clip module's helpers; it carries no data.
 */
public class IntHolder {

	/**
	 * Takes no arguments and sets nothing; every instance is alike.
	 */
	public IntHolder() {
	}
}
