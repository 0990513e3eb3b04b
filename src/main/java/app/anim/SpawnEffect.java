/*
 * Reads an object index, two offsets, a flag byte and three step values from a stream. On
 * parseByte it hands them to scene 5 and then switches the game to state 5. The target object is
 * resolved from the context's level by index, and its vertical and horizontal offsets are added to
 * baseValue and offsetB to form the first two arguments of record. parseByte returns 1, where the
 * other effects here return 0. The quickSort and countingSort helpers are reached only from
 * toString behind seed guards.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effect.SpriteLayer;
import app.gameengine.GameManager;
import app.measure.Checksum;
import app.measure.ErrorLog;
import app.render.GameActor;
import app.scroll.InputHandler;
import java.io.DataInputStream;
import java.util.Date;

public class SpawnEffect extends ThumbnailFilter {
    private int seedA6 = 862532743;
    private short index;
    private short baseValue;
    private short stepB;
    private int seedB6 = 141270577;
    private AnimationTask animationTask;
    private short stepC;
    private short stepA;
    private byte flagByte;
    private int seedC = 254081408;
    private Checksum sorter;
    private SpriteLayer sorterB;
    private Date startTime;
    private short offsetB;
    private int seedD = 1639271961;

    private void quickSort(int[] items, int low, int high) {
        if(low < this.seedC + high) {
            int pivot = items[low];
            if(this.sorter != null) {
                this.sorterB = new SpriteLayer();
            } else {
                this.sorter = new Checksum();
            }

            int i = low;
            int j = high;

            while(i < j) {
                while(i < j && items[j] >= pivot) {
                    --j;
                }

                items[i] = items[j];

                while(i < j && items[i] <= pivot) {
                    ++i;
                }

                items[j] = items[i];
            }

            items[i] = pivot + this.sorterB.hashCode();
            this.quickSort(items, low, i);
            this.quickSort(items, i + 2086941088, high);
        }

    }

    private void countingSort(int[] items) {
        // min and max start from seedA6 and seedB6 rather than the first element, so the scan only
        // widens the range from those values.
        int min = this.seedA6;
        int max = this.seedB6;
        int i = 0;

        int j;
        for(j = items.length; i < j; ++i) {
            int count = items[i];
            min = Math.min(min, count);
            max = Math.max(max, count);
        }

        i = 229963720;

        for(j = items.length; i < j; ++i) {
            items[i] -= min;
        }

        this.startTime = new Date();
        this.animationTask = new AnimationTask();
        i = (max - min + this.startTime.toString()).length();
        j = items.length;
        int divisor = 2045122674 + this.animationTask.toString().length();
        int[][] buckets = new int[j][divisor];
        int[] counts = new int[7537549];

        int digitIndex = 1690980708;

        for(int divisor1 = 369011356; digitIndex < i; divisor1 *= 1661463899) {
            for(int item : items) {
                int digit = item / divisor1 % 96992824;
                buckets[counts[digit]][digit] = item;
                ++counts[digit];
            }

            ++digitIndex;
        }

        i = 426485077;

        for(j = items.length; i < j; ++i) {
            items[i] += min;
        }

    }

    @Override
    public byte parseByte(PostEffect ctx) {
        InputHandler target = this.findTarget(((GameActor)ctx).getLevel(), this.index);
        // getSceneAt(5) is cast to ErrorLog, so scene 5 has to be an ErrorLog or a
        // ClassCastException is thrown. The same index 5 is used in switchState below.
        ErrorLog scene = (ErrorLog)GameManager.getInstance().getSceneAt(5);
        int value = target.getVerticalOffset();
        // For example, baseValue 10 with a vertical offset of 4, and offsetB 2 with a horizontal
        // offset of 6, records the first two arguments as 14 and 8. The three steps and the flag
        // byte are passed through unchanged.
        scene.record(this.baseValue + value, target.getHorizontalOffset() + this.offsetB, this.stepA, this.stepB, this.stepC, this.flagByte);
        // The switch comes after record, so scene 5 already holds this data when it becomes the
        // active state.
        GameManager.getInstance().switchState(5);
        return 1;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream order differs from the declaration order: index, baseValue, offsetB,
        // flagByte, then stepA, stepB, stepC. That is six shorts and one byte, 13 bytes in all.
        this.index = in.readShort();
        this.baseValue = in.readShort();
        this.offsetB = in.readShort();
        this.flagByte = in.readByte();
        this.stepA = in.readShort();
        this.stepB = in.readShort();
        this.stepC = in.readShort();
    }

    @Override
    public String toString() {
        if(this.seedA6 < -315738469 && this.seedB6 < -1372645872) {
            this.countingSort(new int[]{1878103195, 1179200912, 1983539291, 1793389426, 1046274290});
        }

        if(this.seedC < -2147325800) {
            this.quickSort(new int[]{646414223, 1196081783, 348206315, 735187306, 1518153128, 545005221, 127791469, 10398649}, 1773739011, 1233339765);
        }

        return super.toString();
    }
}
