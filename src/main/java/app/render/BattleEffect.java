package app.render;

import lifecycle.Disposable;

/**
 * Disposable source of skill modifiers keyed by property index: raw value, percent flag and modified value.
 */
public interface BattleEffect extends Disposable {
   int getModifierValue(int index);

   boolean isModifierPercent(int index);

   int getModifiedProperty(int index);
}
