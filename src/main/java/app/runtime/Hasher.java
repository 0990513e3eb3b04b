package app.runtime;

import app.measure.SortHelper;

/**
 * Engine-wide timing settings: the frame interval in milliseconds and the sorter helper.
 */
public final class Hasher {
	private static SortHelper sorter;
	/**
	 * Static, so it is shared engine-wide; it stays 0 until setFrameInterval runs.
	 */
	private static int frameInterval;

	private Hasher() {
	}

	public static void setSorter(SortHelper value) {
		sorter = value;
	}

	public static void setFrameInterval(int millis) {
		frameInterval = millis;
	}
}
