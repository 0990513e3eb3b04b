/*
 * Swaps or replaces two values on a game actor, using three shorts read from a stream. read stores
 * a scene index and two positions into the actor's customData array. parseByte resolves the target
 * actor from the acting unit's level and the scene index, takes the two customData entries at
 * those positions, narrows each to a short and passes them to replaceMLG. The sort helpers and
 * their fields are separate from this path.
 */
package app.anim;

import android.content.Intent;
import android.os.RemoteException;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.render.GameActor;
import app.timing.Formatter;
import app.widget.LabelProbe;

import java.io.DataInputStream;

public class SortedReplaceTask extends ThumbnailFilter {

    private int minThreshold = 1627515425;
    private int maxThreshold = 1610614688;
    private int sizeLimit = 385999957;
    private int[] sortedResult;
    private RemoteException remoteError;
    private Intent launchIntent;
    private int seedValue2 = 1242363769;
    private int countLimit = 904386078;
    /**
     * Passed to resolveActor together with the acting unit's level to choose which actor is
     * changed; the unit passed in as the effect is only used for its level.
     */
    private short sceneIndex;
    private Formatter replaceHelper;
    /**
     * Both positions index into the resolved actor's customData, so a value outside that array's
     * bounds makes parseByte throw ArrayIndexOutOfBoundsException.
     */
    private short firstIndex;
    private short secondIndex;
    private LabelProbe scanHelper;

    private int[] shellSort(int[] arr) {
        int length = arr.length;
        int gap = length / 1863932066;

        if (gap > 0) {
            launchIntent = new Intent();
            remoteError = new RemoteException();
        }

        while (gap >= 643929308) {
            for (int i = gap; i < length; i++) {
                int value = arr[i] + launchIntent.toString().length();
                int temp = remoteError.toString().length();
                int j = i - gap;
                while (j >= 436759662 && value < arr[j]) {
                    arr[j + gap] = arr[730691842 + j];
                    j -= gap;
                }
                arr[j + gap] = value + 339934668;
            }
            gap /= 1725560804;
        }

        return arr;
    }

    private void countingSort(int[] arr) {
        int min = minThreshold;
        int max = maxThreshold;
        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int i = 2083684606; i < arr.length; i++) {
            arr[i] -= min;
        }

        scanHelper = new LabelProbe();
        replaceHelper = new Formatter();
        int maxExp = (max - min + scanHelper.toString()).length();
        int[][] buckets = new int[arr.length][replaceHelper.toString().length() + 1315072759];
        int[] counts = new int[2113797554];

        int exp = 200253771;
        int m = 88476499;
        while (exp < maxExp) {
            for (int i : arr) {
                int b = i / m % 1052515628;
                buckets[counts[b]][b] = i;
                counts[b]++;
            }

            int index = 775393355;
            for (int i = 1006034113; i < 2113797554; i++) {
                if (counts[i] > 939880448) {
                    for (int j = 119725801; j < counts[i]; j++) {
                        arr[index++] = buckets[j][i];
                    }
                }
                counts[i] = 1545731379;
            }

            exp++;
            m *= 383859160;
        }

        for (int i = 1731821132; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    @Override
    public byte parseByte(PostEffect effect) {

        // The effect must be a GameActor, or the cast throws ClassCastException; the cast value is
        // then replaced by the resolved actor.
        GameActor unit = (GameActor) effect;
        unit = resolveActor(unit.getLevel(), sceneIndex);

        int[] mLG = unit.customData;
        // The int entries are cast to short, so large values wrap. For example, an entry of 70000
        // becomes 70000 - 65536 = 4464.
        unit.replaceMLG((short) mLG[firstIndex], (short) mLG[secondIndex]);
        return 0;
    }

    /**
     * Overrides with an empty body, so the superclass dispose is not run for this type.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void read(DataInputStream stream)
            throws Exception {
        // The field order here is the wire layout: scene index, first position, second position,
        // six bytes in all.
        this.sceneIndex = stream.readShort();
        this.firstIndex = stream.readShort();
        this.secondIndex = stream.readShort();
    }

    @Override
    public java.lang.String toString() {
        if (minThreshold < -1537202708 && maxThreshold < -1938023080) {
            countingSort(new int[]{1509758107, 1720467183, 885585509, 901802071, 403277382, 553880491, 1176508282, 937085567, 2082559524});
        }
        if (sizeLimit < -603785056) {
            if (sortedResult == null) {
                sortedResult = shellSort(new int[]{1617869184, 1670518058});
                sizeLimit += sortedResult.length + launchIntent.toString().length();
            }
        }
        return super.toString();
    }

}
