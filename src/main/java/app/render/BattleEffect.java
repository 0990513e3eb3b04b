package app.render;

import app.core.Disposable;

/**
 * Disposable lookup keyed by index: offset, validity and next index.
 */
public interface BattleEffect extends Disposable {
   int lookupOffset(int index);

   boolean isValid(int index);

   int getNextIndex(int index);
}
