package app.measure;

import java.util.HashMap;

/**
 * Actor ids that stand for another actor: a unit whose id is replaced is looked up under the
 * replacing id.
 */
public final class ActorIds {
	private static final HashMap<Integer, Integer> replaced = new HashMap<Integer, Integer>();

	private ActorIds() {
	}

	/**
	 * The id the actor is now found under; the id itself when it is not replaced.
	 */
	public static int getReplaceActorID(int id) {
		// The lookup is one step and is not followed further. With 1 set to 2 and 2 set to 3, id 1
		// gives 2.
		Integer replacement = replaced.get(id);
		return replacement != null ? replacement : id;
	}

	/**
	 * Makes id look up the actor with replacementId; a negative replacementId undoes it.
	 */
	public static void setReplaceActorID(int id, int replacementId) {
		// Zero is a valid replacement; only a negative value removes the entry.
		if (replacementId < 0) {
			replaced.remove(id);
		} else {
			replaced.put(id, replacementId);
		}
	}
}
