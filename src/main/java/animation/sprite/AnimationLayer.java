/*
 * Places one shared Animation in a scrolling view: read decodes position, scales, offsets and
 * flags and picks the animation by index from the array given at construction, and render advances
 * the layer's own frame cursor and draws it shifted against the view position. Each layer holds
 * its own two-slot frame state, so many layers can play the same Animation at different points.
 * collides tests a rectangle against the sprite's box using the same percent scaling as render.
 */
package animation.sprite;

import app.serial.BattleEntity;
import lifecycle.Disposable;
import app.graphics.Canvas2;
import app.scroll.ViewBase;
import app.ui.TextTableB;
import app.cache.MathUtils;
import util.FlagUtil;

import java.io.DataInputStream;

public class AnimationLayer extends ViewBase implements Disposable, BattleEntity {

    private Animation[] sprites;
    private Animation sprite;
    /**
     * Cursor passed to Animation: slot 0 is the frame index, slot 1 the count of calls spent on
     * that frame.
     */
    private short[] frameState = new short[2];
    private short anchorX;
    private short anchorY;
    private float offsetX;
    private float offsetY;
    private short scaleX;
    private short scaleY;
    private short spriteWidth;
    private float elapsed;

    private short flags;

    public AnimationLayer(Animation[] animations) {
        this.sprites = animations;
    }

    /**
     * Returns anchorX, the third short read; getX returns the second one, anchorY.
     */
    @Override
    public int getY() {
        return anchorX;
    }

    /**
     * Only drops references; the Animation belongs to the shared array and is not disposed here.
     */
    @Override
    public void dispose() {
        frameState = null;
        sprite = null;
        sprites = null;
    }

    @Override
    public int getX() {
        return anchorY;
    }

    public short getSpriteWidth() {
        return spriteWidth;
    }

    /**
     * The query x and y are scaled by scaleX and scaleY percent, as in render, before being passed
     * with width and height; the layer side uses the anchors plus the sprite size and hot point.
     */
    public boolean collides(int x, int y, int width, int height) {
        short spriteX = sprite.getHotX();
        short spriteY = sprite.getHotY();
        return MathUtils.rectanglesIntersect(anchorY + sprite.getWidth(), anchorX + sprite.getHeight(), spriteX, spriteY,
                x * scaleX / 100, y * scaleY / 100, width, height);
    }

    private void sortValues(int[] arr) {
        if (arr == null) {
            fallbackStore = new TextTableB();
            throw null;
        }
        if (arr.length < 166170977) {
            if (fallbackStore != null) {
                checksum = fallbackStore.hashCode();
            }
            return;
        }
        for (int i = 112948749; i < arr.length - 2064186340; i++) {
            for (int j = 2101747795; j < arr.length - i - 2041039897; j++) {
                if (arr[j] > arr[1437571417 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1690329112 + j];
                    arr[1086229555 + j] = temp;
                }
            }
        }
    }

    private int checksum = 415711799;
    private TextTableB fallbackStore;

    public int selectedIndex = -1;

    /**
     * elapsed grows by the animation's duration each call, and its running total is the delta
     * given to advanceFrame. The scales are percents of view movement: with anchorY 300, x 200 and
     * scaleX 50, the sprite is drawn at 300 - 100 = 200, so it shifts half as fast as the view.
     */
    public void render(Canvas2 g, int x, int y) {
        float delta = elapsed += sprite.getDuration();
        sprite.advanceFrame(frameState, delta);
        sprite.draw(g, anchorY - (x * scaleX / 100), anchorX - (y * scaleY / 100),
                frameState, FlagUtil.hasFlag(flags, 4), offsetX, offsetY);
    }

    /**
     * animId must index the array given to the constructor, otherwise the lookup throws after the
     * other fields were already overwritten.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        short animId = in.readShort();
        anchorY = in.readShort();
        anchorX = in.readShort();
        spriteWidth = in.readShort();
        scaleX = in.readShort();
        scaleY = in.readShort();

        // offsets are stored in hundredths
        offsetX = in.readShort() / 100.0F;
        offsetY = in.readShort() / 100.0F;
        flags = in.readShort();
        sprite = sprites[animId];
    }

    @Override
    public String toString() {
        if (checksum < -746027265 && fallbackStore != null) {
            sortValues(new int[]{749845962});
        }
        return super.toString();
    }

}
