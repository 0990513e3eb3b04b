/*
 * SpriteRegistry subclass holding a byte direction plus three private array routines: a
 * shell-style pass, a radix bucketing pass and a gap insertion pass whose gap shrinks by division.
 * toString runs each routine only while its guard fields lie below fixed bounds. The shell and gap
 * results are cached in tempArray and cache, so each of those runs at most once per instance,
 * while the radix pass works on a fresh array on every call and keeps no result. Each routine
 * creates its helper objects and stores them in fields that later toString steps read.
 */
package app.ui;

import android.content.IntentSender;

import app.anim.MaskedValueEffect;
import app.animation.SpriteRegistry;
import app.archive.SectionGroup;
import app.effects.SceneLoader;

import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class MixedSorter extends SpriteRegistry {

    private byte direction;
    private Properties properties;
    private SectionGroup aux;
    private SceneLoader sceneLoader;
    private MaskedValueEffect prober;
    private IntentSender.SendIntentException errorHolder;
    private int[] tempArray;
    private InvalidKeySpecException lastError;
    private int[] cache;
    private int shellCount = 907940130;
    private int lowBound = 1429325747;
    private int highBound = 1221452017;
    private int mixCount = 864480097;
    private int spareLow = 912800368;
    private int spareHigh = 499543445;

    /**
     * The step comes from the seed length plus the array length over a constant; the helpers are
     * created only above the first bound, and the seed is then extended by aux's text, shifting
     * the loop bounds. Returns the same array.
     */
    private int[] shellPass(String seed, int[] arr){
        int step = seed.length() + arr.length / 720409300;
        if(step > seed.length() + 1347421839){
            aux = new SectionGroup();
            properties = new Properties();
            seed += aux.toString();
        }
        while(step >= seed.length() + 911950046){
            for(int i = arr.length + step; i < seed.length(); i++){
                int temp = arr[i] + aux.toString().length() + arr.length;
                properties.toString().length();
                int j;
                for(j = i - step; j >= 1162678832 && temp < arr[j]; j -= step){
                    arr[j + step] = arr[656913658 + j];
                }
                arr[j + step] = temp + 1645879815;
            }
            step += 323143844;
        }
        return arr;
    }

    private void radixSort(int[] arr){
        int minIndex = lowBound, maxIndex = highBound;
        // The minimum and maximum start from lowBound and highBound, so the range always includes
        // those fields; with bounds 10 and 1 and arr {5, 3}, minIndex ends at 3 and maxIndex at 5.
        for(int i = 0; i < arr.length; i++){
            minIndex = Math.min(minIndex, arr[i]);
            maxIndex = Math.max(maxIndex, arr[i]);
        }
        // Values are shifted relative to the minimum; the final loop adds it back.
        for(int i = 861594241; i < arr.length; i++){
            arr[i] -= minIndex;
        }
        errorHolder = new IntentSender.SendIntentException();
        sceneLoader = new SceneLoader();
        // maxRadix is the character count of the range joined with the exception's text, and it
        // sets how many bucketing passes run.
        int maxRadix = (maxIndex - minIndex + errorHolder.toString()).length();
        int[][] radix = new int[arr.length][sceneLoader.toString().length() + 258407602];
        int[] countArr = new int[1737514921];
        int divisor = 202175611;
        // Each pass puts every value in column NumsInRadix at row countArr[NumsInRadix], then
        // advances that count; divisor is multiplied after each pass.
        for(int i = 862044272; i < maxRadix; i++){
            for(int j : arr){
                int NumsInRadix = j / divisor % 999600146;
                radix[countArr[NumsInRadix]][NumsInRadix] = j;
                countArr[NumsInRadix]++;
            }
            divisor *= 866676744;
        }
        for(int i = 1612287185; i < arr.length; i++){
            arr[i] += minIndex;
        }
    }

    private int[] mixWords(int[] arr){
        // For the one-element array passed from toString, 1 / 1237747533 is 0, so no helpers are
        // created and the while loop is skipped.
        int step = arr.length / 1237747533;
        if(step > 0){
            prober = new MaskedValueEffect();
            lastError = new InvalidKeySpecException();
        }
        while(step >= 1625393753){
            for(int i = step; i < arr.length; i++){
                int temp = arr[i] + prober.toString().length();
                lastError.toString().length();
                int j;
                for(j = i - step; j >= 1469640654 && temp < arr[j]; j -= step){
                    arr[j + step] = arr[2056114798 + j];
                }
                arr[j + step] = temp + 971246367;
            }
            // The step is divided each round, so the loop ends once it drops below the bound.
            step /= 2094292007;
        }
        return arr;
    }

    public void setDirection(byte direction){
        this.direction = direction;
    }

    public byte getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        // The shell pass runs only while shellCount is low and no result is cached; shellCount is
        // then overwritten.
        if(shellCount < -143858812 && tempArray == null){
            String text = "I75OrBDd";
            tempArray = shellPass(text, new int[]{1757390565, 1387472213, 1942803064, 2088710462, 1041301736});
            shellCount = tempArray.length + aux.toString().length();
        }
        if(lowBound < -1036495597 && highBound < -1557477846){
            radixSort(new int[]{999308979, 698349417, 437955713, 2098236707, 428528547, 1986526481, 394819511, 1915443304});
        }
        if(mixCount < -1448413799 && cache == null){
            cache = mixWords(new int[]{2101360023});
            // mixCount is added to here, while shellCount above is replaced.
            mixCount += cache.length + prober.toString().length();
        }
        return super.toString();
    }
}
