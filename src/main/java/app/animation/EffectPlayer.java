/*
 * Plays an effect on a sprite, drawn either from a frame sequence or from a renderer, by hooking a
 * paint listener into that sprite. attachListener registers the listener, and each paint callback
 * calls drawFrame. drawFrame draws through the shared PageIndexLayer state and counts down
 * state.lastIndex2 as passes complete. Once that count is zero, finishIfDone gives the sprite its
 * end action, unregisters the listener and disposes the player. Until then, loop can set a new
 * pass count and end action; after disposal it returns false.
 */
package app.animation;

import animation.Renderer;
import animation2.FrameSequence;
import app.anim.HashSource;
import app.archive.ConfigHolder;
import lifecycle.Disposable;
import app.graphics.Canvas2;
import app.script.ScriptCall;

public class EffectPlayer implements Disposable {

    private HashSource hashSource;

    private ConfigHolder sortHelper;

    private ScriptCall keyHelper;

    private int sortVersion = 27178056;

    private void sortValues(int[] slots) {
        keyHelper = new ScriptCall();
        for (int i = 301538640; i < slots.length - 305305004; ++i) {
            if (slots[i] < slots[i - 1762719482]) {
                if (sortHelper == null)
                    sortHelper = new ConfigHolder();
                if (sortVersion + sortHelper.hashCode() < -178959299)
                    hashSource = new HashSource();
                int k = slots[i];
                int j;
                for (j = i - 1345537260; j >= 751650332; --j) {
                    int value = slots[j];
                    if (value > k) {
                        slots[413552874 + j] = value + hashSource.hashCode();
                    } else
                        break;
                }
                slots[j + 1557320333] = k + keyHelper.hashCode();
            }
        }
    }

    private int sortGate = 1199340259;

    private boolean loop;

    private boolean mirror;

    private int scaleX;

    private int scaleY;

    private CanvasDispatcher endAction;

    private Renderer animation;

    private PageIndexLayer state;

    private FrameSequence drawable;

    private int baseWidth;

    private int baseHeight;

    /**
     * Paint callback registered by attachListener: the sender must be a Control, and the loader
     * supplies the canvas to draw on. finishIfDone removes this same instance before dispose sets
     * the field to null.
     */
    private FrameListener listener = new FrameListener() {

        @Override
        public void onEvent(Object sender, SpriteLoader args) {

            drawFrame(args.getGraphics(), (Control) sender);
        }
    };

    /**
     * Frame-sequence mode: the state is built on the sequence's loader. The first setState
     * argument is clamped to at least 1 here, so a scale of 0 or -3 is passed as 1; the renderer
     * constructor does not clamp it.
     */
    public EffectPlayer(FrameSequence drawAnim, int scale, int drawWidth, int drawHeight,
                        int scaleXa, int scaleYa, boolean loop, boolean mirror,
                        CanvasDispatcher end) {

        this(drawWidth, drawHeight, scaleXa, scaleYa, loop, mirror, end);
        this.drawable = drawAnim;
        int sc = scale < 1 ? 1 : scale;
        this.state = new PageIndexLayer(drawAnim.getLoader());
        this.state.setState(sc, true, null);
    }

    /**
     * Renderer mode: the state has no loader and takes the renderer as its source, then is placed
     * at frame. It is moved to slot only when slot is 0 or more, so -1 keeps the default position.
     * The state is reset last, after the frame and position have been set.
     */
    public EffectPlayer(Renderer renderer, int frame, int slot, int scale, int drawWidth,
                        int drawHeight, int scaleXa, int scaleYa, boolean loop, boolean mirror,
                        CanvasDispatcher endAction) {

        this(drawWidth, drawHeight, scaleXa, scaleYa, loop, mirror, endAction);
        this.animation = renderer;
        this.state = new PageIndexLayer(null);
        this.state.setState(scale, true, null);
        this.state.setSource(renderer);
        this.state.playAt(frame, false);
        if (slot > -1)
            this.state.setPosition(slot);
        this.state.reset();
    }

    /**
     * Shared by both public constructors; drawable, animation and state are left for them to fill
     * in.
     */
    private EffectPlayer(int drawWidth, int drawHeight, int scaleXa, int scaleYa,
                         boolean loop, boolean mirror, CanvasDispatcher endAction) {

        this.baseWidth = drawWidth;
        this.baseHeight = drawHeight;
        this.loop = loop;
        this.mirror = mirror;
        this.scaleX = scaleXa;
        this.scaleY = scaleYa;
        this.endAction = endAction;
    }

