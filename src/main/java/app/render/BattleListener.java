package app.render;

import app.state.ActionState;

/**
 * Frame layout and timing values, plus createFrame to build an ActionState at a position.
 */
public interface BattleListener {
   short getPaddingTop();

   byte getAlpha();

   short getOffsetX();

   short getOffsetY();

   short getFrameWidth();

   short getFrameHeight();

   short getDuration();

   ActionState createFrame(int x, int y, short index);

   short getRepeatCount();

   byte getSpeed();

   int getTotalLength();
}
