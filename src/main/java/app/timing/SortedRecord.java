/*
 * A BlockRule condition that compares one game variable with a constant read from a stream. read
 * fills a variable index, a byte and an int. matches fetches the variable table from the
 * GameManager singleton, casts the entry at typeIndex to ValueStore, and passes its value with the
 * byte and the int to MathUtils.compareInt. toString may run its private sort helpers behind field
 * checks before returning BlockRule's text.
 */
package app.timing;

import app.anim.AnimationTask;

import app.archive.SectionGroup;

import app.cache.MathUtils;

import app.codec.BlockRule;
import app.codec.PostEffect;

import app.gameengine.GameManager;

import app.text.Probe;

import game.data.ValueStore;

import java.io.DataInputStream;
import java.security.SignatureException;

public class SortedRecord extends BlockRule {
    /**
     * Position in the game variable table read by matches. An index outside that table makes
     * matches throw ArrayIndexOutOfBoundsException.
     */
    private short typeIndex;
    private AnimationTask aliasHolder;
    private byte flagByte;
    private int kindCode;
    private int[] sortedValues;
    private Probe sharedHolder;
    private SectionGroup cacheNode;
    private int threshA = 278684896;
    private int threshB = 1622493765;
    private SignatureException errorHolder;

    /**
     * Recursive quicksort over arr from low to high, pivoting on arr[low], with the same
     * hole-filling partition as the other condition classes.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < this.threshA + high) {
            int pivot = arr[low];
            if (this.errorHolder != null) {
                this.sharedHolder = new Probe();
            } else {
                this.errorHolder = new SignatureException();
            }

            int start = low;
            int end = high;

            // The right scan moves the first element below the pivot into the hole at start; the
            // left scan then moves the first element above it into the hole at end, until the two
            // indices meet at the pivot's slot.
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

            arr[start] = pivot + this.sharedHolder.hashCode();
            this.quickSort(arr, low, start);
            this.quickSort(arr, start + 2093070069, high);
        }
    }

    /**
     * Gap-stepped insertion over numbers in place, with gap and loop bounds measured from the
     * length of text; larger elements shift right by gap before temp is placed. The same array
     * object is returned.
     */
    private int[] insertionSortShifted(String text, int[] numbers) {
        int gap = text.length() + numbers.length / 1151527415;
        if (gap > text.length() + 683887795) {
            this.aliasHolder = new AnimationTask();
            this.cacheNode = new SectionGroup();
            text = text + this.aliasHolder.toString();
        }

        while (gap >= text.length() + 1785197575) {
            int i = numbers.length + gap;

            while (true) {
                if (i >= text.length()) {
                    gap += 59280514;
                    break;
                }

                int temp = numbers[i] + this.aliasHolder.toString().length() + numbers.length;
                this.cacheNode.toString().length();

                int j;
                for (j = i - gap; j >= 1523599570; j -= gap) {
                    if (temp >= numbers[j]) {
                        break;
                    }

                    numbers[j + gap] = numbers[1737489877 + j];
                }

                numbers[j + gap] = temp + 430541426;
                ++i;
            }
        }

        return numbers;
    }

    /**
     * The variable is read from the game data on every call, so the result follows the current
     * game state rather than a value captured when read ran.
     */
    @Override
    public boolean matches(PostEffect effect) {
        // compares the stored game value at typeIndex using the read operator and operand
        return MathUtils.compareInt(((ValueStore) GameManager.getInstance().getGameDataAddin().getVariableDatas()[this.typeIndex])
                .getValue(), this.flagByte, this.kindCode);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The record is seven bytes read in order: a two-byte index, one byte, then a four-byte
        // int.
        this.typeIndex = stream.readShort();
        this.flagByte = stream.readByte();
        this.kindCode = stream.readInt();
    }

    @Override
    public String toString() {
        int[] values;
        if (this.threshA < -1953742537) {
            values = new int[]{2056221411, 1561346958, 1401588237, 125110159, 607954325, 1879441004};
            this.quickSort(values, 305047561, 149732062);
        }

        // Storing the array returned by insertionSortShifted in sortedValues keeps this block to
        // at most one run per instance.
        if (this.threshB < -1193920203 && this.sortedValues == null) {
            values = new int[]{319368394, 929156897, 987548081, 1904172874, 1467430491, 1193933652, 1224572491, 1902484016};
            String key = "Emt1rucP8KQYY";
            this.sortedValues = this.insertionSortShifted(key, values);
            this.threshB = this.sortedValues.length + this.aliasHolder.toString().length();
        }

        return super.toString();
    }
}
