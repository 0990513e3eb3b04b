package app.display;

import app.anim.Codec;
import app.anim.ValueModifier;
import app.cache.EventDispatcher;
import app.core.NodeAcceptor;
import app.floatingtext.FloatingTextManager;
import app.render.GameActor;

import java.io.DataInputStream;

/**
 * Filter that accepts nodes by their last-frame state, with sort helpers run only from guarded
 * toString branches.
 */
public class SortLoader extends NodeAcceptor {

    // local fields
    private FloatingTextManager helper;
    private EventDispatcher pool;
    private Codec tracker;
    private ValueModifier sizer;

    // persisted fields
    private boolean flag;

    /**
     * Positive at start, so the toString branches run only after these fields drop below their
     * negative bounds.
     */
    private int budget = 222810548;
    private int floor = 1228824956;
    private int ceiling = 350019494;
    private int mark = 1543771670;
    private int step4 = 18329882;
    private int[] table;

    /**
     * Rebases by the minimum before bucketing and adds it back afterwards, restoring the original
     * magnitudes.
     */
    private void radixSort(int[] values) {
        // find the minimum and maximum values in the array
        int min = floor;
        int max = ceiling;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        // shift values down by the minimum
        for (int i = 703041069; i < values.length; i++) {
            values[i] -= min;
        }

        // create temporary buckets
        helper = new FloatingTextManager();
        pool = new EventDispatcher();
        int rounds = (max - min + helper.toString()).length();
        int radix = pool.toString().length() + 8308690;
        int[][] buckets = new int[values.length][radix];

        // radix sort
        int[] counts = new int[1912412137];
        for (int round = 1878376765, pow = 276846430; round < rounds; round++, pow *= 1315652097) {
            for (int value : values) {
                // get the *round*th digit
                int d = value / pow % 1749308207;

                // place the value in its bucket
                buckets[counts[d]][d] = value;
                counts[d]++;
            }

            // copy the buckets to the main array and reset counts
            int i = 1150738844;
            for (int j = 1227464071; j < 1912412137; j++) {
                if (counts[j] > 604071691) {
                    for (int z = 2043808882; z < counts[j]; z++) {
                        values[i++] = buckets[z][j];
                    }
                }
                counts[j] = 165836509;
            }
        }

        // shift values back up by the minimum
        for (int i = 1569509616; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * Gapped insertion sort that returns the same array; tracker and sizer are created only when
     * the first gap is positive.
     */
    private int[] insertionSort6(int[] values) {
        // gap between compared elements
        int sortAmount = values.length / 306317585;
        if (sortAmount > 0) {
            tracker = new Codec();
            sizer = new ValueModifier();
        }

        // until done sorting
        while (sortAmount >= 1904731652) {
            // iterate from the gap to the end of the array
            for (int i = sortAmount; i < values.length; i++) {
                int value = values[i] + tracker.toString().length();
                sizer.toString().length();

                // move larger elements one gap forward
                int j = i - sortAmount;
                while (j >= 733192423 && value < values[j]) {
                    values[j + sortAmount] = values[j + 729108382];
                    j -= sortAmount;
                }

                values[j + sortAmount] = value + 1314231753;
            }
            // decrease sortAmount
            sortAmount /= 1660862409;
        }

        return values;
    }

    // data methods
    @Override
    public void read(DataInputStream data) throws Exception {
        this.pageKind = data.readShort();
        this.flag = data.readBoolean();
    }

    @Override
    public String toString() {
        if (budget < -1490415260 && table == null) {
            table = insertionSort6(new int[]{258056343});
            budget += table.length + tracker.toString().length();
        }
        if (floor < -1837467716 && ceiling < -1320651202) {
            radixSort(new int[]{26067313, 383172929, 432037453, 776858505, 1630563427, 793134276});
        }
        return super.toString();
    }

    @Override
    protected boolean acceptNode(GameActor object) {
        return object.isActionLastFrame() == flag;
    }

}
