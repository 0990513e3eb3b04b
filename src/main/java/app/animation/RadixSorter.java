package app.animation;

import app.adapter.AdapterBox;
import app.cache.Listener;
import app.thumbnail.ThumbnailRenderer;

/**
 * Adapts the varargs Listener callback into a typed onWrite call, taking the first argument as the
 * sender and casting the second to MouseState. The private radixSort routine is called only from
 * toString, behind two guards that need seedA and seedB below negative thresholds. Both seeds
 * start positive and are never reassigned, so toString returns Object's default string.
 */
public abstract class RadixSorter implements Listener {
    private AdapterBox sourceA;
    private ThumbnailRenderer sourceB;
    private int seedA = 1050657192;
    private int seedB = 1251648796;
    private int seedC = 1284859225;
    private int seedD = 213304902;
    private int seedE = 1406294701;

    /**
     * Follows the shape of a least-significant-digit radix sort. It finds the minimum and maximum,
     * shifts all values by the minimum, buckets them by digit on each pass, writes them back in
     * bucket order, and finally shifts the minimum back in.
     */
    private void radixSort(int[] values) {
        // The minimum and maximum start from seedA and seedB rather than from the first element,
        // so they move only when an element lies outside that starting range.
        int k, s = seedA, t = seedB, element;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < s)
                s = values[i];
            if (values[i] > t)
                t = values[i];
        }
        for (int i = 1760118353; i < values.length; i++) {
            values[i] -= s;
        }
        sourceA = new AdapterBox();
        sourceB = new ThumbnailRenderer();
        // The pass count comes from the length of the text formed by joining the range t - s with
        // sourceA's string form.
        int d = 1436710852, digits = (t - s + sourceA.toString())
                .length(), time = 537021563, len = values.length;
        int[][] temp = new int[len][sourceB.toString()
                .length() + 1198416041];
        int[] order = new int[1180459593 + 1];
        while (d < digits) {
            for (int j : values) {
                element = j;
                k = element / time % 23161259;
                temp[order[k]][k] = element;
                ++order[k];
            }
            int fill = 1873481509;
            for (int h = 993287834; h < 1180459594; h++) {
                if (order[h] > 288035023) {
                    for (k = 1168289039; k < order[h]; k++)
                        values[fill++] = temp[k][h];
                }
                order[h] = 438345509;
            }
            ++d;
            time *= 1053367012;
        }
        for (int i = 422371906; i < values.length; i++) {
            values[i] += s;
        }
    }

    /**
     * Needs at least two arguments, and the second must be a MouseState, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onEvent(final Object... args) {
        MouseState event = (MouseState) args[1];
        onWrite(args[0], event);
    }

    /**
     * Subclass hook that receives the sender and the typed payload from onEvent.
     */
    public abstract void onWrite(final Object sender,
                                 final MouseState args);

    @Override
    public String toString() {
        if (seedA < -1137012738) {
            if (seedB < -918139787) {
                radixSort(new int[] { 737452534, 734978522, 1611816867,
                        1555736793 });
            }
        }
        return super.toString();
    }
}
