package util;

import app.cache.MathUtils;
import app.render.GameActor;

import java.util.List;

/**
 * Bit flag tests, the value operations that script commands apply to stored numbers, and access to
 * an actor's value tables by channel (GameActor's value groups: 0 base info, 1 properties, 2 custom
 * data, 5 statistics, 8 unified data).
 */
public final class FlagUtil {

	private FlagUtil() {
	}

	/**
	 * True when any bit of mask is set in flags.
	 */
	public static boolean hasFlag(int flags, int mask) {
		return (flags & mask) != 0;
	}

	/**
	 * True for any nonzero mode or flag value.
	 */
	public static boolean isFlagSet(int value) {
		return value != 0;
	}

	public static short set(int flags, int mask) {
		// The result is cut to 16 bits: set(0x8000, 1) gives -32767.
		return (short) (flags | mask);
	}

	public static short clear(int flags, int mask) {
		return (short) (flags & ~mask);
	}

	/**
	 * Reverses a facing: up (0) and down (1), left (2) and right (3) swap; other values are kept.
	 */
	public static byte opposite(byte direction) {
		if (direction >= 0 && direction <= 3) {
			// XOR 1 swaps each pair: 0 with 1, 2 with 3.
			return (byte) (direction ^ 1);
		}
		return direction;
	}

	public static boolean containsShort(List<Short> list, int value) {
		// The value is narrowed to a short first, so 65536 becomes 0 and matches 0.
		return list != null && list.contains(Short.valueOf((short) value));
	}

	public static boolean containsIndex(List<Integer> list, int value) {
		return list != null && list.contains(Integer.valueOf(value));
	}

	/**
	 * Mode 0 replaces the value with the operand; mode n above 0 applies operator n - 1 of
	 * MathUtils.calculateInt with the value on the left.
	 */
	public static int applyValue(int mode, int value, int operand) {
		if (mode == 0) {
			// Mode 0 ignores the current value.
			return operand;
		}
		return MathUtils.calculateInt(value, mode - 1, operand);
	}

	/**
	 * Like applyValue, with an operand drawn between a and b, both included.
	 */
	public static int applyChange(int mode, int value, int a, int b) {
		return applyValue(mode, value, MathUtils.calculateInt(a, 14, b));
	}

	/**
	 * The channel is GameActor's value group: 0 baseInfo, 1 properties, 2 customData, 5
	 * statistics, 8 unifiedData (GameActor.getValue); property changes notify the ui as group 1.
	 */
	public static int getValue(GameActor actor, int channel, int index) {
		return actor.getValue(channel, index);
	}

	/**
	 * Current over maximum for the paired properties 0/1 and 2/3; NaN for every other value, which
	 * has no ratio.
	 */
	public static double getRatio(GameActor actor, int channel, int index) {
		// Only properties 0 and 2 have a ratio, against the maximum in the next slot. Thirty of
		// 120 gives 0.25; a maximum of 0 gives NaN.
		if (channel == 1 && (index == 0 || index == 2)) {
			int max = actor.properties[index + 1];
			if (max != 0) {
				return (double) actor.properties[index] / max;
			}
		}
		return Double.NaN;
	}

	/**
	 * Writes applyValue(mode, current, value) to the slot; the statistics (group 5) are not
	 * written.
	 */
	public static void setValue(GameActor actor, int channel, int index, int value, int mode) {
		// The current value is read even for mode 0. Channels outside the switch, statistics
		// included, are computed but not written.
		int result = applyValue(mode, getValue(actor, channel, index), value);
		switch (channel) {
		case 0:
			// Base info is stored as a short, so results outside the short range wrap.
			actor.setBaseInfo(index, (short) result);
			break;
		case 1:
			actor.setProperty(index, result);
			break;
		case 2:
			actor.customData[index] = result;
			break;
		case 8:
			actor.unifiedData[index] = result;
			break;
		}
	}

	/**
	 * A ratio slot takes the ratio of its maximum; any other slot takes the ratio as a number.
	 */
	public static void setRatio(GameActor actor, int channel, int index, double ratio, int mode) {
		if (channel == 1 && (index == 0 || index == 2)) {
			// The result is rounded: 0.5 of a maximum of 120 gives 60.
			setValue(actor, channel, index, (int) Math.round(ratio * actor.properties[index + 1]), mode);
		} else {
			// Other slots truncate toward zero, so 2.9 becomes 2.
			setValue(actor, channel, index, (int) ratio, mode);
		}
	}

	public static String formatValue(GameActor actor, int channel, int index) {
		return String.valueOf(getValue(actor, channel, index));
	}

	/**
	 * Null becomes an empty string; surrounding blanks are removed.
	 */
	public static String clean(String text) {
		return text == null ? "" : text.trim();
	}
}
