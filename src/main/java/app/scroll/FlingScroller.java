package app.scroll;

import app.anim.RectAttribute;
import app.archive.ArchiveLoader;

/**
 * An abstract base class that implements a fling-style scrolling or sliding animation.
 * This class handles the speed, the state management and the boundary checking, requiring
 * a subclass to provide the current offset and to determine if a boundary has been reached.
 */
public abstract class FlingScroller extends InputHandler {

    /**
     * The current speed of the fling gesture.
     */
    private double v_Speed;

    /**
     * The vertical position, taken from {@link #computeVerticalOffset()} and moved by the speed.
     */
    public int nextHeight;
    /**
     * The horizontal position, taken from {@link #getX()} and moved by the speed.
     */
    public int nextX;

    /**
     * The mode of the scroller; the limit check is told whether it is 2.
     */
    protected byte moveMode = 1;
    /**
     * The current state of the fling gesture (0 to 6).
     */
    protected byte state;

    /**
     * The view height, taken on each movement step.
     */
    public int nextY;

    // ---- Class-specific fields ----
    private ArchiveLoader v_LogicalReference;
    private RectAttribute v_ReferenceObject;
    private int[] v_ComplexArray;

    private int cachedDelta;

    private int toStringGuard = 57771911;
    private int firstReserve = 1701151096;
    private int secondReserve = 153121198;
    private int thirdReserve = 175341173;
    private int fourthReserve = 297623681;

    /**
     * Stopping puts the scroller in state 6, so the next update runs the friction step rather than
     * idling. Mode returns to 1, so the limit check is told it is not mode 2.
     */
    public void stop () {
        this.v_Speed = 0;
        this.state = 6;
        this.moveMode = 1;
    }

    public void setPendingDelta (int deltaY) {
        this.cachedDelta = deltaY;
    }

    /**
     * State 1 makes the next update brake. Unlike setVSpeed, the speed is stored as given, so a
     * negative start speed is kept.
     */
    public void start (int decStartSpeed) {
        this.v_Speed = decStartSpeed;
        this.state = 1;
    }

    public double getVSpeed () {
        return v_Speed;
    }

    /* Public */
    public void setVSpeed (double v_Speed) {
        // Negative speeds are clamped to 0 here, so this setter never stores a value below zero.
        if (v_Speed < 0) {
            this.v_Speed = 0;
        } else {
            this.v_Speed = v_Speed;
        }
    }

    private void applyFriction (double curveFriction,
                                byte direction,
                                byte curveLimit,
                                short decFlingThreshold,
                                boolean movementLock) {
        // With the vertical lock on and the vertical position at 0, the whole step is skipped, and
        // the speed and state stay as they were.
        if (movementLock && nextHeight == 0) return;
        double v_Speed = this.v_Speed;
        // The step value is added, so a negative curveFriction slows the fling.
        v_Speed += curveFriction;
        this.v_Speed = v_Speed;
        // Too much friction can cancel a fling motion directly.
        if (v_Speed < 0) {
            this.v_Speed = 0;
            this.state = 1;
            return;
        }
        // Cap the effect over a certain speed.
        if (v_Speed > decFlingThreshold) {
            v_Speed = this.v_Speed = decFlingThreshold;
        } else if (Math.abs(v_Speed) < 1.0d)
            return;

        // The positions are read fresh from the view on every step, so the speed moves the current
        // offset and does not add up across steps.
        this.nextY = getY(); // ViewHeight
        this.nextX = getX(); // ViewWidth
        this.nextHeight = computeVerticalOffset(); // OffsetY
        // Direction 0 subtracts the speed and 1 adds it. Any other value leaves the positions as
        // read. The lock picks the vertical axis over the horizontal one.
        switch (direction) {
            case 0:
                if (movementLock) {
                    // The int cast truncates toward zero, e.g. 100 - 2.7 = 97.3 becomes 97.
                    this.nextHeight = (int) (nextHeight - v_Speed);
                } else {
                    this.nextX = (int) (nextX - v_Speed);
                }
                break;
            case 1:
                if (movementLock) {
                    this.nextHeight = (int) (nextHeight + v_Speed);
                } else {
                    this.nextX = (int) (nextX + v_Speed);
                }
                break;
        }
        if (isAtLimit(curveFriction, curveLimit, moveMode == 2, v_Speed, movementLock)) {
            this.v_Speed = 0;
            // Reaching the limit outside state 6 moves to state 5.
            if (state != 6) {
                this.state = 5;
                return;
            }
        } else {
            if (state == 6) {
                // ...otherwise, state 6 moves on to state 3.
                this.state = 3;
                return;
            }
        }
        // State 3 becomes 4 only when neither limit branch above has already returned.
        if (state == 3)
            state = 4;
    }

