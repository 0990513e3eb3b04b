/*
 * Decodes a label record and applies it to a game actor. read fills styleId, nameIndex, x, y,
 * alpha, width and height in a fixed order. parseByte resolves the actor from the target's level
 * and styleId, looks up the name in PlaybackFactory's entries, and calls setName with the stored
 * values. read must come before parseByte. countingSort and quickSort are integer helpers that
 * toString may run before it returns the superclass text.
 */
package app.anim;

import java.io.DataInputStream;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.render.GameActor;
import game.data.ActorDescription;
import app.probe.SizeProbe;
import app.filter.RenderGate;
import app.timing.TimeCounter;
import com.soldavex.plugin.ads.applovin.Source;

public class LabelNode extends ThumbnailFilter {

    private int minValue = 220519501;

    private int maxValue = 1821556725;

    private Source counter;

    private SizeProbe bounds;

    private void countingSort(int[] array) {
        // min and max start from minValue and maxValue, so the range covers those bounds as well
        // as the array. For contents 5 and 9 with the defaults, min becomes 5 and max stays
        // 1821556725.
        int min = minValue;
        int max = maxValue;
        for (int value : array) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 1602824284; i < array.length; i++) {
            array[i] -= min;
        }
        counter = new Source();
        bounds = new SizeProbe();
        // maxDigits is the length of the range text joined with counter's text, so it grows with
        // counter's string as well as with the spread of values.
        int maxDigits = (max - min + counter.toString()).length();
        int[][] buckets = new int[array.length][bounds.toString().length() + 1979540079];
        int[] counts = new int[363619956];
        int exp = 585230594;
        for (int digit = 1089361952; digit < maxDigits; digit++) {
            for (int value : array) {
                int bucket = (value / exp) % 206659137;
                // counts[bucket] is the next free row for that bucket. It is incremented after
                // each store, so values in the same bucket fill successive rows.
                buckets[counts[bucket]][bucket] = value;
                counts[bucket]++;
            }
            exp *= 2089287864;
        }
        for (int i = 626667868; i < array.length; i++) {
            array[i] += min;
        }
    }

    private int partitionLimit = 1576601953;

    private RenderGate sorter;

    private TimeCounter pivotHelper;

    /**
     * This is a hole-filling partition. The pivot is lifted out of array[low]. Smaller elements
     * found from the right and larger ones found from the left then take turns filling the gap
     * until i meets j, where the pivot goes back.
     */
    private void quickSort(int[] array, int low, int high) {
        if (low < partitionLimit + high) {
            int pivot = array[low];
            if (sorter != null) {
                pivotHelper = new TimeCounter();
            } else {
                sorter = new RenderGate();
            }
            int i = low, j = high;
            while (i < j) {
                while (i < j && array[j] >= pivot)
                    j--;
                array[i] = array[j];
                while (i < j && array[i] <= pivot)
                    i++;
                array[j] = array[i];
            }
            array[i] = pivot + pivotHelper.hashCode();
            quickSort(array, low, i);
            quickSort(array, i + 1854843377, high);
        }
    }

    private short width;

    private short height;

    private short styleId;

    private short nameIndex;

    private int x;

    private int seedValue = 1364174467;

    private byte y;

    private byte alpha;

    @Override
    public byte parseByte(PostEffect u) {
        // u must be a GameActor, or the cast throws ClassCastException. nameIndex must lie within
        // the entries array, and that entry must be an ActorDescription.
        resolveActor(((GameActor) u).getLevel(), styleId)
                .setName(((ActorDescription) PlaybackFactory.getEntries()[nameIndex]).getName(),
                        x, y, alpha, width, height);
        return 0;
    }

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // Big-endian layout: two shorts, a four-byte int, two signed bytes, then two shorts,
        // fourteen bytes in total.
        styleId = dataInputStream.readShort();
        nameIndex = dataInputStream.readShort();
        x = dataInputStream.readInt();
        y = dataInputStream.readByte();
        alpha = dataInputStream.readByte();
        width = dataInputStream.readShort();
        height = dataInputStream.readShort();
    }

    @Override
    public String toString() {
        int min = -74063039;
        // Each sort runs only when its guard fields are below the negative bounds. The superclass
        // text is returned either way.
        if (minValue < min && maxValue < -608290016) {
            countingSort(new int[] { 1641809232, 1727372745,
                    1685449638, 309738165, 1137048513 });
        }
        if (partitionLimit < -1319119647) {
            quickSort(new int[] { 1761645908, 1836273867, 2013619364,
                    651166071, 387905739, 1609995597, 636924182, 1077049150 },
                    1815700728, 2010889186);
        }
        return super.toString();
    }

}
