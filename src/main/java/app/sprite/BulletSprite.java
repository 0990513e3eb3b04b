/*
 * Runs one pooled projectile from activation to deactivation. init places and aims the bullet and
 * sets its flag bits, and each update tick then carries it through a launch delay, a flying phase
 * (state 0) and a hit (1) or end (2) animation. Callbacks, collisions and movement request a new
 * state by writing nextState, and the next update commits it and restarts the animation player.
 * While flying, update works out the damage from the frame, the owner's properties, damagePercent
 * and the skill data, then asks the owner to attack with the three hit callbacks. Hit, end and
 * trail spawners all pass the bullet's stored attack parameters on through spawn.
 */
package app.sprite;

import app.anim.EquipmentGrant;

import app.anim.ShellSortPacket;

import app.render.GameActor;

import app.render.BattleEffect;

import game.data.ActiveSkillData;

import app.ui.FormManager;

import android.content.res.Configuration;

import app.graphics.Canvas2;

import app.graphics.GlCanvas;

import animation2.Sprite;

import animation2.MediaBank;

import animation2.AnimationPlayer;

import animation.sprite.TileLayer;

import app.gameengine.GameManager;

import app.effects.LevelManager;

import app.cache.MathUtils;

import util.FlagUtil;

import app.archive.KeyValueTable;

import app.state.ActionState;

import app.text.Probe;

import effects.Effect;

import app.scroll.InputHandler;

