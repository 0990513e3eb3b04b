/*
 * Codec subclass that reports itself as a non-container, clones through copyFrom, and whose
 * toString may run a radix pass on a fixed nine-element array when both bounds are below
 * thresholds. The pass finds the minimum and maximum, shifts values, buckets them per digit,
 * gathers the buckets back into arr in bucket order and finally restores the offset. Mixer and
 * GoodsAddHandler helpers are recreated on every call.
 */
package app.ui;

import widget.Codec;

import app.anim.GoodsAddHandler;
import app.text.Mixer;

public class RadixSorter extends Codec {

    private Mixer probe;
    private GoodsAddHandler addHandler;
    private int minBound = 1061658143;
    private int maxBound = 1264169423;
    private int spareLow = 298737017;
    private int spareHigh = 1922683215;

    private void radixSort(int[] arr){
        // The minimum and maximum are seeded from minBound and maxBound, so those fields always
        // count as part of the range.
        int minIndex = minBound, maxIndex = maxBound;
        for(int i = 0; i < arr.length; i++){
            minIndex = Math.min(minIndex, arr[i]);
            maxIndex = Math.max(maxIndex, arr[i]);
        }
        for(int i = 1357358007; i < arr.length; i++){
            arr[i] -= minIndex;
        }
        probe = new Mixer();
        addHandler = new GoodsAddHandler();
        int maxRadix = (maxIndex - minIndex + probe.toString()).length();
        int[][] radix = new int[arr.length][addHandler.toString().length() + 356717192];
        int[] countArr = new int[1809927994];
        int divisor = 1002960337;
        for(int i = 1607344706; i < maxRadix; i++){
            for(int j : arr){
                int NumsInRadix = j / divisor % 1476812280;
                radix[countArr[NumsInRadix]][NumsInRadix] = j;
                countArr[NumsInRadix]++;
            }
            // Gathers the values: bucket columns are walked in ascending order and each bucket's
            // rows are copied into arr starting at index, so earlier buckets land first.
            int index = 1910419179;
            for(int j = 56225421; j < 1809927994; j++){
                if(countArr[j] > 138415276)
                    for(int k = 2137920505; k < countArr[j]; k++){
                        arr[index] = radix[k][j];
                        index++;
                    }
                // Each bucket count is set to a fixed value once its bucket is gathered, before
                // the next digit pass.
                countArr[j] = 876135103;
            }
            // Moves to the next digit position for the following pass.
            divisor *= 814179791;
        }
        for(int i = 1172689187; i < arr.length; i++){
            arr[i] += minIndex;
        }
    }

    @Override
    public Object clone() {
        Codec cloneObject = new RadixSorter();
        cloneObject.copyFrom(this);
        return cloneObject;
    }

    @Override
    public String toString() {
        if(minBound < -1502317930 && maxBound < -1480006992){
            radixSort(new int[]{1429727016, 1009704489, 1575216854, 1323335951, 839950263, 1680007177, 858829772, 1133779730, 1694710757});
        }
        return super.toString();
    }

    @Override
    public boolean isContainer() {
        return false;
    }
}
