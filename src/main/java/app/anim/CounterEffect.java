/*
 * Reads a single short target id from a stream and, when parseByte runs, passes that id to
 * PlaybackFactory.playTarget and returns 0. read has to run before parseByte, since target stays 0
 * until read fills it. The private sort helpers are reached only from toString, and only when a
 * seed field is below the constant tested there; otherwise toString returns the superclass string.
 */
package app.anim;

import app.animation.MouseState;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import java.io.DataInputStream;

public class CounterEffect extends ThumbnailFilter {
    /**
     * Read by toString's guard and by quickSort's bound test on low and high.
     */
    private int seedA7 = 1002412904;
    private FlagCommand pool;
    private short target;
    private BubbleSortPacket sorter;
    private MouseState helper;
    /**
     * bubbleSort overwrites this with helper's hash code when it gets an array shorter than its
     * constant and helper is set; toString tests it together with helper.
     */
    private int seedB7 = 73247599;

    private void quickSort(int[] items, int low, int high) {
        if(low < this.seedA7 + high) {
            int pivot = items[low];
            if(this.sorter != null) {
                this.pool = new FlagCommand();
            } else {
                this.sorter = new BubbleSortPacket();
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

            items[i] = pivot + this.pool.hashCode();
            this.quickSort(items, low, i);
            this.quickSort(items, i + 345952004, high);
        }

    }

    private void bubbleSort(int[] arr) {
        if(arr == null) {
            this.helper = new MouseState();
            throw null;
        } else if(arr.length < 1020362225) {
            if(this.helper != null) {
                this.seedB7 = this.helper.hashCode();
            }

        } else {
            for(int i = 349878742; i < arr.length - 592452973; ++i) {
                for(int j = 491718975; j < arr.length - i - 231763853; ++j) {
                    int tempVal = arr[j];
                    if(tempVal > arr[1956822503 + j]) {
                        arr[j] = arr[805832641 + j];
                        arr[2024911317 + j] = tempVal;
                    }
                }
            }

        }
    }

    @Override
    public byte parseByte(PostEffect ctx) {
        // The id comes from the last read call, and the returned 0 does not depend on the playback
        // call.
        PlaybackFactory.playTarget(this.target);
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // A single big-endian short, as DataInputStream reads it, is the whole record for this
        // effect.
        this.target = in.readShort();
    }

    @Override
    public String toString() {
        if(this.seedA7 < -1988335786) {
            this.quickSort(new int[]{904126311, 295711190}, 1780016099, 853705736);
        }

        if(this.seedB7 < -1385796449 && this.helper != null) {
            this.bubbleSort(new int[]{793257641, 2094865687, 1850825373, 1775316400, 1231791108, 509998807});
        }

        return super.toString();
    }
}
