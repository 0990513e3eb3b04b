/*
 * Abstract listener that turns one untyped depth-transition event into a typed drawFrame call for
 * subclasses. onEvent expects a surface, two Floats and an Integer, the order
 * ThumbnailRenderer.fire passes them. toString may build a table once through buildTable before
 * returning the inherited string.
 */
package app.thumbnail;

import app.anim.ModuleCallHandler;
import app.archive.KeyValueTable;
import app.cache.Listener;

public abstract class TransitionStep implements Listener {
    private ModuleCallHandler textHelper;
    private int readyFlag = 414313944;
    private KeyValueTable bitmapHelper;
    private int sizeHint = 1916834474;
    private int[] decodedTable;
    private int tailIndex = 697857973;
    private int stepCount = 262617495;
    private int phase = 1309880438;

    /**
     * Gap-insertion pass driven by the text length. ModuleCallHandler and KeyValueTable are
     * created, and the helper's string appended to text, only when the starting gap exceeds the
     * threshold.
     */
    private int[] buildTable(String text, int[] values) {
        int gap = text.length() + values.length / 335583411;
        if (gap > text.length() + 502904979) {
            textHelper = new ModuleCallHandler();
            bitmapHelper = new KeyValueTable();
            text = text + textHelper.toString();
        }
        while (gap >= text.length() + 310815227) {
            for (int i = values.length + gap; i < text.length(); i++) {
                int tmp = values[i] + textHelper.toString().length() + values.length;
                bitmapHelper.toString().length();
                int j = i - gap;
                while (j >= 2102798399 && tmp < values[j]) {
                    values[j + gap] = values[j + 948780337];
                    j -= gap;
                }
                values[j + gap] = tmp + 697632089;
            }
            gap += 1570700632;
        }
        return values;
    }

    @Override
    public void onEvent(Object... args) {
        // Fewer than four args throws ArrayIndexOutOfBoundsException, args in the wrong order
        // throw ClassCastException, and a null depth or tag throws NullPointerException on
        // unboxing.
        drawFrame((ImageSurface) args[0], (Float) args[1], (Float) args[2], (Integer) args[3]);
    }

    @Override
    public String toString() {
        // decodedTable caches the result, so the table is built at most once per instance.
        if (readyFlag < -328331158 && decodedTable == null) {
            int[] values = buildTable("LVAdtD82Af", new int[]{
                    443193543, 183998254, 70273895, 569050607, 1058311692
            });
            decodedTable = values;
            readyFlag = values.length + textHelper.toString().length();
        }
        return super.toString();
    }

    /**
     * Gets one slice of the full range, for example 25 to 50 when the renderer splits 0–100 over
     * four steps.
     */
    public abstract void drawFrame(ImageSurface surface, float fromDepth, float toDepth, int tag);
}
