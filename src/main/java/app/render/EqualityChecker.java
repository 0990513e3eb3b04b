package app.render;

import game.data.ConsumableItem;

/**
 * Decides whether two ConsumableItem values count as equal.
 */
public interface EqualityChecker {
   boolean areEqual(ConsumableItem first, ConsumableItem second);
}
