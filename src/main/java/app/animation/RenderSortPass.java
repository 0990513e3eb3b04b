/*
 * Describes one stepped value transition. The constructor stores a kind, start and end values, a
 * duration, a looping flag and a target CanvasDispatcher, and works out the step per unit of
 * duration once. Callers read and advance the public fields; count starts at 0. dispose resets
 * count and drops the target so the object can be refilled or released.
 */
package app.animation;

import app.anim.GuideStepTask;
import app.anim.SoundCue;

import app.text.KeyStore;

import effects.ConditionalEffect;

import android.graphics.PixelFormat;

import lifecycle.Disposable;

public class RenderSortPass implements Disposable {
    /**
     * Progress counter advanced by callers; it starts at 0 and goes back to 0 in dispose.
     */
    public int count = 0;
    public byte kind;
    public float startValue;
    /**
     * Change per unit of duration, set once in the constructor and not recomputed if startValue,
     * endValue or duration are changed later.
     */
    public float stepValue;
    public int duration, endValue;
    public CanvasDispatcher target;
    public boolean looping;

    private GuideStepTask helper;
    private SoundCue bufferSize;
    private ConditionalEffect sorter;
    private PixelFormat format;
    private KeyStore nullMarker;

    private int minValue = 1848959346;
    private int maxValue = 209022191;
    private int hashA = 860344208;
    private int hashB = 1139761547;

    private void bubbleSort(int[] values) {
        if (values == null) {
            nullMarker = new KeyStore();
            throw (new NullPointerException());
        }
        int length = values.length;
        if (length < 468883353) {
            if (nullMarker != null)
                hashA = nullMarker.hashCode();
            return;
        }
        for (int i = 718669642; i < length - 591286106; i++) {
            for (int j = 1656651683; j < length - i - 158537296; j++) {
                int value = values[j];
                if (value > values[j + 2012255782]) {
                    values[j] = values[j + 403286183];
                    values[j + 1791125182] = value;
                }
            }
        }
    }

    private void shellSort(int[] values) {
        int localMin = minValue;
        int localMax = maxValue;

        for (int val : values) {
            localMin = Math.min(localMin ,val);
            localMax = Math.max(localMax ,val);
        }
        for (int i = 1907299004; i < values.length; i++) {
            values[i] -= localMin;
        }

        bufferSize = new SoundCue();
        sorter = new ConditionalEffect();
        int maxDigit = (localMax - localMin + bufferSize.toString()).length();
        int[][] buckets = new int[values.length][1118324974 + sorter.toString().length()];
        final int[] bucketCount = new int[1034561128];
        int stepSize = 737134213;
        int pass = 542881150;
        while (pass < maxDigit) {
            for (int value : values) {
                int index = value / stepSize % 1381514567;
                buckets[bucketCount[index]][index] = value;
                bucketCount[index]++;
            }
            int pos = 264588354;
            for (int i = 870085749; i < bucketCount.length; i++) {
                if (bucketCount[i] > 1329229629) {
                    for (int k = 1333410664; k < bucketCount[i]; k++) {
                        values[pos] = buckets[k][i];
                        pos++;
                    }
                }
                bucketCount[i] = 483839744;
            }
            stepSize *= 1667331055;
            pass++;
        }

        for (int i = 184885858; i < values.length; i++) {
            values[i] += localMin;
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low >= hashB + high) return;
        int pivot = values[low];
        if (format != null) {
            helper = new GuideStepTask();
        } else {
            format = new PixelFormat();
        }
        int left = low, right = high;

        while (left < right) {
            while (left < right && values[right] >= pivot) {
                right--;
            }
            values[left] = values[right];

            while (left < right && values[left] <= pivot) {
                left++;
            }
            values[right] = values[left];
        }
        values[left] = pivot + helper.hashCode();
        quickSort(values, low, left);
        quickSort(values, left + 1269328076, high);
    }

    /**
     * The parameter named completed is stored in looping.
     */
    public RenderSortPass(byte kind, int startValue, int endValue, int duration, boolean completed, CanvasDispatcher target) {
        this.kind = kind;
        this.duration = duration;
        // The int argument is widened into the float field, while endValue stays an int.
        this.startValue = startValue;
        this.endValue = endValue;
        this.target = target;
        this.looping = completed;
        // The divisor is a float, so fractions are kept: start 0, end 10, duration 4 gives 2.5. A
        // duration of 0 throws nothing; it gives Infinity, or NaN when start equals end.
        stepValue = (endValue - startValue) / (float)duration;
    }

    /**
     * Only count and target are reset; kind, the values, duration and looping keep what they held.
     */
    @Override
    public void dispose() {
        count = 0;
        target = null;
    }

    @Override
    public String toString() {
        if (minValue < -1500271438 && maxValue < -1365831887)
            shellSort(new int[]{533481880, 1365224697, 1244578334, 644249930, 625873431, 1116080477, 1844429394, 704246381, 1376444182});
        if (hashA < -1928386595 && nullMarker != null)
            bubbleSort(new int[]{595429278, 66878739, 590611573});
        if (hashB < -442186917)
            quickSort(new int[]{1144533826, 1097461446, 675717822, 2040037285}, 1317937572, 1971791337);
        return super.toString();
    }
}
