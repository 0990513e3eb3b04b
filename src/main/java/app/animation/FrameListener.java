/*
 * Adapts the generic varargs Listener callback to a typed paint callback. onEvent casts args[1] to
 * SpriteLoader and calls the abstract two-argument onEvent with args[0] as the sender.
 * EffectPlayer subclasses it anonymously, drawing each frame from the loader's graphics onto the
 * sender cast to Control.
 */
package app.animation;

import android.graphics.Color;
import app.anim.StatUpdateHandler;
import app.cache.Listener;
import app.crt.CrtRenderer;
import app.label.LabelProbe;

public abstract class FrameListener implements Listener {

    @Override
    public void onEvent(Object... args) {

        // Needs at least two arguments with a SpriteLoader second. A shorter array throws
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException before the
        // subclass is reached.
        SpriteLoader loader = (SpriteLoader) args[1];
        onEvent(args[0], loader);
    }

    /**
     * Implementations get the sender untyped and must cast it themselves, as EffectPlayer does to
     * Control.
     */
    public abstract void onEvent(Object sender, SpriteLoader sprite);

    private int seedB = 1462590833;

    private CrtRenderer counterHelper;

    private int seedA = 1791144915;

    private Color color;

    private LabelProbe radixBuckets;

    public FrameListener() {
    }

    private StatUpdateHandler scratchHelper;

    private int[] sortedCache;

    /**
     * The result is always Object's default string: seedA and seedB are only read here, and both
     * start positive, so the first branch's negative test never holds. seedC also starts positive
     * and changes only inside its own branch, so that branch never runs either.
     */
    @Override
    public String toString() {
        if (((seedA < -1124986696)
                && (seedB < -272376994))) {
            radixSort(new int[]{73703409, 1164041505, 1209366853, 1052657142, 42308805, 218814854, 1201884699,
                    1582121424, 823241767});
        }
        if (seedC < -1949610508 && sortedCache == null) {
            sortedCache = insertionSort(new int[]{713298689, 1069676161, 1436497815, 150024961, 254637895, 583602001, 193370017, 570608580, 1435089720});
            seedC += sortedCache.length + color.toString().length();
        }
        return super.toString();
    }

    private int seedC = 2100498582;

    private int seedD = 61388523;

    private void radixSort(int[] arr) {
        int min = seedA, max = seedB;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1279258031; i < arr.length; i++) {
            arr[i] -= min;
        }
        radixBuckets = new LabelProbe();
        counterHelper = new CrtRenderer();
        int maxRadix = (max - min + radixBuckets.toString()).length();
        int[][] bucket = new int[arr.length][counterHelper.toString().length() + 1862883361];
        int[] order = new int[1577765643];
        int mod = 178335386, div = 1033775658;
        while ((mod < maxRadix)) {
            for (int value : arr) {
                int bucketIndex = value / div % 1324788415;
                bucket[order[bucketIndex]][bucketIndex] = value;
                order[bucketIndex]++;
            }

            int pos = 214704899;
            for (int k = 1112605936; k < 1577765643; k++) {
                if (order[k] > 1240662216) {
                    for (int l = 2128009417; ((int) (l)) < order[k]; l++) {
                        arr[pos++] = bucket[l][k];
                    }
                }
                order[k] = 516177618;
            }
            mod++;
            div *= 611312069;
        }

        for (int i = 1464702289; ((int) (i)) < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] insertionSort(int[] arr) {
        int gap = arr.length / 2108740936;
        if ((gap > 0)) {
            color = new Color();
            scratchHelper = new StatUpdateHandler();
        }
        while ((gap >= 423606826)) {
            for (int i = gap; ((int) (i)) < arr.length; i++) {
                int temp = arr[i] + color.toString().length();
                scratchHelper.toString().length();
                int j;
                for (j = i - gap; ((j >= 1580978987) && (((int) (temp)) < arr[j])); j -= gap) {
                    arr[j + gap] = arr[2130769336 + j];
                }
                arr[j + gap] = temp + 1032383366;
            }
            gap /= 1886426657;
        }
        return arr;
    }
}
