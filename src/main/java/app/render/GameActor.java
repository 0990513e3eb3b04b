/*
 * Base class for scene actors that move on a tile map, fight, and draw themselves from sprite
 * sheets. Nearly all per-actor state sits in the public short array baseInfo (position, facing,
 * flags, status, scale) and the int array properties (combat values), which getValue, getBaseInfo
 * and setBaseInfo expose by script index and which read and write serialize. Each tick, update
 * runs the behavior script and the onUpdate hook, ticks skill effects and buffs, then clears
 * per-update statistics; resetState afterwards applies any action queued by combat and clears
 * per-action totals. Movement goes through moveBy and isAtLimit, which test the map and other
 * actors through static scratch rectangles shared by every instance, so what those leave behind is
 * valid only until the next collision call on any actor. Attacks flow from attackTargets or
 * attackTarget into the target's receiveHit, then takeDamage and computeDamage, which change
 * properties and queue hurt, dodge or death actions for resetState.
 */
package app.render;

import app.anim.ArchiveRecordTask;
import app.anim.InsertionSortPacket;
import app.anim.StatUpdateHandler;
import actions.TagHolder;

import app.animation.PageIndexLayer;

import game.data.ActiveSkillData;
import game.data.OrderRecord;

import android.graphics.Point;
import android.util.SparseIntArray;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class GameActor extends app.codec.PostEffect implements animation2.FrameCallback, ActorHandle, Cloneable,
        media.codec.Animatable, BattleEffect {
    public static final byte[] DEFAULT_DATA = {18, 19, 9, 2, 13, 11, 7, 8, 20, 14, 15, 16, 21, 22, 23};
    /**
     * Static scratch rectangle shared by every actor. checkBlocking sizes it to one tile,
     * collidesWithTiles and collidesWithActors copy the blocking rectangle into it, and isAtLimit
     * reads it back to snap nextY; isInsideMap reuses it as the map area. Its contents hold only
     * until the next collision call on any actor.
     */
    private static animation2.FrameHeader sharedRect = new animation2.FrameHeader();
    /**
     * Static scratch copy of this actor's block box during collision checks: the box at
     * nextX/nextY in collidesWithActors, the box at the current position in collidesWithTiles.
     */
    private static app.state.ActionState ownRect = new animation2.FrameHeader();
    /**
     * Static scratch rectangle holding the block box moved back to the current position, so
     * collidesWithActors can tell blocks already overlapped at the start from blocks newly
     * entered.
     */
    private static app.state.ActionState movedRect = new animation2.FrameHeader();
    /**
     * Completion callback handed to the particle layer only for particles added with removeOnEnd;
     * its onFrame removes the finished task from the target actor's own layer through
     * removeParticle.
     */
    private static media.codec.AnimationTask.Callback particleRemover = new media.codec.AnimationTask.Callback() {
        @Override
        public void onFrame(media.codec.Animatable target, media.codec.AnimationTask task) {
            ((GameActor) target).removeParticle(task);
        }
    };
    /**
     * Value of slot 9 before the last accepted setAction; clearActionHistory sets it to -1.
     */
    private short previousAction;
    /**
     * Actors recorded here through registerIgnoredBy; setDetached(true) walks this list to take
     * this actor out of their ignoredActors lists.
     */
    private List<GameActor> ignoredBy;
    /**
     * Extra delay per sprite delay key, read by getFrameDelay with 0 for keys never set;
     * addFrameDelay with a delay of 0 deletes the key.
     */
    private SparseIntArray frameDelays;
    /**
     * Bit code of the last move: 1 moved, 2 stopped by the map, an edge or the limit, 4 stopped by
     * another actor, ORed with the side 16 left, 32 up, 64 right, 128 down. For example 34 is 32 |
     * 2, blocked going up, and 66 is 64 | 2, blocked going right.
     */
    private int moveResult;
    /**
     * Timed skill effects; created on the first addSkillEffect and walked from the end by
     * updateSkillEffects so removing an entry does not skip the next one.
     */
    private List<SkillCaster> skillEffects;
    /**
     * Distance used by move. pushBy swaps it temporarily, moveToward overwrites it with its last
     * axis step, and setBaseInfo(15) copies the new speed into it.
     */
    private short moveSpeed;
    /**
     * Active buffs; each keeps in baseStats what it actually added to properties so the same
     * amount can be taken back out on pause, merge or removal. Created on the first addBuff.
     */
    private List<UnitData> buffs;
    private SparseIntArray decoyTable;
    private short marker;
    /**
     * Decoders run by runDecoders while flag 8192 is set; removing the last one clears that flag.
     */
    private List<app.codec.ImageDecoder> decoders;
    private HitCounter hitCounter;
    /**
     * Action table for the current animation id, indexed [action][direction] and yielding the
     * sequence index stored in slot 11.
     */
    private short[][] actionTable;
    /**
     * Plays left in a scaleTo interpolation; each playActionOn call adds scaleStepX/scaleStepY to
     * slots 28/29 and lowers this until it reaches 0.
     */
    private short scaleSteps;
    /**
     * Per-action bit flags read through hasActionFlag: 1 makes setAction ignore the action, 2 and
     * 16 protect it from the light and heavy hurt actions, 4 from the dodge action, and 8 stops
     * faceTowards and the hit reaction from changing direction.
     */
    private short[] actionFlags;
    /**
     * Skill data that alters values read through getModifiedProperty, at modifierLevel;
     * modifierReplaces chooses between replacing and adding to the base property.
     */
    private ActiveSkillData modifier;
    /**
     * Group number per action; setAction replays the sequence from the start only when the new
     * action is in a different group or is passed as a negative value.
     */
    private byte[] actionGroups;
    private short modifierLevel;
    private com.studio.game.engine.EngineState decoyState;
    /**
     * Current path table of per-step dx/dy offsets; null means no path, so stepPath does nothing.
     */
    private app.archive.KeyValueTable movePath;
    private boolean modifierReplaces;
    /**
     * Index of the path step last applied; stepPath advances it by one or jumps to an explicit
     * step, wrapping from one past the end back to 1.
     */
    private int pathIndex;
    /**
     * UI control kept centred on the drawn position, shifted by controlOffsetX and controlOffsetY,
     * each time drawAction runs.
     */
    private app.animation.Control control;
    /**
     * Set by stepPath when the step just applied is the last one in the table; cleared again at
     * the start of every stepPath and by startPath.
     */
    private boolean pathEnded;
    private int controlOffsetX;
    private int controlOffsetY;
    /**
     * Scene script run at the start of every update and by runBehavior; restoreState loads it by
     * slot 10.
     */
    private app.core.SceneDecoder behavior;
    /**
     * Child actors keyed by their slot 10, so at most one child per value; adding another with the
     * same key replaces the first.
     */
    private HashMap<Short, GameActor> children;
    /**
     * Source sheet index to replacement sheet index, applied to frames by applyReplacements;
     * created lazily by replaceMLG.
     */
    private SparseIntArray sheetReplacements;
    private app.graph.ComponentFactory decoyComponents;
    /**
     * Frame index to replacement frame index, applied together with a sheet replacement; keyed by
     * frame index alone, whatever the sheet.
     */
    private SparseIntArray frameReplacements;
    /**
     * Per sequence index, whether its frames were already rewritten with the current mappings;
     * cleared whenever a mapping is added, so each action is rewritten again the next time it is
     * played.
     */
    private boolean[] replacedActions;
    /**
     * Sheet index each frame had before its first rewrite, so later mappings keep matching the
     * original sheet rather than the replacement already written into the frame.
     */
    private HashMap<app.sprite2.Frame, Short> originalSheets;
    private app.graph.PlayerFactory decoyPlayers;
    /**
     * Map from an actor to the one getReplaceActor returns in its place.
     */
    private HashMap<GameActor, GameActor> replaceActors;
    /**
     * Pool of number renderers created by initNumberEffects; stays null unless flag 64 was set at
     * that time, which disables number effects.
     */
    private game.data.GlyphTextRenderer[] numberEffects;
    private Point decoyPoint;
    /**
     * Colour of the timed tint, or -1 when none runs; applyTint prefers it over standingColor.
     */
    private int tintColor;
    /**
     * Timed tint counter stored as a negative number; resetTint adds one per draw, and setTint
     * without force is ignored while it is still below zero.
     */
    private byte tintFrames;
    private boolean detached;
    private short[] decoyShorts;
    private app.timing.Formatter decoyFormatter;
    /**
     * Statistic 0: damage dealt to victims carrying flag 65536 since the last resetState.
     */
    private int totalDamage;
    /**
     * Damage last taken through takeDamage (statistic 4); cleared at the end of every update.
     */
    private int lastDamage;
    private TagHolder decoyTag;
    /**
     * Offset from the victim's hurt-box centre to the attack area's centre for the last damage hit
     * (statistics 5 and 6); 32767 in both means no hit since the last update.
     */
    private short hitOffsetX;
    private short hitOffsetY;
    /**
     * Signed pixel step of the last moveBy along each axis after parallax scaling (statistics 7
     * and 8); cleared by resetState.
     */
    private short stepX;
    private byte[] decoyBytes;
    private short stepY;
    private app.anim.SkinBatch decoyBatch;
    /**
     * Slot 0 gain earned by draining, accumulated by the victim's takeDamage and added by
     * applyPendingHeal; cleared by resetState.
     */
    private int healAmount;
    private InsertionSortPacket decoyPacket;
    /**
     * Amount of property 2 this actor gave back to its source in the last kind 2 hit it received
     * (statistic 10); cleared every update.
     */
    private int drainAmount;
    /**
     * Damage reflected onto this actor by its victims since the last resetState (statistic 11).
     */
    private int reflectDamage;
    /**
     * Amount healed by the last kind 3 hit received (statistic 12); cleared every update.
     */
    private int healReceived;
    /**
     * Shared state slots: 0 camp, 1 id, 2 actor type, 3 to 6 bounds, 7/8 map position, 9 action,
     * 10 animation id, 11 sequence index, 12 team, 14 facing, 15 speed, 16 move direction, 17
     * sub-level index, 18/19 flag bits, 20 height offset, 23 weight, 25/26 status bits, 27 number
     * style, 28/29 scale in percent.
     */
    public short[] baseInfo;
    /**
     * Shield amount granted by the last kind 4 hit received (statistic 16); cleared every update.
     */
    private int shieldReceived;
    /**
     * Combat values by index: slot 0 is kept between 0 and slot 1, slot 2 between 0 and slot 3,
     * slot 13 is compared for level differences and slot 33 is a shield that absorbs damage before
     * slot 0. Buffs touch entries 0 to 38.
     */
    public int[] properties;
    /**
     * Skill id behind the last takeDamage (statistic 15); cleared every update.
     */
    private short lastSkillId;
    // Notification masks: low 16 bits and high 16 bits of a 32-bit mask.
    protected short notifyMaskLow;
    private String nameText;
    protected short notifyMaskHigh;
    private int nameColor;
    private app.probe.SizeProbe decoyProbe;
    /**
     * Second mask pair, for property indexes 32 to 63.
     */
    protected short notifyMaskLow2;
    private byte nameFont;
    protected short notifyMaskHigh2;
    private byte nameAlpha;
    /**
     * Script values read and written by index (value group 2); serialized after properties.
     */
    public int[] customData;
    private short nameOffsetX;
    /**
     * Second script value array (value group 8); buff scales rewrite entries of it by index
     * through FlagUtil.applyValue.
     */
    public int[] unifiedData;
    private short nameOffsetY;
    private app.animation.KeyedSorter decoySorter;
    private animation2.SpriteSheet sheet;
    private Object tag;
    /**
     * Remaining hit-stop frames; extendHitStop only lengthens it and tickHitStop counts it down to
     * 0.
     */
    private short hitStop;
    private Exception decoyError;
    private app.effects.LevelManager level;
    /**
     * Particle layer, created on first use by getParticles; drawAction draws its back part before
     * the sprite and its front part after.
     */
    private app.effect.SpriteLayer particles;
    /**
     * Slot 10 values of attackers that cannot target this actor; isTarget checks the candidate's
     * list against the attacker's slot 10.
     */
    public List<Short> ignoredTypes;
    private int[] decoyArray;
    /**
     * Argument of the last accepted setAction, sign included.
     */
    private short requestedAction;
    /**
     * Actors this one cannot target; isTarget checks the attacker's list for the candidate.
     */
    private List<GameActor> ignoredActors;
    private int decoyMin = 484799910;
    private int decoyMax = 905203531;
    private int decoyLength = 854867773;
    private int decoySeed = 1073634135;
    private int decoyCounter = 2082387998;
    private int decoyIndex = 2099087882;
    private int decoyBase = 872398923;
    private long decoyTotal = 307219752L;
    private int decoyLimit = 210704802;
    private int decoyOffset = 1872589581;
    private int decoyFactor = 315059211;
    private int decoyStride = 375648428;
    /**
     * Number of running number effects; the actor joins the level's effect list when this rises
     * from 0 and leaves when it falls back to 0.
     */
    private short activeEffects = 0;
    /**
     * Shader id set on the canvas while drawing; resetTint restores -1 afterwards.
     */
    private int shader = -1;
    /**
     * Target scale in percent, 100 being natural size; slots 28/29 hold the scale in use and are
     * snapped to these once a scaleTo finishes.
     */
    private short scaleX = 100;
    private short scaleY = 100;
    private short scaleStepX = 0;
    private short scaleStepY = 0;
    /**
     * 0 clears hit records at the end of every update, 1 at the start of every attack call.
     */
    private byte hitMode = 0;
    private app.effects.SceneLoader loader;
    /**
     * Id of the unit this actor is bound to, -1 when none; setDetached asks that unit to drop the
     * binding.
     */
    public short bindingId;
    /**
     * Single output rectangle reused by getBounds, getCollisionRect and getBlockRect, so each call
     * overwrites what the previous one returned.
     */
    private animation2.FrameHeader rect;
    private animation2.AnimationPlayer player;
    protected game.data.GameDatabase gameData;
    private short pendingAction;
    private boolean disposed;
    /**
     * Last mouse state: 1 after a type 1 event or resetMouseState, 2 after an accepted type 2
     * event, otherwise the type of the hit handleMouseEvent accepted.
     */
    private byte mouseState;
    private int value;
    /**
     * Colour the actor is drawn with while no timed tint runs; -1 draws it plain.
     */
    private int standingColor = -1;

    protected GameActor(app.effects.SceneLoader sceneLoader) {
        loader = sceneLoader;
        bindingId = -1;
        rect = new animation2.FrameHeader();
        // The loader must be non-null here: its media bank backs the animation player.
        player = new animation2.AnimationPlayer(sceneLoader.getMediaBank());
        // Game data comes from the GameManager singleton, which must therefore exist before any
        // actor is built.
        gameData = app.gameengine.GameManager.getInstance().getGameDataAddin();
        // -1 means no action is waiting for resetState.
        pendingAction = -1;
        disposed = false;
        mouseState = 1;
    }

    /**
     * Value stored in map layer 4 at the current position; teleport reads it before clearing so
     * the same value can be written at the new spot.
     */
    private short getCellValue() {
        animation.sprite.TileLayer map = getMap();
        short[] info = this.baseInfo;
        return map.getCell((byte) 4, info[7], info[8]);
    }

    /**
     * Reaction to a landed damaging hit: with flag 256 and a current action lacking flag 8 the
     * move direction turns opposite to the facing in slot 14, then, unless flag 512 is set, the
     * actor is pushed along slot 16 by the skill's push distance.
     */
    private void applyHitReaction(BattleListener skill) {
        if (skill != null) {
            if (checkFlag(256) && !currentActionHasFlag(8)) {
                setMoveDirection(util.FlagUtil.opposite((byte) baseInfo[14]));
            }
            if (!checkFlag(512)) {
                pushBy(skill.getPushDistance());
            }
        }
    }

    /**
     * Shows a number using the attacker's style (its slot 27). Nothing shows when that style is
     * -1, when this actor lacks flag 64, or when the lookup returns null. type picks the style
     * slot; takeDamage passes 0 for normal damage, 2 for critical and 6 for the part a shield
     * absorbed.
     */
    private void showNumber(GameActor source, int type, int value) {
        short styleId = source.baseInfo[27];
        game.data.NameTable style;
        if (styleId != -1 && checkFlag(64)) {
            style = gameData.getItem(styleId);
        } else {
            style = null;
        }
        if (style != null) {
            short fontId = style.getSlot(type).getCode();
            short[] strip = style.getParams(type);
            short[] offsets = style.getExtras(type);
            short[] info = this.baseInfo;
            // The number starts at the actor's position lifted by its height offset.
            addNumberEffect(value, fontId, info[7], (short) (info[8] + info[20]), strip, offsets);
        }
    }

    /**
     * Splits a 32-bit mask over the two shorts; for mask 1 << 20 the low half gets nothing and the
     * high half gets bit 4 (value 16).
     */
    private void addNotifyMask(int mask) {
        notifyMaskLow |= mask & 0xffff;
        notifyMaskHigh = (short) (mask >> 16 & 0xffff | notifyMaskHigh);
    }

    /**
     * Same split as addNotifyMask, for the mask covering indexes 32 to 63.
     */
    private void addNotifyMask2(int mask) {
        notifyMaskLow2 |= mask & 0xffff;
        notifyMaskHigh2 = (short) (mask >> 16 & 0xffff | notifyMaskHigh2);
    }

    /**
     * Checks the vertical move to nextY against the map and the optional limit rectangle. true
     * means blocked, with nextY reset to the current y; false lets isAtLimit go on with tile and
     * actor tests, possibly with nextY and slot 8 already adjusted. moveResult becomes 34 when
     * stopped going up and 130 going down.
     */
    private boolean resolveVerticalBounds(app.state.ActionState block, animation.sprite.TileLayer map, app.state.ActionState limit) {
        // Without a block box only the anchor point is tested: above the map, crossing the limit's
        // top from inside, or past the map bottom or the limit bottom.
        if (block == null || block.isEmpty()) {
            int targetY = nextY;
            if (targetY >= 0) {
                if (limit != null) {
                    int top = limit.y;
                    // Crossing the limit top blocks only an actor that started at or below it, so
                    // one above the limit may still move in.
                    if (targetY < top && this.baseInfo[8] >= top) {
                        nextY = this.baseInfo[8];
                        moveResult = 34;
                        return true;
                    }
                }
                if (targetY < map.getHeight() && (limit == null || nextY <= limit.getBottom()
                        || this.baseInfo[8] > limit.getBottom())) {
                    return false;
                }
                nextY = this.baseInfo[8];
                moveResult = 130;
                return true;
            }
            nextY = this.baseInfo[8];
            moveResult = 34;
            return true;
        }
        // The block box is already taken at nextY; movedTop and movedBottom shift it once more by
        // the step nextY - y.
        int movedTop = block.y + nextY - this.baseInfo[8];
        int movedBottomBase = block.getBottom() + nextY;
        short[] info = this.baseInfo;
        int currentY = info[8];
        int movedBottom = movedBottomBase - currentY;
        int blockTop = block.y;
        topCheck: {
            if (blockTop >= 0) {
                if (limit != null) {
                    int limitTop = limit.y;
                    // A block newly rising above the limit top leaves the labelled block and falls
                    // through to the top snap below.
                    if (blockTop < limitTop && movedTop >= limitTop) {
                        break topCheck;
                    }
                }
                // Free when the block bottom stays inside the map and either inside the limit
                // bottom or already beyond it before the move.
                if (block.getBottom() < map.getHeight() && (limit == null || block.getBottom() <= limit.getBottom()
                        || movedBottom > limit.getBottom())) {
                    return false;
                }
                short[] info1 = this.baseInfo;
                // Stopped at the bottom: slot 8 rises by how far the shifted block overran the
                // limit bottom (unchanged without a limit), and nextY follows.
                info1[8] = (short) (limit != null ? info1[8] + (limit.getBottom() - movedBottom) : (int) info1[8]);
                nextY = this.baseInfo[8];
                moveResult = 130;
                return true;
            }
        }
        // Reached for a block above the map top or crossing the limit top: slot 8 and nextY shift
        // by the overshoot past limit.y plus 1 (unchanged without a limit); moveResult says
        // stopped upward, yet false lets isAtLimit continue from there.
        nextY = info[8] = (short) (limit != null ? currentY + (movedTop - limit.y) + 1 : currentY);
        moveResult = 34;
        return false;
    }

    /**
     * Applies delta through changeProperty with notification and returns the change that survived
     * clamping: with slot 0 at 90 of 100, a delta of 20 leaves 100 and returns 10. Buffs store
     * this result so removing them takes back exactly what was added.
     */
    private int applyPropertyDelta(GameActor source, int index, int delta) {
        int before = properties[index];
        changeProperty(index, delta, true, source.baseInfo[27]);
        return properties[index] - before;
    }

    /**
     * Looks the id up directly in the media bank entries; -1 gives null. Non-frame formats (format
     * not 0) also hand their metadata to the player. The sheet is returned even when null, so
     * callers clear their current sheet with it.
     */
    private final animation2.SpriteSheet loadAnimation(short id) {
        if (id != -1) {
            animation2.SpriteSheet animationSheet = loader.getMediaBank().getEntries()[id];
            if (animationSheet != null && animationSheet.getFormat() != 0) {
                player.setSource(animationSheet.getMetadata());
            }
            return animationSheet;
        }
        return null;
    }

    /**
     * True when the block box at (x, y) lies wholly within the map; an actor without a block box
     * counts as outside. sharedRect is overwritten with the map area.
     */
    private boolean isInsideMap(animation.sprite.TileLayer map, int x, int y) {
        app.state.ActionState area = sharedRect;
        area.x = 0;
        area.y = 0;
        area.width = map.getWidth();
        sharedRect.height = map.getHeight();
        animation2.FrameHeader block = getBlockRectAt(x, y);
        if (block != null) {
            return sharedRect.contains(block);
        }
        return false;
    }

    private void applyTint(app.graphics.Canvas2 canvas) {
        // A running timed tint wins over the standing colour; the shader is applied even when no
        // colour is set.
        int color = tintColor != -1 ? tintColor : standingColor;
        if (color != -1) {
            canvas.setColor(color);
        }
        canvas.setShader(shader);
    }

    /**
     * Ticks every buff that is not paused: remaining goes down and ticks up, every interval ticks
     * its tick scales are applied, and a buff that reports itself free is reverted and removed;
     * otherwise its continuous apply scales run again. The list is walked from the end so removing
     * entry i leaves the earlier indexes in place.
     */
    private void updateBuffs() {
        List<UnitData> list = buffs;
        if (list != null) {
            for (int i = list.size() - 1; i > -1; i--) {
                UnitData buff = buffs.get(i);
                if (!buff.paused) {
                    buff.remaining--;
                    buff.ticks++;
                    OrderRecord record = buff.getGameData();
                    int interval = record.getInterval();
                    int k = 0;
                    if (interval > 0 && buff.ticks % interval == 0) {
                        game.data.StatScale[] tickScales = record.getTickScales();
                        if (tickScales != null) {
                            for (game.data.StatScale scale : tickScales) {
                                int[] unified = this.unifiedData;
                                short index = scale.index;
                                unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                        scale.clampLevel(buff.level));
                            }
                        }
                    }
                    if (buff.isFree()) {
                        // Reverting takes each stored contribution back out of properties 0 to 38.
                        // Slots 0 and 2 are current values, so they shrink in proportion to what
                        // the buff added to their maximum: 80 of 200 with a +50 maximum becomes 80
                        // - 50 * 80 / 200 = 60. Index j runs before j + 1, so the maximum still
                        // includes the buff when the ratio is taken.
                        if (record.revertsOnEnd()) {
                            for (int j = 0; j < 39; j++) {
                                if (j != 0 && j != 2) {
                                    addProperty(j, -buff.baseStats[j]);
                                } else {
                                    int[] props = this.properties;
                                    int maxIndex = j + 1;
                                    int max = props[maxIndex];
                                    if (max != 0) {
                                        int current = props[j];
                                        props[j] = current - buff.baseStats[maxIndex] * current / max;
                                    }
                                }
                            }
                            // Clamped once at the end, after both maximums have dropped.
                            clampStats();
                        }
                        // Revert scales undo the buff's effect on unifiedData before the buff
                        // leaves the list.
                        game.data.StatScale[] revertScales = record.getRevertScales();
                        if (revertScales != null) {
                            int length = revertScales.length;
                            for (; k < length; k++) {
                                game.data.StatScale scale = revertScales[k];
                                int[] unified = this.unifiedData;
                                short index = scale.index;
                                unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                        scale.clampLevel(buff.level));
                            }
                        }
                        buffs.remove(i);
                    } else {
                        game.data.StatScale[] applyScales = record.getApplyScales();
                        if (applyScales != null) {
                            int length = applyScales.length;
                            for (; k < length; k++) {
                                game.data.StatScale scale = applyScales[k];
                                // Only scales marked continuous run every tick; addBuff applied
                                // all apply scales once when the buff started.
                                if (scale.continuous) {
                                    int[] unified = this.unifiedData;
                                    short index = scale.index;
                                    unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                            scale.clampLevel(buff.level));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each caster counts its cooldown down and its slot up; it casts every interval ticks, every
     * tick when the interval is 0, never when negative, and is dropped once isReady reports true.
     * Walked from the end so removing entry i does not skip the next one.
     */
    private void updateSkillEffects() {
        List<SkillCaster> list = skillEffects;
        if (list != null) {
            for (int i = list.size() - 1; i > -1; i--) {
                SkillCaster caster = skillEffects.get(i);
                caster.cooldown--;
                caster.slot++;
                int interval = caster.getData().getInterval();
                if (interval > 0) {
                    if (caster.slot % interval == 0) {
                        caster.cast(this);
                    }
                } else if (interval == 0) {
                    caster.cast(this);
                }
                if (caster.isReady()) {
                    skillEffects.remove(i);
                }
            }
        }
    }

    /**
     * Clears the per-update statistics at the end of update, so values set by hits since the
     * previous update are still visible to the behavior script at the start of the next one. 32767
     * in both hit offsets marks no hit.
     */
    private void resetFrameState() {
        drainAmount = 0;
        lastDamage = 0;
        healReceived = 0;
        shieldReceived = 0;
        lastSkillId = 0;
        hitOffsetY = 32767;
        hitOffsetX = 32767;
        resetHitState();
        // With hit mode 0 hit records last a single update; mode 1 clears them per attack instead.
        if (hitMode == 0) {
            clearHitRecords();
        }
    }

    private final void playAction(animation2.AnimationPlayer target, int action, boolean force) {
        playActionOn(target, sheet, action, force);
    }

    /**
     * Rebuilds the 32-bit mask from the two shorts; the low half is masked with 0xffff so a
     * negative short does not spill ones into the high half.
     */
    private boolean hasNotifyMask(int mask) {
        return (mask & (notifyMaskLow & 0xffff | 0 | notifyMaskHigh << 16 & ~0xffff)) != 0;
    }

    /**
     * Plays only when forced or with flag 16 set. Every play advances a running scaleTo: while
     * steps remain, slots 28/29 grow by one step, and once they run out they are set to the
     * targets. scaleTo(150, 100, 4) from 100 adds 12 per play, reaches 148 after four plays, then
     * snaps to 150 on the fifth.
     */
    private final void playActionOn(animation2.AnimationPlayer target, animation2.SpriteSheet animationSheet, int action,
            boolean force) {
        if (animationSheet != null && (force || checkFlag(16))) {
            target.playEntry(animationSheet, action, this, checkFlag(16384));
            int steps = scaleSteps;
            if (steps > 0) {
                steps--;
                scaleSteps = (short) steps;
                short[] info = this.baseInfo;
                info[28] += scaleStepX;
                info[29] += scaleStepY;
            } else {
                short[] info = this.baseInfo;
                info[28] = scaleX;
                info[29] = scaleY;
            }
        }
    }

    private boolean hasNotifyMask2(int mask) {
        return (mask & (notifyMaskLow2 & 0xffff | 0 | notifyMaskHigh2 << 16 & ~0xffff)) != 0;
    }

    /**
     * Rewrites the sheet (and, with a frame mapping, frame) index of every frame in one sequence,
     * once per sequence until replacedActions is cleared again. Frames whose original sheet has no
     * mapping keep what they have.
     */
    private void applyReplacements(short action) {
        animation2.SpriteSheet current = this.sheet;
        if (current != null && sheetReplacements != null && !replacedActions[action]) {
            animation2.FrameSequence[] sequences = current.getFrames();
            if (sequences != null) {
                animation2.Sprite[] sprites = sequences[action].getFrames();
                int length = sprites.length;
                for (int i = 0; i < length; i++) {
                    for (app.sprite2.Frame frame : sprites[i].getFrames()) {
                        // A frame rewritten before is looked up by its original sheet index; a new
                        // one by its initial index, and it is remembered only if a mapping exists.
                        Short original = originalSheets.get(frame);
                        short replaced;
                        if (original != null) {
                            replaced = (short) sheetReplacements.get(original.shortValue(), -1);
                        } else {
                            replaced = (short) sheetReplacements.get(frame.getInitialSheetIndex(), -1);
                            if (replaced != -1) {
                                originalSheets.put(frame, frame.getInitialSheetIndex());
                            }
                        }
                        if (replaced != -1) {
                            frame.setSheetIndex(replaced);
                            SparseIntArray frameMap = frameReplacements;
                            if (frameMap != null) {
                                // Frame indexes without a mapping keep their value, passed as the
                                // default to get.
                                frame.setFrameIndex((short) frameMap.get(frame.getFrameIndex(), frame.getFrameIndex()));
                            }
                        }
                    }
                }
                replacedActions[action] = true;
            }
        }
    }

    /**
     * Tests one step along one axis against tiles and actors. Returns 1 when free, 2 when a solid
     * tile or the limit stops it, 4 when an actor does, with sharedRect then holding the blocking
     * rectangle. The side passed on is 0 up, 1 down, 2 left or 3 right, picked from horizontal and
     * the sign of delta.
     */
    private int checkBlocking(boolean stopAtTop, boolean horizontal, int x, int y, boolean pushing, int delta,
            app.state.ActionState limit) {
        sharedRect.reset();
        // An airborne actor (non-zero height offset in slot 20) never collides here.
        if (baseInfo[20] != 0) {
            return 1;
        }
        animation.sprite.TileLayer map = getMap();
        short tileWidth = map.getTileWidth();
        short tileHeight = map.getTileHeight();
        // sharedRect starts one tile in size; collidesWithTiles uses its width and height as the
        // cell size.
        app.state.ActionState cellRect = sharedRect;
        cellRect.width = tileWidth;
        cellRect.height = tileHeight;
        int column = x / tileWidth;
        int row = y / tileHeight;
        short columns = map.getColumns();
        boolean hitTop = false;
        if (horizontal) {
            if (delta < 0) {
                if (column - 1 >= 0) {
                    // Tile tests run only for actors with flag 536870912; actor tests always run.
                    if (checkFlag(536870912) && collidesWithTiles(map, limit, x, y, (byte) 2)) {
                        return 2;
                    }
                    if (collidesWithActors(tileWidth, tileHeight, pushing, false, (byte) 2)) {
                        return 4;
                    }
                }
            } else if (delta > 0 && column + 1 <= columns) {
                if (checkFlag(536870912) && collidesWithTiles(map, limit, x, y, (byte) 3)) {
                    return 2;
                }
                if (collidesWithActors(tileWidth, tileHeight, pushing, false, (byte) 3)) {
                    return 4;
                }
            }
        } else if (delta < 0) {
            if (row - 1 >= 0) {
                if (checkFlag(536870912) && collidesWithTiles(map, limit, x, y, (byte) 0)) {
                    // With stopAtTop a tile above does not end the test: actors are still checked
                    // with stopOnHit, and the result is 4 either way.
                    if (!stopAtTop) {
                        return 2;
                    }
                    hitTop = true;
                }
                if (collidesWithActors(tileWidth, tileHeight, pushing, hitTop, (byte) 0) || hitTop) {
                    return 4;
                }
            }
        } else if (delta > 0 && row + 1 <= map.getRows()) {
            if (checkFlag(536870912) && collidesWithTiles(map, limit, x, y, (byte) 1)) {
                return 2;
            }
            if (collidesWithActors(tileWidth, tileHeight, pushing, false, (byte) 1)) {
                return 4;
            }
        }
        return 1;
    }

    /**
     * Looks for another actor's block box that the step would enter. Candidates are visible (flag
     * 16), carry flag 1024, are not BaseUnits, pass canCollideWith, have a type below 100 other
     * than 0 and 99, and lack status 16. On a hit, state becomes 0 and true is returned.
     */
    private boolean collidesWithActors(short tileWidth, short tileHeight, boolean pushing, boolean stopOnHit,
            byte side) {
        // Type 99 actors pass through everyone.
        if (baseInfo[2] == 99) {
            return false;
        }
        NodeList<GameActor> units = level.getSortedUnits();
        app.state.ActionState block = getBlockRectAt(nextX, nextY);
        if (block != null) {
            block.copyTo(ownRect);
            // movedRect is the block box translated back to the current position: its offset from
            // nextX is applied to getX, and likewise for y.
            movedRect.x = getX() - nextX + block.x;
            movedRect.y = getY() - nextY + block.y;
            app.state.ActionState moved = movedRect;
            app.state.ActionState own = ownRect;
            moved.width = own.width;
            moved.height = own.height;
            int size = units.size();
            // Walks the sorted units from the last to the first.
            while (--size >= 0) {
                GameActor other = units.get(size);
                if (other != null && other != this && other.checkFlag(16) && other.checkFlag(1024)
                        && canCollideWith(other) && !(other instanceof BaseUnit)) {
                    short type = other.baseInfo[2];
                    if (type != 0 && type != 99 && type < 100 && !other.hasStatus(16)) {
                        animation2.FrameHeader otherBlock = other.getBlockRect();
                        // Moving up, any overlap counts; in other directions a block already
                        // overlapping at the start position is skipped, so an actor stuck inside
                        // another can move out of it.
                        if (otherBlock != null && ownRect.intersects(otherBlock)
                                && (side == 0 || movedRect.getBottom() <= otherBlock.y
                                        || !movedRect.intersects(otherBlock))) {
                            // While pushing, even-kind blocks are passable: state becomes
                            // 2 and the check stops with false. Odd kinds block.
                            if (pushing) {
                                if (otherBlock.getFlags() % 2 != 0) {
                                    // For sides 0 and 1 with stopOnHit, a block lying further
                                    // along than what sharedRect already holds ends the call
                                    // without replacing it; otherwise the block is copied into
                                    // sharedRect.
                                    if (stopOnHit) {
                                        if (side != 0) {
                                            if (side == 1 && otherBlock.y > sharedRect.y) {
                                                state = 0;
                                                return true;
                                            }
                                        } else if (otherBlock.getBottom() < sharedRect.getBottom()) {
                                            state = 0;
                                            return true;
                                        }
                                    }
                                    otherBlock.copyTo(sharedRect);
                                    state = 0;
                                    return true;
                                }
                                // A block of even kind while pushing leaves state 2 and reports no
                                // collision, so moveBy keeps pushing.
                                state = 2;
                                return false;
                            }
                            if (stopOnHit) {
                                if (side != 0) {
                                    if (side == 1 && otherBlock.y > sharedRect.y) {
                                        state = 0;
                                        return true;
                                    }
                                } else if (otherBlock.getBottom() < sharedRect.getBottom()) {
                                    state = 0;
                                    return true;
                                }
                            }
                            otherBlock.copyTo(sharedRect);
                            state = 0;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tests the block box at (x, y) against the limit rectangle and then against solid cells
     * (values 1 and 127 in map layer 2). On a hit, sharedRect is positioned at the obstacle, state
     * becomes 0 for cells, and true is returned. The caller must have set sharedRect's width and
     * height to the tile size.
     */
    private boolean collidesWithTiles(animation.sprite.TileLayer map, app.state.ActionState limit, int x, int y, byte side) {
        app.state.ActionState current = getBlockRectAt(getX(), getY());
        if (current != null) {
            current.copyTo(ownRect);
            app.state.ActionState moved = getBlockRectAt(x, y);
            if (moved != null) {
                // Leaving the limit through an edge counts as hitting a wall just outside it:
                // sharedRect becomes the limit shifted by its own size past that side, so for side
                // 0 its bottom equals the limit's top.
                if (limit != null && !limit.contains(moved) && limit.intersects(moved)) {
                    limit.copyTo(sharedRect);
                    if (side != 0) {
                        if (side != 1) {
                            if (side != 2) {
                                if (side == 3) {
                                    sharedRect.x = limit.x + limit.width;
                                }
                            } else {
                                sharedRect.x = limit.x - limit.width;
                            }
                        } else {
                            sharedRect.y = limit.y + limit.height;
                        }
                    } else {
                        sharedRect.y = limit.y - limit.height;
                    }
                    return true;
                }
                // Covered cells run from the box's left and top to right - 1 and bottom - 1: with
                // 16-pixel tiles, x 30 and right 50 cover columns 1 to 3.
                int firstColumn = moved.x / map.getTileWidth();
                int lastColumn = (moved.getRight() - 1) / map.getTileWidth();
                int row = moved.y / map.getTileHeight();
                int lastRow = (moved.getBottom() - 1) / map.getTileHeight();
                for (; row <= lastRow; row++) {
                    for (int column = firstColumn; column <= lastColumn; column++) {
                        short tile = map.getTileValueAt((byte) 2, column, row);
                        if (tile == 1 || tile == 127) {
                            app.state.ActionState cellRect = sharedRect;
                            int cellX = cellRect.width * column;
                            int cellY = cellRect.height * row;
                            // Moving down, a solid cell stops the actor only if its start box
                            // ended at or above that cell's top, since the moved box always
                            // reaches into the row; other sides stop on any solid cell.
                            if (side != 1 || moved.getBottom() <= cellY || ownRect.getBottom() <= cellY) {
                                app.state.ActionState hit = sharedRect;
                                hit.x = cellX;
                                hit.y = cellY;
                                state = 0;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean hasActionFlag(short action, int flag) {
        return util.FlagUtil.hasFlag(actionFlags[action], flag);
    }

    /**
     * Effective defense for hit kind 0 (property 6) or 1 (property 8); other kinds get 0. A
     * percent modifier on the attacker's index 24 or 25 cuts the defense by that many
     * ten-thousandths (500 with 2000 gives 400), and with usePenetration the attacker's modified
     * 24 or 25 is also subtracted flat, so the result can go negative.
     */
    private int computeDefense(BattleEffect attacker, byte hitKind, boolean usePenetration) {
        int penetration = 0;
        long defense;
        if (hitKind != 0) {
            if (hitKind != 1) {
                return 0;
            }
            defense = properties[8];
            if (attacker.isModifierPercent(25)) {
                defense -= attacker.getModifierValue(25) * defense / 10000L;
            }
            if (usePenetration) {
                penetration = attacker.getModifiedProperty(25);
            }
        } else {
            defense = properties[6];
            if (attacker.isModifierPercent(24)) {
                defense -= attacker.getModifierValue(24) * defense / 10000L;
            }
            if (usePenetration) {
                penetration = attacker.getModifiedProperty(24);
            }
        }
        return (int) (defense - penetration);
    }

    private void clearCell() {
        animation.sprite.TileLayer map = getMap();
        // Only actors with flag 1 own a map cell at their position.
        if (checkFlag(1)) {
            short[] info = this.baseInfo;
            map.clearCell(info[7], info[8]);
        }
    }

    /**
     * Positive when this actor's property 13 is higher than the attacker's modified one.
     */
    private int levelDifference(BattleEffect attacker) {
        return properties[13] - attacker.getModifiedProperty(13);
    }

    private void decoySort(int[] values) {
        decoyPlayers = new app.graph.PlayerFactory();
        for (int i = 1964055113; i < values.length - 1409475832; i++) {
            if (values[i] < values[i - 910906489]) {
                if (decoyComponents == null) {
                    decoyComponents = new app.graph.ComponentFactory();
                }
                int seed = this.decoySeed;
                int current = values[i];
                if (seed + decoyComponents.hashCode() < -1446350518) {
                    decoyError = new Exception();
                }
                int j;
                for (j = i - 2092256548; j >= 15666766; j--) {
                    int value = values[j];
                    if (value <= current) {
                        break;
                    }
                    values[1631506818 + j] = value + decoyError.hashCode();
                }
                values[j + 906752015] = current + decoyPlayers.hashCode();
            }
        }
    }

    private int[] decoyShellSort(String key, int[] values) {
        int gap = key.length() + values.length / 447820428;
        if (gap > key.length() + 741681407) {
            decoyPacket = new InsertionSortPacket();
            decoyTable = new SparseIntArray();
            key = key + decoyPacket.toString();
        }
        for (; gap >= key.length() + 1583634655; gap += 1682173016) {
            for (int j = values.length + gap; j < key.length(); j++) {
                int value = values[j] + decoyPacket.toString().length() + values.length;
                decoyTable.toString().length();
                int k;
                for (k = j - gap; k >= 338532953 && value < values[k]; k -= gap) {
                    values[k + gap] = values[958795412 + k];
                }
                values[k + gap] = value + 140539564;
            }
        }
        return values;
    }

    /**
     * Clears the bits of mask from both halves, splitting it like addNotifyMask.
     */
    private void removeNotifyMask(int mask) {
        notifyMaskLow &= ~(mask & 0xffff);
        notifyMaskHigh = (short) (~(mask >> 16 & 0xffff) & notifyMaskHigh);
    }

    /**
     * Same as removeNotifyMask, for the mask covering indexes 32 to 63.
     */
    private void removeNotifyMask2(int mask) {
        notifyMaskLow2 &= ~(mask & 0xffff);
        notifyMaskHigh2 = (short) (~(mask >> 16 & 0xffff) & notifyMaskHigh2);
    }

    private app.effect.SpriteLayer getParticles() {
        if (particles == null) {
            particles = new app.effect.SpriteLayer();
        }
        return particles;
    }

    /**
     * Teammates pass through an actor carrying flag 67108864; everyone else collides with it.
     */
    private boolean canCollideWith(GameActor other) {
        return !other.checkFlag(67108864) || !isSameTeam(other);
    }

    /**
     * Adds the pending drain gain to slot 0 with notification, styled by this actor's slot 27.
     */
    private void applyHeal() {
        changeProperty(0, healAmount, true, baseInfo[27]);
    }

    /**
     * Stores the sequence index in slot 11 and starts it on the player; with replay the player is
     * also reset to the beginning. Frame replacements are applied to the new sequence on its first
     * use.
     */
    private void setActionIndex(short index, boolean replay) {
        baseInfo[11] = index;
        player.playAt(index, !replay);
        if (replay) {
            resetPlayer();
        }
        applyReplacements(index);
    }

    private void setCell(short value) {
        animation.sprite.TileLayer map = getMap();
        if (checkFlag(1)) {
            short[] info = this.baseInfo;
            map.setTileValueAtPixel((byte) 4, info[7], info[8], value);
        }
    }

    private void moveBySprite(animation2.Sprite sprite) {
        pushBy(sprite.getPushDistance());
    }

    /**
     * Moves distance along the move direction in slot 16 by swapping it in as the move speed; a
     * negative distance moves the opposite way. The speed is restored afterwards, but slot 16
     * keeps the direction used.
     */
    private void pushBy(short distance) {
        byte direction = (byte) baseInfo[14];
        short speed = getMoveSpeed();
        if (distance < 0) {
            distance = (short) -distance;
            direction = util.FlagUtil.opposite(direction);
        }
        setMoveSpeed(distance);
        setMoveDirection(direction);
        move(true);
        setMoveSpeed(speed);
    }

    /**
     * Turns to face the source horizontally, only in loader modes 0 and 1, with flag 256 and a
     * current action without flag 8. A source at the same x counts as on the left (direction 2).
     */
    private void faceTowards(GameActor source) {
        byte mode = loader.getMode();
        if ((mode == 0 || mode == 1) && checkFlag(256) && !currentActionHasFlag(8)) {
            if (baseInfo[7] < source.baseInfo[7]) {
                setDirection((byte) 3, false);
            } else {
                setDirection((byte) 2, false);
            }
        }
    }

    /**
     * Counts a timed tint down after each draw: setTint(c, 3) stores -3, the next draws move it to
     * -2, -1 and 0, and the draw after clears the colour, so the tint shows for frames + 1 draws.
     * Colour and shader are reset every time so later drawing is unaffected.
     */
    private void resetTint(app.graphics.Canvas2 canvas) {
        int frames = tintFrames;
        if (frames < 0) {
            frames++;
            tintFrames = (byte) frames;
        } else if (tintColor != -1) {
            tintColor = -1;
        }
        canvas.setColor(-1);
        canvas.setShader(-1);
    }

    private final void setDirectionInternal(byte direction, boolean replay) {
        short[] info = this.baseInfo;
        // Only a real change of slot 14 re-resolves the sequence index.
        if (info[14] != direction) {
            info[14] = (short) direction;
            updateActionIndex(replay);
        }
    }

    private void decoyRadixSort(int[] values) {
        int min = this.decoyMin;
        int max = decoyMax;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1033791754; i < values.length; i++) {
            values[i] -= min;
        }
        decoyProbe = new app.probe.SizeProbe();
        decoySorter = new app.animation.KeyedSorter();
        int passes = (max - min + decoyProbe.toString()).length();
        int rows = values.length;
        int columns = decoySorter.toString().length() + 240060474;
        int[] dimensions = new int[2];
        dimensions[1] = columns;
        dimensions[0] = rows;
        int[][] buckets = (int[][]) Array.newInstance(int.class, dimensions);
        int[] counts = new int[876590034];
        int pass = 696318140;
        int divisor = 1451505401;
        while (pass < passes) {
            for (int value : values) {
                int digit = value / divisor % 447457911;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int index = 861023686;
            for (int digit = 43479142; digit < 876590034; digit++) {
                if (counts[digit] > 1634053498) {
                    for (int k = 1039000096; k < counts[digit]; k++) {
                        values[index] = buckets[k][digit];
                        index++;
                    }
                }
                counts[digit] = 1916232880;
            }
            pass++;
            divisor *= 1483687643;
        }
        for (int i = 2010723608; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * Applies a vertical move to nextY and returns true when blocked. reset only settles the
     * height: a nextHeight of 0 or more lands the actor (height 0, state 0), and a
     * negative value keeps it airborne with state 1.
     */
    @Override
    public boolean isAtLimit(double velocity, byte mode, boolean pushing, double acceleration,
            boolean reset) {
        // Neutral code; changed further down only when the move is stopped, and by
        // resolveVerticalBounds.
        moveResult = 9;
        animation.sprite.TileLayer map = this.level.getMapView();
        if (reset) {
            int height = nextHeight;
            if (height >= 0) {
                this.baseInfo[20] = 0;
                nextHeight = 0;
                state = 0;
                return true;
            }
            this.baseInfo[20] = (short) height;
            state = 1;
            return false;
        }
        // Map flag 4 turns on the block-box and actor-against-actor tests.
        boolean checkActors = map.hasFlag(4);
        app.state.ActionState limit = this.level.getMapState();
        app.state.ActionState block = getBlockRectAt(nextX, nextY);
        if (resolveVerticalBounds(block, map, limit)) {
            return true;
        }
        short[] info = this.baseInfo;
        // The cell value is read and cleared before testing so the actor does not block itself,
        // and written back at the final position at the end.
        short cell = map.getCell((byte) 4, info[7], info[8]);
        clearCell();
        byte result;
        // Actors of type 100 and above, and those with status 16, skip the map query and count as
        // free.
        if (this.baseInfo[2] < 100 && !hasStatus(16)) {
            result = map.queryStatus(this.baseInfo[7], nextY, true, mode, pushing);
        } else {
            result = 1;
        }
        // The map query result is kept in state too; 0 means the map blocks.
        state = result;
        boolean blocked;
        if (result == 0) {
            blocked = true;
        } else {
            blocked = false;
        }
        int code = blocked ? 2 : 1;
        int finalCode;
        if (checkActors && !blocked && this.baseInfo[2] < 100 && !hasStatus(16)) {
            short[] info1 = this.baseInfo;
            short currentX = info1[7];
            int targetY = nextY;
            // stopAtTop is true here: a tile above still lets actors be checked, see
            // checkBlocking.
            finalCode = checkBlocking(true, false, currentX, targetY, pushing, targetY - info1[8], limit);
            if (finalCode != 1) {
                blocked = true;
            } else {
                finalCode = code;
            }
        } else {
            finalCode = code;
        }
        // A BufferHolder, while the focus is not one, is kept inside the camera; map flags 16, 32,
        // 64 and 128 free the top, bottom, left and right edge in turn.
        boolean isPlayer = this instanceof BufferHolder;
        int upFlag = 32;
        if (isPlayer && !(this.level.getFocus() instanceof BufferHolder)
                && (!map.hasFlag(16) && nextY < animation.sprite.TileLayer.getCameraY()
                        || !map.hasFlag(32) && nextY > animation.sprite.TileLayer.getCameraBottom()
                        || !map.hasFlag(64) && nextX < animation.sprite.TileLayer.getCameraX()
                        || !map.hasFlag(128) && nextX > animation.sprite.TileLayer.getCameraRight())) {
            finalCode = 2;
            blocked = true;
        }
        if (!blocked) {
            setPosition(this.baseInfo[7], nextY);
        } else {
            // The result code plus 128 when the move went downward, else 32.
            moveResult = finalCode | (nextY > this.baseInfo[8] ? 128 : upFlag);
            byte currentMode = moveMode;
            int offset;
            // For an actor block, moveMode 1 lands the actor below the obstacle and modes 3, 4 and
            // 6 land it on top; for a map block the mode picks the row offset used below.
            if (currentMode != 1) {
                if (currentMode == 6 || currentMode == 3 || currentMode == 4) {
                    if (finalCode == 2) {
                        offset = -1;
                    } else {
                        if ((finalCode & 0x80) == 0 && block != null) {
                            // Moves so the block's bottom meets the other block's top: obstacle
                            // top 200 and block bottom 210 at nextY 150 give nextY 140.
                            nextY = (short) (sharedRect.y - block.getBottom() + nextY);
                        }
                        offset = 0;
                    }
                } else {
                    offset = 0;
                }
            } else if (finalCode == 2) {
                offset = 1;
            } else {
                if (block != null) {
                    // Places the block just below the other actor's block, then falls back to the
                    // current y if a solid cell lies there.
                    short adjustedY = (short) (nextY = (short) (sharedRect.getBottom() + block.height + 1));
                    sharedRect.width = map.getTileWidth();
                    sharedRect.height = map.getTileHeight();
                    if (collidesWithTiles(map, limit, this.baseInfo[7], adjustedY, (byte) 1)) {
                        nextY = this.baseInfo[8];
                    }
                }
                offset = 0;
            }
            // Blocked by the map: the cell at nextY's row plus offset is checked, and if it is not
            // solid nextY snaps to that row's end plus offset. With 16-pixel tiles, nextY 37 and
            // offset -1, row 1 is checked and nextY becomes 16 + 15 = 31, the last pixel above row
            // 2.
            if (finalCode == 2) {
                int column = nextX / map.getTileWidth();
                int row = nextY / map.getTileHeight() + offset;
                short tile = map.getTileValueAt((byte) 2, column, row);
                if (tile != 1 && tile != 127) {
                    nextY = (short) (row * map.getTileHeight() + (map.getTileHeight() + offset));
                }
            }
            setPosition(this.baseInfo[7], nextY);
        }
        // Writes the saved cell value where the actor ended up.
        setCell(cell);
        return blocked;
    }

    /**
     * Starts a number effect with direction 0 at the given point; see startNumberEffect for when
     * it is dropped.
     */
    public void addNumberEffect(int value, short fontId, short x, short y, short[] strip, short[] offsets) {
        startNumberEffect(value, fontId, x, y, (byte) 0, strip, offsets);
    }

    /**
     * Width of the bounds (slot 5), for particles placed on the actor.
     */
    public int getWidth() {
        return baseInfo[5];
    }

    /**
     * Height of the bounds (slot 6).
     */
    public int getHeight() {
        return baseInfo[6];
    }

    /**
     * Drops the current move path, so stepPath does nothing until startPath sets one.
     */
    public final void clearPath() {
        movePath = null;
        pathIndex = 0;
        pathEnded = false;
    }

    /**
     * Fills and returns the shared rect from slots 3 to 6; copy it before the next call that
     * reuses rect.
     */
    public final app.state.ActionState getBounds() {
        animation2.FrameHeader bounds = this.rect;
        short[] info = this.baseInfo;
        bounds.x = info[3];
        bounds.y = info[4];
        bounds.width = info[5];
        bounds.height = info[6];
        return bounds;
    }

    public void initNumberEffects(int count) {
        // Renderers are made only with flag 64 set, so actors without it never show numbers.
        if (checkFlag(64)) {
            numberEffects = new game.data.GlyphTextRenderer[count];
            for (int i = 0; i < count; i++) {
                numberEffects[i] = new game.data.GlyphTextRenderer();
            }
        }
    }

    public final void setMoveDirection(byte direction) {
        baseInfo[16] = (short) direction;
    }

    /**
     * Stopping also puts the actor back on the ground by clearing the height offset in slot 20.
     */
    @Override
    public void stop() {
        super.stop();
        baseInfo[20] = 0;
    }

    public void addNumberEffect(int value, short fontId, short[] strip, short[] offsets) {
        addNumberEffect(value, fontId, (short) -32768, (short) -32768, strip, offsets);
    }

    /**
     * Frame sheets (format 0) ask the player, format 3 uses isSpineEnded; any other format or no
     * sheet reports false.
     */
    public final boolean isActionFinished() {
        animation2.SpriteSheet current = this.sheet;
        if (current != null) {
            byte type = current.getFormat();
            if (type == 0) {
                return isAnimationEnded();
            }
            if (type == 3) {
                return isSpineEnded(false);
            }
        }
        return false;
    }

    public final app.state.ActionState getCollisionRect() {
        return getCollisionRect(getCurrentSprite(true));
    }

    /**
     * BaseUnits test only their anchor point. Sheets with metadata test the anchor point against
     * the visible rectangle; other sheets test the current sprite's bounds for overlap. Screen
     * coordinates subtract cameraX - scrollX from the map position.
     */
    public boolean isOnScreen() {
        if (this instanceof BaseUnit) {
            return isPositionOnScreen();
        }
        app.state.ActionState visible = getMap().getVisibleRect();
        int offsetX = animation.sprite.TileLayer.getCameraX() - animation.sprite.TileLayer.getScrollX();
        int offsetY = animation.sprite.TileLayer.getCameraY() - animation.sprite.TileLayer.getScrollY();
        animation2.SpriteSheet current = this.sheet;
        if (current != null && current.getMetadata() != null) {
            short[] info = this.baseInfo;
            int screenX = info[7] - offsetX;
            int screenY = info[8] - offsetY;
            if (visible != null) {
                return app.cache.MathUtils.containsPoint(screenX, screenY, visible.x, visible.y, visible.width,
                        visible.height);
            }
            return false;
        }
        // Sprite bounds start at the anchor plus the sprite's offsets.
        animation2.Sprite sprite = getCurrentSprite(false);
        if (sprite != null) {
            short spriteX = sprite.getOffsetX();
            short spriteY = sprite.getOffsetY();
            short spriteWidth = sprite.getBoundsWidth();
            short spriteHeight = sprite.getBoundsHeight();
            short[] info = this.baseInfo;
            int screenX = spriteX + (info[7] - offsetX);
            int screenY = spriteY + (info[8] - offsetY);
            if (visible != null) {
                return app.cache.MathUtils.rectanglesIntersect(screenX, screenY, spriteWidth, spriteHeight, visible.x,
                        visible.y, visible.width, visible.height);
            }
        }
        return false;
    }

    public final void setMoveSpeed(short speed) {
        moveSpeed = speed;
    }

    /**
     * Flag 2 freezes the state; setFlag(2) also stops the actor.
     */
    @Override
    public void changeState(int state) {
        if (!checkFlag(2)) {
            super.changeState(state);
        }
    }

    /**
     * removeOnEnd attaches particleRemover, so the layer drops the task when it finishes.
     */
    public boolean addParticle(media.codec.AnimationTask task, int offsetX, int offsetY, boolean removeOnEnd,
            boolean front, boolean follow) {
        return getParticles().addSprite(task, this, offsetX, offsetY, removeOnEnd, front, follow,
                removeOnEnd ? particleRemover : null);
    }

    /**
     * Uses the map position lifted by the height offset in slot 20, like every box getter here.
     */
    public final app.state.ActionState getCollisionRect(animation2.Sprite sprite) {
        short[] info = this.baseInfo;
        return getCollisionRect(sprite, info[7], (short) (info[8] + info[20]));
    }

    public boolean isDetached() {
        return detached;
    }

    /**
     * A zero change of index 13 returns before updateProperty, so no hook or notification fires
     * for it.
     */
    public void changeProperty(int index, int delta, boolean notify, int styleId) {
        if (index == 13 && delta == 0) {
            return;
        }
        updateProperty(index, properties[index] + delta, notify, styleId);
    }

    /**
     * Copies the sprite's rectangle into the shared rect and returns it; null without a sprite.
     */
    public final app.state.ActionState getCollisionRect(animation2.Sprite sprite, short x, short y) {
        if (sprite != null) {
            sprite.getCollisionRect(x, y, baseInfo[14]).copyTo(rect);
            return rect;
        }
        return null;
    }

    public final boolean isAnimationEnded() {
        return player.isFinished();
    }

    public final animation2.SpriteSheet getAnimation() {
        return sheet;
    }

    /**
     * Selects a path by group and index and, when step lies within the table, jumps to it:
     * dx[0..step] and dy[0..step] are summed onto the current position, so with dx {0, 4, 4} step
     * 2 moves x by 8. An out-of-range step only resets pathIndex to 0.
     */
    public final void startPath(short group, short index, int step) {
        app.archive.KeyValueTable table = movePath = loader.getPathTables().getPaths(group)[index];
        if (step > -1 && step < table.getDx().length) {
            pathIndex = step;
            short[] info = this.baseInfo;
            short startX = (short) (nextX = info[7]);
            short startY = (short) (nextY = info[8]);
            short[] dx = movePath.getDx();
            short[] dy = movePath.getDy();
            animation.sprite.TileLayer map = level.getMapView();
            short cell = map.getCell((byte) 4, startX, startY);
            // Type 100 neither clears nor rewrites its cell; status 16 only skips the clear.
            if (this.baseInfo[2] != 100 && !hasStatus(16)) {
                clearCell();
            }
            short offsetX = 0;
            short offsetY = 0;
            for (int i = 0; i <= step; i++) {
                offsetX += dx[i];
                offsetY += dy[i];
            }
            int targetX = nextX + offsetX;
            nextX = targetX;
            int targetY = nextY + offsetY;
            nextY = targetY;
            short type = this.baseInfo[2];
            boolean outside = true;
            boolean blocked;
            // Only types below 100 ask the map about blocking; the rest move freely.
            if (type < 100) {
                blocked = map.isBlocked(targetX, targetY, true);
            } else {
                if (!(this instanceof BufferHolder)) {
                    app.cache.MathUtils.containsPoint(targetX, targetY, 0, 0, map.getWidth(), map.getHeight());
                }
                blocked = false;
            }
            // Non-BufferHolders, the focused actor and BufferHolders inside the camera's inner
            // area move when not blocked; other BufferHolders fall back on outside, which is
            // always true here, so they stay put.
            if (!(this instanceof BufferHolder) || getLevel().getFocus() == this
                    || app.cache.MathUtils.containsPoint(nextX, nextY, animation.sprite.TileLayer.getCameraX(),
                            animation.sprite.TileLayer.getCameraY(), animation.sprite.TileLayer.getInnerWidth(),
                            animation.sprite.TileLayer.getInnerHeight()) ? !blocked : !outside) {
                short[] info1 = this.baseInfo;
                info1[7] = (short) nextX;
                info1[8] = (short) nextY;
            }
            if (this.baseInfo[2] != 100) {
                setCell(cell);
            }
        } else {
            pathIndex = 0;
        }
        pathEnded = false;
    }

    public boolean isInArea(int x, int y, int width, int height) {
        short[] info = this.baseInfo;
        return app.cache.MathUtils.containsPoint(info[7], info[8], x, y, width, height);
    }

    /**
     * The actor's own script value, set and added to by value commands and read by conditions.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void addValue(int delta) {
        value += delta;
    }

    /**
     * Drops the queued action, so resetState has nothing to apply.
     */
    public final void clearPending() {
        pendingAction = -1;
    }

    /**
     * Queued until the next resetState applies it through setAction; a later call before then
     * overwrites it.
     */
    public final void setPendingAction(short action) {
        pendingAction = action;
    }

    /**
     * 0 without a modifier, otherwise the modifier's value for index at modifierLevel.
     */
    @Override
    public int getModifierValue(int index) {
        ActiveSkillData current = modifier;
        if (current != null) {
            return current.getProperty(index, modifierLevel);
        }
        return 0;
    }

    /**
     * Keyed by the child's slot 10; a second child with the same value replaces the first.
     */
    public void addChild(GameActor child) {
        if (children == null) {
            children = new HashMap<>();
        }
        short type = child.baseInfo[10];
        children.put(type, child);
    }

    public final app.state.ActionState getAttackRect() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            return getAttackRect(sprite);
        }
        return null;
    }

    /**
     * True only when the anchor point, in screen coordinates, lies inside the map's visible
     * rectangle.
     */
    public boolean isPositionOnScreen() {
        animation.sprite.TileLayer map = getMap();
        if (map != null) {
            int offsetX = animation.sprite.TileLayer.getCameraX() - animation.sprite.TileLayer.getScrollX();
            int offsetY = animation.sprite.TileLayer.getCameraY() - animation.sprite.TileLayer.getScrollY();
            short[] info = this.baseInfo;
            int screenX = info[7] - offsetX;
            int screenY = info[8] - offsetY;
            app.state.ActionState visible = map.getVisibleRect();
            if (visible != null && visible.containsPoint(screenX, screenY)) {
                return true;
            }
        } else {
            if (decoyMin < -824424543 && decoyMax < -704716059) {
                decoyRadixSort(new int[]{1619825637, 2064336941, 1806626554});
            }
            if (decoyCounter < -220171240 && decoyState != null) {
                new NameBuilder().build();
            }
            if (decoyIndex < -1446293254 && decoyPoint != null) {
                decoyIndex = new ArrayIndexSearcher()
                        .search(new int[]{20865548, 451266206, 763778184, 1491211194, 346121143, 52517746}, 96514950);
            }
            if (decoyTotal < -557010025L && decoyFormatter != null && decoyTag == null) {
                ShortStringDecoder decoder = new ShortStringDecoder();
                if ((decoyBase = (decoyShorts = decoder.decode("NBsHetBbWB", 871910741))[1361251939]) < 1249847935
                        && decoder.toString() != null) {
                    decoyTotal = decoyShorts[2129486137] + decoyTag.hashCode();
                }
            }
            if (decoyOffset < -693719953 && decoyBatch != null) {
                byte[] bytes = new ByteStringDecoder().decode("hSw1");
                this.decoyBytes = bytes;
                decoyLimit = bytes[2102909051];
                decoyOffset = bytes[938965791];
            }
        }
        return false;
    }

    /**
     * Stores value at index with the clamping and hooks that index needs. Indexes 0 and 2 report
     * their change to onPropertyChanged and are clamped to their maximum; 1 and 3 re-clamp the
     * current value under the new maximum (slot 0 at 90 drops to 80 when slot 1 is set to 80); 16
     * and 33 report without clamping; others are stored silently. The reported delta is taken
     * before clamping, and onNotify runs afterwards unless the index's mask bit is set.
     */
    public void updateProperty(int index, int value, boolean notify, int styleId) {
        int[] props = this.properties;
        int before = props[index];
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 16 && index != 33) {
                            props[index] = value;
                        } else {
                            if (notify) {
                                onPropertyChanged(index, value - before, styleId);
                            }
                            this.properties[index] = value;
                        }
                    } else {
                        props[index] = value;
                        clampMp();
                    }
                } else {
                    if (notify) {
                        onPropertyChanged(index, value - before, styleId);
                    }
                    this.properties[index] = value;
                    clampMp();
                }
            } else {
                props[index] = value;
                clampHp();
            }
        } else {
            if (notify) {
                onPropertyChanged(index, value - before, styleId);
            }
            this.properties[index] = value;
            clampHp();
        }
        if (shouldNotify(index)) {
            onNotify((byte) 1, index);
        }
    }

    /**
     * Adds a timed skill effect or merges it into an existing one. Stack mode 0 always adds; 1
     * merges with an effect of the same order id from the same owner; 2 merges with one of that
     * order id from anyone. An extendable skill adds duration to the merged effect's remaining
     * cooldown, otherwise the cooldown restarts at duration and the slot at 0.
     */
    public SkillCaster addSkillEffect(short id, GameActor owner, int duration, short skillLevel, byte kind,
            int amount, short param) {
        if (skillEffects == null) {
            skillEffects = new ArrayList<>();
        }
        ActiveSkillData skillData = SkillCaster.getSkillData(id);
        int orderId = skillData.getOrderId();
        byte stackMode = skillData.getStackMode();
        if (stackMode != 0) {
            for (SkillCaster caster : skillEffects) {
                if (caster.getData().getOrderId() == orderId && (stackMode == 2 || caster.getOwner() == owner)) {
                    if (skillData.isExtendable()) {
                        caster.setup(caster.cooldown += duration, owner, kind, amount, param);
                    } else {
                        caster.setup(duration, owner, kind, amount, param);
                        caster.slot = 0;
                    }
                    // The merged effect takes the data for the new level.
                    caster.init(skillData, skillLevel);
                    return caster;
                }
            }
        }
        SkillCaster caster = SkillCaster.obtain(id, skillLevel);
        caster.setup(duration, owner, kind, amount, param);
        // New effects start counting from slot 0.
        if (skillEffects.add(caster)) {
            caster.slot = 0;
            return caster;
        }
        return null;
    }

    public final app.state.ActionState getAttackRect(animation2.Sprite sprite) {
        short[] info = this.baseInfo;
        return sprite.getAttackRect(info[7], (short) (info[8] + info[20]), info[14]);
    }

    public final boolean isPathEnded() {
        return pathEnded;
    }

    /**
     * Starts a linear scale change from the current target scale to (targetX, targetY) over steps
     * plays; steps must not be 0. The step amount is truncated, and playActionOn snaps to the
     * exact target once the steps run out.
     */
    public void scaleTo(short targetX, short targetY, short steps) {
        short startX = scaleX;
        scaleStepX = (short) ((targetX - startX) / steps);
        short startY = scaleY;
        scaleStepY = (short) ((targetY - startY) / steps);
        short[] info = this.baseInfo;
        info[28] = startX;
        info[29] = startY;
        scaleX = targetX;
        scaleY = targetY;
        scaleSteps = steps;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Slot 0 ends between 0 and slot 1; a negative value goes to 0 without looking at the maximum.
     */
    public final void clampHp() {
        int[] props = this.properties;
        int hp = props[0];
        if (hp < 0) {
            props[0] = 0;
        } else {
            int max = props[1];
            if (hp > max) {
                props[0] = max;
            }
        }
    }

    /**
     * Horizontal centre of the attack box, or Integer.MIN_VALUE when the frame has no event or the
     * box is empty.
     */
    public int getAttackCenterX() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null && sprite.hasEvent()) {
            app.state.ActionState area = getAttackRect(sprite);
            if (!area.isEmpty()) {
                return area.x + (area.width >> 1);
            }
        }
        return Integer.MIN_VALUE;
    }

    public final boolean isActionLastFrame() {
        animation2.SpriteSheet current = this.sheet;
        if (current != null) {
            byte type = current.getFormat();
            if (type == 0) {
                return player.isLastFrame();
            }
            if (type == 3) {
                return isSpineEnded(true);
            }
        }
        return false;
    }

    public final void setLevel(app.effects.LevelManager manager) {
        this.level = manager;
    }

    public final void clampStats() {
        clampHp();
        clampMp();
    }

    public int getAttackCenterY() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null && sprite.hasEvent()) {
            app.state.ActionState area = getAttackRect(sprite);
            if (!area.isEmpty()) {
                return area.y + (area.height >> 1);
            }
        }
        return Integer.MIN_VALUE;
    }

    public void addDecoder(app.codec.ImageDecoder decoder) {
        if (decoders == null) {
            decoders = new ArrayList<>();
        }
        decoders.add(decoder);
    }

    /**
     * Extra delay for the sprite's key; 0 when none was set.
     */
    @Override
    public int getFrameDelay(animation2.Sprite sprite) {
        SparseIntArray delays = frameDelays;
        if (delays != null) {
            return delays.get(sprite.getDelayKey(), 0);
        }
        return 0;
    }

    public final void clampMp() {
        int[] props = this.properties;
        int mp = props[2];
        if (mp < 0) {
            props[2] = 0;
        } else {
            int max = props[3];
            if (mp > max) {
                props[2] = max;
            }
        }
    }

    public short getMarker() {
        return marker;
    }

    public boolean isSameTeam(GameActor other) {
        return baseInfo[12] == other.baseInfo[12];
    }

    /**
     * Installs a modifier; outside replace mode the modified values of slots 1, 0, 3, 2 and 33 are
     * written into properties at once.
     */
    public void setModifier(ActiveSkillData skillData, short skillLevel, boolean replaces) {
        modifier = skillData;
        modifierLevel = skillLevel;
        if (skillData != null && !replaces) {
            properties[1] = getModifiedProperty(1);
            properties[0] = getModifiedProperty(0);
            properties[3] = getModifiedProperty(3);
            properties[2] = getModifiedProperty(2);
            properties[33] = getModifiedProperty(33);
        }
        modifierReplaces = replaces;
    }

    public short getHitStop() {
        return hitStop;
    }

    public final boolean isSameCamp(GameActor other) {
        return baseInfo[0] == other.baseInfo[0];
    }

    /**
     * Script stat codes: 1 sets property 0, 2 sets property 2, 3 sets property 16, all with
     * notification and this actor's style; other codes do nothing.
     */
    public void setStat(int stat, int value) {
        if (stat != 1) {
            if (stat != 2) {
                if (stat == 3) {
                    updateProperty(16, value, true, baseInfo[27]);
                }
            } else {
                updateProperty(2, value, true, baseInfo[27]);
            }
        } else {
            updateProperty(0, value, true, baseInfo[27]);
        }
    }

    @Override
    public final int getY() {
        return baseInfo[8];
    }

    /**
     * Keeps the longer of the running and the new hit stop.
     */
    public void extendHitStop(short duration) {
        if (duration > this.hitStop) {
            this.hitStop = duration;
        }
    }

    /**
     * Spreads damage by property 15: a negative value is a fixed range, a positive one a range in
     * thousandths of the damage. Damage 200 with 100 gives 180 to 220, with -30 gives 170 to 230;
     * both bounds are floored at 0.
     */
    public int randomizeDamage(int damage) {
        int variance = properties[15];
        int range;
        if (variance < 0) {
            range = -variance;
        } else {
            range = variance * damage / 1000;
        }
        int low = damage - range;
        int high = damage + range;
        return app.cache.MathUtils.randomInRange(low < 0 ? 0 : low, high < 0 ? 0 : high);
    }

    public final boolean isSpineEnded(boolean lastFrame) {
        return player.isSpineEnded(lastFrame);
    }

    /**
     * Requests an action by number; a negative value means the same action forced to restart.
     * Unknown actions and those with flag 1 are ignored. When the value differs from slot 9, slot
     * 9 takes its absolute value and the sequence index is re-resolved, replaying from the start
     * unless the value is non-negative and shares its group with the previous action.
     * setAction(-5) while slot 9 is 5 restarts action 5.
     */
    public final void setAction(short action) {
        short index = (short) Math.abs(action);
        if (index >= actionFlags.length) {
            return;
        }
        boolean replay = true;
        if (hasActionFlag(index, 1)) {
            return;
        }
        this.requestedAction = action;
        short[] info = this.baseInfo;
        short previous = info[9];
        previousAction = previous;
        if (previous != action) {
            info[9] = index;
            // A previous value past the table only updates slot 9.
            if (previous >= actionFlags.length) {
                return;
            }
            byte[] groups = actionGroups;
            byte previousGroup = groups[previous];
            byte group = groups[index];
            updateActionIndex(action >= 0 && previousGroup == group ? false : replay);
        }
    }

    public final app.state.ActionState getBodyRect() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            return getBodyRect(sprite);
        }
        return null;
    }

    /**
     * Type 1 resets the state and is consumed. Type 2 is consumed only after state 0 or 2 and with
     * flag 8. Type 0 hit-tests the collision box in screen space, where a map smaller than the
     * view is drawn centred by the scroll offset. With flag 268435456 a hit becomes type 1.
     */
    public final boolean handleMouseEvent(app.animation.MouseState mouse) {
        int mouseType = mouse.getMouseType();
        if (mouseType != 0) {
            if (mouseType == 1) {
                mouseState = 1;
                return true;
            }
            if (mouseType == 2) {
                byte state = mouseState;
                if ((state == 0 || state == 2) && checkFlag(8)) {
                    mouseState = 2;
                    return true;
                }
            }
        } else if (checkFlag(8)) {
            app.state.ActionState area = getCollisionRect();
            if (area != null) {
                // Converts the box from map to screen coordinates with the camera-minus-scroll
                // offset.
                area.x -= animation.sprite.TileLayer.getCameraX() - animation.sprite.TileLayer.getScrollX();
                area.y -= animation.sprite.TileLayer.getCameraY() - animation.sprite.TileLayer.getScrollY();
                if (area.containsPoint(mouse.getX(), mouse.getY())) {
                    if (checkFlag(268435456)) {
                        mouse.setMouseType(1);
                    }
                    // Takes the type after the flag 268435456 rewrite.
                    mouseState = (byte) mouse.getMouseType();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clamps to 0..width-1 and 0..height-1 and does nothing without a map: x 700 on a 640-wide map
     * becomes 639. Map cells are not touched.
     */
    public final void setPosition(int x, int y) {
        animation.sprite.TileLayer map = getMap();
        if (map == null) {
            return;
        }
        if (x < 0) {
            x = 0;
        } else if (x >= map.getWidth()) {
            x = map.getWidth() - 1;
        }
        if (y < 0) {
            y = 0;
        } else if (y >= map.getHeight()) {
            y = map.getHeight() - 1;
        }
        short[] info = this.baseInfo;
        info[7] = (short) x;
        info[8] = (short) y;
    }

    public final app.state.ActionState getBodyRect(animation2.Sprite sprite) {
        short[] info = this.baseInfo;
        return sprite.getBodyRect(info[7], (short) (info[8] + info[20]), info[14]);
    }

    /**
     * Steps toward the target by the speed in slot 15 split along the angle: speed 10 toward a
     * point 30 right and 40 down gives steps of 6 and 8. When both distances fit in one step it
     * teleports there and returns false. Otherwise it moves along x, then y, as two separate
     * moves, leaving slot 16 and moveSpeed at the y step, and returns whether either moved.
     */
    public final boolean moveToward(boolean clampToCamera, boolean unused, int targetX, int targetY) {
        short[] info = this.baseInfo;
        int deltaX = targetX - info[7];
        int deltaY = targetY - info[8];
        boolean moved = false;
        if (deltaX == 0 && deltaY == 0) {
            return false;
        }
        double angle = Math.atan2(deltaY, deltaX);
        // atan2 returns -pi..pi; adding 2 pi gives 0..2 pi, which leaves cos and sin unchanged.
        if (angle < 0.0) {
            angle += 6.283185307179586;
        }
        short stepLengthX = (short) (int) (this.baseInfo[15] * Math.cos(angle));
        short stepLengthY = (short) (int) (this.baseInfo[15] * Math.sin(angle));
        if (Math.abs(deltaX) <= Math.abs(stepLengthX) && Math.abs(deltaY) <= Math.abs(stepLengthY)) {
            teleport((short) targetX, (short) targetY);
            return false;
        }
        // Direction 3 is positive x and 1 positive y, the same axes moveBy uses.
        this.baseInfo[16] = stepLengthX > 0 ? (short) 3 : (short) 2;
        moveSpeed = (short) Math.abs(stepLengthX);
        boolean movedX = move(clampToCamera);
        this.baseInfo[16] = stepLengthY > 0 ? (short) 1 : (short) 0;
        moveSpeed = (short) Math.abs(stepLengthY);
        boolean movedY = move(clampToCamera);
        return movedX || movedY ? true : moved;
    }

    /**
     * Called on a candidate with the attacker as other. Hidden candidates (no flag 16), those
     * ignoring the attacker's slot 10, and those on the attacker's ignoredActors list are never
     * targets. Modes: 0 enemies, 1 teammates including self, 2 self only, 3 teammates except self,
     * 4 anyone, 5 self or enemies, 6 anyone but self; other modes match nothing.
     */
    public boolean isTarget(GameActor other, byte mode) {
        boolean visible = checkFlag(16);
        boolean result = false;
        if (visible) {
            List<Short> types = this.ignoredTypes;
            if (types != null && types.size() != 0 && this.ignoredTypes.contains(other.baseInfo[10])) {
                return false;
            }
            List<GameActor> ignored = other.ignoredActors;
            if (ignored != null && ignored.size() != 0 && other.ignoredActors.contains(this)) {
                return false;
            }
            switch (mode) {
                case 0:
                    return !isSameTeam(other);
                case 1:
                    return isSameTeam(other);
                case 2:
                    return this == other ? true : result;
                case 3:
                    return this != other && isSameTeam(other) ? true : result;
                case 4:
                    return true;
                case 5:
                    return this == other || !isSameTeam(other) ? true : result;
                case 6:
                    return this != other ? true : result;
                default:
                    break;
            }
        }
        return false;
    }

    public final app.state.ActionState getHitRect() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            return getHitRect(sprite);
        }
        return null;
    }

    /**
     * Per-tick order: behavior script, subclass hook, skill effects, buffs, then clearing the
     * per-update statistics last so the script still sees them.
     */
    public void update() {
        app.core.SceneDecoder current = behavior;
        if (current != null) {
            current.runSequence(this, true);
        }
        onUpdate();
        updateSkillEffects();
        updateBuffs();
        resetFrameState();
    }

    public void tickHitStop() {
        int remaining = this.hitStop;
        if (remaining > 0) {
            remaining--;
            this.hitStop = (short) remaining;
        }
    }

    /**
     * True when the chosen box of a grounded, visible actor of type below 100 other than 0 and 99
     * overlaps the rectangle. kind 0 uses the block box and also needs flags 1 and 1024; 1
     * collision, 2 hit, 3 body, 4 attack, 5 hurt; any other kind never matches.
     */
    @Deprecated
    public boolean hitTest(short x, short y, short width, short height, byte kind) {
        if (baseInfo[20] == 0 && checkFlag(16)) {
            short type = baseInfo[2];
            if (type != 0 && type != 99 && type < 100 && !hasStatus(16)) {
                app.state.ActionState area = null;
                if (kind != 0) {
                    if (kind != 1) {
                        if (kind != 2) {
                            if (kind != 3) {
                                if (kind != 4) {
                                    if (kind == 5) {
                                        area = getHurtRect();
                                    }
                                } else {
                                    area = getAttackRect();
                                }
                            } else {
                                area = getBodyRect();
                            }
                        } else {
                            area = getHitRect();
                        }
                    } else {
                        area = getCollisionRect();
                    }
                } else if (checkFlag(1) && checkFlag(1024)) {
                    area = getBlockRect();
                }
                if (area != null && area.intersectsRect(x, y, width, height)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final app.state.ActionState getHitRect(animation2.Sprite sprite) {
        short[] info = this.baseInfo;
        return sprite.getHitRect(info[7], (short) (info[8] + info[20]), info[14]);
    }

    /**
     * Applies a queued action and clears per-action totals. moveResult 9 is the neutral value also
     * set at the start of isAtLimit.
     */
    public void resetState() {
        short action = pendingAction;
        if (action != -1) {
            // setAction may refuse the action; the queue is cleared either way.
            setAction(action);
            pendingAction = -1;
        }
        totalDamage = 0;
        stepY = 0;
        stepX = 0;
        healAmount = 0;
        reflectDamage = 0;
        moveResult = 9;
    }

    /**
     * Replays the sequence in slot 11 without force, so nothing plays while flag 16 is off.
     */
    public final void replayAction() {
        playCurrent(baseInfo[11]);
    }

    @Override
    public boolean isModifierPercent(int index) {
        ActiveSkillData current = modifier;
        if (current != null) {
            return current.isPercent(index);
        }
        return false;
    }

    /**
     * Status bits live in slots 25 (low half) and 26 (high half), combined like flags.
     */
    public final boolean hasStatus(int status) {
        short[] info = this.baseInfo;
        int low = info[25] & 0xffff;
        return (status & (info[26] << 16 & ~0xffff | (low | 0))) != 0;
    }

    public final app.state.ActionState getHurtRect() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            return getHurtRect(sprite);
        }
        return null;
    }

    public final void playCurrent(int action) {
        playAction(player, action, false);
    }

    /**
     * Unless silent, a frame event pushes the actor by the sprite's distance and dispatches to the
     * level; the frame tint is set for one draw either way, and is ignored while a timed tint
     * runs.
     */
    @Override
    public void onFrameEvent(animation2.Sprite sprite, boolean silent) {
        if (!silent) {
            moveBySprite(sprite);
            dispatch(level, sprite);
        }
        setTint(sprite.getFrameTint(), (byte) 0, false);
    }

    /**
     * A set mask bit suppresses notification; index 40 tests bit 8 of the second mask.
     */
    public boolean shouldNotify(int index) {
        if (index < 32) {
            return !hasNotifyMask(1 << index);
        }
        return !hasNotifyMask2(1 << index - 32);
    }

    public final app.state.ActionState getHurtRect(animation2.Sprite sprite) {
        short[] info = this.baseInfo;
        return sprite.getHurtRect(info[7], (short) (info[8] + info[20]), info[14]);
    }

    public final boolean move(boolean clampToCamera) {
        return moveBy(clampToCamera, moveSpeed);
    }

    public int getMoveResult() {
        return moveResult;
    }

    /**
     * Moves distance along slot 16 (0 up, 1 down, 2 left, 3 right) and returns true only if
     * moveResult still carries bit 1. A zero distance returns false with moveResult 1.
     */
    public final boolean moveBy(boolean clampToCamera, short distance) {
        boolean moved = true;
        moveResult = 1;
        if (distance == 0) {
            return false;
        }
        animation.sprite.TileLayer map = level.getMapView();
        short[] info = this.baseInfo;
        short startX = info[7];
        nextX = startX;
        short startY = info[8];
        nextY = startY;
        boolean checkActors = map.hasFlag(4);
        app.state.ActionState limit = level.getMapState();
        short cell = map.getCell((byte) 4, startX, startY);
        short direction = this.baseInfo[16];
        int resultX = 2;
        int sideFlag;
        if (direction == 0) {
            // The step is scaled by the level's parallax percent and truncated, but is at least
            // one pixel: distance 5 at 50 gives -2, distance 1 at 50 gives -1.
            if ((stepY = (short) (-distance * level.getParallaxY() / 100)) == 0) {
                stepY = -1;
            }
            int targetY = nextY + stepY;
            nextY = targetY;
            // Leaving the map, or crossing the limit edge from inside, stops at once before any
            // cell is cleared.
            if (targetY < 0) {
                moveResult = 34;
                return false;
            }
            if (limit != null) {
                int top = limit.y;
                if (targetY < top && startY >= top) {
                    moveResult = 34;
                    return false;
                }
                sideFlag = 32;
            } else {
                sideFlag = 32;
            }
        } else if (direction != 1) {
            if (direction == 2) {
                if ((stepX = (short) (-distance * level.getParallaxX() / 100)) == 0) {
                    stepX = -1;
                }
                int targetX = nextX + stepX;
                nextX = targetX;
                if (targetX < 0) {
                    moveResult = 18;
                    return false;
                }
                if (limit != null) {
                    int left = limit.x;
                    if (targetX < left && startX >= left) {
                        moveResult = 18;
                        return false;
                    }
                    sideFlag = 16;
                } else {
                    sideFlag = 16;
                }
            } else if (direction != 3) {
                sideFlag = 0;
            } else {
                if ((stepX = (short) (distance * level.getParallaxX() / 100)) == 0) {
                    stepX = 1;
                }
                // Right and down compare with the map width or height and the limit's right or
                // bottom edge.
                if ((nextX += stepX) >= map.getWidth()
                        || limit != null && nextX > limit.getRight() && startX <= limit.getRight()) {
                    moveResult = 66;
                    return false;
                }
                sideFlag = 64;
            }
        } else {
            if ((stepY = (short) (distance * level.getParallaxY() / 100)) == 0) {
                stepY = 1;
            }
            if ((nextY += stepY) >= map.getHeight()
                    || limit != null && nextY > limit.getBottom() && startY <= limit.getBottom()) {
                moveResult = 130;
                return false;
            }
            sideFlag = 128;
        }
        // With actor checks on, the whole block box must stay inside the map.
        if (checkActors && !isInsideMap(map, nextX, nextY)) {
            moveResult = sideFlag | 2;
            return false;
        }
        // Frees the own cell so it does not block the test; setCell restores it at the end.
        clearCell();
        int horizontalResult;
        int verticalResult;
        if (this.baseInfo[2] < 100 && !hasStatus(16)) {
            int targetX = nextX;
            if (startX != targetX) {
                // Each axis is tested with the other coordinate at its start value.
                horizontalResult = map.checkCell(targetX, startY);
                // Type 99 treats a cell result of 4 as free.
                if (this.baseInfo[2] == 99 && horizontalResult == 4) {
                    horizontalResult = 1;
                }
                if (checkActors && horizontalResult == 1) {
                    // state 2, left by collidesWithActors meeting a pushable block,
                    // switches the next check to pushing.
                    boolean pushing = state == 2;
                    int movedX = nextX;
                    horizontalResult = checkBlocking(false, true, movedX, startY, pushing, movedX - startX, limit);
                }
            } else {
                horizontalResult = 1;
            }
            int targetY = nextY;
            if (startY != targetY) {
                verticalResult = map.checkCell(startX, targetY);
                if (this.baseInfo[2] == 99 && verticalResult == 4) {
                    verticalResult = 1;
                }
                if (checkActors && verticalResult == 1) {
                    boolean pushing = state == 2;
                    int movedY = nextY;
                    verticalResult = checkBlocking(false, false, startX, movedY, pushing, movedY - startY, limit);
                }
            } else {
                verticalResult = 1;
            }
        } else {
            verticalResult = 1;
            horizontalResult = 1;
        }
        // A BufferHolder, while the focus is not one, must stay within the camera on every edge
        // the map does not free.
        if (clampToCamera && this instanceof BufferHolder && !(getLevel().getFocus() instanceof BufferHolder)) {
            if (!map.hasFlag(16) && nextY < animation.sprite.TileLayer.getCameraY()
                    || !map.hasFlag(32) && nextY > animation.sprite.TileLayer.getCameraBottom()) {
                verticalResult = 2;
            }
            // Horizontally the result stays 2 unless the position is inside the camera on both
            // sides or the map frees them.
            if ((map.hasFlag(64) || nextX >= animation.sprite.TileLayer.getCameraX())
                    && (map.hasFlag(128) || nextX <= animation.sprite.TileLayer.getCameraRight())) {
                resultX = horizontalResult;
            }
        } else {
            resultX = horizontalResult;
        }
        // x is applied before y; when both are blocked, the y result overwrites moveResult.
        if (resultX == 1) {
            setPosition(nextX, this.baseInfo[8]);
        } else {
            moveResult = resultX | sideFlag;
            // nextX falls back to the current x so the stored pending position matches where the
            // actor stands.
            nextX = this.baseInfo[7];
        }
        if (verticalResult == 1) {
            setPosition(this.baseInfo[7], nextY);
        } else {
            moveResult = verticalResult | sideFlag;
            nextY = this.baseInfo[8];
        }
        // Writes the cell value back at the final position.
        setCell(cell);
        return (moveResult & 1) == 0 ? false : moved;
    }

    /**
     * Exposes the static scratch rectangle; after a blocked move it holds the obstacle.
     */
    public final animation2.FrameHeader getSharedRect() {
        return sharedRect;
    }

    /**
     * Keeps actors with flag 128 fixed on screen: a camera jump adds the camera delta to the
     * position, and while the camera scrolls they step by the scroll step every interval frames in
     * the scroll direction (0 up, 1 down, 2 left, 3 right), as long as the camera can still move
     * that way.
     */
    public void followCamera() {
        if (!checkFlag(128)) {
            return;
        }
        if (!animation.sprite.TileLayer.isScrolling()) {
            clearCell();
            this.baseInfo[7] += animation.sprite.TileLayer.getCameraX() - animation.sprite.TileLayer.getPrevCameraX();
            this.baseInfo[8] += animation.sprite.TileLayer.getCameraY() - animation.sprite.TileLayer.getPrevCameraY();
        } else {
            animation.sprite.TileLayer map = getMap();
            short interval = animation.sprite.TileLayer.getScrollInterval();
            int step = animation.sprite.TileLayer.getScrollStep();
            // The global frame counter, so every scrolling actor steps on the same frames.
            int frame = app.gameengine.GameManager.getInstance().frameCount;
            byte scrollDirection = animation.sprite.TileLayer.getScrollDirection();
            if (scrollDirection != 0) {
                if (scrollDirection != 1) {
                    if (scrollDirection != 2) {
                        if (scrollDirection != 3) {
                            if (decoyMin < -579971594 && decoyMax < -1352972926) {
                                decoyRadixSort(new int[]{1089829789});
                            }
                            if (decoyLength < -1226313977 && decoyArray == null) {
                                decoyLength = (decoyArray = decoyShellSort("eAcHYUbImra9RwXSyus",
                                        new int[]{991174237, 1979969701})).length + decoyPacket.toString().length();
                            }
                            if (decoySeed < -547716552) {
                                decoySort(new int[]{1080925225, 611810931, 1618268694, 260367360, 848353979,
                                        347609933, 824300997, 828853838, 1220566321});
                            }
                        } else if (animation.sprite.TileLayer.getCameraRight() < map.getWidth() && interval >= 1
                                && frame % interval == 0) {
                            clearCell();
                            this.baseInfo[7] += step;
                        }
                    } else if (animation.sprite.TileLayer.getCameraX() > 0 && interval >= 1 && frame % interval == 0) {
                        clearCell();
                        this.baseInfo[7] -= step;
                    }
                } else if (animation.sprite.TileLayer.getCameraBottom() < map.getHeight() && interval >= 1
                        && frame % interval == 0) {
                    clearCell();
                    this.baseInfo[8] += step;
                }
            } else if (animation.sprite.TileLayer.getCameraY() > 0 && interval >= 1 && frame % interval == 0) {
                clearCell();
                this.baseInfo[8] -= step;
            }
        }
    }

    /**
     * Current frame of the sequence in slot 11, or null after dispose, without a sheet or player,
     * or with an index outside the sheet's sequences.
     */
    public final animation2.Sprite getCurrentSprite(boolean strict) {
        short[] info = this.baseInfo;
        if (info != null) {
            animation2.SpriteSheet current = this.sheet;
            if (current != null && player != null) {
                short action = info[11];
                animation2.FrameSequence[] sequences = current.getFrames();
                if (sequences != null && action > -1 && action < sequences.length) {
                    return player.getCurrentFrame(sequences[action]);
                }
            }
        }
        return null;
    }

    /**
     * Re-fires the current frame's event and tint, for visible actors only.
     */
    public void refreshFrame() {
        if (sheet != null && checkFlag(16)) {
            animation2.Sprite sprite = getCurrentSprite(true);
            if (sprite != null && sprite.hasEvent()) {
                dispatch(level, sprite);
                setTint(sprite.getFrameTint(), (byte) 0, false);
            }
        }
    }

    /**
     * Damage bonus in ten-thousandths: property 30 for kind 0, 31 for kind 1, 0 otherwise.
     */
    public int getDamageBonus(byte hitKind) {
        if (hitKind != 0) {
            if (hitKind != 1) {
                return 0;
            }
            return properties[31];
        }
        return properties[30];
    }

    public void draw(app.graphics.Canvas2 canvas, int cameraX, int cameraY) {
        short[] info = this.baseInfo;
        // Facing 3 draws mirrored.
        boolean flip = info[14] == 3;
        drawAction(canvas, info[11], cameraX, cameraY, flip);
    }

    /**
     * Shifts the position by x and y as teleport does, and the height offset by z.
     */
    public void applyOffset(short x, short y, short z) {
        short[] info = this.baseInfo;
        teleport((short) (info[7] + x), (short) (info[8] + y));
        info[20] += z;
    }

    /**
     * Moves directly, without clamping to the map, carrying the cell value from the old spot to
     * the new; nextX and nextY follow so a later move starts here.
     */
    public void teleport(short x, short y) {
        short cell = getCellValue();
        clearCell();
        short[] info = this.baseInfo;
        info[7] = x;
        nextX = x;
        info[8] = y;
        nextY = y;
        setCell(cell);
    }

    /**
     * Script value lookup by group: 0 base info through getBaseInfo, 1 properties, 2 custom data,
     * 5 statistics, 8 unified data; any other group reads 0.
     */
    public int getValue(int group, int index) {
        if (group != 0) {
            int missing = Integer.MIN_VALUE;
            if (group != 1) {
                if (group != 2) {
                    if (group != 5) {
                        if (group != 8) {
                            return 0;
                        }
                        return unifiedData[index];
                    }
                    return getStatistic(index);
                }
                int[] custom = this.customData;
                // Missing custom data reads Integer.MIN_VALUE.
                return custom != null ? custom[index] : missing;
            }
            int[] props = this.properties;
            // Missing properties read Integer.MIN_VALUE as well.
            if (props == null) {
                if (decoyMin < -1895054668 && decoyMax < -1028437214) {
                    decoyRadixSort(new int[]{562286121});
                }
                if (decoyCounter < -148342513 && decoyState != null) {
                    new NameBuilder().build();
                }
                return Integer.MIN_VALUE;
            }
            return props[index];
        }
        return getBaseInfo(index);
    }

    /**
     * Draws one sequence, for visible actors only, in layer order: back particles, tinted sprite,
     * control placement, tint reset, front particles, name text. Scale comes from slots 28/29 in
     * percent, slot 32 is passed divided by 10 and slot 30 as a byte.
     */
    public void drawAction(app.graphics.Canvas2 canvas, int action, int cameraX, int cameraY, boolean flip) {
        if (this.sheet != null) {
            short[] info = this.baseInfo;
            short posX = info[7];
            short posY = info[8];
            int drawX = posX - cameraX;
            // The height offset is added so the sprite draws away from its ground anchor while
            // airborne.
            int drawY = posY - cameraY + info[20];
            if (checkFlag(16)) {
                app.effect.SpriteLayer back = this.particles;
                if (back != null) {
                    back.updateBack(canvas);
                }
                applyTint(canvas);
                animation2.AnimationPlayer current = this.player;
                animation2.SpriteSheet animationSheet = this.sheet;
                short[] info1 = this.baseInfo;
                current.drawSequence(canvas, animationSheet, action, drawX, drawY, flip, info1[28] / 100.0F,
                        info1[29] / 100.0F, info1[32] / 10.0F, (byte) info1[30]);
                app.animation.Control ctrl = control;
                if (ctrl != null) {
                    // The control is centred on the draw point plus its offsets.
                    ctrl.setLeft(drawX - (ctrl.getWidth() >> 1) + controlOffsetX);
                    app.animation.Control ctrl1 = control;
                    ctrl1.setTop(drawY - (ctrl1.getHeight() >> 1) + controlOffsetY);
                }
                resetTint(canvas);
                app.effect.SpriteLayer front = this.particles;
                if (front != null) {
                    front.updateFront(canvas);
                }
                if (nameText != null) {
                    app.graphics.DisplayTarget font = app.graphics.Font.getFont(nameFont);
                    canvas.drawFont(font);
                    canvas.setColor(nameColor);
                    font.setAlpha(nameAlpha);
                    font.setOffset(1.0F, 1.0F);
                    canvas.drawString(nameText, drawX + nameOffsetX, drawY + nameOffsetY, 17);
                }
            }
        }
    }

    @Override
    public animation2.FrameSequence drawFrame(app.graphics.Canvas2 canvas, PageIndexLayer overlay, int x, int y, float sx,
            float sy) {
        return drawFrame(canvas, overlay, x, y, sx, sy, false);
    }

    public boolean currentActionHasFlag(int flag) {
        return hasActionFlag(baseInfo[9], flag);
    }

    /**
     * Only group 5 index 18 (vertical speed) has a double value; everything else is NaN.
     */
    public double getDoubleValue(int group, int index) {
        if (group != 5 || index != 18) {
            return Double.NaN;
        }
        return getVSpeed();
    }

    /**
     * Clearing flag 16 also frees the map cell, see clearFlag.
     */
    public void hide() {
        clearFlag(16);
        clearFlag(8);
    }

    /**
     * Resets and drops every buff without taking its stats back out of properties.
     */
    public void clearBuffs() {
        List<UnitData> list = buffs;
        if (list != null) {
            for (int i = list.size() - 1; i > -1; i--) {
                buffs.remove(i).reset();
            }
        }
    }

    @Override
    public animation2.MediaBank getAnimationLibrary() {
        app.core.BaseActivity owner = loader;
        if (owner != null) {
            return owner.getMediaBank();
        }
        return null;
    }

    /**
     * Goes through setBaseInfo so the slot's side effects and clamps apply; the sum wraps at short
     * range.
     */
    public void addBaseInfo(int index, short delta) {
        setBaseInfo(index, (short) (baseInfo[index] + delta));
    }

    public void addCustomData(int index, int delta) {
        setCustomData(index, customData[index] + delta);
    }

    public void addFrameDelay(int key, int delay) {
        if (frameDelays == null) {
            frameDelays = new SparseIntArray();
        }
        // A delay of 0 removes the key.
        if (delay == 0) {
            frameDelays.delete(key);
        } else {
            frameDelays.put(key, delay);
        }
    }

    public void addParticleEffect(String name, int offsetX, int offsetY, boolean removeOnEnd, boolean front,
            boolean follow) {
        addParticle(loader.getParticleLibrary().getByName(name), offsetX, offsetY, removeOnEnd, front, follow);
    }

    /**
     * Applies without notification and without a number style.
     */
    public void addProperty(int index, int delta) {
        changeProperty(index, delta, false, -1);
    }

    public void addReplaceActor(GameActor original, GameActor replacement) {
        if (replaceActors == null) {
            replaceActors = new HashMap<>();
        }
        replaceActors.put(original, replacement);
    }

    public void addTipsText(String text, long color, long duration, byte font, short offsetX, short offsetY,
            short speedX, short speedY) {
        addTipsText(text, color, duration, (byte) 0, font, offsetX, offsetY, speedX, speedY);
    }

    public void addUnifiedCustomData(int index, int delta) {
        setUnifiedCustomDatas(index, unifiedData[index] + delta);
    }

    public final short getDirection() {
        return baseInfo[14];
    }

    public void removeIgnoredType(short type) {
        List<Short> types = this.ignoredTypes;
        if (types != null) {
            // Boxing makes this List.remove(Object); a plain short would call remove(int) and
            // remove by position.
            types.remove(Short.valueOf(type));
        }
    }

    public void clearIgnoredActors() {
        List<GameActor> ignored = this.ignoredActors;
        if (ignored != null) {
            ignored.clear();
        }
    }

    /**
     * Damage after defense, critical bonus, level difference and damage bonus, never below 1
     * unless damage is 0. A percent hit bypasses everything and takes percent of property 1.
     */
    protected int computeDamage(GameActor source, BattleEffect attacker, int damage, int percent, byte hitKind,
            boolean ignoreDefense, boolean critical, boolean usePenetration, boolean percentDamage, int levelDiff) {
        int critBonus = 0;
        if (damage == 0) {
            return 0;
        }
        long value = damage;
        if (percentDamage) {
            return properties[1] * percent / 100;
        }
        long defense;
        if (ignoreDefense) {
            defense = 0L;
        } else {
            defense = computeDefense(attacker, hitKind, usePenetration);
        }
        // A critical multiplies by 10000 plus the attacker's modified 18 minus this actor's 32
        // (never below 0), in ten-thousandths: 1000 damage with 5000 gives 1500.
        if (critical) {
            int bonus = attacker.getModifiedProperty(18) - properties[32];
            if (bonus >= 0) {
                critBonus = bonus;
            }
            critBonus += 10000;
            value = value * critBonus / 10000L;
        }
        if (defense != 0L) {
            int factor = gameData.getDefenseFactor();
            // Factor 0 subtracts defense flat; a negative result becomes 1.
            if (factor == 0) {
                value -= defense;
                if (value < 0L) {
                    value = 1L;
                }
            } else {
                // Otherwise damage scales by F / (F + 6 * |defense|) with F = factor * 100: factor
                // 10, damage 1000, defense 500 give 1000 * 1000 / 4000 = 250. Negative defense
                // inverts the cut: 2 * 1000 - 250 = 1750.
                long scaledFactor = factor * 100;
                long scaledValue = scaledFactor * value;
                long reduced = scaledValue / (scaledFactor + Math.abs(defense) * 6L);
                if (reduced == 0L && scaledValue > 0L) {
                    reduced = 1L;
                }
                if (defense < 0L) {
                    value = (value << 1) - reduced;
                } else {
                    value = reduced;
                }
            }
        }
        // A defender of higher level cuts damage by the kind's level factor percent per level
        // (factor 5, two levels: 90 percent), then the damage bonus is applied in ten-thousandths.
        long result = (levelDiff > 0 ? value * (100 - getLevelFactor(hitKind) * levelDiff) / 100L : value)
                * (getDamageBonus(hitKind) + 10000) / 10000L;
        return (int) (result <= 0L ? 1L : result);
    }

    public void removeParticle(media.codec.AnimationTask task) {
        getParticles().removeSprite(task);
    }

    /**
     * Flags span slots 18 (low 16 bits) and 19 (high 16 bits): flag 65536 tests bit 0 of slot 19.
     * The low half is masked so its sign does not reach the high half.
     */
    public final boolean checkFlag(int flag) {
        short[] info = this.baseInfo;
        int low = info[18] & 0xffff;
        return (flag & (info[19] << 16 & ~0xffff | (low | 0))) != 0;
    }

    /**
     * Clearing 1 or 16 frees the map cell first; clearCell only acts while flag 1 is still set, so
     * it must run before the bit goes. Clearing 2 while it is set switches moveMode to 3.
     */
    public void clearFlag(int flag) {
        if (flag != 1) {
            if (flag == 2) {
                if (checkFlag(2)) {
                    moveMode = 3;
                }
            } else if (flag == 16) {
                clearCell();
            }
        } else {
            clearCell();
        }
        short[] info = this.baseInfo;
        info[18] &= ~(flag & 0xffff);
        info[19] = (short) (~(flag >> 16 & 0xffff) & info[19]);
    }

    public void clearParticleEffect() {
        getParticles().closeAll();
    }

    /**
     * Clones through the level and places the copy; a visible copy marks its cell with 0 for actor
     * type 0 and 1 for others when it has flag 1, and 2 without flag 1. A null copy is passed on.
     */
    public GameActor clone(short x, short y, boolean visible) {
        GameActor copy = level.cloneUnit(this);
        if (copy != null) {
            animation.sprite.TileLayer map = getMap();
            copy.setPosition(x, y);
            if (visible) {
                copy.setFlag(16);
                int occupied = 1;
                if (copy.checkFlag(1)) {
                    map.setTileValueAtPixel((byte) 4, x, y, (short) (byte) (copy.getActorType() == 0 ? 0 : occupied));
                } else {
                    map.setTileValueAtPixel((byte) 4, x, y, (short) 2);
                }
            } else {
                copy.clearFlag(16);
            }
        }
        return copy;
    }

    /**
     * Copies all state arrays into a target with the same slot 10, keeping the target's own id in
     * slot 1. The target's arrays must be at least as long as these.
     */
    public void copyTo(GameActor target) {
        short[] info = this.baseInfo;
        short type = info[10];
        short[] targetInfo = target.baseInfo;
        if (type == targetInfo[10]) {
            short id = targetInfo[1];
            System.arraycopy(info, 0, targetInfo, 0, info.length);
            target.baseInfo[1] = id;
            int[] props = this.properties;
            if (props != null) {
                System.arraycopy(props, 0, target.properties, 0, props.length);
            }
            int[] custom = this.customData;
            if (custom != null) {
                System.arraycopy(custom, 0, target.customData, 0, custom.length);
            }
            int[] unified = this.unifiedData;
            if (unified != null) {
                System.arraycopy(unified, 0, target.unifiedData, 0, unified.length);
            }
        }
    }

    public void clearIgnoredTypes() {
        List<Short> types = this.ignoredTypes;
        if (types != null) {
            types.clear();
        }
    }

    public final short getActorType() {
        return baseInfo[2];
    }

    public void removeChild(GameActor child) {
        HashMap<Short, GameActor> map = children;
        if (map != null) {
            // Removes the entry only if it still maps to this child.
            map.remove(Short.valueOf(child.baseInfo[10]), child);
        }
    }

    /**
     * Releases everything; afterwards baseInfo is null, so most methods must no longer be called.
     * Skill casters and buffs are reset before their lists are dropped.
     */
    @Override
    public void dispose() {
        super.dispose();
        behavior = null;
        nameText = null;
        baseInfo = null;
        properties = null;
        sheet = null;
        rect = null;
        actionTable = null;
        customData = null;
        unifiedData = null;
        tag = null;
        clearDecoders();
        decoders = null;
        animation2.AnimationPlayer current = this.player;
        if (current != null) {
            current.dispose();
            this.player = null;
        }
        actionGroups = null;
        actionFlags = null;
        actionTable = null;
        SparseIntArray array = frameDelays;
        if (array != null) {
            array.clear();
            frameDelays = null;
        }
        SparseIntArray array1 = sheetReplacements;
        if (array1 != null) {
            array1.clear();
            sheetReplacements = null;
            replacedActions = null;
        }
        SparseIntArray array2 = frameReplacements;
        if (array2 != null) {
            array2.clear();
            frameReplacements = null;
        }
        HashMap<app.sprite2.Frame, Short> map = originalSheets;
        if (map != null) {
            map.clear();
            originalSheets = null;
        }
        HashMap<GameActor, GameActor> map1 = replaceActors;
        if (map1 != null) {
            map1.clear();
            replaceActors = null;
        }
        if (numberEffects != null) {
            int i = 0;
            while (true) {
                game.data.GlyphTextRenderer[] renderers = numberEffects;
                if (i >= renderers.length) {
                    break;
                }
                game.data.GlyphTextRenderer renderer = renderers[i];
                if (renderer != null) {
                    renderer.dispose();
                    numberEffects[i] = null;
                }
                i++;
            }
            numberEffects = null;
        }
        app.effect.SpriteLayer layer = this.particles;
        if (layer != null) {
            layer.dispose();
            this.particles = null;
        }
        List<Short> types = this.ignoredTypes;
        if (types != null) {
            types.clear();
            this.ignoredTypes = null;
        }
        List<GameActor> ignored = this.ignoredActors;
        if (ignored != null) {
            ignored.clear();
            this.ignoredActors = null;
        }
        List<GameActor> list = ignoredBy;
        if (list != null) {
            list.clear();
            ignoredBy = null;
        }
        HashMap<Short, GameActor> map2 = children;
        if (map2 != null) {
            map2.clear();
            children = null;
        }
        List<SkillCaster> list1 = skillEffects;
        if (list1 != null) {
            for (SkillCaster caster : list1) {
                caster.reset();
            }
            skillEffects.clear();
            skillEffects = null;
        }
        List<UnitData> list2 = buffs;
        if (list2 != null) {
            for (UnitData buff : list2) {
                buff.reset();
            }
            buffs.clear();
            buffs = null;
        }
        removeControl();
        disposed = true;
    }

    protected final void clearActionHistory() {
        requestedAction = -1;
        previousAction = -1;
    }

    public void removeReplaceActor(GameActor original) {
        HashMap<GameActor, GameActor> map = replaceActors;
        if (map != null) {
            map.remove(original);
        }
    }

    @Override
    public final int getX() {
        return baseInfo[7];
    }

    @Override
    public boolean isInverted() {
        return baseInfo[14] == 3;
    }

    /**
     * Clears renderers showing fontId; each one that stops being set lowers activeEffects, and at
     * 0 the actor leaves the level's effect list.
     */
    public void clearNumberEffects(short fontId) {
        if (numberEffects != null) {
            int i = 0;
            while (true) {
                game.data.GlyphTextRenderer[] renderers = numberEffects;
                if (i >= renderers.length) {
                    return;
                }
                boolean wasSet = renderers[i].isSet();
                renderers[i].clearIfCurrent(fontId);
                if (wasSet && !renderers[i].isSet() && --activeEffects <= 0) {
                    activeEffects = 0;
                    app.effects.LevelManager manager = this.level;
                    if (manager != null) {
                        manager.removeEffect(this);
                    }
                }
                i++;
            }
        }
    }

    /**
     * Per-level damage cut in percent: getMagicLevelFactor for kind 1, getPhysicalLevelFactor for
     * kind 0, none otherwise.
     */
    public byte getLevelFactor(byte hitKind) {
        if (hitKind != 0) {
            if (hitKind != 1) {
                return 0;
            }
            return gameData.getMagicLevelFactor();
        }
        return gameData.getPhysicalLevelFactor();
    }

    public void removeDecoder(app.codec.ImageDecoder decoder) {
        List<app.codec.ImageDecoder> list = decoders;
        if (list != null) {
            list.remove(decoder);
            // The last removal also clears flag 8192, which stops runDecoders.
            if (decoders.size() == 0) {
                clearFlag(8192);
            }
        }
    }

    public void removeStatus(int status) {
        short[] info = this.baseInfo;
        info[25] &= ~(status & 0xffff);
        info[26] = (short) (~(status >> 16 & 0xffff) & info[26]);
    }

    public final animation.sprite.TileLayer getMap() {
        return level.getMapView();
    }

    /**
     * Removes and resets up to count effects whose order id lies in minOrder..maxOrder inclusive,
     * starting from the end of the list.
     */
    public void removeSkillEffects(int minOrder, int maxOrder, int count) {
        List<SkillCaster> list = skillEffects;
        if (list != null && count > 0) {
            for (int i = list.size() - 1; i > -1; i--) {
                int orderId = skillEffects.get(i).getData().getOrderId();
                if (orderId >= minOrder && orderId <= maxOrder) {
                    skillEffects.remove(i).reset();
                    if (--count == 0) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Base info by script index: 0 to 16 read the slot; 17 and 18 are the right and bottom edges
     * of the bounds; 19 is a BufferHolder's order index; 20 and 21 the screen position; 22 to 31
     * map to slots 20 to 23 and 27 to 32. setBaseInfo uses the same numbering.
     */
    public short getBaseInfo(int index) {
        if (index < 17) {
            return this.baseInfo[index];
        }
        switch (index) {
            case 17:
                {
                    short[] info = this.baseInfo;
                    return (short) (info[3] + info[5]);
                }
            case 18:
                {
                    short[] info = this.baseInfo;
                    return (short) (info[4] + info[6]);
                }
            case 19:
                if (this instanceof BufferHolder) {
                    return ((BufferHolder) this).getOrderIndex();
                }
                return 0;
            case 20:
                {
                    int offsetX = animation.sprite.TileLayer.getCameraX() - animation.sprite.TileLayer.getScrollX();
                    return (short) (this.baseInfo[7] - offsetX);
                }
            case 21:
                {
                    int offsetY = animation.sprite.TileLayer.getCameraY() - animation.sprite.TileLayer.getScrollY();
                    return (short) (this.baseInfo[8] - offsetY);
                }
            case 22:
                return this.baseInfo[20];
            case 23:
                return this.baseInfo[21];
            case 24:
                return this.baseInfo[22];
            case 25:
                return this.baseInfo[23];
            case 26:
                return this.baseInfo[27];
            case 27:
                return this.baseInfo[28];
            case 28:
                return this.baseInfo[29];
            case 29:
                return this.baseInfo[30];
            case 30:
                return this.baseInfo[31];
            case 31:
                return this.baseInfo[32];
            default:
                return 0;
        }
    }

    public app.animation.Control getControl() {
        return control;
    }

    public int getCustomData(int index) {
        return customData[index];
    }

    /**
     * -1 when there are no properties.
     */
    public int getProperty(int index) {
        int[] props = this.properties;
        if (props != null) {
            return props[index];
        }
        return -1;
    }

    public Object getTag() {
        return tag;
    }

    public int getUnifiedCustomDatas(int index) {
        return unifiedData[index];
    }

    public final short getMoveDirection() {
        return baseInfo[16];
    }

    /**
     * Copies the name display, and sets looping when the other actor's sheet is a frame sheet or
     * missing.
     */
    public void copyDisplayName(GameActor other) {
        nameText = other.nameText;
        nameColor = other.nameColor;
        nameFont = other.nameFont;
        nameAlpha = other.nameAlpha;
        nameOffsetX = other.nameOffsetX;
        nameOffsetY = other.nameOffsetY;
        animation2.SpriteSheet otherAnimation = other.getAnimation();
        boolean looping = otherAnimation == null || otherAnimation.getFormat() == 0;
        player.setLooping(looping);
    }

    public final short getMoveSpeed() {
        return moveSpeed;
    }

    public void resetPlayer() {
        player.reset();
    }

    public void clearChildren() {
        HashMap<Short, GameActor> map = children;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Reloads by slot 10 and makes the result the current sheet, even when null.
     */
    public animation2.SpriteSheet reloadAnimation() {
        return sheet = loadAnimation(baseInfo[10]);
    }

    public void clearDecoders() {
        List<app.codec.ImageDecoder> list = decoders;
        if (list != null) {
            list.clear();
        }
    }

    public final animation2.FrameHeader getBlockRect() {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            return getBlockRect(sprite);
        }
        return null;
    }

    public final void resetMouseState() {
        mouseState = 1;
    }

    public void applyPendingHeal() {
        applyHeal();
    }

    public final animation2.FrameHeader getBlockRectAt(int x, int y) {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            return getBlockRect(sprite, x, y);
        }
        return null;
    }

    public final animation2.FrameHeader getBlockRect(animation2.Sprite sprite) {
        short[] info = this.baseInfo;
        return getBlockRect(sprite, info[7], (short) (info[8] + info[20]));
    }

    /**
     * Attaches to the sub-level in slot 17 when not parented yet and flag 8192 is off, registers
     * with the renderer and forgets action history; returns whether a parent was set.
     */
    public final boolean attachToParent() {
        if (baseInfo[17] > -1 && super.getParent() == null && !checkFlag(8192)) {
            short index = baseInfo[17];
            setParent(getLevel().getSubLevels()[index]);
            super.accept(loader.getRenderer());
            clearActionHistory();
            if (super.getParent() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attacks with the current sprite as the skill from the actor's own position and facing,
     * always allowing critical hits, letting targets turn, and with no hit list.
     */
    public void attack(byte targetMode, byte hitKind, int damage, int percent, short rangeY, HitCallback onHit,
            HitCallback onDodge, HitCallback onBlock, boolean canDodge, boolean canBlock, boolean ignoreDefense,
            boolean canDrain, boolean canReflect, boolean useCritResist, boolean usePenetration,
            boolean alwaysCritical, boolean forceDrain, boolean restoreSource, boolean forceHeavy,
            boolean percentValue, int maxTargets) {
        animation2.Sprite sprite = getCurrentSprite(true);
        if (sprite != null) {
            short[] info = this.baseInfo;
            attackTargets(sprite, targetMode, hitKind, damage, percent, rangeY, info[7], info[8], info[14], canDodge,
                    canBlock, ignoreDefense, canDrain, canReflect, useCritResist, usePenetration, alwaysCritical,
                    forceDrain, forceHeavy, restoreSource, true, false, percentValue, onHit, onDodge, onBlock, null,
                    maxTargets);
        } else {
            if (decoyMin < -947043576 && decoyMax < -756768348) {
                decoyRadixSort(new int[]{98634695});
            }
            if (decoyLength < -1220313895 && decoyArray == null) {
                decoyLength = (decoyArray = decoyShellSort("GoXrffczYoz",
                        new int[]{224992331, 2083100169, 1506239816, 1026615011, 1476612715, 411697313, 1693101275,
                        1636906049})).length + decoyPacket.toString().length();
            }
            if (decoySeed < -1980743791) {
                decoySort(new int[]{965316178, 674223288, 958506795, 114544856});
            }
        }
    }

    public final animation2.FrameHeader getBlockRect(animation2.Sprite sprite, int x, int y) {
        sprite.getBlockRect(x, y, baseInfo[14]).copyTo(rect);
        return rect;
    }

    @Override
    public void markOthers() {
        for (GameActor other : level.getUnits()) {
            if (other != null && other != this && !(other instanceof BaseUnit) && !other.checkFlag(1073741824)) {
                other.setFlag(32768);
            }
        }
    }

    /**
     * Hits every eligible target whose hurt box meets the skill's attack box, in sorted order, up
     * to maxTargets landed hits; a negative maxTargets never matches, so there is no cap. Targets
     * already in hitList are skipped and landed ones appended, so one list can span several calls.
     * rangeY -1 means no vertical limit.
     */
    public void attackTargets(BattleListener skill, byte targetMode, byte hitKind, int damage, int percent,
            short rangeY, int x, int y, short direction, boolean canDodge, boolean canBlock, boolean ignoreDefense,
            boolean canDrain, boolean canReflect, boolean useCritResist, boolean usePenetration,
            boolean alwaysCritical, boolean forceDrain, boolean forceHeavy, boolean restoreSource,
            boolean canCritical, boolean keepFacing, boolean percentValue, HitCallback onHit, HitCallback onDodge,
            HitCallback onBlock, List<GameActor> hitList, int maxTargets) {
        if (skill.getHitType() != 0 && maxTargets != 0) {
            app.state.ActionState area = skill.getAttackRect(x, y, direction);
            if (area.isEmpty()) {
                return;
            }
            // Hit mode 1 forgets earlier hit records before each attack.
            if (hitMode == 1) {
                clearHitRecords();
            }
            NodeList<GameActor> units = level.getSortedUnits();
            int count = level.getUnitCount();
            // The skill's hit stop goes to both sides of each damage hit.
            short hitStopTime = skill.getHitStop();
            int counted = 0;
            int hits = 0;
            for (int i = 0; i < count; i++) {
                GameActor target = units.get(i);
                // The target decides eligibility: isTarget runs on it with this actor as attacker.
                if ((hitList == null || !hitList.contains(target)) && target.isTarget(this, targetMode)) {
                    app.state.ActionState hurt = target.getHurtRect();
                    if (hurt != null && !hurt.isEmpty()
                            && (rangeY != -1 && Math.abs(baseInfo[8] - target.baseInfo[8]) > rangeY ? 0 : 1) != 0
                            && area.intersects(hurt)) {
                        boolean invincible = target.checkFlag(4096);
                        if (target.receiveHit(this, this, skill, damage, percent, hitKind, canDodge, canBlock,
                                ignoreDefense, canDrain, canReflect, useCritResist, usePenetration, alwaysCritical,
                                forceDrain, restoreSource, canCritical, keepFacing, forceHeavy, percentValue, onDodge,
                                onBlock)) {
                            // Kinds 0, 1 and 5 are damage: the target gets flag 131072, both sides
                            // get the hit stop, and the target records the attack box centre
                            // relative to its hurt box centre (area centre 120, hurt centre 100
                            // give 20). Kinds 2 to 4 only call onHit.
                            if (hitKind != 0 && hitKind != 1 && hitKind != 5) {
                                if ((hitKind == 2 || hitKind == 3 || hitKind == 4) && onHit != null) {
                                    onHit.onHit(this, null, target);
                                }
                            } else {
                                target.setFlag(131072);
                                extendHitStop(hitStopTime);
                                target.extendHitStop(hitStopTime);
                                int areaCenterX = area.x + (area.width >> 1);
                                int areaCenterY = area.y + (area.height >> 1);
                                int hurtCenterX = hurt.x + (hurt.width >> 1);
                                int hurtCenterY = hurt.y + (hurt.height >> 1);
                                target.hitOffsetX = (short) (areaCenterX - hurtCenterX);
                                target.hitOffsetY = (short) (areaCenterY - hurtCenterY);
                                // Invincible targets count as hit but not toward the hit counter.
                                if (!invincible) {
                                    counted++;
                                }
                                if (onHit != null) {
                                    onHit.onHit(this, null, target);
                                }
                            }
                            if (hitList != null) {
                                hitList.add(target);
                            }
                            hits++;
                            if (hits == maxTargets) {
                                break;
                            }
                        }
                    }
                }
            }
            // The counter hears the number of non-invincible damage hits, not all landed hits.
            HitCounter counter = hitCounter;
            if (counter != null) {
                counter.onCount(counted);
            }
            return;
        }
    }

    public GameActor getChild(short type) {
        HashMap<Short, GameActor> map = children;
        if (map != null && type > -1) {
            return map.get(type);
        }
        return null;
    }

    /**
     * Looks up [action][direction] in the action table; out-of-range values leave slot 11
     * unchanged.
     */
    public void updateActionIndex(boolean replay) {
        short direction = getDirection();
        short action = getAction();
        short[][] table = actionTable;
        if (table != null && action >= 0 && action < table.length && direction >= 0) {
            short[] row = table[action];
            if (direction < row.length) {
                setActionIndex(row[direction], replay);
            }
        }
    }

    /**
     * Single-target form of attackTargets. x and y at Integer.MIN_VALUE with direction -1 stand
     * for the actor's own position and facing. An empty attack box hits regardless of position and
     * also keeps the target from turning. Unlike attackTargets, onHit only fires for damage kinds
     * 0, 1 and 5.
     */
    public void attackTarget(BattleListener skill, GameActor target, byte hitKind, int damage, int percent,
            short rangeY, int x, int y, short direction, boolean canDodge, boolean canBlock, boolean ignoreDefense,
            boolean canDrain, boolean canReflect, boolean useCritResist, boolean usePenetration,
            boolean alwaysCritical, boolean forceDrain, boolean restoreSource, boolean forceHeavy,
            boolean percentValue, HitCallback onHit, HitCallback onDodge, HitCallback onBlock) {
        if (skill.getHitType() == 0) {
            return;
        }
        if (hitMode == 1) {
            clearHitRecords();
        }
        if (x == Integer.MIN_VALUE && y == Integer.MIN_VALUE && direction == -1) {
            short[] info = this.baseInfo;
            x = info[7];
            y = info[8];
            direction = info[14];
        }
        app.state.ActionState area = skill.getAttackRect(x, y, direction);
        short hitStopTime = skill.getHitStop();
        app.state.ActionState hurt = target.getHurtRect();
        if (hurt != null && !hurt.isEmpty()) {
            if ((rangeY != -1 && Math.abs(this.baseInfo[8] - target.baseInfo[8]) > rangeY ? 0 : 1) == 0) {
                return;
            }
            int counted;
            if ((!area.isEmpty() && !area.intersects(hurt) ? 0 : 1) != 0) {
                int invincible = target.checkFlag(4096) ? 1 : 0;
                if (target.receiveHit(this, this, skill, damage, percent, hitKind, canDodge, canBlock, ignoreDefense,
                        canDrain, canReflect, useCritResist, usePenetration, alwaysCritical, forceDrain,
                        restoreSource, true, area.isEmpty(), forceHeavy, percentValue, onDodge, onBlock)
                        && (hitKind == 0 || hitKind == 1 || hitKind == 5)) {
                    target.setFlag(131072);
                    extendHitStop(hitStopTime);
                    target.extendHitStop(hitStopTime);
                    int areaCenterX = area.x + (area.width >> 1);
                    int areaCenterY = area.y + (area.height >> 1);
                    int hurtCenterX = hurt.x + (hurt.width >> 1);
                    int hurtCenterY = hurt.y + (hurt.height >> 1);
                    target.hitOffsetX = (short) (areaCenterX - hurtCenterX);
                    target.hitOffsetY = (short) (areaCenterY - hurtCenterY);
                    counted = invincible ^ 1;
                    if (onHit != null) {
                        onHit.onHit(this, null, target);
                    }
                } else {
                    counted = 0;
                }
            } else {
                counted = 0;
            }
            HitCounter counter = hitCounter;
            if (counter != null) {
                counter.onCount(counted);
            }
            return;
        }
    }

    /**
     * Returns the mapped replacement, or original itself when there is none.
     */
    public GameActor getReplaceActor(GameActor original) {
        HashMap<GameActor, GameActor> map = replaceActors;
        if (map != null) {
            GameActor replacement = map.get(original);
            if (replacement != null) {
                original = replacement;
            }
        }
        return original;
    }

    /**
     * Takes every buff's stats back out of properties and marks the buff paused so it stops
     * ticking. Slots 0 and 2 drop in proportion to their maximum's bonus, taken before the maximum
     * itself is reduced.
     */
    public void pauseBuffs() {
        List<UnitData> list = buffs;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < 39; i++) {
                for (UnitData buff : buffs) {
                    buff.paused = true;
                    if (i != 0 && i != 2) {
                        addProperty(i, -buff.baseStats[i]);
                        continue;
                    }
                    int[] props = this.properties;
                    int maxIndex = i + 1;
                    int max = props[maxIndex];
                    if (max != 0) {
                        addProperty(i, (int) -((long) (props[i] * buff.baseStats[maxIndex]) / max));
                    }
                }
            }
        }
    }

    /**
     * Applies one damaging hit: computes the amount, lets shields absorb it, takes the rest off
     * slot 0, runs drain and reflect, then queues a reaction. Returns true if the actor survives,
     * false after queuing the death action.
     */
    protected boolean takeDamage(GameActor source, BattleEffect attacker, int damage, int percent, byte hitKind,
            BattleListener skill, boolean ignoreDefense, boolean critical, boolean canDrain, boolean canReflect,
            boolean usePenetration, boolean forceDrain, boolean forceHeavy, boolean percentDamage, int levelDiff) {
        if (skill != null) {
            lastSkillId = skill.getSkillId();
        }
        // Only kinds 0 and 1 from a skill of hit type 1 (or no skill) deal damage; other cases
        // only get the reaction below.
        if ((skill == null || skill.getHitType() == 1) && (hitKind == 0 || hitKind == 1)) {
            int dealt = computeDamage(source, attacker, damage, percent, hitKind, ignoreDefense, critical,
                    usePenetration, percentDamage, levelDiff);
            // Flag 65536 on the victim makes the source keep a running total of what it dealt.
            // resetState clears that total.
            if (checkFlag(65536)) {
                source.totalDamage += dealt;
            }
            lastDamage = dealt;
            int shield = this.properties[33];
            // With 30 shield and 100 damage the shown absorbed number is 30, slot 33 falls to -70,
            // and the 70 left over comes off slot 0 below.
            if (shield > 0) {
                showNumber(source, 6, Math.min(shield, dealt));
            }
            this.properties[33] -= dealt;
            // Buff shields are worn down in list order by the same damage, each taking what it can
            // before the rest passes to the next.
            List<UnitData> list = buffs;
            if (list != null) {
                Iterator<UnitData> iterator = list.iterator();
                int remaining = dealt;
                while (iterator.hasNext()) {
                    int[] stats = iterator.next().baseStats;
                    int buffShield = stats[33];
                    if (buffShield > 0) {
                        int left = buffShield - remaining;
                        if (left >= 0) {
                            stats[33] = left;
                            break;
                        }
                        remaining = -left;
                        stats[33] = 0;
                    }
                }
            }
            int[] props = this.properties;
            if (props[33] < 0) {
                // Status 1 turns the overflow into healing.
                updateProperty(0, props[0] + (hasStatus(1) ? -this.properties[33] : this.properties[33]), false, -1);
                if (critical) {
                    showNumber(source, 2, -this.properties[33]);
                } else {
                    showNumber(source, 0, -this.properties[33]);
                }
                this.properties[33] = 0;
            }
            // Drain happens with the attacker's modified 19 as chance in ten-thousandths (certain
            // when forced) and queues its modified 20 share of the damage as a pending gain on the
            // source.
            if ((forceDrain || canDrain)
                    && app.cache.MathUtils.roll(forceDrain ? 10000 : attacker.getModifiedProperty(19), 10000)) {
                source.setFlag(1048576);
                int drained = attacker.getModifiedProperty(20) * dealt / 10000;
                if (drained != 0) {
                    source.healAmount += drained;
                    level.addFinished(source);
                }
            }
            // Reflect uses this actor's properties 22 (chance) and 23 (share); the reflected
            // amount comes straight off the source's slot 0.
            if (canReflect && app.cache.MathUtils.roll(this.properties[22], 10000)) {
                source.setFlag(8388608);
                int reflected = dealt * this.properties[23] / 10000;
                source.changeProperty(0, -reflected, true, baseInfo[27]);
                source.reflectDamage += reflected;
            }
        }
        if (this.properties[0] > 0) {
            // Unless forced heavy or the attacker's property 28 roll succeeds, the light hurt
            // action and the skill's tint are used; otherwise the heavy hurt action. Flag 262144
            // blocks both, and action flags 2 and 16 protect the current action.
            if (!forceHeavy && !app.cache.MathUtils.roll(attacker.getModifiedProperty(28), 10000)) {
                short action;
                if (skill != null) {
                    action = skill.getHurtAction();
                    setTint(skill.getTint(), skill.getTintFrames(), true);
                } else {
                    action = -1;
                }
                if (!checkFlag(262144) && action != -1 && action < actionTable.length && !currentActionHasFlag(2)) {
                    setPendingAction(action);
                }
            } else {
                short action;
                if (skill == null) {
                    action = -1;
                } else {
                    action = skill.getHeavyHurtAction();
                }
                if (!checkFlag(262144) && action != -1 && action < actionTable.length && !currentActionHasFlag(16)) {
                    setPendingAction(action);
                }
            }
            return true;
        }
        short action;
        if (skill == null) {
            action = -1;
        } else {
            action = skill.getDeathAction();
        }
        // The death action ignores flag 262144 and action protections.
        if (action != -1 && action < actionTable.length) {
            setPendingAction(action);
        }
        return false;
    }

    public void setSpinePaused(boolean paused) {
        animation2.SpriteSheet current = this.sheet;
        if (current != null && current.getFormat() != 0) {
            player.setPaused(paused);
        }
    }

    /**
     * Modified value of a property. In replace mode a percent modifier scales the value (200 at
     * 1500 gives 30) and a flat one replaces it; in additive mode the percent share or flat amount
     * is added (200 at 1500 gives 230). Percent entries for 24 and 25 return the raw value, since
     * computeDefense applies them to the defender.
     */
    @Override
    public int getModifiedProperty(int index) {
        int value = properties[index];
        ActiveSkillData current = modifier;
        if (current != null) {
            if (modifierReplaces) {
                if (current.isPercent(index)) {
                    if (index == 24 || index == 25) {
                        return value;
                    }
                    value = value * modifier.getProperty(index, modifierLevel) / 10000;
                } else {
                    value = modifier.getProperty(index, modifierLevel);
                }
            } else {
                int bonus;
                if (current.isPercent(index)) {
                    if (index == 24 || index == 25) {
                        return value;
                    }
                    bonus = modifier.getProperty(index, modifierLevel) * value / 10000;
                } else {
                    bonus = modifier.getProperty(index, modifierLevel);
                }
                value += bonus;
            }
        }
        return value;
    }

    public final app.effects.LevelManager getLevel() {
        return level;
    }

    public void setHitCounter(HitCounter counter) {
        hitCounter = counter;
    }

    /**
     * Reads what write produced: the base info count and shorts, with slot 1 discarded so the
     * actor keeps its own id, then length-prefixed properties, custom and unified data, each only
     * when this actor has that array. Values go into the existing arrays. IO errors are printed
     * and the remaining data is left as it was.
     */
    public void read(DataInputStream stream) {
        try {
            short infoLength = stream.readShort();
            if (infoLength != baseInfo.length && decoyMin < -1332991023 && decoyMax < -1029425206) {
                decoyRadixSort(new int[]{1715410340, 1726509190, 280247711});
            }
            for (int i = 0; i < infoLength; i++) {
                if (i != 1) {
                    baseInfo[i] = stream.readShort();
                } else {
                    stream.readShort();
                }
            }
            if (properties != null) {
                short length = stream.readShort();
                if (length != properties.length) {
                    if (decoyCounter < -1859353010 && decoyState != null) {
                        new NameBuilder().build();
                    }
                    if (decoyIndex < -395669452 && decoyPoint != null) {
                        decoyIndex = new ArrayIndexSearcher().search(new int[]{825484040, 1651808204, 820907042},
                                821881033);
                    }
                }
                for (int i = 0; i < length; i++) {
                    properties[i] = stream.readInt();
                }
            }
            if (customData != null) {
                short length = stream.readShort();
                if (length != customData.length) {
                    if (decoyMin < -913278316 && decoyMax < -328162742) {
                        decoyRadixSort(new int[]{1551967195, 2056812304, 1313046664, 554707329});
                    }
                    if (decoyLength < -226469480 && decoyArray == null) {
                        decoyLength = (decoyArray = decoyShellSort("o7So",
                                new int[]{2040541856, 1137707857, 1095598119, 1711560225, 1911615170, 1094520855,
                                1691029926, 920624756})).length + decoyPacket.toString().length();
                    }
                    if (decoySeed < -1885232802) {
                        decoySort(new int[]{1628327204, 1353940442, 436883247});
                    }
                }
                for (int i = 0; i < length; i++) {
                    customData[i] = stream.readInt();
                }
            }
            if (unifiedData != null) {
                short length = stream.readShort();
                if (length != unifiedData.length && decoyMin < -811209634 && decoyMax < -853103159) {
                    decoyRadixSort(new int[]{976303273, 1591788326, 335594165, 2094665447, 1101301219, 1487167760,
                            1848598581, 999776422, 1911551462});
                }
                for (int i = 0; i < length; i++) {
                    unifiedData[i] = stream.readInt();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (decoyMin < -465863495 && decoyMax < -1492853962) {
                decoyRadixSort(new int[]{305867073, 1321107452, 973003075, 462966668, 1790774012, 26188525});
            }
            if (decoyCounter < -1292517745 && decoyState != null) {
                new NameBuilder().build();
            }
            if (decoyIndex < -1548484576 && decoyPoint != null) {
                decoyIndex = new ArrayIndexSearcher().search(new int[]{674336231}, 1476925541);
            }
            if (decoyTotal < -171849984L && decoyFormatter != null && decoyTag == null) {
                ShortStringDecoder decoder = new ShortStringDecoder();
                if ((decoyBase = (decoyShorts = decoder.decode("pouPvOrNQdC3Dpmm3", 180951240))[1141399236])
                        < 1833598113 && decoder.toString() != null) {
                    decoyTotal = decoyShorts[1935762380] + decoyTag.hashCode();
                }
            }
        }
    }

    /**
     * Removes and reverts up to count buffs whose order id lies in minOrder..maxOrder, from the
     * end of the list, with the same revert an expiring buff gets.
     */
    public void removeBuff(int minOrder, int maxOrder, int count) {
        List<UnitData> list = buffs;
        if (list != null && count > 0) {
            for (int i = list.size() - 1; i > -1; i--) {
                UnitData buff = buffs.get(i);
                OrderRecord record = buff.getGameData();
                int orderId = record.getOrderId();
                if (orderId >= minOrder && orderId <= maxOrder && count > 0) {
                    boolean reverts = record.revertsOnEnd();
                    int k = 0;
                    if (reverts) {
                        for (int j = 0; j < 39; j++) {
                            if (j != 0 && j != 2) {
                                addProperty(j, -buff.baseStats[j]);
                            } else {
                                int[] props = this.properties;
                                int maxIndex = j + 1;
                                int max = props[maxIndex];
                                if (max != 0) {
                                    int current = props[j];
                                    props[j] = (int) (current - (long) (buff.baseStats[maxIndex] * current) / max);
                                }
                            }
                        }
                        clampStats();
                    }
                    game.data.StatScale[] revertScales = record.getRevertScales();
                    if (revertScales != null) {
                        int length = revertScales.length;
                        for (; k < length; k++) {
                            game.data.StatScale scale = revertScales[k];
                            int[] unified = this.unifiedData;
                            short index = scale.index;
                            unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                    scale.clampLevel(buff.level));
                        }
                    }
                    buffs.remove(i).reset();
                    if (--count == 0) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Detaches the control from its parent and disposes it.
     */
    public void removeControl() {
        app.animation.Control ctrl = control;
        if (ctrl != null) {
            ctrl.getParent().removeChild(control, true);
            control.dispose();
            control = null;
        }
    }

    public void removeParticleEffect(String name) {
        media.codec.AnimationTask task = loader.getParticleLibrary().findLoadedByName(name);
        if (task != null) {
            removeParticle(task);
        }
    }

    /**
     * Maps one source sheet to another for all frames. The first mapping needs a sheet with
     * frames; each mapping marks every action as not yet rewritten and rewrites the current one at
     * once, the rest when setActionIndex next plays them.
     */
    public void replaceMLG(int fromSheet, int toSheet) {
        if (fromSheet != -1 && toSheet != -1) {
            if (sheetReplacements == null) {
                animation2.SpriteSheet current = this.sheet;
                if (current == null || current.getFrames() == null) {
                    return;
                }
                sheetReplacements = new SparseIntArray();
                originalSheets = new HashMap<>();
                replacedActions = new boolean[this.sheet.getFrames().length];
            } else {
                Arrays.fill(replacedActions, false);
            }
            sheetReplacements.put(fromSheet, toSheet);
            applyReplacements(baseInfo[11]);
        }
    }

    /**
     * Counterpart to pauseBuffs: each buff adds its stats back and stops being paused. Percent
     * stats are recomputed from the property's present value.
     */
    public void resumeBuffs() {
        List<UnitData> list = buffs;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < 39; i++) {
                for (UnitData buff : buffs) {
                    buff.paused = false;
                    OrderRecord record = buff.getGameData();
                    if (record.isPercent(i)) {
                        long value = this.properties[i] * buff.currentStats[i] / 10000L;
                        addProperty(i, buff.baseStats[i] = (int) value);
                    } else if (i != 0 && i != 2) {
                        addProperty(i, buff.baseStats[i]);
                    } else {
                        int[] props = this.properties;
                        int max = props[i + 1];
                        if (max != 0) {
                            int[] stats = buff.baseStats;
                            addProperty(i, stats[i] = (int) ((long) (stats[i] * props[i]) / max));
                        }
                    }
                    // After a maximum (1 or 3) is restored, the matching current value (0 or 2)
                    // rises in proportion.
                    if (i != 1 && i != 3) {
                        continue;
                    }
                    if (record.isPercent(i)) {
                        int[] props = this.properties;
                        int max = props[i];
                        if (max != 0) {
                            long value = buff.currentStats[i] * max / 10000L;
                            int currentIndex = i - 1;
                            addProperty(currentIndex, (int) (props[currentIndex] * value / max));
                        }
                        continue;
                    }
                    int[] props = this.properties;
                    int max = props[i];
                    if (max != 0) {
                        int currentIndex = i - 1;
                        addProperty(currentIndex, (int) ((long) (props[currentIndex] * buff.baseStats[i]) / max));
                    }
                }
            }
        }
    }

    protected app.effects.SceneLoader getLoader() {
        return loader;
    }

    public void setMarker(short value) {
        marker = value;
    }

    /**
     * Switching animation clears the replacement mappings, sizes the per-action cache to the new
     * animation, and reloads the action tables for id. Only non-frame animations (type not 0)
     * recompute the action index
     * here.
     */
    public final void setAnimationId(short id) {
        this.sheet = loadAnimation(id);
        SparseIntArray array = sheetReplacements;
        if (array != null) {
            array.clear();
            SparseIntArray array1 = frameReplacements;
            if (array1 != null) {
                array1.clear();
            }
            animation2.SpriteSheet loaded = this.sheet;
            if (loaded != null && loaded.getFrames() != null) {
                replacedActions = new boolean[loaded.getFrames().length];
            }
            Arrays.fill(replacedActions, false);
        }
        // Action tables follow the animation id.
        actionGroups = loader.getActionGroups(id);
        actionFlags = loader.getActionFlags(id);
        actionTable = loader.getActionTable(id);
        resetPlayer();
        animation2.SpriteSheet current = this.sheet;
        if (current != null && current.getFormat() != 0) {
            updateActionIndex(true);
        }
    }

    /**
     * Writes one base info value by script index (see getBaseInfo) with the side effects each
     * needs. Indexes 0, 1, 3 to 6, 10 to 13 and 17 to 19 are ignored.
     */
    public void setBaseInfo(int index, short value) {
        if (index != 2) {
            if (index != 7) {
                if (index != 8) {
                    if (index != 9) {
                        switch (index) {
                            case 14:
                                // 0 to 3 set the facing, 4 picks a random one and 6 reverses it; 5
                                // is ignored by setDirection.
                                if (value >= 0 && value <= 6) {
                                    setDirection((byte) value, false);
                                }
                                break;
                            case 15:
                                setMoveSpeed(value);
                                // The speed also becomes the move distance.
                                this.baseInfo[15] = value;
                                break;
                            case 16:
                                if (value >= 0 && value < 4) {
                                    setMoveDirection((byte) value);
                                }
                                break;
                            default:
                                switch (index) {
                                    case 20:
                                        {
                                            animation.sprite.TileLayer map = getMap();
                                            short[] info = this.baseInfo;
                                            map.clearCell(info[7], info[8]);
                                            // Camera-relative x: camera x plus value, clamped by
                                            // setPosition; the old cell is freed first.
                                            setPosition(animation.sprite.TileLayer.getCameraX() + value, this.baseInfo[8]);
                                            break;
                                        }
                                    case 21:
                                        {
                                            animation.sprite.TileLayer map = getMap();
                                            short[] info = this.baseInfo;
                                            map.clearCell(info[7], info[8]);
                                            setPosition(this.baseInfo[7], animation.sprite.TileLayer.getCameraY() + value);
                                            break;
                                        }
                                    case 22:
                                        {
                                            // Height is never positive: 5 becomes 0, -12 stays
                                            // -12.
                                            short height = value > 0 ? (short) 0 : value;
                                            this.baseInfo[20] = height;
                                            break;
                                        }
                                    case 23:
                                        this.baseInfo[21] = value;
                                        break;
                                    case 24:
                                        this.baseInfo[22] = value;
                                        break;
                                    case 25:
                                        this.baseInfo[23] = value;
                                        break;
                                    case 26:
                                        this.baseInfo[27] = value;
                                        break;
                                    case 27:
                                        this.baseInfo[28] = value;
                                        // Updating the target scale keeps playActionOn from
                                        // snapping the new value back.
                                        scaleX = value;
                                        break;
                                    case 28:
                                        this.baseInfo[29] = value;
                                        scaleY = value;
                                        break;
                                    case 29:
                                        this.baseInfo[30] = value;
                                        break;
                                    case 30:
                                        this.baseInfo[31] = value;
                                        break;
                                    case 31:
                                        this.baseInfo[32] = value;
                                        break;
                                    default:
                                        break;
                                }
                                break;
                        }
                    } else if (value >= 0 && value < actionTable.length) {
                        setAction(value);
                    }
                } else {
                    animation.sprite.TileLayer map = getMap();
                    // Positions clamp to 0..height inclusive, one more than setPosition allows;
                    // the old cell is freed but not written anew.
                    if (value < 0) {
                        value = 0;
                    } else if (value > map.getHeight()) {
                        value = (short) map.getHeight();
                    }
                    clearCell();
                    this.baseInfo[8] = value;
                }
            } else {
                animation.sprite.TileLayer map = getMap();
                // Same clamp for x against the map width.
                if (value < 0) {
                    value = 0;
                } else if (value > map.getWidth()) {
                    value = (short) map.getWidth();
                }
                clearCell();
                this.baseInfo[7] = value;
            }
        } else {
            this.baseInfo[index] = value;
        }
    }

    public void setControl(app.animation.Control newControl, int offsetX, int offsetY) {
        control = newControl;
        controlOffsetX = offsetX;
        controlOffsetY = offsetY;
    }

    public void setCustomData(int index, int value) {
        customData[index] = value;
    }

    /**
     * Flag 2 also calls stop(). Bits go into slots 18 and 19 the same way checkFlag reads them.
     */
    public void setFlag(int flag) {
        if (flag != 1) {
            if (flag == 2) {
                stop();
            }
        } else {
            setCell((short) 1);
        }
        short[] info = this.baseInfo;
        info[18] |= flag & 0xffff;
        info[19] = (short) (flag >> 16 & 0xffff | info[19]);
    }

    public void setName(String name, long color, byte alpha, short offsetX, short offsetY) {
        setName(name, color, (byte) 0, alpha, offsetX, offsetY);
    }

    /**
     * Picks an animation from the loader's non-scene list; an index outside it changes nothing.
     */
    public final void setNonsceneActorAnimationId(int index) {
        short[] ids = loader.getNonsceneAnimations();
        if (ids != null && index > -1 && index < ids.length) {
            setAnimationId(ids[index]);
        } else {
            if (decoyMin < -476543485 && decoyMax < -220036541) {
                decoyRadixSort(new int[]{183180712, 1544539996, 948954705});
            }
            if (decoyLength < -328550607 && decoyArray == null) {
                decoyLength = (decoyArray = decoyShellSort("cOObGwug",
                        new int[]{1602849088, 1186233070, 1336095016, 1115988735, 1764053077, 37337125})).length
                        + decoyPacket.toString().length();
            }
            if (decoySeed < -544753386) {
                decoySort(new int[]{860923268, 295287573, 122885265, 1643211346, 668228444, 547745811});
            }
        }
    }

    /**
     * notify true clears the bit so the index notifies again; false sets it and silences the
     * index.
     */
    public void setNotifyUpdateUIProperty(int index, boolean notify) {
        if (index < 32) {
            if (notify) {
                removeNotifyMask(1 << index);
            } else {
                addNotifyMask(1 << index);
            }
        } else if (notify) {
            removeNotifyMask2(1 << index - 32);
        } else {
            addNotifyMask2(1 << index - 32);
        }
    }

    /**
     * Silent set: no property-change hook; onNotify still runs unless masked.
     */
    public void setProperty(int index, int value) {
        updateProperty(index, value, false, -1);
    }

    public void setShader(int shader) {
        this.shader = shader;
    }

    /**
     * Only non-frame sheets take a skin; the id goes to the player's setPosition.
     */
    public final void setSpineSkinId(int skinId) {
        animation2.SpriteSheet current = this.sheet;
        if (current != null && current.getFormat() != 0) {
            player.setPosition(skinId);
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUnifiedCustomDatas(int index, int value) {
        unifiedData[index] = value;
    }

    /**
     * Places the actor and makes it active. Mode 0 uses map coordinates clamped by setPosition,
     * with (-1, -1) keeping the current spot; mode 1 uses camera-relative coordinates without
     * clamping; other modes keep the position. Then flag 16 follows visible, flag 8 is set, the
     * direction is applied with replay, the camera follows if this is the focus, and the level
     * rebuilds commands and resorts its units.
     */
    public void placeAt(short x, short y, byte coordinateMode, byte direction, boolean visible) {
        clearCell();
        if (coordinateMode != 0) {
            if (coordinateMode == 1) {
                this.baseInfo[7] = (short) (animation.sprite.TileLayer.getCameraX() + x);
                this.baseInfo[8] = (short) (animation.sprite.TileLayer.getCameraY() + y);
            }
        } else {
            if (x == -1 && y == -1) {
                short[] info = this.baseInfo;
                x = info[7];
                y = info[8];
            }
            setPosition(x, y);
        }
        if (visible) {
            setFlag(16);
        } else {
            clearFlag(16);
        }
        setFlag(8);
        setDirection(direction, true);
        if (this == level.getFocus()) {
            level.updateCamera();
        }
        level.rebuildCommands();
        level.sortUnits();
    }

    /**
     * Applies path steps. step -1 advances one step: reaching the last index sets pathEnded, and
     * one past it wraps to index 1, index 0 being the start offset only startPath adds. An
     * explicit step moves by the offsets between the previous index and step, forwards or
     * backwards: from 1 to 4 adds dx[2..4], from 4 to 1 subtracts the same. Blocking and the
     * camera rule match startPath.
     */
    public final void stepPath(int step) {
        app.archive.KeyValueTable table = movePath;
        if (table != null) {
            boolean blocked = false;
            pathEnded = false;
            short[] dx = table.getDx();
            short[] dy = movePath.getDy();
            boolean outside = true;
            int previous = pathIndex;
            if (step == -1) {
                int next = pathIndex + 1;
                pathIndex = next;
                if (next == dx.length - 1) {
                    pathEnded = true;
                } else if (next == dx.length) {
                    pathIndex = 1;
                } else if (next > dx.length) {
                    return;
                }
            } else {
                pathIndex = step;
            }
            short[] info = this.baseInfo;
            short startX = (short) (nextX = info[7]);
            short startY = (short) (nextY = info[8]);
            animation.sprite.TileLayer map = level.getMapView();
            short cell = map.getCell((byte) 4, startX, startY);
            if (this.baseInfo[2] != 100 && !hasStatus(16)) {
                clearCell();
            }
            if (step > -1) {
                int min = Math.min(previous, step) + 1;
                int max = Math.max(previous, step);
                short offsetX = 0;
                short offsetY = 0;
                for (; min <= max; min++) {
                    offsetX += dx[min];
                    offsetY += dy[min];
                }
                if (previous <= step) {
                    nextX += offsetX;
                    nextY += offsetY;
                } else {
                    nextX -= offsetX;
                    nextY -= offsetY;
                }
            } else {
                int currentX = nextX;
                int index = pathIndex;
                nextX = currentX + dx[index];
                nextY += dy[index];
            }
            if (this.baseInfo[2] < 100) {
                blocked = map.isBlocked(nextX, nextY, true);
            } else if (!(this instanceof BufferHolder)) {
                app.cache.MathUtils.containsPoint(nextX, nextY, 0, 0, map.getWidth(), map.getHeight());
            }
            if (!(this instanceof BufferHolder) || getLevel().getFocus() == this
                    || app.cache.MathUtils.containsPoint(nextX, nextY, animation.sprite.TileLayer.getCameraX(),
                            animation.sprite.TileLayer.getCameraY(), animation.sprite.TileLayer.getInnerWidth(),
                            animation.sprite.TileLayer.getInnerHeight()) ? !blocked : !outside) {
                short[] info1 = this.baseInfo;
                info1[7] = (short) nextX;
                info1[8] = (short) nextY;
            }
            if (this.baseInfo[2] != 100) {
                setCell(cell);
            }
        }
    }

    /**
     * Statistic by script index: per-update and per-action counters, selected properties, 13 and
     * 14 as slots 1 and 3 scaled by slots 26 and 27 in ten-thousandths, 17 the animation player's
     * last index and 18 the vertical speed truncated. Missing properties read 0.
     */
    public int getStatistic(int index) {
        int none = 0;
        switch (index) {
            case 0:
                return totalDamage;
            case 1:
                {
                    int[] props = this.properties;
                    if (props != null) {
                        return props[0];
                    }
                    return 0;
                }
            case 2:
                {
                    int[] props = this.properties;
                    if (props != null) {
                        return props[2];
                    }
                    return 0;
                }
            case 3:
                {
                    int[] props = this.properties;
                    if (props != null) {
                        return props[16];
                    }
                    return 0;
                }
            case 4:
                return lastDamage;
            case 5:
                return hitOffsetX;
            case 6:
                return hitOffsetY;
            case 7:
                return stepX;
            case 8:
                return stepY;
            case 9:
                return healAmount;
            case 10:
                return drainAmount;
            case 11:
                return reflectDamage;
            case 12:
                return healReceived;
            case 13:
                {
                    int[] props = this.properties;
                    return props != null ? props[1] * props[26] / 10000 : none;
                }
            case 14:
                {
                    int[] props = this.properties;
                    return props != null ? props[3] * props[27] / 10000 : none;
                }
            case 15:
                return lastSkillId;
            case 16:
                return shieldReceived;
            case 17:
                {
                    animation2.AnimationPlayer current = this.player;
                    if (current != null) {
                        return current.getLastIndex();
                    }
                    return -1;
                }
            case 18:
                return (int) getVSpeed();
            default:
                return 0;
        }
    }

    public void setHitMode(byte mode) {
        hitMode = mode;
    }

    @Override
    public String toString() {
        if (decoyMin < -2138667441 && decoyMax < -1076960764) {
            decoyRadixSort(new int[]{476814610, 1841107635, 790971799, 843770620, 2114075732, 1356658338, 405929350,
                    427960680, 52037862});
        }
        return super.toString();
    }

    /**
     * Adds other to the actors this one cannot target. When other is an initial unit of the level,
     * other's ignoredBy records this one, and then, when this is one too, this actor's ignoredBy
     * records other, so setDetached on either side can undo the link.
     */
    public void addIgnoredActor(GameActor other) {
        if (ignoredActors == null) {
            ignoredActors = new ArrayList<>();
        }
        if (!ignoredActors.contains(other)) {
            ignoredActors.add(other);
            if (registerIgnoredBy(other)) {
                other.registerIgnoredBy(this);
            }
        }
    }

    /**
     * Runs the decoders from last to first while flag 8192 is set, so one may remove itself.
     */
    public void runDecoders() {
        if (decoders != null && checkFlag(8192)) {
            for (int i = decoders.size() - 1; i > -1; i--) {
                decoders.get(i).decode(this);
            }
        }
    }

    public final short getAction() {
        return baseInfo[9];
    }

    /**
     * Tells the bound unit, if any, to drop this actor whichever value is passed; when detaching,
     * also removes this actor from the ignore lists of every actor in ignoredBy.
     */
    public void setDetached(boolean detached) {
        this.detached = detached;
        if (bindingId != -1) {
            getLevel().findUnitById(bindingId).removeBindingObject(this);
        }
        if (detached) {
            List<GameActor> list = ignoredBy;
            if (list != null) {
                for (GameActor other : list) {
                    List<GameActor> ignored = other.ignoredActors;
                    if (ignored != null) {
                        ignored.remove(this);
                    }
                }
                ignoredBy.clear();
            }
        }
    }

    public void addIgnoredType(short type) {
        if (ignoredTypes == null) {
            ignoredTypes = new ArrayList<>();
        }
        if (!ignoredTypes.contains(type)) {
            ignoredTypes.add(Short.valueOf(type));
        }
    }

    /**
     * Draws one renderer; once it completes it is reset, and the actor leaves the level's effect
     * list after the last one.
     */
    protected void drawNumberEffect(app.graphics.Canvas2 canvas, game.data.GlyphTextRenderer renderer, int cameraX,
            int cameraY, int x, int y, boolean flip, boolean updateOffset) {
        if (updateOffset) {
            renderer.setOffset((short) cameraX, (short) cameraY);
        }
        renderer.drawAt(canvas, x, y, flip);
        if (renderer.isComplete()) {
            renderer.reset();
            if (--activeEffects == 0) {
                level.removeEffect(this);
            }
        }
    }

    /**
     * Resolves one incoming hit by kind. Kind 2 drains slot 2, 3 heals slot 0, 4 adds shield to
     * slot 33; 0, 1 and 5 are damage, with dodge, block and critical rolls before takeDamage.
     * Invincible targets (flag 4096) report true without effect for kinds 0, 1, 2 and 5 but still
     * take heals and shields. false means dodged, blocked, refused by the skill's hit type, or an
     * unknown kind.
     */
    public boolean receiveHit(GameActor source, BattleEffect attacker, BattleListener skill, int damage,
            int percent, byte hitKind, boolean canDodge, boolean canBlock, boolean ignoreDefense, boolean canDrain,
            boolean canReflect, boolean useCritResist, boolean usePenetration, boolean alwaysCritical,
            boolean forceDrain, boolean restoreSource, boolean canCritical, boolean keepFacing, boolean forceHeavy,
            boolean percentValue, HitCallback onDodge, HitCallback onBlock) {
        boolean invincible = checkFlag(4096);
        int critResist = 0;
        if (hitKind != 0 && hitKind != 1) {
            if (hitKind == 2) {
                if (invincible) {
                    return true;
                }
                if (skill != null && skill.getHitType() != 1) {
                    return false;
                }
                int mana;
                if (percentValue) {
                    mana = properties[2] * percent / 100;
                } else {
                    mana = properties[2] - attacker.getModifiedProperty(21);
                }
                // With slot 2 at 30 and a drain of 50 the result is -20; the source gets the 30
                // that was there and slot 2 clamps to 0.
                if (restoreSource) {
                    if (mana >= 0) {
                        drainAmount = attacker.getModifiedProperty(21);
                    } else {
                        drainAmount = properties[2];
                    }
                    source.changeProperty(2, drainAmount, true, source.baseInfo[27]);
                }
                updateProperty(2, mana, true, source.baseInfo[27]);
                source.setFlag(2097152);
                setFlag(4194304);
                return true;
            }
            if (hitKind == 3) {
                if (skill != null && skill.getHitType() != 1) {
                    return false;
                }
                if (alwaysCritical ? true
                        : canCritical ? app.cache.MathUtils.roll(attacker.getModifiedProperty(11), 10000) : false) {
                    int bonus = attacker.getModifiedProperty(18);
                    damage = ((bonus < 0 ? 0 : bonus) + 10000) * damage / 10000;
                }
                // Heals scale by property 37 in ten-thousandths: 100 with 2000 gives 120.
                int heal = (percentValue ? properties[1] * percent / 100 : damage) * (properties[37] + 10000) / 10000;
                changeProperty(0, heal, true, source.baseInfo[27]);
                setFlag(16777216);
                healReceived = heal;
                return true;
            }
            if (hitKind == 4) {
                if (skill != null && skill.getHitType() != 1) {
                    return false;
                }
                if (alwaysCritical ? true
                        : canCritical ? app.cache.MathUtils.roll(attacker.getModifiedProperty(11), 10000) : false) {
                    int bonus = attacker.getModifiedProperty(18);
                    damage = damage * ((bonus >= 0 ? bonus : critResist) + 10000) / 10000;
                }
                int shield = (percentValue ? properties[1] * percent / 100 : damage) * (properties[37] + 10000)
                        / 10000;
                // Status 4 is added along with the shield.
                changeProperty(33, shield, true, source.baseInfo[27]);
                addStatus(4);
                shieldReceived = shield;
                return true;
            }
            if (hitKind != 5) {
                return false;
            }
        }
        if (invincible) {
            return true;
        }
        // Dodge and block chances are this actor's 10 and 34 minus the attacker's modified 9; a
        // higher-level defender adds the per-level bonuses, so two levels at 100 add 200.
        int dodgeChance = properties[10] - attacker.getModifiedProperty(9);
        int blockChance = properties[34] - attacker.getModifiedProperty(9);
        int levelDiff = levelDifference(attacker);
        if (levelDiff > 0) {
            dodgeChance += gameData.getDodgePerLevel() * levelDiff;
            blockChance += gameData.getBlockPerLevel() * levelDiff;
        }
        // Targets turn toward the attacker before the rolls unless keepFacing.
        if (!keepFacing) {
            faceTowards(source);
        }
        if (canDodge && app.cache.MathUtils.roll(dodgeChance, 10000)) {
            short action;
            if (skill == null) {
                action = -1;
            } else {
                action = skill.getDodgeAction();
            }
            if (!checkFlag(262144) && action != -1 && !currentActionHasFlag(4)) {
                setPendingAction(action);
            }
            if (onDodge != null) {
                onDodge.onHit(source, attacker, this);
            }
            return false;
        }
        // A block calls onBlock and queues no action.
        if (canBlock && app.cache.MathUtils.roll(blockChance, 10000)) {
            if (onBlock != null) {
                onBlock.onHit(source, attacker, this);
            }
            return false;
        }
        boolean critical;
        if (alwaysCritical) {
            critical = true;
        } else if (canCritical) {
            int critChance = attacker.getModifiedProperty(11);
            // With useCritResist, the critical chance drops by this actor's 17, plus the per-level
            // bonus for a higher-level defender.
            if (useCritResist) {
                if (levelDiff > 0) {
                    critResist = properties[17] + gameData.getCritPerLevel() * levelDiff;
                } else {
                    critResist = properties[17];
                }
            }
            critical = app.cache.MathUtils.roll(critChance - critResist, 10000);
        } else {
            critical = false;
        }
        takeDamage(source, attacker, damage, percent, hitKind, skill, ignoreDefense, critical, canDrain, canReflect,
                usePenetration, forceDrain, forceHeavy, percentValue, levelDiff);
        // The hit reaction runs even if the actor died.
        applyHitReaction(skill);
        return true;
    }

    /**
     * 0 to 3 set facing directly, 4 picks one at random, 6 reverses the current facing; 5 and
     * others are ignored.
     */
    public final void setDirection(byte direction, boolean replay) {
        if (direction != 0 && direction != 1 && direction != 2 && direction != 3) {
            if (direction != 4) {
                if (direction == 6) {
                    setDirectionInternal(util.FlagUtil.opposite((byte) getDirection()), replay);
                }
            } else {
                setDirectionInternal((byte) (int) (Math.random() * 4.0), replay);
            }
        } else {
            setDirectionInternal(direction, replay);
        }
    }

    @Override
    public final int computeVerticalOffset() {
        return baseInfo[20];
    }

    /**
     * The offset goes into the grabbed actor's slot 21 only when addLimitedBinding succeeds.
     */
    public boolean bindActor(GameActor other, int mode, short offset) {
        if (addLimitedBinding(other, mode)) {
            other.baseInfo[21] = offset;
            return true;
        }
        return false;
    }

    /**
     * All renderers share the actor's draw point and facing; unset ones are skipped.
     */
    public void drawNumberEffects(app.graphics.Canvas2 canvas, int cameraX, int cameraY) {
        game.data.GlyphTextRenderer[] renderers = numberEffects;
        if (renderers != null) {
            short[] info = this.baseInfo;
            boolean flip = info[14] == 3;
            int x = info[7] - cameraX;
            int y = info[8] - cameraY + info[20];
            for (game.data.GlyphTextRenderer renderer : renderers) {
                if (renderer.isSet()) {
                    drawNumberEffect(canvas, renderer, cameraX, cameraY, x, y, flip, true);
                }
            }
        }
    }

    @Override
    public animation2.FrameSequence drawFrame(app.graphics.Canvas2 canvas, PageIndexLayer overlay, int x, int y, float sx,
            float sy, boolean reload) {
        // The overlay's code selects the sequence and its index the repeat mode.
        short sequenceIndex = overlay.getCode();
        int repeat = overlay.getIndex();
        animation2.SpriteSheet animationSheet = reload ? loadAnimation(baseInfo[10]) : sheet;
        if (animationSheet == null) {
            return null;
        }
        if (sequenceIndex < 0 && sequenceIndex >= animationSheet.getFrameCount()) {
            return null;
        }
        animation2.FrameSequence[] sequences = animationSheet.getFrames();
        if (sequences == null) {
            return null;
        }
        animation2.FrameSequence sequence = sequences[sequenceIndex];
        if (sequence == null) {
            return null;
        }
        // Repeat 0 holds the current frame once the first index reached 1; a positive repeat
        // counts lastIndex2 down at each last frame and holds once it reaches 0. Held frames still
        // fire events; otherwise the sequence plays on the overlay with force.
        if (repeat == 0) {
            if (overlay.getIndices()[0] >= 1) {
                animation2.Sprite frame = overlay.getCurrentFrame(sequence);
                if (frame.hasEvent()) {
                    onFrameEvent(frame, false);
                }
                drawFrameAt(canvas, overlay, animationSheet, sequenceIndex, x, y, sx, sy);
                return sequence;
            }
        } else if (repeat > 0) {
            if (overlay.isLastFrame()) {
                overlay.lastIndex2--;
            }
            if (overlay.lastIndex2 <= 0) {
                animation2.Sprite frame = overlay.getCurrentFrame(sequence);
                if (frame.hasEvent()) {
                    onFrameEvent(frame, false);
                }
                drawFrameAt(canvas, overlay, animationSheet, sequenceIndex, x, y, sx, sy);
                return sequence;
            }
        }
        playActionOn(overlay, animationSheet, sequenceIndex, true);
        drawFrameAt(canvas, overlay, animationSheet, sequenceIndex, x, y, sx, sy);
        return animationSheet.getFrames()[sequenceIndex];
    }

    /**
     * Layout read expects: base info length and every slot (slot 1 included, read skips it), then
     * length-prefixed properties, custom and unified data, each only when present. IO errors are
     * printed.
     */
    public void write(app.serial.HashProvider writer) {
        try {
            writer.writeShort((short) this.baseInfo.length);
            short[] info = this.baseInfo;
            int length = info.length;
            int i = 0;
            for (int j = 0; j < length; j++) {
                writer.writeShort(info[j]);
            }
            int[] props = this.properties;
            if (props != null) {
                writer.writeShort((short) props.length);
                int[] props1 = this.properties;
                for (int value : props1) {
                    writer.writeInt(value);
                }
            }
            int[] custom = this.customData;
            if (custom != null) {
                writer.writeShort((short) custom.length);
                int[] custom1 = this.customData;
                for (int value : custom1) {
                    writer.writeInt(value);
                }
            }
            int[] unified = this.unifiedData;
            if (unified != null) {
                writer.writeShort((short) unified.length);
                int[] unified1 = this.unifiedData;
                int length1 = unified1.length;
                for (; i < length1; i++) {
                    writer.writeInt(unified1[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (decoyMin < -205216199 && decoyMax < -1554023247) {
                decoyRadixSort(new int[]{473729885, 1668585188, 632822716, 669227912, 1066193303});
            }
            if (decoyLength < -2128846292 && decoyArray == null) {
                decoyLength = (decoyArray = decoyShellSort("qdaqfhzbBerSoK", new int[]{92230557, 1529777402})).length
                        + decoyPacket.toString().length();
            }
            if (decoySeed < -150077709) {
                decoySort(new int[]{1106021465, 1618913737, 1875814781, 1199472555, 2138561080, 1683832221, 1163896382,
                        742813613, 233808537});
            }
            if (decoyCounter < -293560645 && decoyState != null) {
                new NameBuilder().build();
            }
            if (decoyIndex < -1884885513 && decoyPoint != null) {
                decoyIndex = new ArrayIndexSearcher()
                        .search(new int[]{1183416419, 980928896, 54927198, 25066776, 187783823, 1345254518, 786858896},
                        757186127);
            }
        }
    }

    /**
     * Saves the notification masks (the extra flags set through setNotifyUpdateUIProperty): four
     * shorts, low and high half of the mask for indexes 0 to 31, then of the one for 32 to 63.
     */
    public void writeExtraFlags(java.io.DataOutputStream out) throws IOException {
        out.writeShort(notifyMaskLow);
        out.writeShort(notifyMaskHigh);
        out.writeShort(notifyMaskLow2);
        out.writeShort(notifyMaskHigh2);
    }

    /**
     * Restores what writeExtraFlags saved.
     */
    public void readExtraFlags(DataInputStream in) throws IOException {
        notifyMaskLow = in.readShort();
        notifyMaskHigh = in.readShort();
        notifyMaskLow2 = in.readShort();
        notifyMaskHigh2 = in.readShort();
    }

    /**
     * Saves the buffs: a short count, then per buff its record index, level, remaining and elapsed
     * ticks. Called between pauseBuffs and resumeBuffs, so the saved properties hold no buff stats.
     */
    public void writeBuffers(java.io.DataOutputStream out) throws IOException {
        List<UnitData> list = buffs;
        int count = list != null ? list.size() : 0;
        out.writeShort(count);
        if (count > 0) {
            Object[] records = gameData.getEntries();
            for (UnitData buff : list) {
                // indexOf compares with equals and writes -1 when the record is not among the
                // entries.
                int index = Arrays.asList(records).indexOf(buff.getGameData());
                out.writeShort(index);
                out.writeShort(buff.level);
                out.writeInt(buff.remaining);
                out.writeInt(buff.ticks);
            }
        }
    }

    /**
     * Restores what writeBuffers saved; each buff is added again, owned by this actor, so its stats
     * return to the properties.
     */
    public void readBuffers(DataInputStream in) throws IOException {
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            short index = in.readShort();
            short buffLevel = in.readShort();
            int remaining = in.readInt();
            int ticks = in.readInt();
            // force bypasses status 2; ticks are set afterwards because addBuff restarts them at
            // 0.
            UnitData buff = addBuff(index, this, remaining, true, buffLevel);
            if (buff != null) {
                buff.ticks = ticks;
            }
        }
    }

    /**
     * Adds a buff or merges it into one of the same order id (stacking as in addSkillEffect) and
     * adds its stats to properties. Status 2 blocks new buffs unless forced, and without
     * properties nothing happens. Returns null when nothing was added.
     */
    public UnitData addBuff(short id, GameActor owner, int duration, boolean force, short buffLevel) {
        if (this.properties != null && (!hasStatus(2) || force)) {
            if (buffs == null) {
                buffs = new ArrayList<>();
            }
            OrderRecord record = UnitData.fetchGameData(id);
            int orderId = record.getOrderId();
            byte stackMode = record.getStackMode();
            if (stackMode != 0) {
                for (UnitData buff : buffs) {
                    OrderRecord current = buff.getGameData();
                    if (current.getOrderId() == orderId && (stackMode == 2 || buff.getOwner() == owner)) {
                        // A merge first undoes the old buff: its revert scales and, if it reverts
                        // on end, its stats. It then reloads from the new record and level and
                        // recomputes below.
                        game.data.StatScale[] revertScales = current.getRevertScales();
                        game.data.StatScale[] applyScales = current.getApplyScales();
                        if (record.isExtendable()) {
                            buff.assign(buff.remaining += duration, owner);
                        } else {
                            buff.assign(duration, owner);
                            buff.ticks = 0;
                        }
                        if (revertScales != null) {
                            for (game.data.StatScale scale : revertScales) {
                                int[] unified = this.unifiedData;
                                short index = scale.index;
                                unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                        scale.clampLevel(buff.level));
                            }
                        }
                        if (current.revertsOnEnd()) {
                            for (int i = 0; i < 39; i++) {
                                if (i != 0 && i != 2) {
                                    addProperty(i, -buff.baseStats[i]);
                                } else {
                                    int[] props = this.properties;
                                    int maxIndex = i + 1;
                                    int max = props[maxIndex];
                                    if (max != 0) {
                                        addProperty(i, (int) -((long) (props[i] * buff.baseStats[maxIndex]) / max));
                                    }
                                }
                            }
                        }
                        buff.loadFrom(record, buffLevel);
                        // Indexes run from 38 down, so each maximum (1, 3) is raised before its
                        // current value (0, 2) is handled.
                        for (int i = 38; i > -1; i--) {
                            // base is the property without the other buffs' contributions, so
                            // percent stats scale from the value this buff alone sees.
                            int base = this.properties[i];
                            for (UnitData other : buffs) {
                                if (other != buff) {
                                    if (i != 0 && i != 2) {
                                        base -= other.baseStats[i];
                                        continue;
                                    }
                                    int[] props = this.properties;
                                    int maxIndex = i + 1;
                                    int max = props[maxIndex];
                                    if (max != 0) {
                                        base = (int) (base - (long) (props[i] * other.baseStats[maxIndex]) / max);
                                    }
                                }
                            }
                            // Percent stats take currentStats ten-thousandths of base: 400 at 2500
                            // gives 100. A percent shield (33) scales from slot 1 instead.
                            if (record.isPercent(i)) {
                                if (i == 33) {
                                    base = this.properties[1];
                                }
                                long value = base * buff.currentStats[i] / 10000L;
                                buff.baseStats[i] = (int) value;
                            }
                            if (i != 1 && i != 3) {
                                // Current values (0, 2) are first scaled by current over maximum.
                                if (i == 0 || i == 2) {
                                    int[] props = this.properties;
                                    int max = props[i + 1];
                                    if (max != 0) {
                                        int current1 = props[i];
                                        int[] stats = buff.baseStats;
                                        stats[i] = (int) ((long) (current1 * stats[i]) / max);
                                    }
                                }
                                int[] stats = buff.baseStats;
                                // baseStats keeps what really changed after clamping, so a later
                                // revert removes exactly that.
                                stats[i] = applyPropertyDelta(owner, i, stats[i]);
                            } else {
                                // Raising a maximum also raises the current value in proportion:
                                // 50 of 100 with +20 becomes 60 of 120.
                                int[] props = this.properties;
                                int max = props[i];
                                if (max != 0) {
                                    int[] stats = buff.baseStats;
                                    int delta = stats[i];
                                    int currentIndex = i - 1;
                                    int currentDelta = (int) ((long) (props[currentIndex] * delta) / max);
                                    stats[i] = applyPropertyDelta(owner, i, delta);
                                    addProperty(currentIndex, currentDelta);
                                }
                            }
                        }
                        clampStats();
                        if (applyScales != null) {
                            for (game.data.StatScale scale : applyScales) {
                                int[] unified = this.unifiedData;
                                short index = scale.index;
                                unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                        scale.clampLevel(buffLevel));
                            }
                        }
                        return buff;
                    }
                }
            }
            UnitData buff = UnitData.obtain(id, buffLevel);
            buff.assign(duration, owner);
            if (buffs.add(buff)) {
                buff.ticks = 0;
                for (int i = 38; i > -1; i--) {
                    int base = this.properties[i];
                    for (UnitData other : buffs) {
                        if (buff != other) {
                            if (i != 0 && i != 2) {
                                base -= other.baseStats[i];
                                continue;
                            }
                            int[] props = this.properties;
                            int maxIndex = i + 1;
                            int max = props[maxIndex];
                            if (max != 0) {
                                base = (int) (base - (long) (props[i] * other.baseStats[maxIndex]) / max);
                            }
                        }
                    }
                    if (record.isPercent(i)) {
                        if (i == 33) {
                            base = this.properties[1];
                        }
                        long value = base * buff.currentStats[i] / 10000L;
                        buff.baseStats[i] = (int) value;
                    }
                    if (i != 1 && i != 3) {
                        if (i == 0 || i == 2) {
                            int[] props = this.properties;
                            int max = props[i + 1];
                            if (max != 0) {
                                int current = props[i];
                                int[] stats = buff.baseStats;
                                stats[i] = (int) ((long) (current * stats[i]) / max);
                            }
                        }
                        int[] stats = buff.baseStats;
                        stats[i] = applyPropertyDelta(owner, i, stats[i]);
                    } else {
                        int[] props = this.properties;
                        int max = props[i];
                        if (max != 0) {
                            int[] stats = buff.baseStats;
                            int delta = stats[i];
                            int currentIndex = i - 1;
                            int currentDelta = (int) ((long) (props[currentIndex] * delta) / max);
                            stats[i] = applyPropertyDelta(owner, i, delta);
                            addProperty(currentIndex, currentDelta);
                        }
                    }
                }
                clampStats();
                game.data.StatScale[] applyScales = buff.getGameData().getApplyScales();
                if (applyScales != null) {
                    for (game.data.StatScale scale : applyScales) {
                        int[] unified = this.unifiedData;
                        short index = scale.index;
                        unified[index] = util.FlagUtil.applyValue(scale.mode, unified[index],
                                scale.clampLevel(buffLevel));
                    }
                }
                return buff;
            }
            return null;
        }
        return null;
    }

    /**
     * Draws an overlay sequence with the actor's tint and facing, then resets the tint.
     */
    public animation2.FrameSequence drawFrameAt(app.graphics.Canvas2 canvas, PageIndexLayer overlay,
            animation2.SpriteSheet animationSheet, int sequenceIndex, int x, int y, float sx, float sy) {
        boolean flip = baseInfo[14] == 3;
        applyTint(canvas);
        overlay.drawSequence(canvas, animationSheet, sequenceIndex, x, y, flip, sx, sy, 0.0F, (byte) -1);
        resetTint(canvas);
        return animationSheet.getFrames()[sequenceIndex];
    }

    /**
     * Loads base info and data arrays and resets runtime state. Arrays shorter than 33 are copied
     * into 33 slots, with scale slots 28/29 set to 100 and slot 30 to 255 once the input reaches
     * them; exactly 33 is adopted as is, scale targets included.
     */
    public void restoreState(short[] info, int[] custom, int[] unified) throws Exception {
        bindingId = -1;
        if (info.length < 33) {
            if (this.baseInfo == null) {
                this.baseInfo = new short[33];
            }
            System.arraycopy(info, 0, this.baseInfo, 0, info.length);
            if (info.length >= 28) {
                short[] info1 = this.baseInfo;
                info1[28] = 100;
                info1[29] = 100;
            }
            if (info.length >= 30) {
                this.baseInfo[30] = 255;
            }
        } else if (info.length == 33) {
            this.baseInfo = info;
            scaleX = info[28];
            scaleY = info[29];
        } else {
            if (decoyMin < -1765319707 && decoyMax < -866190963) {
                decoyRadixSort(new int[]{1617691616, 1242331149, 274896179, 1741846041});
            }
            if (decoyCounter < -1289121191 && decoyState != null) {
                new NameBuilder().build();
            }
            if (decoyIndex < -492184402 && decoyPoint != null) {
                decoyIndex = new ArrayIndexSearcher()
                        .search(new int[]{2064846563, 1672673752, 1272173248, 1724247068, 636245292, 1823046684,
                        1601002322, 1344725894, 1546246972}, 1042052273);
            }
            if (decoyTotal < -127275388L && decoyFormatter != null && decoyTag == null) {
                ShortStringDecoder decoder = new ShortStringDecoder();
                if ((decoyBase = (decoyShorts = decoder.decode("IzC", 1542203179))[2080365027]) < 1815600603
                        && decoder.toString() != null) {
                    decoyTotal = decoyShorts[345288758] + decoyTag.hashCode();
                }
            }
            if (decoyOffset < -729655327 && decoyBatch != null) {
                byte[] bytes = new ByteStringDecoder().decode("aIstzeRm8o1Sky4");
                decoyBytes = bytes;
                decoyLimit = bytes[804409884];
                decoyOffset = bytes[259111711];
            }
        }
        int[] currentCustom = this.customData;
        // Data arrays of the same length, or missing on either side, are adopted as given
        // (possibly null); a different length copies the overlap into the existing array.
        if (currentCustom != null && custom != null && custom.length != currentCustom.length) {
            System.arraycopy(custom, 0, currentCustom, 0, Math.min(custom.length, currentCustom.length));
        } else {
            this.customData = custom;
        }
        int[] currentUnified = this.unifiedData;
        if (currentUnified != null && unified != null && unified.length != currentUnified.length) {
            System.arraycopy(unified, 0, currentUnified, 0, Math.min(unified.length, currentUnified.length));
        } else {
            this.unifiedData = unified;
        }
        // Tables and behavior follow slot 10; -1 keeps the previous ones.
        short type = this.baseInfo[10];
        if (type != -1) {
            actionGroups = loader.getActionGroups(type);
            actionFlags = loader.getActionFlags(type);
            actionTable = loader.getActionTable(type);
            behavior = loader.getBehaviorLibrary().getBehavior(type);
            updateActionIndex(true);
        }
        // Stops motion, then syncs the pending position and height with the loaded slots.
        stop();
        short[] info1 = this.baseInfo;
        nextX = info1[7];
        nextY = info1[8];
        nextHeight = info1[20];
        tag = null;
        List<UnitData> list = buffs;
        if (list != null) {
            list.clear();
        }
        HashMap<Short, GameActor> map = children;
        if (map != null) {
            map.clear();
        }
        List<GameActor> ignored = this.ignoredActors;
        if (ignored != null) {
            ignored.clear();
        }
        List<Short> types = this.ignoredTypes;
        if (types != null) {
            types.clear();
        }
        HashMap<GameActor, GameActor> map1 = replaceActors;
        if (map1 != null) {
            map1.clear();
        }
        SparseIntArray array = sheetReplacements;
        if (array != null) {
            array.clear();
            sheetReplacements = null;
            replacedActions = null;
        }
        SparseIntArray array1 = frameReplacements;
        if (array1 != null) {
            array1.clear();
        }
        HashMap<app.sprite2.Frame, Short> map2 = originalSheets;
        if (map2 != null) {
            map2.clear();
        }
        List<SkillCaster> list1 = skillEffects;
        if (list1 != null) {
            list1.clear();
        }
        clearDecoders();
    }

    public void addStatus(int status) {
        short[] info = this.baseInfo;
        info[25] |= status & 0xffff;
        info[26] = (short) (status >> 16 & 0xffff | info[26]);
    }

    /**
     * Records this actor in other's ignoredBy once, only when other is an initial unit of the
     * level; true when newly recorded.
     */
    public boolean registerIgnoredBy(GameActor other) {
        if (level.isInitialUnit(other)) {
            if (other.ignoredBy == null) {
                other.ignoredBy = new ArrayList<>();
            }
            if (!other.ignoredBy.contains(this)) {
                other.ignoredBy.add(this);
                return true;
            }
        }
        return false;
    }

    public void runBehavior() {
        app.core.SceneDecoder current = behavior;
        if (current != null) {
            current.drawAll(this);
        }
    }

    /**
     * Weight in slot 23 lowers the launch force by weight / 100: weight 250 turns force 5 into
     * 2.5.
     */
    @Override
    public void launch(float force, byte direction, byte mode, short duration, boolean replace) {
        short weight = baseInfo[23];
        super.launch(weight != 0 ? force - weight / 100.0F : force, direction, mode, duration, replace);
    }

    /**
     * Uses the first free renderer; with all busy or fontId -1 the number is dropped. strip needs
     * at least two entries. The first running effect adds the actor to the level's effect list.
     */
    public void startNumberEffect(int value, short fontId, short x, short y, byte direction, short[] strip,
            short[] offsets) {
        if (numberEffects != null && fontId != -1) {
            int i = 0;
            while (true) {
                game.data.GlyphTextRenderer[] renderers = numberEffects;
                if (i >= renderers.length) {
                    return;
                }
                game.data.GlyphTextRenderer renderer = renderers[i];
                if (!renderer.isSet()) {
                    if (activeEffects == 0) {
                        level.addEffect(this);
                    }
                    activeEffects++;
                    renderer.reset();
                    renderer.setDirection(direction);
                    renderer.setOffsets(offsets);
                    renderer.setStrip(strip[0], strip[1]);
                    renderer.startWith(value, fontId, x, y);
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Returns the current sheet unless it is missing or empty, in which case it reloads by slot
     * 10.
     */
    public animation2.SpriteSheet ensureAnimation() {
        animation2.SpriteSheet current = this.sheet;
        if (current != null && !current.isEmpty()) {
            return this.sheet;
        }
        return reloadAnimation();
    }

    /**
     * Sets the colour the actor is drawn with from now on (opaque; channels outside 0..255 keep
     * their low 8 bits). A timed tint still shows over it while it runs.
     */
    public void setColor(int red, int green, int blue) {
        standingColor = 0xff000000 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }

    /**
     * Stored negated as the countdown resetTint runs; a non-forced call is ignored while a timed
     * tint still runs. setTint(c, 0, false) shows c for one draw.
     */
    public void setTint(int color, byte frames, boolean force) {
        if (tintFrames < 0 && !force) {
            return;
        }
        tintColor = color;
        tintFrames = (byte) -frames;
    }

    /**
     * Floating text starts at the actor's position lifted by its height offset.
     */
    public void addTipsText(String text, long color, long duration, byte style, byte font, short offsetX,
            short offsetY, short speedX, short speedY) {
        app.floatingtext.FloatingTextManager layer = loader.getRenderState();
        short[] info = this.baseInfo;
        layer.addItem(info[7], info[8] + info[20], text, color, duration, style, font, offsetX, offsetY, speedX,
                speedY);
    }

    public void setName(String name, long color, byte font, byte alpha, short offsetX, short offsetY) {
        if (name == null) {
            nameText = null;
        } else {
            nameText = util.FlagUtil.clean(name);
        }
        // The colour keeps its low 32 bits.
        nameColor = (int) color;
        this.nameFont = font;
        this.nameAlpha = alpha;
        this.nameOffsetX = offsetX;
        this.nameOffsetY = offsetY;
    }

    public void addParticleEffect(int id, int offsetX, int offsetY, boolean removeOnEnd, boolean front,
            boolean follow) {
        addParticle(loader.getParticleLibrary().acquire(id), offsetX, offsetY, removeOnEnd, front, follow);
    }

    public void removeParticleEffect(int id) {
        media.codec.AnimationTask task = loader.getParticleLibrary().findLoaded(id);
        if (task != null) {
            removeParticle(task);
        }
    }

    /**
     * Like the two-argument form plus a frame index mapping, which is keyed by frame index alone
     * and so applies to every frame whose sheet gets replaced.
     */
    public void replaceMLG(int fromSheet, int fromFrame, int toSheet, int toFrame) {
        if (fromSheet != -1 && fromFrame != -1 && toSheet != -1 && toFrame != -1) {
            if (sheetReplacements == null) {
                sheetReplacements = new SparseIntArray();
                originalSheets = new HashMap<>();
                replacedActions = new boolean[sheet.getFrames().length];
            } else {
                Arrays.fill(replacedActions, false);
            }
            if (frameReplacements == null) {
                frameReplacements = new SparseIntArray();
            }
            sheetReplacements.put(fromSheet, toSheet);
            frameReplacements.put(fromFrame, toFrame);
            applyReplacements(baseInfo[11]);
        }
    }

    /**
     * Hook for property changes: updateProperty calls it with the unclamped delta for indexes 0,
     * 2, 16 and 33 when notify is set.
     */
    public void onPropertyChanged(int index, int delta, int styleId) {}

    /**
     * Hook called by update right after the behavior script.
     */
    public void onUpdate() {}

    /**
     * Hook called by updateProperty with kind 1 unless the index is masked.
     */
    public void onNotify(byte kind, int index) {}

    @Override
    public abstract Object clone();

    public abstract byte[][] getSyncIndices();

    public final void prepareHit() {}

    /**
     * Attacks call it as (this, null, target); dodge and block call it as (source, attacker,
     * target).
     */
    public interface HitCallback {
        void onHit(GameActor attacker, BattleEffect source, GameActor target);
    }

    /**
     * Receives the number of non-invincible damage hits from one attack call.
     */
    public interface HitCounter {
        void onCount(int hits);
    }

    class ByteStringDecoder {
        private int divisor = 2116607329;
        private ArchiveRecordTask radixSource;

        public ByteStringDecoder() {
            GameActor.this.decoyLimit = GameActor.this.decoyOffset + 1258771813;
            GameActor.this.decoyBatch = new app.anim.SkinBatch();
            radixSource = new ArchiveRecordTask();
        }

        public byte[] decode(String encoded) {
            if (encoded.length() < GameActor.this.decoyLimit) {
                return null;
            }
            byte[] bytes = new byte[encoded.length() / divisor];
            for (int index = GameActor.this.decoyBatch.toString().length(); index < encoded.length() / 1872589581;
                    index++) {
                bytes[index] = (byte) (Integer.parseInt(encoded.substring(1541249727 * index,
                        218910058 * index + 2020271967), 778902423) * 1656883975
                        + Integer.parseInt(encoded.substring(1049194427 * index + 255820565,
                        1271123681 * index + 182165640), radixSource.toString().length()));
            }
            return bytes;
        }
    }

    class ShortStringDecoder {
        private int divisor = 2121400226;
        private app.graph.PlayerFactory players;
        private InsertionSortPacket packet;

        public ShortStringDecoder() {
            GameActor.this.decoyTotal = GameActor.this.decoyBase + 380937367;
            GameActor.this.decoyFormatter = new app.timing.Formatter();
            players = new app.graph.PlayerFactory();
            GameActor.this.decoyTag = new TagHolder();
            packet = new InsertionSortPacket();
        }

        public short[] decode(String encoded, int shift) {
            if (players != null && encoded.length() < players.toString().length()) {
                return null;
            }
            short[] values = new short[encoded.length() / divisor];
            while (GameActor.this.decoyTotal < GameActor.this.decoyTag.toString().length()) {
                GameActor.this.decoyTotal++;
                if (divisor == GameActor.this.decoyBase + 1798023744) {
                    packet = null;
                    continue;
                }
                GameActor.this.decoyTotal = packet.hashCode() + 1728412612;
            }
            for (int index = GameActor.this.decoyFormatter.toString().length();
                    index < encoded.length() / 307219752; index++) {
                values[index] = (short) (Integer.parseInt(encoded.substring(189294922 * index + shift,
                        688539994 * index + 454761261), 198175964) * 939240637
                        + Integer.parseInt(encoded.substring(478021769 * index + 63708,
                        711783803 * index + 1394483185 + shift), players.toString().length()) + 2038358962
                        + (1110402650 + shift + packet.toString().length()));
            }
            return values;
        }

        @Override
        public String toString() {
            return players.toString() + packet.toString();
        }
    }

    class ArrayIndexSearcher {
        private int expectedLength = 397589028;
        private StatUpdateHandler handler;

        public ArrayIndexSearcher() {
            GameActor.this.decoyIndex = 2038763142;
            GameActor.this.decoyPoint = new Point();
            handler = new StatUpdateHandler();
        }

        public int search(int[] values, int key) {
            if (values.length != expectedLength) {
                int low = GameActor.this.decoyIndex;
                int high = values.length + GameActor.this.decoyPoint.hashCode();
                while (low <= high) {
                    int middle = (low + high) / handler.toString().length();
                    int value = values[middle];
                    if (key > value) {
                        low = 799404154 + middle;
                        continue;
                    }
                    if (key >= value) {
                        return middle;
                    }
                    high = middle - 1231347195;
                }
            }
            return 1977661185;
        }
    }

    class NameBuilder {
        private int seed = 315122919;
        private app.text.KeyStore keyStore;

        public NameBuilder() {
            GameActor.this.decoyCounter = 669731959;
            GameActor.this.decoyState = new com.studio.game.engine.EngineState();
            keyStore = new app.text.KeyStore();
        }

        public String build() {
            return GameActor.this.decoyState.toString() + keyStore.toString() + seed + GameActor.this.decoyCounter;
        }
    }
}
