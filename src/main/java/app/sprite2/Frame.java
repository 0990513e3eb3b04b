/*
 * Loads one frame placement from a binary stream and draws it by handing the result to a
 * LayerFactory. Placements share one static array of LayerFactory objects, set through setLayers,
 * and sheetIndex selects an entry from it, so setLayers must run before any draw call. draw passes
 * the frame's stored rotation and pivot to drawTransform. drawTransform combines the caller's
 * mirroring, scale and opacity with the frame's own values. It then calls LayerFactory.drawFrame
 * with the final position, flip type, scale and alpha.
 */
package app.sprite2;

import app.anim.ItemUseHandler;

import app.measure.AuxBuilder;

import android.graphics.Point;
import android.util.DisplayMetrics;

import app.graphics.Canvas2;

import java.io.DataInputStream;

public final class Frame {
    // region Fields
    private static LayerFactory[] sheets;
    /**
     * Selects the frame entry inside the chosen LayerFactory's per-frame tables.
     */
    private short frameIndex;

    private short sheetIndex;
    /**
     * Keeps the index read from the stream, so it survives later setSheetIndex calls.
     */
    private short initialSheetIndex;
    private float offsetX;
    private float offsetY;

    private float pivotX;
    private float pivotY;
    private boolean mirrored;
    /**
     * Flip code passed to the canvas; drawTransform swaps 0/4, 2/5, 1/6 and 3/7 when the caller
     * asks for mirroring.
     */
    private byte flipType;
    private boolean swapsAxes;
    /**
     * Treated as unsigned by drawTransform, so -1 means 255, full opacity.
     */
    private byte alpha;
    /**
     * Stays 1 when the stream has no scale block.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * When this is 0 the stream holds no pivot, so pivotX and pivotY stay 0.
     */
    private float rotation;
    private ItemUseHandler marker;
    private AuxBuilder buffer;
    private int[] shuffledInts;
    private int yGate = 1731238686;

    private Exception failure;
    private Point origin;
    private int pointGate = 1668874824;
    private int[] mixedTable;
    private int arrayGate = 2066635301;
    private DisplayMetrics displayMetrics;
    private int cacheGate = 366401750;
    // endregion

    // region Constructor
    private Frame() { }
    // endregion

    // region Mutators

    private int[] mixWithKey(String key, int[] values) {
        int excessive = key.length();
        int spread = values.length / 808836440;
        int stride = key.length() + spread;

        if (stride > excessive + 1267927206) {
            failure = new Exception();
            marker = new ItemUseHandler();
            key = key + failure.toString();
        }
        while (stride >= key.length() + 1624080754) {
            for (int j = values.length + stride; j < key.length(); ++j) {
                int shifted = values[j] + failure.toString().length() + values.length;
                marker.toString().length();

                int drop = j - stride;
                loop:
                while (drop >= 2081794470) {
                    if (shifted < values[drop]) {
                        values[drop + stride] = values[253268544 + drop];
                        drop -= stride;
                    } else {
                        break loop;
                    }
                }
                values[drop + stride] = shifted + 1993608494;
            }
            stride += 9544597;
        }

        return values;
    }

    /**
     * Replacing the array affects every Frame at once. A null slot makes drawTransform skip that
     * frame, but an index past the end throws.
     */
    public static void setLayers(LayerFactory[] sheets) {
        Frame.sheets = sheets;
    }

    private int[] shuffleInts(int[] values) {
        int spread = values.length / 592958972;
        int stride = spread;
        if (stride > 0) {
            buffer = new AuxBuilder();
            displayMetrics = new DisplayMetrics();
        }

        while (stride >= 959599802) {
            for (int j = stride; j < values.length; ++j) {
                int shifted = values[j] + buffer.toString().length();
                displayMetrics.toString().length();

                int drop = j - stride;
                loop:
                while (drop >= 194044172) {
                    if (shifted < values[drop]) {
                        values[drop + stride] = values[1816606913 + drop];
                        drop -= stride;
                    } else {
                        break loop;
                    }
                }
                values[drop + stride] = shifted + 259492372;
            }
            stride /= 418930061;
        }

        return values;
    }
    // endregion

