package app.effect;

/**
 * Told by a Pipeline right before its last pass draws to the screen.
 */
public interface Renderable {
	/**
	 * Runs before the last pass draws, so state set here shows in the final image.
	 */
	void prepare();
}
