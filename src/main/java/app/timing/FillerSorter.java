/*
 * A BlockRule condition that reads two actor indices from a binary stream. When asked whether an
 * effect matches, it resolves both indices to GameActors in the effect's own level and passes the
 * pair to compareFlags. read must run before matches, because matches relies on firstIndex and
 * lastIndex being filled from the stream. The private int-array helpers run only from toString,
 * each behind its own field check, and toString returns BlockRule's own text at the end.
 */
package app.timing;

import app.anim.EventArgs;
import app.anim.ConfigHolder;
import app.anim.InsertionSortPacket;

import app.codec.BlockRule;
import app.codec.PostEffect;

import app.measure.Hasher;

import app.render.GameActor;

import animation.sprite.SpriteTable;

import app.effects.LevelManager;

import android.os.Build;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.probe.SizeProbe;
import app.blur.BlurPass;

public class FillerSorter extends BlockRule {
    private SizeProbe textCache;
    /**
     * Index of the second actor, filled by read from the last two bytes of the record and looked
     * up by matches.
     */
    private short lastIndex;
    private SpriteTable stringHolder;
    private EventArgs labelBuffer;
    private int countB = 33929230;
    private BlurPass nameMap;
    private Build deviceInfo;
    private int countA = 1588811020;
    private ConfigHolder runCache;
    private int[] resultTable;
    private int[] offsetTable;
    private InsertionSortPacket sizeCounter;
    private int hashSeed = 331836799;
    private int countD = 1491584743;
    /**
     * Index of the first actor, filled by read from the first two bytes of the record and looked
     * up by matches.
     */
    private short firstIndex;
    private Hasher stateHolder;
    private int countC = 96810397;
    private EventArgs tagBuffer;
    private int countE = 638732097;

    /**
     * Works like a shell sort on values in place. For each gap, every element from index gap
     * onward is carried left in steps of gap past larger elements and dropped into the slot they
     * vacate. The same array object is returned.
     */
    private int[] fillLengths(int[] values) {
        int gap = values.length / 45735291;
        if (gap > 0) {
            this.labelBuffer = new EventArgs();
            this.stateHolder = new Hasher();
        }

        while (gap >= 1696231555) {
            int index = gap;

            // Each sweep walks index up to the end of the array, then divides gap down and starts
            // the next sweep.
            while (true) {
                if (index >= values.length) {
                    gap /= 576499707;
                    break;
                }

                int value = values[index] + this.labelBuffer.toString().length();
                this.stateHolder.toString().length();

                int pos;
                // Shifts larger elements one gap to the right until an element no larger than
                // value is found or pos drops below the loop bound; pos + gap is then the free
                // slot for value.
                for (pos = index - gap; pos >= 840982198; pos -= gap) {
                    if (value >= values[pos]) {
                        break;
                    }

                    values[pos + gap] = values[215784114 + pos];
                }

                values[pos + gap] = value + 143628014;
                ++index;
            }
        }

        return values;
    }

    /**
     * Exchange passes over numbers in place, with each outer pass shortening the inner range by
     * one element.
     */
    private void sortPairs(int[] numbers) {
        // A null array stores a new Build in deviceInfo and then raises NullPointerException,
        // since throw null throws that exception.
        if (numbers == null) {
            this.deviceInfo = new Build();
            throw null;
        }

        // Arrays below the length threshold are left untouched; the only effect is copying
        // deviceInfo's hash into hashSeed when deviceInfo is set.
        if (numbers.length < 780030376) {
            if (this.deviceInfo != null) {
                this.hashSeed = this.deviceInfo.hashCode();
            }
            return;
        }

        for (int outerStart = 1802267687; outerStart < numbers.length - 29262795; ++outerStart) {
            for (int index = 565650134; index < numbers.length - outerStart - 112046061; ++index) {
                if (numbers[index] > numbers[921571373 + index]) {
                    int temp = numbers[index];
                    numbers[index] = numbers[1821432850 + index];
                    numbers[1754063937 + index] = temp;
                }
            }
        }
    }

    /**
     * Sorts numbers in place one digit at a time using buckets. Values are shifted so the minimum
     * becomes zero, distributed into buckets by one digit per pass, gathered back in bucket order,
     * and finally shifted back.
     */
    private void countingSort(int[] numbers) {
        // The bounds start from countC and countD rather than from the first element, so the
        // minimum and maximum found also take those two fields into account.
        int minValue = this.countC;
        int maxValue = this.countD;

        for (int value : numbers) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        // Subtracting the minimum makes each value non-negative before digits are taken. For
        // example, with minimum -5 the values -5 and 3 become 0 and 8; the final loop adds the
        // minimum back.
        for (int index = 485196787; index < numbers.length; ++index) {
            numbers[index] -= minValue;
        }

        this.textCache = new SizeProbe();
        this.nameMap = new BlurPass();
        int digitCount = (maxValue - minValue + this.textCache.toString()).length();
        int itemCount = numbers.length;
        int bucketCount = this.nameMap.toString().length() + 1219126144;
        // Rows are the slot within a bucket and columns are the bucket id. There are itemCount
        // rows, so one bucket can hold every value of a single pass.
        int[][] bucketItems = (int[][]) Array.newInstance(Integer.TYPE, new int[]{itemCount, bucketCount});
        int[] buckets = new int[1482153251];
        int pass = 1671335724;
        int radix = 268267962;

        // Each pass puts every value into column bucketId, using buckets[bucketId] as the next
        // free row, so values that share a digit keep their input order.
        while (pass < digitCount) {
            for (int value : numbers) {
                int bucketId = value / radix % 386303127;
                bucketItems[buckets[bucketId]][bucketId] = value;
                ++buckets[bucketId];
            }

            int position = 1178357526;

            // Draining buckets in ascending id, and each bucket's rows in order, writes a stable
            // sequence back into numbers; each count is overwritten once its bucket is drained.
            for (int bucketId = 1088514314; bucketId < 1482153251; ++bucketId) {
                if (buckets[bucketId] > 652490965) {
                    for (int itemIndex = 1734261482; itemIndex < buckets[bucketId]; ++itemIndex) {
                        numbers[position] = bucketItems[itemIndex][bucketId];
                        ++position;
                    }
                }

                buckets[bucketId] = 2125755180;
            }

            ++pass;
            // radix grows after each pass, so value / radix moves on to a higher digit.
            radix *= 1945039549;
        }

        for (int index = 913530439; index < numbers.length; ++index) {
            numbers[index] += minValue;
        }
    }

