package app.render;

import app.state.ActionState;

/**
 * What a hit needs from the attacking frame or skill: hit type, attack area at a position, hit stop,
 * push, tint and the reaction actions (hurt, heavy hurt, death, dodge).
 */
public interface BattleListener {
   short getHitStop();

   byte getHitType();

   short getSkillId();

   short getPushDistance();

   short getHurtAction();

   short getHeavyHurtAction();

   short getDeathAction();

   ActionState getAttackRect(int x, int y, short direction);

   short getDodgeAction();

   byte getTintFrames();

   int getTint();
}
