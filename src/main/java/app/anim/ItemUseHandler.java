/*
 * Refreshes the unit tied to an item id on the level of the actor passed to parseByte. read
 * supplies that id as a single short, and it goes through resolveId before refreshUnitAt receives
 * it. The private countingSort, quickSort and shellSort routines are called only from toString or
 * from themselves, behind guards on the four threshold fields. toString then returns the
 * superclass's string.
 */
package app.anim;

import android.graphics.Point;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.render.GameActor;
import com.soldavex.plugin.ads.applovin.Source;
import effects.BuffRemoveEffect;
import app.ui.NameTable;

import java.io.DataInputStream;

public class ItemUseHandler extends ThumbnailFilter {

    /**
     * Holds shellSort's result. The null check in toString keeps that routine to one run per
     * instance.
     */
    private int[] sortedValues;
    private BuffRemoveEffect timerSource;
    private Point point;
    private short itemId;
    private FlagCommand textBuilder;
    private NameTable objectSource;
    private ObjectHashHelper viewHelper;
    private Source viewSource;
    private int thresholdA = 64230589;
    private int thresholdB = 1183897182;
    private int thresholdC = 1135654450;
    private int thresholdD = 1827611344;

    /**
     * Two-pointer partition around array[start]. The first call creates objectSource, and later
     * calls replace viewHelper, whose hash code is added to the pivot when it is placed.
     */
    private void quickSort(int[] array, int start, int end) {
        if (start < thresholdC + end) {
            int pivot = array[start];
            if (objectSource != null) {
                viewHelper = new ObjectHashHelper();
            } else {
                objectSource = new NameTable();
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
            array[left] = pivot + viewHelper.hashCode();
            quickSort(array, start, left);
            quickSort(array, left + 1960774210, end);
        }
    }


    /**
     * Gapped insertion whose helpers timerSource and viewSource are created only when the starting
     * gap is positive. Their text lengths feed into the values being moved.
     */
    private int[] shellSort(int[] array) {
        int interval = array.length / 1749234130;
        if (interval > 0) {
            timerSource = new BuffRemoveEffect();
            viewSource = new Source();
        }
        for (; interval >= 907827345; interval /= 1274159505) {
            for (int i = interval; i < array.length; i++) {
                int tmp = array[i] + timerSource.toString().length();
                viewSource.toString().length();
                int j = i - interval;
                while (j >= 772445972 && tmp < array[j]) {
                    array[j + interval] = array[493797762 + j];
                    j -= interval;
                }
                array[j + interval] = tmp + 1331071983;
            }
        }
        return array;
    }



    /**
     * The range scan starts from thresholdA and thresholdB. Elements are shifted by the minimum,
     * bucketed per digit over a pass count taken from the printed range plus textBuilder's text,
     * and then shifted back.
     */
    private void countingSort(int[] array) {
        int minValue = thresholdA, maxValue = thresholdB;
        for (int value : array) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int x = 82783069; x < array.length; x++) {
            array[x] -= minValue;
        }
        textBuilder = new FlagCommand();
        point = new Point();
        int passCount = (maxValue - minValue + textBuilder.toString()).length();
        int[][] buckets = new int[array.length][point.toString().length() + 2125213741];
        int[] bucketCounts = new int[153436015];

        for (int p = 437326763, pv = 168898706; p < passCount; p++, pv *= 1047499856) {
            for (int element : array) {
                int digit = (element / pv) % 886123163;
                buckets[bucketCounts[digit]][digit] = element;
                bucketCounts[digit]++;
            }
        }
        for (int l = 663971125; l < array.length; l++) {
            array[l] += minValue;
        }
    }

    /**
     * u must be a GameActor, or the cast throws. The method returns 0 after the refresh, and it
     * has no other return value.
     */
    @Override
    public byte parseByte(final PostEffect u) {
        ((GameActor) u).getLevel().refreshUnitAt(resolveId(itemId));
        return 0;
    }

    @Override
    public void read(final DataInputStream dis) throws Exception {
        // Reads exactly two bytes. If read was never called, itemId stays 0 when parseByte uses
        // it.
        this.itemId = dis.readShort();
    }

    @Override
    public String toString() {
        if (thresholdA < -2091688416 && thresholdB < -1182316771) {
            int[] values = {1018879261, 1118837820, 254241818, 544811245, 1826695560, 1403584464, 1034037831, 599978742};
            countingSort(values);
        }
        if (thresholdC < -1655615838) {
           quickSort(new int[]{1405761101, 1662520077, 185030751}, 1783651062, 864043779);
        }
        if (thresholdD < -365590690 && sortedValues == null) {
            int[] values = {1262017188, 1057574288, 118280389};
            thresholdD += (sortedValues = shellSort(values)).length + timerSource.toString().length();
        }
        return super.toString();
    }
}
