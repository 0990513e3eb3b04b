package timers;

import java.io.DataOutputStream;

/**
 * One timer: it counts its seconds from its start time and, on each pass of the manager, tells the
 * listener named by its text how many seconds are left. When the time is up a repeating timer
 * starts again and any other stops.
 */
public class TimerEntry {
	private TimerManager manager;
	private final int id;
	private int seconds;
	private final boolean repeating;
	private final int state;
	private long lastTimeMs;
	private final String text;
	private boolean stopped;

	public TimerEntry(TimerManager manager, int id, int seconds, boolean repeating, int state, long lastTimeMs,
			String text) {
		this.manager = manager;
		this.id = id;
		this.seconds = seconds;
		this.repeating = repeating;
		this.state = state;
		this.lastTimeMs = lastTimeMs;
		this.text = text;
	}

	public boolean isStopped() {
		return stopped;
	}

	public int getState() {
		return state;
	}

	/**
	 * The start time is kept, so the new length counts from the original start.
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	/**
	 * Reports the seconds left to the listener; at zero a repeating timer restarts, others stop.
	 */
	public void fire() {
		long now = System.currentTimeMillis();
		// Only whole elapsed seconds count. With 10 seconds and a start 3.7 s ago, 7 remain.
		int remaining = seconds - (int) ((now - lastTimeMs) / 1000);
		if (remaining <= 0) {
			remaining = 0;
			if (repeating) {
				// Restarts from now, not from when it fell due, so lateness is not carried over.
				lastTimeMs = now;
			} else {
				// A stopped timer still reports 0 on this pass.
				stopped = true;
			}
		}
		// After dispose, or with an empty name, nothing is reported.
		if (manager != null && text != null && text.length() > 0) {
			manager.getNamed(text).onTick(this, remaining);
		}
	}

	/**
	 * Field order: id, state, repeat flag, seconds, start time in ms, name (TimerState.read).
	 */
	public void writeTo(DataOutputStream stream) throws Exception {
		stream.writeInt(id);
		stream.writeInt(state);
		stream.writeBoolean(repeating);
		stream.writeInt(seconds);
		stream.writeLong(lastTimeMs);
		// A null name is written as "", so reading it back gives "", not null. writeUTF throws for
		// names over 65535 encoded bytes.
		stream.writeUTF(text == null ? "" : text);
	}

	public void dispose() {
		stopped = true;
		manager = null;
	}
}
