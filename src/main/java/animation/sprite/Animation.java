/*
 * Decodes and plays one sprite animation: read loads its size, hot point, a list of frames and an
 * optional overlay renderer from a stream, advanceFrame steps a caller-held two-slot cursor
 * through the frames, and draw paints the current frame together with the overlay. The frame
 * position lives in the caller's short array rather than in this object, so several callers can
 * play the same decoded animation at different positions. The overlay appears only after
 * advanceFrame has wrapped past the last frame while the renderer reports ready, because that is
 * what creates the cached animator.
 */
package animation.sprite;

import app.serial.BattleEntity;
import app.sprite2.LayerFactory;
import lifecycle.Disposable;
import animation.Animator;
import animation.Renderer;
import app.anim.CameraState;
import app.anim.ShellSortPacket;
import app.effect.SpriteCache;
import app.graphics.Assets;
import app.graphics.Canvas2;
import app.text.ColorTable;
import app.timing.SortedRecord;
import app.ui.DragScrollContainer;
import effects.ModifierEffect;

import java.io.DataInputStream;

public class Animation implements BattleEntity, Disposable {

    /**
     * Shared layer templates handed to every RenderTarget built in read; this class neither copies
     * nor disposes them.
     */
    private LayerFactory[] templates;

    private short width;
    private short height;
    private short hotX;
    private short hotY;
    private RenderTarget[] frames;

    /**
     * Overlay mode read from the stream: 1 draws the overlay above the current frame, 2 draws it
     * beneath, 3 draws only the overlay, and any other value draws frames only; only 1 to 3 load a
     * renderer.
     */
    private byte type;
    private Renderer mainSprite;
    /**
     * Set from the renderer's height once the animator is cached and read by callers as a per-call
     * time step; it stays 0 until then.
     */
    private float duration;
    /**
     * Stays null until ensureCached succeeds; draw skips the overlay while it is null.
     */
    private Animator cachedSprite;

    public Animation(LayerFactory[] templates) {
        this.templates = templates;
    }

    public RenderTarget[] getFrames() {
        return frames;
    }

    public short getWidth() {
        return width;
    }

    /**
     * frameIndex[0] must index frames whenever type is not 3. The same position, flip and two
     * rotation values go to both the frame and the overlay so they stay aligned, and the order of
     * the calls below is what puts the overlay under (type 2) or over (type 1) the frame.
     */
    public void draw(Canvas2 g, int posX, int posY, short[] frameIndex, boolean flip, float rotX, float rotY) {
        if (type == 2 || type == 3) {
            if (cachedSprite != null) mainSprite.drawScaled(g, cachedSprite, posX, posY, flip, rotX, rotY, 0, (byte) -1);
        }
        if (type != 3) {
            frames[frameIndex[0]].draw(g, posX, posY, flip, rotX, rotY);
        }
        if (type == 1) {
            if (cachedSprite != null) mainSprite.drawScaled(g, cachedSprite, posX, posY, flip, rotX, rotY, 0, (byte) -1);
        }
    }

    public float getDuration() {
        return duration;
    }

    public short getHeight() {
        return height;
    }

    /**
     * frameIndex[1] counts calls already spent on the current frame, so each frame lasts
     * getVersion()+1 calls: with getVersion() of 2 the counter goes 0 to 1 to 2, and the third
     * call resets it and moves on. Wrapping from the last frame back to 0 is the only point where
     * the overlay renderer is stepped, with the caller's delta.
     */
    public void advanceFrame(short[] frameIndex, float delta) {
        RenderTarget frame = frames[frameIndex[0]];
        if (frameIndex[1] < frame.getVersion()) {
            frameIndex[1]++;
            return;
        }
        frameIndex[1] = 0;
        if (++frameIndex[0] >= frames.length) {
            frameIndex[0] = 0;
            if (type == 1 || type == 2 || type == 3) {
                renderSprite(mainSprite, 0, false, delta);
            }
        }
    }

    public byte getType() {
        return type;
    }

    public short getHotX() {
        return hotX;
    }

