package app.gameengine;

/**
 * Singleton access to the game engine: the one GameEngine the host activity drives.
 */
public class GameManager extends GameEngine {
	/**
	 * Guarded by the class lock in both getInstance and dispose.
	 */
	private static GameManager instance;

	public static synchronized GameManager getInstance() {
		if (instance == null) {
			instance = new GameManager();
		}
		return instance;
	}

	/**
	 * Disposes the engine and drops the singleton, so the next getInstance builds a fresh one.
	 */
	@Override
	public void dispose() {
		// The engine shuts down first. Only the current instance clears the field, so disposing an
		// older manager leaves a newer one alone.
		super.dispose();
		synchronized (GameManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
