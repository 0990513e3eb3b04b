package app.effect;

/**
 * Scratch object held by a packet decoder's helpers; it carries no data.
 */
public class BlurPass {

	/**
	 * Holds no state; any instance is as good as another.
	 */
	public BlurPass() {
	}
}