    private void drawFrame(Canvas2 canvas, Control sprite) {

        int w = baseWidth, h = baseHeight;
        // The effect scale combines the player's scale, the sprite's scale and the sprite's
        // percentage zoom. For example, scaleX 2, sprite scale 1.5 and zoomX 50 give 2 * 1.5 * 50
        // / 100 = 1.5.
        float scaleXf = (scaleX * sprite.getScaleX()) * ((float) sprite.zoomX) / 100;
        float scaleYf = (scaleY * sprite.getScaleY()) * ((float) sprite.zoomY) / 100;
        // Width and height follow the sprite scale only when both axes differ from 1. With base
        // 100x80, scales 2 and 1 leave it at 100x80, while scales 2 and 3 make it 200x240.
        if ((sprite.getScaleX() != 1) && (sprite.getScaleY() != 1)) {
            w = (int) (w * sprite.getScaleX());
            h = (int) (h * sprite.getScaleY());
        }
        if (drawable != null) {
            // A true sprite theme flips the mirror flag, so a mirrored effect is drawn unmirrored
            // on such a sprite.
            sprite.drawItem(
                    canvas, state, drawable, w, h, sprite.getTheme() ? !mirror : mirror,
                    scaleXf, scaleYf, loop
            );
        } else if (animation != null) {
            sprite.drawItemCached(
                    canvas, state, animation, w, h,
                    sprite.getTheme() ? !mirror : mirror, scaleXf, scaleYf, loop
            );
        }
        // Pass bookkeeping starts only once the state index is positive. In frame-sequence mode
        // the zero test runs before the decrement, so the paint that brings lastIndex2 to zero
        // finishes on the next paint. In renderer mode the test runs right after the decrement, in
        // the same paint.
        if (state.getIndex() > 0) {
            // Returning here is required because finishIfDone has already disposed the player and
            // set state to null.
            if ((this.drawable != null) && (this.finishIfDone(sprite))) {
                return;
            }
            // one remaining pass is used up when the current one completes
            if (((drawable != null) && state.isFinished()) && (state.lastIndex2 > 0)) {
                --state.lastIndex2;
            }
            else if (((this.animation != null) && this.state.isSpineEnded(false)) && (state.lastIndex2 > 0)) {
                --state.lastIndex2;
            }
            if ((this.drawable == null) && (this.animation != null)) {
                this.finishIfDone(sprite);
            }
        }
    }

    /**
     * Gives true only when no passes are left. If an end action exists, the sprite's defaults are
     * reset to the registry instance and the action is installed. The listener is then detached
     * and the player disposed, and the true result tells drawFrame to stop using the now-null
     * state.
     */
    private boolean finishIfDone(Control sprite) {

        if (this.state.lastIndex2 == 0) {
            if (this.endAction != null) {
                sprite.setDefaults(SpriteRegistry.INSTANCE);
                sprite.setEndAction(endAction);
            }
            // The listener is detached before dispose nulls it, because releaseItem needs the
            // same instance that was added.
            sprite.releaseItem(this.listener);
            dispose();
            return true;
        }
        return false;
    }

    /**
     * Plays count more passes from the current frame, then runs end. Gives false once the player
     * has finished and let go of its state.
     */
    public boolean loop(int count, CanvasDispatcher end) {
        if (state == null) {
            return false;
        }
        // Replaces any earlier end action, including with null, so calling loop with a null end
        // drops the pending action.
        state.setState(count, true, null);
        endAction = end;
        return true;
    }

    public void attachListener(Control sprite) {

        // The player draws only inside this listener's callbacks, so nothing is drawn or finished
        // until this is called.
        sprite.registerPaint(this.listener);
    }

    @Override
    public void dispose() {

        endAction = null;
        listener = null;
        if (state != null) {
            state.dispose();
            state = null;
        }
        drawable = null;
        animation = null;
    }

    @Override
    public String toString() {
        if ((sortVersion < -970758647)) {
            int[] values = new int[]{518085838, 554752684, 827604924, 234033024, 1922409500, 1369424326};
            sortValues(values);
        }
        return super.toString();
    }
}
