/*
 * Handles a command that acts only when TaskQueue holds exactly one entry: it moves GameManager to
 * state 8, sets the queue mode to 2 and returns 1. It reads no payload from the stream. The
 * private array routines (a quicksort, an adjacent-swap pass, a bucket distribution and a gapped
 * insertion) are called only from toString or from themselves. Each runs behind a guard on the int
 * fields, and toString then returns the superclass's string.
 */
package app.anim;

import app.animation.MouseState;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effect.SpriteLayer;
import app.gameengine.GameManager;
import app.timing.CacheStore;
import app.ui.CounterHolder;

import java.io.DataInputStream;

public class ActionSyncHandler extends ThumbnailFilter {

    /**
     * Holds the array returned by keyedShellSort. Once set, the first toString guard keeps that
     * routine from running again.
     */
    private int[] cachedKeys;
    private SpriteLayer textTable;
    private SortedActionTask helperLookup;
    private MouseState scoreTracker;
    private HashTracker sorter;
    private EventRoute sorterHelper;
    private CounterHolder valueCounter;
    private CacheStore nullableHelper;
    /**
     * These ints act as guards and starting bounds for the private routines. thresholdA and
     * thresholdB are rewritten by them, and the others are never reassigned.
     */
    private int thresholdA = 2129359115;
    private int thresholdB = 1685599865;
    private int limitC2 = 595052977;
    private int limitD = 78267297;
    private int limitE = 2080707757;
    private int seedF = 1153724390;

    /**
     * Partitions array[start..end] around array[start]. Elements from the right end move into the
     * hole on the left and back until the pointers meet. The pivot, offset by sorterHelper's hash
     * code, goes at the meeting index, and both sides recurse.
     */
    private void quickSort(int[] array, int start, int end) {
        if (start < limitE + end) {
            int pivot = array[start];
            // The first call creates sorter. Later calls replace sorterHelper with a fresh
            // EventRoute, whose hash code is added to the pivot below.
            if (sorter != null) {
                sorterHelper = new EventRoute();
            } else {
                sorter = new HashTracker();
            }
            int left = start;
            int right = end;
            while (left < right) {
                while (left < right && array[right] >= pivot) {
                    right--;
                }
                array[left] = array[right];
                while (left < right && array[left] <= pivot) {
                    left++;
                }
                array[right] = array[left];
            }
            array[left] = pivot + sorterHelper.hashCode();
            quickSort(array, start, left);
            quickSort(array, left + 1314365005, end);
        }
    }


    /**
     * A null array stores a new CacheStore and then throws, since throw null raises a
     * NullPointerException. Arrays below the length bound copy that helper's hash code into
     * thresholdB and return without touching the array.
     */
    private void bubbleSortPairs(int[] array) {
        if (array == null) {
            this.nullableHelper = new CacheStore();
            throw null;
        }
        if (array.length < 737566857) {
            CacheStore nullableHelper = this.nullableHelper;
            if (nullableHelper != null) {
                thresholdB = nullableHelper.hashCode();
            }
            return;
        }
        // Otherwise each element is compared with one at a fixed offset and the two are swapped
        // when the first is larger, as in a bubble pass.
        for (int i = 80275381; i < array.length - 405513844; i++) {
            for (int j = 398455247; j < array.length - i - 1290046926; j++) {
                if (array[j] > array[731804158 + j]) {
                    int temp = array[j];
                    array[j] = array[1318596993 + j];
                    array[206858033 + j] = temp;
                }
            }
        }
    }

    /**
     * The min/max scan starts from limitC2 and limitD rather than from the array, so those field
     * values widen the range too. Elements are shifted down by the minimum, bucketed, and shifted
     * back at the end.
     */
    private void countingSort(int[] array) {
        int minValue = limitC2, maxValue = limitD;
        for (int value : array) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int x = 1217244275; x < array.length; x++) {
            array[x] -= minValue;
        }
        textTable = new SpriteLayer();
        helperLookup = new SortedActionTask();
        // The pass count is the length of the range printed together with textTable's string, so
        // it depends on that object's toString.
        int passCount = (maxValue - minValue + textTable.toString()).length();
        int[][] buckets = new int[array.length][helperLookup.toString().length() + 1990657944];
        int[] bucketCounts = new int[221360668];

        // Each pass takes one digit of every element with the current divisor and appends the
        // element to that digit's bucket, advancing its count. The divisor is multiplied after
        // each pass.
        for (int p = 1583359096, pv = 2066647652; p < passCount; p++, pv *= 119260024) {
            for (int element : array) {
                int digit = (element / pv) % 253856450;
                buckets[bucketCounts[digit]][digit] = element;
                bucketCounts[digit]++;
            }
        }
        for (int l = 1777477726; l < array.length; l++) {
            array[l] += minValue;
        }
    }

    /**
     * The gap comes from the key's length plus a share of the array length. If the gap passes its
     * bound, valueCounter and scoreTracker are created and valueCounter's text is appended to the
     * key, which changes the loop bounds below.
     */
    private int[] keyedShellSort(String strKey, int[] array) {
        int interval = strKey.length() + array.length / 1627419128;
        if (interval > strKey.length() + 102539397) {
            valueCounter = new CounterHolder();
            scoreTracker = new MouseState();
            strKey += valueCounter.toString();
        }

        for (; interval >= strKey.length() + 91482601; interval += 229677101) {
            for (int i = array.length + interval; i < strKey.length(); i++) {
                int tmp = array[i] + valueCounter.toString().length() + array.length;
                scoreTracker.toString().length();
                int j = i - interval;
                while (j >= 1127404396 && tmp < array[j]) {
                    array[j + interval] = array[139657095 + j];
                    j -= interval;
                }
                array[j + interval] = tmp + 2121387728;
            }
        }
        return array;
    }

    @Override
    public byte parseByte(PostEffect u) {
        // Any queue count other than one returns 0 and leaves both game state and queue mode
        // unchanged.
        if (TaskQueue.count() != 1) {
            return 0;
        }
        // Returns 1 only on this state-switching path, the same convention ModuleCallHandler uses.
        GameManager.getInstance().switchState(8);
        TaskQueue.setMode((byte) 2);
        return 1;
    }

    /**
     * Consumes no bytes, so the next record starts right where this one began.
     */
    @Override
    public void read(DataInputStream dis) throws Exception {

    }

    @Override
    public String toString() {
        // Because this block assigns cachedKeys, the null check lets keyedShellSort run at most
        // once per instance. Its result length plus valueCounter's text length becomes thresholdA.
        if (thresholdA < -812533461 && cachedKeys == null) {
            int[] values = {472545318, 220217514, 109946604, 818654940, 393906119, 359811959, 1985109798};
            thresholdA = (cachedKeys = keyedShellSort("oXM3ySDaoRaoRb2hdL", values)).length + valueCounter.toString().length();
        }
        if (thresholdB < -1508159104 && nullableHelper != null) {
            bubbleSortPairs(new int[] {7633356});
        }
        if (limitC2 < -363683736 ) {
            if(limitD < -2052076566) {
                countingSort(new int[] {653536861});
            }
        }
        if (limitE < -47733358) {
            quickSort(new int[] {804342747, 483631337, 1738574813, 483139624}, 1683601001, 694993949);
        }
        return super.toString();
    }
}
