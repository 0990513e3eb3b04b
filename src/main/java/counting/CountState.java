package counting;

/**
 * Scratch state object held by the describer helpers; it carries no data.
 */
public class CountState {

	/**
	 * Public no-argument constructor that sets nothing.
	 */
	public CountState() {
	}
}