import lifecycle.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BulletSprite extends InputHandler implements Disposable {
    /**
     * Actor that fired the bullet; it supplies properties, level, map and anchor positions, and it
     * carries out the attacks.
     */
    private GameActor owner;
    /**
     * Added to the owner's position when followOwner is set and the delay ends.
     */
    private short anchorOffsetX;
    /**
     * Ticks since activation. setActive sets it to -1, so the first update raises it to 0;
     * detached copies never advance it.
     */
    private int age;
    /**
     * Percent applied to damage; the value -32768 leaves damage unscaled and sends the raw damage
     * as the attack parameter.
     */
    private short damagePercent;
    /**
     * Bitmask built in init from the boolean arguments; each bit value matches the name of the
     * argument that sets it.
     */
    private short flags;
    /**
     * Counts ticks after the delay and drives trail spawning against the frame's trail interval
     * and limit.
     */
    private int trailTicks;
    private float y;
    private boolean skillReplacesDamage;
    /**
     * Exists only while active and only for frames with both flag 8 and flag 8192; it is handed to
     * attackTargets and is cleared and dropped whenever the bullet deactivates.
     */
    private List<GameActor> hitActors;
    /**
     * Position in the frame's path table for move type 6.
     */
    private int pathIndex;
    /**
     * Current speed for move type 1; starts at the frame speed and grows by the frame's x
     * acceleration each tick.
     */
    private float homingSpeed;
    private byte hitType;
    private SpriteFrame frame;
    private Configuration configuration;
    private FormManager formManager;
    private float x;
    private GlCanvas glCanvas;
    private short anchorOffsetY;
    private boolean active;
    private ShellSortPacket shellSortPacket;
    private EquipmentGrant equipmentGrant;
    // state to switch to on the next update
    private int nextState;
    /**
     * When set, snapping and delay-end repositioning use the owner's plain position instead of its
     * attack or collision center.
     */
    private boolean followOwner;
    /**
     * May be null; homing, distance aiming and targeted attacks then fall back to
     * LevelManager.getSelectedTile().
     */
    private GameActor target;
    private Probe probe;
    private float velocityY;
    private short hitStun;
    private ActiveSkillData skillData;
    private float velocityX;
    private short skillLevel;
    // copy split off on a piercing hit; it neither ages nor attacks
    private boolean detached;
    /**
     * Sprite rotation in degrees, used only when the frame has flag 16384.
     */
    private float rotation;
    private int insertionGate = 1959840320;
    private int partitionGate = 1807577042;
    private int bubbleGate = 865717496;
    /**
     * Passed through to spawners and attackTargets; -1 until init sets it.
     */
    private int sourceId = -1;
    /**
     * Runs when the owner's attack lands. It records who hit whom, decides whether this bullet
     * stops, fires the hit spawner, changes the victim's stat and applies the frame's hit effects.
     */
    private GameActor.HitCallback hitCallback = new GameActor.HitCallback() {
        @Override
        public void onHit(GameActor attacker, BattleEffect battleEffect, GameActor victim) {
            victim.setLastAttacker(attacker);
            attacker.setLastTarget(victim);
            int currentState = BulletSprite.this.state;
            int index = 0;
            // Stopping logic runs only while flying and only if no hit is already pending, so
            // several victims in one tick spawn the hit effect once.
            if (currentState == 0 && BulletSprite.this.nextState != 1) {
                // A piercing frame (flag 8) keeps this bullet flying against victims without the
                // sign-bit flag and plays the hit animation on a copy placed at the victim; any
                // other case stops this bullet.
                boolean piercing = BulletSprite.this.frame.hasFlag(8);
                if (piercing && !victim.checkFlag(Integer.MIN_VALUE)) {
                    if (piercing) {
                        // The copy is the pool's item at index 0. It shares this bullet's frame,
                        // is marked detached so it neither ages nor attacks, and its nextState of
                        // 1 makes the next update switch it into the hit animation.
                        BulletSprite copy = BulletSprite.this.pool.itemAt(0);
                        copy.active = true;
                        copy.x = victim.getX();
                        copy.y = victim.getY();
                        copy.detached = true;
                        copy.state = 0;
                        copy.frame = BulletSprite.this.frame;
                        copy.frame.bindPlayer(copy.player);
                        copy.frame.setStartTime(copy.mediaBank.getClock());
                        copy.nextState = 1;
                    }
                } else {
                    BulletSprite.this.nextState = 1;
                }
                // The hit spawner fires at this bullet's position in both the piercing and
                // stopping cases.
                BulletSprite bullet = BulletSprite.this;
                bullet.spawn(bullet.frame.getHitSpawner());
            }
            // The stat change runs on every hit, whatever the state, adding the frame's delta to
            // the victim's current value of that property.
            byte stat = BulletSprite.this.frame.getStatIndex();
            victim.updateProperty(stat, victim.properties[stat] + BulletSprite.this.frame.getStatDelta(), true,
                    attacker.baseInfo[27]);
            Effect[] effects = BulletSprite.this.frame.getHitEffects();
            if (effects != null) {
                int length = effects.length;
                for (; index < length; index++) {
                    effects[index].apply(attacker, battleEffect, victim);
                }
            }
        }
    };
    /**
     * Applies the frame's miss effects. Unlike the hit and guard callbacks, it does not record the
     * last attacker or target.
     */
    private GameActor.HitCallback missCallback = new GameActor.HitCallback() {
        @Override
        public void onHit(GameActor attacker, BattleEffect battleEffect, GameActor victim) {
            Effect[] effects = BulletSprite.this.frame.getMissEffects();
            if (effects != null) {
                for (Effect effect : effects) {
                    effect.apply(attacker, battleEffect, victim);
                }
            }
        }
    };
    /**
     * A guarded hit records attacker and victim like a normal hit, but it applies only the guard
     * effects and never changes the bullet's state or spawns.
     */
    private GameActor.HitCallback guardCallback = new GameActor.HitCallback() {
        @Override
        public void onHit(GameActor attacker, BattleEffect battleEffect, GameActor victim) {
            victim.setLastAttacker(attacker);
            attacker.setLastTarget(victim);
            Effect[] effects = BulletSprite.this.frame.getGuardEffects();
            if (effects != null) {
                for (Effect effect : effects) {
                    effect.apply(attacker, battleEffect, victim);
                }
            }
        }
    };
    // 0 flying, 1 hit, 2 expired
    private int state = -1;
    private MapRenderer pool;
    private MediaBank mediaBank;
    private AnimationPlayer player;

    /**
     * Each bullet owns its own AnimationPlayer built on the shared media bank; the frame is bound
     * to it later, in setActive.
     */
    public BulletSprite(MapRenderer pool, MediaBank mediaBank) {
        this.pool = pool;
        this.mediaBank = mediaBank;
        player = new AnimationPlayer(mediaBank);
    }

    /**
     * Ends the end phase once the frame has no end animation (index 2) or the player has finished
     * it. Deactivation also drops the hit list.
     */
    private void checkEndFinished() {
        if (frame.getAnimation(2) == null || player.isFinished()) {
            active = false;
            List<GameActor> list = hitActors;
            if (list != null) {
                list.clear();
                hitActors = null;
            }
        }
    }

    /**
     * A null spawner is ignored. The position is truncated to short, and flag 16384 tells the
     * spawner that the bullet was targeted.
     */
    private void spawn(PartRef spawner) {
        if (spawner != null) {
            spawner.spawn(owner, (short) (int) x, (short) (int) y, hitType, damagePercent, hitStun,
                    FlagUtil.hasFlag(flags, 16384), sourceId, skillData, skillLevel, skillReplacesDamage);
        }
    }

    /**
     * Applies acceleration before moving. With frame flag 1024 the step is scaled by the level's
     * parallax percent: velocity 2, accel 0.5 and parallax 50 give velocity 2.5 and a move of
     * 1.25.
     */
    private void moveLinear() {
        velocityX += frame.getAccelX();
        velocityY += frame.getAccelY();
        if (frame.hasFlag(1024)) {
            LevelManager map = owner.getLevel();
            x += velocityX * map.getParallaxX() / 100.0F;
            y += velocityY * map.getParallaxY() / 100.0F;
        } else {
            x += velocityX;
            y += velocityY;
        }
    }

    /**
     * Each axis is either snapped to the owner's anchor plus the frame offset every tick, or
     * integrated from velocity and acceleration like moveLinear.
     */
    private void moveWithOwner(boolean snapX, boolean snapY) {
        boolean parallax = frame.hasFlag(1024);
        // If the owner lacks flag 8, the bullet deactivates (and setActive resets its state), but
        // the movement below still runs this tick.
        if (!owner.checkFlag(8)) {
            setActive(false);
        }
        LevelManager map;
        if (parallax) {
            map = owner.getLevel();
        } else {
            map = null;
        }
        if (!snapX) {
            float f = velocityX + frame.getAccelX();
            velocityX = f;
            if (parallax) {
                x += f * map.getParallaxX() / 100.0F;
            } else {
                x += f;
            }
        } else {
            int anchorX = owner.getAttackCenterX();
            // Integer.MIN_VALUE from getAttackCenterX means no attack center, so the owner's own x
            // is used.
            x = (followOwner || anchorX == Integer.MIN_VALUE ? owner.getX() : anchorX) + frame.getOffsetX();
        }
        if (!snapY) {
            float f = velocityY + frame.getAccelY();
            velocityY = f;
            if (parallax) {
                y += f * map.getParallaxY() / 100.0F;
            } else {
                y += f;
            }
        } else {
            int anchorY = owner.getAttackCenterY();
            // The same sentinel rule as the x axis, using the attack center's y.
            y = (followOwner || anchorY == Integer.MIN_VALUE ? owner.getY() : anchorY) + frame.getOffsetY();
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < partitionGate + high) {
            int pivot = values[low];
            if (glCanvas != null) {
                configuration = new Configuration();
            } else {
                glCanvas = new GlCanvas();
            }
            int left = low;
            int right = high;
            while (left < right) {
                for (; left < right && values[right] >= pivot; right--) {}
                values[left] = values[right];
                for (; left < right && values[left] <= pivot; left++) {}
                values[right] = values[left];
            }
            values[left] = pivot + configuration.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 2014583338, high);
        }
    }

    /**
     * Ends the hit phase once the frame has no hit animation (index 1) or the player has finished
     * it.
     */
    private void checkHitFinished() {
        if (frame.getAnimation(1) == null || player.isFinished()) {
            active = false;
            List<GameActor> list = hitActors;
            if (list != null) {
                list.clear();
                hitActors = null;
            }
        }
    }

    /**
     * Chooses a speed that covers the straight-line distance in the frame's lifetime, not counting
     * acceleration: dx 30 and dy 40 give 50, so a lifetime of 25 gives speed 2. Entries 7 and 8 of
     * the goal's baseInfo serve as its x and y, so goal must not be null.
     */
    private void aimByDistance(short fromX, short fromY, GameActor goal) {
        short[] stats = goal.baseInfo;
        short goalX = stats[7];
        short goalY = stats[8];
        int dx = goalX - fromX;
        int dy = goalY - fromY;
        aim(fromX, fromY, goal, (float) Math.sqrt(dx * dx + dy * dy) / frame.getLifetime());
    }

    /**
     * With a goal, the heading comes from atan2 toward its baseInfo x and y. Without one, it is
     * the frame's angle converted from degrees. The speed is then split into x and y velocity.
     */
    private void aim(short fromX, short fromY, GameActor goal, double speed) {
        if (goal != null) {
            short[] stats = goal.baseInfo;
            short goalX = stats[7];
            double angle = Math.atan2(stats[8] - fromY, goalX - fromX);
            // Maps atan2's (-π, π] result onto [0, 2π), so the rotation derived below is never
            // negative before the +90 offset.
            if (angle < 0.0) {
                angle += 6.283185307179586;
            }
            if (frame.hasFlag(16384)) {
                // Converts radians to degrees and adds 90: a heading of π/2 (dx 0, dy positive)
                // gives rotation 180.
                rotation = (float) (57.29577951308232 * angle) + 90.0F;
            }
            velocityX = (float) (Math.cos(angle) * speed);
            velocityY = (float) (speed * Math.sin(angle));
        } else {
            double angle = frame.getAngle() * 3.141592653589793 / 180.0;
            if (frame.hasFlag(16384)) {
                rotation = (float) (57.29577951308232 * angle) + 90.0F;
            }
            velocityX = (float) (Math.cos(angle) * speed);
            velocityY = (float) (speed * Math.sin(angle));
        }
    }

    /**
     * With frame flag 32 the world position is tested against the whole map layer. Otherwise the
     * position minus the camera-and-scroll view origin is tested against the inner viewport size.
     */
    private boolean isOnScreen() {
        int viewX = TileLayer.getCameraX() - TileLayer.getScrollX();
        int viewY = TileLayer.getCameraY() - TileLayer.getScrollY();
        int top;
        int width;
        int height;
        int left;
        if (frame.hasFlag(32)) {
            TileLayer layer = owner.getMap();
            left = (int) x;
            top = (int) y;
            width = layer.getWidth();
            height = layer.getHeight();
        } else {
            left = (int) (x - viewX);
            top = (int) (y - viewY);
            width = TileLayer.getInnerWidth();
            height = TileLayer.getInnerHeight();
        }
        return MathUtils.containsPoint(left, top, 0, 0, width, height);
    }

    /**
     * Re-aims every tick at the goal's current baseInfo position, or at the selected tile when
     * goal is null. The speed grows by the x acceleration and parallax scaling is applied as in
     * moveLinear.
     */
    private void moveHoming(GameActor goal) {
        homingSpeed += frame.getAccelX();
        short[] stats = (goal == null ? LevelManager.getSelectedTile() : goal).baseInfo;
        int dx = (int) (stats[7] - x);
        double angle = Math.atan2((int) (stats[8] - y), dx);
        if (angle < 0.0) {
            angle += 6.283185307179586;
        }
        if (frame.hasFlag(16384)) {
            rotation = (float) (57.29577951308232 * angle) + 90.0F;
        }
        velocityX = (float) (homingSpeed * Math.cos(angle));
        velocityY = (float) (homingSpeed * Math.sin(angle));
        if (frame.hasFlag(1024)) {
            LevelManager map = owner.getLevel();
            x += velocityX * map.getParallaxX() / 100.0F;
            y += velocityY * map.getParallaxY() / 100.0F;
        } else {
            x += velocityX;
            y += velocityY;
        }
    }

    // keeps the bullet in place relative to a scrolling layer
    private void followScroll() {
        // Only frames with flag 16 follow scrolling.
        if (!frame.hasFlag(16)) {
            return;
        }
        TileLayer layer = owner.getMap();
        short interval = TileLayer.getScrollInterval();
        int step = TileLayer.getScrollStep();
        int tick = GameManager.getInstance().frameCount;
        byte direction = TileLayer.getScrollDirection();
        // Directions 0 to 3 move the bullet by step on one axis, only on ticks where the frame
        // count is a multiple of interval and the camera has not hit that edge. Any other
        // direction adds the camera's movement since the last frame. Example: direction 2,
        // interval 3, step 2 moves x by -2 every third tick while cameraX > 0.
        if (direction != 0) {
            if (direction != 1) {
                if (direction != 2) {
                    if (direction != 3) {
                        x += (float) (TileLayer.getCameraX() - TileLayer.getPrevCameraX());
                        y += (float) (TileLayer.getCameraY() - TileLayer.getPrevCameraY());
                    } else if (TileLayer.getCameraRight() < layer.getWidth() && interval >= 1 && tick % interval == 0) {
                        x += (float) step;
                    }
                } else if (TileLayer.getCameraX() > 0 && interval >= 1 && tick % interval == 0) {
                    x -= (float) step;
                }
            } else if (TileLayer.getCameraBottom() < layer.getHeight() && interval >= 1 && tick % interval == 0) {
                y += (float) step;
            }
        } else if (TileLayer.getCameraY() > 0 && interval >= 1 && tick % interval == 0) {
            y -= (float) step;
        }
    }

    /**
     * Moves the bullet by its move type, deactivates it off screen, then either ends it when a
     * non-looping animation runs out or stops it on a blocking map cell.
     */
    private void updateFlying(LevelManager map) {
        // Kept so the tile query can be told whether the bullet moved upward (y decreased) this
        // tick.
        float previousY = y;
        byte moveType = frame.getMoveType();
        int hit = 0;
        switch (moveType) {
            case 0:
            case 4:
                moveLinear();
                break;
            case 1:
                moveHoming(target);
                break;
            case 2:
                moveWithOwner(true, false);
                break;
            case 3:
                moveWithOwner(false, true);
                break;
            case 5:
                moveWithOwner(true, true);
                break;
            case 6:
                movePath();
                break;
            default:
                if (insertionGate < -1158873213) {
                    insertionSort(new int[]{394704412, 1534925079});
                }
                if (partitionGate < -1562897563) {
                    quickSort(new int[]{1224685276, 1859548484, 974575604, 643359081, 1889562289, 1432429657},
                            1021885063, 718554256);
                }
                if (bubbleGate < -2108426570 && formManager != null) {
                    bubbleSort(new int[]{1329253223, 1044262371, 1738124605, 2049417578, 1057130444, 1769576571,
                            1259825491});
                }
                break;
        }
        // Leaving the view deactivates the bullet without changing state, and the end and cell
        // checks below still run this tick.
        if (!isOnScreen()) {
            active = false;
            List<GameActor> list = hitActors;
            if (list != null) {
                list.clear();
                hitActors = null;
            }
        }
        // Unless frame flag 2 is set, reaching the last animation frame ends the flight and fires
        // the end spawner.
        if (!frame.hasFlag(2) && (player.isLastFrame() || player.isFinished())) {
            nextState = 2;
            spawn(frame.getEndSpawner());
        } else {
            // A value of 127 in cell layer 2 always stops the bullet. Other cells stop it only for
            // frames with flag 1 whose tile query returns 0.
            if (map.getMapView().getCell((byte) 2, (int) x, (int) y) != 127) {
                if (frame.hasFlag(1)) {
                    int tileX = (int) x;
                    float currentY = y;
                    if (map.getMapView().queryStatus(tileX, (int) currentY, false, (byte) 0, currentY < previousY) == 0) {
                        hit = 1;
                    }
                }
            } else {
                hit = 1;
            }
            if (hit != 0) {
                nextState = 1;
                spawn(frame.getHitSpawner());
            }
        }
    }

    // bullets that cancel each other out on contact
    private void collideBullets(Sprite sprite, ArrayList<BulletSprite> bullets) {
        // Only non-piercing frames with flag 4 cancel, and only when not already in the hit state.
        // This bullet's attack box is tested against each other active bullet's body box.
        if (frame.hasFlag(4) && !frame.hasFlag(8) && state != 1) {
            ActionState box = sprite.getAttackRect((short) (int) x, (short) (int) y, (short) -1);
            int size = bullets.size();
            for (int i = 0; i < size; i++) {
                BulletSprite other = bullets.get(i);
                if (other != this && other.active) {
                    Sprite otherSprite = other.frame.getSprite(other.player, other.state);
                    if (otherSprite != null
                            && box.intersects(otherSprite.getBodyRect((short) (int) other.x, (short) (int) other.y, (short) -1))) {
                        // The nextState checks keep a pair from spawning twice when both bullets
                        // test each other in the same tick.
                        if (nextState != 1) {
                            nextState = 1;
                            spawn(frame.getHitSpawner());
                        }
                        if (other.frame.hasFlag(4) && !other.frame.hasFlag(8) && other.state != 1 && other.nextState != 1) {
                            other.nextState = 1;
                            other.spawn(other.frame.getHitSpawner());
                        }
                    }
                }
            }
        }
    }

    /**
     * The index advances before use, so after init sets it to 0 the first step uses entry 1. With
     * three entries the order is 1, 2, 0, 1 and so on. Velocity is ignored here.
     */
    private void movePath() {
        KeyValueTable path = frame.getPath();
        short[] xs = path.getDx();
        short[] ys = path.getDy();
        if (++pathIndex >= xs.length) {
            pathIndex = 0;
        }
        float currentX = x;
        int index = pathIndex;
        x = currentX + xs[index];
        y += (float) ys[index];
    }

    /**
     * Sets or clears one bit of flags through FlagUtil.
     */
    private void setFlag(int flag, boolean enabled) {
        if (enabled) {
            flags = FlagUtil.set(flags, flag);
        } else {
            flags = FlagUtil.clear(flags, flag);
        }
    }

    private void insertionSort(int[] values) {
        equipmentGrant = new EquipmentGrant();
        for (int i = 1851785888; i < values.length - 2145255860; i++) {
            if (values[i] < values[i - 1495156562]) {
                if (shellSortPacket == null) {
                    shellSortPacket = new ShellSortPacket();
                }
                int gate = this.insertionGate;
                int current = values[i];
                if (gate + shellSortPacket.hashCode() < -562101084) {
                    probe = new Probe();
                }
                int j;
                for (j = i - 1206072676; j >= 1275936652; j--) {
                    int value = values[j];
                    if (value <= current) {
                        break;
                    }
                    values[497782333 + j] = value + probe.hashCode();
                }
                values[j + 40669705] = current + equipmentGrant.hashCode();
            }
        }
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            formManager = new FormManager();
            throw null;
        }
        if (values.length < 793141039) {
            FormManager manager = formManager;
            if (manager != null) {
                bubbleGate = manager.hashCode();
            }
            return;
        }
        for (int i = 928327861; i < values.length - 940008160; i++) {
            for (int j = 12654797; j < values.length - i - 97554733; j++) {
                int value = values[j];
                if (value > values[112395576 + j]) {
                    values[j] = values[1951708131 + j];
                    values[1355591811 + j] = value;
                }
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Must run before update or draw. It binds the frame, activates the bullet, stores the attack
     * parameters and flag bits, places the bullet at the start point plus the frame offset, and
     * sets the initial velocity for the move type.
     */
    public void init(boolean followOwner, short anchorOffsetX, short anchorOffsetY, short startX, short startY,
            SpriteFrame spriteFrame, GameActor owner, GameActor target, byte hitType, short damagePercent,
            short hitStun, boolean bit1, boolean bit2, boolean bit4, boolean bit8192, boolean bit8, boolean bit16,
            boolean bit32, boolean bit64, boolean bit128, boolean bit256, boolean bit512, boolean bit1024,
            boolean bit2048, boolean bit4096, boolean bit16384, int sourceId, ActiveSkillData skillData,
            short skillLevel, boolean skillReplacesDamage) {
        GameActor goal = target;
        this.followOwner = followOwner;
        this.anchorOffsetX = anchorOffsetX;
        this.anchorOffsetY = anchorOffsetY;
        frame = spriteFrame;
        // the frame's sequences come from the sheets of the bank this pool draws from
        frame.applyParts(mediaBank.getEntries());
        // Needs frame already assigned, because setActive calls frame.bindPlayer and reads its
        // flags.
        setActive(true);
        this.owner = owner;
        this.target = target;
        this.hitType = hitType;
        this.hitStun = hitStun;
        this.damagePercent = damagePercent;
        this.skillData = skillData;
        this.skillLevel = skillLevel;
        this.skillReplacesDamage = skillReplacesDamage;
        setFlag(1, bit1);
        setFlag(2, bit2);
        setFlag(4, bit4);
        setFlag(8192, bit8192);
        setFlag(8, bit8);
        setFlag(16, bit16);
        setFlag(32, bit32);
        setFlag(64, bit64);
        setFlag(128, bit128);
        setFlag(256, bit256);
        setFlag(512, bit512);
        setFlag(1024, bit1024);
        setFlag(2048, bit2048);
        setFlag(4096, bit4096);
        setFlag(16384, bit16384);
        x = frame.getOffsetX() + startX;
        float startYValue = y = frame.getOffsetY() + startY;
        short fromX = (short) (int) x;
        short fromY = (short) (int) startYValue;
        this.sourceId = sourceId;
        // Types 0, 2, 3, 5 and 6 aim at the target or, when it is null, along the frame angle.
        // Type 1 aims at the target or selected tile and seeds the homing speed. Type 4 picks its
        // speed by distance.
        switch (frame.getMoveType()) {
            case 0:
            case 2:
            case 3:
            case 5:
            case 6:
                pathIndex = 0;
                aim(fromX, fromY, target, frame.getSpeed());
                break;
            case 1:
                aim(fromX, fromY, target == null ? LevelManager.getSelectedTile() : goal, frame.getSpeed());
                homingSpeed = frame.getSpeed();
                break;
            case 4:
                aimByDistance(fromX, fromY, target == null ? LevelManager.getSelectedTile() : goal);
                break;
            default:
                if (insertionGate < -141694131) {
                    insertionSort(new int[]{757247436, 1360712827, 606207793, 2090736822});
                }
                break;
        }
        // Starts the frame's animation timing from the bank clock at launch.
        frame.setStartTime(mediaBank.getClock());
    }

    @Override
    public int getY() {
        return (int) y;
    }

    public byte getType() {
        return frame.getMoveType();
    }

    public SpriteFrame getPattern() {
        return frame;
    }

    public GameActor getTarget() {
        return target;
    }

    public GameActor getOwner() {
        return owner;
    }

    /**
     * True while the bullet is still within its launch delay.
     */
    public boolean hasMoreShots() {
        return age < frame.getDelay();
    }

    /**
     * Tests the truncated position against the rectangle at left, top with the given size.
     */
    public boolean isWithin(int left, int top, int width, int height) {
        return MathUtils.containsPoint((int) x, (int) y, left, top, width, height);
    }

    /**
     * Runs once per tick for an active bullet. bullets is the set checked for mutual cancellation.
     */
    public void update(LevelManager map, ArrayList<BulletSprite> bullets) {
        int currentState = this.state;
        int pendingState = this.nextState;
        // Commits a state requested since the last tick and restarts the animation for the new
        // phase.
        if (currentState != pendingState) {
            this.state = pendingState;
            player.reset();
        }
        // Detached copies skip aging, trails and attacks; they only animate, follow scrolling and
        // run the state checks.
        if (!detached) {
            age++;
            short delay = frame.getDelay();
            int lifetime = frame.getLifetime();
            int currentAge = age;
            // During the delay, nothing else happens: no animation, movement or attack.
            if (currentAge < delay) {
                return;
            }
            // On the tick the delay ends, the bullet jumps to the owner's anchor, or to the center
            // of the owner's collision rect when its current sprite has kind 1, then waits a tick
            // before flying. A bounds x of 10 with width 20 gives centerX 20.
            if (currentAge == delay && delay != 0) {
                if (followOwner) {
                    short anchorX = (short) (owner.getX() + anchorOffsetX);
                    short anchorY = (short) (owner.getY() + anchorOffsetY);
                    x = anchorX + frame.getOffsetX();
                    y = anchorY + frame.getOffsetY();
                } else {
                    Sprite ownerSprite = owner.getCurrentSprite(true);
                    if (ownerSprite != null && ownerSprite.getKind() == 1) {
                        ActionState bounds = owner.getCollisionRect(ownerSprite);
                        if (!bounds.isEmpty()) {
                            short centerX = (short) (bounds.x + (bounds.width >> 1));
                            short centerY = (short) (bounds.y + (bounds.height >> 1));
                            x = centerX + frame.getOffsetX();
                            y = centerY + frame.getOffsetY();
                        }
                    }
                }
                return;
            }
            // Reaching the lifetime while flying requests the end phase; a negative lifetime never
            // expires this way.
            if (currentAge == lifetime && lifetime >= 0 && this.state == 0) {
                this.nextState = 2;
                spawn(frame.getEndSpawner());
            }
            trailTicks++;
            short interval = frame.getTrailInterval();
            int limit = frame.getTrailLimit();
            int ticks = trailTicks;
            // Spawns a trail every interval ticks until the limit: interval 4 and limit 10 spawn
            // at ticks 4 and 8.
            if (ticks <= limit && interval > 0 && ticks % interval == 0) {
                PartRef trail = frame.getTrailSpawner();
                if (trail != null) {
                    spawn(trail);
                }
            }
        }
        frame.animate(player, this.state);
        if (!detached) {
            Sprite sprite = frame.getSprite(player, this.state);
            byte damageType = frame.getDamageType();
            int damage = frame.getDamage();
            // Flags 1 and 2 add the owner's properties 5 and 7 to the frame's base damage.
            if (FlagUtil.hasFlag(flags, 1)) {
                int[] properties = owner.properties;
                if (properties != null) {
                    damage += properties[5];
                }
            }
            if (FlagUtil.hasFlag(flags, 2)) {
                int[] properties = owner.properties;
                if (properties != null) {
                    damage += properties[7];
                }
            }
            if (sprite != null) {
                if (sprite.hasEvent()) {
                    dispatch(map, sprite);
                }
                boolean frameFlag64 = frame.hasFlag(64);
                boolean useFlag4;
                // Each attack option is on if either the frame flag or the bullet's own flag asks
                // for it.
                if (!frame.hasFlag(256) && !FlagUtil.hasFlag(flags, 4)) {
                    useFlag4 = false;
                } else {
                    useFlag4 = true;
                }
                boolean useFlag8192;
                if (!frame.hasFlag(4096) && !FlagUtil.hasFlag(flags, 8192)) {
                    useFlag8192 = false;
                } else {
                    useFlag8192 = true;
                }
                boolean frameFlag128 = frame.hasFlag(128);
                boolean ownerScaled = frame.hasFlag(512);
                boolean noFlag8 = !FlagUtil.hasFlag(flags, 8);
                boolean hasFlag16 = FlagUtil.hasFlag(flags, 16);
                boolean hasFlag32 = FlagUtil.hasFlag(flags, 32);
                boolean hasFlag64 = FlagUtil.hasFlag(flags, 64);
                boolean hasFlag128 = FlagUtil.hasFlag(flags, 128);
                boolean hasFlag256 = FlagUtil.hasFlag(flags, 256);
                boolean hasFlag512 = FlagUtil.hasFlag(flags, 512);
                boolean hasFlag2048 = FlagUtil.hasFlag(flags, 2048);
                boolean hasFlag1024 = FlagUtil.hasFlag(flags, 1024);
                boolean hasFlag4096 = FlagUtil.hasFlag(flags, 4096);
                boolean targeted = FlagUtil.hasFlag(flags, 16384);
                short percent = damagePercent;
                int damageParam;
                // Example: damage 80 at percent 150 gives 120, and 150 is passed as the parameter.
                if (percent != -32768) {
                    damage = damage * percent / 100;
                    damageParam = percent;
                } else {
                    damageParam = damage;
                }
                ActiveSkillData skill = this.skillData;
                // Damage types 0 to 4 map to skill properties 5, 7, 21, 29 and 33; other types get
                // no skill modifier. Percent properties are in hundredths of a percent: damage 120
                // with 2500 gives 120 + 30 = 150 when adding, or 30 when replacing.
                if (skill != null) {
                    int propertyId;
                    if (damageType != 0) {
                        if (damageType != 1) {
                            if (damageType != 2) {
                                if (damageType != 3) {
                                    if (damageType != 4) {
                                        propertyId = -1;
                                    } else {
                                        propertyId = 33;
                                    }
                                } else {
                                    propertyId = 29;
                                }
                            } else {
                                propertyId = 21;
                            }
                        } else {
                            propertyId = 7;
                        }
                    } else {
                        propertyId = 5;
                    }
                    if (propertyId != -1) {
                        if (skillReplacesDamage) {
                            if (skill.isPercent(propertyId)) {
                                damage = damage * this.skillData.getProperty(propertyId, skillLevel) / 10000;
                            } else {
                                damage = this.skillData.getProperty(propertyId, skillLevel);
                            }
                        } else {
                            damage += skill.isPercent(propertyId) ? this.skillData.getProperty(propertyId, skillLevel) * damage / 10000
                                    : this.skillData.getProperty(propertyId, skillLevel);
                        }
                    }
                }
                // Frame flag 512 lets the owner randomize the final damage.
                int finalDamage = ownerScaled ? owner.randomizeDamage(damage) : damage;
                // Flag 16384 attacks only the target, or the selected tile when it is null.
                // Otherwise the owner attacks by hitType and tracks the hit list.
                if (targeted) {
                    GameActor aimedAt = this.target;
                    GameActor victim = aimedAt == null ? LevelManager.getSelectedTile() : aimedAt;
                    owner.attackTarget(sprite, victim, damageType, finalDamage, damageParam, hitStun, (short) (int) x,
                            (short) (int) y, (short) -1, useFlag4, useFlag8192, noFlag8, hasFlag16, hasFlag32,
                            hasFlag64, hasFlag128, hasFlag256, hasFlag512, hasFlag2048, hasFlag1024, hasFlag4096,
                            hitCallback, missCallback, guardCallback);
                } else {
                    owner.attackTargets(sprite, hitType, damageType, finalDamage, damageParam, hitStun, (short) (int) x,
                            (short) (int) y, (short) -1, useFlag4, useFlag8192, noFlag8, hasFlag16, hasFlag32,
                            hasFlag64, hasFlag128, hasFlag256, hasFlag512, hasFlag2048, hasFlag1024, frameFlag128,
                            frameFlag64, hasFlag4096, hitCallback, missCallback, guardCallback, hitActors, sourceId);
                }
                // Cancellation is checked only on ticks with a current sprite.
                collideBullets(sprite, bullets);
            }
        }
        // Runs for every bullet in every state, so hit and end animations also follow the
        // scrolling layer.
        followScroll();
        int stateNow = this.state;
        // Flying bullets move and collide with the map, while hit and end states only wait for
        // their animation to finish.
        if (stateNow != 0) {
            if (stateNow != 1) {
                if (stateNow == 2) {
                    checkEndFinished();
                }
            } else {
                checkHitFinished();
            }
        } else {
            updateFlying(map);
        }
    }

    /**
     * Nothing is drawn during the launch delay. The offsets convert world coordinates to screen
     * coordinates, and flag 16384 draws with the stored rotation.
     */
    public void draw(Canvas2 canvas, int offsetX, int offsetY) {
        if (age >= frame.getDelay()) {
            if (frame.hasFlag(16384)) {
                frame.drawRotated(canvas, player, state, (int) (x - offsetX), (int) (y - offsetY), rotation);
            } else {
                frame.draw(canvas, player, state, (int) (x - offsetX), (int) (y - offsetY));
            }
        }
    }

    /**
     * Releases the player, callbacks and frame, so the bullet cannot be activated again afterward.
     */
    @Override
    public void dispose() {
        active = false;
        frame = null;
        player.dispose();
        player = null;
        hitCallback = null;
        missCallback = null;
        guardCallback = null;
        List<GameActor> list = hitActors;
        if (list != null) {
            list.clear();
            hitActors = null;
        }
    }

    /**
     * Both activating and deactivating reset age, state, nextState and detached, and rebind the
     * frame to the player, so frame must be set.
     */
    public void setActive(boolean active) {
        this.active = active;
        age = -1;
        state = 0;
        nextState = 0;
        detached = false;
        frame.bindPlayer(player);
        if (active) {
            // The hit list exists only for frames with both flag 8 and flag 8192.
            if (frame.hasFlag(8) && frame.hasFlag(8192)) {
                hitActors = new ArrayList<>();
            }
        } else {
            List<GameActor> list = hitActors;
            if (list != null) {
                list.clear();
                hitActors = null;
            }
        }
    }

    @Override
    public int getX() {
        return (int) x;
    }

    /**
     * Delegates to the owner; the bullet keeps its own state.
     */
    @Override
    public void resetState() {
        owner.resetState();
    }
}
