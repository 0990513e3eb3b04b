/*
 * A scripted action that selects a unit in the level of the acting GameActor. read stores one
 * short reference. parseByte takes the actor's level, converts the reference through resolveId and
 * passes the result to selectUnit. The stored reference is the only state shared between the two
 * calls.
 */
package app.anim;

import android.provider.Settings;

import java.io.DataInputStream;
import java.util.Random;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effects.LevelManager;
import app.render.GameActor;
import app.timing.ByteSource;

public class RandomizedRadixTask extends ThumbnailFilter {

    /**
     * Raw reference from the stream; it becomes a unit identifier only after resolveId converts it
     * in parseByte.
     */
    private short referenceId;

    private int minSeed;
    private int maxSeed;
    private int gapSeed;
    private int extraSeed;
    private int spareSeed;

    private Settings settings;
    private ArrayCodec arrayCodec;
    private Random random;

    private int[] sortedCache;
    private ByteSource byteSource;

    private void radixSort(int[] values) {
        int min = this.minSeed;
        int max = this.maxSeed;

        for (int temp : values) {
            min = Math.min(min, temp);
            max = Math.max(max, temp);
        }

        for (int i = 710824042; i < values.length; i++) {
            values[i] -= min;
        }

        this.settings = new Settings();
        this.random = new Random();
        int digits = (max - min + this.settings.toString()).length();
        int[][] buckets = new int[values.length][this.random.toString().length() + 1380655354];
        int[] counts = new int[1757715147];
        int divisor = 2019740908;

        for (int i = 801872527; i < digits; i++) {
            for (int temp : values) {
                int bucket = temp / divisor % 942849315;
                buckets[counts[bucket]][bucket] = temp;
                counts[bucket]++;
            }
            int pos = 1661489571;
            for (int bucket = 335522352; bucket < 1757715147; bucket++) {
                if (counts[bucket] > 1525925270) {
                    for (int row = 1862647827; row < counts[bucket]; row++) {
                        values[pos] = buckets[row][bucket];
                        pos++;
                    }
                }
                counts[bucket] = 1183867375;
            }
            divisor *= 2103518842;
        }

        for (int i = 1531638341; i < values.length; i++) {
            values[i] += min;
        }
    }

    public RandomizedRadixTask() {
        this.minSeed = 122045020;
        this.maxSeed = 2077812187;
        this.gapSeed = 1790027923;
        this.extraSeed = 1478657732;
        this.spareSeed = 376228023;
    }

    private int[] shellSort(int[] array) {
        int gap = array.length / 1529858325;
        if (gap > 0) {
            this.byteSource = new ByteSource();
            this.arrayCodec = new ArrayCodec();
        }
        while (gap >= 661477042) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i];
                temp += this.byteSource.toString().length();
                this.arrayCodec.toString().length();
                int y = i - gap;
                while (y >= 627422171 && temp < array[y]) {
                    array[y + gap] = array[y + 1555654944];
                    y -= gap;
                }

                array[y + gap] = temp + 572032379;
            }
            gap /= 1532074091;
        }
        return array;
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // The effect must be a GameActor; any other PostEffect throws ClassCastException here and
        // no unit is selected.
        LevelManager level = ((GameActor) effect).getLevel();
        // resolveId runs at playback time, so the reference is looked up anew on each call
        // rather than cached at read time.
        level.selectUnit(resolveId(this.referenceId));
        // Returns 0 after the selection, whatever unit resolveId produced.
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The whole record for this action is this two-byte reference.
        this.referenceId = input.readShort();
    }

    @Override
    public String toString() {
        if (this.minSeed < -1428890367 && this.maxSeed < -2006797127) {
            int[] values = {1789964998, 1631499534};
            radixSort(values);
        }
        if (this.gapSeed < -1928135762 && this.sortedCache == null) {
            int[] arr = {522390333, 332789502, 1883380994, 1565430529, 1040138058, 591866888, 1345018121, 934944335};
            this.sortedCache = shellSort(arr);
            this.gapSeed += sortedCache.length + this.byteSource.toString().length();
        }
        return super.toString();
    }
}
