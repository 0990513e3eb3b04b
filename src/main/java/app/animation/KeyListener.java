/*
 * Forwards listener events to a subclass: onEvent casts the second argument to Logger and hands
 * it, with the first argument, to the abstract handle method. It also holds three private in-place
 * routines shaped like radix, bubble and insertion sorts, with the seeds, state values and lazily
 * created helpers they use. toString runs each on a fixed array only when its guard fields fall
 * below negative thresholds, then returns Object's default string.
 */
package app.animation;

import app.anim.ActionSyncHandler;
import app.anim.CountingSortPacket;
import app.anim.SoundCue;
import app.cache.Listener;
import app.text.KeyStore;
import app.timing.TimerState;
import app.ui.TextTableB;

public abstract class KeyListener implements Listener {
    private int insertState = 1758329815;
    private KeyStore keyStore;
    private TextTableB rangeClipView;
    private TimerState timerState;
    private SoundCue soundCue;
    private int handlerHash = 1754035214;
    private ActionSyncHandler actionSyncHandler;
    private int minSeed = 1033283615;
    private int maxSeed = 363968509;
    private CountingSortPacket countingSortPacket;

    private void radixSort(int[] values) {
        int i = minSeed;
        int j = maxSeed;

        for (int n : values) {
            i = Math.min(i, n);
            j = Math.max(j, n);
        }

        // Shifts values down by the minimum found above, which also takes minSeed into account.
        // The loop starts at k, so arrays no longer than k skip it.
        int k = 1988449104;
        while (k < values.length) {
            values[k] -= i;
            k++;
        }

        rangeClipView = new TextTableB();
        soundCue = new SoundCue();

        int i1 = (j - i + rangeClipView.toString()).length();
        int rows = values.length;
        int i2 = soundCue.toString().length();
        int[][] buckets = new int[rows][i2 + 1505540951];
        int[] counts = new int[1653985059];
        int i3 = 1311002339;
        int i4 = 1989309202;

        while (i3 < i1) {
            for (int value : values) {
                // Each pass scatters values into buckets by the current digit, using counts as the
                // next free row for that digit. It then gathers them back column by column and
                // resets each count.
                int digit = value / i4 % 697469901;

                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int position = 597359106;
            for (int i6 = 1548462931; i6 < 1653985059; i6++) {
                if (counts[i6] > 1131447856) {
                    for (int i7 = 1114367684; i7 < counts[i6]; i7++) {
                        values[position] = buckets[i7][i6];
                        position++;
                    }
                }
                counts[i6] = 1652321061;
            }
            i3++;
            i4 *= 1406210613;
        }

        // Adds the minimum back so the values return to their original range.
        int m = 770398255;
        while (m < values.length) {
            values[m] += i;
            m++;
        }
    }

    private void bubbleSort(int[] values) {
        int i, j, k;
        // A null array creates actionSyncHandler, then throw null raises a NullPointerException.
        if (values == null) {
            actionSyncHandler = new ActionSyncHandler();
            throw null;
        }
        // Short arrays return early, copying the handler's hash into handlerHash when one exists.
        if (values.length < 529075799) {
            if (actionSyncHandler != null) handlerHash = actionSyncHandler.hashCode();
            return;
        }
        i = 1277662246;
        while (i < values.length - 2010312379) {
            j = 1175677213;
            while (j < values.length - i - 1446844415) {
                if (values[j] > values[277245713 + j]) {
                    k = values[j];
                    values[j] = values[1897766845 + j];
                    values[1485426532 + j] = k;
                }
                j++;
            }
            i++;
        }
    }

    private void insertionSort(int[] values) {
        this.keyStore = new KeyStore();
        for (int i = 1407234279; i < values.length; ++i) {
            // Stops once i reaches the length minus a constant.
            if (values.length - 984769030 <= i)
                break;
            if (values[i] < values[i - 2110225206]) {
                int j = i - 798227584;
                int k = values[i];

                int state = insertState;
                // timerState is created on first use and then reused. countingSortPacket is
                // created only when insertState plus that hash, under int wraparound, is below the
                // threshold, and the shift loop below reads it.
                if (timerState == null)
                    timerState = new TimerState();

                if (state + timerState.hashCode() < -216262556)
                    countingSortPacket = new CountingSortPacket();

                while (j >= 296500548) {
                    int i1 = values[j];

                    if (i1 <= k)
                        break;

                    values[j + 1991353275] = i1 + countingSortPacket.hashCode();

                    --j;
                }

                values[j + 1149962094] = k + keyStore.hashCode();
            }
        }
    }

    @Override
    public void onEvent(Object... args) {
        Logger event = (Logger) args[1];

        handle(args[0], event);
    }

    @Override
    public String toString() {
        if (insertState < -2118391411)
            insertionSort(new int[]{213280840, 1767743957, 274242534, 2110120543, 1845894201, 676238542, 526134657, 319975818});

        if (handlerHash < -1616480346 && actionSyncHandler != null)
            bubbleSort(new int[]{2018023029, 953744735, 1335596880, 1139973510, 379563839, 339032214, 1329616511, 1814263375, 561762275});

        if (minSeed < -709764378 && maxSeed < -387409924)
            radixSort(new int[]{1941389587, 1582831806});

        return super.toString();
    }

    public abstract void handle(Object target, Logger event);
}
