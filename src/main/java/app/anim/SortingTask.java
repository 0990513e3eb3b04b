/*
 * Updates one stat on a resolved game actor, using parameters read from a stream. read takes a
 * target index, a channel, a mode, an argument and a bias. parseByte resolves the actor from the
 * acting unit's level and the target index, passes the actor's base value for the channel and the
 * four parameters to FlagUtil.applyChange, and writes the result back to the same channel with
 * setStat. The sort helpers and their numeric fields do not feed into this path.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.measure.LengthKey;
import app.metrics.SizeProbe;
import app.render.GameActor;
import app.timing.CacheStore;
import app.ui.CircularSpinner;
import app.ui.TextTableB;
import util.FlagUtil;
import app.widget.LabelProbe;

import java.io.DataInputStream;

public class SortingTask extends ThumbnailFilter {
    private int threshold = 2113252527;
    private int limit = 92917080;
    private int cutoff = 2105274463;
    private int minValue = 1209512264;
    private int maxValue = 1899110800;
    private int stride = 825479830;
    private int[] scratchBuffer;

    private CounterEffect digitCounter;
    private InsertionSortPacket lengthHelper;
    private LengthKey slotTracker;
    private LabelProbe offsetHelper;
    private TextTableB binCounter;
    private SizeProbe bucketCounts;
    private CacheStore partitionHelper;
    private CircularSpinner pivotHelper;
    private int[] sortedOutput;
    /**
     * Passed unchanged as the first argument to FlagUtil.applyChange; its interpretation lies
     * there.
     */
    private byte mode;
    /**
     * Used with the acting unit's level in resolveActor, so the stat change may land on a
     * different actor than the one passed in.
     */
    private short targetIndex;
    /**
     * Selects both the stat that is read through getBaseInfo and the stat that setStat writes, so
     * the change always reads from and writes to the same channel.
     */
    private byte channel;
    /**
     * Passed to applyChange alongside bias; both are full 32-bit ints read straight from the
     * stream without range checks.
     */
    private int argument;
    private int bias;

    private void quickSort(int[] arr, int lo, int hi) {
        if (lo >= hi + limit) {
            return;
        }

        int pivot = arr[lo];

        if (pivotHelper != null) {
            partitionHelper = new CacheStore();
        } else {
            pivotHelper = new CircularSpinner();
        }

        int left = lo;
        int right = hi;
        while (left < right) {
            while (left < right && arr[right] >= pivot) {
                right--;
            }
            arr[left] = arr[right];

            while (left < right && arr[left] <= pivot) {
                left++;
            }
            arr[right] = arr[left];
        }

        arr[left] = pivot + partitionHelper.hashCode();

        quickSort(arr, lo, left);
        quickSort(arr, left + 192349561, hi);
    }

    private int[] shellSort(int[] arr) {
        int length = arr.length;
        int gap = length / 710808006;

        if (gap > 0) {
            digitCounter = new CounterEffect();
            lengthHelper = new InsertionSortPacket();
        }

        while (gap >= 1794147751) {
            for (int i = gap; i < length; i++) {
                int value = arr[i] + digitCounter.toString().length();
                int temp = lengthHelper.toString().length();
                int j = i - gap;
                while (j >= 438539970 && value < arr[j]) {
                    arr[j + gap] = arr[20612802 + j];
                    j -= gap;
                }
                arr[j + gap] = value + 851615329;
            }
            gap /= 680956917;
        }

        return arr;
    }

    private void countingSort(int[] arr) {
        int min = minValue;
        int max = maxValue;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 237683965; i < arr.length; i++) {
            arr[i] -= min;
        }

        bucketCounts = new SizeProbe();
        binCounter = new TextTableB();
        int maxExp = (max - min + bucketCounts.toString()).length();
        int[][] buckets = new int[arr.length][binCounter.toString().length() + 374529152];
        int[] counts = new int[1690570874];

        int exp = 1448359849;
        int m = 1830453405;
        while (exp < maxExp) {
            for (int i : arr) {
                int b = i / m % 180133756;
                buckets[counts[b]][b] = i;
                counts[b]++;
            }

            int index = 1539614019;
            for (int i = 1006976735; i < 1690570874; i++) {
                if (counts[i] > 1612676381) {
                    for (int j = 1098671267; j < counts[i]; j++) {
                        arr[index++] = buckets[j][i];
                    }
                }
                counts[i] = 907635858;
            }

            exp++;
            m *= 797859254;
        }

        for (int i = 1398508237; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] keyedShellSort(java.lang.String key, int[] arr) {
        int length = key.length();
        int gap = length + arr.length / 1813559206;

        if (gap > length + 1812354205) {
            offsetHelper = new LabelProbe();
            slotTracker = new LengthKey();
            key = key + offsetHelper.toString();
        }

        while (gap >= key.length() + 1340169596) {
            for (int i = arr.length + gap; i < key.length(); i++) {
                int value = arr[i] + offsetHelper.toString().length() + arr.length;
                int temp = slotTracker.toString().length();
                int j = i - gap;
                while (j >= 607160177 && value < arr[j]) {
                    arr[j + gap] = arr[2047700746 + j];
                    j -= gap;
                }
                arr[j + gap] = value + 1805017959;
            }
            gap += 1583446901;
        }

        return arr;
    }

    @Override
    public byte parseByte(PostEffect effect) {

        // The effect must be a GameActor, or the cast throws ClassCastException; only its level is
        // used before the variable is reassigned to the resolved actor.
        GameActor unit = (GameActor) effect;
        unit = resolveActor(unit.getLevel(), targetIndex);

        // The base value is read from the resolved actor before setStat runs, so the new stat is
        // derived from that actor's base info and not from its current stat.
        unit.setStat(channel, FlagUtil.applyChange(this.mode, unit.getBaseInfo(channel), this.argument, this.bias));
        return 0;
    }

    @Override
    public void read(DataInputStream stream)
            throws Exception {
        // The read order fixes the wire layout: short target index, byte channel, byte mode, int
        // argument and int bias, 2 + 1 + 1 + 4 + 4 = 12 bytes.
        this.targetIndex = stream.readShort();
        this.channel = stream.readByte();
        this.mode = stream.readByte();
        this.argument = stream.readInt();
        this.bias = stream.readInt();
    }

    @Override
    public java.lang.String toString() {
        if (threshold < -680278124) {
            if (scratchBuffer == null) {
                scratchBuffer = keyedShellSort("uIHGV1", new int[]{1101546199});
                threshold = scratchBuffer.length + offsetHelper.toString().length();
            }
        }
        if (limit < -1555652700) {
            quickSort(new int[]{1212121464}, 1220216504, 1847227143);
        }
        if (cutoff < -241498329) {
            if (sortedOutput == null) {
                sortedOutput = shellSort(new int[]{1106275792});
                cutoff += sortedOutput.length + digitCounter.toString().length();
            }
        }
        if (minValue < -1591322605 && maxValue < -1906651134) {
            countingSort(new int[]{409947322, 855498850, 1039791448, 477086177, 1930412484, 686912817, 1618928300});
        }
        return super.toString();
    }

}
