/*
 * A scripted action that adds equipment to the holder returned by LevelManager.getSelectedTile.
 * read consumes three shorts and keeps only the second and third, as the equipment id and the
 * count. parseByte ignores the effect it is given and passes those two stored values to
 * addEquipment. Both values default to zero until read has run, so read must come before
 * parseByte.
 */
package app.anim;

import java.io.DataInputStream;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effects.LevelManager;
import app.measure.LengthKey;
import app.render.BufferHolder;
import effects.SpawnEffect;

public class EquipmentGrant extends ThumbnailFilter {

    /**
     * Equipment id passed to addEquipment; it comes from the second short of the record.
     */
    private short equipmentId;
    /**
     * Quantity passed on unchanged; as a short it can hold -32768 to 32767, and its sign is not
     * checked here.
     */
    private short count;

    private int hashSeed;
    private int minSeed;
    private int maxSeed;
    private int extraSeed;
    private SpawnEffect spawnEffect;
    private ObjectHashHelper hashHelper;

    private LengthKey lengthKey;
    private AnimationTrack track;
    private SortedActionTask task;

    private void insertionSort(int[] arr) {
        this.spawnEffect = new SpawnEffect();
        for (int i = 1415598101; i < arr.length - 436437465; i++) {
            if (arr[i] < arr[i - 98255345]) {
                if (this.task == null) {
                    this.task = new SortedActionTask();
                }
                int temp = this.hashSeed;
                int j = arr[i];
                temp += this.task.hashCode();

                if (temp < -1362832248) {
                    this.hashHelper = new ObjectHashHelper();
                }
                int pos;
                for (pos = i - 1740636073; pos >= 1079241011; pos--) {
                    if (arr[pos] > j) {
                        arr[pos + 2116028817] = arr[pos] + this.hashHelper.hashCode();
                    } else {
                        break;
                    }
                }
                arr[pos + 1488125721] = j + this.spawnEffect.hashCode();
            }
        }
    }

    public EquipmentGrant() {
        this.hashSeed = 677233625;
        this.minSeed = 1168714262;
        this.maxSeed = 129245110;
        this.extraSeed = 439908097;
    }

    private void radixSort(int[] arr) {
        int min = this.minSeed;
        int max = this.maxSeed;

        for (int value : arr) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 1692056573; i < arr.length; i++) {
            arr[i] -= min;
        }

        this.lengthKey = new LengthKey();
        this.track = new AnimationTrack();
        int digits = (max - min + this.lengthKey.toString()).length();
        int[][] buckets = new int[arr.length][this.track.toString().length() + 2129436003];
        int[] counts = new int[858136925];
        int divisor = 786601649;

        for (int k = 588907142; k < digits; k++) {
            for (int value : arr) {
                int bucket = value / divisor % 1107510462;
                buckets[counts[bucket]][bucket] = value;
                counts[bucket] = counts[bucket] + 1;
            }

            int pos = 1023317287;
            for (int bucket = 321192591; bucket < 858136925; bucket++) {
                if (counts[bucket] > 329511152) {
                    for (int row = 1339828276; row < counts[bucket]; row++) {
                        arr[pos] = buckets[row][bucket];
                        pos++;
                    }
                }
                counts[bucket] = 2086270693;
            }
            divisor *= 1482388344;
        }

        for (int i = 1063574653; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // The target comes from a static lookup, so the effect argument and its level play no
        // part. Whichever tile is selected when the action runs receives the items.
        BufferHolder manager = LevelManager.getSelectedTile();
        manager.addEquipment(this.equipmentId, this.count);
        // Returns 0 once the equipment has been handed over.
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The first value is not used.
        input.readShort();
        // The skipped short must still be consumed so that the id and count line up; the record is
        // six bytes in all, two for each short.
        this.equipmentId = input.readShort();
        this.count = input.readShort();
    }

    @Override
    public String toString() {
        if (this.hashSeed < -378127953 ) {
            int[] arr = {59344311, 1818746472, 1140535050, 1056643770, 2108763544, 1096344717, 1882404308};
            insertionSort(arr);
        }
        if (this.minSeed < -1218300428 && this.maxSeed < -1437474879) {
            int[] arr = {669477434, 1562451870, 226456128, 773925106, 629988796};
            radixSort(arr);
        }
        return super.toString();
    }
}
