package support;

/**
 * Scratch object held by a frame sequence's sort helper; it carries no data.
 */
public class HashSource {

	/**
	 * Takes nothing and sets nothing; instances differ only by identity.
	 */
	public HashSource() {
	}
}
