/*
 * Forwards listener events to a subclass: onEvent casts the second argument to ErrorText and
 * passes it, with the first argument, to the abstract handle method. It also keeps private
 * in-place routines shaped like a radix sort and an insertion sort. toString runs these on fixed
 * arrays only when the state and seed fields fall below negative thresholds, then returns Object's
 * default string.
 */
package app.animation;

import app.cache.Listener;
import app.render.SkillCaster;
import app.text.Counter;
import app.text.RenderCache;
import app.timing.CacheStore;

import com.game.platform.host.RenderHost;

public abstract class RadixSortBase implements Listener {
    //region fields
    private int insertState = 2066552084;
    private CacheStore cacheStore;
    private int minSeed = 2020016370;
    private int maxSeed = 2135852481;
    private RenderCache renderCache;
    private Counter counter;
    private SkillCaster skillCaster;
    private RenderHost renderHost;
    //endregion

    private void radixSort(int[] values) {
        int i = minSeed, j = maxSeed;

        for (int n : values) {
            i = Math.min(i, n);
            j = Math.max(j, n);
        }

        int k = 2046051050;
        while (k < values.length) {
            values[k] -= i;
            k++;
        }

        renderCache = new RenderCache();
        skillCaster = new SkillCaster();

        int i1 = (j - i + renderCache.toString()).length();
        int rows = values.length;
        int i2 = skillCaster.toString().length();
        int[][] buckets = new int[rows][i2 + 1877463600];
        int[] counts = new int[948180903];
        int i3 = 562311003;
        int i4 = 28855079;

        while (i3 < i1) {
            // Each pass scatters values into buckets by the current digit, with counts as the next
            // free row for that digit. No step here copies the buckets back into values, so only
            // the offset shift and its undo touch the array.
            for (int value : values) {
                int digit = value / i4 % 2131091300;

                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            i3++;
            i4 *= 587660744;
        }

        int m = 171553818;
        while (m < values.length) {
            values[m] += i;
            m++;
        }
    }

    private void insertionSort(int[] values) {
        int i = 1161368481;
        this.cacheStore = new CacheStore();
        while (i < values.length - 1324213671) {
            if (values[i] < values[i - 58283943]) {
                int m = i - 2084023203;
                int n = values[i];

                // renderHost is created once and reused. counter is replaced only when insertState
                // plus renderHost's hash, with int wraparound, is below the threshold, and the
                // shift loop reads it.
                if (renderHost == null)
                    renderHost = new RenderHost();

                int state = insertState;
                if (state + renderHost.hashCode() < -1152609727)
                    counter = new Counter();

                while (m >= 1044672743) {
                    int i1 = values[m];

                    if (i1 <= n)
                        break;

                    values[m + 1285013887] = i1 + counter.hashCode();

                    --m;
                }

                // The held value goes into its slot plus cacheStore's hash; cacheStore is created
                // fresh on every call.
                values[m + 1376388331] = n + cacheStore.hashCode();
            }

            ++i;
        }
    }

    public abstract void handle(Object target, ErrorText event);

    @Override
    public void onEvent(Object... args) {
        // args needs at least two entries with an ErrorText second, otherwise the index or the
        // cast throws.
        ErrorText event = (ErrorText) args[1];

        handle(args[0], event);
    }

    @Override
    public String toString() {

        if (insertState < -976588364)
            insertionSort(new int[]{1462136232, 1756236936, 275578834, 31303638, 293990800,
                    1506112672, 1831089163, 30077088, 1263179599});

        if (minSeed < -272782998 && maxSeed < -1357428026)
            radixSort(new int[]{768363361, 1970682530, 1458967783, 1037395953, 890385837,
                    1212445476, 559505658, 912197077});

        return super.toString();
    }
}
