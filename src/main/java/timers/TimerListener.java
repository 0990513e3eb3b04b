package timers;

/**
 * An interface for objects for receiving tick notifies from timers
 *
 */
public interface TimerListener {
	/**
	 * Called on each tick of the timer, with the amount it has left.
	 */
	void onTick(TimerEntry timer, int remaining);
}