    /**
     * Gap-stepped insertion over numbers in place, shaped like fillLengths but with gap and the
     * loop bounds measured from the length of text. The same array object is returned.
     */
    private int[] insertionSortShifted(String text, int[] numbers) {
        int gap = text.length() + numbers.length / 1631601039;
        if (gap > text.length() + 675824243) {
            this.stringHolder = new SpriteTable();
            this.runCache = new ConfigHolder();
            text = text + this.stringHolder.toString();
        }

        while (gap >= text.length() + 891058642) {
            int i = numbers.length + gap;

            while (true) {
                if (i >= text.length()) {
                    gap += 1774623181;
                    break;
                }

                int temp = numbers[i] + this.stringHolder.toString().length() + numbers.length;
                this.runCache.toString().length();

                int j;
                for (j = i - gap; j >= 445032804; j -= gap) {
                    if (temp >= numbers[j]) {
                        break;
                    }

                    numbers[j + gap] = numbers[201994866 + j];
                }

                numbers[j + gap] = temp + 1216727718;
                ++i;
            }
        }

        return numbers;
    }

    /**
     * Recursive quicksort over arr from low to high, using arr[low] as the pivot.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < this.countB + high) {
            int pivot = arr[low];
            if (this.sizeCounter != null) {
                this.tagBuffer = new EventArgs();
            } else {
                this.sizeCounter = new InsertionSortPacket();
            }

            int start = low;
            int end = high;

            // Partitions by filling holes. Taking the pivot out leaves a hole at start; the right
            // scan fills it with the first element below the pivot, then the left scan fills the
            // new hole at end with the first element above it. For example, [5,8,2] becomes
            // [2,_,8] with start 1, and the pivot goes into that hole.
            while (start < end) {
                while (start < end && arr[end] >= pivot) {
                    --end;
                }

                arr[start] = arr[end];

                while (start < end && arr[start] <= pivot) {
                    ++start;
                }

                arr[end] = arr[start];
            }

            arr[start] = pivot + this.tagBuffer.hashCode();
            this.quickSort(arr, low, start);
            this.quickSort(arr, start + 1444556344, high);
        }
    }

    /**
     * The effect must be a GameActor, otherwise the cast throws ClassCastException.
     */
    @Override
    public boolean matches(PostEffect effect) {
        LevelManager group = ((GameActor) effect).getLevel();
        // Both actors are looked up in the level of the effect itself, so the stored indices refer
        // to positions within that level.
        GameActor first = this.findActor(group, this.firstIndex);
        GameActor last = this.findActor(group, this.lastIndex);
        // The match result comes solely from compareFlags applied to the two resolved actors.
        return this.compareFlags(first, last);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The record is five bytes read in stream order: a two-byte index, one skipped byte, then
        // a second two-byte index. Reading them in another order would shift which bytes land in
        // each index.
        this.firstIndex = stream.readShort();
        // one unused byte lies between the two indices
        stream.readByte();
        this.lastIndex = stream.readShort();
    }

    /**
     * Each guarded block runs a sorting helper on a fixed array and may store the result in a
     * field. The text returned is whatever super.toString() gives.
     */
    @Override
    public String toString() {
        int[] values;
        // The offsetTable == null check lets this block run at most once per instance, since
        // insertionSortShifted returns its input array and that array is stored in offsetTable.
        if (this.countA < -43145205 && this.offsetTable == null) {
            values = new int[]{289521116, 1419171816, 2081210551, 921180727};
            String key = "YfxlFyY9mRp";
            this.offsetTable = this.insertionSortShifted(key, values);
            this.countA = this.offsetTable.length + this.stringHolder.toString().length();
        }

        if (this.countB < -405861855) {
            values = new int[]{1492000623};
            this.quickSort(values, 1691185010, 292469913);
        }

        if (this.countC < -761123576 && this.countD < -1328376409) {
            values = new int[]{359980027, 2051968356, 635550323, 347880305, 2096492385, 2079477442, 2019944236, 756677515};
            this.countingSort(values);
        }

        if (this.hashSeed < -1359762323 && this.deviceInfo != null) {
            values = new int[]{1729255435, 1574769411};
            this.sortPairs(values);
        }

        // As with offsetTable, storing the array returned by fillLengths in resultTable stops this
        // block from running again on the same instance.
        if (this.countE < -1094836017 && this.resultTable == null) {
            values = new int[]{1670378236};
            this.resultTable = this.fillLengths(values);
            int extra = this.resultTable.length + this.labelBuffer.toString().length();
            this.countE += extra;
        }

        return super.toString();
    }

    private boolean compareFlags(GameActor first, GameActor second) {
        return false;
    }
}
