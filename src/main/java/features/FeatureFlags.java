package features;

/**
 * The global feature bits (virtual keys and script switches). Changes go to a pending set and are
 * committed once per frame by update, so one frame sees a stable state.
 */
public final class FeatureFlags {
	/**
	 * Holds the changes made by enable, disable and set; isSet ignores them until update or
	 * refresh commits them.
	 */
	private static int pending;
	private static int flags;

	private FeatureFlags() {
	}

	public static void initialize() {
		clear();
		reset();
	}

	/**
	 * Drops the pending bits.
	 */
	public static void clear() {
		pending = 0;
	}

	/**
	 * Drops the committed bits.
	 */
	public static void reset() {
		flags = 0;
	}

	/**
	 * Commits the pending bits at once, without waiting for the next frame.
	 */
	public static void refresh() {
		flags = pending;
	}

	/**
	 * Called once per frame.
	 */
	public static void update() {
		// Copies pending into flags, so a change made during a frame shows only from the next
		// frame on.
		flags = pending;
	}

	public static void enable(int mask) {
		pending |= mask;
	}

	public static void disable(int mask) {
		pending &= ~mask;
	}

	/**
	 * Mode 0 clears bit index; any other mode sets it.
	 */
	public static void set(byte mode, short index) {
		if (mode == 0) {
			// Java uses only the low five bits of an int shift, so index 33 touches the same bit
			// as index 1.
			disable(1 << index);
		} else {
			enable(1 << index);
		}
	}

	public static boolean isSet(int mask) {
		return (flags & mask) != 0;
	}

	/**
	 * A stored bit index as its mask; a negative index means none (-1).
	 */
	public static int decode(byte b) {
		// Example: 3 gives 8 (1 << 3); any negative byte gives -1, which as an int has all bits
		// set.
		return b < 0 ? -1 : 1 << b;
	}
}
