package app.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.core.CacheLoader;
import app.core.ResourceBase;
import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Combat in level 1: the player's attack action (its sprite's attack box reaches the foe's hurt
 * box) hits the foe for the given damage; with buff 0 of the database (critical bonus +5000) a
 * critical hit deals half as much again; a foe whose dodge chance is full dodges, one whose block
 * chance is full blocks, and neither loses health. A skill hit deals the caster's attack stat and
 * its on-hit effect puts a buff on the foe; a bullet skill's bullet does the same with its own
 * damage and on-hit effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class CombatTest {

    /** Index of SkillAction in ComponentFactory's effect table. */
    private static final int SKILL_ACTION = 6;

    /**
     * SkillAction record: caster itself (-1), tier 0 (attack stat), damage percent in custom int 1,
     * no skill data, no flags, target mode 0 (foes), no range limit, no hit mode, empty area (the
     * caster's attack box); on attack one ModifierEffect: buff 0 for 600 frames at level 1, forced.
     */
    private static final byte[] SKILL = {
        -1, -1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        -1, -1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 1, 1, 0, 0, 1, -1, -1, -3, -88, -1, -1,
        0, 0, 0, 0, 0, 0, 0, 0 };

    /** Index of SkillEffect in ComponentFactory's effect table. */
    private static final int SKILL_EFFECT = 17;

    /**
     * SkillEffect record: bullet section 0 cell 0 from the caster (action 1: offsets from its
     * custom int 0), aimed at no one (the bullet's own angle), no flags, no skill data.
     */
    private static final byte[] SHOT = {
        0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, -1, -1, 0, 0, 0, 0, -1, -1, -1, -1, 0, -1, -1,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void attackHitsCritsAndIsDodgedOrBlocked() throws Exception {
        GameHost host = GameHost.start();
        GameManager engine = host.engine;
        engine.newGameLoad(0);
        LevelManager level = host.awaitLevel(null);
        assertNotNull("level built", level);
        host.gl.frames(5);
        GameActor player = LevelManager.getSelectedTile();
        GameActor foe = level.findUnitById(1);
        // Property 1 is the maximum and property 0 the current health; both start at 100.
        foe.properties[1] = 100;
        foe.properties[0] = 100;

        // facing right (3) mirrors the sprite and its boxes: the attack box reaches right
        player.setPosition(30, 24);
        player.setDirection((byte) 3, false);
        // One frame runs so the action set here takes effect before the attack.
        player.setAction((short) 2);
        host.gl.frames(1);
        attack(player, false);
        // A plain hit of 30 takes the foe from 100 to 70.
        assertEquals("plain hit", 70, foe.properties[0]);

        player.addBuff((short) 0, player, 600, true, (short) 1);
        assertEquals("buff adds the critical bonus", 5000, player.getModifiedProperty(18));
        attack(player, true);
        // A bonus of 5000 adds half again: 30 × 1.5 = 45, and 70 − 45 = 25.
        assertEquals("critical hit: 30 * 1.5", 25, foe.properties[0]);

        // Property 10 at 10000 is a full dodge chance, so the hit never lands.
        foe.properties[10] = 10000;
        attack(player, false);
        assertEquals("dodged", 25, foe.properties[0]);
        foe.properties[10] = 0;
        // With dodge cleared, property 34 at 10000 is a full block chance.
        foe.properties[34] = 10000;
        attack(player, false);
        assertEquals("blocked", 25, foe.properties[0]);
        // The callbacks fire in attack order; a dodge or block still reports through its own
        // callback.
        assertEquals("[hit, hit, dodge, block]", events.toString());

        // a skill (SkillAction, made by the behaviour command table) attacks with the player's
        // attack stat at its damage percent (custom int 1) and puts buff 0 on whom it hits
        foe.properties[34] = 0;
        foe.properties[0] = 100;
        // Property 5 is the attack stat; at 100 % the skill deals 40, so 100 − 40 = 60.
        player.properties[5] = 40;
        ResourceBase skill = ((CacheLoader) engine.getService(7)).getReader().createEffect(SKILL_ACTION);
        // The record must be read before reset and computeSize, which run the skill for the
        // caster.
        skill.read(new DataInputStream(new ByteArrayInputStream(SKILL)));
        skill.reset(player);
        skill.computeSize(player);
        assertEquals("skill damage: attack 40 at 100 %", 60, foe.properties[0]);
        assertEquals("on-hit effect put buff 0 on the foe", 5000, foe.getModifiedProperty(18));

        // a bullet skill (SkillEffect) launches bullet section 0 from the player; the bullet flies
        // right with its own sprite (its attack box ahead of it), hits the foe for its damage and
        // puts buff 1 on it
        ResourceBase shot = ((CacheLoader) engine.getService(7)).getReader().createEffect(SKILL_EFFECT);
        shot.read(new DataInputStream(new ByteArrayInputStream(SHOT)));
        shot.reset(player);
        shot.computeSize(player);
        // The bullet needs frames to fly from the player to the foe.
        host.gl.frames(3);
        // The bullet's 20 damage takes the foe from 60 to 40.
        assertEquals("bullet damage 20", 40, foe.properties[0]);
        assertEquals("bullet's on-hit effect put buff 1 on the foe", 1000, foe.getModifiedProperty(32));
    }

    /**
     * In play, from the menu's new game: the foe's behaviour (actor/1.bin) swings its attack and,
     * at the swing's last frame, casts SkillAction with its attack (10, set by main.js) through its
     * attack box. The player at its start is out of reach; walked right against the wall it is in
     * reach, and each swing takes 10 hit points, which the pad's bar shows.
     */
    @Test
    public void theFoeStrikesThePlayerInReach() throws Exception {
        GameHost play = GameHost.start();
        assertNotNull("level built", play.startGame());
        GameActor player = LevelManager.getSelectedTile();
        play.frames(40);
        // At its start position the player is out of reach, so no swing lands in 40 frames.
        assertEquals("out of reach", 100, player.properties[0]);

        // A drag of 100 screen px right (60 design px) moves the player until the wall stops it at
        // x 30.
        play.activity.onScroll(150, 240, 0);
        play.activity.onTouchDragged(250, 240, 0);
        play.frames(40);
        assertEquals(30, player.getX());
        // Each swing takes 10, so 90 means exactly one swing landed in the 40 frames.
        assertEquals("one swing hit", 90, player.properties[0]);
        Object bar = play.engine.getUIAddin().getActiveForm().getControl("hp");
        java.lang.reflect.Field position = bar.getClass().getDeclaredField("position");
        position.setAccessible(true);
        assertEquals("the bar follows", 90f, (Float) position.get(bar), 0f);
    }

    private void attack(GameActor player, boolean critical) {
        // Damage 30; the three callbacks log hit, dodge and block; only the critical flag varies
        // between calls.
        player.attack((byte) 0, (byte) 0, 30, 0, (short) -1,
                (attacker, source, target) -> events.add("hit"),
                (attacker, source, target) -> events.add("dodge"),
                (attacker, source, target) -> events.add("block"),
                true, true, false, false, false, false, false, critical, false, false, false, false, -1);
    }
}