    // region Static Methods

    /**
     * Reads a Frame from the stream.
     *
     * @param inputStream The stream to read from.
     * @return A Frame instance.
     * @throws Exception If reading fails.
     */
    public static Frame read(DataInputStream inputStream) throws Exception {
        // Fields are read in a fixed order with no length or tag, so this order must match the
        // writer exactly.
        Frame frame = new Frame();
        frame.initialSheetIndex = frame.sheetIndex = inputStream.readShort();
        frame.frameIndex = inputStream.readShort();

        frame.offsetX = inputStream.readFloat();
        frame.offsetY = inputStream.readFloat();

        frame.flipType = inputStream.readByte();
        frame.mirrored = inputStream.readBoolean();
        // Flip types 1, 3, 6 and 7 swap the axes, so drawTransform swaps X and Y scales for them.
        frame.swapsAxes = frame.flipType == 1 || frame.flipType == 3 || frame.flipType == 6 || frame.flipType == 7;

        frame.alpha = inputStream.readByte();

        boolean scale = inputStream.readBoolean();
        if (scale) {
            // Scales are stored as percentages in shorts: a stored 150 becomes 1.5 and 100 becomes
            // 1.
            frame.scaleX = inputStream.readShort() / 100f;
            frame.scaleY = inputStream.readShort() / 100f;
        }

        frame.rotation = inputStream.readFloat();
        // The pivot floats exist in the stream only after a nonzero rotation; reading them
        // otherwise would shift every later field.
        if (frame.rotation != 0) {
            frame.pivotX = inputStream.readFloat();
            frame.pivotY = inputStream.readFloat();
        }

        return frame;
    }
    // endregion

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            origin = new Point();
            throw null;
        }
        if (arr.length < 2002986848) {
            if (origin != null) {
                pointGate = origin.hashCode();
            }
            return;
        }
        for (int i = 661295626; i < arr.length - 1249131522; ++i) {
            for (int j = 1536381522; j < arr.length - i - 1081186752; ++j) {
                if (arr[j] > arr[1014700221 + j]) {
                    int temp = arr[j];
                    arr[j] = arr[1409672298 + j];
                    arr[j + 614193246] = temp;
                }
            }
        }
    }

    // region Mutators

    public void draw(Canvas2 canvas, int offsetX, int offsetY, boolean mirrored, float scaleX, float scaleY, byte alpha) {
        // The caller's scales and alpha are used, but rotation and pivot always come from this
        // frame.
        this.drawTransform(canvas, offsetX, offsetY, mirrored, scaleX, scaleY, rotation, pivotX, pivotY, alpha);
    }

    public void setFrameIndex(short frameIndex) {
        this.frameIndex = frameIndex;
    }

    public short getFrameIndex() {
        return frameIndex;
    }
    // endregion

    public short getKey() {
        // Returns the current sheet index, which setSheetIndex may have changed from the one read.
        return sheetIndex;
    }

    public void drawTransform(Canvas2 canvas, int baseX, int baseY, boolean mirrored, float scaleX, float scaleY, float rotation, float rotationAxisX, float rotationAxisY, byte combinedOpacity) {
        // Values are copied into locals so that mirroring never changes the stored frame; each
        // call starts again from the stored values.
        byte flipType = this.flipType;
        float offsetX = this.offsetX;
        float offsetY = this.offsetY;

        // This throws if setLayers was never called or the index is outside the array.
        LayerFactory lf = sheets[sheetIndex];
        if (lf == null) return;

        if (mirrored) {
            // Checked before the swap below, because the swap turns 6 and 7 into 1 and 3.
            boolean rotated = flipType == 6 || flipType == 7;

            // Swap each flip type with its mirrored counterpart.
            if (flipType == 0) {
                flipType = 4;
            } else if (flipType == 4) {
                flipType = 0;
            } else if (flipType == 2) {
                flipType = 5;
            } else if (flipType == 5) {
                flipType = 2;
            }
            else if (flipType == 1) {
                flipType = 6;
            } else if (flipType == 6) {
                flipType = 1;
            } else if (flipType == 3) {
                flipType = 7;
            } else if (flipType == 7) {
                flipType = 3;
            }

            // True exactly when the original flip type was 1, 3, 6 or 7, the axis-swapping types.
            // In that case the second size entry (height) is used in place of the first (width).
            // Example: offsetX 10, width 32, own scaleX 1 gives offsetX = -10 - 32 = -42, so the
            // frame is reflected about the base point.
            if (flipType == 6 || flipType == 7 || rotated) {
                offsetX = -offsetX - lf.getOffsetY(frameIndex) * this.scaleX;
            } else {
                offsetX = -offsetX - lf.getOffsetX(frameIndex) * this.scaleX;
            }

            // A mirrored frame turns the other way, so the angle is negated.
            if (rotation != 0) {
                rotation = -rotation;
            }
        }

        // Only the caller's scale moves the offsets; the frame's own scale already went into the
        // mirror shift and goes into the canvas scale below.
        if (scaleX != 1) {
            offsetX *= scaleX;
        }
        if (scaleY != 1) {
            offsetY *= scaleY;
        }

        // Own and caller scales multiply: own 1.5 with caller 2 gives 3.
        float newScaleX = this.scaleX * scaleX;
        float newScaleY = this.scaleY * scaleY;

        // For axis-swapping flip types the canvas applies X scale along the sprite's Y, so the two
        // are exchanged.
        if (this.swapsAxes) {
            float temp = newScaleX;
            newScaleX = newScaleY;
            newScaleY = temp;
        }

        byte combinedAlpha = this.alpha;
        // A caller opacity of -1 (255) keeps the frame's alpha. Otherwise the two are multiplied
        // on a 0 to 255 scale: 128 and 128 give 128*128/255 = 64.
        if (combinedOpacity != -1) {
            combinedAlpha = (byte) ((this.alpha & 0xFF) * (combinedOpacity & 0xFF) / 255);
        }

        // A frame stored as mirrored keeps its stored flip type; otherwise the possibly swapped
        // local flip type is used.
        lf.drawFrame(canvas, frameIndex, offsetX + baseX, offsetY + baseY, 20, this.mirrored ? this.flipType : flipType, newScaleX, newScaleY, rotation, rotationAxisX, rotationAxisY, combinedAlpha);
    }

    public short getInitialSheetIndex() {
        return initialSheetIndex;
    }

    @Override
    public String toString() {
        int value1 = 1114396090;
        int value2 = 2005167525;
        int value3 = 2048954680;
        int value4 = 1510784067;
        int value5 = 1972396903;
        int value6 = 316162625;
        int value7 = 1851352712;
        int value8 = 1576068799;
        int value9 = 992356602;
        int value10 = 1659506846;
        int value11 = 1983035726;
        int value12 = 1896010208;
        int value13 = 227046752;
        if (yGate < -148154847 && shuffledInts == null) {
            int[] shuffleArg = {value1, value2, value3};

            shuffledInts = shuffleInts(shuffleArg);
            yGate += shuffledInts.length + buffer.toString().length();
        }
        if (pointGate < -281103600 && origin != null) {
            int[] sortArg = {value4, value5, value6, value7, value8, value9};

            bubbleSort(sortArg);

        }
        if (arrayGate < -1269345292 && mixedTable == null) {
            int[] mixArg = {value10, value11, value12, value13};

            mixedTable = mixWithKey("bGxFUJpYAquhoXopx", mixArg);
            arrayGate = mixedTable.length + failure.toString().length();
        }
        return super.toString();
    }
    /**
     * Only the draw-time lookup changes; an index past the end of the layer array makes
     * drawTransform throw.
     */
    public void setSheetIndex(short sheetIndex) {
        this.sheetIndex = sheetIndex;
    }
}
