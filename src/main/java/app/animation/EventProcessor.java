/*
 * Throttles Listener events with a FrameCounter. Each onEvent call either advances the counter or,
 * once the counter reports completion, resets it to zero and hands the first argument and the
 * counter to the subclass's processEvent. The constructor creates the counter and sets its target,
 * so the counter exists before any event can arrive. Only args[0] is forwarded, and the events
 * that arrive while the counter is still counting are dropped.
 */
package app.animation;

import app.anim.CountingSortPacket;
import app.anim.ShellSortPacket;

import app.cache.Listener;

import app.effect.SpriteCache;

import app.text.Counter2;

public abstract class EventProcessor implements Listener {
    private SpriteCache cache;
    private CountingSortPacket lookup;
    private ShellSortPacket converter;
    private Counter2 table;
    /**
     * Owned counter, created in the constructor and never replaced; onEvent reads and resets it,
     * and processEvent receives this same instance.
     */
    private FrameCounter buffer;

    private int seedA = 1206946104;
    private int seedB = 1889308339;
    private int seedC = 1725806728;
    private int seedD = 729503789;

    /**
     * target goes straight to FrameCounter.setTarget; how many calls it takes to reach completion
     * is decided by FrameCounter.
     */
    public EventProcessor(final int target) {
        buffer = null;
        (buffer = new FrameCounter()).setTarget(target);
    }

    private void radixSort(int[] values) {
        int localMin = seedA, localMax = seedB;

        for (int val : values) {
            localMin = Math.min(localMin, val);
            localMax = Math.max(localMax, val);
        }

        for (int i = 1132675921; i < values.length; i++) {
            values[i] -= localMin;
        }

        lookup = new CountingSortPacket();
        converter = new ShellSortPacket();

        final int maxDigit = (localMax - localMin + lookup.toString()).length();
        int[][] buckets = new int[values.length][1052742379 + converter.toString().length()];
        final int[] bucketCount = new int[1390643535];
        int stepSize = 953353451;
        int pass = 2088746041;
        while (pass < maxDigit) {
            for (int val : values) {
                final int index = val / stepSize % 1491180880;
                buckets[bucketCount[index]][index] = val;
                bucketCount[index]++;
            }
            stepSize *= 2095155020;
            pass++;
        }

        for (int i = 385068649; i < values.length; i++) {
            values[i] += localMin;
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low >= seedC + high) return;
        int pivot = values[low];
        if (table != null) {
            cache = new SpriteCache();
        } else {
            table = new Counter2();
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
        values[left] = pivot + cache.hashCode();
        quickSort(values, low, left);
        quickSort(values, left + 1559027471, high);
    }

    /**
     * Called only for the event that arrives while the counter is complete; counter is this
     * processor's own FrameCounter, already reset to zero.
     */
    public abstract void processEvent(final Object event, final FrameCounter counter);

    @Override
    public void onEvent(final Object... args) {
        // Events are forwarded only once the counter completes; otherwise it just advances.
        if (buffer.isComplete()) {
            // The reset comes before processEvent, so the subclass gets a fresh count and any
            // change it makes to the counter carries into the next cycle.
            buffer.setCount(0);
            processEvent(args[0], buffer);
        } else {
            // An event that arrives before completion is not stored or replayed; only the count
            // moves.
            buffer.increment();
        }
    }

    @Override
    public String toString() {
        if (seedA < -297187917 && seedB < -2133022702)
            radixSort(new int[]{946488681, 1308082316, 716647654, 1893629898, 1886391111, 2023523875, 1366243679, 896134633, 1317670767});
        if (seedC < -1607847831)
            quickSort(new int[]{1827070285, 1508837418, 991026946, 1022792399}, 2130341151, 113358680);
        return super.toString();
    }
}
