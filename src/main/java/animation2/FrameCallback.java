package animation2;

/**
 * Told by AnimationPlayer about animated sprites it reaches, and asked for the extra ticks each
 * sprite is held.
 */
public interface FrameCallback
{
	/**
	 * Receives each animated sprite the player reaches, together with its silent flag.
	 */
	void onFrameEvent(Sprite sprite, boolean silent);

	int getFrameDelay(Sprite sprite);
}