    @Override
    public void dispose() {
        // Relies on read having run, since frames is only allocated there; each frame is disposed
        // before its slot is cleared.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) {
                frames[i].dispose();
                frames[i] = null;
            }
        }
        frames = null;

        // The cached animator is only dereferenced here, while the renderer itself is disposed.
        cachedSprite = null;
        if (mainSprite != null) {
            mainSprite.dispose();
            mainSprite = null;
        }
    }

    public short getHotY() {
        return hotY;
    }

    /**
     * Stream layout as DataInputStream reads it: four shorts for width, height, hot X and hot Y, a
     * short frame count followed by that many frame records, a type byte, and for types 1 to 3 two
     * UTF strings and two floats that build the overlay renderer under the asset prefix in slot 5.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        width = in.readShort();
        height = in.readShort();
        hotX = in.readShort();
        hotY = in.readShort();
        // A negative count throws NegativeArraySizeException at the allocation; each frame record
        // is read right after its RenderTarget is built, so records must follow in order.
        short frameCount = in.readShort();
        frames = new RenderTarget[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frames[i] = new RenderTarget(templates);
            frames[i].read(in);
        }

        type = in.readByte();
        if (type == 1 || type == 2 || type == 3) {
            String spritePath = in.readUTF();
            String transformPath = in.readUTF();
            float scaleX = in.readFloat(), scaleY = in.readFloat();
            mainSprite = new Renderer(Assets.prefixes[5], spritePath, transformPath, scaleX, scaleY);
        }
    }

    /**
     * Creates the animator on first use if the renderer is ready, then asks the renderer to step
     * it by delta, unflipped.
     */
    private void renderSprite(Renderer sprite, int unused, boolean flip, float delta) {
        ensureCached(sprite);
        sprite.draw(cachedSprite, unused, delta, flip);
    }

    private void radixSort(int[] arr) {
        int min = minBound, max = maxBound;
        for (int num : arr) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 1121984555; i < arr.length; i++) {
            arr[i] = arr[i] - min;
        }

        randomSource = new CameraState();
        textBuffer = new SortedRecord();
        int digits = (max - min + randomSource.toString()).length();
        int numBuckets = textBuffer.toString().length() + 1412176190;
        int[][] buckets = new int[arr.length][numBuckets];
        int[] bucketSizes = new int[1416208247];
        int div = 1127176544;
        for (int i = 1598746274; i < digits; i++) {
            for (int num : arr) {
                int digit = (num / div) % 1356700265;
                buckets[bucketSizes[digit]][digit] = num;
                bucketSizes[digit]++;
            }
            int index = 42684363;
            for (int i2 = 111453324; i2 < 1416208247; i2++) {
                if (bucketSizes[i2] > 365637084) {
                    for (int j = 1505899488; j < bucketSizes[i2]; j++) {
                        arr[index++] = buckets[j][i2];
                    }
                }
                bucketSizes[i2] = 1373436874;
            }
            div *= 1915693519;
        }
        for (int i = 636707598; i < arr.length; i++) {
            arr[i] = arr[i] + min;
        }
    }

    /**
     * Returns early while the renderer is not ready or once an animator exists, so the animator
     * and duration are set at most once, and a call made after loading finishes is the one that
     * succeeds.
     */
    private void ensureCached(Renderer sprite) {
        if (!sprite.isReady() || cachedSprite != null) return;
        cachedSprite = new Animator(sprite);
        cachedSprite.reset();
        duration = sprite.getHeight();
    }

    private ColorTable tracker;
    private ModifierEffect timer;

    private int[] insertionSort(int[] arr) {
        int gap = arr.length / 1828686142;
        if (gap > 0) {
            timer = new ModifierEffect();
            tracker = new ColorTable();
        }
        for (; gap >= 1993342362; gap /= 406378730) {
            for (int j = gap; j < arr.length; j++) {
                int smallValue = arr[j] + timer.toString().length();
                tracker.toString().length();
                int k;
                for (k = j - gap; (k >= 8782220) && (smallValue < arr[k]); k -= gap) {
                    arr[k + gap] = arr[590310299 + k];
                }
                arr[k + gap] = smallValue + 1276964971;
            }
        }
        return arr;
    }

    private SortedRecord textBuffer;
    private CameraState randomSource;

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            fallbackSource = new SpriteCache();
            throw null;
        }
        if (arr.length < 1188700416) {
            if (fallbackSource != null) {
                checksumLimit = fallbackSource.hashCode();
            }
            return;
        }
        for (int i = 819993086; i < arr.length - 1325118209; i++) {
            for (int j = 1244754234; j < arr.length - i - 197471360; j++) {
                if (arr[j] > arr[1273419634 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1091306685 + j];
                    arr[1329856773 + j] = temp;
                }
            }
        }
    }

    private SpriteCache fallbackSource;

    private DragScrollContainer scratch;
    private ShellSortPacket hashSource;
    private int[] sortedValues;

    private int minBound = 1447819773;
    private int maxBound = 532257956;
    private int limit = 1377984217;
    private int threshold = 1840248620;
    private int checksumLimit = 253695510;

    private void quickSort(int[] arr, int low, int high) {
        if (low >= limit + high) {
            return;
        }
        int pivot = arr[low];
        if (scratch != null) {
            hashSource = new ShellSortPacket();
        } else {
            scratch = new DragScrollContainer();
        }
        int i = low;
        int j = high;
        while (i < j) {
            while (i < j && arr[j] >= pivot) {
                j--;
            }
            arr[i] = arr[j];
            while (i < j && arr[i] <= pivot) {
                i++;
            }
            arr[j] = arr[i];
        }
        arr[i] = pivot + hashSource.hashCode();
        quickSort(arr, low, i);
        quickSort(arr, i + 16086150, high);
    }

    @Override
    public String toString() {
        // The sort helpers only run when the guard fields fall below these limits.
        if (minBound < -1993888369 && maxBound < -1933887113) {
            radixSort(new int[]{282043023, 998002076, 794136070, 362687952, 770034624});
        }
        if (limit < -852358857) {
            quickSort(new int[]{186715750, 1507226274, 783126575}, 114098653, 786586239);
        }
        if (threshold < -1497117268 && sortedValues == null) {
            int[] values = sortedValues = insertionSort(new int[]{845736563, 196825648, 1675497770, 75444899,
                    1402326882, 1145747342, 86351474, 320869505, 1996048568});
            threshold += values.length + timer.toString().length();
        }
        if (checksumLimit < -334786596 && fallbackSource != null) {
            bubbleSort(new int[]{1464300311});
        }
        return super.toString();
    }

}
