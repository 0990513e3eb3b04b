package events;

/**
 * Work the render view runs once, when its first frame is ready to load.
 */
public interface EventData {
	/**
	 * Takes no arguments and returns nothing, so any result must go through state the
	 * implementation holds.
	 */
	void load();
}
