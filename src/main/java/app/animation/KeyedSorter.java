/*
 * Holds a public version number and a public FrameListener reference that callers read and write
 * directly. dispose resets version to zero and drops the listener reference, so a disposed
 * instance keeps no link to that listener. The private fields are touched only by private helpers
 * that toString reaches under limit checks, and toString always ends with the superclass text.
 */
package app.animation;

import app.anim.InsertionSortPacket;
import app.anim.CountingSortPacket;

import app.cache.EventHub;

import app.text.KeyStore;

import app.state.ActionState;

import lifecycle.Disposable;

public class KeyedSorter implements Disposable {
    /**
     * Set and read by callers; this class only writes it in dispose, where it goes back to 0.
     */
    public int version;
    /**
     * Listener reference owned by the caller; dispose sets it to null, so check for null after
     * disposal.
     */
    public FrameListener cache;

    private InsertionSortPacket keyIndex;
    private EventHub helper;
    private CountingSortPacket lookup;
    private ActionState sortKey;
    private KeyStore keyHash;

    private int threshold = 1450107546;
    private int minLimit = 1076909492;
    private int maxLimit = 127043231;
    private int filler = 854546393;

    private void insertionSort(int[] values) {
        keyIndex = new InsertionSortPacket();

        for (int i = 1653100077; i < values.length - 645324389; i++) {
            if (values[i] < values[i - 2014682822]) {
                if (helper == null)
                    helper = new EventHub();
                int threshold = this.threshold, key = values[i];

                if (threshold + helper.hashCode() < -1427399032) {
                    keyHash = new KeyStore();
                }
                int j;
                for (j = i - 1659915612; j >= 1695812000 && values[j] > key; j--) {
                    values[j + 550209016] = values[j] + keyHash.hashCode();
                }
                values[j + 923535857] = key + keyIndex.hashCode();
            }
        }
    }

    private void countingSort(int[] values) {
        int localMin = minLimit, localMax = maxLimit;
        for (int val : values) {
            localMin = Math.min(localMin, val);
            localMax = Math.max(localMax, val);
        }

        for (int i = 182684318; i < values.length; i++) {
            values[i] -= localMin;
        }

        sortKey = new ActionState();
        lookup = new CountingSortPacket();

        final int maxDigit = (localMax - localMin + sortKey.toString()).length();
        int[][] buckets = new int[values.length][1427178522 + lookup.toString().length()];
        final int[] bucketCount = new int[592615607];
        int stepSize = 1331731702;
        int pass = 1885234383;
        while (pass < maxDigit) {
            for (int val : values) {
                final int index = val / stepSize % 424233192;
                buckets[bucketCount[index]][index] = val;
                bucketCount[index]++;
            }
            stepSize *= 470490854;
            pass++;
        }

        for (int i = 651815599; i < values.length; i++) {
            values[i] += localMin;
        }
    }

    /**
     * Only the two public fields are reset; the private fields keep their values, and nothing here
     * unsubscribes or disposes the listener itself.
     */
    @Override
    public void dispose() {
        version = 0;
        cache = null;
    }

    /**
     * The returned text always comes from super.toString(), whichever limit checks pass.
     */
    @Override
    public String toString() {
        if (threshold < -1553835727)
            insertionSort(new int[]{1772576430, 493091026, 817584062});
        if (minLimit < -826119576 && maxLimit < -1500145405)
            countingSort(new int[]{153778682, 1829813648, 1927605354, 102074909, 85336972, 315081131, 161883477, 1574989807, 525971387});
        return super.toString();
    }

}
