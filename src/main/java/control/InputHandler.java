package control;

/**
 * Receives the frame time before each frame is drawn, and a reset when the app resumes.
 */
public interface InputHandler {
	/**
	 * dt is the time of the frame about to be drawn.
	 */
	void update(float dt);

	/**
	 * Called when the app resumes.
	 */
	void reset();
}