    /**
     * Reduces the speed and moves the position by it. When a limit
     * is reached, the speed is reversed and the state becomes 2.
     *
     * @param curveBounce The amount taken from the speed.
     * @param direction   The direction of the movement (0 or 1).
     */
    private void applyBraking (double curveBounce,
                               byte direction,
                               byte curveLimit,
                               boolean movementLock) {
        // The step value is taken from the speed. If that leaves it below zero, v_ReachLimit stays
        // true and the state still becomes 2.
        this.v_Speed -= curveBounce;
        boolean v_ReachLimit = true;
        if (v_Speed < 0) {
            this.v_Speed = 0;
        } else {
            this.nextY = getY();
            this.nextX = getX();
            this.nextHeight = computeVerticalOffset();
            // The signs here are the reverse of the friction step: direction 0 adds and 1
            // subtracts.
            switch (direction) {
                case 0:
                    if (movementLock) {
                        this.nextHeight = (int) (nextHeight + v_Speed);
                    } else {
                        this.nextX = (int) (nextX + v_Speed);
                    }
                    break;
                case 1:
                    if (movementLock) {
                        this.nextHeight = (int) (nextHeight - v_Speed);
                    } else {
                        this.nextX = (int) (nextX - v_Speed);
                    }
                    break;
            }
            v_ReachLimit = isAtLimit(curveBounce, curveLimit, true, v_Speed, movementLock);
            if (v_ReachLimit)
                v_Speed = -curveBounce; // Reverse the speed
        }
        if (v_ReachLimit)
            this.state = 2; // State 2: limit reached or zero speed
    }

    /**
     * Sets the state of the fling gesture (0 to 6).
     */
    public void changeState (int state) {
        this.state = (byte) state;
    }

    public void reset () {
        v_Speed = 0;
        state = 0;
    }

    public byte getState () {
        return state;
    }

    /**
     * Updates the fling animation by one step.
     * This method acts as the main state machine for the gesture.
     *
     * @param beats     The speed change for this step; a pending delta is subtracted from it first.
     * @param direction The direction of the movement (0 or 1).
     */
    public void launch (float beats,
                        byte direction,
                        byte curveLimit,
                        short decFlingThreshold,
                        boolean movementLock) {
        // A pending delta is used once and then cleared, e.g. a delta of 250 lowers beats by 2.5.
        int cachedDelta = this.cachedDelta;
        if (cachedDelta != 0) {
            beats -= cachedDelta / 100.0f;
            this.cachedDelta = 0;
        }
        // The usual path runs 1 (braking) → 2 → 3 → 4 under friction. States 5 and 6 come from the
        // limit check and stop(). State 0, set by reset(), does nothing.
        switch (state) {
            case 1: // State 1: braking
                applyBraking(beats, direction, curveLimit, movementLock);
                break;
            case 2: // State 2: moves on to state 3
                state = 3;
                break;
            case 3:
            case 4:
            case 6: // States 3, 4 and 6: friction
                applyFriction(beats, direction, curveLimit, decFlingThreshold, movementLock);
                break;
            case 5: // State 5: moves on to state 6
                state = 6;
                break;
        }
    }

    private int[] shellSort(String text, int[] values) {
        int length = values.length / 1139869443 + text.length();
        if (length > text.length() + 401034938) {
            this.v_LogicalReference = new ArchiveLoader();
            this.v_ReferenceObject = new RectAttribute();
            text += this.v_LogicalReference.toString();
        }
        while (length >= 1569947924 + text.length()) {
            for (int k = values.length + length; k < text.length(); k++) {
                int value = values[k] + this.v_LogicalReference.toString().length() + values.length;
                this.v_ReferenceObject.toString().length();
                int j;
                for (j = k - length; j >= 1941377194; j -= length) {
                    if (value < values[j]) {
                        values[j + length] = values[936799737 + j];
                    } else {
                        break;
                    }
                }
                values[j + length] = value + 1669580192;
            }
            length += 51247112;
        }
        return values;
    }

    /**
     * Checks whether the movement has reached a limit.
     *
     * @return true if a limit has been reached
     */
    public abstract boolean isAtLimit (double vScrollDelta,
                                       byte scrollRange,
                                       boolean scrollDirectionTest,
                                       double accumulatedDelta,
                                       boolean movementLock);

    /**
     * Subclass should calculate the vertical offset of the position
     *
     * @return OffsetY (offset of position)
     */
    public abstract int computeVerticalOffset ();

    @Override
    public String toString () {
        if (this.toStringGuard < -774237651 && this.v_ComplexArray == null) {
            this.v_ComplexArray = shellSort("Ato", new int[]{
                    1406856076,
                    616293334
            });
            this.toStringGuard = v_ComplexArray.length + v_LogicalReference.toString().length();
        }
        return super.toString();
    }
}
