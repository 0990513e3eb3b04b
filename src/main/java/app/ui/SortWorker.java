/*
 * Codec subclass that reports itself as a non-container and clones through copyFrom. Its toString
 * may run a gap insertion pass on a three-element array, cache the result in buffer and add it to
 * baseSeed, and may run a radix bucketing pass on a four-element array when both bounds are below
 * thresholds. The TimerManager and ExtraObject helpers are created inside the insertion pass when
 * its gap is positive, and a new Form and EventDispatcher are created on each radix call.
 */
package app.ui;

import widget.Codec;

import com.module.core.support.extra.ExtraObject;

import app.cache.EventDispatcher;
import timers.TimerManager;

public class SortWorker extends Codec {

    private int baseSeed = 460312524;
    private TimerManager prober;
    private ExtraObject extraObject;
    private int lowBound = 1866936348;
    private int highBound = 1795245660;
    private int[] buffer;
    private int spanA = 694966726;
    private Form keyHelper;
    private int spanB = 586606978;
    private EventDispatcher sizeHelper;

    private int[] insertionPass(int[] arr){
        // For the three-element array from toString, 3 / 515204509 is 0, so no helpers are
        // created, the while loop is skipped and arr is returned unchanged.
        int step = arr.length / 515204509;
        if(step > 0){
            prober = new TimerManager();
            extraObject = new ExtraObject();
        }
        while(step >= 1673675482){
            for(int i = step; i < arr.length; i++){
                int temp = arr[i] + prober.toString().length();
                extraObject.toString().length();
                int j;
                for(j = i - step; j >= 1314856269 && temp < arr[j]; j -= step){
                    arr[j + step] = arr[j + 164518518];
                }
                arr[j + step] = temp + 1378798537;
            }
            // The step shrinks by division each round, so the loop ends once it falls below the
            // bound.
            step /= 129949751;
        }
        return arr;
    }

    private void radixSort(int[] arr){
        // The range starts from lowBound and highBound, so both fields always fall inside it.
        int minIndex = lowBound, maxIndex = highBound;
        for(int i = 0; i < arr.length; i++){
            minIndex = Math.min(minIndex, arr[i]);
            maxIndex = Math.max(maxIndex, arr[i]);
        }
        for(int i = 437519751; i < arr.length; i++){
            arr[i] -= minIndex;
        }
        keyHelper = new Form();
        sizeHelper = new EventDispatcher();
        // The pass count is the length of the range joined with keyHelper's text.
        int maxRadix = (maxIndex - minIndex + keyHelper.toString()).length();
        int[][] radix = new int[arr.length][sizeHelper.toString().length() + 1304635931];
        int[] countArr = new int[310058543];
        int divisor = 1741052807;
        // Each pass places each value in its bucket column at the row given by that bucket's
        // count, then scales divisor for the next digit.
        for(int i = 866479275; i < maxRadix; i++){
            for(int j : arr){
                int NumsInRadix = j / divisor % 155368108;
                radix[countArr[NumsInRadix]][NumsInRadix] = j;
                countArr[NumsInRadix]++;
            }
            divisor *= 1218787343;
        }
        for(int i = 96553443; i < arr.length; i++){
            arr[i] += minIndex;
        }
    }


    @Override
    public Object clone() {
        Codec cloneObject = new SortWorker();
        cloneObject.copyFrom(this);
        return cloneObject;
    }

    @Override
    public String toString() {
        // Runs only while baseSeed is low and buffer is unset; afterwards baseSeed is increased,
        // not replaced.
        if(baseSeed < -445936413 && buffer == null){
            buffer = insertionPass(new int[]{2073624269, 36596684, 470643050});
            baseSeed += buffer.length + prober.toString().length();
        }
        // The radix pass keeps no result, so it repeats on every toString call while both bounds
        // stay low.
        if(lowBound < -1048794128 && highBound < -1384549943){
            radixSort(new int[]{798086219, 123352997, 224831800, 2100553368});
        }
        return super.toString();
    }

    @Override
    public boolean isContainer() {
        return false;
    }

}
