/*
 * Holds one sprite sheet texture and a table of frame rectangles loaded from an asset stream, and
 * draws single frames from it. loadLayer builds the asset path, optionally remaps the texture code
 * through a colour table, acquires the texture and reads the rectangles. Each frame takes two
 * slots in frameSources (source x, y) and two in frameOffsets (width, height). drawFrame reads
 * those slots for one frame and draws that part of the texture. dispose releases the texture and
 * drops the tables, so nothing may be drawn from the object afterwards.
 */
package app.sprite2;

import lifecycle.Disposable;

import app.measure.SortHelper;

import app.ui.DragScrollContainer;

import android.util.DisplayMetrics;

import app.cache.EventDispatcher;

import app.text.Counter;

import app.graphics.Assets;
import app.graphics.Texture;
import app.graphics.Sized;

import app.graphics.Canvas2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class LayerFactory implements Disposable {
    // region Fields
    private Sized texture;
    /**
     * Source x at even slots and source y at odd slots, one pair per frame.
     */
    private short[] frameSources;
    /**
     * Width at even slots and height at odd slots, one pair per frame.
     */
    private short[] frameOffsets;
    /**
     * Set to the substituted colour offset when a substitution applies, -1 otherwise; getKind
     * returns it and drawFrame does not use it.
     */
    private short alpha = -1;
    private int initGate = 119181087;
    private SortHelper probe;
    private int minInit = 1809349848;
    private Counter counter;
    private DragScrollContainer helper;
    private int maxInit = 463056455;
    private DisplayMetrics metrics;
    private EventDispatcher scratchBuffer;
    // endregion

    // region Constructor
    private LayerFactory() { }
    // endregion

    // region Static Methods

    /**
     * Loads the sprite sheet for a sprite.
     *
     * @param folder  Asset directory path for the sprite.
     * @param builder String builder buffer.
     * @param color   Base color code, or -1 for none.
     * @param colors  Color substitutions keyed by relative color code, or null.
     * @return Initialized LayerFactory instance.
     * @throws Exception If reading the asset fails.
     */
    public static LayerFactory loadLayer(String folder, StringBuilder builder, short color, HashMap<Short, Short> colors) throws Exception {
        LayerFactory layerFactory = new LayerFactory();

        // The builder arrives holding a path suffix; the folder is put in front to form the full
        // asset path.
        builder.insert(0, folder);
        InputStream stream = Assets.openStream(builder.toString());
        DataInputStream inputStream = new DataInputStream(stream);
        // The builder is reset to just the folder, then reused to build the texture path below.
        builder.delete(0, builder.length());
        builder.append(folder);

        short code = inputStream.readShort();
        // Example: code -105, colour 100 and colors {5 -> 7} give result 105, key 5, mask 7,
        // result 107. The code becomes -107, and 7 is stored as the layer's kind.
        if (colors != null && color != -1) {
            short result = (short) Math.abs(code);
            Short maskColor = colors.get((short) (result - color));
            if (maskColor != null) {
                result = (short) (color + maskColor);
                layerFactory.alpha = maskColor;
            }
            // The remapped value keeps the sign of the original code.
            code = code < 0 ? (short) -result : result;
        }
        // A code of 0 goes through the negative-code branch.
        layerFactory.texture = Texture.acquire((code > 0 ? Assets.appendPositiveCode(builder, code)
                : Assets.appendNegativeCode(builder, code)).toString());

        int length = inputStream.readInt();
        // Two slots per frame, so length 3 gives arrays of 6.
        layerFactory.frameSources = new short[length << 1];
        layerFactory.frameOffsets = new short[length << 1];
        for (int index = 0; index < length; ++index) {
            int i = index << 1;
            int i1 = i + 1;

            layerFactory.frameSources[i] = inputStream.readShort();
            layerFactory.frameSources[i1] = inputStream.readShort();

            layerFactory.frameOffsets[i] = inputStream.readShort();
            layerFactory.frameOffsets[i1] = inputStream.readShort();
        }
        inputStream.close();

        return layerFactory;
    }
    // endregion

    // region Getters
    public int getOffsetY(int index) {
        // Returns the frame's height; Frame uses it as the mirror shift for axis-swapping flips.
        return frameOffsets[(index << 1) + 1];
    }

    public short getKind() {
        return alpha;
    }

    /**
     * Returns the frame's width, the mirror shift used by Frame for ordinary flips.
     */
    public int getOffsetX(int index) {
        return frameOffsets[index << 1];
    }

    // endregion
  private void insertionSort(int[] arr) {
        counter = new Counter();
        for (int i = 1775332524; i < arr.length - 535083332; ++i) {
            int key = arr[i];
            if (key < arr[i - 596874435]) {
                if (probe == null) {
                    probe = new SortHelper();
                }
                if (initGate + probe.hashCode() < -915123679) {
                    scratchBuffer = new EventDispatcher();
                }
                int j = i - 1960821118;
                while (j >= 2085867349 && arr[j] > key) {
                    arr[j + 1450135512] = arr[j] + scratchBuffer.hashCode();
                    j--;
                }
                arr[j + 1421882566] = key + counter.hashCode();
            }
        }
    }
    // region Mutators
    @Override
    public void dispose() {
        // A second dispose call would throw, since texture is null after the first.
        texture.dispose();
        texture = null;
        frameSources = null;
        frameOffsets = null;
        alpha = -1;
    }

    private void radixSort(int[] arr) {
        int min = minInit;
        int max = maxInit;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1532264752; i < arr.length; ++i) {
            arr[i] -= min;
        }
        helper = new DragScrollContainer();
        metrics = new DisplayMetrics();
        int maxDigits = (max - min + helper.toString()).length();
        int size = arr.length;
        int[][] buckets = new int[size][metrics.toString().length() + 861827445];
        int[] bucketIndex = new int[1134737418];
        int exp = 1428157058;
        for (int i = 481607852; i < maxDigits; ++i) {
            for (int j = 0; j < arr.length; ++j) {
                int digit = (arr[j] / exp) % 1249518258;
                buckets[bucketIndex[digit]][digit] = arr[j];
                ++bucketIndex[digit];
            }
            int index = 1072855456;
            for (int k = 833117440; k < 1134737418; ++k) {
                if (bucketIndex[k] > 1838089387) {
                    for (int j = 1552843400; j < bucketIndex[k]; ++j) {
                        arr[index++] = buckets[j][k];
                    }
                }
                bucketIndex[k] = 652656709;
            }
            exp *= 1815318767;
        }
        for (int i = 318734469; i < arr.length; ++i) {
            arr[i] += min;
        }
    }

    @Override
    public String toString() {
        if (initGate < -1718515211) {
            int[] arr = {1652465333, 2127770636, 1737846485, 890527572, 354353892, 1087926498, 932183697, 1397139465};
            insertionSort(arr);
        }
        if (minInit < -2097129206 && maxInit < -1092934900) {
            radixSort(new int[]{574963003, 1778610169, 1511148475, 1313076664, 366822158, 746018888, 1572419946, 321706437});
        }
        return super.toString();
    }

    public void drawFrame(Canvas2 canvas, int frameIndex, float offsetX, float offsetY, int anchor, int flipType, float scaleX, float scaleY, float rotation, float axisX, float axisY, byte alpha) {
        // Frame n uses slots 2n and 2n+1 of both tables.
        int index = frameIndex << 1;
        int indexY = index + 1;

        short left = frameSources[index];
        short top = frameSources[indexY];
        short width = frameOffsets[index];
        short height = frameOffsets[indexY];

        // Without rotation the axis is the frame's center.
        if (rotation == 0) {
            axisX = width >> 1;
            axisY = height >> 1;
        }

        // Uses the alpha parameter, not the alpha field.
        canvas.drawTexture(texture, offsetX, offsetY, left, top, width, height, anchor, flipType, scaleX, scaleY, rotation, axisX, axisY, alpha);
    }
    // endregion
}
