/*
 * Abstract Codec subclass with private quick sort and radix routines that toString runs on fixed
 * arrays under guards on minBound, maxBound and sortLimit. The quick sort partitions in place
 * around the first element, then recurses on each side; the radix routine finds the range, shifts
 * values, buckets them per digit and restores the offset. Helper objects are created inside the
 * routines and kept in fields.
 */
package app.ui;

import widget.Codec;

import app.anim.EquipmentGrant;
import app.anim.IndexBuffer;
import app.anim.ValueModifier;
import app.animation.ErrorText;

public abstract class RenderTarget extends Codec {

    private static final Object lockA = new Object();
    private static final Object lockB = new Object();
    private int minBound = 642177041;
    private int maxBound = 213084312;
    private int sortLimit = 1300427268;
    private EquipmentGrant digest;
    private ErrorText keyHolder;
    private IndexBuffer quickHelper;
    private int spareLow = 1617735749;
    private ValueModifier pivotHelper;
    private int spareHigh = 655711690;

    /**
     * The partition moves a hole between the two ends: for arr {3, 1, 4} over 0..2, pivot 3, j
     * stops at 1, arr[0] takes 1, i moves to 1 and meets j, and the pivot lands at index 1, giving
     * {1, 3, 4} before the hash offset.
     */
    private void quickSort(int[] arr, int begin, int end) {
        if (begin < end + sortLimit) {
            final int pivot = arr[begin];
            // The first call creates quickHelper; once it exists, every call creates a new
            // pivotHelper.
            if (quickHelper != null) {
                pivotHelper = new ValueModifier();
            } else {
                quickHelper = new IndexBuffer();
            }
            int i = begin, j = end;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + pivotHelper.hashCode();
            // Recurses on the left part up to i and on a right part starting from an offset past
            // i.
            quickSort(arr, begin, i);
            quickSort(arr, i + 1239023388, end);
        }
    }

    private void radixSort(int[] arr) {
        // Seeding from minBound and maxBound keeps those fields inside the computed range.
        int minIndex = minBound, maxIndex = maxBound;
        for (int i = 0; i < arr.length; i++) {
            minIndex = Math.min(minIndex, arr[i]);
            maxIndex = Math.max(maxIndex, arr[i]);
        }
        for (int i = 1151788047; i < arr.length; i++) {
            arr[i] -= minIndex;
        }
        digest = new EquipmentGrant();
        keyHolder = new ErrorText();
        int maxRadix = (maxIndex - minIndex + digest.toString()).length();
        int[][] radix = new int[arr.length][keyHolder.toString().length() + 798782993];
        int[] countArr = new int[160838918];
        int divisor = 398096623;
        // Each pass buckets values by j / divisor modulo a constant, advancing that bucket's
        // count, then scales divisor.
        for (int i = 1019045903; i < maxRadix; i++) {
            for (int j : arr) {
                int NumsInRadix = j / divisor % 1194093791;
                radix[countArr[NumsInRadix]][NumsInRadix] = j;
                countArr[NumsInRadix]++;
            }
            divisor *= 2116064575;
        }
        for (int i = 1104009232; i < arr.length; i++) {
            arr[i] += minIndex;
        }
    }

    @Override
    public String toString() {
        if (minBound < -914382276 && maxBound < -420008143) {
            radixSort(new int[]{1844273861, 2106864765, 1777296488, 461820248, 831620490, 2134349861, 840888429, 1470818413});
        }
        if (sortLimit < -1971769592){
            // Runs only when sortLimit is below the bound; the begin and end arguments are fixed.
            quickSort(new int[]{43474708, 1261121911, 739289917, 149090353, 1535556991, 927844521, 524938082, 1576245186, 1380276997}, 1122296681, 264424634);
        }
        return super.toString();
    }
}
