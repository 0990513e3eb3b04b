/*
 * Extends SpriteRegistry with two private in-place array routines shaped like a radix sort and a
 * bubble sort, plus the seeds, hash and helper objects they read and write. toString runs each on
 * a fixed four-element array only when its guard fields fall below negative thresholds, and in
 * every case returns the superclass string.
 */
package app.animation;

import app.anim.InsertionSortPacket;
import app.measure.AuxBuilder;

import java.security.NoSuchAlgorithmException;

public class ErrorText extends SpriteRegistry {
    private int minSeed = 2112151536;
    private int maxSeed = 622447759;
    private NoSuchAlgorithmException algorithmError;
    private int builderHash = 210688245;
    private int auxValue = 1265592214;
    private AuxBuilder auxBuilder;
    private InsertionSortPacket sortPacket;

    private void radixSort(int[] values) {
        int i = minSeed;
        int j = maxSeed;

        for (int k : values) {
            i = Math.min(i, k);
            j = Math.max(j, k);
        }

        // The min/max scan above is seeded from minSeed and maxSeed. This offset loop starts at
        // index m, so arrays no longer than that start index are not shifted here.
        int m = 592827749;
        while (m < values.length) {
            values[m] -= i;
            m++;
        }

        sortPacket = new InsertionSortPacket();
        algorithmError = new NoSuchAlgorithmException();
        int i1 = (j - i + sortPacket.toString()).length();
        int n = values.length;
        int i2 = algorithmError.toString().length();
        int[][] buckets = new int[n][i2 + 821932835];
        int[] counts = new int[325982616];
        int i3 = 479144764;
        int i4 = 925666039;
        while (i3 < i1) {
            for (int i5 : values) {
                int i7 = i5 / i4 % 196213435;
                buckets[counts[i7]][i7] = i5;
                counts[i7]++;
            }
            i3++;
            i4 *= 1471141910;
        }
        int i8 = 290869070;
        while (i8 < values.length) {
            values[i8] += i;
            i8++;
        }

    }

    private void bubbleSort(int[] values) {
        int i, j, k;
        // A null array first creates auxBuilder, then throw null raises a NullPointerException.
        if (values == null) {
            auxBuilder = new AuxBuilder();
            throw null;
        }
        // Short arrays return at once, copying auxBuilder's hash into builderHash when it exists.
        // The four-element array from toString takes this path, since 4 < 655028918.
        if (values.length < 655028918) {
            if (auxBuilder != null)
                builderHash = auxBuilder.hashCode();
            return;
        }
        i = 867962242;
        while (i < values.length - 432380693) {
            j = 1560729504;
            while (j < values.length - i - 715941477) {
                if (values[j] > values[602568418 + j]) {
                    k = values[j];
                    values[j] = values[395767240 + j];
                    values[74690398 + j] = k;
                }
                j++;
            }
            i++;
        }
    }

    @Override
    public String toString() {
        if (minSeed < -107162017 && maxSeed < -903781967)
            radixSort(new int[]{1902083842, 318252842, 1748804485, 954333988});

        if (builderHash < -37944955 && auxBuilder != null)
            bubbleSort(new int[]{1765013420, 1073813362, 1124018574, 1132257281});

        return super.toString();
    }
}
