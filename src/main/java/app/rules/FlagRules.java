package app.rules;

import app.gameengine.GameManager;
import features.FeatureFlags;
import game.data.ValueStore;

/**
 * Checks of the game's switches: bank 0 is the feature bits (FeatureFlags), any other bank the
 * game variables, a variable counting as set while it is not 0.
 */
public final class FlagRules {
	private FlagRules() {
	}

	/**
	 * Whether switch flag of bank mode is set, compared with expected.
	 */
	public static boolean check(byte mode, byte flag, boolean expected) {
		boolean set;
		if (mode == 0) {
			// Java uses only the low 5 bits of the shift count, so flag 32 tests the same bit as
			// flag 0.
			set = FeatureFlags.isSet(1 << flag);
		} else {
			// flag indexes the variable table directly, so a negative or too large flag throws.
			set = ((ValueStore) GameManager.getInstance().getGameDataAddin().getVariableDatas()[flag]).getValue() != 0;
		}
		return set == expected;
	}
}
