package app.render;

import game.data.Font;

/**
 * Decides whether two goods (Font) values count as equal.
 */
public interface EqualityChecker {
   boolean areEqual(Font first, Font second);
}
